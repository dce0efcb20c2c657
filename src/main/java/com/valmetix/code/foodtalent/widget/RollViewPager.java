/*
 * A ViewPager that decides, on each finger move, whether its parent may take over the gesture.
 * Vertical drags, and horizontal drags past the first or last page, are left to the parent.
 * Horizontal drags that can still change page keep the touch stream in the pager. Every event then
 * goes on to ViewPager's own handling.
 */
package com.valmetix.code.foodtalent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class RollViewPager extends ViewPager {

    public int downX = 0;
    public int downY = 0;

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取点击事件的XY位置
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();

                // Direction comes from total displacement since ACTION_DOWN; vertical wins only
                // when strictly larger, so equal displacements count as horizontal.
                if (Math.abs(moveX - downX) < Math.abs(moveY - downY)) {
                    //当前滑动方向竖直方向的距离大于水平方向的距离，不拦截
                    getParent().requestDisallowInterceptTouchEvent(false);

                } else {
                    // Example: down at (100,100), move to (60,110) gives dx -40 against dy 10, a
                    // leftward swipe. On index 2 of 3 pages the parent may intercept; on index 1
                    // it may not. A dx of 0 takes the rightward branch.
                    if (moveX - downX < 0) {
                        //小于零表示手指往左滑动，即表示滑动下一张
                        if (getCurrentItem() == getAdapter().getCount() - 1) {
                            //当前页是最后一项，不拦截
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (getCurrentItem() < getAdapter().getCount() - 1) {
                            //当前⻚不是最后一项，拦截事件
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        //大于零表示手指往右滑动，即表示滑动上一张
                        if (getCurrentItem() == 0) {
                            //当前页是第一项，不拦截
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (getCurrentItem() > 0) {
                            //当前页不是第一项，拦截事件
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }

                }

                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
