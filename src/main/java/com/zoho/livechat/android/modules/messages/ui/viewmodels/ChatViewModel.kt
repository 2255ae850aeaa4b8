/*
 * Backs a chat screen. It exposes the chat's messages, their sync state and file-transfer progress
 * as read-only state flows, and it passes each user action (send, retry, edit, reply, delete,
 * read, draft) to repository use cases. setAndRefreshCurrentConversationData must run first,
 * because it stores chatId and acknowledgementKey, which most other methods read, and it starts
 * the refresh, load and progress collectors. currentEditMessage and replyMessageUId control
 * insertion: nothing is inserted while an edit is open, and a reply target becomes the parent of
 * the next message. A second path drives the form questions of an ongoing conversation and ends by
 * starting the conversation or leaving it as missed. Work on appScope keeps running after the
 * ViewModel is cleared, work on viewModelScope stops with it, and screens learn of changes through
 * a local "receivelivechat" broadcast.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.domain.usecases.ClearFormUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.GetCurrentFormMessageUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.GetFormUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.SyncBrandStatusUseCase
import com.zoho.livechat.android.modules.brand.domain.usecases.SyncFormUseCase
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.calls.data.repositories.CallsRepository
import com.zoho.livechat.android.modules.calls.domain.usecases.InitiateCallUseCase
import com.zoho.livechat.android.modules.common.data.repositories.CommonRepository
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.DebugInfoData
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.FormContextCompleted
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.FormContextCompletedButDepartmentStatusDiffers
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.FormContextInvalidDataType
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.MessageAlreadyDelivered
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.MessageSendingFailed
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.OngoingContextNotFound
import com.zoho.livechat.android.modules.common.ui.ktx.displayMessage
import com.zoho.livechat.android.modules.common.ui.ktx.getToastMessage
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult as UiSalesIQResult
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError as UiSalesIQError
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.LogDebugInfoUseCase
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.save
import com.zoho.livechat.android.modules.conversations.data.repositories.ConversationsRepository
import com.zoho.livechat.android.modules.conversations.domain.entities.ConversationType
import com.zoho.livechat.android.modules.conversations.domain.usecases.GetFlowMessageUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.JoinConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.LeaveAsMissedConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.LoadDraftMessageIntoConversationFromFormsUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.SaveDraftMessageUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.StartNewConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.UpdateConversationUseCase
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageAction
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
import com.zoho.livechat.android.modules.triggers.data.TriggersRepository
import com.zoho.livechat.android.modules.triggers.domain.entities.ActionType
import com.zoho.livechat.android.modules.triggers.domain.usecases.InitiateTriggerUseCase
import com.zoho.livechat.android.modules.triggers.domain.usecases.InitiateVTSTriggerUseCase
import com.zoho.livechat.android.operation.SalesIQApplicationManager
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.salesiqembed.ZohoSalesIQ
import com.zoho.salesiqembed.android.tracking.UTSUtil
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty
import com.zoho.salesiqembed.ktx.isNotNullOrEmpty
import com.zoho.salesiqembed.ktx.isNull
import com.zoho.salesiqembed.ktx.orDefault
import com.zoho.salesiqembed.ktx.orFalse
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Each repository and use case below is a lazy property, so it is built on first use from the
 * repository's shared instance. The mutable state flows are internal, and only their asStateFlow
 * views are public.
 */
@Keep
class ChatViewModel : ViewModel() {
    private val messagesRepository: MessagesRepository by lazy { MessagesRepository.getInstance() }

    private val conversationsRepository: ConversationsRepository by lazy {
        ConversationsRepository.getInstance()
    }

    private val triggersRepository: TriggersRepository by lazy { TriggersRepository.getInstance() }

    private val commonRepository: CommonRepository by lazy { CommonRepository.getInstance() }

    private val brandRepository: BrandRepository by lazy { BrandRepository.getInstance() }

    /**
     * Internal rather than private, so module code outside this class can reach it, including
     * helpers that are handed this ViewModel further down.
     */
    internal val syncBrandStatusUseCase: SyncBrandStatusUseCase by lazy { SyncBrandStatusUseCase(brandRepository) }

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

    internal val getMessagesUseCase: GetMessagesUseCase by lazy { GetMessagesUseCase(messagesRepository) }

    private val getMessageDataTransferProgressUseCase: GetMessageDataTransferProgressUseCase by lazy { GetMessageDataTransferProgressUseCase(messagesRepository) }

    private val loadDraftMessageIntoConversationFromForms: LoadDraftMessageIntoConversationFromFormsUseCase by lazy { LoadDraftMessageIntoConversationFromFormsUseCase(conversationsRepository) }

    private val updateMessageExtras: UpdateMessageExtrasUseCase by lazy {
        UpdateMessageExtrasUseCase(messagesRepository)
    }

    private val getTopAndBottomSyncCompletionData: GetTopAndBottomSyncCompletionDataUseCase by lazy { GetTopAndBottomSyncCompletionDataUseCase(messagesRepository) }

    private val getMessageUseCase: GetMessageUseCase by lazy { GetMessageUseCase(messagesRepository) }

    private val getLastMessage: GetLastMessageUseCase by lazy { GetLastMessageUseCase(messagesRepository) }

    internal val syncMessage: SyncMessageUseCase by lazy { SyncMessageUseCase(messagesRepository) }

    internal val sendMessage: SendMessageUseCase by lazy { SendMessageUseCase(messagesRepository) }

    private val sendContextMessage: SendContextMessageUseCase by lazy { SendContextMessageUseCase(messagesRepository) }

    private val sendAllMessageAsSingleMessage: SendAllMessageAsSingleMessageUseCase by lazy { SendAllMessageAsSingleMessageUseCase(messagesRepository) }

    private val retrySendingMessageUseCase: RetrySendingMessageUseCase by lazy { RetrySendingMessageUseCase(messagesRepository) }

    private val deleteMessage: DeleteMessagesUseCase by lazy { DeleteMessagesUseCase(messagesRepository) }

    private val updateMessageStatus: UpdateMessageStatusUseCase by lazy {
        UpdateMessageStatusUseCase(messagesRepository)
    }

    private val cancelMessageTransfer: CancelMessageTransferProgressUseCase by lazy { CancelMessageTransferProgressUseCase(messagesRepository) }

    private val syncMessagesTranscript: SyncMessagesTranscriptUseCase by lazy { SyncMessagesTranscriptUseCase(messagesRepository) }

    private val readMessage: ReadMessageUseCase by lazy { ReadMessageUseCase(messagesRepository) }

    internal val addMessages: AddMessagesUseCase by lazy { AddMessagesUseCase(messagesRepository) }

    private val isFeedbackExpired: GetIsFeedbackExpiredUseCase by lazy { GetIsFeedbackExpiredUseCase(messagesRepository) }

    internal val refreshMessages: RefreshMessagesUseCase by lazy { RefreshMessagesUseCase(messagesRepository) }

    internal val updateMessageTypingStatus: UpdateMessageTypingStatusUseCase by lazy {
        UpdateMessageTypingStatusUseCase(messagesRepository)
    }

    private val messageActionUseCases: MessageActionUseCases by lazy { MessageActionUseCases(messagesRepository) }

    private val logDebugInfo: LogDebugInfoUseCase by lazy { LogDebugInfoUseCase(commonRepository) }

    private val updateConversation: UpdateConversationUseCase by lazy { UpdateConversationUseCase(conversationsRepository) }

    internal val initiateVTSTrigger: InitiateVTSTriggerUseCase by lazy { InitiateVTSTriggerUseCase(triggersRepository) }

    private val initiateTrigger: InitiateTriggerUseCase by lazy { InitiateTriggerUseCase(triggersRepository) }

    private val deleteFeedbackCardsIfExpiredUseCase: DeleteFeedbackCardsIfThresholdTimeExceededUseCase by lazy { DeleteFeedbackCardsIfThresholdTimeExceededUseCase(messagesRepository) }

    private val callsRepository: CallsRepository by lazy { CallsRepository.getInstance() }

