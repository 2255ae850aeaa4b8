/*
 * Holds the data for a standard message box and carries it between components as a Parcelable:
 * title, content and its translation, plus button, alignment, timer, test type, rpm and step ints.
 * clazz and action start as fixed strings and adas_step starts at -1. Building from a Parcel
 * replaces all of these with whatever the sender wrote.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StdMsgBoxBean implements Parcelable {
    public String clazz = "CStdShowMsgBox";
    public String action = "InitStdShowMsgBox";
    public int id;
    public int uTestType;
    public String title;
    public String content;
    public String contentTranslate;
    public int buttonType;
    public int alignType;
    public int timer;
    public int uRpm;
    /**
     * Starts at -1 rather than 0. Only objects made with the no-arg constructor, or parcelled from
     * one, keep that start value.
     */
    public int adas_step = -1;


    /**
     * The read order differs from the declaration order: uTestType is read after timer, matching
     * writeToParcel rather than the field list.
     */
    public StdMsgBoxBean(Parcel in) {
        clazz = in.readString();
        action = in.readString();
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        contentTranslate = in.readString();
        buttonType = in.readInt();
        alignType = in.readInt();
        timer = in.readInt();
        uTestType = in.readInt();
        uRpm = in.readInt();
        adas_step = in.readInt();
    }

    @Override
    public String toString() {
        return "StdMsgBoxBean{" +
                "clazz='" + clazz + '\'' +
                ", action='" + action + '\'' +
                ", id=" + id +
                ", uTestType=" + uTestType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", contentTranslate='" + contentTranslate + '\'' +
                ", buttonType=" + buttonType +
                ", alignType=" + alignType +
                ", timer=" + timer +
                ", uRpm=" + uRpm +
                ", adas_step=" + adas_step +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazz);
        dest.writeString(action);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(contentTranslate);
        dest.writeInt(buttonType);
        dest.writeInt(alignType);
        dest.writeInt(timer);
        // uTestType is written here, after timer and not next to id. The Parcel constructor must
        // read it at this same point, or timer, uTestType and uRpm would swap values.
        dest.writeInt(uTestType);
        dest.writeInt(uRpm);
        dest.writeInt(adas_step);
    }

    /**
     * Keeps the field defaults: the two fixed strings, adas_step at -1, and every other int at 0.
     */
    public StdMsgBoxBean() {
    }

    /**
     * Hands each Parcel to the Parcel constructor. newArray returns an array of nulls.
     */
    public static final Creator<StdMsgBoxBean> CREATOR = new Creator<StdMsgBoxBean>() {
        @Override
        public StdMsgBoxBean createFromParcel(Parcel in) {
            return new StdMsgBoxBean(in);
        }

        @Override
        public StdMsgBoxBean[] newArray(int size) {
            return new StdMsgBoxBean[size];
        }
    };
}
