/*
 * Gives the raw answer a typed shape for fastjson. convertCommonBean copies it into a CommonBean
 * whose data is always text or null, so later code parses that data again itself.
 */
package com.dorritro.lms.sdk.network;

import com.alibaba.fastjson.JSON;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.CommonBean;

/**
 * Body of every server answer: {code: 2000 = ok, msg, data, serverTime}.
 */
public class ResponseBean<T> {
    public int code;
    public String msg;
    public Object data;
    public String serverTime;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Fills commonBean (a new one when null) from a response body; a body that does not parse gives
     * LMS.ERROR with the parse message.
     */
    public static CommonBean convertCommonBean(String response, CommonBean commonBean) {
        // Reusing the caller's bean means fields that a failing path does not set keep their
        // earlier values.
        CommonBean bean = commonBean == null ? new CommonBean() : commonBean;
        try {
            ResponseBean<?> responseBean = JSON.parseObject(response, ResponseBean.class);
            // A body that parses to null sets only the code, leaving msg, data and serverTime as
            // they were.
            if (responseBean == null) {
                bean.code = LMS.ERROR;
                return bean;
            }
            bean.code = responseBean.code;
            bean.msg = responseBean.msg;
            // String data is kept as it is, while objects and arrays are written back to JSON
            // text: "abc" stays "abc", and {"id":3} becomes the text {"id":3}.
            bean.data = responseBean.data == null ? null
                    : responseBean.data instanceof String ? (String) responseBean.data : JSON.toJSONString(responseBean.data);
            bean.serverTime = responseBean.serverTime;
        } catch (Exception e) {
            bean.code = LMS.ERROR;
            bean.msg = e.getMessage();
        }
        return bean;
    }
}
