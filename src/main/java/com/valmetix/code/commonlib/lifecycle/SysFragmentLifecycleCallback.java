/*
 * Forwards FragmentManager lifecycle events to per-fragment FragmentCallback objects held in
 * BaseApplication.fragmentCallbacks, keyed by the fragment's hashCode. Attach creates a
 * FragmentLifecycleHelper for a fragment with no entry, each later event looks the entry up and
 * calls the matching method, and detach forwards onDetach and then removes the entry. Events for a
 * fragment without an entry are skipped. currentCallback is shared by all fragments and holds only
 * whichever callback the latest event looked up.
 */
package com.valmetix.code.commonlib.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import lib.shared.core.common.lifecycle.FragmentCallback;
import lib.shared.core.common.lifecycle.FragmentLifecycleHelper;

import com.valmetix.code.commonlib.base.BaseApplication;

public class SysFragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * Overwritten at the start of every event, with null when there is no entry, and still points
     * at a detached fragment's callback until the next event.
     */
    public FragmentCallback currentCallback;

    public final FragmentCallback getCallback(Fragment fragment) {
        return BaseApplication.fragmentCallbacks.get(fragment.hashCode());
    }

    @Override
    public void onFragmentActivityCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        super.onFragmentAttached(fm, f, context);
        // The helper is created here but no attach method is forwarded to it; FragmentManager
        // reports attach before create, so the entry exists for the events that follow.
        currentCallback = getCallback(f);
        if (currentCallback == null) {
            currentCallback = new FragmentLifecycleHelper(fm, f);
            BaseApplication.fragmentCallbacks.put(f.hashCode(), currentCallback);
        }
    }

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        // The entry outlives destroy because removal waits for detach, which comes after it.
        super.onFragmentDestroyed(fm, f);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onDestroy();
        }
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentDetached(fm, f);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onDetach();

        }
        // Removed only after onDetach has run, so a fragment attached again gets a new helper
        // instead of the old one.
        BaseApplication.fragmentCallbacks.remove(f.hashCode());
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentPaused(fm, f);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onPause();
        }
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentResumed(fm, f);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onResume();
        }
    }

    @Override
    public void onFragmentSaveInstanceState(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
        // The callback can write into outState, the bundle saved with the fragment's state.
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onFragmentStarted(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStarted(fm, f);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onStart();
        }
    }

    @Override
    public void onFragmentStopped(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentStopped(fm, f);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onStop();
        }
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onViewCreated(v, savedInstanceState);
        }
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        currentCallback = getCallback(f);
        if (currentCallback != null) {
            currentCallback.onDestroyView();
        }
    }
}
