package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * A device offered for transfer between accounts.
 */
public class DeviceBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sn;
    public String deviceName;
    public String transferCode;
    public String dorritroId;
}
