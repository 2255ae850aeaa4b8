/*
 * Holds a titled group of message items with an id and a numeric type, and passes it between
 * Android components as a Parcelable; the clazz and action strings start as fixed tags that travel
 * with the data. writeToParcel and the Parcel constructor must keep the same field order, and the
 * groups list is carried item by item through stMsgItem's own parcel code.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.diagnose.service.jni.diagnostic.jni.stMsgItem;

import java.util.ArrayList;
import java.util.List;

public class StdMsgBoxGroupBean implements Parcelable
{
    public String clazz = "CStdShowMsgBoxGroup";
    public String action = "InitStdShowMsgBoxGroup";
    public int id;
    public String title;
    public int type = 0;
    public List<stMsgItem> groups = new ArrayList<>();

    @Override
    public String toString()
    {
        // The groups list is rendered through GsonUtils as JSON, not through the list's own
        // toString, so the log shows each item's fields.
        return "StdMsgBoxGroupBean{" +
                "clazz='" + clazz + '\'' +
                ", action='" + action + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", groups=" + GsonUtils.toJson(groups) +
                '}';
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.clazz);
        dest.writeString(this.action);
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        // writeTypedList writes the element count and then each stMsgItem; createTypedArrayList
        // with stMsgItem.CREATOR reads them back in that same order.
        dest.writeTypedList(this.groups);
    }

    public StdMsgBoxGroupBean()
    {
    }

    public StdMsgBoxGroupBean(Parcel in)
    {
        this.clazz = in.readString();
        this.action = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        this.groups = in.createTypedArrayList(stMsgItem.CREATOR);
    }

    public static final Parcelable.Creator<StdMsgBoxGroupBean> CREATOR = new Parcelable.Creator<StdMsgBoxGroupBean>()
    {
        @Override
        public StdMsgBoxGroupBean createFromParcel(Parcel source)
        {
            return new StdMsgBoxGroupBean(source);
        }

        @Override
        public StdMsgBoxGroupBean[] newArray(int size)
        {
            return new StdMsgBoxGroupBean[size];
        }
    };
}
