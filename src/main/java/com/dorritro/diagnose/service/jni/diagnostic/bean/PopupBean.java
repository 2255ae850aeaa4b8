/*
 * Describes a popup and moves it through an Android Parcel: header values, an optional array of
 * column widths, a list of buttons and a list of rows whose cells are string arrays. writeToParcel
 * and the Parcel constructor walk the same ten values in the same order. The nested button and row
 * types are rebuilt through their own CREATORs when the lists are read.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PopupBean implements Parcelable {

    public String clazz = "CArtiPopup";
    /**
     * A new bean starts with id at -1, type at 0 and direction at 8; a rebuilt bean takes the
     * values that were sent instead.
     */
    public int id = -1;
    public String title;
    public int type = 0;
    public String action;
    public String content;
    public int direction = 8;
    /**
     * Both constructors leave this null unless a value was sent; writeIntArray writes -1 for null
     * and createIntArray returns null, so null survives the round trip.
     */
    public int[] vctColWidth;
    public List<PopupBtn> btnItem = new ArrayList<>();
    public List<PopupItem> item = new ArrayList<>();

    public static final Creator<PopupBean> CREATOR = new Creator<PopupBean>() {
        @Override
        public PopupBean createFromParcel(Parcel in) {
            return new PopupBean(in);
        }

        @Override
        public PopupBean[] newArray(int size) {
            return new PopupBean[size];
        }
    };

    public PopupBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazz);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(action);
        dest.writeString(content);
        dest.writeInt(direction);
        dest.writeIntArray(vctColWidth);
        // Buttons are written before rows, and the reads follow the same order; swapping them
        // would make each CREATOR read the other type's fields.
        dest.writeTypedList(btnItem);
        dest.writeTypedList(item);
    }

    public PopupBean(Parcel in) {
        clazz = in.readString();
        id = in.readInt();
        title = in.readString();
        type = in.readInt();
        action = in.readString();
        content = in.readString();
        direction = in.readInt();
        vctColWidth = in.createIntArray();
        btnItem = in.createTypedArrayList(PopupBtn.CREATOR);
        item = in.createTypedArrayList(PopupItem.CREATOR);
    }

    public static class PopupItem implements Parcelable {
        public String[] items;
        /**
         * Starts as an array of four null strings, so writeStringArray sends the length 4 and four
         * nulls, and a rebuilt row also has four nulls. items has no initializer and travels as
         * null until it is set.
         */
        public String[] tranTtems = new String[4];

        public PopupItem() {
        }

        public static final Creator<PopupItem> CREATOR = new Creator<PopupItem>() {
            @Override
            public PopupItem createFromParcel(Parcel in) {
                return new PopupItem(in);
            }

            @Override
            public PopupItem[] newArray(int size) {
                return new PopupItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(items);
            dest.writeStringArray(tranTtems);
        }

        public PopupItem(Parcel in) {
            items = in.createStringArray();
            tranTtems = in.createStringArray();
        }
    }

    /**
     * Popup button: text and an integer status, in that parcel order.
     */
    public static class PopupBtn implements Parcelable {
        public String text;
        public int btnStatus;

        public PopupBtn() {
        }

        public static final Creator<PopupBtn> CREATOR = new Creator<PopupBtn>() {
            @Override
            public PopupBtn createFromParcel(Parcel in) {
                return new PopupBtn(in);
            }

            @Override
            public PopupBtn[] newArray(int size) {
                return new PopupBtn[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
            dest.writeInt(btnStatus);
        }

        public PopupBtn(Parcel in) {
            text = in.readString();
            btnStatus = in.readInt();
        }
    }

}
