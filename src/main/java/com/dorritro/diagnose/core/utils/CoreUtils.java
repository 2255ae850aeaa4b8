/*
 * Gathers static helpers for the diagnostic app's screens, centred on a feedback flow that
 * assembles a FeedBackBean from vehicle, device and log data and then opens FeedbackActivity.
 * submitFeedbackAsync can show a loading dialog, then hands the heavy work to a pool thread
 * running skipToFeedbackActivity. That method builds the bean, the additional-info JSON through
 * buildAdditionalInfoJson and the plain-text device report through the buildDeviceInfo family. It
 * then posts launchFeedbackActivity back through the caller's Handler, which dismisses the dialog
 * and starts the screen. The other helpers are independent: intent launchers, text and list
 * filters, keyboard hiding, a click debouncer keeping its timestamp in one static field, and a log
 * chunk splitter.
 */
package com.dorritro.diagnose.core.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.dorritro.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.bean.AdditionalInformationBean;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.module.diagnose.livedata.bean.LiveDataDao;
import com.dorritro.diagnose.core.utils.log.LogUploadManager;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.bean.MobileInfoBean;
import com.dorritro.lms.sdk.feedback.activity.FeedbackActivity;
import com.dorritro.lms.sdk.utils.ImageUtil;
import com.dorritro.lms.sdk.weiget.LmsLoadDialog;
import com.dorritro.log.utils.LogFileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract only so it cannot be instantiated; every member is static and is used through the class
 * name.
 */
public abstract class CoreUtils {

    /**
     * Millisecond timestamp of the last call to isNotFastClick. One value is shared by every
     * caller in the process, so a tap on one view can make a tap on a different view within 300 ms
     * count as too fast. It starts at 0, so the first check passes.
     */
    public static long lastClickTime;

    /**
     * 跳转蓝牙界面
     */
    public static void startBluetoothPage(Context context, int bluetoothType) {
        // Opens the page by implicit intent whose action is the app's own package name plus
        // ".action_bluetooth_page", so a matching intent filter has to exist for it. The Bluetooth
        // type rides along under "blue_tooth_type". If starting fails, the exception is only
        // logged and the call returns quietly.
        try {
            Intent intent = new Intent();
            String action = AppUtils.getAppPackageName() + ".action_bluetooth_page";
            intent.setAction(action);
            intent.putExtra("blue_tooth_type", bluetoothType);
            context.startActivity(intent);
        } catch (Exception e) {
            LLog.logWarn("app_log", "跳转失败: " + e.getMessage());
        }
    }


    /**
     * Entry point of the feedback flow; every argument is passed on unchanged to
     * skipToFeedbackActivity.
     */
    public static void submitFeedbackAsync(Context context, LmsLoadDialog baseDialog, Handler mHandler, boolean isDiagnosis, VehicleInfoBean vehicleInfoBean,
                                           String mainName, String mainVersion, int downType, int troubleType) {
        // Logs the stored "BACKDOOR_NO_EMAIL" preference for diagnosis only; the branch below
        // depends solely on LMS's email check, not on this flag.
        LLog.logWarn("bcf", "Utils--设置无邮箱isSwitch=" + PreUtil.getInstance(context).getBoolean("BACKDOOR_NO_EMAIL", false));
        // When no email is bound, the flow stops at the bind dialog. No loading dialog is shown
        // and no background work starts, so the caller must start the feedback again after
        // binding.
        if (LMS.getInstance().checkEmailNotBind()) {
            //未绑定邮箱，弹窗要求绑定
            LMS.showBindEmailDialog();
        } else {
            // The dialog is shown here on the calling thread, before the pool task starts, so it
            // is visible while logs and device info are gathered; launchFeedbackActivity dismisses
            // it later. A null dialog skips both the show and the dismiss.
            if (null != baseDialog) {
                // 后台准备反馈数据前先显示加载提示框
                baseDialog.setMessage(R.string.tip_loading);
                baseDialog.show();
            }
            // Moves the slow part off the caller's thread. skipToFeedbackActivity clears folders,
            // reads logs and builds strings, then calls mHandler.post itself, so mHandler must not
            // be null.
            GeekThreadPools.executeWithGeekThreadPool(() -> {
                skipToFeedbackActivity(isDiagnosis, downType, troubleType, mainName, mainVersion, vehicleInfoBean, context, mHandler, baseDialog);
            });
        }
    }

    /**
     * Maps the entry context to a numeric feedback type, with 8 as the fallback. In diagnosis,
     * troubleType 1 selects the 4–6 range and any other troubleType selects 0–2; downType 0, then
     * 1 or 2, then 4 pick the first, second and third value. Outside diagnosis only downType -1
     * gives 7. Examples: (true, 2, 1) gives 5; (true, 4, 0) gives 2; (true, 3, 1) falls through to
     * 8; (false, 0, 1) gives 8, because troubleType is ignored there.
     */
    public static int getFeedbackType(boolean isDiagnosis, int downType, int troubleType) {
        int feedbackType = 8;
        if (isDiagnosis) {
            if (troubleType == 1) {
                switch (downType) {
                    case 0:
                        feedbackType = 4;
                        break;
                    // Down types 1 and 2 share one feedback type in both diagnosis tables.
                    case 1:
                    case 2:
                        feedbackType = 5;
                        break;
                    case 4:
                        feedbackType = 6;
                        break;
                }
            } else {
                switch (downType) {
                    case 0:
                        feedbackType = 0;
                        break;
                    case 1:
                    case 2:
                        feedbackType = 1;
                        break;
                    case 4:
                        feedbackType = 2;
                        break;
                }
            }
        } else {
            switch (downType) {
                case -1:
                    feedbackType = 7;
                    break;

            }
        }
        return feedbackType;
    }

