/*
 * Describes input form data as a Parcelable tagged "CArtiInput". It holds a title, a list of
 * InputBox entries (each with a mask, default, choices and hint), extra string items, an ordered
 * action map, several arrays and strings for input and combo values, and two button flags.
 * writeToParcel and the Parcel constructor must keep one sixteen-slot order. The nested InputBox
 * list goes through its own CREATOR and the action map through Java serialization. The two int
 * arrays are declared at the end of the class but sit in the middle of the parcel layout.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class InputBean implements Parcelable {

    public String clazz;
    public int id;
    public String title;
    public String action;
    public List<InputBox> inputBoxs;
    public List<String> item;
    public LinkedHashMap<String, Boolean> actions;
    /**
     * The string arrays default to null, while the int arrays at the end default to empty. Parcel
     * writes a null array as a marker and createStringArray returns null for it, so receivers must
     * handle null here.
     */
    public String[] mManyInputVector = null;
    public String[] mManyComboVector = null;
    public String[] mMixedInputComboVector = null;
    /**
     * These default to empty strings, but a null set by a caller is written and read back as null.
     */
    public String mOneInputStr = "";
    public String mOneComboStr = "";
    /**
     * 二维码
     */
    public boolean qr_btn = false;

    public boolean paste_btn = false;

    public InputBean() {
        clazz = "CArtiInput";
        inputBoxs = new ArrayList<>();
        item = new ArrayList<>();
        actions = new LinkedHashMap<>();
    }

    @Override
    public String toString() {
        return "InputBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", action='" + action + '\'' +
                ", qr_btn='" + qr_btn + '\'' +
                ", paste_btn='" + paste_btn + '\'' +
                ", inputBoxs=" + inputBoxs +
                ", item=" + item +
                '}';
    }

    /**
     * Reads sixteen slots in exactly the order writeToParcel writes them. Field initializers,
     * including those for the int arrays declared after InputBox, run before this body, so every
     * assignment here replaces the declared default.
     */
    public InputBean(Parcel in) {
        clazz = in.readString();
        id = in.readInt();
        title = in.readString();
        action = in.readString();
        inputBoxs = in.createTypedArrayList(InputBox.CREATOR);
        item = in.createStringArrayList();
        // Unchecked cast of the deserialized map, which keeps the insertion order of the
        // LinkedHashMap.
        actions = (LinkedHashMap<String, Boolean>) in.readSerializable();
        mManyInputVector = in.createStringArray();
        mManyComboVector = in.createStringArray();
        mMixedInputComboVector = in.createStringArray();
        mManyComboNumVector = in.createIntArray();
        mMixedInputComboNumVector = in.createIntArray();
        mOneInputStr = in.readString();
        mOneComboStr = in.readString();
        qr_btn = in.readByte() != 0;
        paste_btn = in.readByte() != 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(action);
        parcel.writeTypedList(inputBoxs);
        parcel.writeStringList(item);
        parcel.writeSerializable(actions);
        parcel.writeStringArray(mManyInputVector);
        parcel.writeStringArray(mManyComboVector);
        parcel.writeStringArray(mMixedInputComboVector);
        parcel.writeIntArray(mManyComboNumVector);
        parcel.writeIntArray(mMixedInputComboNumVector);
        parcel.writeString(mOneInputStr);
        parcel.writeString(mOneComboStr);
        parcel.writeByte((byte) (qr_btn ? 1 : 0));
        parcel.writeByte((byte) (paste_btn ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InputBean> CREATOR = new Creator<InputBean>() {
        @Override
        public InputBean createFromParcel(Parcel in) {
            return new InputBean(in);
        }

        @Override
        public InputBean[] newArray(int size) {
            return new InputBean[size];
        }
    };

    /**
     * One input field, laid out as three strings, a string list, three more strings and a byte.
     * InputBean writes it through writeTypedList, so InputBox.CREATOR must consume exactly what
     * writeToParcel here produces.
     */
    public static class InputBox implements Parcelable {

        public String content;
        public String mask;
        public String defaultValue;
        public List<String> inputContent;
        public String type;
        public String contentTranslate;
        public String hint;
        /**
         * Travels as one byte, 1 or 0, and any nonzero byte reads back as true.
         */
        public boolean isOpen;

        public InputBox() {

        }

        @Override
        public String toString() {
            return "InputBox{" +
                    "content='" + content + '\'' +
                    ", mask='" + mask + '\'' +
                    ", defaultValue='" + defaultValue + '\'' +
                    ", inputContent=" + inputContent +
                    ", type='" + type + '\'' +
                    ", hint=" + hint +
                    ", isOpen=" + isOpen +
                    '}';
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(content);
            parcel.writeString(mask);
            parcel.writeString(defaultValue);
            parcel.writeStringList(inputContent);
            parcel.writeString(type);
            parcel.writeString(contentTranslate);
            parcel.writeString(hint);
            parcel.writeByte((byte) (isOpen ? 1 : 0));
        }


        public static final Creator<InputBox> CREATOR = new Creator<InputBox>() {
            @Override
            public InputBox createFromParcel(Parcel in) {
                return new InputBox(in);
            }

            @Override
            public InputBox[] newArray(int size) {
                return new InputBox[size];
            }
        };

        public InputBox(Parcel parcel) {
            content = parcel.readString();
            mask = parcel.readString();
            defaultValue = parcel.readString();
            inputContent = parcel.createStringArrayList();
            type = parcel.readString();
            contentTranslate = parcel.readString();
            hint = parcel.readString();
            isOpen = parcel.readByte() != 0;
        }
    }
    /**
     * Declared after the nested class but initialized to empty arrays like any field.
     * writeIntArray writes the length and then the elements, so an empty array comes back as a
     * zero-length array, not null.
     */
    public int[] mManyComboNumVector = new int[0];
    public int[] mMixedInputComboNumVector = new int[0];
}
