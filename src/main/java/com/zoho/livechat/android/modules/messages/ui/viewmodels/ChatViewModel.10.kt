package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.ktx.displayMessage
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.conversations.domain.entities.ConversationType
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.salesiqembed.ktx.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class ChatViewModel : ViewModel() {

    /**
     * Reading any of these lateinit flows before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var originalMessageContent: MutableStateFlow<String>

    lateinit var replyMessageUId : MutableStateFlow<String>

    lateinit var currentEditMessage: MutableStateFlow<Message>

    private var isMessagesApiInProgress: Boolean = false

    var isMessagesReceivedAfterFirstApi: Boolean = false
    var acknowledgementKey: String? = null
    var chatId: String? = null

    /**
     * This stays null until the first startNewConversation call.
     */
    var isChatOpeningApiInProgress: Boolean? = null

    fun setAndRefreshCurrentConversationData(acknowledgementKey: String?, chatId: String) {
        var isChanged = false
        // Any difference between the stored and the new key counts as a change, including going
        // from a value back to null.
        if ((this.acknowledgementKey==null && acknowledgementKey.isNotNullOrEmpty()) || acknowledgementKey != this.acknowledgementKey) {
            this.acknowledgementKey = acknowledgementKey
            isChanged = true
        }

        // The first call always counts as a change because the stored chat id starts as null.
        if (this.chatId==null || chatId != this.chatId){
            this.chatId = chatId
            isChanged = true
        }
        // The reload steps run only when the key or chat id changed, so repeated calls with the
        // same ids do not reload messages.
        if (isChanged) {
            syncTopSyncCompletionData()
            refreshMessages(acknowledgementKey, chatId)
            loadMessages(acknowledgementKey, chatId)
            collectMessageDataTransferProgress(chatId)
        }
    }

    var isInitialTranscriptCallCompleted: Boolean = false

    var dismissEditReplyLayoutInNextUpdate: Boolean = false

    fun startCall(context: Context, chat: SalesIQChat) {
        appScope.launch { startCallFlow(chat, context, this@ChatViewModel) }
    }

    fun startNewConversation(
        acknowledgementKey: String,
        departmentId: String,
        topicId: Int,
        dataKey1: String?,
        dataKey2: String?,
        isImpersonated: Boolean
    ) {
        // This is set before launching, so the in-progress state is visible at once. Both result
        // branches reset it to false.
        isChatOpeningApiInProgress = true
        appScope.launch {
            val startNewConversationUseCaseResult = startNewConversation(
                acknowledgementKey,
                null,
                departmentId,
                ConversationType.Chat,
                isMyDepartment = topicId == 5 || topicId == 6,
                isImpersonated,
                dataKey1,
                dataKey2,
                visitorId = DeviceConfig.getVisitorId()
            )
            if(startNewConversationUseCaseResult.isSuccess){
                val currentChat = LiveChatUtil.getChatFromConvID(acknowledgementKey)
                if (currentChat != null && currentChat.status == 3) {
                    MobilistenUtil.showToast(CommonUtil.getChannel().displayMessage())
                }
                // This throws if the application is not available.
                val context : Context = MobilistenInitProvider.application()!!
                val intent  = Intent("receivelivechat")
                intent.putExtra("message","refreshchat")
                // StartWaitingTimer is added only when the chat is found locally. The chid extra
                // is null when it is not found.
                if (currentChat!=null && !currentChat.canShowQueue()){
                    intent.putExtra("StartWaitingTimer", true)
                }
                intent.putExtra("chid", currentChat?.getChid())
                intent.putExtra("conversation_id", acknowledgementKey)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                invokeStartChatCallback(acknowledgementKey)
                ConversationsHelper.onStartConversationCompleted(acknowledgementKey)
                isChatOpeningApiInProgress = false
            }else{
                val error = startNewConversationUseCaseResult.error?.let {
                    SalesIQError.SalesIQErrorFactory.create(it, SalesIQError.Module.Conversations)
                } ?: SalesIQError.GeneralError
                invokeStartChatCallbackFailure(acknowledgementKey,
                    startNewConversationUseCaseResult.error!!
                )
                when (error) {
                    SalesIQError.Conversations.CannotCreateNewConversationAsEmbedIsOffline,
                    SalesIQError.Conversations.EmailFieldIsMandatory,
                    SalesIQError.Conversations.NameFieldIsMandatory,
                    SalesIQError.Conversations.PhoneFieldIsMandatory -> {
                        // The chat is looked up by the stored chatId, not by the acknowledgement
                        // key passed to this call.
                        val chat = LiveChatUtil.getChatWithAnyId(chatId)
                        syncBrandStatusUseCase(BrandComponent.Chat)
                        val appStatus = getAppStatus(DepartmentsUtil.getDepartmentWithDeptId(chat?.deptid))
                        // The form is cleared before it is synced with fetchExistingForm, so the
                        // sync does not reuse the stale form.
                        clearFormUseCase(appStatus)
                        syncFormUseCase(fetchExistingForm = true, null, appStatus =  appStatus)
                        handleFormAndDepartmentStatusDiffersFallback(chat, appStatus)
                    }
                    else -> MobilistenUtil.showErrorToast(error.message)
                }
                ConversationsHelper.onStartConversationCompleted(acknowledgementKey)
                isChatOpeningApiInProgress = false
            }
        }
    }

    fun syncMessagesTranscript(
        conversationId: String?,
        acknowledgementKey: String?,
        chatId: String,
        referenceId: String?,
        syncFrom: Long?,
        syncTo: Long?,
        syncToken: String?,
        isFirstSync: Boolean,
        isInitialCall: Boolean,
        syncType: SyncMessagesTranscriptUseCase.MessageSyncType,
        onMessageSyncListener: ((isDateChanged: Boolean) -> Unit)?
    ) {
        // Only one transcript sync runs at a time. A call made while offline or while a sync is in
        // flight is dropped, not queued.
        if (DeviceConfig.isNetworkAvailable() && !isMessagesApiInProgress ) {
            // The flag is set before launching, so a second call made before the coroutine starts
            // is still rejected.
            isMessagesApiInProgress = true
            appScope.launch {
                val syncResult = syncMessagesTranscript(
                    conversationId,
                    acknowledgementKey,
                    chatId,
                    referenceId,
                    syncToken,
                    syncFrom,
                    syncTo,
                    isFirstSync,
                    syncType
                )
                if (syncResult.isSuccess) {
                    // The listener is always called on the main thread.
                    withContext(Dispatchers.Main) {
                        applyMessageSyncData(onMessageSyncListener, data = syncResult.data, this@ChatViewModel)
                    }
                }
                if (!syncResult.isSuccess) {
                    val error = syncResult.error?.let { error ->
                        SalesIQError.SalesIQErrorFactory.create(error, SalesIQError.Module.Messages)
                    } ?: SalesIQError.GeneralError
                    // Top-sync completion data is also refreshed when the sync fails.
                    syncTopSyncCompletionData()
                    withContext(Dispatchers.Main) {
                        notifyTranscriptSyncFailure(onMessageSyncListener)
                    }

                    // A missing-conversation error fails silently. Every other sync error shows a
                    // toast.
                    if (error != SalesIQError.Messages.NoConversationDetailsFoundForGivenId) {
                        MobilistenUtil.showErrorToast(error.message)
                    }
                }
                // The flag is cleared after both the success and the failure paths, so a failed
                // sync does not block later ones.
                isMessagesApiInProgress = false
                if (isInitialCall) {
                    isInitialTranscriptCallCompleted = true
                    if(isMessagesReceivedAfterFirstApi){
                        loadMessages(acknowledgementKey, chatId)
                    }
                    // This flag becomes true only one second after the initial sync finishes, so
                    // the reload above runs only if it was already true from earlier.
                    delay(1000)
                    isMessagesReceivedAfterFirstApi = true
                }
            }
        }
    }

    fun sendPreChatFormQuestionAsync(
        currentChat: SalesIQChat?,
        message: Message,
        onPreChatFormSendListener: ((isSent: Boolean) -> Unit)?
    ) {
        appScope.launch {
            sendPreChatFormQuestion(
                currentChat,
                message,
                appStatus = null,
                isMessageAddedToList = true,
                onPreChatFormSendListener
            )
        }
    }
}
