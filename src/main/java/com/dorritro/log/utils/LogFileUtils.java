/*
 * Static helpers that collect diagnostic and logcat files, describe them for feedback uploads, zip
 * a staging folder and upload it with retries. Upload metadata comes either from preferences saved
 * after the last diagnosis (buildFeedBackBean) or from a vehicle bean (buildAbnormalFeedBack), and
 * fillUploadParams copies the non-empty fields into the upload parameters. For batch logcat
 * upload, groupAndSplitLogs builds chunks of files, and uploadAndroidList copies the first chunk
 * into the LogsUp staging folder. zipLogFile then zips that folder, uploadAndroidLogFile sends the
 * zip, and onUploadResult reports a code to a listener that advances, retries or skips on a pool
 * thread. Shared state is the LogsUp folder under the base path and the feedback folder from
 * FolderUtil.getLmsFeedbackPath(), into which the load and copy helpers place the newest logs. The
 * group list handed to uploadAndroidList is shrunk in place as chunks finish.
 */
package com.dorritro.log.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.geek.thread.GeekThreadPools;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FileSizeUtil;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diagnose.core.bean.LogFileBean;
import com.dorritro.diagnose.core.bean.tab.FunctionBean;
import com.dorritro.diagnose.core.listener.CallBackLogListener;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.DiagUtils;
import com.dorritro.diagnose.core.utils.FileUtils;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.view.R;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.bean.LogFileParamsBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.log.bean.FileInfoBean;
import com.yfoo.zip.ZipCallback;
import com.yfoo.zip.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日志文件处理工具类
 * 包含：文件处理、构建、上传、压缩等方法
 */
public abstract class LogFileUtils {

    /**
     * Tag for most log calls in this class; a few calls pass the same literal directly.
     */
    private static final String TAG = "bcf";

    /**
     * 将反馈bean中的非空字段填入上传参数
     */
    public static void fillUploadParams(LogFileParamsBean fileParamsBean, FeedBackBean feedBackBean) {
        // Each field is copied only when the feedback bean holds a non-empty value, so values the
        // caller already set on the params (sn, file path, user) are kept when the bean lacks one;
        // feedBackBean must be non-null.
        if (!TextUtils.isEmpty(feedBackBean.getCarSoftCode()))
            fileParamsBean.setCarSoftCode(feedBackBean.getCarSoftCode());
        if (!TextUtils.isEmpty(feedBackBean.getCarBrandName()))
            fileParamsBean.setCarBrandName(feedBackBean.getCarBrandName());
        if (!TextUtils.isEmpty(feedBackBean.getCarLanguageId()))
            fileParamsBean.setCarLanguageId(feedBackBean.getCarLanguageId());
        if (!TextUtils.isEmpty(feedBackBean.getMainCarVersion()))
            fileParamsBean.setMainCarVersion(feedBackBean.getMainCarVersion());
        if (!TextUtils.isEmpty(feedBackBean.getLinkCarVersion()))
            fileParamsBean.setLinkCarVersion(feedBackBean.getLinkCarVersion());
        if (!TextUtils.isEmpty(feedBackBean.getCarModelPath()))
            fileParamsBean.setCarModelPath(feedBackBean.getCarModelPath());
        if (!TextUtils.isEmpty(feedBackBean.getVin()))
            fileParamsBean.setVin(feedBackBean.getVin());
        if (!TextUtils.isEmpty(feedBackBean.getFirmwareVersion()))
            fileParamsBean.setFirmwareVersion(feedBackBean.getFirmwareVersion());
        if (!TextUtils.isEmpty(feedBackBean.getUploadType()))
            fileParamsBean.setUploadType(feedBackBean.getUploadType());
        if (!TextUtils.isEmpty(feedBackBean.getLogType()))
            fileParamsBean.setLogType(feedBackBean.getLogType());
        if (!TextUtils.isEmpty(feedBackBean.getModelName()))
            fileParamsBean.setModelName(feedBackBean.getModelName());
        if (!TextUtils.isEmpty(feedBackBean.getCarYear()))
            fileParamsBean.setCarYear(feedBackBean.getCarYear());
    }

    /**
     * 构建反馈bean
     */
    public static FeedBackBean buildFeedBackBean(int downType, String languageCode, String uploadType) {
        FeedBackBean feedBackBean = new FeedBackBean();
        // downType -1 and 1000 skip every stored last-diagnosis value, so the bean carries only
        // firmware version, last sn, upload type and log type; uploadAndroidLogFile relies on this
        // by passing -1.
        if ((downType == -1 || downType == 1000)) {

        } else {
            // These keys are the ones clearLastDiagPrefs removes; an empty default leaves the
            // matching field unset rather than storing an empty string.
            String carType = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_diagcarbrandname", "");
            if (!TextUtils.isEmpty(carType)) {
                feedBackBean.setCarBrandName(carType);
            }
            String carSoftCode = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_diagsoftcode", "");
            if (!TextUtils.isEmpty(carSoftCode)) {
                feedBackBean.setCarSoftCode(carSoftCode);
            }
            String modelPath = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_diagpath", "");
            if (!TextUtils.isEmpty(modelPath)) {
                feedBackBean.setCarModelPath(modelPath);
            }
            // The stored language is a name and is turned into a numeric id, which the bean keeps
            // as a string.
            String language = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_diaglanguage", "");
            if (!TextUtils.isEmpty(language)) {
                feedBackBean.setCarLanguageId(String.valueOf(LanguageUtil.getLanguageIdByName(language)));
            }
            String linkCarVersion = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_linkdiagversion", "");
            if (!TextUtils.isEmpty(linkCarVersion)) {
                feedBackBean.setLinkCarVersion(linkCarVersion);
            }
            String mainCarVersion = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_diagmainversion", "");
            if (!TextUtils.isEmpty(mainCarVersion)) {
                feedBackBean.setMainCarVersion(mainCarVersion);
            }
            // These three keys are read with getString instead of getStringOrDefault; the isEmpty
            // check below still keeps missing values out of the bean.
            String vin = PreUtil.getInstance(Utils.getApp()).getString("last_vin");
            if (!TextUtils.isEmpty(vin)) {
                feedBackBean.setVin(vin);
            }
            String modelname = PreUtil.getInstance(Utils.getApp()).getString("LAST_DIAGCARMODELNAME");
            if (!TextUtils.isEmpty(modelname)) {
                feedBackBean.setModelName(modelname);
            }
            String year = PreUtil.getInstance(Utils.getApp()).getString("LAST_DIAGCARYEAR");
            if (!TextUtils.isEmpty(year)) {
                feedBackBean.setCarYear(year);
            }
        }

        // Read for every downType and stored unchanged in both firmware fields, whereas
        // buildAbnormalFeedBack first cuts the value down to the part after the last "V".
        String fwVersion = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_mFwVersion", "");
        LLog.logWarn("bcf", "LogFileUtils--mFwVersion=" + fwVersion);
        if (!TextUtils.isEmpty(fwVersion)) {
            feedBackBean.setFirmwareVersion(fwVersion);
            feedBackBean.setLastConnectFirmwareVersion(fwVersion);
        }
        String sn = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_sn", "");
        if (!TextUtils.isEmpty(sn)) {
            feedBackBean.setLastConnectSn(sn);
        }

        feedBackBean.setUploadType(uploadType);
        // The default is "6". A languageCode of "adas" (any case) wins over downType, otherwise
        // 0→"1", 1→"2", 2→"4", 4→"3". Example: downType 0 with "ADAS" gives "5", downType 0 with
        // "" gives "1", and downType 1000 gives "6".
        String logType = "6";
        if (!TextUtils.isEmpty(languageCode) && languageCode.equalsIgnoreCase("adas")) {
            logType = "5";
        } else if (downType == 0) {
            logType = "1";
        } else if (downType == 1) {
            logType = "2";
        } else if (downType == 2) {
            logType = "4";
        } else if (downType == 4) {
            logType = "3";
        }
        feedBackBean.setLogType(logType);
        LLog.logWarn("bcf", "LogFileUtils--getFeedBackBean--feedBackBean=" + GsonUtils.toJson(feedBackBean));
        return feedBackBean;
    }

