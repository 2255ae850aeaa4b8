// Stand-in for the JieLi OTA SDK's com.jieli.jl_bt_ota.util.CommonUtil; only the members the code calls.
package com.jieli.jl_bt_ota.util;

import android.util.Log;

import com.jieli.jl_bt_ota.interfaces.IActionCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.util.Locale;

public class CommonUtil {

    public static String formatString(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    /** The value as "0x" and at least two hex digits. */
    public static String formatInt(int value) {
        return String.format(Locale.ENGLISH, "0x%02X", value);
    }

    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) throw new NullPointerException(message);
        return obj;
    }

    /** Logs the error under the caller's class and tag, then hands it to the callback if there is one. */
    public static void callbackErrorEvent(String className, String tag, IActionCallback callback, BaseError error) {
        Log.w(className, tag + ": " + error);
        if (callback != null) {
            callback.onError(error);
        }
    }
}
