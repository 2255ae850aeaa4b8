/*
 * Drives a device's initialization through the status codes in vciInitStatus and reports each
 * change to the UI through notifyStatus. init resets state and reads serial and firmware data
 * through StdComm, re-reading the firmware data on a one-second Timer while it is missing or reads
 * V1.0, then calls readVciInfo. readVciInfo starts a watchdog Timer and either succeeds at once or
 * asks Diagnose for pin voltages, which return through setPinVolt until pin 16 marks success.
 * timer, timerTask and retryCount are shared by both phases, so cancelTimers runs between them.
 */
package com.dorritro.diagnose.module.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.commons.bean.VciInitBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.diagnose.module.Diagnose;
import com.dorritro.diagnose.service.jni.diagnostic.so.StdComm;
import com.dorritro.lms.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description vci初始化工具类 
 */
public class VciInitUtils {
    public static VciInitUtils instance;
    public int vciInitStatus = 1;//初始化状态 1未初始化 2初始化中 3初始化成功 4初始化失败
    /**
     * Written through setVciConnectStatus; 0 makes the readVciInfo watchdog fail and makes
     * setPinVolt drop readings below pin 16.
     */
    public int vciConnectStatus = 0;
    /**
     * Keyed by pin number; cleared when pin 1 arrives or the state is reset, and sent with every
     * status notice.
     */
    public final ConcurrentHashMap<Integer, String> pinVoltMap = new ConcurrentHashMap<Integer, String>();
    public String vciSn = "";
    public int fwDeviceType = -1;
    public String fwVersion;
    public String btVersion;
    public boolean mt7628Supported;
    public int bootState;
    public Timer timer;
    public TimerTask timerTask;
    public int retryCount;

    private VciInitUtils() {

    }

    public synchronized static VciInitUtils getInstance() {
        if (null == instance) {
            instance = new VciInitUtils();
        }
        return instance;
    }

