/*
 * Holds the state of a small floating window as a Parcelable tagged clazz "CArtiFloatMini", with
 * action preset to an empty string by the default constructor. writeToParcel and the Parcel
 * constructor share one field order that differs from the declaration order: delete comes after
 * strFullName, and time and title come last. Because of this, both methods must change together.
 * toString covers only part of the fields.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FloatMiniBean implements Parcelable {
    /**
     * 类名
     */
    public String clazz;
    /**
     * 动作
     */
    public String action;
    /**
     * id
     */
    public int id;
    /**
     * 脚本返回值
     */
    public String content;
    /**
     * 浮窗内容
     */
    public int type = 1;
    /**
     * 浮窗是否显示
     */
    public boolean visible = false;
    /**
     * 浮窗是否可点击
     */
    public int enable = 0;
    /**
     * Sent as a byte after strFullName rather than beside visible, and any nonzero byte reads back
     * as true.
     */
    public boolean delete = false;
    /**
     * 倒计时时间
     */
    public int timerValueS;
    /**
     * 图片名称
     */
    public String strName;
    /**
     * 图片名称路径
     */
    public String strFullName;
    /**
     * 时间
     */
    public long time;
    /**
     * 标题
     */
    public String title;

    public FloatMiniBean() {
        clazz = "CArtiFloatMini";
        this.action = "";
    }

    @Override
    public String toString() {
        return "FloatMiniBean{" +
                "clazz='" + clazz + '\'' +
                ", action='" + action + '\'' +
                ", id=" + id +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", visible=" + visible +
                ", enable=" + enable +
                ", delete=" + delete +
                ", title=" + title +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeString(action);
        parcel.writeInt(id);
        parcel.writeString(content);
        parcel.writeInt(type);
        parcel.writeByte((byte) (visible ? 1 : 0));
        parcel.writeInt(enable);
        parcel.writeInt(timerValueS);
        parcel.writeString(strName);
        parcel.writeString(strFullName);
        // delete is written here, after the two name strings and not next to visible. The reader
        // picks it up at the same point, so moving either line on its own misaligns time and
        // title.
        parcel.writeByte((byte) (delete ? 1 : 0));
        parcel.writeLong(time);
        parcel.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FloatMiniBean> CREATOR = new Creator<FloatMiniBean>() {
        @Override
        public FloatMiniBean createFromParcel(Parcel parcel) {
            return new FloatMiniBean(parcel);
        }

        @Override
        public FloatMiniBean[] newArray(int i) {
            return new FloatMiniBean[i];
        }
    };

    public FloatMiniBean(Parcel parcel) {
        clazz = parcel.readString();
        action = parcel.readString();
        id = parcel.readInt();
        content = parcel.readString();
        // type defaults to 1 in the field initializer, but the parcel value overwrites it, so a
        // received object never keeps that default.
        type = parcel.readInt();
        visible = parcel.readByte() != 0;
        enable = parcel.readInt();
        timerValueS = parcel.readInt();
        strName = parcel.readString();
        strFullName = parcel.readString();
        delete = parcel.readByte() != 0;
        time = parcel.readLong();
        title = parcel.readString();
    }
}
