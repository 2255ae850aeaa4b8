/*
 * Groups the trouble codes of one system: its identifier, its display name and an array of
 * stDtcNode entries. The array is written as a typed array, a length followed by each element's
 * own fields, and is rebuilt with stDtcNode.CREATOR. This type therefore depends on stDtcNode
 * keeping its Parcel layout stable.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class stDtcReportItem implements Parcelable {
    /**
     * 系统标识
    */
    public String strID;    //系统标识
    /**
     *  系统标识显示名称
    */
    public String strName;  //系统标识显示名称
    /**
     *  故障码信息数组
    */
    public stDtcNode[] vctNode;    //故障码信息数组

    public stDtcReportItem(Parcel in) {
        strID = in.readString();
        strName = in.readString();
        // A null array written by writeToParcel comes back as null rather than an empty array, so
        // readers must handle both.
        vctNode = in.createTypedArray(stDtcNode.CREATOR);
    }

    public static final Creator<stDtcReportItem> CREATOR = new Creator<stDtcReportItem>() {
        @Override
        public stDtcReportItem createFromParcel(Parcel in) {
            return new stDtcReportItem(in);
        }

        @Override
        public stDtcReportItem[] newArray(int size) {
            return new stDtcReportItem[size];
        }
    };

    @Override
    public String toString() {
        return "stDtcReportItem{" +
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
        // flags are passed on to each node's writeToParcel.
        dest.writeTypedArray(vctNode, flags);
    }

    public stDtcReportItem() {
    }

    /**
     * Stores the given array itself, so later changes to that array show through this item.
     */
    public stDtcReportItem(String strID, String strName, stDtcNode[] vctNode) {
        this.strID = strID;
        this.strName = strName;
        this.vctNode = vctNode;
    }
}
