package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.google.gson.JsonObject
import com.zoho.salesiqembed.ktx.asStringOrNull

/**
 * Maps a conversation payload by copying its `operation` value to `status` for accept operation updates.
 */
internal object AcceptOperationMapper : (JsonObject) -> JsonObject {
    override fun invoke(conversation: JsonObject): JsonObject {
        // Mutates and returns the same object. If operation is missing or gives no string, status
        // keeps its old value.
        conversation["operation"]?.asStringOrNull()?.let { conversation.addProperty("status", it) }
        return conversation
    }
}
