/*
 * onCreate fills the static fields in a fixed order. It first creates the main-thread handler,
 * then an OkHttp client. The client's first interceptor passes each request and response through a
 * ResponseInterceptor, and its second redirects backend requests via toBackend. Next come the
 * image loaders, and finally an AppComponent built from the client, the image loader and the cache
 * directory. It then registers an activity callback that adds the fragment lifecycle callbacks to
 * each FragmentActivity. The static getters return null until onCreate has run.
 */
package com.valmetix.code.commonlib.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.food.core.common.net.NetworkInterceptor;
import app.init.config.ResponseInterceptor;
import app.init.config.UniversalImageLoader;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valmetix.code.commonlib.lifecycle.SysFragmentLifecycleCallback;
import com.valmetix.code.commonlib.rxlifecycle.FragmentLifecycleForRxLifecycle;

import image.loader2.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import lib.shared.core.common.di.AppComponent;
import lib.shared.core.common.lifecycle.FragmentCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: main-thread handler, the OkHttp client, the image loaders, the AppComponent,
 * and the fragment lifecycle callbacks registered for every activity.
 */
public class BaseApplication extends Application {

    // The backend address the models are written with.
    public static final String BACKEND = "http://203.0.113.10:8088/";
    // Java system property with the base address to use instead, e.g. http://127.0.0.1:8089/
    public static final String BACKEND_PROPERTY = "foodtalent.backend";

    /**
     * Set in onCreate; getInstance and getContext both return this same object.
     */
    public static BaseApplication instance;
    public static Handler handler;
    public static OkHttpClient okHttpClient;
    public static AppComponent appComponent;
    // FragmentCallback of each attached fragment, by the fragment's hashCode.
    public static Map<Integer, FragmentCallback> fragmentCallbacks = new HashMap<>();

    /**
     * The UniversalImageLoader created in onCreate and also handed to AppComponent.
     */
    public ImageLoader imageLoader;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        handler = new Handler(Looper.getMainLooper());

        NetworkInterceptor networkInterceptor = new ResponseInterceptor(this);
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = networkInterceptor.handleRequest(chain, chain.request());
                    // Application interceptors run in the order they were added, so handleRequest
                    // sees the URL before toBackend rewrites it, and handleResponse sees the
                    // response after.
                    Response response = chain.proceed(request);
                    // header() returns the last Set-Cookie value when several are sent and null
                    // when there is none.
                    return networkInterceptor.handleResponse(response.header("Set-Cookie"), chain, response);
                })
                .addInterceptor(chain -> chain.proceed(toBackend(chain.request())))
                .build();

        image.loader.ImageLoader.appContext = this;
        // Universal Image Loader's singleton is initialised with defaults before the
        // UniversalImageLoader wrapper is created.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        imageLoader = new UniversalImageLoader();

        // Built last so that it receives the client and the image loader already set.
        appComponent = new AppComponent(okHttpClient, imageLoader, getCacheDir());

        registerActivityLifecycleCallbacks(new FragmentCallbacksRegistrar());
    }

    // A request for BACKEND goes to the base named by the BACKEND_PROPERTY setting, when it is set.
    public static Request toBackend(Request request) {
        // The property is read on every request, so setting it takes effect on the next one.
        String base = System.getProperty(BACKEND_PROPERTY);
        String url = request.url().toString();
        // Requests whose URL string does not begin with BACKEND pass unchanged, as do all requests
        // when the property is missing or empty.
        if (base == null || base.isEmpty() || !url.startsWith(BACKEND)) {
            return request;
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        // The path after BACKEND is appended to the new base: a request for BACKEND followed by
        // user/info goes to the base followed by user/info, with a slash added to the base if it
        // lacked one.
        return request.newBuilder().url(base + url.substring(BACKEND.length())).build();
    }

    // Registers the fragment lifecycle callbacks with each activity that hosts fragments.
    public static class FragmentCallbacksRegistrar implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
                // true also registers the callbacks for child fragments; activities that are not a
                // FragmentActivity get no fragment callbacks.
                manager.registerFragmentLifecycleCallbacks(new SysFragmentLifecycleCallback(), true);
                manager.registerFragmentLifecycleCallbacks(new FragmentLifecycleForRxLifecycle(), true);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
