package com.dorritro.lms.sdk.utils;

/**
 * Build constants of the SDK.
 */
public class ConstantUtil {
    /** Distribution channel: "international" for the China-region servers and screens, else "overseas". */
    public static String APP_CHANNEL_CHINESE = "overseas";
    /** Intent extra: the account a login screen starts with. */
    public static final String LOGIN_ACCOUNT = "login_account";
}
