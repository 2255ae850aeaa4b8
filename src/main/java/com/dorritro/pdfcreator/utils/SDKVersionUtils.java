package com.dorritro.pdfcreator.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;

/**
 * Android 8.0 (API 26) refuses a fixed screen orientation on a translucent or floating activity; the callers check
 * the window before super.onCreate and, when it is translucent, drop the fixed orientation.
 */
public final class SDKVersionUtils {

    private SDKVersionUtils() {
    }

    public static boolean isTranslucentWindow(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return array.getBoolean(0, false) || array.getBoolean(1, false);
        } finally {
            array.recycle();
        }
    }

    /**
     * Sets the activity's requested orientation back to unspecified in its ActivityInfo.
     */
    public static void fixTranslucentWindow(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
