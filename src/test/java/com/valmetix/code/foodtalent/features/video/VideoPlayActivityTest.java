/*
 * Tests the video player screen from preparation to completion: preparing, auto-hiding and showing
 * the bars, pausing, seeking, the volume key and the dialog it shows, then completion and leaving.
 * The screen's MovieView is a VideoView under Robolectric, so the test acts as the playing host.
 * It registers media info with ShadowMediaPlayer, prepares a MediaPlayer and calls the view's
 * prepared and completion listeners itself. `frames` and `tap` drive drawing and touch so that
 * timed and animated UI changes take effect.
 */
package com.valmetix.code.foodtalent.features.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.video.entity.FoodVideo;
import com.valmetix.code.foodtalent.widget.MovieView;
import com.valmetix.code.foodtalent.widget.VideoController;

import app.res.core.feature.widget.VolumeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import video.repository.VideoModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void playsPausesSeeksAndEnds() throws Exception {
        // Takes the first video of page 1 from the backend, so the screen receives a real record.
        FoodVideo video = new VideoModel().getPageData(1, 10).blockingFirst().data.items.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("foodVideo", video);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("三分钟番茄炒蛋", activity.tvTitle.getText().toString());
        MovieView view = activity.mvContent;
        VideoController controller = activity.vcPlay;
        ShadowVideoView host = shadowOf(view);
        assertEquals("http://127.0.0.1/video/1.mp4", host.getVideoPath());

        // the host prepares its player for the address and tells the view (90 s long)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host.getVideoPath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(host.getVideoPath());
        player.prepare();
        // The shadowed view does not prepare media itself, so the test sets its duration and calls
        // its prepared listener.
        host.setDuration(player.getDuration());
        host.getOnPreparedListener().onPrepared(player);
        frames(activity);
        assertEquals(View.GONE, activity.pbLoading.getVisibility());
        assertTrue(view.isPlaying());
        // 90,000 ms is 90 seconds, shown as "01:30".
        assertEquals("01:30", controller.durationView.getText().toString());

        // the bars hide by themselves after 5 s; a tap shows them again
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        frames(activity);
        assertEquals(View.GONE, activity.rlTop.getVisibility());
        assertEquals(View.GONE, controller.getVisibility());
        tap(view);
        frames(activity);
        assertEquals(View.VISIBLE, activity.rlTop.getVisibility());
        assertEquals(View.VISIBLE, controller.getVisibility());

        // pause, seek to half, play again
        controller.playButton.performClick();
        assertFalse(view.isPlaying());
        // Progress 50 on a 0–100 bar maps to 90,000 × 50 / 100 = 45,000 ms.
        controller.onProgressChanged(controller.seekBar, 50, true);
        assertEquals(45000, view.getCurrentPosition());
        controller.playButton.performClick();
        frames(activity);
        assertTrue(view.isPlaying());
        // The current time shows 45,000 ms as "00:45", and the bar stays at 50.
        assertEquals("00:45", controller.currentTimeView.getText().toString());
        assertEquals(50, controller.seekBar.getProgress());

        // one press of volume up is one step, shown in the VolumeDialog
        AudioManager audio = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A full press, down then up, raises the music stream by exactly one step.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(ShadowDialog.getLatestDialog() instanceof VolumeDialog);

        // at the end (the host's playback stops, then it tells the view) the controller goes back to 0
        view.stopPlayback();
        host.getOnCompletionListener().onCompletion(player);
        frames(activity);
        // Forcing layout makes the controller lay itself out again at its same size, which is when
        // it updates its position.
        controller.forceLayout(); // the controller shows its position when it is next laid out
        controller.measure(View.MeasureSpec.makeMeasureSpec(controller.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(controller.getHeight(), View.MeasureSpec.EXACTLY));
        controller.layout(controller.getLeft(), controller.getTop(), controller.getRight(), controller.getBottom());
        assertEquals("00:00", controller.currentTimeView.getText().toString());
        // After completion the time and the bar are both back to 0.
        assertEquals(0, controller.seekBar.getProgress());

        // The back icon finishes the screen.
        activity.ivBack.performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * A down and an up at (100, 100) with the same timestamp, which the view reads as a tap.
     */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Lays out and draws the window a few frames apart, so that view animations run to their end. */
    static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The window's drawing time is set by reflection because view animations read it, and it
        // would not advance on its own here.
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        for (int i = 0; i < 3; i++) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            // Draws the root into an off-screen bitmap of the window's size, and the window's
            // width and height must be nonzero for this.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            // Advances the main looper 1 second between frames, so 3 frames cover 3 seconds of
            // animation.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
