/*
 * Runs a staged Bluetooth check of one device and, when needed, rewrites the device's identity
 * settings over BLE. Each stage gets a 30 s timeout, and when it fires advanceStep raises step
 * from 0 toward 4: it rescans with BLEDFUManager at steps 1 and 2 and shows the search-failed view
 * at step 4. A one-second Timer raises the progress number meanwhile. EventBus events
 * (VciStateBean at step 0, ConnectStatusEvent 601) and scan results in bleCallback can stop the
 * clock and open a dialog, and deviceFound lets only the first of them open one. Recovery sends
 * set/get commands one at a time, and receiveMsg checks each reply against MFIInfo before the next
 * command goes out, with a 5 s timeout per command.
 */
package com.dorritro.upgrademodel.activity;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.geek.thread.ThreadPriority;
import com.geek.thread.ThreadType;
import com.geek.thread.task.GeekRunnable;
import com.lanmenex.iton_ble_dfu.BLEDFUManager;
import com.lanmenex.iton_ble_dfu.tool.ota.ble.interfaces.BleEventCallback;
import com.lanmenex.iton_ble_dfu.tool.ota.ble.model.BleScanInfo;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;
import com.dorritro.lms.sdk.utils.SystemUtil;
import com.dorritro.lms.sdk.weiget.TToast;
import com.dorritro.lms.sdk.weiget.VciClassicDialog;
import com.dorritro.upgrademodel.R;
import com.dorritro.upgrademodel.UpgradeManager;
import com.dorritro.upgrademodel.bean.CmdResult;
import com.dorritro.upgrademodel.bean.MFIInfo;
import com.dorritro.upgrademodel.bean.SaveBean;
import com.dorritro.upgrademodel.bean.VciStateBean;
import com.dorritro.upgrademodel.bluetooth.analyze.MsgAnalyze;
import com.dorritro.upgrademodel.bluetooth.analyze.OtherCmd;
import com.dorritro.upgrademodel.bluetooth.event.BluetoothMsgEvent;
import com.dorritro.upgrademodel.bluetooth.event.BluetoothSetGattServiceEvent;
import com.dorritro.upgrademodel.bluetooth.event.ConnectStatusEvent;
import com.dorritro.upgrademodel.bluetooth.event.SendMsgEvent;
import com.dorritro.upgrademodel.bluetooth.nrf.NrfService;
import com.dorritro.upgrademodel.utils.ActivityUtil;
import com.dorritro.upgrademodel.utils.ByteUtils;
import com.dorritro.upgrademodel.utils.FirmwareConstants;
import com.dorritro.upgrademodel.utils.MFIInfoUtils;
import com.dorritro.upgrademodel.utils.ULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * UI changes happen on the main thread; the step executor, the recovery executor and the progress
 * Timer hand their UI work back through runOnUiThread.
 */
public class BluetoothDiagnosisActivity extends BaseActivity {
    /**
     * Set by whichever detection path fires first: a connected VCI state at step 0, a name match
     * at step 1, or event 601. Later matches still cancel the step timeout but open no second
     * dialog.
     */
    private boolean deviceFound;
    /**
     * Diagnosis stage from 0 to 4, raised only by advanceStep; onDiscoveryBle and setVciState
     * branch on it, and 4 means every search stage timed out.
     */
    private int step;
    
