package app.init.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.food.core.common.net.response.ResponseBodyHandler;

import d.a0;
import d.c0;
import d.u;

public class ResponseInterceptor implements app.food.core.common.net.NetworkInterceptor {

    public ResponseInterceptor(Context context) {

    }

    @Override
    @NonNull
    public c0 handleResponse(@Nullable String cookieKey, @NonNull u.a_2 chain, @NonNull c0 response) {
        String cookie;
        if (!TextUtils.isEmpty(cookieKey)) {
            cookie = response.b().B();
            ResponseBodyHandler.handle(cookie);
        }
        return response;
    }

    @Override
    @NonNull
    public a0 handleRequest(@NonNull u.a_2 chain, @NonNull a0 request) {
        return request;
    }

}
