/*
 * Response wrapper whose data holds a device status and a value, both as strings. Nothing is
 * parsed or checked, and data stays null until it is set.
 */
package com.dorritro.diag.carpal.bean;

import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;

public class DeviceStatusBean extends BaseResponseBean {

    private StatusBean data;

    public StatusBean getData() {
        return data;
    }

    public void setData(StatusBean data) {
        this.data = data;
    }

    /**
     * Both fields are kept as raw strings, and callers decide how to read them.
     */
    public static class StatusBean {
        private String deviceStatus;
        private String deviceValue;

        public String getDeviceStatus() {
            return deviceStatus;
        }

        public String getDeviceValue() {
            return deviceValue;
        }

        public void setDeviceStatus(String deviceStatus) {
            this.deviceStatus = deviceStatus;
        }

        public void setDeviceValue(String deviceValue) {
            this.deviceValue = deviceValue;
        }
    }

}
