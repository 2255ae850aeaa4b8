package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.google.gson.JsonObject
import com.zoho.salesiqembed.ktx.asStringOrNull

/**
 * Maps a conversation payload for the connected state by copying its `operation` value to `status`.
 */
internal object ConnectedOperationMapper :
    (JsonObject) -> JsonObject {
    /**
     * Mutates and returns the input itself. Without a string operation, any existing status stays
     * untouched.
     */
    override fun invoke(input: JsonObject): JsonObject =
        input.apply {
            get("operation")?.asStringOrNull()?.let { addProperty("status", it) }
        }
}
