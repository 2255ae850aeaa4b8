/*
 * Carries a menu screen's state and flattens it into an Android Parcel. That state covers the
 * title, entries with translated text, short names and icon paths, visibility flags, the chosen
 * action and which entries were clicked. writeToParcel and the Parcel constructor handle the
 * fields in one shared order, and entries are nested as Item objects that write themselves.
 * isItemClick and actions go through Java serialization. toString renders actions as JSON through
 * GsonUtils.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MenuBean implements Parcelable {

    //SDK自带类名
    public String clazz = "CArtiMenu";

    //控件ID
    public int id;

    //标题名
    public String title = "";

    //控件内容
    public List<Item> item = new ArrayList<>();

    /**
     * Neither flag has an initializer, so both stay false until set; each travels as one byte.
     */
    public boolean helpButtonVisible;

    public boolean menuTreeVisible;

    public String strMenuId;

    //动作ID，用于确定用户所点击的条目
    public String action;

    //保存当前点击的条目
    public LinkedHashMap<String, Boolean> actions = new LinkedHashMap<>();

    /**
     * Starts at -1 and passes through the parcel unchanged as an int.
     */
    public int index = -1;

    //保存哪些条目被点击了
    public List<String> isItemClick = new ArrayList<>();
    public String strSearch;

    /**
     * Menu entry parcelled as item, itemTranslate, shortName, iconPath, index, uStatus; its Parcel
     * constructor reads them in that same order.
     */
    public static class Item implements Parcelable {
        public String item;
        /**
         * 界面上显示的内容
         */
        public String itemTranslate;
        public String shortName;
        public String iconPath;
        public int index;
        public int uStatus = 0;

        public Item (Parcel in) {
            this.item = in.readString();
            this.itemTranslate = in.readString();
            this.shortName = in.readString();
            this.iconPath = in.readString();
            this.index = in.readInt();
            this.uStatus = in.readInt();
        }

        public Item() {

        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.item);
            dest.writeString(this.itemTranslate);
            dest.writeString(this.shortName);
            dest.writeString(this.iconPath);
            dest.writeInt(this.index);
            dest.writeInt(this.uStatus);
        }

        @Override
        public String toString(){
            return "Item{" +
                    "item='" + item + '\'' +
                    "itemLanguage='" + itemTranslate + '\'' +
                    ", shortName='" + shortName + '\'' +
                    ", iconPath='" + iconPath + '\'' +
                    ", index='" + index + '\'' +
                    ", uStatus='" + uStatus + '\'' +
                    '}';

        }
    }

    /**
     * Debug text in which actions is turned into JSON with GsonUtils rather than printed by the
     * map's own toString.
     */
    @Override
    public String toString() {
        return "MenuBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", item=" + item +
                ", helpButtonVisible=" + helpButtonVisible +
                ", menuTreeVisible=" + menuTreeVisible +
                ", strMenuId='" + strMenuId + '\'' +
                ", action='" + action + '\'' +
                ", actions='" + GsonUtils.toJson(actions) + '\'' +
                ", index=" + index +
                ", isItemClick=" + isItemClick +
                "', strSearch=" + strSearch +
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
        dest.writeTypedList(this.item);
        dest.writeByte((byte) (this.helpButtonVisible ? 1 : 0));
        dest.writeByte((byte) (this.menuTreeVisible ? 1 : 0));
        dest.writeString(this.strMenuId);
        dest.writeString(this.action);
        dest.writeInt(this.index);
        // The cast requires isItemClick to be a Serializable List, as the ArrayList it starts as
        // is; it must stay between index and actions in both write and read order.
        dest.writeSerializable((Serializable) this.isItemClick);
        dest.writeSerializable(this.actions);
        dest.writeString(this.strSearch);
    }

    public MenuBean() {
    }

    /**
     * Reads fields in writeToParcel's order; isItemClick and actions come back as deserialized
     * objects through unchecked casts.
     */
    public MenuBean(Parcel in) {
        this.clazz = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
        this.item = in.createTypedArrayList(Item.CREATOR);
        this.helpButtonVisible = in.readByte() != 0;
        this.menuTreeVisible = in.readByte() != 0;
        this.strMenuId = in.readString();
        this.action = in.readString();
        this.index = in.readInt();
        this.isItemClick = (List<String>) in.readSerializable();
        this.actions = (LinkedHashMap<String, Boolean>) in.readSerializable();
        this.strSearch = in.readString();
    }

    /**
     * Android looks up this static field to rebuild MenuBean objects and arrays; it delegates to
     * the Parcel constructor.
     */
    public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel source) {
            return new MenuBean(source);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };
}
