/*
 * Butter Knife binding for FoodEditActivity: the constructor finds rv in the source view and
 * assigns it, failing if it is missing or of the wrong type. unbind clears it and may run only
 * once; a second call throws IllegalStateException.
 */
package com.valmetix.code.foodtalent.features.generate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valmetix.code.foodtalent.R;

public class FoodEditActivity_ViewBinding implements Unbinder {
    public FoodEditActivity target;

    @UiThread
    public FoodEditActivity_ViewBinding(FoodEditActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FoodEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail the null check above.
        this.target = null;

        target.rv = null;
    }
}
