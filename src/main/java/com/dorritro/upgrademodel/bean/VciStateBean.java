/*
 * Mutable holder for a VCI's connection state: a connected flag, a connection type, a Bluetooth
 * value and a float vol, with plain accessors and a toString for logging.
 */
package com.dorritro.upgrademodel.bean;

/**
 * Description  : VCI状态信息
 */
public class VciStateBean {
    /**
     * Defaults to -1 until setConnectType is called, while bluetooth defaults to 0 and the other
     * two fields to false and 0.0.
     */
    int connectType = -1;
    boolean isConnect;
    int bluetooth = 0;
    float vol;

    public int getBluetooth() {
        return bluetooth;
    }

    public int getConnectType() {
        return connectType;
    }

    public float getVol() {
        return vol;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setBluetooth(int bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setVol(float vol) {
        this.vol = vol;
    }

    @Override
    public String toString() {
        return "VciStateBean{" +
                "isConnect=" + isConnect +
                ", connectType=" + connectType +
                ", bluetooth=" + bluetooth +
                ", vol=" + vol +
                '}';
    }
}
