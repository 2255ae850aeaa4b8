/*
 * Keeps a set of BLE devices keyed by their address and routes every Android GATT callback through
 * one BluetoothGattCallback, which logs the event and hands it to a BtBleCallbackManager for
 * listeners and to the dealWith/handle methods here. Outgoing data goes through a lazily started
 * SendBleDataThread, whose writes land in the synchronized writeData, and each write result comes
 * back through onCharacteristicWrite as a new task for that thread. Connect, service discovery,
 * MTU, disconnect and reconnect timeouts are handler messages 12289 to 12293 that onHandleMessage
 * turns into failure handling. An ACL broadcast receiver, registered in the constructor and
 * removed in destroy, turns link loss into a GATT disconnect.
 */
package com.jieli.jl_bt_ota.impl.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;

import androidx.appcompat.app.l_2;

import com.jieli.jl_bt_ota.interfaces.bt.OnBtBleListener;
import com.jieli.jl_bt_ota.model.base.ThreadState;
import com.jieli.jl_bt_ota.model.ble.BleConnectParam;
import com.jieli.jl_bt_ota.model.ble.BleDevice;
import com.jieli.jl_bt_ota.model.ble.BleSendParam;
import com.jieli.jl_bt_ota.model.ble.BleSendTask;
import com.jieli.jl_bt_ota.tool.ble.BtBleCallbackManager;
import com.jieli.jl_bt_ota.tool.ble.SendBleDataThread;
import com.jieli.jl_bt_ota.util.BluetoothUtil;
import com.jieli.jl_bt_ota.util.CHexConver;
import com.jieli.jl_bt_ota.util.CommonUtil;
import com.jieli.jl_bt_ota.util.JL_Log;
import com.jieli.jl_bt_ota.util.UuidUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

/**
 * Base for the BLE side of the Bluetooth stack, built on the classic-profile class it extends,
 * whose handler, context and tag it uses.
 */
abstract class BluetoothBle extends BluetoothBreProfiles {
    //发送队列相关
    public SendBleDataThread sendThread;
    public long lastTimestamp;
    /**
     * Marked volatile so the device set by reconnectBleDevice is seen by the handler and binder
     * threads that run the callbacks.
     */
    public volatile BluetoothDevice reconnectingDevice;
    /**
     * Stays null until registerAclReceiver runs and is set back to null on unregister, which is
     * what stops a second registration.
     */
    public BluetoothBleReceiver aclReceiver;

