package com.dorritro.upgrademodel.utils;

/**
 * Folders the host app hands to the upgrade module through UpgradePoxy.getFilePath.
 */
public enum FilePathType {
    FIRMWARE_PATH,
    FIRMWARE_PATH_BACK,
    BLUETOOTH_FIRMWARE_PATH,
    DOWNLOAD_PATH
}