    /**
     * Builds everything the feedback screen needs on whatever thread calls it; submitFeedbackAsync
     * calls it from a pool thread. It ends by posting launchFeedbackActivity to mHandler, so the
     * dialog dismissal and the activity start run on that handler's thread.
     */
    public static void skipToFeedbackActivity(boolean isDiagnosis, int downType, int troubleType, String mainName, String mainVersion
            , VehicleInfoBean vehicleInfoBean, Context context, Handler mHandler, LmsLoadDialog baseDialog) {
        // Stays empty unless a vehicle is given; only the vehicle branch names the log archive.
        String zipLogName = "";
        FeedBackBean feedBackBean;
        String appJson;

        // Computed once. It is used for the log line and for the additional-info JSON when that
        // JSON has to be built here.
        int feedbackType = getFeedbackType(isDiagnosis, downType, troubleType);

        LLog.logWarn("bcf", "Utils--skipFeedbackActivity--isDiagnosis=" + isDiagnosis + "--mainName=" + mainName + "--mainVersion=" + mainVersion
                + "--downType=" + downType + "--troubleType=" + troubleType + "--feedbackType=" + feedbackType);

        LLog.logWarn("bcf", "Utils--skipFeedbackActivity--vehicleInfoBean=" + GsonUtils.toJson(vehicleInfoBean));

        String appInfoPathArr = "";
        String appDeviceInfo;
        // Empties the feedback folder before anything is gathered, so files from an earlier
        // submission cannot be picked up again. The same folder path is later stored on the bean.
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(FolderUtil.getFeedbackFolderPath());
        if (null != vehicleInfoBean) {
            LogFileUtils.loadFileInfo(downType, vehicleInfoBean.getName());
            // The archive name is "<vehicle name>-<diag name>-<compact timestamp>". For example, a
            // vehicle named "X" gives "X-", then the diag name for its down type and maintain
            // string, then "-" and the current compact time.
            zipLogName = vehicleInfoBean.getName() + "-" + LogFileUtils.getDiagName(downType, vehicleInfoBean.getMaintain()) + "-" + TimeUtil.currentTimeCompact();
            com.dorritro.commons.util.LLog.logError("bcf", "Utils--skipFeedbackActivity--logName=" + zipLogName);
            feedBackBean = LogFileUtils.buildFeedBackBean(downType, vehicleInfoBean.getMaintain(), "3");
            // The "AUTOVIN" vehicle, matched case-insensitively, gets the latest feedback log
            // copied. It also gets fixed software code and brand values that replace whatever
            // buildFeedBackBean set.
            if ("AUTOVIN".equalsIgnoreCase(vehicleInfoBean.getName())) {
                LogFileUtils.copyLatestFeedbackLog();
                feedBackBean.setCarSoftCode("TopScan_PublicSW_AUTOVIN_Adr");
                feedBackBean.setCarBrandName("AUTOVIN");
            }
            // Name and down type are written after the AUTOVIN override, so they always come from
            // the vehicle and the caller.
            feedBackBean.setName(vehicleInfoBean.getName());
            feedBackBean.setDownType(downType);
            // configClass is the numeric upload type for this down type, stored as its decimal
            // string.
            feedBackBean.setConfigClass(String.valueOf(LogFileUtils.mapUploadType(downType)));
            // The function mask is set only when the vehicle has a maintain string; otherwise the
            // bean keeps whatever buildFeedBackBean gave it.
            if (!TextUtils.isEmpty(vehicleInfoBean.getMaintain())) {
                //功能掩码
                String functionMask = String.valueOf(MainUtils.getMaintenanceMask(vehicleInfoBean.getMaintain()));
                LLog.logWarn("bcf", "Utils--skipFeedbackActivity--functionMask=" + functionMask);
                feedBackBean.setFunctionMask(functionMask);
            }
            // Prefers the JSON already held by LogUploadManager and builds a fresh one only when
            // that is empty. The path array is extracted only when the stored JSON is reused, so a
            // freshly built JSON leaves appInfoPathArr empty.
            appJson = LogUploadManager.getAppJsonStr();
            LLog.logWarn("bcf", "Utils--skipFeedbackActivity--appJson=" + appJson);
            if (TextUtils.isEmpty(appJson)) {
                appJson = buildAdditionalInfoJson(vehicleInfoBean, feedbackType);
            } else {
                AdditionalInformationBean infoBean = GsonUtils.fromJson(appJson, AdditionalInformationBean.class);
                // Each level of the chain is null-checked because the stored JSON may lack any of
                // them. A missing level leaves appInfoPathArr as the empty string, which
                // buildDeviceInfo treats as no path.
                if (null != infoBean && null != infoBean.getDiagnosticInfo() && null != infoBean.getDiagnosticInfo().getVehicleBean()
                        && null != infoBean.getDiagnosticInfo().getVehicleBean().getPathArr())
                    appInfoPathArr = GsonUtils.toJson(infoBean.getDiagnosticInfo().getVehicleBean().getPathArr());
            }
            LLog.logWarn("bcf", "Utils--skipFeedbackActivity--pathArr=" + appInfoPathArr);
            // The full builder is used here so the VIN, vehicle info and path array reach the
            // text. Constants.mVin and Constants.mVehInfo are static fields read at this moment.
            appDeviceInfo = buildDeviceInfo(context, vehicleInfoBean, mainName, mainVersion, downType, Constants.mVin, Constants.mVehInfo,
                    "", feedbackType, appInfoPathArr);
        } else {
            // Without a vehicle, the bean is built for down type -1 with an empty maintain string.
            // The device text still reports the caller's downType.
            feedBackBean = LogFileUtils.buildFeedBackBean(-1, "", "3");
            appDeviceInfo = buildDeviceInfoSimple(context, null, mainName, mainVersion, downType, Constants.mVin, Constants.mVehInfo);
            // 车型信息为空
            appJson = buildAdditionalInfoJson(null, feedbackType);
        }
        // These fields are filled the same way in both branches; the serial comes from
        // DBUtils.getVciSn.
        feedBackBean.setAppDeviceInfo(appDeviceInfo);
        feedBackBean.setSn(DBUtils.getVciSn());
        feedBackBean.setZipLogFolderPath(FolderUtil.getZipLogFolderPath());
        feedBackBean.setFeedbackFolderPath(FolderUtil.getFeedbackFolderPath());
        feedBackBean.setAppInfo(appJson);
        // The log type code travels to the activity as the "sourceType" extra, not on the bean.
        int typeCode = LogFileUtils.mapLogTypeCode(downType);
        com.dorritro.commons.util.LLog.logError("bcf", "Utils--skipFeedbackActivity--sourceType=" + typeCode + "--feedBackBean=" + GsonUtils.toJson(feedBackBean));

        LogFileUtils.loadLogcatAppFileInfo();

        // Copies the values into effectively final locals so the lambda can capture them.
        // zipLogName and feedBackBean are assigned in branches and cannot be captured directly.
        String finalZipLogName = zipLogName;
        FeedBackBean finalFeedBackBean = feedBackBean;
        // Everything above has already run on the calling thread. Posting hands only the dialog
        // dismissal and the activity start to the thread of mHandler's looper.
        mHandler.post(() -> {
            launchFeedbackActivity(baseDialog, context, finalZipLogName,
                    isDiagnosis, finalFeedBackBean, typeCode);
        });
    }

