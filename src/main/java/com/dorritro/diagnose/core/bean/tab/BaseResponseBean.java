/*
 * Common response envelope holding server time, a success flag, a numeric code and a message. The
 * response beans in this package extend it and add their own data field.
 */
package com.dorritro.diagnose.core.bean.tab;

import java.io.Serializable;

public class BaseResponseBean implements Serializable {

    private String serverTime;
    /**
     * A boxed Boolean, so it stays null when never set, and unboxing it into a boolean would then
     * throw a NullPointerException.
     */
    private Boolean success;
    private int code;
    private String msg;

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
