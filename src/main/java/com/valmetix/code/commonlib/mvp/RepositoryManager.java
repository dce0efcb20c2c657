package com.valmetix.code.commonlib.mvp;

import com.valmetix.code.commonlib.base.BaseApplication;

import g.Retrofit;
import g.q.a.h_2;
import g.r.a.a_2;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class RepositoryManager implements IRepositoryManager {

    public Map<String, Retrofit> mRetrofitMap = new HashMap<>();

    public static class RepositoryManagerHolder {
        public static final RepositoryManager repositoryManager = new RepositoryManager();
    }

    public static RepositoryManager getSingleton() {
        return RepositoryManagerHolder.repositoryManager;
    }

    @Override
    public <T> T obtainRetrofitService(String baseUrl, Class<T> clazz) {
        return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},
                new RetrofitServiceProxyHandler(getRetrofit(baseUrl), clazz));
    }

    private RepositoryManager() {
    }

    // One Retrofit instance is cached per base URL.
    private Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit;
        if (mRetrofitMap.containsKey(baseUrl)) {
            retrofit = mRetrofitMap.get(baseUrl);
        } else {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.g(BaseApplication.getOkHttpClient());
            builder.a(h_2.d());
            builder.b(a_2.d());
            retrofit = builder.build();
            mRetrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

}
