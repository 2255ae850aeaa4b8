/*
 * Gathers diagnostic logs into a zip, uploads it, and files a feedback record with the server.
 * uploadDiagLogs starts the chain: it refreshes the feedback log folder and calls zipLogFile.
 * zipLogFile zips that folder and, on success, hands the archive to uploadZippedLog and then
 * uploadLogFile4. The upload result goes through onLogFileUploaded, which passes the returned file
 * secret to a listener. The listener calls submitAutoVinFeedback or submitFeedBackFeedback, which
 * end in addFeedback. softType 0 takes one path through every step, and any other value takes the
 * second path.
 */
package com.dorritro.diag.carpal.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.service.ScanVehicleService;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.bean.UpFileBean;
import com.dorritro.diagnose.core.utils.CoreUtils;
import com.dorritro.diagnose.core.utils.DBUtils;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.module.utils.TimeUtil;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.AppUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.bean.CommonBean;
import com.dorritro.lms.sdk.bean.FeedBackBean;
import com.dorritro.lms.sdk.bean.LogFileParamsBean;
import com.dorritro.lms.sdk.bean.PersonInfoBean;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.log.bean.FileInfoBean;
import com.dorritro.log.utils.LogFileUtils;
import com.yfoo.zip.ZipCallback;
import com.yfoo.zip.ZipUtils;

import java.io.File;
import java.util.List;

/**
 * Holds only static methods; the chain's state travels in parameters and the shared feedback log
 * folder.
 */
public abstract class DelVehicleFBUtils {
  public static void uploadZippedLog(ScanVehicleService.CallBackLitener listener, FileInfoBean fileInfoBean, String strZipPath,
      String mVin, int logType, int softType) {
    // Passes its arguments to uploadLogFile4 unchanged, in the same order.
    uploadLogFile4(listener, fileInfoBean, strZipPath, mVin, logType, softType);
  }

  public static void addFeedback(int softType, int questionTypeId, int logType, String conciseContent, String fileSecret,
      String mVin, String mVehInfo, boolean isHaveLocaLLogNoWrite, boolean isHaveVehicleLog) {
    // With no network the user sees a toast and no request is sent, so the uploaded file secret is
    // not attached to any feedback.
    if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
      TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
      return;
    }

    LLog.logError("bcf", "DelVehicleFBUtils--addFeedback--type=" + softType + "--downType=" + logType + "--reason="
        + conciseContent);
    LLog.logError("bcf", "DelVehicleFBUtils--addFeedback--questionTypeId=" + questionTypeId + "--logFileSecret="
        + (TextUtils.isEmpty(fileSecret) ? fileSecret : "***")
        + "--vinCode=" + mVin + "--isHaveLocaLLogNoWrite=" + isHaveLocaLLogNoWrite + "--isHaveVehicleLog=" + isHaveVehicleLog);

    int sourceType;
    int requestType;
    String tbLevelSubId;
    String description;
    String feedbackTypeName;

