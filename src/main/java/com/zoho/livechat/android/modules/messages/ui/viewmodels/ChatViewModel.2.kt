package com.zoho.livechat.android.modules.messages.ui.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.zoho.livechat.android.modules.brand.domain.usecases.ClearFormUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.GetCurrentFormMessageUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.GetFormUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.SyncBrandStatusUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.SyncFormUseCase
import com.zoho.livechat.android.modules.calls.data.CallsRepository
import com.zoho.livechat.android.modules.calls.domain.usecases.InitiateCallUseCase
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.LogDebugInfoUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.GetFlowMessageUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.JoinConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.LeaveAsMissedConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.LoadDraftMessageIntoConversationFromFormsUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.SaveDraftMessageUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.StartNewConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.UpdateConversationUseCase
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import com.zoho.livechat.android.modules.messages.domain.usecases.AddMessageUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.AddMessagesUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.CancelMessageTransferProgressUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.DeleteFeedbackCardsIfThresholdTimeExceededUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.DeleteMessagesUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.GetIsFeedbackExpiredUseCase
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
import com.zoho.livechat.android.modules.messages.domain.usecases.UpdateMessageExtrasUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.UpdateMessageStatusUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.UpdateMessageTypingStatusUseCase
import com.zoho.livechat.android.modules.triggers.domain.usecases.InitiateTriggerUseCase
import com.zoho.livechat.android.modules.triggers.domain.usecases.InitiateVTSTriggerUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Holds the lazily created use cases and the message state flows, and sets up their initial values.
@Keep
internal class ChatViewModel : ViewModel() {

    /**
     * Each use case is built on first use and then reused for the lifetime of this ViewModel. Use
     * cases that a chat never touches are never created.
     */
    private val syncBrandStatusUseCase: SyncBrandStatusUseCase by lazy { SyncBrandStatusUseCase(brandRepository) }
    private val syncFormUseCase: SyncFormUseCase by lazy { SyncFormUseCase(brandRepository) }
    private val clearFormUseCase: ClearFormUseCase by lazy { ClearFormUseCase(brandRepository) }
    private val getFormUseCase: GetFormUseCase by lazy { GetFormUseCase(brandRepository) }
    private val getCurrentFormMessageUseCase: GetCurrentFormMessageUseCase by lazy { GetCurrentFormMessageUseCase(brandRepository) }

    /**
     * Conversation use cases share conversationsRepository, so they act on the same conversation
     * state.
     */
    private val startNewConversation: StartNewConversationUseCase by lazy { StartNewConversationUseCase(conversationsRepository) }
    private val getFlowMessage: GetFlowMessageUseCase by lazy { GetFlowMessageUseCase(conversationsRepository) }
    private val leaveAsMissedConversation: LeaveAsMissedConversationUseCase by lazy { LeaveAsMissedConversationUseCase(conversationsRepository) }
    private val joinConversation: JoinConversationUseCase by lazy { JoinConversationUseCase(conversationsRepository) }
    private val saveDraftMessage: SaveDraftMessageUseCase by lazy { SaveDraftMessageUseCase(conversationsRepository) }

    /**
     * Message use cases share messagesRepository, so a change made through one is visible to the
     * others.
     */
    private val addMessageUseCase: AddMessageUseCase by lazy { AddMessageUseCase(messagesRepository) }
    private val getMessagesUseCase: GetMessagesUseCase by lazy { GetMessagesUseCase(messagesRepository) }
    private val getMessageDataTransferProgressUseCase: GetMessageDataTransferProgressUseCase by lazy { GetMessageDataTransferProgressUseCase(messagesRepository) }
    private val loadDraftMessageIntoConversationFromForms: LoadDraftMessageIntoConversationFromFormsUseCase by lazy { LoadDraftMessageIntoConversationFromFormsUseCase(conversationsRepository) }
    private val updateMessageExtras: UpdateMessageExtrasUseCase by lazy { UpdateMessageExtrasUseCase(messagesRepository) }
    private val getTopAndBottomSyncCompletionData: GetTopAndBottomSyncCompletionDataUseCase by lazy { GetTopAndBottomSyncCompletionDataUseCase(messagesRepository) }
    private val getMessageUseCase: GetMessageUseCase by lazy { GetMessageUseCase(messagesRepository) }
    private val getLastMessage: GetLastMessageUseCase by lazy { GetLastMessageUseCase(messagesRepository) }
    private val syncMessage: SyncMessageUseCase by lazy { SyncMessageUseCase(messagesRepository) }
    private val sendMessage: SendMessageUseCase by lazy { SendMessageUseCase(messagesRepository) }
    private val sendContextMessage: SendContextMessageUseCase by lazy { SendContextMessageUseCase(messagesRepository) }
    private val sendAllMessageAsSingleMessage: SendAllMessageAsSingleMessageUseCase by lazy { SendAllMessageAsSingleMessageUseCase(messagesRepository) }
    private val retrySendingMessageUseCase: RetrySendingMessageUseCase by lazy { RetrySendingMessageUseCase(messagesRepository) }
    private val deleteMessage: DeleteMessagesUseCase by lazy { DeleteMessagesUseCase(messagesRepository) }
    private val updateMessageStatus: UpdateMessageStatusUseCase by lazy { UpdateMessageStatusUseCase(messagesRepository) }
    private val cancelMessageTransfer: CancelMessageTransferProgressUseCase by lazy { CancelMessageTransferProgressUseCase(messagesRepository) }
    private val syncMessagesTranscript: SyncMessagesTranscriptUseCase by lazy { SyncMessagesTranscriptUseCase(messagesRepository) }
    private val readMessage: ReadMessageUseCase by lazy { ReadMessageUseCase(messagesRepository) }
    private val addMessages: AddMessagesUseCase by lazy { AddMessagesUseCase(messagesRepository) }
    private val isFeedbackExpired: GetIsFeedbackExpiredUseCase by lazy { GetIsFeedbackExpiredUseCase(messagesRepository) }
    private val refreshMessages: RefreshMessagesUseCase by lazy { RefreshMessagesUseCase(messagesRepository) }
    private val updateMessageTypingStatus: UpdateMessageTypingStatusUseCase by lazy { UpdateMessageTypingStatusUseCase(messagesRepository) }

