// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.model.BleScanMessage (what a BLE scan found in a device's
// advertisement); the code only hands it on to callbacks and reads none of its members.
package com.jieli.jl_bt_ota.model;

public class BleScanMessage {
}
