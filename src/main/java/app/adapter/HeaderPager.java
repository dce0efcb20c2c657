/*
 * Turns a RecyclerView that already has a BaseAdapter into a paged list. The constructor wraps
 * that adapter in a HeaderPageAdapter with the builder's headers, the header, empty and footer
 * factories, the page size and the range listener. It then installs the wrapper and, on a
 * GridLayoutManager, swaps in a span lookup. Callers feed each loaded page through updateData,
 * which appends to the inner adapter's item list, notifies the wrapper and picks the load-more
 * view type. The inner adapter must be attached before build is called.
 */
package app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.shared.core.common.loadmore.EmptyViewState;
import lib.shared.core.common.loadmore.FooterFactory;
import lib.shared.core.common.loadmore.HeaderFactory;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.HeaderPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class HeaderPager<T> {

    public RecyclerView recyclerView;
    public BaseAdapter<T> adapter;
    public HeaderPageAdapter headerAdapter;

    public HeaderPager(HeaderPageBuilder builder) {
        this.recyclerView = builder.getRecyclerView(builder);
        List<SpanAdapterDelegate> headers = builder.getHeaders(builder);
        // The attached adapter must be a BaseAdapter or this cast throws ClassCastException; its
        // item type is not checked.
        this.adapter = (BaseAdapter<T>)recyclerView.getAdapter();
        HeaderFactory headerFactory = builder.getHeaderState(builder);
        EmptyViewState emptyViewState = builder.getEmptyState(builder);
        FooterFactory footerFactory = builder.getFooterState(builder);

        int pageSize = builder.getPageSize(builder);
        headerAdapter = new HeaderPageAdapter(adapter,
                headers,
                headerFactory,
                emptyViewState,
                footerFactory,
                pageSize,
                builder.getListener(builder)
                );
        recyclerView.setAdapter(headerAdapter);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // The lookup is constructed before setSpanSizeLookup runs, so it captures the
            // manager's previous lookup for ordinary items. When fullSpan is true, headers fill
            // the whole row; otherwise each header's own span count is used.
            layoutManager.setSpanSizeLookup(builder.isFullSpan(builder)
                    ? new HeaderFullSpanLookup(headerAdapter, layoutManager)
                    : new HeaderSpanLookup(headerAdapter, layoutManager));
        }
    }

    public static HeaderPageBuilder builder(RecyclerView recyclerView,RangeChangeListener listener) {
        return new HeaderPageBuilder(recyclerView,listener);
    }

    /**
     * When isReset is true, the current items are cleared and paging restarts before the new data
     * is appended. totalCount is handed to the wrapper before isAllPagesLoaded is consulted.
     */
    public void  updateData(boolean isReset,int totalCount,List<T> data) {
        List<T> adapterData = adapter.getItems();
        if (isReset) {
            adapterData.clear();
            headerAdapter.resetPage();
            headerAdapter.setLoadMoreViewType(1);
        }
        // The size before appending gives the insert offset. For example, with 2 headers, 10
        // existing items and 10 new ones, insertion is notified at position 12 for 10 items.
        int lastSize = adapterData.size();
        headerAdapter.setTotalCount(totalCount);
        adapterData.addAll(data);
        if (isReset) {
            // After a reset the whole list is refreshed, because the old rows were removed.
            headerAdapter.notifyDataSetChanged();
        } else {
            headerAdapter.notifyItemRangeInserted(headerAdapter.headers.size() + lastSize, data.size());
            // Rebinds the last adapter position after the insert.
            headerAdapter.notifyItemChanged(headerAdapter.getItemCount() - 1);
        }
        // Sets the load-more view type: 3 when totalCount is 0, 1 while isAllPagesLoaded is false,
        // otherwise 2. This runs after setTotalCount and addAll, so the check sees the new state.
        if(totalCount==0) {
            headerAdapter.setLoadMoreViewType(3);
        } else if (!headerAdapter.isAllPagesLoaded()) {
            headerAdapter.setLoadMoreViewType(1);
        } else {
            headerAdapter.setLoadMoreViewType(2);
        }
        // The load-more row is switched on after every update, including an empty result.
        headerAdapter.setShowLoadMore(true);
    }



    /**
     * Holds the configuration that the HeaderPager constructor reads once. The fields are public,
     * and only pageSize has a fluent setter.
     */
    public static class HeaderPageBuilder {

        public List<SpanAdapterDelegate> headers = new ArrayList<>();
        public FooterFactory footerState = FooterFactory.DEFAULT;
        public HeaderFactory headerState = HeaderFactory.DEFAULT;
        public EmptyViewState emptyState = EmptyViewState.DEFAULT;
        public RecyclerView recyclerView;
        /**
         * When true, headers and the load-more row take the full grid width; when false,
         * HeaderSpanLookup uses each header's span count.
         */
        public boolean fullSpan = true;
        /**
         * Stays 0 unless setPageSize is called.
         */
        public int pageSize;
        public RangeChangeListener listener;

        public HeaderPageBuilder(RecyclerView recyclerView ,RangeChangeListener listener) {
            this.recyclerView = recyclerView;
            this.listener = listener;
        }

        public static RecyclerView getRecyclerView(HeaderPageBuilder builder) {
            return builder.recyclerView;
        }

        public static List<SpanAdapterDelegate> getHeaders(HeaderPageBuilder builder) {
            return builder.headers;
        }

        public static HeaderFactory getHeaderState(HeaderPageBuilder builder) {
            return builder.headerState;
        }

        public static EmptyViewState getEmptyState(HeaderPageBuilder builder) {
            return builder.emptyState;
        }

        public static FooterFactory getFooterState(HeaderPageBuilder builder) {
            return builder.footerState;
        }

        public static int getPageSize(HeaderPageBuilder builder) {
            return builder.pageSize ;
        }

        public static RangeChangeListener getListener(HeaderPageBuilder builder) {
            return builder.listener;
        }

        public static boolean isFullSpan(HeaderPageBuilder builder) {
            return builder.fullSpan;
        }

        public HeaderPager build() {
            return new HeaderPager<>(this);
        }

        public HeaderPageBuilder setPageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }
    }
}
