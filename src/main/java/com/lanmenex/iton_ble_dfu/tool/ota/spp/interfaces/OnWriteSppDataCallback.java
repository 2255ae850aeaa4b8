package com.lanmenex.iton_ble_dfu.tool.ota.spp.interfaces;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * spp write data callback
 */
public interface OnWriteSppDataCallback {
    /**
     * spp write data callback
     *
     * @param is_write_success write success
     * @param data write data
     */
    public void onSppWrite(BluetoothDevice device, UUID uuid, boolean is_write_success, byte[] data);
}
