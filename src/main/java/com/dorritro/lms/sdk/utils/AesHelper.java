package com.dorritro.lms.sdk.utils;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.aes.AES256Util;

import java.util.Locale;

/**
 * Encrypts a password (or account) before it is sent, and reads one back: AES-256 under the MD5 of the app secret that
 * the host hands in (LMSPoxy.getAppSecret), so the server, which knows the secret, can read it.
 */
public class AesHelper {

    public static String encryptPass(String value) {
        if (value == null) {
            return null;
        }
        String secret = LMS.getInstance().getAppSecret();
        String key = MD5Util.md5(secret == null ? "" : secret).toLowerCase(Locale.ENGLISH);
        return AES256Util.encode(key, value);
    }

    /** The text that encryptPass was given, or null when the value was not made by it. */
    public static String decryptPass(String value) {
        if (value == null) {
            return null;
        }
        String secret = LMS.getInstance().getAppSecret();
        String key = MD5Util.md5(secret == null ? "" : secret).toLowerCase(Locale.ENGLISH);
        return AES256Util.decode(key, value);
    }
}
