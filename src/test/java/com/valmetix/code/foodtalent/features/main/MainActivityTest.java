/*
 * Tests the main screen's first-run policy dialog, whose two links open the agreement and policy
 * screens and whose positive button records consent so the next launch shows no dialog. It also
 * tests that the bottom navigation and the view pager follow each other in both directions.
 * `start` builds a fresh main screen, and `assertStarted` drains every activity start recorded by
 * the application.
 */
package com.valmetix.code.foodtalent.features.main;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.dialog.DialogPolicy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public Backend backend = new Backend();

    public MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so work queued during setup has run before the test looks at the
        // screen.
        ShadowLooper.idleMainLooper();
        return main;
    }

    // each receiver of the event (earlier tests' activities too) starts the screen
    public static void assertStarted(Application app, Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Every recorded start must be for `screen`, and the loop ends only when the application
        // has none left.
        do {
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        } while ((intent = shadowOf(app).getNextStartedActivity()) != null);
    }

    @Test
    public void policyLinksOpenTheirScreensAndAgreeingIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start();
        DialogPolicy policy = (DialogPolicy) main.getSupportFragmentManager().findFragmentByTag("policy");
        AlertDialog dialog = (AlertDialog) policy.getDialog();
        assertTrue(dialog.isShowing());

        // `R.id.custom` is the dialog's custom view container; its first child is the message
        // carrying the links.
        TextView message = (TextView) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Clears earlier starts so the drain below sees only what the links start.
        shadowOf(app).clearNextStartedActivities();
        links[0].onClick(message);
        assertStarted(app, UserAgreementActivity.class);
        links[1].onClick(message);
        assertStarted(app, PolicyActivity.class);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Agreeing is kept across launches: a newly started main screen has no policy fragment.
        assertNull(start().getSupportFragmentManager().findFragmentByTag("policy"));
    }

    @Test
    public void bottomNavigationAndPagesKeepInStep() {
        MainActivity main = start();
        // The tabs map to pages as video 0, food 1, category 2, and selecting either side moves
        // the other.
        main.bottomNavigation.setSelectedItemId(R.id.tab_category);
        assertEquals(2, main.viewPager.getCurrentItem());
        main.bottomNavigation.setSelectedItemId(R.id.tab_video);
        assertEquals(0, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(1);
        assertEquals(R.id.tab_food, main.bottomNavigation.getSelectedItemId());
        main.viewPager.setCurrentItem(2);
        assertEquals(R.id.tab_category, main.bottomNavigation.getSelectedItemId());
    }
}
