/*
 * Decides whether the connected VCI device needs a firmware upgrade, and starts the upgrade path.
 * dealFirmwareInfo is the entry point. It syncs the stored firmware version, then either opens the
 * upgrade screen directly or asks the server through checkVciFirmwareVersion, whose callback
 * always starts dealBuildVciFile(0). dealBuildVciFile and verifyBinFile then call each other as a
 * chain over stages 0 to 4 (VCI firmware, Bluetooth, Wi-Fi OS, app, lib). Each stage unzips a
 * bundled package, compares its version with the device's, and then either enables OTA and stops
 * or moves on to the next stage. All shared state is read from and written to
 * UpgradeManager.INSTANCE and UpgradeManager.vciInfo.
 */
package com.dorritro.upgrademodel.utils;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.NetworkUtil;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.activity.FirmwareUpgradeActivity;
import com.dorritro.diagnose.core.bean.BinDao;
import com.dorritro.diag.carpal.tab.bean.FirmwareBean;
import com.dorritro.diagnose.core.bean.tab.FirmwareDetailBean;
import com.dorritro.upgrademodel.listener.CallBackListener;
import com.dorritro.upgrademodel.service.BluetoothFirmwareDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own and is used only through its static methods.
 */
public abstract class UpdateHttpUtils {

    // Falls back to 10 when the battery level cannot be read.
    public static int getBatteryCapacity(Context context) {
        // getIntProperty with BATTERY_PROPERTY_CAPACITY yields a percentage. A null service makes
        // the call throw, and that exception also ends in the catch below.
        try {
            BatteryManager mBatteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 10;
    }
    /**
     * Reports through onResult: 1 when the server version is newer than the built-in version, 0
     * when the built-in version is newer than the stored Bluetooth version, and -1 for no network,
     * missing serials, a failed request or no newer version.
     */
    public static void checkBtVersion(CallBackListener callBackListener) {
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        String btVersion = (String) SPUtils.getInstance(upgradeManager.getContext()).get("last_mBleFwVersion", "");
        ULog.warn("bcf", "UpdateHttpUtils--btVersion=" + btVersion);
        // Keeps the text after the first "V", so "BT_V1.2.3" becomes "1.2.3". Without a "V",
        // indexOf gives -1 and the +1 keeps the whole string.
        String localVersion = btVersion.substring(btVersion.indexOf("V") + 1);
        ULog.warn("bcf", "UpdateHttpUtils--btVersion--localVersion=" + localVersion);

        if (!NetworkUtil.isConnected(upgradeManager.getContext())) {
            if (callBackListener != null) {
                callBackListener.onResult(-1, null);
            }
            return;
        }
        String sn = upgradeManager.getFirstFwInfo();
        String vciSn = upgradeManager.getSecondFwInfo();
        String SN = sn;
        boolean isVCIConnectDevice = upgradeManager.getConnectDevice().isVCIConnectDevice();
        ULog.warn("bcf", "UpdateHttpUtils--vci未连接--Constants.isVCIConnectDevice=" + isVCIConnectDevice + "---vciSn=" + vciSn + "--sn=" + sn);
        // The request is sent only for a VCI-connected device with both serials present. In every
        // other case the listener gets -1.
        if (isVCIConnectDevice && !TextUtils.isEmpty(vciSn) && !TextUtils.isEmpty(sn)) {
            List<Integer> list = new ArrayList<>();
            list.add(1);
            // This call passes the token as the third argument, where checkVciFirmwareVersion
            // passes the model name.
            HttpUtils.requestFirmwareList(SN, list, upgradeManager.getToken(), new IResponseCallback() {
                @Override
                public void onResponse(String s) {
                    ULog.warn("bcf", "UpdateHttpUtils--请求返回=" + s);
                    FirmwareBean firmwareBean = JSON.parseObject(s, FirmwareBean.class);
                    // Code 2000 counts as success, and only the first record is looked at.
                    if (firmwareBean.getCode() == 2000 && firmwareBean.getData() != null && firmwareBean.getData().getRecords() != null && firmwareBean.getData().getRecords().size() > 0) {
                        FirmwareBean.DataBean.RecordsBean recordsBean = (FirmwareBean.DataBean.RecordsBean) firmwareBean.getData().getRecords().get(0);
                        if (recordsBean.getMaxVersionDetailResVO() != null) {
                            FirmwareDetailBean.DataBean.SoftConfigBean configBean = recordsBean.getMaxVersionDetailResVO().getSoftConfig();
                            if (configBean != null && !TextUtils.isEmpty(configBean.getVersionNo()) && !TextUtils.isEmpty(btVersion)) {
                                String versionName = configBean.getVersionNo().substring(configBean.getVersionNo().indexOf("V") + 1);
                                String buildInVersion = VCIUtils.getBuiltInVersion(UpgradeManager.INSTANCE.getContext());
                                ULog.warn("bcf", "UpdateHttpUtils--服务器版本版本--" + versionName + "----固件版本--" + localVersion + "----内置版本--" + buildInVersion);
                                // The server is compared with the built-in version first. Only
                                // when the server is not newer is the built-in version compared
                                // with the device's version. If neither check finds a newer
                                // version, control falls through to the -1 result.
                                if (VersionUtils.isNewerVersion(versionName, buildInVersion)) {
                                    callBackListener.onResult(1, recordsBean);
                                    return;
                                } else if (VersionUtils.isNewerVersion(buildInVersion, localVersion)) {
                                    callBackListener.onResult(0, recordsBean);
                                    return;
                                }
                            }
                        }
                    }
                    if (callBackListener != null) {
                        callBackListener.onResult(-1, null);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (callBackListener != null) {
                        callBackListener.onResult(-1, null);
                    }
                }

                @Override
                public void onFail(String msg, String code) {
                    // Delegates to the interface default; this overload does not call the listener
                    // itself.
                    IResponseCallback.super.onFail(msg, code);
                }
            });
        } else if (callBackListener != null) {
            callBackListener.onResult(-1, null);
        }
    }

    /**
     * Result codes: 1 when the server version is newer than the upgrade pack version (OTA
     * enabled), 2 when the pack version is at least as new, 3 or 4 from verifyBuiltInFirmware when
     * no pack version is set, and -1 on failure. It returns without any callback when the device
     * is not connected, a serial is empty, or the firmware version is empty.
     */
    public static void checkVciFirmwareVersion(CallBackListener callBackListener) {
        UpgradeManager upgradeManager = UpgradeManager.INSTANCE;
        String sn = upgradeManager.getFirstFwInfo();
        String vciSn = upgradeManager.getSecondFwInfo();
        String SN = sn;
        boolean isVCIConnectDevice = upgradeManager.getConnectDevice().isVCIConnectDevice();
        ULog.warn("bcf", "UpdateHttpUtils--vci连接--Constants.isVCIConnectDevice=" + isVCIConnectDevice + "---vciSn=" + vciSn + "--sn=" + sn);
        if (isVCIConnectDevice && !TextUtils.isEmpty(vciSn) && !TextUtils.isEmpty(sn)) {
            String vciVersion = UpgradeManager.vciInfo.fwVersion;
            ULog.warn("bcf", "UpdateHttpUtils--mFwVersion=" + vciVersion);
            // An empty firmware version ends the check without calling the listener, so the
            // caller's follow-up never runs.
            if (StringUtils.isEmpty(vciVersion)) {
                return;
            }
            if (!NetworkUtil.isConnected(upgradeManager.getContext())) {
                if (callBackListener != null) {
                    callBackListener.onResult(-1, null);
                }
                return;
            }
            // Uses the last "V", so "V1.0_V2.3" becomes "2.3". The other version strings are cut
            // at the first "V".
            String localVersion = vciVersion.substring(vciVersion.lastIndexOf("V") + 1);
            ULog.warn("bcf", "UpdateHttpUtils--mFwVersion--localVersion=" + localVersion);
            List<Integer> list = new ArrayList<>();
            list.add(1);
            HttpUtils.requestFirmwareList(SN, list, upgradeManager.getModelName(), new IResponseCallback() {

                // Compares the server version with the bundled bin file when no ini file is configured.
                public static void verifyBuiltInFirmware(String versionName, String localVersion, CallBackListener callBackListener, FirmwareBean.DataBean.RecordsBean recordsBean, int result, File file) {
                    // A nonzero unzip result means no bundled file, which gives -1 along with the
                    // record. Otherwise the bin header version is compared with the server
                    // version: 3 with OTA enabled when the server is newer, else 4. A header parse
                    // failure also gives 4.
                    if (result != 0) {
                        callBackListener.onResult(-1, recordsBean);
                        ULog.warn("bcf", "UpdateHttpUtils----固件信息--没有内置固件文件");
                        return;
                    }
                    try {
                        BinDao binDao = VCIUtils.parseBinHeader(file);
                        String  tempVersion =  binDao.binVersion;
                        String   new_temoVersion = tempVersion.substring(tempVersion.indexOf("V") + 1);
                        ULog.warn("bcf", "UpdateHttpUtils--服务器版本版本--" + versionName + "----固件版本--" + localVersion + "----内置版本--" + binDao.binVersion);
                        if (VersionUtils.isNewerVersion(versionName, new_temoVersion)) {
                            ULog.warn("bcf", "UpdateHttpUtils----固件信息--未配置ini文件，服务器版本大于内置版本，则提示新版本升级");
                            callBackListener.onResult(3, recordsBean);
                            UpgradeManager.INSTANCE.setOtaEnabled(true);
                            return;
                        }
                        ULog.warn("bcf", "UpdateHttpUtils----固件信息--未配置ini文件，服务器版本小于等于内置版本，直接使用内置包");
                        callBackListener.onResult(4, recordsBean);
                    } catch (Exception e) {
                        ULog.warn("bcf", "UpdateHttpUtils----固件信息--获取内置文件失败--" + e.getMessage());
                        callBackListener.onResult(4, recordsBean);
                    }
                }

                @Override
                public void onResponse(String s) {
                    ULog.warn("bcf", "UpdateHttpUtils--请求返回=" + s);
                    FirmwareBean  firmwareBean = JSON.parseObject(s, FirmwareBean.class);
                    // Only the first record of a 2000 response is used; any other shape ends in
                    // -1.
                    if (firmwareBean.getCode() == 2000 && firmwareBean.getData() != null && firmwareBean.getData().getRecords() != null && !firmwareBean.getData().getRecords().isEmpty()) {
                        FirmwareBean.DataBean.RecordsBean recordsBean = (FirmwareBean.DataBean.RecordsBean) firmwareBean.getData().getRecords().get(0);
                        if (recordsBean.getMaxVersionDetailResVO() != null) {
                            FirmwareDetailBean.DataBean.SoftConfigBean configBean = recordsBean.getMaxVersionDetailResVO().getSoftConfig();
                            // A missing server version, or an empty device version, gives -1 with
                            // a null record.
                            if (configBean == null || TextUtils.isEmpty(configBean.getVersionNo()) || TextUtils.isEmpty(vciVersion)) {
                                if (callBackListener != null) {
                                    callBackListener.onResult(-1, null);
                                    return;
                                }
                                return;
                            }
                            String versionName = configBean.getVersionNo().substring(configBean.getVersionNo().indexOf("V") + 1);
                            String buildInVersion = VCIUtils.getUpgradePackVersion();
                            // An empty upgrade pack version takes the unconfigured path. The
                            // default firmware is unzipped, and verifyBuiltInFirmware produces the
                            // result from inside the unzip callback.
                            if (TextUtils.isEmpty(buildInVersion)) {
                                ULog.warn("bcf", "UpdateHttpUtils----固件信息--未配置ini文件");
                                VCIUtils.unzipDefaultFirmware((result, file) ->        verifyBuiltInFirmware(versionName, localVersion, callBackListener, recordsBean, result, file)
                                );
                                return;
                            }
                            ULog.warn("bcf", "UpdateHttpUtils--服务器版本版本--" + versionName + "----固件版本--" + localVersion + "----内置版本--" + buildInVersion);
                            // Strictly newer on the server gives 1 and turns OTA on. An equal or
                            // older server version gives 2 and leaves the OTA flag unchanged.
                            if (VersionUtils.isNewerVersion(versionName, buildInVersion)) {
                                callBackListener.onResult(1, recordsBean);
                                ULog.warn("bcf", "UpdateHttpUtils--固件信息--服务器版本大于内置版本，提示有新版本");
                                UpgradeManager.INSTANCE.setOtaEnabled(true);
                                return;
                            }
                            ULog.warn("bcf", "UpdateHttpUtils--固件信息--内置版本大于等于服务器版本，使用内置包去校验");
                            callBackListener.onResult(2, recordsBean);
                            return;
                        }
                    }
                    if (callBackListener != null) {
                        callBackListener.onResult(-1, null);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    if (callBackListener != null) {
                        callBackListener.onResult(-1, null);
                    }
                }

                @Override
                public void onFail(String msg, String code) {
                    IResponseCallback.super.onFail(msg, code);
                }
            });
        } else {
            // No callback is made here, so dealFirmwareInfo's follow-up chain does not start.
            ULog.warn("bcf", "UpdateHttpUtils--vci未连接--不校验升级");
        }
    }

    // 1: Bluetooth, 2: Wi-Fi OS, 3: Wi-Fi app, otherwise Wi-Fi lib
    public static String getVersionByType(int type) {
        if (type == 1) {
            return UpgradeManager.vciInfo.btVersion;
        }
        // Type 4, and any value other than 1 to 3, returns libVersion.
        return type == 2 ? UpgradeManager.vciInfo.osVersion : type == 3 ? UpgradeManager.vciInfo.appVersion : UpgradeManager.vciInfo.libVersion;
    }

    /**
     * result is the unzip result, where 0 means a file is available. stage runs from 0 to 4,
     * as in dealBuildVciFile. A stage that needs no upgrade moves on to stage + 1. A stage that needs
     * one stops the chain and enables OTA.
     */
    public static void verifyBinFile(int result, File file, int stage) {
        try {

             // With no file for this stage, the chain moves on and the OTA flag is cleared. At
             // stage 4 the chain ends quietly.
             if (result != 0) {
                if (stage < 4) {
                    dealBuildVciFile(stage + 1);
                    UpgradeManager.INSTANCE.setOtaEnabled(false);
                    return;
                }
                return;
            } else {
                ULog.warn("bcf", "UpdateHttpUtils--固件信息----bin文件名称=" + file.getName() + "--filePath=" + file.getPath());
                String vciVersion;
                // Stage 0 checks the bin header against the device type. Stages 1 to 4 read a
                // "firmwarever" ini value instead.
                if (stage == 0) {
                    String   fwVersion = UpgradeManager.vciInfo.fwVersion;
                    if (TextUtils.isEmpty(fwVersion)) {
                        ULog.warn("bcf", "UpdateHttpUtils----vci版本号获取失败，无法升级");
                        // Without a firmware version, stage 0 is skipped and the chain continues
                        // at Bluetooth.
                        dealBuildVciFile(1);
                        return;
                    }
                    // Cut at the last "V", as in checkVciFirmwareVersion, so "V1.0_V2.3" becomes
                    // "2.3".
                    String   connectedVersion = fwVersion.substring(fwVersion.lastIndexOf("V") + 1);
                    BinDao binDao = VCIUtils.parseBinHeader(file);
                    ULog.debug("bcf", "UpdateHttpUtils--固件信息--mBinDao: " + binDao);
                    // The bin header must match the device type derived from the firmware type id.
                    // On a mismatch, OTA is cleared and the chain moves on to Bluetooth.
                    if (!binDao.binHead.equals(VCIUtils.getDeviceType(UpgradeManager.INSTANCE.getFwTypeId()))) {
                        UpgradeManager.INSTANCE.setOtaEnabled(false);
                        ULog.warn("bcf", "UpdateHttpUtils----bin文件类型校验失败，无法升级");
                        dealBuildVciFile(1);
                        return;
                    }
                    String tempVersion = binDao.binVersion;
                    String   binVersion = tempVersion.substring(tempVersion.indexOf("V") + 1);
                    ULog.warn("bcf", "UpdateHttpUtils----固件信息--当前连接VCI版本=" + connectedVersion + "--项目自带固件版本=" + binVersion);
                    // A strictly newer bundled version enables OTA and ends the chain at this
                    // stage. The version is recorded with setOwnVersion only when the user is
                    // logged in and the upgrade screen is not showing.
                    if (VersionUtils.isNewerVersion(binVersion, connectedVersion)) {
                        UpgradeManager.INSTANCE.setOtaEnabled(true);
                        ULog.warn("bcf", "UpdateHttpUtils----固件信息--当前连接VCI需要升级");
                        if (LMS.getInstance().isLogin() && !UpgradeManager.INSTANCE.isFirmwareActivityShowing()) {
                            ULog.warn("bcf", "UpdateHttpUtils----固件信息--自带版本大于连接版本--未打开升级页面，显示强制更新");
                            UpgradeManager.INSTANCE.setOwnVersion(binVersion);
                            return;
                        }
                        return;
                    }
                    ULog.warn("bcf", "UpdateHttpUtils----固件信息--当前连接VCI不需要升级");
                    // Equal or older bundled firmware means no upgrade, so the Bluetooth stage
                    // runs next.
                    dealBuildVciFile(1);
                    UpgradeManager.INSTANCE.setOtaEnabled(false);
                    return;
                } else {
                     vciVersion = getVersionByType(stage);

                    if (TextUtils.isEmpty(vciVersion)) {
                        ULog.warn("bcf", "UpdateHttpUtils----vci版本号获取失败，无法升级==" + stage);
                        dealBuildVciFile(stage + 1);
                        return;
                     } else {
                         // The prefix is stripped only when a "V" is present; a bare "2.0" is kept
                         // as it is.
                         if (vciVersion.contains("V")) {
                             vciVersion = vciVersion.substring(vciVersion.lastIndexOf("V") + 1);
                         }
                         String iniValue = VCIUtils.getIniValue(file.getName(), "firmwarever");
                         ULog.warn("bcf", "UpdateHttpUtils--固件信息----ini文件--firmwarever=" + iniValue);
                         if (!TextUtils.isEmpty(iniValue)) {
                            // Drops everything from "//" on, removes every "V" and trims, so
                            // "V2.1.0 // note" becomes "2.1.0".
                            String   binVersion =  iniValue.split("//")[0].replace("V", "").trim();
                             ULog.warn("bcf", "UpdateHttpUtils----固件信息--当前连接VCI版本=" + vciVersion + "--项目自带固件版本=" + binVersion);
                             // A newer ini version ends the chain with OTA on. Otherwise the next
                             // stage runs, as long as this is not the last one.
                             if (VersionUtils.isNewerVersion(binVersion, vciVersion)) {
                                 UpgradeManager.INSTANCE.setOtaEnabled(true);
                                 ULog.warn("bcf", "UpdateHttpUtils----固件信息--当前连接VCI需要升级");
                                 if (LMS.getInstance().isLogin() && !UpgradeManager.INSTANCE.isFirmwareActivityShowing()) {
                                     ULog.warn("bcf", "UpdateHttpUtils----固件信息--自带版本大于连接版本--未打开升级页面，显示强制更新");
                                     UpgradeManager.INSTANCE.setOwnVersion(binVersion);
                                 }
                             } else {
                                 ULog.warn("bcf", "UpdateHttpUtils----固件信息--当前连接VCI不需要升级");
                                 if (stage < 4) {
                                     dealBuildVciFile(stage + 1);
                                     UpgradeManager.INSTANCE.setOtaEnabled(false);
                                 }
                             }
                         }
                         else {
                             // An empty ini value is handled like "no upgrade needed": the chain
                             // moves on.
                             ULog.warn("bcf", "UpdateHttpUtils----bin文件校验失败，无法升级");
                             if (stage < 4) {
                                 dealBuildVciFile(stage + 1);
                                 UpgradeManager.INSTANCE.setOtaEnabled(false);
                             }
                         }
                    }
                 }
            }
        } catch (Exception e) {
            // Any exception stops the chain, with only a log entry; no later stage runs.
            ULog.warn("bcf", "UpdateHttpUtils--升级校验失败==" + e.getMessage());
        }
    }

    // 0: VCI firmware, 1: Bluetooth, 2-4: Wi-Fi OS, app and lib
    public static void dealBuildVciFile(int type) {
        // Stage 0 only logs here and then goes straight to unzipping.
        if (type == 0) {
            ULog.warn("bcf", "UpdateHttpUtils--dealBuildVciFile=VCI版本校验");
        }
        if (type == 1) {
            ULog.warn("bcf", "UpdateHttpUtils--dealBuildVciFile=蓝牙版本校验");
            // If Bluetooth is not supported, stage 2 runs directly and nothing is unzipped for
            // stage 1.
            if (!UpgradeManager.vciInfo.isSupportedBT) {
                dealBuildVciFile(2);
                return;
            }
        } else if (type == 2 || type == 3 || type == 4) {
            if (type == 2) {
                ULog.warn("bcf", "UpdateHttpUtils--dealBuildVciFile=wifi os");
            } else if (type == 3) {
                ULog.warn("bcf", "UpdateHttpUtils--dealBuildVciFile=wifi app");
            } else {
                ULog.warn("bcf", "UpdateHttpUtils--dealBuildVciFile=wifi lib");
            }

            // Each Wi-Fi stage needs both flags. Without them this returns, and since later stages
            // are reached only through the chain, stages 3 and 4 are skipped as well.
            if (!UpgradeManager.vciInfo.isSupportedWifi || !UpgradeManager.vciInfo.isSupportedMT7628) {
                return;
            }
        }

        // The unzip callback supplies the stage, and verifyBinFile uses it to continue the chain
        // from there.
        VCIUtils.unzipFirmwareByType(type, (result, file, stage) -> verifyBinFile(result, file, stage));
    }

    /**
     * Runs when firmware information arrives from the device. It refreshes the stored firmware
     * version, then either opens the upgrade screen (boot mode, logged in, screen not shown) or
     * starts the server check, whose callback then runs the stage chain from stage 0.
     */
    public static void dealFirmwareInfo() {


        UpgradeManager instance = UpgradeManager.INSTANCE;
         String sn = instance.getFirstFwInfo();
        String mFwVersion = UpgradeManager.vciInfo.fwVersion;
         boolean isBootVci = UpgradeManager.vciInfo.fwBoot;
        // Outside boot mode, the stored latest version is replaced only when it differs from the
        // version the device reports.
        if (!isBootVci) {
            String lastVersion = instance.getLatestVersion();
            ULog.warn("bcf", "UpdateHttpUtils--固件版本信息--sp最后版本信息lastVersion=" + lastVersion + "--固件版本信息mFwVersion=" + mFwVersion);
            if (!lastVersion.equals(mFwVersion)) {
                instance.setFwVersion(mFwVersion);
            }
        }
        // If the upgrade screen is already open, nothing else is done, including the version
        // check.
        if (instance.isFirmwareActivityShowing()) {
            ULog.warn("bcf", "UpdateHttpUtils已处于升级页面，则不处理dealFirwareInfo");
            return;
        }

        ULog.warn("bcf", "UpdateHttpUtils--固件信息---isBootVci=" + UpgradeManager.vciInfo.fwBoot + "--sn=" + sn);
        if (TextUtils.isEmpty(sn)) {
            return;
        }

        if (!UpgradeManager.vciInfo.fwBoot || !LMS.getInstance().isLogin() || instance.isFirmwareActivityShowing()) {
            // Any status leads to dealBuildVciFile(0). The chain starts only if
            // checkVciFirmwareVersion calls back at all.
            checkVciFirmwareVersion((status, recordsBean) -> onFirmwareFetched(status, recordsBean));
            return;
        }

        startFirmwareUpgrade(sn, 1);
    }

    /**
     * Ignores both the status and the record.
     */
    public static void onFirmwareFetched(int status, FirmwareBean.DataBean.RecordsBean recordsBean) {
        dealBuildVciFile(0);
    }

    /**
     * Clears the Bluetooth firmware directory before starting the download service, so files from
     * an earlier download are gone first. The record travels as the "bean" extra, and the action
     * is the service's simple class name.
     */
    public static void downloadBluetoothFirmware(FirmwareBean.DataBean.RecordsBean recordsBean) {
        FileUtils.deleteAllInDir(UpgradeManager.INSTANCE.getFilePath(FilePathType.BLUETOOTH_FIRMWARE_PATH));
        Intent intent = new Intent(UpgradeManager.INSTANCE.getContext(), BluetoothFirmwareDownloadService.class);
        intent.setAction(BluetoothFirmwareDownloadService.class.getSimpleName());
        intent.putExtra("bean", recordsBean);
        UpgradeManager.INSTANCE.getContext().startService(intent);
    }

    /**
     * enterMode is passed through unchanged. dealFirmwareInfo passes 1, along with the serial as vciSn.
     */
    public static void startFirmwareUpgrade(String vciSn, int enterMode) {
        ULog.warn("bcf", "跳转固件升级");
        // Opens the screen from whatever activity is on top at the time of the call.
        FirmwareUpgradeActivity.start(ActivityUtils.getTopActivity(), enterMode, vciSn);
    }
}
