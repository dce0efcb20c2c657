/*
 * A DialogFragment showing the loading layout in a styled dialog whose text comes from a "message"
 * argument that setMessage writes into the fragment's argument bundle. setMessage creates the
 * bundle only when none exists, so it works before or after the fragment is added. When the view
 * is torn down outside a state save, the message is reset to an empty string.
 */
package com.valmetix.code.commonlib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.res.IdResources;
import app.res.LayoutResources;
import app.res.StyleResources;

public class LoadingDialog extends DialogFragment {
    public void setMessage(String msg) {
        // arguments of an added fragment can't be replaced once its state is saved; their content can
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putString("message", msg);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), StyleResources.LoadingDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied.
        View view = inflater.inflate(LayoutResources.dialog_loading, null);
        TextView messageView = view.findViewById(IdResources.tv_message);
        Bundle bundle = getArguments();

        if (bundle != null) {
            // The default applies only when the key is absent, so after the reset in onDestroyView
            // the stored empty string shows until setMessage is called again.
            String message = bundle.getString("message", "loading...");
            messageView.setText(message);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!isStateSaved()) {    // a saved state shares these arguments and restores the dialog with them
            setMessage("");
        }
    }
}
