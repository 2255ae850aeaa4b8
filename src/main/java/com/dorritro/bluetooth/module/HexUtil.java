/*
 * Converts between byte arrays, hex text and strings. bytesToHexString and bytesToHexString2
 * render each byte as two uppercase hex digits, the second adding a space after each byte.
 * hexToByte and toBytes parse hex pairs back into bytes, and bytesToString goes from bytes to hex
 * and then through hexToString back to text.
 */
package com.dorritro.bluetooth.module;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class HexUtil {

    /**
     * Returns marker text instead of hex for null or empty input; for {10, -1} the masks give "a",
     * padded to "0A", and "ff", uppercased to "FF", so "0AFF".
     */
    public static String bytesToHexString(byte[] bytes){
        String result = "";
        if (bytes == null) {
            return "BYTE IS NULL";
        }

        if (bytes.length <= 0) {
            return "BYTE LENGTH IS ZERO";
        }

        int length = bytes.length;

        StringBuffer sb = new StringBuffer(bytes.length);
        String sTmp;

        for (int i = 0; i < length; i++) {
            sTmp = Integer.toHexString(bytes[i] & 0xFF);
            if (sTmp.length() < 2){
                sb.append(0);
            }
            sb.append(sTmp.toUpperCase(Locale.ENGLISH));
        }
        result = sb.toString();
        return result;
    }


    /**
     * Uses the same rendering but adds a space after every byte, the last one included, so {10,
     * -1} gives "0A FF "; null and empty input both yield "BYTE IS NULL".
     */
    public static String bytesToHexString2(byte[] bytes){
        if (bytes != null && bytes.length > 0) {
            int length = bytes.length;
            StringBuffer sb = new StringBuffer(bytes.length);
            String sTmp;

            for (int i = 0; i < length; i++) {
                sTmp = Integer.toHexString(bytes[i] & 0xFF);
                if (sTmp.length() < 2){
                    sb.append(0);
                }
                sb.append(sTmp.toUpperCase(Locale.ENGLISH)+" ");
            }
            return sb.toString();
        }
        return "BYTE IS NULL";
    }

    /**
     * Goes round through hex, so the result matches decoding the bytes with the platform default
     * charset.
     */
    public static String bytesToString(byte[] bytes){
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        String hex=bytesToHexString(bytes);
        String string=hexToString(hex);

        return string;

    }

    /**
     * Each pair joins the high digit shifted left by 4 with the low digit, e.g. "4A" gives 4<<4|10
     * = 74; an odd length throws at charAt(i + 1).
     */
    public static String hexToString(String hex) {
        hex = hex.toUpperCase(Locale.ENGLISH);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(hex.length() / 2);
        //将每2位16进制整数组装成一个字节
        for (int i = 0; i < hex.length(); i += 2)
            baos.write(("0123456789ABCDEFabcdef".indexOf(hex.charAt(i)) << 4 | "0123456789ABCDEFabcdef".indexOf(hex.charAt(i + 1))));
        return new String(baos.toByteArray());
    }

    /**
     * A trailing odd character is dropped because byteLen rounds down, so "0A1" gives one byte;
     * values above 127 wrap, so "FF" gives -1.
     */
    public static byte[] hexToByte(String hex) {

        int m = 0, n = 0;
        int byteLen = hex.length() / 2; // 计算长度
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            m = i * 2 + 1;
            n = m + 1;
            int intVal = Integer.decode("0x" + hex.substring(i * 2, m) + hex.substring(m, n));
            ret[i] = Byte.valueOf((byte) intVal);
        }
        return ret;
    }



    /**
     * Null or blank input yields an empty array; otherwise each pair is parsed in base 16, and a
     * pair that is not hex, including one with a space, throws NumberFormatException.
     */
    public static byte[] toBytes(String hex) {
        if(hex == null || hex.trim().equals("")){
            return new byte[0];
        }

        byte[] bts = new byte[hex.length() / 2];
        for (int i = 0; i < bts.length; i++) {
            bts[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bts;
    }
}
