package com.zoho.livechat.android.modules.messages.ui.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.conversations.domain.usecases.GetFlowMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageAction
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.modules.triggers.domain.entities.ActionType
import com.zoho.salesiqembed.android.tracking.UTSUtil
import com.zoho.salesiqembed.ktx.orDefault
import com.zoho.salesiqembed.ktx.orFalse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

@Keep
class ChatViewModel : ViewModel() {

    var chatId: String? = null
    var acknowledgementKey: String? = null

    var isChatOpeningApiInProgress: Boolean? = null
    var isInitialTranscriptCallCompleted: Boolean = false
    var isMessagesReceivedAfterFirstApi: Boolean = false

    val messagesStateFlow: StateFlow<List<Message?>?> by lazy { MutableStateFlow<List<Message?>?>(emptyList()) }

    val messagesSyncDataStateFlow: StateFlow<MessageSyncData?> by lazy { MutableStateFlow<MessageSyncData?>(null) }

    val messageDataTransferProgressStateFlow: StateFlow<List<MessageProgress>> by lazy { MutableStateFlow<List<MessageProgress>>(emptyList()) }

    var replyMessageUId: MutableStateFlow<String?> = MutableStateFlow(null)
    var originalMessageContent: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Returns the loaded message with the given unique ID
     */
    fun getMessage(id: String?): Message? {
        // A null id also matches a null entry or a message whose uniqueID is null.
        return messagesStateFlow.value?.firstOrNull { it?.uniqueID == id }
    }

    fun getMessagePositionById(id: String): Int {
        // Gives -1 both when nothing matches and when the list itself is null.
        return messagesStateFlow.value?.indexOfFirst { it?.id == id }.orDefault(-1)
    }

    fun getMessagePositionUID(id: String): Int {
        return messagesStateFlow.value?.indexOfFirst { it?.uniqueID == id }.orDefault(-1)
    }

    /**
     * Gets the last message of the given chat
     */
    suspend fun getLastMessage(acknowledgementKey: String?, chatId: String?): Message? {
        val result = getGetMessageUseCase().invoke(
            acknowledgementKey,
            chatId,
            Message.Position.Bottom
        )
        return result.data
    }

    /**
     * Gives the last operator message.
     * The callback is invoked on the main dispatcher.
     */
    fun getLastOperatorMessage(onComplete: (Message?) -> Unit) {
        // The callback runs only on success. On failure it is never called.
        viewModelScope.launch(Dispatchers.Default) {
            val result = getGetLastMessage().invoke(acknowledgementKey, chatId, true)
            if (result.isSuccess) {
                val message = result.data
                withContext(Dispatchers.Main) {
                    onComplete(message)
                }
            }
        }
    }

    suspend fun getQuestion(messageId: String?): Message? {
        val result = getGetMessagesUseCase().invoke(null, messageId, Message.Type.Question)
        val messagesFlow = result.data ?: return null

        // Takes only the first emission of the flow and its first element. Null if the flow emits
        // nothing or the list is empty.
        return messagesFlow.firstOrNull()?.firstOrNull()
    }

    /**
     * Unlike getQuestion, this returns the last question of the first emission.
     */
    fun getQuestionBlocking(chatId: String): Message? {
        // Blocks the calling thread until the flow's first emission. first() throws if the flow
        // completes without emitting.
        return runBlocking(Dispatchers.Default) {
            val result = getGetMessagesUseCase().invoke(null, chatId, Message.Type.Question)
            val messagesFlow = result.data ?: return@runBlocking null

            // An empty or null list yields null instead of throwing on last().
            messagesFlow.first()?.takeIf { it.isNotEmpty() }?.last()
        }
    }

    fun getStatusMessage(meetingId: String? = null, type: GetFlowMessageUseCase.Type): String {
        // meetingId takes precedence over chatId. With both null an empty id is sent, and a
        // missing result becomes an empty string.
        val id = meetingId ?: chatId
        return getGetFlowMessage().invoke(
            id ?: "", type
        ).data ?: ""
    }

    suspend fun initiateTriggerApi(
        actionType: ActionType?,
        triggerId: String?,
        botId: String?,
        duration: String?,
        screenId: String?,
        status: Boolean = true,
        sendLastQuestion: Boolean = false,
        sendNotification: Boolean = false,
        isOPSRequest: Boolean = false
    ): SalesIQResult<String> {
        // With tracking on and no screen ID, the visitor tracking trigger API is used
        return if (UTSUtil.isTrackingEnabled() && screenId.isNullOrEmpty()) {
            // On this path screenId is always null or empty.
            initiateVTSTriggerApi(triggerId, status, screenId, isOPSRequest)
        } else {
            initiateTrigger(actionType, triggerId, botId, duration, status, screenId, sendLastQuestion, sendNotification, isOPSRequest)
        }
    }

    fun invokeStartChatCallbackAsync(acknowledgementKey: String) {
        // Launched outside viewModelScope, so clearing this ViewModel does not cancel the
        // callback.
        getAppScope().launch {
            invokeStartChatCallback(acknowledgementKey)
        }
    }

    fun isActionEnabled(messageAction: MessageAction): Boolean {
        // A missing result counts as disabled.
        return getMessageActionUseCases().isActionEnabled(messageAction).data.orFalse()
    }

    fun isAllFormMessagesReceived(departmentId: String?): Boolean {
        val status = getAppStatus(departmentId)
        val form = getGetFormUseCase().invoke(status).data
        // True when the app is active and no form or form message is pending, or when either one
        // has all its messages for this acknowledgement key.
        val allFormsReceived = (CommonUtil.isAppStatusActive(status) && form == null && currentFormMessage == null) ||
                Form.isAllMessagesReceived(form, acknowledgementKey) ||
                Form.Message.isAllMessagesReceived(currentFormMessage, acknowledgementKey)
        return allFormsReceived
    }

    fun isAllFormMessagesReceivedForTrigger(departmentId: String?): Boolean {
        val status = getAppStatus(departmentId)
        val form = getGetFormUseCase().invoke(status).data
        val allFormsReceived = (CommonUtil.isAppStatusActive(status) && form == null && currentFormMessage == null) ||
                Form.isAllTriggerMessagesReceived(form, true, acknowledgementKey) ||
                Form.Message.isAllMessagesReceived(currentFormMessage, acknowledgementKey)
        return allFormsReceived
    }

    fun isMultipleChatRestrictedAsync(onComplete: (Boolean) -> Unit) {
        // Cancelled when the ViewModel is cleared, so onComplete may never run.
        viewModelScope.launch {
            isMultipleChatRestrictedCheck(onComplete)
        }
    }

    fun join(chatId: String, conversationId: String) {
        getAppScope().launch {
            // The join result is ignored. The job outlives this ViewModel.
            getJoinConversation().invoke(chatId, conversationId)
        }
    }

}
