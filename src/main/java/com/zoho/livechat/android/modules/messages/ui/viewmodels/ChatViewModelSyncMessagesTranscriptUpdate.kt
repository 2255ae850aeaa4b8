/*
 * Calls the optional callback with true. If sync data is present, it then copies the data's bottom
 * and top flags into the model's message sync state, with missing flags replaced by orDefault.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.salesiqembed.ktx.orDefault
import kotlinx.coroutines.CoroutineScope

internal class ChatViewModelSyncMessagesTranscriptUpdate(
    private val function: ((Boolean) -> Unit)?,
    private val data: MessageSyncData?,
    private val model: ChatViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        function?.invoke(true)
        if (data != null) {
            // copy takes these two values by position, so they fill the first two constructor
            // parameters of the state class; reordering those parameters would silently swap them.
            model.messagesSyncDataMutableStateFlow.value = model.messagesSyncDataMutableStateFlow.value.copy(
                data.hasMoreDataAvailableAtBottom.orDefault(),
                data.isAllMessagesReceivedFromTop.orDefault(),
            )
        }
    }
}
