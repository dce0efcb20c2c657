/*
 * A single message string that an ErrorHandler returns and PermissionUtils shows as a toast.
 */
package app.food.shared.common.error;

/**
 * 给用户看的错误描述
 */
public class ErrorInfo {
    public String message;

    public ErrorInfo(String message) {
        this.message = message;
    }
}
