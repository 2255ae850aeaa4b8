package com.dorritro.mall.bean;

import java.util.Map;

/**
 * The Alipay result map (PayTask.payV2) read by its keys: resultStatus ("9000" paid, "6001" canceled) and result
 * (the synchronous answer to verify).
 */
public class MallPayResult {
    private String resultStatus;
    private String result;

    public MallPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
