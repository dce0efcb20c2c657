package app.food.core.common.net.response;

import android.util.Log;

/**
 * Receives the body of a response that set a cookie.
 */
public final class ResponseBodyHandler {

    public static void handle(String body) {
        Log.d("ResponseBodyHandler", body);
    }

}
