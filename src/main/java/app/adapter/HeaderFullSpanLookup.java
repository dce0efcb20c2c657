/*
 * Grid span lookup for a HeaderPageAdapter that gives every header row and the load-more row the
 * full span count. All other positions go to the lookup the GridLayoutManager held when this
 * object was built.
 */
package app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valmetix.code.commonlib.complex.HeaderPageAdapter;

public class HeaderFullSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final HeaderPageAdapter headerAdapter;
    public final GridLayoutManager.SpanSizeLookup originalLookup;
    public final GridLayoutManager layoutManager;

    public HeaderFullSpanLookup(HeaderPageAdapter headerAdapter, GridLayoutManager layoutManager) {
        this.headerAdapter = headerAdapter;
        this.layoutManager = layoutManager;
        this.originalLookup = layoutManager.getSpanSizeLookup();
    }

    @Override
    public int getSpanSize(int position) {
        // With a span count of 4, a header or the load-more row returns 4. Every other position is
        // passed unchanged to the captured lookup.
        if(headerAdapter.isHeaderPosition(position)) {
            return layoutManager.getSpanCount();
        } else if(headerAdapter.isLoadMorePosition(position)) {
            return layoutManager.getSpanCount();
        }
        return originalLookup.getSpanSize(position);
    }
}
