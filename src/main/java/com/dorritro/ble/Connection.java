package com.dorritro.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * One GATT link to a BLE VCI. Its state changes are posted on EventBus as the
 * {@link ConnectionState} name (SERVICE_DISCOVERED once it can carry data, DISCONNECTED when it
 * drops), and each notification the device sends is posted as the byte[] it carries.
 */
public class Connection {
    /** Client Characteristic Configuration descriptor, which switches notifications on. */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Device device;
    private final Context context;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;

    Connection(Context context, Device device) {
        this.context = context;
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @SuppressLint("MissingPermission")
    void connect() {
        device.connectionState = ConnectionState.CONNECTING;
        gatt = device.getOriginDevice().connectGatt(context, false, callback);
    }

    /** Writes data to the device's write characteristic; false when the link cannot carry it now. */
    @SuppressLint("MissingPermission")
    synchronized boolean write(byte[] data) {
        if (gatt == null || writeCharacteristic == null || device.connectionState != ConnectionState.SERVICE_DISCOVERED) {
            return false;
        }
        writeCharacteristic.setValue(data);
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    @SuppressLint("MissingPermission")
    public void disconnect() {
        if (gatt != null && device.connectionState != ConnectionState.RELEASED) {
            gatt.disconnect();
        }
    }

    @SuppressLint("MissingPermission")
    void release() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        device.connectionState = ConnectionState.RELEASED;
    }

    private void setState(ConnectionState state) {
        if (device.connectionState == ConnectionState.RELEASED) {
            return;
        }
        device.connectionState = state;
        if (state == ConnectionState.SERVICE_DISCOVERED || state == ConnectionState.DISCONNECTED) {
            EventBus.getDefault().post(state.name());
        }
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                setState(ConnectionState.SERVICE_DISCOVERING);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                setState(ConnectionState.DISCONNECTED);
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            // The VCI offers one data service: the first writable characteristic carries the
            // commands, the first notifying one the replies.
            BluetoothGattCharacteristic notify = null;
            for (BluetoothGattService service : g.getServices()) {
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    if (writeCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writeCharacteristic = c;
                    }
                    if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notify = c;
                    }
                }
            }
            if (notify != null) {
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor d = notify.getDescriptor(CCCD);
                if (d != null) {
                    d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    if (g.writeDescriptor(d)) {
                        // SERVICE_DISCOVERED is posted once the descriptor write completes.
                        return;
                    }
                }
            }
            setState(ConnectionState.SERVICE_DISCOVERED);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CCCD.equals(descriptor.getUuid())) {
                setState(ConnectionState.SERVICE_DISCOVERED);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                EventBus.getDefault().post(value.clone());
            }
        }
    };
}
