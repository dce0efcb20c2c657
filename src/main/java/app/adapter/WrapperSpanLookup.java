/*
 * Grid span lookup for a WrapperAdapter in which each header takes the width its delegate reports.
 * Footers fill the row, and other positions go to the lookup captured at construction.
 */
package app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valmetix.code.commonlib.complex.WrapperAdapter;

public class WrapperSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final WrapperAdapter wrapperAdapter;
    public final GridLayoutManager.SpanSizeLookup originalLookup;
    public GridLayoutManager layoutManager;

    public WrapperSpanLookup(WrapperAdapter wrapperAdapter, GridLayoutManager layoutManager) {
        this.wrapperAdapter = wrapperAdapter;
        this.layoutManager = layoutManager;
        this.originalLookup = layoutManager.getSpanSizeLookup();
    }

    @Override
    public int getSpanSize(int position) {
        // A header built from a SingleSpanAdapter returns 1. In a grid with span count 4, a footer
        // returns 4.
        if (wrapperAdapter.isHeaderPosition(position)) {
            return wrapperAdapter.getHeader(position).getSpanCount();
        } else if (wrapperAdapter.isFooterPosition(position)) {
            // footer占满独行
            return layoutManager.getSpanCount();
        }
        return originalLookup.getSpanSize(position);
    }
}
