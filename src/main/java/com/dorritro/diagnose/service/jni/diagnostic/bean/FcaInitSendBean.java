/*
 * Carries seven strings and two ints for a request tagged with the fixed clazz value "SendFca"
 * across an Android Parcel. Callers fill the public fields, writeToParcel flattens them, and
 * CREATOR rebuilds a copy through the Parcel constructor, which must read the same fields in the
 * same order.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FcaInitSendBean
        implements Parcelable {

    public String clazz;
    public String strSgwUUID;
    public String strSgwSN;
    public String strVin;
    public String strEcuSN;
    public String strEcuCanId;
    public String strEcuPolicyType;
    public int snApi;
    public int timsOutMs;

    public FcaInitSendBean() {
        clazz = "SendFca";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeString(strSgwUUID);
        parcel.writeString(strSgwSN);
        parcel.writeString(strVin);
        parcel.writeString(strEcuSN);
        parcel.writeString(strEcuCanId);
        parcel.writeString(strEcuPolicyType);
        // The two ints follow all seven strings, with snApi first. The Parcel constructor reads
        // them in that order, so swapping either side shifts every later value.
        parcel.writeInt(snApi);
        parcel.writeInt(timsOutMs);
    }

    public static final Creator<FcaInitSendBean> CREATOR = new Creator<FcaInitSendBean>(){
        @Override
        public FcaInitSendBean createFromParcel(Parcel parcel) {
            return new FcaInitSendBean(parcel);
        }
        @Override
        public FcaInitSendBean[] newArray(int i) {
            return new FcaInitSendBean[i];
        }
    };

    public FcaInitSendBean(Parcel parcel) {
        clazz = parcel.readString();
        strSgwUUID = parcel.readString();
        strSgwSN = parcel.readString();
        strVin = parcel.readString();
        strEcuSN = parcel.readString();
        strEcuCanId = parcel.readString();
        strEcuPolicyType = parcel.readString();
        snApi = parcel.readInt();
        timsOutMs = parcel.readInt();
    }
}
