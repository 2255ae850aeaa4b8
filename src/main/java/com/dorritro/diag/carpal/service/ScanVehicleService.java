/*
 * Runs background maintenance jobs on the IntentService worker thread, one job per intent action,
 * chosen in onHandleIntent. The jobs register bundled or back-door vehicle data in the local
 * database, unpack public components and firmware from the APK assets when the installed copy is
 * older, cache unit and maintenance JSON in preferences, clear partial download files, and zip and
 * upload crash, Android and feedback logs. The feedback chain runs asynchronously: zipAutoVinLog
 * hands off to uploadFBLogFile, and onUploadFBLogResult reports a CallBackLitener code back to
 * uploadAutoVinLog, which then calls submitFeedback. Preferences keyed by names such as
 * last_eobd_version, or by a log file's path, carry state between runs and are compared with the
 * app version to decide whether an unpack step can be skipped.
 */
package com.dorritro.diag.carpal.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.base.entity.VehicleMaintenanceBean;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.UnitUtils;
import com.dorritro.commons.util.VersionUtils;
import com.dorritro.dc.lib.DCApp;
import com.dorritro.diagnose.core.bean.BinDao;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diagnose.core.bean.tab.UpFileBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.utils.DelVehicleFBUtils;
import com.dorritro.diag.carpal.utils.FileUtils;
import com.dorritro.diag.carpal.utils.Utils;
import com.dorritro.upgrademodel.utils.VCIUtils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.core.utils.RecentlyUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.FileUtil;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.bean.LogFileParamsBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.log.bean.FileInfoBean;
import com.dorritro.log.utils.LogFileUtils;
import com.yfoo.zip.ZipCallback;
import com.yfoo.zip.ZipUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * IntentService handles queued intents one at a time on a worker thread and stops itself once the
 * queue is empty, so every job below runs sequentially and off the main thread.
 */
public class ScanVehicleService extends IntentService {
    /**
     * Set to the service itself in onCreate, before any intent is handled; preference access,
     * asset reads and version lookups in every job go through it.
     */
    public Context context;

