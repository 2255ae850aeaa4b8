/*
 * Serializable record of one stored account: email, tokens, ids, login type and a personInfo
 * string, each with a plain getter and setter and no validation. Unset fields read as null.
 */
package com.dorritro.lms.sdk.bean;

import java.io.Serializable;

/**
 * Account as older versions stored it in preferences (moved into the account manager by AccountManagerHelper).
 */
public class AccountBean implements Serializable {
    /**
     * Data written earlier can only be read back while this stays 1L and field types stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String email;
    private String token;
    /**
     * Java serialization matches fields by name, so renaming pasaword or any other field leaves
     * that value null when older serialized accounts are read.
     */
    private String pasaword;
    private String dorritroId;
    private String refreshToken;
    private String userId;
    private String loginType;
    /**
     * personInfo is a String rather than a nested object, so whatever it holds is stored and
     * returned as text, with any parsing done by the reader.
     */
    private String personInfo;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPasaword() {
        return pasaword;
    }

    public void setPasaword(String pasaword) {
        this.pasaword = pasaword;
    }

    public String getDorritroId() {
        return dorritroId;
    }

    public void setDorritroId(String dorritroId) {
        this.dorritroId = dorritroId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPersonInfo() {
        return personInfo;
    }

    public void setPersonInfo(String personInfo) {
        this.personInfo = personInfo;
    }
}
