/*
 * Contract an upgrade host implements. Getters expose the connected device, firmware type, version
 * and info, progress, file paths, context, serial number and token. Setters store upgrade state,
 * versions, selected and poll indices, poll interval and enable switches. startUpgrade,
 * disconnect, reset and sendEvent act on the session, and callers see only these methods, so each
 * host decides how the values are kept.
 */
package com.dorritro.upgrademodel;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.dorritro.upgrademodel.bean.ConnectDevice;
import com.dorritro.upgrademodel.utils.FilePathType;

/**
 * 需要提供以下方法逻辑：
 *   1、获取appVersion
 *   2、获取保存的安装文件路径
 *   3、设置，获取，断开当前蓝牙连接
 *   4、获取token
 */
public interface UpgradePoxy {
   void setUpgradeState(int state);

   boolean isFeatureEnabled(int feature);

   String getFwType();

   String getFirmwareVersion();

   boolean isConnected();

   String getOwnVersion();

   int getProgress();

   String getFilePath(FilePathType filePathType);

   void setOwnVersion(String ownVersion);

   void reset();

   void setLastSn(String lastSn);

   void setConnectedDevice(ConnectDevice connectDevice);

   void setPollSelectedIndex(int pollSelectedIndex);

   void setSelectedIndex(int index);

   Context getContext();

   void startUpgrade();

   void sendEvent(JSONObject event);

   String getSerialNumber();

   String getToken();

   void setFwType(String fwType);

   ConnectDevice getConnectedDevice();

   void setPollInterval(int pollInterval);

   void disconnect();

   String getFwInfo(int index);

   void setUpdateEnabled(boolean enabled);

   String getFwVersion();

   void setFwVersion(String fwVersion);

   boolean isDeviceReady();

   void setOtaEnabled(boolean enabled);
}
