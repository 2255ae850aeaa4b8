/*
 * Holds one repair-information entry as an int type code and a string value, written to a Parcel
 * in that order. The only constructor takes a Parcel, so instances come from CREATOR or from that
 * constructor.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class stRepairInfoItem implements Parcelable {
    /**
     * 标题/内容
     */
    public int eType;
    /**
     * 内容的字符串
     */
    public String strValue;

    /**
     * Reads the int before the string, matching writeToParcel.
     */
    public stRepairInfoItem(Parcel in) {
        eType = in.readInt();
        strValue = in.readString();
    }

    public static final Creator<stRepairInfoItem> CREATOR = new Creator<stRepairInfoItem>() {
        @Override
        public stRepairInfoItem createFromParcel(Parcel in) {
            return new stRepairInfoItem(in);
        }

        @Override
        public stRepairInfoItem[] newArray(int size) {
            return new stRepairInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eType);
        dest.writeString(strValue);
    }
}
