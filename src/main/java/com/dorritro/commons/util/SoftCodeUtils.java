/*
 * Normalizes a software code to upper case. If the code contains "_adr" or "_ios" in any letter
 * case, its last four characters are cut. Then everything up to and including the first "sw_" is
 * dropped.
 */
package com.dorritro.commons.util;

import java.util.Locale;

public abstract class SoftCodeUtils {

    public static String normalizeSoftCode(String softCode) {
        if (softCode.toLowerCase(Locale.ENGLISH).contains("_adr")) {
            // Four characters are cut from the end wherever the match occurs; for example
            // "sw_abc_adr" becomes "sw_abc", then "abc", and is returned as "ABC".
            softCode = softCode.substring(0, softCode.length() - 4);
        }
        if (softCode.toLowerCase(Locale.ENGLISH).contains("_ios")) {
            softCode = softCode.substring(0, softCode.length() - 4);
        }
        if (softCode.toLowerCase(Locale.ENGLISH).contains("sw_")) {
            softCode = softCode.substring(softCode.toLowerCase(Locale.ENGLISH).indexOf("sw_") + 3);
            softCode = softCode.toUpperCase(Locale.ENGLISH);
        }
        softCode = softCode.toUpperCase(Locale.ENGLISH);
        return softCode;
    }
}
