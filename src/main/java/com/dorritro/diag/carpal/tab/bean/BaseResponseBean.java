/*
 * Common response envelope holding a numeric code, a message, the server time as text and a
 * success flag. The response beans above extend it, so they inherit these fields and Serializable.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {

    private int code;
    private String msg;
    private String serverTime;
    /**
     * A boxed Boolean, so it is null when never set, and unboxing getSuccess() directly in a
     * condition then throws NullPointerException.
     */
    private Boolean success;


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getServerTime() {
        return serverTime;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }


}
