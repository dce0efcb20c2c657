/*
 * Puts a list of header delegates in front of an inner adapter's rows and, while showLoadMore is
 * set, one load-more row after them. Each outer position is routed to a header, the inner adapter
 * or that last row. Header view types are the delegates' hash codes, which onCreateViewHolder
 * matches again to find the delegate. Binding the load-more row requests the next page through
 * loadMoreLoader and advances nextPage until isAllPagesLoaded holds; totalCount, showLoadMore and
 * loadMoreViewType are set through their setters.
 */
package com.valmetix.code.commonlib.complex;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RangeChangeListener;
import app.adapter.SpanAdapterDelegate;
import lib.shared.core.common.loadmore.EmptyViewState;
import lib.shared.core.common.loadmore.FooterFactory;
import lib.shared.core.common.loadmore.HeaderFactory;

import java.util.List;

public class HeaderPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SpanAdapterDelegate> headers;
    public RecyclerView.Adapter innerAdapter;
    public boolean showLoadMore;
    public int totalCount;
    public HeaderFactory loadingFactory;
    public EmptyViewState noMoreFactory;
    public FooterFactory noDataFactory;
    public RangeChangeListener loadMoreLoader;
    /**
     * Starts at 2, so page 1 is never requested through this adapter; each bind of the load-more
     * row while pages remain sends this number and then increments it.
     */
    public int nextPage = 2;
    public int pageSize;
    /**
     * Selects which state factory builds the load-more row; volatile makes a write from one thread
     * visible to a later read on another.
     */
    public volatile int loadMoreViewType = 1;

    public HeaderPageAdapter(
            RecyclerView.Adapter innerAdapter,
            List<SpanAdapterDelegate> headers,
            HeaderFactory loadingFactory,
            EmptyViewState noMoreFactory,
            FooterFactory noDataFactory,
            int pageSize,
            RangeChangeListener loadMoreLoader
    ) {
        this.innerAdapter = innerAdapter;
        this.headers = headers;
        this.loadingFactory = loadingFactory;
        this.noMoreFactory = noMoreFactory;
        this.noDataFactory = noDataFactory;
        this.pageSize = pageSize;
        this.loadMoreLoader = loadMoreLoader;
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

    // true once the next page number is past the last page
    public boolean isAllPagesLoaded() {
        // pageSize is divided by, so it must be non-zero. Rounds up: totalCount 45 with pageSize
        // 20 gives 2 plus a remainder of 5, so pageCount 3; nextPage 3 still loads, then nextPage
        // 4 ends it. totalCount 0 gives pageCount 0, so nothing is requested.
        int pageCount = totalCount / pageSize;
        if (totalCount % pageSize != 0) {
            ++pageCount;
        }
        return nextPage > pageCount;
    }

    public boolean isHeaderPosition(int position) {
        return position < headers.size();
    }

    public boolean isLoadMorePosition(int position) {
        // With 2 headers, 5 inner items and showLoadMore the count is 8, so only position 7 is
        // this row.
        return showLoadMore && position == getItemCount() - 1;
    }

    public void resetPage() {
        nextPage = 2;
    }

    public void setLoadMoreViewType(int loadMoreViewType) {
        this.loadMoreViewType = loadMoreViewType;
    }

    @Override
    public int getItemCount() {
        int count = headers.size() + innerAdapter.getItemCount();
        return showLoadMore ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are checked first; inner positions are shifted down by the header count, so with
        // 2 headers position 4 becomes inner position 2.
        if (isHeaderPosition(position)) {
            return headers.get(position).hashCode();
        } else if (isLoadMorePosition(position)) {
            return loadMoreViewType;
        } else {
            return innerAdapter.getItemViewType(position - headers.size());
        }
    }

    public void setShowLoadMore(boolean showLoadMore) {
        this.showLoadMore = showLoadMore;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            getHeader(position).bindViewHolder(holder, position);
        } else if (isLoadMorePosition(position)) {
            // Binding is the trigger, so each bind while pages remain requests one more page; once
            // all are loaded the bind leaves the holder untouched.
            if (!isAllPagesLoaded()) {
                loadMoreLoader.onRangeChanged(nextPage, pageSize);
                ++nextPage;
            }
        } else {
            innerAdapter.onBindViewHolder(holder, position - headers.size());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A header hash code takes precedence over the fixed state types and the inner adapter's
        // own types.
        SpanAdapterDelegate delegate = findHeader(viewType);
        if (delegate != null) {
            return delegate.createViewHolder(parent, viewType);
        } else {
            // view types 3, 1 and 2 are the load-more state views
            if (viewType == 3) {
                return noDataFactory.createViewHolder(parent, viewType);
            } else if (viewType == 1) {
                return loadingFactory.createViewHolder(parent, viewType);
            } else if (viewType == 2) {
                return noMoreFactory.createViewHolder(parent, viewType);
            } else {
                return innerAdapter.onCreateViewHolder(parent, viewType);
            }
        }
    }
}
