/*
 * Holds one tracking entry as an int type code and a string value, written to a Parcel int first
 * and then the string. The Parcel constructor mirrors writeToParcel, and CREATOR rebuilds single
 * items and arrays. toString prints both fields for logging.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class stTrackingItem implements Parcelable {
    /**
     * 内容项类型
     */
    public int  eType;
    /**
     * 内容的字符串
     */
    public String strValue;

    public stTrackingItem() {
    }

    @Override
    public String toString() {
        return "stTrackingItem{" +
                "eType=" + eType +
                ", strValue='" + strValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eType);
        dest.writeString(strValue);
    }

    /**
     * Reads in the same order writeToParcel writes; a null value comes back as null.
     */
    public stTrackingItem(Parcel in) {
        eType = in.readInt();
        strValue = in.readString();
    }

    public static final Creator<stTrackingItem> CREATOR = new Creator<stTrackingItem>() {
        @Override
        public stTrackingItem createFromParcel(Parcel in) {
            return new stTrackingItem(in);
        }

        @Override
        public stTrackingItem[] newArray(int size) {
            return new stTrackingItem[size];
        }
    };
}
