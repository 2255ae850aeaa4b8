package com.dorritro.diagnose.module;

import android.os.Messenger;

// The diagnosis service's binder (DiagnoseService), bound by ConnectDiagService.
interface IDiagnoseAidlInterface {
    // A JSON command from the UI: {clazz, action, id, Cmd, Result}, or a Firmware/BT/BLE state command.
    void sendJsonCommand(String command);

    void initDiagnose(in Messenger messenger, String serialNumber, String diagEntryJson, int unit);

    void sendBleCmd(in byte[] msg);

    void sendBtCmd(in byte[] msg);

    void initFirmwareUpdate(in Messenger messenger);

    void setHistoryRecordData(String connectState);

    void initDiagnoseInfo(int hostType, int appFlag, String diagEntryType);

    void loadArtiDiag();

    void reloadLibs(String localPath);

    void setDiagnoseEventBusBeanJson(String diagnoseEventBusBeanJsonData);

    void setVin(String sn);
}
