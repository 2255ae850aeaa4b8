/*
 * Common response envelope for mall requests, holding a status code, message, success flag and
 * server time with plain accessors. It implements Serializable so it can be passed in Intents or
 * Bundles.
 */
package com.dorritro.mall.base;

import java.io.Serializable;

public class MallBaseResponseBean implements Serializable {
    private int code;
    private String msg;
    /**
     * A boxed Boolean, so it is null rather than false when the field is unset.
     */
    private Boolean success;
    private String serverTime;

    public int getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
    public Boolean getSuccess() {
        return success;
    }
    public String getServerTime() {
        return serverTime;
    }

    public void setCode(int code) {
        this.code = code;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setSuccess(Boolean success) {
        this.success = success;
    }
    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }
}
