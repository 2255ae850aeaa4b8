/*
 * Drives initialization of the Wi-Fi module through native StdComm calls and reports every status
 * change to the UI. init stores the serial number, stops any earlier polling, resets the values
 * and reports status 2. It then asks the module whether it is ready: if so, readWifiInfo reads the
 * device type and both versions and reports status 3; otherwise a one-second Timer checks
 * readiness on every tenth tick and reports status 4 after 120 ticks. reportStatus sends the
 * current fields as JSON with code 200002, and on status 4 reportEvent also sends, with code
 * 200003, the names of the values still missing. Fields are shared between the caller's thread and
 * the timer thread, and init, stopTimer and the task body all lock the instance.
 */
package com.dorritro.diagnose.module.utils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.WIFIInitBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.so.StdComm;
import com.dorritro.lms.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class WIFIInitUtils {


    /**
     * Both are null while no polling runs; stopTimer clears them, and the task compares itself
     * with task to tell whether it is still current.
     */
    public Timer timer;
    public TimerTask task;

    /**
     * Counts timer ticks, about one per second, since polling started; stopTimer sets it back to
     * 0.
     */
    public int count = 0;

    private WIFIInitUtils() {
    }

    public static WIFIInitUtils instance;

    /**
     * Creates the single instance on first use; synchronized so that concurrent first calls still
     * produce only one.
     */
    public static synchronized WIFIInitUtils getInstance() {
        if (instance == null) {
            instance = new WIFIInitUtils();
        }
        return instance;
    }

    //WIFI模块初始化状态
    public int initStatus = 1;
    //设备类型
    public int deviceType = -1;
    //系统版本
    public String osVersion = "";
    //应用版本
    public String appVersion = "";

    /**
     * Nulling task makes a run that is already in progress see that it is stale and return;
     * resetting count makes the next polling start again from the first tick.
     */
    public final synchronized void stopTimer() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        count = 0;
    }

    /**
     * Kept only for reportEvent, which puts it under SN and lists it as missing when empty.
     */
    public String serialNumber;
    /**
     * Latest result of MT7628IsReady; 1 means ready.
     */
    public int readyState;

    //开始初始化
    public synchronized void init(String sn) {
        this.serialNumber = sn;
        // Stops an earlier polling run before any state is reset, so an old task cannot report
        // over the new attempt.
        stopTimer();
        // resetState reports status 1 itself, so the UI receives two messages in a row: 1 and then
        // 2.
        resetState();
        initStatus = 2;//初始化中
        reportStatus();
        readyState = StdComm.MT7628IsReady();
        if (readyState == 1) {
            stopTimer();
            readWifiInfo();
        } else {//未就绪，定时轮询
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    synchronized (WIFIInitUtils.this) {
                        // A cancelled TimerTask can still be running or waiting for this lock;
                        // this identity check makes such a stale run return without touching count
                        // or the state.
                        if (task != this) {
                            return;
                        }
                        count++;
                        LLog.logWarn("bcf", "WIFIInitUtils--init--定时器--count=" + count);
                        // The first tick runs at once with count 1. Readiness is checked at counts
                        // 10, 20 … 120, and at count 121, about 120 s in, the run ends as a
                        // timeout.
                        if (count > 120) {//2分钟就判断为超时
                            LLog.logWarn("bcf", "WIFIInitUtils--init--定时器--超过2分钟");
                            stopTimer();
                            initStatus = 4;//初始化超时
                            reportStatus();
                        } else if (count % 10 == 0) {//每隔10s请求一次
                            LLog.logWarn("bcf", "WIFIInitUtils--init--定时器--每隔10s请求一次");
                            readyState = StdComm.MT7628IsReady();
                            if (readyState == 1) {
                                stopTimer();
                                readWifiInfo();
                            }
                        }
                    }
                }
            };
            // A delay of 0 and a period of 1000 ms make one tick per second.
            timer.schedule(task, 0, 1000);
        }

    }

    //初始化成功后，开始获取WIFI模块信息
    public final void readWifiInfo() {
        // The three reads run one after another, and status 3 is set after them no matter which
        // values came back.
        deviceType = StdComm.MT7628DeviceType();
        LLogNoWrite.logE("bcf", "WIFIInitUtils--readWIFIInfo--deviceType=" + deviceType);

        osVersion = StdComm.MT7628OsVersion();
        LLogNoWrite.logE("bcf", "WIFIInitUtils--readWIFIInfo--osVersion=" + osVersion);

        appVersion = StdComm.MT7628AppVersion();
        LLogNoWrite.logE("bcf", "WIFIInitUtils--readWIFIInfo--appVersion=" + appVersion);

        initStatus = 3;//初始化成功
        reportStatus();
    }

    //重置状态
    public final void resetState() {
        // These defaults (-1 and empty strings) are exactly what reportEvent treats as not read.
        initStatus = 1;
        deviceType = -1;
        osVersion = "";
        appVersion = "";
        reportStatus();
    }


    //上报状态
    public void reportStatus() {
        WIFIInitBean wifiInitBean = new WIFIInitBean();
        wifiInitBean.setAppVersion(appVersion);
        wifiInitBean.setOsVersion(osVersion);
        wifiInitBean.setInitStatus(initStatus);
        wifiInitBean.setDeviceType(deviceType);

        Diagnose.sendUiString(GsonUtils.toJson(wifiInitBean), 200002);

        // Only the timeout status, 4, also sends the event data.
        if (initStatus == 4) {
            reportEvent();
        }
    }


    //保存埋点
    public void reportEvent() {
        try {
            // SN is added only when a serial number is present.
            HashMap<String, Object> map = new HashMap();
            if (!StringUtils.isEmpty(serialNumber)) {
                map.put("SN", serialNumber);
            }
            // Collects the names of missing values as a comma-separated list. At a timeout with
            // serial "X" nothing has been read yet, so it becomes
            // "MT7628DeviceType,MT7628OsVersion,MT7628AppVersion".
            String stdCommError = "";
            if (StringUtils.isEmpty(serialNumber)) {
                stdCommError = "VciSn";
            }
            if (deviceType == -1) {
                if (StringUtils.isEmpty(stdCommError)) {
                    stdCommError = "MT7628DeviceType";
                } else {
                    stdCommError += ",MT7628DeviceType";
                }
            }
            if (StringUtils.isEmpty(osVersion)) {
                if (StringUtils.isEmpty(stdCommError)) {
                    stdCommError = "MT7628OsVersion";
                } else {
                    stdCommError += ",MT7628OsVersion";
                }
            }
            if (StringUtils.isEmpty(appVersion)) {
                if (StringUtils.isEmpty(stdCommError)) {
                    stdCommError = "MT7628AppVersion";
                } else {
                    stdCommError += ",MT7628AppVersion";
                }
            }
            // The StdComm key is added even when no name was collected.
            map.put("StdComm", stdCommError);
            String event_data = JSON.toJSONString(map);
            LLogNoWrite.logE("bcf", "WIFIInitUtils--埋点--event_data=" + event_data);

            Diagnose.sendUiString(event_data, 200003);
        } catch (Exception e) {
            LLog.logError("bcf", "WIFIInitUtils--错误信息=" + e.getMessage());
        }
    }


}
