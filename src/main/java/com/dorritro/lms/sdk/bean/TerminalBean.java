/*
 * Groups six string identifiers for a terminal behind private fields with plain getters and
 * setters. Unlike the other beans here it is not Serializable, so writing it with Java
 * serialization throws NotSerializableException.
 */
package com.dorritro.lms.sdk.bean;

public class TerminalBean {
    private String providerId;
    private String registrationId;
    private String alias;
    private String terminalType;
    private String userId;
    private String softCode;//用于标识软件

    /**
     * Leaves every field null until it is set.
     */
    public TerminalBean() {
    }

    public String getAlias() {
        return alias;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getSoftCode() {
        return softCode;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setSoftCode(String softCode) {
        this.softCode = softCode;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Parameters follow the field order. All six are Strings, so swapped arguments compile without
     * complaint and land in the wrong fields.
     */
    public TerminalBean(String providerId, String registrationId, String alias, String terminalType, String userId, String softCode) {
        this.providerId = providerId;
        this.registrationId = registrationId;
        this.alias = alias;
        this.terminalType = terminalType;
        this.userId = userId;
        this.softCode = softCode;
    }
}
