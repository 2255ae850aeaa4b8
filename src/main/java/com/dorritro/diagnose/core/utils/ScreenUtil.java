/*
 * Reports screen sizes in pixels and pads content for the system bars. Width comes from the
 * default display's metrics, so it follows the current orientation. The longer and shorter sides
 * come from the maximum window bounds on API 30 and later, or the real display size before that,
 * so rotation does not swap them. fitSystemBarsPadding acts only on API 35 and later.
 */
package com.dorritro.diagnose.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 说明：屏幕适配模块相关功能
 **/
public abstract class ScreenUtil {

    /**
     * When the window service is null, the metrics keep their zero defaults and 0 is returned.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(outMetrics);
        }
        return outMetrics.widthPixels;
    }

    public static int getScreenLongerSide(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outMetrics = new Point();
        // Example: bounds of 1080 by 2400 give 2400 here and 1080 from getScreenShorterSide, in
        // either orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect rect = wm.getMaximumWindowMetrics().getBounds();
            outMetrics.set(rect.width(), rect.height());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return Math.max(outMetrics.x, outMetrics.y);
            }
        } else {
            wm.getDefaultDisplay().getRealSize(outMetrics);
        }
        return Math.max(outMetrics.x, outMetrics.y);
    }

    public static int getScreenShorterSide(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outMetrics = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect rect = wm.getMaximumWindowMetrics().getBounds();
            outMetrics.set(rect.width(), rect.height());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                return Math.min(outMetrics.x, outMetrics.y);
            }
        } else {
            wm.getDefaultDisplay().getRealSize(outMetrics);
        }
        return Math.min(outMetrics.x, outMetrics.y);
    }

    /**
     * Android15及以上为内容视图设置底部系统栏内边距
     */
    public static void fitSystemBarsPadding(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = activity.getWindow();
                // With this off, content draws behind the system bars, so the listener below must
                // give back the bottom space.
                WindowCompat.setDecorFitsSystemWindows(window, false);
                View contentView = window.getDecorView().findViewById(android.R.id.content);
                ViewCompat.setOnApplyWindowInsetsListener(contentView, new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        // Left, top and right padding are set to 0 on each inset pass, replacing
                        // any padding the content view had, and the insets are passed on
                        // unconsumed.
                        view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
                        return insets;
                    }
                });
                // Asks for an inset pass now, so the listener runs at once instead of waiting for
                // the next layout change.
                contentView.requestApplyInsets();
            }
        }
    }
}