    /**
     * cancel stops the timer and its background thread. retryCount goes back to 0 so the next phase
     * counts from zero.
     */
    public final void cancelTimers(){
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }
        retryCount = 0;
    }

    public void init(){
        // Old timers stop before the reset, and resetState already sends status 1, so listeners
        // see 1 and then 2.
        cancelTimers();
        resetState();
        vciInitStatus = 2;
        notifyStatus();
        this.vciSn = StdComm.VciSn();
        this.fwDeviceType = StdComm.FwDeviceType();
        this.fwVersion = StdComm.FwVersion();
        LLog.logWarn("bcf","VciInitUtils--init--fwType="+fwDeviceType+"--fwVersion="+fwVersion+"--vciSn="+vciSn+"--ThreadName="+Thread.currentThread().getName());
        if (fwDeviceType == -1 ||
                TextUtils.isEmpty(this.fwVersion) ||
                "V1.0".equalsIgnoreCase(this.fwVersion)) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The count rises before the re-read and the limit is checked before the
                    // success test, so only the first two ticks can lead to readVciInfo; the
                    // third, about two seconds after the first, reports failure.
                    retryCount++;
                    fwDeviceType = StdComm.FwDeviceType();
                    fwVersion = StdComm.FwVersion();
                    LLog.logWarn("bcf","VciInitUtils--init--定时器--fwType=" + fwDeviceType + "--fwVersion=" + fwVersion+"--count="+retryCount);
                    if(retryCount>=3){
                        LLog.logWarn("bcf","VciInitUtils--init--定时器--超过5次");
                        cancelTimers();
                        LLog.logWarn("bcf","VciInitUtils--readVciInfo--初始化失败");
                        vciInitStatus = 4;
                        notifyStatus();
                        return;
                    }
                    if (fwDeviceType != -1 &&
                            !TextUtils.isEmpty(fwVersion) &&
                            !"V1.0".equalsIgnoreCase(fwVersion)) {
                        LLog.logWarn("bcf","VciInitUtils--init--定时器--ThreadName="+Thread.currentThread().getName());
                        // Stopping this timer resets retryCount, so the watchdog counts from zero;
                        // readVciInfo then runs on this Timer's thread.
                        cancelTimers();
                        readVciInfo();
                    }
                }
            };
            timer.schedule(timerTask, 0, 1000);
        } else {
            readVciInfo();
        }
    }

    public final void readVciInfo(){
        // The watchdog runs on its own Timer thread and is scheduled before the info reads, so a
        // stalled read still ends in failure; its first tick comes without delay and fails at once
        // if vciConnectStatus is 0.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                retryCount++;
                LLogNoWrite.logE("bcf","VciInitUtils--readVciInfo--定时任务--count="+retryCount+"--vciConnectStatus="+vciConnectStatus);
                //超过60次或VCI未连接时判定初始化失败
                if(retryCount>60||vciConnectStatus==0){
                    cancelTimers();
                    LLog.logWarn("bcf","VciInitUtils--readVciInfo--初始化失败");
                    vciInitStatus = 4;
                    notifyStatus();
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
        btVersion = StdComm.BtVersion();
        mt7628Supported = StdComm.MT7628IsSupported();
        bootState = StdComm.FwIsBoot();
        LLog.logWarn("bcf","VciInitUtils--readVciInfo--isBoot="+bootState+"--btVersion="+btVersion+"--isSupported="+mt7628Supported);
        // Boot state 0 starts the pin voltage chain at pin 1 and leaves the watchdog running; any
        // other value finishes with success at once.
        if (bootState == 0) {
            Diagnose.updatePinVolt(1);
        } else {
            cancelTimers();
            vciInitStatus = 3;
            notifyStatus();
        }
    }

    /**
     * The notice sent here carries status 1, which neither reports a failure event nor starts
     * Wi-Fi init; vciConnectStatus is left as is.
     */
    public final void resetState() {
        vciInitStatus = 1;
        pinVoltMap.clear();
        vciSn = "";
        fwDeviceType = -1;
        fwVersion = "";
        btVersion = "";
        mt7628Supported = false;
        bootState = 0;
        notifyStatus();
    }

    /**
     * Sends the state as JSON with code 200001; status 4 also sends a failure event, and status 3
     * or 4 with mt7628Supported hands the serial to WIFIInitUtils.
     */
    public void notifyStatus(){
        VciInitBean vciInitBean = new VciInitBean();
        vciInitBean.setBtVersion(btVersion);
        vciInitBean.setVciSn(vciSn);
        vciInitBean.setVciInitStatus(vciInitStatus);
        vciInitBean.setFwType(fwDeviceType);
        vciInitBean.setFwVersion(fwVersion);
        vciInitBean.setPinVoltHashMap(pinVoltMap);
        vciInitBean.setSupported(mt7628Supported);
        vciInitBean.setIsBoot(bootState);
        vciInitBean.setVciConnectStatus(vciConnectStatus);

        Diagnose.sendUiString(GsonUtils.toJson(vciInitBean), 200001);
        if(vciInitStatus==4){
            reportEvent();
        }
        if((vciInitStatus==3||vciInitStatus==4)&&mt7628Supported){
            WIFIInitUtils.getInstance().init(vciSn);
        }
    }

    /**
     * vci初始化失败上传字段合法性校验
     */
    public void reportEvent(){
        try {
            HashMap infos = new HashMap();
            // SN appears only when a serial was read, while StdComm is always added, empty when
            // nothing looks missing.
            if(!StringUtils.isEmpty(vciSn)){
                infos.put("SN",vciSn);
            }
            String stdComm = "";
            // Each missing or placeholder value adds its name to a comma list; an empty serial and
            // a type of -1 give "VciSn,FwDeviceType".
            if(StringUtils.isEmpty(vciSn)){
                stdComm = "VciSn";
            }
            if(fwDeviceType==-1){
                if(StringUtils.isEmpty(stdComm)){
                    stdComm = "FwDeviceType";
                }else{
                    stdComm += ",FwDeviceType";
                }
            }
            if(StringUtils.isEmpty(fwVersion)||"V1.0".equalsIgnoreCase(fwVersion)){
                if(StringUtils.isEmpty(stdComm)){
                    stdComm = "FwVersion";
                }else{
                    stdComm += ",FwVersion";
                }
            }
            if(StringUtils.isEmpty(btVersion)||"V1.0".equalsIgnoreCase(btVersion)){
                if(StringUtils.isEmpty(stdComm)){
                    stdComm = "BtVersion";
                }else{
                    stdComm += ",BtVersion";
                }
            }

            infos.put("StdComm",stdComm);
            String event_data = JSON.toJSONString(infos);
            LLogNoWrite.logE("bcf","VciInitUtils--埋点--event_data="+event_data);
            Diagnose.sendUiString(event_data, 200003);
        }catch (Exception e){
            LLog.logError("bcf",e.getMessage());
        }
    }

    public void setPinVolt(int voltageNum,String vol){
        LLog.logWarn("bcf","VciInitUtils--setPinVolt--voltageNum--" + voltageNum + "--vol=" + vol+"--vciConnectStatus="+vciConnectStatus);
        // Pin 1 opens a new round, so readings from an earlier round are dropped first.
        if (voltageNum == 1) pinVoltMap.clear();
        // Pins 16 and above end the round: the reading is stored even when disconnected, timers
        // stop and success is reported.
        if(voltageNum>=16){
            cancelTimers();
            pinVoltMap.put(voltageNum, vol);
            vciInitStatus = 3;
            LLog.logWarn("bcf","VciInitUtils--setPinVolt--初始化成功--pinVoltHashMap="+GsonUtils.toJson(pinVoltMap));
            notifyStatus();
        }else{
            if(vciConnectStatus==0){
                return;
            }
            pinVoltMap.put(voltageNum, vol);
            // Asks for the next pin: 3 jumps to 6 and others add one, so the order is 1, 2, 3, 6,
            // 7 and so on up to 16.
            int voltNum = voltageNum==3?(voltageNum+3):(voltageNum+1);
            LLogNoWrite.logE("bcf","VciInitUtils--setPinVolt--voltageNum="+voltNum);
            Diagnose.updatePinVolt(voltNum);
        }
    }

    public void setVciConnectStatus(int vciConnectStatus) {
        this.vciConnectStatus = vciConnectStatus;
    }
}
