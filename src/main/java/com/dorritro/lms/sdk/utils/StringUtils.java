package com.dorritro.lms.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks of the SDK's forms, and the text of a server result code.
 */
public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");
    private static final Pattern HTTP_URL = Pattern.compile("^(https?)://[^\\s/$.?#].[^\\s]*$", Pattern.CASE_INSENSITIVE);

    /** True for null, blank, or the text "null". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().isEmpty() || "null".contentEquals(s);
    }

    public static boolean isEmail(String s) {
        return !TextUtils.isEmpty(s) && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isNumeric(String s) {
        return !TextUtils.isEmpty(s) && NUMERIC.matcher(s).matches();
    }

    public static boolean isHttpUrl(String s) {
        return !TextUtils.isEmpty(s) && HTTP_URL.matcher(s.trim()).matches();
    }

    /** Password length rule: 8 to 20 characters. */
    public static boolean isMatchBit(String s) {
        return s != null && s.length() >= 8 && s.length() <= 20;
    }

    /** Password content rule: at least one letter and one digit, no spaces. */
    public static boolean isMatchRules(String s) {
        return s != null && !s.contains(" ") && s.matches(".*[A-Za-z].*") && s.matches(".*[0-9].*");
    }

    public static boolean isRegisterPassword(String s) {
        return isMatchBit(s) && isMatchRules(s);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    /**
     * Text of a server result code: the string resource "lms_code_N" (N negative as "_N"), else
     * "lms_code_default", else the code itself.
     */
    public static String getResString(Context context, int code) {
        String name = "lms_code_" + (code < 0 ? "_" + (-code) : String.valueOf(code));
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier("lms_code_default", "string", context.getPackageName());
            if (id == 0) {
                return String.valueOf(code);
            }
            return context.getString(id) + " (" + code + ")";
        }
        return context.getString(id);
    }

    public static String getResString(Context context, String code) {
        try {
            return getResString(context, Integer.parseInt(code.trim()));
        } catch (Exception e) {
            return code;
        }
    }
}
