/*
 * Handles the reopen-chat API response. On success it reloads the chat and publishes it as a
 * success result. On failure it publishes a DynamicError result and passes the code to the
 * fragment's error handling. onComplete clears the fragment's in-progress flag and fires the
 * start-chat callback.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import androidx.lifecycle.lifecycleScope
import com.zoho.livechat.android.api.ApiResponseCallback
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zoho.livechat.android.utils.LiveChatUtil

/**
 * Callback that notifies the SDK layer after reopening a chat.
 */
internal class ReopenChatCallback(
    private val fragment: ChatFragment,
    private val message: Message
) : ApiResponseCallback {
    override fun onSuccess() {
        fragment.lifecycleScope.launch {
            // The lookup runs on Dispatchers.IO, off the main thread; if it returns null, no
            // result is sent.
            val c = withContext(Dispatchers.IO) {
                LiveChatUtil.getChatWithAnyId(fragment.chat?.convID)
            }
            c?.let {
                ConversationsHelper.sendChatResult(
                    fragment.chat?.convID!!,
                    SalesIQResult.success(c)
                )
            }
        }
    }

    override fun onComplete() {
        fragment.chatViewModel.isChatOpeningApiInProgress = false
        // The callback key prefers the chat's convID, then the message's acknowledgementKey, then
        // an empty string; for example, with no chat loaded and a key of "k1", "k1" is used.
        fragment.chatViewModel.invokeStartChatCallbackAsync(
            fragment.chat?.convID ?: (message.acknowledgementKey ?: "")
        )
    }

    override fun onError(message: String?, code: Int, responseCode: String?) {
        // A failure result is sent only when a conversation id exists; the responseCode, not the
        // message text, becomes the error's message.
        if (fragment.chat?.convID != null) {
            fragment.lifecycleScope.launch {
                ConversationsHelper.sendChatResult(
                    fragment.chat?.convID!!,
                    SalesIQResult.failure(
                        SalesIQError.DynamicError(
                            code = code,
                            message = responseCode
                        )
                    )
                )
            }
        }
        // The error code decides what happens to the chat (an unknown conversation is removed).
        fragment.handleChatRequestError(fragment.chat?.chid, code)
    }
}
