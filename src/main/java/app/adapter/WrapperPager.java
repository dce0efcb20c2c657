/*
 * Wraps a RecyclerView's existing adapter in a WrapperAdapter that places header and footer
 * delegates around its items, then installs the wrapper in place of the original. Configuration
 * goes through WrapperPagerBuilder, and build does all the work, reading whichever adapter is
 * attached at that moment. On a GridLayoutManager it also replaces the span lookup so header and
 * footer rows get their own widths.
 */
package app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetix.code.commonlib.complex.WrapperAdapter;

import java.util.ArrayList;
import java.util.List;

public class WrapperPager {
    public RecyclerView recyclerView;

    public WrapperPager(WrapperPagerBuilder builder) {
        this.recyclerView = builder.getRecyclerView(builder);
        List<SpanAdapterDelegate> headers = builder.getHeaders(builder);
        List<AdapterDelegate> footers = builder.getFooters(builder);
        // The adapter being wrapped is whichever one is attached at build time, so it must be set
        // first.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        WrapperAdapter wrapperAdapter = new WrapperAdapter(adapter, headers, footers);
        // Stable ids are enabled before setAdapter, because RecyclerView.Adapter throws on this
        // change once observers are registered.
        wrapperAdapter.setHasStableIds(true);
        recyclerView.setAdapter(wrapperAdapter);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // The new lookup reads the manager's current lookup in its constructor, before this
            // call replaces it, and passes ordinary positions to it.
            layoutManager.setSpanSizeLookup(builder.isFullSpan(builder)
                    ? new FullSpanWrapperLookup(wrapperAdapter, layoutManager)
                    : new WrapperSpanLookup(wrapperAdapter, layoutManager));
        }
    }

    public static WrapperPagerBuilder builder(RecyclerView recyclerView) {
        return new WrapperPagerBuilder(recyclerView);
    }

    public static class WrapperPagerBuilder {
        public List<SpanAdapterDelegate> headers = new ArrayList<>();

        public List<AdapterDelegate> footers = new ArrayList<>();

        public RecyclerView recyclerView;
        /**
         * When true, headers and footers span the whole row; when false, headers use their own
         * getSpanCount and footers still fill the row.
         */
        public boolean fullSpan = true;

        public WrapperPagerBuilder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public static RecyclerView getRecyclerView(WrapperPagerBuilder builder) {
            return builder.recyclerView;
        }

        public static List<SpanAdapterDelegate> getHeaders(WrapperPagerBuilder builder) {
            return builder.headers;
        }

        public static List<AdapterDelegate> getFooters(WrapperPagerBuilder builder) {
            return builder.footers;
        }

        public static boolean isFullSpan(WrapperPagerBuilder builder) {
            return builder.fullSpan;
        }

        /**
         * The lists keep insertion order and accept duplicates; adding a delegate twice stores it
         * twice.
         */
        public WrapperPagerBuilder addFooter(AdapterDelegate delegate) {
            footers.add(delegate);
            return this;
        }

        public WrapperPagerBuilder addHeader(SpanAdapterDelegate delegate) {
            headers.add(delegate);
            return this;
        }

        public WrapperPager build() {
            return new WrapperPager(this);
        }
    }
}
