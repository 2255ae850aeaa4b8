/*
 * Packs a session id, a challenge string, a timeout and snApi into an Android Parcel under the
 * fixed clazz tag "SendFcaRequest". writeToParcel and the Parcel constructor mirror each other
 * field for field, and CREATOR is the entry point the platform uses to rebuild the object.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FcaRequestSendBean implements Parcelable {

    public String clazz;
    public String strSessionID;
    public String strChallenge;
    public int timeOutMs;
    public int snApi;

    public FcaRequestSendBean() {
        clazz = "SendFcaRequest";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeString(strSessionID);
        parcel.writeString(strChallenge);
        // Here timeOutMs comes before snApi, the reverse of FcaInitSendBean, so each bean's reader
        // must follow its own writer rather than a shared layout.
        parcel.writeInt(timeOutMs);
        parcel.writeInt(snApi);
    }

    public static final Creator<FcaRequestSendBean> CREATOR = new Creator<FcaRequestSendBean>(){
        @Override
        public FcaRequestSendBean createFromParcel(Parcel parcel) {
            return new FcaRequestSendBean(parcel);
        }
        @Override
        public FcaRequestSendBean[] newArray(int i) {
            return new FcaRequestSendBean[i];
        }
    };

    public FcaRequestSendBean(Parcel parcel) {
        clazz = parcel.readString();
        strSessionID = parcel.readString();
        strChallenge = parcel.readString();
        timeOutMs = parcel.readInt();
        snApi = parcel.readInt();
    }
}
