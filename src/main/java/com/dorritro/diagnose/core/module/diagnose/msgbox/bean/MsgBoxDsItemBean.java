/*
 * Holds one named data value with its unit, min/max range, reference value and translated name,
 * and passes it between Android components as a Parcelable: writeToParcel writes seven strings,
 * the Parcel constructor reads them back in the same order, and CREATOR hooks that constructor
 * into the framework.
 */
package com.dorritro.diagnose.core.module.diagnose.msgbox.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgBoxDsItemBean implements Parcelable {

    public String strName;
    public String strValue;
    public String strUnit;
    public String strMin;
    public String strMax;
    public String strReference;//参考值
    public String strNameTranslate;//name 翻译

    public MsgBoxDsItemBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, translated name, value, unit, min, max, reference) differs from
        // the field order; the Parcel constructor must read in exactly this sequence, or values
        // land in the wrong fields.
        dest.writeString(this.strName);
        dest.writeString(this.strNameTranslate);
        dest.writeString(this.strValue);
        dest.writeString(this.strUnit);
        dest.writeString(this.strMin);
        dest.writeString(this.strMax);
        dest.writeString(this.strReference);
    }

    public MsgBoxDsItemBean(Parcel in) {
        this.strName = in.readString();
        this.strNameTranslate = in.readString();
        this.strValue = in.readString();
        this.strUnit = in.readString();
        this.strMin = in.readString();
        this.strMax = in.readString();
        this.strReference = in.readString();
    }

    public static final Creator<MsgBoxDsItemBean> CREATOR = new Creator<MsgBoxDsItemBean>() {
        @Override
        public MsgBoxDsItemBean createFromParcel(Parcel source) {
            return new MsgBoxDsItemBean(source);
        }

        @Override
        public MsgBoxDsItemBean[] newArray(int size) {
            return new MsgBoxDsItemBean[size];
        }
    };
}
