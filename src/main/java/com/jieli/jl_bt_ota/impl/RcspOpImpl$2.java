/*
 * Bluetooth listener that passes received bytes and connection status changes, unchanged, to
 * RcspOpImpl's static handlers for the bound instance.
 */
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.bt.OnBtListener;

/**
 * rcsp op impl
 */
class RcspOpImpl$2 implements OnBtListener {
    public final RcspOpImpl rcspOpImpl;

    public RcspOpImpl$2(RcspOpImpl rcspOpImpl) {
        this.rcspOpImpl = rcspOpImpl;
    }

    @Override
    public void onDataReceived(BluetoothDevice bluetoothDevice, byte[] data) {
        RcspOpImpl.handleReceivedData(rcspOpImpl, bluetoothDevice, data);

    }

    @Override
    public void onStatusChanged(BluetoothDevice bluetoothDevice, int status) {
        RcspOpImpl.handleConnectionStatus(rcspOpImpl, bluetoothDevice, status);
    }
}
