/*
 * Lays out header delegates, then the inner adapter's rows, then footer delegates as one list,
 * routing view type, item id, holder creation and binding by position range. Headers and footers
 * use their delegate's hash code as both view type and item id, and onCreateViewHolder finds the
 * delegate by matching that code, trying headers, then footers, then the inner adapter. Inner rows
 * receive the outer position minus the header count.
 */
package com.valmetix.code.commonlib.complex;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterDelegate;
import app.adapter.SpanAdapterDelegate;

import java.util.List;

public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SpanAdapterDelegate> headers;
    public List<AdapterDelegate> footers;
    public RecyclerView.Adapter innerAdapter;

    public WrapperAdapter(
            RecyclerView.Adapter innerAdapter,
            List<SpanAdapterDelegate> headers,
            List<AdapterDelegate> footers
    ) {
        this.innerAdapter = innerAdapter;
        this.headers = headers;
        this.footers = footers;
    }

    public AdapterDelegate findFooter(int viewType) {
        for (AdapterDelegate delegate : footers) {
            if (viewType == delegate.hashCode()) {
                return delegate;
            }
        }
        return null;
    }

    public SpanAdapterDelegate findHeader(int viewType) {
        for (SpanAdapterDelegate delegate : headers) {
            if (viewType == delegate.hashCode()) {
                return delegate;
            }
        }
        return null;
    }

    public SpanAdapterDelegate getHeader(int position) {
        return headers.get(position);
    }

    public final int getFooterIndex(int position) {
        // With 2 headers and 5 inner items, outer position 7 is footer index 0 and position 8 is
        // index 1.
        return position - headers.size() - innerAdapter.getItemCount();
    }

    public boolean isFooterPosition(int position) {
        // Counts back from the end, so with 9 rows and 2 footers positions 7 and 8 qualify; each
        // caller here checks isHeaderPosition first.
        return position >= getItemCount() - footers.size();
    }

    public boolean isHeaderPosition(int position) {
        return position < headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + footers.size() + innerAdapter.getItemCount();
    }


    @Override
    public long getItemId(int position) {
        // Inner rows use their outer position as id rather than the inner adapter's getItemId, so
        // their ids shift when headers are added or removed.
        long id = position;
        if (isHeaderPosition(position)) {
            id = getHeader(position).hashCode();
        } else if (isFooterPosition(position)) {
            int footerIndex = getFooterIndex(position);
            id = footers.get(footerIndex).hashCode();
        }
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return headers.get(position).hashCode();
        } else if (isFooterPosition(position)) {
            int footerIndex = getFooterIndex(position);
            return footers.get(footerIndex).hashCode();
        } else {
            return innerAdapter.getItemViewType(position - headers.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            getHeader(position).bindViewHolder(holder, position);
        } else if (isFooterPosition(position)) {
            int footerIndex = getFooterIndex(position);
            // Footer delegates receive the outer position, not the footer index.
            footers.get(footerIndex).bindViewHolder(holder, position);
        } else {
            innerAdapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SpanAdapterDelegate delegate = findHeader(viewType);
        if (delegate != null) {
            return delegate.createViewHolder(parent, viewType);
        } else {
            AdapterDelegate footerDelegate = findFooter(viewType);
            if (footerDelegate != null) {
                return footerDelegate.createViewHolder(parent, viewType);
            } else {
                return innerAdapter.onCreateViewHolder(parent, viewType);
            }
        }
    }

}
