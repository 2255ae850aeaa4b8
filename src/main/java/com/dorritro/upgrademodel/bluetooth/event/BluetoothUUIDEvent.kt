/*
 * Event wrapping the uuidDescribe list. Equality and hash defer to the list, so two events match
 * when their lists hold equal elements in the same order.
 */
package com.dorritro.upgrademodel.bluetooth.event

class BluetoothUUIDEvent(val uuidDescribe: ArrayList<*>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BluetoothUUIDEvent) return false

        if (uuidDescribe != other.uuidDescribe) return false

        return true
    }

    override fun hashCode(): Int {
        return uuidDescribe.hashCode()
    }

    override fun toString(): String {
        return "BluetoothUUIDEvent(uuidDescribe=$uuidDescribe)"
    }
}
