/*
 * Stores a BluetoothDevice in one final field, as a bonding observer runnable.
 */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

public final class k2_2 implements BleManagerHandler.BondingObserverRunnable {
    public final BluetoothDevice a;

    public k2_2(BluetoothDevice device) {
        this.a = device;
    }
}
