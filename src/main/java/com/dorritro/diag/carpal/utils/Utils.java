/*
 * Static helper methods for the app's screens and services. They start the diagnosis and
 * vehicle-scan services, route numeric jump types to pages, and filter bean lists by a keyword in
 * a chosen column. They also format sizes, times and mileage, and wrap Android intents, Glide
 * image loads, the clipboard and the soft keyboard. The class keeps no instance state, and its
 * only field is the click timestamp that both interval checks read and overwrite.
 * connectDiagService and startScanVehicleService skip the start while BaseApp.isAppInitialized is
 * false. startConnectDiagService sleeps one second, so its Async forms move that wait onto a
 * GeekThreadPools thread, and the callback form posts the actual start back through a Handler.
 */
package com.dorritro.diag.carpal.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.TimeGMTUtils;
import com.dorritro.diag.carpal.ArtiApp;
import com.dorritro.diag.carpal.MainActivity;
import com.dorritro.diag.carpal.activity.WebViewTitleActivity;
import com.dorritro.diag.carpal.bean.FaultCodeBean;
import com.dorritro.diag.carpal.diagnose.CarPalDiagnoseFragmentActivity;
import com.dorritro.diag.carpal.diagnose.report.bean.ReportHeadBean;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.listener.IQrCodeListener;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.module.device.CarEnterVinActivity;
import com.dorritro.diag.carpal.module.diagnose.VehicleFragmentActivity;
import com.dorritro.diag.carpal.module.engine.EngineActivity;
import com.dorritro.diag.carpal.module.headUp.HeadShowActivity;
import com.dorritro.diag.carpal.module.headUp.HeadShowTwoActivity;
import com.dorritro.diag.carpal.module.performance.PerformanceActivity;
import com.dorritro.diag.carpal.service.ScanVehicleService;
import com.dorritro.diag.carpal.service.ScanVehicleServiceStarter;
import com.dorritro.diag.carpal.tab.bean.DlcBean;
import com.dorritro.diag.carpal.tab.bean.TsbBean;
import com.dorritro.diag.carpal.tab.download.DownLoadService;
import com.dorritro.diag.carpal.tab.home.IMPreCheckActivity;
import com.dorritro.diag.carpal.tab.me.WebViewJSActivity;
import com.dorritro.diag.carpal.tab.msg.MessageDetailActivity;
import com.dorritro.diag.carpal.tab.msg.MessageListActivity;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.core.module.diagnose.DiagnoseFragmentActivity;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean;
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryType;
import com.dorritro.diagnose.tool.DiagnoseTool;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.feedback.activity.FeedbackLogActivity;
import com.dorritro.lms.sdk.feedback.activity.FeedbackLogDetailActivity;
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.ServerToolKt;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.mall.act.MallSubscribeDetailActivity;
import com.dorritro.mall.act.MallWebViewActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static, and declaring the class abstract keeps it from being instantiated.
 */
public abstract class Utils {
    /**
     * Epoch milliseconds of the last call to either interval check. It starts at 0, so the first
     * check in a process passes, and it is shared, so a call to one check shortens the window seen
     * by the other.
     */
    public static long lastClickTime;

