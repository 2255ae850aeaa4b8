/*
 * Groups the trouble codes of one system as an identifier, a display name and an array of
 * stDtcNodeEx entries. The two strings are written first and then the array, as a length followed
 * by each element's fields. The array is rebuilt with stDtcNodeEx.CREATOR, so any change to that
 * class's Parcel layout changes this one too.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class stDtcReportItemEx implements Parcelable {
    /**
     * 系统标识
     */
    public String strID;    //系统标识
    /**
     * 系统标识显示名称
     */
    public String strName;  //系统标识显示名称
    /**
     * 故障码信息数组
     */
    public stDtcNodeEx[] vctNode;    //故障码信息数组

    public stDtcReportItemEx(Parcel in) {
        strID = in.readString();
        strName = in.readString();
        // A null array comes back as null, not as an empty array.
        vctNode = in.createTypedArray(stDtcNodeEx.CREATOR);
    }

    public static final Creator<stDtcReportItemEx> CREATOR = new Creator<stDtcReportItemEx>() {
        @Override
        public stDtcReportItemEx createFromParcel(Parcel in) {
            return new stDtcReportItemEx(in);
        }

        @Override
        public stDtcReportItemEx[] newArray(int size) {
            return new stDtcReportItemEx[size];
        }
    };

    @Override
    public String toString() {
        return "stDtcReportItemEx{" +
                "strID='" + strID + '\'' +
                ", strName='" + strName + '\'' +
                ", vctNode=" + Arrays.toString(vctNode) +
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
        // flags are forwarded to each element's writeToParcel.
        dest.writeTypedArray(vctNode, flags);
    }

    public stDtcReportItemEx() {
    }

    /**
     * Keeps a reference to the caller's array rather than copying it.
     */
    public stDtcReportItemEx(String strID, String strName, stDtcNodeEx[] vctNode) {
        this.strID = strID;
        this.strName = strName;
        this.vctNode = vctNode;
    }
}
