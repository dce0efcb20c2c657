/*
 * Helpers that build a dialog fragment, show it on the given FragmentManager under a fixed tag,
 * and return it so the caller can still attach a listener.
 */
package lib.food.core.talent.util;

import androidx.fragment.app.FragmentManager;

import com.valmetix.code.foodtalent.dialog.CustomAlertDialog;
import com.valmetix.code.foodtalent.dialog.DialogList;
import com.valmetix.code.foodtalent.dialog.DialogMaterials;

import java.util.List;

/**
 * 显示应用中的各种对话框，返回对话框以便设置监听
 */
public class DialogUtils {

    // 只有“确定”按钮的提示，listener 可为 null
    public static CustomAlertDialog showTip(FragmentManager manager, String message, CustomAlertDialog.ConfirmListener listener) {
        CustomAlertDialog dialog = CustomAlertDialog.newInstance(message, false);
        dialog.setListener(listener);
        // A listener attached to the returned dialog later still works, because the button handler
        // reads the field only when clicked.
        dialog.show(manager, "tip");
        return dialog;
    }

    // 带“取消”按钮的确认框
    public static CustomAlertDialog showConfirm(FragmentManager manager, String message) {
        CustomAlertDialog dialog = CustomAlertDialog.newInstance(message, true);
        // No listener is set here, so the caller attaches one to the returned dialog.
        dialog.show(manager, "confirm");
        return dialog;
    }

    public static DialogList showListDialog(FragmentManager manager, List<String> items) {
        // Item clicks reach the listener the caller sets on the returned dialog.
        DialogList dialog = DialogList.newInstance(items);
        dialog.show(manager, "list");
        return dialog;
    }

    public static DialogMaterials createMaterialDialog(FragmentManager manager) {
        // Created directly, because this dialog takes no arguments.
        DialogMaterials dialog = new DialogMaterials();
        dialog.show(manager, "materials");
        return dialog;
    }
}
