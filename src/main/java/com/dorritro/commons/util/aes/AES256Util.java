package com.dorritro.commons.util.aes;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 for values the server sends encrypted (function masks, VCI lock state): Base64 text,
 * AES/ECB/PKCS5Padding, the key being the 32 characters of the caller's key string.
 */
public abstract class AES256Util {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * The decrypted text, or "" when the key or data is missing or does not decrypt.
     */
    public static String decrypt(String key, String data) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            return "";
        }
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length != 32) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
