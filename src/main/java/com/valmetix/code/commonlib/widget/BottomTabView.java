/*
 * A bottom tab bar: a RelativeLayout pinned to the bottom of its parent that holds its tabs in a
 * horizontal LinearLayout built once inflation finishes. Selection works the same way whether it
 * starts from a click or from setCurrent: every tab in the container is first reset to its normal
 * colour and icon, then the chosen tab gets its selected colour and icon. Each Tab reads its
 * colours, icon resources and listener from its own TabStyle, and the listener fires only on
 * selection.
 */
package com.valmetix.code.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.Styleable;

public class BottomTabView extends RelativeLayout implements View.OnClickListener {

    /**
     * Stays null until onFinishInflate runs, so onClick and setCurrent may only be used after
     * inflation, and every child added to it must be a Tab because both methods cast each child.
     */
    public LinearLayout tabContainer;
    public int backgroundColor = Color.WHITE;
    /**
     * Used as a raw pixel value when the layout gives no tabLayoutHeight attribute; it sets the
     * height of tabContainer.
     */
    public int tabHeight = 50;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab, int position);
    }

    public static class Tab extends RelativeLayout {

        public TextView titleView;
        public ImageView iconView;
        /**
         * Must be assigned before the tab is selected or unselected, because both style methods
         * read every colour and icon from it.
         */
        public TabStyle style;

        public static class TabStyle {

            public int normalIconRes;
            public int selectedIconRes;
            public int selectedTextColor;
            public int normalTextColor;
            public BottomTabView.OnTabSelectedListener listener;

            public static int getNormalIconRes(TabStyle style) {
                return style.normalIconRes;
            }

            public static int getSelectedIconRes(TabStyle style) {
                return style.selectedIconRes;
            }

            public static int getSelectedTextColor(TabStyle style) {
                return style.selectedTextColor;
            }

            public static int getNormalTextColor(TabStyle style) {
                return style.normalTextColor;
            }

            public static BottomTabView.OnTabSelectedListener getListener(TabStyle style) {
                return style.listener;
            }
        }

        public static void unselect(Tab targetTab) {
            targetTab.applyNormalStyle();
        }

        public static void select(Tab targetTab, int index) {
            targetTab.applySelectedStyle(index);
        }

        /**
         * Only this method notifies the listener, so resetting the other tabs through
         * applyNormalStyle never produces a callback.
         */
        public final void applySelectedStyle(int position) {
            titleView.setTextColor(TabStyle.getSelectedTextColor(style));
            iconView.setImageResource(TabStyle.getSelectedIconRes(style));
            if (TabStyle.getListener(style) != null) {
                TabStyle.getListener(style).onTabSelected(this, position);
            }
        }

        public final void applyNormalStyle() {
            titleView.setTextColor(TabStyle.getNormalTextColor(style));
            iconView.setImageResource(TabStyle.getNormalIconRes(style));
        }

        protected Tab() {
            super(null);
        }
    }

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.BottomTabView);
        backgroundColor = typedArray.getColor(Styleable.BottomTabView_backgroundColor, backgroundColor);
        // getDimensionPixelSize converts the attribute to pixels, but the fallback value is taken
        // as pixels as it stands.
        tabHeight = typedArray.getDimensionPixelSize(Styleable.BottomTabView_tabLayoutHeight, tabHeight);
        typedArray.recycle();
    }

    @Override
    public void onClick(View v) {
        Tab tab = (Tab) v;
        for (int index = 0; index < tabContainer.getChildCount(); index++) {
            Tab.unselect((Tab) tabContainer.getChildAt(index));
        }
        // The position passed to the listener comes from the tab's index in tabContainer; a view
        // that is not in the container gets -1.
        Tab.select(tab, tabContainer.indexOfChild(tab));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This replaces any layout params set in XML, so the bar always fills the parent's width
        // and sits on its bottom edge.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        setLayoutParams(layoutParams);

        setClipChildren(false);
        setBackgroundColor(backgroundColor);

        tabContainer = new LinearLayout(getContext());
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.BOTTOM);
        tabContainer.setClipChildren(false);
        tabContainer.setId(-2138398566);

        // Added after the attributes have been read, so tabHeight already holds the styled value
        // here.
        addView(tabContainer, LayoutParams.MATCH_PARENT, tabHeight);
    }

    public void setCurrent(int currentItem) {
        // currentItem must be a valid index in tabContainer; the same index is passed to the
        // listener unchanged.
        Tab tab = (Tab) tabContainer.getChildAt(currentItem);
        for (int index = 0; index < tabContainer.getChildCount(); index++) {
            Tab.unselect((Tab) tabContainer.getChildAt(index));
        }
        Tab.select(tab, currentItem);
    }
}
