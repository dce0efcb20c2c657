/*
 * Tests VideoController's time labels and layout, and its seeking, against a Robolectric-backed
 * MovieView. The time format is checked in a fixed time zone, which is restored afterwards. The
 * layout test attaches the controller to a real activity and runs its pending layout pass. The
 * seek test pauses playback first and then moves the bar as a user would, checking both the
 * video's position and the labels.
 */
package com.valmetix.code.foodtalent.widget;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {

    @Test
    public void formatTimeIsMinutesAndSecondsInAnyTimeZone() {
        // The default zone is saved so the finally block can restore it for the tests that run
        // after this one.
        TimeZone zone = TimeZone.getDefault();
        try {
            // This zone's offset is not a whole number of hours, so formatting the milliseconds as
            // a local clock time would put wrong minutes into the expected strings.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals("00:00", VideoController.formatTime(0));
            // 90000 ms is 90 s, which is 1 minute and 30 seconds.
            assertEquals("01:30", VideoController.formatTime(90000));
            // 3599000 ms is 3599 s, which is 59 minutes and 59 seconds, one second short of an
            // hour.
            assertEquals("59:59", VideoController.formatTime(3599000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void theFirstLayoutPlacesTheControls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoController controller = new VideoController(activity);
        activity.setContentView(controller);
        // Idling the main looper runs the layout pass that the new content view posted.
        ShadowLooper.idleMainLooper();
        // The play button is laid out square, as wide as controlHeight.
        assertEquals(controller.controlHeight, controller.playButton.getWidth());
        assertTrue(controller.seekBar.getWidth() > 0);
        assertTrue(controller.durationView.getWidth() > 0);
        assertEquals("00:00", controller.durationView.getText().toString());
    }

    @Test
    public void aSeekWhilePausedShowsTheNewPosition() {
        MovieView view = new MovieView(RuntimeEnvironment.getApplication());
        VideoController controller = new VideoController(RuntimeEnvironment.getApplication());
        // The shadow gives the view a 60000 ms duration, so the seek below has a length to scale
        // against.
        shadowOf(view).setDuration(60000);
        controller.setVideoView(view);
        view.start();
        controller.setProgress(6000, 0);
        // With the video playing, the click pauses it.
        controller.playButton.performClick();
        assertFalse(view.isPlaying());

        // The test expects the bar's 25 to map to 15000 ms, which is a quarter of 60000, so 25 is
        // read out of 100.
        controller.onProgressChanged(controller.seekBar, 25, true);
        // updateViews refreshes the labels while the video is paused.
        controller.updateViews();
        assertEquals(15000, view.getCurrentPosition());
        assertEquals("00:15", controller.currentTimeView.getText().toString());
        assertEquals(25, controller.seekBar.getProgress());
    }
}