    /**
     * Dismisses the loading dialog first, then starts FeedbackActivity with four extras. The keys
     * "zipLogName", "isDiagnosis", "FeedBackBean" and "sourceType" are plain strings, so whatever
     * reads them must use exactly these names.
     */
    public static void launchFeedbackActivity(LmsLoadDialog baseDialog, Context context, String finalZipLogName,
                                              boolean isDiagnosis, FeedBackBean finalFeedBackBean, int typeCode) {
        if (null != baseDialog) {
            baseDialog.dismiss();
        }
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("zipLogName", finalZipLogName);
        intent.putExtra("isDiagnosis", isDiagnosis);
        intent.putExtra("FeedBackBean", finalFeedBackBean);
        intent.putExtra("sourceType", typeCode);
        context.startActivity(intent);
    }

    /**
     * 分享pdf文件
     */
    public static void sharePdf(Context mContext, String filePath) {
        // The authority "<package>.fileprovider" must match a FileProvider declared for the app,
        // and the file must lie under one of that provider's configured paths. Otherwise
        // getUriForFile throws, and only a stack trace is printed.
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(filePath));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("application/pdf");

            String title = mContext.getString(R.string.battery_share);//自定义标题
            // The chooser lets the user pick the receiving app and uses the share string resource
            // as its title.
            Intent chooserIntent = Intent.createChooser(shareIntent, title);
            mContext.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 文件名过滤
     */
    public static String sanitizeFileName(String name) {
        // 定义一个正则表达式，匹配所有不允许的字符
        String regex = "[ \\\\/:*?\"<>|]";
        // 编译正则表达式为 Pattern 对象
        Pattern pattern = Pattern.compile(regex);
        // 使用 Matcher 对象替换所有非法字符
        Matcher matcher = pattern.matcher(name);
        // 去掉首尾空白
        return matcher.replaceAll("").trim();
    }


