/*
 * Tip or confirm dialog rebuilt from its arguments. newInstance stores the message and the cancel
 * flag in a Bundle. onCreateDialog reads them back to build an AlertDialog whose positive button
 * calls the listener.
 */
package com.valmetix.code.foodtalent.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * 提示 / 确认对话框：确定时回调 ConfirmListener，showCancel 为 true 时带取消按钮
 */
public class CustomAlertDialog extends DialogFragment {
    /**
     * Held only on this instance, not in the arguments. It may be null, in which case confirming
     * just closes the dialog.
     */
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public static CustomAlertDialog newInstance(String message, boolean showCancel) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("showCancel", showCancel);
        CustomAlertDialog dialog = new CustomAlertDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws when the dialog was made without newInstance, because no
        // arguments were set.
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage(args.getString("message"))
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                });
        if (args.getBoolean("showCancel")) {
            // A null click listener means the cancel button only dismisses the dialog.
            builder.setNegativeButton("取消", null);
        }
        return builder.create();
    }
}
