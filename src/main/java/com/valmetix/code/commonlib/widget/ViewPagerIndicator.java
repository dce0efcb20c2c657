/*
 * A tab strip for a ViewPager: a horizontal row of TextView titles with an underline that
 * stretches, slides and shrinks as pages scroll, titles that grow and turn bold toward the current
 * page, and a horizontal scroll that keeps the active tab in view. setViewPager registers the
 * strip as a page listener. The page callbacks store currentPosition, positionOffset and
 * selectedIndex and then invalidate, and dispatchDraw turns those fields into the underline, the
 * scroll and the text styles on every frame. Tabs come from XML children or from setTabTitles, and
 * each tab's width is fixed once tabWidth has been computed.
 */
package com.valmetix.code.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.res.Styleable;
import app.res.core.common.utils.ScreenUtils;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Kept so getScreenWidth and createTabView can reach the context without calling getContext.
     */
    public Context context;

    // 每个标签的宽度
    public int tabWidth;

    // 当前的页数
    public int currentPosition;

    // 记录滑动的偏移量
    public float positionOffset;

    // tabStrip的颜色
    public int indicatorColor = Color.BLACK;

    // tabStrip的高度
    public int indicatorHeight = 8;

    // tabStrip的长度
    public float indicatorWidth;

    // 偏移量
    public float indicatorOffsetX;

    // tabStrip与文本背景的距离(底部)
    public int indicatorSpacing = 10;

    // 画笔
    public Paint mPaint;

    // 一页要显示的标签
    public int visibleCount = 4;

    // 进行效果渐变时的界限
    public float transitionRatio = 0.3f;

    // tabStrip长度与标签宽度的比例
    public float minWidthRatio = 1f / 8;

    // 画布
    public Canvas canvas;

    // 最大高度
    public int maxHeight;

    // 标签文本默认颜色
    public int textColor = Color.BLACK;

    // 标签文本被选中颜色
    public int selectedTextColor = Color.BLACK;

    // 字号
    public int textSize = 12;

    // 字体放大倍数
    public float textSizeRatio = 0.8f;

    // 被选中的文本position
    public int selectedIndex;

    /**
     * Tab clicks call setCurrentItem on this pager, so setViewPager must run before any tab is
     * tapped.
     */
    public ViewPager viewPager;

    public PageChangeListener pageChangeListener;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        if (attrs != null) {

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.ViewPagerIndicator);
            indicatorColor = typedArray.getColor(Styleable.ViewPagerIndicator_indicatorColor, indicatorColor);
            visibleCount = typedArray.getInt(Styleable.ViewPagerIndicator_visibleCount, visibleCount);
            textColor = typedArray.getColor(Styleable.ViewPagerIndicator_textColor, textColor);
            selectedTextColor = typedArray.getColor(Styleable.ViewPagerIndicator_textColorSelect, selectedTextColor);

            indicatorHeight = typedArray.getDimensionPixelOffset(Styleable.ViewPagerIndicator_indicatorHeight, indicatorHeight);
            indicatorSpacing = typedArray.getDimensionPixelOffset(Styleable.ViewPagerIndicator_indicatorSpacing, indicatorSpacing);
            minWidthRatio = typedArray.getFloat(Styleable.ViewPagerIndicator_minWidthRatio, minWidthRatio);
            textSize = typedArray.getDimensionPixelSize(Styleable.ViewPagerIndicator_textSize, textSize);
            textSizeRatio = typedArray.getFloat(Styleable.ViewPagerIndicator_textSizeRatio, textSizeRatio);
            tabWidth = typedArray.getDimensionPixelOffset(Styleable.ViewPagerIndicator_tabWidth, tabWidth);
            typedArray.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(indicatorColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Because the paint's stroke width is indicatorHeight, that attribute sets the thickness
        // of the underline.
        mPaint.setStrokeWidth(indicatorHeight);

        // 设置不按基线对齐
        setBaselineAligned(false);
        setGravity(Gravity.BOTTOM);// tabStrip在底部
        setPadding(0, 0, 0, indicatorSpacing); // 设置tabLayout的底边距
    }

    private int getScreenWidth() {
        return ScreenUtils.getScreenWidth(context);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 设置tabStrip的左边距
        indicatorOffsetX = (tabWidth * (1f - minWidthRatio)) / 2;

        // 设置tabStrip的长度
        indicatorWidth = minWidthRatio * tabWidth;

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        int count = getChildCount();
        if (count == 0) {
            return;
        }

        // When no tabWidth attribute is given, the screen width is split evenly, e.g. 1080 / 4 =
        // 270 px per tab.
        tabWidth = this.tabWidth == 0 ? getScreenWidth() / visibleCount : tabWidth;

        // 当childView存在时
        for (int i = 0; i < count; i++) {
            // Every child declared in XML must be a TextView, since each one is cast before it is
            // styled.
            TextView tv = (TextView) getChildAt(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTextColor(textColor);
            LayoutParams layoutParams = (LayoutParams) tv.getLayoutParams();
            layoutParams.width = tabWidth;
            tv.setLayoutParams(layoutParams);
        }

        bindTabClicks();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 取最大值保存tabLayout的高度
        maxHeight = Math.max(maxHeight, getMeasuredHeight());
        // The line is drawn at y = maxHeight, so indicatorHeight is added on top of the tallest
        // content height seen so far; because maxHeight only grows, the view never gets shorter.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(indicatorHeight + maxHeight, heightMode));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the left page of the pair being dragged, so currentPosition together
        // with positionOffset (0 to 1) locates the underline between two tabs.
        currentPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        positionOffset = 0f;
        selectedIndex = position;
        // Every title is reset to its normal size, weight and colour first; the redraw that
        // follows enlarges only the new selectedIndex.
        resetTextStyles();
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * 绘制tabStrip
     */
    public final void drawIndicator() {
        float drawLineWidth;
        float startX;
        float endX;
        // There are four phases, traced here with tabWidth 200, indicatorWidth 25, offset 87.5,
        // transitionRatio 0.3 and position 0. At rest the line runs from 87.5 to 112.5. Up to 0.3
        // only the right end grows, reaching 172.5. Up to 0.7 the whole 85-wide line slides, and
        // at 0.5 it spans 157.5 to 242.5. Past 0.7 the left end catches up, and at 1 the line
        // spans 287.5 to 312.5, the centred line of the next tab. The phases meet without jumps.
        if (positionOffset == 0) {
            startX = indicatorOffsetX + (currentPosition * tabWidth);
            drawLineWidth = 0;
            endX = indicatorWidth + drawLineWidth;
        } else if (positionOffset <= transitionRatio) {
            //endX正在改变
            drawLineWidth = 0;
            startX = indicatorOffsetX + (currentPosition * tabWidth);
            endX = indicatorWidth + tabWidth * positionOffset;
        } else if (positionOffset > transitionRatio && positionOffset <= (1 - transitionRatio)) {
            //startX正在改变
            float movableWidth = tabWidth * (1 - transitionRatio);
            float currentStartX = movableWidth * (positionOffset - transitionRatio);
            // Dividing by 1 - 2 * ratio stretches the 0.4-wide middle band across the full slide,
            // e.g. offset 0.5 gives 140 * 0.2 / 0.4 = 70.
            startX = indicatorOffsetX + (currentStartX / (1 - (2 * transitionRatio))) + (currentPosition * tabWidth);
            drawLineWidth = 0;
            endX = indicatorWidth + (tabWidth * transitionRatio);
        } else {
            //startX正在改变; drawLineWidth正在改变
            startX = (tabWidth * 2) - indicatorOffsetX - (tabWidth * transitionRatio + indicatorWidth) + (currentPosition * tabWidth);
            // This is the amount the left end moves in, starting at 0 when the offset is 0.7 and
            // reaching 60 when the offset nears 1.
            drawLineWidth = tabWidth * (positionOffset - 1 + transitionRatio);
            endX = indicatorWidth + (tabWidth * transitionRatio);
        }
        // 画布偏移
        canvas.save();
        canvas.translate(startX, 0);
        // 绘制直线
        canvas.drawLine(drawLineWidth, maxHeight, endX, maxHeight, mPaint);
        canvas.restore();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The canvas is kept in a field because drawIndicator takes no parameter; drawing it
        // before super means the titles are drawn over the underline.
        this.canvas = canvas;
        //绘制ViewPagerIndicator
        drawIndicator();
        // 滚至当前选中位置居中
        scrollToSelected();
        // 更新ViewPagerIndicator标题颜色大小
        updateTextStyles();
        super.dispatchDraw(canvas);
    }

    /**
     * 绑定点击事件
     */
    public final void bindTabClicks() {
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            View view = getChildAt(i);
            // index is copied into a final local so each lambda keeps its own tab position.
            view.setOnClickListener((View v) -> viewPager.setCurrentItem(index));
        }
    }

    /**
     * 根据positionOffset更新文本颜色和字体大小
     */
    public final void updateTextStyles() {
        if (getChildCount() > 0) {
            // selectedIndex changes only in onPageSelected, so during a drag it still points at
            // the page the drag started from.
            TextView selectedTextView = (TextView) getChildAt(selectedIndex);
            float sizeDelta = textSize * textSizeRatio;
            // With textSize 12 and ratio 0.8, titles range from 12 to 21.6 px, and sizeDelta of
            // 9.6 is the span between them.
            float maxSize = textSize * (textSizeRatio + 1);
            // 选中item的颜色字体需要变化
            if (positionOffset != 0) {
                // 向右滑动
                if (currentPosition >= selectedIndex) {
                    TextView rightTextView = (TextView) getChildAt(selectedIndex + 1);
                    selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize - positionOffset * sizeDelta);
                    rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + positionOffset * sizeDelta);
                    if (positionOffset > .5) {
                        rightTextView.setTypeface(null, Typeface.BOLD);
                        rightTextView.setTextColor(selectedTextColor);
                        selectedTextView.setTypeface(null, Typeface.NORMAL);
                        selectedTextView.setTextColor(textColor);
                    } else {
                        selectedTextView.setTypeface(null, Typeface.BOLD);
                        selectedTextView.setTextColor(selectedTextColor);
                        rightTextView.setTypeface(null, Typeface.NORMAL);
                        rightTextView.setTextColor(textColor);
                    }
                } else {
                    // When dragging toward the previous page, currentPosition is selectedIndex - 1
                    // and the offset falls from 1, so 1 - positionOffset measures progress; at
                    // offset 0.75 the sizes are again 19.2 and 14.4.
                    TextView leftTextView = (TextView) getChildAt(selectedIndex - 1);
                    float newSelectedSize = maxSize - (1 - positionOffset) * sizeDelta;
                    float newLeftSize = textSize + (1 - positionOffset) * sizeDelta;
                    selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSelectedSize);
                    leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newLeftSize);
                    if (positionOffset < .5) {
                        leftTextView.setTypeface(null, Typeface.BOLD);
                        leftTextView.setTextColor(selectedTextColor);
                        selectedTextView.setTypeface(null, Typeface.NORMAL);
                        selectedTextView.setTextColor(textColor);
                    } else {
                        selectedTextView.setTypeface(null, Typeface.BOLD);
                        selectedTextView.setTextColor(selectedTextColor);
                        leftTextView.setTypeface(null, Typeface.NORMAL);
                        leftTextView.setTextColor(textColor);
                    }
                }
            } else {
                // 选中时的字体大小
                selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
                selectedTextView.setTypeface(null, Typeface.BOLD);
                selectedTextView.setTextColor(selectedTextColor);
            }
        }
    }

    /**
     * 重置所有文本的颜色和字体大小
     */
    public final void resetTextStyles() {
        for (int i = 0, l = getChildCount(); i < l; i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setTypeface(null, Typeface.NORMAL);
            tv.setTextColor(textColor);
        }
    }

    /**
     * 滚至当前选中位置居中
     */
    public final void scrollToSelected() {
        // 当前的偏移量要大于0
        if (positionOffset <= 0) {
            return;
        }
        // Example: with visibleCount 4 and 8 tabs, the view scrolls only for positions 2 to 5.
        if (currentPosition < visibleCount - 2 || currentPosition >= getChildCount() - 2) {
            // 前面2个或者最后2个不再执行
            return;
        }
        int chCount = this.getChildCount();
        if (chCount <= visibleCount) {
            // 如果当前的tab没有充满滑动栏不做处理
            return;
        }
        int scrollX = 0;
        //visibleCount为1时,不需要居中
        if (visibleCount != 1) {
            // Example: position 3, tabWidth 200 and offset 0.5 give (3 - 2) * 200 + 100 = 300 px,
            // so two tabs stay visible to the left of the one being dragged.
            scrollX = (currentPosition - (visibleCount - 2)) * tabWidth + (int) (tabWidth * positionOffset);
        } else {
            scrollX = currentPosition * tabWidth + (int) (tabWidth * positionOffset);
        }
        scrollTo(scrollX, 0);
    }

    public void setTabTitles(List<String> tabTitles) {

        // A null or empty list keeps the current tabs; any other list replaces all of them, and
        // the new views need fresh click bindings.
        if (tabTitles == null || tabTitles.size() <= 0) {
            return;
        }

        removeAllViews();
        for (String tabTitle : tabTitles) {
            View tabView = createTabView(tabTitle);
            addView(tabView);
        }
        // ui和绑定数据已配置,进行点击事件绑定
        bindTabClicks();
    }

    public final View createTabView(String text) {

        // tabWidth is fixed by the first tab created, so calling setVisibleCount afterwards leaves
        // the tab widths as they are.
        tabWidth = this.tabWidth == 0 ? getScreenWidth() / visibleCount : tabWidth;
        TextView tab = new TextView(context);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setTextColor(textColor);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );

        // The MATCH_PARENT width given to the constructor is replaced here by the fixed tab width.
        layoutParams.width = tabWidth;
        tab.setLayoutParams(layoutParams);
        return tab;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager is not removed as a listener anywhere, so each call adds another registration.
        viewPager.addOnPageChangeListener(this);
    }

    public interface PageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

}
