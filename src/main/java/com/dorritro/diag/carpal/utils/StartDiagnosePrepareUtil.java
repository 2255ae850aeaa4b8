/*
 * Prepares and launches a vehicle diagnosis. startDiagnoseWithPolling resets shared state and
 * calls prepareDiagnose, which checks the diagnostic service, resolves the vehicle's path,
 * language and versions, and posts a DiagActionBean on the EventBus. It then polls once a second
 * until the static copyState and Constants.isLoad show success or a copy failure, or 15 idle ticks
 * pass. On success goDiagnoseActivity picks a screen by diagnose type. Type 0 switches to the UI
 * thread, sends the vehicle data through MainUtils and opens CarPalDiagnoseFragmentActivity when
 * the result code is 0. The polling fields are static, so every call shares them, and the class
 * lock guards both their reset and each tick.
 */
package com.dorritro.diag.carpal.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diag.carpal.diagnose.CarPalDiagnoseFragmentActivity;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.module.car.CarLoadActivity;
import com.dorritro.diag.carpal.module.car.CarStartActivity;
import com.dorritro.diag.carpal.module.engine.EngineActivity;
import com.dorritro.diag.carpal.module.performance.PerformanceActivity;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.home.IMPreCheckActivity;
import com.dorritro.diag.carpal.tab.home.MaintenanceErrorActivity;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.utils.DiagnoseUtil;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.MainUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.module.bean.CarPathBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.log.utils.LogFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 车型诊断准备工具类
 * 
 * 职责：
 * 1. 诊断启动前的准备工作
 * 2. 服务状态检查
 * 3. 车型加载轮询监控
 * 4. 跳转到对应的诊断页面
 * 5. 事件总线消息发送
 */
public abstract class StartDiagnosePrepareUtil {
    
    // ==================== 轮询相关状态 ====================
    
    /** 轮询次数计数 (15次 × 1秒 = 15秒超时) */
    public static int pollCount = 0;
    
    /** 加载状态: 1=加载成功, 2=拷贝失败 */
    public static volatile int copyState = 0;
    
    /** 当前正在运行的轮询定时器 */
    private static Timer pollTimer;
    
    // ==================== 入口方法 ====================
    
    /**
     * 打开诊断界面
     * 
     * @param context 上下文
     * @param diagnoseType 诊断类型
     * @param vehicleBean 车辆信息
     * @param downType 下载类型
     * @param code 维修模式代码
     * @param isFromHistory 是否从历史记录进入
     * @param historyJson 历史记录数据字符串
     * @param launcher 结果启动器
     */
    public static void openDiagnoseActivity(Context context, int diagnoseType, VehicleInfoBean vehicleBean,
                                            int downType, String code, boolean isFromHistory, String historyJson,
                                            ActivityResultLauncher<Intent> launcher) {
        // Only forwards to goDiagnoseActivity; the polling task calls this once it sees the load
        // as finished.
        goDiagnoseActivity(context, diagnoseType, vehicleBean, downType, code, isFromHistory, historyJson, launcher);
    }
    
    // ==================== 辅助方法 ====================
    
    /**
     * 构建车辆路径列表
     * 
     * 功能：
     * 1. 读取本地车辆信息映射表（仅下载类型0或1）
     * 2. 转换为CarPathBean列表
     * 
     * @param downType 下载类型
     * @param context 上下文
     * @return 车辆路径列表
     */
    public static ArrayList buildCarPathList(int downType, Context context) {
        // Raw list with one CarPathBean per entry of the local vehicle map; for a downType other
        // than 0 or 1 the map stays empty, so the returned list is empty too.
        ArrayList carPathBeanList = new ArrayList();
        
        // 1. 获取数据库文件名
        String dbFileName = DBUtils.getDbFileName();
        
        // 2. 读取本地车辆信息映射表
        HashMap vehicleInfoMap = new HashMap();
        // Only download types 0 and 1 are read from the local database file, with the fixed string
        // "All" passed as the third argument.
        if (downType == 0 || downType == 1) {
            vehicleInfoMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(
                dbFileName, downType, "All");
        }
        
        // 3. 转换为CarPathBean列表
        Iterator entryIterator = vehicleInfoMap.entrySet().iterator();
        // Each map key becomes the bean name and each value supplies type and path; the order
        // follows the HashMap's iteration order, which is not sorted.
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            CarPathBean carPathBean = new CarPathBean();
            carPathBean.type = ((VehicleInfoBean) entry.getValue()).getDownType();
            carPathBean.name = (String) entry.getKey();
            carPathBean.path = ((VehicleInfoBean) entry.getValue()).getPath();
            carPathBeanList.add(carPathBean);
        }
        
