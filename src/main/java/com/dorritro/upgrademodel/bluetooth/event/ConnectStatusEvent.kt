/*
 * Event reporting a connection status code with an optional device, which defaults to null. Two
 * events match only when both the code and the device are equal.
 */
package com.dorritro.upgrademodel.bluetooth.event

import android.bluetooth.BluetoothDevice

class ConnectStatusEvent(val eventType: Int,val connectDevice: BluetoothDevice? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConnectStatusEvent) return false

        if (eventType != other.eventType) return false
        if (connectDevice != other.connectDevice) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        // A null device adds 0, so an event without a device hashes as 31 times its code.
        result = 31 * result + (connectDevice?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConnectStatusEvent(eventType=$eventType, connectDevice=$connectDevice)"
    }
}
