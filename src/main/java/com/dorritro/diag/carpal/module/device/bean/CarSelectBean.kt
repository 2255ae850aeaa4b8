package com.dorritro.diag.carpal.module.device.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A brand the device can diagnose, as the brand list gives it: soft code id, brand name and its
 * mnemonic.
 */
data class CarSelectBean(
    val softCodeId: String? = "",
    val carBrandName: String? = "",
    val mnemonics: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(softCodeId)
        parcel.writeString(carBrandName)
        parcel.writeString(mnemonics)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarSelectBean> {
        override fun createFromParcel(parcel: Parcel): CarSelectBean {
            return CarSelectBean(parcel)
        }

        override fun newArray(size: Int): Array<CarSelectBean?> {
            return arrayOfNulls(size)
        }
    }
}
