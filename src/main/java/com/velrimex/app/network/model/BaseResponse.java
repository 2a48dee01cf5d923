/*
 * Server reply holding code, message and data; only code 0 counts as success, and ResponseObserver
 * checks this.
 */
package com.velrimex.app.network.model;

/**
 * 服务端统一返回格式：code、message、data。成功与否只在 {@link #isSuccess()} 判断。
 */
public class BaseResponse<T> {

    public static final int CODE_SUCCESS = 0;

    public int code;

    public String message;

    public T data;

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
