/*
 * Carries a numeric code beside the message; the cause-wrapping constructor leaves code at 0 and
 * reuses the cause's message.
 */
package app.kit.core.common.net;

/**
 * 请求失败：服务端返回的错误码和信息，或网络 / 解析异常
 */
public class ApiException extends RuntimeException {
    public int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