    /**
     * One object built over messagesRepository that groups the message actions, instead of one
     * field per action.
     */
    private val messageActionUseCases: MessageActionUseCases by lazy { MessageActionUseCases(messagesRepository) }

    private val logDebugInfo: LogDebugInfoUseCase by lazy { LogDebugInfoUseCase(commonRepository) }
    private val updateConversation: UpdateConversationUseCase by lazy { UpdateConversationUseCase(conversationsRepository) }
    private val initiateVTSTrigger: InitiateVTSTriggerUseCase by lazy { InitiateVTSTriggerUseCase(triggersRepository) }
    private val initiateTrigger: InitiateTriggerUseCase by lazy { InitiateTriggerUseCase(triggersRepository) }
    private val deleteFeedbackCardsIfExpiredUseCase: DeleteFeedbackCardsIfThresholdTimeExceededUseCase by lazy { DeleteFeedbackCardsIfThresholdTimeExceededUseCase(messagesRepository) }

    /**
     * The repository is fetched only when initiateCallUseCase is first used. A chat that never
     * starts a call never looks it up.
     */
    private val callsRepository: CallsRepository by lazy { CallsRepository.getInstance() }

    /**
     * Depends on callsRepository, so the first access here also triggers that lookup.
     */
    private val initiateCallUseCase: InitiateCallUseCase by lazy { InitiateCallUseCase(callsRepository) }

    /**
     * Starts as an empty list, and a StateFlow always hands its current value to a new collector.
     * The screen therefore sees an empty conversation until a real list is emitted. A StateFlow
     * also skips a value equal to the current one, so re-emitting an equal list does not notify
     * observers.
     */
    private val messagesMutableStateFlow: MutableStateFlow<List<Message>> = MutableStateFlow(emptyList())
    /**
     * A read-only view of the mutable flow, so only this class can emit messages. Being lazy, the
     * wrapper is built once on first access and reused afterwards.
     */
    private val messagesStateFlow: StateFlow<List<Message>> by lazy { messagesMutableStateFlow.asStateFlow() }
    /**
     * The sync data has a defined starting value, so anyone reading it gets a value right away
     * instead of waiting for the first sync.
     */
    private val messagesSyncDataMutableStateFlow: MutableStateFlow<MessageSyncData> = MutableStateFlow(MessageSyncData(true))
    private val messagesSyncDataStateFlow: StateFlow<MessageSyncData> by lazy { messagesSyncDataMutableStateFlow.asStateFlow() }
    /**
     * Starts empty, so no message shows transfer progress until an entry for it is emitted.
     */
    private val messageDataTransferProgressMutableStateFlow: MutableStateFlow<List<MessageProgress>> = MutableStateFlow(emptyList())
    private val messageDataTransferProgressStateFlow: StateFlow<List<MessageProgress>> by lazy { messageDataTransferProgressMutableStateFlow.asStateFlow() }

    /**
     * These three flows are held in vars, but collectors keep the instance they subscribed to.
     * Replacing a flow instead of setting its value leaves those collectors watching a flow that
     * no longer changes.
     */
    private var currentEditMessage: MutableStateFlow<Message?> = MutableStateFlow(null)
    private var replyMessageUId: MutableStateFlow<String?> = MutableStateFlow(null)
    private var originalMessageContent: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * A set, so marking the same message id twice keeps a single entry. Removing the id once
     * therefore clears it completely.
     */
    private var currentOnGoingReadMessageIds: MutableSet<String> = mutableSetOf()
}
