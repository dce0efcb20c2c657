package app.init.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.food.core.common.net.response.ResponseBodyHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ResponseInterceptor implements app.food.core.common.net.NetworkInterceptor {

    public ResponseInterceptor(Context context) {

    }

    @Override
    @NonNull
    public Response handleResponse(@Nullable String cookieKey, @NonNull Interceptor.Chain chain, @NonNull Response response) throws IOException {
        String cookie;
        if (!TextUtils.isEmpty(cookieKey)) {
            cookie = response.body().string();
            ResponseBodyHandler.handle(cookie);
        }
        return response;
    }

    @Override
    @NonNull
    public Request handleRequest(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        return request;
    }

}
