/*
 * Holds the state of a system list: a title, id and type, items that each carry an index, text,
 * status and result codes, and flags and counters for scan and clear buttons and progress. The
 * bean and its nested Item both implement Parcelable by hand, and each writeToParcel is mirrored
 * field for field by its Parcel constructor. Two collections, cleanList and isItemClick, are
 * passed through Java serialization rather than typed Parcel calls.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SystemBean implements Parcelable {
    public String clazz = "CArtiSystem";
    public int id;
    public String title;
    public int type;
    public List<Item> item = new ArrayList<>();
    public List<String> actions;
    public boolean helpButtonVisible = false;
    public boolean scanButtonHidden;
    public boolean clearButtonHidden;
    /**
     * Both statuses start at -1 and are copied through the parcel unchanged; this class gives the
     * values no meaning of its own.
     */
    public int scanStatus = -1;
    public int clearStatus = -1;
    public String action;
    public List<String> isItemClick;
    public boolean isAutoScanEnable=false;
    public boolean isUsedAutoScan=true;
    public int scanResultIndex = 0;
    public int scanStatusIngIndex = 0;
    public int step = 0;
    public HashMap<Integer, Boolean> cleanList;
    public int setClearBeforeBtn0Status = 0;

    /**
     * Creates empty actions, cleanList and isItemClick because toString calls toString and size on
     * them directly and would throw on null; the Parcel constructor instead takes whatever the
     * parcel holds for them.
     */
    public SystemBean() {
        actions = new ArrayList<>();
        cleanList = new HashMap<>();
        isItemClick = new ArrayList<>();
    }

    @Override
    public String toString() {
        // cleanList is shown only by its entry count, for example clearList=3 for three entries,
        // not by its contents.
        return "SystemBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", item=" + item +
                ", actions=" + actions.toString() +
                ", helpButtonVisible=" + helpButtonVisible +
                ", scanButtonHidden=" + scanButtonHidden +
                ", clearButtonHidden=" + clearButtonHidden +
                ", scanStatus=" + scanStatus +
                ", clearStatus=" + clearStatus +
                ", action='" + action + '\'' +
                ", scanResultIndex=" + scanResultIndex +
                ", scanStatusIngIndex=" + scanStatusIngIndex +
                ", step=" + step +
                ", clearList=" + cleanList.size() +
                ", isItemClick=" + isItemClick.toString() +
                ", isAutoScanEnable=" + isAutoScanEnable +
                ", isUsedAutoScan=" + isUsedAutoScan +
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
        dest.writeString(this.title);
        dest.writeInt(this.type);
        // Items are written as a count followed by each Item through its own writeToParcel; the
        // constructor reads them back with Item.CREATOR.
        dest.writeTypedList(this.item);
        dest.writeStringList(this.actions);
        // Each boolean is written as one byte, 1 for true and 0 for false, and read back with !=
        // 0, so any nonzero byte becomes true.
        dest.writeByte(this.helpButtonVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.scanButtonHidden ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearButtonHidden ? (byte) 1 : (byte) 0);
        dest.writeInt(this.scanStatus);
        dest.writeInt(this.clearStatus);
        dest.writeString(this.action);
        dest.writeInt(this.scanResultIndex);
        dest.writeInt(this.scanStatusIngIndex);
        dest.writeInt(this.step);
        // cleanList and isItemClick go through Java serialization; the cast means isItemClick must
        // hold a Serializable list such as ArrayList, or the cast throws ClassCastException.
        dest.writeSerializable(this.cleanList);
        dest.writeSerializable((Serializable) this.isItemClick);
        dest.writeByte(this.isAutoScanEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUsedAutoScan ? (byte) 1 : (byte) 0);
        // setClearBeforeBtn0Status is written last and read last; a new field has to go in at the
        // same position in both methods.
        dest.writeInt(this.setClearBeforeBtn0Status);
    }

    public SystemBean(Parcel in) {
        this.clazz = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.item = in.createTypedArrayList(Item.CREATOR);
        this.actions = in.createStringArrayList();
        this.helpButtonVisible = in.readByte() != 0;
        this.scanButtonHidden = in.readByte() != 0;
        this.clearButtonHidden = in.readByte() != 0;
        this.scanStatus = in.readInt();
        this.clearStatus = in.readInt();
        this.action = in.readString();
        this.scanResultIndex = in.readInt();
        this.scanStatusIngIndex = in.readInt();
        this.step = in.readInt();
        // These casts rely on the values written above: a HashMap for cleanList and a list for
        // isItemClick that is cast back to ArrayList.
        this.cleanList = (HashMap<Integer, Boolean>) in.readSerializable();
        this.isItemClick = (ArrayList<String>) in.readSerializable();
        this.isAutoScanEnable = in.readByte() != 0;
        this.isUsedAutoScan = in.readByte() != 0;
        this.setClearBeforeBtn0Status = in.readInt();
    }

    public static final Parcelable.Creator<SystemBean> CREATOR = new Parcelable.Creator<SystemBean>() {
        @Override
        public SystemBean createFromParcel(Parcel source) {
            return new SystemBean(source);
        }

        @Override
        public SystemBean[] newArray(int size) {
            return new SystemBean[size];
        }
    };

    /**
     * One entry of the system list; status starts as an empty string and result at -1, so an entry
     * whose fields were never set parcels as empty text and -1 instead of null and 0.
     */
    public static class Item implements Parcelable {
        public int index;
        public String item;
        public String itemTranslate;
        public String status = "";
        public int result = -1;
        public int adasResult = 0;

        @Override
        public String toString() {
            return "Item{" +
                    "index=" + index +
                    ", item='" + item + '\'' +
                    ", status='" + status + '\'' +
                    ", result=" + result +
                    ", adasResult=" + adasResult +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // itemTranslate is written last even though it is declared second; Item(Parcel)
            // follows this write order, not the declaration order.
            dest.writeInt(this.index);
            dest.writeString(this.item);
            dest.writeString(this.status);
            dest.writeInt(this.result);
            dest.writeInt(this.adasResult);
            dest.writeString(this.itemTranslate);
        }

        public Item() {
        }

        public Item(Parcel in) {
            this.index = in.readInt();
            this.item = in.readString();
            this.status = in.readString();
            this.result = in.readInt();
            this.adasResult = in.readInt();
            this.itemTranslate = in.readString();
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
