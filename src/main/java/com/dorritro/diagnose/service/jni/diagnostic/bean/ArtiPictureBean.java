/*
 * Describes a picture screen: an id, title, action, text body, a list of picture items and a list
 * of plain strings, all carried as a Parcelable. The outer Parcel order is clazz, id, title,
 * action, strText, picItem, item. Each Item is nested in the same Parcel through its own
 * writeToParcel and CREATOR, so the item layout must stay in step on both sides as well.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ArtiPictureBean implements Parcelable {
    public String clazz = "CArtiPicture";
    public int id;
    public String title;
    public String action;
    public String strText;
    /**
     * Starts as an empty list so new beans can be filled with add. The Parcel constructor replaces
     * it with whatever list was read.
     */
    public List<Item> picItem = new ArrayList<>();

    public List<String> item = new ArrayList<>();

    public ArtiPictureBean(Parcel in) {
        clazz = in.readString();
        id = in.readInt();
        title = in.readString();
        action = in.readString();
        strText = in.readString();
        // When a null list was written, createTypedArrayList returns null, so picItem and item can
        // be null after unparceling despite the empty defaults.
        picItem = in.createTypedArrayList(Item.CREATOR);
        item = in.createStringArrayList();
    }

    public static final Creator<ArtiPictureBean> CREATOR = new Creator<ArtiPictureBean>() {
        @Override
        public ArtiPictureBean createFromParcel(Parcel in) {
            return new ArtiPictureBean(in);
        }

        @Override
        public ArtiPictureBean[] newArray(int size) {
            return new ArtiPictureBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(action);
        parcel.writeString(strText);
        // writeTypedList writes the element count and then calls each Item's writeToParcel. A null
        // list writes only a count of -1.
        parcel.writeTypedList(picItem);
        parcel.writeStringList(item);
    }

    public ArtiPictureBean() {
    }

    /**
     * One picture entry: an image path, top and bottom tip text each with a translated variant,
     * and two int settings. Its Parcel order is the five strings followed by eSize and eBold.
     */
    public static class Item implements Parcelable {

        public String strPicturePath;
        public String strBottomTips;
        public String strBottomTipsTranslate;
        public String strTopTips;
        public String strTopTipsTranslate;
        public int eSize;
        public int eBold;

        /**
         * Must read the five strings before the two ints, exactly as writeToParcel writes them.
         */
        public Item(Parcel in) {
            strPicturePath = in.readString();
            strBottomTips = in.readString();
            strBottomTipsTranslate = in.readString();
            strTopTips = in.readString();
            strTopTipsTranslate = in.readString();
            eSize = in.readInt();
            eBold = in.readInt();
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
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(strPicturePath);
            parcel.writeString(strBottomTips);
            parcel.writeString(strBottomTipsTranslate);
            parcel.writeString(strTopTips);
            parcel.writeString(strTopTipsTranslate);
            parcel.writeInt(eSize);
            parcel.writeInt(eBold);
        }

        /**
         * All strings start as null and eSize and eBold as 0.
         */
        public Item() {
        }
    }
}
