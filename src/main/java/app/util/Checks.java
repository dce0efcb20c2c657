/*
 * Null-check helper that throws NullPointerException with the given message, otherwise returning
 * the argument so it can be used inline.
 */
package app.util;

public final class Checks {

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

}
