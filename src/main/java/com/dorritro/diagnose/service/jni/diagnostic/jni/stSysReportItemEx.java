/*
 * Extends the per-system summary with a usage flag and before-and-after diagnosis results, each
 * side being a status bit field and a trouble-code count. Seven fields pass through a Parcel in a
 * fixed order, two strings followed by five ints, and the Parcel constructor must read them in
 * exactly that order. The three-argument constructor sets only the identity and usage, leaving
 * both result pairs at zero.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class stSysReportItemEx implements Parcelable {
    /**
     * 系统标识
     */
    public String strID;//系统标识
    /**
     * 系统标识显示名称
     */
    public String strName; //系统标识显示名称

    /**
     * 系统使用状态 bit0-已使用 bit1-未使用
     */
    public int  uSysProp;       //系统使用状态 bit0-已使用 bit1-未使用

    /**
     * Status masks: a value of 3 sets both bit0 and bit1, communication error and service refused
     * together, while 0 sets neither.
     */
    public int  uStatusPre;      //诊断前 bit0-通信错误 bit1-拒绝服务
    public int  uDtsNumsPre;     //诊断前故障码数量
    public int  uStatusPost;     //诊断后 bit0-通信错误 bit1-拒绝服务
    public int  uDtsNumsPost;    //诊断后故障码数量

    /**
     * Reads the ints in the order uSysProp, pre status, pre count, post status, post count;
     * reordering them would silently swap before and after values.
     */
    public stSysReportItemEx(Parcel in) {
        strID = in.readString();
        strName = in.readString();
        uSysProp = in.readInt();
        uStatusPre = in.readInt();
        uDtsNumsPre = in.readInt();
        uStatusPost = in.readInt();
        uDtsNumsPost = in.readInt();
    }

    public static final Creator<stSysReportItemEx> CREATOR = new Creator<stSysReportItemEx>() {
        @Override
        public stSysReportItemEx createFromParcel(Parcel in) {
            return new stSysReportItemEx(in);
        }

        @Override
        public stSysReportItemEx[] newArray(int size) {
            return new stSysReportItemEx[size];
        }
    };

    @Override
    public String toString() {
        return "stSysReportItem{" +
                "strID='" + strID + '\'' +
                ", strName='" + strName + '\'' +
                ", uSysProp=" + uSysProp +
                ", uStatusPre=" + uStatusPre +
                ", uDtsNumsPre=" + uDtsNumsPre +
                ", uStatusPost=" + uStatusPost +
                ", uDtsNumsPost=" + uDtsNumsPost +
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
        dest.writeInt(uSysProp);
        dest.writeInt(uStatusPre);
        dest.writeInt(uDtsNumsPre);
        dest.writeInt(uStatusPost);
        dest.writeInt(uDtsNumsPost);
    }

    public stSysReportItemEx() {
    }

    /**
     * The explicit zeros equal the field defaults, so a new item reports no codes and no error on
     * either side until those fields are assigned.
     */
    public stSysReportItemEx(String strID, String strName, int uSysProp) {
        this.strID = strID;
        this.strName = strName;
        this.uSysProp = uSysProp;
        this.uStatusPre = 0;
        this.uDtsNumsPre = 0;
        this.uStatusPost = 0;
        this.uDtsNumsPost = 0;
    }

}
