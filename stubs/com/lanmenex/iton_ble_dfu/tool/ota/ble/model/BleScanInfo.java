// Stand-in for the Lanmenex BLE DFU SDK's com.lanmenex.iton_ble_dfu.tool.ota.ble.model.BleScanInfo (what a BLE scan
// found for a device); the code only hands it on to callbacks and reads none of its members.
package com.lanmenex.iton_ble_dfu.tool.ota.ble.model;

public class BleScanInfo {
}
