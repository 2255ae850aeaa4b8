/*
 * Carries one vehicle authorisation exchange as an Android Parcelable: request fields such as the
 * VIN, seed, CAN ID and policy strings, plus the response code, message and challenge. A Parcel
 * stores no field names, so writeToParcel and the Parcel constructor must visit the fields in
 * exactly the same order and with the same types. CREATOR is the hook Android uses to rebuild the
 * bean on the receiving side.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VehAutoAuthBean implements Parcelable {
    /**
     * A mutable static shared by every instance; writeToParcel does not write it, so each process
     * keeps its own value.
     */
    public static int SRT_VW_SFD_REPORT = 128;
    public int id;
    public int brandType;
    public String vin;
    public String ecuUnlockType;
    public String strData;
    public String strSeed;
    public String strCanID;
    public String strPolicy;
    /**
     * The three response strings start as empty rather than null, so a fresh bean prints '' for
     * them in toString; after unparceling they hold whatever the sender had, including null.
     */
    public String responseCode = "";
    public String responseMsg = "";
    public String responseChallenge = "";
    public String strChallenge;
    public int sendRecvType;
    public int timesOutMs;
    public String strBrand;
    public String strModel;
    public String strSysName;

    @Override
    public String toString() {
        // Prints the request and response fields only; strChallenge, strBrand, strModel and
        // strSysName are not included.
        return "VehAutoAuthBean{" +
                "id=" + id +
                ", brandType=" + brandType +
                ", vin='" + vin + '\'' +
                ", ecuUnlockType='" + ecuUnlockType + '\'' +
                ", strData='" + strData + '\'' +
                ", strSeed='" + strSeed + '\'' +
                ", strCanID='" + strCanID + '\'' +
                ", strPolicy='" + strPolicy + '\'' +
                ", responseCode='" + responseCode + '\'' +
                ", responseMsg='" + responseMsg + '\'' +
                ", responseChallenge='" + responseChallenge + '\'' +
                ", sendRecvType=" + sendRecvType +
                ", timesOutMs=" + timesOutMs +
                '}';
    }

    public VehAutoAuthBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: two ints, nine strings, two ints, then four
        // strings; strChallenge goes last even though it is declared earlier, and the Parcel
        // constructor reads it last to match.
        dest.writeInt(this.id);
        dest.writeInt(this.brandType);
        dest.writeString(this.vin);
        dest.writeString(this.ecuUnlockType);
        dest.writeString(this.strData);
        dest.writeString(this.strSeed);
        dest.writeString(this.strCanID);
        dest.writeString(this.strPolicy);
        dest.writeString(this.responseCode);
        dest.writeString(this.responseMsg);
        dest.writeString(this.responseChallenge);
        dest.writeInt(this.sendRecvType);
        dest.writeInt(this.timesOutMs);
        dest.writeString(this.strBrand);
        dest.writeString(this.strModel);
        dest.writeString(this.strSysName);
        dest.writeString(this.strChallenge);
    }

    /**
     * Reads in the order writeToParcel wrote; adding or moving a field on one side only shifts
     * every later read onto the wrong value.
     */
    public VehAutoAuthBean(Parcel in) {
        this.id = in.readInt();
        this.brandType = in.readInt();
        this.vin = in.readString();
        this.ecuUnlockType = in.readString();
        this.strData = in.readString();
        this.strSeed = in.readString();
        this.strCanID = in.readString();
        this.strPolicy = in.readString();
        this.responseCode = in.readString();
        this.responseMsg = in.readString();
        this.responseChallenge = in.readString();
        this.sendRecvType = in.readInt();
        this.timesOutMs = in.readInt();
        this.strBrand = in.readString();
        this.strModel = in.readString();
        this.strSysName = in.readString();
        this.strChallenge = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Parcelable.Creator<VehAutoAuthBean> CREATOR = new Parcelable.Creator<VehAutoAuthBean>() {
        @Override
        public VehAutoAuthBean createFromParcel(Parcel source) {
            return new VehAutoAuthBean(source);
        }

        @Override
        public VehAutoAuthBean[] newArray(int size) {
            return new VehAutoAuthBean[size];
        }
    };
}
