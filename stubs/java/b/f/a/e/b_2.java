// Stand-in for the QQ sign-in SDK's constants, which no registry serves: only what this app calls.
package b.f.a.e;

/**
 * Keys of the login parameters.
 */
public class b_2 {

    /** the permissions asked for */
    public static final String c = "scope";

    /** whether to sign in by QR code */
    public static final String d = "qrcode";
}
