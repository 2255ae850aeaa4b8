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
   /**
    * Pushes the current upgrade state out to the host; the module reads it back only through the
    * other methods of this interface.
    */
   void setUpgradeState(int state);

   boolean isFeatureEnabled(int feature);

   String getSerialNumber();

   String getFirmwareVersion();

   boolean isConnected();

   String getFirmwarePath2();

   int getProgress();

   String getFilePath(FilePathType filePathType);

   void setServerUrl(String serverUrl);

   void reset();

   void setFirmwareVersion(String version);

   void setConnectedDevice(ConnectDevice connectDevice);

   void setStep(int step);

   void setErrorCode(int errorCode);

   Context getContext3();

   void startUpgrade();

   void sendEvent(JSONObject event);

   String getAppVersion();

   /**
    * Item 4 of the contract above; the host supplies the token.
    */
   String getToken();

   void setLanguage(String language);

   ConnectDevice getConnectedDevice();

   void setDeviceType(int deviceType);

   /**
    * Together with getConnectedDevice and setConnectedDevice, this covers item 3 of the contract
    * above.
    */
   void disconnect();

   String getStatusText(int status);

   void setShowLoading(boolean showLoading);

   String getDeviceName();

   void setDeviceName(String deviceName);

   boolean isUpgrading();

   void setLoading(boolean loading);
}
