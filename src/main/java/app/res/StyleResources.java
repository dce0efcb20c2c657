/*
 * Re-exports the loading dialog style id from the app's R class.
 */
package app.res;

import com.valmetix.code.foodtalent.R;

/**
 * commonlib 用到的样式，转自应用的 R
 */
public final class StyleResources {
    public static final int LoadingDialogStyle = R.style.LoadingDialogStyle;
}
