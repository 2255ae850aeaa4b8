/*
 * Collects each emitted message list into the chat view model, replacing its message state. A
 * launched check resets the reply or edit action state when the targeted message now shows as
 * deleted.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class LoadMessagesCollector(
    private val scope: CoroutineScope,
    private val model: ChatViewModel
) : FlowCollector<List<Message>> {
    override suspend fun emit(value: List<Message>) {
        updateMessages(value)
    }

    private fun updateMessages(messages: List<Message>) {
        model.apply {
            // launch returns at once, so the deleted-message check runs apart from the state
            // update below, and the order between them is not fixed.
            scope.launch {
                val message =
                    messages.firstOrNull { it.uniqueID == replyMessageUId.value || it.uniqueID == currentEditMessage.value?.uniqueID }
                message?.let {
                    if (message.isDeleted == true) {
                        resetMessageActionState()
                    }
                }
            }
            messagesMutableStateFlow.value = messages

            // Marks that messages arrived after the first API call. This happens only once the
            // initial transcript call is done, and it is never reset here.
            if (isInitialTranscriptCallCompleted && !isMessagesReceivedAfterFirstApi) {
                isMessagesReceivedAfterFirstApi = true
            }
        }
    }
}
