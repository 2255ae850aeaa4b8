package com.dorritro.diag.carpal.tab.bean;

/**
 * A tab of the software management screen: the download type it lists and its title.
 */
public class VehicleTypeBean {
    private int downType;
    private String title;

    public VehicleTypeBean(int downType, String title) {
        this.downType = downType;
        this.title = title;
    }

    public int getDownType() {
        return downType;
    }

    public String getTitle() {
        return title;
    }
}
