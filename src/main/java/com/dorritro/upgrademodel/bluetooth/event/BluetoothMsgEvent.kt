package com.dorritro.upgrademodel.bluetooth.event

/**
 * The bytes that arrived from the BLE device's notify characteristic.
 */
class BluetoothMsgEvent(val data: ByteArray)
