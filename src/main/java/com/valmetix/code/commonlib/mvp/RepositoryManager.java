/*
 * Hands out service interfaces for a base URL as dynamic proxies, each backed by a Retrofit built
 * once per URL and kept in a map on a single shared instance. Every Retrofit it builds uses the
 * application's OkHttp client, RxJava 2 call adapters and Gson conversion, and the proxy handler
 * puts off creating the real service.
 */
package com.valmetix.code.commonlib.mvp;

import com.valmetix.code.commonlib.base.BaseApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class RepositoryManager implements IRepositoryManager {

    public Map<String, Retrofit> mRetrofitMap = new HashMap<>();

    /**
     * The holder class loads only when getSingleton first runs, so the instance is built then,
     * under the JVM's class-initialisation lock.
     */
    public static class RepositoryManagerHolder {
        public static final RepositoryManager repositoryManager = new RepositoryManager();
    }

    public static RepositoryManager getSingleton() {
        return RepositoryManagerHolder.repositoryManager;
    }

    @Override
    public <T> T obtainRetrofitService(String baseUrl, Class<T> clazz) {
        // A new proxy and handler are made on every call, but the Retrofit behind them comes from
        // the cache.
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
            builder.client(BaseApplication.getOkHttpClient());
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            retrofit = builder.build();
            mRetrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

}
