/*
 * Carries one trouble code entry: the code, its description, a text form of its status and the raw
 * status number. It is flattened into a Parcel and rebuilt through CREATOR, so the read order in
 * the Parcel constructor must match the write order in writeToParcel exactly. stDtcReportItem
 * holds arrays of these nodes.
 */
package com.dorritro.diagnose.service.jni.diagnostic.jni;

import android.os.Parcel;
import android.os.Parcelable;

public class stDtcNode implements Parcelable{
    /**
     * 故障码
     */
    public String strCode;
    /**
     * 故障码描述信息
     */
    public String  strDescription;//故障码描述
    /**
     * 状态的文本描述信息
     */
    public String  strStatus;//状态的文本描述
    /**
     * 具体的DTC状态
     */
    public int  uStatus;//具体的DTC状态

    /**
     * Reads three strings, then one int; swapping any pair would shift every field after it.
     */
    public stDtcNode(Parcel in) {
        strCode = in.readString();
        strDescription = in.readString();
        strStatus = in.readString();
        uStatus = in.readInt();
    }

    public static final Creator<stDtcNode> CREATOR = new Creator<stDtcNode>() {
        @Override
        public stDtcNode createFromParcel(Parcel in) {
            return new stDtcNode(in);
        }

        @Override
        public stDtcNode[] newArray(int size) {
            return new stDtcNode[size];
        }
    };

    @Override
    public String toString() {
        return "stDtcNode{" +
                "strCode='" + strCode + '\'' +
                ", strDescription='" + strDescription + '\'' +
                ", strStatus='" + strStatus + '\'' +
                ", uStatus=" + uStatus +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strCode);
        dest.writeString(strDescription);
        dest.writeString(strStatus);
        // The status goes out as a 32-bit int, so all of its bits survive the round trip
        // unchanged.
        dest.writeInt(uStatus);
    }

    public stDtcNode() {
    }

    public stDtcNode(String strCode, String strDescription, String strStatus, int uStatus) {
        this.strCode = strCode;
        this.strDescription = strDescription;
        this.strStatus = strStatus;
        this.uStatus = uStatus;
    }
}
