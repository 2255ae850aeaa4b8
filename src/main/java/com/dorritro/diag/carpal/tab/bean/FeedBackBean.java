/*
 * Bundles three Strings — device info, a log path and sn — into a Serializable holder with a
 * no-arg and an all-field constructor.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;

public class FeedBackBean implements Serializable {

    private String appDeviceInfo;
    private String logPath;
    private String sn;

    public FeedBackBean() {
    }

    public String getAppDeviceInfo() {
        return appDeviceInfo;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getSn() {
        return sn;
    }

    public void setAppDeviceInfo(String appDeviceInfo) {
        this.appDeviceInfo = appDeviceInfo;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * All three parameters are Strings, so passing them in the wrong order still compiles and
     * silently stores values in the wrong fields.
     */
    public FeedBackBean(String appDeviceInfo, String logPath, String sn) {
        this.appDeviceInfo = appDeviceInfo;
        this.logPath = logPath;
        this.sn = sn;
    }


}
