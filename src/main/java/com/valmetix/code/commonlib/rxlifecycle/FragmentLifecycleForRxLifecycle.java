/*
 * Turns FragmentManager lifecycle callbacks into RxLifecycle FragmentEvent values and pushes each
 * one onto the BehaviorSubject that a LifecycleFragment exposes. Every callback skips fragments of
 * any other type, so only LifecycleFragment instances receive events. Because the subject is a
 * BehaviorSubject, a late subscriber first gets the most recent event. It receives nothing until
 * registered with a FragmentManager.
 */
package com.valmetix.code.commonlib.rxlifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.code.commonlib.rxlifecycle.LifecycleFragment;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

public class FragmentLifecycleForRxLifecycle extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {
        // The instanceof check guards the cast in getSubject; without it, other fragments would
        // throw ClassCastException.
        if (f instanceof LifecycleFragment) {
            getSubject(f).onNext(FragmentEvent.CREATE);
        }
    }

    @Override
    public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        if (f instanceof LifecycleFragment) {
            getSubject(f).onNext(FragmentEvent.ATTACH);
        }
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
        // Sent once the fragment's view exists; DESTROY_VIEW below marks the view's teardown.
        if (f instanceof LifecycleFragment) {
            getSubject(f).onNext(FragmentEvent.CREATE_VIEW);
        }
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        if (f instanceof LifecycleFragment) {
            getSubject(f).onNext(FragmentEvent.START);
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        if (f instanceof LifecycleFragment) {
            getSubject(f).onNext(FragmentEvent.RESUME);
        }
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        if (f instanceof LifecycleFragment) {
            getSubject(f).onNext(FragmentEvent.PAUSE);
        }
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        if (f instanceof LifecycleFragment) {
            getSubject(f).onNext(FragmentEvent.STOP);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        if (f instanceof LifecycleFragment) {
            getSubject(f).onNext(FragmentEvent.DESTROY_VIEW);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        if (f instanceof LifecycleFragment) {
            getSubject(f).onNext(FragmentEvent.DESTROY);
        }
    }


    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        if (f instanceof LifecycleFragment) {
            // DETACH is the last event this class sends for a fragment.
            getSubject(f).onNext(FragmentEvent.DETACH);
        }
    }

    /**
     * Callers must check for LifecycleFragment first, because any other fragment makes this cast
     * fail.
     */
    public final BehaviorSubject<FragmentEvent> getSubject(Fragment fragment) {
        return ((LifecycleFragment) fragment).getLifecycleSubject();
    }

}
