/*
 * Encrypts and decrypts strings with AES256Util. Both directions use the same key: a key loaded
 * from app resources through LMS.mContext, MD5-hashed and then lowercased. Because both sides
 * derive the key identically, an encoded value decodes back to the original.
 */
package com.dorritro.lms.sdk.encryption;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.MD5Util;
import com.dorritro.lms.sdk.utils.ResourceKeyLoader;
import com.dorritro.lms.sdk.utils.aes.AES256Util;

import java.util.Locale;

public class Encryption {

    /**
     * AES解码
     */
    public static String decodeKey(String value) {
        // Locale.ENGLISH keeps the lowercasing independent of the device locale, so encode and
        // decode always derive the same key string.
        String keyFinal = MD5Util.md5(encryptPass()).toLowerCase(Locale.ENGLISH);
        return AES256Util.decode(keyFinal, value);
    }

    //aes 加密
    public static String encodeKey(String password) {
        String keyFinal = MD5Util.md5(encryptPass()).toLowerCase(Locale.ENGLISH);
        String aesPwd = AES256Util.encode(keyFinal, password);

        return aesPwd;
    }

    /**
     * 从资源加载加密 key
     */
    public static String encryptPass() {
        String key = ResourceKeyLoader.INSTANCE.loadFromResources(LMS.mContext);

        return key;
    }

    public static String greendaoKey() {
        return "";
    }
}
