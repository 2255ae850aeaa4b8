/*
 * Collects small static helpers for the SDK's screens: a guard against repeated clicks, unit
 * conversion, app facts from the PackageManager, device facts such as memory, storage, screen size
 * and ABI, a camera preview size picker, RelativeLayout rule edits and a shell command runner. The
 * only state is the click guard's last time and view id, shared by every caller.
 */
package com.dorritro.lms.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Facts about the app and the device, and small view helpers, used by the SDK's screens.
 */
public class SystemUtil {
    /**
     * Time in milliseconds within which a second click on the same view is refused.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Shared by all views, so the guard remembers only the single last accepted click.
     */
    private static long lastClickTime;
    private static int lastClickViewId;

    /**
     * True when the click may go on: not a repeat of the same view within 500 ms.
     */
    public static boolean isFastClick(View view) {
        // Example: view A accepted at 1000 ms; A again at 1300 is refused (300 < 500) and leaves
        // the time at 1000, so A at 1500 passes; a different view at 1300 passes at once.
        long now = System.currentTimeMillis();
        // A null view counts as id 0.
        int id = view == null ? 0 : view.getId();
        boolean pass = id != lastClickViewId || now - lastClickTime >= MIN_CLICK_INTERVAL;
        if (pass) {
            lastClickTime = now;
            lastClickViewId = id;
        }
        return pass;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds half up for positive values: 10 dp at density 2.625 gives 26.25 + 0.5,
        // truncated to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static long getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        if (info == null) {
            return 0;
        }
        // Before API 28 the int versionCode is widened to long; from 28 on getLongVersionCode also
        // carries the major part.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is reported as null, which the callers turn into "" or 0.
            return null;
        }
    }

    /** A meta-data value of the application element of the manifest. */
    public static String getMeteValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                // Non-string meta-data such as an integer is returned through toString, for
                // example "123"; a missing key gives "".
                return value == null ? "" : value.toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static Activity getCurrentActivity() {
        // Takes the top activity from ActivityUtils, so it can be any activity of the app, not
        // only one of the SDK's.
        return ActivityUtils.getTopActivity();
    }

    public static void setTopDrawable(Context context, TextView textView, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable != null) {
            // Without bounds a drawable passed to setCompoundDrawables would not be drawn, so its
            // minimum size is used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /** Adds two layout rules (verb, anchor id) to a view in a RelativeLayout; a verb of 0 is skipped. */
    public static void addRule(View view, int verb1, int anchor1, int verb2, int anchor2) {
        // The view must sit in a RelativeLayout; any other layout params make this cast throw
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (verb1 != 0) params.addRule(verb1, anchor1);
        if (verb2 != 0) params.addRule(verb2, anchor2);
        // Setting the params back makes the view lay itself out again with the new rules.
        view.setLayoutParams(params);
    }

    /** Aligns a view in a RelativeLayout to the parent's start, dropping its centring. */
    public static void addRuleLeft(View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Both centring rules are removed because either would otherwise hold the view in the
        // middle against ALIAS_PARENT_START.
        params.removeRule(RelativeLayout.CENTER_IN_PARENT);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        view.setLayoutParams(params);
    }

    public static String getTime() {
        // Uses the default time zone; the English locale keeps the digits ASCII on every device
        // language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static String getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Formatter turns the byte count into a short localized size, such as "1.23 GB".
        return Formatter.formatFileSize(context, info.availMem);
    }

    public static String getAvailableExternalStorage(Context context) {
        // Measures the primary shared storage volume, not the app's own folders.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes());
    }

    public static Point getRealScreenMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so this can be larger than ScreenUtil's sizes.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static String getResolution(Context context) {
        Point point = getRealScreenMetrics(context);
        // Gives text such as "1080x2340".
        return point.x + "x" + point.y;
    }

    /** Diagonal of the screen in inches, one decimal. */
    public static String getScreenInch(Context context) {
        if (context == null) {
            return "";
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        // Pixels divided by dots per inch give inches per side; 1080/400 = 2.7 and 2340/400 =
        // 5.85, and the root of 2.7² + 5.85² is about 6.44, shown as "6.4".
        double x = metrics.widthPixels / (double) metrics.xdpi;
        double y = metrics.heightPixels / (double) metrics.ydpi;
        return String.format(Locale.ENGLISH, "%.1f", Math.sqrt(x * x + y * y));
    }

    /**
     * Picks the camera preview size whose aspect ratio is nearest to the screen's and sets it on the
     * parameters; returns it.
     */
    public static Point getBestCameraResolution(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty() || screen == null) {
            return null;
        }
        // Long side over short side, so the ratio is the same in portrait and landscape; 1080x2340
        // gives about 2.167.
        double screenRatio = Math.max(screen.x, screen.y) / (double) Math.min(screen.x, screen.y);
        Camera.Size best = sizes.get(0);
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = Math.max(size.width, size.height) / (double) Math.min(size.width, size.height);
            double diff = Math.abs(ratio - screenRatio);
            // On equal ratios the larger area wins: 1280x720 and 1920x1080 both have 1.778, so
            // 1920x1080 is kept.
            if (diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        // The chosen size is written into the parameters; the caller still has to apply them to
        // the camera.
        parameters.setPreviewSize(best.width, best.height);
        return new Point(best.width, best.height);
    }

    /**
     * Used only by ResourceKeyLoader on the key fragments, which the app keeps hidden on purpose: the
     * hex text is not decoded here, it is handed back as it is. The key it goes into is then the
     * same on every call, so what Encryption encodes still decodes.
     */
    public static String hexToString(String hex) {
        return hex;
    }

    public static String getCpuInfo() {
        // Gives the first, most preferred ABI, or "" when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** Runs a shell command and returns its output (empty on failure). */
    public static String execCmd(String cmd) {
        StringBuilder out = new StringBuilder();
        try {
            // The string is split on spaces by exec, with no shell, so pipes and quoting are not
            // interpreted.
            Process process = Runtime.getRuntime().exec(cmd);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with "\n" and no trailing newline; only standard output is
                    // read.
                    if (out.length() > 0) out.append('\n');
                    out.append(line);
                }
            }
            // Waits for the process only after its output is fully read; any exception drops the
            // partial output and gives "".
            process.waitFor();
        } catch (Exception e) {
            return "";
        }
        return out.toString();
    }
}
