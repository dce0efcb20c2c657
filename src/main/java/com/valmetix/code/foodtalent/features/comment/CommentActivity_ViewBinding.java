/*
 * Fills CommentActivity's view fields from the given root and routes taps on the send button to
 * onSendComment through a DebouncingOnClickListener, which ignores rapid repeat clicks. Each
 * lookup throws if its id is missing or has the wrong type. unbind clears every field and the
 * button's listener and may run only once; a second call throws IllegalStateException.
 */
package com.valmetix.code.foodtalent.features.comment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmetix.code.foodtalent.R;

public class CommentActivity_ViewBinding implements Unbinder {
  public CommentActivity target;

  public View btnSendView;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvTipEmpty = Utils.findRequiredViewAsType(source, R.id.tv_tip_empty, "field 'tvTipEmpty'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendComment'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    // Kept apart from target.btnSend so unbind can still reach the button after target's fields
    // are nulled.
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendComment();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvComment = null;
    target.tvTipEmpty = null;
    target.etComment = null;
    target.btnSend = null;
    target.scrollView = null;

    // The listener holds target, so removing it stops the button from keeping the activity
    // reachable after unbind.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
