/*
 * Builds signed query parameters for HTTP requests and provides small string helpers. Both
 * addCommonSign methods append the app key, a random UUID nonce and the time from TimeManager,
 * then sign every query parameter present at that moment, so the sign is added last. getSignToken
 * sorts the parameters by key and joins the non-empty ones as key=value pairs. It then appends the
 * app secret and returns the uppercase MD5 hex from MD5Util.encryption.
 */
package com.dorritro.lms.sdk.utils;

import android.text.TextUtils;

import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.xutils.common.util.KeyValue;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ParamsUtil {
    public static void addCommonSignQueryParams(RequestParams params) {
        if (params == null) return;
        String syncServiceTime = "" + TimeManager.getInstance().getServiceTime();
        TLog.i("bcf", "syncServiceTime:" + syncServiceTime);
        params.addQueryStringParameter("appkey", LMS.getInstance().getAppKey());
        params.addQueryStringParameter("nonceStr", UUID.randomUUID().toString());
        params.addQueryStringParameter("timestamp", syncServiceTime);
        // The sign is computed before it is added, so it covers every other query parameter but
        // not itself.
        params.addQueryStringParameter("sign", getSignToken(params.getQueryStringParams()));
    }

    public static void addCommonSignQueryParams2(RequestParams params) {
        if (params == null) return;
        String syncServiceTime = "" + TimeManager.getInstance().getServiceTime();
        TLog.i("bcf", "syncServiceTime:" + syncServiceTime);
        // Removing these first keeps a reused params object from feeding an earlier nonce,
        // timestamp or sign into the new signature.
        params.removeParameter("appkey");
        params.removeParameter("nonceStr");
        params.removeParameter("timestamp");
        params.removeParameter("sign");
        params.addQueryStringParameter("appkey", LMS.getInstance().getAppKey());
        params.addQueryStringParameter("nonceStr", UUID.randomUUID().toString());
        params.addQueryStringParameter("timestamp", syncServiceTime);
        params.addQueryStringParameter("sign", getSignToken(params.getQueryStringParams()));
    }

    public static String convertNull(String str) {
        // Null and empty input both come back as an empty string.
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static String encode(String path, String charset) {
        try {
            // URLEncoder turns spaces into '+', and this replacement gives %20, so "a b" becomes
            // "a%20b". A literal '+' in the input is already encoded as %2B and is untouched.
            return URLEncoder.encode(path, charset).replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unknown charset name yields an empty string.
            return "";
        }
    }

    public static String getSignToken(List<KeyValue> params) {
        if (null == params) return "";
        try {
            // Duplicate keys collapse here, and the last value wins.
            Map<String, Object> doMap = new HashMap<>();
            for (KeyValue kv : params) {
                doMap.put(kv.key, kv.value);
            }
            // 将map.entrySet()转换成list
            List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(doMap.entrySet());
            // 通过回调接口排序
            Collections.sort(list, (o1, o2) -> o1.getKey().compareTo(o2.getKey()));
            // Example: parameters b=2 and a=1 sort to "a=1&b=2", then become "a=1&b=2&appSecret=S"
            // before hashing.
            StringBuilder encryptString = new StringBuilder();
            for (Map.Entry<String, Object> mapping : list) {
                if (mapping.getKey() == null && mapping.getKey() == "") continue;
                String key = mapping.getKey();
                String value = mapping.getValue().toString();
                // Empty values are left out of the signed string.
                if (!TextUtils.isEmpty(value)) {
                    if (list.indexOf(mapping) == list.size() - 1) {
                        encryptString.append(key + "=" + value);
                    } else {
                        encryptString.append(key + "=" + value + "&");
                    }
                }
            }
            encryptString.append("&appSecret=" + LMS.getInstance().getAppSecret());
            return MD5Util.encryption(encryptString.toString());
        } catch (Exception e) {
            // A null key or value throws during the sort or toString and ends up here, so callers
            // can receive null.
            return null;
        }
    }
}