    /**
     * Replaced in advanceStep at steps 1 and 2 and recreated in processMsg when null; each new
     * instance needs bleCallback registered before it scans.
     */
    private BLEDFUManager bleDfuManager;
    private ConstraintLayout testingLayout;
    private ConstraintLayout failedLayout;
    private TextView progressText;
    private TextView messageText;
    private TextView tipsText;
    private TextView titleText;
    private ImageView endImage;
    private TextView unitText;
    private TextView failTipText;
    private ImageView failImage;
    private TextView failTitleText;
    private TextView retryText;
    /**
     * Read from the diagnosis_type extra, default 0; it picks which SN is used and which dialog
     * texts and buttons appear.
     */
    private int diagnosisType;
    private String deviceSn;
    private String deviceName;
    private String deviceMac;
    /**
     * Parsed from shared preferences; when it is null, deviceMac stays null and the MAC from
     * MFIInfoUtils.createInfo is written instead.
     */
    private SaveBean saveBean;
    /**
     * Non-null while a step timeout is pending. scheduleStepTimeout does nothing while it is set,
     * and cancelStepTimeout nulls it.
     */
    ScheduledThreadPoolExecutor scheduledExecutor;
    ScheduledFuture scheduledFuture;
    private String bleAddress;
    private Intent serviceIntent;
    /**
     * Set only in onServiceConnected, after bindService has run at step 2 or 3.
     */
    private NrfService nrfService;
    /**
     * Position in commands of the command whose reply is awaited; beginRecovery resets it to 0.
     */
    private int commandIndex = 0;
    /**
     * Expected values that receiveMsg compares replies against; rebuilt by buildWriteCommands on
     * each recovery run.
     */
    private MFIInfo mfiInfo;
    /**
     * Holds byte[] entries only; sendCurrentCommand casts each one back.
     */
    private ArrayList commands;
    private boolean isRetry;
    /**
     * True from beginRecovery until the success view or the failed view. While it is true,
     * exitActivity refuses to leave and onDelayedFail does nothing.
     */
    private boolean recovering;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Percentage kept as a float and shown as an integer; the slow ticker and the per-command step
     * both add to it.
     */
    private float progress;
    ScheduledFuture recoveryFuture;
    ScheduledThreadPoolExecutor recoveryExecutor;
    /**
     * Set by onRecoveryTimeout so that a reply arriving after the 5 s limit is dropped instead of
     * advancing the sequence; beginRecovery clears it.
     */
    private boolean msgIgnored;
    /**
     * Of these callbacks, only onDiscoveryBle does work; the other overrides just call super.
     */
    private final BleEventCallback bleCallback = new BleEventCallback() {
        @Override
        public void onBleConnection(BluetoothDevice bluetoothDevice, int status) {
            super.onBleConnection(bluetoothDevice, status);
        }

        @Override
        public void onAdapterStatus(boolean enable) {
            super.onAdapterStatus(enable);
        }

        @Override
        public void onDiscoveryBleChange(boolean enable) {
            super.onDiscoveryBleChange(enable);
        }

        @Override
        public void onDiscoveryBle(BluetoothDevice bluetoothDevice, BleScanInfo bleScanInfo) {
            super.onDiscoveryBle(bluetoothDevice, bleScanInfo);
            ULog.error("bcf","BluetoothDiagnosisActivity--onDiscoveryBle------"+bluetoothDevice.getAddress()+"------"+bluetoothDevice.getName());
            ULog.error("bcf","BluetoothDiagnosisActivity--diagnosisStep------"+step);
            // At step 1 a device counts as found when its name contains deviceName, or contains
            // the SN when LMS.mLoginType is 8. Scanning stops on every match, but the check dialog
            // opens only once.
            if(step==1){
                //寻找对应的蓝牙名称，停止扫描
                if (!TextUtils.isEmpty(bluetoothDevice.getName())&&(bluetoothDevice.getName().contains(deviceName)||(LMS.mLoginType==8&&bluetoothDevice.getName().contains(deviceSn)))) {//找到相同的名字停止扫描
                    bleDfuManager.stopScan();
                    if (!deviceFound) {
                        deviceFound = true;

                        showCheckDialog(bluetoothDevice.getName());
                    }
                    // Stops the 30 s clock, so the flow stays at step 1 while the dialog waits for
                    // the user.
                    cancelStepTimeout();
                }
            }else if(step==2||step==3){
                //寻找对应的蓝牙名称，停止扫描，连接蓝牙
                if (!TextUtils.isEmpty(bluetoothDevice.getName())&&bluetoothDevice.getName().contains("JV0015")) {//找到相同的名字停止扫描

                    // At step 2 or 3 the first device whose name contains JV0015 is taken. Its
                    // address goes to NrfService as the address extra, and serviceConnection
                    // completes the binding. This branch does not cancel the step timeout.
                    bleAddress = bluetoothDevice.getAddress();
                    ULog.error("bcf","BluetoothDiagnosisActivity--ble蓝牙已连接--"+ GsonUtils.toJson(bluetoothDevice)+",address=="+bleAddress);
                    bleDfuManager.stopScan();
                    serviceIntent = new Intent(BluetoothDiagnosisActivity.this, NrfService.class);
                    serviceIntent.putExtra("address", bluetoothDevice.getAddress());
                    // BIND_AUTO_CREATE creates the service if it is not already running.
                    bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

                    //埋点后台蓝牙连接成功状态
                    String CHECK_SN = UpgradeManager.INSTANCE.getFirstFwInfo();
                    HashMap<String, String> integralMap = new HashMap<>();
                    integralMap.put("BleName", bluetoothDevice.getName());
                    integralMap.put("SN", CHECK_SN);
                    // Analytics event carrying the BLE name and the first firmware SN as a JSON
                    // string.
                    UpgradeManager.INSTANCE.postEvent("Event_Cus_RestoredStatusBle", JSON.toJSONString(integralMap));
                }
            }
        }
    };
    /**
     * 用来接收服务连接成功信号
     */
    final private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only after this runs can onRetryClick and showRecoverySuccess reach the service.
            NrfService.BluetoothBinder binder = (NrfService.BluetoothBinder) service;
            nrfService = binder.getService();


        }
    };

    private void initListener() {
        // The toolbar back icon goes through exitActivity, the same as the system back key, so
        // both are blocked during recovery.
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            exitActivity();
        });
        retryText.setOnClickListener(this::onRetryClick);
    }

    /**
     * Returns from the failed view to the testing view. A live connection restarts recovery at
     * once; otherwise the code waits for a reconnect.
     */
    private void onRetryClick(View v) {
        testingLayout.setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.GONE);
        if (nrfService.isConnected()) {
            beginRecovery();
        } else {
            // isRetry is never cleared, so every later 601 event starts recovery directly. The
            // failed view is posted after 4000 ms unless a reconnect has started recovery by then.
            isRetry = true;
            progressText.setText(0+"");
            new Handler().postDelayed(this::onDelayedFail, 4000);
        }
    }

    @Override
    public void init() {
        // Only sets the layout; the views are looked up later in initView.
        setContentView(R.layout.lib_activity_bluetooth_upgrade_diagnosis);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            bleDfuManager = BLEDFUManager.getInstance(getApplication());
            bleDfuManager.registerBleEventCallback(bleCallback);
            diagnosisType = getIntent().getIntExtra("diagnosis_type",0);
            // Type 0 prefers the SN from getThirdFwInfo and falls back to getFirstFwInfo when that
            // one is empty; every other type uses getFirstFwInfo.
            if(diagnosisType==0){
                String CHECK_SN = UpgradeManager.INSTANCE.getFirstFwInfo();
                String LAST_SN = UpgradeManager.INSTANCE.getThirdFwInfo();
                deviceSn = StringUtils.isEmpty(LAST_SN)?CHECK_SN:LAST_SN;
            }else{
                deviceSn = UpgradeManager.INSTANCE.getFirstFwInfo();
            }
            // Stored device info is keyed by DEVICE_INFO_ plus the SN.
            String infoJson = (String) SPUtils.getInstance(activity).get("DEVICE_INFO_" + deviceSn, "");
            saveBean = GsonUtils.fromJson(infoJson, SaveBean.class);
            ULog.error("bcf","BluetoothDiagnosisActivity--diagnosisType------"+diagnosisType);
            ULog.error("bcf","BluetoothDiagnosisActivity--LAST_SN------"+UpgradeManager.INSTANCE.getThirdFwInfo());
            ULog.error("bcf","BluetoothDiagnosisActivity--CHECK_SN------"+UpgradeManager.INSTANCE.getFirstFwInfo());
            ULog.error("bcf","BluetoothDiagnosisActivity--deviceSn------"+deviceSn+"--SaveBean------"+infoJson);


            // Used both to match scan names at step 1 and as the name written by the first
            // recovery command.
            deviceName = MFIInfoUtils.buildDeviceName(deviceSn);
            if(saveBean!=null){
                deviceMac = saveBean.getMac();
            }
            ULog.error("bcf","BluetoothDiagnosisActivity--deviceName------"+deviceName+"--deviceMac------"+deviceMac);
            // Starts the 30 s timeout for step 0 together with the progress ticker.
            scheduleStepTimeout();
        }catch (Exception e){
            ULog.debug("bcf","BluetoothDiagnosisActivity--Exception--"+e.getMessage());

        }
    }

    @Override
    public void initTitle() {
        super.initTitle();
        setStatusBar(findViewById(R.id.tb_top_view));
    }

    @Override
    public void initView() {
        super.initView();
        testingLayout = findViewById(R.id.cl_testing);
        failedLayout = findViewById(R.id.cl_faild);
        progressText = findViewById(R.id.tv_progress);
        messageText = findViewById(R.id.tv_message);
        tipsText = findViewById(R.id.tv_tips);
        titleText = findViewById(R.id.tv_title);
        endImage = findViewById(R.id.iv_end);
        unitText = findViewById(R.id.tv_unit);
        failTipText = findViewById(R.id.tv_fail_tip_feed);
        failImage = findViewById(R.id.iv_faild);
        failTitleText = findViewById(R.id.tv_faild_title);
        retryText = findViewById(R.id.tv_retry);
        // Both calls need the views found above: failTipText for the link and retryText for the
        // listener.
        setupFeedbackLink();
        initListener();
    }
    
    /**
     * Asks UpgradeManager to send the enter-update command and sets its poll interval to 0; called
     * 2 s after the version request in the 1004 case.
     */
    private void restoreUpgradeState() {
        UpgradeManager.INSTANCE.sendBtEnterUpdate();
        UpgradeManager.INSTANCE.setPollInterval(0);
    }
    
    /**
     * Colors the first occurrence of the given value inside text. For example, text "Device AB12
     * found" with "AB12" gets a span from 7 to 11.
     */
    private SpannableStringBuilder buildHighlightText(String text, String deviceSn) {
        int highlightStart = text.indexOf(deviceSn);
        int highlightEnd = highlightStart + deviceSn.length();
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_color_progress)),
                highlightStart,
                highlightEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return span;
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending step timeout so that onStepTimeout cannot call advanceStep after the
        // activity is gone.
        cancelStepTimeout();
        super.onDestroy();
    }
    /**
     * Called only from onStepTimeout, so it runs on the step executor's thread, which is why step
     * 4 reaches the UI through postShowSearchFailed.
     */
    private void advanceStep() {

        // Also nulls scheduledExecutor; without that, the guard in scheduleStepTimeout would skip
        // the new timeout below.
        cancelStepTimeout();


        this.step++;

        switch (this.step) {
            // Steps 1 and 2 release the manager and get a new one, register bleCallback on it,
            // scan again and start another 30 s timeout.
            case 1:
            case 2:
                bleDfuManager.release();
                bleDfuManager = null;
                bleDfuManager = BLEDFUManager.getInstance(this.getApplication());
                bleDfuManager.registerBleEventCallback(bleCallback);
                bleDfuManager.startScan();
                scheduleStepTimeout();
                break;

            // Step 3 stops scanning, sets the chunk size to 0 and waits another 30 s;
            // onDiscoveryBle still accepts JV0015 results at this step.
            case 3:
                bleDfuManager.stopScan();
                UpgradeManager.INSTANCE.setDataChunkSize(0);
                scheduleStepTimeout();
                break;
            // No timeout is scheduled here, so step never goes past 4; the chunk size goes back to
            // 1 and the search-failed view is shown.
            case 4:
                UpgradeManager.INSTANCE.setDataChunkSize(1);
                //失败流程
                timerTask.cancel();
                postShowSearchFailed();

                break;
        }
    }
    /**
     * Handles android.os.Message events on the main thread, keyed by the int TYPE in their data
     * bundle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processMsg(Message msg) {
        Bundle bundle = msg.getData();
        int type = bundle.getInt("TYPE");
        switch (type) {
            case 11113:
                String strBtVersion = bundle.getString("BtVersion");
                strBtVersion = strBtVersion.substring(strBtVersion.lastIndexOf("V"));
                break;
            case 11114:
                boolean result = bundle.getBoolean("result");
                ULog.error("bcf", "btEnterUpdate--" + result);
                // On a successful result, the manager is created again if it is null. startScan() is then
                // called after a 1 s sleep on the main thread.
                if (result) {
                    if (bleDfuManager == null) {
                        bleDfuManager = BLEDFUManager.getInstance(getApplication());
                        bleDfuManager.registerBleEventCallback(bleCallback);
                    }
                    try {
                        Thread.sleep(1000);
                        bleDfuManager.startScan();
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }

                break;

        }
    }

    private void onDelayedFail() {
        if (recovering) return;
        postShowFailedView();
    }

    /**
     * Handles Bundle events keyed by TYPE. 1007, 1008 and 1005 are only logged, 1001 reports a
     * found device, and 1004 reports a successful connection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recBtFound(Bundle bundle) {
        int type = bundle.getInt("TYPE");

        switch (type) {
            case 1007://开始搜索蓝牙
                ULog.error("bcf", "BluetoothDiagnosisActivity--蓝牙状态--BT_FOUND_DEVICE_START");
                break;
            case 1008://结束搜索蓝牙
                ULog.error("bcf", "BluetoothDiagnosisActivity--蓝牙状态--BT_FOUND_DEVICE_COMPLATE");
                break;

            case 1001:
                ULog.error("bcf", "BluetoothDiagnosisActivity--蓝牙状态--BT_FOUND_DEVICE");
                // DATA is a JSON string with NAME, MAC, RSSI and TYPE fields; devices with no name
                // are skipped.
                JSONObject data = JSON.parseObject(bundle.getString("DATA"));
                ULog.error("bcf", "BluetoothDiagnosisActivity--"+ GsonUtils.toJson(data));
                String name = data.getString("NAME");
                if (TextUtils.isEmpty(name)) return;
                String mac = data.getString("MAC");
                int rssi = data.getInteger("RSSI");
                data.getInteger("TYPE");
                BluetoothDevice device = bundle.getParcelable("DEVICE");

                // For a JV0015 device a Message with what 2002 is built, carrying the MAC as obj
                // and the device as BLUETOOTHDEVICE. It is posted only when the device parcelable
                // is present, while the analytics event below is posted either way.
                if(name.contains("JV0015")){
                    Message msg = new Message();
                    msg.what = 2002;
                    msg.obj = mac;
                    if (device != null) {
                        ULog.error("bcf", "BluetoothDiagnosisActivity--mBluetoothBean-device---"+ GsonUtils.toJson(device));
                        Bundle b = new Bundle();
                        b.putParcelable("BLUETOOTHDEVICE", device);
                        msg.setData(b);
                        EventBus.getDefault().post(msg);
                    }
                    //埋点后台当前连接的SPP名称
                    String CHECK_SN = UpgradeManager.INSTANCE.getFirstFwInfo();
                    HashMap<String, String> integralMap = new HashMap<>();
                    integralMap.put("BleName", name);
                    integralMap.put("SN", CHECK_SN);
                    // These two fields are always sent empty.
                    integralMap.put("ConnectingSN", "");
                    integralMap.put("ConnectVCIVersion", "");
                    integralMap.put("ConnectBleMCA", mac);
                    UpgradeManager.INSTANCE.postEvent("Event_Cus_RestoredStatusSPP", JSON.toJSONString(integralMap));

                }

                break;
            case 1004:

                ULog.error("bcf", "BluetoothDiagnosisActivity--蓝牙状态--BT_CONNECT_SUCCESS");
                // Keys are read as given: strBtName holds BLUETOOTH_TYPE and mMac holds NAME.
                String strBtMac = bundle.getString("MAC");
                String strBtName = bundle.getString("BLUETOOTH_TYPE");
                String mMac = bundle.getString("NAME");
                ULog.error("bcf", "BluetoothDiagnosisActivity--蓝牙名称--" + mMac + " --mac--" + strBtMac);
                SaveBean saveBean = new SaveBean(strBtName, strBtMac, mMac);
                // Requests the version first, then after 2 s sends enter-update and zeroes the
                // poll interval.
                UpgradeManager.INSTANCE.sendBtVersion();
                new Handler().postDelayed(()->{
                    restoreUpgradeState();
                },2000);

                break;
            case 1005:
                ULog.error("bcf", "BluetoothDiagnosisActivity--蓝牙状态--BT_CONNECT_FAIL");
                break;
        }

    }
    /**
     * Handles each reply during recovery, checks it against the value written, then sends the next
     * command or finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsg(BluetoothMsgEvent event) {
        if (msgIgnored) return;
        // Each reply stops the 5 s timeout, and sendCurrentCommand arms a new one for the next
        // command.
        cancelRecoveryTimeout();
        ULog.debug("bcf", "收到指令: " + ByteUtils.toHexString(event.getData(), " "));
        CmdResult cmdResult = MsgAnalyze.analyze(event.getData());
        String type = cmdResult.getType();
        String result = cmdResult.getResult();
        ULog.debug("bcf", "收到指令: " + result);
        // Type 02 must equal the device name, type 04 the MAC, and types 0600 to 0609 the ten
        // MFIInfo config values. Any mismatch shows the failed view and sends nothing more. Other
        // types except 07 are not checked and just advance.
        if (type.equals("02")) {
            if(!result.equals(mfiInfo.getDeviceName())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getDeviceName() + "--result:"+result);
                postShowFailedView();
                return;
            }
        }else if(type.equals("04")){
            // Spaces are removed and case is ignored, so a reply "bc 9a 78 56 34 12" matches a MAC
            // of BC9A78563412.
            if(!result.replace(" ","").equalsIgnoreCase(mfiInfo.getDeviceMac())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getDeviceMac() + "--result:"+result);
                postShowFailedView();
                return;
            }
        } else if(type.equals("0600")){
            if(!result.equals(mfiInfo.getProtocolToken())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getProtocolToken() + "--result:"+result);
                postShowFailedView();
                return;
            }
        }else if(type.equals("0601")){
            if(!result.equals(mfiInfo.getBundleId())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getBundleId() + "--result:"+result);
                postShowFailedView();
                return;
            }
        }else if(type.equals("0602")){
            if(!result.equals(mfiInfo.getAccessoryName())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getAccessoryName() + "--result:"+result);
                postShowFailedView();
                return;
            }
        }else if(type.equals("0603")){
            if(!result.equals(mfiInfo.getAccessoryMenu())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getAccessoryMenu() + "--result:"+result);
                postShowFailedView();
                return;
            }
        }else if(type.equals("0604")){
            if(!result.equals(mfiInfo.getAccessModelNumber())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getAccessModelNumber() + "--result:"+result);
                postShowFailedView();
                return;
            }
        }else if(type.equals("0605")){
            if(!result.equals(mfiInfo.getAccessoryPlanUid())){
            ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getAccessoryPlanUid() + "--result:"+result);
            postShowFailedView();return;}
        }else if(type.equals("0606")){
            if(!result.equals(mfiInfo.getAccessorySN())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getAccessorySN() + "--result:"+result);
                postShowFailedView();
                return;
            }
        }else if(type.equals("0607")){
            if(!result.equals(mfiInfo.getSeedIdPrefToken())){
            ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getSeedIdPrefToken() + "--result:"+result);
            postShowFailedView();
            return;}
        }else if(type.equals("0608")){
            if(!result.equals(mfiInfo.getAccessoryFwVer())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getAccessoryFwVer() + "--result:"+result);
                postShowFailedView();
                return;
            }
        }else if(type.equals("0609")){
            if(!result.equals(mfiInfo.getAccessoryHwVer())){
                ULog.debug("bcf", "BluetoothDiagnosisActivity--error-- data:" + mfiInfo.getAccessoryHwVer() + "--result:"+result);
                postShowFailedView();
                return;
            }
        }else if(type.equals("07")){
            // A type 07 reply only posts the connection-success analytics event with the reported
            // version. It returns before the advance step, so it neither sends a command nor ends
            // recovery.
            String CHECK_SN = UpgradeManager.INSTANCE.getFirstFwInfo();
            HashMap<String, String> integralMap = new HashMap<>();
            integralMap.put("BleName", "JV0015(BLE)");
            integralMap.put("SN", CHECK_SN);
            integralMap.put("BleCurrentVersion", cmdResult.getResult());
            UpgradeManager.INSTANCE.postEvent("Event_Cus_RestoredStatusBleConnectionSuc", JSON.toJSONString(integralMap));
            return;
        }
        // With 24 commands, replies at indexes 0 to 22 move on to the next command, and the reply
        // at index 23 leads to the success view.
        if (commandIndex < commands.size() - 1) {
            try {
                commandIndex++;
                // The handler runs on the main thread, so this one-second pause between commands
                // also blocks the UI.
                Thread.sleep(1000);
                sendCurrentCommand();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } else {
            postShowRecoverySuccess();
        }

    }

    /**
     * Leaves retryText as it is, so retry stays available, and posts FirmwareConstants 100020.
     * Clearing recovering lets the user exit again.
     */
    private void showFailedView() {
        testingLayout.setVisibility(View.GONE);
        failTipText.setVisibility(View.GONE);
        failedLayout.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new FirmwareConstants(100020));
        recovering = false;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setVciState(VciStateBean event) {
        // Only matters at step 0: a VCI state with bluetooth 1 and connected counts as found,
        // opens the connected dialog once and stops the step clock.
        if (step == 0) {
            ULog.error("bcf", "BluetoothDiagnosisActivity--VciStateBean------" + event.getBluetooth()+"------" + event.getConnectType()+"--------"+event.isConnect());
            if (event.getBluetooth()==1&&event.isConnect()) {
                if (!deviceFound) {
                    deviceFound = true;

                    showConnectedDialog();
                }
                cancelStepTimeout();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConnectState(ConnectStatusEvent event) {
        // Every 601 event first posts the GATT service event with ae03 and ae04. After a retry it
        // restarts recovery; otherwise the first one opens the connect-fail dialog.
        if (event.getEventType() == 601) {
            EventBus.getDefault().post(new BluetoothSetGattServiceEvent("ae03","ae04"));
            if (isRetry) {
                ULog.error("bcf", "isRetry--重连成功");
                beginRecovery();
                return;
            }
            if (!deviceFound) {
                deviceFound = true;

                showConnectFailDialog();
            }
            cancelStepTimeout();
        }
    }

    /**
     * Each call creates a new Timer whose task fires at once and then every second on the Timer's
     * thread, so postSlowProgress hands the update to the UI thread.
     */
    private void startProgressTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                postSlowProgress();
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Entered from the connect-fail dialog, from retry while connected, or from a 601 event after
     * a retry.
     */
    private void beginRecovery() {
        recovering = true;
        progress = 0;
        // a new recovery run starts from the first command and accepts replies again
        commandIndex = 0;
        msgIgnored = false;
        messageText.setText(R.string.ble_status_recovering);
        Drawable drawable = ContextCompat.getDrawable(activity, R.mipmap.upgrade_pic_recovery);
        // setCompoundDrawables uses the drawable's bounds, so the bounds must be set before the
        // call.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        messageText.setCompoundDrawables(drawable, null, null, null);
        tipsText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.ble_status_recover);
        progressText.setText(0+"");
        // Rebuilding the list also rebuilds mfiInfo, which receiveMsg compares replies against.
        commands = buildWriteCommands();
        sendCurrentCommand();
    }
    

    /**
     * Builds 24 commands: a set command followed by its get for the name, the MAC and ten config
     * values. A get's reply is what receiveMsg checks.
     */
    private ArrayList buildWriteCommands() {
        mfiInfo = MFIInfoUtils.createInfo(deviceSn);
        ArrayList cmdList = new ArrayList();
        // Text values are sent as bytes in the platform default charset, which is UTF-8 on
        // Android.
        cmdList.add(OtherCmd.setMode(deviceName.getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--写入蓝牙名称："+deviceName);
        cmdList.add(OtherCmd.getMode());
        // MAC with its byte order reversed, colons removed
        String mac = reverseAndGroup(deviceMac, 2);
        // If reverseAndGroup gives back an empty value, the MAC that createInfo supplied is kept.
        if (!StringUtils.isEmpty(mac)) {
            mfiInfo.setDeviceMac(mac.toUpperCase());
        }
        // The MAC hex string becomes raw bytes, e.g. BC9A78563412 gives six bytes.
        cmdList.add(OtherCmd.setValue(ByteUtils.hexToBytes(mfiInfo.getDeviceMac())));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--写入mac地址："+mfiInfo.getDeviceMac());
        cmdList.add(OtherCmd.getValue());

        cmdList.add(OtherCmd.setConfigZero(mfiInfo.getProtocolToken().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入SDKProtocolToken："+mfiInfo.getProtocolToken());
        cmdList.add(OtherCmd.getConfigZero());

        cmdList.add(OtherCmd.setConfigOne(mfiInfo.getBundleId().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入APPBundleID："+mfiInfo.getBundleId());
        cmdList.add(OtherCmd.getConfigOne());
        cmdList.add(OtherCmd.setConfigTwo(mfiInfo.getAccessoryName().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入AccessoryName："+mfiInfo.getAccessoryName());
        cmdList.add(OtherCmd.getConfigTwo());

        cmdList.add(OtherCmd.setConfigThree(mfiInfo.getAccessoryMenu().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入AccessoryMenu："+mfiInfo.getAccessoryMenu());
        cmdList.add(OtherCmd.getConfigThree());

        cmdList.add(OtherCmd.setConfigFour(mfiInfo.getAccessModelNumber().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入AccessoryModelNumber："+mfiInfo.getAccessModelNumber());
        cmdList.add(OtherCmd.getConfigFour());
        cmdList.add(OtherCmd.setConfigFive(mfiInfo.getAccessoryPlanUid().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入AccessoryProductPlanUID："+mfiInfo.getAccessoryPlanUid());
        cmdList.add(OtherCmd.getConfigFive());
        cmdList.add(OtherCmd.setConfigSix(mfiInfo.getAccessorySN().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入AccessorySN："+mfiInfo.getAccessorySN());
        cmdList.add(OtherCmd.getConfigSix());
        cmdList.add(OtherCmd.setConfigSeven(mfiInfo.getSeedIdPrefToken().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入BundleSeedIdPrefToken："+mfiInfo.getSeedIdPrefToken());
        cmdList.add(OtherCmd.getConfigSeven());
        cmdList.add(OtherCmd.setConfigEight(mfiInfo.getAccessoryFwVer().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入AccessoryFwVer："+mfiInfo.getAccessoryFwVer());
        cmdList.add(OtherCmd.getConfigEight());
        cmdList.add(OtherCmd.setConfigNine(mfiInfo.getAccessoryHwVer().getBytes()));
        ULog.debug("bcf", "BluetoothDiagnosisActivity--中易设备写入2AccessoryHwVer："+mfiInfo.getAccessoryHwVer());
        cmdList.add(OtherCmd.getConfigNine());
        return cmdList;
    }

    /**
     * Reverses the order of n-character groups while keeping each group's own order. With n 2,
     * "12:34:56:78:9A:BC" loses its colons, each group is reversed into "21436587A9CB", and
     * reversing the whole string gives "BC9A78563412". Null, empty or n of 0 or less returns the
     * input unchanged.
     */
    public String reverseAndGroup(String mac, int n) {
        ULog.error("bcf", "--reverseAndGroup11--" + mac);
        if (mac == null || mac.isEmpty() || n <= 0) {
            return mac;
        }
        StringBuilder result = new StringBuilder();
        if (mac.contains(":")) {
            mac = mac.replace(":", "");
        }
        for (int i = 0; i < mac.length(); i += n) {
            // If the length is not a multiple of n, the last group is shorter.
            String group = mac.substring(i, Math.min(i + n, mac.length()));
            String reversedGroup = new StringBuilder(group).reverse().toString();
            result.append(reversedGroup);
        }
        // Reversing the whole string after reversing each group restores each group's inner order
        // and reverses the order of the groups.
        result = result.reverse();

        String temp = result.toString();
        ULog.error("bcf", "--reverseAndGroup22--" + temp);
        return temp;
    }

    /**
     * Sends a status request, swaps the progress number for the end image and then disconnects the
     * service; clearing recovering lets the user exit again.
     */
    private void showRecoverySuccess() {
        sendCommand(OtherCmd.getStatus());
        endImage.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);
        unitText.setVisibility(View.GONE);
        messageText.setCompoundDrawables(null, null, null, null);
        messageText.setText(R.string.ble_status_recover_success);
        tipsText.setVisibility(View.GONE);
        recovering = false;
        nrfService.disconnect();
    }

    /**
     * Builds the failure tip with the app name in it and turns the feedback label inside it into a
     * colored, clickable link.
     */
    private void setupFeedbackLink() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String appName = SystemUtil.getAppName(this);
        // 使用字符串格式化
        String fullText = getString(R.string.ble_connect_fail_tip_more_check_2, appName);
        stringBuilder.append(fullText);
        // 设置颜色
        String feedbackText = getString(com.dorritro.lms.sdk.R.string.mine_feedback);
        // Finds the feedback label within the formatted text; the color span and the click span
        // both use this range.
        int start = stringBuilder.toString().indexOf(feedbackText);
        stringBuilder.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_color_progress)),
                start,
                start + feedbackText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 设置点击事件
        stringBuilder.setSpan(new ClickableSpan() {
            // A click posts FirmwareConstants 100015 from a NORMAL worker thread through
            // threadManager.
            @Override
            public void onClick(@NonNull View widget) {
                //反馈
                threadManager.execute(new GeekRunnable(ThreadPriority.NORMAL) {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new FirmwareConstants(100015));
                    }
                }, ThreadType.NORMAL_THREAD);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.text_color_progress));
                ds.setUnderlineText(true);
            }
        }, start, start + feedbackText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置到TextView
        failTipText.setText(stringBuilder);
        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpan.
        failTipText.setMovementMethod(LinkMovementMethod.getInstance());
    }



    /**
     * Nulling recoveryExecutor lets scheduleRecoveryTimeout arm a new timeout for the next
     * command.
     */
    private void cancelRecoveryTimeout() {
        if (recoveryExecutor != null && !recoveryExecutor.isShutdown()) {
            recoveryFuture.cancel(true);
            recoveryExecutor.shutdown();
            recoveryExecutor = null;
        }
    }

    /**
     * Both buttons of the connect-fail dialog end by finishing every activity in ActivityUtil.
     */
    private static void dismissDialogAndExitSdk(VciClassicDialog dialog, View v) {
        dialog.dismiss();
        ActivityUtil.getInstance().finishAllActivity();
    }

    private void postSlowProgress() {
        runOnUiThread(this::advanceProgressSlow);
    }

    /**
     * Adds 0.8333333 per second, so 120 ticks, four 30 s steps, add up to about 100.
     */
    private void advanceProgressSlow() {
        progress += 0.8333333f;
        ULog.error("bcf", "BluetoothDiagnosisActivity--当前进度===" + progress);
        progressText.setText(((int) progress) + "");
    }
    /**
     * Adds 100 divided by the command count per command sent. With 24 commands that is about 4.17
     * each, and the display is capped at 100.
     */
    private void advanceProgressByCommand() {
        progress += (100f / commands.size());
        ULog.error("bcf", "BluetoothDiagnosisActivity--当前进度===" + progress);
        progressText.setText(((int) progress) > 100 ? "100" : ((int) progress) + "");
    }

    /**
     * Sends the command at commandIndex, adds its share of progress and arms the 5 s reply
     * timeout.
     */
    private void sendCurrentCommand() {
        ULog.debug("bcf", "BluetoothDiagnosisActivity--startRecovery index" + commandIndex);
        sendCommand((byte[]) commands.get(commandIndex));

        postCommandProgress();
        scheduleRecoveryTimeout();
    }

    private void postCommandProgress() {
        runOnUiThread(this::advanceProgressByCommand);
    }

    /**
     * Single-thread executor that fires onRecoveryTimeout after 5 s; it returns early while one is
     * pending.
     */
    private void scheduleRecoveryTimeout() {
        if (recoveryExecutor != null) return;
        recoveryExecutor = new ScheduledThreadPoolExecutor(1);
        recoveryFuture = recoveryExecutor.schedule(this::onRecoveryTimeout, 5, TimeUnit.SECONDS);
    }

    /**
     * Runs on the recovery executor's thread. It sets msgIgnored before cancelling so that a reply
     * arriving now is dropped, then shows the failed view on the UI thread.
     */
    private void onRecoveryTimeout() {
        msgIgnored = true;
        cancelRecoveryTimeout();
        postShowFailedView();
    }

    private void postShowFailedView() {
        runOnUiThread(this::showFailedView);
    }

    /**
     * Only posts a SendMsgEvent with 5000L and 1; some other subscriber does the actual sending.
     */
    private void sendCommand(byte[] type) {
        ULog.debug("bcf", "发送指令:" + ByteUtils.toHexString(type, " "));
        EventBus.getDefault().post(new SendMsgEvent(type, 5000L,1));
    }

    /**
     * Finishes only this activity, unlike the exit buttons, which finish every activity.
     */
    private void onConfirmClick(VciClassicDialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    /**
     * Refuses to leave with a toast while recovery runs; otherwise it finishes every activity
     * tracked by ActivityUtil.
     */
    public final void exitActivity() {
        if (recovering) {

            TToast.shortToast(activity, getString(R.string.ble_status_recovering_toast));
            return;
        }
        ActivityUtil.getInstance().finishAllActivity();
    }

    private static void dismissDialogAndExitApp(VciClassicDialog dialog, View v) {
        dialog.dismiss();
        ActivityUtil.getInstance().finishAllActivity();
    }

    /**
     * Shown at step 1 when the device is found by name. The bluetooth name is highlighted in the
     * message, and type 0 and other types use different texts.
     */
    private void showCheckDialog(String bluetoothName) {
        SpannableStringBuilder message;
        if (diagnosisType == 0) {
            message = buildHighlightText(getString(R.string.ble_status_check_ble_normal_tips, bluetoothName), bluetoothName);
        } else {
            message = buildHighlightText(getString(R.string.ble_check_need_continue_upgrade_tips, bluetoothName), bluetoothName);
        }
        VciClassicDialog dialog = new VciClassicDialog(this);
        dialog.setMessage(message);
        dialog.setLeftListener(R.string.app_exit, v -> dismissDialogAndExitApp(dialog, v));
        dialog.setRightListener(R.string.ble_continue_upgrade, v -> onContinueRecoveryClick(dialog, v));
        dialog.show();
    }

    private void postShowSearchFailed() {
        runOnUiThread(this::showSearchFailedState);
    }

    /**
     * Unlike showFailedView, this hides retry and shows the feedback tip with its search-failed
     * image and title.
     */
    private void showSearchFailedState() {
        testingLayout.setVisibility(View.GONE);
        retryText.setVisibility(View.GONE);
        failTipText.setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.VISIBLE);
        failImage.setImageResource(R.mipmap.upgrade_pic_recovery_search_faild);
        failTitleText.setText(R.string.ble_cannot_check_error_ble);
    }

    /**
     * Sends the reset command as soon as the dialog opens, before the user chooses. The left
     * button, styled red, starts recovery and the right one exits.
     */
    private void showConnectFailDialog() {
        sendCommand(OtherCmd.getReset());
        String deviceSnStr = deviceSn;
        SpannableStringBuilder message;
        if (diagnosisType == 0) {
            message = buildHighlightText(getString(R.string.ble_upgrade_status_check_error_tips, deviceSnStr), deviceSnStr);
        } else {
            message = buildHighlightText(getString(R.string.ble_status_check_error_tips, deviceSnStr), deviceSnStr);
        }
        VciClassicDialog dialog = new VciClassicDialog(this);
        dialog.setMessage(message);
        dialog.setTitle(R.string.ble_important_notice);
        dialog.setRightListener(R.string.app_exit, v -> dismissDialogAndExitSdk(dialog, v));
        dialog.setLeftListener(R.string.ble_status_recover_btn, v -> onRecoveryRetryClick(dialog, v));
        dialog.setRedLeftBtn();
        dialog.show();
    }

    private void onRecoveryRetryClick(VciClassicDialog dialog, View v) {
        dialog.dismiss();
        beginRecovery();
    }

    /**
     * For type 1 the first firmware SN is stored as the last SN, then FirmwareConstants 100018 is
     * posted. The activity is removed from ActivityUtil before it finishes.
     */
    private void onContinueRecoveryClick(VciClassicDialog dialog, View view) {
        if(diagnosisType==1) {
            UpgradeManager.INSTANCE.setLastSn(UpgradeManager.INSTANCE.getFirstFwInfo());
        }
        dialog.dismiss();
        EventBus.getDefault().post(new FirmwareConstants(100018));
        ActivityUtil.getInstance().removeActivity(this);
        finish();
    }

    /**
     * Type 0 offers exit or continue upgrade; other types only confirm and close this activity.
     */
    private void showConnectedDialog() {
        if (diagnosisType == 0) {
            SpannableStringBuilder message = buildHighlightText(getString(R.string.ble_status_normal_continue_upgrade_tips,deviceName), deviceName
            );
            VciClassicDialog dialog = new VciClassicDialog(this);
            dialog.setMessage(message);
            dialog.setLeftListener(R.string.app_exit, v -> closeDialogAndExitApp(dialog, v));
            dialog.setRightListener(R.string.ble_continue_upgrade, v -> onContinueUpgradeClick(dialog, v));
            dialog.show();
        } else {
            SpannableStringBuilder message = buildHighlightText(getString(R.string.ble_status_normal_use,deviceName),deviceName
            );
            VciClassicDialog dialog = new VciClassicDialog(this);
            dialog.setMessage(message);
            dialog.setRightListener(R.string.app_confirm, v -> onConfirmClick(dialog, v));
            dialog.show();
        }
    }

    /**
     * Posts FirmwareConstants 100017, removes the activity from ActivityUtil and closes it.
     */
    private void onContinueUpgradeClick(VciClassicDialog dialog, View v) {
        dialog.dismiss();
        EventBus.getDefault().post(new FirmwareConstants(100017));
        ActivityUtil.getInstance().removeActivity(this);
        finish();
    }

    private static void closeDialogAndExitApp(VciClassicDialog dialog, View v) {
        dialog.dismiss();
        ActivityUtil.getInstance().finishAllActivity();
    }

    

    private void postShowRecoverySuccess() {
        runOnUiThread(this::showRecoverySuccess);
    }
    
    /**
     * Arms a 30 s timeout for the current step and starts a new progress ticker. Both are skipped
     * while an earlier timeout is still pending.
     */
    private void scheduleStepTimeout() {
        ULog.error("bcf", "BluetoothDiagnosisActivity--执行第" + (step + 1) + "个步骤");
        if (scheduledExecutor != null) return;
        ULog.error("bcf", "BluetoothDiagnosisActivity--ble---startScheduled");

        scheduledExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledFuture = scheduledExecutor.schedule(this::onStepTimeout, 30, TimeUnit.SECONDS);

        startProgressTimer();
    }
    
    /**
     * Always cancels the current ticker task; the step executor is cancelled and shut down only if
     * it is still live.
     */
    private void cancelStepTimeout() {
        timerTask.cancel();
        if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
            ULog.error("bcf", "BluetoothDiagnosisActivity--ble---stopScheduled");

            scheduledFuture.cancel(true);
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
    }
    
    /**
     * Runs on the step executor's thread when a step's 30 s run out, and moves to the next step.
     */
    private void onStepTimeout() {
        ULog.error("bcf","BluetoothDiagnosisActivity--步骤" + (step + 1) + "执行超时，进入下一个步骤");
        advanceStep();
    }


}
