package com.valmetix.code.commonlib.rxlifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.code.commonlib.rxlifecycle.LifecycleFragment;

import b.g.a.e.FragmentEvent;

import c.a.x.c_2;

public class FragmentLifecycleForRxLifecycle extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, Bundle savedInstanceState) {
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
            getSubject(f).onNext(FragmentEvent.DETACH);
        }
    }

    public final c_2<FragmentEvent> getSubject(Fragment fragment) {
        return ((LifecycleFragment) fragment).getLifecycleSubject();
    }

}
