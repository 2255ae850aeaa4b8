/*
 * Zips the app's log folder and uploads the zip as feedback, reporting the outcome through
 * IFBListener. zipLogFile names and writes the zip; on success it calls uploadLogFile5, which
 * fills a LogFileParamsBean and starts the upload. onUploadResult turns the server reply into a
 * listener call: 0 with the zip path and file secret, or -1. Each step runs inside the previous
 * step's callback, so whichever step ends the chain is the one that calls the listener.
 */
package com.dorritro.diag.carpal.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.ble.R;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.listener.IFBListener;
import com.dorritro.diag.carpal.tab.bean.UpFileBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.bean.LogFileParamsBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.log.utils.LogFileUtils;
import com.yfoo.zip.ZipCallback;
import com.yfoo.zip.ZipUtils;

import java.io.File;

public abstract class FBUtils {



    /**
     * The type name is the feedback name when set, otherwise "FeedBackLog", and it is used as both
     * car type and problem. The submitting user is set only when local user info exists.
     */
    public static void uploadLogFile5(FeedBackBean feedBackBean, String zipLogFilePath, IFBListener iFbListener) {
        PersonInfoBean userInfoBean = LMS.getInstance().getLocalUserInfo();

        LogFileParamsBean fileParamsBean = new LogFileParamsBean();
        fileParamsBean.setSn(DBUtils.getDbFileName());

        String typeName="FeedBackLog";//默认为反馈日志
        if (!TextUtils.isEmpty(feedBackBean.getName())) {//普通反馈日志  故障反馈日志
            typeName = feedBackBean.getName();
        }
        fileParamsBean.setCarType(typeName);
        fileParamsBean.setFilePath(zipLogFilePath);
        fileParamsBean.setLogGenerationTime(LogFileUtils.getLogGenerationTime(zipLogFilePath));
        if (userInfoBean != null) {
            fileParamsBean.setSubmitUserName(userInfoBean.dorritroId);
        }

        fileParamsBean.setProblem(typeName);
        // setAppInfo and setOtherDescription run after fillUploadParams, so their values are the
        // ones kept if it filled the same fields.
        LogFileUtils.fillUploadParams(fileParamsBean, feedBackBean);
        fileParamsBean.setAppInfo(feedBackBean.getAppInfo());
        fileParamsBean.setOtherDescription(feedBackBean.getAppDeviceInfo());//app及设备信息

        LLog.logError("bcf","FBUtils--反馈日志--uploadLogFile--fileParamsBean="+GsonUtils.toJson(fileParamsBean));
        // The result is handled in onUploadResult with the same listener and zip path.
        LMS.getInstance().uploadLogFile(fileParamsBean, result -> onUploadResult(iFbListener, zipLogFilePath, result));
    }


    /**
     * 压缩文件里的日志文件
     */
    public static void zipLogFile(FeedBackBean feedBackBean, IFBListener iFbListener) {
        File logPathFile = new File(FolderUtil.getLogFolderPath());
        // A missing log folder ends with result 0 and empty strings, with no zip and no upload.
        if (!logPathFile.exists()) {
            com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf","FBUtils--zipLogFile--反馈日志为空");
            iFbListener.onFeedbackResult(0,"","");
            return;
        }
        //文件名字：工程名-Android-V版本号-sn-日志类型-时间-名称
        String downTypeName="FeedBackLog";//默认为反馈日志
        String carName="Log";
        // With a name set, the type part comes from the download type and the last part is the
        // name; without one they stay "FeedBackLog" and "Log".
        if (!TextUtils.isEmpty(feedBackBean.getName())) {//普通反馈日志  故障反馈日志
            downTypeName = LogFileUtils.getLogTypeName(feedBackBean.getDownType());
            carName = feedBackBean.getName();
        }
        String zipLogFileName = Utils.getAppName() + "-"+ "Android"+"-V"+AppUtil.getVersionName(BaseApp.getContext())
                + "-"+DBUtils.getDbFileName()+"-"+downTypeName+"-"+TimeUtil.currentTimeCompact()+"-"+carName+".zip";
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf","FBUtils--zipLogFile--文件名--"+zipLogFileName);
        // The zip is written to the app cache folder, outside the folder being zipped.
        String targetPath = new File(BaseApp.getContext().getCacheDir(), zipLogFileName).getPath();//根据downType 决定 zip文件名字
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf","FBUtils--zipLogFile--目标路径文件名--"+targetPath);
        ZipUtils.zip(logPathFile.getPath(), targetPath, new ZipCallback() {
            @Override
            public void onFinish(boolean success) {
                com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf","FBUtils--zipLogFile--success="+success);
                // Success leads on to the upload; failure shows a toast and reports -1 with empty
                // strings.
                if (success) {
                    uploadLogFile5(feedBackBean, targetPath, iFbListener);
                } else {
                    TToast.shortToast(BaseApp.getContext(), R.string.file_zip_failed);
                    iFbListener.onFeedbackResult(-1,"","");
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    //问题反馈
    public static void onUploadResult(IFBListener iFbListener,String zipLogFilePath,CommonBean result) {
        LLog.logError("bcf","FBUtils--反馈日志--uploadLogFile日志上传结果："+result.toString());
        // Code 2000 means success: data is parsed as UpFileBean, and the listener gets 0, the zip
        // path and the file secret. Any other code reports -1 with empty strings and shows a toast
        // with the message for that code.
        if (result.code == 2000) {// 上传成功，改变状态
            UpFileBean mUpFileBean = JSON.parseObject(result.data, UpFileBean.class);
            iFbListener.onFeedbackResult(0,zipLogFilePath,mUpFileBean.getFileSecret());
        } else {// 上传失败，改变状态
            iFbListener.onFeedbackResult(-1,"","");
            TToast.shortToast(BaseApp.getContext(), StringUtils.getResString(BaseApp.getContext(), result.code));
        }
    }

}
