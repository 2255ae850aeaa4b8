package com.dorritro.commons.bean;

/**
 * State of the VCI's Wi-Fi module start-up, as the diagnosis side reports it to the app in JSON.
 */
public class WIFIInitBean {
    private String appVersion;
    private String osVersion;
    private int initStatus;
    private int deviceType;

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
