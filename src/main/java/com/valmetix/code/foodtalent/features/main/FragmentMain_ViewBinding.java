/*
 * ButterKnife binding for FragmentMain. The constructor finds each bound view in source by id,
 * casts it to the field's type, stores it on the fragment, and wires the button to onFabClick.
 * unbind reverses this and can run only once.
 */
package com.valmetix.code.foodtalent.features.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.widget.RollViewPager;

public class FragmentMain_ViewBinding implements Unbinder {
  public FragmentMain target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  public View fabView;

  @UiThread
  public FragmentMain_ViewBinding(FragmentMain target, View source) {
    this.target = target;

    // Each required lookup throws when its view is missing; the quoted string only names the field
    // in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", RollViewPager.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
    target.mengban = Utils.findRequiredView(source, R.id.mengban, "field 'mengban'");
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // One lookup serves both the field and the click binding.
    View view = Utils.findRequiredView(source, R.id.float_action_button, "field 'floatActionButton' and method 'onFabClick'");
    target.floatActionButton = Utils.castView(view, R.id.float_action_button, "field 'floatActionButton'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.searchView = null;
    target.mengban = null;
    target.rvResult = null;
    target.appBar = null;
    target.floatActionButton = null;

    // Removing the listener drops its reference to the fragment.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
