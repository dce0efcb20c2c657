/*
 * Holds the items in a mutable list and inflates every row from the single layout that
 * getLayoutId() returns; binding each row is left to subclasses.
 */
package com.valmetix.code.commonlib.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetix.code.commonlib.complex.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown with one row layout; subclasses bind a row in onBindViewHolder.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public Context mContext;
    public List<T> items = new ArrayList<>();

    public BaseAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getLayoutId();

    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    public List<T> getItems() {
        return items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so the adapter has only one row type.
        return ViewHolder.create(mContext, parent, getLayoutId());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
