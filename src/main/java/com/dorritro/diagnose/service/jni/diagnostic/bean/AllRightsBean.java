package com.dorritro.diagnose.service.jni.diagnostic.bean;

import java.util.List;

/**
 * The server's answer to a query of the user's gateway rights (queryUserAllEquity): one entry per
 * right, read by the FCA login page and the gateway rights page.
 */
public class AllRightsBean {
    private int code;
    private String msg;
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        /** 1 counted uses, 2 time-limited. */
        public Integer chargeType;
        /** Uses left when chargeType is 1. */
        public Integer remainTimes;
        /** 1 when a time-limited right is in force. */
        public Integer available;
        /** 0 with an end time, 1 without. */
        public Integer unlimitedDuration;
        /** End time in seconds. */
        public Long expirationTime;
    }
}
