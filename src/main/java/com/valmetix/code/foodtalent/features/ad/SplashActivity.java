/*
 * Splash screen that asks for storage, fine location and phone-state permissions, then opens
 * MainActivity and finishes itself. initView starts the request through PermissionUtils. A grant
 * schedules finishToMain two seconds later on the application handler. A plain denial only shows a
 * tip dialog, and a permanent denial opens the system settings page for this app. hasResumed is
 * set in onResume and onActivityResult and cleared in onPause, so a return from settings leads
 * straight to MainActivity.
 */
package com.valmetix.code.foodtalent.features.ad;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.extra.permission.PermissionHelper;
import app.food.shared.common.error.ErrorHandler;
import app.food.shared.common.error.ErrorInfo;
import lib.food.core.talent.util.DialogUtils;
import lib.shared.core.base.util.ActivityUtils;
import app.food.shared.common.util.PermissionUtils;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.BaseApplication;
import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BasePresenter;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.main.MainActivity;

import java.util.List;

public class SplashActivity extends SimpleActivity {
    /**
     * True after onResume until the next onPause; onActivityResult also sets it, so the onResume
     * that follows the settings screen calls finishToMain.
     */
    public boolean hasResumed = false;
    /**
     * Handler that runs the delayed navigation; onDestroy clears everything pending on it.
     */
    public Handler handler = BaseApplication.getHandler();
    /**
     * Request code sent with the settings intent and matched again in onActivityResult.
     */
    public int settingsRequestCode = 100;
    public PermissionHelper permissionHelper;

    @BindView(R.id.splash_container)
    public ConstraintLayout splashContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initView() {
        permissionHelper = new PermissionHelper(this);
        PermissionUtils.request(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // The 2000 ms delay keeps the splash visible before navigating; the callback is
                // dropped if onDestroy runs first.
                handler.postDelayed(() -> finishToMain(), 2000);
            }

            @Override
            public void onDenied(List<String> denied) {
                // Nothing on this path moves on to MainActivity, so the splash stays up.
                DialogUtils.showTip(getSupportFragmentManager(), "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", null);
            }

            @Override
            public void onPermanentlyDenied(List<String> denied) {
                // The settings page is started for a result so the return can be noticed in
                // onActivityResult.
                openAppSettings();
            }
        }, permissionHelper, new ErrorHandler() {
            @Override
            public ErrorInfo handle(Throwable throwable) {
                return null;
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: leaving for settings pauses the activity and clears the flag; on return
        // onActivityResult sets it, then this check sends the user on to MainActivity whatever was
        // changed in settings.
        if (hasResumed) {
            finishToMain();
        }
        hasResumed = true;
    }

    /**
     * Opens MainActivity and finishes the splash, so Back from MainActivity does not come back
     * here.
     */
    public final void finishToMain() {
        goToMain();
        finish();
    }

    public final void goToMain() {
        ActivityUtils.start(MainActivity.class);
    }

    public final void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI for this app's own package makes the settings page show this app's
        // details.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(intent, settingsRequestCode);
    }

    @Override
    public void onPause() {
        super.onPause();
        hasResumed = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == settingsRequestCode) {
            // Marks the return from settings; onResume runs after this and sees the flag.
            hasResumed = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending callback and message on the handler, including the delayed
        // finishToMain, so navigation does not happen after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    // Back and home presses are swallowed while the splash screen is shown.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }
}
