/*
 * Holds fuel level input state as a Parcelable tagged "CArtiFuelLevel": tip text and its position,
 * an optional warning, default and current input levels, and an ordered map of button labels to
 * flags. The scalars go through typed Parcel writes and the map through Java serialization. The
 * Parcel constructor reads everything back in the same order.
 */
package com.dorritro.diagnose.service.jni.diagnostic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

public class FuelLevelBean implements Parcelable {
    /**
     * 类名
     */
    public String clazz;
    /**
     * id
     */
    public int id;
    /**
     * action
     */
    public String action;
    /**
     * 提示内容
     */
    public String tips;
    /**
     * 提示位置
     */
    public int tipsPlace;
    /**
     * 警告提示
     */
    public String warningTips = "";
    /**
     * 是否警告提示
     */
    public boolean isWarning = false;
    /**
     * 默认输入
     */
    public int inputLevelDefault;
    /**
     * 当前输入
     */
    public int inputLevel;
    /**
     * 返回按钮集合
     */
    public LinkedHashMap<String, Boolean> actions;

    /**
     * Repeats the field defaults explicitly and creates an empty map, so actions is never null on
     * a freshly built object. id, action and tips stay unset.
     */
    public FuelLevelBean() {
        this.clazz = "CArtiFuelLevel";
        actions = new LinkedHashMap<>();
        tipsPlace = 0;
        warningTips = "";
        isWarning = false;
        inputLevelDefault = 0;
        inputLevel = 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(clazz);
        parcel.writeInt(id);
        parcel.writeString(action);
        parcel.writeString(tips);
        parcel.writeInt(tipsPlace);
        parcel.writeString(warningTips);
        parcel.writeByte((byte) (isWarning ? 1 : 0));
        parcel.writeInt(inputLevelDefault);
        parcel.writeInt(inputLevel);
        // writeSerializable uses Java serialization, and LinkedHashMap serializes its entries in
        // insertion order, so the button order survives the trip.
        parcel.writeSerializable(actions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FuelLevelBean> CREATOR = new Creator<FuelLevelBean>() {
        @Override
        public FuelLevelBean createFromParcel(Parcel in) {
            return new FuelLevelBean(in);
        }

        @Override
        public FuelLevelBean[] newArray(int size) {
            return new FuelLevelBean[size];
        }
    };

    public FuelLevelBean(Parcel parcel) {
        clazz = parcel.readString();
        id = parcel.readInt();
        action = parcel.readString();
        tips = parcel.readString();
        tipsPlace = parcel.readInt();
        warningTips = parcel.readString();
        isWarning = parcel.readByte() != 0;
        inputLevelDefault = parcel.readInt();
        inputLevel = parcel.readInt();
        // The cast is unchecked, and a map the sender left null comes back as null here.
        actions = (LinkedHashMap<String, Boolean>) parcel.readSerializable();
    }


}
