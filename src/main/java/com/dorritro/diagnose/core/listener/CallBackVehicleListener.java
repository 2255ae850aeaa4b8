/*
 * Callback that receives a VIN and a protocol list, both passed as strings.
 */
package com.dorritro.diagnose.core.listener;

public interface CallBackVehicleListener {
    void onVehicleInfo(String vin, String protocolList);
}
