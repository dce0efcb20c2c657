// Stand-in for the QQ sign-in SDK's error, which no registry serves: only what this app calls.
package b.f.c;

/**
 * Why a QQ request failed.
 */
public class e_2 {

    /** the message */
    public final String b;

    public e_2(String message) {
        this.b = message;
    }
}
