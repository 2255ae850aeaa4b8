package com.dorritro.upgrademodel.utils;

/**
 * Kind of device the upgrade module serves: the diagnosis VCI or the TPMS (TC) tool.
 */
public enum DeviceType {
    DIAGNOSIS,
    TC
}