        return carPathBeanList;
    }
    
    /**
     * 根据诊断类型跳转到不同的诊断界面
     * 
     * 支持的诊断类型：
     * - 0: 诊断 (goToDiagnoseAct)
     * - 1: 忽略 (ignoreType1)
     * - 3: 忽略 (ignoreType3)
     * - 5: 发动机检测 (startEngineActivity)
     * - 6: 预检 (startPreCheckActivity)
     * - 100: 性能测试 (startPerformanceActivity)
     * - 201: 车辆加载 (startCarLoadActivity)
     * 
     * @param context 上下文
     * @param diagnoseType 诊断类型
     * @param vehicleBean 车辆信息
     * @param downType 下载类型
     * @param code 维修模式代码
     * @param isFromHistory 是否从历史进入
     * @param historyJson 历史数据
     * @param launcher 结果启动器
     */
    public static void goDiagnoseActivity(Context context, int diagnoseType, VehicleInfoBean vehicleBean,
                                           int downType, String code, boolean isFromHistory, String historyJson,
                                           ActivityResultLauncher<Intent> launcher) {
        LLogNoWrite.logE("bcf", "StartDiagnosePrepareUtil--goDiagnoseActivity---ThreadName=" + Thread.currentThread().getName());
        
        // Each handled type returns right after its launch; types 1 and 3 go to handlers that open
        // nothing, and any value other than 0, 1, 3, 5, 6, 100 or 201 reaches the inner default
        // and returns silently.
        switch (diagnoseType) {
            case 0:
                goToDiagnoseAct(context, vehicleBean, downType, code, isFromHistory, historyJson, launcher);
                return;
            case 1:
                // 忽略此类型
                ignoreType1(context, vehicleBean);
                return;
            case 3:
                // 忽略此类型
                ignoreType3(context, vehicleBean);
                return;
            case 100:
                // 性能测试
                startPerformanceActivity(context, vehicleBean);
                return;
            case 201:
                // 启动车辆加载页面
                startCarLoadActivity(context, vehicleBean, downType, code, historyJson);
                return;
            default:
                // Type 5 opens the engine check and type 6 the pre-check screen.
                switch (diagnoseType) {
                    case 5:
                        // 发动机检测
                        startEngineActivity(context, vehicleBean);
                        return;
                    case 6:
                        // 启动预检页面
                        startPreCheckActivity(context, vehicleBean);
                        return;
                    default:
                        return;
                }
        }
    }
    
    /**
     * 诊断入口（非历史记录，无结果启动器）
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     * @param downType 下载类型
     * @param code 维修模式代码
     */
    public static void goToDiagnose(Context context, VehicleInfoBean vehicleBean, int downType, String code) {
        // Shortcut for a non-history diagnosis: with no history string and no launcher,
        // startDiagnoseFragmentActivity later falls back to context.startActivity.
        goToDiagnoseAct(context, vehicleBean, downType, code, false, null, null);
    }
    
    /**
     * 诊断入口
     * 
     * 功能：
     * 1. 日志记录
     * 2. 切换到主线程调用checkAndGoDiagnose
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     * @param downType 下载类型
     * @param code 维修模式代码
     * @param isFromHistory 是否从历史进入
     * @param historyJson 历史数据
     * @param launcher 结果启动器
     */
    public static void goToDiagnoseAct(Context context, VehicleInfoBean vehicleBean, int downType, String code,
                                        boolean isFromHistory, String historyJson, ActivityResultLauncher<Intent> launcher) {
        // The check runs through the current top activity's runOnUiThread, so it runs at once when
        // already on the UI thread and is posted otherwise; callers on the polling Timer thread
        // reach the UI thread this way before any activity or dialog is started.
        LLogNoWrite.logE("bcf", "StartDiagnosePrepareUtil--goToDiagnoseAct--downType=" + downType + "--maintain=" + code + "--ThreadName=" + Thread.currentThread().getName());
        LLogNoWrite.logE("bcf", "StartDiagnosePrepareUtil--goToDiagnoseAct--isHistoryRecord=" + isFromHistory + "--strRecord=" + historyJson);
        
        // 切换到主线程
        ActivityUtils.getTopActivity().runOnUiThread(() ->
            checkAndGoDiagnose(vehicleBean, context, downType, code, isFromHistory, historyJson, launcher));
    }
    
    /**
     * 上报车辆定位结果
     * 
     * @param isSuccess 是否定位成功
     * @param vin VIN
     * @param context 上下文
     */
    public static void reportVehicleLocating(boolean isSuccess, String vin, Context context) {
        // A null or empty VIN sends nothing; otherwise the flag picks one of two event names and
        // the VIN is sent as the "VIN" value.
        if (!TextUtils.isEmpty(vin)) {
            DCApp.reportEventWithKey(context,
                isSuccess ? "Event_Vehiclelocatingsucc" : "Event_Vehiclelocatingfail",
                "VIN", vin);
        }
    }
    
    /**
     * 启动车辆加载页面
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     * @param downType 下载类型
     * @param code 维修模式代码
     * @param historyJson 历史数据
     */
    public static void startCarLoadActivity(Context context, VehicleInfoBean vehicleBean, int downType,
                                             String code, String historyJson) {
        // The code goes under "maintain" and the history under "history_str", which are different
        // keys from the ones startDiagnoseFragmentActivity uses.
        Intent intent = new Intent(context, CarLoadActivity.class);
        intent.putExtra("vehicleBean", vehicleBean);
        intent.putExtra("downType", downType);
        intent.putExtra("maintain", code);
        intent.putExtra("history_str", historyJson);
        context.startActivity(intent);
        
        // Only a CarStartActivity caller is finished after the launch, so Back from the load
        // screen does not return to it; any other context stays open.
        if (context instanceof CarStartActivity) {
            ((CarStartActivity) context).finish();
        }
    }
    
    /**
     * 启动预检页面
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     */
    public static void startPreCheckActivity(Context context, VehicleInfoBean vehicleBean) {
        // Sets the static DiagnoseUtil.vehicleInfo and sends the public-data event before
        // launching, in the same order as the performance and engine launchers; this screen
        // receives the bean under "VEHICLES" rather than "car_info".
        DiagnoseUtil.vehicleInfo = vehicleBean;
        MainUtils.sendDiagEventBusPublicData(true, 0);
        Intent intent = new Intent(context, IMPreCheckActivity.class);
        intent.putExtra("VEHICLES", vehicleBean);
        context.startActivity(intent);
    }
    
    /**
     * 忽略类型3的处理
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     */
    public static void ignoreType3(Context context, VehicleInfoBean vehicleBean) {
    }
    
    /**
     * 忽略类型1的处理
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     */
    public static void ignoreType1(Context context, VehicleInfoBean vehicleBean) {
    }
    
    /**
     * 启动性能测试页面
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     */
    public static void startPerformanceActivity(Context context, VehicleInfoBean vehicleBean) {
        // The bean is stored globally and the public-data event is sent before the launch; the
        // activity gets the bean under "car_info".
        DiagnoseUtil.vehicleInfo = vehicleBean;
        MainUtils.sendDiagEventBusPublicData(true, 0);
        Intent intent = new Intent(context, PerformanceActivity.class);
        intent.putExtra("car_info", vehicleBean);
        context.startActivity(intent);
    }
    
    /**
     * 启动发动机检测页面: the same start as startPerformanceActivity.
     */
    public static void startEngineActivity(Context context, VehicleInfoBean vehicleBean) {
        DiagnoseUtil.vehicleInfo = vehicleBean;
        MainUtils.sendDiagEventBusPublicData(true, 0);
        Intent intent = new Intent(context, EngineActivity.class);
        intent.putExtra("car_info", vehicleBean);
        context.startActivity(intent);
    }

    /**
     * 检查诊断服务状态
     * 
     * 功能：
     * 1. 检查ConnectDiagService是否在运行
     * 2. 检查诊断服务App是否安装
     * 3. 如果未全部满足，发送对应的事件总线通知
     * 
     * @param context 上下文
     * @return true=服务就绪, false=服务未就绪
     */
    public static boolean isDiagServiceReady(Context context) {
        // 1. 检查服务运行状态
        boolean isServiceRunning = AppUtil.isServiceRunning(context, 
            ConnectDiagService.class.getName());
        
        // 2. 检查诊断服务App是否安装
        boolean isAppInstalled = AppUtil.isAppInstalled(context, 
            "com.dorritro.diagnose.servicecarpal");
        
        // 3. 如果都满足则返回true
        if (isServiceRunning && isAppInstalled) {
            // Ready only when the ConnectDiagService service is running and the service app
            // package is installed; both checks run before either result is used.
            return true;
        }
        
        // 4. 服务未就绪，发送事件总线通知
        if (!isServiceRunning) {
            // 服务未运行
            reportVehicleLocating(false, Constants.mVin, context);
            // When the service is not running, a locating failure is reported for Constants.mVin
            // and event 1035 is posted even if the app is also missing; 1034 is posted only when
            // the service runs but the app is absent.
            EventBus.getDefault().post(new EBConstants(1035));
        } else {
            // 诊断服务App未安装
            EventBus.getDefault().post(new EBConstants(1034));
        }
        
        return false;
    }
    
    /**
     * 处理诊断结果回调
     * 
     * 功能：
     * 1. 成功(code=0)时，启动诊断Fragment Activity
     * 2. 失败(code=-1或-2)时，有维修代码则显示维修错误页面，否则弹出不支持提示
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     * @param downType 下载类型
     * @param code 维修模式代码
     * @param isFromHistory 是否从历史进入
     * @param historyJson 历史数据
     * @param launcher 结果启动器
     * @param resultCode 结果码 (0=成功, -1/-2=失败)
     */
    public static void handleDiagnoseResult(Context context, VehicleInfoBean vehicleBean, int downType,
                                             String code, boolean isFromHistory, String historyJson, ActivityResultLauncher<Intent> launcher, int resultCode) {
        // resultCode arrives through the callback passed to MainUtils.sendDiagEventBusAllData in
        // checkAndGoDiagnose; codes other than 0, -1 and -2 match no branch and do nothing.
        LLogNoWrite.logE("bcf", "StartDiagnosePrepareUtil--goToDiagnoseAct--code=" + resultCode);
        
        if (resultCode == 0) {
            // 成功，进入Fragment Activity
            startDiagnoseFragmentActivity(context, vehicleBean, downType, code, isFromHistory, historyJson, launcher);
        } else if (resultCode == -1 || resultCode == -2) {
            // A non-empty maintenance code opens MaintenanceErrorActivity with the code under
            // "main_tain" and finishes the top activity; a null or empty code shows a dialog with
            // the not-supported message and a confirm label instead.
            if (!TextUtils.isEmpty(code)) {
                // 维修模式下的错误页面
                Intent i = new Intent(ActivityUtils.getTopActivity(), MaintenanceErrorActivity.class);
                i.putExtra("main_tain", code);
                ActivityUtils.getTopActivity().startActivity(i);
                ActivityUtils.getTopActivity().finish();
            } else {
                // 正常模式下的错误提示
                CommonDialog dialog = new CommonDialog(ActivityUtils.getTopActivity(), null,
                    BaseApp.getContext().getString(R.string.local_software_function_not_support_tips),
                    "", BaseApp.getContext().getString(R.string.app_confirm));
                // XPopup shows the CommonDialog over the current top activity with a black
                // navigation bar.
                new XPopup.Builder(ActivityUtils.getTopActivity())
                    .navigationBarColor(ContextCompat.getColor(BaseApp.getContext(), R.color.black))
                    .asCustom(dialog)
                    .show();
            }
        }
    }
    
    /**
     * 检查并执行诊断
     * 
     * 功能：
     * 1. 如果是自动VIN，直接启动Fragment Activity
     * 2. 否则交给MainUtils处理，并在回调中处理结果
     * 
     * @param vehicleBean 车辆信息
     * @param context 上下文
     * @param downType 下载类型
     * @param maintainCode 维修模式代码
     * @param isFromHistory 是否从历史进入
     * @param historyJson 历史数据
     * @param launcher 结果启动器
     */
    public static void checkAndGoDiagnose(VehicleInfoBean vehicleBean, Context context, int downType,
                                           String maintainCode, boolean isFromHistory, String historyJson,
                                           ActivityResultLauncher<Intent> launcher) {
        // A case-insensitive match against a constant, so "AutoVin" also qualifies and a null name
        // goes to the else branch; this branch skips the MainUtils round trip and its result
        // callback, sending only the public-data event.
        if ("AUTOVIN".equalsIgnoreCase(vehicleBean.getName())) {
            // 自动VIN诊断：直接启动Fragment Activity
            MainUtils.sendDiagEventBusPublicData(true, 0);
            startDiagnoseFragmentActivity(context, vehicleBean, downType, maintainCode, 
                isFromHistory, historyJson, launcher);
        } else {
            // Sends the vehicle, maintenance code, ini system and the list from buildCarPathList;
            // the lambda captures the same arguments and passes the later result code on to
            // handleDiagnoseResult.
            MainUtils.sendDiagEventBusAllData(
                vehicleBean,
                maintainCode,
                true,
                downType,
                vehicleBean.getIniSystem(),
                buildCarPathList(downType, context),
                resultCode -> handleDiagnoseResult(context, vehicleBean, downType, 
                    maintainCode, isFromHistory, historyJson, launcher, resultCode)
            );
        }
    }
    
    /**
     * 准备诊断环境
     * 
     * 功能：
     * 1. 检查诊断服务状态
     * 2. 查找车辆数据
     * 3. 设置版本和语言
     * 4. 发送诊断初始化事件
     * 
     * 返回值:
     * - 0: 服务未就绪
     * - 1: 车型文件或语言不存在
     * - 2: 准备成功，可以开始诊断
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     * @param downType 下载类型
     * @param code 维修模式代码
     * @return 诊断准备状态码
     */
    public static int prepareDiagnose(Context context, VehicleInfoBean vehicleBean, int downType, String code) {
        // The checks run in a fixed order, service first and then vehicle data and language,
        // giving 0, 1 or 2; DCApp and the stored versions are updated only once language selection
        // succeeds, and only a result of 2 has posted the DiagActionBean.
        LLog.logWarn("bcf", "StartDiagnosePrepareUtil--prepare--downType=" + downType + "--maintain=" + code);
        
        // 1. 检查诊断服务状态
        if (!isDiagServiceReady(context)) {
            return 0;  // 服务未就绪
        }
        
        // 2. 构建诊断初始化信息
        ConnectDiagService.DiagActionBean diagActionBean = new ConnectDiagService.DiagActionBean();
        diagActionBean.type = "StartDiagnose";
        diagActionBean.name = vehicleBean.getName();
        diagActionBean.path = vehicleBean.getPath();
        // A path without "/" is treated as a key and looked up in the local vehicle map for this
        // downType; a path containing "/" is used as is, with the bean's own version and language
        // list.
        HashMap vehicleInfoMap;
        
        // 3. 查找车辆数据
        if (!vehicleBean.getPath().contains("/")) {
            // 3.1 从本地数据中获取车辆信息
            String dbFileName = DBUtils.getDbFileName();
            vehicleInfoMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(dbFileName, downType, "All");
            
            VehicleInfoBean targetVehicle = VehicleUtils.getVehicleFromMap(diagActionBean.path, vehicleInfoMap);
            // No matching entry gives a toast, a locating-failure report and return code 1;
            // nothing is posted.
            if (targetVehicle == null) {
                // 车型文件不存在
                TToast.shortToast(context, R.string.no_download_car_type);
                reportVehicleLocating(false, Constants.mVin, context);
                return 1;  // 车型文件不存在
            }
            LLog.logWarn("bcf", "StartDiagnosePrepareUtil--目标车vehicleBean:" + GsonUtils.toJson(targetVehicle));
            
            // Language choice, for example with app language "de": the list is checked for "DE"
            // first, then for "EN", which yields "en"; if neither is present the method stops with
            // 1. This branch checks the target entry's list, the other branch checks the bean's
            // own list.
            diagActionBean.path = targetVehicle.getPath();
            
            // 设置语言
            if (targetVehicle.getListLanguage().contains(
                    LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))) {
                diagActionBean.language = LanguageUtil.getLanguageCode();
            } else if (targetVehicle.getListLanguage().contains("EN")) {
                diagActionBean.language = "en";
            } else {
                LLog.logWarn("bcf", "StartDiagnosePrepareUtil--没有当前语言1");
                TToast.shortToast(context, R.string.no_download_car_type);
                reportVehicleLocating(false, Constants.mVin, context);
                return 1;
            }
            
            // 设置版本
            diagActionBean.mainCarVersion = targetVehicle.getVersion();
            // Here the app id is the local entry's version and the app version is the bean's; both
            // are also saved to preferences under last_diagmainversion and last_linkdiagversion.
            DCApp.setAppId(diagActionBean.mainCarVersion);
            DCApp.setAppVersion(vehicleBean.getVersion());
            PreUtil.getInstance(context).put("last_diagmainversion", diagActionBean.mainCarVersion);
            PreUtil.getInstance(context).put("last_linkdiagversion", vehicleBean.getVersion());
        } else {
            // 3.2 直接使用vehicleBean的信息
            diagActionBean.mainCarVersion = vehicleBean.getVersion();
            
            // 设置语言
            if (vehicleBean.getListLanguage().contains(
                    LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))) {
                diagActionBean.language = LanguageUtil.getLanguageCode();
            } else if (vehicleBean.getListLanguage().contains("EN")) {
                diagActionBean.language = "en";
            } else {
                LLog.logWarn("bcf", "StartDiagnosePrepareUtil--没有当前语言2");
                TToast.shortToast(context, R.string.no_download_car_type);
                reportVehicleLocating(false, Constants.mVin, context);
                return 1;
            }
            
            // In this branch the bean's version becomes the app id, and the link version is set
            // and stored as an empty string.
            DCApp.setAppId(diagActionBean.mainCarVersion);
            DCApp.setAppVersion("");
            PreUtil.getInstance(context).put("last_diagmainversion", diagActionBean.mainCarVersion);
            PreUtil.getInstance(context).put("last_linkdiagversion", "");
        }
        
        // 4. 设置语言
        DCApp.setAppPackage(diagActionBean.language);
        
        // Logged before the bean's language is overwritten below, so it shows the value the bean
        // arrived with.
        LLog.logWarn("bcf", "StartDiagnosePrepareUtil--诊断车型语言1:" + vehicleBean.getLanguage());
        
        // 5. 设置诊断参数
        diagActionBean.version = vehicleBean.getVersion();
        // The chosen language is written back into the caller's bean, which the diagnose screens
        // later receive.
        vehicleBean.setLanguage(diagActionBean.language);
        
        // 6. 设置用户数据存储路径
        if (downType == 0) {
            // Each downType from 0 to 3 picks its own base folder and appends the vehicle name;
            // for example, downType 2 with name "X" gives getUserDataPathForDownType2() + "X". Any
            // other downType leaves userDataPath unassigned here.
            diagActionBean.userDataPath = FolderUtil.getUserDataPathForDownType0() + diagActionBean.name;
        } else if (downType == 1) {
            diagActionBean.userDataPath = FolderUtil.getUserDataPathForDownType1() + diagActionBean.name;
        } else if (downType == 2) {
            diagActionBean.userDataPath = FolderUtil.getUserDataPathForDownType2() + diagActionBean.name;
        } else if (downType == 3) {
            diagActionBean.userDataPath = FolderUtil.getUserDataPathForDownType3() + diagActionBean.name;
        }
        
        // 7. 发送诊断初始化消息
        EventBus.getDefault().post(diagActionBean);
        LLog.logError("bcf", "StartDiagnosePrepareUtil--diagnosisInfoBean:" + GsonUtils.toJson(diagActionBean));
        
        // 2 means the bean was posted; the polling in startDiagnoseWithPolling then waits on
        // copyState and Constants.isLoad.
        return 2;  // 准备成功
    }
    
    /**
     * 开始诊断入口方法
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     * @param code 维修模式代码
     * @param downType 下载类型
     * @param diagnoseType 诊断类型
     * @param launcher 结果启动器
     * @param callBackListener 诊断回调
     */
    public static void startDiagnose(Context context, VehicleInfoBean vehicleBean,
                                     String code, int downType, int diagnoseType,
                                     ActivityResultLauncher<Intent> launcher,
                                     CallBackListener callBackListener) {
        // Starts a non-history diagnosis with no history string; everything else is the same as
        // startDiagnoseWithPolling.
        startDiagnoseWithPolling(context, vehicleBean, code, downType, diagnoseType, false, null, launcher, callBackListener);
    }
    
    /**
     * 开始诊断主要逻辑
     * 
     * 功能：
     * 1. 重置诊断状态
     * 2. 准备诊断环境
     * 3. 每秒轮询检查加载状态，最多15次
     * 4. 加载成功后打开诊断界面
     * 5. 拷贝失败或超时后显示错误
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     * @param code 维修模式代码
     * @param downType 下载类型
     * @param diagnoseType 诊断类型
     * @param isFromHistory 是否从历史进入
     * @param historyJson 历史数据
     * @param launcher 结果启动器
     * @param callBackListener 诊断回调
     */
    public static void startDiagnoseWithPolling(Context context, VehicleInfoBean vehicleBean,
                                     String code, int downType, int diagnoseType,
                                     boolean isFromHistory, String historyJson, ActivityResultLauncher<Intent> launcher,
                                     CallBackListener callBackListener) {
        // 1. 重置状态
        // These counters are static and shared by every timer started here. A new call resets them;
        // a timer still running then ends on its next tick and reports -1 to its own callback.
        synchronized (StartDiagnosePrepareUtil.class) {
            pollTimer = null;
            pollCount = 0;
            copyState = 0;
        }
        DiagnoseUtil.getInstance().clearSystemIndexMap();
        
        // 2. 保存车辆名称
        PreUtil.getInstance(context).put("VEHICLES_NAME", vehicleBean.getName());
        LogFileUtils.clearLastDiagPrefs();
        
        // A one-element array so the anonymous TimerTask can change the result; it starts at -1,
        // the value reported for failures before polling and by a timer that has been replaced.
        final int[] diagnosisResult = {-1};
        
        // 3. 准备诊断环境
        int prepareResult = prepareDiagnose(context, vehicleBean, downType, "");
        // prepareDiagnose receives an empty maintenance code here, while the caller's code still
        // goes to the diagnose screen on success.
        LLog.logWarn("bcf", "StartDiagnosePrepareUtil--diagnose=" + prepareResult + 
                      "---vehicleBean=" + GsonUtils.toJson(vehicleBean));
        
        // Codes 0 and 1 report -1 at once and show the same no-data toast; no timer is created in
        // either case, so pollTimer stays null.
        if (prepareResult == 0) {
            // 服务未开启
            if (callBackListener != null) {
                callBackListener.onCallBack(diagnosisResult[0]);
            }
            TToast.shortToast(context, R.string.home_no_data_tips);
            LLog.logError("bcf", "StartDiagnosePrepareUtil--服务未开启");
        } else if (prepareResult == 1) {
            // 车型文件不存在
            if (callBackListener != null) {
                callBackListener.onCallBack(diagnosisResult[0]);
            }
            TToast.shortToast(context, R.string.home_no_data_tips);
            LLog.logError("bcf", "StartDiagnosePrepareUtil--车型文件不存在");
        } else if (prepareResult == 2) {
            // 4. 准备成功，开始轮询
            final Timer timer = new Timer();
            // Storing this Timer under the class lock lets each tick compare itself with
            // pollTimer; a later call that clears or replaces the field stops this one.
            synchronized (StartDiagnosePrepareUtil.class) {
                pollTimer = timer;
            }
            // The first run is immediate, then one every 1000 ms on the Timer's own background
            // thread; cancel() inside run stops further ticks.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (StartDiagnosePrepareUtil.class) {
                    if (pollTimer != timer) {
                        timer.cancel();
                        if (callBackListener != null) {
                            callBackListener.onCallBack(diagnosisResult[0]);
                        }
                        return;
                    }
                    // Worked timing: the ticks at 0 s through 14 s each raise pollCount when
                    // nothing is decided, so it reaches 15, and the tick near 15 s takes this
                    // branch, checking copyState and isLoad one last time before giving up with
                    // -2.
                    if (pollCount >= 15) {
                        // 轮询超时 (15秒)
                        if (copyState == 2) {
                            // 拷贝失败
                            TToast.shortToast(context, R.string.home_no_data_tips);
                            LLog.logError("bcf", "StartDiagnosePrepareUtil--拷贝失败2");
                            diagnosisResult[0] = -2;
                        } else if (Constants.isLoad && copyState == 1) {
                            // 加载成功
                            LLog.logError("bcf", "StartDiagnosePrepareUtil--加载成功2");
                            // On a success found at the last moment the screen is opened first and
                            // the callback gets 1 afterwards, the reverse of the order in the
                            // regular success branch.
                            diagnosisResult[0] = 1;
                            openDiagnoseActivity(context, diagnoseType, vehicleBean, downType, 
                                code, isFromHistory, historyJson, launcher);
                        } else {
                            // 其他失败
                            TToast.shortToast(context, R.string.home_no_data_tips);
                            LLog.logError("bcf", "StartDiagnosePrepareUtil--load未开启或正在拷贝或拷贝失败");
                            diagnosisResult[0] = -2;
                        }
                        timer.cancel();
                        if (callBackListener != null) {
                            callBackListener.onCallBack(diagnosisResult[0]);
                        }
                    } else if (copyState == 2) {
                        // 拷贝失败
                        diagnosisResult[0] = -2;
                        // A copy failure ends polling at once with -2, whatever the tick count.
                        timer.cancel();
                        if (callBackListener != null) {
                            callBackListener.onCallBack(diagnosisResult[0]);
                        }
                        TToast.shortToast(context, R.string.home_no_data_tips);
                        LLog.logError("bcf", "StartDiagnosePrepareUtil--拷贝失败");
                    } else if (Constants.isLoad && copyState == 1) {
                        // 加载成功
                        LLog.logError("bcf", "StartDiagnosePrepareUtil--加载成功");
                        // Success needs both Constants.isLoad and copyState 1; copyState 1 alone
                        // keeps polling until the flag is set or the count runs out.
                        diagnosisResult[0] = 1;
                        timer.cancel();
                        if (callBackListener != null) {
                            callBackListener.onCallBack(diagnosisResult[0]);
                        }
                        // This runs on the Timer thread; for type 0 goToDiagnoseAct moves the work
                        // to the UI thread, while the other types start their activity from here.
                        openDiagnoseActivity(context, diagnoseType, vehicleBean, downType, 
                            code, isFromHistory, historyJson, launcher);
                    } else {
                        // 继续轮询
                        pollCount++;
                    }
                    }
                }
            }, 0L, 1000L);  // 每秒轮询一次
        }
    }
    
    /**
     * 启动诊断Fragment Activity
     * 
     * 功能：
     * 1. 保存当前车辆信息到全局变量
     * 2. 创建Intent并设置参数
     * 3. 如果launcher不为空，使用launcher启动
     * 4. 否则直接启动Activity
     * 
     * @param context 上下文
     * @param vehicleBean 车辆信息
     * @param downType 下载类型
     * @param code 维修模式代码
     * @param isFromHistory 是否从历史进入
     * @param historyJson 历史数据
     * @param launcher 结果启动器
     */
    public static void startDiagnoseFragmentActivity(Context context, VehicleInfoBean vehicleBean,
                                                      int downType, String code, boolean isFromHistory,
                                                      String historyJson, ActivityResultLauncher<Intent> launcher) {
        // 1. 保存车辆信息
        DiagnoseUtil.vehicleInfo = vehicleBean;
        
        // 2. 创建Intent
        Intent intent = new Intent(context, CarPalDiagnoseFragmentActivity.class);
        intent.putExtra("VEHICLES", vehicleBean);
        intent.putExtra("down_type", downType);
        intent.putExtra("main_tain", code);
        
        // 3. 设置历史记录参数
        if (isFromHistory) {
            // History extras are added only for history entries, and the JSON only when it is
            // non-empty, so the screen can see IS_HISTORY_RECORD true without a record string when
            // the JSON is null or empty.
            intent.putExtra("IS_HISTORY_RECORD", true);
            if (!TextUtils.isEmpty(historyJson)) {
                intent.putExtra("HISTORY_RECORD_STRRECORD", historyJson);
            }
        }
        
        // 4. 启动Activity
        if (launcher == null) {
            // 直接启动
            context.startActivity(intent);
        } else {
            // 通过launcher启动
            launcher.launch(intent);
        }
    }
    
}
