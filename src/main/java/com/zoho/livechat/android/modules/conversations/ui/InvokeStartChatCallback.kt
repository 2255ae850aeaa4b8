/*
 * Delivers one start chat outcome to the callbacks waiting on an id in startChatCallbacks and
 * startChatLegacyCallbacks. Both callbacks follow the same rule. A found chat is converted through
 * ConversationsHelper.toVisitorChat and reported as a success. Otherwise the error carried by
 * chatResult is reported as a failure, with GenericError used when it carries none.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.VisitorChat
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.ui.result.callbacks.ZohoSalesIQResultCallback
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult

// Notifies the pending start chat callbacks registered for the id and removes them.
internal fun invokeStartChatCallback(
    id: String,
    lookupChat: SalesIQChat?,
    chatResult: SalesIQResult<*>
): ZohoSalesIQResultCallback<VisitorChat>? {
    // The two maps are checked independently, so an id present in both notifies both callbacks,
    // and an id present in neither calls nothing.
    startChatCallbacks[id]?.let {
        it.onComplete(
            if (lookupChat != null) {
                SalesIQResult.success(ConversationsHelper.toVisitorChat(lookupChat))
            } else {
                // For example, a failed chatResult whose error is null reaches the callback as
                // GenericError.
                SalesIQResult.failure(chatResult.error ?: SalesIQError.GenericError)
            }
        )
        // Removing the entry after completing it means a later call with the same id does not
        // notify the same callback twice.
        startChatCallbacks.remove(id)
    }
    // The return value is the result of remove on the legacy map: the legacy callback just
    // removed, or null when none was registered. The callback from startChatCallbacks is never
    // returned.
    return startChatLegacyCallbacks[id]?.let {
        it.onComplete(
            lookupChat?.let { chat ->
                SalesIQResult.success(ConversationsHelper.toVisitorChat(chat))
            } ?: SalesIQResult.failure(chatResult.error ?: SalesIQError.GenericError)
        )
        startChatLegacyCallbacks.remove(id)
    }
}
