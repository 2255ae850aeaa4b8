package com.dorritro.bluetooth;

import android.os.Bundle;
import android.os.Messenger;

// The Bluetooth service's binder (BluetoothService), bound by ConnectDiagService.
interface IBluetoothAidlInterface {
    void initBluetooth(in Messenger messenger);

    void startDiscovery();

    void stopDiscovery();

    void connect(String btMac, String btName);

    void connectBle(String mac, in Bundle bd);

    void disconnect();

    void disBleConnect();

    void release();

    void bleRelease();

    void reConnect();

    void sendBtCmd(in byte[] cmd, long time);

    void sendBleCmd(in byte[] cmd);

    void sendMsg(String type);
}
