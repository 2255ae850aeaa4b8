/*
 * Wraps the Nordic BleManager to connect to a device by MAC address, pick a notify characteristic
 * and a write characteristic from its GATT services, and pass incoming notifications to a
 * Callback. During a connection the library first calls isRequiredServiceSupported, which stores
 * the BluetoothGatt, rebuilds bluetoothInfos and matches the characteristics. It then calls
 * initialize, which raises the MTU, and the connect request's done block reports onConnected.
 * resolveCharacteristics can later pick a new pair from the stored gatt, so it has an effect only
 * after service discovery. onServicesInvalidated clears all three GATT references and reports a
 * disconnect.
 */
package com.dorritro.upgrademodel.bluetooth.nrf

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.dorritro.upgrademodel.bluetooth.BluetoothInfo
import com.dorritro.upgrademodel.bluetooth.BluetoothProperty
import com.dorritro.upgrademodel.utils.ByteUtils
import com.dorritro.upgrademodel.utils.ULog
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.data.Data

class NrfManager(context: Context) : BleManager(context) {
    //GATT 服务
    private var gatt: BluetoothGatt? = null
    //给外部提供回调
    var callback: Callback? = null
    //写入返回
    private var writeCharacteristic: BluetoothGattCharacteristic? = null
    //读取返回
    private var readCharacteristic: BluetoothGattCharacteristic? = null
    //连接状态
    private var connecting = false

    /**
     * 服务集合
     */
    val bluetoothInfos: ArrayList<BluetoothInfo> = ArrayList()

    /**
     * Events from requests and GATT callbacks in this class; nothing is delivered while callback
     * is null.
     */
    interface Callback {
        fun onDisconnectFailed()
        //连接成功
        fun onConnected(device: BluetoothDevice, uuidList: ArrayList<BluetoothInfo>)

        fun onConnectFailed(msg: String)

        fun onDisconnected()

        fun onDataReceived(bs: ByteArray)
    }

    /**
     * getRemoteDevice throws on a malformed address. connecting stays true until the done block
     * runs, so initialize does not also report onConnected during this first connection.
     */
    fun connect(mac: String) {
        connecting = true
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        connect(device)
            .retry(3, 300)
            .timeout(10000)
            .useAutoConnect(true)
            .usePreferredPhy(7) // 1M | 2M | Coded
            .done {
                ULog.error(TAG, "connect done: 连接成功")
                callback?.onConnected(it, bluetoothInfos)
                // Cleared only after reporting, so a later initialize, for example after an
                // auto-connect reconnect, reports onConnected by itself.
                connecting = false
            }
            .fail { _, status: Int ->
                ULog.error(TAG, "connect fail: 连接失败 status: $status")
                // NrfErrorCode turns the status into a readable message before it reaches the
                // callback.
                callback?.onConnectFailed(NrfErrorCode.INSTANCE.getErrorReason(status))
                NrfErrorCode.INSTANCE.logError(status)
            }
            .enqueue()
    }

    /**
     * onDisconnected can also come from onServicesInvalidated, so listeners may get it twice for
     * one disconnect.
     */
    fun disconnectDevice() {
        disconnect()
            .done {
                ULog.error(TAG, "disconnect done")
                callback?.onDisconnected()
            }
            .fail { _, status: Int ->
                ULog.error(TAG, "disconnect fail status: $status")
                NrfErrorCode.INSTANCE.logError(status)
                callback?.onDisconnectFailed()
            }.enqueue()
    }

    /**
     * Writes without response to whatever characteristic was last matched; a failure is only
     * logged and is not passed to the callback.
     */
    fun send(bs: ByteArray) {
        writeCharacteristic(writeCharacteristic, bs,
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE  // 无响应模式
        )
            .fail { _, status: Int ->
                ULog.error(TAG, "发送失败status: $status")
                NrfErrorCode.INSTANCE.logError(status)
            }
            .with { _, data: Data ->
                ULog.debug(TAG, "write: ${data.value?.let { ByteUtils.toHexString(it) }}")
            }
            .enqueue()
    }

