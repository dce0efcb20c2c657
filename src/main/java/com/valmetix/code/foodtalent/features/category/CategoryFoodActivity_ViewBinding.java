/*
 * Binds the container FrameLayout into a CategoryFoodActivity and clears it again; unbind also
 * drops the target, so it may run only once.
 */
package com.valmetix.code.foodtalent.features.category;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetix.code.foodtalent.R;

public class CategoryFoodActivity_ViewBinding implements Unbinder {
    public CategoryFoodActivity target;

    @UiThread
    public CategoryFoodActivity_ViewBinding(CategoryFoodActivity target, View source) {
        this.target = target;

        // Fails if the root has no view with this ID or if that view is not a FrameLayout.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryFoodActivity target = this.target;
        // A second unbind throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
    }
}
