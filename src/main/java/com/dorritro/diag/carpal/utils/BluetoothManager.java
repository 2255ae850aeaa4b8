/*
 * Wraps BTManager as a lazily created singleton that holds the current Bluetooth connection,
 * writes bytes to it and republishes reads and state changes on EventBus. The constructor
 * registers an observer whose state callbacks set the global Constants flags and post a
 * VciStateBean. Each connect overload replaces the stored connection; the overloads without a
 * caller callback post the result as a Boolean and set the connection type. Incoming data is
 * posted as a raw byte array, and wirte sends outgoing bytes under the label SO2VCI.
 */
package com.dorritro.diag.carpal.utils;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.dorritro.bluetooth.commons.util.LLog;
import com.dorritro.bluetooth.module.BTManager;
import com.dorritro.bluetooth.module.ConnectCallback;
import com.dorritro.bluetooth.module.Connection;
import com.dorritro.bluetooth.module.Constants;
import com.dorritro.bluetooth.module.EventObserver;
import com.dorritro.commons.util.PreUtil;
import com.dorritro.diag.carpal.ArtiApp;
import com.dorritro.diag.carpal.listener.OnBTReadListener;
import com.dorritro.diag.carpal.module.bluetooth.BluetoothBean;
import com.dorritro.diagnose.module.bean.VciStateBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙管理类
 */

public class BluetoothManager implements EventObserver {
    /**
     * Preference key for the MAC address that autoConn reads.
     */
    public final static String AUTO_CONN_BTMAC = "AUTO_CONN_BLUETOOTH_MAC";//自动连接的蓝牙mac地址
    private static BluetoothManager instance;
    private Connection connection;
    private OnBTReadListener mOnBTReadListener;

    public static BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    /**
     * Each constructed instance registers this observer with BTManager in its constructor.
     */
    EventObserver eventObserver = new EventObserver() {
        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int state) {
            LLog.logError("bcf", "EventObserver  onConnectionStateChanged..." + state);
            // Only state 4 counts as connected; any other state clears both connection flags.
            if (state == 4) {
                Constants.isBTBlueConnectDevice = true;
                Constants.isVCIConnectDevice = true;
            } else {
                Constants.isBTBlueConnectDevice = false;
                Constants.isVCIConnectDevice = false;
            }

            // The posted bean carries the voltage and connection type already held in Constants
            // together with the flag set above.
            VciStateBean vciStateBean = new VciStateBean();
            vciStateBean.setVol(Constants.mVciVolt);
            vciStateBean.setConnect(Constants.isVCIConnectDevice);
            vciStateBean.setConnectType(Constants.mCurrentBTConnType);
            EventBus.getDefault().post(vciStateBean);
        }
    };

    public BluetoothManager() {
        BTManager.getInstance().registerObserver(eventObserver);
    }

    public void autoConn() {
        // Does nothing when no MAC is stored.
        String macStr = PreUtil.getInstance(ArtiApp.appContext).getString(AUTO_CONN_BTMAC);
        if (!TextUtils.isEmpty(macStr)) {
            connect(macStr);
        }
    }

    public void connect(String mac, ConnectCallback connectCallback) {
        // Replaces the stored connection, so disconnect, release and wirte act on the most recent
        // one.
        connection = BTManager.getInstance().createConnection(mac, this);
        connection.connect(null, connectCallback);
    }

    public void connect(BluetoothBean bluetoothBean, ConnectCallback connectCallback) {
        connection = BTManager.getInstance().createConnection(bluetoothBean.device, this);
        connection.connect(null, connectCallback);
    }

    public void connect(String mac) {
        connection = BTManager.getInstance().createConnection(mac, this);
        connection.connect(null, new ConnectCallback() {
            @Override
            public void onFail(String s, Throwable e) {
                // On failure the connection type becomes -1; on success it becomes 0. In both
                // cases the Boolean flag is posted to EventBus.
                Constants.isBTBlueConnectDevice = false;
                Constants.mCurrentBTConnType = -1;
                EventBus.getDefault().post(Constants.isBTBlueConnectDevice);
                LLog.logError("bcf", mac + " 蓝牙连接失败   " + s + "   e: " + e.getMessage());
            }

            @Override
            public void onSuccess() {
                Constants.isBTBlueConnectDevice = true;
                Constants.mCurrentBTConnType = 0;
                LLog.logError("bcf", mac + " 蓝牙连接成功(蓝牙自动连接)");
                EventBus.getDefault().post(Constants.isBTBlueConnectDevice);
            }
        });
    }

    public void connect(BluetoothBean bluetoothBean) {
        connection = BTManager.getInstance().createConnection(bluetoothBean.device, this);
        // Same handling as the MAC overload, but the log names the device instead of the address.
        connection.connect(null, new ConnectCallback() {
            @Override
            public void onFail(String s, Throwable e) {
                Constants.isBTBlueConnectDevice = false;
                Constants.mCurrentBTConnType = -1;
                EventBus.getDefault().post(Constants.isBTBlueConnectDevice);
                LLog.logError("bcf", bluetoothBean.device.getName() + " 蓝牙连接失败   " + s + "   e: " + e.getMessage());
            }

            @Override
            public void onSuccess() {
                Constants.isBTBlueConnectDevice = true;
                Constants.mCurrentBTConnType = 0;
                EventBus.getDefault().post(Constants.isBTBlueConnectDevice);
                LLog.logError("bcf", bluetoothBean.device.getName() + " 蓝牙连接成功");
            }
        });
    }

    /**
     * Calls are ignored when no connection has been created.
     */
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void release() {
        if (connection != null) {
            connection.release();
        }
    }

    @Override
    public void onWrite(BluetoothDevice device, String label, byte[] data, boolean flag) {
    }

    @Override
    public void onRead(BluetoothDevice device, byte[] data) {
        // 不用onBTReadListener发送到so，改为使用eventbus发送
        LLog.logError("bcf", "mOnBTReadListener为空，无法向SO发送数据，改为EVENTBUS方式发送");
        // Subscribers receive the byte array as delivered by the connection.
        EventBus.getDefault().post(data);
    }

    /**
     * The listener argument is ignored; reads reach subscribers only through EventBus.
     */
    public void setOnBTReadListener(OnBTReadListener onBTReadListener) {
        // 空实现，读取的数据通过EventBus发送
    }

    /**
     * Synchronized so that writes from different threads do not interleave. With no connection,
     * the data is logged as unsent and dropped.
     */
    public synchronized void wirte(byte[] data) {
        if (connection != null) {
            connection.write("SO2VCI", data, null);
        } else {
            LLog.logError("bcf", "connection is null，无法向接头发送蓝牙数据");
        }
    }


}
