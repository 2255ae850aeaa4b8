package com.dorritro.diagnose.core.bean;

import java.util.List;

/**
 * Answer of the server's getDownUrlByNames call: a download URL for each file name asked for.
 */
public class FaultCodeBatchBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String downUrl;

        public String getDownUrl() {
            return downUrl;
        }
    }
}
