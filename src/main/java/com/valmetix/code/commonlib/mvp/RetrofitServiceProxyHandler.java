/*
 * Forwards each call on a service proxy to a Retrofit service that the handler builds the first
 * time it is needed. Methods returning Observable or Flowable are wrapped in defer, so neither the
 * service nor the request exists until something subscribes. Any other return type invokes the
 * service straight away.
 */
package com.valmetix.code.commonlib.mvp;

import androidx.annotation.Nullable;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import retrofit2.Retrofit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RetrofitServiceProxyHandler implements InvocationHandler {

    public Object mRetrofitService;
    public Retrofit mRetrofit;
    public Class<?> mServiceClass;

    public RetrofitServiceProxyHandler(Retrofit retrofit, Class<?> clazz) {
        this.mRetrofit = retrofit;
        this.mServiceClass = clazz;
    }

    // The real service is created on first use.
    private Object getRetrofitService() {
        if (mRetrofitService == null) {
            mRetrofitService = mRetrofit.create(mServiceClass);
        }
        return mRetrofitService;
    }

    @Override
    public Object invoke(Object proxy, final Method method, @Nullable final Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (method.getReturnType() == Observable.class) {
            // An exception thrown inside the deferred call reaches the subscriber's onError
            // instead of the caller of the proxy method.
            return Observable.defer(() -> (Observable) method.invoke(getRetrofitService(), args));
        } else if (method.getReturnType() == Flowable.class) {
            return Flowable.defer(() -> (Flowable) method.invoke(getRetrofitService(), args));
        } else {
            // Non-reactive methods get no deferral, so the service is created here if it does not
            // exist yet.
            return method.invoke(getRetrofitService(), args);
        }
    }

}
