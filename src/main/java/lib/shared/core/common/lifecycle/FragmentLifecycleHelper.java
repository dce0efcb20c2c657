/*
 * Each method first checks that the fragment is a BaseFragment and does nothing otherwise.
 * Registration happens in onCreate, view bindings are released in onDestroyView, and onDestroy
 * undoes the rest in a fixed order: event bus, disposables, presenter, then release.
 */
package lib.shared.core.common.lifecycle;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valmetix.code.commonlib.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The framework's work for one BaseFragment: event registration, view unbinding, and releasing
 * the presenter and subscriptions when the fragment is destroyed. Other fragments are left alone.
 */
public class FragmentLifecycleHelper implements FragmentCallback {

    public FragmentManager fragmentManager;
    public Fragment fragment;

    public FragmentLifecycleHelper(FragmentManager fragmentManager, Fragment fragment) {
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration needs the fragment's opt-in, so a fragment with events disabled is never
        // registered; onDestroy therefore asks the bus with isRegistered instead of repeating this
        // check.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).isEventEnabled()) {
            EventBus.getDefault().register(fragment);
        }
    }

    @Override
    public void onDestroyView() {
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (baseFragment.unbinder != null) {
                baseFragment.unbinder.unbind();
                // Nulling the unbinder makes a repeated onDestroyView skip the unbind, so bindings
                // are released once per view.
                baseFragment.unbinder = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            if (EventBus.getDefault().isRegistered(fragment)) {
                EventBus.getDefault().unregister(fragment);
            }
            // Event delivery is stopped and subscriptions are cleared before the presenter is
            // told, so no callback reaches a presenter that has already cleaned up.
            baseFragment.disposables.clear();
            // A fragment may have no presenter, and then this step is skipped.
            if (baseFragment.mPresenter != null) {
                baseFragment.mPresenter.onDestroy();
            }
            baseFragment.release();
        }
    }
}
