package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * Merchant (SFD) user information with the ID-card photos and their audit state.
 */
public class VwRelateBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fullName;
    public String phone;
    public String shopInfo;
    public String certificateFront;
    public String certificateReverse;
    public String auditStatus;
}
