/*
 * Tracks the activities a test starts so they can all be destroyed when it ends. start builds an
 * activity through its full setup and records its controller. signIn checks that an intent targets
 * LoginActivity, grants network and storage permissions, starts the screen through start and waits
 * until it finishes. after destroys every recorded screen and clears the qq.* system properties.
 */
package com.valmetix.code.foodtalent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.valmetix.code.foodtalent.features.login.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts a test's screens and destroys them after it, so none hears later tests' events. */
public class Screens extends ExternalResource {
    final List<ActivityController<?>> started = new ArrayList<>();

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Runs the sign-in screen the app started, its permissions granted, until it closes. */
    public LoginActivity signIn(Intent intent) {
        // Fails before any permission is granted if the app asked for a screen other than sign-in.
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = start(LoginActivity.class, intent);
        // Returns only once isFinishing is true; otherwise waitFor fails after its ten seconds.
        Backend.waitFor(login::isFinishing);
        return login;
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        // These keys are cleared so that a value one test sets does not carry into the next test.
        for (String key : new String[]{"qq.openid", "qq.nickname", "qq.photo", "qq.result", "qq.error"}) {
            System.clearProperty(key);
        }
    }
}
