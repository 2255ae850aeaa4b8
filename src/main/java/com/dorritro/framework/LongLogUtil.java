/*
 * Logs possibly long text at debug level under a fixed tag, splitting anything over 3000
 * characters into numbered 3000-character chunks; logIfEnabled only prints while the static
 * enabled flag is set.
 */
package com.dorritro.framework;

import android.util.Log;

/**
 *  Log.d截取式的日志打印
 */
public abstract class LongLogUtil {

    /**
     * 是否打印日志
     */
    public static boolean enabled;

    /**
     * 开启日志时 打印一条可能较长的文本
     */
    public static void logIfEnabled(String tag, String text) {
        if (enabled) {
            printLong(text);
        }
    }

    public static void printLong(String text) {
        int max_length = 3000;
        int number = 1;

        if (text.length() > max_length) {
            int length = max_length + 1;
            // Example: 7000 characters log chunks [1] and [2] of 3000 each in this loop, then the
            // 1000-character tail below as [3]; exactly 6000 leaves a 3000 tail logged as [2].
            while (length > max_length) {
                String temp = text.substring(0, max_length);
                text = text.substring(max_length);
                Log.d("LogUtil", "-------------->[" + number + "] \n" + temp);
                number++;
                length = text.length();
            }

            if (length <= max_length) {
                Log.d("LogUtil", "-------------->[" + number + "] \n" + text);
            }
        } else {
            Log.d("LogUtil", "-------------->" + text);
        }
    }
}
