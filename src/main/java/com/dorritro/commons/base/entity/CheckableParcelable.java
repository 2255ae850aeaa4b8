/*
 * Makes a CheckableItem parcelable. writeToParcel writes a Bundle holding the data under the key
 * "items", followed by one byte for the checked flag, and the Parcel constructor reads them back
 * in that same order.
 */
package com.dorritro.commons.base.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 增加了 Parcelable 序列化能力的 {@link CheckableItem}
 */
public class CheckableParcelable<T extends Parcelable> extends CheckableItem<T> implements Parcelable {

    public CheckableParcelable() {
    }

    public CheckableParcelable(T data) {
        super(data);
    }

    public CheckableParcelable(T data, boolean isChecked) {
        super(data, isChecked);
    }

    public CheckableParcelable(Parcel in) {
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // A null bundle leaves data null. The flag byte is still read after it, so the read order
        // stays in step with the write order.
        if (bundle != null) {
            setData(bundle.getParcelable("items"));
        }
        // Any nonzero byte reads as checked, and writeToParcel writes only 1 or 0.
        setChecked(in.readByte() != 0);
    }

    /**
     * The raw type is used because T is unknown on the reading side, so the data comes back with
     * only the type the Bundle restores.
     */
    public static final Creator<CheckableParcelable> CREATOR = new Creator<CheckableParcelable>() {
        @Override
        public CheckableParcelable createFromParcel(Parcel in) {
            return new CheckableParcelable(in);
        }

        @Override
        public CheckableParcelable[] newArray(int size) {
            return new CheckableParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 数据包装进 Bundle 写入，读取时以本类的 ClassLoader 还原
        Bundle bundle = new Bundle();
        bundle.putParcelable("items", getData());
        dest.writeBundle(bundle);
        dest.writeByte((byte)(isChecked() ? 1 : 0));
    }
}
