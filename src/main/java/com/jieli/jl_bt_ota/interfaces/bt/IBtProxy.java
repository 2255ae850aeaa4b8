/*
 * Contract for sending raw bytes to a device and setting an OnBtListener.
 */
package com.jieli.jl_bt_ota.interfaces.bt;

import android.bluetooth.BluetoothDevice;

public interface IBtProxy {
    void setListener(OnBtListener listener);

    boolean sendRawData(BluetoothDevice device, byte[] data);
}
