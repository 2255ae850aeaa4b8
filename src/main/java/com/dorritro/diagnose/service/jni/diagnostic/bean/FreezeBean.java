/*
 * Carries a string list arrangeTitle and a list of Item entries as a Parcelable. Each Item has its
 * own index, title, content, content1, unit, help and translated texts. FreezeBean writes its
 * scalars first, then the string list, then the item list through writeTypedList, which calls each
 * Item's writeToParcel. The Parcel constructor rebuilds the items through Item.CREATOR in the same
 * order, and the default constructor sets the clazz tag "CArtiFreeze" with both lists starting
 * empty.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FreezeBean implements Parcelable {
    public String clazz;//类名
    public int id;//id
    public int type = 1;//type
    public String title;//标题
    public String action;//动作
    /**
     * Starts empty rather than null so callers can add entries right away. The Parcel constructor
     * replaces it, and a list written as null comes back as null.
     */
    public List<String> arrangeTitle = new ArrayList<>();
    public List<Item> item = new ArrayList<>();

    public FreezeBean() {
        clazz = "CArtiFreeze";
    }

    public FreezeBean(Parcel parcel) {
        clazz = parcel.readString();
        id = parcel.readInt();
        type = parcel.readInt();
        title = parcel.readString();
        action = parcel.readString();
        // createStringArrayList and createTypedArrayList build new lists, so these assignments
        // drop the empty lists set by the field initializers.
        arrangeTitle = parcel.createStringArrayList();
        item = parcel.createTypedArrayList(Item.CREATOR);
    }

    @Override
    public String toString() {
        return "FreezeBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", action='" + action + '\'' +
                ", arrangeTitle='" + arrangeTitle + '\'' +
                ", item=" + item +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeInt(id);
        parcel.writeInt(type);
        parcel.writeString(title);
        parcel.writeString(action);
        parcel.writeStringList(arrangeTitle);
        // Written last, so reading it back requires Item.CREATOR to consume exactly the bytes that
        // Item.writeToParcel produced.
        parcel.writeTypedList(item);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FreezeBean> CREATOR = new Creator<FreezeBean>() {
        @Override
        public FreezeBean createFromParcel(Parcel in) {
            return new FreezeBean(in);
        }

        @Override
        public FreezeBean[] newArray(int size) {
            return new FreezeBean[size];
        }
    };


    /**
     * One entry in item. Its write and read order, index first and then seven strings, is separate
     * from FreezeBean's own order and is nested inside it by writeTypedList.
     */
    public static class Item implements Parcelable {
        public int index;
        public String title;
        public String content;
        public String content1;
        public String unit;
        public String help;
        public String titleTranslate;
        public String helpTranslate;

        public Item() {
        }

        public Item(Parcel parcel) {
            index = parcel.readInt();
            title = parcel.readString();
            content = parcel.readString();
            content1 = parcel.readString();
            unit = parcel.readString();
            help = parcel.readString();
            titleTranslate = parcel.readString();
            helpTranslate = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(index);
            parcel.writeString(title);
            parcel.writeString(content);
            parcel.writeString(content1);
            parcel.writeString(unit);
            parcel.writeString(help);
            parcel.writeString(titleTranslate);
            parcel.writeString(helpTranslate);
        }

        @Override
        public int describeContents() {
            return 0;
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
    }
}
