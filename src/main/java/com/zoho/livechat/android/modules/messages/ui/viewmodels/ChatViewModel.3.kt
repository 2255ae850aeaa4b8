package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.modules.brand.domain.usecases.ClearFormUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.GetCurrentFormMessageUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.GetFormUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.SyncBrandStatusUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.SyncFormUseCase
import com.zoho.livechat.android.modules.calls.data.repositories.CallsRepository
import com.zoho.livechat.android.modules.calls.domain.usecases.InitiateCallUseCase
import com.zoho.livechat.android.modules.common.data.repositories.CommonRepository
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.LogDebugInfoUseCase
import com.zoho.livechat.android.modules.conversations.data.repositories.ConversationsRepository
import com.zoho.livechat.android.modules.conversations.domain.usecases.GetFlowMessageUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.JoinConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.LeaveAsMissedConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.LoadDraftMessageIntoConversationFromFormsUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.SaveDraftMessageUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.StartNewConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.UpdateConversationUseCase
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.usecases.AddMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.AddMessagesUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.CancelMessageTransferProgressUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.DeleteFeedbackCardsIfThresholdTimeExceededUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.DeleteMessagesUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.GetLastMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.GetMessageDataTransferProgressUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.GetMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.GetMessagesUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.GetTopAndBottomSyncCompletionDataUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.MessageActionUseCases
import com.zoho.livechat.android.modules.messages.domain.usecases.ReadMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.RefreshMessagesUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.RetrySendingMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.SendAllMessageAsSingleMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.SendContextMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.SendMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase
import com.zoho.livechat.android.modules.triggers.data.TriggersRepository
import com.zoho.livechat.android.modules.triggers.domain.usecases.InitiateTriggerUseCase
import com.zoho.livechat.android.modules.triggers.domain.usecases.InitiateVTSTriggerUseCase
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.salesiqembed.ktx.isNotNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch

/**
 * Keeps this class from being removed or renamed by code shrinking.
 */
@Keep
class ChatViewModel : ViewModel() {
    /**
     * The only handle to the progress collector, so a later call can cancel it before starting
     * another.
     */
    private var messageDataTransferProgressJob: Job? = null

    /**
     * Repositories are shared singletons fetched on first use. Each use case below is built lazily
     * around one of them, so none is created until it is first needed.
     */
    private val messagesRepository: MessagesRepository by lazy { MessagesRepository.getInstance() }
    private val conversationsRepository: ConversationsRepository by lazy {
        ConversationsRepository.getInstance()
    }
    private val triggersRepository: TriggersRepository by lazy { TriggersRepository.getInstance() }
    private val commonRepository: CommonRepository by lazy { CommonRepository.getInstance() }
    private val brandRepository: BrandRepository by lazy { BrandRepository.getInstance() }
    private val syncBrandStatusUseCase: SyncBrandStatusUseCase by lazy { SyncBrandStatusUseCase(brandRepository) }
    private val syncFormUseCase: SyncFormUseCase by lazy { SyncFormUseCase(brandRepository) }
    private val clearFormUseCase: ClearFormUseCase by lazy { ClearFormUseCase(brandRepository) }
    private val getFormUseCase: GetFormUseCase by lazy { GetFormUseCase(brandRepository) }
    private val getCurrentFormMessageUseCase: GetCurrentFormMessageUseCase by lazy { GetCurrentFormMessageUseCase(brandRepository) }
    private val startNewConversation: StartNewConversationUseCase by lazy { StartNewConversationUseCase(conversationsRepository) }
    private val getFlowMessage: GetFlowMessageUseCase by lazy { GetFlowMessageUseCase(conversationsRepository) }
    private val leaveAsMissedConversation: LeaveAsMissedConversationUseCase by lazy { LeaveAsMissedConversationUseCase(conversationsRepository) }
    private val joinConversation: JoinConversationUseCase by lazy { JoinConversationUseCase(conversationsRepository) }
    private val saveDraftMessage: SaveDraftMessageUseCase by lazy { SaveDraftMessageUseCase(conversationsRepository) }
    private val addMessageUseCase: AddMessageUseCase by lazy { AddMessageUseCase(messagesRepository) }
    private val getMessagesUseCase: GetMessagesUseCase by lazy { GetMessagesUseCase(messagesRepository) }
    private val getMessageDataTransferProgressUseCase: GetMessageDataTransferProgressUseCase by lazy { GetMessageDataTransferProgressUseCase(messagesRepository) }
    private val loadDraftMessageIntoConversationFromForms: LoadDraftMessageIntoConversationFromFormsUseCase by lazy { LoadDraftMessageIntoConversationFromFormsUseCase(conversationsRepository) }
    private val getTopAndBottomSyncCompletionData: GetTopAndBottomSyncCompletionDataUseCase by lazy { GetTopAndBottomSyncCompletionDataUseCase(messagesRepository) }
    private val getMessageUseCase: GetMessageUseCase by lazy { GetMessageUseCase(messagesRepository) }
    private val getLastMessage: GetLastMessageUseCase by lazy { GetLastMessageUseCase(messagesRepository) }
    private val syncMessage: SyncMessageUseCase by lazy { SyncMessageUseCase(messagesRepository) }
    private val sendMessage: SendMessageUseCase by lazy { SendMessageUseCase(messagesRepository) }
    private val sendContextMessage: SendContextMessageUseCase by lazy { SendContextMessageUseCase(messagesRepository) }
    private val sendAllMessageAsSingleMessage: SendAllMessageAsSingleMessageUseCase by lazy { SendAllMessageAsSingleMessageUseCase(messagesRepository) }
    private val retrySendingMessageUseCase: RetrySendingMessageUseCase by lazy { RetrySendingMessageUseCase(messagesRepository) }
    private val deleteMessage: DeleteMessagesUseCase by lazy { DeleteMessagesUseCase(messagesRepository) }
    private val cancelMessageTransfer: CancelMessageTransferProgressUseCase by lazy { CancelMessageTransferProgressUseCase(messagesRepository) }
    private val syncMessagesTranscript: SyncMessagesTranscriptUseCase by lazy { SyncMessagesTranscriptUseCase(messagesRepository) }
    private val readMessage: ReadMessageUseCase by lazy { ReadMessageUseCase(messagesRepository) }
    private val refreshMessages: RefreshMessagesUseCase by lazy { RefreshMessagesUseCase(messagesRepository) }
    private val messageActionUseCases: MessageActionUseCases by lazy { MessageActionUseCases(messagesRepository) }
    private val logDebugInfo: LogDebugInfoUseCase by lazy { LogDebugInfoUseCase(commonRepository) }
    private val updateConversation: UpdateConversationUseCase by lazy { UpdateConversationUseCase(conversationsRepository) }
    private val initiateVTSTrigger: InitiateVTSTriggerUseCase by lazy { InitiateVTSTriggerUseCase(triggersRepository) }
    private val initiateTrigger: InitiateTriggerUseCase by lazy { InitiateTriggerUseCase(triggersRepository) }
    private val deleteFeedbackCardsIfExpiredUseCase: DeleteFeedbackCardsIfThresholdTimeExceededUseCase by lazy { DeleteFeedbackCardsIfThresholdTimeExceededUseCase(messagesRepository) }
    private val callsRepository: CallsRepository by lazy { CallsRepository.getInstance() }
    private val initiateCallUseCase: InitiateCallUseCase by lazy { InitiateCallUseCase(callsRepository) }
    /**
     * The message being edited. A null value makes addFormMessage return early.
     */
    private var currentEditMessage: MutableStateFlow<Message?> = MutableStateFlow(null)
    /**
     * UId of the message being replied to, or null when no reply is pending.
     */
    private var replyMessageUId: MutableStateFlow<String?> = MutableStateFlow(null)
    /**
     * Cleared by addFormMessage when a reply is pending and the call is not from the flow API.
     */
    private var dismissEditReplyLayoutInNextUpdate: Boolean = false
    private val addMessages: AddMessagesUseCase by lazy { AddMessagesUseCase(messagesRepository) }

