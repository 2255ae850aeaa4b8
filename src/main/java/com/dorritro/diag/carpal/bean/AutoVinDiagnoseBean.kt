/*
 * Holds a VIN and two string lists and makes them Parcelable, so Android can pass them between
 * components. writeToParcel writes the fields in a fixed order, and CREATOR rebuilds the object
 * through the Parcel constructor, which reads them back in that same order.
 */
package com.dorritro.diag.carpal.bean

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class AutoVinDiagnoseBean(
    var vin: String? = "",
    var softNameList: ArrayList<String> = arrayListOf(),
    var softCodeList: ArrayList<String> = arrayListOf(),
) : Parcelable {
    /**
     * A null VIN comes back as an empty string, while each !! throws if its list slot was written
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vin)
        parcel.writeStringList(softNameList)
        parcel.writeStringList(softCodeList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AutoVinDiagnoseBean> {
        override fun createFromParcel(parcel: Parcel): AutoVinDiagnoseBean {
            return AutoVinDiagnoseBean(parcel)
        }

        override fun newArray(size: Int): Array<AutoVinDiagnoseBean?> {
            return arrayOfNulls(size)
        }
    }
}
