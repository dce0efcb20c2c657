/*
 * Ingredient entry dialog built in code: two single-line text fields for name and amount sit in a
 * vertical layout. The positive button passes both texts, as typed, to the listener. The negative
 * button only closes the dialog.
 */
package com.valmetix.code.foodtalent.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.res.core.common.utils.ScreenUtils;

/**
 * 添加食材：输入名称和用量，确定时一起回调
 */
public class DialogMaterials extends DialogFragment {
    public SubmitListener listener;
    /**
     * Both fields are created anew in each onCreateDialog. The positive-button handler reads their
     * text at click time.
     */
    public EditText nameInput;
    public EditText amountInput;

    public interface SubmitListener {
        void onSubmit(String name, String amount);
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The sides get 20 dp converted to pixels, the top gets half that, and the bottom gets
        // none.
        int padding = ScreenUtils.dp2px(requireContext(), 20f);
        layout.setPadding(padding, padding / 2, padding, 0);

        nameInput = new EditText(requireContext());
        nameInput.setHint("食材名称");
        nameInput.setSingleLine();
        layout.addView(nameInput);

        amountInput = new EditText(requireContext());
        amountInput.setHint("用量");
        amountInput.setSingleLine();
        layout.addView(amountInput);

        // The texts are passed without trimming or checks, so a field left blank reaches the
        // listener as an empty string.
        return new AlertDialog.Builder(requireContext())
                .setTitle("添加食材")
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) ->
                        listener.onSubmit(nameInput.getText().toString(), amountInput.getText().toString()))
                .setNegativeButton("取消", null)
                .create();
    }
}
