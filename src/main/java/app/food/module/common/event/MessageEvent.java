/*
 * Holds an event code and its typed payload; both fields are public and mutable, and the getters
 * only read them.
 */
package app.food.module.common.event;

/**
 * 事件总线上传递的消息：code 标识事件，data 为附带数据
 */
public class MessageEvent<T> {
    public int code;
    public T data;

    public MessageEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
