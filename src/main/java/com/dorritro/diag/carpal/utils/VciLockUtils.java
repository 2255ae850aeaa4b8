/*
 * Drives a server-controlled lock for the connected VCI device. requestVciLockState sends a
 * GetVciLock firmware command, and getVciLock handles the device's reply: it either locks at once
 * or asks the server through checkVciLockState and getVciLockState. The server status comes
 * through a chain of fallbacks (normal, then ordinary, then general info) and is decrypted with a
 * key derived from the logged-in id. A value of 2 or 3 stores a VciLockBean, sends RunMagic and
 * arms a one-minute timeout; onSetLockResult cancels that timeout, and either it or the timeout
 * calls lock, which shows a dialog and wipes the device's local files and download records. Any
 * other value starts a five-minute timer that reports release info while logged in and connected.
 */
package com.dorritro.diag.carpal.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.geek.thread.GeekThreadPools;
import com.lxj.xpopup.XPopup;
import com.dorritro.ble.R;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.commons.util.FolderUtil;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.aes.AES256Util;
import com.dorritro.diag.carpal.bean.DeviceStatusBean;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diagnose.core.listener.ICommonListener;
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity;
import com.dorritro.diag.carpal.tab.bean.BaseResponseBean;
import com.dorritro.diag.carpal.tab.download.DBUtils;
import com.dorritro.diag.carpal.tab.download.db.DownLoadDBUtils;
import com.dorritro.diag.carpal.tab.me.ConnectorActivity;
import com.dorritro.diag.carpal.widget.CommonDialog;
import com.dorritro.diagnose.ConnectDiagService;
import com.dorritro.diagnose.core.utils.EBConstants;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.framework.db.DbHelper;
import com.dorritro.framework.db.bean.VciLockBean;
import com.dorritro.framework.db.dao.VciLockBeanDao;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.MD5Util;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * The instance methods share the handler, the pending timeout, the dialog and the flags through
 * the getInstance singleton; a separately constructed object would have its own copies.
 */
