package com.dorritro.upgrademodel.bean;

/**
 * What the upgrade screens have read from the connected VCI: firmware, boot mode, Bluetooth module and
 * MT7628 Wi-Fi module versions, and which modules it has.
 */
public class VciInfoBean {
    public String fwVersion;
    public String fwType;
    public boolean fwBoot;
    public boolean isSupportedBT;
    public int btType;
    public String btVersion;
    public boolean isSupportedMT7628;
    public boolean isSupportedWifi;
    public String osVersion;
    public String appVersion;
    public String libVersion;
}
