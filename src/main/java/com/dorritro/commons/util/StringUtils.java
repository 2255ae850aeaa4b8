package com.dorritro.commons.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * @Description: string 处理
 */
public abstract class StringUtils {

  /**
   * @param str 待计算长度的字符串
   * @return 字符串的实际长度,中文占两个
   */
  public static int getByteLength(String str) {
    int length = 0;
    for (int i = 0; i < str.length(); i++) {
      String temp = str.substring(i, i + 1);
      // Each char from U+0391 to U+FFE5 counts as 2. That covers CJK and fullwidth forms, but also
      // Greek and Cyrillic letters and both halves of a surrogate pair. For example, "ab中" gives
      // 4.
      if (temp.matches("[\u0391-\uFFE5]")) {
        //中文
        length += 2;
      } else {
        length++;
      }
    }
    return length;
  }

  /**
   * 去掉小数点后面的0
   * @param s
   * @return
   */
  public static String trimTrailingZeros(String s) {
    if (TextUtils.isEmpty(s)) { return s;}
    // Only strings with a dot after the first character are trimmed. So "1.500" becomes "1.5",
    // "2.0" becomes "2", and "100" and ".50" stay unchanged.
    if (s.indexOf(".") > 0) {
      //去掉多余的0
      s = s.replaceAll("0+?$", "");
      //如最后一位是.则去掉
      s = s.replaceAll("[.]$", "");
    }
    return s;
  }

  /**
   * Converts a byte array to a String consisting of hexadecimal characters, separated by a
   * space.
   *
   * @param data
   * @return a hexadecimal String representation of data
   * @see #bytesToHexWithSeparator(byte[], String)
   */
  public static String bytesToHex(byte[] data) {
    return bytesToHexWithSeparator(data, " ");
  }

  /**
   * Converts a byte array to a String consisting of hexadecimal characters, with the given
   * separator between bytes.
   *
   * @param data
   * @param separator 默认空格
   * @return a hexadecimal String representation of data
   */
  public static String bytesToHexWithSeparator(byte[] data, String separator) {
    //check for null or zero length byte array
    if (data == null) { return null; }
    // Null input gives null, and an empty array gives an empty string.
    if (data.length == 0) { return ""; }
    //setup string buffer
    StringBuilder sb = new StringBuilder();
    //for each byte in array
    for (byte datum : data) {
      //convert to a positive hex string
      String hex = Integer.toHexString(datum & 0xFF);
      //pad front with a zero if needed to make string two characters
      if (hex.length() < 2) { sb.append(0); }
      //append
      sb.append(hex);
      if (!TextUtils.isEmpty(separator)) {
        sb.append(separator);
      }
    }
    //create string in all caps
    String returnValue = sb.toString().toUpperCase(Locale.ENGLISH);
    //remove the trailing separator
    if (!TextUtils.isEmpty(separator)) {
      // Cuts exactly one trailing separator. The separator is upper-cased along with the digits.
      // For example, {0x0A, 0xFF} with " " gives "0A FF".
      returnValue = returnValue.substring(0, sb.length() - separator.length());
    }
    return returnValue;
  }

}