    /**
     * Coroutines launched here use MobilistenCoroutine.scope, not viewModelScope. Clearing this
     * ViewModel therefore does not cancel them; the progress job must be cancelled through
     * messageDataTransferProgressJob.
     */
    private val appScope: CoroutineScope
        get() = MobilistenCoroutine.scope

    /**
     * Read on every access. Throws NullPointerException if MobilistenInitProvider has not yet
     * supplied an application.
     */
    private val application: Application
        get() = MobilistenInitProvider.application()!!

    /**
     * Adds a form message to the given chat, then runs completion. fromFlowApi defaults to false,
     * which lets a pending reply reset the dismiss flag.
     */
    private suspend fun addFormMessage(
        chat: SalesIQChat,
        message: Form.Message,
        fromFlowApi: Boolean = false,
        completion: (() -> Unit) = {}
    ) {
        // A pending reply clears the dismiss flag unless the message comes from the flow API. This
        // runs before the edit check, so it applies even when the method returns early.
        if (replyMessageUId.value != null && !fromFlowApi)
            dismissEditReplyLayoutInNextUpdate = false
        // Returns when no edit message is held, so nothing is added and completion is not invoked
        // on this path. The flag reset above still happens first.
        if (!currentEditMessage.value.isNotNull()) {
            return
        }
        val response = addMessageUseCase.invoke(
            chat,
            message,
            true
        )
        // Refresh is broadcast for this chat's chid only on success; a failed add leaves the chat
        // untouched.
        if (response.isSuccess) {
            response.data.also {
                sendRefreshBroadCast(chat.chid)
            }
        }

        // Runs after the add whether it succeeded or failed. Only the refresh broadcast depends on
        // success.
        completion()
    }

    private fun collectMessageDataTransferProgress(messageId: String) {
        // Cancels the previous collector first, so at most one progress collection runs at a time.
        // Calling again with another messageId replaces the old job rather than adding a second
        // one.
        messageDataTransferProgressJob?.cancel()
        messageDataTransferProgressJob = appScope.launch {

            // When the response fails, nothing is collected and the job completes at once.
            getMessageDataTransferProgressUseCase.invoke(messageId).also { response ->
                if (response.isSuccess) {
                    // Consecutive equal progress values are dropped, so a repeated value reaches
                    // the collector once.
                    response.data
                        .distinctUntilChangedBy { it }
                        .collectLatest { }
                }
            }
        }
    }
}
