/*
 * Holds a trouble code entry with the same four fields and the same Parcel layout as stDtcNode:
 * code, description, status text and raw status number. It is a separate class, so an array of it
 * cannot be assigned to a field typed for stDtcNode; stDtcReportItemEx uses this one. The Parcel
 * constructor has to read the fields in the order writeToParcel writes them.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class stDtcNodeEx implements Parcelable{
    /**
     * 故障码
     */
    public String strCode;
    /**
     * 故障码描述信息
     */
    public String strDescription;//故障码描述
    /**
     * 状态的文本描述信息
     */
    public String  strStatus;//状态的文本描述
    /**
     * 具体的DTC状态
     */
    public int  uStatus;//具体的DTC状态

    /**
     * Mirrors writeToParcel: three strings, then the int status.
     */
    public stDtcNodeEx(Parcel in) {
        strCode = in.readString();
        strDescription = in.readString();
        strStatus = in.readString();
        uStatus = in.readInt();
    }

    public static final Creator<stDtcNodeEx> CREATOR = new Creator<stDtcNodeEx>() {
        @Override
        public stDtcNodeEx createFromParcel(Parcel in) {
            return new stDtcNodeEx(in);
        }

        @Override
        public stDtcNodeEx[] newArray(int size) {
            return new stDtcNodeEx[size];
        }
    };

    @Override
    public String toString() {
        return "stDtcNode{" +
                "strCode='" + strCode + '\'' +
                ", strDescription='" + strDescription + '\'' +
                ", strStatus='" + strStatus + '\'' +
                ", uStatus=" + uStatus +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strCode);
        dest.writeString(strDescription);
        dest.writeString(strStatus);
        dest.writeInt(uStatus);
    }

    /**
     * Leaves the strings null and the status zero; writeString accepts null, so such an object can
     * still be parcelled.
     */
    public stDtcNodeEx() {
    }

    public stDtcNodeEx(String strCode, String strDescription, String strStatus, int uStatus) {
        this.strCode = strCode;
        this.strDescription = strDescription;
        this.strStatus = strStatus;
        this.uStatus = uStatus;
    }
}
