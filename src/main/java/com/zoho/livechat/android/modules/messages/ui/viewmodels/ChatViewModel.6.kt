package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.content.Intent
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty
import com.zoho.salesiqembed.ktx.isNull
import com.zoho.salesiqembed.ktx.orFalse
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow

@Keep
class ChatViewModel : ViewModel() {

    var chatId: String? = null
    var dismissEditReplyLayoutInNextUpdate = false
    var acknowledgementKey: String? = null
    var currentEditMessage: MutableStateFlow<Message?> = MutableStateFlow(null)
    var replyMessageUId: MutableStateFlow<String?> = MutableStateFlow(null)



    /**
     * Sends a broadcast to refresh the chat
     * @param chid chat id
     * @param conversationId conversation id
     * @param waitingTimer - start waiting countdown timer
     */
    private fun sendRefreshBroadCast(chid: String? = null, conversationId: String? = null, waitingTimer: Boolean = false) {
        // Nothing is broadcast unless at least one id is given; an intent with neither would
        // identify no chat to refresh.
        if (chid!=null || conversationId!=null) {
            // Throws if the application is not yet available, so this must only run after
            // initialisation.
            val appContext = MobilistenInitProvider.application()!!
            val localBroadcastManager =
                LocalBroadcastManager.getInstance(appContext)
            val intent = Intent("receivelivechat")
            intent.putExtra("message", "refreshchat")
            if (chid!=null) {
                intent.putExtra("chid", chid)
            }
            if (conversationId!=null) {
                intent.putExtra("conversation_id", conversationId)
            }
            // The timer extra is only put when requested, so it is absent rather than false
            // otherwise.
            if (waitingTimer) {
                intent.putExtra("StartWaitingTimer", true)
            }
            localBroadcastManager.sendBroadcast(intent)
        }
    }


    private val messagesSyncDataMutableStateFlow:MutableStateFlow<MessageSyncData> = MutableStateFlow(MessageSyncData())

    /**
     * @description Used in delete message from remote
     */

    fun deleteMessageFromRemote(conversationId: String, messageUId: String) {
        appScope.launch {
            deleteMessage.deleteFromRemote(conversationId, messageUId).onSuccess {
                // Reply or edit state is cleared only when it points at the message just deleted;
                // an action on any other message is kept.
                if (replyMessageUId.value == messageUId) {
                    resetMessageActionState()
                } else if (currentEditMessage.value?.uniqueID == messageUId) {
                    resetMessageActionState()
                }
            }
        }
    }


    private fun syncMessagesAsync(messages: List<Message>, lastSyncTime: Long? = null) {
        // While a message is being edited, incoming syncs are skipped entirely, not queued.
        if (currentEditMessage.value == null) {
            appScope.launch {
                syncMessagesAsyncCoroutine( lastSyncTime, messages = messages)
            }
        }
    }

    private fun syncTopSyncCompletionData() {
        appScope.launch {
            // With no chatId set, the launched coroutine does nothing.
            chatId?.let {
                val topAndBottomSyncCompletionData =
                    getTopAndBottomSyncCompletionData.execute(it)
                val syncCompletionData = topAndBottomSyncCompletionData.data
                // copy() keeps every other sync field and replaces only the top flag; missing
                // completion data counts as not all received.
                messagesSyncDataMutableStateFlow.value =
                    messagesSyncDataMutableStateFlow.value.copy(
                        isAllMessagesReceivedFromTop = syncCompletionData?.isAllMessagesReceivedFromTop.orFalse()
                    )
            }
        }
    }

    private fun writeStringToFile(print: StringBuilder, name: String?): File {
        val chatFile = ImageUtils.getFileFromDisk(name)
        // Any I/O failure is only logged, and the file is still returned, possibly empty or not
        // created.
        runCatching {
            chatFile.createNewFile()
            val fileWriter =
                FileWriter(chatFile, true)
            val bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.append(print)
            bufferedWriter.newLine()
            bufferedWriter.close()
        }.onFailure {
            LiveChatUtil.log(it)
        }
        return chatFile
    }

    fun addFormMessageAsync(chat: SalesIQChat, message: Form.Message) {
        addFormMessageAsync(chat, message, false,null)
    }

    fun addInlineFormMessageAsync(chat: SalesIQChat) {
        appScope.launch {
            addFormMessage(chat, getCurrentFormMessage(), false)
        }
    }

    suspend fun addMessage(message: Message, isEdit: Boolean) {
        // No message is synced while an edit is in progress. When a reply target is set, it is
        // attached as the parent.
        if (currentEditMessage.value.isNull()) {
            syncMessage.execute(
                if (replyMessageUId.value.isNotNullAndNotEmpty())
                    message.copy(parentMessage = getMessage(replyMessageUId.value)) else message,
                isEdit
            )
        }
    }

    fun addMessageAsync(message: Message) {
        addMessageAsync(message, false, null)
    }

    fun addMessageBlocking(message: Message, isEdit: Boolean) {
        if (currentEditMessage.value.isNull()) {
            // Blocks the calling thread until the sync finishes.
            runBlocking {
                val sendMessage = if (replyMessageUId.value.isNotNullAndNotEmpty())
                    message.copy(parentMessage = getMessage(replyMessageUId.value)) else message
                syncMessage.execute(sendMessage, isEdit)
            }
        }
    }

    fun cancelMessageTransfer(chatId: String, messageId: String) {
        viewModelScope.launch {
            cancelMessageTransfer.execute(chatId , messageId)
        }
    }

    fun deleteFeedbackCardsIfExpired(chatId: String) {
        appScope.launch {
            deleteFeedbackCardsIfExpiredUseCase.execute(chatId, refreshMessages = true)
        }
    }

    fun deleteMessage(chatId: String, messageId: String, refreshMessages: Boolean) {
        viewModelScope.launch {
            deleteMessage.execute(chatId, messageId, refreshMessages)
        }
    }


    suspend fun endChatTimer(conversationId: String?) {
        updateConversation.execute(conversationId, null, 0L, 0L)
    }


    fun getAppStatus(department: Channel.Department?): AppStatus {
        // A given department's status overrides the stored app-wide status; an unknown isOnline
        // counts as offline.
        return department?.let {
            if (it.isOnline == true) AppStatus.Online else AppStatus.Offline
        } ?: run {
            if (SalesIQPreferences.getBoolean(PreferenceKey.AppChatStatus)) AppStatus.Online else AppStatus.Offline
        }
    }



    fun getCurrentForm(departmentId: String?): Form? {
        return getFormUseCase.execute(getAppStatus(departmentId)).data
    }


    fun getCurrentFormMessage(): Form.Message? {
        return getCurrentFormMessageUseCase.execute().data
    }

    suspend fun getFirstMessage(chatId: String?, conversationId: String?): Message? {
        return getMessageUseCase.execute(chatId, conversationId, Message.Position.Top).data
    }
}
