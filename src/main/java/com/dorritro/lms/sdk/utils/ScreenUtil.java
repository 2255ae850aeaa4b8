/*
 * Gives the screen width and height in pixels from the resources' display metrics;
 * SystemUtil.getRealScreenMetrics reads the real display size instead.
 */
package com.dorritro.lms.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
