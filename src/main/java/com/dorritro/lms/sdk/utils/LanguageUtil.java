package com.dorritro.lms.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * Language values sent to the server, taken from LanguageUtils (the app language) and from the
 * phone's own locale.
 */
public class LanguageUtil {

    public static String getCurrentLanguage() {
        return LanguageUtils.getCurrentLanguage();
    }

    /** Server language id of the app language. */
    public static String getLanguageId(Context context) {
        return String.valueOf(LanguageUtils.getLanguageId());
    }

    /** Server language id of the phone's system language. */
    public static String getPhoneSystemLanguageId() {
        Locale locale = getSystemLocal();
        String tag = locale.getLanguage();
        if (!locale.getCountry().isEmpty()) {
            tag = tag + "-" + locale.getCountry();
        }
        return String.valueOf(LanguageUtils.getLanguageId(tag));
    }

    /** Locale of the phone, whatever language the app shows. */
    public static Locale getSystemLocal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }
}
