package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * Result of a register or password call: business code, data, description and whether it succeeded.
 */
public class RegisterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String data;
    public String desc;
    public boolean result;
}
