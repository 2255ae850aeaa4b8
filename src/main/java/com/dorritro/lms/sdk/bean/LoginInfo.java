package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * Token answer of the login and refresh-token calls.
 */
public class LoginInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String access_token;
    public String refresh_token;
    public long expires_in;
    public String token_type;
    public String scope;
    public PersonInfoBean user_info;
    /** Licence text the server sends with the login; stored with the account, not checked here. */
    public String license;
}
