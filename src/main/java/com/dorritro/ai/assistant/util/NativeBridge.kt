package com.dorritro.ai.assistant.util

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * The page-to-app half of the XML answer page's bridge: the page posts a JSON message
 * ({cmd, code, data}) to `window.AndroidBridge.postMessage(json)`, and [onMessage] gets it on the
 * main thread. The app-to-page half is `window.NativeBridge._handleNativeCall(...)`, called by
 * the view holder.
 */
@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class NativeBridge(webView: WebView, private val onMessage: (String) -> Unit) {

    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(this, JS_NAME)
    }

    @JavascriptInterface
    fun postMessage(json: String?) {
        if (json == null) return
        mainHandler.post { onMessage(json) }
    }

    companion object {
        /** The name the page calls this object by. */
        const val JS_NAME = "AndroidBridge"
    }
}
