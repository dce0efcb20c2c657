// Stand-in for the QQ sign-in SDK's entry point, which no registry serves: only what this app calls.
package b.f.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in as the QQ user chosen by Java system properties, without the QQ app:
 * qq.openid, qq.token, qq.expires (seconds) make the answer; qq.result = cancel or error
 * makes login cancel or fail (qq.error is then the message).
 */
public class d_2 {

    /** where a QQ activity's result holds its JSON answer */
    public static final String KEY_RESPONSE = "key_response";

    private final Context context;
    private final QqToken token;

    private d_2(String appId, Context context) {
        this.context = context.getApplicationContext();
        this.token = new QqToken(appId);
    }

    /** a new, signed-out instance for the app id; null without an app id or context */
    public static d_2 c(String appId, Context context, String fileProviderAuthority) {
        if (appId == null || appId.isEmpty() || context == null) {
            return null;
        }
        return new d_2(appId, context);
    }

    /** whether a signed-in session with an unexpired token is held */
    public boolean f() {
        return token.isSessionValid();
    }

    /** the session's token */
    public QqToken e() {
        return token;
    }

    /** keeps the access token, valid for expiresIn seconds from now */
    public void j(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public void k(String openId) {
        token.openId = openId;
    }

    /** signs out: forgets the session's open id and token */
    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
        token.expiresAt = 0;
    }

    /**
     * Signs in and answers the listener on the main thread: a JSONObject with "openid",
     * "access_token" and "expires_in", or a cancel, or an error, as qq.result says.
     */
    public int g(Activity activity, c_2 listener, Map<String, Object> params) {
        String result = System.getProperty("qq.result", "ok");
        Handler main = new Handler(context.getMainLooper());
        if ("cancel".equals(result)) {
            main.post(listener::onCancel);
        } else if ("error".equals(result)) {
            e_2 error = new e_2(System.getProperty("qq.error", "QQ login failed"));
            main.post(() -> listener.onError(error));
        } else {
            String openId = System.getProperty("qq.openid", "0123456789ABCDEF0123456789ABCDEF");
            String accessToken = System.getProperty("qq.token", "qq-access-token");
            String expiresIn = System.getProperty("qq.expires", "7776000");
            try {
                JSONObject answer = new JSONObject();
                answer.put("ret", 0);
                answer.put("openid", openId);
                answer.put("access_token", accessToken);
                answer.put("expires_in", Long.parseLong(expiresIn));
                j(accessToken, expiresIn);
                k(openId);
                main.post(() -> listener.onComplete(answer));
            } catch (JSONException e) {
                e_2 error = new e_2(e.getMessage());
                main.post(() -> listener.onError(error));
            }
        }
        return 0;
    }

    /**
     * Hands a QQ activity's result (request 11101 or 10102) to the listener: a cancel when it did
     * not end OK, else the JSON answer it carries under KEY_RESPONSE. False for other requests.
     */
    public static boolean i(int requestCode, int resultCode, Intent data, c_2 listener) {
        if (requestCode != 11101 && requestCode != 10102) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            listener.onError(new e_2("no answer from QQ"));
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new e_2(e.getMessage()));
        }
        return true;
    }
}
