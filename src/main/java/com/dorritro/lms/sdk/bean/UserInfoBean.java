/*
 * A Serializable result that holds a logged-in flag, a profile and a vehicle list. The fields
 * start as false and null, and the setters store whatever they are given, including null.
 */
package com.dorritro.lms.sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What LMS.getUserInfo/getLocalUserInfo/getAllInfo hand back: whether a user is logged in, the
 * profile and the user's vehicles.
 */
public class UserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Public as well as reachable through isResult and setResult, so it can be changed without
     * going through the setter.
     */
    public boolean result;
    private PersonInfoBean personInfoBean;
    private List<VehicleBean> vehicleBean;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public PersonInfoBean getPersonInfoBean() {
        return personInfoBean;
    }

    public void setPersonInfoBean(PersonInfoBean personInfoBean) {
        this.personInfoBean = personInfoBean;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this object.
     */
    public List<VehicleBean> getVehicleBean() {
        return vehicleBean;
    }

    public void setVehicleBean(List<VehicleBean> vehicleBean) {
        this.vehicleBean = vehicleBean;
    }
}
