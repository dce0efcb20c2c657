// Stand-in for the QQ sign-in SDK's result listener, which no registry serves: only what this app calls.
package b.f.c;

/**
 * Hears how a QQ request ended.
 */
public interface c_2 {

    /** the request answered; o is its JSONObject */
    void onComplete(Object o);

    void onError(e_2 e);

    void onCancel();
}