    internal val initiateCallUseCase: InitiateCallUseCase by lazy { InitiateCallUseCase(callsRepository) }

    /**
     * Holds the list the screen shows; loadMessages hands this ViewModel to LoadMessagesCollector
     * while collecting stored messages. Because this is a var and messagesStateFlow is a lazy
     * view, replacing the object after the view was first read leaves the view on the old flow.
     */
    internal var messagesMutableStateFlow: MutableStateFlow<List<Message>> = MutableStateFlow(emptyList())

    val messagesStateFlow: StateFlow<List<Message>> by lazy { messagesMutableStateFlow.asStateFlow() }

    /**
     * Starts as MessageSyncData(true). syncTopSyncCompletionData replaces it with a copy that
     * changes only isAllMessagesReceivedFromTop.
     */
    internal var messagesSyncDataMutableStateFlow: MutableStateFlow<MessageSyncData> = MutableStateFlow(MessageSyncData(true))

    val messagesSyncDataStateFlow: StateFlow<MessageSyncData> by lazy { messagesSyncDataMutableStateFlow.asStateFlow() }

    /**
     * collectMessageDataTransferProgress replaces this value with each new list emitted for the id
     * it was last given.
     */
    internal var messageDataTransferProgressMutableStateFlow: MutableStateFlow<List<MessageProgress>> = MutableStateFlow(emptyList())

    val messageDataTransferProgressStateFlow: StateFlow<List<MessageProgress>> by lazy { messageDataTransferProgressMutableStateFlow.asStateFlow() }

    /**
     * Non-null while a message is being edited. addMessage, addMessageBlocking, addMessageAsync,
     * addFormMessage and syncMessagesAsync all skip inserting while it is set. sendMessage sends
     * the edit with this message's uniqueID and then clears it, and resetMessageActionState also
     * clears it.
     */
    var currentEditMessage: MutableStateFlow<Message?> = MutableStateFlow(null)

    /**
     * uniqueID of the message being replied to. Inserts look it up with getMessage to fill
     * parentMessage, so a target missing from the loaded list gives a null parent. sendMessage
     * passes it as the parent id and clears it unless dismissEditReplyLayoutInNextUpdate is true.
     */
    var replyMessageUId: MutableStateFlow<String?> = MutableStateFlow(null)

    var originalMessageContent: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Current chat, set by setAndRefreshCurrentConversationData. saveDraft, updateMessageExtras,
     * isFeedbackExpired, syncTopSyncCompletionData and loadDraftIntoConversationAsync read it when
     * their coroutine runs, and they do nothing while it is null.
     */
    var chatId: String? = null

    /**
     * When true, sendMessage keeps replyMessageUId instead of clearing it. addMessageAsync sets it
     * to its silentInsert argument when inserting a reply, and non-silent inserts made while a
     * reply is open reset it to false.
     */
    var dismissEditReplyLayoutInNextUpdate: Boolean = false

    /**
     * Guard for syncMessagesTranscript. While one transcript request runs, further calls return at
     * once, without queuing and without calling their listener. The flag is cleared after the
     * request, whether it succeeded or failed.
     */
    private var isMessagesApiInProgress: Boolean = false

    /**
     * Set once the first sync flagged isInitialCall finishes, whatever its result.
     */
    var isInitialTranscriptCallCompleted: Boolean = false

    /**
     * Becomes true one second after the initial transcript call ends. If it is already true when
     * an initial call ends, that call also reloads the messages from storage.
     */
    var isMessagesReceivedAfterFirstApi: Boolean = false

    /**
     * Null until startNewConversation is first called, true while its request runs, and false
     * after either outcome.
     */
    var isChatOpeningApiInProgress: Boolean? = null

    /**
     * Message ids whose read request is in flight, so readMessage sends at most one request per id
     * at a time.
     */
    private var currentOnGoingReadMessageIds: MutableSet<String> = mutableSetOf()

    /**
     * Each new load or progress collection cancels the previous job first, so only one collector
     * of each kind writes into the state flows.
     */
    private var messageLoadingJob: Job? = null

    private var messageDataTransferProgressJob: Job? = null

    /**
     * Conversation key used together with chatId to query messages and questions. initiateTrigger
     * sets it to null when the trigger request fails.
     */
    var acknowledgementKey: String? = null

    /**
     * Shared application-wide scope. Work launched here is not cancelled when the ViewModel is
     * cleared, unlike work on viewModelScope.
     */
    private val appScope: CoroutineScope
        get() = MobilistenCoroutine.scope

    /**
     * Throws a NullPointerException if MobilistenInitProvider has no application yet, because of
     * the !! on every read.
     */
    internal val application: Application
        get() = MobilistenInitProvider.application()!!

    /**
     * Inserts a form message through addMessageUseCase. A successful insert sends a refresh
     * broadcast for chat.chid, and completion runs after the attempt whether or not it succeeded.
     */
    private suspend fun addFormMessage(
        chat: SalesIQChat,
        message: Form.Message,
        fromFlowApi: Boolean = false,
        completion: (() -> Unit) = {}
    ) {
        // A form message inserted from a non-flow call while a reply is open resets the flag, so
        // the following sendMessage clears the reply target.
        if (replyMessageUId.value != null && !fromFlowApi)
            dismissEditReplyLayoutInNextUpdate = false
        // Returns while a message is being edited, as addMessage does, so nothing is added and
        // completion is not invoked on this path. The flag reset above still happens first.
        if (currentEditMessage.value.isNotNull()) {
            return
        }
        val response = addMessageUseCase.invoke(
            chat,
            message,
            true
        )
        if (response.isSuccess) {
            response.data.also {
                sendRefreshBroadCast(chat.chid)
            }
        }

        completion()
    }

    /**
     * Streams upload or download progress for one id into
     * messageDataTransferProgressMutableStateFlow. The previous job is cancelled first, and
     * distinctUntilChangedBy { it } drops a list equal to the one just emitted. The job runs on
     * appScope, so only the next call to this method stops it.
     */
    private fun collectMessageDataTransferProgress(messageId: String) {
        messageDataTransferProgressJob?.cancel()
        messageDataTransferProgressJob = appScope.launch {

            // A failed use-case result, or a null flow, leaves the progress list unchanged.
            getMessageDataTransferProgressUseCase.invoke(messageId).also { response ->
                if (response.isSuccess) {
                    response.data
                        ?.distinctUntilChangedBy { it }
                        ?.collectLatest { messageDataTransferProgressMutableStateFlow.value = it }
                }
            }
        }
    }

