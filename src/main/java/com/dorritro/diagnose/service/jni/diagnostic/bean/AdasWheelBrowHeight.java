/*
 * Holds four per-wheel brow height readings and their unit as plain strings. fastjson binds each
 * field through the key given in its JSONField annotation, and Parcelable carries the object
 * between Android components. Nothing here parses or validates the strings, so numeric content and
 * unit stay as supplied. writeToParcel and the Parcel constructor must agree on the field order
 * LF, RF, LR, RR, unit. CREATOR is the entry point the platform uses to rebuild instances.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class AdasWheelBrowHeight implements Parcelable {
    /**
     * ADAS前左轮眉高度
     */
    @JSONField(name = "ADAS_tyre_pressure_LF")
    private String mADASWheelBrowHeightLF;
    /**
     * ADAS前右轮眉高度
     */
    @JSONField(name = "ADAS_tyre_pressure_RF")
    private String mADASWheelBrowHeightRF;
    /**
     * ADAS后左轮眉高度
     */
    @JSONField(name = "ADAS_tyre_pressure_LR")
    private String mADASWheelBrowHeightLR;
    /**
     * ADAS后右轮眉高度
     */
    @JSONField(name = "ADAS_tyre_pressure_RR")
    private String mADASWheelBrowHeightRR;
    /**
     * ADAS轮眉高度单位
     */
    @JSONField(name = "ADAS_tyre_pressure_unit")
    private String mADASWheelBrowHeightUnit;

    /**
     * Returns the raw stored string. It may be null when the value was never set or was absent
     * from the source JSON.
     */
    public String getADASWheelBrowHeightLF() {
        return mADASWheelBrowHeightLF;
    }

    public String getADASWheelBrowHeightLR() {
        return mADASWheelBrowHeightLR;
    }

    public String getADASWheelBrowHeightRF() {
        return mADASWheelBrowHeightRF;
    }

    public String getADASWheelBrowHeightRR() {
        return mADASWheelBrowHeightRR;
    }

    public String getADASWheelBrowHeightUnit() {
        return mADASWheelBrowHeightUnit;
    }

    /**
     * Stores the reference as given with no trimming or null check. A null survives parceling
     * because writeString and readString both handle null.
     */
    public void setADASWheelBrowHeightLF(String ADASWheelBrowHeightLF) {
        mADASWheelBrowHeightLF = ADASWheelBrowHeightLF;
    }

    public void setADASWheelBrowHeightLR(String ADASWheelBrowHeightLR) {
        mADASWheelBrowHeightLR = ADASWheelBrowHeightLR;
    }

    public void setADASWheelBrowHeightRF(String ADASWheelBrowHeightRF) {
        mADASWheelBrowHeightRF = ADASWheelBrowHeightRF;
    }

    public void setADASWheelBrowHeightRR(String ADASWheelBrowHeightRR) {
        mADASWheelBrowHeightRR = ADASWheelBrowHeightRR;
    }

    public void setADASWheelBrowHeightUnit(String ADASWheelBrowHeightUnit) {
        mADASWheelBrowHeightUnit = ADASWheelBrowHeightUnit;
    }

    @Override
    public String toString() {
        // Produces a debug string listing all five fields in Parcel order; null fields print as
        // the text null inside the quotes.
        return "SoftInfoBean{" +
                "mADASWheelBrowHeightLF='" + mADASWheelBrowHeightLF + '\'' +
                ", mADASWheelBrowHeightRF='" + mADASWheelBrowHeightRF + '\'' +
                ", mADASWheelBrowHeightLR='" + mADASWheelBrowHeightLR + '\'' +
                ", mADASWheelBrowHeightRR='" + mADASWheelBrowHeightRR + '\'' +
                ", mADASWheelBrowHeightUnit='" + mADASWheelBrowHeightUnit + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel layout is the write order LF, RF, LR, RR, unit, not the declaration order of
        // the accessors. Adding a field means appending it here and in the Parcel constructor at
        // the same position.
        dest.writeString(this.mADASWheelBrowHeightLF);
        dest.writeString(this.mADASWheelBrowHeightRF);
        dest.writeString(this.mADASWheelBrowHeightLR);
        dest.writeString(this.mADASWheelBrowHeightRR);
        dest.writeString(this.mADASWheelBrowHeightUnit);
    }

    /**
     * All five fields start as null.
     */
    public AdasWheelBrowHeight() {
    }

    /**
     * Parameter order matches the Parcel order LF, RF, LR, RR, unit. Every parameter is a String,
     * so a misplaced argument compiles and silently lands on the wrong wheel.
     */
    public AdasWheelBrowHeight(String ADASWheelBrowHeightLF, String ADASWheelBrowHeightRF, String ADASWheelBrowHeightLR, String ADASWheelBrowHeightRR, String ADASWheelBrowHeightUnit) {
        mADASWheelBrowHeightLF = ADASWheelBrowHeightLF;
        mADASWheelBrowHeightRF = ADASWheelBrowHeightRF;
        mADASWheelBrowHeightLR = ADASWheelBrowHeightLR;
        mADASWheelBrowHeightRR = ADASWheelBrowHeightRR;
        mADASWheelBrowHeightUnit = ADASWheelBrowHeightUnit;
    }

    /**
     * Must mirror writeToParcel step for step; reading one string too few or too many shifts every
     * later value.
     */
    public AdasWheelBrowHeight(Parcel in) {
        this.mADASWheelBrowHeightLF = in.readString();
        this.mADASWheelBrowHeightRF = in.readString();
        this.mADASWheelBrowHeightLR = in.readString();
        this.mADASWheelBrowHeightRR = in.readString();
        this.mADASWheelBrowHeightUnit = in.readString();
    }

    /**
     * Unmarshals one instance through the Parcel constructor, or allocates an empty array of the
     * requested size for typed array reads.
     */
    public static final Creator<AdasWheelBrowHeight> CREATOR = new Creator<AdasWheelBrowHeight>() {
        @Override
        public AdasWheelBrowHeight createFromParcel(Parcel source) {
            return new AdasWheelBrowHeight(source);
        }

        @Override
        public AdasWheelBrowHeight[] newArray(int size) {
            return new AdasWheelBrowHeight[size];
        }
    };
}
