/*
 * Immutable description of one BLE characteristic write: target device, service and characteristic
 * UUIDs, write type, payload and retry limit, with a replaceable result callback. BleSendTask
 * wraps it to add retry counting and status, and delegates equality to it.
 */
package com.jieli.jl_bt_ota.model.ble;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.bt.OnBleSendDataCallback;
import com.jieli.jl_bt_ota.util.CHexConver;
import com.jieli.jl_bt_ota.util.UuidUtil;

import java.util.Objects;
import java.util.UUID;

public class BleSendParam {
    public final BluetoothDevice device;
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final int writeType;
    public final byte[] data;
    public final int retryLimit;
    /**
     * The only mutable field, so a callback can be attached or swapped after the write is
     * described.
     */
    public OnBleSendDataCallback callback;

    public BleSendParam(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, int writeType, byte[] data, int retryLimit, OnBleSendDataCallback callback) {
        this.device = device;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.writeType = writeType;
        this.data = data;
        this.retryLimit = retryLimit;
        setCallback(callback);
    }

    public OnBleSendDataCallback getCallback() {
        return callback;
    }

    public BleSendParam setCallback(OnBleSendDataCallback callback) {
        this.callback = callback;
        return this;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

    public byte[] getData() {
        return data;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    /**
     * Equality covers only device, service and characteristic; two writes of different data, write
     * type, retry limit or callback to the same characteristic are equal, so a set or map keeps
     * just one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BleSendParam that = (BleSendParam) o;
        return device.equals(that.device) && serviceUuid.equals(that.serviceUuid) && characteristicUuid.equals(that.characteristicUuid);
    }

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public int getWriteType() {
        return writeType;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal params share a hash.
        return Objects.hash(device, serviceUuid, characteristicUuid);
    }

    @Override
    public String toString() {
        return "BleSendParam{" +
                "device=" + device +
                ", serviceUUID=" + UuidUtil.toShortUuid(serviceUuid) +
                ", characteristicUUID=" + UuidUtil.toShortUuid(characteristicUuid) +
                ", writeType=" + writeType +
                ", data=" + CHexConver.bytesToHexString(data) +
                ", retryLimit=" + retryLimit +
                ", callback=" + callback +
                '}';
    }
}
