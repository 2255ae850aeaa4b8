/*
 * Holds one row of a data-stream report as six strings: name, current value, unit, historical
 * minimum and maximum, and a reference range. Instances pass through a Parcel field by field. A
 * Parcel carries no field names, so the Parcel constructor and writeToParcel must read and write
 * the six strings in the same order. CREATOR rebuilds single items and arrays from a Parcel, and
 * toString prints all six fields for logging.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class stDsReportItem implements Parcelable {
    public String strName;      /* 数据流名称 */
    public String  strValue;    /* 数据流值 */
    public String  strUnit;     /* 数据流单位 */
    public String  strMin;      /* 历史数据最小值 */
    public String  strMax;      /* 历史数据最大值 */
    /**
     * Stored as text, so a range that carries its sign and unit in one string needs no parsing
     * here.
     */
    public String  strReference;/* 参考值:+/-120.0mV */

    /**
     * Reads the strings in the order writeToParcel writes them; a null written for any field comes
     * back as null.
     */
    public stDsReportItem(Parcel in) {
        strName = in.readString();
        strValue = in.readString();
        strUnit = in.readString();
        strMin = in.readString();
        strMax = in.readString();
        strReference = in.readString();
    }

    public static final Creator<stDsReportItem> CREATOR = new Creator<stDsReportItem>() {
        @Override
        public stDsReportItem createFromParcel(Parcel in) {
            return new stDsReportItem(in);
        }

        @Override
        public stDsReportItem[] newArray(int size) {
            return new stDsReportItem[size];
        }
    };

    @Override
    public String toString() {
        return "stDsReportItem{" +
                "strName='" + strName + '\'' +
                ", strValue='" + strValue + '\'' +
                ", strUnit='" + strUnit + '\'' +
                ", strMin='" + strMin + '\'' +
                ", strMax='" + strMax + '\'' +
                ", strReference='" + strReference + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strName);
        dest.writeString(strValue);
        dest.writeString(strUnit);
        dest.writeString(strMin);
        dest.writeString(strMax);
        dest.writeString(strReference);
    }

    public stDsReportItem() {
    }

    public stDsReportItem(String strName, String strValue, String strUnit, String strMin, String strMax, String strReference) {
        this.strName = strName;
        this.strValue = strValue;
        this.strUnit = strUnit;
        this.strMin = strMin;
        this.strMax = strMax;
        this.strReference = strReference;
    }
}
