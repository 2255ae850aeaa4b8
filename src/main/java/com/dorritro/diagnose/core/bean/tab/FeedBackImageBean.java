/*
 * Pairs an image URL with a boolean isAdd flag, set either through the two-argument constructor or
 * through the setters.
 */
package com.dorritro.diagnose.core.bean.tab;

import java.io.Serializable;

public class FeedBackImageBean implements Serializable {
    private boolean isAdd;
    private String imgUrl;

    /**
     * Leaves imgUrl null and isAdd false.
     */
    public FeedBackImageBean() {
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

    public FeedBackImageBean(String imgUrl, boolean isAdd) {
        this.imgUrl = imgUrl;
        this.isAdd = isAdd;
    }
}
