/*
 * Holds a system name, a type code and a list of stDsReportItem entries, along with fixed clazz
 * and action strings and an id. All of it passes through a Parcel, with the items written as a
 * typed list and rebuilt through stDsReportItem.CREATOR.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stDsReportItem;

import java.util.ArrayList;
import java.util.List;

public class StdMsgBoxDsBean implements Parcelable {
    public String clazz = "CStdShowMsgBoxDs";
    public String action = "InitStdShowMsgBoxDs";
    public int id;
    /**
     * Starts at -1 rather than 0. A Parcel read replaces it with the sender's value.
     */
    public int type = -1;
    public String strSysName;
    /**
     * Starts as an empty list, but after a Parcel read it is null if the sender's list was null.
     */
    public List<stDsReportItem> items = new ArrayList<>();

    @Override
    public String toString() {
        // items are rendered as JSON through GsonUtils rather than List.toString, so each item's
        // fields show without relying on stDsReportItem's toString.
        return "StdMsgBoxDsBean{" +
                "clazz='" + clazz + '\'' +
                ", action='" + action + '\'' +
                ", id=" + id +
                ", type=" + type +
                ", strSysName='" + strSysName + '\'' +
                ", items=" + GsonUtils.toJson(items) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazz);
        dest.writeString(action);
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(strSysName);
        // Writes a count and then each item, or -1 when items is null. The Parcel constructor
        // depends on reading this last.
        dest.writeTypedList(items);
    }

    public StdMsgBoxDsBean() {
    }


    public StdMsgBoxDsBean(Parcel in) {
        clazz = in.readString();
        action = in.readString();
        id = in.readInt();
        type = in.readInt();
        strSysName = in.readString();
        // Rebuilds the list with stDsReportItem.CREATOR. The result is a new ArrayList, or null
        // when -1 was written.
        items = in.createTypedArrayList(stDsReportItem.CREATOR);
    }

    public static final Creator<StdMsgBoxDsBean> CREATOR = new Creator<StdMsgBoxDsBean>() {
        @Override
        public StdMsgBoxDsBean createFromParcel(Parcel in) {
            return new StdMsgBoxDsBean(in);
        }

        @Override
        public StdMsgBoxDsBean[] newArray(int size) {
            return new StdMsgBoxDsBean[size];
        }
    };
}
