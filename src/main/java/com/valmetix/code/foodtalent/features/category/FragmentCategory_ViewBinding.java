/*
 * Binds the left and right RecyclerViews into a FragmentCategory and clears them again. unbind
 * also drops the target, so it may run only once.
 */
package com.valmetix.code.foodtalent.features.category;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetix.code.foodtalent.R;

public class FragmentCategory_ViewBinding implements Unbinder {
  public FragmentCategory target;

  @UiThread
  public FragmentCategory_ViewBinding(FragmentCategory target, View source) {
    this.target = target;

    // Each lookup fails if the root has no view with that ID or if the view is not a RecyclerView.
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCategory target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLeft = null;
    target.rvRight = null;
  }
}
