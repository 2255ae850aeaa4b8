/*
 * Does not wait: it at once delivers a TriggerFailed failure to the callback under waitingId, then
 * removes that callback.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper

internal suspend fun waitForTrigger(waitingId: String) {
    ConversationsHelper.sendChatResult(waitingId, SalesIQResult.failure(SalesIQError.TriggerFailed))
    ConversationsHelper.removeCallback(waitingId)
}
