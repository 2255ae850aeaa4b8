/*
 * Holds four per-wheel tyre pressure readings and their unit as plain strings. fastjson binds them
 * to and from the keys named in the JSONField annotations, and Parcelable carries them between
 * Android components. Values are stored exactly as received, with no parsing, range check or unit
 * conversion. writeToParcel and the Parcel constructor must handle the five strings in the same
 * order (LF, RF, LR, RR, unit), and CREATOR is how the platform rebuilds an instance from a
 * Parcel.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class AdasTyrePressure implements Parcelable {

    /**
     * ADAS前左轮胎压力
     */
    @JSONField(name = "ADAS_tyre_pressure_LF")
    private String mADASTyrePressureLF;
    /**
     * ADAS前右轮胎压力
     */
    @JSONField(name = "ADAS_tyre_pressure_RF")
    private String mADASTyrePressureRF;
    /**
     * ADAS后左轮胎压力
     */
    @JSONField(name = "ADAS_tyre_pressure_LR")
    private String mADASTyrePressureLR;
    /**
     * ADAS后右轮胎压力
     */
    @JSONField(name = "ADAS_tyre_pressure_RR")
    private String mADASTyrePressureRR;
    /**
     * ADAS胎压单位
     */
    @JSONField(name = "ADAS_tyre_pressure_unit")
    private String mADASTyrePressureUnit;

    /**
     * Returns the stored string unchanged. It is null if the JSON lacked the key or the no-arg
     * constructor was used and no setter ran.
     */
    public String getADASTyrePressureLF() {
        return mADASTyrePressureLF;
    }

    public String getADASTyrePressureLR() {
        return mADASTyrePressureLR;
    }

    public String getADASTyrePressureRF() {
        return mADASTyrePressureRF;
    }

    public String getADASTyrePressureRR() {
        return mADASTyrePressureRR;
    }

    public String getADASTyrePressureUnit() {
        return mADASTyrePressureUnit;
    }

    /**
     * Accepts any string, including null. writeString and readString carry null through, so a null
     * reading stays null after a Parcel round trip.
     */
    public void setADASTyrePressureLF(String ADASTyrePressureLF) {
        mADASTyrePressureLF = ADASTyrePressureLF;
    }

    public void setADASTyrePressureLR(String ADASTyrePressureLR) {
        mADASTyrePressureLR = ADASTyrePressureLR;
    }

    public void setADASTyrePressureRF(String ADASTyrePressureRF) {
        mADASTyrePressureRF = ADASTyrePressureRF;
    }

    public void setADASTyrePressureRR(String ADASTyrePressureRR) {
        mADASTyrePressureRR = ADASTyrePressureRR;
    }

    public void setADASTyrePressureUnit(String ADASTyrePressureUnit) {
        mADASTyrePressureUnit = ADASTyrePressureUnit;
    }

    @Override
    public String toString() {
        return "SoftInfoBean{" +
                "mADASTyrePressureLF='" + mADASTyrePressureLF + '\'' +
                ", mADASTyrePressureRF='" + mADASTyrePressureRF + '\'' +
                ", mADASTyrePressureLR='" + mADASTyrePressureLR + '\'' +
                ", mADASTyrePressureRR='" + mADASTyrePressureRR + '\'' +
                ", mADASTyrePressureUnit='" + mADASTyrePressureUnit + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order LF, RF, LR, RR, unit differs from the getter and setter order (LF, LR,
        // RF, RR). Only the order shared with the Parcel constructor matters, and changing one
        // side alone swaps the rear-left and front-right values.
        dest.writeString(this.mADASTyrePressureLF);
        dest.writeString(this.mADASTyrePressureRF);
        dest.writeString(this.mADASTyrePressureLR);
        dest.writeString(this.mADASTyrePressureRR);
        dest.writeString(this.mADASTyrePressureUnit);
    }

    /**
     * Leaves every field null until setters or JSON binding fill them.
     */
    public AdasTyrePressure() {
    }

    /**
     * Arguments are positional and all String, so the compiler cannot catch swapped wheels.
     * Passing LR before RF stores each value under the wrong wheel.
     */
    public AdasTyrePressure(String ADASTyrePressureLF, String ADASTyrePressureRF, String ADASTyrePressureLR, String ADASTyrePressureRR, String ADASTyrePressureUnit) {
        mADASTyrePressureLF = ADASTyrePressureLF;
        mADASTyrePressureRF = ADASTyrePressureRF;
        mADASTyrePressureLR = ADASTyrePressureLR;
        mADASTyrePressureRR = ADASTyrePressureRR;
        mADASTyrePressureUnit = ADASTyrePressureUnit;
    }

    /**
     * Reads in exactly the order writeToParcel writes; each readString consumes the next string in
     * the Parcel.
     */
    public AdasTyrePressure(Parcel in) {
        this.mADASTyrePressureLF = in.readString();
        this.mADASTyrePressureRF = in.readString();
        this.mADASTyrePressureLR = in.readString();
        this.mADASTyrePressureRR = in.readString();
        this.mADASTyrePressureUnit = in.readString();
    }

    /**
     * The platform calls createFromParcel to unmarshal one instance and newArray to size arrays
     * for typed array reads.
     */
    public static final Creator<AdasTyrePressure> CREATOR = new Creator<AdasTyrePressure>() {
        @Override
        public AdasTyrePressure createFromParcel(Parcel source) {
            return new AdasTyrePressure(source);
        }

        @Override
        public AdasTyrePressure[] newArray(int size) {
            return new AdasTyrePressure[size];
        }
    };
}
