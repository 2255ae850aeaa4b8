package com.dorritro.commons.util;

import android.util.Log;

public abstract class LLogNoWrite {
    /**
     * Off by default, so these methods stay silent until it is set; logChunked ignores it.
     */
    public static boolean enabled = false;

    public static void logE(String str, String str2) {
        if (enabled) {
            Log.e(str, str2);
        }
    }

    public static void logI(String str, String str2) {
        if (enabled) {
            Log.i(str, str2);
        }
    }

    public static void logW(String str, String str2) {
        if (enabled) {
            Log.w(str, str2);
        }
    }

    public static void logD(String str, String str2) {
        if (enabled) {
            Log.d(str, str2);
        }
    }

    // Logs long messages in numbered chunks of 2000 characters
    public static void logChunked(String str, String str2) {
        if (str2.length() > 2000) {
            int i = 0;
            // The +1 guarantees the loop runs at least once, since length is already over 2000
            // here.
            int length = str2.length() + 1;
            while (length > 2000) {
                i++;
                Log.v(str + "[" + i + "]", " \n" + str2.substring(0, 2000));
                str2 = str2.substring(2000);
                length = str2.length();
            }
            if (length <= 2000) {
                Log.v(str + "[" + (i + 1) + "]", " \n" + str2);
                return;
            }
            return;
        }
        Log.v(str, str2);
    }
}
