/*
 * A bound Android service that owns one NrfManager and links it to EventBus. Manager callbacks
 * become posted events, and subscribed events turn into writes or a new characteristic pair.
 * onBind makes this service the manager's callback and, if the intent carries an address extra,
 * starts a connection. The EventBus registration from onCreate is removed in onDestroy, after the
 * manager has been disconnected and closed.
 */
package com.dorritro.upgrademodel.bluetooth.nrf

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dorritro.upgrademodel.bluetooth.ABluetoothService
import com.dorritro.upgrademodel.bluetooth.BluetoothInfo
import com.dorritro.upgrademodel.bluetooth.event.BluetoothMsgEvent
import com.dorritro.upgrademodel.bluetooth.event.BluetoothSetGattServiceEvent
import com.dorritro.upgrademodel.bluetooth.event.BluetoothUUIDEvent
import com.dorritro.upgrademodel.bluetooth.event.ConnectStatusEvent
import com.dorritro.upgrademodel.bluetooth.event.ReadBluetoothUUIDEvent
import com.dorritro.upgrademodel.bluetooth.event.SendMsgEvent
import com.dorritro.upgrademodel.utils.ULog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NrfService : ABluetoothService(), NrfManager.Callback {
    companion object {
        private val TAG: String = NrfService::class.java.simpleName
    }

    private val binder = BluetoothBinder()

    /**
     * Lets a client in the same process reach this service instance directly.
     */
    inner class BluetoothBinder : Binder() {
        fun getService(): NrfService = this@NrfService
    }

    /**
     * Built on first access, normally from initCallback in onBind.
     */
    private val nrfManager: NrfManager by lazy { NrfManager(baseContext) }

    private fun initCallback() {
        nrfManager.callback = this
    }

    override fun onDisconnectFailed() {
    }

    /**
     * The UUID list is posted before the status event, so subscribers have it by the time status
     * 601 arrives.
     */
    override fun onConnected(device: BluetoothDevice, uuidList: ArrayList<BluetoothInfo>) {
        EventBus.getDefault().post(BluetoothUUIDEvent(uuidList))
        EventBus.getDefault().post(ConnectStatusEvent(
            601, device
        ))
    }

    /**
     * msg is dropped; a failed connect and a disconnect both post status 602.
     */
    override fun onConnectFailed(msg: String) {
        EventBus.getDefault().post(ConnectStatusEvent(
            602
        ))
    }

    override fun onDisconnected() {
        EventBus.getDefault().post(ConnectStatusEvent(
            602
        ))
    }

    override fun onDataReceived(bs: ByteArray) {
        EventBus.getDefault().post(BluetoothMsgEvent(bs))
    }

    fun connect(address: String) {
        ULog.error("bcf", "$TAG--nrf connect")
        nrfManager.connect(address)
    }

    fun disconnect() {
        nrfManager.disconnectDevice()
    }

    fun isConnected(): Boolean = nrfManager.isConnected()

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        ULog.error("bcf", "$TAG--nrf service onBind()")
        // The callback must be set before connect, or the connect result would not reach this
        // service.
        initCallback()
        intent.apply {
            if (hasExtra("address")) {
                val address = getStringExtra("address")
                connect(address!!)
            }
        }
        return binder
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readUuid(event: ReadBluetoothUUIDEvent) {
        throw NullPointerException()

    }

    /**
     * Subscribers run on the main thread; the manager only queues the write.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendMsg(event: SendMsgEvent) {
        nrfManager.send(event.bytes)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setGattService(event: BluetoothSetGattServiceEvent) {
        nrfManager.resolveCharacteristics(event.readTag, event.writeTag)
    }

    override fun onCreate() {
        super.onCreate()
        ULog.error("bcf", "$TAG--nrf service onCreate()")
        EventBus.getDefault().register(this)
    }

    /**
     * Uses BleManager's own disconnect instead of disconnectDevice, then close releases the GATT
     * client.
     */
    override fun onDestroy() {
        super.onDestroy()
        nrfManager.disconnect()
        nrfManager.close()
        EventBus.getDefault().unregister(this)
        ULog.warn("bcf", "$TAG--nrf service destroy")
    }
}
