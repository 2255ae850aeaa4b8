/*
 * Exposes a JavaScript object named xml_native_bridge to pages in the given WebView. Each string
 * that the page passes to callHandler is handed to the replaceable handler lambda. registerHandler
 * fills a separate name-keyed map of handlers.
 */
package com.dorritro.diag.carpal.utils

import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView

class NativeBridge(
    val webView: WebView,
    var handler: ((arg: String?) -> Unit)?
) {
    private val handlers = mutableMapOf<String, ((arg: Any?, callback: ((result: Any) -> Unit)?) -> Unit)>()

    init {
        webView.addJavascriptInterface(JSInterface(), "xml_native_bridge")
    }

    inner class JSInterface {
        /**
         * WebView calls this method on its own background thread, not the UI thread, so handler
         * must not touch views directly.
         */
        @JavascriptInterface
        fun callHandler(result: String) {
            Log.e("bcg","callHandler: cmd = $result,")
            handler?.invoke(result)
        }
    }

    fun registerHandler(handlerName: String, handler: ((arg: Any?, callback: ((result: Any) -> Unit)?) -> Unit)) {
        // A second registration under the same name replaces the first.
        handlers[handlerName] = handler
    }

    companion object {
    }
}
