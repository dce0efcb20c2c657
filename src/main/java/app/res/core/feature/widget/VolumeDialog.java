/*
 * Builds a dialog in code with a label and a horizontal bar whose maximum is the music stream's
 * maximum volume. changeVolume writes the new level to the AudioManager and shows the level read
 * back. It then restarts a two-second timer that dismisses the dialog and tells the listener.
 * Showing the dialog is left to display(); changeVolume does not show it.
 */
package app.res.core.feature.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the music stream's volume while the volume keys change it, and hides itself shortly after.
 */
public class VolumeDialog extends Dialog {

    public interface OnVolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    public AudioManager audioManager;
    public TextView volumeText;
    public ProgressBar volumeBar;
    public OnVolumeChangeListener listener;
    /**
     * new Handler() uses the looper of the constructing thread, so the dialog must be created on a
     * thread that has a looper, normally the main thread.
     */
    public Handler handler = new Handler();
    public Runnable dismissRunnable = this::dismiss;

    public VolumeDialog(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 16dp is converted to pixels by truncation; at density 2.75 this gives 44.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        volumeText = new TextView(context);
        volumeBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        root.addView(volumeText);
        root.addView(volumeBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        this.listener = listener;
    }

    public boolean isDisplayed() {
        return isShowing();
    }

    public void display() {
        show();
    }

    /**
     * Sets the music volume to value, or moves it by value steps when relative, then shows the
     * level the AudioManager reports.
     */
    public void changeVolume(int value, boolean relative) {
        int volume = relative ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + value : value;
        // Flag 0 sets the level without the system's own volume UI or sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Reading the level back makes the bar, text and listener use the level the AudioManager
        // stored rather than the requested value, which with relative changes can fall outside 0
        // to max.
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(volume);
        volumeText.setText("音量 " + volume + "/" + volumeBar.getMax());
        // Removing the pending dismiss first means the dialog closes two seconds after the last
        // change, not the first.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 2000);
        if (listener != null) {
            listener.onVolumeChanged(volume);
        }
    }
}
