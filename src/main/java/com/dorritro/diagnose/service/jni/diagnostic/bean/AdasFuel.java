/*
 * Carries a fuel level and a fuel picture value as strings; fastjson maps them to the
 * ADAS_fuel_level and ADAS_fuel_picture JSON keys. As a Parcelable, the two strings are written
 * and read in that same order.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class AdasFuel implements Parcelable {
    /**
     * The JSON key comes from the annotation, not from the field name.
     */
    @JSONField(name = "ADAS_fuel_level")
    private String mADASFuelLevel;

    @JSONField(name = "ADAS_fuel_picture")
    private String mADASFuelPicture;


    public AdasFuel(String mADASFuelLevel, String mADASFuelPicture) {
        this.mADASFuelLevel = mADASFuelLevel;
        this.mADASFuelPicture = mADASFuelPicture;
    }

    public String getADASFuelLevel() {
        return mADASFuelLevel;
    }

    public void setADASFuelLevel(String ADASFuelLevel) {
        this.mADASFuelLevel = ADASFuelLevel;
    }

    public String getADASFuelPicture() {
        return mADASFuelPicture;
    }

    public void setADASFuelPicture(String ADASFuelPicture) {
        this.mADASFuelPicture = ADASFuelPicture;
    }

    @Override
    public String toString() {
        return "SoftInfoBean{" +
                "mADASFuelLevel='" + mADASFuelLevel + '\'' +
                ", mADASFuelPicture='" + mADASFuelPicture + '\'' +
                '}';
    }


    /**
     * Leaves both values null.
     */
    public AdasFuel() {
    }

    /**
     * Reads the level and then the picture, the same order writeToParcel uses.
     */
    public AdasFuel(Parcel in) {
        mADASFuelLevel = in.readString();
        mADASFuelPicture = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mADASFuelLevel);
        dest.writeString(mADASFuelPicture);
    }

    public static final Creator<AdasFuel> CREATOR = new Creator<AdasFuel>() {
        @Override
        public AdasFuel createFromParcel(Parcel in) {
            return new AdasFuel(in);
        }

        @Override
        public AdasFuel[] newArray(int size) {
            return new AdasFuel[size];
        }
    };
}
