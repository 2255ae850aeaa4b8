/*
 * Holds one row of ECU information: an id, an item label and its translation, a value, and two
 * float widths. Every field is public and also has a plain getter and setter, so callers may use
 * either.
 */
package com.dorritro.diagnose.core.module.diagnose.ecuinfo.bean;

public class EcuInfoDao {

    public String id;
    public String item;
    public String itemTranslate;
    public String value;
    /**
     * The widths are stored exactly as given; nothing here checks or scales them.
     */
    public float firstWidth;
    public float secondWidth;

    public float getFirstWidth() {
        return firstWidth;
    }

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public String getItemTranslate() {
        return itemTranslate;
    }

    public float getSecondWidth() {
        return secondWidth;
    }

    public String getValue() {
        return value;
    }

    public void setFirstWidth(float firstWidth) {
        this.firstWidth = firstWidth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setItemTranslate(String itemTranslate) {
        this.itemTranslate = itemTranslate;
    }

    public void setSecondWidth(float secondWidth) {
        this.secondWidth = secondWidth;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
