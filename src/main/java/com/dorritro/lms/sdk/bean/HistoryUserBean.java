package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * An account that logged in on this device, kept for the login screens' history list.
 */
public class HistoryUserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String email;
    public String password;

    public HistoryUserBean() {
    }

    public HistoryUserBean(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
