/*
 * Shows and dismisses one LoadingDialog through a FragmentManager. Both methods use the shared
 * tag, which lets dismiss find the dialog again without the caller keeping a reference to it.
 */
package shared.app.core.common.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valmetix.code.commonlib.dialog.LoadingDialog;

/**
 * 显示 / 关闭加载对话框
 */
public class LoadingHelper {
    public static final String TAG = "loading";

    public static void show(FragmentManager manager, String message) {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setMessage(message);
        dialog.show(manager, TAG);
    }

    public static void dismiss(FragmentManager manager) {
        Fragment dialog = manager.findFragmentByTag(TAG);
        // Without a fragment under the tag, nothing happens; dismissAllowingStateLoss lets the
        // dismissal go through even after the host has saved its state.
        if (dialog != null) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }
}