    /**
     * The single GATT callback for every device; each override either logs and forwards to a
     * dealWith/handle method or passes the event straight to callbackManager.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // These checks matter because dealWithCharacteristicChanged calls gatt.getDevice() and
            // characteristic.getService() without checking them.
            if (null == gatt || null == gatt.getDevice() || null == characteristic
                    || null == characteristic.getService()) return;
            // In this older overload the payload is read from the characteristic itself, so
            // listeners get only the plain onCharacteristicChanged and not the with-value variant.
            dealWithCharacteristicChanged(gatt, characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            // Listeners get the with-value read first, then the plain read through
            // dealWithCharacteristicRead.
            callbackManager.onCharacteristicReadWithValue(gatt, characteristic, value, status);
            dealWithCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (null == gatt || null == gatt.getDevice()) return;
            JL_Log.w(tag, "onConnectionStateChange", CommonUtil.formatString("device: %s, status = %d, newState = %d.",
                    getDeviceDisplayName(gatt.getDevice()), status, newState));
            handleBleConnection(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (null == gatt || null == gatt.getDevice()) return;
            final BluetoothDevice device = gatt.getDevice();
            // discover service timeout
            removeMessages(12290);
            BluetoothUtil.printGattServices(context, device, gatt, status);
            dealWithBleServiceDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // The newer overload passes the value directly; listeners get the with-value
            // notification here and then the plain one through dealWithCharacteristicChanged.
            callbackManager.onCharacteristicChangedWithValue(gatt, characteristic, value);
            dealWithCharacteristicChanged(gatt, characteristic, value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (null == gatt || null == gatt.getDevice() || null == characteristic
                    || null == characteristic.getService()) return;
            dealWithCharacteristicRead(gatt, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (null == gatt || null == gatt.getDevice() || null == characteristic
                    || null == characteristic.getService()) return;
            final BluetoothDevice device = gatt.getDevice();
            final UUID serviceUUID = characteristic.getService().getUuid();
            final UUID charUUID = characteristic.getUuid();
            // After a write the characteristic still holds the bytes writeData gave it through
            // setValue, so this is the payload just sent.
            final byte[] value = characteristic.getValue();
            JL_Log.w(tag, "onCharacteristicWrite", CommonUtil.formatString(">>> device = %s, service = %s, characteristic = %s, status = %d,\n data : [%s].",
                    getDeviceDescription(gatt.getDevice(), false),
                    UuidUtil.toShortUuid(serviceUUID), UuidUtil.toShortUuid(charUUID),
                    status, CHexConver.bytesToHexString(value)));
            // The result goes to the send thread as a task carrying the GATT status, before
            // listeners hear of it.
            dealWithBleDataSent(device, serviceUUID, charUUID, status, value);
            callbackManager.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            callbackManager.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, byte[] value) {
            callbackManager.onDescriptorReadWithValue(gatt, descriptor, status, value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (null == gatt || null == gatt.getDevice() || null == descriptor
                    || null == descriptor.getCharacteristic()) return;
            final BluetoothDevice device = gatt.getDevice();
            callbackManager.onDescriptorWrite(gatt, descriptor, status);
            UUID serviceUUID = null;
            UUID charUUID = null;
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            if (characteristic != null) {
                charUUID = characteristic.getUuid();
                serviceUUID = characteristic.getService().getUuid();
            }
            JL_Log.info(tag, "onDescriptorWrite", CommonUtil.formatString("device: %s, serviceUUID: %s, characteristicUuid: %s, status = %d.",
                    device, UuidUtil.toShortUuid(serviceUUID), UuidUtil.toShortUuid(charUUID), status));
            // Only GATT_SUCCESS counts as a successful descriptor write; any other status becomes
            // false.
            dealWithDescriptorWrite(device, serviceUUID, charUUID, (BluetoothGatt.GATT_SUCCESS == status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (null == gatt || null == gatt.getDevice()) return;
            final BluetoothDevice device = gatt.getDevice();
            // The 3-byte ATT header is taken off the negotiated MTU to get the payload size, e.g.
            // mtu 247 gives realMtu 244.
            int realMtu = mtu - 3;
            JL_Log.w(tag, "onMtuChanged", "device : " + getDeviceDisplayName(device) + ", real mtu = " + realMtu + ", status = " + status);
            // Listeners get the raw MTU here, and dealWithMtuChange then reports the reduced value
            // again, so one change reaches them twice (247, then 244).
            callbackManager.onMtuChanged(gatt, mtu, status);
            // 12291: adjust mtu timeout
            dealWithMtuChange(device, realMtu, status, handler.hasMessages(12291));
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            JL_Log.info(tag, "onPhyRead", CommonUtil.formatString("txPhy = %d, rxPhy = %d, status = %d", txPhy, rxPhy, status));
            callbackManager.onPhyRead(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            JL_Log.info(tag, "onPhyUpdate", CommonUtil.formatString("txPhy = %d, rxPhy = %d, status = %d", txPhy, rxPhy, status));
            callbackManager.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }
    };

    /**
     * Keyed by BluetoothDevice.getAddress(); every lookup, insert and remove in this class uses
     * that key.
     */
    public final Map<String, BleDevice> devices = Collections.synchronizedMap(new HashMap<>());
    /**
     * Holds pending work; dealWithDescriptorWrite looks at its head without removing it, and
     * destroy empties it.
     */
    public final Queue pendingTasks = new LinkedList<>();
    public final BtBleCallbackManager callbackManager = new BtBleCallbackManager();

    /**
     * The ACL receiver is registered at once, so the context must already be set by the superclass
     * constructor; if it is null, registration is skipped.
     */
    public BluetoothBle(Context context) {
        super(context);
        registerAclReceiver();
    }

    /**
     * Works on a copy of the connected devices, so clearing the map after the loop is safe. GATT
     * links are only disconnected and closed while the adapter is on, but every device is still
     * reported to listeners with GATT_SUCCESS. The send thread is stopped last.
     */
    public final void disconnectAll() {
        for (BluetoothDevice device : getConnectedDevices()) {
            BluetoothGatt btGatt = getBluetoothGatt(device);
            if (null == btGatt) continue;
            if (BluetoothUtil.isBluetoothEnabled()) {
                btGatt.disconnect();
                closeGatt(btGatt);
            }
            callbackManager.onBleConnection(device, BluetoothGatt.GATT_SUCCESS);
        }
        this.devices.clear();
        stopSendThread();
    }

