// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.model.ble.BleConnectParam (options for a BLE connection);
// the code only hands it on and reads none of its members.
package com.jieli.jl_bt_ota.model.ble;

public class BleConnectParam {
}
