/*
 * Holds one draggable item's id, text, type, names and start times, and can travel through a
 * Parcel. The time property falls back to startTimeS until a value is set. The private rawTime is
 * written last and read back after the constructor fields, so this state survives parceling.
 */
package com.dorritro.diagnose.core.widget

import android.os.Parcel
import android.os.Parcelable

data class DragBean(
    var id: Int,
    var content: String?,
    var type: Int,
    var name: String?,
    var fullName: String?,
    var startTimeS: Int,
    var startTime : Long = 0,
) : Parcelable {
    // -1 means no explicit time was set, so startTimeS is used instead
    private var rawTime: Int = -1

    /**
     * Example: with startTimeS 30 and nothing set, time reads 30; after time = 45 it reads 45.
     * Setting it to -1 brings back the fallback.
     */
    var time: Int
        get() = if (rawTime == -1) {
            startTimeS
        } else {
            rawTime
        }
        set(value) {
            rawTime = value
        }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readLong()
    ) {
        rawTime = parcel.readInt()
    }

    /**
     * Write order must match the parcel constructor's read order field for field, or values land
     * in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(content)
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeString(fullName)
        parcel.writeInt(startTimeS)
        parcel.writeLong(startTime)
        parcel.writeInt(rawTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DragBean> {
        override fun createFromParcel(parcel: Parcel): DragBean {
            return DragBean(parcel)
        }

        override fun newArray(size: Int): Array<DragBean?> {
            return arrayOfNulls(size)
        }
    }
}
