/*
 * Runs the app's Bluetooth link to a vehicle interface as a bound service, serving both classic
 * Bluetooth (through BTManager) and BLE (through BluetoothManager and EasyBLE). The client calls
 * initBluetooth first with a Messenger, then drives scanning, connecting, sending and control
 * flags through the AIDL stub. Every result travels back through sendMessage as a Bundle whose
 * "TYPE" key holds one of the BT_* codes. Connection-state strings and BLE data reach the service
 * as EventBus events, and received classic-Bluetooth bytes arrive through onRead. The last good
 * link is stored as JSON under "AUTO_CONN_BLUETOOTH_MAC", and retryConnect reads that record back,
 * guarded by the manual and active-disconnect flags.
 */
package com.dorritro.bluetooth;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.ble.BluetoothManager;
import com.dorritro.ble.ConnectionState;
import com.dorritro.ble.Device;
import com.dorritro.ble.EasyBLE;
import com.dorritro.bluetooth.commons.poster.ThreadMode;
import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.BTManager;
import com.dorritro.bluetooth.module.ConnectCallback;
import com.dorritro.bluetooth.module.Connection;
import com.dorritro.bluetooth.module.DiscoveryListener;
import com.dorritro.bluetooth.module.EventObserver;
import com.dorritro.bluetooth.module.HexUtil;
import com.dorritro.bluetooth.module.SwitchStatusListener;
import com.dorritro.commons.base.SaveBean;
import com.dorritro.commons.util.LLogNoWrite;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.commons.util.Dorritro;
import com.dorritro.commons.util.UMUtils;
import com.dorritro.logger.LoggerConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements EventObserver because connectDevice and retryConnectDevice pass this to
 * createConnection, so bytes read on the classic link arrive in onRead and write results arrive in
 * onWrite.
 */
public class BluetoothService extends Service implements EventObserver {
    private static final String TAG = "BluetoothService";
    /**
     * These values go into the "TYPE" key of bundles sent to the client; the client tells the
     * messages apart by this key, since the Message what field is the same for all of them.
     */
    public static final int BT_FOUND_DEVICE = 1001;
    public static final int BT_START_DISCOVERY = 1002;
    public static final int BT_CONNECT_SUCCESS = 1004;
    public static final int BT_CONNECT_FAIL = 1005;
    public static final int BT_CONNECT_STATE = 1006;
    public static final int BT_UNPAIR = 1010;

    /**
     * Sent when discovery starts and when it stops, bracketing the BT_FOUND_DEVICE reports.
     */
    public static final int BT_FOUND_DEVICE_START = 1007;
    public static final int BT_FOUND_DEVICE_COMPLATE = 1008;

    /**
     * BT_BYTE_CMD carries raw bytes read from the classic link, and BLE_BYTE_CMD carries bytes
     * posted on EventBus from the BLE side; both use the "CMD" key.
     */
    public static final int BT_BYTE_CMD = 1003;
    public static final int BLE_BYTE_CMD = 1009;

    /**
     * Static so that the discovery listener can read preferences; it is set in onCreate.
     */
    public static Context mContext;
    /**
     * Set true only in the BT branch of sendBtConnectState. It is cleared by disconnect, release,
     * Bluetooth switch-off and failed connects, and connect() uses it to pick the switch-over
     * path.
     */
    private boolean isBtConnect = false;
    /**
     * Blocks exactly one retryConnect call, which clears it again, so a user's disconnect isn't
     * undone by the next auto-reconnect trigger.
     */
    private boolean isActiveDisconnection = false;
    /**
     * While true, retryConnect skips a saved BT record, and the callbacks of retryConnectDevice
     * ignore their results, so an auto-reconnect cannot override a connection the user picked.
     */
    private boolean isBTManualConnection = false;
    /**
     * While a BLE firmware upgrade runs, retryConnect disconnects instead of reconnecting;
     * "bleFirmwareEnd" clears the flag and retries.
     */
    private boolean isBLEFirmwareStart = false;
    /**
     * Set when a manual BLE connect starts and cleared when the matching device connects or
     * disconnects; it suppresses BLE auto-reconnect in between.
     */
    private boolean isBLEManualConnection = false;

    /**
     * The name decides the read path: names starting with "KP" go through the oldDevProcess
     * handshake, and all others are forwarded as they arrive.
     */
    private String mCurrentBtName;
    private String mCurrentBtMac;
    private BluetoothDevice mCurrentBtDevice;

    /**
     * Target of the last manual BT connect; the connect callbacks compare the address against it
     * to clear isBTManualConnection.
     */
    private String mManualConnectionBtName;
    private String mManualConnectionBtMac;

    private String mManualConnectionBLEName;
    private String mManualConnectionBLEMac;

    /**
     * Static and replaced on each createConnection, so sendBtCmd and sendOldDevCmd write to
     * whichever classic connection was created last.
     */
    public static Connection mBtConnection;
    /**
     * Set by both connectBleDevice overloads and read by sendBtConnectState to fill in BLE address
     * and name.
     */
    private com.dorritro.ble.Connection mBleConnection;

    /**
     * Handshake step for "KP" devices: 0 waits for the version reply, 1 waits for the run mode, 9
     * routes bytes to the upgrade utility, and any other value (such as -1 or 2) forwards data to
     * the client.
     */
    public static int mOldDevStep = -1;
    /**
     * 用于进程间通讯
     */
    private Messenger mMessenger;

