/*
 * Compares the running Android API level with a threshold; Time uses this to choose its clock
 * source.
 */
package com.dorritro.diag.carpal.utils.tools.fps;

import android.os.Build;

/**
 * 兼容旧版本判断
 */
public abstract class BuildCheck {

    public static final boolean isSdkAtLeast(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    public static boolean isJellyBeanMr1OrLater() {
        return isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

}