    public ScanVehicleService() {
        super(ScanVehicleService.class.getSimpleName());
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped through LanguageUtil before the service uses it, so
        // resources resolved through this context go through the saved-language wrapper.
        super.attachBaseContext(LanguageUtil.wrapWithSavedLanguage(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // An intent without an action is logged and ignored; IntentService can also deliver a null
        // intent when the service is restarted.
        if (intent == null || intent.getAction() == null) {
            LLog.logWarn("bcf", "ScanVehicleService--intent is null intent.getAction is null");
            return;
        }
        String action = intent.getAction();
        // The actions load_local_vehicles, load_local_immo and load_local_tdarts map to downType
        // 0, 1 and 2 of loadLocalVehicles.
        if ("load_local_vehicles".equals(action)) {
            //加载预制车型apk附带车型数据
            loadLocalVehicles(0);
        } else if ("load_local_tdarts".equals(action)) {
            //加载预制车型apk附带车型数据
            loadLocalVehicles(2);
        } else if ("back_door_vehicles".equals(action)) {
            //加载后门数据车型数据
            int downType = intent.getIntExtra("down_type", -1);
            LLog.logWarn("bcf", "进入后门downType=" + downType);
            // A missing down_type extra yields -1, which skips the back-door load entirely.
            if (downType != -1) {
                loadLocalBackDoorVehicles(downType);
            }
        } else if ("del_vehicle_feedback".equals(action)) {
            // FEEDBACK_TYPE selects one of the fixed reason texts below. Types 8, 9 and 10 share
            // the MD5 text, and any other value, including the -1 default, leaves content empty so
            // nothing is reported.
            int type = intent.getIntExtra("FEEDBACK_TYPE", -1);
            String delInfo = intent.getStringExtra("DEL_VEHICLE_INFO");
            LLog.logWarn("bcf", "ScanVehicleService--删除车型反馈--type=" + type + "--delInfo=" + delInfo);
            String content = "";
            switch (type) {
                case 1:
                    content = "本地车型数据存在，软件列表不存在，删除本地车型数据:" + delInfo + "--APP自动上传";
                    break;
                case 2:
                    content = "用户手动删除车型数据，删除本地车型数据:" + delInfo + "--APP自动上传";
                    break;
                case 3:
                    content = "APP启动校验数据库存在车型，本地不存在的车型数据，删除本地数据库数据:" + delInfo + "--APP自动上传";
                    break;
                case 4:
                    content = "诊断进车判断车型过期，删除本地车型数据:" + delInfo + "--APP自动上传";
                    break;
                case 5:
                    content = "SN不存在，删除本地车型数据:" + delInfo + "--APP自动上传";
                    break;
                case 6:
                    content = "下载预分配内存失败:" + delInfo + "--APP自动上传";
                    break;
                case 7:
                    content = "下载包zip包校验异常:" + delInfo + "--APP自动上传";
                    break;
                case 8:
                case 9:
                case 10:
                    content = "校验文件MD5异常:" + delInfo + "--APP自动上传";
                    break;
                case 11:
                    content = "临时文件移动异常:" + delInfo + "--APP自动上传";
                    break;
            }
            LLog.logWarn("bcf", "ScanVehicleService--删除车型反馈--reason=" + content);
            // Only a recognised type reaches here with non-empty content; the reason goes to the
            // Event_Cus_DeleteMake event map and to DelVehicleFBUtils.uploadDiagLogs together with
            // the type.
            if (!TextUtils.isEmpty(content)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Reason", content);
                DCApp.reportEventMap(context, "Event_Cus_DeleteMake", map);
                DelVehicleFBUtils.uploadDiagLogs(type, 0, "", "", content);
            }
        } else if ("load_local_immo".equals(action)) {
            //加载预制车型apk附带车型数据
            loadLocalVehicles(1);
        } else if ("load_unit_data".equals(action)) {
            loadUnitData();
        } else if ("load_vehcle_maintenance".equals(action)) {
            loadVehicleMaintenance();
        } else if ("autovin_up_log".equals(action)) {
            LLog.logWarn("bcf", "无VIN--有VIN无车自动上传反馈");
            // vin_is_auto defaults to 0, which submitFeedback treats as an automatic VIN read; any
            // other value selects the manually-entered-VIN wording.
            int diagType = intent.getIntExtra("diag_type", -1);
            int vinIsAuto = intent.getIntExtra("vin_is_auto", 0);
            String vin = intent.getStringExtra("vehicle_vin");
            String vehicleType = intent.getStringExtra("vehicle_info");
            String softCode = intent.getStringExtra("softcode");
            boolean isLinkedCar = intent.getBooleanExtra("isly", false);
            String desc = "";
            // desc stays empty unless vehicle_type_feedback is present; it travels on as the
            // softName argument, where a non-empty value switches submitFeedback to the
            // multiple-soft-code reason.
            if (intent.hasExtra("vehicle_type_feedback")) {
                desc = intent.getStringExtra("vehicle_type_feedback");
            }
            //上传问题反馈
            uploadAutoVinFeedback(diagType, vinIsAuto, vin, vehicleType, softCode, desc, isLinkedCar);
        } else if ("UnzipEOBD".equals(action)) {
            // Each public-component action passes an asset-name fragment and the preference key
            // that remembers the app version it was last unpacked for; downType 0 selects the
            // component path of unZipPublicAssets.
            unZipPublicAssets("EOBD", "last_eobd_version", 0);
        } else if ("UnzipAutoVIN".equals(action)) {
            unZipPublicAssets("AUTOVIN", "last_autovin_version", 0);
        } else if ("UnzipACCSPEED".equals(action)) {
            unZipPublicAssets("ACCSPEED", "last_accspeed_version", 0);
        } else if ("UnzipIMTEST".equals(action)) {
            unZipPublicAssets("IM_PRECHECK", "last_imtest_version", 0);
        } else if ("UNZIP_FIRMWARE".equals(action)) {
            // Firmware uses downType 1 and an empty preference key, because the firmware path
            // compares versions read from bin headers rather than a stored app version.
            unZipPublicAssets("TOPVCI_FirmwareSW_VCI", "", 1);
        } else if ("UploadOldLog".equals(action)) { //自动上传旧日志
            // auto_upload_log defaults to true, so the crash-log upload runs unless the setting
            // was turned off.
            boolean dayStart = PreUtil.getInstance(context).getBoolean("auto_upload_log", true);
            LLog.logWarn("bcf", dayStart ? "已开启日志自动上传功能！" : "关闭日志自动上传功能！");
            if (dayStart) {
                if (NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                    zipSoLogs();
                    // The timestamp is saved as soon as zipSoLogs returns; the uploads it starts
                    // finish asynchronously, so this records when the attempt was made, not when
                    // it succeeded.
                    PreUtil.getInstance(context).put("log_upload_time_by_day", System.currentTimeMillis());
                } else {
                    LLog.logWarn("bcf", "上传日志无网络返回---2");
                }
            }
        } else if ("delete_vehicle_zipfile".equals(action)) {
            LLog.logWarn("bcf", "ScanVehicleService--删除下载占用空间的tem文件--DELETE_VEHICLE_ZIPFILE" + "--threadName=" + Thread.currentThread().getName());
            deleteZipFiles();
        } else if ("every_day_update_android_log".equals(action)) {
            LLog.logWarn("bcf", "ScanVehicleService--启动上传android日志");
            /**
             * 删除上传的android app日志文件
             */
            String outLogPath = FolderUtil.getRootPath() + "LogsUp/";
            // The LogsUp folder left by an earlier run is emptied before the new Android log
            // groups are built and uploaded.
            File appLogsUp = new File(outLogPath);
            if (appLogsUp.exists()) {
                boolean isDel = com.blankj.utilcode.util.FileUtils.deleteAllInDir(outLogPath);
                LLog.logWarn("bcf", "ScanVehicleService--LogsUp文件夹下存在文件需要删除--isDel=" + isDel);
            }
            /**
             * 上传Android日志
             */
            uploadAndroidLogs();
        } else if ("unzip_checkqc".equals(action)) {
            int downType = intent.getIntExtra("down_type", -1);
            LLog.logWarn("bcf", "ScanVehicleService--checkqc进入后门downType=" + downType);
            // The check-QC bundle is unpacked only when a database file name is available; the
            // back-door load then follows with the same down_type rules as back_door_vehicles.
            String sn = DBUtils.getDbFileName();
            if (!TextUtils.isEmpty(sn)) {
                unZipLocalFile("CHECKQC", "checkqc", "CheckVCI_20231226.zip");
                LLog.logWarn("bcf", "进入后门downType=" + downType);
                if (downType != -1) {
                    loadLocalBackDoorVehicles(downType);
                }
            } else {
                LLog.logWarn("bcf", "ScanVehicleService--checkqc--sn为空");
            }
        }
    }

    /**
     * Clears the feedback log folder, copies the latest feedback logs into it and then chooses a
     * path. A linked car, the eobd soft code or an empty copy list submit feedback at once without
     * a file; otherwise the folder is zipped and uploaded first, and uploadAutoVinLog submits once
     * that chain reports back.
     */
    public final void uploadAutoVinFeedback(int diagType, int vinIsAuto, String vin, String vehicleInfo,
                                            String softCode, String softName, boolean isLinkedCar) {
        //删除旧的反馈问题
        LLog.logWarn("bcf", "ScanVehicleService--deleteAllInDir--2");
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(FolderUtil.getFeedbackLogPath());
        List<FileInfoBean> allLogFileInfos = LogFileUtils.copyLatestFeedbackLog();
        // Only the size of this list is used later, to tell submitFeedback whether app logs exist.
        List<FileInfoBean> appGroupList = LogFileUtils.loadLogcatAppFileInfo();
        LLog.logWarn("app_log", "uploadAutoVinLog fileInfoBeans.size(): " + allLogFileInfos.size());
        //检查当前是否存在绑车
        if (isLinkedCar) {
            submitFeedback(13, diagType, vinIsAuto, "", null, vin, vehicleInfo,
                    false, false, softCode, softName, isLinkedCar);
        } else if ("eobd".equalsIgnoreCase(softCode)) {
            submitFeedback(13, diagType, vinIsAuto, "", null, vin, vehicleInfo,
                    false, false, softCode, softName, isLinkedCar);
        } else {
            // The first copied log's bean is handed to zipAutoVinLog, which renames it AUTOVIN for
            // the zip and upload names.
            if (allLogFileInfos.size() > 0) {
                //先压缩再上传
                zipAutoVinLog((code, filePath) -> uploadAutoVinLog(allLogFileInfos, appGroupList, diagType, vinIsAuto, vin,
                        vehicleInfo, softCode, softName, isLinkedCar, code, filePath), allLogFileInfos.get(0));
            } else {
                submitFeedback(13, diagType, vinIsAuto, "", null, vin, vehicleInfo,
                        false, false, softCode, softName, isLinkedCar);
            }
        }
    }

    /**
     * Receives the result of the zip-and-upload chain. Code 0 attaches filePath, which is the
     * server file secret or, when the feedback folder was missing, an empty string, and reports
     * which log groups were present; any other code submits the same feedback with no file and
     * both log flags false.
     */
    public final void uploadAutoVinLog(List<FileInfoBean> diagGroupList, List<FileInfoBean> appGroupList,
                                       int diagType, int vinIsAuto, String vin, String vehicleInfo, String softCode, String softName,
                                       boolean isLinkedCar, int code, String filePath) {
        LLog.logWarn("app_log", "uploadAutoVinLog zipLogFile code: " + code);
        if (code == 0) {
            boolean hasLogFile = diagGroupList.size() > 0;
            submitFeedback(13, diagType, vinIsAuto, "", filePath, vin, vehicleInfo,
                    appGroupList.size() > 0, hasLogFile, softCode, softName, isLinkedCar);
        } else {
            submitFeedback(13, diagType, vinIsAuto, "", null, vin, vehicleInfo,
                    false, false, softCode, softName, isLinkedCar);
        }
    }

    public final void zipAutoVinLog(CallBackLitener listener, FileInfoBean fileInfo) {
        // Renaming the bean to AUTOVIN puts that name into the zip file name and later into the
        // car type and problem of the upload parameters.
        fileInfo.setName("AUTOVIN");
        File logsFile = new File(FolderUtil.getFeedbackLogPath());
        // A missing folder is reported as code 0 with an empty path, so uploadAutoVinLog still
        // submits the feedback without an attached file.
        if (!logsFile.exists()) {
            listener.onUploadResult(0, "");
            return;
        }
        // The name is the app name, -V plus the version name, a compact timestamp, the bean name
        // and -DIAG.zip; for an app named X at version 1.2.0 it reads
        // X-V1.2.0-<timestamp>-AUTOVIN-DIAG.zip.
        String fileName = Utils.getAppName() + "-V" + AppUtil.getVersionName(context) + "-" + TimeUtil.currentTimeCompact() + "-" + fileInfo.getName() + "-DIAG.zip";

        LLog.logWarn("bcf", "文件名--" + fileName);
        String targetPath = FolderUtil.getFeedbackLogPath() + fileName;
        LLog.logWarn("bcf", "压缩路径--" + targetPath);
        // zipFolder reports completion only through onFinish; the start and progress callbacks do
        // nothing here.
        ZipUtils.zipFolder(logsFile.getPath(), targetPath, new ZipCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFinish(boolean result) {
                // A failed zip reports -1 to the listener, so the feedback is submitted without
                // logs.
                if (result) {
                    // On success the upload goes through the static uploadFBLogFileOn, which calls
                    // back into this service instance.
                    uploadFBLogFileOn(ScanVehicleService.this, listener, fileInfo, targetPath);
                } else {
                    listener.onUploadResult(-1, "");
                }
            }
        });
    }

    /**
     * Builds upload parameters from the database file name, the bean name as car type and problem,
     * the file's generation time and the logged-in user, then uploads asynchronously; the result
     * reaches listener through onUploadFBLogResult.
     */
    public final void uploadFBLogFile(CallBackLitener listener, FileInfoBean fileInfo, String filePath) {
        LLog.logWarn("bcf", "uploadFBLogFile--上传反馈destinationFilePath=" + filePath);
        PersonInfoBean personInfoBean = LMS.getInstance().getLocalUserInfo();
        LogFileParamsBean fileParamsBean = new LogFileParamsBean();
        String sn = DBUtils.getDbFileName();
        if (!TextUtils.isEmpty(sn)) {
            fileParamsBean.setSn(sn);
        }
        fileParamsBean.setCarType(fileInfo.getName());
        fileParamsBean.setFilePath(filePath);//日志文件路径
        fileParamsBean.setLogGenerationTime(LogFileUtils.getLogGenerationTime(filePath));//日志创建时间
        // Without local user info the submitter name stays unset and the upload still goes ahead.
        if (personInfoBean != null) {
            fileParamsBean.setSubmitUserName(personInfoBean.dorritroId);
        }

        String problem = fileInfo.getName();
        fileParamsBean.setProblem(problem);
        // The device description is built against the AUTOVIN public vehicle record and the VIN
        // and vehicle info held in Constants, with -2 as the diagnosis type, as
        // fillOtherDescription also uses.
        VehicleInfoBean vehicleInfoBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN");
        String otherDescription = CoreUtils.buildDeviceInfoSimple(context, vehicleInfoBean, "", "", -2, Constants.mVin, Constants.mVehInfo);
        fileParamsBean.setOtherDescription(otherDescription);
        LMS.getInstance().uploadLogFile(fileParamsBean, commonBean -> onUploadFBLogResult(filePath, listener, commonBean));
    }

    /**
     * 上传压缩好的反馈日志
     * @param listener
     * @param fileInfo
     * @param destinationFilePath
     */
    public static void uploadFBLogFileOn(ScanVehicleService mServer, CallBackLitener listener,
                                         FileInfoBean fileInfo, String destinationFilePath) {
        mServer.uploadFBLogFile(listener, fileInfo, destinationFilePath);
    }

    /**
     * Server code 2000 counts as success: the data field is parsed with fastjson into UpFileBean,
     * and its file secret is passed to listener as the zip path with code 0. Any other code yields
     * -1 and an empty string.
     */
    public static void onUploadFBLogResult(String destinationFilePath, CallBackLitener listener, CommonBean bean) {
        LLog.logWarn("bcf", "--uploadFBLogFile--uploadLogFile--反馈日志---destinationFilePath=" + destinationFilePath
                + "---bean=" + GsonUtils.toJson(bean));
        if (bean.code == 2000) {
            String data = bean.data;
            UpFileBean upFileBean = JSON.parseObject(data, UpFileBean.class);
            String fileName = upFileBean.getFileSecret();
            listener.onUploadResult(0, fileName);
        } else {
            listener.onUploadResult(-1, "");
        }
    }

    /**
     * Called back by VehicleUtils.queryVehicleNameAndVersion with the resolved soft code and
     * version; it writes the device description into the same fileParamsBean that uploadLogFile3
     * then uploads.
     */
    public final void fillOtherDescription(LogFileParamsBean fileParamsBean, VehicleInfoBean vehicleInfoBean,
                                           String softCode, String softVersion) {
        LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--mainName=" + softCode + "--mainVersion=" + softVersion);
        String otherDescription = CoreUtils.buildDeviceInfoSimple(context, vehicleInfoBean, softCode, softVersion, -2, Constants.mVin, Constants.mVehInfo);
        fileParamsBean.setOtherDescription(otherDescription);
    }

    /**
     * Builds a feedback report and sends it through HttpUtils.addFeedback; without a network it
     * only shows a toast and returns. An empty softCode means an AUTOVIN failure, or a translation
     * error when trimesterId is set. The code eobd forces score 8 and uses the EOBD record. Any
     * other code uses trimesterId as the reason with empty problem and description. uploadType
     * stays -1 except in the AUTOVIN branch with an empty trimesterId, where it becomes 1.
     */
    public final void submitFeedback(int score, int diagType, int vinIsAuto, String trimesterId,
                                     String filePath, String vin, String vehicleInfo,
                                     boolean hasAppLog, boolean hasLogFile, String softCode, String softName,
                                     boolean isLinkedCar) {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
            return;
        }
        String sn = DBUtils.getDbFileName();
        String problem = "";
        String reason = "";
        String desc = "";
        VehicleInfoBean soft = null;
        String title = "";
        int uploadType = -1;
        if (TextUtils.isEmpty(softCode)) {
            soft = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN");
            problem = "Failed to read or decode VIN-自动Autovin";
            // vinIsAuto 0 means the VIN was read automatically; any non-zero value switches the
            // problem text to the manual-VIN wording.
            if (vinIsAuto != 0) {
                problem = "Failed to read or decode VIN - 手动输入VIN";
            }
            if (TextUtils.isEmpty(trimesterId)) {
                desc = CoreUtils.buildDeviceInfoSimple(context, soft, "", "", diagType, vin, vehicleInfo);
                // softName here is the vehicle_type_feedback text; when present, its first and
                // last characters are dropped before it is embedded, so "[A,B]" becomes "A,B".
                if (StringUtils.isEmpty(softName)) {
                    if (vinIsAuto == 0) {
                        reason = "Failed to read or decode VIN - 自动Autovin-APP自动上传";
                    } else {
                        reason = "Failed to read or decode VIN - 手动输入VIN-APP自动上传";
                    }
                } else {
                    if (isLinkedCar) {
                        reason = "绑车,一个力洋数据，多个软件编码，无法确定软件编码，VIN：" + vin + "软件编码：" + softName.substring(1, softName.length() - 1) + " - APP自动上传";
                    } else {
                        reason = "绑车AUTOVIN多个软件编码，VIN：" + vin + "，软件编码：" + softName.substring(1, softName.length() - 1) + " - APP自动上传";
                    }
                }
                // Missing app or diagnostic logs are appended as extra lines, so the reason
                // records what could not be attached.
                if (!hasAppLog) {
                    reason = reason + "\n无APP本地日志";
                }
                if (!hasLogFile) {
                    reason = reason + "\n无诊断车型日志";
                }
                uploadType = 1;
            } else {
                //车型未翻译的
                reason = trimesterId;
                problem = "翻译异常";
            }
        } else if (softCode.equalsIgnoreCase("eobd")) {
            soft = LocalVehicleInfoUtils.getPublicVehicle(-1, "EOBD");
            desc = CoreUtils.buildDeviceInfoSimple(context, soft, "", "", diagType,
                    vin, vehicleInfo);
            // EOBD reports always go out with score 8, replacing the 13 that the callers in this
            // service pass.
            score = 8;
            reason = "全车健康检测进入EOBD-APP自动上传";
            problem = "全车健康检测进入EOBD";
        } else {
            reason = trimesterId;
        }

        LLog.logWarn("bcf", "reason=" + reason);
        // Formatted to minute precision and used only to build the log title.
        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(System.currentTimeMillis()));
        title = LogFileUtils.getFeedbackTitle(diagType, "问题反馈", -1);
        String logName = LogFileUtils.buildLogTitle(createTime);
        HttpUtils.addFeedback(sn, vin, Utils.getAppName(), score, problem, reason, filePath, "",
                logName, title, 0, 1, desc, "", soft, uploadType, -1, new IResponseCallback() {
                    @Override
                    public void onFail(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        BaseResponseBean bean = JSON.parseObject(response, BaseResponseBean.class);
                        if (bean.getCode() == 2000) {
                            LLog.logWarn("bcf", "ScanVehicleService--deleteAllInDir--3");
                            com.blankj.utilcode.util.FileUtils.deleteAllInDir(FolderUtil.getFeedbackLogPath());
                        }
                    }
                });
    }

    /**
     * Unpacks an asset zip into the local area folder when that folder is missing or the app
     * version saved under spName differs from the current version name. The version is saved only
     * after a successful unzip, so a failed one is tried again on the next call.
     */
    public final void unZipLocalFile(String fileName, String spName, String assetsName) {
        File dir = new File(FolderUtil.getLocalAreaPath());
        String save = PreUtil.getInstance(context).getString(spName);
        String version = AppUtil.getVersionName(context);
        if (!dir.exists() || !save.equals(version)) {
            try {
                LLog.logWarn("bcf", fileName + "文件夹需要更新。。。--unZipLocalFileToArea");
                boolean unZip = com.dorritro.framework.ZipUtils.unzipFromAssets(context, assetsName, FolderUtil.getLocalAreaPath(), true);
                if (unZip) {
                    LLog.logWarn("bcf", fileName + "--文件夹解压成功--unZipLocalFileToArea");
                    PreUtil.getInstance(context).put(spName, AppUtil.getVersionName(context));
                }
            } catch (Exception e) {
                LLog.logWarn("bcf--", spName + "文件解压失败--unZipLocalFileToArea");
                e.printStackTrace();
            }
        } else {
            LLog.logWarn("bcf", fileName + "文件夹已经存在，无需再解压--unZipLocalFileToArea");
        }
    }

    /**
     * 解压assets中的公共组件或固件
     *
     * @param fileName
     * @param spName
     * @param downType 0公共组件 其他为固件
     */
    public final void unZipPublicAssets(String fileName, String spName, int downType) {
        // Looks for the first asset whose name contains fileName and whose unzip into ZipTemp
        // succeeds, then stops. A public component goes on to unZipFile with the version read from
        // the temp copy; firmware has its bin located by VCIUtils and continues in unZipPublicBin.
        // If an unzip fails, the search moves on to later asset names.
        try {
            LLog.logWarn("bcf", "ScanVehicleService--unZipPublic--fileName=" + fileName);
            /**
             * 文件在asset文件下
             */
            String[] assetsList = Utils.listAssetFiles(context);
            for (String assetsName : assetsList) {
                // Matching is by substring, so any listed asset whose name merely contains the
                // text is a candidate.
                if (assetsName.contains(fileName)) {
                    String tempPath = FolderUtil.getRootPath() + "ZipTemp/";
                    File file = new File(tempPath + "Diagnosis/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    LLog.logWarn("bcf", "ScanVehicleService--unZipPublic--tempPath=" + tempPath + "--assetsName=" + assetsName);
                    boolean unZip = com.dorritro.framework.ZipUtils.unzipFromAssets(context, assetsName, tempPath, true);
                    LLog.logWarn("bcf", "ScanVehicleService--unZipPublic--unZip=" + unZip);
                    if (unZip) {
                        if (downType == 0) {
                            boolean isEobd = fileName.equalsIgnoreCase("EOBD");
                            LLog.logWarn("bcf", "ScanVehicleService--unZipPublic--isEobd=" + isEobd);
                            VehicleInfoBean vehicleInfoBean;
                            if (isEobd) {//EOBD找车型区域为Europe目录的
                                vehicleInfoBean = VehicleUtils.findPublicVehicleInTempFolder(tempPath, fileName, "Europe");
                            } else {
                                vehicleInfoBean = VehicleUtils.findPublicVehicleInTempFolder(tempPath, fileName, "Public");
                            }
                            LLog.logWarn("bcf", "ScanVehicleService--unZipPublic--vehicleInfoBean=" + GsonUtils.toJson(vehicleInfoBean));
                            if (vehicleInfoBean != null && !TextUtils.isEmpty(vehicleInfoBean.getVersion())) {
                                // A version such as V1.02 becomes 1.02 for the comparison in
                                // unZipFile.
                                String version = vehicleInfoBean.getVersion().replace("V", "");
                                LLog.logWarn("bcf", "ScanVehicleService--unZipPublic--fileName=" + fileName + "--zip版本curentVesion=" + version);
                                //先删除原有文件夹
                                String path = vehicleInfoBean.getPath();
                                // The folder reported by the temp-folder lookup is removed before
                                // unZipFile unpacks the same asset again into the root folder.
                                FileUtils.deleteDirectoryByPath(path);
                                //拷贝zip包到指定路径
                                unZipFile(fileName, spName, assetsName, version);
                            }
                        } else {
                            // VCIUtils finds the firmware extracted into tempPath and calls back
                            // with a code and the bin file.
                            VCIUtils.unzipFirmwareFromDirectory(tempPath, (code, file1) ->
                                    unZipPublicBin(fileName, assetsName, code, file1));
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "ScanVehicleService--unZipPublic--解压错误=" + e.getMessage());
        }
    }

    /**
     * 解压固件
     *
     * @param fileName
     * @param assetsName
     * @param code
     * @param file       文件bin
     */
    public final void unZipPublicBin(String fileName, String assetsName, int code, File file) {
        // Reads the bundled firmware's version from its bin header, keeping the text after the
        // first V; FW_V2.3.1 gives 2.3.1, and a string without V is kept whole. The temporary bin
        // is then deleted, and the version is checked against the installed firmware through
        // unZipFirmwareWithVci.
        try {
            BinDao binDao = VCIUtils.parseBinHeader(file);
            LLog.logError("bcf", "ScanVehicleService--unZipPublic--mBinDao: " + binDao.toString());
            String binVersion = binDao.binVersion;
            String version = binVersion.substring(binVersion.indexOf("V") + 1);
            LLog.logWarn("bcf", "ScanVehicleService--unZipPublic--固件版本信息--fileName=" + fileName + "--zip版本curentVesion=" + version);
            file.delete();
            unZipFirmwareWithVci(assetsName, version);
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "ScanVehicleService--固件--unZipPublic--错误=" + e.getMessage());
        }
    }

    public final void unZipFirmwareWithVci(String assetsName, String version) {
        // VCIUtils.unzipDefaultFirmware calls back with a status code and the installed firmware's
        // bin file, which unZipFirmware compares with the bundled version.
        VCIUtils.unzipDefaultFirmware((code, file) -> unZipFirmware(version, assetsName, code, file));
    }

    public final void unZipFirmware(String curentVesion, String assetsName, int code, File file) {
        // With code 0, the installed bin header is parsed and the firmware folder is replaced from
        // the asset only when curentVesion is newer. Any other code means no installed firmware
        // was found, so the folder is cleared and the asset unpacked without a comparison.
        // Exceptions are logged and end the method.
        LLog.logWarn("bcf", "ScanVehicleService--unZipFirmware--code=" + code);
        try {
            if (code == 0) {
                BinDao mBinDao = VCIUtils.parseBinHeader(file);
                LLog.logDebug("bcf", "ScanVehicleService--unZipFirmware--mBinDao=" + mBinDao.toString());
                String binVersion = mBinDao.binVersion;
                String version = binVersion.substring(binVersion.indexOf("V") + 1);
                LLog.logWarn("bcf", "ScanVehicleService--unZipFirmware--版本信息--zip版本curentVesion=" + curentVesion + "--version=" + version);
                //如果项目自带的版本比本地版本高，需要删除原来的固件文件夹
                if (VersionUtils.isNewerVersion(curentVesion, version)) {
                    com.blankj.utilcode.util.FileUtils.deleteFilesInDir(FolderUtil.getFirmwarePath());
                    boolean unZip2 = com.dorritro.framework.ZipUtils.unzipFromAssets(context, assetsName, FolderUtil.getFirmwarePath(), true);
                    LLog.logWarn("bcf", "ScanVehicleService--项目自带版本大于本地版本unZipFirmware2--unZip=" + unZip2 + "--zipName=" + assetsName);
                }
            } else {//文件夹不存在，直接解压过去
                com.blankj.utilcode.util.FileUtils.deleteFilesInDir(FolderUtil.getFirmwarePath());
                boolean unZip2 = com.dorritro.framework.ZipUtils.unzipFromAssets(context, assetsName, FolderUtil.getFirmwarePath(), true);
                LLog.logWarn("bcf", "ScanVehicleService--不存在直接解压unZipFirmware2--unZip=" + unZip2 + "--zipName=" + assetsName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "ScanVehicleService--unZipFirmware----错误=" + e.getMessage());
        }
    }

    /**
     * Reconciles the database record and the on-disk folder of a public component. If either is
     * missing or their versions differ, both are deleted so the asset is unpacked fresh. If they
     * agree and the version saved under spName equals the app version, nothing happens. Otherwise
     * the asset is unpacked into the root folder unless the installed version is newer than or
     * equal to curentVesion, and the record found afterwards is saved to the database.
     */
    public final void unZipFile(String fileName, String spName, String assetsName, String curentVesion) {
        LLog.logWarn("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName + "---isEobd=" + fileName.equalsIgnoreCase("EOBD")
                + "---spName=" + spName + "--zipName=" + assetsName);
        /**
         * 可解压状态，匹配数据库解压
         */
        VehicleInfoBean dbPublic = LocalVehicleInfoUtils.getPublicVehicle(-1, fileName);
        VehicleInfoBean localVBean = VehicleUtils.findVehicleByName(fileName);
        VehicleInfoBean vehicleInfoBean = null;
        if (dbPublic == null || localVBean == null) {
            LLog.logWarn("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName
                    + "--" + (dbPublic == null ? "数据库数据为空" : "")
                    + "--" + (localVBean == null ? "本地数据为空" : ""));
            LocalVehicleInfoUtils.deletePublicVehicle(-1, fileName);
            VehicleUtils.deletePublicVehicleFolder(fileName);
        } else {
            LLog.logWarn("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName + "--数据版本=" + dbPublic.getVersion()
                    + "--本地版本=" + localVBean.getVersion());
            // Versions are compared ignoring case, so V1.2 and v1.2 count as the same.
            if (dbPublic.getVersion().equalsIgnoreCase(localVBean.getVersion())) {
                vehicleInfoBean = dbPublic;
            } else {
                LocalVehicleInfoUtils.deletePublicVehicle(-1, fileName);
                VehicleUtils.deletePublicVehicleFolder(fileName);
            }
        }

        String save = PreUtil.getInstance(context).getString(spName);
        String version = AppUtil.getVersionName(context);
        if (vehicleInfoBean != null && save.equals(version)) {
            LLog.logDebug("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName + "--当前版本文件夹已经存在，无需再解压--公共组件--path=" + vehicleInfoBean.getPath());
        } else {//文件夹需要更新
            try {
                if (vehicleInfoBean != null) {
                    String m = GsonUtils.toJson(vehicleInfoBean);
                    LLog.logWarn("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName + "--vehicleInfoBean=" + m);
                    String version2 = vehicleInfoBean.getVersion().replace("V", "");
                    LLog.logWarn("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName + "--version=" + version2 + "--curentVesion=" + curentVesion);
                    //本地版本不低于项目自带版本时不解压，否则删除原来的文件夹
                    if (VersionUtils.isNewerVersion(version2, curentVesion)
                            || curentVesion.toLowerCase(Locale.ENGLISH).equalsIgnoreCase(version2.toLowerCase(Locale.ENGLISH))) {
                        LLog.logDebug("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName + "--版本相同或者本地版本大于项目自带版本不解压");
                        return;
                    }
                    LLog.logWarn("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName + "--已有的文件需要删除");
                    // The older folder is removed before unpacking, so files from the installed
                    // version are not left alongside the new ones.
                    FileUtils.deleteDirectoryByPath(vehicleInfoBean.getPath());
                }
                LLog.logDebug("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName + "--文件夹需要更新---公共组件");
                // After unpacking to the root path, findVehicleByName locates the new folder so
                // its record can be saved; spName is updated only when the unzip succeeded.
                boolean unZip2 = com.dorritro.framework.ZipUtils.unzipFromAssets(context, assetsName, FolderUtil.getRootPath(), true);
                if (unZip2) {
                    LLog.logDebug("bcf", "ScanVehicleService--unZipFile--fileName=" + fileName  + "--文件夹需要更新---公共组件解压成功");
                    PreUtil.getInstance(context).put(spName, AppUtil.getVersionName(context));
                    vehicleInfoBean = VehicleUtils.findVehicleByName(fileName);
                    if (vehicleInfoBean != null) {
                        LocalVehicleInfoUtils.savePublicVehicle(-1, vehicleInfoBean);
                    }
                }
            } catch (Exception e) {
                LLog.logDebug("bcf--", "ScanVehicleService--unZipFile--fileName=" + fileName
                        + "--spName=" + spName + "文件压缩失败--公共组件");
                e.printStackTrace();
            }
        }
    }


    /**
     * 解析尺寸单位
     */
    public final void loadUnitData() {
        // The unit preference is read as a string defaulting to 0, and any other value selects
        // type 1. When that type's unit table is empty or the saved version differs from the app
        // version, both the metric and the British JSON are cached, whichever unit is selected.
        String lastUnitVersion = PreUtil.getInstance(context).getString("last_unit_version");
        String unit = (String) SPUtils.getInstance(context).get("unit", "0");
        LLog.logWarn("bcf", lastUnitVersion + "单位换算" + "----单位=" + unit);
        int unitType = "0".equals(unit) ? 0 : 1;
        List unitDBBeanList = UnitUtils.loadUnitBeans(unitType);
        LLog.logWarn("bcf", "单位换算--unitDBBeanList数量=" + unitDBBeanList.size());

        /**
         * 单位表数据为0或版本变化时保存数据
         */
        if (unitDBBeanList.size() <= 0 || !lastUnitVersion.equals(AppUtil.getVersionName(context))) {
            /**
             * 保存版本号
             */
            PreUtil.getInstance(context).put("last_unit_version", AppUtil.getVersionName(context));
            LLog.logWarn("bcf", "单位换算--单位=" + unit);
            //公制单位
            String unitMetric = FileUtil.readAssetsFile(context, "metric.json");
            PreUtil.getInstance(context).put("unit_metric", unitMetric);
            //英制单位
            String unitBritish = FileUtil.readAssetsFile(context, "british.json");
            PreUtil.getInstance(context).put("unit_british", unitBritish);
        } else {
            LLog.logWarn("bcf", "单位换算--当前版本数据已存在");
        }
    }

    /**
     * 加载保养车型数据
     */
    public final void loadVehicleMaintenance() {
        // The asset is parsed on every call, and its own version field, not the app version,
        // decides whether the cached JSON is replaced; if parsing yields null, the cache is left
        // as it is.
        String jsonStr = FileUtil.readAssetsFile(context, "vehicle.json");
        VehicleMaintenanceBean vehicleMaintenanceBean = GsonUtils.fromJson(jsonStr, VehicleMaintenanceBean.class);
        String lastVersion = PreUtil.getInstance(context).getString("last_load_vehcle_maintenance_version");
        if (vehicleMaintenanceBean != null) {
            if (vehicleMaintenanceBean.getVersion().equals(lastVersion)) {
                LLog.logWarn("bcf", "加载保养车型--当前版本数据已存在");
                return;
            } else {
                PreUtil.getInstance(context).put("last_load_vehcle_maintenance_version", vehicleMaintenanceBean.getVersion());
                PreUtil.getInstance(context).put("load_vehcle_maintenance_bean_json", jsonStr);
                LLog.logWarn("bcf--加载保养车型", jsonStr);
            }
        }
    }

    /**
     * 加载本地后门车型数据
     */
    public final void loadLocalBackDoorVehicles(int downType) {
        // downType 2 takes its key from DBUtils.getDbFolder and other types from getDbFileName,
        // and an empty key stops the load. Unlike loadLocalVehicles, this stores the result
        // through replaceLocalVehicleInfoBeanList and never sets FolderUtil.sn.
        String sn = "";
        if (downType == 2) {
            sn = DBUtils.getDbFolder();
        } else {
            sn = DBUtils.getDbFileName();
        }
        if (TextUtils.isEmpty(sn)) {
            LLog.logWarn("bcf", "ScanVehicleService--loadLocalBackDoorVehiclesData-sn为空");
            return;
        }
        LLog.logWarn("bcf", "ScanVehicleService--loadLocalBackDoorVehiclesData--加载本地数据保存数据库 start--" + sn);
        //加载预制车型APK目录车型
        HashMap<String, VehicleInfoBean> localMap;
        // Type 0 scans four areas, type 1 adds Australia, and every other type, 2 included, goes
        // through getTDartsList.
        if (downType == 0) {
            String[] areaArr = {"Asia",
                    "Europe",
                    "America",
                    "China"
            };
            localMap = VehicleUtils.getScanVehicleListByType(sn, downType, areaArr);
        } else if (downType == 1) {
            String[] areaArr = {"Asia",
                    "Europe",
                    "America",
                    "China",
                    "Australia"
            };
            localMap = VehicleUtils.getScanVehicleListByType(sn, downType, areaArr);
        } else {
            localMap = VehicleUtils.getTDartsList(sn, downType);
        }
        //加载本地预制车型到数据库
        LocalVehicleInfoUtils.replaceLocalVehicleInfoBeanList(sn, downType, localMap);
        LLog.logWarn("bcf", "ScanVehicleService--loadLocalBackDoorVehiclesData--加载本地数据保存数据库 end--" + localMap.size());
        // Recently-used entries whose vehicles are no longer in localMap are removed, so the
        // recent list follows the reloaded set.
        RecentlyUtils.deleteRecentlyBeansNotInMap(sn, localMap, downType);
    }

    /**
     * 加载本地预制车型数据
     */
    public final void loadLocalVehicles(int downType) {
        String sn = "";
        if (downType == 2) {
            sn = DBUtils.getDbFolder();
        } else {
            sn = DBUtils.getDbFileName();
        }
        if (TextUtils.isEmpty(sn)) {
            LLog.logWarn("bcf", "ScanVehicleService--loadLocalVehiclesData-sn为空");
            return;
        }

        // FolderUtil.sn is filled from the database key only while it is still empty, so a value
        // set elsewhere is kept.
        if (TextUtils.isEmpty(FolderUtil.sn)) {
            LLog.logWarn("bcf", "ScanVehicleService--loadLocalVehiclesData--FolderUtil-sn为空");
            FolderUtil.setSn(sn);
        }

        LLog.logWarn("bcf", "ScanVehicleService--loadLocalVehiclesData--加载本地数据保存数据库 start--" + sn);
        //加载预制车型APK目录车型
        HashMap<String, VehicleInfoBean> localMap;
        if (downType == 0) {
            String[] areaArr = {"Asia",
                    "Europe",
                    "America",
                    "China"
            };
            localMap = VehicleUtils.getScanVehicleListByType(sn, downType, areaArr);
        } else if (downType == 1) {
            String[] areaArr = {"Asia",
                    "Europe",
                    "America",
                    "China",
                    "Australia"
            };
            localMap = VehicleUtils.getScanVehicleListByType(sn, downType, areaArr);
        } else {
            localMap = VehicleUtils.getTDartsList(sn, downType);
        }
        //加载本地预制车型到数据库
        LocalVehicleInfoUtils.saveLocalVehicleInfoBeanList(sn, downType, localMap);
        LLog.logWarn("bcf", "ScanVehicleService--loadLocalVehiclesData--加载本地数据保存数据库 end--" + localMap.size());
        RecentlyUtils.deleteRecentlyBeansNotInMap(sn, localMap, downType);
    }


    public final void uploadAndroidLogs() {
        // Log groups for kinds 0, 1 and 2 are joined into one list and uploaded in one call; an
        // exception from that call is caught and logged.
        List<List<FileInfoBean>> appGroupList = LogFileUtils.groupAndSplitLogs(0);
        List<List<FileInfoBean>> appGroupBtList = LogFileUtils.groupAndSplitLogs(1);
        appGroupList.addAll(appGroupBtList);
        List<List<FileInfoBean>> vciList = LogFileUtils.groupAndSplitLogs(2);
        appGroupList.addAll(vciList);
        try {
            LLog.logWarn("bcf", "ScanVehicleService--启动上传android日志----appGroupList=" + appGroupList.size());
            LogFileUtils.uploadAndroidList(context, appGroupList);
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logWarn("bcf", "ScanVehicleService--android日志失败--错误信息=" + e.getMessage());
        }
    }

    /**
     * 压缩文件夹
     */
    public final void zipSoLogs() {
        String jsonStr = PreUtil.getInstance(context).getString("last_dianose_vehicle_info");
        LLog.logWarn("bcf", "ScanVehicleService--zipSoLogs--jsonStr=" + jsonStr);
        // The last diagnosed vehicle, stored as JSON, is attached to the crash uploads; if parsing
        // yields null, an empty bean is used so uploadLogs always gets an object.
        VehicleInfoBean vehicleInfoBean = GsonUtils.fromJson(jsonStr, VehicleInfoBean.class);
        if (vehicleInfoBean == null) {
            vehicleInfoBean = new VehicleInfoBean();
        }
        File logsFile = new File(FolderUtil.getSoLogPath());
        File[] files = logsFile.listFiles();
        // With no native crash files to zip, zips already waiting in the crash folder are still
        // uploaded.
        if (files == null || files.length == 0) {
            LLog.logWarn("bcf", "ScanVehicleService--zipSoLogs--so文件为空");
            uploadLogs(1, vehicleInfoBean);
            return;
        }
        String sn = DBUtils.getDbFileName();
        // Without a database file name nothing is zipped or uploaded, and the crash files stay for
        // a later run.
        if (TextUtils.isEmpty(sn)) {
            LLog.logWarn("bcf", "ScanVehicleService--zipSoLogs--上传日志SN为空");
            return;
        }
        try {
            // For app X, version 1.0 and database name ABC the zip is X-V1.0-ABC-<time>-SoLog.zip;
            // uploadLogs later takes the text between the last hyphen and the last dot, SoLog, as
            // the log name.
            String log_file_name = Utils.getAppName() + "-V" + AppUtil.getVersionName(context) + "-" + sn
                    + "-" + TimeUtil.currentTimeCompact() + "-" + "SoLog.zip";
            com.dorritro.framework.ZipUtils.zipTombstones(FolderUtil.getSoLogPath(), FolderUtil.getCrashLogZipPath()
                    + log_file_name);

            LLog.logWarn("bcf", "ScanVehicleService--zipSoLogs--开始上传日志");
            /**
             * 删除SO日志文件夹
             */
            FileUtils.deleteDirectoryByPath(FolderUtil.getSoLogPath());
            // The source folder was deleted right after zipping, so from here on the crash data
            // exists only in the zip.
            uploadLogs(1, vehicleInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传日志
     *
     * @param type 0常规文件夹 1错误日志文件夹
     */
    public final void uploadLogs(int type, VehicleInfoBean vehicleInfoBean) {
        // Needs a logged-in user and a network. Type 0 reads the diagnostic zip folder and type 1
        // the crash zip folder; any other type finds no folder and returns.
        boolean isLogin = LMS.getInstance().isLogin();
        boolean isConnect = NetworkUtil.isNetworkAvailable(context);
        if (!isLogin || !isConnect) {
            LLog.logWarn("bcf", "ScanVehicleService--uploadLogs--未登录---或者网络未连接");
            return;
        }
        File files = null;
        switch (type) {
            case 0:
                files = new File(FolderUtil.getDiagLogZipPath());
                break;
            case 1:
                files = new File(FolderUtil.getCrashLogZipPath());
                break;
        }
        File[] filesArr = files != null ? files.listFiles() : null;//在指定路径下获取源文件所有子文件list
        if (filesArr == null || filesArr.length == 0) {
            LLog.logWarn("bcf", "zipLogFile--uploadLogs：文件夹为空");
            return;
        }
        for (File logFile : filesArr) {
            String filePath = logFile.getPath();
            // The log name is the text between the last hyphen and the last dot of the file name,
            // so X-V1.0-ABC-T-SoLog.zip yields SoLog.
            String fileName = logFile.getName().substring(logFile.getName().lastIndexOf("-") + 1, logFile.getName().lastIndexOf("."));
            int downType = 0;
            // Diagnostic zips take their down type from the file name, and a bean built here for
            // the first file is reused for the rest of the loop. Crash zips take the down type
            // from the bean passed in.
            if (type == 0) {//常规
                downType = LogFileUtils.getTypeFromFileName(logFile.getName());
                if (vehicleInfoBean == null) {
                    vehicleInfoBean = new VehicleInfoBean();
                    vehicleInfoBean.setDownType(downType);
                    vehicleInfoBean.setName(fileName);
                }
            } else {
                downType = vehicleInfoBean.getDownType();
            }

            LLog.logWarn("bcf", "zipLogFile--uploadLogs上传zip=" + filePath
                    + "--fileName=" + fileName
                    + "--downType=" + downType
                    + "--vehicleInfoBean=" + GsonUtils.toJson(vehicleInfoBean));
            uploadLogFile3(logFile, fileName, downType, type, vehicleInfoBean);
        }
    }

    /**
     * Builds upload parameters for one zip and uploads it asynchronously. Car type and problem
     * come from the log name, logType and downType, and the feedback fields come from a
     * FeedBackBean cached under the file's path or from one built here. The file and its cache
     * entry are removed only on a 2000 response, in onUploadLogFileResult.
     */
    public final void uploadLogFile3(File file, String fileName, int downType, int logType, VehicleInfoBean vehicleInfoBean) {
        try {
            LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--开始上传日志44444" +
                    "--fileName=" + fileName + "--downType=" + downType
                    + "--type=" + logType + "--file=" + file.getPath() + "--ThreadName=" + Thread.currentThread().getName());
            LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--开始上传日志44444--vehicleInfoBean=" + GsonUtils.toJson(vehicleInfoBean));
            //判断zip包是否为空
            if (file.length() < 249) {
                LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--开始上传日志33333==length=" + file.length());
                // The file is deleted without contacting the server, so the next uploadLogs pass
                // does not pick it up again.
                file.delete();
                return;
            }
            boolean hasLogin = LMS.getInstance().isLogin();
            if (!hasLogin) {
                return;
            }
            PersonInfoBean personInfoBean = LMS.getInstance().getLocalUserInfo();
            if (personInfoBean == null) {
                return;
            }

            LogFileParamsBean fileParamsBean = new LogFileParamsBean();
            String sn = DBUtils.getDbFileName();
            if (!TextUtils.isEmpty(sn)) {
                fileParamsBean.setSn(sn);
            }
            // Crash logs use a fixed native-library label for SoLog and the log name with a crash
            // suffix otherwise. Other logs use the log name, with FIRMWARE mapped to
            // AndroidFramework and given an automatic-upload remark.
            if (logType == 1) {
                String carType = "SO动态库";
                if (!fileName.equals("SoLog")) {
                    carType = fileName + "崩溃";
                }
                fileParamsBean.setCarType(carType);
            } else {
                String firmware = "AndroidFramework";
                if ("FIRMWARE".equalsIgnoreCase(fileName)) {
                    fileParamsBean.setCarType(firmware);
                    fileParamsBean.setRemark(Utils.getAppName() + "自动上传。");
                } else {
                    fileParamsBean.setCarType(fileName);
                }
            }
            fileParamsBean.setFilePath(file.getPath());//日志文件路径
            fileParamsBean.setLogGenerationTime(LogFileUtils.getLogGenerationTime(file.getPath()));//日志创建时间
            fileParamsBean.setSubmitUserName(personInfoBean.dorritroId);

            String problem = Utils.getAppName() + "日志";
            String firmware = "App 固件升级日志";
            if ("FIRMWARE".equalsIgnoreCase(fileName)) {
                problem = firmware;
            } else if (fileName.equals("SoLog")) {
                problem = "SO动态库日志";
            } else {
                // Down types 0, 1, 2 and 4 add a kind suffix to the name; any other type keeps the
                // app-name default problem.
                switch (downType) {
                    case 0:
                        problem = fileName + "诊断日志";
                        break;
                    case 1:
                        problem = fileName + "防盗日志";
                        break;
                    case 2:
                        problem = fileName + "TDARTS日志";
                        break;
                    case 4:
                        problem = fileName + "MOTO日志";
                        break;
                }
            }
            fileParamsBean.setProblem(problem);
            LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile开始上传日志1111--problem=" + problem);
            //查询日志主车型名称跟版本功能
            VehicleUtils.queryVehicleNameAndVersion(context, vehicleInfoBean, downType,
                    (softCode, softVersion) -> fillOtherDescription(fileParamsBean, vehicleInfoBean, softCode, softVersion));
            // A FeedBackBean JSON stored under the file's own path is used instead of building
            // one; onUploadLogFileResult removes that entry after a successful upload.
            String jsonStr = PreUtil.getInstance(BaseApp.getContext()).getString(file.getPath());
            FeedBackBean feedBackBean = null;
            LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile开始上传日志2222---json=" + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {//已缓存的反馈信息
                feedBackBean = GsonUtils.fromJson(jsonStr, FeedBackBean.class);
                if (feedBackBean != null) {
                    LogFileUtils.fillUploadParams(fileParamsBean, feedBackBean);
                }
            } else {
                LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--name=" + vehicleInfoBean.getName() + "--fileName=" + fileName);
                VehicleInfoBean softBean = null;
                String soft_model = "";
                // The three public components and FIRMWARE get a fixed soft_model. Every other
                // name is looked up in the software records for its down type and translated to a
                // local vehicle, leaving softBean null when no record matches.
                if (fileName.equals("AUTOVIN")) {
                    String softCode = fileName;
                    softBean = LocalVehicleInfoUtils.getPublicVehicle(-1, softCode);
                    soft_model = "TopScan_PublicSW_AUTOVIN_Adr";
                } else if (fileName.equals("ACCSPEED")) {
                    String softCode = fileName;
                    softBean = LocalVehicleInfoUtils.getPublicVehicle(-1, softCode);
                    soft_model = "TopScan_PublicSW_ACCSPEED_Adr";
                } else if (fileName.equals("IM_PRECHECK")) {
                    String softCode = fileName;
                    softBean = LocalVehicleInfoUtils.getPublicVehicle(-1, softCode);
                    soft_model = "TopScan_PublicSW_IM_PRECHECK_Adr";
                } else if ("FIRMWARE".equalsIgnoreCase(fileName)) {
                    softBean = new VehicleInfoBean();
                    softBean.setName("AndroidFramework");
                    softBean.setDownType(1000);
                    soft_model = "AndroidFramework";
                } else {
                    //车辆软件列表
                    List<VehicleSoftBean.Records> recordsList = NetSoftUtils.getOverdueRecordsByArea(DBUtils.getDbName(downType), downType, "");
                    VehicleSoftBean.Records records = NetSoftUtils.findRecordBySoftCode(vehicleInfoBean.getName(), recordsList);
                    if (records != null) {
                        LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--softCode=" + records.getSoftCode()
                                + "--fileName=" + fileName + "--type=" + logType);
                        //根据区域ID获取本地的区域车型数据
                        HashMap<String, VehicleInfoBean> localMap = NetSoftUtils.getVehicleInfoMapByArea(records);
                        //软件翻译为本地车型
                        softBean = VehicleUtils.getVehicleFromMap(vehicleInfoBean.getName(), localMap);
                        LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--language=" + LanguageUtil.getLanguageCode());
                    }
                }
                LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--vehicleInfoBean1=" + GsonUtils.toJson(softBean));
                // Crash uploads reuse the feedback saved at the last diagnosis when there is one,
                // changing only its upload type to 2. Without it they build one from softBean with
                // type 2, and regular logs build one with type 1.
                if (logType == 1) {
                    //上次点击诊断的信息
                    String jsonStr2 = PreUtil.getInstance(context).getString("last_dianose_feedbackbean");
                    LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--jsonStr=" + jsonStr2);
                    if (TextUtils.isEmpty(jsonStr2)) {
                        feedBackBean = LogFileUtils.buildAbnormalFeedBack(softBean, downType, "2", soft_model);
                    } else {
                        feedBackBean = GsonUtils.fromJson(jsonStr2, FeedBackBean.class);
                        feedBackBean.setUploadType("2");
                    }
                } else {//异常
                    feedBackBean = LogFileUtils.buildAbnormalFeedBack(softBean, downType, "1", soft_model);
                }
            }
            if (feedBackBean != null) {
                LogFileUtils.fillUploadParams(fileParamsBean, feedBackBean);
            }
            LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile--fileParamsBean=" + GsonUtils.toJson(fileParamsBean));
            // The file object is captured in the callback so the result handler can delete it and
            // clear its cached feedback.
            LMS.getInstance().uploadLogFile(fileParamsBean, commonBean -> onUploadLogFileResult(file, commonBean));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the download folder and deletes loose files there outright, then checks each subfolder
     * file by file. A .zip or .tmp whose name, after the folder-name-plus-underscore prefix, does
     * not split into exactly five underscore-separated parts causes the whole subfolder to be
     * emptied. .tem files are deleted one by one, and other files are kept.
     */
    public final void deleteZipFiles() {
        try {
            File logsUpFile = new File(FolderUtil.getDownloadPath());
            File[] logsUpList = logsUpFile.listFiles();
            if (logsUpList == null || logsUpList.length == 0) {
                return;
            }
            for (File fileName : logsUpList) {
                String fName = fileName.getName();
                LLog.logWarn("bcf", "ScanVehicleService--deleteZipFile--11--fileName=" + fName + "--path=" + fileName.getPath());
                if (fileName.isDirectory()) {//本地tem压缩文件文件夹
                    File docDownloadFile = new File(fileName.getPath());
                    File[] list = docDownloadFile.listFiles();
                    if (list == null || list.length == 0) {
                        continue;
                    }
                    for (File temFile : list) {
                        String temName = temFile.getName();
                        // A file with an empty name empties the whole subfolder, and the break
                        // ends the check of that subfolder.
                        if (TextUtils.isEmpty(temName)) {//文件名为空
                            String delPath = FolderUtil.getDownloadPath() + fName + "/";
                            LLog.logWarn("bcf", "ScanVehicleService--deleteZipFile--55--文件名称为空--filePath=" + delPath);
                            com.blankj.utilcode.util.FileUtils.deleteAllInDir(delPath);
                            break;
                        } else {
                            LLog.logWarn("bcf", "ScanVehicleService--deleteZipFile--22--文件名称=" + temName + "--文件路径=" + temFile.getPath());
                        }
                        String vSoftName;
                        String vp;
                        if (temName.contains(".zip")) {
                            vSoftName = fName + "_";
                            // For folder ABC, the file ABC_a_b_c_d_e.zip gives vp a_b_c_d_e, which
                            // has five parts and is kept; ABC_a_b.zip gives two parts and empties
                            // the folder.
                            vp = temName.substring(vSoftName.length(), temName.lastIndexOf(".zip"));
                            LLog.logWarn("bcf", "ScanVehicleService--deleteZipFile--zip--vp=" + vp);
                            String[] softParams = vp.split("_");
                            if (softParams.length != 5) {
                                String tempPath = FolderUtil.getDownloadPath() + fName + "/";
                                LLog.logWarn("bcf", "ScanVehicleService--deleteZipFile--删除文件下所有文件--zip--filePath=" + tempPath);
                                com.blankj.utilcode.util.FileUtils.deleteAllInDir(tempPath);
                                break;
                            }
                        } else if (temName.contains(".tmp")) {
                            vSoftName = fName + "_";
                            vp = temName.substring(vSoftName.length(), temName.lastIndexOf(".tmp"));
                            LLog.logWarn("bcf", "ScanVehicleService--deleteZipFile--tmp--vp=" + vp);
                            String[] softParams = vp.split("_");
                            if (softParams.length != 5) {
                                String tempPath = FolderUtil.getDownloadPath() + fName + "/";
                                LLog.logWarn("bcf", "ScanVehicleService--deleteZipFile--删除文件下所有文件--tmp--filePath=" + tempPath);
                                com.blankj.utilcode.util.FileUtils.deleteAllInDir(tempPath);
                                break;
                            }
                        } else if (temName.contains(".tem")) {
                            com.blankj.utilcode.util.FileUtils.delete(temFile.getPath());
                        }
                    }
                } else {//旧版本文件zip压缩文件
                    LLog.logWarn("bcf", "ScanVehicleService--deleteZipFile--44--旧文件删除成功--fileName=" + fileName.getName());
                    fileName.delete();
                }
            }
        } catch (Exception e) {
            LLog.logWarn("bcf", "ScanVehicleService--deleteZipFile--删除下载未解压的zip-Error=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * On code 2000 the preference entry keyed by the file path and the zip itself are removed. On
     * any other code both stay, so the next uploadLogs pass retries the file with the same cached
     * feedback.
     */
    public static void onUploadLogFileResult(File file, CommonBean bean) {
        LLog.logWarn("bcf", "ScanVehicleService--uploadLogFile日志上传结果：" + bean.toString() + "--filePath=" + file.getPath());
        if (bean.code == 2000) {
            /**
             * 移除数据缓存
             */
            PreUtil.getInstance(BaseApp.getContext()).remove(file.getPath());
            try {
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Result of the feedback zip-and-upload chain: code 0 means success, with zipPath holding the
     * server file secret or an empty string, and -1 means the zip or the upload failed.
     */
    public interface CallBackLitener {
        void onUploadResult(int code, String zipPath);
    }
}
