// Stand-in for the QQ sign-in SDK's log, which no registry serves: only what this app calls.
package b.f.b.c;

import android.util.Log;

/**
 * The SDK's log.
 */
public class a_2 {

    /** logs an error */
    public static void g(String tag, String msg) {
        Log.e(tag, msg);
    }
}
