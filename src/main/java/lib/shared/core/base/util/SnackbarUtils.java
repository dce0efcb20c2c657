/*
 * Thin wrappers over the Material Snackbar. make returns a long snackbar that is not yet shown, so
 * an action can be added first. show displays a short one at once.
 */
package lib.shared.core.base.util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {

    // 创建但不显示，调用方可以先加按钮再 show()
    public static Snackbar make(View view, String message) {
        return Snackbar.make(view, message, Snackbar.LENGTH_LONG);
    }

    public static void setAction(Snackbar snackbar, String text, View.OnClickListener listener) {
        // The snackbar dismisses itself after the action is clicked.
        snackbar.setAction(text, listener);
    }

    public static void show(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
