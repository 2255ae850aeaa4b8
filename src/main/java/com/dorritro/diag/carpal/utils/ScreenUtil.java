/*
 * Reads the default display's pixel width or height through the WindowManager; if that service is
 * unavailable, the untouched DisplayMetrics fields give 0.
 */
package com.dorritro.diag.carpal.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public abstract class ScreenUtil {
    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Without this check a null service would throw; callers must accept 0 as a possible size.
        if(wm!=null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if(wm!=null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.heightPixels;
    }
}