    /**
     * The handler is registered before notifications are enabled, so packets that arrive right
     * after enabling are not lost; each non-null payload goes to onDataReceived.
     */
    private fun enableNotification(){
        ULog.info(TAG, "read: setNotificationCallback")
        setNotificationCallback(readCharacteristic).with { _, data: Data ->
            ULog.info(TAG, "read: ${data.value?.let { ByteUtils.toHexString(it) }}")
            data.value?.let { callback?.onDataReceived(it) }
        }
        enableNotifications(readCharacteristic).enqueue()
    }

    /**
     * 重新解析Gatt服务，可以重新设置读写特征码
     */
    fun resolveCharacteristics(readTag: String, writeTag: String) {
        // Before service discovery, or after onServicesInvalidated has cleared gatt, the call
        // changes nothing.
        if (null == gatt) {
            return
        }
        // Only the write characteristic is reset. The old read characteristic stays until a
        // service holding readTag is found, and at that point its notifications are disabled and
        // its handler removed before it is replaced.
        writeCharacteristic = null
        for (gattService in gatt!!.services) {
            //跳过系统服务
            if (ByteUtils.toShortId(gattService.uuid).contains("180")) {
                continue
            }
            // An exact UUID lookup via toUUID decides whether this service holds the read tag.
            if (gattService.getCharacteristic(toUUID(readTag)) != null) {
                if (readCharacteristic != null) {
                    disableNotifications(readCharacteristic).enqueue()
                    removeNotificationCallback(readCharacteristic)
                }
                //获取配置特征码id 读
                matchCharacteristic(gattService, readTag, 1)
            }
            // The first service that yields a write match keeps it; later services are not
            // searched for it.
            if (writeCharacteristic == null) {
                //从配置的服务中获取特征码id 写
                matchCharacteristic(gattService, writeTag, 0)
            }
        }
        ULog.info(TAG, "重新设置 writeCharacteristic: ${writeCharacteristic?.uuid}, readCharacteristic: ${readCharacteristic?.uuid}")
        // Runs even if no read match was found, so it uses whatever readCharacteristic is set at
        // this point.
        enableNotification()
    }

    override fun getGattCallback(): BleManagerGattCallback {
        return NrfGattCallbackImpl()
    }

