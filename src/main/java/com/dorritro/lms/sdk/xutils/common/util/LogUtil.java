/*
 * Writes to the Android log under a tag taken from the simple class name of whoever called i, w or
 * e.
 */
package com.dorritro.lms.sdk.xutils.common.util;

import android.util.Log;

/**
 * Log of the xUtils copy, under the tag of the calling class.
 */
public class LogUtil {

    private static String tag() {
        // Frame 0 is tag(), frame 1 the logging method, frame 2 its caller; com.a.Foo$Bar gives
        // the tag Foo$Bar, and a trace too short falls back to xUtils.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 2) {
            String name = trace[2].getClassName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        return "xUtils";
    }

    public static void i(String msg) {
        Log.i(tag(), String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(tag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(tag(), String.valueOf(msg), tr);
    }
}
