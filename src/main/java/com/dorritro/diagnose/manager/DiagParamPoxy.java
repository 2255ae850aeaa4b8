package com.dorritro.diagnose.manager;

import com.alibaba.fastjson.JSONObject;

/**
 * 诊断参数代理: keeps the last value stored under each key (the screen, the VIN, the vehicle
 * information) and gives them back as one JSON object for the diagnosis environment report.
 */
public class DiagParamPoxy implements DiagPoxy {
    private final JSONObject params = new JSONObject(true);

    @Override
    public synchronized String getContent() {
        return params.toJSONString();
    }

    @Override
    public synchronized void store(String result, String content) {
        params.put(result, content);
    }
}
