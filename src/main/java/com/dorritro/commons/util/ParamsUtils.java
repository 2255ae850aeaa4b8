package com.dorritro.commons.util;

import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.lms.sdk.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public abstract class ParamsUtils {

    /**
     * 把 url 中的查询参数拆成 key value 放入 params
     *
     * @param params      接收参数的请求
     * @param downloadUrl 带参数的 url
     * @return 去掉参数后的 url，解析失败时返回原 url
     */
    public static String applyUrlParams(RequestParams params, String downloadUrl) {

        LLog.logDebug("bcf","ParamsUtils--getDownFileUrl--downloadUrl="+downloadUrl);

        try {
            // Splits on every ?. The URL part is the text before the first ?, and the parsed query
            // is the text between the first and second ?.
            String[] split_url = downloadUrl.split("\\?"); //转义 ?
            String download_url = split_url[0];
            // A URL without ? throws here and lands in the catch, which returns the URL unchanged.
            String body = split_url[1];

            String[] split_body = body.split("&");
            List<String[]> pairs = new ArrayList<>();
            for (String keginfo : split_body) {
                // A pair without an equals sign, such as "a", throws before any pair is added to
                // params.
                String[] key_value = keginfo.split("=", 2);
                pairs.add(new String[]{key_value[0], key_value[1]});
            }
            for (String[] pair : pairs) {
                params.addBodyParameter(pair[0], pair[1]);
            }

            LLog.logDebug("bcf","ParamsUtils--getDownFileUrl--downUrl="+download_url+"--\n"+"--body="+ GsonUtils.toJson(params.getBodyParams()));

            return download_url;

        } catch (Exception e) {

            LLog.logInfo("bcf","ParamsUtils--getDownFileUrl--升级接口解析异常");
            return downloadUrl;
        }

    }

}
