/*
 * Holds the content of one active-test screen: its title, tips above and below, rows of Item,
 * bottom buttons, column heads and a map of control commands with their boolean flags. It can be
 * passed between components as a Parcelable. The Parcel constructor has to read the fields in
 * exactly the order writeToParcel writes them, and the nested Item and button classes follow the
 * same pattern and are written as typed lists.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

//主动测试
public class ActiveBean implements Parcelable {
    /**
     * Only a default value: the Parcel constructor overwrites it with whatever was written.
     */
    public String clazz = "CArtiActive";//类型

    /**
     * Stays -1 until a value is assigned or read from a Parcel.
     */
    public int id = -1;//主键
    public String action;
    public String title;
    public String OperationTipsOnTop = "";//顶部操作提示
    public String OperationTipsOnBottom = "";//底部操作提示

    public String tipsTopTitle = ""; //在顶部显示的备注信息
    public int tipsTopAlign; //提示显示位置
    public int tipsTopSize; //提示字体大小
    public int tipsTopBold; //字体是否加粗

    public String tipsBottomTitle = "";//在底部显示的备注信息
    public int tipsBottomAlign; //提示显示位置
    public int tipsBottomSize; //提示字体大小
    public int tipsBottomBold; //字体是否加粗

    public List<Item> item = new ArrayList<>();//测试项目
    public List<button> buttons = new ArrayList<>();//底部按钮
    public List<String> heads = new ArrayList<>();//头部
    /**
     * LinkedHashMap keeps commands in the order they were put in, and that order survives the
     * Serializable round trip through the Parcel.
     */
    public LinkedHashMap<String, Boolean> actions = new LinkedHashMap<>();//控制命令
    public boolean lockFirstRow = false;//第一行是否锁定

    /**
     * Each read must match the write at the same position; one read that is swapped or missing
     * shifts every value after it.
     */
    public ActiveBean(Parcel in) {
        clazz = in.readString();
        id = in.readInt();
        action = in.readString();
        title = in.readString();

        OperationTipsOnTop = in.readString();
        OperationTipsOnBottom = in.readString();

        tipsTopTitle = in.readString();
        tipsTopAlign = in.readInt();
        tipsTopSize = in.readInt();
        tipsTopBold = in.readInt();

        tipsBottomTitle = in.readString();
        tipsBottomAlign = in.readInt();
        tipsBottomSize = in.readInt();
        tipsBottomBold = in.readInt();

        // A null list written by writeTypedList comes back as null rather than as an empty list.
        item = in.createTypedArrayList(Item.CREATOR);
        buttons = in.createTypedArrayList(button.CREATOR);
        heads = in.createStringArrayList();
        // readSerializable returns Object, so the unchecked cast relies on writeToParcel having
        // written a LinkedHashMap in this position.
        actions = (LinkedHashMap<String, Boolean>) in.readSerializable();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        lockFirstRow = in.readByte() != 0;
    }

    public ActiveBean() {
    }

    /**
     * item and buttons are printed through their elements' toString, and Item and button do not
     * override it.
     */
    @Override
    public String toString() {
        return "ActiveBean{" +
                "clazz='" + clazz + '\'' +
                ", id=" + id +
                ", action='" + action + '\'' +
                ", title='" + title + '\'' +
                ", OperationTipsOnTop='" + OperationTipsOnTop + '\'' +
                ", OperationTipsOnBottom='" + OperationTipsOnBottom + '\'' +
                ", tipsTopTitle='" + tipsTopTitle + '\'' +
                ", tipsTopAlign=" + tipsTopAlign +
                ", tipsTopSize=" + tipsTopSize +
                ", tipsTopBold=" + tipsTopBold +
                ", tipsBottomTitle='" + tipsBottomTitle + '\'' +
                ", tipsBottomAlign=" + tipsBottomAlign +
                ", tipsBottomSize=" + tipsBottomSize +
                ", tipsBottomBold=" + tipsBottomBold +
                ", item=" + item +
                ", buttons=" + buttons +
                ", heads=" + heads +
                ", actions=" + actions +
                ", lockFirstRow=" + lockFirstRow +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the Parcel format that the constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clazz);
        dest.writeInt(id);
        dest.writeString(action);
        dest.writeString(title);

        dest.writeString(OperationTipsOnTop);
        dest.writeString(OperationTipsOnBottom);

        dest.writeString(tipsTopTitle);
        dest.writeInt(tipsTopAlign);
        dest.writeInt(tipsTopSize);
        dest.writeInt(tipsTopBold);

        dest.writeString(tipsBottomTitle);
        dest.writeInt(tipsBottomAlign);
        dest.writeInt(tipsBottomSize);
        dest.writeInt(tipsBottomBold);

        dest.writeTypedList(item);
        dest.writeTypedList(buttons);
        dest.writeStringList(heads);
        // The map is written with Java serialization, not field by field.
        dest.writeSerializable(actions);
        dest.writeByte((byte) (lockFirstRow ? 1 : 0));
    }

    /**
     * Required by Parcelable; newArray backs arrays of this type.
     */
    public static final Creator<ActiveBean> CREATOR = new Creator<ActiveBean>() {
        @Override
        public ActiveBean createFromParcel(Parcel in) {
            return new ActiveBean(in);
        }

        @Override
        public ActiveBean[] newArray(int size) {
            return new ActiveBean[size];
        }
    };

    /**
     * One row of test data; Value and Unit are kept as plain strings.
     */
    public static class Item  implements Parcelable {
        public int id;//主键
        public String Title;//标题
        public String Value;//值
        public String Unit;//单位

        public boolean isLocked;

        /**
         * Reads id, Title, Value, Unit and isLocked in the same order writeToParcel writes them;
         * isLocked is true for any nonzero byte.
         */
        public Item(Parcel in) {
            id = in.readInt();
            Title = in.readString();
            Value = in.readString();
            Unit = in.readString();
            isLocked = in.readByte() != 0;
        }

        public Item() {
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(Title);
            dest.writeString(Value);
            dest.writeString(Unit);
            dest.writeByte((byte) (isLocked ? 1 : 0));
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    /**
     * One bottom button, parcelled as its title followed by its enable value.
     */
    public static class button implements Parcelable{
        public String title;//标题
        public int enable;//是否可用

        /**
         * Reads title and then enable, mirroring writeToParcel.
         */
        public button(Parcel in) {
            title = in.readString();
            enable = in.readInt();
        }

        public button() {
        }
        /**
         * Used by createTypedArrayList when ActiveBean reads its button list.
         */
        public static final Creator<button> CREATOR = new Creator<button>() {
            @Override
            public button createFromParcel(Parcel in) {
                return new button(in);
            }

            @Override
            public button[] newArray(int size) {
                return new button[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeInt(enable);
        }
    }
}
