/*
 * Holds the server's status code and the list of entries; each DataBean pairs one requested file
 * name with the URL to download it from.
 */
package com.dorritro.diagnose.core.bean;

import java.util.List;

/**
 * Answer of the server's getDownUrlByNames call: a download URL for each file name asked for.
 */
public class FaultCodeBatchBean {
    /**
     * The status code exactly as the server sent it; this class gives its values no meaning.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String fileName;
        private String downUrl;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }
    }
}