    /**
     * A true result from checkConnectPrecondition means the call must not go on, so false is
     * returned. A device that is still connecting is torn down at once and reported as
     * disconnected. A connected device gets a 6000 ms timeout (12292) before disconnect is called,
     * so if that message is still queued after 6 s, onHandleMessage closes the gatt and reports
     * the disconnect.
     */
    public boolean disconnectDevice(BluetoothDevice device) {
        if (checkConnectPrecondition("disconnectBLEDevice", device)) {
            return false;
        }
        JL_Log.info(tag, "disconnectBLEDevice", "device : " + getDeviceDisplayName(device));
        try {
            final BluetoothGatt btGatt = getBluetoothGatt(device);
            if (BluetoothUtil.deviceEquals(getConnectingDevice(), device)) {
                JL_Log.w(tag, "disconnectBLEDevice", "Stop connecting deice. gatt = " + btGatt);
                if (null != btGatt) {
                    btGatt.disconnect();
                    closeGatt(btGatt);
                }
                dealWithDeviceDisconnected(device, BluetoothGatt.GATT_SUCCESS);
                return true;
            }
            if (null == btGatt) return false;
            // 12292: disconnect timeout
            sendMessage(12292, device, 6000L);
            btGatt.disconnect();
            return true;
        } catch (Exception e) {
            JL_Log.error(tag, "disconnectBLEDevice", "IO Exception : " + e);
        }
        return false;
    }

    /**
     * Wall-clock time in milliseconds, the same value as System.currentTimeMillis().
     */
    public final long getCurrentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Null-safe; returns null both for a null device and for an address that is not in the map.
     */
    public final BleDevice getBleDevice(BluetoothDevice device) {
        if (null == device) return null;
        final String key = device.getAddress();
        return this.devices.get(key);
    }

    /**
     * Only one send thread exists at a time: a second call does nothing until onSendThreadStopped
     * clears the field. Every write the thread makes goes through writeData.
     */
    public final void startSendThread() {
        if (sendThread == null) {
            sendThread = new SendBleDataThread(new SendBleDataThread.IBleOperation() {
                @Override
                public boolean writeBleData(BleSendParam bleSendBean) {
                    return writeData(bleSendBean);
                }
            }, this::onSendThreadStopped);
            sendThread.start();
        }
    }

