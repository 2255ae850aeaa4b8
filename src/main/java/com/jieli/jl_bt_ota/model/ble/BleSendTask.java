/*
 * Tracks one BLE write through retries: it wraps a BleSendParam, counts attempts in retryCount and
 * keeps an integer status that starts at -1. Accessors read through to the param, and equality and
 * hashing follow the param's device, service and characteristic.
 */
package com.jieli.jl_bt_ota.model.ble;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_bt_ota.interfaces.bt.OnBleSendDataCallback;

import java.util.Objects;
import java.util.UUID;

public class BleSendTask {
    public final BleSendParam sendParam;
    public int retryCount;
    public int status;

    public BleSendTask(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        // The short form uses write type 0 and no callback, and through the next constructor gets
        // a retry limit of 3.
        this(device, serviceUUID, characteristicUUID, 0, data, null);
    }

    public BleSendTask(BluetoothDevice device, UUID serviceUUID, UUID characteristicUUID, int writeType, byte[] data, OnBleSendDataCallback callback) {
        this(new BleSendParam(device, serviceUUID, characteristicUUID, writeType, data, 3, callback));
    }

    public BleSendTask(BleSendParam sendParam) {
        this.sendParam = sendParam;
        this.retryCount = 0;
        this.status = -1;
    }

    public OnBleSendDataCallback getCallback() {
        return sendParam.getCallback();
    }

    public BleSendTask setCallback(OnBleSendDataCallback callback) {
        this.sendParam.setCallback(callback);
        return this;
    }

    public UUID getServiceUuid() {
        return sendParam.getServiceUuid();
    }

    public byte[] getData() {
        return sendParam.getData();
    }

    public BluetoothDevice getDevice() {
        return sendParam.getDevice();
    }

    public BleSendParam getSendParam() {
        return sendParam;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BleSendTask task = (BleSendTask) o;
        // Two tasks for the same characteristic are equal even if their data or retry counts
        // differ.
        return sendParam.equals(task.sendParam);
    }

    public UUID getCharacteristicUuid() {
        return sendParam.getCharacteristicUuid();
    }

    public int getStatus() {
        return status;
    }

    public BleSendTask setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * Counts one attempt and returns true once the count reaches the limit; otherwise resets
     * status to -1 and returns false. With limit 3, successive calls return false, false, true,
     * and on the last call status is left unchanged.
     */
    public boolean advanceRetry() {
        this.retryCount++;
        if (this.retryCount >= sendParam.getRetryLimit()) {
            return true;
        }
        status = -1;
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sendParam);
    }

    @Override
    public String toString() {
        return "BleSendTask{" +
                "sendParam=" + sendParam +
                ", retryCount=" + retryCount +
                ", status=" + status +
                '}';
    }
}
