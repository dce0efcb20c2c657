/*
 * Wraps an inflated item view and caches findViewById results by id, so bind code walks the view
 * tree once per id; setText returns the holder so calls can be chained.
 */
package com.valmetix.code.commonlib.complex;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder{
    public SparseArray<View> viewCache;
    public View rootView;

    public ViewHolder(Context context, View itemView,ViewGroup parent) {
        super(itemView);
        this.rootView = itemView;
        this.viewCache= new SparseArray<>();
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId){
        View view= LayoutInflater.from(context).inflate(layoutId,parent,false);
        return new ViewHolder(context,view,parent);
    }

    public <T extends View> T findView(int viewId) {
        // SparseArray get returns null both for a cached null and an absent id, so an id missing
        // from the layout is searched again each call; the cast is unchecked, so a wrong T fails
        // where the result is used.
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }


    public ViewHolder setText(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

}
