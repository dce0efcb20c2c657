package com.valmetix.code.commonlib.mvp;

/**
 * The backend's answer: {"code":200,"message":"..."}. Code 200 is success.
 */
public class Result {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
