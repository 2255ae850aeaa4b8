// Stand-in for the live-chat SDK's CallsEventHandler: takes the audio-call events the chat's socket
// delivers and brings the call's conversation up to date (the app's own pieces in this package do the
// work: loading an invited conversation, syncing its messages, refreshing the chat screen).
package com.zoho.livechat.android.modules.calls.data.remote.wms

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource
import com.zoho.livechat.android.modules.conversations.data.remote.ConversationsRemoteDataSource
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.jvm.internal.Ref

class CallsEventHandler private constructor() {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val conversationsLocalDataSource: ConversationsLocalDataSource by lazy { ConversationsLocalDataSourceProvider() }
    val conversationRemoteDataSource: ConversationsRemoteDataSource by lazy { ConversationsRemoteDataSourceProvider() }
    val messagesRepository: MessagesRepository by lazy { MessagesRepository.getInstance() }

    /** Tells the chat screen to reload the chat. */
    fun refreshChat(chid: String?, convID: String?, operation: String) {
        val app = MobilistenInitProvider.application() ?: return
        val intent = Intent("receivelivechat").putExtra("message", operation)
        chid?.let { intent.putExtra("chid", it) }
        convID?.let { intent.putExtra("conversation_id", it) }
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent)
    }

    private suspend fun refresh(response: MediaResponse) = OperationRefreshAction(this, response).run()

    suspend fun handleAcceptOperation(response: MediaResponse) {
        ZSIQAVCallHelper.currentMediaId = response.mediaId
        refresh(response)
    }

    suspend fun handleConnectedOperation(response: MediaResponse) = refresh(response)

    suspend fun handleHoldOperation(response: MediaResponse) = refresh(response)

    /** An agent invites the visitor to a call: the conversation is loaded and its messages synced. */
    suspend fun handleInviteOperation(response: MediaResponse) {
        val chat = Ref.ObjectRef<SalesIQChat?>()
        InviteConversationLoader(chat, this, response).load()
        if (chat.element?.chid != null) InviteChatMessagesSync(this, chat, response).run()
        refresh(response)
    }

    @Suppress("UNUSED_PARAMETER")
    suspend fun handleEndOperation(response: MediaResponse, lastId: Long?) {
        ZSIQAVCallHelper.currentMediaId = null
        refresh(response)
    }

    @Suppress("UNUSED_PARAMETER")
    suspend fun handleCancelAndMissOperation(
        response: MediaResponse,
        lastId: Long?,
        removeFromUnprocessedIdsMap: Map<String, *>,
        removeFromUnprocessedIdsMapRegardless: Boolean
    ) {
        if (ZSIQAVCallHelper.currentMediaId == response.mediaId) ZSIQAVCallHelper.currentMediaId = null
        refresh(response)
    }

    suspend fun handleChatOperation(response: MediaResponse) = refresh(response)

    suspend fun handleDequeueOperation(response: MediaResponse) = refresh(response)

    /** Work after any event: the agent who acted is shown in the call's status. */
    suspend fun handleOperationsInScope(response: MediaResponse) {
        if (response.operationalUser != null) OperationalUserStatusUpdater(response).run()
    }

    companion object {
        @Volatile
        private var instance: CallsEventHandler? = null

        @JvmStatic
        fun getInstance(): CallsEventHandler =
            instance ?: synchronized(this) { instance ?: CallsEventHandler().also { instance = it } }
    }
}
