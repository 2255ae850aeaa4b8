/*
 * Checks a server for newer versions of built-in diagnostic software packages and installs them in
 * the background. An intent action picks a software code and a numeric type, and that type is
 * carried through every stage: version query, comparison with the local copy, fetching download
 * URLs, sequential zip downloads with MD5 checks, deletion of old files, one-by-one unzipping and
 * a final file check. Each stage hands the record, the type and the shrinking download or zip
 * lists to the next stage through asynchronous callbacks and thread-pool tasks. For the public
 * component (type 3), EventBus event 1050 is posted with true when the check starts and with false
 * on most exit paths, and 1035 marks a completed install.
 */
package com.dorritro.diag.carpal.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.GeekThreadPools;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VehicleInfoBean;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.IniUtil;
import com.dorritro.commons.util.ParamsUtils;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.SoftCodeUtils;
import com.dorritro.commons.util.VersionUtils;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.download.DownUtils;
import com.dorritro.diag.carpal.tab.download.bean.SoftDownSplitBean;
import com.dorritro.diag.carpal.utils.CommonHttpUtils;
import com.dorritro.diag.carpal.utils.FileUtils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils;
import com.dorritro.diagnose.core.utils.VehicleUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.LanguageUtil;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.framework.db.bean.SQLDownLoadInfo;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.xutils.common.Callback;
import com.dorritro.lms.sdk.xutils.common.task.PriorityExecutor;
import com.dorritro.lms.sdk.xutils.http.RequestParams;
import com.dorritro.lms.sdk.xutils.x;
import com.yfoo.zip.ZipCallback;
import com.yfoo.zip.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The state of one update is passed along as method arguments rather than kept in fields, so each
 * request chain carries its own lists, record and type.
 */
public class AutoDownloadService extends IntentService {

    /**
     * Set in onCreate and read later by dealPublicSWStd, the download success callback and the
     * final check, to resolve the private "platform" directory; it is null before onCreate runs.
     */
    public Context context;

