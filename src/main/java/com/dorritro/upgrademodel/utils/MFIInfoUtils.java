package com.dorritro.upgrademodel.utils;

import com.blankj.utilcode.util.AppUtils;
import com.dorritro.upgrademodel.bean.MFIInfo;

/**
 * The VCI's Bluetooth identity. It advertises a name that holds its serial number, which a scan matches
 * on; its accessory identity names this app (bundle and protocol) and the VCI (name, model, serial).
 */
public class MFIInfoUtils {

    public static String buildDeviceName(String deviceSn) {
        return deviceSn == null ? "" : deviceSn.trim();
    }

    /** The identity written to a VCI that lost it; the MAC is filled in from the VCI's saved address. */
    public static MFIInfo createInfo(String deviceSn) {
        String sn = buildDeviceName(deviceSn);
        String packageName = AppUtils.getAppPackageName();
        String model = sn.replaceAll("[0-9]+$", "");
        return new MFIInfo(sn, "", packageName, packageName, sn, sn, model, sn, sn, "", "V1.00", "V1.00");
    }
}
