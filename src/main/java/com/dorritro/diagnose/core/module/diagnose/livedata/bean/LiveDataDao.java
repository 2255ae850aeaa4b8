/*
 * Carries one live-data entry between Android components as a Parcelable. It holds the raw strings
 * for value, unit, range and texts, some display state (checked, pin marker, view type, chart and
 * visibility flags, progress range) and a second set of converted strings. writeToParcel and the
 * Parcel constructor move every field in one fixed order, so the two must be edited together.
 * CREATOR is the hook Android uses to rebuild instances from a parcel.
 */
package com.dorritro.diagnose.core.module.diagnose.livedata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public and also have accessors. type, isInitChart, isShow, progressMin and
 * progressMax have no getter or setter and are only reached directly.
 */
public class LiveDataDao implements Parcelable {
    public int index;//index序号
    public String id;//dataid
    public String name;//分组名称
    public String value;
    public String replaceValue;//显示的double值（带文字）(如：OBD available \t Null，取的是Null)
    public String unit;//单位
    public String min;
    public String max;
    public String reference;//解释
    public String help;//帮助说明

    public boolean isCheck;//是否被选中

    /**
     * Starts at -1 and changes only through setTopping, a direct field write or unparcelling.
     */
    public int topping = -1;//置顶标记
    public int type = 0;//0为普通状态，1为曲线状态，2为表格状态

    public boolean isInitChart = false;//默认false

    public boolean isShow = true;//默认true是否显示（待定）
    public float progressMin = 0;//默认0
    public float progressMax = 100;//默认100

    //转换后的数据
    public String conversion_after_value;
    public String conversion_after_unit;
    public String conversion_after_min;
    public String conversion_after_max;
    public String conversion_after_replaceValue;


    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read, so each following field gets another
     * field's bytes.
     */
    public LiveDataDao(Parcel in) {
        index = in.readInt();
        id = in.readString();
        name = in.readString();
        value = in.readString();
        replaceValue = in.readString();
        unit = in.readString();
        min = in.readString();
        max = in.readString();
        reference = in.readString();
        help = in.readString();
        // Booleans travel as one byte, and any non-zero byte reads back as true, matching the 1 or
        // 0 written in writeToParcel.
        isCheck = in.readByte() != 0;
        topping = in.readInt();
        type = in.readInt();
        isInitChart = in.readByte() != 0;
        isShow = in.readByte() != 0;
        progressMin = in.readFloat();
        progressMax = in.readFloat();
        conversion_after_value = in.readString();
        conversion_after_unit = in.readString();
        conversion_after_min = in.readString();
        conversion_after_max = in.readString();
        conversion_after_replaceValue = in.readString();
    }

    /**
     * Keeps the field initialisers: topping -1, type 0, isShow true, progress range 0 to 100, and
     * every string null.
     */
    public LiveDataDao() {
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects from a Parcel. newArray only
     * allocates a typed array of null slots.
     */
    public static final Creator<LiveDataDao> CREATOR = new Creator<LiveDataDao>() {
        @Override
        public LiveDataDao createFromParcel(Parcel in) {
            return new LiveDataDao(in);
        }

        @Override
        public LiveDataDao[] newArray(int size) {
            return new LiveDataDao[size];
        }
    };

    public String getConversion_after_max() {
        return conversion_after_max;
    }

    public String getConversion_after_min() {
        return conversion_after_min;
    }

    public String getConversion_after_replaceValue() {
        return conversion_after_replaceValue;
    }

    public String getConversion_after_unit() {
        return conversion_after_unit;
    }

    public String getConversion_after_value() {return conversion_after_value;}

    public String getHelp() {
        return help;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getMax() {
        return max;
    }

    public String getMin() {
        return min;
    }

    public String getName() {
        return name;
    }


    public String getReference() {
        return reference;
    }

    public String getReplaceValue() {
        return replaceValue;
    }

    public int getTopping() {
        return topping;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setConversion_after_max(String conversion_after_max) {
        this.conversion_after_max = conversion_after_max;
    }

    public void setConversion_after_min(String conversion_after_min) {
        this.conversion_after_min = conversion_after_min;
    }

    public void setConversion_after_replaceValue(String conversion_after_replaceValue) {
        this.conversion_after_replaceValue = conversion_after_replaceValue;
    }

    public void setConversion_after_unit(String conversion_after_unit) {
        this.conversion_after_unit = conversion_after_unit;
    }

    public void setConversion_after_value(String conversion_after_value) {
        this.conversion_after_value = conversion_after_value;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setReplaceValue(String replaceValue) {
        this.replaceValue = replaceValue;
    }

    public void setTopping(int topping) {
        this.topping = topping;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.replaceValue);
        dest.writeString(this.unit);
        dest.writeString(this.min);
        dest.writeString(this.max);
        dest.writeString(this.reference);
        dest.writeString(this.help);
        // Written as 1 or 0 so the constructor's readByte() != 0 restores the same value.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.topping);
        dest.writeInt(this.type);
        dest.writeByte(this.isInitChart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.progressMin);
        dest.writeFloat(this.progressMax);
        dest.writeString(this.conversion_after_value);
        dest.writeString(this.conversion_after_unit);
        dest.writeString(this.conversion_after_min);
        dest.writeString(this.conversion_after_max);
        dest.writeString(this.conversion_after_replaceValue);
    }
}
