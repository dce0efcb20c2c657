// Stand-in for the QQ sign-in SDK's default listener, which no registry serves: only what this app calls.
package b.f.c;

import android.util.Log;

/**
 * A listener that logs each outcome; subclasses override the ones they handle.
 */
public class a_2 implements c_2 {

    private static final String TAG = "QqListener";

    @Override
    public void onComplete(Object o) {
        Log.d(TAG, "complete: " + o);
    }

    @Override
    public void onError(e_2 e) {
        b.f.b.c.a_2.g(TAG, "error: " + e.b);
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "cancelled");
    }
}