    // softType 0 replaces the caller's conciseContent with a fixed text and asks the log helpers
    // for the title, source type and vehicle details. Any other softType keeps the caller's text,
    // sends sourceType 0 and requestType 5, and leaves the title id empty.
    if (softType == 0) {
      VehicleInfoBean vehicleInfoBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN");
      String contentLog = "";
      // Each missing log type adds one newline-prefixed note, so the text ends up with zero, one
      // or two lines.
      if (!isHaveLocaLLogNoWrite) {
        contentLog = contentLog + "\n无APP本地日志";
      }

      if (!isHaveVehicleLog) {
        contentLog = contentLog + "\n无诊断车型日志";
      }

      feedbackTypeName = "Failed to read or decode VIN";
      conciseContent = "Failed to read or decode VIN - APP自动上传 - 车型不匹配";
      LLog.logError("bcf", "DelVehicleFBUtils--reason=" + conciseContent);
      LLog.logError("bcf", "DelVehicleFBUtils--contentLog=" + contentLog);

      tbLevelSubId = LogFileUtils.getFeedbackTitle(logType, "问题反馈", -1);
      description = CoreUtils.buildDeviceInfoWithExtra(BaseApp.getContext(), vehicleInfoBean, "", "", logType, mVin, mVehInfo, contentLog, -1);
      LogFileUtils.buildAbnormalFeedBack(vehicleInfoBean, -1, "1", "TopScan_PublicSW_AUTOVIN_Adr");

      sourceType = LogFileUtils.mapLogTypeCode(logType);
      LLog.logError("bcf", "DelVehicleFBUtils--sourceType=" + sourceType);
      requestType = 1;

    } else {
      // softType 6 through 11 get the first type name and every other nonzero value gets the
      // second. For example, 7 picks the first and 3 picks the second.
      if (softType == 6 || softType == 7 || softType == 8 || softType == 9 || softType == 10 || softType == 11) {
        feedbackTypeName = "车型下载失败";
      } else {
        feedbackTypeName = "车型软件删除反馈";
      }

      String logContent = "";
      // Only the app log flag is read on this path. isHaveVehicleLog has no effect when softType
      // is not 0.
      if (!isHaveLocaLLogNoWrite) {
        logContent = logContent + "\n无APP本地日志";
      }
      description = CoreUtils.buildDeviceInfoWithExtra(BaseApp.getContext(), null, "", "", logType, mVin, mVehInfo, logContent, -1);
      LLog.logError("bcf", "DelVehicleFBUtils--addFeedback--车型软件删除反馈");

      sourceType = 0;
      requestType = 5;
      tbLevelSubId = "";
    }

