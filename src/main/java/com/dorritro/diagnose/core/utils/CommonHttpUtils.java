/*
 * Maps the diagnose mode to a record type and uploads a vehicle and diagnosis record through
 * CoreHttpUtils. The upload happens only when the device is online and a history record exists.
 */
package com.dorritro.diagnose.core.utils;

import android.text.TextUtils;

import com.dorritro.commons.util.LLog;
import com.dorritro.diagnose.core.http.CoreHttpUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.network.IResponseCallback;

import java.math.BigInteger;

public abstract class CommonHttpUtils {

    public static int getRecordType(int iDiagnoseDiagnoseMode,String historyRecord){
        // A non-empty historyRecord wins over the mode. Otherwise mode 1 gives 1, mode 4 gives 3
        // and any other mode gives 0. For example, mode 4 with an empty record gives 3, and mode 1
        // with a record gives 2.
        if (!TextUtils.isEmpty(historyRecord)){
            return 2;
        }
        if (iDiagnoseDiagnoseMode == 1){
            return 1;
        }else if (iDiagnoseDiagnoseMode == 4){
            return 3;
        }
        return 0;
    }

    //保存车型及诊断记录
    public static void saveInCarRecord(String sn, String vin,
                                       int type, BigInteger vehicleId, String historyRecord,String model){
        // Nothing is sent or queued when offline or when historyRecord is empty; the method just
        // logs and returns.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            LLog.logWarn("bcf","CommonHttpUtils--getInCarRecordSave---\u65e0\u7f51\u7edc");
            return;
        }
        if (TextUtils.isEmpty(historyRecord)){
            LLog.logWarn("bcf","CommonHttpUtils--getInCarRecordSave---historyRecord\u4e3a\u7a7a");
            return;
        }
        CoreHttpUtils.saveInCarRecord(sn, vin, type, vehicleId, historyRecord,model, new IResponseCallback() {
            @Override
            public void onResponse(String response) {
                // The response is only logged and onFail does nothing, so callers get no result
                // either way.
                LLog.logWarn("bcf","CommonHttpUtils--getInCarRecordSave---\u8fd4\u56de\u4e3a\u7a7as="+response);
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }
}
