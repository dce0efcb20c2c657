/*
 * Drives the launcher's splash screen through its permission request and checks where each answer
 * leads. launch asserts that the manifest's launcher activity is SplashActivity, builds it, and
 * answers its last permission request with one answer for all permissions and a chosen rationale
 * flag. It keeps app and controller in fields for the tests to use afterwards. One test follows a
 * grant to the main screen and its three pages loading backend data; the other follows a denial
 * with and without rationale.
 */
package com.valmetix.code.foodtalent.features.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.common.ViewPagerAdapter;
import com.valmetix.code.foodtalent.features.category.FragmentCategory;
import com.valmetix.code.foodtalent.features.food.FragmentFood;
import com.valmetix.code.foodtalent.features.main.FragmentMain;
import com.valmetix.code.foodtalent.features.main.MainActivity;
import com.valmetix.code.foodtalent.features.video.FragmentVideo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public Backend backend = new Backend();

    public Application app;
    public ActivityController<SplashActivity> controller;

    // starts the manifest's launcher activity and answers its permission request
    public SplashActivity launch(int answer, boolean rationale) {
        app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        // The controller is kept in a field so a test can later pause and resume this same splash.
        controller = Robolectric.buildActivity(SplashActivity.class, launcher.setClassName(app, name)).setup();
        SplashActivity splash = controller.get();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every permission gets the same answer, for example PERMISSION_DENIED for all of them.
        Arrays.fill(results, answer);
        for (String p : request.requestedPermissions) {
            // The rationale flag separates the two denial paths: true leads to the "tip" fragment,
            // false to the system settings screen.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, rationale);
        }
        // Cleared so that getNextStartedActivity afterwards sees only what the answer starts.
        shadowOf(app).clearNextStartedActivities();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs what the answer posts for now, but nothing delayed, since the clock is not
        // advanced.
        ShadowLooper.idleMainLooper();
        return splash;
    }

    @Test
    public void launcherOpensMainScreenWithItsThreePages() {
        SplashActivity splash = launch(PERMISSION_GRANTED, false);
        // Nothing has started at 1900 ms and the main screen has started at 2000 ms, so the
        // splash's delay falls within that last 100 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing()); // Back from the main screen leaves the app

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The main screen opens on pager index 1 with the food tab selected and the sign-in label
        // showing.
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(R.id.tab_food, main.bottomNavigation.getSelectedItemId());
        assertEquals("登陆", main.loginButton.getText().toString());
        ViewPagerAdapter pages = (ViewPagerAdapter) main.viewPager.getAdapter();
        // pages.getItem follows the pager's indices: 0 is videos, 1 is recipes and 2 is
        // categories, as the casts below require.
        FragmentMain recipes = (FragmentMain) pages.getItem(1);
        assertEquals(2, recipes.tabLayout.getTabCount());
        // Inner tab 0 holds a recipe list; more than ten items shows the backend data arrived.
        FragmentFood hot = (FragmentFood) ((ViewPagerAdapter) recipes.viewPager.getAdapter()).getItem(0);
        Backend.waitFor(() -> hot.rv.getAdapter().getItemCount() > 10);

        // Each page is made current before its list is awaited.
        main.viewPager.setCurrentItem(0);
        FragmentVideo videos = (FragmentVideo) pages.getItem(0);
        Backend.waitFor(() -> videos.rv.getAdapter().getItemCount() > 10);

        main.viewPager.setCurrentItem(2);
        FragmentCategory categories = (FragmentCategory) pages.getItem(2);
        Backend.waitFor(() -> categories.rvRight.getAdapter().getItemCount() > 0);
    }

    @Test
    public void deniedShowsTipAndDeniedForGoodOpensSettings() {
        SplashActivity splash = launch(PERMISSION_DENIED, true);
        // With rationale allowed, the denial shows the "tip" fragment, and three seconds later no
        // screen has been started, so the splash does not go on by itself.
        assertNotNull(splash.getSupportFragmentManager().findFragmentByTag("tip"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A second launch without rationale sends the user to this app's details page in system
        // settings, started for a result.
        splash = launch(PERMISSION_DENIED, false);
        Intent settings = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // back from the settings screen the splash goes on to the main screen
        shadowOf(app).clearNextStartedActivities();
        // The pause, result and resume sequence mirrors a real return from settings; the main
        // screen's start is checked only after resume.
        controller.pause();
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        controller.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
