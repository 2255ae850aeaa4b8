package com.dorritro.diag.carpal.utils

import org.json.JSONObject

class NativeCallCallback(
    private val callbackId: String?,
    private val bridge: NativeBridge
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        // Nothing is sent when callbackId is null. The text of result must parse as a JSON object.
        callbackId?.let {
            // evaluateJavascript must be called on the UI thread, hence the post.
            bridge.webView.post {
                // The id is quoted as a JS string literal so it cannot alter the script
                bridge.webView.evaluateJavascript("javascript:window.NativeBridge._handleCallback(${JSONObject.quote(it)}, ${JSONObject(result.toString())})", null)
            }
        }
    }
}
