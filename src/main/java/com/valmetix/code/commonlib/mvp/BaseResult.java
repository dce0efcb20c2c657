/*
 * Backend result that carries a typed data payload next to the code and message inherited from
 * Result.
 */
package com.valmetix.code.commonlib.mvp;

public class BaseResult<T> extends Result {

    public T data;

    public T getData() {
        return data;
    }
}
