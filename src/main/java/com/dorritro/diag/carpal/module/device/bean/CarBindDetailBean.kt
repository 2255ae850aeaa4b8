/*
 * Holds the bound car's identity, vehicle details, bind count, code and related ids as mutable
 * fields. Writes them to an Android Parcel and reads them back in a fixed order of ten strings and
 * two ints.
 */
package com.dorritro.diag.carpal.module.device.bean

import android.os.Parcel
import android.os.Parcelable

data class CarBindDetailBean(
    var carId:String? = "",
    var sn:String? = "",
    var vin:String? = "",
    var brand:String? = "",
    var model:String? = "",
    var year:String? = "",
    var number:String? = "",
    var bindCount:Int = 0,
    var code:Int = 0,
    var softCode:String? = "",
    var vinId:String? = "",
    var userCarId:String? = ""
): Parcelable {
    /**
     * The first seven strings fall back to "" when null, but softCode, vinId and userCarId stay
     * null. A null in one of those three survives a round trip and a null in the first seven does
     * not.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The two ints sit between the seventh and eighth string, so reading must follow this exact
     * order to keep softCode from getting misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carId)
        parcel.writeString(sn)
        parcel.writeString(vin)
        parcel.writeString(brand)
        parcel.writeString(model)
        parcel.writeString(year)
        parcel.writeString(number)
        parcel.writeInt(bindCount)
        parcel.writeInt(code)
        parcel.writeString(softCode)
        parcel.writeString(vinId)
        parcel.writeString(userCarId)
    }

    override fun describeContents(): Int {
        return 0
    }
    /**
     * Builds the bean through the Parcel constructor, and newArray gives unfilled slots for typed
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<CarBindDetailBean> {
        override fun createFromParcel(parcel: Parcel): CarBindDetailBean {
            return CarBindDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<CarBindDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
