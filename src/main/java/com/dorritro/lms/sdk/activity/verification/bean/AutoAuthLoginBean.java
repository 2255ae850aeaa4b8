/*
 * Serializable holder for the fields of a pending gateway login, so they can travel in an intent
 * extra between the screens that collect the second factor. It has only plain accessors with no
 * checks. The ints read 0 and the strings null until a setter runs.
 */
package com.dorritro.lms.sdk.activity.verification.bean;

import java.io.Serializable;

/**
 * Gateway login that waits for the two-factor code (SecondaryVerificationSecondActivity, BackupCodeActivity).
 */
public class AutoAuthLoginBean implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized copies be read after compatible changes such as
     * added fields. Changing it makes reading an older copy fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String username;
    private String password;
    private int source;
    private int brand;
    /**
     * source, brand and authType are bare ints with no range check, and 0 is what a getter returns
     * if the setter was never called.
     */
    private int authType;
    private String sn;
    private String softCode;
    private String vin;
    private String requestTraceId;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSoftCode() {
        return softCode;
    }

    public void setSoftCode(String softCode) {
        this.softCode = softCode;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getRequestTraceId() {
        return requestTraceId;
    }

    public void setRequestTraceId(String requestTraceId) {
        this.requestTraceId = requestTraceId;
    }
}
