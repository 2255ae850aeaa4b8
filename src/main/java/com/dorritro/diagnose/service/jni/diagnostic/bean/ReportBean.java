/*
 * Holds a report and moves it through an Android Parcel: header values, table rows as string
 * arrays with optional column widths and head names, a summary title and text, and a set of
 * vehicle strings. writeToParcel and the Parcel constructor use the same order, which puts action
 * before id and so differs from the field declaration order. A new field must go in at the same
 * position in both. Rows are rebuilt through ReportItem.CREATOR while the list is read.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportBean implements Parcelable {

    public String clazz = "CArtiReport";
    public int id;
    public String title;
    /**
     * A new bean's action is Default, and the Parcel constructor overwrites it with the value that
     * was sent, which may be null.
     */
    public String action = "Default";
    public List<ReportItem> item = new ArrayList<>();
    public int[] vctColWidth;
    public String summarizeTitle;
    public String summarizeContent;
    public String[] headNames;
    public String[] extraHeadNames;
    public String strVehMileage;
    public String strVehMILOnMileage;
    public String strVehBrand;
    public String strVehModel;
    public String strVehYear;
    public String strVehInfo;
    public String strVehSubType;
    public String strVehPath;

    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            return new ReportBean[size];
        }
    };

    public ReportBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazz);
        // action goes out before id, unlike the declaration order; the constructor reads in this
        // same order, so the stream stays aligned only if both are changed together.
        dest.writeString(action);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeTypedList(item);
        dest.writeIntArray(vctColWidth);
        dest.writeString(summarizeTitle);
        dest.writeString(summarizeContent);
        // Both head-name arrays are optional: a null array is sent as -1 and read back as null,
        // while an empty array comes back empty.
        dest.writeStringArray(headNames);
        dest.writeStringArray(extraHeadNames);
        // Eight vehicle strings follow in a fixed order, and each may be null, since writeString
        // and readString keep null.
        dest.writeString(strVehMileage);
        dest.writeString(strVehMILOnMileage);
        dest.writeString(strVehBrand);
        dest.writeString(strVehModel);
        dest.writeString(strVehYear);
        dest.writeString(strVehInfo);
        dest.writeString(strVehSubType);
        dest.writeString(strVehPath);
    }

    public ReportBean(Parcel in) {
        clazz = in.readString();
        action = in.readString();
        id = in.readInt();
        title = in.readString();
        item = in.createTypedArrayList(ReportItem.CREATOR);
        vctColWidth = in.createIntArray();
        summarizeTitle = in.readString();
        summarizeContent = in.readString();
        headNames = in.createStringArray();
        extraHeadNames = in.createStringArray();
        strVehMileage = in.readString();
        strVehMILOnMileage = in.readString();
        strVehBrand = in.readString();
        strVehModel = in.readString();
        strVehYear = in.readString();
        strVehInfo = in.readString();
        strVehSubType = in.readString();
        strVehPath = in.readString();
    }

    /**
     * One table row whose cells are plain strings; the array, whether null or not, is the only
     * value it parcels.
     */
    public static class ReportItem implements Parcelable {
        public String[] items;

        public static final Creator<ReportItem> CREATOR = new Creator<ReportItem>() {
            @Override
            public ReportItem createFromParcel(Parcel in) {
                return new ReportItem(in);
            }

            @Override
            public ReportItem[] newArray(int size) {
                return new ReportItem[size];
            }
        };

        public ReportItem(Parcel in) {
            items = in.createStringArray();
        }

        /**
         * Arrays.toString prints the cell values, whereas concatenating the array directly would
         * print only its type and identity hash.
         */
        @Override
        public String toString() {
            return "ReportItem{" +
                    "items=" + Arrays.toString(items) +
                    '}';
        }

        public ReportItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(items);
        }
    }
}
