package com.dorritro.upgrademodel;

/**
 * What a TPMS (TC) host hands to UpgradeManager: its firmware file, type and version slots, and the unzip step.
 */
public interface UpgradeTCPoxy {
    String getFirmwarePath();

    String getFwType();

    String[] getFwInfo();

    boolean isFirmwareUpdating();

    void setFirmwareUpdating(boolean firmwareUpdating);

    void unZipFirmware();
}
