package com.valmetix.code.commonlib.mvp;

import androidx.annotation.Nullable;

import c.a.g_2;
import c.a.l;

import g.Retrofit;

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
    public Object invoke(Object o, final Method method, @Nullable final Object[] objects) throws IllegalAccessException, InvocationTargetException {
        if (method.getReturnType() == g_2.class) {
            return g_2.l(() -> (g_2) method.invoke(getRetrofitService(), objects));
        } else if (method.getReturnType() == l.class) {
            return l.a(() -> (l) method.invoke(getRetrofitService(), objects));
        } else {
            return method.invoke(getRetrofitService(), objects);
        }
    }

}
