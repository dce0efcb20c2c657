/*
 * Looks up the grid and the empty tip in the given root view and stores them in CollectActivity's
 * rv and tvTipEmpty, throwing if an id is missing or has the wrong type. unbind nulls both fields
 * and may run only once: a second call finds target already null and throws IllegalStateException.
 */
package com.valmetix.code.foodtalent.features.collect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetix.code.foodtalent.R;

public class CollectActivity_ViewBinding implements Unbinder {
  public CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTipEmpty = Utils.findRequiredViewAsType(source, R.id.tv_tip_empty, "field 'tvTipEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvTipEmpty = null;
  }
}
