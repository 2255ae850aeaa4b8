/*
 * Moves a session id, the ecuResult and ecuResponse strings, a timeout and snApi through an
 * Android Parcel under the clazz tag "SendFcaTrack". The Parcel constructor reads back exactly
 * what writeToParcel writes, in the same order, and CREATOR wraps that constructor for the
 * platform.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FcaTrackSendBean
        implements Parcelable {

    public String clazz;
    public String sessionID;
    public String ecuResult;
    public String ecuResponse;
    public int timesOutMs;
    public int snApi;

    public FcaTrackSendBean() {
        clazz = "SendFcaTrack";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeString(sessionID);
        parcel.writeString(ecuResult);
        parcel.writeString(ecuResponse);
        // timesOutMs goes before snApi. Any string written as null comes back as null, not as an
        // empty string, because Parcel keeps that distinction.
        parcel.writeInt(timesOutMs);
        parcel.writeInt(snApi);
    }

    public static final Creator<FcaTrackSendBean> CREATOR = new Creator<FcaTrackSendBean>(){
        @Override
        public FcaTrackSendBean createFromParcel(Parcel parcel) {
            return new FcaTrackSendBean(parcel);
        }
        @Override
        public FcaTrackSendBean[] newArray(int i) {
            return new FcaTrackSendBean[i];
        }
    };

    public FcaTrackSendBean(Parcel parcel) {
        clazz = parcel.readString();
        sessionID = parcel.readString();
        ecuResult = parcel.readString();
        ecuResponse = parcel.readString();
        timesOutMs = parcel.readInt();
        snApi = parcel.readInt();
    }
}
