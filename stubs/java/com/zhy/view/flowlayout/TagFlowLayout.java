// Stand-in for the tag flow layout library, which no registry serves: only what this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FlowLayout whose children are TagViews, one per item of its adapter.
 */
public class TagFlowLayout extends FlowLayout {

    /** spacing around a tag whose view brings no margins of its own, in dp */
    private static final int DEFAULT_MARGIN_DP = 4;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the tags by one TagView per adapter item, each holding the adapter's view for it.
     */
    public void setAdapter(b.i.a.a.b_2<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTag(adapter, i);
        }
    }

    private <T> void addTag(b.i.a.a.b_2<T> adapter, int position) {
        View tag = adapter.d(this, position, adapter.getItem(position));

        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams own = tag.getLayoutParams();
        if (own instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) own;
            lp.setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        } else {
            int margin = Math.round(DEFAULT_MARGIN_DP * getResources().getDisplayMetrics().density);
            lp.setMargins(margin, margin, margin, margin);
        }

        TagView tagView = new TagView(getContext());
        tagView.addView(tag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(tagView, lp);
    }
}
