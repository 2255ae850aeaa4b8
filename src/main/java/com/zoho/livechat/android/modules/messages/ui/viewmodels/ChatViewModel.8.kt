package com.zoho.livechat.android.modules.messages.ui.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.common.domain.entities.DebugInfoData
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.ktx.getToastMessage
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.SalesIQCache
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Keep
class ChatViewModel : ViewModel() {

    private val currentEditMessage = MutableStateFlow<Message?>(null)

    private val replyMessageUId = MutableStateFlow<String?>(null)

    private val currentOnGoingReadMessageIds = mutableSetOf<String>()

    private var chatId: String? = null

    fun saveDraft(draft: String?) {
        // Runs in viewModelScope, so clearing the view model cancels a pending save.
        viewModelScope.launch {
            getChatId()?.let {
                getSaveDraftMessage()(it, draft)
            }
        }
    }

    fun logDebugInfo(debugInfoData: DebugInfoData) {
        // Runs in the app scope, so the work is not cancelled when this view model is cleared.
        getAppScope().launch {
            getLogDebugInfo()(debugInfoData)
        }
    }

    fun leaveAsMissedConversation(
        chatId: String,
        acknowledgementKey: String,
        departmentId: String,
        message: String,
        extra: String?
    ) {
        getAppScope().launch {
            getLeaveAsMissedConversation()(
                chatId,
                acknowledgementKey,
                departmentId, message, extra
            )
                .onSuccess {
                    val chat = LiveChatUtil.getChatFromConvID(acknowledgementKey)
                    val hasQueuedChat = it.isConversationStarted() && chat?.canShowQueue() == false
                    invokeStartChatCallback(acknowledgementKey)
                    MobilistenUtil.showToastMessage(CommonUtil.getChannel().getToastMessage())
                    sendRefreshBroadCast(it.chatId, acknowledgementKey, hasQueuedChat)
                    LiveChatUtil.triggerChatListener("CHAT_MISSED", chat)
                    ConversationsHelper.removeAcknowledgementKey(acknowledgementKey)
                }
                .onFailure {
                    // Falls back to GeneralError when the throwable maps to no known error.
                    val error = SalesIQError(it, SalesIQError.Module.Conversations) ?: SalesIQError.GeneralError

                    invokeStartChatCallbackFailure(acknowledgementKey, it)
                    // Form-field and embed-online errors refresh the brand status and the
                    // department form rather than marking the question as failed.
                    if (error == SalesIQError.Conversations.LeaveAsMissedConversationEmbedOnline ||
                        error == SalesIQError.Conversations.EmailFieldIsMandatory ||
                        error == SalesIQError.Conversations.NameFieldIsMandatory ||
                        error == SalesIQError.Conversations.PhoneFieldIsMandatory
                    ) {
                        val chat = LiveChatUtil.getChatWithAnyId(chatId)
                        getSyncBrandStatusUseCase().invoke(BrandComponent.Chat)
                        getAppStatus(DepartmentsUtil.getDepartment(chat?.getDeptid())).run {
                            getClearFormUseCase().invoke(this)
                            getSyncFormUseCase().invoke(true, null, this)
                            handleFormAndDepartmentStatusDiffersFallback(chat, this)
                        }
                    } else {
                        getUpdateMessageStatus()(chatId, Message.Type.Question, Message.Status.Failure)
                        MobilistenUtil.showToast(error.message)
                    }
                    // The acknowledgement key is removed on failure as well as on success.
                    ConversationsHelper.removeAcknowledgementKey(acknowledgementKey)
                }
        }
    }

    fun resetMessageActionState() {
        currentEditMessage.value = null
        replyMessageUId.value = null
    }

    fun loadDraftIntoConversationAsync() {
        getAppScope().launch {
            getChatId()?.let { loadDraftIntoConversation(it) }
        }
    }

    suspend fun readMessage(chatId: String?, messageId: String) {
        // A message id that is already being read returns here, so overlapping calls for the same
        // id send only one read request.
        if (currentOnGoingReadMessageIds.contains(messageId)) {
            return
        }
        currentOnGoingReadMessageIds.add(messageId)
        getReadMessage()(chatId, messageId)
        currentOnGoingReadMessageIds.remove(messageId)
    }

    fun retrySendingMessage(message: Message, callback: ((Boolean) -> Unit)?) {
        val job = getAppScope().launch {
            val retrySendingMessage =
                getRetrySendingMessageUseCase()(message.getChatId(), message.getId())
            if (retrySendingMessage.isSuccess()) {
                callback?.invoke(retrySendingMessage.data())
            }
            retrySendingMessage
                .onFailure {
                    val error =
                        SalesIQError(it, SalesIQError.Module.Messages) ?: SalesIQError.GeneralError
                    callback?.invoke(false)
                    // A cancelled retry and an already delivered message show no toast, but the
                    // callback has already received false.
                    if (it.exception !is CancellationException && error != SalesIQError.Messages.MessageAlreadyDelivered) {
                        // Error code -1 is shown as the generic sending-failed message instead of
                        // its own text.
                        MobilistenUtil.showToast(
                            (if (error.code == -1) SalesIQError.Messages.MessageSendingFailed else error).message
                        )
                    }
                }
        }
        // A chained message stores the same job under each of its chained ids, so any key
        // "<chatId>_<id>" for a part of the chain finds this retry.
        if (message.isChainedMessage()) {
            message.getExtras()?.getChainedMessageIds()?.forEach {
                SalesIQCache.uploadJobs["${message.getChatId()}_$it"] = job
            }
        } else {
            SalesIQCache.uploadJobs["${chatId}_${message.getId()}"] = job
        }
    }
}
