package com.dorritro.upgrademodel.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.dorritro.lms.sdk.UrlConstant;
import com.dorritro.lms.sdk.network.HttpProxyRe;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.lms.sdk.network.RequestParams;
import com.dorritro.lms.sdk.xutils.common.util.KeyValue;

import java.util.List;

/**
 * The firmware module's server requests: the VCI's firmware list and a package's download address.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * Lists the device's software of the given types (1: firmware) with its newest version; the host's token
     * signs the request when it gives one.
     */
    public static void requestFirmwareList(String sn, List<Integer> softTypeList, String token, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/deviceSoftOut/page";
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("softTypeList", softTypeList);
        params.addBodyParameter("current", 1);
        params.addBodyParameter("size", 10);
        if (!TextUtils.isEmpty(token)) {
            params.addHeader("Authorization", "Bearer " + token);
        }
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /** Asks for the download address of software businessId for the device sn. */
    public static void getSoftDownloadUrl(int businessId, String sn, IResponseCallback callback) {
        RequestParams params = new RequestParams();
        String url = UrlConstant.BASE_URL + "api/v1/user/deviceSoftOut/getFileUrl";
        params.addBodyParameter("businessId", businessId);
        params.addBodyParameter("businessType", 20);
        params.addBodyParameter("productType", 20);
        params.addBodyParameter("sn", sn);
        params.addBodyParameter("isCheckPoint", 0);
        // The version header selects the answer's shape (the address split into parts).
        params.addHeader("version", "20250901");
        HttpProxyRe.INSTANCE.post(url, params, callback);
    }

    /** The GET address: url with the params' query parameters appended. */
    public static String buildRequestUri(com.dorritro.lms.sdk.xutils.http.RequestParams params, String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (KeyValue kv : params.getQueryStringParams()) {
            builder.appendQueryParameter(kv.key, kv.getValueStrOrNull());
        }
        return builder.build().toString();
    }
}
