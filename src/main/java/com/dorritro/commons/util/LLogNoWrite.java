/*
 * Writes straight to Android's Log; logE, logI, logW and logD stay silent until enabled, which
 * starts false, is set true.
 */
package com.dorritro.commons.util;

import android.util.Log;

public abstract class LLogNoWrite {
    public static boolean enabled = false;

    public static void logE(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void logI(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logW(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void logD(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    // Logs long messages in numbered chunks of 2000 characters
    public static void logChunked(String tag, String msg) {
        if (msg.length() > 2000) {
            int i = 0;
            int length = msg.length() + 1;
            // For 4500 characters this emits [1] and [2] of 2000 each, then [3] with 500; exactly
            // 4000 gives [1] here and [2] after the loop.
            while (length > 2000) {
                i++;
                Log.v(tag + "[" + i + "]", " \n" + msg.substring(0, 2000));
                msg = msg.substring(2000);
                length = msg.length();
            }
            if (length <= 2000) {
                Log.v(tag + "[" + (i + 1) + "]", " \n" + msg);
                return;
            }
            return;
        }
        Log.v(tag, msg);
    }
}
