package com.dorritro.diag.carpal.tab.bean;

/**
 * Answer of a log upload: the key under which the server keeps the uploaded file, handed on with the
 * feedback that refers to it.
 */
public class UpFileBean {
    private String fileSecret;

    public String getFileSecret() {
        return fileSecret;
    }

    public void setFileSecret(String fileSecret) {
        this.fileSecret = fileSecret;
    }
}
