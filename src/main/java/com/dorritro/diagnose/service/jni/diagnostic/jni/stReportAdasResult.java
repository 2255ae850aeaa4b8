/*
 * Records the outcome of one ADAS calibration: the system name, start and stop times as text, the
 * elapsed seconds, and two bit fields for calibration type and result. All six fields go through a
 * Parcel in a fixed order, the three strings first and then the three ints, and the Parcel
 * constructor must read them back in that same order. CREATOR rebuilds single results and arrays.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class stReportAdasResult implements Parcelable {
    /**
     * ADAS系统名称
     */
    public String strSysName;//ADAS系统名称
    /**
     * 标定开始时间
     */
    public String strStartTime;//标定开始时间
    /**
     * 标定结束时间
     */
    public String strStopTime;//标定结束时间
    /**
     * 标定实际耗时-单位:秒
     */
    public int uTotalTimeS;//标定实际耗时-单位:秒
    /**
     * 标定类型(bit0 -快速, bit1-标准, bit2-精确)
     */
    public int uType;//标定类型(bit0 -快速, bit1-标准, bit2-精确)
    /**
     * 标定是否成功(bit0-成功,bit1-失败)
     */
    public int uStatus; //标定是否成功(bit0-成功,bit1-失败)

    /**
     * Three strings, then three ints; the ints are plain 32-bit values, so the bit masks arrive
     * unchanged.
     */
    public stReportAdasResult(Parcel in) {
        strSysName = in.readString();
        strStartTime = in.readString();
        strStopTime = in.readString();
        uTotalTimeS = in.readInt();
        uType = in.readInt();
        uStatus = in.readInt();
    }

    public static final Creator<stReportAdasResult> CREATOR = new Creator<stReportAdasResult>() {
        @Override
        public stReportAdasResult createFromParcel(Parcel in) {
            return new stReportAdasResult(in);
        }

        @Override
        public stReportAdasResult[] newArray(int size) {
            return new stReportAdasResult[size];
        }
    };

    @Override
    public String toString() {
        return "stReportAdasResult{" +
                "strID='" + strSysName + '\'' +
                ", strStartTime='" + strStartTime + '\'' +
                ", strStopTime='" + strStopTime + '\'' +
                ", uTotalTimeS='" + uTotalTimeS + '\'' +
                ", uType='" + uType + '\'' +
                ", uStatus='" + uStatus + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strSysName);
        dest.writeString(strStartTime);
        dest.writeString(strStopTime);
        dest.writeInt(uTotalTimeS);
        dest.writeInt(uType);
        dest.writeInt(uStatus);
    }

    /**
     * uType and uStatus are bit masks: uType 5 sets bit0 and bit2, fast and precise together, and
     * uStatus 1 sets only bit0, success. The times are stored as given, with no format check.
     */
    public stReportAdasResult(String strSysName, String strStartTime, String strStopTime, int uTotalTimeS, int uType, int uStatus) {
        this.strSysName = strSysName;
        this.strStartTime = strStartTime;
        this.strStopTime = strStopTime;
        this.uTotalTimeS = uTotalTimeS;
        this.uType = uType;
        this.uStatus = uStatus;
    }

    /**
     * Leaves the strings null and all three ints zero, which means no type bit and no result bit
     * is set.
     */
    public stReportAdasResult() {
    }
}
