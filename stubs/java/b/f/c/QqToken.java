// Stand-in for the QQ sign-in SDK's session token, which no registry serves: only what this app calls.
package b.f.c;

/**
 * The signed-in QQ session: its open id, access token and when the token runs out.
 */
public class QqToken {

    public final String appId;
    public String openId;
    public String accessToken;
    /** System.currentTimeMillis() at which the token runs out */
    public long expiresAt;

    public QqToken(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return openId != null && !openId.isEmpty()
                && accessToken != null && !accessToken.isEmpty()
                && System.currentTimeMillis() < expiresAt;
    }
}
