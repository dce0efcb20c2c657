/*
 * Checks that a LoadingDialog shown through LoadingHelper keeps its message when the activity is
 * recreated, as happens when the screen turns.
 */
package com.valmetix.code.commonlib.dialog;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.res.IdResources;
import shared.app.core.common.util.LoadingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void theDialogKeepsItsMessageWhenTheScreenTurns() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        LoadingHelper.show(screen.get().getSupportFragmentManager(), "正在保存");
        // Runs the pending fragment transaction so the dialog is added before recreation.
        ShadowLooper.idleMainLooper();
        screen.recreate();
        ShadowLooper.idleMainLooper();
        // The recreated activity has a new FragmentManager; the restored dialog is found under the
        // same tag.
        LoadingDialog dialog = (LoadingDialog) screen.get().getSupportFragmentManager().findFragmentByTag(LoadingHelper.TAG);
        assertEquals("正在保存", ((TextView) dialog.getView().findViewById(IdResources.tv_message)).getText().toString());
    }
}