    /**
     * 非正常流程反馈  构建反馈bean 如： 扫描不到蓝牙
     */
    public static FeedBackBean buildAbnormalFeedBack(VehicleInfoBean vehicleInfoBean, int downType, String uploadType, String softCode) {
        LLog.logWarn(TAG, "LogFileUtils---downType=" + downType + "--uploadType=" + uploadType + "--softCode=" + softCode);
        LLogNoWrite.logE(TAG, "LogFileUtils---vehicleInfoBean=" + GsonUtils.toJson(vehicleInfoBean));
        FeedBackBean feedBackBean = new FeedBackBean();
        // With a null vehicle bean the brand, soft code, language and main version all stay unset;
        // softCode is only applied when a vehicle bean is present.
        if (vehicleInfoBean != null) {
            if (!TextUtils.isEmpty(vehicleInfoBean.getName())) {
                feedBackBean.setCarBrandName(vehicleInfoBean.getName());//车型名称
            }
            if (!TextUtils.isEmpty(softCode)) {
                feedBackBean.setCarSoftCode(softCode);//车型softcode
            }
            if (vehicleInfoBean.getListLanguage() != null) {
                // The current language code is upper-cased with Locale.ENGLISH so the match
                // against the vehicle's language list does not depend on the device locale. If
                // that language is supported its id is used, otherwise the fixed id "7".
                if (vehicleInfoBean.getListLanguage().contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))) {
                    feedBackBean.setCarLanguageId(String.valueOf(LanguageUtil.getLanguageIdByName(LanguageUtil.getLanguageCode())));
                } else {
                    feedBackBean.setCarLanguageId("7");
                }
            }
            if (!TextUtils.isEmpty(vehicleInfoBean.getVersion())) {
                feedBackBean.setMainCarVersion(vehicleInfoBean.getVersion());
            }
        }
        String fwVersion = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_mFwVersion", "");
        LLog.logWarn(TAG, "LogFileUtils--mFwVersion=" + fwVersion);

        // Keeps only the text after the last "V", e.g. "ABC_V1.2.3" becomes "1.2.3". With no "V",
        // lastIndexOf gives -1 and the whole string is kept; an empty stored value stays empty, so
        // the firmware fields are left unset.
        String localVersion = fwVersion.substring(fwVersion.lastIndexOf("V") + 1);
        LLog.logWarn(TAG, "LogFileUtils--mFwVersion--localVersion=" + localVersion);
        if (!TextUtils.isEmpty(localVersion)) {
            feedBackBean.setFirmwareVersion(localVersion);
            feedBackBean.setLastConnectFirmwareVersion(localVersion);
        }
        String sn = PreUtil.getInstance(Utils.getApp()).getStringOrDefault("last_sn", "");
        if (!TextUtils.isEmpty(sn)) {
            feedBackBean.setLastConnectSn(sn);
        }
        feedBackBean.setUploadType(uploadType);
        // Same downType mapping as buildFeedBackBean but without the "adas" override, so any
        // downType other than 0, 1, 2 or 4 gives "6".
        String logType = "6";

        if (downType == 0) {
            logType = "1";
        } else if (downType == 1) {
            logType = "2";
        } else if (downType == 2) {
            logType = "4";
        } else if (downType == 4) {
            logType = "3";
        }
        feedBackBean.setLogType(logType);
        LLog.logWarn(TAG, "LogFileUtils--getAbnormalFeedBackBean--feedBackBean=" + GsonUtils.toJson(feedBackBean));
        return feedBackBean;
    }

    /**
     * Maps -1, 0 and 4 to 1 and maps 1 and 2 to 2; any other value, such as 1000, gives 0.
     */
    public static int mapUploadType(int downType) {
        int uploadType = 0;
        if (downType == -1 || downType == 0) {
            uploadType = 1;
        } else if (downType == 1 || downType == 2) {
            uploadType = 2;
        } else if (downType == 4) {
            uploadType = 1;
        }
        return uploadType;
    }

    /**
     * Maps 0→1, 1 and 2→2, and 4→3, with anything else giving 0; unlike the string log types
     * above, 1 and 2 share a code here.
     */
    public static int mapLogTypeCode(int downType) {
        int logTypeCode = 0;
        if (downType == 0) {
            logTypeCode = 1;
        } else if (downType == 1 || downType == 2) {
            logTypeCode = 2;
        } else if (downType == 4) {
            logTypeCode = 3;
        }
        return logTypeCode;
    }

    /**
     * 上传Android日志压缩包
     */
    public static void uploadAndroidLogFile(Context context, VehicleInfoBean vehicleInfoBean, String destinationFilePath,
                                            String logGenerationTime, int count, CallBackLogListener callBackLogListener) {
        // Any exception while building or starting the upload is only logged, and the listener
        // gets no callback in that case.
        try {
            PersonInfoBean personInfo = LMS.getInstance().getLocalUserInfo();
            LogFileParamsBean fileParamsBean = new LogFileParamsBean();
            String sn = DBUtils.getVciSn();
            if (!TextUtils.isEmpty(sn)) {
                fileParamsBean.setSn(sn);//设备序列号
            }
            // Both the car type and the problem text are the fixed marker "AndroidLog" for these
            // uploads.
            fileParamsBean.setCarType("AndroidLog");//类型
            fileParamsBean.setFilePath(destinationFilePath);//文件路径
            // When no time is passed in, it is derived from the zip's modification time; the local
            // is reassigned but is only used for this call.
            if (TextUtils.isEmpty(logGenerationTime)) {
                logGenerationTime = getLogGenerationTime(destinationFilePath);
                fileParamsBean.setLogGenerationTime(logGenerationTime);//日志生成时间
            } else {
                fileParamsBean.setLogGenerationTime(logGenerationTime);//日志生成时间
            }
            if (personInfo != null) {
                fileParamsBean.setSubmitUserName(personInfo.dorritroId);//提交人员帐户
            }
            fileParamsBean.setProblem("AndroidLog");//问题内容
            // The vehicle bean may be null here, since zipLogFile passes null; VIN and vehicle
            // info come from the static fields on Constants.
            fileParamsBean.setOtherDescription(CoreUtils.buildDeviceInfoSimple(context, vehicleInfoBean, "", "", -2,
                    Constants.mVin, Constants.mVehInfo));
            LLog.logWarn(TAG, "LogFileUtils--uploadAndroidLogFile--destinationFilePath=" + destinationFilePath);
            // Passing -1 skips the last-diagnosis preferences, so only firmware version,
            // last-connect sn, upload type "1" and log type "6" reach the params through
            // fillUploadParams.
            FeedBackBean feedBackBean = buildFeedBackBean(-1, "", "1");
            fillUploadParams(fileParamsBean, feedBackBean);
            LLog.logWarn(TAG, "LogFileUtils--uploadAndroidLogFile--fileParamsBean=" + GsonUtils.toJson(fileParamsBean));
            // The upload completes asynchronously, and its result is forwarded with the same count
            // and zip path so the listener can retry the same file.
            LMS.getInstance().uploadLogFile(fileParamsBean, commonBean ->
                    onUploadResult(count, destinationFilePath, callBackLogListener, commonBean));
        } catch (Exception e) {
            e.printStackTrace();
            LLog.logDebug("bcf", "LogFileUtils--uploadAndroidLogFile--文件上传失败=" + e.getMessage());
        }
    }

    /**
     * Builds a "yyyy-MM-dd HH:mm:ss" string from the file's modification time. The current time is
     * used instead when lastModified() is 0 (java.io.File returns 0 for a missing file), when the
     * formatted string ends in ".0", or when any exception occurs.
     */
    public static String getLogGenerationTime(String logFileName) {
        String logGenerationTime;
        try {
            File file = new File(logFileName);
            if (file.lastModified() == 0) {
                logGenerationTime = TimeUtils.millis2String(System.currentTimeMillis(),
                        "yyyy-MM-dd HH:mm:ss");
            } else {
                logGenerationTime = TimeUtils.millis2String(file.lastModified(),
                        "yyyy-MM-dd HH:mm:ss");
                LLog.logWarn(TAG, "LogFileUtils--getLogGenerationTime0--time=" + logGenerationTime);
                if (logGenerationTime.endsWith(".0")) {
                    logGenerationTime = TimeUtils.millis2String(System.currentTimeMillis(),
                            "yyyy-MM-dd HH:mm:ss");
                }
            }
            LLog.logWarn(TAG, "LogFileUtils--getLogGenerationTime1--time=" + logGenerationTime);
        } catch (Exception e) {
            e.printStackTrace();
            logGenerationTime = TimeUtils.millis2String(System.currentTimeMillis(),
                    "yyyy-MM-dd HH:mm:ss");
            LLog.logWarn(TAG, "LogFileUtils--getLogGenerationTime2--time=" + logGenerationTime);
        }
        return logGenerationTime;
    }

    /**
     * uploadResult
     *
     * @param count 文件已上传次数 如:0
     */
    public static void onUploadResult(int count, String destinationFilePath, CallBackLogListener callBackLogListener, CommonBean commonBean) {
        LLog.logDebug("bcf", "LogFileUtils--uploadAndroidLogFile--文件上传结果bean=" + GsonUtils.toJson(commonBean) +
                "--count=" + count + "--destinationFilePath=" + destinationFilePath);
        // Code 2000 is treated as success, and the listener gets 0 with an empty path and the
        // unchanged count. Any other code reports -1 with the zip path and count + 1; for example
        // a first attempt with count 0 that fails reports 1. commonBean must be non-null.
        if (commonBean.code == 2000) {
            if (callBackLogListener != null)
                callBackLogListener.onLog(0, "", count);
        } else {
            //上传失败后次数加1
            if (callBackLogListener != null)
                callBackLogListener.onLog(-1, destinationFilePath, count + 1);
        }
    }

    public static void zipLogFile(Context context, String logGenerationTime, int count, CallBackLogListener callBackLogListener) {
        //下面做的是压缩包
        String logsUpDir = FolderUtil.getBasePath() + "LogsUp/";
        File logFile = new File(logsUpDir);
        long fileLength = FileSizeUtil.getFolderSize(logsUpDir);//获取文件长度
        LLog.logWarn("bcf", "LogFileUtils--zipLogFile--文件长度=" + fileLength +
                "--ThreadName=" + Thread.currentThread().getName());
        // A missing or zero-size folder reports -2 without zipping; codes used toward the listener
        // are 0 success, -1 upload failure, -2 nothing to zip, -3 zip failure.
        if (logFile.exists() && fileLength != 0) {
            // Name made from product name, "-Android-V", app version, the value from
            // DBUtils.getVciSn(), a compact current timestamp and "-AndroidLog.zip".
            String fileName = CoreUtils.getProductName() + "-Android-V" + AppUtil.getVersionName(context) + "-" +
                    DBUtils.getVciSn() + "-" + TimeUtil.currentTimeCompact() + "-AndroidLog.zip";
            LLog.logWarn("bcf", "LogFileUtils--zipLogFile--文件名--fileName=" + fileName);
            String destinationFilePath = logsUpDir + fileName;
            LLog.logWarn("bcf", "LogFileUtils--zipLogFile--目标路径文件名--destinationFilePath=" +
                    destinationFilePath);
            // Completion arrives through onFinish, whose thread is logged; on success the zip is
            // uploaded with a null vehicle bean and the caller's count, and on failure -3 is
            // reported.
            ZipUtils.zip(logFile.getPath(), destinationFilePath, new ZipCallback() {
                @Override
                public void onStart() {}

                @Override
                public void onProgress(int progress) {}

                @Override
                public void onFinish(boolean success) {
                    LLog.logDebug("bcf", "LogFileUtils--zipLogFile--success=" + success +
                            "--ThreadName=" + Thread.currentThread().getName());
                    if (success) {
                        uploadAndroidLogFile(context, null, destinationFilePath, logGenerationTime, count, callBackLogListener);
                    } else {
                        LLog.logDebug("bcf", "LogFileUtils--zipLogFile--文件压缩失败");
                        if (callBackLogListener != null)
                            callBackLogListener.onLog(-3, "", count);
                    }
                }
            });
        } else {
            LLog.logWarn("bcf", "LogFileUtils--zipLogFile--反馈日志为空");
            if (callBackLogListener != null)
                callBackLogListener.onLog(-2, "", count);
        }
    }

    // 解析日志文件名以获取 logType 的方法
    // 包含对应logType就显示,否则不显示
    public static int getTypeFromFileName(String fileName) {
        // Lower-casing both sides with Locale.ENGLISH makes the check case-insensitive and
        // locale-independent. The first match wins in the order Diag 0, Immo 1, Rfid 2, Moto 4,
        // Battery 1000, else -1; e.g. "x-IMMO-y.txt" gives 1.
        Locale locale = Locale.ENGLISH;
        if (fileName.toLowerCase(locale).contains("-Diag-".toLowerCase(locale))) {
            return 0;
        } else if (fileName.toLowerCase(locale).contains("-Immo-".toLowerCase(locale))) {
            return 1;
        } else if (fileName.toLowerCase(locale).contains("-Rfid-".toLowerCase(locale))) {
            return 2;
        } else if (fileName.toLowerCase(locale).contains("-Moto-".toLowerCase(locale))) {
            return 4;
        } else if (fileName.toLowerCase(locale).contains("-Battery-".toLowerCase(locale))) {
            return 1000;
        }
        return -1;
    }

    /**
     * Reverse of getTypeFromFileName for its codes, plus 1001 and 1002, which that method never
     * returns; any other code, including -1, gives "temp".
     */
    public static String getLogTypeName(int code) {
        String fileType = "temp";
        switch (code) {
            case 0:
                fileType = "Diag";
                break;
            case 1:
                fileType = "Immo";
                break;
            case 2:
                fileType = "Rfid";
                break;
            case 4:
                fileType = "Moto";
                break;
            case 1000:
                fileType = "Battery";
                break;
            case 1001:
                fileType = "BLEFIRMWARE";
                break;
            case 1002:
                fileType = "AndroidFramework";
                break;
            default:
                break;
        }
        return fileType;
    }

    /**
     * 以当前时间生成日志标题
     */
    public static String buildCurrentLogTitle() {
        // Minute precision, using the pattern "yyyy-MM-dd HH:mm".
        return buildLogTitle(TimeUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
    }

    /**
     * 生成日志标题：产品名_Android_V版本号_时间
     */
    public static String buildLogTitle(String time) {
        // Format is "<product>_Android_V<app version>_<time>", reading the version from the
        // application context.
        return CoreUtils.getProductName() + "_Android_V" + AppUtil.getVersionName(Utils.getApp()) + "_" + time;
    }

    /**
     * @param downType 0 车型诊断 1 车型匹配（防盗仪表） 2 Rfid 4 摩托车诊断
     * @param dirName  日志目录名
     */
    public static File resolveLogFile(int downType, String dirName) {
        // 1000 and 1002 share the diag log folder with 0, 2 uses getRfidLogPath(0), and any other
        // value returns null, which loadFileInfo treats as no file.
        switch (downType) {
            case 1000:
            case 1002:
            case 0:
                return new File(FolderUtil.getDiagLogPath() + dirName);
            case 1:
                return new File(FolderUtil.getImmoLogPath() + dirName);
            case 2:
                return new File(FolderUtil.getRfidLogPath(0) + dirName);
            case 4:
                return new File(FolderUtil.getMotoLogPath() + dirName);
            default:
                return null;
        }
    }
    /**
     * 复制AUTOVIN日志到反馈备份目录
     */
    public static LogFileBean copyAutoVinLog() {
        try {
            // Copies the AUTOVIN folder from the diag log path to "<feedback backup>/<current
            // millis>/AUTOVIN/". The returned bean points at that copy with downType 0, and null
            // is returned when the source is missing or any exception occurs. The source is left
            // in place.
            File autoVinFile = new File(FolderUtil.getDiagLogPath() + "AUTOVIN");
            LogFileBean tempLogFileBean = null;
            if (autoVinFile.exists()) {
                tempLogFileBean = new LogFileBean();
                String destinationFilePathFB = FolderUtil.getFeedbackBackupPath() + System.currentTimeMillis() + "/" + autoVinFile.getName();
                LLog.logWarn(TAG, "LogFileUtils--copyAutoVinLog目标目录=" + destinationFilePathFB);
                FileUtils.copyFile(autoVinFile.getPath(), destinationFilePathFB + "/");
                LLog.logWarn(TAG, "LogFileUtils--copy完成删除path=" + autoVinFile.getPath());
                tempLogFileBean.setName(autoVinFile.getName());
                tempLogFileBean.setDownType(0);
                tempLogFileBean.setPath(destinationFilePathFB);
            }
            return tempLogFileBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the newest entry in the feedback backup folder, then the newest entry inside it, and
     * copies that one into the feedback folder under its own name. It returns the second-level
     * entries sorted newest first, or an empty list when either level has nothing. With
     * copyAutoVinLog's layout, the newest millis folder yields its AUTOVIN copy.
     */
    public static List copyLatestFeedbackLog() {
        List<FileInfoBean> fileInfoBeans = new ArrayList<>();
        List<FileInfoBean> fileListOneLevel = new ArrayList<>();
        File feedbackDirFileLevelOne = new File(FolderUtil.getFeedbackBackupPath());
        File[] feedbackFilesLevelOne = feedbackDirFileLevelOne.listFiles();
        if (feedbackFilesLevelOne != null && feedbackFilesLevelOne.length != 0) {
            for (File feedbackFile : feedbackFilesLevelOne) {
                FileInfoBean fileInfoBean = new FileInfoBean();
                fileInfoBean.setName(feedbackFile.getName());
                fileInfoBean.setPath(feedbackFile.getPath());
                fileInfoBean.setLastModified(feedbackFile.lastModified());
                fileListOneLevel.add(fileInfoBean);
            }

            // Descending by modification time, so index 0 is the newest; List.sort is stable, so
            // entries with equal times keep their listing order.
            fileListOneLevel.sort(Comparator.comparing(FileInfoBean::getLastModified).reversed());
            if (!fileListOneLevel.isEmpty()) {
                File levelOneFile = new File(fileListOneLevel.get(0).getPath());
                // listFiles() returns null when the newest first-level entry is a plain file, in
                // which case nothing is copied.
                File[] levelTwoFiles = levelOneFile.listFiles();
                if (levelTwoFiles != null && levelTwoFiles.length != 0) {
                    for (File feedbackFile : levelTwoFiles) {
                        FileInfoBean fileInfoBean = new FileInfoBean();
                        fileInfoBean.setName(feedbackFile.getName());
                        fileInfoBean.setPath(feedbackFile.getPath());
                        fileInfoBean.setLastModified(feedbackFile.lastModified());
                        fileInfoBeans.add(fileInfoBean);
                    }
                }

                fileInfoBeans.sort(Comparator.comparing(FileInfoBean::getLastModified).reversed());
                if (!fileInfoBeans.isEmpty()) {
                    String destinationFilePath = FolderUtil.getLmsFeedbackPath() + fileInfoBeans.get(0).getName();
                    LLog.logWarn(TAG, "autoVinFB--目标目录=" + destinationFilePath);
                    FileUtils.copyFile(fileInfoBeans.get(0).getPath(), destinationFilePath + "/");
                }
            }
        }
        return fileInfoBeans;
    }

    /**
     * 删除反馈下的压缩包zip
     */
    public static void deleteFeedbackZipFiles() {
        try {
            //lms反馈目录
            String feedbackPath = FolderUtil.getLmsFeedbackPath();
            File[] listFiles = new File(feedbackPath).listFiles();
            if (listFiles != null) {
                for (File file : listFiles) {
                    // Matches ".zip" anywhere in the name, not only as a suffix, and looks only at
                    // top-level entries; a failed delete is ignored.
                    if (file.getName().contains(".zip")) {
                        LLog.logWarn(TAG, "LogFileUtils--delFeedbackLogZipFile--lms反馈" +
                                "--删除旧zip=" + file.getName());
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空lms反馈目录
     */
    public static void clearFeedbackFolder() {
        try {
            // Removes the whole feedback folder; any exception is only printed.
            FileUtils.deleteFileOrDir(FolderUtil.getLmsFeedbackPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取logcat目录下的文件列表，按修改时间倒序
     *
     * @return List<FileInfoBean> 日志文件列表，目录为空时返回null
     */
    public static List listLogcatFiles(int type) {
        // type 2 selects logcat/diagnosis, type 0 the logcat root itself, and any other value
        // logcat/app. Returns null when the folder is missing or empty, otherwise the entries
        // newest first.
        String logPath = FolderUtil.getLogRootPath() + "logcat/app";
        if (type == 2) logPath = FolderUtil.getLogRootPath() + "logcat/diagnosis";
        else if (type == 0) logPath = FolderUtil.getLogRootPath() + "logcat";

        File[] listFiles = new File(logPath).listFiles();
        if (listFiles == null || listFiles.length == 0) {
            return null;
        } else {
            List<FileInfoBean> fileListOneLevel = new ArrayList<>();
            for (File collectionFile : listFiles) {
                FileInfoBean fileInfoBean = new FileInfoBean();
                fileInfoBean.setName(collectionFile.getName());
                fileInfoBean.setPath(collectionFile.getPath());
                fileInfoBean.setLastModified(collectionFile.lastModified());
                fileListOneLevel.add(fileInfoBean);
            }
            fileListOneLevel.sort(Comparator.comparing(FileInfoBean::getLastModified).reversed());
            return fileListOneLevel;
        }
    }

    public static List groupAndSplitLogs(int type) {
        try {
            // Returns a list of chunks of at most 5 files; both "no files" and any exception give
            // an empty list.
            List<FileInfoBean> allLogList = listLogcatFiles(type);
            if (allLogList == null) {
                return new ArrayList<List<FileInfoBean>>();
            }
            List<FileInfoBean> notGroupedLogList = new ArrayList<>();
            LinkedHashMap<String, List<FileInfoBean>> groupedLogMap = new LinkedHashMap<>();
            if (!allLogList.isEmpty()) {
                // The newest file is kept out of every group and so is never uploaded or deleted
                // by this batch.
                FileInfoBean latestFileInfoBean = allLogList.get(0);
                //按修改时间降序，获取最新的一个日志文件
                notGroupedLogList.add(latestFileInfoBean);
                //移除最新的日志文件，对余下文件进行分组
                allLogList.removeAll(notGroupedLogList);
                for (FileInfoBean fileInfoBean : allLogList) {
                    // Only names that split into exactly two parts on "_" are grouped, keyed by
                    // the first part: "app_1.log" joins group "app", while "a_b_c.log" (3 parts)
                    // and "plain.log" (1 part) are skipped. split drops trailing empty parts, so
                    // "app_" gives one part and is skipped too.
                    String[] array = fileInfoBean.getName().split("_");
                    LLog.logWarn("bcf", "LogFileUtils--array=" + GsonUtils.toJson(array));
                    if (array.length == 2) {
                        // Get-or-create for the group list; the null branch only matters if a null
                        // value was stored for the key.
                        if (groupedLogMap.containsKey(array[0])) {
                            List<FileInfoBean> tempGroupFileInfoBeanList = groupedLogMap.get(array[0]);
                            if (tempGroupFileInfoBeanList == null) {
                                tempGroupFileInfoBeanList = new ArrayList<>();
                                tempGroupFileInfoBeanList.add(fileInfoBean);
                                groupedLogMap.put(array[0], tempGroupFileInfoBeanList);
                            } else {
                                tempGroupFileInfoBeanList.add(fileInfoBean);
                            }

                        } else {
                            List<FileInfoBean> tempGroupFileInfoBeanList = new ArrayList<>();
                            tempGroupFileInfoBeanList.add(fileInfoBean);
                            groupedLogMap.put(array[0], tempGroupFileInfoBeanList);
                        }
                    }
                }
            }
            List<List<FileInfoBean>> groupList = new ArrayList<>();
            // LinkedHashMap keeps groups in order of their first, newest, file. Example: 12 files
            // keyed "app" become chunks of 5, 5 and 2, while other groups follow.
            for (Map.Entry<String, List<FileInfoBean>> entry : groupedLogMap.entrySet()) {
                //每5个拆分为一组
                List<List<FileInfoBean>> splitList = splitList(entry.getValue(), 5);
                groupList.addAll(splitList);
            }
            return groupList;
        } catch (Exception e) {
            return new ArrayList<List<FileInfoBean>>();
        }
    }

    /**
     * 将List<FileInfoBean> 拆分为 List<List<FileInfoBean>>
     */
    public static List<List<FileInfoBean>> splitList(List<FileInfoBean> fileInfoBeanList, int chunkSize) {
        List<List<FileInfoBean>> result = new ArrayList<>();
        // Steps by chunkSize, which must be positive, clamping the last end to the size. Example:
        // size 12 with chunk 5 gives [0,5), [5,10), [10,12). Each chunk is copied into its own
        // ArrayList, so it does not depend on the source list.
        for (int i = 0; i < fileInfoBeanList.size(); i += chunkSize) {
            int end = Math.min(i + chunkSize, fileInfoBeanList.size());
            result.add(new ArrayList<>(fileInfoBeanList.subList(i, end)));
        }
        return result;
    }

    public static void uploadAndroidList(Context context, List<List<FileInfoBean>> allGroupList) {
        // Handles only the first chunk per call; the next call is made from the listener after
        // that chunk succeeds, is given up or is skipped. An empty list does nothing and triggers
        // no callback.
        LLog.logDebug(TAG, "LogFileUtils--updateAndroidList--开始--allGroupList=" + allGroupList.size() + "--ThreadName=" + Thread.currentThread().getName());
        if (!allGroupList.isEmpty()) {
            String generationTime = "";
            List<FileInfoBean> piece = allGroupList.get(0);
            for (FileInfoBean fileInfoBean : piece) {
                // Each file of the chunk is copied into the staging folder, and a failed copy is
                // only logged. The generation time is taken from the first file, which is the
                // newest in the chunk because the newest-first order is kept.
                String destinationFileDir = FolderUtil.getBasePath() + "LogsUp/";
                boolean isCopy = FileUtils.copyFile(fileInfoBean.getPath(), destinationFileDir);
                LLog.logWarn(TAG, "LogFileUtils--updateAndroidList--拷贝是否成功isCopy=" + isCopy);
                if (TextUtils.isEmpty(generationTime)) {
                    generationTime = getLogGenerationTime(fileInfoBean.getPath());
                }
            }
            String finalGenerationTime = generationTime;

            CallBackLogListener callBackLogListener = new CallBackLogListener() {
                @Override
                public void onLog(int code, String destinationFilePath, int count) {
                    LLog.logError(TAG, "LogFileUtils--updateAndroidList--文件上传结果回调--code=" + code + "--" + (code == 0 ? "成功" : "失败")
                            + "--count=" + count + "--ThreadName=" + Thread.currentThread().getName() + "--destinationFilePath=" + destinationFilePath);
                    // Handling is moved onto a pool thread so that the clean-up, the 10-second
                    // wait and the next upload do not run on the thread that delivered the result.
                    GeekThreadPools.executeWithGeekThreadPool(() -> handleUploadResult(code, allGroupList, context, count, destinationFilePath, finalGenerationTime));
                }

                public final void handleUploadResult(int code, List<List<FileInfoBean>> allGroupList, Context context, int count, String destinationFilePath, String finalGenerationTime) {
                    LLog.logWarn(TAG, "LogFileUtils--updateAndroidList--ThreadName=" + Thread.currentThread().getName());
                    // On success the chunk's source logs are deleted, the chunk is dropped and the
                    // staging folder (including the zip) is emptied; the next chunk starts only if
                    // emptying reports success.
                    if (code == 0) {
                        LLog.logWarn(TAG, "LogFileUtils--updateAndroidList--allGroupList=" + allGroupList.size());
                        if (!allGroupList.isEmpty()) {
                            List<FileInfoBean> tempPiece = allGroupList.get(0);
                            for (FileInfoBean fileInfoBean : tempPiece) {
                                try {
                                    new File(fileInfoBean.getPath()).delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            allGroupList.remove(0);
                            LLog.logWarn(TAG, "LogFileUtils--updateAndroidList--文件上次成功--allGroupList=" + allGroupList.size());
                            String destinationFileDir = FolderUtil.getBasePath() + "LogsUp/";
                            boolean isDel = com.blankj.utilcode.util.FileUtils.deleteAllInDir(destinationFileDir);
                            LLog.logWarn(TAG, "LogFileUtils--updateAndroidList--文件上次成功--isDel=" + isDel);
                            if (isDel) {
                                LLog.logDebug(TAG, "LogFileUtils--updateAndroidList--文件上次成功--继续上传文件");
                                uploadAndroidList(context, allGroupList);
                            }
                        }
                    } else if (code == -1) {
                        LLog.logDebug(TAG, "LogFileUtils--updateAndroidList--上传失败1--allGroupList=" + allGroupList.size());
                        if (!allGroupList.isEmpty()) {
                            // count arrives already increased by onUploadResult. Attempt 1 runs
                            // with 0 and fails as 1, attempt 2 runs with 1 and fails as 2, attempt
                            // 3 fails as 3, and the chunk is given up. Its source logs stay in
                            // place; only the staged copies are cleared.
                            if (count == 3) {
                                String destinationFileDir = FolderUtil.getBasePath() + "LogsUp/";
                                boolean isDel = com.blankj.utilcode.util.FileUtils.deleteAllInDir(destinationFileDir);
                                LLog.logWarn(TAG, "LogFileUtils--updateAndroidList--上传失败2--isDel=" + isDel);
                                if (isDel) {
                                    //重试3次后放弃上这个文件 继续下一个
                                    if (!allGroupList.isEmpty()) {
                                        allGroupList.remove(0);
                                        LLog.logDebug(TAG, "LogFileUtils--updateAndroidList--重试3次上传失败--继续上传文件--allGroupList=" + allGroupList.size());
                                        uploadAndroidList(context, allGroupList);
                                    }
                                }
                            } else {
                                // Below three failures, the same zip is re-uploaded after a
                                // 10-second wait with the same count and this listener, without
                                // re-zipping. If the zip has vanished, the chunk is skipped
                                // without clearing the staging folder.
                                File destinationFile = new File(destinationFilePath);
                                boolean exists = destinationFile.exists();
                                LLog.logDebug(TAG, "LogFileUtils--updateAndroidList--上传失败3--文件是否存在exists=" + exists);
                                if (exists) {
                                    try {
                                        Thread.sleep(10000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    LLog.logDebug(TAG, "LogFileUtils--updateAndroidList--重试上传次数" + count);
                                    uploadAndroidLogFile(context, null, destinationFilePath, finalGenerationTime, count, this);
                                } else {
                                    if (!allGroupList.isEmpty()) {
                                        allGroupList.remove(0);
                                        LLog.logDebug(TAG, "LogFileUtils--updateAndroidList--文件不存在--继续上传文件--allGroupList=" + allGroupList.size());
                                        uploadAndroidList(context, allGroupList);
                                    }
                                }
                            }
                        }
                    } else {
                        // Covers -2 (nothing to zip), -3 (zip failed) and any other code: the
                        // staging folder is cleared and the chunk is skipped.
                        LLog.logDebug(TAG, "LogFileUtils--updateAndroidList--文件为空或者压缩失败--ThreadName=" + Thread.currentThread().getName());
                        String destinationFileDir = FolderUtil.getBasePath() + "LogsUp/";
                        boolean isDel = com.blankj.utilcode.util.FileUtils.deleteAllInDir(destinationFileDir);
                        LLog.logWarn(TAG, "LogFileUtils--updateAndroidList--文件为空或者压缩失败--isDel=" + isDel);
                        if (isDel) {
                            if (!allGroupList.isEmpty()) {
                                allGroupList.remove(0);
                                LLog.logDebug(TAG, "LogFileUtils--updateAndroidList--文件为空或者压缩失败--继续上传文件--allGroupList=" + allGroupList.size());
                                uploadAndroidList(context, allGroupList);
                            }
                        }
                    }
                }
            };

            // Starts the chain with count 0; chunks from splitList are never empty, and
            // getLogGenerationTime always yields a time, so a non-empty chunk is always zipped.
            if (!TextUtils.isEmpty(generationTime))
                zipLogFile(context, generationTime, 0, callBackLogListener);
        }
    }

    /**
     * loadFileInfo文件信息用于APP反馈列表
     *
     * @param downType 0 车型诊断 1 车型匹配（防盗仪表） 2 Rfid 4 摩托车诊断
     * @param dirName  日志目录名
     * @return List<FileInfoBean> 日志文件列表
     */
    public static List loadFileInfo(int downType, String dirName) {
        // Returns at most one entry, describing the log folder itself rather than its contents,
        // and copies that folder to "<feedback>/<dirName>/"; an unknown downType or missing folder
        // gives an empty list and no copy.
        List<FileInfoBean> fileInfoBeans = new ArrayList<>();
        File dirFile = resolveLogFile(downType, dirName);

        if (dirFile != null && dirFile.exists()) {
            FileInfoBean fileInfoBean = new FileInfoBean();
            fileInfoBean.setName(dirFile.getName());
            fileInfoBean.setPath(dirFile.getPath());
            fileInfoBean.setLastModified(dirFile.lastModified());
            fileInfoBeans.add(fileInfoBean);
        }

        if (fileInfoBeans.size() > 0) {
            String destinationFilePath = FolderUtil.getLmsFeedbackPath() + fileInfoBeans.get(0).getName() + "/";
            LLog.logWarn(TAG, "LogFileUtils--loadFileInfo--目标目录=" + destinationFilePath);
            FileUtils.copyFile(fileInfoBeans.get(0).getPath(), destinationFilePath);
        }
        return fileInfoBeans;
    }

    public static List loadLogcatDiagnosis() {
        // Entries are sorted newest first, and only the newest is copied to
        // "<feedback>/diagnosis/", and only when DBUtils.getVciSn() is non-empty. The full list is
        // returned either way, empty when the folder is missing or empty.
        List<FileInfoBean> fileInfoBeans = new ArrayList<>();
        File dirFileLevelTwo = new File(FolderUtil.getLogRootPath() + "logcat/diagnosis");
        File[] filesLevelTwo = dirFileLevelTwo.listFiles();
        if (filesLevelTwo == null || filesLevelTwo.length == 0) {
        } else {
            for (File diagnosisFile : filesLevelTwo) {
                FileInfoBean fileInfoBean = new FileInfoBean();
                fileInfoBean.setName(diagnosisFile.getName());
                fileInfoBean.setPath(diagnosisFile.getPath());
                fileInfoBean.setLastModified(diagnosisFile.lastModified());
                fileInfoBeans.add(fileInfoBean);
            }
            fileInfoBeans.sort(Comparator.comparing(FileInfoBean::getLastModified).reversed());
            if (!fileInfoBeans.isEmpty()) {
                if (TextUtils.isEmpty(DBUtils.getVciSn())) {
                    LLog.logWarn(TAG, "LogFileUtils--sn为空--不进行copy");
                } else {
                    String path = fileInfoBeans.get(0).getPath();
                    LLog.logWarn(TAG, "LogFileUtils--loadLogcatDiagnosis--path=" + path);
                    String destinationFilePath = FolderUtil.getLmsFeedbackPath() + "diagnosis/";
                    FileUtils.copyFile(path, destinationFilePath);
                }
            }
        }
        return fileInfoBeans;
    }

    // 加载 LogCat 应用文件信息
    // 查找最新文件并将其复制到lms反馈目录
    public static List loadLogcatAppFileInfo() {
        // Same as loadLogcatDiagnosis for logcat/app, copying the newest file to
        // "<feedback>/app/".
        List<FileInfoBean> fileInfoBeans = new ArrayList<>();
        // 创建一个File对象，指向应用日志文件所在的目录
        File dirFileLevelTwo = new File(FolderUtil.getLogRootPath() + "logcat/app");
        // 获取该目录下的所有文件
        File[] filesLevelTwo = dirFileLevelTwo.listFiles();
        if (filesLevelTwo == null || filesLevelTwo.length == 0) {
            // 如果目录不存在或为空，则不做任何处理
        } else {
            // 遍历数组中的所有文件，处理每一个文件
            for (File diagnosisFile : filesLevelTwo) {
                FileInfoBean fileInfoBean = new FileInfoBean();
                fileInfoBean.setName(diagnosisFile.getName());
                fileInfoBean.setPath(diagnosisFile.getPath());
                fileInfoBean.setLastModified(diagnosisFile.lastModified());
                fileInfoBeans.add(fileInfoBean);
            }
            fileInfoBeans.sort(Comparator.comparing(FileInfoBean::getLastModified).reversed());
            if (!fileInfoBeans.isEmpty()) {
                if (TextUtils.isEmpty(DBUtils.getVciSn())) {
                    LLog.logWarn(TAG, "LogFileUtils--sn为空--不进行copy");
                } else {
                    // Also copies the newest diagnosis log and discards its list; this happens
                    // only when the app folder has files and the sn is non-empty.
                    loadLogcatDiagnosis();
                    String path = fileInfoBeans.get(0).getPath();
                    LLog.logWarn(TAG, "LogFileUtils--loadLogcatFileInfo--path=" + path);
                    String destinationFilePath = FolderUtil.getLmsFeedbackPath() + "app/";
                    FileUtils.copyFile(path, destinationFilePath);
                }
            }
        }
        return fileInfoBeans;
    }

    /**
     * 清除一些来自上一次诊断的首选项
     */
    public static void clearLastDiagPrefs() {
        // Removes every last-diagnosis key that buildFeedBackBean reads except "last_mFwVersion"
        // and "last_sn", so later feedback beans still carry firmware version and sn.
        PreUtil.getInstance(Utils.getApp()).remove("last_diagmainversion");
        PreUtil.getInstance(Utils.getApp()).remove("last_linkdiagversion");
        PreUtil.getInstance(Utils.getApp()).remove("last_diaglanguage");
        PreUtil.getInstance(Utils.getApp()).remove("last_vin");
        PreUtil.getInstance(Utils.getApp()).remove("last_diagpath");
        PreUtil.getInstance(Utils.getApp()).remove("last_diagsoftcode");
        PreUtil.getInstance(Utils.getApp()).remove("last_diagcarbrandname");
        PreUtil.getInstance(Utils.getApp()).remove("LAST_DIAGCARMODELNAME");
        PreUtil.getInstance(Utils.getApp()).remove("LAST_DIAGCARYEAR");
    }

    /**
     * 反馈界面 根据日志类型返回反馈描述信息
     */
    public static String getFeedbackTitle(int logType, String title, int isAfter) {
        // isAfter 3 picks the repair-guide variant of each title, and log types 1 and 2 share one
        // title. Any log type not listed returns the passed-in title unchanged.
        switch (logType) {
            case 0: {
                title = isAfter == 3 ? "诊断维修指引反馈" : "汽车诊断反馈";
                break;
            }
            case 1:
            case 2: {
                title = isAfter == 3 ? "防盗维修指引反馈" : "汽车防盗反馈";
                break;
            }
            case 4: {
                title = isAfter == 3 ? "摩托维修指引反馈" : "摩托车诊断反馈";
                break;
            }
            case -1: {
                title = "搜索不到蓝牙反馈";
                break;
            }
        }
        return title;
    }

    /**
     * 根据日志类型获取诊断名称
     */
    public static String getDiagName(int downType, String updateResultStr) {
        // The result starts as "temp", which is kept when no branch sets a name.
        String diagName = "temp";
        boolean isZh = LanguageUtil.getCurrentLanguageId() == 7;
        // Exact, case-sensitive match on "adas", unlike the equalsIgnoreCase check in
        // buildFeedBackBean.
        if (!TextUtils.isEmpty(updateResultStr) && TextUtils.equals(updateResultStr, "adas")) {
            diagName = Utils.getApp().getString(R.string.software_type_adas);
        } else if (!TextUtils.isEmpty(updateResultStr)) {
            // Other non-empty text is replaced by the name of a matching function bean when one is
            // found. It is then prefixed with the car or motorcycle string for downType 0 or 4;
            // any other downType keeps "temp".
            FunctionBean functionBean = DiagUtils.findFunctionBean(DiagUtils.getFunctionBeans(), updateResultStr);
            if (functionBean != null) {
                updateResultStr = functionBean.getName();
            }
            if (downType == 0) {
                diagName = Utils.getApp().getString(R.string.mall_car) + updateResultStr;
            } else if (downType == 4) {
                diagName = Utils.getApp().getString(R.string.mall_motor) + updateResultStr;
            }
        } else if (downType == 0) {
            // With no text, the name comes from downType; when the current language id is 7, the
            // fixed English names are used instead of the string resources, and Rfid is always the
            // literal "Rfid".
            diagName = isZh ? "CarDiagnostics" : Utils.getApp().getString(R.string.software_type_car_diagnosis);
        } else if (downType == 1) {
            diagName = isZh ? "CarIMMO" : Utils.getApp().getString(R.string.software_type_car_IMMO);
        } else if (downType == 2) {
            diagName = "Rfid";
        } else if (downType == 4) {
            diagName = isZh ? "MotoDiagnostics" : Utils.getApp().getString(R.string.software_type_moto_diagnosis);
        }
        LLog.logDebug(TAG, "LogFileUtils--getDiagName---diagName=$diagName----maintain$maintain");
        return diagName;
    }
}
