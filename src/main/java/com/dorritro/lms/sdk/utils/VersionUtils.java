/*
 * Tells whether the device runs Android 7.0 (N) or later, and Android 10 (Q) or later.
 */
package com.dorritro.lms.sdk.utils;

import android.os.Build;

public class VersionUtils {

    public static boolean isAndroidN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
