/*
 * A data holder that a JSON reader fills through its setters and no-argument constructors: a
 * result code, and a nested DataBean that pairs a file name with the URL it is downloaded from.
 */
package com.dorritro.diag.carpal.bean;

/**
 * Answer of the server's getDownUrlByFileName call: the download URL of one repair-data file.
 */
public class FaultCodeDownUrlBean {
    /**
     * The server's result code, stored as given; nothing here checks it.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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