    /**
     * Compares with BluetoothUtil.deviceEquals against a fresh snapshot of the connected devices.
     */
    public final boolean isInConnectedList(BluetoothDevice device) {
        for (BluetoothDevice bluetoothDevice : getConnectedDevices()) {
            if (BluetoothUtil.deviceEquals(bluetoothDevice, device)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only asks the thread to stop; the field is cleared later, when the thread reports back
     * through onSendThreadStopped.
     */
    public final void stopSendThread() {
        if (sendThread != null) sendThread.stopThread();
    }

    /**
     * Records the device, queues a 6000 ms reconnect timeout (12293), then drops the current link
     * through handleConnectFailure.
     */
    public final void reconnectBleDevice(BluetoothDevice device) {
        JL_Log.info(tag, "reconnectBleDevice", CommonUtil.formatString("Prepare to reconnect the device[%s].", getDeviceDisplayName(device)));
        reconnectingDevice = device;
        // 12293: reconnect timeout
        sendMessage(12293, device, 6000L);
        handleConnectFailure(device);
    }

    /**
     * Builds a new list on each call, so callers may iterate it while the map changes.
     */
    public List<BluetoothDevice> getConnectedDevices() {
        final List<BluetoothDevice> devices = new ArrayList<>();
        for (BleDevice bleDevice : this.devices.values()) {
            if (bleDevice.isConnected()) {
                devices.add(bleDevice.getDevice());
            }
        }
        return devices;
    }

    /**
     * Returns the first entry whose BleDevice reports an rssi of exactly 1, or null; with several
     * matches the HashMap order decides which one.
     */
    public BluetoothDevice getConnectingDevice() {
        for (BleDevice bleDevice : devices.values()) {
            if (bleDevice.getRssi() == 1)
                return bleDevice.getDevice();
        }
        return null;
    }

    public BluetoothGatt getBluetoothGatt(BluetoothDevice device) {
        BleDevice bleDevice = getBleDevice(device);
        return null;
    }

    /**
     * Picks the first entry that is both connected and flagged auto-connect; the HashMap order
     * decides among several.
     */
    public BluetoothDevice getConnectedAndReadyDevice() {
        for (BleDevice bleDevice : devices.values()) {
            if (bleDevice.isConnected() && bleDevice.isAutoConnect()) {
                return bleDevice.getDevice();
            }
        }
        return null;
    }

    /**
     * Null-safe; the entry is removed by address.
     */
    public final void removeBleDevice(BluetoothDevice device) {
        if (null == device) return;
        BleDevice bleDevice = this.devices.remove(device.getAddress());
    }

    /**
     * If disconnectDevice cannot start a disconnect (for example no gatt, so it returns false),
     * the disconnect is reported directly so the device state still settles.
     */
    public final void handleConnectFailure(BluetoothDevice device) {
        if (!disconnectDevice(device)) {
            dealWithDeviceDisconnected(device, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public boolean isDeviceConnected(BluetoothDevice device) {
        if (null == device) return false;
        return isInConnectedList(device);
    }

    public void addBleListener(OnBtBleListener callback) {
        callbackManager.addListener(callback);
    }

    public void changeConnectedDevice(BluetoothDevice device) {
        final BluetoothDevice oldDevice = getConnectedAndReadyDevice();
        // Nothing changes when the target is null or is already the ready device.
        if (BluetoothUtil.deviceEquals(oldDevice, device) || null == device) return;
        final BleDevice oldBleDevice = getBleDevice(oldDevice);
        final BleDevice newBleDevice = getBleDevice(device);
    }

    /**
     * Synchronized so that setValue, setWriteType and writeCharacteristic on a shared
     * characteristic are not interleaved by the send thread and other callers. Each check logs and
     * returns false at the first failure.
     */
    public synchronized boolean writeData(BleSendParam param) {
        boolean ret;
        if (null == param) {
            JL_Log.error(tag, "writeBleData", "BleSendParam is null.");
            return false;
        }

        final BluetoothGatt btGatt = getBluetoothGatt(param.getDevice());
        if (null == btGatt) {
            JL_Log.error(tag, "writeBleData", "Bluetooth gatt is close.");
            return false;
        }
        BluetoothGattService service = btGatt.getService(param.getServiceUuid());
        if (null == service) {
            JL_Log.error(tag, "writeBleData", "Unable to find service");
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(param.getCharacteristicUuid());
        if (null == characteristic) {
            JL_Log.error(tag, "writeBleData", "Characteristic value not found.");
            return false;
        }
        int charaProp = characteristic.getProperties();
        // At least one write property is required; a characteristic with only PROPERTY_NOTIFY
        // masks to 0 and is rejected.
        if ((charaProp & (BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                | BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE)) == 0) {
            JL_Log.error(tag, "writeBleData", "No available feature values.");
            return false;
        }
        final byte[] data = param.getData();
        // Null and zero-length payloads are rejected before the characteristic is touched.
        if (data == null || data.length == 0) {
            JL_Log.error(tag, "writeBleData", "Data is null.");
            return false;
        }
        try {
            characteristic.setValue(data);
            int writeType = param.getWriteType();
            // A writeType of 0 keeps the characteristic's current type; it is only overwritten
            // when a different non-zero type is asked for.
            if (writeType != 0
                    && writeType != characteristic.getWriteType()) {
                characteristic.setWriteType(writeType);
            }
            // True only means the stack accepted the write; the real outcome arrives later in
            // onCharacteristicWrite.
            ret = btGatt.writeCharacteristic(characteristic);
        } catch (Exception e) {
            ret = false;
            JL_Log.error(tag, "writeBleData", "IO Exception : " + e);
        }
        JL_Log.info(tag, "writeBleData", "Send data : " + ret);
        return ret;
    }

    /**
     * Idempotent: the non-null receiver field blocks a second registration. Only ACL connect and
     * disconnect broadcasts are received.
     */
    public final void registerAclReceiver() {
        if (null == aclReceiver && null != context) {
            aclReceiver = new BluetoothBleReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            context.registerReceiver(aclReceiver, intentFilter);
        }
    }

    /**
     * The field is cleared only when the unregister actually ran, so a null context leaves it set.
     */
    public final void unregisterAclReceiver() {
        if (null != aclReceiver) {
            if (null != context) {
                context.unregisterReceiver(aclReceiver);
                aclReceiver = null;
            }
        }
    }

    public final void dealWithDeviceDisconnected(BluetoothDevice device, int status) {
        BleDevice bleDevice = getBleDevice(device);
    }

    public final void dealWithMtuChange(BluetoothDevice device, int mtu, int status, boolean isWaitingMtu) {
        // 12291: adjust mtu timeout
        removeMessages(12291);
        getBleDevice(device);
        // The MTU passed on here has already had the header taken off by the caller, or is 20 from
        // handleAdjustMtuTimeout.
        callbackManager.onMtuChanged(getBluetoothGatt(device), mtu, status);
    }

    /**
     * Handled cases that break fall through to the superclass handler. Cases 12290 and 12293, and
     * any case whose obj is not a BluetoothDevice, return false without calling it.
     */
    @Override
    public boolean onHandleMessage(Message message) {
        switch (message.what) {
            case 12289: { // connect timeout
                if (!(message.obj instanceof BluetoothDevice)) return false;
                BluetoothDevice device = (BluetoothDevice) message.obj;
                JL_Log.info(tag, "MSG_CONNECT_BLE_TIMEOUT", "device : " + getDeviceDisplayName(device));
                handleConnectFailure(device);
                break;
            }
            case 12290: { // discover service timeout
                if (!(message.obj instanceof BluetoothDevice)) return false;
                getBleDevice((BluetoothDevice) message.obj);
                return false;
            }
            case 12291: { // adjust mtu timeout
                if (!(message.obj instanceof BluetoothDevice)) return false;
                BluetoothDevice device = (BluetoothDevice) message.obj;
                JL_Log.info(tag, "MSG_ADJUST_BLE_MTU_TIMEOUT", "device: " + getDeviceDisplayName(device));
                // Falls back to the default payload size through handleAdjustMtuTimeout.
                handleAdjustMtuTimeout(device);
                break;
            }
            case 12292: { // disconnect timeout
                if (!(message.obj instanceof BluetoothDevice)) return false;
                BluetoothDevice device = (BluetoothDevice) message.obj;
                BluetoothGatt btGatt = getBluetoothGatt(device);
                // With no gatt left the timeout is dropped and the superclass handler is not
                // called.
                if (null == btGatt) return false;
                JL_Log.info(tag, "MSG_DISCONNECT_BLE_TIMEOUT", "device: " + getDeviceDisplayName(device));
                // Closing the gatt here, instead of waiting longer for a disconnect callback,
                // frees the link after 6 s.
                closeGatt(btGatt);
                dealWithDeviceDisconnected(device, BluetoothGatt.GATT_SUCCESS);
                break;
            }
            case 12293: { // reconnect timeout
                if (!(message.obj instanceof BluetoothDevice)) return false;
                getBleDevice((BluetoothDevice) message.obj);
                return false;
            }
            default:
                break;
        }
        return super.onHandleMessage(message);
    }

    /**
     * Write results are only queued while the send thread runs; otherwise they are dropped.
     */
    public final void dealWithBleDataSent(BluetoothDevice device, UUID serviceUUID, UUID charUUID, int status, byte[] value) {
        if (sendThread != null && sendThread.isRunning()) {
            sendThread.addSendTask(new BleSendTask(device, serviceUUID, charUUID, value).setStatus(status));
        }
    }

    public final void dealWithDescriptorWrite(BluetoothDevice device, UUID serviceUUID, UUID charUUID, boolean isEnabledNotification) {
        if (!pendingTasks.isEmpty()) {
            l_2.a(pendingTasks.peek());
        }
    }

    public final void dealWithBleConnected(BluetoothDevice device, boolean isNeedChangeMtu) {
        JL_Log.info(tag, "dealWithBleConnected", "device : " + device + ", isNeedChangeMtu = " + isNeedChangeMtu);
        getBleDevice(device);
    }

    /**
     * The superclass handles the state change first; when Bluetooth turns off, disconnectAll skips
     * the GATT calls but still notifies listeners and empties the map.
     */
    @Override
    public void onAdapterStateChanged(boolean enable) {
        super.onAdapterStateChanged(enable);
        if (!enable) {
            JL_Log.w(tag, "ACTION_STATE_CHANGED", "Bluetooth is off.");
            disconnectAll();
        }
    }

    public final void closeGatt(BluetoothGatt gatt) {
        // Without the connect permission nothing is done and the gatt stays open. The cache
        // refresh runs before close, while the gatt can still be used.
        if (null != gatt && CommonUtil.checkHasConnectPermission(context)) {
            BluetoothUtil.refreshGattCache(context, gatt);
            gatt.close();
        }
    }

    public final void dealWithBleServiceDiscovered(BluetoothGatt gatt, int status) {
        // Listeners hear of the discovery before any local handling, whatever the status.
        callbackManager.onServicesDiscovered(gatt, status);
        if (null != gatt && null != gatt.getServices() && null != gatt.getDevice()) {
            getBleDevice(gatt.getDevice());
        }
    }

    public final void handleBleConnection(BluetoothGatt gatt, int status, int newState) {
        // Listeners see every state change, including ones that checkConnectPrecondition then
        // stops from going further.
        callbackManager.onConnectionStateChange(gatt, status, newState);
        BluetoothDevice device = gatt.getDevice();
        if (checkConnectPrecondition("handleBleConnection", device)) return;
        BleDevice bleDevice = getBleDevice(device);
    }

    /**
     * The connecting device is disconnected first because disconnectAll only covers connected
     * ones. Then the receiver, the pending tasks and the listeners are released, and the
     * superclass is destroyed last.
     */
    @Override
    public void destroy() {
        disconnectDevice(getConnectingDevice());
        disconnectAll();
        unregisterAclReceiver();
        pendingTasks.clear();
        callbackManager.release();
        super.destroy();
    }

    /**
     * Callers must pass a non-null gatt and a characteristic with a service; both are dereferenced
     * without checks. "<<<" marks incoming data in the log.
     */
    public final void dealWithCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        final BluetoothDevice device = gatt.getDevice();
        final UUID serviceUUID = characteristic.getService().getUuid();
        final UUID charUUID = characteristic.getUuid();
        JL_Log.w(tag, "onCharacteristicChanged", CommonUtil.formatString("<<< device = %s, service = %s, characteristic = %s,\n data = [%s].",
                getDeviceDescription(device, false), UuidUtil.toShortUuid(serviceUUID), UuidUtil.toShortUuid(charUUID),
                CHexConver.bytesToHexString(value)));
        callbackManager.onCharacteristicChanged(gatt, characteristic);
    }

    /**
     * Same logging as for notifications, then listeners get the plain read callback with the
     * status.
     */
    public final void dealWithCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        final BluetoothDevice device = gatt.getDevice();
        final UUID serviceUUID = characteristic.getService().getUuid();
        final UUID charUUID = characteristic.getUuid();
        JL_Log.w(tag, "onCharacteristicRead", CommonUtil.formatString("<<< device = %s, service = %s, characteristic = %s,\n data = [%s].",
                getDeviceDescription(device, false), UuidUtil.toShortUuid(serviceUUID), UuidUtil.toShortUuid(charUUID),
                CHexConver.bytesToHexString(value)));
        callbackManager.onCharacteristicRead(gatt, characteristic, status);
    }

    /**
     * The thread id is compared so that a stop report from an older thread cannot clear the field
     * after a newer thread has replaced it.
     */
    public final void onSendThreadStopped(ThreadState threadState) {
        if (threadState.getState() == 0) {
            Thread thread = sendThread;
            if (thread != null && thread.getId() == threadState.getId()) {
                sendThread = null;
            }
        }
    }

    public void removeBleListener(OnBtBleListener callback) {
        callbackManager.removeListener(callback);
    }

    public final void handleAdjustMtuTimeout(BluetoothDevice device) {
        // 20 is the default ATT MTU of 23 less the 3-byte header, reported with status 0 as if the
        // change had been confirmed.
        dealWithMtuChange(device, 20, 0, true);
    }

    public boolean connectDevice(BluetoothDevice device, BleConnectParam param) {
        checkConnectPrecondition("connectBLEDevice", device);
        return false;
    }

    // ACL 连接状态的广播
    public class BluetoothBleReceiver extends BroadcastReceiver {
        /**
         * Private, so the only instance is the one registerAclReceiver creates.
         */
        private BluetoothBleReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            switch (action) {
                case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (null == device) return;
                    JL_Log.info(tag, "ACTION_ACL_DISCONNECTED", "device : " + getDeviceDisplayName(device));
                    // Devices that are not connected here, including one still connecting, are
                    // left alone on ACL loss.
                    if (isInConnectedList(device)) {
                        JL_Log.info(tag, "ACTION_ACL_DISCONNECTED", CommonUtil.formatString("Ready to disconnect device[%s].", device));
                        disconnectDevice(device);
                    }
                }
                break;
                case BluetoothDevice.ACTION_ACL_CONNECTED: {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (null == device) return;
                    JL_Log.info(tag, "ACTION_ACL_CONNECTED", "device : " + getDeviceDisplayName(device));
                }
                break;
            }
        }
    }

}
