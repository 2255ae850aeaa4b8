/*
 * Picks a bot for either a named custom action or widget interaction, runs the trigger through the
 * view model and reports the start-chat outcome. On every return path it calls
 * onVtsTriggerApiCompleted for the conversation.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.salesiqembed.android.tracking.UTSUtil
import com.zoho.salesiqembed.ktx.isNotNullOrEmpty

internal suspend fun initiateVtsTriggerApi(
    customActionName: String?,
    viewModel: ChatViewModel,
    conversationId: String,
    isSilent: Boolean,
    isBlocking: Boolean
): SalesIQResult<String> {
    // A null or empty action name falls back to the widget_interaction bot, looked up with no
    // name.
    val customActionBot = if (customActionName.isNotNullOrEmpty()) {
        UTSUtil.getBot("custom_actions", customActionName)
    } else {
        UTSUtil.getBot("widget_interaction", null)
    }

    val botId = customActionBot?.id
    // If no bot or bot id is found, the result is a BotNotFound failure, and completion is still
    // signalled before returning.
    if (botId == null) {
        val errorResult = SalesIQResult.failure<String>(SalesIQResult.Error(SalesIQError.BotNotFound.code))
        ConversationsHelper.onVtsTriggerApiCompleted(conversationId)
        return errorResult
    }

    // The fourth argument is isBlocking inverted, so a blocking call passes false.
    val result = viewModel.initiateVTSTrigger.invoke(botId, conversationId, isSilent, isBlocking.not())

    if (result.isSuccess) {
        viewModel.invokeStartChatCallback(conversationId)
    } else {
        viewModel.invokeStartChatCallbackFailure(
            conversationId,
            result.error as SalesIQResult.Error
        )
        // The acknowledgement key is cleared only on failure. A successful trigger leaves it as it
        // was.
        viewModel.acknowledgementKey = null
    }

    ConversationsHelper.onVtsTriggerApiCompleted(conversationId)
    return result
}
