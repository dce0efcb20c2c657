/*
 * Extends Observer with empty disposable, start and completion hooks, so subclasses implement only
 * the remaining callbacks.
 */
package com.valmetix.code.commonlib.mvp;

import io.reactivex.disposables.Disposable;

public abstract class SimpleObserver<T> extends Observer<T> {

    @Override
    public void OnAddDisposable(Disposable disposable) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void OnCompleted() {

    }
}
