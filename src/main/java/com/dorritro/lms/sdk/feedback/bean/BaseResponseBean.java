/*
 * A Serializable holder for the common response fields, with plain getters and setters and no
 * checks.
 */
package com.dorritro.lms.sdk.feedback.bean;

import java.io.Serializable;

/**
 * Common response envelope of the sdk's requests: code (2000 is success), msg, success and the
 * server's time.
 */
public class BaseResponseBean implements Serializable {
    private int code;
    private String msg;
    private String serverTime;
    /**
     * A boxed Boolean, so it is null when never set and unboxing it unchecked throws
     * NullPointerException; code, by contrast, defaults to 0.
     */
    private Boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
