/*
 * Re-exports the app's custom view attribute arrays and their indices, so code outside the app
 * module can read these attributes without referring to the app's R class.
 */
package app.res;

import com.valmetix.code.foodtalent.R;

/**
 * 自定义控件的属性，转自应用的 R.styleable
 */
public final class Styleable {
    /**
     * Each int[] is the attribute set passed to obtainStyledAttributes; TitleIndicator has no
     * index constants here.
     */
    public static final int[] TitleIndicator = R.styleable.TitleIndicator;

    public static final int[] ViewPagerIndicator = R.styleable.ViewPagerIndicator;
    /**
     * Each index constant names a slot in the TypedArray returned for ViewPagerIndicator, so it
     * must be read from a TypedArray obtained with that same array.
     */
    public static final int ViewPagerIndicator_indicatorColor = R.styleable.ViewPagerIndicator_indicatorColor;
    public static final int ViewPagerIndicator_visibleCount = R.styleable.ViewPagerIndicator_visibleCount;
    public static final int ViewPagerIndicator_textColor = R.styleable.ViewPagerIndicator_textColor;
    public static final int ViewPagerIndicator_textColorSelect = R.styleable.ViewPagerIndicator_textColorSelect;
    public static final int ViewPagerIndicator_indicatorHeight = R.styleable.ViewPagerIndicator_indicatorHeight;
    public static final int ViewPagerIndicator_indicatorSpacing = R.styleable.ViewPagerIndicator_indicatorSpacing;
    public static final int ViewPagerIndicator_minWidthRatio = R.styleable.ViewPagerIndicator_minWidthRatio;
    public static final int ViewPagerIndicator_textSize = R.styleable.ViewPagerIndicator_textSize;
    public static final int ViewPagerIndicator_textSizeRatio = R.styleable.ViewPagerIndicator_textSizeRatio;
    public static final int ViewPagerIndicator_tabWidth = R.styleable.ViewPagerIndicator_tabWidth;

    public static final int[] BottomTabView = R.styleable.BottomTabView;
    /**
     * These are indices into a TypedArray obtained with the BottomTabView array.
     */
    public static final int BottomTabView_backgroundColor = R.styleable.BottomTabView_backgroundColor;
    public static final int BottomTabView_tabLayoutHeight = R.styleable.BottomTabView_tabLayoutHeight;
}