    HttpUtils.addFeedback(DBUtils.getVciSn(),
        mVin,
        Utils.getAppName(),
        questionTypeId,
        feedbackTypeName,
        conciseContent,
        fileSecret,
        "",
        LogFileUtils.buildCurrentLogTitle(),
        tbLevelSubId,
        0,
        sourceType,
        description,
        "",
        null, requestType, -1,
        new IResponseCallback() {
          @Override
          public void onFail(Exception ex) {
            ex.printStackTrace();
          }

          @Override
          public void onResponse(String res) {

            BaseResponseBean baseResponseBean = JSON.parseObject(res, BaseResponseBean.class);
            // Only a response code of 2000 clears the feedback folder. Other codes and onFail
            // leave the collected logs on disk.
            if (baseResponseBean.getCode() == 2000) {
              LogFileUtils.clearFeedbackFolder();
            }
          }
        });
  }

  public static void submitAutoVinFeedback(List<FileInfoBean> fileInfoBeans, List<FileInfoBean> logFileInfoBeans, int softType, int logType, String mVin, String mVehInfo, int type, String fileSecret) {

    LLog.logError("bcf", "DelVehicleFBUtils--uploadAutoVinLog--AUTOVIN上传诊断日志--code=" + type + "--logFileSecret="
        + (TextUtils.isEmpty(fileSecret) ? fileSecret : "***"));

    if (type == 0) {
      // When reached from uploadDiagLogs this is always true, because zipping only starts there
      // when fileInfoBeans is non-empty.
      boolean isHaveVehicleLog = !fileInfoBeans.isEmpty();
      boolean isHaveLocaLLogNoWrite = !logFileInfoBeans.isEmpty();
      // Sends question type 13 with an empty concise text. addFeedback replaces that text for
      // softType 0 anyway.
      addFeedback(softType, 13, logType, "", fileSecret, mVin, mVehInfo, isHaveLocaLLogNoWrite, isHaveVehicleLog);

    }
  }

  public static void submitFeedBackFeedback(List<FileInfoBean> logFileInfoBeans, int softType, int logType, String conciseContent, String mVin, String mVehInfo, int type, String fileSecret) {

    // Nothing is filed unless type is 0. The upload callback always passes 0, and so does the
    // missing-folder branch of zipLogFile.
    if (type == 0) {
      boolean isHaveLocaLLogNoWrite = !logFileInfoBeans.isEmpty();
      // Question type 205 is used, and the vehicle log flag is passed as false because the nonzero
      // softType path never reads it.
      addFeedback(softType, 205, logType, conciseContent, fileSecret, mVin, mVehInfo, isHaveLocaLLogNoWrite, false);
    }
  }

  public static void onLogFileUploaded(String strZipPath, ScanVehicleService.CallBackLitener listener, CommonBean commonBean) {

    try {
      LLog.logError("bcf", "DelVehicleFBUtils--uploadLogFile--文件上传成功--commonBean=" + GsonUtils.toJson(commonBean));
      File zipFile = new File(strZipPath);
      // The listener only hears about uploads that return code 2000. Any other code ends the chain
      // without filing feedback.
      if (commonBean.code == 2000) {
        UpFileBean upFileBean = JSON.parseObject(commonBean.data, UpFileBean.class);
        String fileSecret = upFileBean.getFileSecret();
        listener.onUploadResult(0, fileSecret);
      }

      // The zip is deleted whatever the response code was. An exception thrown earlier in the try
      // block jumps past this line and leaves the file in place.
      zipFile.delete();
    } catch (Exception e) {
      LLog.logError("bcf", "DelVehicleFBUtils--uploadLogFile--错误信息=" + e.getMessage());
      e.printStackTrace();
    }
  }

  public static void uploadDiagLogs(int softType, int logType, String mVin, String mVehInfo, String conciseContent) {

    // Clearing first makes the zip contain only the files copied in during this call.
    LogFileUtils.clearFeedbackFolder();

    if (softType == 0) {
      List<FileInfoBean> fileInfoBeans = LogFileUtils.copyLatestFeedbackLog();
      List<FileInfoBean> logFileInfoBeans = LogFileUtils.loadLogcatAppFileInfo();

      LLog.logError("bcf", "DelVehicleFBUtils--uploadAutoVinLog--AUTOVIN上传诊断日志--fileInfoBeans=" + fileInfoBeans.size() + "--logFileInfoBeans=" + logFileInfoBeans.size());

      // With no vehicle log to copy, nothing is zipped, and feedback is filed directly with a null
      // secret and both log flags false.
      if (!fileInfoBeans.isEmpty()) {
        // Only the first entry is used, and it only supplies the name. zipLogFile renames it to
        // "AUTOVIN" on this path anyway.
        FileInfoBean firstFileInfo = fileInfoBeans.get(0);
        zipLogFile((type, fileSecret) -> {

          submitAutoVinFeedback(fileInfoBeans, logFileInfoBeans, softType, logType, mVin, mVehInfo, type, fileSecret);

        }, firstFileInfo, mVin, logType, softType);

      } else {
        addFeedback(softType, 13, logType, conciseContent, null, mVin, mVehInfo, false, false);
      }

    } else {

      List<FileInfoBean> logFileInfoBeans = LogFileUtils.loadLogcatAppFileInfo();

      // A bare FileInfoBean carries the name that becomes the upload's car type and problem
      // fields.
      FileInfoBean fileInfoBean = new FileInfoBean();
      fileInfoBean.setName("FeedBackLog");

      zipLogFile((type, fileSecret) -> {
        submitFeedBackFeedback(logFileInfoBeans, softType, logType, conciseContent, mVin, mVehInfo, type, fileSecret);

      }, fileInfoBean, mVin, logType, softType);

    }
  }

  public static void uploadLogFile4(ScanVehicleService.CallBackLitener listener, FileInfoBean fileInfoBean, String strZipPath, String mVin, int logType, int softType) {

    PersonInfoBean personInfoBean = LMS.getInstance().getLocalUserInfo();
    LogFileParamsBean fileParamsBean = new LogFileParamsBean();

    String sn = DBUtils.getVciSn();
    // An empty serial number leaves the sn field unset rather than sending an empty string.
    if (!TextUtils.isEmpty(sn)) {
      fileParamsBean.setSn(sn);
    }

    fileParamsBean.setCarType(fileInfoBean.getName());
    fileParamsBean.setFilePath(strZipPath);
    fileParamsBean.setLogGenerationTime(LogFileUtils.getLogGenerationTime(strZipPath));

    // The submitter name is filled only when a local user record exists.
    if (personInfoBean != null) {
      fileParamsBean.setSubmitUserName(personInfoBean.dorritroId);
    }

    fileParamsBean.setProblem(fileInfoBean.getName());

    FeedBackBean scanCaseCode = null;
    if (softType == 0) {
      VehicleInfoBean vehicleInfoBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN");
      // The device description reads the shared Constants vin and vehicle info, not the mVin
      // parameter given to this method.
      fileParamsBean.setOtherDescription(CoreUtils.buildDeviceInfoSimple(BaseApp.getContext(), vehicleInfoBean, "", "", -2, Constants.mVin, Constants.mVehInfo));
      scanCaseCode = LogFileUtils.buildAbnormalFeedBack(vehicleInfoBean, -1, "1", "TopScan_PublicSW_AUTOVIN_Adr");
      LogFileUtils.fillUploadParams(fileParamsBean, scanCaseCode);

    } else {
      fileParamsBean.setOtherDescription(CoreUtils.buildDeviceInfoSimple(BaseApp.getContext(), null, "", "", -2, Constants.mVin, Constants.mVehInfo));
      scanCaseCode = LogFileUtils.buildAbnormalFeedBack(null, -1, "1", "");
      LogFileUtils.fillUploadParams(fileParamsBean, scanCaseCode);
    }

    LLog.logError("bcf", "DelVehicleFBUtils--uploadLogFile--fileParamsBean=" + GsonUtils.toJson(fileParamsBean));
    // The upload is asynchronous. The method returns at once, and the result arrives later in
    // onLogFileUploaded.
    LMS.getInstance().uploadLogFile(fileParamsBean, commonBean -> {

      onLogFileUploaded(strZipPath, listener, commonBean);
    });
  }

  public static void zipLogFile(ScanVehicleService.CallBackLitener listener, FileInfoBean fileInfoBean, String mVin, int logType, int softType) {
    if (softType == 0) {
      fileInfoBean.setName("AUTOVIN");
    }

    File fbFile = new File(FolderUtil.getFeedbackLogDir());
    // If the folder is missing, the listener is called right away with type 0 and an empty secret,
    // so feedback is filed without a file.
    if (!fbFile.exists()) {
      LLog.logError("bcf", "DelVehicleFBUtils--zipLogFile--fbFile文件不存在");
      listener.onUploadResult(0, "");
    }

    String name = "";
    if (softType == 0) {
      // For example, softType 0 gives "<product>-V<version>-<time>-AUTOVIN-DIAG.zip", and any
      // other softType gives "<product>-V<version>-<time>-delVehicle-Log.zip".
      name = CoreUtils.getProductName() + "-V" + AppUtil.getVersionName(BaseApp.getContext()) + "-" + TimeUtil.currentTimeCompact() + "-" + fileInfoBean.getName() + "-DIAG.zip";
    } else {
      name = CoreUtils.getProductName() + "-V" + AppUtil.getVersionName(BaseApp.getContext()) + "-" + TimeUtil.currentTimeCompact() + "-delVehicle" + "-Log.zip";
    }

    LLog.logError("bcf", "DelVehicleFBUtils--zipLogFile--fileName=" + name);

    // The name is appended with no separator added, so the result relies on the directory string
    // already ending in one.
    final String destinationFilePath = FolderUtil.getFeedbackLogDir() + name;
    LLog.logError("bcf", "DelVehicleFBUtils--zipLogFile--destinationFilePath=" + destinationFilePath);

    // The archive is written inside the folder being zipped. onLogFileUploaded deletes it after
    // the upload responds.
    ZipUtils.zipFolder(fbFile.getPath(), destinationFilePath, new ZipCallback() {

      @Override
      public void onStart() {
      }

      @Override
      public void onProgress(int progress) {
      }

      @Override
      public void onFinish(boolean success) {

        LLog.logError("bcf", "DelVehicleFBUtils--zipLogFile--success=" + success);

        // When zipping fails, nothing further happens: there is no upload, no listener call and no
        // feedback.
        if (success) {
          uploadZippedLog(listener, fileInfoBean, destinationFilePath, mVin, logType, softType);
        }
      }
    });
  }
}
