/*
 * Keeps one shared SharedPreferences instance, named after the package plus "_preferences", for
 * long values; init must run before any put or get, since those use the static field directly.
 */
package com.dorritro.diag.carpal.utils;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SharedPrefUtils {
    public static SharedPreferences sharedPreferences;

    public static void init(Context context) {
        // Later calls keep the first instance, whatever context they pass.
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * 异步提交
     * @param key Key
     * @param value Value
     */
    public static void putLong2(String key, long value) {
        // apply updates memory at once and writes to disk in the background, so the value can be
        // lost if the process dies first.
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * @param key Key
     * @return data
     */
    public static long getLong(String key) {
        // A missing key reads as 0.
        return getLongOrDefault(key, 0);
    }

    public static long getLongOrDefault(String key, long defaultValue) {
        return sharedPreferences.getLong(key, defaultValue);
    }
}
