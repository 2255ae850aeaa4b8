/*
 * A Serializable record of four public String fields for one vehicle, all null until assigned.
 */
package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * A vehicle of the user (GET_USER_CAR_URL).
 */
public class VehicleBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String softCodeId;
    public String carBrandName;
    public String mnemonics;
    public String vin;
}