    /**
     * Decides the next form step for an ongoing conversation and does nothing unless it finds both
     * the chat's Question message and a chat. It then does one of three things: adds the inline
     * form; finishes the form by starting the conversation (department online) or leaving it as
     * missed (offline); or asks the current form field, answering it automatically when its value
     * is already known. Called after form or status errors in leaveAsMissedConversation,
     * sendContextMessage and startNewConversation.
     */
    private suspend fun handleFormAndDepartmentStatusDiffersFallback(
        chatWithAnyId: SalesIQChat?,
        chatStatus: AppStatus?
    ) {
        val messageByRobotType =
            getMessagesUseCase.getMessagesByType(
                acknowledgementKey,
                chatId,
                Message.Type.Question
            ).data?.toList()
                ?.firstOrNull()
        // Uses the chat passed in, and falls back to a lookup by acknowledgementKey.
        val chat = chatWithAnyId
            ?: LiveChatUtil.getChatWithAnyId(acknowledgementKey)
        val department =
            DepartmentsUtil.getDepartment(chat?.deptid)
        val currentFormMessage =
            getCurrentFormMessageUseCase.invoke().data
        if (messageByRobotType != null && chat != null) {
            // Keys of the field types already asked in this conversation context, kept in
            // preferences across calls; null when none have been recorded yet.
            var requestedMessage =
                SalesIQPreferences.getStringSet(
                    PreferenceKey.OngoingConversationContextRequestedMessages,
                    null
                ) as? HashSet<String>
            var hasExpectedResponses = false

            // A null chatStatus gives no form. A null form leaves hasExpectedResponses false, so
            // the conversation is finished in the completion branch below.
            val form =
                chatStatus?.let {
                    getFormUseCase.invoke(chatStatus).data?.let { it }
                }
            form?.messages?.let {
                for (message in it) {
                    val value =
                        getFieldValue(chat, this, message)

                    // A field still needs an answer when nothing has been requested yet, when its
                    // type key is not in the requested set, or when it is not skippable and has no
                    // known value (&& binds tighter than ||). Example: the set holds only the name
                    // key, the email field is not skippable and no email is stored, so the email
                    // field sets hasExpectedResponses.
                    if (requestedMessage == null || (!requestedMessage.contains(message.meta?.inputCard?.type?.let {
                            Form.Message.Meta.InputCard.Type.getKey(
                                it
                            )
                        })
                                || message.meta?.isSkippable != true
                                && !value.isNotNullOrEmpty())
                    ) {
                        hasExpectedResponses = true
                    }
                }
            }

            // With a form but no current form message, only the inline form is added. So the
            // completion branch below sees a null current message only when there is also no form.
            if (currentFormMessage == null && form != null) {
                addInlineFormMessageAsync(chat)
                return
            }
            // Completion: marks the form context completed, only when the department and its id
            // exist. It then starts the conversation if the department is online, or leaves it as
            // missed with the question text if it is not. It returns even when no department is
            // found.
            if (!hasExpectedResponses || currentFormMessage == null) {
                if (department != null) {
                    if (department.id != null) {
                        LiveChatUtil.setFormContextCompleted()

                        if (department.isOnline == true) {
                            startNewConversation(
                                chat.convID.orEmpty(),
                                department.id,
                                chat.status,
                                chat.attenderEmail,
                                chat.attenderid,
                                chat.isBotAttender
                            )
                        } else {
                            if (messageByRobotType.content != null) {
                                leaveAsMissedConversation(
                                    chat.chid,
                                    chat.convID,
                                    department.id,
                                    messageByRobotType.content,
                                    DeviceConfig.getDeviceInfo()
                                )
                            } else {
                                LiveChatUtil.log("Question content is null")
                            }
                        }
                    }
                }
                return
            }

            // From here the current form message is non-null. The context is marked started and
            // auto-reply is switched on before the question is sent, with no sending animation and
            // no callback.
            LiveChatUtil.setFormContextStarted()
            SalesIQPreferences.putBoolean(
                PreferenceKey.IsOngoingConversationContextAutoReplyOn,
                true
            ).save()
            sendPreChatFormQuestion(chat, messageByRobotType, chatStatus, false)
            // Without meta there is no field type or value to work with, so the field is neither
            // answered nor asked, and no draft is loaded.
            if (currentFormMessage.meta == null) {
                return
            }
            var responseValue =
                getFieldValue(chat, this, currentFormMessage)
            var inputCardType: Form.Message.Meta.InputCard.Type? = null

            currentFormMessage.meta?.let { metaData ->
                val messageType: Message.Type?
                var responseType: String? = null
                inputCardType = metaData.inputCard?.type

                // An empty value on a skippable field is sent as a Skip message with "-" as its
                // text, so it passes the non-empty check below.
                if (responseValue.isNullOrEmpty() && metaData.isSkippable == true) {
                    messageType = Message.Type.Skip
                    responseValue = "-"
                } else {
                    messageType = Message.Type.Text
                }

                metaData.inputCard?.type?.let {
                    responseType =
                        Form.Message.Meta.InputCard.Type.getKey(it)
                }
                // Only fields whose type was already requested, plus the department field, are
                // answered automatically; other fields fall through to be asked. When such a field
                // has a value, the return below leaves the whole method, because let is inline. So
                // after an auto-answer attempt, even a failed one, the form message is not
                // inserted and the draft is not loaded.
                if ((requestedMessage != null && requestedMessage.contains(responseType)) || (metaData.fieldName == "department")) {
                    if (responseValue.isNotNullOrEmpty()) {
                        if (chat.chid != null) {
                            // Sends the known value as the visitor's answer, stamped with the
                            // server time. A success refreshes both the chat view and the
                            // conversation view.
                            val result =
                                sendContextMessage.send(
                                    chat.convID,
                                    chat.chid!!,
                                    responseValue,
                                    LDChatConfig.getServerTime()
                                        .toString(),
                                    messageType,
                                    insertToMessageQueue = true,
                                    updateLocally = true,
                                    generateResponse = true
                                )

                            if (result.isSuccess) {
                                sendRefreshBroadCast(
                                    chat.chid,
                                    chat.convID
                                )
                            }
                            val salesIQError = SalesIQError.Module.Messages
                            if (!result.isSuccess) {
                                val error = result.error?.let {
                                    SalesIQError.fromResultError(
                                        it, salesIQError
                                    )
                                } ?: SalesIQError.GeneralError
                                val errorAsError =
                                    result.error as SalesIQResult.Error

                                // A completed form context reported by the server finishes the
                                // conversation the same way as the completion branch above; other
                                // errors get no handling here.
                                if (error == SalesIQError.Messages.FormContextCompleted) {
                                    if (department != null && department.id != null) {
                                        if (department.isOnline == true) {
                                            startNewConversation(
                                                chat.convID.orEmpty(),
                                                department.id,
                                                chat.status,
                                                chat.attenderEmail,
                                                chat.attenderid,
                                                chat.isBotAttender
                                            )
                                        } else {
                                            if (messageByRobotType.content != null) {
                                                leaveAsMissedConversation(
                                                    chat.chid,
                                                    chat.convID,
                                                    department.id,
                                                    messageByRobotType.content,
                                                    DeviceConfig.getDeviceInfo()
                                                )
                                            } else {
                                                LiveChatUtil.log("Question content is null")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return
                    }
                }
            }

            // The field must be asked, so the form message is inserted. Only a successful insert
            // records the field's type key in the requested set.
            val messageResult = addMessageUseCase.invoke(
                chat,
                currentFormMessage
            )

            if (messageResult.isSuccess) {
                // Marks this field type as already requested in the ongoing conversation context.
                if (requestedMessage == null) {
                    requestedMessage = HashSet()
                }
                inputCardType?.let {
                    Form.Message.Meta.InputCard.Type.getKey(
                        it
                    )
                }?.let {
                    requestedMessage?.add(
                        it
                    )
                }
                // Writing the set back means later calls treat this field type as requested, which
                // lets it be answered automatically next time.
                SalesIQPreferences.putStringSet(
                    PreferenceKey.OngoingConversationContextRequestedMessages,
                    requestedMessage
                ).save(true)
            }
            // After asking, any draft saved from forms is loaded into the conversation of the
            // current chatId.
            chatId?.let {
                loadDraftIntoConversation(it)
            }
        }
    }

    // Returns the value already known for the form field, or null when it still has to be asked.
    private fun getFieldValue(
        chat: SalesIQChat,
        viewModel: ChatViewModel,
        currentFormMessage: Form.Message
    ): String? {
        var responseValue: String? = null

        // Name, email and phone come from stored visitor preferences. A stored name that
        // LiveChatUtil.isAnnonVisitorbyName accepts is treated as unknown.
        when (currentFormMessage.meta?.inputCard?.type) {
            Form.Message.Meta.InputCard.Type.VisitorName -> {
                responseValue =
                    SalesIQPreferences.getString(PreferenceKey.VisitorName)
                        .takeIf { !LiveChatUtil.isAnnonVisitorbyName(it) }
            }

            Form.Message.Meta.InputCard.Type.VisitorEmail -> {
                responseValue =
                    SalesIQPreferences.getString(PreferenceKey.VisitorEmail)
            }

            Form.Message.Meta.InputCard.Type.VisitorPhone -> {
                responseValue =
                    SalesIQPreferences.getString(PreferenceKey.VisitorPhone)
            }

            else -> {
                when {
                    // The department field is found by fieldName, not by input card type. It takes
                    // the chat's department name when that name is not empty.
                    currentFormMessage.meta?.fieldName == "department" -> {
                        chat.departmentName
                            ?.takeIf { it.isNotNullOrEmpty() }
                            ?.let {
                                responseValue = it
                            }
                    }

                    // For Campaign, getBooleanOrNull separates an unset preference from a stored
                    // choice. If unset, the value stays null and the field is asked; a stored
                    // choice becomes the localized yes or no string.
                    currentFormMessage.meta?.inputCard?.type == Form.Message.Meta.InputCard.Type.Campaign -> {
                        val property =
                            if (SalesIQPreferences.getBooleanOrNull(PreferenceKey.IsCampaignSuggestionsSubscribed) != null) {
                                if (SalesIQPreferences.getBooleanOrDefault(PreferenceKey.IsCampaignSuggestionsSubscribed)){
                                    viewModel.application.getString(R.string.livechat_messages_prechatform_conversation_campaign_yes)
                                } else{
                                    viewModel.application.getString(R.string.livechat_messages_prechatform_conversation_campaign_no)
                                }
                            } else null

                        property?.let {
                            responseValue = it
                        }
                    }
                }
            }
        }
        return responseValue
    }

    /**
     * Runs the trigger request on Dispatchers.IO with the current tracking status, and inverts
     * shouldInsertVisitors into skipVisitorInsertion. Success reports the started chat for
     * triggerId. Failure reports the error, treating the failed result's error as a
     * SalesIQResult.Error, and clears acknowledgementKey. The chat state for triggerId is cleared
     * in both cases before the result is returned.
     */
    private suspend fun initiateTrigger(type: ActionType,
                                        triggerId: String,
                                        params : String?,
                                        source: String,
                                        isSilentTrigger:Boolean,
                                        paramsObj:String? = null,
                                        simulateClick: Boolean = false,
                                        isTriggerTimerAction : Boolean = false,
                                        shouldInsertVisitors: Boolean = false) : SalesIQResult<String> {
        return withContext(Dispatchers.IO) {
            val result = initiateTrigger.invoke(type,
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
            if (!result.isSuccess) {
                invokeStartChatCallbackFailure(triggerId, result.error as SalesIQResult.Error)
                acknowledgementKey = null
            }
            ConversationsHelper.clearChatState(triggerId)
            result
        }
    }

    /**
     * Delegates to the top-level initiateVtsTriggerApi on Dispatchers.IO and turns a null chatId
     * into an empty string.
     */
    private suspend fun initiateVTSTriggerApi(chatId: String?,
                                              isRetry: Boolean,
                                              startTime: String? = null,
                                              isLastMessage : Boolean = false) : SalesIQResult<String> {
        return withContext(Dispatchers.IO) {
            initiateVtsTriggerApi(startTime, this@ChatViewModel, chatId.orEmpty(), isRetry, isLastMessage)
        }
    }

    /**
     * Reports the start-chat result under newChatId: the chat found by any of its ids, or
     * ChatNotFound when no chat matches.
     */
    suspend fun invokeStartChatCallback(newChatId : String) {
        val chat = LiveChatUtil.getChatWithAnyId(newChatId)
        ConversationsHelper.sendChatResult(
            newChatId,
            if(chat!=null)UiSalesIQResult.success(chat) else UiSalesIQResult.failure(UiSalesIQError.ChatNotFound))
    }

    /**
     * The error code falls back to -1 when the error has none.
     */
    suspend fun invokeStartChatCallbackFailure(newChatId : String,
                                               errorObject : SalesIQResult.Error) {
        val errorCode = errorObject.code
        ConversationsHelper.sendChatResult(
            newChatId,
            UiSalesIQResult.failure(UiSalesIQError.DynamicError(errorCode ?: -1,errorObject.message)))
    }

    /**
     * Does nothing when the use case finds no draft.
     */
    private suspend fun loadDraftIntoConversation(
        chatId: String,
    ) {
        val draftMsg = loadDraftMessageIntoConversationFromForms.invoke(
            chatId
        )
        draftMsg?.let {
            // Refresh only when no message is currently being edited
            if (currentEditMessage.value?.uniqueID.isNullOrEmpty()) sendRefreshBroadCast(chatId)
        }
    }

    /**
     * Streams the chat's stored messages on Dispatchers.IO inside viewModelScope. collect suspends
     * for as long as the flow keeps emitting, so the job ends only when the flow completes, the
     * next loadMessages call cancels it, or the ViewModel is cleared.
     */
    private fun loadMessages(
        visitorCid: String?,
        chatId: String
    ) {
        messageLoadingJob?.cancel()
        messageLoadingJob = viewModelScope.launch(Dispatchers.IO) {
            val result = getMessagesUseCase.getMessages(
                visitorCid,
                chatId
            )
            if (result.isSuccess) {
                result.data?.collect(LoadMessagesCollector(this, this@ChatViewModel))
            }
        }
    }

    /**
     * Launched on appScope and handed to refreshMessagesIfNoVisitor, so the refresh is not tied to
     * the ViewModel's lifetime.
     */
    private fun refreshMessages(
        visitorCid: String?, chatId: String
    ) {
        appScope.launch {
            refreshMessagesIfNoVisitor(visitorCid, chatId, this@ChatViewModel)
        }
    }

    /**
     * With preChatFormReplyAnimation, the question is first stored as Sending and later set to
     * Sent or Failure from the form sync result. A status passed in is used as given; otherwise
     * BrandHelper derives it from the conversation id (or acknowledgementKey), the department and
     * the trigger flag. A successful sync reports PreChatFormSubmitted through the failure channel
     * for chat.convID, and the callback receives the success flag through
     * MobilistenCoroutine.execute.
     */
    private suspend fun sendPreChatFormQuestion(chat: SalesIQChat?, message: Message, status: AppStatus? = null, preChatFormReplyAnimation: Boolean = true, callback: ((Boolean) -> Unit)? = null) {
        // Logs the caller's stack trace on every call.
        LiveChatUtil.log("sendPreChatFormQuestion-viewModel " +
            Log.getStackTraceString(Throwable()))
        if(preChatFormReplyAnimation) syncMessage.invoke(message.copy(status = Message.Status.Sending),true)
        val result = syncFormUseCase.invoke(true, message.content, status?:BrandHelper.getAppStatus(chat?.convID ?: acknowledgementKey, chat?.deptid, chat?.isTriggeredChat == true))
        if (result.isSuccess) {
            chat?.convID?.let {
                ConversationsHelper.sendChatResult(
                    it,
                UiSalesIQResult.failure(UiSalesIQError.PreChatFormSubmitted))
            }
        }
        if(preChatFormReplyAnimation) updateMessageStatus.invoke(
            message.chatId,
            message.id,
            if (result.isSuccess) Message.Status.Sent else Message.Status.Failure
        )
        MobilistenCoroutine.execute {
            callback?.invoke(result.isSuccess)
        }
    }

    /**
     * Tells chat screens to refresh. With both ids null nothing is sent; otherwise each extra is
     * added only when given. Example: sendRefreshBroadCast("c1") sends message=refreshchat and
     * chid=c1, with no conversation_id and no StartWaitingTimer.
     */
    private fun sendRefreshBroadCast(chid: String? = null, conversationId: String? = null, waitingTimer: Boolean = false) {
        if (chid!=null || conversationId!=null) {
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
            if (waitingTimer) {
                intent.putExtra("StartWaitingTimer", true)
            }
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    /**
     * After a successful remote delete, the edit and reply state is reset if the deleted message
     * was the reply target or the message being edited. A failure changes nothing.
     */
    fun deleteMessageFromRemote(conversationId: String, messageUId: String) {
        appScope.launch {
            deleteMessage.deleteFromRemote(conversationId, messageUId).onSuccess {
                if (replyMessageUId.value == messageUId) {
                    resetMessageActionState()
                } else if (currentEditMessage.value?.uniqueID == messageUId) {
                    resetMessageActionState()
                }
            }
        }
    }

    /**
     * Dropped entirely, not deferred, while a message is being edited; otherwise handed to
     * ChatViewModelSyncMessagesAsync on appScope.
     */
    internal fun syncMessagesAsync(messages: List<Message>, lastSyncTime: Long? = null) {
        if (currentEditMessage.value == null) {
            appScope.launch {
                ChatViewModelSyncMessagesAsync(lastSyncTime, this@ChatViewModel, messages).invoke(this)
            }
        }
    }

    /**
     * Reads chatId when the coroutine runs. orFalse turns missing completion data into false,
     * meaning not all messages have been received from the top.
     */
    private fun syncTopSyncCompletionData() {
        appScope.launch {
            chatId?.let {
                val topAndBottomSyncCompletionData =
                    getTopAndBottomSyncCompletionData.invoke(it)
                val syncCompletionData = topAndBottomSyncCompletionData.data
                messagesSyncDataMutableStateFlow.value =
                    messagesSyncDataMutableStateFlow.value.copy(
                        isAllMessagesReceivedFromTop = syncCompletionData?.isAllMessagesReceivedFromTop.orFalse()
                    )
            }
        }
    }

    /**
     * Appends the text and a line break to the named disk file, creating the file first if needed.
     * Errors are logged, not thrown, and the caller gets the File back whether or not the write
     * succeeded.
     */
    internal fun writeStringToFile(print: StringBuilder, name: String?): File {
        val chatFile = ImageUtils.getFileFromDisk(name)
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

    /**
     * Same as the four-argument overload with silentInsert false and an empty completion, so an
     * open reply gets its flag reset.
     */
    fun addFormMessageAsync(chat: SalesIQChat, message: Form.Message) {
        addFormMessageAsync(chat, message, false) {}
    }

    /**
     * Runs the chat's addInlineFormMessageAsync extension on appScope, passing this ViewModel.
     */
    fun addInlineFormMessageAsync(chat: SalesIQChat) {
        appScope.launch {
            chat.addInlineFormMessageAsync(this@ChatViewModel)
        }
    }

    /**
     * Suspends until the message is synced. When a reply target is set, the message is stored with
     * that target as parentMessage. Does nothing while an edit is open.
     */
    suspend fun addMessage(message: Message, isEdit: Boolean = false) {
        if (currentEditMessage.value.isNull()) {
            syncMessage.invoke(
                if (replyMessageUId.value.isNotNullAndNotEmpty())
                    message.copy(parentMessage = getMessage(replyMessageUId.value)) else message,
                isEdit
            )
        }
    }

    fun addMessageAsync(message: Message) {
        addMessageAsync(message, false) {}
    }

    /**
     * Blocking variant of addMessage: runBlocking holds the calling thread until the sync
     * finishes.
     */
    fun addMessageBlocking(message: Message, isEdit: Boolean = false) {
        if (currentEditMessage.value.isNull()) {
            runBlocking {
                val sendMessage = if (replyMessageUId.value.isNotNullAndNotEmpty())
                    message.copy(parentMessage = getMessage(replyMessageUId.value)) else message
                syncMessage.invoke(sendMessage, isEdit)
            }
        }
    }

    fun cancelMessageTransfer(chatId: String, messageId: String) {
        viewModelScope.launch {
            cancelMessageTransfer.invoke(chatId , messageId)
        }
    }

    fun deleteFeedbackCardsIfExpired(chatId: String) {
        appScope.launch {
            deleteFeedbackCardsIfExpiredUseCase.invoke(chatId, refreshMessages = true)
        }
    }

    fun deleteMessage(chatId: String, messageId: String, refreshMessages: Boolean) {
        viewModelScope.launch {
            deleteMessage.invoke(chatId, messageId, refreshMessages)
        }
    }

    suspend fun endChatTimer(conversationId: String?) {
        updateConversation.invoke(conversationId, null, 0L, 0L)
    }

    /**
     * When a department is given, its isOnline decides, and a null isOnline counts as Offline.
     * With no department, the stored AppChatStatus preference decides. Example: isOnline true
     * gives Online; a null department with AppChatStatus false gives Offline.
     */
    fun getAppStatus(department: Channel.Department?): AppStatus {
        return department?.let {
            if (it.isOnline == true) AppStatus.Online else AppStatus.Offline
        } ?: run {
            if (SalesIQPreferences.getBoolean(PreferenceKey.AppChatStatus)) AppStatus.Online else AppStatus.Offline
        }
    }

    /**
     * Looks up the form for the status of the given department, as resolved by the overload at the
     * end of the class.
     */
    fun getCurrentForm(departmentId: String?): Form? {
        return getFormUseCase.invoke(getAppStatus(departmentId)).data
    }

    fun getCurrentFormMessage(): Form.Message? {
        return getCurrentFormMessageUseCase.invoke().data
    }

    suspend fun getFirstMessage(chatId: String?, conversationId: String?): Message? {
        return getMessageUseCase.invoke(chatId, conversationId, Message.Position.Top).data
    }

    /**
     * Searches only the messages currently held in messagesStateFlow, by uniqueID. A null id
     * matches the first message whose uniqueID is also null.
     */
    fun getMessage(id: String?): Message? {
        return messagesStateFlow.value?.firstOrNull { it?.uniqueID == id }
    }

    /**
     * Matches on id, unlike getMessagePositionUID, which matches on uniqueID; both return -1 when
     * nothing matches.
     */
    fun getMessagePositionById(id: String): Int {
        return messagesStateFlow.value?.indexOfFirst { it?.id == id }.orDefault(-1)
    }

    fun getMessagePositionUID(id: String): Int {
        return messagesStateFlow.value?.indexOfFirst { it?.uniqueID == id }.orDefault(-1)
    }

    /**
     * Returns the bottom message of the conversation, or null when the lookup fails.
     */
    suspend fun getLastMessage(acknowledgementKey: String?, chatId: String?): Message? {
        val result = getMessageUseCase.invoke(
            acknowledgementKey,
            chatId,
            Message.Position.Bottom
        )
        return result.data
    }

    /**
     * Runs on Dispatchers.Default and calls onComplete on the main thread, but only on success; a
     * failed lookup never calls it.
     */
    fun getLastOperatorMessage(onComplete: (Message?) -> Unit) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = getLastMessage.invoke(acknowledgementKey, chatId, true)
            if (result.isSuccess) {
                val message = result.data
                withContext(Dispatchers.Main) {
                    onComplete(message)
                }
            }
        }
    }

    /**
     * Waits for the first list the flow emits and returns its first message. Returns null when the
     * use case gives no flow, the flow ends without emitting, or the list is empty.
     */
    suspend fun getQuestion(messageId: String?): Message? {
        val result = getMessagesUseCase.invoke(null, messageId, Message.Type.Question)
        val messagesFlow = result.data ?: return null

        return messagesFlow.firstOrNull()?.firstOrNull()
    }

    /**
     * Blocks the calling thread. Unlike getQuestion, it returns the last message of the first
     * emitted list, and first() throws if the flow completes without emitting.
     */
    fun getQuestionBlocking(chatId: String): Message? {
        return runBlocking(Dispatchers.Default) {
            val result = getMessagesUseCase.invoke(null, chatId, Message.Type.Question)
            val messagesFlow = result.data ?: return@runBlocking null

            messagesFlow.first()?.takeIf { it.isNotEmpty() }?.last()
        }
    }

    /**
     * Uses meetingId when given, otherwise chatId, otherwise an empty id. A missing message
     * becomes an empty string.
     */
    fun getStatusMessage(meetingId: String? = null, type: GetFlowMessageUseCase.Type): String {
        val id = meetingId ?: chatId
        return getFlowMessage.invoke(
            id ?: "", type
        ).data ?: ""
    }

    /**
     * The second branch needs non-null actionType and triggerId, since both are forced with !!.
     */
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
            initiateVTSTriggerApi(triggerId, status, screenId, isOPSRequest)
        } else {
            initiateTrigger(actionType!!, triggerId!!, botId, duration.orEmpty(), status, screenId, sendLastQuestion, sendNotification, isOPSRequest)
        }
    }

    fun invokeStartChatCallbackAsync(acknowledgementKey: String) {
        appScope.launch {
            invokeStartChatCallback(acknowledgementKey)
        }
    }

    /**
     * Any failure or missing data counts as disabled.
     */
    fun isActionEnabled(messageAction: MessageAction): Boolean {
        return messageActionUseCases.isActionEnabled(messageAction).data.orFalse()
    }

    /**
     * True if any of these holds: the status is active and there is neither a form nor a current
     * form message; the form reports all messages received for acknowledgementKey; or the current
     * form message does.
     */
    fun isAllFormMessagesReceived(departmentId: String?): Boolean {
        val status = getAppStatus(departmentId)
        val form = getFormUseCase.invoke(status).data
        val allFormsReceived = (CommonUtil.isAppStatusActive(status) && form == null && getCurrentFormMessage() == null) ||
                Form.isAllMessagesReceived(form, acknowledgementKey) ||
                Form.Message.isAllMessagesReceived(getCurrentFormMessage(), acknowledgementKey)
        return allFormsReceived
    }

    /**
     * Same test as isAllFormMessagesReceived, except that the form check uses
     * isAllTriggerMessagesReceived with true.
     */
    fun isAllFormMessagesReceivedForTrigger(departmentId: String?): Boolean {
        val status = getAppStatus(departmentId)
        val form = getFormUseCase.invoke(status).data
        val allFormsReceived = (CommonUtil.isAppStatusActive(status) && form == null && getCurrentFormMessage() == null) ||
                Form.isAllTriggerMessagesReceived(form, true, acknowledgementKey) ||
                Form.Message.isAllMessagesReceived(getCurrentFormMessage(), acknowledgementKey)
        return allFormsReceived
    }

    /**
     * The fully qualified name calls the top-level function of the same name; an unqualified call
     * would resolve to this member and recurse.
     */
    fun isMultipleChatRestrictedAsync(onComplete: (Boolean) -> Unit) {
        viewModelScope.launch {
            com.zoho.livechat.android.modules.messages.ui.viewmodels.isMultipleChatRestrictedAsync(onComplete)
        }
    }

    fun join(chatId: String, conversationId: String) {
        appScope.launch {
            joinConversation.invoke(chatId, conversationId)
        }
    }

    /**
     * Saves the draft for chatId as it stands when the coroutine runs; nothing is saved when no
     * chat is set.
     */
    fun saveDraft(draft: String?) {
        viewModelScope.launch {
            chatId?.let {
                saveDraftMessage.saveDraftMessage(it, draft)
            }
        }
    }

    fun logDebugInfo(debugInfoData: DebugInfoData) {
        appScope.launch {
            logDebugInfo.invoke(debugInfoData)
        }
    }

    /**
     * Leaves the conversation as missed, on appScope. On success, the waiting timer is requested
     * when the conversation has started and its chat cannot show the queue, followed by the
     * start-chat callback, a toast, the refresh broadcast and the "CHAT_MISSED" listener. On
     * failure the error is reported. Form and embed-status errors rebuild the form for the
     * department's current status and rerun the form fallback; other errors mark the chat's
     * Question messages failed and show the error. The acknowledgement key is removed after either
     * outcome.
     */
    fun leaveAsMissedConversation(
        chatId: String,
        acknowledgementKey: String,
        departmentId: String,
        message: String,
        extra: String?
    ) {
        appScope.launch {
            leaveAsMissedConversation.invoke(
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
                    val error = SalesIQError.fromResultError(it, SalesIQError.Module.Conversations) ?: SalesIQError.GeneralError

                    invokeStartChatCallbackFailure(acknowledgementKey, it)
                    if (error == SalesIQError.Conversations.LeaveAsMissedConversationEmbedOnline ||
                        error == SalesIQError.Conversations.EmailFieldIsMandatory ||
                        error == SalesIQError.Conversations.NameFieldIsMandatory ||
                        error == SalesIQError.Conversations.PhoneFieldIsMandatory
                    ) {
                        val chat = LiveChatUtil.getChatWithAnyId(chatId)
                        // Brand status is synced first. Then the form for the recomputed status is
                        // cleared and fetched again before the fallback decides the next step.
                        syncBrandStatusUseCase.invoke(BrandComponent.Chat)
                        getAppStatus(DepartmentsUtil.getDepartment(chat?.deptid)).run {
                            clearFormUseCase.invoke(this)
                            syncFormUseCase.invoke(true, null, this)
                            handleFormAndDepartmentStatusDiffersFallback(chat, this)
                        }
                    } else {
                        updateMessageStatus(chatId, Message.Type.Question, Message.Status.Failure)
                        MobilistenUtil.showToast(error.message)
                    }
                    ConversationsHelper.removeAcknowledgementKey(acknowledgementKey)
                }
        }
    }

    /**
     * Leaves dismissEditReplyLayoutInNextUpdate unchanged.
     */
    fun resetMessageActionState() {
        currentEditMessage.value = null
        replyMessageUId.value = null
    }

    fun loadDraftIntoConversationAsync() {
        appScope.launch {
            chatId?.let { loadDraftIntoConversation(it) }
        }
    }

    /**
     * A second call for an id whose read is still in flight returns at once without sending
     * anything. The id is freed once the use case returns.
     */
    suspend fun readMessage(chatId: String?, messageId: String) {
        if (currentOnGoingReadMessageIds.contains(messageId)) {
            return
        }
        currentOnGoingReadMessageIds.add(messageId)
        readMessage.invoke(chatId, messageId)
        currentOnGoingReadMessageIds.remove(messageId)
    }

    /**
     * On success, the callback receives whether the data is true. On failure, it receives false,
     * and a toast is shown unless the job was cancelled or the message was already delivered; an
     * error code of -1 is shown as the generic send failure. The job is stored in
     * SalesIQCache.uploadJobs under "<chatId>_<messageId>" keys.
     */
    fun retrySendingMessage(message: Message, callback: ((Boolean) -> Unit)?) {
        val job = appScope.launch {
            val retrySendingMessage =
                retrySendingMessageUseCase.invoke(message.chatId, message.id)
            if (retrySendingMessage.isSuccess) {
                callback?.invoke(retrySendingMessage.data == true)
            }
            retrySendingMessage
                .onFailure {
                    val error =
                        SalesIQError.fromResultError(it, SalesIQError.Module.Messages) ?: SalesIQError.GeneralError
                    callback?.invoke(false)
                    if (it.exception !is CancellationException && error != SalesIQError.Messages.MessageAlreadyDelivered) {
                        MobilistenUtil.showToast(
                            (if (error.code == -1) SalesIQError.Messages.MessageSendingFailed else error).message
                        )
                    }
                }
        }
        // A chained message stores the same job under every chained id, keyed with the message's
        // own chat. A plain message is keyed with the ViewModel's current chatId.
        if (message.isChainedMessage) {
            message.extras?.getChainedMessageIds()?.forEach {
                SalesIQCache.uploadJobs["${message.chatId}_$it"] = job
            }
        } else {
            SalesIQCache.uploadJobs["${chatId}_${message.id}"] = job
        }
    }

    /**
     * One job sends all the messages as a single message and is stored under each message's
     * "<chatId>_<id>" key. Errors produce toasts as in retrySendingMessage, but shown by string
     * resource and with no callback.
     */
    fun sendAllAsSingleMessage(ackKey: String?, chatId: String, visitorId: String, messages: List<Message>) {
        val job = appScope.launch {
            val result = sendAllMessageAsSingleMessage.invoke(ackKey, chatId, visitorId, messages)
            val module = SalesIQError.Module.Messages
            if (!result.isSuccess) {
                val salesIQError = result.error?.let { SalesIQError.fromResultError(it, module) } ?: SalesIQError.GeneralError
                val error = result.error!!
                val code = salesIQError.code
                if (error.exception !is CancellationException && salesIQError != MessageAlreadyDelivered) {
                    val toastError = if (code == -1) MessageSendingFailed else salesIQError

                    MobilistenUtil.showToast(toastError.messageResId)
                }
            }
        }
        for (msg in messages) {
            val msgKey = "${chatId}_${msg.id}"
            SalesIQCache.uploadJobs[msgKey] = job
        }
    }

    /**
     * Sends the ongoing-context reply under a newly generated message id, with the stored
     * auto-reply flag. A success refreshes the chat and stops there. Each known error has its own
     * recovery: a completed context calls onFormCompleted; a differing department status rebuilds
     * the form and runs the fallback; a missing context rebuilds the form from the best known
     * status; an invalid data type asks the current form field again. Any other error gets no
     * action.
     */
    fun sendContextMessage(
        chatId: String,
        visitorId: String?,
        messageType: Message.Type,
        onFormCompleted: (() -> Unit)?,
        onBackOnline: (() -> Unit)?
    ) {
        appScope.launch {
            val id = LDChatConfig.newMessageId().toString()
            val isAutoReplyOn = SalesIQPreferences.getBooleanOrDefault(
                PreferenceKey.IsOngoingConversationContextAutoReplyOn
            )
            val result = sendContextMessage.invoke(
                acknowledgementKey,
                chatId,
                visitorId,
                id,
                messageType,
                isAutoReplyOn,
                false,
                false
            )

            if (result.isSuccess) {
                sendRefreshBroadCast(chatId)
            }
            val module = SalesIQError.Module.Messages
            if (result.isSuccess) {
                return@launch
            }

            val e = (result.error?.let { SalesIQError.fromResultError(it, module) }) ?: SalesIQError.GeneralError
            result.error!!

            if (e == FormContextCompleted) {
                MobilistenCoroutine.execute { onFormCompleted?.invoke() }
                return@launch
            }

            // The form for the department's current status is cleared and fetched again before the
            // fallback. Afterwards an online department shows the back-online toast; otherwise
            // onBackOnline runs.
            if (e == FormContextCompletedButDepartmentStatusDiffers) {
                val chat = LiveChatUtil.getChatWithAnyId(chatId)
                val department = DepartmentsUtil.getDepartment(chat?.deptid)

                // Both the chat and its department must be found; otherwise nothing is done.
                if (chat == null || department == null) {
                    return@launch
                }

                val appStatus = getAppStatus(department)

                clearFormUseCase.invoke(appStatus)
                syncFormUseCase.invoke(true, null, appStatus)

                handleFormAndDepartmentStatusDiffersFallback(chat, appStatus)

                if (department.isOnline == true) {
                    MobilistenUtil.showToast(R.string.siq_info_brand_back_to_online)
                } else {
                    MobilistenCoroutine.execute { onBackOnline?.invoke() }
                }

                return@launch
            }

            // The department's app status is used when known, otherwise the one stored for the ongoing context.
            if (e == OngoingContextNotFound) {
                val chat = LiveChatUtil.getChatWithAnyId(chatId)
                val department = DepartmentsUtil.getDepartment(chat?.deptid)
                var appStatus: AppStatus? = null
                val isSendingContextMessage = e == OngoingContextNotFound

                if (chat != null && (department != null || isSendingContextMessage)) {
                    if (department != null) {
                        appStatus = getAppStatus(department)
                    }

                    if (appStatus == null) {
                        val appStatusString = SalesIQPreferences.getStringOrDefault(
                            PreferenceKey.OngoingConversationContextAppStatus
                        )
                        appStatus = AppStatus.fromValue(appStatusString)
                    }

                    // The generated message shows as Sending while the form is rebuilt, and is set
                    // to Sent once the fallback returns. If neither source gives a status, nothing
                    // changes.
                    if (appStatus != null) {
                        updateMessageStatus.invoke(chatId, id, Message.Status.Sending)
                        clearFormUseCase.invoke(appStatus)
                        syncFormUseCase.invoke(true, null, appStatus)
                        handleFormAndDepartmentStatusDiffersFallback(chat, appStatus)
                        updateMessageStatus.invoke(chatId, id, Message.Status.Sent)
                    }
                }
                return@launch
            }

            // The current form message is inserted again so the field is asked once more; a
            // missing chat or form message is only logged.
            if (e == FormContextInvalidDataType) {
                val chat = LiveChatUtil.getChatWithAnyId(chatId)
                val formMessage = getCurrentFormMessage()

                if (chat != null && formMessage != null) {
                    addMessageUseCase.invoke(chat, formMessage)
                } else {
                    LiveChatUtil.log("Chat or form message is null")
                }
                return@launch
            }
        }
    }

    fun sendLog(
        encryptedConversationId: String,
        orgId: String?,
        chatId: String,
        logs: ArrayList<String>
    ) {
        // Runs on Dispatchers.IO in viewModelScope, so the work stops if the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            ChatViewModelSendLog(logs, this@ChatViewModel, encryptedConversationId, encryptedConversationId, chatId).invoke(this)
        }
    }

    /**
     * The reply and edit targets are read before launching, so clearing them at the end of this
     * method, or changing them later, does not alter this send. The parent id is the reply target,
     * else the edited message's uniqueID. Only sends with a file or attachment store their job,
     * under "<chatId>_<clientMessageId>". With skipSendMessage nothing is sent, but the targets
     * are still cleared.
     */
    fun sendMessage(
        ackKey: String?,
        chatId: String,
        visitorId: String,
        text: String?,
        messageType: Message.Type,
        clientMessageId: String,
        attachment: Message.Attachment?,
        extras: Message.Extras?,
        respondedMessage: Message.RespondedMessage?,
        file: File?,
        skipSendMessage: Boolean
    ) {
        if (!skipSendMessage) {
            val localReplyMessageUID = replyMessageUId.value
            val localEditMessage = currentEditMessage.value
            val job = appScope.launch {
                val result = sendMessage.invoke(
                    ackKey,
                    chatId,
                    visitorId,
                    clientMessageId,
                    localReplyMessageUID ?: localEditMessage?.uniqueID,
                    text,
                    messageType,
                    attachment,
                    extras,
                    respondedMessage,
                    file?.run { listOf(this) },
                    localEditMessage.isNotNull(),
                    localReplyMessageUID.isNotNull()
                )

                val module = SalesIQError.Module.Messages
                if (!result.isSuccess) {
                    val e = (result.error?.let { SalesIQError.fromResultError(it, module) }) ?: SalesIQError.GeneralError
                    val err = result.error!!
                    val errorCode = e.code
                    if (err.exception !is CancellationException && e != MessageAlreadyDelivered) {
                        val toastError = if (errorCode == -1) MessageSendingFailed else e
                        MobilistenUtil.showToast(toastError.messageResId)
                    }
                }
            }
            val hasAttachment = (file ?: attachment) != null
            if (hasAttachment) {
                val msgKey = "${chatId}_$clientMessageId"
                SalesIQCache.uploadJobs[msgKey] = job
            }
        }
        // Example: a reply target "r1" with dismissEditReplyLayoutInNextUpdate true stays for the
        // next message; with false it is cleared. The edit target is always cleared.
        if (replyMessageUId.value != null && !dismissEditReplyLayoutInNextUpdate) {
            replyMessageUId.value = null
        }
        currentEditMessage.value = null
    }

    /**
     * The key counts as changed whenever it differs from the stored one, including null to a value
     * and a value to null; chatId works the same way. Only a change starts the refresh: sync
     * completion data, a network refresh, a fresh local load and progress collection for the chat.
     * Example: two calls with the same key and chat reload only once.
     */
    fun setAndRefreshCurrentConversationData(acknowledgementKey: String?, chatId: String) {
        var isChanged = false
        if ((this.acknowledgementKey==null && acknowledgementKey.isNotNullOrEmpty()) || acknowledgementKey != this.acknowledgementKey) {
            this.acknowledgementKey = acknowledgementKey
            isChanged = true
        }

        if (this.chatId==null || chatId != this.chatId){
            this.chatId = chatId
            isChanged = true
        }
        if (isChanged) {
            syncTopSyncCompletionData()
            refreshMessages(acknowledgementKey, chatId)
            loadMessages(acknowledgementKey, chatId)
            collectMessageDataTransferProgress(chatId)
        }
    }

    /**
     * Passes the call start to ChatViewModelStartCall on appScope.
     */
    fun startCall(context: Context, chat: SalesIQChat) {
        appScope.launch { ChatViewModelStartCall(chat, context, this@ChatViewModel).invoke(this) }
    }

    /**
     * Starts a conversation on appScope, with isMyDepartment true only for topicId 5 or 6. On
     * success it shows the channel message as a toast when the chat's status is 3, broadcasts a
     * refresh (with the waiting timer when the chat cannot show the queue) and reports the chat.
     * On failure it reports the error. Offline-embed and mandatory-field errors rebuild the form
     * for the department of the chat found by chatId and rerun the form fallback; other errors
     * show a toast. Both paths signal completion and clear isChatOpeningApiInProgress.
     */
    fun startNewConversation(
        acknowledgementKey: String,
        departmentId: String,
        topicId: Int,
        dataKey1: String?,
        dataKey2: String?,
        isImpersonated: Boolean
    ) {
        isChatOpeningApiInProgress = true
        appScope.launch {
            val startNewConversationUseCaseResult = startNewConversation.invoke(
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
                val context : Context = MobilistenInitProvider.application()!!
                val intent  = Intent("receivelivechat")
                intent.putExtra("message","refreshchat")
                if (currentChat!=null && !currentChat.canShowQueue()){
                    intent.putExtra("StartWaitingTimer", true)
                }
                // chid is null when no chat is found for the conversation id.
                intent.putExtra("chid", currentChat?.chid)
                intent.putExtra("conversation_id", acknowledgementKey)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

                invokeStartChatCallback(acknowledgementKey)
                ConversationsHelper.onStartConversationCompleted(acknowledgementKey)
                isChatOpeningApiInProgress = false
            }else{
                val error = startNewConversationUseCaseResult.error?.let {
                    SalesIQError.fromResultError(it, SalesIQError.Module.Conversations)
                } ?: SalesIQError.GeneralError
                invokeStartChatCallbackFailure(acknowledgementKey,
                    startNewConversationUseCaseResult.error!!
                )
                when (error) {
                    SalesIQError.Conversations.CannotCreateNewConversationAsEmbedIsOffline,
                    SalesIQError.Conversations.EmailFieldIsMandatory,
                    SalesIQError.Conversations.NameFieldIsMandatory,
                    SalesIQError.Conversations.PhoneFieldIsMandatory -> {
                        val chat = LiveChatUtil.getChatWithAnyId(chatId)
                        syncBrandStatusUseCase(BrandComponent.Chat)
                        val appStatus = getAppStatus(DepartmentsUtil.getDepartmentWithDeptId(chat?.deptid))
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

    /**
     * Runs at most one transcript sync at a time, and only with a network connection; otherwise
     * the call is dropped and its listener is not called. On success the result goes to
     * ChatViewModelSyncMessagesTranscriptUpdate on the main thread. On failure the top completion
     * data is synced again, the listener helper runs on the main thread, and every error except
     * NoConversationDetailsFoundForGivenId is shown as a toast.
     */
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
        if (DeviceConfig.isNetworkAvailable() && !isMessagesApiInProgress ) {
            isMessagesApiInProgress = true
            appScope.launch {
                val syncResult = syncMessagesTranscript.invoke(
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
                    withContext(Dispatchers.Main) {
                        ChatViewModelSyncMessagesTranscriptUpdate(onMessageSyncListener, syncResult.data, this@ChatViewModel).invoke(this)
                    }
                }
                if (!syncResult.isSuccess) {
                    val error = syncResult.error?.let { error ->
                        SalesIQError.fromResultError(error, SalesIQError.Module.Messages)
                    } ?: SalesIQError.GeneralError
                    syncTopSyncCompletionData()
                    withContext(Dispatchers.Main) {
                        ChatViewModelSyncMessagesTranscriptCallback(onMessageSyncListener).invoke(this)
                    }

                    if (error != SalesIQError.Messages.NoConversationDetailsFoundForGivenId) {
                        MobilistenUtil.showErrorToast(error.message)
                    }
                }
                // The guard is released before the initial-call handling, so a new sync may start
                // during the one-second delay.
                isMessagesApiInProgress = false
                // Example: an initial call ending at time t reloads messages only if
                // isMessagesReceivedAfterFirstApi was already true, and then sets it true at t + 1
                // s.
                if (isInitialCall) {
                    isInitialTranscriptCallCompleted = true
                    if(isMessagesReceivedAfterFirstApi){
                        loadMessages(acknowledgementKey, chatId)
                    }
                    delay(1000)
                    isMessagesReceivedAfterFirstApi = true
                }
            }
        }
    }

    /**
     * The status is left null so sendPreChatFormQuestion derives it, and the sending animation is
     * on.
     */
    fun sendPreChatFormQuestionAsync(
        currentChat: SalesIQChat?,
        message: Message,
        onPreChatFormSendListener: ((isSent: Boolean) -> Unit)?
    ) {
        appScope.launch {
            sendPreChatFormQuestion(
                currentChat,
                message,
                status = null,
                preChatFormReplyAnimation = true,
                callback = onPreChatFormSendListener
            )
        }
    }

    fun updateMessageExtras(messageId: String, extras: Message.Extras?) {
        viewModelScope.launch {
            // The field is copied into a local so the null check still holds at the call. A null
            // chat skips the update.
            val chatId = chatId

            if (chatId != null) {
                updateMessageExtras.invoke(chatId, messageId, extras)
            }
        }
    }

    fun updateMessageStatus(
        chatId: String,
        messageId: String,
        status: Message.Status,
    ) {
        appScope.launch {
            updateMessageStatus.invoke(chatId, messageId, status)
        }
    }

    /**
     * Refreshes chat screens only when the unread count was stored successfully.
     */
    suspend fun updateUnreadCount(
        chatId: String?,
        unreadCount: Int?,
    ) {
        if (updateConversation.invoke(chatId = chatId, unread = unreadCount).isSuccess) {
            sendRefreshBroadCast(chatId)
        }
    }

    fun deleteMessage(chatId: String, messageType: Message.Type) {
        viewModelScope.launch {
            deleteMessage.invoke(chatId, messageType)
        }
    }

    /**
     * Returns false when no chat is set or the use case returns no check.
     */
    suspend fun isFeedbackExpired(): Boolean {
        // The use case yields a check that is applied to the current chat
        return chatId?.let { currentChatId ->
            isFeedbackExpired.invoke().data?.invoke(true, currentChatId)
        }.orFalse()
    }

    @JvmOverloads
    fun addFormMessageAsync(chat: SalesIQChat, message: Form.Message, silentInsert: Boolean, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            addFormMessage(chat, message, silentInsert, onComplete)
        }
    }

    /**
     * The reply target is read before launching. A non-silent insert while replying resets
     * dismissEditReplyLayoutInNextUpdate; a reply insert then sets it to silentInsert, so a silent
     * reply keeps the target for the next sendMessage. onComplete runs on the main thread after
     * the sync, whether or not it succeeded.
     */
    @JvmOverloads
    fun addMessageAsync(message: Message, silentInsert: Boolean, onComplete: () -> Unit = {}) {
        val replyUUID = replyMessageUId.value

        if (replyUUID != null && !silentInsert) {
            dismissEditReplyLayoutInNextUpdate = false
        }

        // A new message is synced only while no message is being edited
        if (currentEditMessage.value.isNull()) {
            viewModelScope.launch(Dispatchers.IO) {
                var m = message

                if (replyUUID.isNotNull()) {
                    val repliedMessage = getMessage(replyUUID)

                    m = m.copy(
                        parentMessage = repliedMessage
                    )

                    dismissEditReplyLayoutInNextUpdate = silentInsert
                }

                val result = syncMessage.invoke(
                    message = m,
                    shouldNotifyWidget = true
                )

                // The broadcast uses message.chatId, the message's own chat, not the ViewModel's
                // chatId.
                if (result.isSuccess) {
                    sendRefreshBroadCast(message.chatId)
                }

                withContext(Dispatchers.Main) {
                    onComplete()
                }
            }
        } else {
            // An edit adds no message (the edited one keeps its place), but its send still goes on.
            onComplete()
        }
    }

    /**
     * Resolves the department by id first; when no department is found, the stored chat status
     * decides.
     */
    fun getAppStatus(departmentId: String?): AppStatus = getAppStatus(DepartmentsUtil.getDepartment(departmentId))
}
