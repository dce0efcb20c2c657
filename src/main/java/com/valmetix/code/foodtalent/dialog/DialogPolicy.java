/*
 * First-launch consent dialog that only its buttons can close. The message is built as a spannable
 * string with two clickable links, and each link posts a bus event with its own code. Agreeing
 * stores a flag in preferences. Declining posts another event code and finishes the host activity.
 */
package com.valmetix.code.foodtalent.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.food.module.common.event.MessageEvent;
import app.module.main.common.bus.MessageBus;
import app.res.core.common.utils.ScreenUtils;
import lib.shared.core.base.util.PreferenceUtils;

/**
 * 首次启动的政策提示：两个链接打开用户协议(事件5)和隐私政策(事件6)；
 * 同意后记下 POLICY_AGREE，不同意则清除缓存(事件7)并退出
 */
public class DialogPolicy extends DialogFragment {

    /**
     * args is optional; with null the dialog simply has no arguments, and onCreateDialog does not
     * read any.
     */
    public static DialogPolicy newInstance(Bundle args) {
        DialogPolicy dialog = new DialogPolicy();
        if (args != null) {
            dialog.setArguments(args);
        }
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // On a DialogFragment this stops back press and outside touches from closing the dialog.
        setCancelable(false);

        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！在使用前请仔细阅读");
        appendLink(text, "《用户协议》", 5);
        text.append("和");
        appendLink(text, "《隐私政策》", 6);
        text.append("。点击“同意”即表示您已阅读并同意上述内容。");

        TextView messageView = new TextView(requireContext());
        int padding = ScreenUtils.dp2px(requireContext(), 20f);
        messageView.setPadding(padding, padding / 2, padding, 0);
        messageView.setText(text);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        // Agreeing writes the integer 1 under key agree in the preference file POLICY_AGREE. Both
        // buttons also dismiss the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle("用户协议和隐私政策")
                .setView(messageView)
                .setPositiveButton("同意", (dialog, which) -> PreferenceUtils.put("POLICY_AGREE", "agree", 1))
                .setNegativeButton("不同意", (dialog, which) -> {
                    MessageBus.post(new MessageEvent<>(7, null));
                    requireActivity().finish();
                })
                .create();
    }

    public final void appendLink(SpannableStringBuilder text, String link, int eventCode) {
        // The span covers exactly the appended text: start is the length before appending and the
        // end is the length after. For example, the first link goes onto a 14-character prefix and
        // is 6 characters long, so it spans 14 to 20.
        int start = text.length();
        text.append(link);
        // EXCLUSIVE_EXCLUSIVE keeps text appended after the link, such as the joining word, out of
        // the clickable range.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                MessageBus.post(new MessageEvent<>(eventCode, null));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
