package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.google.gson.JsonObject
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.salesiqembed.ktx.asStringOrNull

/**
 * Maps a conversation payload for invite operations:
 * copies the payload's `operation` value to `status` and sets `initiated_by` from performed-by-visitor.
 */
internal class InviteOperationMapper(private val response: MediaResponse) :
    (JsonObject) -> JsonObject {
    override fun invoke(conversation: JsonObject): JsonObject {
        // Same object is mutated and returned. Status is only overwritten when operation holds a
        // string.
        conversation["operation"]?.asStringOrNull()?.let { conversation.addProperty("status", it) }
        // Both null and false for performedByVisitor give "operator"; only true gives "visitor".
        conversation.addProperty(
            "initiated_by",
            if (response.performedByVisitor == true) "visitor" else "operator",
        )
        return conversation
    }
}
