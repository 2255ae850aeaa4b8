package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * Result of a login: business code, data (message or JSON), description and whether it succeeded.
 */
public class LoginBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String data;
    public String desc;
    public boolean result;
}
