/*
 * Holds a VIN, a serial, an optional car id, a list of strings and a list of CarSelectBean, and
 * turns them into an Android Parcel and back.
 */
package com.dorritro.diag.carpal.module.device.bean

import android.os.Parcel
import android.os.Parcelable

data class CarBindBean(
    val vin: String,
    val sn: String,
    val carId: String? = "",
    val autoVin: ArrayList<String>,
    val carList: ArrayList<CarSelectBean>
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them. A null string or list becomes
     * empty, so a null carId comes back as "" after a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.createStringArrayList() ?: arrayListOf(),
        parcel.createTypedArrayList(CarSelectBean.CREATOR) ?: arrayListOf()
    )

    /**
     * The write order here and the read order in the Parcel constructor must change together, or
     * fields shift into each other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vin)
        parcel.writeString(sn)
        parcel.writeString(carId)
        parcel.writeStringList(autoVin)
        parcel.writeTypedList(carList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Android the static CREATOR field it looks up to rebuild
     * the bean.
     */
    companion object CREATOR : Parcelable.Creator<CarBindBean> {
        override fun createFromParcel(parcel: Parcel): CarBindBean {
            return CarBindBean(parcel)
        }

        override fun newArray(size: Int): Array<CarBindBean?> {
            return arrayOfNulls(size)
        }
    }
}