    /**
     * Runs mOvertimeRunnable 1 s after a "KP" version query unless oldDevProcess removes it first.
     */
    private Handler mOvertimeHandler = new Handler();
    /**
     * Time of the last sendBtCmd, used by onRead to log round trips of 100 ms or more.
     */
    private long mBlueTime = 0;

    /**
     * Tags this session's log file with the bind time formatted as 14 digits, year through second,
     * then hands out the AIDL stub.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // 取得一个 SimpleDateFormat 对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        // 用 format() 方法格式化时间
        LoggerConfig.setFileTag(sdf.format(new Date()));

        LLog.logDebug(TAG, "BluetoothService onBind");
        return aidlInterface;
    }


    /**
     * Remote entry points for the client; most of them only forward to the Bluetooth managers or
     * start a delayed background thread, so the call returns without waiting for the link.
     */
    IBluetoothAidlInterface.Stub aidlInterface = new IBluetoothAidlInterface.Stub() {
        // Must come first: it stores the reply Messenger and registers the discovery and switch
        // listeners that produce most reports.
        @Override
        public void initBluetooth(final Messenger messenger) throws RemoteException {
            BluetoothService.this.mMessenger = messenger;
            //监听扫描到的设备
            BTManager.getInstance().addDiscoveryListener(mDiscoveryListener);
            BTManager.getInstance().addSwitchStatusListener(mSwitchStatusListener);
        }


        // Found devices and the start and stop events come back through mDiscoveryListener, not
        // through this call's return.
        @Override
        public void startDiscovery() throws RemoteException {
            LLog.logError("TDBT", "BS 开始搜索");
            BTManager.getInstance().startDiscovery();
        }

        @Override
        public void stopDiscovery() throws RemoteException {
            LLog.logError("TDBT", "BS 结束搜索");
            BTManager.getInstance().stopDiscovery();
        }

        //连接设备
        @Override
        public void connect(final String btMac, final String btName) throws RemoteException {
            // Flow: reject an empty address, ignore a request for the device already connected,
            // then tear down any link and connect on a background thread after a delay.
            LLog.logWarn("TDBT", "连接目标蓝牙：" + btMac + "   当前连接状态：" + isBtConnect + "   当前连接蓝牙:" + mCurrentBtMac);
            if (TextUtils.isEmpty(btMac)) {
                LLog.logWarn("TDBT", "ERROR：开始连接蓝牙，蓝牙地址为空，无法进行连接");
                return;
            }

            // mCurrentBtMac is filled only after a successful connect, so this matches only a live
            // link to the same device.
            if (isBtConnect && mCurrentBtMac.equals(btMac)) {
                LLog.logError("TDBT", "当前已连接该蓝牙：" + mCurrentBtMac + ", 不再进行连接。。。");
                return;
            }

            // Recorded before connecting so that the success and failure callbacks can recognise
            // this target and clear isBTManualConnection.
            mManualConnectionBtMac = btMac;
            mManualConnectionBtName = btName;

            //已经连接蓝牙
            if (isBtConnect) {
                LLog.logWarn("TDBT", "当前已连接该蓝牙：" + mCurrentBtMac + ", 准备切换连接至：" + btMac);
                // The new attempt runs 1.5 s later on its own thread, so this binder call returns
                // at once, and it uses single-attempt mode (isNeedThreeConnect false).
                BTManager.getInstance().disconnectAllConnections();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                            if (!TextUtils.isEmpty(btMac)) {
                                connectDevice(btMac, btName, false);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                //未连接设备
                BTManager.getInstance().disconnectAllConnections();

                //检查是否有保存的连接信息,没有sleep 0.5,  有sleep 2
                String saveBeanString = PreUtil.getInstance(Dorritro.getContext()).getString("AUTO_CONN_BLUETOOTH_MAC");
                SaveBean saveBean;
                // A saved record counts only if the JSON contains "mac" and parses to a non-empty
                // mac; in that case the wait is 2000 ms instead of 500 ms, and connectDevice
                // retries failures.
                boolean have_save = saveBeanString.contains("mac");
                if (have_save) {
                    saveBean = (SaveBean) GsonUtils.fromJson(saveBeanString, SaveBean.class);
                    if (saveBean == null || TextUtils.isEmpty(saveBean.mac)) {
                        have_save = false;
                    }
                }
                final boolean finalHave_save = have_save;

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LLog.logError("ywq","手动连接 是否保存有saveBean: " + finalHave_save);
                            Thread.sleep(finalHave_save ? 2000 : 500);
                            if (!TextUtils.isEmpty(btMac)) {
                                // finalHave_save becomes isNeedThreeConnect, so with a saved
                                // record a failing device is tried up to 17 times, one second
                                // apart (see onFail).
                                connectDevice(btMac, btName, finalHave_save);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }


        @SuppressLint("MissingPermission")
        @Override
        public void connectBle(final String mac, Bundle bd) throws RemoteException {
            // The device comes from the bundle key "BLUETOOTHDEVICE"; the mac argument is only
            // kept for manual-connect tracking, while the connect itself uses this device.
            final BluetoothDevice bluetoothDevice = bd.getParcelable("BLUETOOTHDEVICE");
            LLog.logError("TDBT", "连接BLE蓝牙：" + mac + "   当前连接蓝牙:" + bluetoothDevice.getAddress());

            mManualConnectionBLEMac = mac;
            mManualConnectionBLEName = bluetoothDevice.getName();

            SaveBean saveBean;
            boolean have_save = false;
            String saveBeanString = PreUtil.getInstance(Dorritro.getContext()).getString("AUTO_CONN_BLUETOOTH_MAC");
            saveBean = (SaveBean) GsonUtils.fromJson(saveBeanString, SaveBean.class);
            // A record counts as saved under the same rule as in connect(); with one, the BLE
            // attempt waits 3000 ms, otherwise 500 ms.
            if (saveBeanString.contains("mac") && saveBean != null && !TextUtils.isEmpty(saveBean.mac)) {
                have_save = true;
            }

            final boolean finalHave_save = have_save;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(finalHave_save ? 3000 : 500);
                        // This overload also sets isBLEManualConnection, so BLE auto-reconnect
                        // stays off until this device connects or drops.
                        connectBleDevice(bluetoothDevice);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        //断开连接
        @Override
        public void disconnect() throws RemoteException {
            // State is cleared before teardown, so a repeat connect() to the same address is no
            // longer refused as already connected.
            isBtConnect = false;
            mCurrentBtMac = "";
            BTManager.getInstance().disconnectAllConnections();
        }

        @Override
        public void disBleConnect() throws RemoteException {
            EasyBLE.getInstance().disconnectAllConnections();
        }

        //释放连接
        @Override
        public void release() throws RemoteException {
            // Same bookkeeping as disconnect, but releases the connections instead of only
            // disconnecting them.
            isBtConnect = false;
            mCurrentBtMac = "";
            BTManager.getInstance().releaseAllConnections();
        }

        @Override
        public void bleRelease() throws RemoteException {
            EasyBLE.getInstance().releaseAllConnections();
        }

        //重连
        @Override
        public void reConnect() throws RemoteException {
            // Goes through the same guards as automatic reconnection, so it can do nothing during
            // a firmware upgrade, during a scan, after an active disconnect or without a saved
            // record.
            retryConnect();
        }

        //发送蓝牙指令
        @Override
        public void sendBtCmd(byte[] cmd, long time) throws RemoteException {
            // time is the client's send timestamp and 0 means none; for example, a command stamped
            // 120 ms before it arrives logs 120.
            if (time != 0) {
                long timeDiff = System.currentTimeMillis() - time;
                if (timeDiff >= 100) {
                    LLog.logDebug("diag_app", "APP透传数据到诊断进程时间为" + timeDiff + "毫秒");
                }
            }
            if (cmd != null && cmd.length > 0) {
                mBlueTime = System.currentTimeMillis();
                // Writes through the static connection with the tag "SO2VCI" and no callback; the
                // result is reported through onWrite.
                mBtConnection.write("SO2VCI", cmd, null);
            }
        }

        @Override
        public void sendBleCmd(byte[] cmd) throws RemoteException {
            // Empty commands are dropped, and so are commands sent while the BLE device is
            // RELEASED; otherwise the write is tried up to four times, stopping at the first that
            // returns true.
            if (cmd != null && cmd.length > 0) {
                if (BluetoothManager.getInstance().getDevice().getConnectionState() == ConnectionState.RELEASED) {
                    return;
                }
                if (!BluetoothManager.getInstance().writeBuletoothData(cmd)) {
                    if (!BluetoothManager.getInstance().writeBuletoothData(cmd)) {
                        if (!BluetoothManager.getInstance().writeBuletoothData(cmd)) {
                            BluetoothManager.getInstance().writeBuletoothData(cmd);
                        }
                    }
                }
            }
        }

        @Override
        public void sendMsg(String type) throws RemoteException {
            // Control messages from the client that only set flags or trigger actions; an unknown
            // type is just logged.
            if (type.equals("ActiveDisconnection")) {
                isActiveDisconnection = true;
            } else if (type.equals("AutomaticReconnection")) {
                isActiveDisconnection = false;
                isBTManualConnection = false;
            } else if (type.equals("BTManualConnection")) {
                isBTManualConnection = true;
            } else if (type.equals("BLEManualConnection")) {
                isBLEManualConnection = true;
            } else if (type.equals("ActiveUnpairDisconnection")) {
                LLog.logError("bcf","ActiveUnpairDisconnection--用户主动取消配对");
                isBTManualConnection = true;
                // Setting the counter to 20 makes the next failure of a retrying connectDevice
                // give up at once, because 20 > 15.
                three_count = 20;
                BTManager.getInstance().disconnectAllConnections();
            } else if (type.equals("bleFirmwareStart")) {
                isBLEFirmwareStart = true;
            } else if (type.equals("bleFirmwareEnd")) {
                isBLEFirmwareStart = false;
                // Once the upgrade ends, the saved device is reconnected through the normal
                // guards.
                retryConnect();
            } else if (type.equals("RemoveBTInformation")) {
                isActiveDisconnection = true;
                // With the record blank, retryConnect stops at its "mac" check, and the active
                // flag also blocks the next retry.
                PreUtil.getInstance(Dorritro.getContext()).put("AUTO_CONN_BLUETOOTH_MAC", "");
            }
            LLog.logDebug("TDBT", type);

        }
    };

    @Override
    public void onRead(BluetoothDevice device, byte[] msg) {
        // Bytes from "KP" devices feed the handshake state machine; other devices' bytes are timed
        // against the last send and forwarded.
        if (mCurrentBtName.contains("KP")) {
            oldDevProcess(msg);
        } else {
            if(mBlueTime != 0){
                long timeDiff = System.currentTimeMillis() - mBlueTime;
                if(timeDiff >= 100){
                    LLog.logDebug("diag_app", "蓝牙收发时间为" + timeDiff + "毫秒");
                }
            }
            retoSo(msg);
        }
    }

    @Override
    public void onWrite(BluetoothDevice device, String serviceUid, byte[] data, boolean success) {
        // Only failed writes are reported, as an analytics event; successful writes produce
        // nothing.
        if (!success) {
            UMUtils.onEvent(BluetoothService.this, "Event_BLECommunicationError");
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void recBtConnState(Boolean isConn) {
        // Only a false value is acted on. The failure is reported with the current address before
        // that address is cleared, which is why the bundle is built first.
        if (!isConn) {
            LLog.logInfo("TDBT", "接收到蓝牙连接断开通知");
            Bundle bundle = new Bundle();
            bundle.putString("BLUETOOTH_TYPE", "BT");
            bundle.putInt("TYPE", BT_CONNECT_FAIL);
            bundle.putString("FAIL_DEVICE_MAC", mCurrentBtMac);               //最后一台失败的设备信息
            sendMessage(bundle);
            isBtConnect = false;
            mCurrentBtMac = "";
            mBtConnection.disconnect();
        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void retoBle(byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", BLE_BYTE_CMD);
        bundle.putByteArray("CMD", data);
        sendMessage(bundle);
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void sendBtConnectState(String state) {
        LLog.logWarn("bcf", "发送蓝牙连接状态： " + state);
        //状态连接成功
        if (state.equals("SEND_BT_CONN_STATE") || state.equals(ConnectionState.SERVICE_DISCOVERED.name())) {

            Bundle bundle = new Bundle();
            //BT设备已连接
            if (state.equals("SEND_BT_CONN_STATE")) {
                // Bringing up a classic link closes and releases all BLE connections, so only one
                // transport stays active; currentBTorBLE 0 marks classic as the current one.
                isBtConnect = true;
                bundle.putString("BLUETOOTH_TYPE", "BT");
                bundle.putString("MAC", mCurrentBtMac);
                bundle.putString("NAME", mCurrentBtName);
                bundle.putParcelable("DEVICE_BEAN", mCurrentBtDevice);
                bundle.putBoolean("SET_BLE_RELEASE", true);

                EasyBLE.getInstance().disconnectAllConnections();
                EasyBLE.getInstance().releaseAllConnections();
                currentBTorBLE = 0;
            } else {
                //BLE设备已连接
                bundle.putString("BLUETOOTH_TYPE", "BLE");
                bundle.putString("MAC", mBleConnection.getDevice().getAddress());
                bundle.putString("NAME", mBleConnection.getDevice().getName());
                bundle.putParcelable("DEVICE_BEAN", mBleConnection.getDevice().getOriginDevice());
                bundle.putBoolean("SET_BT_RELEASE", true);

                // The BLE record is saved here, once services are discovered, while a BT record is
                // saved in connectDevice's onSuccess.
                SaveBean saveBean = new SaveBean("BLE", mBleConnection.getDevice().getAddress(), mBleConnection.getDevice().getName());
                PreUtil.getInstance(Dorritro.getContext()).put("AUTO_CONN_BLUETOOTH_MAC", GsonUtils.toJson(saveBean));

                BTManager.getInstance().disconnectAllConnections();
                BTManager.getInstance().releaseAllConnections();
                currentBTorBLE = 1;
                // Clears the manual flag only when the device that came up is the one the user
                // asked for.
                if (!TextUtils.isEmpty(mManualConnectionBLEMac) && mBleConnection.getDevice().getAddress().equals(mManualConnectionBLEMac)) {
                    isBLEManualConnection = false;
                }
            }

            // Both branches report success with the same code; the client tells them apart by
            // "BLUETOOTH_TYPE" and by the "SET_BT_RELEASE" or "SET_BLE_RELEASE" keys.
            bundle.putInt("TYPE", BT_CONNECT_SUCCESS);
            sendMessage(bundle);

        } else if (state.equals(ConnectionState.DISCONNECTED.name())) {
            // A BLE drop is reported, disconnected and, when BLE was the active transport and no
            // manual BLE connect is pending, handed to retryConnect.
            Bundle bundle = new Bundle();
            bundle.putString("BLUETOOTH_TYPE", "BLE");
            bundle.putInt("TYPE", BT_CONNECT_FAIL);
            bundle.putString("FAIL_DEVICE_MAC", mBleConnection.getDevice().getAddress());               //最后一台失败的设备信息
            sendMessage(bundle);
            mBleConnection.disconnect();
            if (!TextUtils.isEmpty(mManualConnectionBLEMac) && mBleConnection.getDevice().getAddress().equals(mManualConnectionBLEMac)) {
                isBLEManualConnection = false;
            }
            if (currentBTorBLE == 1 && !isBLEManualConnection) {
                retryConnect();
            }
        }
    }

    /**
     * True while a delayed reconnect thread is waiting, so that repeated retryConnect calls start
     * only one of them.
     */
    private boolean isSleep = false;


    /**
     * 开始扫描的监听器
     */
    @SuppressLint("MissingPermission")
    private DiscoveryListener mDiscoveryListener = new DiscoveryListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onDeviceFound(BluetoothDevice bluetoothDevice, int rssi) {
            // Devices without a name or address are skipped; the remaining ones pass only if
            // isCompanyMac accepts the address, and the "search_bluetooth_remove_mac" preference
            // is only logged.
            String deviceName = bluetoothDevice.getName();
            String deviceMac = bluetoothDevice.getAddress();
            if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceMac)) {
                //通过mac地址过滤
                LLogNoWrite.logE("bcf", "BluetoothService--搜索蓝牙是否去除mac地址--isSwitch=" + PreUtil.getInstance(mContext).getBoolean("search_bluetooth_remove_mac", false));
                    if (isCompanyMac(deviceMac)) {
                        LLog.logInfo("diag_app", "BS found device: " + bluetoothDevice.getName() + "    mac: "
                                + bluetoothDevice.getAddress() + "    type: " + bluetoothDevice.getType()
                                + "    信号强度: " + rssi);
                        // The client gets the device as JSON in "DATA", whose TYPE field is the
                        // platform device type separating classic and BLE, plus the device itself
                        // as a parcelable.
                        JSONObject object = new JSONObject();
                        object.put("MAC", bluetoothDevice.getAddress());
                        object.put("NAME", bluetoothDevice.getName());
                        object.put("RSSI", rssi);
                        //绑定状态
                        object.put("BOND_STATE", bluetoothDevice.getBondState());
                        //区分BLE和BT模式
                        object.put("TYPE", bluetoothDevice.getType());
                        Bundle bundle = new Bundle();
                        bundle.putInt("TYPE", BT_FOUND_DEVICE);
                        bundle.putString("DATA", object.toString());
                        bundle.putParcelable("DEVICE", bluetoothDevice);
                        sendMessage(bundle);
                    }
            }
        }

        @Override
        public void onDeviceUnpair() {
            LLog.logError("mlee", "回调取消配对");
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", BT_UNPAIR);
            sendMessage(bundle);
        }


        @Override
        public void onDiscoveryStart() {
            LLog.logError("TDBT", "BS 开始扫描蓝牙设备");
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", BT_FOUND_DEVICE_START);
            sendMessage(bundle);
        }

        @Override
        public void onDiscoveryStop() {
            LLog.logError("TDBT", "BS 蓝牙设备扫描结束");
            //通知搜索完成
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", BT_FOUND_DEVICE_COMPLATE);
            sendMessage(bundle);
        }

        @Override
        public void onDiscoveryError(int code, String error) {
            // Errors are only logged per the messages (0 missing location permission, 1 location
            // service off); no message is sent to the client, and other codes are ignored.
            switch (code) {
                case 0:
                    //缺少定位权限
                    LLog.logError("bcf", "搜索出错：缺少定位权限");
                    break;
                case 1:
                    LLog.logError("bcf", "搜索出错：位置服务未开启");
                    break;
                case 2:
                    LLog.logError("bcf", "搜索出错：" + code);
                    break;
            }
        }
    };

    //蓝牙开关的监听器
    @SuppressLint("MissingPermission")
    private SwitchStatusListener mSwitchStatusListener = new SwitchStatusListener() {
        @Override
        public void statusOn() {
            LLog.logWarn("bcf", "监听到蓝牙开启");
            //蓝牙打开，判断是否需要自动重连。
            retryConnect();
        }

        @Override
        public void statusOff() {
            LLog.logWarn("bcf", "监听到蓝牙关闭");
            isBtConnect = false;
            mCurrentBtMac = "";
        }
    };


    /**
     * 当前设备是老接头，老接头获取版本号不超过1s算做正常接头
     */
    Runnable mOvertimeRunnable = new Runnable() {
        @Override
        public void run() {
            LLog.logWarn("TDBT", "指定时间内未收到返回消息，认为已经是APP状态，可以正常通讯了。。。");
            mOldDevStep = 2;
            sendBtConnectState("SEND_BT_CONN_STATE");
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        EventBus.getDefault().register(this);


        BTManager.getBuilder().setObserveAnnotationRequired(false)
                .setMethodDefaultThreadMode(ThreadMode.MAIN)
                .build().initialize(getApplication());                       //初始化蓝牙管理者。
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        BTManager.getInstance().removeDiscoveryListener(mDiscoveryListener);
        BTManager.getInstance().removeSwitchStatusListener(mSwitchStatusListener);
        super.onDestroy();
        mDiscoveryListener = null;
        mSwitchStatusListener = null;
        stopForeground(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    public static boolean isCompanyMac(String mac) {
        // Takes the fourth octet as hex; for example "80:18:0B:E5:.." gives 0xE5 = 229, inside
        // 224..239, so it is accepted. Some prefixes need a range, others accept any fourth octet,
        // and unlisted prefixes are rejected.
        String[] split = mac.split(":");
        String s = split[3];
        int parseInt = Integer.parseInt(s, 16);
        LLogNoWrite.logE("bcf", "BluetoothService--parseInt=" + parseInt + "---mac=" + mac);
        boolean result = false;
        try {
            //添加需要的Mac地址
            if (mac.startsWith("78:5E:E8")) {
                if (parseInt >= 144 && parseInt <= 159) {
                    result = true;
                } else {
                    result = false;
                }
            } else if (mac.startsWith("58:8B:AF")) {
                if (parseInt >= 208 && parseInt <= 223) {
                    result = true;
                } else {
                    result = false;
                }
            } else if (mac.startsWith("34:81:F4")) {
                result = true;
            } else if (mac.startsWith("80:18:0B")) {
                if (parseInt >= 224 && parseInt <= 239) {
                    result = true;
                } else {
                    result = false;
                }
            } else if (mac.startsWith("38:D6:E0")) {
                result = true;
            } else if (mac.startsWith("88:1B:99")) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    //过滤条件，需要的名字
    public static boolean isCompanyName(String deiceName) {
        // Accepts a name when it starts with any listed prefix, so "CarPal_Guru1" matches through
        // "CarPal" as well.
        ArrayList<String> deviceNameList = new ArrayList<>();
        deviceNameList.add("JV");
        deviceNameList.add("KP");
        deviceNameList.add("TD");
        deviceNameList.add("T-DARTS");
        deviceNameList.add("11");
        deviceNameList.add("18");
        deviceNameList.add("小车探Pro");
        deviceNameList.add("小车探");
        deviceNameList.add("CarPal");
        deviceNameList.add("CarPal_Guru");
        deviceNameList.add("RD30");

        for (int i = 0; i < deviceNameList.size(); i++) {
            if (deiceName.startsWith(deviceNameList.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重连次数
     */
    private int three_count = 0;

    /**
     * 判断当前那个蓝牙在连接， 0 是BT    1是BLE
     */
    private int currentBTorBLE = 0;

    //连接设备
    private void connectDevice(final String address, final String name, final boolean isNeedThreeConnect) {

        // With Bluetooth off this returns without sending any failure message to the client.
        if (!BTManager.getInstance().isBluetoothOn()) {
            Log.e("TDBT", "蓝牙开关未打开");
            return;
        }
        Log.e("TDBT", "VCI开始连接--开始连接目标蓝牙：" + address);
        // Registers this service as the connection's observer, so onRead and onWrite receive its
        // traffic.
        mBtConnection = BTManager.getInstance().createConnection(address, this);
        if (mBtConnection == null) {
            LLog.logWarn("TDBT", "mBtConnection 为空1111");
            return;
        }
        mBtConnection.connect(null, new ConnectCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess() {
                LLog.logError("TDBT", address + " 蓝牙连接成功");
                // The device's own name is preferred, and the caller's name is used when the
                // device reports none.
                if (mBtConnection.getDevice() != null && mBtConnection.getDevice().getName() != null) {
                    mCurrentBtName = mBtConnection.getDevice().getName();
                } else {
                    mCurrentBtName = name;
                }
                mCurrentBtMac = address;

                mCurrentBtDevice = mBtConnection.getDevice();
                //如果是手动连接，置标志位为false
                if (!TextUtils.isEmpty(mManualConnectionBtMac) && address.equals(mManualConnectionBtMac)) {
                    isBTManualConnection = false;
                }

                //判断是否是老接头
                if (mCurrentBtName.startsWith("KP")) {   //老接头
                    LLog.logInfo("TDBT", "当前接头是旧接头，开始获取固件版本号，如果是旧版本则需要进行升级" + "   目标：" + address + " 蓝牙连接成功，当前接头是TOPKEY旧接头，要走旧接头处理逻辑");
                    // Step 0 waits for the version reply to the 0x01 query; the 1 s timeout
                    // reports success anyway if no valid reply arrives.
                    mOldDevStep = 0;
                    sendOldDevCmd(new byte[]{0x01}, "GetVCIVersion");

                    try {
                        mOvertimeHandler.postDelayed(mOvertimeRunnable, 1000); //当前设备是老接头，老接头获取版本号不超过1s算做正常接头
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                } else {   //其他新接头，直接通知上层连接成功
                    LLog.logInfo("TDBT", "   目标：" + address + " 蓝牙连接成功");
                    sendBtConnectState("SEND_BT_CONN_STATE");
                }

                //保存当前连接信息
                SaveBean saveBean = new SaveBean("BT", address, name);
                // The record stores the name passed in, not the device name, and retryConnect
                // later reconnects from it.
                PreUtil.getInstance(Dorritro.getContext()).put("AUTO_CONN_BLUETOOTH_MAC", GsonUtils.toJson(saveBean));

                // A success in retrying mode resets the counter so the next connect starts again
                // from zero.
                if (isNeedThreeConnect) {
                    three_count = 0;
                }
            }

            @Override
            public void onFail(String error, Throwable e) {
                if (isNeedThreeConnect) {
                    // Counting from 0, counts 0 through 15 each retry, and the failure at 16 gives
                    // up: 17 attempts in all, then a single failure report.
                    if (three_count > 15) {//重连多次，如果都失败了，就走以前的逻辑
                        if (e != null) {
                            LLog.logError("TDBT", address + " 蓝牙连接失败   " + error + "   e: " + e.getMessage());
                        } else {
                            LLog.logError("TDBT", address + " 蓝牙连接失败   " + error);
                        }
                        //如果是手动连接，置标志位为false
                        if (!TextUtils.isEmpty(mManualConnectionBtMac) && address.equals(mManualConnectionBtMac)) {
                            isBTManualConnection = false;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("BLUETOOTH_TYPE", "BT");
                        bundle.putInt("TYPE", BT_CONNECT_FAIL);
                        bundle.putString("FAIL_DEVICE_MAC", address);               //最后一台失败的设备信息
                        sendMessage(bundle);
                        isBtConnect = false;
                        mCurrentBtName = "";
                        mCurrentBtMac = "";
                        mBtConnection.disconnect();
                        three_count = 0;

                    } else {
                        LLog.logError("TDBT", "isNeedThreeConnect : true" + "   three_count: " + three_count);
                        three_count++;

                        try {
                            Thread.sleep(1000);
                            // Each retry builds a new connection by calling this method again
                            // after a 1 s sleep on the callback's thread.
                            connectDevice(address, name, true);
                        } catch (InterruptedException r) {
                            r.printStackTrace();
                        }
                    }
                } else {
                    // Single-attempt mode: the first failure is reported to the client at once.
                    if (e != null) {
                        LLog.logError("TDBT", address + " 蓝牙连接失败   " + error + "   e: " + e.getMessage());
                    } else {
                        LLog.logError("TDBT", address + " 蓝牙连接失败   " + error);
                    }
                    //如果是手动连接，置标志位为false
                    if (!TextUtils.isEmpty(mManualConnectionBtMac) && address.equals(mManualConnectionBtMac)) {
                        isBTManualConnection = false;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("BLUETOOTH_TYPE", "BT");
                    bundle.putInt("TYPE", BT_CONNECT_FAIL);
                    bundle.putString("FAIL_DEVICE_MAC", address);               //最后一台失败的设备信息
                    sendMessage(bundle);
                    isBtConnect = false;
                    mCurrentBtName = "";
                    mCurrentBtMac = "";
                    mBtConnection.disconnect();
                }

            }
        });
    }


    //连接BLE设备
    private void connectBleDevice(String mac, String name) {
        // Used by auto-reconnect; unlike the device overload it leaves isBLEManualConnection
        // unchanged.
        mBleConnection = BluetoothManager.getInstance().connect(mac, name);
    }

    //连接BLE设备
    @SuppressLint("MissingPermission")
    private void connectBleDevice(BluetoothDevice device) {
        isBLEManualConnection = true;
        mBleConnection = BluetoothManager.getInstance().connect(new Device(device));
    }


    private void oldDevProcess(byte[] msg) {
        // The version is built from bytes 24, 25 and 26 as characters; for example '2','0','5'
        // gives "2.05". Replies that are short or don't parse leave the timeout armed.
        if (mOldDevStep == 0) {
            if (msg == null || msg.length < 27) {
                LLog.logWarn("TDBT", "TOPKEY接头版本号数据长度不足");
                return;
            }
            String version = ((char) msg[24]) + "." + ((char) msg[25]) + ((char) msg[26]);
            float versionFloat;
            try {
                versionFloat = Float.parseFloat(version);
            } catch (NumberFormatException e) {
                LLog.logWarn("TDBT", "TOPKEY接头版本号格式错误: " + version);
                return;
            }
            mOvertimeHandler.removeCallbacks(mOvertimeRunnable);
            LLog.logWarn("TDBT", "TOPKEY接头版本号: " + versionFloat);

            // A version below 2.03, for example "1.98", switches to step 9 and starts the upgrade;
            // 2.03 and above move on to the run-mode query 0xED.
            if (versionFloat < 2.03f) {
                LLog.logWarn("TDBT", "版本过低，需要先进行固件升级");
                mOldDevStep = 9;
                try {
                    TopkeyVciUpgradeUtil.getInstance().vciUpgradeStart(version);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                mOldDevStep = 1;
                LLog.logWarn("TDBT", "版本合法，开始获取VCI接头运行模式");
                sendOldDevCmd(new byte[]{(byte) 0xED}, "GetVCIRunModel");
            }
        } else if (mOldDevStep == 1) {
            // The mode byte is at index 7, or 0 when the reply is short. A value of 0x01 also
            // sends 0xFC, but every mode ends in step 2 with success reported.
            byte appModel = (msg != null && msg.length > 7) ? msg[7] : 0;
            LLog.logWarn("TDBT", mCurrentBtName + "  : 获取接头运行模式：" + (msg != null ? HexUtil.bytesToHexString2(msg) : "") + "   appModel:" + appModel);
            if (appModel == 0x01) {
                LLog.logWarn("TDBT", "版本合法，当前是BOOT运行模式，开始切换至APP模式");
                sendOldDevCmd(new byte[]{(byte) 0xFC}, "SetVCIAppModel");
            } else if (appModel == 0x02) {
                LLog.logWarn("TDBT", "版本合法，APP模式，通知通讯库VCI接头已连接成功");
            }
            mOldDevStep = 2;
            sendBtConnectState("SEND_BT_CONN_STATE");

        } else if (mOldDevStep == 9) {
            // During the upgrade, all received bytes go to the upgrade utility instead of the
            // client.
            TopkeyVciUpgradeUtil.getInstance().processRecByte(msg);
        } else {
            retoSo(msg);
        }
    }


    //判断蓝牙是否可用，可用自动重连
    private void retryConnect() {
        // Guards run in order: firmware upgrade, active disconnect, ongoing scan, missing or
        // unparsable record, pending manual connect of the saved type, and BLE already connected.
        // Passing all of them schedules a delayed connect.
        if (isBLEFirmwareStart) {
            LLog.logError("TDBT", "蓝牙固件升级中");
            BTManager.getInstance().disconnectAllConnections();
            isActiveDisconnection = false;
            return;
        }
        LLog.logError("TDBT", "蓝牙固件完成");

        //主动断开蓝牙，不再进行自动连接
        if (isActiveDisconnection) {
            LLog.logError("TDBT", "用户主动断开蓝牙，不再进行自动连接");
            isActiveDisconnection = false;
            return;
        }

        //蓝牙若在搜索，取消自动重连
        if (BTManager.getInstance().isDiscovering()) {
            LLog.logError("TDBT", "正在搜索中, 不做自动重连");
            return;
        }

        //无存储信息，则不进行自动重连
        String saveJson = PreUtil.getInstance(Dorritro.getContext()).getString("AUTO_CONN_BLUETOOTH_MAC");
        // A record blanked by "RemoveBTInformation" or never saved stops here.
        if (!saveJson.contains("mac")) {
            LLog.logError("TDBT", "saveBean json 为null");
            return;
        }
        SaveBean saveBean = (SaveBean) GsonUtils.fromJson(saveJson, SaveBean.class);
        if (saveBean == null) {
            LLog.logError("TDBT", "saveBean 为null");
            return;
        }
        LLog.logDebug("TDBT", "retryConnect saveBean:" + saveBean.name + "-------" + saveBean.type);
        //有标志位的情况下，不做自动连接重连
        if (saveBean.type.equals("BT")) {
            // Only the manual flag of the saved record's type blocks the retry.
            if (isBTManualConnection) {
                LLog.logError("TDBT", "用户在手动连接BT蓝牙，暂时断掉自动重连");
                return;
            }
        } else if (saveBean.type.equals("BLE")) {
            if (isBLEManualConnection) {
                LLog.logError("TDBT", "用户在手动连接BLE蓝牙，暂时断掉自动重连");
                return;
            }
        }

        //正在连接BLE，不用做自动重连
        if (mBleConnection != null && mBleConnection.getDevice() != null && mBleConnection.getDevice().isConnected()) {
            // An already connected BLE device means nothing needs reconnecting.
            return;
        }

        // Both transports are dropped before the delayed attempt, so the saved device is the only
        // one reconnected.
        BTManager.getInstance().disconnectAllConnections();
        EasyBLE.getInstance().disconnectAllConnections();
        if (!isSleep) {
            isSleep = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1500);
                        // A type of "BT" reconnects the classic link, and any other type is
                        // treated as BLE.
                        if (saveBean.type.equals("BT")) {
                            retryConnectDevice(saveBean.getMac(), saveBean.getName());
                        } else {
                            connectBleDevice(saveBean.getMac(), saveBean.getName());
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        isSleep = false;
                    }

                }
            }).start();
        }

    }

    //连接设备
    private void retryConnectDevice(final String address, final String name) {

        // Unlike connectDevice, this saves no record, keeps no counter and does not clear the
        // manual flag; both callbacks do nothing while a manual BT connect is pending.
        if (!BTManager.getInstance().isBluetoothOn()) {
            LLog.logWarn("TDBT", "蓝牙开关未打开");
            return;
        }
        LLog.logWarn("TDBT", "retryConnectDevice VCI开始连接--开始连接目标蓝牙：" + address);
        mBtConnection = BTManager.getInstance().createConnection(address, this);
        if (mBtConnection == null) {
            LLog.logWarn("TDBT", "mBtConnection 为空");
            return;
        }
        mBtConnection.connect(null, new ConnectCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onSuccess() {
                //手动连接进行中时忽略自动重连的结果
                if (!isBTManualConnection) {
                    LLog.logError("TDBT", address + " 蓝牙连接成功retryConnectDevice");
                    if (mBtConnection.getDevice() != null && mBtConnection.getDevice().getName() != null) {
                        mCurrentBtName = mBtConnection.getDevice().getName();
                    } else {
                        mCurrentBtName = name;
                    }
                    mCurrentBtMac = address;
                    mCurrentBtDevice = mBtConnection.getDevice();

                    //判断是否是老接头
                    if (mCurrentBtName.startsWith("KP")) {   //老接头
                        LLog.logInfo("TDBT", "retryConnectDevice" + "当前接头是旧接头，开始获取固件版本号，如果是旧版本则需要进行升级");
                        mOldDevStep = 0;
                        sendOldDevCmd(new byte[]{0x01}, "GetVCIVersion");

                        try {
                            mOvertimeHandler.postDelayed(mOvertimeRunnable, 1000); //当前设备是老接头，老接头获取版本号不超过1s算做正常接头
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    } else {   //其他新接头，直接通知上层连接成功
                        LLog.logInfo("TDBT", "retryConnectDevice" + "目标：" + address + " 蓝牙连接成功");
                        sendBtConnectState("SEND_BT_CONN_STATE");
                    }
                }
            }

            @Override
            public void onFail(String error, Throwable e) {
                //手动连接进行中时忽略自动重连的结果
                if (!isBTManualConnection) {
                    LLog.logError("TDBT", address + " 蓝牙连接失败retryConnectDevice: " + error);
                    if (e != null) {
                        LLog.logInfo("TDBT", "目标：" + address + " 蓝牙连接失败retryConnectDevice   " + error + "   e: " + e.getMessage());
                    } else {
                        LLog.logInfo("TDBT", "目标：" + address + " 蓝牙连接失败retryConnectDevice   " + error);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("BLUETOOTH_TYPE", "BT");
                    bundle.putInt("TYPE", BT_CONNECT_FAIL);
                    bundle.putString("FAIL_DEVICE_MAC", address);               //最后一台失败的设备信息
                    sendMessage(bundle);
                    mCurrentBtName = "";
                    mCurrentBtMac = "";
                    mBtConnection.disconnect();

                    //断开连接后，重连
                    retryConnect();

                }
            }
        });
    }


    /**
     * 将RawData发送到APP
     */
    private void retoSo(byte[] msg) {
        // Forwards raw bytes from the classic link to the client as BT_BYTE_CMD.
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", BT_BYTE_CMD);
        bundle.putByteArray("CMD", msg);
        sendMessage(bundle);
    }

    //老接头发送命令
    private void sendOldDevCmd(byte[] cmd, String serviceUid) {
        // The command is framed by the upgrade utility, and the name is passed as the write's
        // service tag.
        mBtConnection.write(serviceUid, TopkeyVciUpgradeUtil.getInstance().assembleByte(cmd, cmd.length), null);
    }

    private void sendMessage(Bundle bundle) {
        // Every report uses Message what 3000; a RemoteException is only printed, so a report to a
        // gone client is dropped.
        try {
            Message msg = new Message();
            msg.what = 3000;
            msg.setData(bundle);
            mMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
