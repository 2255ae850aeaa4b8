/*
 * Carries a signal type code and a title across a Parcel, tagged with a fixed clazz string.
 * writeToParcel and the Parcel constructor share the order clazz, eSignalType, title.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CArtiCoilReaderBean implements Parcelable {
    public String clazz = "CArtiCoilReader";
    public int eSignalType;
    public String title;


    /**
     * Debug text showing all three fields; a null title prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "CArtiCoilReaderBean{" +
                "clazz='" + clazz + '\'' +
                ", eSignalType=" + eSignalType +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The clazz tag is written too, so an instance rebuilt from a Parcel takes the sender's
        // tag rather than the field default.
        dest.writeString(this.clazz);
        dest.writeInt(this.eSignalType);
        dest.writeString(this.title);
    }

    /**
     * Keeps the default clazz tag, eSignalType 0 and title null.
     */
    public CArtiCoilReaderBean() {
    }

    public CArtiCoilReaderBean(Parcel in) {
        this.clazz = in.readString();
        this.eSignalType = in.readInt();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<CArtiCoilReaderBean> CREATOR = new Parcelable.Creator<CArtiCoilReaderBean>() {
        @Override
        public CArtiCoilReaderBean createFromParcel(Parcel source) {
            return new CArtiCoilReaderBean(source);
        }

        @Override
        public CArtiCoilReaderBean[] newArray(int size) {
            return new CArtiCoilReaderBean[size];
        }
    };


}
