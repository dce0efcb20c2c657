/*
 * Network interceptor that passes the response body to ResponseBodyHandler whenever the setCookie
 * value is non-empty. Otherwise it lets requests and responses through unchanged.
 */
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

    /**
     * The context argument is accepted but not stored.
     */
    public ResponseInterceptor(Context context) {

    }

    @Override
    @NonNull
    public Response handleResponse(@Nullable String setCookie, @NonNull Interceptor.Chain chain, @NonNull Response response) throws IOException {
        // TextUtils.isEmpty treats both null and the empty string as empty, so either one skips
        // reading the body.
        if (!TextUtils.isEmpty(setCookie)) {
            ResponseBodyHandler.handle(response.body().string());
        }
        return response;
    }

    @Override
    @NonNull
    public Request handleRequest(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        return request;
    }

}
