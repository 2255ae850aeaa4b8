package com.dorritro.lms.sdk.utils;

import android.util.Log;

/**
 * Log of the SDK. Debug and info lines are written only when isDebug is set; a listener set with
 * setTLogListener also gets every line (the diagnosis service records the gateway calls through it).
 */
public class TLog {
    public static boolean isDebug = false;

    private static TLogListener sListener;

    public interface TLogListener {
        void onLog(int level, String tag, String msg);
    }

    public static void setTLogListener(TLogListener listener) {
        sListener = listener;
    }

    private static void notify(int level, String tag, String msg) {
        TLogListener listener = sListener;
        if (listener != null) {
            listener.onLog(level, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
        notify(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
        notify(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        notify(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        notify(Log.ERROR, tag, msg);
    }

    /** Network trace lines (HttpProxy), written only in debug. */
    public static void n(String tag, String msg) {
        if (isDebug) Log.v(tag, String.valueOf(msg));
        notify(Log.VERBOSE, tag, msg);
    }
}
