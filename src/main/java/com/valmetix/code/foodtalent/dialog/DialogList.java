/*
 * List picker dialog. newInstance copies the item strings into the fragment arguments.
 * onCreateDialog turns them into AlertDialog rows, and a row click passes the chosen index and its
 * text to the listener.
 */
package com.valmetix.code.foodtalent.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择对话框，选中一项时回调其位置和文字
 */
public class DialogList extends DialogFragment {
    public ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int position, String text);
    }

    public static DialogList newInstance(List<String> items) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because a Bundle stores string lists only as ArrayList. Later
        // changes to the caller's list are not seen.
        args.putStringArrayList("items", new ArrayList<>(items));
        DialogList dialog = new DialogList();
        dialog.setArguments(args);
        return dialog;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The list read back here is used both to build the rows and to look up the clicked text
        // by index, so the two always match.
        List<String> items = requireArguments().getStringArrayList("items");
        return new AlertDialog.Builder(requireContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> listener.onItemClick(which, items.get(which)))
                .create();
    }
}
