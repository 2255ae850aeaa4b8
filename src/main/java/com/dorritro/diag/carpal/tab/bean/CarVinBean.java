/*
 * Response type whose data field is a list of CarDetailBean.CarDetail entries, layered on
 * BaseResponseBean and marked Serializable.
 */
package com.dorritro.diag.carpal.tab.bean;

import java.io.Serializable;
import java.util.List;

public final class CarVinBean extends BaseResponseBean implements Serializable{
    /**
     * Null until setData is called; the setter keeps the passed reference itself.
     */
    private List<CarDetailBean.CarDetail> data;

    public final List<CarDetailBean.CarDetail> getData() {
        return data;
    }

    public final void setData(List<CarDetailBean.CarDetail> data) {
        this.data = data;
    }


}
