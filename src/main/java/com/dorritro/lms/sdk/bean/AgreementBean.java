/*
 * Serializable record of one legal document's type, version number and page URL, with plain
 * accessors only.
 */
package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * A legal document version kept in agreement.json.
 */
public class AgreementBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    /**
     * type and versionNum are ints, so a value never set reads as 0 rather than null.
     */
    private int versionNum;
    private String legalDocumentsH5Url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(int versionNum) {
        this.versionNum = versionNum;
    }

    public String getLegalDocumentsH5Url() {
        return legalDocumentsH5Url;
    }

    public void setLegalDocumentsH5Url(String legalDocumentsH5Url) {
        this.legalDocumentsH5Url = legalDocumentsH5Url;
    }
}
