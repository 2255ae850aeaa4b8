/*
 * Describes one data stream row for a multi-type list adapter. getItemType returns the type field,
 * so the row's view type is whatever setType or direct assignment stored, 0 by default. Besides
 * name, reference and the converted value, min, max, unit and replacement strings, the row carries
 * seek bar settings (progressMin, progressMax, a position-to-label map and a flag to use that map)
 * and playback state (firstTime, currentTime, isBackPlay and isCanFramePlay). All fields are
 * public, so code can bypass the setters.
 */
package com.dorritro.diag.carpal.tab.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.LinkedHashMap;

//新版 单个的数据流对象
public class NewDataStreamBean implements MultiItemEntity,Cloneable {
    /**
     * A LinkedHashMap, so iteration returns positions in insertion order, not sorted by key. Float
     * keys match only by Float.equals, so a computed 0.99999f will not find an entry stored under
     * 1.0f.
     */
    public LinkedHashMap<Float,String> values_seekbar=new LinkedHashMap<>();
    public String name;	//名字
    public String reference;	//参考值
    /**
     * firstTime and currentTime are boxed and start null. Unboxing either one before it has been
     * set throws NullPointerException.
     */
    public  Long firstTime;
    public int index;//用于发指令
    public boolean isCanFramePlay=false;//是否能回放
    public String conversion_after_value;			//转换之后的值
    public String conversion_after_min;			//转换之后的参考值最小值
    public String conversion_after_max;			 //转换之后的参考值最大值
    public String conversion_after_unit;				//转换之后的单位
    public String conversion_after_replaceValue;				//转换之后的替换值
    public float progressMin;//seekBar的最小值
    /**
     * With progressMin defaulting to 0, a fresh bean has a 0 to 100 seek bar range. The setters do
     * not keep min below max.
     */
    public float progressMax=100;//seekBar的最大值
    /**
     * Starts at -1, so a bean whose unit type was never set reads -1 rather than 0.
     */
    public int unitType=-1;//单位的类型 单位的拼接

    public boolean isUseValues=false;//是否使用seekBar的values

    public boolean isUseValues() {
        return isUseValues;
    }

    public void setUseValues(boolean useValues) {
        isUseValues = useValues;
    }

    public boolean isCanFramePlay() {
        return isCanFramePlay;
    }

    public void setCanFramePlay(boolean canFramePlay) {
        isCanFramePlay = canFramePlay;
    }

    public String getConversion_after_max() {
        return conversion_after_max;
    }

    /**
     * Replaces the map reference. Passing null makes getValues_seekbar return null instead of the
     * empty map a fresh bean starts with.
     */
    public void  setValues_seekbar(LinkedHashMap<Float,String> values_seekbar){
        this.values_seekbar=values_seekbar;
    }

    public LinkedHashMap<Float,String> getValues_seekbar(){
        return values_seekbar;
    }

    public void setConversion_after_max(String conversion_after_max) {
        this.conversion_after_max = conversion_after_max;
    }

    public String getConversion_after_min() {
        return conversion_after_min;
    }

    public void setConversion_after_min(String conversion_after_min) {
        this.conversion_after_min = conversion_after_min;
    }

    public float getProgressMin() {
        return progressMin;
    }

    public void setProgressMin(float progressMin) {
        this.progressMin = progressMin;
    }

    public float getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
    }

    public String getConversion_after_replaceValue() {
        return conversion_after_replaceValue;
    }

    public void setConversion_after_replaceValue(String conversion_after_replaceValue) {
        this.conversion_after_replaceValue = conversion_after_replaceValue;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Long getFirstTime() {
        return firstTime;
    }

    public Float getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Float currentTime) {
        this.currentTime = currentTime;
    }

    public void setFirstTime(Long firstTime) {
        this.firstTime = firstTime;
    }

    public  Float currentTime;//回放的时候 当前位置的时间戳

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public String getConversion_after_value() {
        return conversion_after_value;
    }

    public void setConversion_after_value(String conversion_after_value) {
        this.conversion_after_value = conversion_after_value;
    }

    public String getConversion_after_unit() {
        return conversion_after_unit;
    }

    public void setConversion_after_unit(String conversion_after_unit) {
        this.conversion_after_unit = conversion_after_unit;
    }

    /**
     * getItemType returns this field, so changing it changes the view type the adapter sees for
     * this row.
     */
    public int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public boolean isBackPlay() {
        return isBackPlay;
    }

    public void setBackPlay(boolean backPlay) {
        isBackPlay = backPlay;
    }

    /**
     * Rows start visible and not in playback, because isShow is true and isBackPlay is false.
     */
    public boolean isShow = true;
    public boolean isBackPlay = false;

    /**
     * Works because the class implements Cloneable; without that, super.clone would throw
     * CloneNotSupportedException. firstTime and currentTime are shared too, but Long and Float
     * cannot be changed, so only the map sharing matters.
     */
    @Override
    public NewDataStreamBean clone() throws CloneNotSupportedException {
        //浅拷贝，values_seekbar 与原对象共用
        return (NewDataStreamBean)super.clone();
    }


    @Override
    public int getItemType() {
        return type;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }


}
