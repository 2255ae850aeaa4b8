// Stand-in for the JieLi OTA library's upgrade callback.
package com.jieli.jl_bt_ota.interfaces;

import com.jieli.jl_bt_ota.model.base.BaseError;

public interface IUpgradeCallback {
    void onError(BaseError error);

    void onProgress(int type, float progress);

    void onStopOTA();

    void onCancelOTA();

    void onStartOTA();

    void onNeedReconnect(String address, boolean needReScan);
}
