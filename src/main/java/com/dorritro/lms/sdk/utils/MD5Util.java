/*
 * Derives AES keys from a secret plus the app key, and produces hex MD5 digests. decodeAesPsd and
 * encodeAesPsd build the same key, so a value only decodes with the sPsd and app key it was
 * encoded with. The AES work is delegated to AES256Util. encryption and md5 both hash the string's
 * bytes in the default charset, and differ only in how they hex-format the digest.
 */
package com.dorritro.lms.sdk.utils;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.aes.AES256Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class MD5Util {
    public static String decodeAesPsd(String sPsd, String pwd) {
        // md5 returns uppercase hex, so lowercasing here gives the same 32-character lowercase key
        // that encodeAesPsd builds.
        String key = md5(sPsd + LMS.getInstance().getAppKey()).toLowerCase(Locale.ENGLISH);
        return AES256Util.decode(key, pwd);
    }

    public static String encodeAesPsd(String sPsd, String pwd) {
        String key = md5(sPsd + LMS.getInstance().getAppKey()).toLowerCase(Locale.ENGLISH);
        TLog.w("bcf", "--savePwd--key derived");
        String aesPwd = AES256Util.encode(key, pwd);
        TLog.w("bcf", "--savePwd--aesPwd created");
        return aesPwd;
    }

    public static String encryption(String strSrc) {
        String strDes = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strSrc.getBytes());
            byte[] byteArray = md.digest();
            StringBuffer md5StrBuff = new StringBuffer("");
            for (int i = 0; i < byteArray.length; i++) {
                int temp = byteArray[i];
                // Java bytes are signed, so adding 256 maps, for example, -1 to 255, which prints
                // as "ff".
                if (temp < 0) {
                    temp += 256;
                }
                // Pads small values so every byte yields two characters: 10 becomes "0a" rather
                // than "a".
                if (temp < 16) {
                    md5StrBuff.append("0");
                }
                md5StrBuff.append(Integer.toHexString(temp));
            }
            // The result is uppercase; it is an empty string if MD5 is unavailable.
            strDes = md5StrBuff.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return strDes;
    }

    private static final char[] hexCode = "0123456789ABCDEF".toCharArray();

    public static String printHexBinary(byte[] data) {
        StringBuilder r = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The shift sign-extends b, so the mask keeps only the high nibble: 0xAB (-85) >> 4 is
            // -6, -6 & 0xF is 10, giving 'A'.
            r.append(hexCode[(b >> 4) & 0xF]);
            r.append(hexCode[(b & 0xF)]);
        }
        return r.toString();
    }

    public static String md5(String source) {
        byte[] secretBytes = new byte[0];
        try {
            secretBytes = MessageDigest.getInstance("MD5").digest(source.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the empty array yields an empty string.
        return printHexBinary(secretBytes);
    }
}
