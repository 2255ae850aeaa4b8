/*
 * Describes a live-data screen and flattens it into an Android Parcel. The screen has rows of
 * name, value, unit and reference texts, column widths, previous and next buttons, and a test type
 * and result. writeToParcel and the Parcel constructor walk the fields in one matching order. Rows
 * are nested as Item objects that parcel themselves, while the actions map and the flushIndex list
 * are carried by Java serialization. CREATOR lets Android rebuild beans from a parcel through that
 * constructor.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class LiveDataBean implements Parcelable {

    public String clazz="CArtiLiveData";
    public int id = -1;
    public String action;
    public String title;
    public String nextButtonText;
    public String prevButtonText;
    /**
     * Column widths default to -1 and pass through the parcel as plain ints.
     */
    public int nameWidth = -1;
    public int valueWidth = -1;
    public int unitWidth = -1;
    public int refWidth = -1;
    // 显示指数
    public int getItemIndex = -1;
    // 测试类型
    public int testType = -1;
    // 测试结果（结束类型）
    public int testResult = -1;

    public List<Item> item = new ArrayList<>();
    public LinkedHashMap<String,Boolean> actions = new LinkedHashMap<>();

    public boolean nextButtonVisible = false;
    public boolean prevButtonVisible = false;

    public int limitIndex = 0;
    /**
     * Written with writeSerializable after a cast, so it must hold a List that is also
     * Serializable, like the ArrayList it starts as; any other List makes writeToParcel throw
     * ClassCastException.
     */
    public List<Integer> flushIndex=new ArrayList<>();


    public LiveDataBean() {
    }
    /**
     * Debug text covering the scalar fields and flushIndex; item, actions and limitIndex are left
     * out.
     */
    @Override
    public String toString() {
        return "LiveDataBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", nextButtonText='" + nextButtonText + '\'' +
                ", prevButtonText='" + prevButtonText + '\'' +
                ", nameWidth=" + nameWidth +
                ", valueWidth=" + valueWidth +
                ", unitWidth=" + unitWidth +
                ", refWidth=" + refWidth +
                ", getItemIndex=" + getItemIndex +
                ", testType=" + testType +
                ", testResult=" + testResult +
                ", nextButtonVisible=" + nextButtonVisible +
                ", prevButtonVisible=" + prevButtonVisible +
                ", flushIndex=" + flushIndex.toString() +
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
        dest.writeString(this.nextButtonText);
        dest.writeString(this.prevButtonText);
        dest.writeInt(this.nameWidth);
        dest.writeInt(this.valueWidth);
        dest.writeInt(this.unitWidth);
        dest.writeInt(this.refWidth);
        dest.writeInt(this.getItemIndex);
        dest.writeInt(this.testType);
        dest.writeInt(this.testResult);
        // Rows go out as a typed list, each through Item.writeToParcel, and come back through
        // Item.CREATOR in the constructor.
        dest.writeTypedList(this.item);
        dest.writeByte((byte) (this.nextButtonVisible ? 1 : 0));
        dest.writeByte((byte) (this.prevButtonVisible ? 1 : 0));
        dest.writeInt(this.limitIndex);
        dest.writeSerializable(this.actions);
        dest.writeSerializable((Serializable) this.flushIndex);
    }

    /**
     * Mirrors writeToParcel read for read; changing the order on one side only shifts every value
     * after the change.
     */
    public LiveDataBean(Parcel in) {
        this.clazz = in.readString();
        this.id = in.readInt();
        this.action = in.readString();
        this.title = in.readString();
        this.nextButtonText = in.readString();
        this.prevButtonText = in.readString();
        this.nameWidth = in.readInt();
        this.valueWidth = in.readInt();
        this.unitWidth = in.readInt();
        this.refWidth = in.readInt();
        this.getItemIndex = in.readInt();
        this.testType = in.readInt();
        this.testResult = in.readInt();
        this.item = in.createTypedArrayList(Item.CREATOR);
        this.nextButtonVisible = in.readByte() != 0;
        this.prevButtonVisible = in.readByte() != 0;
        this.limitIndex = in.readInt();
        this.actions = (LinkedHashMap<String, Boolean>) in.readSerializable();
        // Takes whatever list object was serialized; the cast to List<Integer> is not checked
        // against the element type at runtime.
        this.flushIndex =(List<Integer>) in.readSerializable();
    }

    public static final Parcelable.Creator<LiveDataBean> CREATOR = new Parcelable.Creator<LiveDataBean>() {
        @Override
        public LiveDataBean createFromParcel(Parcel source) {
            return new LiveDataBean(source);
        }

        @Override
        public LiveDataBean[] newArray(int size) {
            return new LiveDataBean[size];
        }
    };

    /**
     * One live-data row; every text, including Min and Max, is kept as a string, and isTxt travels
     * as a byte.
     */
    public static class Item implements Parcelable {
        public int index;
        public String Name;
        public String Value;
        public String Unit;
        public String Reference;
        public String Help;
        public String Min;
        public String Max;
        public String ReplaceValue;
        public boolean isTxt;
        public int type;

        public Item() {
        }

        @Override
        public String toString() {
            return "Item{" +
                    "index=" + index +
                    ", Name='" + Name + '\'' +
                    ", Value='" + Value + '\'' +
                    ", Unit='" + Unit + '\'' +
                    ", Reference='" + Reference + '\'' +
                    ", Help='" + Help + '\'' +
                    ", Min='" + Min + '\'' +
                    ", Max='" + Max + '\'' +
                    ", ReplaceValue='" + ReplaceValue + '\'' +
                    ", isTxt=" + isTxt +
                    ", type=" + type +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.index);
            dest.writeString(this.Name);
            dest.writeString(this.Value);
            dest.writeString(this.Unit);
            dest.writeString(this.Reference);
            dest.writeString(this.Help);
            dest.writeString(this.Min);
            dest.writeString(this.Max);
            dest.writeString(this.ReplaceValue);
            dest.writeByte((byte) (this.isTxt ? 1 : 0));
            dest.writeInt(this.type);
        }

        /**
         * Reads the eleven values in the same order Item.writeToParcel writes them, treating any
         * nonzero byte as true for isTxt.
         */
        public Item(Parcel in) {
            this.index = in.readInt();
            this.Name = in.readString();
            this.Value = in.readString();
            this.Unit = in.readString();
            this.Reference = in.readString();
            this.Help = in.readString();
            this.Min = in.readString();
            this.Max = in.readString();
            this.ReplaceValue = in.readString();
            this.isTxt = in.readByte() != 0;
            this.type = in.readInt();
        }

        /**
         * Used by createTypedArrayList in LiveDataBean's Parcel constructor to rebuild each row.
         */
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
