/*
 * Carries an integer type, a raw byte payload and a timeout in milliseconds across a Parcel. clazz
 * defaults to a fixed tag string. All fields are public and travel in the order clazz, type,
 * bytes, timeoutMs, which writeToParcel and the Parcel constructor must keep identical.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlgorithmBean implements Parcelable {

    public String clazz = "SendRpcSend";
    public int type;
    public byte[] bytes;
    public int timeoutMs;

    public AlgorithmBean(Parcel in) {
        clazz = in.readString();
        type = in.readInt();
        // createByteArray yields null when a null array was written, so bytes can be null after
        // unparceling.
        bytes = in.createByteArray();
        timeoutMs = in.readInt();
    }

    public static final Creator<AlgorithmBean> CREATOR = new Creator<AlgorithmBean>() {
        @Override
        public AlgorithmBean createFromParcel(Parcel in) {
            return new AlgorithmBean(in);
        }

        @Override
        public AlgorithmBean[] newArray(int size) {
            return new AlgorithmBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeInt(type);
        parcel.writeByteArray(this.bytes);
        parcel.writeInt(timeoutMs);
    }

    /**
     * Leaves bytes null and type and timeoutMs at 0, while clazz keeps its default tag.
     */
    public AlgorithmBean() {
    }

}
