package com.dorritro.diag.carpal.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diagnose.core.bean.VehicleSoftBean;
import com.dorritro.diagnose.core.listener.ICommonListener;
import com.dorritro.diagnose.core.utils.NetSoftUtils;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's server calls that several carpal screens share: app settings, the device transfer count and the
 * device's software list.
 */
public abstract class CommonHttpUtils {

    /** Reloads the app's common settings (LMS app config) from the server. */
    public static void checkCommonConfig() {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            LLog.logWarn("bcf", "CommonHttpUtils--checkCommonConfig---\u65e0\u7f51\u7edc");
            return;
        }
        LMS.getInstance().getAppConfig(null);
    }

    /**
     * Devices waiting to be accepted by this user: the listener gets the server's code and the count. With
     * notifyFail, a failed request reaches the listener as (-1, 0); otherwise it is only logged.
     */
    public static void queryTransferCount(List<Callback.Cancelable> cancelableList, boolean notifyFail, ICommonListener listener) {
        HttpUtils.queryAppTransferCount(new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                if (cancelableList != null) {
                    cancelableList.add(cancelable);
                }
            }

            @Override
            public void onFail(Exception e) {
                LLog.logWarn("bcf", "CommonHttpUtils--queryTransferCount--" + e.getMessage());
                if (notifyFail) {
                    listener.onCommonEvent(-1, 0);
                }
            }

            @Override
            public void onResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                listener.onCommonEvent(result.getIntValue("code"), result.get("data"));
            }
        });
    }

    /** Refreshes the device's software list (after the VCI list changed). */
    public static void refreshSoftList(String sn) {
        getCarSoftList(sn);
    }

    /** Fetches the device's whole vehicle software list and stores it for the software screens. */
    public static void getCarSoftList(String sn) {
        if (TextUtils.isEmpty(sn) || !NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            return;
        }
        List<Integer> types = new ArrayList<>();
        types.add(0);
        HttpUtils.queryDeviceSoftPage(0, sn, types, "", new IResponseCallback() {
            @Override
            public void onFail(Exception e) {
                LLog.logWarn("bcf", "CommonHttpUtils--getCarSoftList--" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                VehicleSoftBean bean = JSON.parseObject(response, VehicleSoftBean.class);
                if (bean.getCode() == 2000 && bean.getData() != null && bean.getData().getRecords() != null) {
                    NetSoftUtils.syncVehicleSoftDBBeans(sn, bean.getData().getRecords(), 0);
                }
            }
        });
    }
}
