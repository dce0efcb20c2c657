/*
 * A DialogFragment that shows the loading layout in a dialog with the loading style and puts the
 * "message" argument into its text view; newInstance attaches the given bundle, skipping null so
 * the fragment then has no arguments.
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

public class DialogLoading extends DialogFragment {

    public static DialogLoading newInstance(Bundle args) {
        DialogLoading dialogLoading = new DialogLoading();
        if (args != null) {
            dialogLoading.setArguments(args);
        }
        return dialogLoading;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog result = new Dialog(getActivity(), StyleResources.LoadingDialogStyle);
        // Only outside touches are ignored here; the back key still cancels unless cancelable is
        // turned off on the fragment.
        result.setCanceledOnTouchOutside(false);
        return result;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View loadingView = inflater.inflate(LayoutResources.dialog_loading, container, false);
        TextView messageView = loadingView.findViewById(IdResources.tv_message);
        Bundle args = getArguments();
        // Without arguments the layout's own text stays; with arguments but no "message" key,
        // getString returns null and the text is cleared.
        if (args != null) {
            messageView.setText(args.getString("message"));
        }
        return loadingView;
    }
}
