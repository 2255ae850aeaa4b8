package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.usecases.GetIsFeedbackExpiredUseCase
import com.zoho.livechat.android.modules.triggers.domain.entities.ActionType
import com.zoho.livechat.android.operation.SalesIQApplicationManager
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ZohoSalesIQ
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult as UiSalesIQResult

@Keep
class ChatViewModel
    : ViewModel() {

    private var acknowledgementKey: String? = null

    private var chatId: String? = null

    private var messageLoadingJob: Job? = null

    private var currentEditMessage = MutableStateFlow<Message?>(null)

    private suspend fun initiateTrigger(type: ActionType,
                                        triggerId: String,
                                        params : String?,
                                        source: String,
                                        isSilentTrigger:Boolean,
                                        paramsObj:String? = null,
                                        simulateClick: Boolean = false,
                                        isTriggerTimerAction : Boolean = false,
                                        shouldInsertVisitors: Boolean = false) : SalesIQResult<String> {
        // Runs on the IO dispatcher. Both callbacks and the chat-state cleanup finish before the
        // result is returned.
        return withContext(Dispatchers.IO) {
            val result = getInitiateTrigger().initiate(type,
                paramsObj,
                params,
                triggerId,
                tracking = ZohoSalesIQ.Tracking.getStatus(SalesIQApplicationManager.getApplication()),
                source,
                isSilentTrigger,
                simulateClick = simulateClick,
                isTriggerTimerAction = isTriggerTimerAction,
                skipVisitorInsertion = !shouldInsertVisitors)
            if (result.isSuccess) {
                invokeStartChatCallback(triggerId)
            }
            // On failure the acknowledgement key is cleared, so a later pre-chat form sync cannot
            // derive its app status from a failed trigger.
            if (!result.isSuccess) {
                invokeStartChatCallbackFailure(triggerId, result.error as SalesIQResult.Error)
                setAcknowledgementKey(null)
            }
            // Chat state for this trigger is cleared on both success and failure.
            ConversationsHelper.clearChatState(triggerId)
            result
        }
    }

    private suspend fun initiateVTSTriggerApi(chatId: String?,
                                              isRetry: Boolean,
                                              startTime: String? = null,
                                              isLastMessage : Boolean = false) : SalesIQResult<String> {
        return withContext(Dispatchers.IO) {
            runVTSTrigger(startTime, triggerId = chatId, isRetry, isLastMessage)
        }
    }

    suspend fun invokeStartChatCallback(newChatId : String) {
        val chat = LiveChatUtil.getChatWithAnyId(newChatId)
        ConversationsHelper.sendChatResult(
            newChatId,
            if(chat!=null)UiSalesIQResult.success(chat) else UiSalesIQResult.failure(SalesIQError.chatNotFound))
    }

    suspend fun invokeStartChatCallbackFailure(newChatId : String,
                                               errorObject : SalesIQResult.Error) {
        val errorCode = errorObject.code
        ConversationsHelper.sendChatResult(
            newChatId,
            UiSalesIQResult.failure(SalesIQError.DynamicError(errorCode ?: -1,errorObject.message)))
    }

    private val isFeedbackExpired: GetIsFeedbackExpiredUseCase by lazy { GetIsFeedbackExpiredUseCase() }

    private suspend fun loadDraftIntoConversation(
        chatId: String,
    ) {
        val draftMsg = getLoadDraftMessageIntoConversationFromForms().load(
            chatId
        )
        draftMsg?.let {
            // Refresh only when no message is currently being edited
            if (currentEditMessage.value?.uniqueID.isNullOrEmpty()) sendRefreshBroadCast(chatId)
        }
    }

    private fun loadMessages(
        visitorCid: String,
        chatId: String
    ) {
        // Cancels the previous load so that only one collector feeds updateMessages at a time.
        messageLoadingJob?.cancel()
        messageLoadingJob = viewModelScope.launch(Dispatchers.IO) {
            val result = getGetMessagesUseCase().getMessages(
                visitorCid,
                chatId
            )
            if (result.isSuccess) {
                // Collection lasts until the flow completes or the job is cancelled.
                result.data.collect { updateMessages(this, it) }
            }
        }
    }

    private fun refreshMessages(
        visitorCid: String, chatId: String
    ) {
        // Launched in the app scope rather than viewModelScope, so the refresh can outlive this
        // ViewModel.
        getAppScope().launch {
            refreshMessagesAsync(visitorCid, chatId,this@ChatViewModel)
        }
    }


    private suspend fun sendPreChatFormQuestion(chat: SalesIQChat?, message: Message, status: AppStatus? = null, preChatFormReplyAnimation: Boolean = true, callback: ((Boolean) -> Unit)? = null) {
        LiveChatUtil.log("sendPreChatFormQuestion-viewModel " +
            Log.getStackTraceString(Throwable()))
        // The Sending copy and the later status update share one flag, so the status is only
        // changed on a message that was synced here.
        if(preChatFormReplyAnimation) getSyncMessage().sync(message.copy(status = Message.Status.Sending),true)
        // Without an explicit status, app status is derived from the chat's convID, or the
        // acknowledgement key when the chat has none.
        val result = getSyncFormUseCase().sync(true, message.content, status?:BrandHelper.appStatus(chat?.convID ?: acknowledgementKey, chat?.deptid, chat?.isTriggeredChat == true))
        if (result.isSuccess) {
            // After a successful form sync, any pending start-chat result for this conversation
            // completes with preChatFormSubmitted.
            chat?.convID?.let {
                ConversationsHelper.sendChatResult(
                    it,
                UiSalesIQResult.failure(SalesIQError.preChatFormSubmitted))
            }
        }
        if(preChatFormReplyAnimation) getUpdateMessageStatus().update(
            message.chatId,
            message.id,
            if (result.isSuccess) Message.Status.Sent else Message.Status.Failure
        )
        // The callback receives only the success flag, and a null callback does nothing.
        MobilistenCoroutine.execute {
            callback?.invoke(result.isSuccess)
        }
    }

}
