package com.lanmenex.iton_ble_dfu.tool.ota.spp.interfaces;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * spp event callback
 */
public abstract class SppEventCallback {
    /**
     * spp status changed
     *
     * @param device bluetooth device
     */
    public abstract void onSppStatusChanged(BluetoothDevice device, UUID uuid, int status);

    /**
     * spp connection changed
     *
     * @param is_spp_enabled spp enable status
     */
    public abstract void onSppConnectionChanged(boolean is_spp_enabled);

    /**
     * spp enable changed
     *
     * @param is_spp_enabled spp enable
     */
    public abstract void onSppEnabledChanged(boolean is_spp_enabled);

    /**
     * spp data received
     *
     * @param device bluetooth device
     * @param data data
     */
    public abstract void onSppDataReceived(BluetoothDevice device, UUID uuid, byte[] data);
}