    /**
     * Replaces target with replacement inside content, but only in the three builds checked below. Every other
     * build gets content back unchanged. If the replace throws, the exception is caught and the
     * unreplaced text is returned.
     */
    public static String replaceInDebug(String target, String content, String replacement) {
        try {
            if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                content = content.replace(target, replacement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LLogNoWrite.logW("bcf", "Utils--content=" + content);
        return content;
    }

    /**
     * The timestamp is overwritten even when the check fails. Taps at 4500 ms and then 5000 ms
     * give 500 < 1000, so false, and a tap at 5900 ms gives 900 < 1000, so false again. A stream
     * of taps less than a second apart therefore never passes.
     */
    public static boolean isClickIntervalPassed() {
        long currentTime = System.currentTimeMillis();
        boolean passed = (currentTime - lastClickTime) >= 1000;
        lastClickTime = currentTime;
        return passed;
    }

    /**
     * Same rule as isClickIntervalPassed but with a caller-chosen window, and it writes the same
     * lastClickTime field, so mixing both checks on one screen lets each reset the other.
     */
    public static boolean isIntervalPassed(long intervalMs) {
        long currentTime = System.currentTimeMillis();
        boolean passed = (currentTime - lastClickTime) >= intervalMs;
        lastClickTime = currentTime;
        return passed;
    }

    /**
     * Returns false in every case, so any branch guarded by this call is skipped.
     */
    public static boolean isNotSupported() {
        return false;
    }

    public static boolean isNumeric(String value) {
        // Matches an optional sign, one or more digits and an optional fraction that needs at
        // least one digit. "12", "-3.5" and "+0.25" pass, while ".5", "1.", "1e3" and "" do not.
        return value.matches("^[-+]?\\d+(\\.\\d+)?$");
    }

    /**
     * Mode 1 looks only for the two diagnosis activities in the back stack. Any other mode also
     * counts the pre-check, vehicle, performance and VIN-entry screens as diagnosis in progress.
     */
    public static boolean isDiagnoseActivityRunning(int mode) {
        if (mode == 1) {
            return ActivityUtils.isActivityExistsInStack(DiagnoseFragmentActivity.class) || ActivityUtils.isActivityExistsInStack(CarPalDiagnoseFragmentActivity.class);
        } else
            return ActivityUtils.isActivityExistsInStack(DiagnoseFragmentActivity.class) || ActivityUtils.isActivityExistsInStack(CarPalDiagnoseFragmentActivity.class)
                    || ActivityUtils.isActivityExistsInStack(IMPreCheckActivity.class) || ActivityUtils.isActivityExistsInStack(VehicleFragmentActivity.class)
                    || ActivityUtils.isActivityExistsInStack(PerformanceActivity.class) || ActivityUtils.isActivityExistsInStack(CarEnterVinActivity.class);
    }

    /**
     * Tests the live activity by type rather than searching the stack. returnToMain uses it to
     * decide which pages receive the force-exit event instead of being finished.
     */
    public static boolean isDiagnosePage(Activity activity) {
        return activity instanceof DiagnoseFragmentActivity || activity instanceof IMPreCheckActivity || activity instanceof PerformanceActivity || activity instanceof HeadShowActivity || activity instanceof HeadShowTwoActivity || activity instanceof EngineActivity;
    }

    public static boolean isServiceRunning(Context context, String className) {
        LLog.logInfo("bcf", "isServiceExisted 查询服务是否存在---className: " + className);
        // Integer.MAX_VALUE asks for every entry the platform will return. From Android 8.0 the
        // platform returns only the caller's own services, so this effectively checks this app's
        // services.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
        if (runningServices.isEmpty()) {
            return false;
        }
        LLog.logDebug("bcf", "isServiceExisted 查询服务检索到---serviceList.size(): " + runningServices.size());
        for (int i = 0; i < runningServices.size(); i++) {
            ComponentName componentName = runningServices.get(i).service;
            LLogNoWrite.logD("bcf", "isServiceExisted 查询服务检索到---serviceName.getClassName(): " + componentName.getClassName());
            // The check needs an exact, fully qualified class name; a simple name or a different
            // package never matches.
            if (componentName.getClassName().equals(className)) {
                LLog.logWarn("bcf", "isServiceExisted 查询服务匹配到---serviceName: " + componentName);
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps every map value that contains ".xml" in any letter case, e.g. "Engine.XML" is kept.
     * Each value is cast to String, so a non-String value throws. The output order follows HashMap
     * iteration, which has no defined order.
     */
    public static List filterXmlValues(HashMap hashMap) {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (((String) entry.getValue()).toLowerCase(Locale.ENGLISH).contains(".xml")) {
                arrayList.add((String) entry.getValue());
            }
        }
        return arrayList;
    }

    public static void checkDownloadServices(Context context) {
        boolean isServiceRunning = AppUtil.isServiceRunning(ArtiApp.appContext, "com.dorritro.diag.carpal.tab.download.DownLoadService");
        LLog.logWarn("bcf", "Utils--judgmentServiceIsStart--DownLoadService=" + isServiceRunning);
        boolean isSoftServiceRunning = AppUtil.isServiceRunning(ArtiApp.appContext, "com.dorritro.diag.carpal.service.SoftDownloadService");
        LLog.logWarn("bcf", "Utils--judgmentServiceIsStart--SoftDownloadService=" + isSoftServiceRunning);
        // A start event is posted when either download service is missing or DownLoadService has
        // no manager yet. All three must be present for the "already started" path.
        if (!isServiceRunning || !isSoftServiceRunning || DownLoadService.getDownLoadManager() == null) {
            LLog.logWarn("bcf", "Utils--judgmentServiceIsStart---未启动启动--" + context.getPackageName());
            EventBus.getDefault().post(new EBConstants(1032));
        } else {
            LLog.logWarn("bcf", "Utils--judgmentServiceIsStart---已启动--" + context.getPackageName());
        }
    }

    /**
     * Used as the key extractor in distinctByCarModel, so the car model name alone decides which
     * beans count as duplicates.
     */
    public static String getCarModel2(FaultCodeBean.DataBean dataBean) {
        return dataBean.getCarModelName();
    }

    /**
     * skip_type 1 is the value WebViewJSActivity receives here; web_url is the page to load and
     * activity_IntroUrl is passed alongside it.
     */
    public static void openWebViewJs(Context context, String url, String introUrl) {
        Intent intent = new Intent(context, WebViewJSActivity.class);
        intent.putExtra("skip_type", 1);
        intent.putExtra("web_url", url);
        intent.putExtra("activity_IntroUrl", introUrl);
        context.startActivity(intent);
    }

    public static String getDisclaimerContent(Context context) {
        // Joins the two disclaimer paragraphs with a single newline.
        return context.getString(R.string.report_disclaimer_content_one) + "\n" + context.getString(R.string.report_disclaimer_content_two);
    }

    /**
     * Casts each element to String while filtering. A non-String element throws inside forEach,
     * the exception is caught and logged, and the matches found before that element are still
     * returned.
     */
    public static List filterStringsContaining(String keyword, List list) {
        ArrayList arrayList = new ArrayList();
        try {
            list.forEach((Consumer<String>) s -> addIfContains(keyword, arrayList, s));
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "Utils--错误信息=" + e.getMessage());
        }
        return arrayList;
    }

    /**
     * Forwards unchanged to startScanVehicleService; delVehicleFeedback uses this as the callback
     * it posts to the main thread.
     */
    public static void startScanVehicleServiceNow(Context context, String action, int feedbackType, String delVehicleInfo) {
        startScanVehicleService(context, action, feedbackType, delVehicleInfo);
    }

    public static void loadCircleImage(Context context, String imageUrl, ImageView imageView, int placeholderResId, int errorResId) {
        // CircleCrop crops the loaded bitmap to a circle. The placeholder shows while loading, and
        // errorResId shows if the URL fails to load.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(context)
                .load(imageUrl)  // 使用传入的图片 URL
                .placeholder(placeholderResId)  // 设置占位符
                .error(errorResId)  // 设置错误时显示的图片
                .apply(requestOptions)  // 设置圆形裁剪
                .into(imageView);  // 设置目标 ImageView
    }

    /** Hands the app's context to the helpers that read the shared one (Dorritro), e.g. in a screen's own process. */
    public static void initContext(Context context) {
        Dorritro.setContext(context.getApplicationContext());
    }

    /**
     * Sleeps one second on the calling thread before building the start intent, so it must not run
     * on the main thread. startConnectDiagServiceAsync runs it on a pool thread for that reason.
     */
    public static void startConnectDiagService(Context context) {
        try {
            Thread.sleep(1000);
            LLog.logWarn("bcf", "Utils--startConnectDiagService--启动诊断服务--0--isForeground=" + BaseApp.isAppInitialized);
            Intent intent = new Intent(ArtiApp.appContext, ConnectDiagService.class);
            // These four extras are the same set that connectDiagService sends, so both entry
            // points start ConnectDiagService with one configuration.
            intent.putExtra("DIAG_HOST_TYPE", 2);
            intent.putExtra("DIAG_PRODUCT_NAME", 13);
            intent.putExtra("DIAG_ENTRY_TYPE_MASK", String.valueOf(DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode()));
            intent.putExtra("DIAG_ENTRY_APPNAME", Utils.getAppName());
            // From Android 8.0 an app may need to start a service with startForegroundService, and
            // the started service must then call startForeground within the platform's time limit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  // Android 8.0 (API level 26) 以上
                LLog.logWarn("bcf", "Utils--startConnectDiagService--启动诊断服务--2--isForeground=" + BaseApp.isAppInitialized);
                context.startForegroundService(intent);
            } else {
                // Android 8.0 以前版本
                LLog.logWarn("bcf", "Utils--startConnectDiagService--启动诊断服务--3--isForeground=" + BaseApp.isAppInitialized);
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column 0 to 4 selects brand, model, year, system or subsystem. The keyword match is
     * case-insensitive substring matching with the English locale, and an empty keyword keeps
     * every bean. Any other column returns an empty list.
     */
    public static List filterTsbBeans(String keyword, List tsbBeans, int column) {
        List filteredBeans = new ArrayList();
        try {
            for (int i = 0; i < tsbBeans.size(); i++) {
                if (column == 0) { // 品牌
                    if (((TsbBean.DataBean) tsbBeans.get(i)).getCarBrand().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((TsbBean.DataBean) tsbBeans.get(i));
                    }
                } else if (column == 1) { // 车型
                    if (((TsbBean.DataBean) tsbBeans.get(i)).getCarModel().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((TsbBean.DataBean) tsbBeans.get(i));
                    }
                } else if (column == 2) { // 年款
                    if (((TsbBean.DataBean) tsbBeans.get(i)).getCarYear().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((TsbBean.DataBean) tsbBeans.get(i));
                    }
                } else if (column == 3) { // 系统
                    if (((TsbBean.DataBean) tsbBeans.get(i)).getSystemTypeName().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((TsbBean.DataBean) tsbBeans.get(i));
                    }
                } else if (column == 4) { // 子系统
                    if (((TsbBean.DataBean) tsbBeans.get(i)).getSubsystemName().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((TsbBean.DataBean) tsbBeans.get(i));
                    }
                }
            }
        } catch (Exception e) {
            LLog.logWarn("bcf", "Utils--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
        return filteredBeans;
    }

    /**
     * Same filtering rules as filterTsbBeans, but only columns 0 to 2 (brand, model, year) exist.
     * Any other column gives an empty list.
     */
    public static List filterFaultCodeBeans(String keyword, List faultCodeBeans, int column) {
        List filteredBeans = new ArrayList();
        try {
            for (int i = 0; i < faultCodeBeans.size(); i++) {
                if (column == 0) { // 品牌
                    if (((FaultCodeBean.DataBean) faultCodeBeans.get(i)).getCarBrandName().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((FaultCodeBean.DataBean) faultCodeBeans.get(i));
                    }
                } else if (column == 1) { // 车型
                    if (((FaultCodeBean.DataBean) faultCodeBeans.get(i)).getCarModelName().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((FaultCodeBean.DataBean) faultCodeBeans.get(i));
                    }
                } else if (column == 2) { // 年份
                    if (((FaultCodeBean.DataBean) faultCodeBeans.get(i)).getCarYear().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((FaultCodeBean.DataBean) faultCodeBeans.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.dorritro.commons.util.LLog.logInfo("bcf", "Utils--错误信息=" + e.getMessage());
        }
        return filteredBeans;
    }

    /**
     * Same filtering rules as filterFaultCodeBeans, applied to DLC beans with columns 0 to 2.
     */
    public static List filterDlcBeans(String keyword, List dlcBeans, int column) {
        List filteredBeans = new ArrayList();
        try {
            for (int i = 0; i < dlcBeans.size(); i++) {
                if (column == 0) { // 品牌
                    if (((DlcBean.DataBean) dlcBeans.get(i)).getCarBrandName().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((DlcBean.DataBean) dlcBeans.get(i));
                    }
                } else if (column == 1) { // 车型
                    if (((DlcBean.DataBean) dlcBeans.get(i)).getCarModelName().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((DlcBean.DataBean) dlcBeans.get(i));
                    }
                } else if (column == 2) { // 年份
                    if (((DlcBean.DataBean) dlcBeans.get(i)).getCarYear().toLowerCase(Locale.ENGLISH).contains(keyword.toLowerCase(Locale.ENGLISH))) {
                        filteredBeans.add((DlcBean.DataBean) dlcBeans.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.dorritro.commons.util.LLog.logInfo("bcf", "Utils--错误信息=" + e.getMessage());
        }
        return filteredBeans;
    }

    public static List distinctByCarModel(List faultCodeBeans) {
        // The TreeSet treats beans with equal model names as one element, and addAll keeps the
        // first one added. For the input [A(Golf), B(Audi), C(Golf)] the result is [B, A], sorted
        // by the case-sensitive model name. A null model name throws in the comparator.
        Set faultCodeBeanSet = new TreeSet(Comparator.comparing(Utils::getCarModel2));
        faultCodeBeanSet.addAll(faultCodeBeans);
        return new ArrayList(faultCodeBeanSet);
    }

    public static void bindTimeText(TextView textView, String time) {
        // TimeGMTUtils works out the age category and minute count for the GMT time string, and
        // setTimeText turns them into the displayed text.
        TimeGMTUtils.checkMessageAge(time, (type, minutes) -> {
            setTimeText(textView, time, type, minutes);
        });
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own details page.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    public static double roundTwoDecimals(Double value) {
        // new BigDecimal(double) uses the exact binary value. For example, 2.675 is stored just
        // below 2.675, so it rounds to 2.67, not 2.68. A null argument throws when it is unboxed.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Category 0 shows "just now", 1 shows that many minutes ago, 2 shows HH:mm, 3 shows
     * "yesterday" and 4 shows the full date. Any other value leaves the view's existing text in
     * place.
     */
    public static void setTimeText(TextView textView, String time, int type, int minutes) {
        if (type == 0) {
            textView.setText(R.string.just_now);
            return;
        }
        if (type == 1) {
            // The minute count is inserted into the localized template through BaseApp's context,
            // not the view's own context.
            textView.setText(BaseApp.getContext().getString(R.string.times_minute_ago_tips, Integer.valueOf(minutes)));
        } else if (type == 2) {
            textView.setText(TimeGMTUtils.formatGmtTime(time, "HH:mm"));
        } else if (type == 3) {
            textView.setText(BaseApp.getContext().getString(R.string.yesterday));
        } else if (type == 4) {
            textView.setText(TimeGMTUtils.formatGmtTime(time, "yyyy/MM/dd HH:mm"));
        }
    }

    public static void openUrl(Context context, String url) {
        Uri uri = null;
        try {
            // An empty or null URL returns silently. Parse or launch errors, such as no app able
            // to view the URI, are caught and printed.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String[] valuesArray(HashMap hashMap) {
        ArrayList arrayList = new ArrayList();
        // With two or more entries, keys containing "LINK" are dropped. Values containing ".png"
        // or ".jpg" are cut at their first dot, so "icon.png" becomes "icon" and "a.b.png" becomes
        // "a". With one or no entries, every value is copied unchanged, including LINK entries.
        if (hashMap.size() > 1) {
            Iterator it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (!((String) entry.getKey()).contains("LINK")) {
                    String value = (String) entry.getValue();
                    if (value.contains(".png") || value.contains(".jpg")) {
                        value = value.substring(0, value.indexOf("."));
                    }
                    arrayList.add(value);
                }
            }
        } else {
            Iterator it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                arrayList.add((String) ((Map.Entry) it.next()).getValue());
            }
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Like roundTwoDecimals, but with any scale. A negative precision rounds to the left of the
     * point: 123.0 with -1 gives 120.0.
     */
    public static double roundTo(Double value, int precision) {
        // 创建 BigDecimal 对象
        BigDecimal bigDecimal = new BigDecimal(value);
        // 设置精度，保留指定的小数位数
        bigDecimal = bigDecimal.setScale(precision, RoundingMode.HALF_UP);
        // 返回结果作为 double
        return bigDecimal.doubleValue();
    }

    public static void shareText(Context context, String text) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser title comes from R.string.battery_share, whatever text is being shared.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.battery_share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareFileAsPdf(Context context, String path) {
        try {
            LLogNoWrite.logW("bcf", "openSystemShare--path=" + path);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The read grant lets the chosen receiving app open the content URI without storage
            // permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider", which must match the
            // provider declared for this app. The file must sit under that provider's configured
            // paths, or getUriForFile throws, and the error is logged.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
            intent.setType("application/pdf");
            context.startActivity(Intent.createChooser(intent, "分享"));
        } catch (Exception e) {
            LLogNoWrite.logW("bcf", "openSystemShare--error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Changes the array in place and only in the three builds checked. A label that equals
     * report_sn or report_mode gets a full-width colon appended. After that it no longer equals
     * the resource string, so a second call adds nothing.
     */
    public static void appendColonToLabels(Context context, String[] labels) {
        if (DiagnoseTool.isCarpalVci() || DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
            for (int i = 0; i < labels.length; i++) {
                if (labels[i].equals(context.getString(R.string.report_sn))) {
                    labels[i] = labels[i] + "：";
                } else if (labels[i].equals(context.getString(R.string.report_mode))) {
                    labels[i] = labels[i] + "：";
                }
            }
        }
    }

    public static void hideKeyboardOnTouchOutside(MotionEvent event, View view, Activity activity) {
        try {
            // Only an EditText reacts; any other view leaves the keyboard as it is.
            if (view instanceof EditText) {
                // The view's on-screen origin is compared with the touch's raw screen coordinates.
                // A view at (100, 200) that is 300×50 covers x 100–400 and y 200–250, so a touch
                // at (50, 220) hides the keyboard, while a touch at (150, 220) keeps it.
                int[] location = new int[]{0, 0};
                view.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                int right = x + view.getWidth();
                int bottom = y + view.getHeight();
                if (event.getRawX() >= x && event.getRawX() <= right && event.getRawY() >= y && event.getRawY() <= bottom) {
                    return;
                }
                IBinder token = view.getWindowToken();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void addIfContains(String keyword, List list, String candidate) {
        // Lower-casing both strings with the English locale keeps case folding the same on every
        // device locale. In a Turkish locale, for example, "I" would lower-case to a dotless i and
        // miss matches.
        Locale locale = Locale.ENGLISH;
        if (candidate.toLowerCase(locale).contains(keyword.toLowerCase(locale))) {
            list.add(candidate);
        }
    }

    /** A server's error code as a number; an empty or non-numeric code gives -500. */
    public static int parseErrorCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -500;
        }
    }

    public static int getServerPort() {
        // The first OEM build is checked before the second; every other build falls through to the
        // default pair. Each pair gives its first port for a release server and its second port
        // otherwise.
        if (DiagnoseTool.isFirstOemObd()) {
            return ServerToolKt.isReleaseServer() ? 1116 : 1129;
        } else if (DiagnoseTool.isSecondOemObd()) {
            return ServerToolKt.isReleaseServer() ? 1144 : 1148;
        } else {
            return ServerToolKt.isReleaseServer() ? 1111 : 1115;
        }

    }

    /**
     * Unlike getServerPort, this port depends only on whether the release server is in use, not on
     * the build type.
     */
    public static int getAltServerPort() {
        return ServerToolKt
                .isReleaseServer() ? 1764 : 1773;
    }

    public static void openSystemBrowser(Context context, String url) {
        LLogNoWrite.logW("bcf", "goSystemBrowser");
        // Without a network the user sees a toast and no browser is launched. A failure to launch,
        // such as a bad URL or no browser, is caught and printed.
        if (!NetworkUtil.isNetworkConnected(context)) {
            com.dorritro.lms.sdk.weiget.TToast.shortToast(context, R.string.network_is_abnormal_check_the_network);
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openSupportChat(Context context) {
        LLogNoWrite.logW("bcf", "客服点击事件");
        // Goes through openSystemBrowser, so the same offline toast applies to the support page.
        openSystemBrowser(context, "https://support.example/chat");
    }

    public static void showPermissionDialog(Context context, String tips) {
        // The callback given to CommonDialog opens this app's settings page, where the user can
        // grant the permission described by tips. XPopup shows the dialog with a black navigation
        // bar.
        CommonDialog commonDialog = new CommonDialog(context, () -> Utils.openAppSettings(context), tips, context.getString(R.string.app_cancel), context.getString(R.string.to_turn_on));
        new XPopup.Builder(context).navigationBarColor(ContextCompat.getColor(context, R.color.black)).asCustom(commonDialog).show();
    }

    /**
     * Without a "?", indexOf gives -1, so the whole string is split. The first pair whose name is
     * the given name gives its value, e.g. "a?id=5&b=2" with "id" gives "5". If no pair matches,
     * the result is "".
     */
    public static String getQueryParam(String url, String name) {
        String value = "";
        try {
            String[] split = url.substring(url.indexOf("?") + 1).split("&");
            int length = split.length;
            int i = 0;
            while (true) {
                if (i >= length)
                    break;
                String pair = split[i];
                // Matching name plus "=" keeps "id" from matching a pair such as "idx=3". The
                // value is everything after that first "=", with no URL decoding, so "a?id=5%20x"
                // gives "5%20x".
                if (pair.startsWith(name + "=")) {
                    value = pair.substring(name.length() + 1);
                    break;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static List removeEmptySnRecords(List recordsBeans) {
        LLogNoWrite.logW("bcf", "Utils--getRecordsBeanList---recordsBeans=" + recordsBeans.size());
        List<VciBean.DataBean.RecordsBean> recordsBeansRemoveList = new ArrayList();
        // Matching records are collected first and removed afterwards with removeAll, because
        // removing during the for-each would throw ConcurrentModificationException.
        for (VciBean.DataBean.RecordsBean recordsBean : (List<VciBean.DataBean.RecordsBean>) recordsBeans) {
            // Both an empty SN and the literal text "null" count as missing.
            if (TextUtils.isEmpty(recordsBean.getSn()) || recordsBean.getSn().equals("null")) {
                LLog.logWarn("bcf", "Utils---sn为空或者为null字符串");
                recordsBeansRemoveList.add(recordsBean);
            }
        }
        // The caller's list is changed in place and the same instance is returned, so it must be a
        // mutable list.
        recordsBeans.removeAll(recordsBeansRemoveList);
        return recordsBeans;
    }

    public static void startBluetoothActivity(Context context, int blueToothType) {
        Intent intent = new Intent(context, Bluetooth2Activity.class);
        intent.putExtra("blue_tooth_type", blueToothType);
        context.startActivity(intent);
    }

    public static String sanitizeFileName(String input) {
        // Removes spaces, backslashes, slashes, colons, asterisks, question marks, double quotes,
        // angle brackets and pipes. "My Car: 2/3" becomes "MyCar23". Spaces are already gone, so
        // trim only strips other leading or trailing whitespace such as tabs or newlines.
        String pattern = "[ \\\\/:*?\"<>|]"; // 正则表达式
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        return m.replaceAll("").trim(); // 替换并去除前后空格
    }

    //扫码
    public static void decodeQrCode(String content, IQrCodeListener qrCodeListener) {
        String sn = "";
        String rn = "";
        // Parsing starts only when both "SN:" and "RN:" appear somewhere in the text; otherwise
        // both values stay empty and the result is a failure.
        if (content.contains("SN:") && content.contains("RN:")) {
            String[] array = content.split(";");
            LLog.logWarn("bcf", "Utils--decodeQrCode--array=" + array.length);
            // OEM builds expect exactly two ';' parts, such as "SN:123;RN:456". Other builds
            // expect exactly three parts, with SN in the second and RN in the third, such as
            // "X;SN:123;RN:456". Any other part count leaves both values empty.
            if (DiagnoseTool.isFirstOemObd() || DiagnoseTool.isSecondOemObd()) {
                if (array.length == 2) {
                    String[] snArray = array[0].split(":");
                    // A part must split into exactly two pieces around ':', so a value that
                    // contains its own ':' is rejected. Surrounding spaces are kept, not trimmed.
                    if (snArray.length == 2) {
                        sn = snArray[1];
                    }
                    String[] rnArray = array[1].split(":");
                    if (rnArray.length == 2) {
                        rn = rnArray[1];
                    }
                }
            } else {
                if (array.length == 3) {
                    String[] snArray = array[1].split(":");
                    if (snArray.length == 2) {
                        sn = snArray[1];
                    }
                    String[] rnArray = array[2].split(":");
                    if (rnArray.length == 2) {
                        rn = rnArray[1];
                    }
                }
            }
        }
        int state;
        // State 0 means both values were found; -1 means either one is missing. The listener is
        // still called on failure, with empty strings, when it is not null.
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(rn)) {
            state = -1;
        } else {
            state = 0;
        }
        if (qrCodeListener != null) {
            qrCodeListener.onQrCodeResult(state, sn, rn);
        }
    }

    public static void loadRoundedImage(Context context, String imageUrl, ImageView imageView, int dr1, int dr2, int round) {
        RequestOptions requestOptions = new RequestOptions();
        // CenterCrop fills the view's bounds first, and RoundedCorners then rounds that cropped
        // bitmap by round pixels.
        requestOptions.transform(new CenterCrop(), new RoundedCorners(round));
        // Passing -1 for either drawable means no placeholder or no error image is set.
        if (dr1 != -1) {
            requestOptions.placeholder(dr1);  // 使用传入的占位符
        }
        if (dr2 != -1) {
            requestOptions.error(dr2);  // 使用传入的错误图片
        }
        Glide.with(context)
                .load(imageUrl)  // 使用传入的图片 URL
                .apply(requestOptions)  // 设置裁剪和占位符等选项
                .into(imageView);  // 设置目标 ImageView
    }

    public static String formatFileSize(long fileSize) {
        // The pattern "#.00" always prints two decimals, and a value below 1 prints no leading
        // zero.
        DecimalFormat df = new DecimalFormat("#.00");
        // Zero is handled separately because the pattern would otherwise print ".00".
        if (fileSize == 0) {
            return "0B";
        }
        // Each unit covers sizes up to 1024 times the one below. 512 gives "512.00B", 1536 gives
        // "1.50KB" and 1048576 gives "1.00MB". A negative size falls into the first branch, so -5
        // gives "-5.00B".
        if (fileSize < 1024) {
            return df.format((double) fileSize) + "B";
        } else
            if (fileSize < 1048576) {
            return df.format((double) fileSize / 1024) + "KB";
        } else
            if (fileSize < 1073741824) {
            return df.format((double) fileSize / 1048576) + "MB";
        } else {
            return df.format((double) fileSize / 1073741824) + "GB";
        }
    }

    public static String formatFileSizeSystem(Context context, long size) {
        try {
            // Android's Formatter produces the localized size text. If it throws, the result falls
            // back to formatFileSize's fixed English units.
            return Formatter.formatFileSize(context, size);
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "Utils--错误信息=" + e.getMessage());
            return formatFileSize(size);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        // 获取剪贴板管理器实例
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建一个新的 ClipData 对象，包含要复制的文本
        ClipData clip = ClipData.newPlainText("simple text", text);

        // 将 ClipData 设置到剪贴板
        clipboardManager.setPrimaryClip(clip);
        // The toast confirms the copy right after the clip is set on the clipboard.
        TToast.shortToast(context, context.getString(R.string.copy_success));
    }

    //系统可用空间
    public static long getAvailableStorage() {
        // Measures the primary external storage volume.
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        long blockSize = 0;

        blockSize = sf.getBlockSizeLong();
        long availCount = sf.getAvailableBlocksLong();
        LLog.logWarn("bcf", "availableBlocksLong=" + availCount);
        LLog.logWarn("bcf", "blockSizeLong=" + blockSize);
        // The available block count excludes reserved blocks, so the product is the space usable
        // by apps, in bytes.
        return availCount * blockSize;
    }

    public static String getAppName() {
        // The same constant fills the DIAG_ENTRY_APPNAME extra in both diagnosis-service starts.
        return "CarPal";
    }

    /**
     * keys must have at least five entries, because index 4 is the mileage key.
     */
    public static void setDescribeMileage(Context context, ReportHeadBean reportHeadBean, DescribeInfoBean describeInfoBean, Map map, String[] keys) {
        String mileageKM = "km";
        String mileageUnit = reportHeadBean.getmMileageUnit();
        // Mileage is trimmed before the try block, so a null mileage throws to the caller instead
        // of being caught.
        String mileage = describeInfoBean.getMileage().trim();
        LLogNoWrite.logW("bcf", "Utils--setDescribeMap--mileageUnit=" + mileageUnit + "--mileage=" + mileage + "--");
        try {
            // A unit already stored in the report header wins. The mileage is then appended as-is,
            // without conversion.
            if (!TextUtils.isEmpty(reportHeadBean.getmMileageUnit())) {
                mileageKM = mileageUnit;
            } else {
                String unitStr = (String) SPUtils.getInstance(context).get("unit", "0");
                LLogNoWrite.logW("bcf", "Utils--setDescribeMap--unitStr=" + unitStr);
                if (!TextUtils.isEmpty(mileage)) {
                    // With no header unit, the "unit" preference "1" converts kilometres to whole
                    // miles, truncating: "100" becomes 62, shown as "62Miles". Any other
                    // preference value keeps "km", so the result is "100km".
                    if ("1".equals(unitStr)) {
                        // 换算系数：1公里等于0.6213727366498067英里
                        double conversion = 0.6213727366498067;
                        // 换算将公里转换为英里
                        int miles = (int) (Integer.parseInt(mileage) * conversion);
                        mileage = String.valueOf(miles);
                        mileageKM = "Miles";
                    }
                } else {
                    mileageKM = mileageUnit;
                }
            }
        } catch (Exception e) {
            LLogNoWrite.logW("bcf", "Utils--错误信息=" + e.getMessage());
            e.printStackTrace();
        }
        // An empty mileage always stores an empty string under keys[4], whatever unit was chosen.
        if (TextUtils.isEmpty(mileage)) {
            map.put(keys[4], "");
        } else {
            map.put(keys[4], mileage + mileageKM);
        }
    }

    // 以 MB 显示大小，四舍五入后为 0.0MB 时显示 0.1MB
    public static String formatSizeMb(long size) {
        String mb = bytesToMb(size);
        Locale locale = Locale.ENGLISH;
        // This also covers a size of 0, which bytesToMb renders as "0.0MB", so zero bytes is shown
        // as "0.1MB".
        return mb.toLowerCase(locale).equalsIgnoreCase("0.0MB".toLowerCase(locale)) ? "0.1MB" : mb;
    }

    public static String bytesToMb(long size) {
        // Divides by 1,048,576 (1024 × 1024). The rounded double is concatenated directly, so the
        // decimals vary: 5,000,000 bytes gives "4.77MB", while exactly 2 MiB gives "2.0MB", not
        // "2.00MB".
        double mb = size / 1.048576E06;
        try {
            return roundTo(mb, 2) + "MB";
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "Utils--错误信息=" + e.getMessage());
            return "0MB";
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view is focused first because the input method attaches to the focused view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    // 在后台时不启动；主进程中服务已运行时直接回调成功
    public static void connectDiagService(CallBackListener listener, Context context) {
        try {
            LLog.logWarn("bcf", "Utils--startConnectDiagService--启动诊断服务--0--isForeground=" + BaseApp.isAppInitialized);
            Intent intent = new Intent(BaseApp.getContext(), ConnectDiagService.class);
            intent.putExtra("DIAG_HOST_TYPE", 2);
            intent.putExtra("DIAG_PRODUCT_NAME", 13);
            intent.putExtra("DIAG_ENTRY_TYPE_MASK", String.valueOf(DiagEntryType.DEF_BASE_EIGHT_FUNCTION.getCode()));
            intent.putExtra("DIAG_ENTRY_APPNAME", Utils.getAppName());
            // The listener gets -1 and no start is attempted while the app is not marked as
            // initialized.
            if (!BaseApp.isAppInitialized) {
                com.dorritro.commons.util.LLog.logInfo("bcf", "Utils--startConnectDiagService--应用在后台不能启动服务");
                if (listener != null) {
                    listener.onCallBack(-1);
                }
                return;
            }
            // The already-running shortcut applies only in the process named
            // com.dorritro.diag.carpal. In any other process a start request is always sent.
            if ("com.dorritro.diag.carpal".equals(ProcessUtils.getCurrentProcessName())) {
                boolean isRun = AppUtil.isServiceRunning(BaseApp.getContext(), ConnectDiagService.class.getName());
                com.dorritro.commons.util.LLog.logInfo("bcf", "Utils--startConnectDiagService--isRun=" + isRun);
                if (isRun) {
                    if (listener != null) {
                        listener.onCallBack(0);
                    }
                    return;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
                LLog.logWarn("bcf", "Utils--startConnectDiagService--启动诊断服务--2");
            } else {
                context.startService(intent);
                LLog.logWarn("bcf", "Utils--startConnectDiagService--启动诊断服务--3");
            }
            // 0 means only that the start request was issued without an exception, not that the
            // service has finished starting.
            if (listener != null) {
                listener.onCallBack(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or starting the intent is reported to the listener as
            // -1.
            if (listener != null) {
                listener.onCallBack(-1);
            }
        }
    }

    public static void connectDiagServiceDelayed(Handler handler, CallBackListener listener, Context context) {
        try {
            // The one-second wait runs on the calling thread. The start itself is posted to the
            // handler's thread, so service start and callback happen there.
            Thread.sleep(1000L);
            handler.post(() -> connectDiagService(listener, context));
        } catch (Exception e) {
            if (listener != null) {
                listener.onCallBack(-1);
            }
            e.printStackTrace();
        }
    }

    public static void startConnectDiagServiceAsync(Context context) {
        // Moves startConnectDiagService, with its one-second sleep, off the caller's thread onto
        // the GeekThreadPools pool.
        GeekThreadPools.executeWithGeekThreadPool(() -> startConnectDiagService(context));
    }

    public static void connectDiagServiceAsync(Context context, Handler handler, CallBackListener listener) {
        // The pool thread does the wait, and the handler's thread runs connectDiagService and its
        // callback.
        GeekThreadPools.executeWithGeekThreadPool(() -> connectDiagServiceDelayed(handler, listener, context));
    }

    // 根据跳转类型打开对应页面
    public static void handleJump(Context context, int productId, int discProductId, int softType, String sn, boolean isDiscountPop, boolean newTask,
                                  ActivityResultLauncher launcher, String jumpType, String msgLogNum, String jumpValue, int feedbackId) {
        int type;
        try {
            // A non-numeric jumpType becomes 0, which matches no case, so nothing opens.
            type = Integer.parseInt(jumpType);
        } catch (NumberFormatException e) {
            LLog.logError("bcf", "数据转换异常--jumpType=" + jumpType);
            type = 0;
        }
        switch (type) {
            case 1:
                // Types 1, 2 and 4 close non-diagnosis pages through returnToMain and pass the
                // type itself as the tab index.
                returnToMain(1);
                break;
            case 2:
                // Type 2 needs a logged-in user; otherwise the login flow starts instead. The
                // German-customized build then skips the jump entirely.
                if (!LMS.getInstance().isLogin()) {
                    LoginUtils.login();
                    return;
                }
                if (DiagUtils.isGermanCustomized()) {
                    LLog.logWarn("bcf", "Utils--德国定制不跳转");
                    return;
                }
                returnToMain(2);
                break;
            case 3:
                // Type 3 opens the subscription detail only when sn equals the stored VCI serial
                // number and the build is not German-customized; otherwise nothing happens.
                if (DBUtils.getVciSn().equals(sn) && !DiagUtils.isGermanCustomized()) {
                    Intent intent = new Intent(context, MallSubscribeDetailActivity.class);
                    intent.putExtra("key_product_id", productId);
                    intent.putExtra("key_disc_product_id", discProductId);
                    intent.putExtra("key_soft_type", softType);
                    intent.putExtra("is_discount_pop", isDiscountPop);
                    if (newTask) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // With a launcher, the result comes back to the caller's registered callback;
                    // without one, the activity is started directly and no result is delivered.
                    if (launcher != null) {
                        launcher.launch(intent);
                        break;
                    }
                    context.startActivity(intent);
                }
                break;
            case 4:
                returnToMain(4);
                break;
            case 9: {
                Intent intent = new Intent(context, MessageListActivity.class);
                intent.putExtra("msg_type", 1);
                context.startActivity(intent);
                break;
            }
            case 10: {
                Intent intent = new Intent(context, MessageListActivity.class);
                intent.putExtra("msg_type", 3);
                context.startActivity(intent);
                break;
            }
            case 12: {
                Intent intent = new Intent(context, MessageListActivity.class);
                intent.putExtra("msg_type", 2);
                context.startActivity(intent);
                break;
            }
            case 13: {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("msgLogNum", msgLogNum);
                context.startActivity(intent);
                break;
            }
            case 14:
                // Type 14 opens the feedback log with a FeedBackBean holding device details and
                // the stored VCI serial number; without login it starts the login flow instead.
                if (LMS.getInstance().isLogin()) {
                    Intent intent = new Intent(context, FeedbackLogActivity.class);
                    FeedBackBean feedBackBean = new FeedBackBean();
                    feedBackBean.setAppDeviceInfo(CoreUtils.buildDeviceInfoSimple(context, null, "", "", -1, Constants.mVin, Constants.mVehInfo));
                    feedBackBean.setSn(DBUtils.getVciSn());
                    intent.putExtra("FeedBackBean", feedBackBean);
                    context.startActivity(intent);
                    break;
                }
                LoginUtils.login();
                break;
            case 15: {
                Intent intent = new Intent(context, WebViewTitleActivity.class);
                intent.putExtra("skip_type", 3);
                intent.putExtra("serialNumber", jumpValue);
                context.startActivity(intent);
                break;
            }
            case 17: {
                // Type 17 also needs login. It opens a single feedback entry identified only by
                // feedbackId.
                if (!LMS.getInstance().isLogin()) {
                    LoginUtils.login();
                    return;
                }
                Intent intent = new Intent(context, FeedbackLogDetailActivity.class);
                FeedbackLogBean.DataBean dataBean = new FeedbackLogBean.DataBean();
                dataBean.setId(feedbackId);
                intent.putExtra("DATA", dataBean);
                context.startActivity(intent);
                break;
            }
            case 18: {
                Locale locale = Locale.ENGLISH;
                if (!jumpValue.toLowerCase(locale).contains("http://") && !jumpValue.toLowerCase(locale).contains("https://")) {
                    break;
                }
                openSystemBrowser(context, jumpValue);
                break;
            }
            case 19: {
                Intent intent = new Intent(context, MallWebViewActivity.class);
                intent.putExtra("key_menu_id", 4);
                context.startActivity(intent);
                break;
            }
            case 20: {
                Intent intent = new Intent(context, MallWebViewActivity.class);
                // Type 20 passes discProductId as the goods ID; productId is not used here.
                intent.putExtra("key_goods_id", discProductId);
                context.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    public static void delVehicleFeedback(Context context, String action, int type, String info) {
        LLog.logWarn("bcf", "Utils--delVehicleFeedback--type=" + type + "--ThreadName=" + Thread.currentThread().getName());
        // On the main thread the service starts at once. From any other thread the start is posted
        // to the main looper after 100 ms.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            startScanVehicleService(context, action, type, info);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> startScanVehicleServiceNow(context, action, type, info), 100L);
        }
    }

    // 诊断相关页面通知强制退车，主页切换到指定标签，其余页面关闭
    public static void returnToMain(int tabIndex) {
        for (Activity activity : ActivityUtils.getActivityList()) {
            // Each diagnosis page posts event 1123 once, so two open diagnosis pages give two
            // posts. Each MainActivity instance posts event 1122 with the tab index, and every
            // other activity is finished.
            if (!isDiagnosePage(activity)) {
                if (activity instanceof MainActivity) {
                    EventBus.getDefault().post(new EBConstants(1122, Integer.valueOf(tabIndex)));
                    continue;
                }
                activity.finish();
                continue;
            }
            LLog.logWarn("bcf", "Utils--诊断页面需要强制退车--className=" + activity.getClass().getSimpleName());
            EventBus.getDefault().post(new EBConstants(1123));
        }
    }

    public static void startScanVehicleService(Context context, String action, int feedbackType, String delVehicleInfo) {
        if (context != null) {
            // A null context or a non-initialized app skips the start. Both return without any
            // signal to the caller.
            if (!BaseApp.isAppInitialized) {
                com.dorritro.commons.util.LLog.logInfo("bcf", "Utils--startScanVehicleService--应用在后台不能启动服务");
                return;
            }
            com.dorritro.commons.util.LLog.logInfo("bcf", "Utils--startScanVehicleService--应用在前台能启动服务");
            Intent intent = new Intent(context, ScanVehicleService.class);
            intent.setAction(action);
            intent.putExtra("FEEDBACK_TYPE", feedbackType);
            intent.putExtra("DEL_VEHICLE_INFO", delVehicleInfo);
            // A plain startService is used here, not a foreground start, and the action and both
            // extras go to ScanVehicleService.
            context.startService(intent);
        }
    }

    public static void startScanVehicle(String action) {
        // Hands the action to ScanVehicleServiceStarter instead of building a service intent here.
        ScanVehicleServiceStarter.addAction(action);
    }

    public static String[] listAssetFiles(Context context) {
        AssetManager assets = context.getAssets();
        String[] files;
        try {
            // Lists only the top level of the assets folder. An IOException yields an empty array,
            // so callers never receive null from this method.
            files = assets.list("");
        } catch (IOException e) {
            e.printStackTrace();
            files = new String[0];
        }
        int length = files.length;
        for (int i = 0; i < length; i++) {
            LLogNoWrite.logW("bcf", "Utils---assets files=" + files[i]);
        }
        return files;
    }
}
