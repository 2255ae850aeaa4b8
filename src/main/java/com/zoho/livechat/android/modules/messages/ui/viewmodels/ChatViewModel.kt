package com.zoho.livechat.android.modules.messages.ui.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress
import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Keep
class ChatViewModel : ViewModel() {

    /**
     * Each repository comes from its initializer only on first access. By default, by lazy
     * computes the value once and is thread-safe, so later reads get the same instance.
     */
    private val messagesRepository by lazy { messagesRepositoryInitializer }
    private val conversationsRepository by lazy { conversationsRepositoryInitializer }
    private val triggersRepository by lazy { triggersRepositoryInitializer }
    private val commonRepository by lazy { commonRepositoryInitializer }
    private val brandRepository by lazy { brandRepositoryInitializer }
    /**
     * All lateinit fields below must be assigned before they are first read, or Kotlin throws
     * UninitializedPropertyAccessException. The Lazy wrapper means each use case is reached
     * through value when it is needed.
     */
    private lateinit var syncBrandStatusUseCase: Lazy<SyncBrandStatusUseCase>
    private lateinit var syncFormUseCase: Lazy<SyncFormUseCase>
    private lateinit var clearFormUseCase: Lazy<ClearFormUseCase>
    private lateinit var getFormUseCase: Lazy<GetFormUseCase>
    private lateinit var getCurrentFormMessageUseCase: Lazy<GetCurrentFormMessageUseCase>
    private lateinit var startNewConversation: Lazy<StartNewConversation>
    private lateinit var getFlowMessage: Lazy<GetFlowMessage>
    private lateinit var leaveAsMissedConversation: Lazy<LeaveAsMissedConversation>
    private lateinit var joinConversation: Lazy<JoinConversation>
    private lateinit var saveDraftMessage: Lazy<SaveDraftMessage>
    private lateinit var addMessageUseCase: Lazy<AddMessageUseCase>
    private lateinit var getMessagesUseCase: Lazy<GetMessagesUseCase>
    private lateinit var getMessageDataTransferProgressUseCase: Lazy<GetMessageDataTransferProgressUseCase>
    private lateinit var loadDraftMessageIntoConversationFromForms: Lazy<LoadDraftMessageIntoConversationFromForms>
    private lateinit var updateMessageExtras: Lazy<UpdateMessageExtras>
    private lateinit var getTopAndBottomSyncCompletionData: Lazy<GetTopAndBottomSyncCompletionData>
    private lateinit var getMessageUseCase: Lazy<GetMessageUseCase>
    private lateinit var getLastMessage: Lazy<GetLastMessage>
    private lateinit var syncMessage: Lazy<SyncMessage>
    private lateinit var sendMessage: Lazy<SendMessage>
    private lateinit var sendContextMessage: Lazy<SendContextMessage>
    private lateinit var sendAllMessageAsSingleMessage: Lazy<SendAllMessageAsSingleMessage>
    private lateinit var retrySendingMessageUseCase: Lazy<RetrySendingMessageUseCase>
    private lateinit var deleteMessage: Lazy<DeleteMessage>
    private lateinit var updateMessageStatus: Lazy<UpdateMessageStatus>
    private lateinit var cancelMessageTransfer: Lazy<CancelMessageTransfer>
    private lateinit var syncMessagesTranscript: Lazy<SyncMessagesTranscript>
    private lateinit var readMessage: Lazy<ReadMessage>
    private lateinit var addMessages: Lazy<AddMessages>
    private lateinit var isFeedbackExpired: Lazy<IsFeedbackExpired>
    private lateinit var refreshMessages: Lazy<RefreshMessages>
    private lateinit var updateMessageTypingStatus: Lazy<UpdateMessageTypingStatus>
    private lateinit var messageActionUseCases: Lazy<MessageActionUseCases>
    private lateinit var logDebugInfo: Lazy<LogDebugInfo>
    private lateinit var updateConversation: Lazy<UpdateConversation>
    private lateinit var initiateVTSTrigger: Lazy<InitiateVTSTrigger>
    private lateinit var initiateTrigger: Lazy<InitiateTrigger>
    private lateinit var deleteFeedbackCardsIfExpiredUseCase: Lazy<DeleteFeedbackCardsIfExpiredUseCase>
    private lateinit var callsRepository: Lazy<CallsRepository>
    private lateinit var initiateCallUseCase: Lazy<InitiateCallUseCase>
    /**
     * The mutable flows are internal so code in this module can emit into them. The private
     * StateFlow beside each one is typed read-only.
     */
    internal lateinit var messagesMutableStateFlow: MutableStateFlow<List<Message>>
    private lateinit var messagesStateFlow: Lazy<StateFlow<List<Message>>>
    internal lateinit var messagesSyncDataMutableStateFlow: MutableStateFlow<MessageSyncData?>
    private lateinit var messagesSyncDataStateFlow: Lazy<StateFlow<MessageSyncData?>>
    internal lateinit var messageDataTransferProgressMutableStateFlow: MutableStateFlow<List<MessageProgress>>
    private lateinit var messageDataTransferProgressStateFlow: Lazy<StateFlow<List<MessageProgress>>>
    private lateinit var currentEditMessage: MutableStateFlow<Message?>
    private lateinit var replyMessageUId: MutableStateFlow<String?>
    private lateinit var originalMessageContent: MutableStateFlow<String?>

    private var chatId: String? = null
    private var dismissEditReplyLayoutInNextUpdate = false
    private var isMessagesApiInProgress = false
    private var isInitialTranscriptCallCompleted = false
    private var isMessagesReceivedAfterFirstApi = false
    /**
     * This is nullable, so null is a state apart from both true and false.
     */
    private var isChatOpeningApiInProgress: Boolean? = null
    /**
     * Because this is a set, adding an id that is already present has no effect.
     */
    private lateinit var currentOnGoingReadMessageIds: MutableSet<String>
    /**
     * Both jobs start as null. Keeping the handle is what lets a running job be cancelled later.
     */
    private var messageLoadingJob: Job? = null
    private var messageDataTransferProgressJob: Job? = null
    private var acknowledgementKey: String? = null

}
