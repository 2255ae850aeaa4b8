/*
 * Holds the state of a small message box (texts, button type, alignment, a busy flag, a button
 * list and a map of string keys to booleans) and moves it through an Android Parcel. writeToParcel
 * writes every field in a fixed order. The Parcel constructor reads all but the map in that same
 * order, and CREATOR then reads the map, so rebuilding must go through CREATOR. The nested button
 * type is parcelled field by field and is rebuilt inside the outer list read.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiniMsgBoxBean implements Parcelable {
    /**
     * Field initializers run before the Parcel constructor body, so values read from the parcel
     * replace these defaults, including a null clazz or action.
     */
    public String clazz = "CArtiMiniMsgBox";
    public int id;
    public String action = "MsgBox-Default";
    public String title;
    public String content;
    public int buttonType;
    public int alignType = 1;
    public boolean busyVisible;
    public List<MsgBoxBtn> item = new ArrayList<>();
    /**
     * actions is a HashMap, so no key order is kept, either in memory or through writeMap and
     * readHashMap.
     */
    public Map<String, Boolean> actions = new HashMap<>();

    @Override
    public String toString() {
        return "MsgBoxBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", buttonType=" + buttonType +
                ", alignType=" + alignType +
                ", busyVisible=" + busyVisible +
                ", item=" + item +
                ", actions=" + actions +
                '}';
    }

    public MiniMsgBoxBean() {
    }

    public static final Creator<MiniMsgBoxBean> CREATOR = new Creator<MiniMsgBoxBean>() {
        @Override
        public MiniMsgBoxBean createFromParcel(Parcel in) {
            // The constructor leaves actions at its empty default and the parcel positioned at the
            // map, so calling new MiniMsgBoxBean(in) on its own skips that map.
            MiniMsgBoxBean result = new MiniMsgBoxBean(in);
            // the map is written last, after the typed list read by the constructor
            result.actions = in.readHashMap(Map.class.getClassLoader());
            return result;
        }

        @Override
        public MiniMsgBoxBean[] newArray(int size) {
            return new MiniMsgBoxBean[size];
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
        dest.writeInt(buttonType);
        dest.writeInt(alignType);
        // The boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (busyVisible ? 1 : 0));
        // writeTypedList writes a count and then each button through its own writeToParcel; a null
        // list is written as -1 and comes back as null rather than empty.
        dest.writeTypedList(item);
        dest.writeMap(actions);
    }

    public MiniMsgBoxBean(Parcel in) {
        clazz = in.readString();
        id = in.readInt();
        action = in.readString();
        title = in.readString();
        content = in.readString();
        buttonType = in.readInt();
        alignType = in.readInt();
        busyVisible = in.readByte() != 0;
        // Reading stops after the list because the map that follows is consumed by CREATOR.
        item = in.createTypedArrayList(MsgBoxBtn.CREATOR);
    }

    /**
     * Button entry of the box: a label and an integer status, written and read in that order.
     */
    public static class MsgBoxBtn implements Parcelable {
        public String title;
        public int btnStatus = 0;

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