    /**
     * 隐藏软键盘
     */
    public static void hideKeyboardOutside(MotionEvent ev, View v, Activity context) {
        // Acts only when v is an EditText; any other view, including null, leaves the keyboard as
        // it is.
        try {
            if (v instanceof EditText) {
                int[] leftTop = {0, 0};
                //获取输入框当前的location位置
                v.getLocationOnScreen(leftTop);
                // Builds the field's rectangle from its on-screen top-left corner and its size.
                // This uses the same raw screen coordinates as ev.getRawX and getRawY.
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // 判断点击的区域是否在输入框以外
                if (ev.getRawX() < left || ev.getRawX() > right || ev.getRawY() < top || ev.getRawY() > bottom) {
                    // Reached only when the touch lies strictly outside the rectangle; a touch
                    // exactly on an edge counts as inside. HIDE_NOT_ALWAYS leaves the keyboard up
                    // if it was shown with SHOW_FORCED.
                    IBinder token = v.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 防快速重复点击
     */
    public static boolean isNotFastClick() {
        // Returns true when at least 300 ms have passed since the previous call, but updates the
        // timestamp on every call, rejected ones included. Example: calls at 1000, 1200 and 1400
        // ms return true, false, false. Each gap is measured from the previous call, not from the
        // last accepted one, so steady tapping every 200 ms is never accepted again.
        long clickTime = System.currentTimeMillis();
        boolean flag = clickTime - lastClickTime >= 300;
        lastClickTime = clickTime;
        return flag;
    }

    /**
     * Accepts an optional sign, one or more digits, and an optional fraction that needs digits on
     * both sides of the dot. "-12" and "+3.50" match; "3.", ".5", "1e3" and "" do not.
     */
    public static boolean isNumeric(String str) {
        String regex = "^[-+]?\\d+(\\.\\d+)?$";
        return Pattern.matches(regex, str);
    }

    /**
     * 获取map中的XML文件名
     */
    public static List<String> getXmlFileNames(HashMap<String, String> map) {
        // Picks values, not keys, whose lowercase form contains ".xml" anywhere, so "A.XML" and
        // "a.xml.bak" both qualify. Order follows HashMap iteration and is not stable. A null
        // value throws a NullPointerException.
        List<String> soft = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().toLowerCase(Locale.ENGLISH).contains(".xml")) {
                soft.add(entry.getValue());
            }
        }
        return soft;
    }

    /**
     * 菜单项包含search时加入结果列表
     *
     * @param search 过滤条件
     */
    public static void filterMenuItem(String search, List resultList, MenuBean.Item item) {
        // Case-insensitive substring test with English lowercasing; an empty search matches every
        // item.
        if (item.item.toLowerCase(Locale.ENGLISH).contains(search.toLowerCase(Locale.ENGLISH))) {
            resultList.add(item);
        }
    }

    /**
     * Returns a raw list of the matching MenuBean.Item objects in input order; the input list is
     * not changed.
     */
    public static List filterMenuItemList(String search, List<MenuBean.Item> menuItems) {
        List result = new ArrayList();
        menuItems.forEach(item -> {
            filterMenuItem(search, result, item);
        });
        return result;
    }

    /**
     * 数据流名称包含search时加入结果列表
     *
     * @param search 过滤条件
     */
    public static void addMatchingLiveData(String search, ArrayList<LiveDataDao> newLiveDataList, LiveDataDao liveDataDao) {
        // Same rule as filterMenuItem, applied to the live data name.
        if (liveDataDao.name.toLowerCase(Locale.ENGLISH).contains(search.toLowerCase(Locale.ENGLISH))) {
            newLiveDataList.add(liveDataDao);
        }
    }

    /**
     * Returns a new list of matching entries in input order; the original list is not modified.
     */
    public static ArrayList filterLiveDataByName(String search, ArrayList<LiveDataDao> liveDataList) {
        ArrayList<LiveDataDao> newLiveDataList = new ArrayList<>();
        liveDataList.forEach(liveDataDao -> {
            addMatchingLiveData(search, newLiveDataList, liveDataDao);
        });
        return newLiveDataList;
    }


    /**
     * Builds the additional-info object in a fixed order: init and environment first, then the
     * feedback entry for feedbackType, then diagnostic data from the vehicle. App data is added
     * only when a software record was found, and path and VIN come last. With a null vehicle no
     * record lookup happens, so the app data step is skipped.
     */
    public static String buildAdditionalInfoJson(VehicleInfoBean vehicleInfoBean, int feedbackType) {
        VehicleSoftBean.Records records = null;
        AdditionalInformationBean appInfo = new AdditionalInformationBean();
        appInfo.init(appInfo);
        appInfo.setEnvironmentBeanData(appInfo.getEnvironment());
        if (vehicleInfoBean != null) {
            // Takes the serial for the vehicle's down type, lists records for it with an empty
            // third argument, then looks up the record for the vehicle name in that list. No match
            // leaves records null.
            String sn = DBUtils.getSnByType(vehicleInfoBean.getDownType());
            List<VehicleSoftBean.Records> allRecords = NetSoftUtils.getOverdueRecordsByArea(sn, vehicleInfoBean.getDownType(), "");
            records = NetSoftUtils.findRecordBySoftCode(vehicleInfoBean.getName(), allRecords);
        }
        // The entry text is written into the environment's app section, so it has to come after
        // the environment setup above.
        String feedbackEntries = appInfo.getFeedbackEntries(feedbackType);
        appInfo.getEnvironment().getApp().setFeedbackEntries(feedbackEntries);//反馈入口
        appInfo.setDiagnosticInfoBeanData(appInfo.getDiagnosticInfo(), vehicleInfoBean);
        if (records != null) {
            appInfo.setAppInfoBeanData(appInfo.getAppInfo(), records);
        }
        appInfo.setPathAndVin(appInfo.getDiagnosticInfo());
        // The JSON is logged through LLogNoWrite and returned; skipToFeedbackActivity stores it on
        // the bean as app info.
        String appInfoJson = GsonUtils.toJson(appInfo);
        LLogNoWrite.logE("bcf", "Utils--initAdditionalInformationBean--appInfoJson=" + appInfoJson);
        return appInfoJson;
    }

    /**
     * Returns a fixed string; getProductName returns the same value.
     */
    public static String getAppName() {
        return "CarPal";
    }

    public static String getProductName() {
        return "CarPal";
    }

    // 辅助方法，用于获取 CPU 架构
    public static String getCpuArchitecture() {
        // Only the first entry of SUPPORTED_ABIS is examined; Android lists them in preference
        // order. "x86_64" is tested before "x86" because the longer name contains the shorter one.
        // Any "armeabi" variant gets the v7a label.
        String[] abis = Build.SUPPORTED_ABIS;
        String primaryAbi = abis[0];

        String cpuArchitecture;

        if (primaryAbi.contains("arm64")) {
            cpuArchitecture = "ARM64 (arm64-v8a)";
        } else if (primaryAbi.contains("armeabi")) {
            cpuArchitecture = "ARM32 (armeabi-v7a)";
        } else if (primaryAbi.contains("x86_64")) {
            cpuArchitecture = "X86_64";
        } else if (primaryAbi.contains("x86")) {
            cpuArchitecture = "X86";
        } else {
            cpuArchitecture = "Unknown";
        }
        // Logs at debug level on each call; every report from buildDeviceInfo calls this once.
        Log.d("CPU_ABI", "首选架构: " + primaryAbi);
        Log.d("CPU_ABI", "CPU 架构: " + cpuArchitecture);
        return cpuArchitecture;
    }

    /**
     * 初始化设备信息
     */
    public static String buildDeviceInfoSimple(Context context, VehicleInfoBean vehicleInfoBean, String
            mainName, String mainVersion, int downType, String vin, String vehInfo) {
        // Shortcut without extra data or path; it passes -1 as the feedback type.
        return buildDeviceInfoWithExtra(context, vehicleInfoBean, mainName, mainVersion, downType, vin, vehInfo, "", -1);
    }

    /**
     * 初始化设备信息（扩展）
     */
    public static String buildDeviceInfoWithExtra(Context context, VehicleInfoBean vehicleInfoBean, String
            mainName, String mainVersion, int downType, String vin, String vehInfo, String data, int feedbackType) {
        // Adds an empty path, so the report has no vehicle info group line.
        String path = "";
        return buildDeviceInfo(context, vehicleInfoBean, mainName, mainVersion, downType, vin, vehInfo, data, feedbackType, path);
    }

    /**
     * 初始化设备信息
     */
    public static String buildDeviceInfo(Context context, VehicleInfoBean vehicleInfoBean, String mainName, String
            mainVersion, int downType, String vin, String vehicleInfo, String data, int feedbackType, String path) {
        // Renders a plain-text report: vehicle, app, platform, product, switch and time sections,
        // then optional extra data, maintain string, log size and path. The two branches write the
        // same sections and differ only in where the MobileInfoBean comes from. If LMS has no
        // mobile info, it is a new bean marked "LMS获取不到"; otherwise it is parsed from LMS's JSON.
        try {
            StringBuilder textInfo = new StringBuilder();
            if (LMS.getInstance() == null || TextUtils.isEmpty(LMS.getInstance().getMobileInfo())) {
                MobileInfoBean mobileInfoBean = new MobileInfoBean();
                mobileInfoBean.sdkVersion = "LMS获取不到";
                textInfo.append("\n");
                // A null vehicle is replaced with an empty bean so the getters below can run; each
                // empty value then prints as "无".
                if (null == vehicleInfoBean) {
                    vehicleInfoBean = new VehicleInfoBean();
                }
                //2、车型信息
                String assetVer = "车型资源库版本：" + (TextUtils.isEmpty(vehicleInfoBean.getVersion()) ? "无" : vehicleInfoBean.getVersion());
                String carModel = "车型品牌：" + (TextUtils.isEmpty(vehicleInfoBean.getName()) ? "无" : vehicleInfoBean.getName());
                String vinInfo = "车辆VIN：" + (TextUtils.isEmpty(vin) ? "无" : vin);
                String languageInfo = "语言：" + (TextUtils.isEmpty(vehicleInfoBean.getLanguage()) ? "无" : vehicleInfoBean.getLanguage());
                String carInfo = "车辆信息：" + (TextUtils.isEmpty(vehicleInfo) ? "无" : vehicleInfo);
                //提交反馈软件类型
                String softwareType = "";
                // Lines with an empty value are left out. A downType outside 0, 1, 2, -1 and 4
                // writes no software type line here and no entry line below.
                switch (downType) {
                    case 0:
                        softwareType = "诊断";
                        break;
                    case 1:
                        softwareType = "防盗";
                        break;
                    case 2:
                        softwareType = "RFID";
                        break;
                    case -1:
                        softwareType = "设置";
                        break;
                    case 4:
                        softwareType = "摩托";
                        break;
                    default:
                        softwareType = "";
                        break;
                }
                if (!TextUtils.isEmpty(softwareType)) softwareType = "软件类型：" + softwareType;
                textInfo.append("[运行环境]\n");
                // 添加基本信息
                textInfo.append("车型信息\n");
                if (!TextUtils.isEmpty(softwareType)) {
                    textInfo.append(softwareType);
                    textInfo.append("\n");
                }
                textInfo.append(carModel);
                textInfo.append("\n");
                textInfo.append(carInfo);
                textInfo.append("\n");
                textInfo.append(vinInfo);
                textInfo.append("\n");
                textInfo.append(languageInfo);
                textInfo.append("\n");
                textInfo.append("车型静态库版本：无");
                textInfo.append("\n");
                textInfo.append(assetVer);
                textInfo.append("\n");
                if (!TextUtils.isEmpty(mainName)) {
                    textInfo.append("主车车型：" + mainName);
                    textInfo.append("\n");
                }
                if (!TextUtils.isEmpty(mainVersion)) {
                    textInfo.append("主车版本：" + mainVersion);
                    textInfo.append("\n");
                }
                textInfo.append("\n");
                //3、APP信息
                String appVersion = "App版本：" + mobileInfoBean.versionName;
                String languageVersion = "App语言：" + mobileInfoBean.language;
                String lmsVersion = "LMS版本：" + mobileInfoBean.sdkVersion;
                String api = "当前服务器：" + UrlConstant.BASE_URL;
                //反馈入口
                String entries = "";
                switch (downType) {
                    case 0:
                        entries = "诊断内反馈";
                        break;
                    case 1:
                        entries = "防盗内反馈";
                        break;
                    case 2:
                        entries = "T-Darts内反馈";
                        break;
                    case -1:
                        entries = "设置内反馈";
                        break;
                    case 4:
                        entries = "摩托内反馈";
                        break;
                    default:
                        entries = "";
                        break;
                }
                if (!TextUtils.isEmpty(entries)) entries = "反馈入口：" + entries;
                textInfo.append("App信息\n");
                textInfo.append(appVersion);
                textInfo.append("\n");
                textInfo.append(languageVersion);
                textInfo.append("\n");
                textInfo.append(lmsVersion);
                textInfo.append("\n");
                textInfo.append(api);
                textInfo.append("\n");
                if (!TextUtils.isEmpty(entries)) {
                    textInfo.append(entries);
                    textInfo.append("\n");
                }
                // The device id is read from LMS even in the branch where LMS gave no mobile info.
                textInfo.append("设备id:" + LMS.getInstance().getDeviceId());
                textInfo.append("\n");
                //4、运行平台
                textInfo.append("\n");
                String brand = "手机品牌：" + mobileInfoBean.brand;
                String model = "手机型号：" + mobileInfoBean.model;
                String cpuAbi = "CPU架构：" + getCpuArchitecture();
                String systemVersion = "系统版本：" + mobileInfoBean.phoneVersion;
                String kernel = "内核版本：" + mobileInfoBean.display;
                String systemLanguage = "系统语言：" + mobileInfoBean.systemLanguage;
                String ableMemory = "可用运行内存：" + mobileInfoBean.availMemory;
                String usableStorage = "可用存储：" + mobileInfoBean.availExternalStorage;
                String pws = "分辨率：" + mobileInfoBean.resolution;
                String ccun = "尺寸：" + mobileInfoBean.screenInch;
                String NetworkType = "网络类型：" + NetworkUtil.getNetworkTypeName(context);
                String NetworkMusicFrequency = "网络频段：" + NetworkUtil.getNetworkBand(context);
                String NetworkMusicPower = "网络强度：" + NetworkUtil.getNetworkStrength(context);
                // 7 表示以太网连接
                if (NetworkUtil.getNetworkTypeCode(context) == 7) {
                    NetworkMusicFrequency = "网络频段：" + "NETWORK_ETHERNET";
                    NetworkMusicPower = "网络强度：" + "NETWORK_ETHERNET";
                }
                textInfo.append("运行平台\n");
                textInfo.append(brand);
                textInfo.append("\n");
                textInfo.append(model);
                textInfo.append("\n");
                textInfo.append(cpuAbi);
                textInfo.append("\n");
                textInfo.append(systemVersion);
                textInfo.append("\n");
                textInfo.append(kernel);
                textInfo.append("\n");
                textInfo.append(systemLanguage);
                textInfo.append("\n");
                textInfo.append(ableMemory);
                textInfo.append("\n");
                textInfo.append(usableStorage);
                textInfo.append("\n");
                textInfo.append(pws);
                textInfo.append("\n");
                textInfo.append(ccun);
                textInfo.append("\n");
                textInfo.append(NetworkType);
                textInfo.append("\n");
                textInfo.append(NetworkMusicFrequency);
                textInfo.append("\n");
                textInfo.append(NetworkMusicPower);
                textInfo.append("\n\n");
                // 5、产品信息
                String sn = "最后一次连接的SN：" + PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_sn", "无");
                String version = "最后一次连接的固件版本号：" + PreUtil.getInstance(context).getStringOrDefault("last_mFwVersion", "无");
                textInfo.append("产品信息\n");
                textInfo.append(sn);
                textInfo.append("\n");
                textInfo.append(version);
                textInfo.append("\n\n");
                // 权限信息
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                boolean mIsSupportBLE = mBluetoothAdapter.isEnabled();
                LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean mIsPermissionEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                String bluePermission = "蓝牙权限：" + (mIsSupportBLE ? "开" : "关");
                String locationPermission = "位置权限：" + (mIsPermissionEnabled ? "开" : "关");
                textInfo.append("权限信息\n");
                textInfo.append(bluePermission);
                textInfo.append("\n");
                textInfo.append(locationPermission);
                textInfo.append("\n\n");
                // 6、时间信息
                String timeInfo = "手机本地时间：" + mobileInfoBean.currentTime;
                String timeZone = "手机本地时区：" + mobileInfoBean.timeZone;
                textInfo.append("时间信息");
                textInfo.append("\n");
                textInfo.append(timeInfo);
                textInfo.append("\n");
                textInfo.append(timeZone);
                textInfo.append("\n");
                String calender = "手机本地日历：无";
                textInfo.append(calender);
                textInfo.append("\n");
                // Caller-supplied extra text goes after the time section between blank lines. The
                // simple builders pass an empty string, so nothing is added.
                if (!TextUtils.isEmpty(data)) {
                    textInfo.append("\n");
                    textInfo.append(data);
                    textInfo.append("\n");
                }
                //保养
                String maintain = vehicleInfoBean.getMaintain();
                if (!TextUtils.isEmpty(maintain)) {
                    textInfo.append("\n");
                    textInfo.append("保养：");
                    textInfo.append(maintain);
                    textInfo.append("\n");
                }
                // The log size and path lines have their own try, so a failure there loses only
                // these lines, not the rest of the report.
                try {
                    String carName = vehicleInfoBean.getName();
                    if (!TextUtils.isEmpty(carName)) {
                        // The size is the file's length in bytes from File.length, which is 0 for
                        // a missing file.
                        File logFile = LogFileUtils.resolveLogFile(vehicleInfoBean.getDownType(), carName);
                        if (null != logFile) {
                            textInfo.append("\n");
                            textInfo.append("日志大小：");
                            textInfo.append(logFile.length());
                            textInfo.append("\n");
                        }
                    }
                    if (!TextUtils.isEmpty(path)) {
                        textInfo.append("\n");
                        textInfo.append("车辆信息组：");
                        // The path string goes through GsonUtils.toJson, so it appears as a quoted
                        // JSON string literal.
                        textInfo.append(GsonUtils.toJson(path));
                        textInfo.append("\n");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textInfo.append("\n");
                return textInfo.toString();
            } else {
                // Parses the mobile info JSON from LMS. A null result is replaced by an empty bean
                // so the lines below still print.
                MobileInfoBean mobileInfoBean = GsonUtils.fromJson(LMS.getInstance().getMobileInfo(), MobileInfoBean.class);
                if (null == mobileInfoBean) {
                    LLog.logWarn("bcf", "手机信息为空");
                    mobileInfoBean = new MobileInfoBean();
                }
                textInfo.append("\n");
                if (null == vehicleInfoBean) {
                    vehicleInfoBean = new VehicleInfoBean();
                }
                //2、车型信息
                String assetVer = "车型资源库版本：" + (TextUtils.isEmpty(vehicleInfoBean.getVersion()) ? "无" : vehicleInfoBean.getVersion());
                String carModel = "车型品牌：" + (TextUtils.isEmpty(vehicleInfoBean.getName()) ? "无" : vehicleInfoBean.getName());
                String vinInfo = "车辆VIN：" + (TextUtils.isEmpty(vin) ? "无" : vin);
                String languageInfo = "语言：" + (TextUtils.isEmpty(vehicleInfoBean.getLanguage()) ? "无" : vehicleInfoBean.getLanguage());
                String carInfo = "车辆信息：" + (TextUtils.isEmpty(vehicleInfo) ? "无" : vehicleInfo);
                //提交反馈软件类型
                String softwareType = "";
                // This branch writes the same sections in the same order as the one above, so a
                // change to one branch needs the same change in the other to keep reports alike.
                switch (downType) {
                    case 0:
                        softwareType = "诊断";
                        break;
                    case 1:
                        softwareType = "防盗";
                        break;
                    case 2:
                        softwareType = "RFID";
                        break;
                    case -1:
                        softwareType = "设置";
                        break;
                    case 4:
                        softwareType = "摩托";
                        break;
                    default:
                        softwareType = "";
                        break;
                }
                if (!TextUtils.isEmpty(softwareType)) softwareType = "软件类型：" + softwareType;
                textInfo.append("[运行环境]" + "\n");
                // 添加基本信息
                textInfo.append("车型信息" + "\n");
                if (!TextUtils.isEmpty(softwareType)) {
                    textInfo.append(softwareType);
                    textInfo.append("\n");
                }
                textInfo.append(carModel);
                textInfo.append("\n");
                textInfo.append(carInfo);
                textInfo.append("\n");
                textInfo.append(vinInfo);
                textInfo.append("\n");
                textInfo.append(languageInfo);
                textInfo.append("\n");
                textInfo.append("车型静态库版本：无");
                textInfo.append("\n");
                textInfo.append(assetVer);
                textInfo.append("\n");
                if (!TextUtils.isEmpty(mainName)) {
                    textInfo.append("主车车型：" + mainName);
                    textInfo.append("\n");
                }
                if (!TextUtils.isEmpty(mainVersion)) {
                    textInfo.append("主车版本：" + mainVersion);
                    textInfo.append("\n");
                }
                textInfo.append("\n");
                //3、APP信息
                String appVersion = "App版本：" + mobileInfoBean.versionName;
                String languageVersion = "App语言：" + mobileInfoBean.language;
                String lmsVersion = "LMS版本：" + mobileInfoBean.sdkVersion;
                String api = "当前服务器：" + UrlConstant.BASE_URL;
                //反馈入口
                String entries = "";
                switch (downType) {
                    case 0:
                        entries = "诊断内反馈";
                        break;
                    case 1:
                        entries = "防盗内反馈";
                        break;
                    case 2:
                        entries = "T-Darts内反馈";
                        break;
                    case -1:
                        entries = "设置内反馈";
                        break;
                    case 4:
                        entries = "摩托内反馈";
                        break;
                    default:
                        entries = "";
                        break;
                }
                if (!TextUtils.isEmpty(entries)) entries = "反馈入口：" + entries;
                textInfo.append("App信息" + "\n");
                textInfo.append(appVersion);
                textInfo.append("\n");
                textInfo.append(languageVersion);
                textInfo.append("\n");
                textInfo.append(lmsVersion);
                textInfo.append("\n");
                textInfo.append(api);
                textInfo.append("\n");
                if (!TextUtils.isEmpty(entries)) {
                    textInfo.append(entries);
                    textInfo.append("\n");
                }
                textInfo.append("设备id:" + LMS.getInstance().getDeviceId());
                textInfo.append("\n");


                //4、运行平台
                textInfo.append("\n");
                String brand = "手机品牌：" + mobileInfoBean.brand;
                String model = "手机型号：" + mobileInfoBean.model;
                String cpuAbi = "CPU架构：" + getCpuArchitecture();
                String systemVersion = "系统版本：" + mobileInfoBean.phoneVersion;
                String kernel = "内核版本：" + mobileInfoBean.display;
                String systemLanguage = "系统语言：" + mobileInfoBean.systemLanguage;
                String ableMemory = "可用运行内存：" + mobileInfoBean.availMemory;
                String usableStorage = "可用存储：" + mobileInfoBean.availExternalStorage;
                String pws = "分辨率：" + mobileInfoBean.resolution;
                String ccun = "尺寸：" + mobileInfoBean.screenInch;
                String NetworkType = "网络类型：" + NetworkUtil.getNetworkTypeName(context);
                String NetworkMusicFrequency = "网络频段：" + NetworkUtil.getNetworkBand(context);
                String NetworkMusicPower = "网络强度：" + NetworkUtil.getNetworkStrength(context);
                // 7 表示以太网连接
                if (NetworkUtil.getNetworkTypeCode(context) == 7) {
                    NetworkMusicFrequency = "网络频段：" + "NETWORK_ETHERNET";
                    NetworkMusicPower = "网络强度：" + "NETWORK_ETHERNET";
                }


                textInfo.append("运行平台" + "\n");
                textInfo.append(brand);
                textInfo.append("\n");
                textInfo.append(model);
                textInfo.append("\n");
                textInfo.append(cpuAbi);
                textInfo.append("\n");
                textInfo.append(systemVersion);
                textInfo.append("\n");
                textInfo.append(kernel);
                textInfo.append("\n");
                textInfo.append(systemLanguage);
                textInfo.append("\n");
                textInfo.append(ableMemory);
                textInfo.append("\n");
                textInfo.append(usableStorage);
                textInfo.append("\n");
                textInfo.append(pws);
                textInfo.append("\n");
                textInfo.append(ccun);
                textInfo.append("\n");
                textInfo.append(NetworkType);
                textInfo.append("\n");
                textInfo.append(NetworkMusicFrequency);
                textInfo.append("\n");
                textInfo.append(NetworkMusicPower);
                textInfo.append("\n\n");

                // 5、产品信息
                String sn = "最后一次连接的SN：" + PreUtil.getInstance(BaseApp.getContext()).getStringOrDefault("last_sn", "无");
                String version = "最后一次连接的固件版本号：" + PreUtil.getInstance(context).getStringOrDefault("last_mFwVersion", "无");
                textInfo.append("产品信息" + "\n");
                textInfo.append(sn);
                textInfo.append("\n");
                textInfo.append(version);
                textInfo.append("\n\n");
                // 权限信息
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                boolean mIsSupportBLE = mBluetoothAdapter.isEnabled();
                LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean mIsPermissionEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                String bluePermission = "蓝牙权限：" + (mIsSupportBLE ? "开" : "关");
                String locationPermission = "位置权限：" + (mIsPermissionEnabled ? "开" : "关");
                textInfo.append("权限信息" + "\n");
                textInfo.append(bluePermission);
                textInfo.append("\n");
                textInfo.append(locationPermission);
                textInfo.append("\n\n");

                // 6、时间信息
                String timeInfo = "手机本地时间：" + mobileInfoBean.currentTime;
                String timeZone = "手机本地时区：" + mobileInfoBean.timeZone;
                textInfo.append("时间信息");
                textInfo.append("\n");
                textInfo.append(timeInfo);
                textInfo.append("\n");
                textInfo.append(timeZone);
                textInfo.append("\n");
                String calender = "手机本地日历：无";
                textInfo.append(calender);
                textInfo.append("\n");
                if (!TextUtils.isEmpty(data)) {
                    textInfo.append("\n");
                    textInfo.append(data);
                    textInfo.append("\n");
                }
                //保养
                String maintain = vehicleInfoBean.getMaintain();
                if (!TextUtils.isEmpty(maintain)) {
                    textInfo.append("\n");
                    textInfo.append("保养：");
                    textInfo.append(maintain);
                    textInfo.append("\n");
                }
                try {
                    String carName = vehicleInfoBean.getName();
                    if (!TextUtils.isEmpty(carName)) {
                        File logFile = LogFileUtils.resolveLogFile(vehicleInfoBean.getDownType(), carName);
                        if (null != logFile) {
                            textInfo.append("\n");
                            textInfo.append("日志大小：");
                            textInfo.append(logFile.length());
                            textInfo.append("\n");
                        }
                    }
                    if (!TextUtils.isEmpty(path)) {
                        textInfo.append("\n");
                        textInfo.append("车辆信息组：");
                        textInfo.append(GsonUtils.toJson(path));
                        textInfo.append("\n");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                textInfo.append("\n");
                return textInfo.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception escaping the report yields a newline, the header "异常信息" and the
            // exception message. Callers therefore get a string, never null.
            return "\n" + "异常信息" + "\n" + e.getMessage();
        }
    }


    /**
     * 收集文件名，多于一项时跳过LINK项并去掉图片后缀
     */
    public static String[] collectFileNames(HashMap<String, String> ids) {
        // With more than one entry, keys containing "LINK" are skipped, and names that ImageUtil
        // reports as images are cut at their first dot. A single entry is returned unchanged, even
        // if its key contains "LINK".
        List<String> names = new ArrayList<>();
        if (ids.size() > 1) {
            for (Map.Entry<String, String> entry : ids.entrySet()) {
                if (entry.getKey().contains("LINK")) continue;
                //清除后缀名
                String name = entry.getValue();
                if (ImageUtil.isImage(name)) {
                    // Cuts at the first dot, not the last, so an image named "shot.v2.jpg" becomes
                    // "shot".
                    String path = name.substring(0, name.indexOf("."));
                    name = path;
                }
                names.add(name);
            }
        } else {
            for (Map.Entry<String, String> entry : ids.entrySet()) {
                names.add(entry.getValue());
            }
        }
        // Result order follows HashMap iteration.
        String[] strings = new String[names.size()];
        return names.toArray(strings);
    }

    /**
     * Sums the UTF-8 byte count of every string: "ab" counts 2 and "中" counts 3. A null element
     * throws a NullPointerException.
     */
    public static int utf8ByteLength(List<String> logs) {
        int byteLength = 0;
        for (String str : logs)
            byteLength += str.getBytes(StandardCharsets.UTF_8).length;
        return byteLength;
    }

    // 将日志列表分割成符合大小要求的子列表
    public static ArrayList<List<String>> splitIntoChunks(List<String> list) {
        //log对象chunk
        List<String> tempChunk = new ArrayList<>();
        //分开传的大列表
        ArrayList<List<String>> chunks = new ArrayList<>();

        // Walks the list once and keeps every position. Empty entries, entries over 200 × 1024
        // bytes and entries over 4500 characters become "", so flattening the chunks gives the
        // input with those entries blanked.
        for (int index = 0; index < list.size(); index++) {
            String log = list.get(index);
            if (TextUtils.isEmpty(log) || log.getBytes().length > 200 * 1024 || log.length() > 4500) {
                tempChunk.add("");  // 替换为空字符串
            } else {
                tempChunk.add(log);
                // 检查chunk是否超过200KB限制 或 个数大于128个
                if (utf8ByteLength(tempChunk) > 200 * 1024 || tempChunk.size() > 128) {
                    // Removing the just-added entry returns the chunk to the state it had before,
                    // which was within both limits.
                    tempChunk.remove(tempChunk.size() - 1);//移除最后一个元素，然后保存这个分割的大上传包
                    chunks.add(tempChunk);
                    tempChunk = new ArrayList<>();
                    index--;
                }
            }
        }
        // The last chunk is always appended, even when empty, so an empty input returns a list
        // holding one empty chunk.
        chunks.add(tempChunk);//加入最后一个子列表
        return chunks;
    }

}
