/*
 * Holds four default and four current wheel values, a fuel level, tip text and a map of action
 * flags, and passes them between components as a Parcelable. Fields are written and read in one
 * fixed order, with the action map sent through Java serialization instead of field by field.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

public class WheelBrowBean implements Parcelable {
    public String clazz = "CArtiWheelBrow";
    public int id;
    public String action;

    /**
     * All eight wheel values start at 0 until they are assigned or read from a parcel.
     */
    public int defaultWheelLf = 0;
    public int defaultWheelRf = 0;
    public int defaultWheelLr = 0;
    public int defaultWheelRr = 0;

    public int wheelLf = 0;
    public int wheelRf = 0;
    public int wheelLr = 0;
    public int wheelRr = 0;

    public int initTipsType;
    public String initTips;
    public int fuelLevel = 0;
    public String strTips = "";

    /**
     * Insertion-ordered, so actions keep the order in which they were first added, and serializing
     * a LinkedHashMap keeps that order.
     */
    public LinkedHashMap<String, Boolean> actions = new LinkedHashMap<>();

    public WheelBrowBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: clazz, id, action, the four default wheel ints, the four current wheel ints,
        // fuelLevel, strTips, then the action map; initTipsType and initTips are not part of it.
        dest.writeString(this.clazz);
        dest.writeInt(this.id);
        dest.writeString(this.action);
        dest.writeInt(this.defaultWheelLf);
        dest.writeInt(this.defaultWheelRf);
        dest.writeInt(this.defaultWheelLr);
        dest.writeInt(this.defaultWheelRr);
        dest.writeInt(this.wheelLf);
        dest.writeInt(this.wheelRf);
        dest.writeInt(this.wheelLr);
        dest.writeInt(this.wheelRr);
        dest.writeInt(this.fuelLevel);
        dest.writeString(this.strTips);
        // writeSerializable uses Java object serialization, so keys and values placed in the map
        // must stay Serializable, as String and Boolean are.
        dest.writeSerializable(this.actions);
    }

    public WheelBrowBean(Parcel in) {
        this.clazz = in.readString();
        this.id = in.readInt();
        this.action = in.readString();
        this.defaultWheelLf = in.readInt();
        this.defaultWheelRf = in.readInt();
        this.defaultWheelLr = in.readInt();
        this.defaultWheelRr = in.readInt();
        this.wheelLf = in.readInt();
        this.wheelRf = in.readInt();
        this.wheelLr = in.readInt();
        this.wheelRr = in.readInt();
        this.fuelLevel = in.readInt();
        this.strTips = in.readString();
        // The cast cannot check the generic types; a map of another shape at this position fails
        // with ClassCastException here, or only later when its entries are read.
        this.actions = (LinkedHashMap<String, Boolean>) in.readSerializable();
    }

    public static final Parcelable.Creator<WheelBrowBean> CREATOR = new Parcelable.Creator<WheelBrowBean>() {
        @Override
        public WheelBrowBean createFromParcel(Parcel source) {
            return new WheelBrowBean(source);
        }

        @Override
        public WheelBrowBean[] newArray(int size) {
            return new WheelBrowBean[size];
        }
    };
}
