/*
 * Converts Parcelable objects to raw Parcel bytes and back. toParcel rewinds to position zero so a
 * creator reads from the start, and both directions recycle the Parcel they obtained.
 */
package com.dorritro.diagnose.ashmem;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ParcelUtils {

    public static byte[] toBytes(Parcelable parcelable){
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static Parcel toParcel(byte[] bytes){
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * The creator passed in must match the type that wrote the bytes.
     */
    public static Object fromBytes(byte[] bytes, Parcelable.Creator creator){
        Parcel parcel = toParcel(bytes);
        Object object = creator.createFromParcel(parcel);
        parcel.recycle();
        return object;
    }
}
