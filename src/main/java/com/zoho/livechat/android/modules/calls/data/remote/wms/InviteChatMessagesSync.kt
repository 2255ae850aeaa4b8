/*
 * Syncs the transcript of the chat stored in a shared chatHolder, which InviteConversationLoader
 * fills, so the loader must finish before run is called.
 */
package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase
import kotlin.jvm.internal.Ref

/**
 * Syncs the message transcript of the resolved chat from the bottom.
 */
internal class InviteChatMessagesSync(
    private val handler: CallsEventHandler,
    private val chatHolder: Ref.ObjectRef<SalesIQChat?>,
    private val response: MediaResponse,
) {
    suspend fun run() {
        // Local conversation and rchat ids come from the held chat, but the conversation id comes
        // from the response; chid is forced non-null, so this throws if the holder is empty or the
        // chat lacks a chid.
        handler.messagesRepository.syncMessagesTranscript(
            chatHolder.element?.convID,
            response.conversationId,
            chatHolder.element?.chid!!,
            chatHolder.element?.rchatid,
            null,
            null,
            null,
            false,
            SyncMessagesTranscriptUseCase.MessageSyncType.Bottom,
        )
    }
}
