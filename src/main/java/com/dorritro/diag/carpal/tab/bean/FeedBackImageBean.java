/*
 * Pairs an image URL with an isAdd flag in a Serializable holder. The flag defaults to false with
 * the no-arg constructor.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;

public class FeedBackImageBean implements Serializable {

    private String imgUrl;
    private boolean isAdd;

    public FeedBackImageBean() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isAdd() {
        return isAdd;
    }

    /**
     * Following the boolean naming pattern, the getter is isAdd() and the setter is setAdd(), not
     * setIsAdd.
     */
    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public FeedBackImageBean(String imgUrl, boolean isAdd) {
        this.imgUrl = imgUrl;
        this.isAdd = isAdd;
    }
}
