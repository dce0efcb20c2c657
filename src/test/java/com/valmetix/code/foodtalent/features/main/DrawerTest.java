/*
 * Tests the main screen's drawer: the header's sign-in and sign-out state, the outcomes of the
 * login screen, a login against a backend that cannot be reached, clearing the image cache, and
 * the size formatter. The login outcome and the returned profile come from `qq.*` system
 * properties set before the screens start. The signed-in state comes from the `user.info` and
 * `qq.login` preference files.
 */
package com.valmetix.code.foodtalent.features.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.Screens;
import com.valmetix.code.foodtalent.features.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import lib.shared.core.base.util.DirectoryUtils;
import lib.shared.core.base.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public Screens screens = new Screens();

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signInShowsUserInHeader() {
        // The avatar URL lives on the test server, and the header keeps it as the image view's
        // tag, which is what is compared.
        String photo = backend.server.url() + "img/user2.png";
        System.setProperty("qq.openid", "OPENID-NEW");
        System.setProperty("qq.nickname", "小厨");
        System.setProperty("qq.photo", photo);
        MainActivity main = screens.start(MainActivity.class, null);
        // The button reads "登陆" while signed out and "退出" once signed in.
        assertEquals("登陆", main.loginButton.getText().toString());
        main.loginButton.performClick();
        // `signIn` completes the login started by the button and returns that login screen, whose
        // result code is checked.
        LoginActivity login = screens.signIn(shadowOf(app).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("退出", main.loginButton.getText().toString());
        assertEquals("小厨", main.userNameText.getText().toString());
        assertEquals(photo, main.headerImage.getTag());
        // The openid from the sign-in is saved in the `qq.login` preferences under `openId`.
        assertEquals("OPENID-NEW", PreferenceUtils.get(String.class, "qq.login", "openId", ""));
    }

    @Test
    public void signInCancelledClosesFailedShowsMessage() {
        // A cancelled sign-in goes through `signIn` with no further check here.
        System.setProperty("qq.result", "cancel");
        screens.signIn(new Intent(app, LoginActivity.class));
        System.setProperty("qq.result", "error");
        System.setProperty("qq.error", "授权失败");
        // An error result leaves the login screen open and shows the error text as a toast once
        // the looper runs.
        LoginActivity login = screens.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ShadowLooper.idleMainLooper();
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signInWithBackendDownDropsLoadingAndSaysWhy() {
        // Points the backend at port 9 on the loopback address, so the request fails with the
        // connection error asserted below.
        System.setProperty("foodtalent.backend", "http://127.0.0.1:9/");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = screens.start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // The loading dialog is a fragment tagged "loading"; its removal marks the end of the
        // failed request.
        Backend.waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("loading") == null);
        // The toast carries the connection exception's message.
        assertEquals("Failed to connect to /127.0.0.1:9", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signOutEmptiesHeader() {
        // Seeding both preference files starts the main screen already signed in.
        PreferenceUtils.put("user.info", "userName", "张三");
        PreferenceUtils.put("qq.login", "openId", "OPENID-1");
        MainActivity main = screens.start(MainActivity.class, null);
        assertEquals("张三", main.userNameText.getText().toString());
        assertEquals("退出", main.loginButton.getText().toString());

        // Signing out clears the header and empties both preference files completely.
        main.loginButton.performClick();
        assertEquals("", main.userNameText.getText().toString());
        assertEquals("登陆", main.loginButton.getText().toString());
        assertTrue(app.getSharedPreferences("user.info", 0).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("qq.login", 0).getAll().isEmpty());
    }

    @Test
    public void clearCacheShowsSizeAndDeletes() throws Exception {
        File cached = new File(DirectoryUtils.getDirectory(app, "customLoaderImages"), "a");
        // 3 << 20 is 3,145,728 bytes, which the snackbar shows as "3.00MB".
        Files.write(cached.toPath(), new byte[3 << 20]);
        MainActivity main = screens.start(MainActivity.class, null);
        // The clear-cache item shows a snackbar with the size, and its action deletes the files.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_clear_cache, 0);
        ShadowLooper.idleMainLooper();
        TextView text = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("确定要清除3.00MB缓存吗？", text.getText().toString());
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertFalse(cached.exists());
    }

    @Test
    public void formatFileSizeAtUnitEdges() {
        // Below 1024 bytes the result is "0K", with no decimals.
        assertEquals("0K", MainActivity.formatFileSize(1023));
        assertEquals("1.00KB", MainActivity.formatFileSize(1024));
        // 1,048,575 bytes is 1023.999 KB, which rounds to two decimals as "1024.00KB" rather than
        // moving up to MB.
        assertEquals("1024.00KB", MainActivity.formatFileSize(1024 * 1024 - 1));
        assertEquals("1.00MB", MainActivity.formatFileSize(1024 * 1024));
        // 2 × 2^40 bytes reaches the TB unit as "2.00TB".
        assertEquals("2.00TB", MainActivity.formatFileSize(2.0 * (1L << 40)));
    }
}
