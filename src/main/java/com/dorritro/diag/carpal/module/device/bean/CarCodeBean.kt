/*
 * Pairs an int id with a name and a softCode that defaults to empty, and passes them through an
 * Android Parcel.
 */
package com.dorritro.diag.carpal.module.device.bean

import android.os.Parcel
import android.os.Parcelable

data class CarCodeBean(
    val id: Int,
    val name: String,
    val softCode: String = ""
) : Parcelable {
    /**
     * Reads the int first, then the two strings, matching the write order. A null string becomes
     * "".
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(softCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this companion as the CREATOR to rebuild the bean from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CarCodeBean> {
        override fun createFromParcel(parcel: Parcel): CarCodeBean {
            return CarCodeBean(parcel)
        }

        override fun newArray(size: Int): Array<CarCodeBean?> {
            return arrayOfNulls(size)
        }
    }
}
