package com.valmetix.code.commonlib.mvp;

import app.kit.core.common.net.ApiException;

import io.reactivex.disposables.Disposable;

/**
 * Subscribes to a backend call. A Result whose code is not 200 and any error reach OnFail as an
 * ApiException; everything else reaches OnSuccess.
 */
public abstract class Observer<T> implements io.reactivex.Observer<T> {

    public abstract void OnAddDisposable(Disposable disposable);

    public abstract void onStart();

    public abstract void OnCompleted();

    public abstract void OnSuccess(T t);

    public abstract void OnFail(ApiException e);

    @Override
    public void onSubscribe(Disposable d) {
        OnAddDisposable(d);
        onStart();
    }

    @Override
    public void onNext(T t) {
        if (t instanceof Result && !((Result) t).isSuccess()) {
            Result result = (Result) t;
            OnFail(new ApiException(result.code, result.message));
        } else {
            OnSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        OnFail(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    @Override
    public void onComplete() {
        OnCompleted();
    }
}
