/*
 * The activity must call onActivityCreate before setting its content view and onPostCreate after
 * it: the first makes the window transparent and creates the layout, while the second moves the
 * decor's existing content into that layout. SwipeBackLayout feeds touches to a ViewDragHelper
 * whose DragCallback records the content's left offset in contentLeft. On release the content
 * settles at 0 or at the full width, and when the drag goes idle fully out, the helper finishes
 * the activity. The helper and the layout hold references to each other.
 */
package com.app.code.commonlib.swipeback;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.valmetix.code.commonlib.swipeback.SwipeBackActivity;

/**
 * Lets the user close an activity by dragging its content from the left edge. The content moves
 * into a SwipeBackLayout: a drag past a third of the width finishes the activity, a shorter one
 * settles back. Nothing is changed for an activity whose isSwipeBackEnabled() is false.
 */
public class SwipeBackHelper {

    public SwipeBackActivity activity;
    /**
     * Null when swipe back was disabled at creation, which makes onPostCreate and findViewById do
     * nothing.
     */
    public SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(SwipeBackActivity activity) {
        this.activity = activity;
    }

    // Before the content view is set: the window itself draws nothing behind the content.
    public void onActivityCreate() {
        if (!activity.isSwipeBackEnabled()) {
            return;
        }
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        swipeBackLayout = new SwipeBackLayout(activity, this);
    }

    // After the content view is set: the decor's content moves into the swipe-back layout.
    public void onPostCreate() {
        if (swipeBackLayout == null) {
            return;
        }
        // The theme's window background is moved onto the content because the window itself was
        // made transparent; the id is 0 when the theme has none.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is taken as the whole content and becomes the one view the drag
        // can capture.
        View content = decor.getChildAt(0);
        content.setBackgroundResource(background);
        decor.removeView(content);
        swipeBackLayout.addView(content);
        swipeBackLayout.content = content;
        decor.addView(swipeBackLayout);
    }

    public View findViewById(int id) {
        // Returns null until onPostCreate has moved the content into the layout.
        return swipeBackLayout == null ? null : swipeBackLayout.findViewById(id);
    }

    // While dragging, the activity below shows through (API 30+).
    public void setTranslucent(boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(translucent);
        }
    }

    public void onSwipedOut() {
        activity.finish();
        // No exit animation is played, since the content has already slid off screen.
        activity.overridePendingTransition(0, 0);
    }

    public static class SwipeBackLayout extends FrameLayout {

        public SwipeBackHelper helper;
        public ViewDragHelper dragHelper;
        public View content;
        public int contentLeft;

        public SwipeBackLayout(Context context, SwipeBackHelper helper) {
            super(context);
            this.helper = helper;
            dragHelper = ViewDragHelper.create(this, new DragCallback());
            // Edge tracking lets tryCaptureView accept only drags that start at the left edge.
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!helper.activity.isSwipeBackEnabled()) {
                return false;
            }
            return dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!helper.activity.isSwipeBackEnabled()) {
                return super.onTouchEvent(event);
            }
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the gesture coming to this layout once it has taken
            // it.
            return true;
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // a relayout during a drag keeps the content where the finger has put it
            if (content != null) {
                content.offsetLeftAndRight(contentLeft);
            }
        }

        @Override
        public void computeScroll() {
            // continueSettling advances the settle animation by one frame; the layout keeps
            // invalidating until it reports that settling is over.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        public class DragCallback extends ViewDragHelper.Callback {

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                // A nonzero range lets ViewDragHelper capture the content even when its children
                // handle touches themselves.
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Keeps the content between 0 and the width: with a width of 1080, a left of -20
                // becomes 0 and a left of 1200 becomes 1080.
                return Math.min(getWidth(), Math.max(0, left));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                contentLeft = left;
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // Velocity is ignored and only distance counts. With a width of 1080 the threshold
                // is 360: released at 400 the content settles at 1080, and released at 300 it goes
                // back to 0.
                int finalLeft = contentLeft > getWidth() / 3 ? getWidth() : 0;
                dragHelper.settleCapturedViewAt(finalLeft, 0);
                // invalidate makes computeScroll run, which drives the settling.
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING) {
                    helper.setTranslucent(true);
                } else if (state == ViewDragHelper.STATE_IDLE) {
                    // The contentLeft > 0 check keeps a zero-width layout, where 0 >= 0 would
                    // hold, from finishing the activity.
                    if (contentLeft > 0 && contentLeft >= getWidth()) {
                        helper.onSwipedOut();
                    } else {
                        helper.setTranslucent(false);
                    }
                }
            }
        }
    }
}