    private inner class NrfGattCallbackImpl : BleManagerGattCallback() {

        /**
         * Called by the library after service discovery. Each non-system service adds one entry of
         * type 100, followed by one entry of type 200 for each of its characteristics, and the
         * fixed tags AE04 (read) and AE03 (write) are matched. A characteristic that is already
         * set is not replaced, so the first matching service wins.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            ULog.error(TAG, "isRequiredServiceSupported - 判断服务特征值是否支持")
            this@NrfManager.gatt = gatt
            val readTag = "AE04"
            val writeTag = "AE03"
            ULog.error(TAG, "配置的特征码 readTag: $readTag, writeTag: $writeTag")
            bluetoothInfos.clear()
            for (gattService in gatt.services) {
                //跳过系统服务
                if (ByteUtils.toShortId(gattService.uuid).contains("180")) {
                    continue
                }
                //创建服务uuid列表
                val bluetoothInfo = BluetoothInfo(gattService.uuid, type = 100)
                bluetoothInfos.add(bluetoothInfo)
                //创建主服务的特征码列表
                for (gattCharacteristic in gattService.characteristics) {
                    val characteristicInfo = BluetoothInfo(gattCharacteristic.uuid,
                        gattCharacteristic.properties, 200)
                    bluetoothInfos.add(characteristicInfo)
                }
                if (readCharacteristic == null) {
                    //获取配置特征码id 读
                    matchCharacteristic(gattService, readTag, 1)
                }
                if (writeCharacteristic == null) {
                    //从配置的服务中获取特征码id 写
                    matchCharacteristic(gattService, writeTag, 0)
                }
            }
            // The read match must pass hasBit16 and the write match hasBit8Or4 on their property
            // flags.
            val readBool =
                readCharacteristic != null && BluetoothProperty.INSTANCE.hasBit16(readCharacteristic!!.properties)
            val writeBool =
                writeCharacteristic != null && BluetoothProperty.INSTANCE.hasBit8Or4(writeCharacteristic!!.properties)
            // If the check fails, only a log and a toast follow; true is returned in both
            // branches, so the connection goes on.
            if (readBool && writeBool) {
                ULog.error(TAG, "设置的特征码 read: ${readCharacteristic?.uuid}, write: ${writeCharacteristic?.uuid}")
                return true
            } else {
                ULog.error(TAG, "设置的特征码不对 read: $readCharacteristic, write: $writeCharacteristic")
                ToastUtils.showShort("设置的特征码不对")
            }
            return true
        }

        /**
         * Clearing gatt turns resolveCharacteristics into a no-op, and clearing both
         * characteristics lets the next discovery match them again.
         */
        override fun onServicesInvalidated() {
            ULog.error(TAG, "onServicesInvalidated - 蓝牙断开")
            writeCharacteristic = null
            readCharacteristic = null
            gatt = null
            callback?.onDisconnected()
        }

        /**
         * Requests an MTU of 517, the largest ATT MTU. If the granted value is still the 23-byte
         * default, one more request is made after one second on an IO coroutine.
         */
        override fun initialize() {
            ULog.info(TAG, "initialize - 初始配置")
            requestMtu(517).with { _, mtu ->
                ULog.info(TAG, "initialize - 设置后mtu: $mtu")
                CoroutineScope(Dispatchers.IO).launch {
                    delay(1000)
                    // 仍为默认 MTU 时再请求一次
                    if (mtu <= 23) {
                        requestMtu(517).with { _, newMtu ->
                            ULog.info(TAG, "initialize - 重新设置后mtu: $newMtu")
                        }.enqueue()
                    }
                }
            }.enqueue()
            // gatt is already set by isRequiredServiceSupported. This reports only outside
            // connect, such as on a reconnect, because connect's done block reports the first
            // connection.
            if (null != gatt && !connecting) {
                ULog.error(TAG, "onConnectSuccess initialize")
                callback?.onConnected(gatt?.device!!,bluetoothInfos)
            }
        }
    }

    /**
     * 获取配置的服务中指定的特征码 id
     *
     * @param gattService    主服务
     * @param uuid           特征码id
     * @param propertiesType 特征码类型：写(0)、读(1)
     */
    private fun matchCharacteristic(gattService: BluetoothGattService, uuid: String, propertiesType: Int) {
        //判断特征码是否是简写  自定义的指定uuid
        if (gattService.uuid.toString().contains("00805f9b34fb")) {
            // For a service on the Bluetooth base UUID, the tag is expanded by toUUID and must
            // match exactly.
            if (propertiesType == 0) {
                writeCharacteristic = gattService.getCharacteristic(toUUID(uuid))
            } else {
                readCharacteristic = gattService.getCharacteristic(toUUID(uuid))
            }
        } else {
            // Otherwise the tag matches as a case-insensitive substring of each characteristic
            // UUID, so AE03 matches 0000ae03-…; if several characteristics match, the last one is
            // kept.
            for (gattCharacteristic in gattService.characteristics) {
                if (gattCharacteristic.uuid.toString().contains(uuid, ignoreCase = true)) {
                    if (propertiesType == 0) {
                        writeCharacteristic = gattCharacteristic
                    } else {
                        readCharacteristic = gattCharacteristic
                    }
                }
            }
        }
    }

    /**
     * A 4-character id is placed on the base UUID, so AE04 becomes
     * 0000AE04-0000-1000-8000-00805f9b34fb. A 36-character string is parsed as it is, and
     * UUID.fromString throws if it is malformed. Any other length logs a warning and yields
     * 0000ffff on the base UUID.
     */
    private fun toUUID(uuid: String): UUID {
        return when(uuid.length) {
            4 -> {
                UUID.fromString("0000${uuid}-0000-1000-8000-00805f9b34fb")
            }
            36 -> {
                UUID.fromString(uuid)
            }
            else -> {
                ULog.warn(TAG, "uuid不对: $uuid")
                UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb")
            }
        }
    }

    companion object {
        private const val TAG = "bcf"
    }
}
