/*
 * Tests the video tab of the main screen: it lists page 1 (10 videos), loads page 2 when scrolled
 * to the end (12 in all), and starts the player for a row. A pull-to-refresh gesture then reloads
 * from page 1. The test waits on the fragment's page helper, and it drives the gesture and drawing
 * with helpers shared with the player test.
 */
package com.valmetix.code.foodtalent.features.video;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.main.MainActivity;
import com.valmetix.code.foodtalent.features.video.adapter.VideoAdapter;
import com.valmetix.code.foodtalent.features.video.entity.FoodVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentVideoTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void listsAPageThenTheNextAtTheEndAndOpensThePlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selects page 0 so the video fragment exists and loads its first page.
        main.viewPager.setCurrentItem(0);
        FragmentVideo fragment = (FragmentVideo) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        // `pageHelper` is null until the fragment sets up its list, so it is checked before its
        // items.
        Backend.waitFor(() -> fragment.pageHelper != null && fragment.pageHelper.adapter.getItems().size() == 10);
        VideoAdapter adapter = (VideoAdapter) fragment.pageHelper.adapter;
        RecyclerView rv = fragment.rv;
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        assertEquals("三分钟番茄炒蛋", ((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
        // The row shows the play count and update date already formatted.
        assertEquals("12.5万次播放", ((TextView) row.itemView.findViewById(R.id.tv_subtitle)).getText().toString());
        assertEquals("2024-03-01", ((TextView) row.itemView.findViewById(R.id.tv_update_date)).getText().toString());

        row.itemView.findViewById(R.id.btn_play).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("三分钟番茄炒蛋", ((FoodVideo) started.getSerializableExtra("foodVideo")).title);

        // the end of the list asks for page 2: the last 2 of the 12 videos
        rv.scrollToPosition(10);
        Backend.waitFor(() -> adapter.getItems().size() == 12);

        // a pull starts again from page 1 and the spinner stops when it is in
        rv.scrollToPosition(0);
        // The refresh layout takes the pull only once the list cannot scroll further up.
        Backend.waitFor(() -> !rv.canScrollVertically(-1));
        pull(fragment.srl);
        // Draws the window a few frames apart so the refresh indicator's animation runs.
        VideoPlayActivityTest.frames(main);
        Backend.waitFor(() -> adapter.getItems().size() == 10 && !fragment.srl.isRefreshing());
    }

    /**
     * Sends one touch sequence at x 50, all stamped with the same time: down at y 20, moves to 40
     * and then 400, and up at 400, which is a 380-pixel downward drag.
     */
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {20, 40, 400, 400};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
        }
    }
}
