/*
 * Carries one continuous glucose measurement response and flattens it to and from an Android
 * Parcel. The fields are a float concentration, an optional trend and quality, an optional status
 * and an int time offset. writeToParcel and the Parcel constructor must keep the same order: the
 * concentration float first, then trend, quality and status, each after a presence byte, then the
 * time offset int. CREATOR rebuilds instances by calling the Parcel constructor, so any field
 * added to one side has to be added at the same spot on the other.
 */
package no.nordicsemi.android.ble.common.callback.cgm;

import android.os.Parcel;
import android.os.Parcelable;

import no.nordicsemi.android.ble.common.profile.cgm.CGMTypes$CGMStatus;

public class ContinuousGlucoseMeasurementResponseItem implements Parcelable {
    public static final Parcelable.Creator<ContinuousGlucoseMeasurementResponseItem> CREATOR = new Parcelable.Creator<ContinuousGlucoseMeasurementResponseItem>() {
        @Override
        public ContinuousGlucoseMeasurementResponseItem createFromParcel(Parcel parcel) {
            return new ContinuousGlucoseMeasurementResponseItem(parcel);
        }

        @Override
        public ContinuousGlucoseMeasurementResponseItem[] newArray(int size) {
            return new ContinuousGlucoseMeasurementResponseItem[size];
        }
    };
    public float a;
    public Float c;
    public CGMTypes$CGMStatus d;
    public int e;
    public Float b;

    public ContinuousGlucoseMeasurementResponseItem(float concentration, Float trend, Float quality, CGMTypes$CGMStatus status, int timeOffset) {
        this.a = concentration;
        this.b = trend;
        this.c = quality;
        this.d = status;
        this.e = timeOffset;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.a);
        // A 0 byte marks null with no float after it, and a 1 byte is followed by the value, so
        // trend null then quality 0.5 writes 0, 1, 0.5f.
        if (this.b == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(this.b.floatValue());
        }
        if (this.c == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeFloat(this.c.floatValue());
        }
        if (this.d == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            // Status is written as its three ints u, v and w, in that order, after the presence
            // byte.
            parcel.writeInt(this.d.u);
            parcel.writeInt(this.d.v);
            parcel.writeInt(this.d.w);
        }
        parcel.writeInt(this.e);
    }

    public ContinuousGlucoseMeasurementResponseItem(Parcel parcel) {
        this.a = parcel.readFloat();
        // Any nonzero byte is read as present, so a 1 from the writer means a float follows.
        if (parcel.readByte() == 0) {
            this.b = null;
        } else {
            this.b = Float.valueOf(parcel.readFloat());
        }
        if (parcel.readByte() == 0) {
            this.c = null;
        } else {
            this.c = Float.valueOf(parcel.readFloat());
        }
        if (parcel.readByte() == 0) {
            this.d = null;
        } else {
            // Java evaluates arguments left to right, so the three readInt calls take u, v and w
            // in the order they were written.
            this.d = new CGMTypes$CGMStatus(parcel.readInt(), parcel.readInt(), parcel.readInt());
        }
        this.e = parcel.readInt();
    }
}
