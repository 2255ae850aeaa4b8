/*
 * Holds one selectable option with a car type, a display name and a software name. Its selection
 * flag starts false, so a new option stays unselected until setSelect(true) is called.
 */
package com.dorritro.diagnose.core.bean;

public class AutoVinSelectBean {
    private String carType ;

    private String showName;
    private String softName;

    private boolean isSelect = false;

    public String getCarType() {
        return carType;
    }

    public String getShowName() {
        return showName;
    }

    public String getSoftName() {
        return softName;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
