/*
 * IntentService that runs the firmware-upgrade check for a connected VCI as a chain of EventBus
 * Message replies handled on the main thread. onHandleIntent records the pending firmware version.
 * processMsg then branches on the message TYPE: VCI init info, Bluetooth module type and version,
 * MT7628 support, readiness, app version and OS version. Each reply writes its results into the
 * shared UpgradeManager.vciInfo and sends the next query through UpgradeManager, until
 * UpdateHttpUtils.dealFirmwareInfo evaluates what was collected. The Bluetooth branch always hands
 * over to the WiFi branch via checkWifiModuleUpgrade, and a Handler task polls MT7628 readiness
 * every 10 s.
 */
package com.dorritro.upgrademodel.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.commons.bean.VciInitBean;
import com.dorritro.upgrademodel.utils.ULog;
import com.dorritro.upgrademodel.utils.UpdateHttpUtils;
import com.dorritro.upgrademodel.utils.VCIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckVersionService extends IntentService {
    public Context context;

    /**
     * Taken from getFirstFwInfo and passed to startFirmwareUpgrade when the device reports boot
     * mode. It is null until an intent has run.
     */
    public String pendingVersion;
    /**
     * Bluetooth module version cut from the 11113 reply, and also copied into vciInfo.btVersion.
     */
    public String btVersion;

    /**
     * Bound to the looper of the thread that constructs the service, so readyCheckTask runs there.
     */
    public Handler handler = new Handler();
    /**
     * Counts readiness attempts and is reset to 0 whenever an 11120 reply reports support.
     */
    public int readyCheckCount = 0;
    public Runnable readyCheckTask = new Runnable() {
        @Override
        public void run() {
            // Runs 1 to 9 resend the query and reschedule for 10 s later. Run 10, 100 s after the
            // first query, gives up, marks MT7628 unsupported and evaluates the info anyway.
            readyCheckCount++;
            ULog.info("bcf", "CheckVersionService--getIsReadyCounts=" + readyCheckCount);
            if (readyCheckCount < 10) {
                UpgradeManager.INSTANCE.sendMt7628IsReady();
                handler.postDelayed(readyCheckTask, 10000);
            } else {
                ULog.info("bcf", "CheckVersionService--isReadyMT7628获取超时，直接去校验升级");
                UpgradeManager.vciInfo.isSupportedMT7628 = false;
                UpdateHttpUtils.dealFirmwareInfo();
            }
        }
    };

    public CheckVersionService() {
        super(CheckVersionService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration follows right away, so processMsg receives replies to queries sent later.
        context = this;
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        // Only the action equal to the class's simple name starts a check.
        if (intent.getAction().equals(CheckVersionService.class.getSimpleName())) {
            ULog.warn("bcf", "CheckVersionService--固件升级检测服务启动");
            UpgradeManager instance = UpgradeManager.INSTANCE;
            instance.markForeground();
            // Cached here for the boot-mode shortcut in processMsg.
            pendingVersion = instance.getFirstFwInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMsg(Message msg) {
        UpgradeManager instance = UpgradeManager.INSTANCE;

        // While the upgrade page is showing, every message is ignored and any pending readiness
        // retry is cancelled, so the check does not restart over it.
        if (instance.isFirmwareActivityShowing()) {
            handler.removeCallbacks(readyCheckTask);
            ULog.warn("bcf", "CheckVersionService已处于升级页面，则不处理dealFirwareInfo");
            return;
        }

        // Only init status 3 is acted on. Empty JSON and other statuses are ignored.
        if (msg.getData().getInt("TYPE") == 200001) {
            String vciInfoJson = msg.getData().getString("UI");
            ULog.warn("bcf", "CheckVersionService--vci信息22222--json=" + vciInfoJson);
            if (!StringUtils.isEmpty(vciInfoJson)) {
                VciInitBean vciInitBean = JSON.parseObject(vciInfoJson, VciInitBean.class);
                if (vciInitBean.getVciInitStatus() == 3) {
                    String fwVersion = vciInitBean.getFwVersion();
                    String fwType = "" + vciInitBean.getFwType();
                    int isBoot = vciInitBean.getIsBoot();//1:Boot模式

                    instance.setFwType(fwType);
                    // kept for the Me tab's firmware entry and the log header, which read them back
                    PreUtil.getInstance(context).put("last_mFwType", fwType);
                    PreUtil.getInstance(context).put("last_mFwVersion", fwVersion);
                    UpgradeManager.vciInfo.fwVersion = fwVersion;
                    UpgradeManager.vciInfo.fwType = fwType;
                    UpgradeManager.vciInfo.fwBoot = isBoot == 1;
                    // Feature flag 0 decides Bluetooth support and flag 1 decides WiFi support.
                    UpgradeManager.vciInfo.isSupportedBT = instance.isFeatureSupported(0);
                    UpgradeManager.vciInfo.isSupportedWifi = instance.isFeatureSupported(1);

                    // In boot mode, with a user logged in and no upgrade page open, all module
                    // queries are skipped and the upgrade starts at once with pendingVersion.
                    boolean isFwBoot = UpgradeManager.vciInfo.fwBoot;

                    //Boot模式并且已登录，直接进行固件升级
                    if (isFwBoot && LMS.getInstance().isLogin() && !instance.isFirmwareActivityShowing()) {
                        UpdateHttpUtils.startFirmwareUpgrade(pendingVersion, 1);
                        return;
                    }

                    // isKnownDeviceType checks the type string. A failed check below ends the
                    // chain without calling dealFirmwareInfo.
                    boolean isFwType = VCIUtils.isKnownDeviceType(fwType);
                    ULog.warn("bcf", "CheckVersionService--mRunMode=" + isBoot + "--mFwVersion=" + fwVersion + "--mFwType=" + fwType + "--isFwType=" + isFwType);
                    //设备类型无效、获取的版本号是V1.0或者设备类型是-1，则不进行固件升级
                    if (!isFwType || "V1.0".equals(fwVersion) || "-1".equals(fwType)) {
                        return;
                    }

                    ULog.warn("bcf", "CheckVersionService--是否支持蓝牙模组升级=" + UpgradeManager.vciInfo.isSupportedBT);
                    // With Bluetooth support the chain asks for the module type. Without it, the
                    // chain jumps straight to the WiFi branch.
                    if (UpgradeManager.vciInfo.isSupportedBT) {
                        instance.sendBtType();
                    } else {
                        checkWifiModuleUpgrade();
                    }
                }
            }
        } else if (msg.getData().getInt("TYPE") == 11113) {
            String result = msg.getData().getString("result");
            ULog.warn("bcf", "CheckVersionService--蓝牙信息22222--result=" + result);

            if (result != null && !TextUtils.isEmpty(result)) {
                // Keeps the text from the last "V" onward, e.g. "BT_V2.1.3" gives "V2.1.3". With
                // no "V", lastIndexOf returns -1, which is clamped to 0, so the whole string is
                // kept.
                btVersion = result.substring(Math.max(0, result.lastIndexOf("V")));
                UpgradeManager.vciInfo.btVersion = btVersion;
                ULog.warn("bcf", "CheckVersionService--获取蓝牙模组版本号--btVersion=" + btVersion);
            }
            // Runs even when the result is empty, so the chain always moves on to WiFi.
            checkWifiModuleUpgrade();
        } else if (msg.getData().getInt("TYPE") == 11119) {
            int result = msg.getData().getInt("result");
            ULog.warn("bcf", "CheckVersionService--当前连接的VCI蓝牙模组类型--result=" + result + "--resultType=" + (result == 0 ? "中易腾达" : result == 1 ? "高盛达" : "未知"));
            //0：中易腾达
            //1：高盛达
            if (result == 0 || result == 1) {
                // A recognised type turns Bluetooth support on and asks for the module version.
                // Any other value turns it off and moves on to WiFi.
                UpgradeManager.vciInfo.btType = result;
                UpgradeManager.vciInfo.isSupportedBT = true;
                instance.sendBtVersion();
            } else {
                UpgradeManager.vciInfo.isSupportedBT = false;
                checkWifiModuleUpgrade();
            }
        } else if (msg.getData().getInt("TYPE") == 11120) {
            boolean result = msg.getData().getBoolean("result");
            ULog.warn("bcf", "CheckVersionService--当前连接的VCI类型是否支持MT7628--result=" + result);
            UpgradeManager.vciInfo.isSupportedMT7628 = result;
            // When MT7628 is supported the readiness query is sent at once and the counter
            // restarts. removeCallbacks runs first, so at most one retry stays pending.
            if (result) {
                instance.sendMt7628IsReady();
                readyCheckCount = 0;
                handler.removeCallbacks(readyCheckTask);
                handler.postDelayed(readyCheckTask, 10000);
            } else {
                UpdateHttpUtils.dealFirmwareInfo();
            }
        } else if (msg.getData().getInt("TYPE") == 11121) {
            int result = msg.getData().getInt("result");
            // Any result other than 1 leaves the retry task scheduled, and that task queries
            // again.
            ULog.warn("bcf", "CheckVersionService--获取MT7628是否已经准备好--result=" + (result == 1));

            //1：准备好
            if (result == 1) {
                handler.removeCallbacks(readyCheckTask);
                instance.sendMt7628AppVersion();
            }
        } else if (msg.getData().getInt("TYPE") == 11122) {
            String result = msg.getData().getString("result");
            ULog.warn("bcf", "CheckVersionService--获取WiFi模组MT7628应用软件版本号--result=" + result);

            if (result != null && !TextUtils.isEmpty(result)) {
                // The reply is lines of "key:value": the first gives the app version and the
                // second the library version. A missing line or colon leaves the old vciInfo
                // value, e.g. "app:1.2\nlib:3.4" gives "1.2" and "3.4".
                String[] resultArr = result.split("\n");
                String appVersion = valueAfterColon(resultArr, 0);
                String libVersion = valueAfterColon(resultArr, 1);
                if (appVersion != null) {
                    UpgradeManager.vciInfo.appVersion = appVersion;
                }
                if (libVersion != null) {
                    UpgradeManager.vciInfo.libVersion = libVersion;
                }
                ULog.warn("bcf", "CheckVersionService--获取WiFi模组MT7628应用软件版本号--appVersion=" + appVersion + "--libVersion=" + libVersion);
            }

            // The OS version query is sent whatever the parse result was.
            instance.sendMt7628OsVersion();
        } else if (msg.getData().getInt("TYPE") == 11123) {
            String result = msg.getData().getString("result");
            ULog.warn("bcf", "CheckVersionService--获取WiFi模组MT7628系统版本号--result=" + result);

            if (result != null && !TextUtils.isEmpty(result)) {
                String[] resultArr = result.split("\n");
                String osVersion = valueAfterColon(resultArr, 0);
                if (osVersion != null) {
                    UpgradeManager.vciInfo.osVersion = osVersion;
                }
                ULog.warn("bcf", "CheckVersionService--获取WiFi模组MT7628应用软件版本号--osVersion=" + osVersion);
            }

            // End of the chain: all the collected VCI info is evaluated.
            UpdateHttpUtils.dealFirmwareInfo();
            ULog.warn("bcf", "CheckVersionService--VCI信息====" + GsonUtils.toJson(UpgradeManager.vciInfo));
        }
    }

    /**
     * Returns the text between the first and second colon of the line, or null if the line or a
     * colon is missing. "ver:1.0:b" gives "1.0", and "ver:" gives null because split drops
     * trailing empty parts.
     */
    private static String valueAfterColon(String[] lines, int index) {
        if (index >= lines.length) {
            return null;
        }
        String[] parts = lines[index].split(":");
        return parts.length > 1 ? parts[1] : null;
    }

    /**
     * 检查wifi模组固件是否支持升级
     */
    public final void checkWifiModuleUpgrade() {
        ULog.warn("bcf", "CheckVersionService--是否支持wifi模组升级=" + UpgradeManager.vciInfo.isSupportedWifi);
        // WiFi support leads to the MT7628 support query. Otherwise MT7628 is marked unsupported
        // and the info is evaluated at once.
        if (UpgradeManager.vciInfo.isSupportedWifi) {
            UpgradeManager.INSTANCE.sendMt7628IsSupported();
        } else {
            UpgradeManager.vciInfo.isSupportedMT7628 = false;
            UpdateHttpUtils.dealFirmwareInfo();
        }
    }

}
