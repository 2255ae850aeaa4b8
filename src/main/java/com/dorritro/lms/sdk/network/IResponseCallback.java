package com.dorritro.lms.sdk.network;

import com.dorritro.lms.sdk.xutils.common.Callback;

import okhttp3.Call;

/**
 * Result of a server call: the body on success, the error on failure. It is handed to both clients:
 * HttpProxy (xUtils) calls onResponse/onFail/onCancelable directly, HttpProxyRe (OkHttp) calls the
 * OnRequestCallback methods, which lead here (its raw body to onResponseNew, then the parsed one to
 * onResponse or the failure to onFail).
 */
public interface IResponseCallback extends HttpProxyRe.OnRequestCallback {

    void onResponse(String response);

    void onFail(Exception e);

    default void onFail(String msg, String code) {
    }

    default void onCancelable(Callback.Cancelable cancelable) {
    }

    /** The server's body as it came, before it is parsed (HttpProxyRe hands it on first). */
    default void onResponseNew(String response) {
    }

    @Override
    default void onResponse(Call call, int httpCode, int code, String body) {
        onResponse(body);
    }

    @Override
    default void onResponseNew(Call call, int httpCode, int code, String body) {
        onResponseNew(body);
    }

    @Override
    default void onFailure(Call call, int code, String msg, Exception e) {
        onFail(e);
        onFail(msg, String.valueOf(code));
    }
}
