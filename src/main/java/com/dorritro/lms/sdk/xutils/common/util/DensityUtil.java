/*
 * Converts between dp and pixels, and reads the screen size, from the display metrics of the
 * application context given by x.app().
 */
package com.dorritro.lms.sdk.xutils.common.util;

import com.dorritro.lms.sdk.xutils.x;

/**
 * Screen size and dp conversion of the application's display.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static float getDensity() {
        return x.app().getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel: with density
        // 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * getDensity() + 0.5f);
    }

    public static int px2dip(float pxValue) {
        return (int) (pxValue / getDensity() + 0.5f);
    }

    public static int getScreenWidth() {
        return x.app().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return x.app().getResources().getDisplayMetrics().heightPixels;
    }
}
