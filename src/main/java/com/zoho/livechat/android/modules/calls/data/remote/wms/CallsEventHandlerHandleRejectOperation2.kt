package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.google.gson.JsonObject
import com.zoho.salesiqembed.ktx.stringOrNull

/**
 * Sets the status to `miss` when the entry carries an `operation` value.
 */
internal object CallsEventHandlerHandleRejectOperation2: (JsonObject) -> JsonObject {
    override fun invoke(updateMediaToConversation: JsonObject): JsonObject {
        val map = updateMediaToConversation
        // If `operation` yields no string, the entry is returned unchanged; otherwise the same
        // object is modified in place, not copied.
        if (map.get("operation")?.stringOrNull != null) map.addProperty("status", "miss")
        return map
    }
}
