package com.dorritro.diagnose.core.module.diagnose.system.bean;

/**
 * One row of the system scan list: the engine's system item (index, title, scan result, status
 * text, ADAS result) with the page id and the text shown in the value column.
 */
public class SystemDao {
    /** id of the system page (SystemBean.id) */
    public String id;
    public int index;
    public String title;
    public String titleTranslate;
    /** scan result, -1 while not scanned */
    public int state = -1;
    /** status text while the scan runs */
    public String status = "";
    public int adasResult = 0;
    /** text of the value column */
    public String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTitleTranslate(String titleTranslate) {
        this.titleTranslate = titleTranslate;
    }
}
