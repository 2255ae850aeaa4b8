/*
 * A Serializable record of public fields that describe the device and the app, written and read
 * directly with no accessors or checks.
 */
package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * The phone and app facts that are sent with feedback and logs.
 */
public class MobileInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String versionName;
    /**
     * The only numeric field; memory, storage, time and screen values are all strings with no
     * fixed format here.
     */
    public long versionCode;
    public String sdkVersion;
    public String availMemory;
    public String availExternalStorage;
    public String model;
    public String display;
    public String language;
    public String systemLanguage;
    public String brand;
    public String phoneVersion;
    public String currentTime;
    public String timeZone;
    public String email;
    public String userId;
    public String dorritroId;
    public String resolution;
    public String screenInch;
}
