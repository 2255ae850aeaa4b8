/*
 * Holds the full state of a message box (title, content and its translation, button and alignment
 * types, a timer, busy and progress flags with current and total percentages, a button list and an
 * ordered map of string keys to booleans) and moves it through an Android Parcel. writeToParcel
 * and the Parcel constructor handle the same sixteen values in the same order, so a field added to
 * one must be added to the other at the same position. The map travels as one serialized object
 * inside the parcel, so CREATOR only needs to call the constructor.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MsgBoxBean implements Parcelable {

    public String clazz = "CArtiMsgBox";
    public int id;
    public String action = "MsgBox-Default";
    public String title;
    public String content;
    public String contentTranslate;
    public int buttonType;
    public int alignType;
    public int timer;
    public boolean busyVisible;

    public boolean processBarVisible;

    public int curPercent;
    /**
     * A freshly built bean starts at -1, and a rebuilt bean takes the value that was sent instead
     * of this default.
     */
    public int totalPercent = -1;
    public int getButtonText;
    public List<MsgBoxBtn> item = new ArrayList<MsgBoxBtn>();
    /**
     * LinkedHashMap keeps keys in insertion order, and writeSerializable sends the map object
     * whole, so that order survives the round trip.
     */
    public LinkedHashMap<String, Boolean> actions = new LinkedHashMap<String, Boolean>();

    @Override
    public String toString() {
        return "MsgBoxBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", contentTranslate='" + contentTranslate + '\'' +
                ", buttonType=" + buttonType +
                ", alignType=" + alignType +
                ", timer=" + timer +
                ", busyVisible=" + busyVisible +
                ", processBarVisible=" + processBarVisible +
                ", curPercent=" + curPercent +
                ", totalPercent=" + totalPercent +
                ", getButtonText=" + getButtonText +
                ", item=" + item +
                ", actions=" + actions +
                '}';
    }

    public MsgBoxBean() {
    }

    public static final Creator<MsgBoxBean> CREATOR = new Creator<MsgBoxBean>() {
        @Override
        public MsgBoxBean createFromParcel(Parcel in) {
            return new MsgBoxBean(in);
        }

        @Override
        public MsgBoxBean[] newArray(int size) {
            return new MsgBoxBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazz);
        dest.writeInt(id);
        dest.writeString(action);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(contentTranslate);
        dest.writeInt(buttonType);
        dest.writeInt(alignType);
        dest.writeInt(timer);
        // Each boolean travels as one byte, 1 or 0; the reads turn any nonzero byte back into
        // true.
        dest.writeByte((byte) (busyVisible ? 1 : 0));
        dest.writeByte((byte) (processBarVisible ? 1 : 0));
        dest.writeInt(curPercent);
        dest.writeInt(totalPercent);
        dest.writeInt(getButtonText);
        dest.writeTypedList(item);
        // Java serialization of the whole map works because LinkedHashMap, String and Boolean are
        // all Serializable; a null map is written as null and read back as null.
        dest.writeSerializable(actions);
    }

    public MsgBoxBean(Parcel in) {
        clazz = in.readString();
        id = in.readInt();
        action = in.readString();
        title = in.readString();
        content = in.readString();
        contentTranslate = in.readString();
        buttonType = in.readInt();
        alignType = in.readInt();
        timer = in.readInt();
        busyVisible = in.readByte() != 0;
        processBarVisible = in.readByte() != 0;
        curPercent = in.readInt();
        totalPercent = in.readInt();
        getButtonText = in.readInt();
        // This list read must stay before the map read, matching the write order.
        item = in.createTypedArrayList(MsgBoxBtn.CREATOR);
        // readSerializable returns Object, so this cast is unchecked: it confirms a LinkedHashMap,
        // but the key and value types are not checked here.
        actions = (LinkedHashMap<String, Boolean>) in.readSerializable();
    }

    /**
     * Button entry: a label and an integer status, written and read in that order.
     */
    public static class MsgBoxBtn implements Parcelable {
        public String title;
        public int btnStatus;

        @Override
        public String toString() {
            return "MsgBoxBtn{" +
                    "title='" + title + '\'' +
                    ", btnStatus=" + btnStatus +
                    '}';
        }

        public MsgBoxBtn() {
        }

        public static final Creator<MsgBoxBtn> CREATOR = new Creator<MsgBoxBtn>() {
            @Override
            public MsgBoxBtn createFromParcel(Parcel in) {
                return new MsgBoxBtn(in);
            }

            @Override
            public MsgBoxBtn[] newArray(int size) {
                return new MsgBoxBtn[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(btnStatus);
        }

        public MsgBoxBtn(Parcel in) {
            title = in.readString();
            btnStatus = in.readInt();
        }
    }

}
