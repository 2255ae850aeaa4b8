// Stand-in for JsBridge (com.github.lzyzsd.jsbridge.BridgeWebView): a WebView whose page and native code call each
// other's handlers by name. The page side is window.WebViewJavascriptBridge (callHandler, registerHandler); messages
// cross through a JavaScript interface added with addJavascriptInterface.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";
    private static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){" + NATIVE_NAME + ".send(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};"
            + "if(cb){var id='cb_'+(uid++)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}send(m);},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){cb(m.responseData);delete callbacks[m.responseId];}return;}"
            + "var h=handlers[m.handlerName];var reply=m.callbackId?function(r){send({responseId:m.callbackId,responseData:r});}:function(){};"
            + "if(h){h(m.data,reply);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        deliverToPage(message);
    }

    void injectBridgeScript() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
    }

    private void deliverToPage(JSONObject message) {
        // A message is dropped when the page has no bridge object yet, so callHandler before the
        // bridge script is injected has no effect, unlike JsBridge, which queues such startup
        // messages and sends them once the page finishes loading.
        String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        post(() -> evaluateJavascript(script, null));
    }

    private void onMessageFromPage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                CallBackFunction callBack = responseCallbacks.remove(responseId);
                if (callBack != null) callBack.onCallBack(message.optString("responseData", null));
                return;
            }
            String callbackId = message.optString("callbackId", null);
            CallBackFunction reply = callbackId == null ? data -> { } : data -> {
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException ignored) {
                    return;
                }
                deliverToPage(response);
            };
            // A message without a handler name finds no handler here and is dropped, unlike
            // JsBridge, which passes it to its default handler.
            BridgeHandler handler = handlers.get(message.optString("handlerName"));
            if (handler != null) handler.handler(message.optString("data", null), reply);
        } catch (JSONException ignored) {
            // not a bridge message
        }
    }

    private final class NativeSide {
        @JavascriptInterface
        public void send(String json) {
            post(() -> onMessageFromPage(json));
        }
    }
}
