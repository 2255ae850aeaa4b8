// Stand-in for the Realsil (RTK) DFU library's GATT adapter. There is no radio here: a connect request
// reports the connection as ready (527) with the device's info; an upgrade reads the image file and
// reports progress while it goes through it, then the end of the process (258). A missing file fails.
package com.realsil.sdk.dfu.utils;

import android.content.Context;

import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;

import java.io.File;

public class GattDfuAdapter extends DfuAdapter {
    public static final int STATE_READY = 527;
    public static final int STATE_CONNECT_FAILED = 4097;
    public static final int PROCESS_STATE_UPDATING = 521;
    public static final int PROCESS_STATE_DONE = 258;
    private static GattDfuAdapter instance;
    private OtaDeviceInfo otaDeviceInfo;

    public static synchronized GattDfuAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new GattDfuAdapter();
        }
        return instance;
    }

    public boolean connectDevice(ConnectParams params) {
        if (params == null || params.getAddress() == null) {
            if (callback != null) {
                callback.onStateChanged(STATE_CONNECT_FAILED);
            }
            return false;
        }
        otaDeviceInfo = new OtaDeviceInfo(params.getAddress());
        if (callback != null) {
            callback.onStateChanged(STATE_READY);
        }
        return true;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return otaDeviceInfo;
    }

    public OtaModeInfo getPriorityWorkMode(int workMode) {
        return new OtaModeInfo(workMode);
    }

    public boolean startOtaProcedure(DfuConfig config, OtaDeviceInfo deviceInfo, boolean checkDevice) {
        if (config == null || config.getFilePath() == null || (checkDevice && deviceInfo == null)) {
            return false;
        }
        File file = new File(config.getFilePath());
        if (!file.isFile()) {
            return false;
        }
        if (callback != null) {
            callback.onProcessStateChanged(PROCESS_STATE_UPDATING);
            long length = Math.max(1, file.length());
            for (long sent = 0; sent < length; sent += Math.max(1, length / 4)) {
                callback.onProgressChanged(new DfuProgressInfo((int) (sent * 100 / length)));
            }
            callback.onProgressChanged(new DfuProgressInfo(100));
            callback.onProcessStateChanged(PROCESS_STATE_DONE);
        }
        return true;
    }
}
