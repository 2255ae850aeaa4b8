/*
 * Event that pairs a write tag with a read tag. Two events are equal only when both tags match,
 * and the hash combines both tags with factor 31, so equal events hash alike.
 */
package com.dorritro.upgrademodel.bluetooth.event

class BluetoothSetGattServiceEvent(val writeTag: String,val readTag: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BluetoothSetGattServiceEvent) return false

        if (writeTag != other.writeTag) return false
        if (readTag != other.readTag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = writeTag.hashCode()
        result = 31 * result + readTag.hashCode()
        return result
    }

    override fun toString(): String {
        return "BluetoothSetGattServiceEvent(writeTag=$writeTag, readTag=$readTag)"
    }
}
