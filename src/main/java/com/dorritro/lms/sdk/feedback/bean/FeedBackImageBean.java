/*
 * Serializable holder for an image URL, with a flag that marks the entry as the "add" placeholder
 * instead of a real image.
 */
package com.dorritro.lms.sdk.feedback.bean;

import java.io.Serializable;

public class FeedBackImageBean implements Serializable {
    private String imgUrl;
    private boolean isAdd;

    public FeedBackImageBean() {
    }

    public FeedBackImageBean(String imgUrl, boolean isAdd) {
        this.imgUrl = imgUrl;
        this.isAdd = isAdd;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
