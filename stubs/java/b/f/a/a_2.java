// Stand-in for the QQ sign-in SDK's user-info request, which no registry serves: only what this app calls.
package b.f.a;

import android.content.Context;
import android.os.Handler;

import b.f.c.QqToken;
import b.f.c.c_2;
import b.f.c.e_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the signed-in user's profile, as chosen by Java system properties:
 * qq.nickname, qq.photo (address of the photo), qq.gender (gender_type number).
 */
public class a_2 {

    private final Context context;
    private final QqToken token;

    public a_2(Context context, QqToken token) {
        this.context = context;
        this.token = token;
    }

    /**
     * Answers the listener on the main thread: a JSONObject with "nickname", "figureurl_qq_1",
     * "figureurl_qq_2" and "gender_type", or an error when no session is signed in.
     */
    public void i(c_2 listener) {
        Handler main = new Handler(context.getMainLooper());
        if (!token.isSessionValid()) {
            e_2 error = new e_2("not signed in to QQ");
            main.post(() -> listener.onError(error));
            return;
        }
        String photo = System.getProperty("qq.photo", "");
        try {
            JSONObject answer = new JSONObject();
            answer.put("ret", 0);
            answer.put("nickname", System.getProperty("qq.nickname", "QQ user"));
            answer.put("figureurl_qq_1", photo);
            answer.put("figureurl_qq_2", photo);
            answer.put("gender_type", Integer.parseInt(System.getProperty("qq.gender", "1")));
            main.post(() -> listener.onComplete(answer));
        } catch (JSONException e) {
            e_2 error = new e_2(e.getMessage());
            main.post(() -> listener.onError(error));
        }
    }
}
