/*
 * Generic wrapper for a server reply that carries a numeric code, a message and a payload of type
 * T. @Keep stops the class and its members from being removed or renamed during code shrinking.
 */
package com.dorritro.diagnose.core.bean;

import androidx.annotation.Keep;

/**
 * 通用的请求响应包装类.
 */
@Keep
public final class BaseRespBean<T> {

    /**
     * 服务端返回码, 2000 表示请求成功.
     */
    private int code;
    private String msg;
    private T data;
    private boolean success;


    /**
     * Success is derived only from code; the success field is not read here.
     */
    public final boolean isSuccess() {
        return code == 2000;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final T getData() {
        return data;
    }

    public final void setData(T t) {
        data = t;
    }


}