public class VciLockUtils {
    public static VciLockUtils instance = null;
    /**
     * Always removed from the handler before being posted again, and removed when onSetLockResult
     * runs, so at most one timeout is pending.
     */
    public Runnable lockRunnable;
    /**
     * One-shot guard for requestVciLockState: once true, later requests return without sending
     * GetVciLock, and nothing in this class sets it back to false.
     */
    public boolean diagLockResult = false;
    /**
     * When true, lock skips the dialog and only posts event 1084 (if logging is enabled); the
     * offline database branch sets it, and getVciLock clears it before locking.
     */
    public boolean isLock = false;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the first
     * getInstance call must come from a thread with a looper; the timeout then runs on that
     * thread.
     */
    public Handler handler;
    /**
     * Kept so showLockDialog can see that a dialog is already showing and not stack a second one.
     */
    public CommonDialog lockDialog;
    public VciLockUtils() {
        // The method reference is captured once so that the same Runnable object can later be
        // removed from the handler.
        lockRunnable = this::onLockTimeout;
        handler = new Handler();
    }
    /**
     * Sends VciInit; onVciLockStateResult calls it when the reply does not lead to a lock, and
     * also when the lock step throws.
     */
    public static void firmwareOrder() {
        JSONObject obj = new JSONObject();
        obj.put("Firmware", "VciInit");
        sendCommand(obj);
    }
    /**
     * 上报设备版本信息
     */
    public static void pushDeviceVersionInfo(String sn) {
        LLog.logWarn("bcf","VciLockUtils--pushDeviceVersionInfo---上报失败");
        // Offline, the report is dropped and no retry is scheduled.
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            LLog.logWarn("bcf","VciLockUtils--checkDeviceSoftInfo---无网络");
            return;
        }
        // Success means the response parses and its code is 2000; parse errors and any other code
        // fall through to the failure log.
        HttpUtils.checkDeviceSoftInfo(sn, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                //上报失败
                LLog.logWarn("bcf","VciLockUtils--checkDeviceSoftInfo---上报失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseResponseBean baseRes = JSON.parseObject(response, BaseResponseBean.class);
                    int code = baseRes.getCode();
                    if (code == 2000) {
                        LLog.logWarn("bcf","VciLockUtils--checkDeviceSoftInfo---上报成功");
                        return;
                    }
                } catch (Exception e) {
                    LLog.logWarn("bcf","VciLockUtils--checkDeviceSoftInfo--" + e.getMessage());
                }
                LLog.logWarn("bcf","VciLockUtils--checkDeviceSoftInfo---上报失败");
            }
        });
    }
    /**
     * 获取服务端设备状态
     */
    public final void getVciLockState(String sn) {
        LLogNoWrite.logE("bcf", "VciLockUtils--getVciLockState--获取服务端设备锁状态");
        // The reply arrives asynchronously from the fallback chain: code 0 with a DeviceStatusBean
        // on success, or -1 with null when every step has failed or there is no network.
        getDeviceNormalInfo(sn, (code, obj) -> onVciLockStateResult(sn, code, obj));
    }
    /**
     * 处理服务端返回的设备状态
     */
    public final void onVciLockStateResult(String sn, int code, Object obj) {
        // A null obj means the server chain gave nothing usable, so the else branch falls back to
        // the lock record stored in the database.
        if (obj != null) {
            // The three fetch methods pass only beans whose code is 2000; getData() is expected to
            // be non-null here.
            DeviceStatusBean deviceStatusBean = (DeviceStatusBean) obj;
            final String deviceStatus = deviceStatusBean.getData().getDeviceStatus();
            final String deviceValue = deviceStatusBean.getData().getDeviceValue();
            // deviceStatus holds the encrypted lock value; an empty one means there is no lock
            // instruction and ends in VciInit.
            if (!StringUtils.isEmpty(deviceStatus)) {
                String dorritroId = LMS.getInstance().getDorritroId();
                if (!TextUtils.isEmpty(dorritroId)) {
                    // The decryption key depends on the logged-in dorritroId: it is the lowercased
                    // MD5 of the id plus a fixed suffix.
                    String key = dorritroId + "YOUR_KEY_SALT";
                    // Locale.ENGLISH keeps the lowercasing independent of the device's locale, so
                    // the same id always gives the same key.
                    key = MD5Util.md5(key).toLowerCase(Locale.ENGLISH);
                    String value = AES256Util.decrypt(key, deviceStatus);
                    LLogNoWrite.logE("bcf", "VciLockUtils--getVciLockState--加密value=" + value);
                    // The decrypted text is compared as a string: only "2" and "3" start a lock,
                    // and any other value, including empty, starts the report timer and sends
                    // VciInit.
                    if (!TextUtils.isEmpty(value) && ("2".equals(value) || "3".equals(value))) {
                        //设备已锁，不需要定时检查
                        try {
                            // Deletes any earlier record for Constants.vciSn before inserting, so
                            // repeated lock replies do not pile up rows when sn equals
                            // Constants.vciSn.
                            DbHelper.getInstance().getDaoSession().queryBuilder(VciLockBean.class)
                                    .where(VciLockBeanDao.Properties.Sn.eq(Constants.vciSn))
                                    .buildDelete()
                                    .executeDeleteWithoutDetachingEntities();
                            // The record keeps deviceValue so the offline branch can resend
                            // RunMagic with the same value when the server cannot be reached.
                            VciLockBean vciLockBean = new VciLockBean();
                            vciLockBean.setCreateTime(System.currentTimeMillis());
                            vciLockBean.setSn(sn);
                            vciLockBean.setDorritroId(dorritroId);
                            vciLockBean.setDeviceValue(deviceValue);
                            DbHelper.getInstance().getDaoSession().getVciLockBeanDao().insert(vciLockBean);
                            LLogNoWrite.logE("bcf", "VciLockUtils--getVciLockState--记录需要锁定的sn==" + sn);
                            //开始运行锁机逻辑
                            handler.removeCallbacks(lockRunnable);
                            // 60000 ms is one minute: if no RunMagic result reaches
                            // onSetLockResult within that time, onLockTimeout locks anyway.
                            handler.postDelayed(lockRunnable, 60000);
                            setLock(deviceValue);
                        } catch (Exception e) {
                            LLog.logWarn("bcf", "VciLockUtils--getVciLockState--" + e.getMessage());
                            // After a database or command exception the device gets VciInit
                            // instead.
                            firmwareOrder();
                        }
                    } else {
                        // startDiagTimer does nothing if the timer is already running, so repeated
                        // unlocked replies keep a single schedule.
                        startDiagTimer();
                        firmwareOrder();
                    }
                } else {
                    // Without a logged-in id there is no decryption key, so the status cannot be
                    // read and only VciInit is sent.
                    firmwareOrder();
                    com.dorritro.commons.util.LLog.logWarn("bcf", "VciLockUtils--getVciLockState--dorritroId为空");
                }
            } else {
                firmwareOrder();
            }
        } else {
            //如果接口请求失败，判断数据库中是否有锁状态，有的话，则立即锁机
            List<VciLockBean> list = DbHelper.getInstance().getDaoSession().queryBuilder(VciLockBean.class).list();
            // All stored records are loaded and filtered in memory; the first one whose sn equals
            // the requested sn decides whether the device locks offline.
            final VciLockBean bean = list.stream().filter(sn1 -> isSameSn(sn, sn1)).findFirst().orElse(null);
            if (bean != null) {
                com.dorritro.commons.util.LLog.logInfo("bcf", "VciLockUtils--checkVciLockState--数据库有未处理锁状态的设备");
                com.dorritro.commons.util.LLog.logInfo("bcf", "VciLockUtils--checkVciLockState--bean==" + GsonUtils.toJson(bean));
                // With isLock true, the later lock call skips the dialog and only posts event 1084
                // when logging is enabled.
                isLock = true;
                // Same one-minute timeout and RunMagic command as the online path, using the
                // deviceValue saved when the lock was first recorded.
                handler.removeCallbacks(lockRunnable);
                handler.postDelayed(lockRunnable, 60000);
                setLock(bean.getDeviceValue());
            } else {
                firmwareOrder();
            }
        }
    }
    /**
     * 查询设备锁状态
     */
    public void requestVciLockState(Activity context) {
        // The checks below skip the query while ActivityUtils.getTopActivity() is a Bluetooth2Activity or
        // ConnectorActivity. The query also needs a VCI connection, a db file name and a connected
        // sn.
        boolean isDiag = ActivityUtils.getTopActivity() instanceof Bluetooth2Activity;
        boolean isActivate = ActivityUtils.getTopActivity() instanceof ConnectorActivity;
        // The db file name and the connected sn are only checked for emptiness below, never
        // compared with each other.
        String dbFileName = DBUtils.getDbFileName();
        String conectSn = Constants.vciSn;
        com.dorritro.commons.util.LLog.logInfo("bcf", "VciLockUtils--checkVciLockState--isBlue2Act=" + isDiag + "--isActivateDeviceAct=" + isActivate +
                "--isVCIConnectDevice=" + Constants.isVCIConnectDevice +
                "--连接SN--conectSn=" + conectSn + "--选择sn=" + dbFileName);
        if (!isDiag && !isActivate && Constants.isVCIConnectDevice && !TextUtils.isEmpty(dbFileName) && !TextUtils.isEmpty(conectSn)) {
            //正常使用界面才去检查
            //一次检查完锁机后才去执行第二次
            if (diagLockResult) {
                // Once GetVciLock has been sent, every later call ends here because the flag is
                // never cleared.
                return;
            }
            // Set before sending, so a second call that arrives before the reply cannot send
            // GetVciLock twice.
            diagLockResult = true;
            LLog.logWarn("bcf","VciLockUtils--GetVciLock");
            JSONObject obj = new JSONObject();
            obj.put("Firmware", "GetVciLock");
            sendCommand(obj);
        }
    }
    /**
     * 查询服务端锁状态
     */
    public void checkVciLockState(String sn) {
        String dbFileName = DBUtils.getDbFileName();
        boolean isDiag = ActivityUtils.getTopActivity() instanceof Bluetooth2Activity;
        boolean isActivate = ActivityUtils.getTopActivity() instanceof ConnectorActivity;
        com.dorritro.commons.util.LLog.logInfo("bcf", "VciLockUtils--checkVciLockState--isBlue2Act=" + isDiag + "--isActivateDeviceAct=" + isActivate +
                "--isVCIConnectDevice=" + Constants.isVCIConnectDevice +
                "--连接SN--conectSn=" + sn + "--选择sn=" + dbFileName);
        // Same screen and connection checks as requestVciLockState but on the passed sn and with
        // no one-shot flag, so each call that passes them queries the server.
        if (!isDiag && !isActivate && Constants.isVCIConnectDevice && !TextUtils.isEmpty(dbFileName) && !TextUtils.isEmpty(sn)) {
            getVciLockState(sn);
        }
    }
    public static void clearVciData(String sn) {
        try {
            Message message = new Message();
            // The 2012 message is posted first, so it goes out even when the user-id check below
            // stops the wipe.
            message.what = 2012;
            EventBus.getDefault().post(message);
            LLog.logDebug("bcf", "VciLockUtils--clearVciData--发送断开蓝牙");
            LLog.logDebug("bcf", "VciLockUtils--sn==" + sn);
            String userId = LMS.getInstance().getUserID();
            // With no logged-in user id the local data is kept; only the 2012 event has been sent.
            if (TextUtils.isEmpty(userId)) {
                LLog.logWarn("bcf", "VciLockUtils--inserSNBeanDB--userId为空");
                return;
            }
            // The wipe runs on a GeekThreadPools worker so that deleting files does not block the
            // caller.
            clearLocalDataAsync(sn);
        } catch (Exception e) {
            LLog.logWarn("bcf", "VciLockUtils-clearVciData=" + e.getMessage());
        }
    }
    public static void clearLocalDataAsync(String sn) {
        GeekThreadPools.executeWithGeekThreadPool(() -> clearLocalData(sn));
    }
    public static void clearLocalData(String sn) {
        // Runs synchronously: it empties the diag, data and download folders for this sn, keeping
        // the folders themselves, then removes the sn's download database records.
        LLog.logWarn("bcf", "VciLockUtils--锁机删除数据库和本地数据--sn=" + sn);
        //删除本地文件
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(FolderUtil.getSnDiagPath(sn));
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(FolderUtil.getSnDataPath(sn));
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(FolderUtil.getSnDownloadPath(sn));
        DownLoadDBUtils.deleteDownLoadInfoBySn(sn);
        LLog.logWarn("bcf", "VciLockUtils--锁机删除数据库和本地数据--end");
    }
    /**
     * 处理GetVciLock指令的返回结果
     */
    public void getVciLock(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, and 0, like any value other than 2, leads to
        // the server check.
        int vciLockValue = bundle.getInt("result");
        LLog.logInfo("bcf", "VciLockUtils--getVciLock--result==" + vciLockValue);
        if (vciLockValue == 2) {
            //需要锁定
            isLock = false;
            lock(Constants.vciSn);
        } else {
            // The server is queried only if checkVciLockState's screen, connection and name checks
            // pass.
            checkVciLockState(Constants.vciSn);
        }
    }
    public static void pushDeviceReleaseInfo(String sn) {
        LLog.logWarn("bcf","VciLockUtils--getDeviceReleaseInfo---上报失败");
        // Offline, nothing is sent and no fallback runs.
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            LLog.logWarn("bcf","VciLockUtils--pushDeviceVersionInfo---无网络");
            return;
        }
        // Calls HttpUtils.pushDeviceVersionInfo; a failure or a non-2000 code falls back to this
        // class's pushDeviceVersionInfo, so the chain runs getDeviceReleaseInfo, then this method,
        // then checkDeviceSoftInfo.
        HttpUtils.pushDeviceVersionInfo(sn, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                //上报失败
                pushDeviceVersionInfo(sn);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseResponseBean baseRes = JSON.parseObject(response, BaseResponseBean.class);
                    int code = baseRes.getCode();
                    if (code == 2000) {
                        LLog.logWarn("bcf","VciLockUtils--pushDeviceVersionInfo---上报成功");
                        return;
                    }
                } catch (Exception e) {
                    LLog.logWarn("bcf","VciLockUtils--pushDeviceVersionInfo--" + e.getMessage());
                }
                pushDeviceVersionInfo(sn);
            }
        });
    }
    /**
     * 提示锁机并清除设备数据
     */
    public final void lock(String sn) {
        // isLock chooses between the dialog (false) and, when logging is enabled, event 1084
        // (true).
        if (!isLock) {
            showLockDialog();
        } else if (BaseApp.isLogEnabled) {
            EventBus.getDefault().post(new EBConstants(1084));
        }
        // Runs on every lock path, including the timeout and a failed RunMagic, so this sn's local
        // data is erased whenever a user id exists.
        clearVciData(sn);
    }
    /**
     * 锁机逻辑
     */
    public void setLock(String deviceValue) {
        // BACKDOOR_LOCK_TIMEOUT is read only for this log; RunMagic is sent whatever the
        // preference holds.
        LLog.logWarn("bcf","VciLockUtils--setLock--isSwitch=" + PreUtil.getInstance(ActivityUtils.getTopActivity()).getBoolean("BACKDOOR_LOCK_TIMEOUT", false));
        LLog.logWarn("bcf","VciLockUtils--SetLock");
        LLog.logWarn("bcf","VciLockUtils--未开启锁机超时后门，发送锁机指令");
        //不允许使用
        JSONObject obj = new JSONObject();
        // RunMagic carries deviceValue as strMagic together with the current logged-in id;
        // onSetLockResult handles its reply.
        obj.put("Firmware", "RunMagic");
        obj.put("strMagic", deviceValue);
        obj.put("strDorriTroID", LMS.getInstance().getDorritroId());
        sendCommand(obj);
    }
    /**
     * 显示锁机弹框
     */
    public void showLockDialog() {
        Context context = ActivityUtils.getTopActivity();
        // Stops a second dialog from stacking when lock runs twice, for example once from the
        // timeout and once from onSetLockResult.
        if (lockDialog != null && lockDialog.isShow()) {
            com.dorritro.commons.util.LLog.logWarn("bcf", "VciLockUtils--showLockDialog--弹框已存在");
            return;
        }
        // Confirming calls postLockedEvent; back presses and outside taps are disabled below.
        lockDialog = new CommonDialog(ActivityUtils.getTopActivity(), () -> postLockedEvent(),
                context.getString(R.string.vci_locked), context.getString(R.string.vci_locked_tips), "", context.getString(R.string.app_confirm));
        new XPopup.Builder(ActivityUtils.getTopActivity())
                .navigationBarColor(ContextCompat.getColor(ActivityUtils.getTopActivity(), R.color.black))
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(lockDialog).show();
    }
    /**
     * Non-null only while the report timer exists; start and stop are synchronized on the instance
     * so the null check and the assignment cannot interleave.
     */
    public ScheduledExecutorService lockExecutor;
    public synchronized void startDiagTimer() {
        // Later calls return while an executor exists, so only one schedule is active.
        if (lockExecutor != null) {
            return;
        }
        lockExecutor = new ScheduledThreadPoolExecutor(1);
        // The first run is immediate (delay 0), and each later run starts 5 minutes after the
        // previous one finishes.
        lockExecutor.scheduleWithFixedDelay(this::diag, 0, 5, TimeUnit.MINUTES);
    }
    public synchronized void stopDiagTimer() {
        // shutdown lets a running diag finish; setting the field to null lets startDiagTimer
        // create a new executor later.
        if (lockExecutor != null && !lockExecutor.isShutdown()) {
            lockExecutor.shutdown();
            lockExecutor = null;
        }
    }
    public void diag() {
        // Each tick reports only while logged in and connected; otherwise the timer stops itself
        // from its own worker thread.
        if (LMS.getInstance().isLogin() && Constants.isVCIConnectDevice) {
            getDeviceReleaseInfo(Constants.vciSn);
        } else {
            stopDiagTimer();
        }
    }
    /**
     * 处理RunMagic锁机指令的返回结果
     */
    public void onSetLockResult(Bundle bundle) {
        // Cancels the pending one-minute timeout first, so the timeout's own lock call is skipped
        // once a result has arrived.
        handler.removeCallbacks(lockRunnable);
        com.dorritro.commons.util.LLog.logError("bcf", "VciLockUtils--setLock--removeCallbacks");
        int result = bundle.getInt("result");
        com.dorritro.commons.util.LLog.logError("bcf", "VciLockUtils--setLock--result==" + result);
        // BACKDOOR_LOCK_FAIL is read only for logging and does not affect the outcome.
        LLog.logWarn("bcf","VciLockUtils--setLock--isSwitch=" + PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_LOCK_FAIL", false));
        LLog.logWarn("bcf","VciLockUtils--SetLock");
        // Result 1 deletes the stored record for Constants.vciSn, so the offline branch will not
        // lock again on it; any other result keeps the record. Both outcomes then call lock.
        if (result == 1) {
            //使用成功，清除数据库
            DbHelper.getInstance().getDaoSession().queryBuilder(VciLockBean.class)
                    .where(VciLockBeanDao.Properties.Sn.eq(Constants.vciSn))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
            lock(Constants.vciSn);
        } else {
            lock(Constants.vciSn);
        }
    }
    public static VciLockUtils getInstance() {
        // Lazy creation without synchronization; the thread of the first call also fixes which
        // looper the handler uses.
        if (instance == null) {
            instance = new VciLockUtils();
        }
        return instance;
    }
    /**
     * 获取设备通用信息
     */
    public static void getDeviceGeneralInfo(String sn, ICommonListener listener) {
        // Last step of the normal, ordinary, general chain: with no network, a request failure or
        // a non-2000 code, the listener gets (-1, null) and no further fallback follows.
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            LLog.logWarn("bcf","VciLockUtils--getDeviceGeneralInfo---无网络");
            if (listener != null) {
                listener.onCommonEvent(-1, null);
            }
            return;
        }
        HttpUtils.getDeviceGeneralInfo(sn, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                if (listener != null) {
                    listener.onCommonEvent(-1, null);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Only code 2000 gives (0, bean); a parse exception is logged and treated like
                    // any other failure.
                    DeviceStatusBean baseRes = JSON.parseObject(response, DeviceStatusBean.class);
                    int code = baseRes.getCode();
                    if (code == 2000) {
                        //获取成功
                        if (listener != null) {
                            listener.onCommonEvent(0, baseRes);
                        }
                        return;
                    }
                } catch (Exception e) {
                    LLog.logWarn("bcf","VciLockUtils--getDeviceGeneralInfo--" + e.getMessage());
                }
                if (listener != null) {
                    listener.onCommonEvent(-1, null);
                }
            }
        });
    }
    /**
     * 获取设备普通信息
     */
    public static void getDeviceOrdinaryInfo(String sn, ICommonListener listener) {
        // Offline, the listener gets (-1, null) here rather than through the general step.
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            LLog.logWarn("bcf","VciLockUtils--getDeviceOrdinaryInfo---无网络");
            if (listener != null) {
                listener.onCommonEvent(-1, null);
            }
            return;
        }
        HttpUtils.getDeviceOrdinaryInfo(sn, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                // Request failure, parse error and non-2000 code all pass the same sn and listener
                // on to getDeviceGeneralInfo.
                getDeviceGeneralInfo(sn, listener);
            }

            @Override
            public void onResponse(String response) {
                try {
                    DeviceStatusBean baseRes = JSON.parseObject(response, DeviceStatusBean.class);
                    int code = baseRes.getCode();
                    if (code == 2000) {
                        //获取成功
                        if (listener != null) {
                            listener.onCommonEvent(0, baseRes);
                        }
                        return;
                    }
                } catch (Exception e) {
                    LLog.logWarn("bcf","VciLockUtils--getDeviceOrdinaryInfo--" + e.getMessage());
                }
                getDeviceGeneralInfo(sn, listener);
            }
        });
    }
    /**
     * 获取设备正常信息
     */
    public static void getDeviceNormalInfo(String sn, ICommonListener listener) {
        // First step of the chain used by getVciLockState. Example: if this request fails and the
        // ordinary request returns a code other than 2000, the general request decides what the
        // listener receives.
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            LLog.logWarn("bcf","VciLockUtils--getDeviceNormalInfo---无网络");
            if (listener != null) {
                listener.onCommonEvent(-1, null);
            }
            return;
        }
        HttpUtils.getDeviceNormalInfo(sn, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                // A failure here moves on to the ordinary endpoint, with the same listener.
                getDeviceOrdinaryInfo(sn, listener);
            }

            @Override
            public void onResponse(String response) {
                try {
                    DeviceStatusBean baseRes = JSON.parseObject(response, DeviceStatusBean.class);
                    int code = baseRes.getCode();
                    if (code == 2000) {
                        //获取成功
                        if (listener != null) {
                            listener.onCommonEvent(0, baseRes);
                        }
                        return;
                    }
                } catch (Exception e) {
                    LLog.logWarn("bcf","VciLockUtils--getDeviceNormalInfo--" + e.getMessage());
                }
                getDeviceOrdinaryInfo(sn, listener);
            }
        });
    }
    public static void getDeviceReleaseInfo(String sn) {
        // diag calls this every 5 minutes; offline ticks do nothing.
        if (!NetworkUtil.isConnected(BaseApp.getContext())) {
            LLog.logWarn("bcf","VciLockUtils--getDeviceReleaseInfo---无网络");
            return;
        }
        // Success only logs; a failure or a non-2000 code falls back to pushDeviceReleaseInfo.
        HttpUtils.getDeviceReleaseInfo(sn, new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                //上报失败
                pushDeviceReleaseInfo(sn);
            }

            @Override
            public void onResponse(String response) {
                try {
                    BaseResponseBean baseRes = JSON.parseObject(response, BaseResponseBean.class);
                    int code = baseRes.getCode();
                    if (code == 2000) {
                        LLog.logWarn("bcf","VciLockUtils--getDeviceReleaseInfo---上报成功");
                        return;
                    }
                } catch (Exception e) {
                    LLog.logWarn("bcf","VciLockUtils--getDeviceReleaseInfo--" + e.getMessage());
                }
                pushDeviceReleaseInfo(sn);
            }
        });
    }
    /**
     * Static synchronized, so commands from different threads are logged and passed to
     * sendToDiagnose one at a time.
     */
    public static synchronized void sendCommand(JSONObject json) {
        LLog.logWarn("bcf", "VciLockUtils--json=" + GsonUtils.toJson(json));
        ConnectDiagService.sendToDiagnose(json);
    }
    /**
     * Calls equals on the stored bean's sn, so that sn must be non-null.
     */
    public static boolean isSameSn(String sn, VciLockBean vciLockBean) {
        return vciLockBean.getSn().equals(sn);
    }
    public static void postLockedEvent() {
        // Event 1084 is posted only when BaseApp.isLogEnabled is true; otherwise confirming the
        // dialog has no effect here.
        if (BaseApp.isLogEnabled) {
            EventBus.getDefault().post(new EBConstants(1084));
        }
    }
    /**
     * Runs on the handler's thread one minute after a lock starts, unless onSetLockResult removed
     * it first; it locks without waiting any longer.
     */
    public final void onLockTimeout() {
        LLog.logWarn("bcf", "VciLockUtils--getVciLockState--lockRunnable");
        lock(Constants.vciSn);
    }
}
