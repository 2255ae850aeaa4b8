package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * Result of a server call as the SDK hands it on: business code, message, data (JSON text) and server time.
 */
public class CommonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int code;
    public String msg;
    public String data;
    public String serverTime;
}
