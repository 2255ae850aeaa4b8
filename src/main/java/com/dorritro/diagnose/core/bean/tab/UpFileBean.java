/*
 * Carries one file record on a response: unlike SoftDetailBean and VciBean, its fields sit
 * directly on the response object instead of inside a nested data object, and each getter returns
 * exactly what was last stored.
 */
package com.dorritro.diagnose.core.bean.tab;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep tells the Android code shrinker to retain this class, so its name and members stay as
 * written for any mapping done by reflection.
 */
@Keep
public class UpFileBean extends BaseResponseBean implements Serializable {
    private int businessId;
    private int businessType;
    private String fileName;
    private String fileSecret;
    private String fileType;
    private int productType;
    private String url;

    public int getBusinessId() {
        return this.businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getBusinessType() {
        return this.businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSecret() {
        return this.fileSecret;
    }

    public void setFileSecret(String fileSecret) {
        this.fileSecret = fileSecret;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getProductType() {
        return this.productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
