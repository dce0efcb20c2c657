package app.food.core.common.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sees every request of the app's OkHttp client before it is sent and every response after it
 * comes back. setCookie is the response's Set-Cookie header, null when it has none.
 */
public interface NetworkInterceptor {

    @NonNull
    Request handleRequest(@NonNull Interceptor.Chain chain, @NonNull Request request);

    @NonNull
    Response handleResponse(@Nullable String setCookie, @NonNull Interceptor.Chain chain, @NonNull Response response) throws IOException;

}