    /**
     * IntentService uses this name, the simple class name, for its worker thread.
     */
    public AutoDownloadService() {
        super(AutoDownloadService.class.getSimpleName());
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before attaching, so resource lookups made through this
        // service's own context go through the LanguageUtil wrapper.
        super.attachBaseContext(LanguageUtil.wrapWithThemeContext(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Any exception thrown while dispatching is printed and the intent is dropped, with no
        // retry.
        try {
            String dbFileName = DBUtils.getDbFileName();
            // An intent with no action, or an empty database file name from DBUtils, does nothing;
            // that file name is sent with every server query.
            if (intent != null && intent.getAction() != null && !TextUtils.isEmpty(dbFileName)) {
                String action = intent.getAction();
                // The action string is first mapped to this local code; an unknown action leaves
                // -1, which matches no case in the second switch.
                int type = -1; // 0-AUTOVIN，1-ACCSPEED，2-PUBLICSW，3-EOBD，4-IM_PRECHECK，5-getsoftlist_all

                switch (action) {
                    case "PUBLICSW":
                        type = 2;
                        break;
                    case "ACCSPEED":
                        type = 1;
                        break;
                    case "AUTOVIN":
                        type = 0;
                        break;
                    case "IM_PRECHECK":
                        type = 4;
                        break;
                    case "EOBD":
                        type = 3;
                        break;
                    case "getsoftlist_all":
                        type = 5;
                        break;
                }
                // The local code is not the type passed on: action "EOBD" becomes local 3 but
                // requests type 6, and "PUBLICSW" becomes local 2 but takes the public-component
                // path, type 3. No action here produces type 5.
                switch (type) {
                    case 0:
                        getAutoSoftUrl(dbFileName, "TopScan_PublicSW_AUTOVIN_Adr", 1);
                        break;
                    case 1:
                        getAutoSoftUrl(dbFileName, "TopScan_PublicSW_ACCSPEED_Adr", 2);
                        break;
                    case 2:
                        getAutoSoftUrl(dbFileName, "AD900_PublicSW_Std_Adr", 3);
                        break;
                    case 3:
                        getAutoSoftUrl(dbFileName, "AD900_CarSW_EOBD", 6);
                        break;
                    case 4:
                        LLog.logWarn("bcf", "软件下载IM---type--4");
                        getAutoSoftUrl(dbFileName, "TopScan_PublicSW_IM_PRECHECK_Adr", 4);
                        break;
                    case 5:
                        // The full software list request is handed to CommonHttpUtils and nothing
                        // more is done here.
                        CommonHttpUtils.getCarSoftList(dbFileName);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取软件更新地址
     *
     * @param dbFileName 数据库文件名
     * @param softCode   软件编码
     * @param type       1-AUTOVIN，2-ACCSPEED，3-公共组件，4-IM_PRECHECK，5-T-darts，6-EOBD
     */
    public final void getAutoSoftUrl(String dbFileName, String softCode, int type) {
        // Both early exits happen before the type-3 start event is posted, so listeners see
        // neither a start nor an end event for them.
        if (BaseApp.getContext() == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.lms_setting_http_error);
            return;
        }
        // Menu type is 5 for types 1 to 4, 1 for type 5, and 0 otherwise, which covers EOBD (type
        // 6).
        List<Integer> menuTypes = new ArrayList<>();

        if (type == 1 || type == 2 || type == 3 || type == 4) {
            menuTypes.add(5);
        } else {
            if (type == 5) {
                menuTypes.add(1);
            } else {
                menuTypes.add(0);
            }
        }
        // Opens the public-component check; later failure branches in this chain post 1050 with
        // false to close it.
        if (type == 3) {
            EventBus.getDefault().post(new EBConstants(1050, true));
        }
        // downFlag is 5 for every type used here except 5 (T-darts), which sends -1.
        int downFlag = -1;
        if (type == 1 || type == 2 || type == 3 || type == 4 || type == 6) {
            downFlag = 5;
        }
        LLog.logWarn("bcf", "AutoDownloadService--开始请求softCode=" + softCode + "--type=" + type + "--downflag=" + downFlag);
        // The query is asynchronous: this method returns at once, and the rest of the update runs
        // in the callback below.
        HttpUtils.queryDeviceSoftPage(downFlag, dbFileName, menuTypes, softCode, new IResponseCallback() {
            @Override
            public void onResponse(String data) {
                LLog.logWarn("bcf", "AutoDownloadService--请求成功softCode=" + softCode + "--返回内容=" + data);
                try {
                    VehicleSoftBean recordsBeans = JSON.parseObject(data, VehicleSoftBean.class);
                    // Only response code 2000 counts as success; any other code ends the chain.
                    if (recordsBeans.getCode() != 2000) {
                        LLog.logWarn("bcf", "AutoDownloadService--getAutoSoftUrl--type=" + type + "--请求返回失败softCode=" + softCode);
                        if (type == 3) {
                            EventBus.getDefault().post(new EBConstants(1050, false));
                        }
                        return;
                    }
                    // Missing data or an empty record list ends the chain; otherwise only the
                    // first record is used.
                    if (recordsBeans.getData() == null || recordsBeans.getData().getRecords() == null || recordsBeans.getData().getRecords().size() <= 0) {
                        LLog.logWarn("bcf", "AutoDownloadService--getAutoSoftUrl--type=" + type + "--请求返回无数据softCode=" + softCode);
                        if (type == 3) {
                            EventBus.getDefault().post(new EBConstants(1050, false));
                        }
                        return;
                    }
                    VehicleSoftBean.Records records = recordsBeans.getData().getRecords().get(0);
                    if (records == null) {
                        LLog.logWarn("bcf", "AutoDownloadService--getAutoSoftUrl--type=" + type + "--请求返回最大更新版本为空maxUpdateVersion为空softCode=" + softCode);
                        if (type == 3) {
                            EventBus.getDefault().post(new EBConstants(1050, false));
                        }
                        return;
                    }
                    if (TextUtils.isEmpty(records.getMaxUpdateVersion())) {
                        LLog.logWarn("AutoDownloadService--bcf", records.getSoftCode() + "--公共组件版本为空---softCode=" + softCode);
                        if (type == 3) {
                            EventBus.getDefault().post(new EBConstants(1050, false));
                        }
                        return;
                    }
                    LLog.logWarn("bcf", "AutoDownloadService--softCode=" + softCode + "---公共组件请求成功----");
                    // Every "V" is removed, so "V1.02" becomes "1.02", the same form the local
                    // versions are reduced to before VersionUtils compares them.
                    String maxUpdateVersion = records.getMaxUpdateVersion().replace("V", "");

                    // Types 1, 2, 4 and 6 compare against the locally saved vehicle info, type 3
                    // against the PublicSW ini in platform/libs, and type 5 against the T-darts
                    // ini.
                    switch (type) {
                        case 1:
                            softVersionCompare(maxUpdateVersion, records, type, "AUTOVIN");
                            break;
                        case 2:
                                softVersionCompare(maxUpdateVersion, records, type, "ACCSPEED");
                            break;
                        case 3:
                            dealPublicSWStd(records, maxUpdateVersion, softCode, type);
                            break;
                        case 4:
                            softVersionCompare(maxUpdateVersion, records, type, "IM_PRECHECK");
                            break;
                        case 5:
                            String version = IniUtil.getTDartSwVersion(FolderUtil.getTDartsFolder());
                            LLog.logWarn("bcf", "AutoDownloadService--getAutoSoftUrl--softCode=" + softCode + "--" +
                                    "T-darts--version=" + version + "==maxUpdateVersion==" + maxUpdateVersion);
                            // An empty local version means T-darts is not installed, so it
                            // downloads with a null VehicleInfoBean, and delOldVehicle later
                            // deletes nothing.
                            if (StringUtils.isEmpty(version)) {
                                getSoftUrl(records, type, null);
                            } else {
                                if (VersionUtils.isNewerVersion(maxUpdateVersion, version.replace("V", ""))) {
                                    getSoftUrl(records, type, null);
                                }
                            }
                            break;
                        case 6:
                            softVersionCompare(maxUpdateVersion, records, type, "EOBD");
                            break;

                    }
                } catch (Exception e) {
                    // Reached on a JSON parse failure or on any exception thrown by the comparison
                    // and dispatch above.
                    LLog.logWarn("bcf", "AutoDownloadService--getAutoSoftUrl--type=" + type + "--请求返回解析json失败softCode=" + softCode);
                    if (type == 3) {
                        EventBus.getDefault().post(new EBConstants(1050, false));
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                if (type == 3) {
                    EventBus.getDefault().post(new EBConstants(1050, false));
                }
                LLog.logWarn("bcf", "AutoDownloadService--getAutoSoftUrl--type=" + type);
            }

            @Override
            public void onFail(String message, String code) {
                // The interface's default handling runs first; unlike onFail(Exception), this path
                // posts no 1050 false event for type 3.
                IResponseCallback.super.onFail(message, code);
                LLog.logWarn("bcf", "AutoDownloadService--errorCode=" + code + "--failMsg=" + message + "--type=" + type);
            }
        });

    }

    /**
     * 请求公共组件并处理
     */
    public final void dealPublicSWStd(VehicleSoftBean.Records records, String maxUpdateVersion, String softCode, int type) {
        // The public component lives in the libs subfolder of the private platform directory, and
        // its installed version is read from the PublicSW ini there.
        File dir = context.getDir("platform", Context.MODE_PRIVATE);
        String originalPath = dir.getAbsolutePath();
        File publicLibPath = new File(originalPath + "/libs/");
        String version = IniUtil.getDiagVersion(publicLibPath.getPath(), "PublicSW");
        version = version.replace("V", "");

        File publicFiles = new File(publicLibPath.getPath());
        // listFiles returns null when libs does not exist yet, which counts as needing an update
        // below.
        File[] files = publicFiles.listFiles();

        if (files != null) {
            LLog.logWarn("bcf", "AutoDownloadService--dealPublicSWStd--文件数量files=" + files.length);
        }

        // The publish-time switch is only logged here and does not affect the decision.
        boolean isSwitch = PreUtil.getInstance(context).getBoolean("open_publishtime", false);
        LLog.logWarn("bcf", "AutoDownloadService--dealPublicSWStd--softCode=" + softCode + "--可更新版本maxUpdateVersion=" + maxUpdateVersion +
                "--本地版本version=" + version + "--软件发布时间publishTime=" + records.getPublishTime() + "--开启发布时间判断车型是否更新isSwitch=" + isSwitch);

        // An update is needed if libs is missing, holds fewer than 7 entries, has no version, or
        // isNewerVersion(server, local) holds. For example, 5 files with equal versions still
        // trigger a download.
        if (files == null || files.length < 7 || TextUtils.isEmpty(version) || VersionUtils.isNewerVersion(maxUpdateVersion, version)) {
            LLog.logWarn("bcf", "AutoDownloadService--dealPublicSWStd--softCode=" + softCode + "--公共组件需要更新");
            // The bean carries only originalPath ".../libs/". delOldVehicle cuts at the last "/",
            // which gives ".../libs", so the whole libs folder is deleted before the new zips are
            // unpacked.
            VehicleInfoBean vehicleInfoBean = new VehicleInfoBean();
            vehicleInfoBean.setOriginalPath(originalPath + "/libs/");
            getSoftUrl(records, type, vehicleInfoBean);
            return;
        }
        LLog.logWarn("bcf", "AutoDownloadService--dealPublicSWStd--softCode=" + softCode + "--不需要更新");
        // No update is needed, so the check closes with 1050 false.
        EventBus.getDefault().post(new EBConstants(1050, false));
    }


    /**
     * 获取软件下载地址并开始下载
     */
    public final void getSoftUrl(VehicleSoftBean.Records records, int type, VehicleInfoBean vehicleInfoBean) {
        // Network is checked again because this is also reached from version comparisons; type 3
        // closes its check if it is offline.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            TToast.shortToast(BaseApp.getContext(), R.string.network_is_abnormal_check_the_network);
            if (type == 3) {
                EventBus.getDefault().post(new EBConstants(1050, false));
            }
            return;
        }
        // Download URLs are requested by the record's maxUpdateVersionSoftId and serial number.
        HttpUtils.getSoftFileUrl(records.getMaxUpdateVersionSoftId(), records.getSn(), new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                e.printStackTrace();
                LLog.logWarn("bcf", "AutoDownloadService--getSoftUrl--type=" + type);
                if (type == 3) {
                    EventBus.getDefault().post(new EBConstants(1050, false));
                }
            }

            @Override
            public void onResponse(String result) {
                LLog.logWarn("bcf",
                        "AutoDownloadService--getSoftUrl--type=" + type + "--softCode=" + records.getSoftCode() + "--isUpdate=" +
                                records.getIsUpdate() + "--返回内容=" + result);
                SoftDownSplitBean softDownSplitBean = JSON.parseObject(result, SoftDownSplitBean.class);
                // Needs code 2000 and a data object; otherwise type 3 is closed and nothing is
                // downloaded.
                if (softDownSplitBean.getCode() == 2000 && softDownSplitBean.getData() != null) {
                    List<SQLDownLoadInfo> sqlDownLoadInfoList = new ArrayList<>();
                    // With no package list, one entry is built from the single URL, with split
                    // type 1, package type 4 and index 1.
                    if (softDownSplitBean.getData().getPackageDownloadInfo() == null) {
                        SQLDownLoadInfo sqlDownLoadInfo = new SQLDownLoadInfo();
                        sqlDownLoadInfo.setSplitType(1);
                        sqlDownLoadInfo.setPackageType(4);
                        sqlDownLoadInfo.setCurrentIndex(1);
                        sqlDownLoadInfo.setUrl(softDownSplitBean.getData().getUrl());
                        sqlDownLoadInfo.setFileName(records.getSoftCode());
                        sqlDownLoadInfo.setVersion(records.getMaxUpdateVersion());
                        sqlDownLoadInfo.setSn(records.getSn());
                        sqlDownLoadInfoList.add(sqlDownLoadInfo);
                    } else {
                        for (SoftDownSplitBean.DataBean.PackageDownloadInfo packageDownloadInfo : softDownSplitBean.getData().getPackageDownloadInfo()) {
                            // A package is skipped only when split type is not 4, isUpdate is 1
                            // (same version, language missing) and package type is not 3. For
                            // example, split 2 with isUpdate 1 and packages of types 1 and 3 keeps
                            // only the type-3 one; with isUpdate 2 both are kept.
                            if (!(softDownSplitBean.getData().getSplitType() != 4 && records.getIsUpdate() == 1 && packageDownloadInfo.getPackageType() != 3)) {
                                sqlDownLoadInfoList.add(createDownLoadInfo(packageDownloadInfo, softDownSplitBean));
                            }
                        }
                    }
                    LLog.logWarn("bcf", "AutoDownloadService--getSoftUrl--type=" + type + "--softCode=" + records.getSoftCode() + "--sqlDownLoadInfoList=" + sqlDownLoadInfoList.size());
                    if (!sqlDownLoadInfoList.isEmpty()) {
                        // Sorted by package type, highest first, so types [1,4,3] download and
                        // later unzip in the order [4,3,1].
                        sqlDownLoadInfoList.sort(Comparator.comparing(SQLDownLoadInfo::getPackageType).reversed());
                        // zipPaths starts empty and collects each verified zip in download order.
                        downloadSoft(sqlDownLoadInfoList, new ArrayList<>(), records, type, vehicleInfoBean);
                    } else if (type == 3) {
                        EventBus.getDefault().post(new EBConstants(1050, false));
                    }
                } else if (type == 3) {
                    EventBus.getDefault().post(new EBConstants(1050, false));
                }
            }

            // File name, version and serial number come from the record, and type, index and URL
            // come from the package. The function mask is copied only for split type 4; otherwise
            // it keeps SQLDownLoadInfo's default, which still appears in the zip name.
            private SQLDownLoadInfo createDownLoadInfo(SoftDownSplitBean.DataBean.PackageDownloadInfo packageDownloadInfo, SoftDownSplitBean softDownSplitBean) {
                SQLDownLoadInfo sqlDownLoadInfo = new SQLDownLoadInfo();
                sqlDownLoadInfo.setSplitType(softDownSplitBean.getData().getSplitType());
                sqlDownLoadInfo.setPackageType(packageDownloadInfo.getPackageType());
                sqlDownLoadInfo.setCurrentIndex(packageDownloadInfo.getCurrentIndex());
                sqlDownLoadInfo.setUrl(packageDownloadInfo.getData().getDownUrl());
                sqlDownLoadInfo.setFileName(records.getSoftCode());
                sqlDownLoadInfo.setVersion(records.getMaxUpdateVersion());
                sqlDownLoadInfo.setSn(records.getSn());
                if (softDownSplitBean.getData().getSplitType() == 4) {
                    sqlDownLoadInfo.setCurrentFunctionMask(packageDownloadInfo.getCurrentFunctionMask());
                }
                return sqlDownLoadInfo;
            }

            @Override
            public void onFail(String message, String code) {
                // This failure path posts no 1050 false event for type 3.
                IResponseCallback.super.onFail(message, code);
                LLog.logWarn("bcf", "AutoDownloadService--type=" + type + "--failMsg=" + message + "--errorCode=" + code);

            }
        });
    }

    public final void downloadSoft(List<SQLDownLoadInfo> sqlDownLoadInfoList, List<String> zipPaths, VehicleSoftBean.Records records, int type,
                              VehicleInfoBean vehicleInfoBean) {
        // Always takes the head of the list. Each verified download removes it and calls this
        // method again, so packages download one at a time until the list is empty; the list must
        // not be empty on entry.
        SQLDownLoadInfo sqlDownLoadInfo = sqlDownLoadInfoList.get(0);
        String url = sqlDownLoadInfo.getUrl();
        LLog.logWarn("bcf", "AutoDownloadService--downloadSoft--url=" + url);
        String folder = FolderUtil.getDownloadFolder(sqlDownLoadInfo.getSn());
        String fileName = sqlDownLoadInfo.getFileName();
        // The version here still carries its "V", since the stripped copy was never stored. For
        // example, soft code "X", version "V2.1", package type 4, language "en", index 1 and mask
        // "0" give folder + "X/X_V2.1_4_en_1_0.zip". unzipFile later reads package type, index and
        // mask from positions 1, 3 and 4 of DownUtils.getZipArray on this name.
        String filePath = folder + fileName + "/" + fileName + "_" + sqlDownLoadInfo.getVersion() + "_" + sqlDownLoadInfo.getPackageType() + "_" +
                LanguageUtil.getLanguageCode() + "_" + sqlDownLoadInfo.getCurrentIndex() + "_" + sqlDownLoadInfo.getCurrentFunctionMask() + ".zip";
        LLog.logWarn("bcf", "AutoDownloadService--downloadSoft--filePath=" + filePath);
        // The path is stored on the entry so the success callback can verify it and queue it for
        // unzipping.
        sqlDownLoadInfo.setFilePath(filePath);
        RequestParams params = new RequestParams();
        params.setSaveFilePath(filePath);
        // The path depends only on the record, package and language, so auto-resume lets a partial
        // file from an earlier attempt at the same path be continued.
        params.setAutoResume(true);
        params.setExecutor(new PriorityExecutor(1, true));
        params.setUri(ParamsUtils.applyUrlParams(params, url));

        Callback.ProgressCallback<File> progressCallback = new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                LLog.logWarn("bcf", "AutoDownloadService--downloadSoft--onWaiting...");
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(final File result) {
                try {
                    LLog.logDebug("bcf", "AutoDownloadService--downloadSoft--onSuccess--type=" + type + "----type--result--request" + result.getPath());
                    // For types 1 to 4 and 6, each zip must pass the MD5 check before it is
                    // accepted. A failed check stops the chain and leaves the zip on disk; only
                    // type 3 posts 1050 false.
                    if (type == 1 || type == 2 || type == 3 || type == 4 || type == 6) {
                        if (DownUtils.checkZipFileMd5(sqlDownLoadInfo.getFilePath())) {
                            sqlDownLoadInfoList.remove(0);
                            zipPaths.add(sqlDownLoadInfo.getFilePath());
                            LLog.logDebug("bcf", "AutoDownloadService--downloadSoft--onSuccess--sqlDownLoadInfoList=" + sqlDownLoadInfoList.size() +
                                    "--zipPaths=" + zipPaths.size());
                            if (sqlDownLoadInfoList.size() > 0) {
                                downloadSoft(sqlDownLoadInfoList, zipPaths, records, type, vehicleInfoBean);
                            } else {
                                LLog.logDebug("bcf", "AutoDownloadService--downloadSoft--onSuccess--zipPaths=" + zipPaths.size());
                                // Type 3 unpacks into platform/libs, the same place
                                // dealPublicSWStd reads its version from; the other checked types
                                // unpack into the shared soft folder.
                                if (type == 3) {
                                    File dir = context.getDir("platform", Context.MODE_PRIVATE);
                                    String originalPath = dir.getAbsolutePath();
                                    String desPath = originalPath + "/libs/";
                                    // The split type comes from the last downloaded entry; it is 1
                                    // for a single-URL download.
                                    unZipThread(records, zipPaths, desPath, type, vehicleInfoBean, sqlDownLoadInfo.getSplitType());
                                } else {
                                    String desPath = FolderUtil.getSoftFolder();
                                    unZipThread(records, zipPaths, desPath, type, vehicleInfoBean, sqlDownLoadInfo.getSplitType());
                                }
                            }
                        } else {
                            if (type == 3) {
                                EventBus.getDefault().post(new EBConstants(1050, false));
                            }
                        }
                    } else if (type == 5) {
                        zipPaths.add(sqlDownLoadInfo.getFilePath());
                        String desPath = FolderUtil.getTDartsFolder();
                        unZipThread(records, zipPaths, desPath, type, vehicleInfoBean, sqlDownLoadInfo.getSplitType());
                    }
                } catch (Exception e) {
                    if (type == 3) {
                        EventBus.getDefault().post(new EBConstants(1050, false));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                if (type == 3) {
                    EventBus.getDefault().post(new EBConstants(1050, false));
                }
                LLog.logDebug("bcf", "AutoDownloadService--type=" + type + "---onError=" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                cex.printStackTrace();
                if (type == 3) {
                    EventBus.getDefault().post(new EBConstants(1050, false));
                }
                LLog.logDebug("bcf", "AutoDownloadService--type=" + type + "------onCancelled=" + cex.getMessage());
            }

            @Override
            public void onFinished() {
            }
        };
        // Starts the asynchronous GET; the callbacks above run when it progresses or ends.
        x.http().get(params, progressCallback);
    }

    /**
     * @desc 在线程池中删除旧文件并解压
     */
    public final void unZipThread(VehicleSoftBean.Records records, final List<String> zipPaths, final String outPath, int type,
                             VehicleInfoBean vehicleInfoBean, int splitType) {
        LLog.logWarn("bcf", "AutoDownloadService--unZipThread--开始解压--softCode=" + records.getSoftCode() + "--" +
                "zipPaths=" + zipPaths.size() + "--type=" + type + "--splitType=" + splitType + "--" + "ThreadName=" + Thread.currentThread().getName());
        // Deletion and unzipping are moved off the download callback's thread onto the
        // GeekThreadPool.
        GeekThreadPools.executeWithGeekThreadPool(() -> delOldVehicleAndUnzip(records, vehicleInfoBean, type, zipPaths, outPath, splitType));
    }

    public final void delOldVehicleAndUnzip(VehicleSoftBean.Records records, VehicleInfoBean vehicleInfoBean, int type, List<String> zipPaths,
                                       String outPath, int splitType) {
        // Old files must be deleted before unzipping; the reverse order would wipe the freshly
        // unpacked files.
        delOldVehicle(records, vehicleInfoBean, type);
        unzipFile(zipPaths, outPath, type, records, "", splitType);
    }

    /**
     * @desc 删除旧的车型文件夹
     */
    public final void delOldVehicle(VehicleSoftBean.Records records, VehicleInfoBean vehicleInfoBean, int type) {
        // A null bean means there is no known install to remove, as with T-darts and a first-time
        // install.
        if (vehicleInfoBean == null) {
            LLog.logDebug("bcf", "AutoDownloadService--delOldVehicle--vehicleInfoBean is null");
            return;
        }
        // Types 1, 2, 4 and 6 delete only when isUpdate is 2 (a newer version); a language-only
        // update (1) keeps existing files and adds to them. Types 3 and 5 delete whenever a bean
        // is given.
        if (type != 3 && type != 5) {
            if (records.getIsUpdate() != 2) {
                return;
            }
        }
        try {
            // Cuts at the last "/": "/a/b/libs/" gives "/a/b/libs", deleting that folder, while
            // "/a/b/CAR" gives "/a/b", its parent.
            String delLanguagePath = vehicleInfoBean.getOriginalPath().substring(0, vehicleInfoBean.getOriginalPath().lastIndexOf("/"));
            LLog.logDebug("bcf", "AutoDownloadService--delOldVehicle--softCode=" + records.getSoftCode() + "--" +
                    "删除文件--路径=" + delLanguagePath);
            File delFile = new File(delLanguagePath);
            FileUtils.deleteDirectory(delFile);
        } catch (Exception e) {
            // A failed deletion is only printed, and unzipping still goes ahead.
            e.printStackTrace();
        }
    }

    /**
     * @desc 解压单个数据
     */
    public final void unzipFile(List<String> zipPaths, String desPath, int type, VehicleSoftBean.Records records, String tempPath, int splitType) {

        // Like downloadSoft, this works on the head of zipPaths and is called again through
        // dealMultipleData, so zips unpack one after another in download order.
        String zipPath = zipPaths.get(0);
        LLog.logWarn("bcf", "AutoDownloadService--unzipFile--type=" + type + "--splitType=" + splitType + "--softCode=" + records.getSoftCode() + "--" +
                "zipPath=" + zipPath + "--outFolder=" + desPath);
        String[] array = DownUtils.getZipArray(records.getSoftCode(), zipPath);
        LLog.logDebug("bcf", "AutoDownloadService--unZipThread--array=" + GsonUtils.toJson(array));
        // A zip name that does not split into 5 parts stops here silently: the zip is kept and no
        // 1050 false is posted.
        if (array.length != 5) {
            return;
        }
        // These parts must be numeric, otherwise NumberFormatException leaves this method.
        int packageType = Integer.parseInt(array[1]);
        int currentIndex = Integer.parseInt(array[3]);
        String currentFunctionMask = array[4];
        ZipUtils.unzip(zipPath, desPath, new ZipCallback() {

            @Override
            public void onStart() {
                LLog.logDebug("bcf", "AutoDownloadService--unzipFile--onStart--type=" + type + "--softCode=" + records.getSoftCode() +
                        "--splitType=" + splitType + "--packageType=" + packageType + "--currentIndex=" + currentIndex + "--currentFunctionMask=" +
                        currentFunctionMask);
            }

            @Override
            public void onProgress(int percentDone) {
                LLog.logDebug("bcf", "AutoDownloadService--unzipFile--percentDone=" + percentDone + "--type=" + type + "--softCode=" + records.getSoftCode() +
                        "--splitType=" + splitType + "--packageType=" + packageType + "--currentIndex=" + currentIndex + "--currentFunctionMask=" +
                        currentFunctionMask);

            }

            @Override
            public void onFinish(boolean isZipSuccess) {
                // Post-unzip handling, including starting the next zip, is moved onto the thread
                // pool instead of the unzip callback.
                GeekThreadPools.executeWithGeekThreadPool(() -> onUnzipSingle(zipPath, isZipSuccess, records, packageType, currentIndex, currentFunctionMask, type, tempPath,
                        zipPaths, splitType));
            }

            private void onUnzipSingle(String zipPath, boolean isZipSuccess, VehicleSoftBean.Records records, int packageType, int currentIndex,
                                       String currentFunctionMask, int type, String tempPath, List<String> zipPaths, int splitType) {
                // The zip is deleted whether or not unpacking succeeded, so a failed unpack needs
                // a new download.
                new File(zipPath).delete();
                LLog.logDebug("bcf", "AutoDownloadService--unzipFile--success=" + isZipSuccess + "--softCode=" +
                        records.getSoftCode() + "--packageType=" + packageType + "--currentIndex=" + currentIndex + "--currentFunctionMask=" + currentFunctionMask
                        + "--type=" + type + "--tempPath=" + tempPath + "--ThreadName=" + Thread.currentThread().getName());
                if (isZipSuccess) {
                    // On success, types 1 to 4 and 6 drop the finished zip and go on; type 5 ends
                    // here with no final check.
                    if (type == 1 || type == 2 || type == 3 || type == 4 || type == 6) {
                        zipPaths.remove(0);
                        // The no-check switch is only logged; it does not change what happens
                        // next.
                        LLog.logWarn("bcf", "AutoDownloadService--unzipFile--是否开启单包不校验FileCheck文件isSwitch=" +
                                PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_OPEN_SINGLE_NO_CHECK", false));
                        dealMultipleData();
                    }
                } else {
                    // A failed unpack ends the chain, and the remaining zips are left unprocessed.
                    if (type == 3) {
                        EventBus.getDefault().post(new EBConstants(1050, false));
                    }
                }
            }

            /**
             * 逐个解压分包，全部解压完后做最终校验
             */
            private void dealMultipleData() {
                // Zips remain, so the next one is unpacked with the same destination and split
                // type.
                if (!zipPaths.isEmpty()) { //分包且未解压完
                    LLog.logDebug("bcf", "AutoDownloadService--dealMultipleData--分包解压--type=" + type + "--softCode=" + records.getSoftCode() +
                            "--splitType=" + splitType + "--packageType=" + packageType + "--currentIndex=" + currentIndex);
                    unzipFile(zipPaths, desPath, type, records, tempPath, splitType);
                } else {//分包且解压完
                    LLog.logDebug("bcf", "AutoDownloadService--dealMultipleData--分包解压完成--type=" + type + "--softCode=" + records.getSoftCode() +
                            "--splitType=" + splitType + "--packageType=" + packageType + "--currentIndex=" + currentIndex);

                    // After the last zip, DownUtils checks the unpacked files in desPath for this
                    // split type and reports through the callback.
                    DownUtils.checkSoftFileMd5(splitType, desPath, records, (isCheck, map, code) -> {
                        onFinalCheck(type, records, splitType, packageType, currentIndex, tempPath, isCheck, map, code);
                    });
                }
            }

            private void onFinalCheck(int type, VehicleSoftBean.Records records, int splitType, int packageType, int currentIndex, String tempPath, boolean isCheck,
                                      HashMap map, int code) {
                LLog.logDebug("bcf", "AutoDownloadService--dealMultipleData--最终校验--isCheck=" + isCheck + "--code=" + code + "--type=" + type +
                        "--softCode=" + records.getSoftCode() + "--splitType=" + splitType + "--packageType=" + packageType + "--currentIndex=" + currentIndex);
                if (isCheck) {
                    // tempPath starts as "" in delOldVehicleAndUnzip and is passed along
                    // unchanged, so this deletion does not run in these flows.
                    if (!TextUtils.isEmpty(tempPath)) {
                        FileUtils.deleteDirectoryByPath(tempPath);
                    }
                    if (type == 3) {
                        try {
                            // Stores the publish time under softCode + "_soft_publishtime".
                            PreUtil.getInstance(BaseApp.getContext()).put(records.getSoftCode() + "_soft_publishtime", records.getPublishTime());
                            File dir = context.getDir("platform", Context.MODE_PRIVATE);
                            String originalPath = dir.getAbsolutePath();
                            File libsFile = new File(originalPath + "/libs/");
                            String version = IniUtil.getDiagVersion(libsFile.getPath(), "PublicSW");
                            LLog.logDebug("bcf", "AutoDownloadService--dealMultipleData--公共组件更新完成localVersion=" + version.replace("V", ""));
                            // 1035 announces the new public component. The 1050 false after the
                            // try block is posted even if this block throws.
                            EventBus.getDefault().post(new EBConstants(1035));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventBus.getDefault().post(new EBConstants(1050, false));
                    } else if (type == 1 || type == 2 || type == 4 || type == 6) {
                        // The normalized soft code finds the unpacked vehicle, which is saved
                        // under key -1, the same key softVersionCompare reads back with
                        // getPublicVehicle.
                        String fileName = SoftCodeUtils.normalizeSoftCode(records.getSoftCode());
                        LLog.logDebug("bcf", "AutoDownloadService--dealMultipleData--fileName=" + fileName);
                        VehicleInfoBean publicVehicleInfoBean = VehicleUtils.findVehicleByName(fileName);
                        if (publicVehicleInfoBean != null) {
                            LocalVehicleInfoUtils.savePublicVehicle(-1, publicVehicleInfoBean);
                        }
                    }
                } else {
                    // The final check failed, so type 3 closes its check and nothing is saved.
                    if (type == 3) {
                        EventBus.getDefault().post(new EBConstants(1050, false));
                    }
                }
            }
        });
    }

    /**
     * @param majorMaxVersion 服务器的版本
     * @param records         软件记录
     * @param type            下载类型
     * @param fileName        本地车型名称
     */
    public final void softVersionCompare(String majorMaxVersion, VehicleSoftBean.Records records, int type, String
            fileName) {
        LLog.logWarn("bcf", "AutoDownloadService--softVersionCompare--版本比较fileName=" + fileName + "---type=" + type);
        // Looks up the saved vehicle under -1 by the fixed name, such as "AUTOVIN". If none is
        // saved, nothing is downloaded, so this path only updates packages already recorded.
        VehicleInfoBean softVehicleInfoBean = LocalVehicleInfoUtils.getPublicVehicle(-1, fileName);
        if (softVehicleInfoBean != null) {
            LLog.logWarn("bcf", "AutoDownloadService--softVersionCompare--fileName=" + fileName + "--gson=" + GsonUtils.toJson(softVehicleInfoBean));
            // A saved entry with no version is treated as needing no update.
            if (TextUtils.isEmpty(softVehicleInfoBean.getVersion())) {
                LLog.logWarn("bcf",
                        "AutoDownloadService--softVersionCompare--name=" + softVehicleInfoBean.getName() + "--静默下载车型版本为空--不需要更新" + "--fileName" + "=" + fileName);
                return;
            }
            String version = softVehicleInfoBean.getVersion().replace("V", "");
            LLog.logWarn("bcf", "AutoDownloadService--softVersionCompare--fileName=" + fileName + "--服务器版本--maxUpdateVersion=" + majorMaxVersion + "----本地版本--version=" + version);
            // A newer server version sets isUpdate 2, so getSoftUrl keeps all packages and
            // delOldVehicle clears the old files first.
            if (VersionUtils.isNewerVersion(majorMaxVersion, version)) { //有新版本
                LLog.logDebug("bcf", "AutoDownloadService--softVersionCompare--fileName=" + fileName + "需要更新");
                records.setIsUpdate(2);
                getSoftUrl(records, type, softVehicleInfoBean);
            } else if (majorMaxVersion.equals(version)) {//同版本情况，判断当前及默认语言是否在其语言列表中，若无则需要下载
                List<String> languageList = softVehicleInfoBean.getListLanguage();
                // Neither the current language (upper-cased) nor "EN" is installed, so the missing
                // language is fetched as a same-version update (isUpdate 1).
                if (!languageList.contains(LanguageUtil.getLanguageCode().toUpperCase(Locale.ENGLISH))
                        && !softVehicleInfoBean.getListLanguage().contains("EN")) {
                    LLog.logDebug("bcf", "AutoDownloadService--softVersionCompare--fileName=" + fileName + "--没有当前语言和英文语言--需要更新当前语言未下载--maxUpdateVersion=同版本更新");
                    records.setIsUpdate(1);
                    getSoftUrl(records, type, softVehicleInfoBean);
                } else {
                    // The current language is missing but "EN" is present, which also downloads.
                    // Together with the branch above, a same-version download happens whenever the
                    // current language is absent: language "de" with ["EN"] downloads, and
                    // ["DE","EN"] does not.
                    if (!softVehicleInfoBean.getListLanguage().contains(LanguageUtil.getLanguageCode()
                            .toUpperCase(Locale.ENGLISH)) && softVehicleInfoBean.getListLanguage().contains("EN")) {
                        LLog.logDebug("bcf", "AutoDownloadService--softVersionCompare--fileName=" + fileName + "--没有当前语言有英文语言--maxUpdateVersion=同版本更新");
                        records.setIsUpdate(1);
                        getSoftUrl(records, type, softVehicleInfoBean);
                    }
                    LLog.logWarn("bcf", "AutoDownloadService--softVersionCompare--fileName=" + fileName + "--不需要更新");
                }
            } else {//服务器版本小于本地版本，不处理
                LLog.logWarn("bcf", "AutoDownloadService--softVersionCompare--name=" + softVehicleInfoBean.getName() + "--低版本不处理--不需要更新" + "--fileName=" + fileName);
            }
        }
    }


}
