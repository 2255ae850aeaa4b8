package com.dorritro.lms.sdk.utils;

/**
 * Purpose of a verification code (LMS.sendCaptcha operationType).
 */
public enum CaptchaCodeType {
    DEFAULT(0),
    REGISTER(1),
    FORGER_PASSWORD(2),
    QUICK_LOGIN(3),
    BIND_PHONE(4),
    CHANGE_PHONE(5),
    CHANGE_PASSWORD(6),
    EMAIL_BIND_PHONE(7),
    CHANGE_EMAIL_OLD(8),
    CHANGE_EMAIL_NEW(9),
    DELETE_USER(10);

    private final int value;

    CaptchaCodeType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
