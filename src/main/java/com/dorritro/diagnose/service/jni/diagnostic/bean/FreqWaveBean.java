/*
 * Carries the strModeValue, strFreqValue and strIntensity strings, the eCrestType int, a picture
 * path with tips and the uAlignType int as a Parcelable tagged "CArtiFreqWave". writeToParcel
 * writes the fields in declaration order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. toString prints all of them.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

//FreqWave
public class FreqWaveBean implements Parcelable {
    public String clazz;//类名
    public int id;//id
    public String action;//动作
    public String title;//标题
    /**
     * These three values are strings, not numbers, so they cross the Parcel as text exactly as
     * set.
     */
    public String strModeValue;
    public String strFreqValue;
    public String strIntensity;
    public int eCrestType;
    public String strPicturePath;
    public String strPictureTips;
    public int uAlignType;

    public FreqWaveBean() {
        clazz = "CArtiFreqWave";
    }

    @Override
    public String toString() {
        return "FreqWaveBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", strModeValue='" + strModeValue + '\'' +
                ", strFreqValue='" + strFreqValue + '\'' +
                ", strIntensity='" + strIntensity + '\'' +
                ", eCrestType=" + eCrestType +
                ", strPicturePath='" + strPicturePath + '\'' +
                ", strPictureTips='" + strPictureTips + '\'' +
                ", uAlignType=" + uAlignType +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeInt(id);
        parcel.writeString(action);
        parcel.writeString(title);
        parcel.writeString(strModeValue);
        parcel.writeString(strFreqValue);
        parcel.writeString(strIntensity);
        // eCrestType and uAlignType are plain ints on the wire, and nothing here limits them to
        // any set of values.
        parcel.writeInt(eCrestType);
        parcel.writeString(strPicturePath);
        parcel.writeString(strPictureTips);
        parcel.writeInt(uAlignType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreqWaveBean> CREATOR = new Creator<FreqWaveBean>() {
        @Override
        public FreqWaveBean createFromParcel(Parcel parcel) {
            return new FreqWaveBean(parcel);
        }

        @Override
        public FreqWaveBean[] newArray(int i) {
            return new FreqWaveBean[i];
        }
    };

    /**
     * Mirrors writeToParcel slot for slot: a string, an int, five strings, an int, two strings and
     * an int. Adding a field means adding it at the same slot in both methods.
     */
    public FreqWaveBean(Parcel parcel) {
        clazz = parcel.readString();
        id = parcel.readInt();
        action = parcel.readString();
        title = parcel.readString();
        strModeValue = parcel.readString();
        strFreqValue = parcel.readString();
        strIntensity = parcel.readString();
        eCrestType = parcel.readInt();
        strPicturePath = parcel.readString();
        strPictureTips = parcel.readString();
        uAlignType = parcel.readInt();
    }
}
