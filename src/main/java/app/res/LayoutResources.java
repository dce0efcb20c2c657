/*
 * Re-exports the loading dialog layout id from the app's R class.
 */
package app.res;

import com.valmetix.code.foodtalent.R;

/**
 * commonlib 用到的布局，转自应用的 R
 */
public final class LayoutResources {
    public static final int dialog_loading = R.layout.dialog_loading;
}
