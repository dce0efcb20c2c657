/*
 * Butter Knife binding for DetailActivity. The constructor looks up the list, the floating button
 * and the thumbnail in the source view by id and stores them in the activity's fields, failing if
 * any view is absent or of the wrong type. unbind nulls those fields and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.valmetix.code.foodtalent.features.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valmetix.code.foodtalent.R;

public class DetailActivity_ViewBinding implements Unbinder {
  public DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.fab = null;
    target.ivThumb = null;
  }
}
