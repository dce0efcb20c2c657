/*
 * Grid span lookup for a WrapperAdapter that gives every header and footer row the full span
 * count. All other positions go to the lookup the GridLayoutManager held when this object was
 * built.
 */
package app.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.valmetix.code.commonlib.complex.WrapperAdapter;

public class FullSpanWrapperLookup extends GridLayoutManager.SpanSizeLookup {

    public final WrapperAdapter wrapperAdapter;
    public final GridLayoutManager.SpanSizeLookup originalLookup;
    public final GridLayoutManager layoutManager;

    public FullSpanWrapperLookup(WrapperAdapter wrapperAdapter, GridLayoutManager layoutManager) {
        this.wrapperAdapter = wrapperAdapter;
        this.layoutManager = layoutManager;
        this.originalLookup = layoutManager.getSpanSizeLookup();
    }

    @Override
    public int getSpanSize(int position) {
        // With a span count of 3, any header or footer position returns 3. Every other position is
        // passed unchanged to the captured lookup.
        if (wrapperAdapter.isHeaderPosition(position)) {
            return layoutManager.getSpanCount();
        } else if (wrapperAdapter.isFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }
        return originalLookup.getSpanSize(position);
    }
}
