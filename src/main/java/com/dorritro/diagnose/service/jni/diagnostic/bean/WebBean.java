/*
 * Holds a page description (title, path, content, whether the back button is hidden and a list of
 * labelled buttons) and passes it between components as a Parcelable. The nested WebButton parcels
 * its own text and index and is written into the outer parcel as a typed list, so its CREATOR is
 * needed to read the list back.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WebBean implements Parcelable {
    /**
     * These defaults apply only to beans built with the no-argument constructor; the Parcel
     * constructor overwrites them with whatever was sent.
     */
    public String clazz = "CArtiWeb";
    public int id;
    public String action = "Default";
    public String title;
    public String path;
    public String content;
    public boolean backBtnHide;
    public List<WebButton> btnList = new ArrayList<>();

    public static class WebButton implements Parcelable {
        public String text;
        public int index;

        public WebButton() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Text first, then index; the WebButton(Parcel) constructor reads them back in the
            // same order.
            parcel.writeString(this.text);
            parcel.writeInt(this.index);
        }

        public WebButton(Parcel in) {
            this.text = in.readString();
            this.index = in.readInt();
        }

        public static final Parcelable.Creator<WebButton> CREATOR = new Creator<WebButton>() {
            @Override
            public WebButton createFromParcel(Parcel in) {
                return new WebButton(in);
            }

            @Override
            public WebButton[] newArray(int size) {
                return new WebButton[size];
            }
        };
    }


    public WebBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.clazz);
        dest.writeString(this.action);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.path);
        dest.writeString(this.content);
        // The flag is written as a byte, 1 for true and 0 for false; on reading, any non-zero byte
        // becomes true.
        dest.writeByte((byte) (this.backBtnHide ? 1 : 0));
        // writeTypedList writes the element count and then each WebButton through its own
        // writeToParcel; a null list is written as count -1, and createTypedArrayList then returns
        // null rather than an empty list.
        dest.writeTypedList(this.btnList);
    }

    public WebBean(Parcel in) {
        // Must mirror writeToParcel: clazz, action, id, the three strings, the flag byte, then the
        // button list.
        this.clazz = in.readString();
        this.action = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
        this.path = in.readString();
        this.content = in.readString();
        this.backBtnHide = in.readByte() != 0;
        this.btnList = in.createTypedArrayList(WebButton.CREATOR);
    }

    public static final Parcelable.Creator<WebBean> CREATOR = new Parcelable.Creator<WebBean>() {
        @Override
        public WebBean createFromParcel(Parcel source) {
            return new WebBean(source);
        }

        @Override
        public WebBean[] newArray(int size) {
            return new WebBean[size];
        }
    };
}
