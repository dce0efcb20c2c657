/*
 * Checks how MovieView's onMeasure fits a video's display size into an exact measure box while
 * keeping the video's aspect ratio.
 */
package com.valmetix.code.foodtalent.widget;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MovieViewTest {

    @Test
    public void onMeasureKeepsTheVideosAspectInsideTheBox() {
        MovieView view = new MovieView(RuntimeEnvironment.getApplication());
        // Before displayWidth and displayHeight are set, the view takes the whole 320x480 box.
        assertEquals("320x480", measure(view, 320, 480));
        view.displayWidth = 1280;
        view.displayHeight = 720;
        // A 1280x720 video in 320x480 is limited by width: it is 320 wide and 320 * 720 / 1280 =
        // 180 high.
        assertEquals("320x180", measure(view, 320, 480));
        view.displayWidth = 720;
        view.displayHeight = 1280;
        // A 720x1280 video in 800x400 is limited by height: it is 400 high and 400 * 720 / 1280 =
        // 225 wide.
        assertEquals("225x400", measure(view, 800, 400));
    }

    static String measure(View view, int width, int height) {
        // Both specs are EXACTLY, so any size smaller than the box comes from MovieView's own
        // onMeasure.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }
}
