package com.dorritro.commons.bean;

import java.util.Map;

/**
 * State of the VCI start-up (init status 1 running, 3 done, 4 done with report), as the
 * diagnosis side reports it to the app in JSON.
 */
public class VciInitBean {
    private String btVersion;
    private String vciSn;
    private int vciInitStatus;
    private int fwType;
    private String fwVersion;
    private Map<Integer, String> pinVoltHashMap;
    private boolean supported;
    private int isBoot;
    private int vciConnectStatus;

    public void setBtVersion(String btVersion) {
        this.btVersion = btVersion;
    }

    public void setVciSn(String vciSn) {
        this.vciSn = vciSn;
    }

    public int getVciInitStatus() {
        return vciInitStatus;
    }

    public void setVciInitStatus(int vciInitStatus) {
        this.vciInitStatus = vciInitStatus;
    }

    public int getFwType() {
        return fwType;
    }

    public void setFwType(int fwType) {
        this.fwType = fwType;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setPinVoltHashMap(Map<Integer, String> pinVoltHashMap) {
        this.pinVoltHashMap = pinVoltHashMap;
    }

    /** Whether the VCI has the MT7628 Wi-Fi module. */
    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    /** 1 when the VCI firmware is in boot mode. */
    public int getIsBoot() {
        return isBoot;
    }

    public void setIsBoot(int isBoot) {
        this.isBoot = isBoot;
    }

    public void setVciConnectStatus(int vciConnectStatus) {
        this.vciConnectStatus = vciConnectStatus;
    }
}
