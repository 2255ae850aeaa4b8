/*
 * One row of a data stream list: a name, an item type, converted value, unit, reference and range
 * strings, the row's index, progress bar bounds and seek bar value labels. Every field is public
 * and also has a getter and setter, so both routes change the same state. The type field also
 * serves as the multi-item view type. clone gives a shallow copy that shares the seek bar value
 * list with the original.
 */
package com.dorritro.diagnose.core.bean.tab;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class NewDataStreamBean implements MultiItemEntity,Cloneable {
    public String name;//标题
    /**
     * getItemType and getType both return this field, so setting it changes the adapter view type
     * too.
     */
    public int type; //条目类型
    /**
     * Starts true, so a new row counts as shown until setShow(false) is called.
     */
    public boolean isShow = true; //是否勾选在图表中展示。
    public String reference;  //value的参照值
    public String conversion_after_unit;  //转换后的单位
    /**
     * Value, max and min are kept as strings, so any range check needs parsing first.
     */
    public String conversion_after_value;  //转换后的值
    public String conversion_after_replaceValue;  //转换后替换后的值
    public String conversion_after_max;  //转换后的最大值
    public String conversion_after_min;  //转换后的最小值
    public int index;  //实际索引
    /**
     * Starts at -1 rather than the int default 0.
     */
    public int unitType = -1; //单位类型
    /**
     * Bounds start at 0 and 100; the setters accept any floats without checking that min is below
     * max.
     */
    public float progressMin = 0; //ProgressBar的最小值
    public float progressMax = 100; //ProgressBar的最大值
    public boolean isBackPlay = false;
    public boolean isUseValues = false;
    /**
     * Each instance starts with its own empty list, but setValues_seekbar replaces it with the
     * caller's reference, and clone shares it.
     */
    public List<String> values_seekbar = new ArrayList<>();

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

    public String getConversion_after_value() {
        return conversion_after_value;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public float getProgressMax() {
        return progressMax;
    }

    public float getProgressMin() {
        return progressMin;
    }

    public String getReference() {
        return reference;
    }

    public int getType() {
        return type;
    }

    public int getUnitType() {
        return unitType;
    }

    public List<String> getValues_seekbar() {
        return values_seekbar;
    }

    public boolean isBackPlay() {
        return isBackPlay;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isUseValues() {
        return isUseValues;
    }

    public void setBackPlay(boolean backPlay) {
        isBackPlay = backPlay;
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

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgressMin(float progressMin) {
        this.progressMin = progressMin;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public void setUseValues(boolean useValues) {
        isUseValues = useValues;
    }

    public void setValues_seekbar(List<String> values_seekbar) {
        this.values_seekbar = values_seekbar;
    }

    /**
     * Object.clone copies the fields one by one, so the copy's values_seekbar is the same list
     * object; adding a label to one shows in both. Strings and primitives are safe to share this
     * way. Because the class implements Cloneable, super.clone does not throw here, but callers
     * still have to handle the declared exception.
     */
    @Override
    public NewDataStreamBean clone() throws CloneNotSupportedException {
        return (NewDataStreamBean) super.clone();
    }

}
