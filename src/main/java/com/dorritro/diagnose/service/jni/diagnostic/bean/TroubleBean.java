/*
 * Carries a list of trouble items, each with a code, description, status and help text plus
 * translations, a color status and two boolean flags. It also holds an id, title, action, a button
 * flag and a map from Integer keys to String values, and passes between Android components as a
 * Parcelable. The Parcel constructor reads every field except the map; CREATOR builds the bean
 * through that constructor and then reads the map, which writeToParcel writes last. The two steps
 * line up only when they run in that order.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TroubleBean implements Parcelable {
    public String clazz = "CArtiTrouble";
    public int id = -1;
    public String action;
    public String title;
    public List<Item> item = new ArrayList<>();
    public boolean cdtcButtonVisible = false;
    public HashMap<Integer, String> mRepairInfoItemHashMap = new HashMap<>();

    public TroubleBean() {
    }

    @Override
    public String toString() {
        return "TroubleBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", item=" + item +
                ", cdtcButtonVisible=" + cdtcButtonVisible +
                ", mRepairInfoItemHashMap=" + mRepairInfoItemHashMap +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clazz);
        dest.writeInt(this.id);
        dest.writeString(this.action);
        dest.writeString(this.title);
        dest.writeTypedList(this.item);
        dest.writeByte(this.cdtcButtonVisible ? (byte) 1 : (byte) 0);
        // The map is written last with writeMap; it is read back in CREATOR right after the
        // constructor, so it has to stay at the end of the write order.
        dest.writeMap(this.mRepairInfoItemHashMap);
    }

    /**
     * Reads fields in write order up to cdtcButtonVisible; mRepairInfoItemHashMap keeps its empty
     * initial map here, so building a bean from a parcel with this constructor alone leaves the
     * map empty and the parcel positioned at the map data.
     */
    public TroubleBean(Parcel in) {
        this.clazz = in.readString();
        this.id = in.readInt();
        this.action = in.readString();
        this.title = in.readString();
        this.item = in.createTypedArrayList(Item.CREATOR);
        this.cdtcButtonVisible = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TroubleBean> CREATOR = new Parcelable.Creator<TroubleBean>() {
        @Override
        public TroubleBean createFromParcel(Parcel source) {
            TroubleBean troubleBean = new TroubleBean(source);
            // Reads the map that writeToParcel wrote last; this works only because the constructor
            // has already consumed every earlier field.
            troubleBean.mRepairInfoItemHashMap = source.readHashMap(Map.class.getClassLoader());
            return troubleBean;
        }

        @Override
        public TroubleBean[] newArray(int size) {
            return new TroubleBean[size];
        }
    };

    /**
     * One trouble entry; troubleColorStatus starts at -1, and MILStatus and freezeStatus start at
     * false, until they are set or read from a parcel.
     */
    public static class Item implements Parcelable {
        public int index;
        public String troubleCode;
        public int troubleColorStatus = -1;
        public String troubleDesc;
        public String troubleDescTranslate;
        public String troubleStatus;
        public String troubleStatusTranslate;
        public String troubleHelp;
        public String troubleHelpTranslate;

        /**
         * 故障灯状态
         */
        public boolean MILStatus = false;
        /**
         * 冻结帧状态
         */
        public boolean freezeStatus = false;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // troubleColorStatus is written after the two status strings, not in declaration
            // order; Item(Parcel) reads in this same order, with the two flags read last as bytes
            // where nonzero means true.
            dest.writeInt(this.index);
            dest.writeString(this.troubleCode);
            dest.writeString(this.troubleDesc);
            dest.writeString(this.troubleDescTranslate);
            dest.writeString(this.troubleStatus);
            dest.writeString(this.troubleStatusTranslate);
            dest.writeInt(this.troubleColorStatus);
            dest.writeString(this.troubleHelp);
            dest.writeString(this.troubleHelpTranslate);
            dest.writeByte(this.MILStatus ? (byte) 1 : (byte) 0);
            dest.writeByte(this.freezeStatus ? (byte) 1 : (byte) 0);
        }

        public Item() {
        }

        public Item(Parcel in) {
            this.index = in.readInt();
            this.troubleCode = in.readString();
            this.troubleDesc = in.readString();
            this.troubleDescTranslate = in.readString();
            this.troubleStatus = in.readString();
            this.troubleStatusTranslate = in.readString();
            this.troubleColorStatus = in.readInt();
            this.troubleHelp = in.readString();
            this.troubleHelpTranslate = in.readString();
            this.MILStatus = in.readByte() != 0;
            this.freezeStatus = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel source) {
                return new Item(source);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}
