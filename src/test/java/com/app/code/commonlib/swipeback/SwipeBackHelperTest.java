/*
 * Drags activities from the left edge with synthetic touch events and checks whether
 * SwipeBackHelper finishes them. A short drag on PolicyActivity settles back, while a long one
 * finishes it. SplashActivity stays open even after a long drag.
 */
package com.app.code.commonlib.swipeback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.ad.SplashActivity;
import com.valmetix.code.foodtalent.features.main.PolicyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackHelperTest {
    @Rule
    public Backend backend = new Backend();

    // a finger dragged from the left edge by a share of the width, then lifted
    public static View drag(Activity activity, float share) {
        // Runs pending main-thread work so the window has been laid out and has a size before it
        // is read.
        ShadowLooper.idleMainLooper();
        View content = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        int width = content.getWidth();
        long t = SystemClock.uptimeMillis();
        float y = content.getHeight() / 2f;
        // The finger goes down at x = 2, just inside the left edge, halfway down the content.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        for (int i = 1; i <= 10; i++) {
            t += 100;
            // Ten moves 100 ms apart, each adding a tenth of width × share: with width 1000 and
            // share 0.2, x goes 22, 42, … up to 202.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2 + width * share * i / 10, y, 0));
        }
        // The finger lifts where the last move ended.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 2 + width * share, y, 0));
        // the frames Android draws while it settles
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, content.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            // Each of the 60 frames advances the clock by 16 ms, 960 ms in all.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(canvas);
        }
        return content;
    }

    @Test
    public void longDragClosesShortDragSettlesBack() {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertNotNull(policy.findViewById(R.id.web_view));
        View content = drag(policy, 0.2f);
        assertFalse(policy.isFinishing());
        // After the short drag, the wrapped content is back at its starting position.
        assertEquals(0, ((SwipeBackHelper.SwipeBackLayout) content).content.getLeft());
        drag(policy, 0.6f);
        // A drag of three fifths of the width closes the activity.
        assertTrue(policy.isFinishing());
    }

    @Test
    public void splashIgnoresTheDrag() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        drag(splash, 0.8f);
        assertFalse(splash.isFinishing());
    }
}
