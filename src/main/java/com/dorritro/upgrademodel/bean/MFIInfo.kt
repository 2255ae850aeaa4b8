/*
 * Mutable holder of device and accessory identity strings; the firmware and hardware versions
 * default to "V1.00" when omitted.
 */
package com.dorritro.upgrademodel.bean

class MFIInfo(var deviceName: String,var deviceMac: String,var protocolToken: String, var bundleId: String, var accessoryName: String
, var accessoryMenu: String, var accessModelNumber: String, var accessoryPlanUid: String, var accessorySN: String
    , var seedIdPrefToken: String,var AccessoryFwVer: String="V1.00", var AccessoryHwVer: String="V1.00")
