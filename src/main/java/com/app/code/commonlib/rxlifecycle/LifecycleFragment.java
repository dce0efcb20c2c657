package com.app.code.commonlib.rxlifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A fragment whose lifecycle events FragmentLifecycleForRxLifecycle publishes on this subject.
 */
public interface LifecycleFragment {

    BehaviorSubject<FragmentEvent> getLifecycleSubject();
}
