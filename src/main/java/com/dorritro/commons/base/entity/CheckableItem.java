/*
 * Wraps a data value of any type with a checked flag. A new item starts unchecked, with null data
 * unless data is passed in.
 */
package com.dorritro.commons.base.entity;

/**
 * 可勾选的项目的包装类，通用型封装，为项目数据 T 增加勾选相关属性及方法。
 */
public class CheckableItem<T> {
    /**
     * 视图的数据
     */
    private T data;
    /**
     * 是否已被勾选
     */
    private boolean isChecked;

    public CheckableItem() {

    }

    public CheckableItem(T data) {
        this.data = data;
    }

    public CheckableItem(T data, boolean isChecked) {
        this.data = data;
        this.isChecked = isChecked;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Returns this so calls can be chained, as in new CheckableItem<>(x).setChecked(true).
     */
    public CheckableItem<T> setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }
}
