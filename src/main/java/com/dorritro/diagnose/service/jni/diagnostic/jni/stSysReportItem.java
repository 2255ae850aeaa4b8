/*
 * Summarises one diagnosed system as its identifier, display name and a trouble-code count, sent
 * through a Parcel as two strings followed by one int. The Parcel constructor has to keep that
 * order to match writeToParcel. CREATOR builds single items and arrays from a Parcel.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class stSysReportItem implements Parcelable {
    /**
     * 系统标识
     */
    public String strID;//系统标识
    /**
     * 系统标识显示名称
     */
    public String strName; //系统标识显示名称
    /**
     * 故障码数量
     */
    public int uDtsNums; //故障码数量

    public stSysReportItem(Parcel in) {
        strID = in.readString();
        strName = in.readString();
        // The count is a plain int read back as written; it is not tied to any array in this type.
        uDtsNums = in.readInt();
    }

    public static final Creator<stSysReportItem> CREATOR = new Creator<stSysReportItem>() {
        @Override
        public stSysReportItem createFromParcel(Parcel in) {
            return new stSysReportItem(in);
        }

        @Override
        public stSysReportItem[] newArray(int size) {
            return new stSysReportItem[size];
        }
    };

    @Override
    public String toString() {
        return "stSysReportItem{" +
                "strID='" + strID + '\'' +
                ", strName='" + strName + '\'' +
                ", uDtsNums=" + uDtsNums +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strID);
        dest.writeString(strName);
        dest.writeInt(uDtsNums);
    }

    public stSysReportItem() {
    }

    /**
     * Sets all three fields directly, with no check on the count.
     */
    public stSysReportItem(String strID, String strName, int uDtsNums) {
        this.strID = strID;
        this.strName = strName;
        this.uDtsNums = uDtsNums;
    }
}
