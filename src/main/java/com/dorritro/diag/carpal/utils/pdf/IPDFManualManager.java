/*
 * Fetches the operation-manual record for a serial number and passes it to the base manual
 * machinery through a (code, result) callback. The response is parsed once with fastjson to read
 * code, and only 2000 leads to Gson decoding of data.operationManual. Non-2000 codes, parse
 * exceptions and the string failure callback pass a null result and also call onRequestError, the
 * hook that subclasses implement. A manual that decodes to null is passed on as null without
 * calling that hook.
 */
package com.dorritro.diag.carpal.utils.pdf;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.dorritro.ILogger;
import com.dorritro.box.OperateManualResult;
import com.dorritro.diag.carpal.http.HttpUtils;
import com.dorritro.lms.sdk.network.IResponseCallback;
import com.dorritro.pdf.IBasePDFManualManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public abstract class IPDFManualManager extends IBasePDFManualManager implements ILogger {
    public IPDFManualManager(@NonNull Context context) {
       super(context);
    }

    @Override
    public void requestManualData(String sn, final int languageID, final Function2<? super Integer, ? super OperateManualResult, Unit> callback){
        HttpUtils.querySoftInfo(sn, new IResponseCallback() {
            @Override
            public void onResponse(String responseresult) {
                Log.w("bcf", "IPDFManualManager--接口返回response=" + responseresult);
                Integer code = JSON.parseObject(responseresult).getInteger("code");
                if (code.intValue() == 2000) {
                    try {
                        // operationManual is read as a string and decoded separately. A missing
                        // data object makes this chain throw, which the catch below handles.
                        OperateManualResult result1 = (OperateManualResult) GsonUtils.fromJson(new JSONObject(responseresult)
                                .optJSONObject("data").optString("operationManual"), OperateManualResult.class);
                        Log.w("bcf", "IPDFManualManager--接口返回Result=" + GsonUtils.toJson(result1));
                        if (null != result1) {
                            // Copies the request's serial number and language id onto the decoded
                            // record before it is handed back.
                            result1.setProductId(sn);
                            result1.setLanguageId(languageID);
                            callback.invoke(code, result1);
                        }else {
                            callback.invoke(code, null);
                        }
                    }catch (Exception e){
                        Log.w("bcf", "IPDFManualManager--接口返回报错=" + e.getMessage());
                        e.printStackTrace();
                        // Any exception during decoding is reported as code 500 to both the
                        // callback and onRequestError.
                        callback.invoke(500, null);
                        onRequestError(500, e.getMessage());
                    }
                } else {
                    Log.w("bcf", "IPDFManualManager--接口返回失败code=" + code.intValue());
                    callback.invoke(code, null);
                    onRequestError(code, "parse response error!!" + "\nresponse:\n" + responseresult);
                }

            }

            @Override
            public void onFail(Exception e) {
            }

            @Override
            public void onFail(String failMsg, String errorCode) {
                IResponseCallback.super.onFail(failMsg, errorCode);
                Log.w("bcf", "IPDFManualManager--接口返回failMsg=" + failMsg + "---errorCode=" + errorCode);

                // errorCode arrives as a string. It must be numeric, or parseInt throws
                // NumberFormatException before the callback runs.
                callback.invoke(Integer.parseInt(errorCode), null);
                onRequestError(Integer.parseInt(errorCode), failMsg);
            }
        });
    }

    public abstract void onRequestError(final int code, final String msg);
}
