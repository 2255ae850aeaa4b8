/*
 * Looks up device and product data for the app. getAppProductBean maps a product model id to a
 * product description, and some ids differ between release and non-release servers.
 * fetchVciRecords checks for a network connection and a login, then queries the device list. It
 * refills a caller-owned list with the records and reports 0 for success or -1 for failure through
 * an optional listener. It also adds each request's cancelable handle to a caller-owned list so
 * the caller can cancel it later. getRecordsBeanList removes records with no usable serial number
 * from a list in place.
 */
package com.dorritro.diag.carpal.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorritro.commons.util.LLog;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.diag.carpal.listener.CallBackListener;
import com.dorritro.diag.carpal.tab.bean.AppProductBean;
import com.dorritro.diagnose.core.bean.tab.VciBean;
import com.dorritro.diagnose.view.BaseApp;
import com.dorritro.framework.NetworkUtil;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.utils.ServerToolKt;
import com.dorritro.lms.sdk.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DeviceUtils {

    /**
     * Builds a new map on every call and returns the entry for productModelId, or null when the id
     * has no entry. Release and non-release servers use different ids for some products.
     */
    public static AppProductBean getAppProductBean(int productModelId) {
        LLog.logError("bcf", "DeviceUtils--getAppProductBean--productModelId=" + productModelId);
        boolean isRelease = ServerToolKt.isReleaseServer();

        Map<Integer, AppProductBean> productMap = new HashMap<>();
        productMap.put(1255, new AppProductBean("TopScan Lite", "TopScan", 0, "com.dorritro.diag.topscan", "https://play.google.com/store/apps/details?id=com.dorritro.diag.topscan", "https://www.acme.example/pages/pro-down?fuzzy=TopScan"));
        productMap.put(1514, new AppProductBean("TopScan Pro", "TopScan", 0, "com.dorritro.diag.topscan", "https://play.google.com/store/apps/details?id=com.dorritro.diag.topscan", "https://www.acme.example/pages/pro-down?fuzzy=TopScan"));
        productMap.put(1577, new AppProductBean("TopScan Moto", "TopScan", 0, "com.dorritro.diag.topscan", "https://play.google.com/store/apps/details?id=com.dorritro.diag.topscan", "https://www.acme.example/pages/pro-down?fuzzy=TopScan"));
        productMap.put(1206, new AppProductBean("T-Darts", "TopScan", 0, "com.dorritro.diag.topscan", "https://play.google.com/store/apps/details?id=com.dorritro.diag.topscan", "https://www.acme.example/pages/pro-down?fuzzy=TopScan"));
        // For the products written with a conditional key like this, the id depends on the server.
        // For example, this product answers to 1791 on the release server and to 1776 on the
        // other, so the wrong id returns null.
        productMap.put(isRelease ? 1791 : 1776, new AppProductBean("Rlink X7", "TopScan", 0, "com.dorritro.diag.topscan", "https://play.google.com/store/apps/details?id=com.dorritro.diag.topscan", "https://www.acme.example/pages/pro-down?fuzzy=TopScan"));
        productMap.put(isRelease ? 1790 : 1807, new AppProductBean("Rlink J2534", "TopScan", 0, "com.dorritro.diag.topscan", "https://play.google.com/store/apps/details?id=com.dorritro.diag.topscan", "https://www.acme.example/pages/pro-down?fuzzy=TopScan"));
        productMap.put(isRelease ? 2101 : 1841, new AppProductBean("TopScan Master", "TopScan", 0, "com.dorritro.diag.topscan", "https://play.google.com/store/apps/details?id=com.dorritro.diag.topscan", "https://www.acme.example/pages/pro-down?fuzzy=TopScan"));
        productMap.put(isRelease ? 1764 : 1773, new AppProductBean("CarPal", "CarPal", 0, "com.dorritro.diag.carpal", "https://play.google.com/store/apps/details?id=com.dorritro.diag.carpal", "https://www.acme.example/pages/pro-down?fuzzy=CarPal"));
        productMap.put(isRelease ? 2153 : 1851, new AppProductBean("DeepScan", "DeepScan", 0, "com.as.deepscan", "https://play.google.com/store/apps/details?id=com.as.deepscan", ""));
        productMap.put(1609, new AppProductBean("小车探", "小车探", 0, "com.dorritro.diag.topvci", "", ""));
        productMap.put(1724, new AppProductBean("小车探Pro", "小车探Pro", 0, "com.dorritro.topvcipro", "", ""));
        productMap.put(1767, new AppProductBean("小车探Pro Moto", "小车探Pro", 0, "com.dorritro.topvcipro", "", ""));
        productMap.put(1258, new AppProductBean("UltraDiag", "UltraDiag", 1, "", "", ""));
        productMap.put(1397, new AppProductBean("ArtiDiag900 Lite", "ArtiDiag900 Lite", 1, "", "", ""));
        productMap.put(271, new AppProductBean("ArtiDiag500", "ArtiDiag500", 1, "", "", ""));
        productMap.put(68, new AppProductBean("ArtiDiag500 S", "ArtiDiag500 S", 1, "", "", ""));
        productMap.put(270, new AppProductBean("ArtiDiag600", "ArtiDiag600", 1, "", "", ""));
        productMap.put(67, new AppProductBean("ArtiDiag600 S", "ArtiDiag600 S", 1, "", "", ""));
        productMap.put(isRelease ? 1847 : 1805, new AppProductBean("ArtiDiag800 BT 2", "ArtiDiag800 BT 2", 1, "", "", ""));
        productMap.put(isRelease ? 2038 : 1836, new AppProductBean("UltraDiag Moto", "UltraDiag Moto", 1, "", "", ""));
        productMap.put(isRelease ? 1993 : 1820, new AppProductBean("ArtiDiag600 Pro", "ArtiDiag600 Pro", 1, "", "", ""));
        productMap.put(isRelease ? 2013 : 1821, new AppProductBean("ArtiDiag600 Elite", "ArtiDiag600 Elite", 1, "", "", ""));
        // The key -1 is a real entry, so a call with -1 returns this bean rather than null.
        productMap.put(-1, new AppProductBean("ArtiDiag1000", "Acme ONE", 1, "", "", ""));
        productMap.put(isRelease ? 1948 : 1809, new AppProductBean("ArtiDiag Moto", "ArtiDiag Moto", 1, "", "", ""));

        return productMap.get(productModelId);
    }


    /**
     * Returns exactly one id, chosen by the same release check that getAppProductBean uses.
     */
    public static List getProduceModelIdList() {
        List<Integer> produceModelId = new ArrayList<>();

        if (ServerToolKt.isReleaseServer()) {
            produceModelId.add(1764);
        }else {
            produceModelId.add(1773);

        }
        return produceModelId;

    }

    /**
     * Changes the caller's list in place and returns that same list. Each element must be a
     * VciBean.DataBean.RecordsBean, or the cast throws ClassCastException.
     */
    public static List getRecordsBeanList( List recordsBeans) {
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "DeviceUtils--getRecordsBeanList--总数据--recordsBeans=" + recordsBeans.size() + "--produceModelId=" + getProduceModelIdList());

        List removeList =  new ArrayList();

        for (Object item : recordsBeans) {
            VciBean.DataBean.RecordsBean recordsBean = (VciBean.DataBean.RecordsBean) item;
            // Keeps a record only when its sn is non-empty and is not the literal text "null". For
            // example, sns "A1", "" and "null" leave only "A1".
            if (!TextUtils.isEmpty(recordsBean.getSn()) && !recordsBean.getSn().equals("null")) {
                continue;
            }
            com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "DeviceUtils--getRecordsBeanList--sn为空或者为null字符串");
            removeList.add(recordsBean);
        }

        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf", "DeviceUtils--getRecordsBeanList--移除数据--removeList=" + removeList.size());
        // Removal happens after the loop because removing inside the for-each would throw
        // ConcurrentModificationException. removeAll matches by equals, so any other element equal
        // to a removed one also goes.
        recordsBeans.removeAll(removeList);

        return recordsBeans;
    }

    /**
     * Both lists belong to the caller and are changed from the request callbacks. The listener may
     * be null, and every failure path reports -1.
     */
    public static void fetchVciRecords(String sn, List cancelableList, List recordsBeans, CallBackListener listener) {
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
            LLog.logError("bcf", "DeviceUtils--请求无网络");
            if (listener != null) {
                listener.onCallBack(-1);
            }
            return;
        }
        if (!LMS.getInstance().isLogin()) {
            LLog.logError("bcf", "DeviceUtils--未登录");
            if (listener != null) {
                listener.onCallBack(-1);
            }
            return;
        }
        LLog.logError("bcf", "DeviceUtils--开始请求");

        HttpUtils.queryDeviceList(sn, new IResponseCallback() {
            @Override
            public void onCancelable(Callback.Cancelable cancelable) {
                IResponseCallback.super.onCancelable(cancelable);
                // Saving the handle lets the caller cancel a request that is still running, for
                // example when its screen closes.
                cancelableList.add(cancelable);
            }

            @Override
            public void onResponse(String res) {
                try {

                    LLog.logError("bcf", "DeviceUtils--接口返回s=" + res);
                    VciBean vciBean = JSON.parseObject(res, VciBean.class);
                    if (vciBean.getCode() == 2000) {
                        // A 2000 response with no data or no records leaves the existing list as
                        // it was but still reports success.
                        if (vciBean.getData() != null && vciBean.getData().getRecords() != null) {
                            // The list is cleared before refilling, so it ends up holding only the
                            // filtered records from this response.
                            recordsBeans.clear();
                            recordsBeans.addAll(Utils.removeEmptySnRecords(vciBean.getData().getRecords()));
                        }

                        if (listener != null) {
                            listener.onCallBack(0);
                        }
                    } else {
                        if (listener != null) {
                            listener.onCallBack(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCallBack(-1);
                    }
                }
            }

            @Override
            public void onFail(Exception ex) {
                if (listener != null) {
                    listener.onCallBack(-1);
                }
            }
        });
    }

    /**
     * Passes an empty sn to fetchVciRecords and behaves exactly like it, including the -1 results
     * when offline or logged out.
     */
    public static void fetchAllVciRecords(List cancelableList, List recordsBeans, CallBackListener listener) {
        // Obtain and store the full VCI device list in recordsBeans
        fetchVciRecords("", cancelableList, recordsBeans, listener);
    }
}
