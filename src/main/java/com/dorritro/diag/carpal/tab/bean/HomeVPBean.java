/*
 * Holds two int values, ImgRes and StrRes, plus an int tag for one item. The two-argument
 * constructor leaves tag at 0, the three-argument one sets it, and the setters can change all
 * three afterwards.
 */
package com.dorritro.diag.carpal.tab.bean;

public class HomeVPBean {
    private int ImgRes;
    private int StrRes;
    private int tag;

    public int getImgRes() {
        return ImgRes;
    }

    public int getStrRes() {
        return StrRes;
    }

    public int getTag() {
        return tag;
    }

    public void setImgRes(int imgRes) {
        ImgRes = imgRes;
    }

    public void setStrRes(int strRes) {
        StrRes = strRes;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public HomeVPBean(int imgRes, int strRes) {
        ImgRes = imgRes;
        StrRes = strRes;
    }

    public HomeVPBean() {
    }

    public HomeVPBean(int imgRes, int strRes, int tag) {
        ImgRes = imgRes;
        StrRes = strRes;
        this.tag = tag;
    }
}
