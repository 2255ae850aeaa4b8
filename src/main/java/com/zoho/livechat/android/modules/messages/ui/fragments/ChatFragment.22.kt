package com.zoho.livechat.android.modules.messages.ui.fragments

import android.Manifest
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.MessagesUtil
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.modules.triggers.ui.TriggersHelper
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ManifestPermissionUtil
import com.zoho.salesiqembed.ktx.fromJsonSafe
import com.zoho.salesiqembed.ktx.hide
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty
import com.zoho.salesiqembed.ktx.toDataIdHash
import com.zoho.salesiqembed.ktx.toDateTimeString
import com.zoho.salesiqembed.ktx.toDisplayPic
import java.io.FileInputStream
import java.io.InputStream

/**
 * Fragment hosting the chat screen.
 *
 * It extends BaseFragment.
 */
class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher,
    MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener,
    QueueTimerListener, ChatWaitingTimerListener {

    companion object

    /**
     * Conversation id used to look up waiting trigger details.
     */
    var conversationId: String? = null

    /**
     * Chat ID.
     */
    var chatId: String? = null

    /**
     * The chat view model.
     */
    internal lateinit var chatViewModel: ChatViewModel

    /**
     * Whether the global layout listener is attached to the RecyclerView.
     */
    internal var globalLayoutListenerAttached = false

    /**
     * The chat view holder containing UI components.
     */
    internal lateinit var chatViewHolder: ChatViewHolder

    /**
     * Layout manager for the RecyclerView.
     */
    internal var layoutManager: LinearLayoutManager? = null

    /**
     * Adapter for displaying messages.
     */
    internal var messagesAdapter: MessagesAdapter? = null

    /**
     * The current chat object.
     */
    internal var chat: SalesIQChat? = null

    /**
     * Action bar of the chat screen.
     */
    internal var actionBar: ActionBar? = null

    /**
     * Toolbar of the chat screen.
     */
    internal var toolbar: Toolbar? = null

    internal var handler: Handler? = null

    /**
     * End chat timer.
     */
    internal var endChatTimer: EndChatTimer? = null

    internal var isRecording = false

    internal var pendingCount = 0

    internal var retryCount = 0

    internal var lastActivityTime: Long = 0

    internal var pendingCount2 = 0

    internal var alertDialog2: AlertDialog? = null

    internal var currentChatId: String? = null

    internal var draftText: String? = ""

    internal var isLoading = false

    /**
     * Launcher for requesting the camera permission.
     */
    internal val cameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        if (isGranted) {
            // A denied permission does nothing further.
            openCamera()
        }
    }

    /**
     * Listener for global layout changes used for scrolling to bottom on keyboard expansion.
     */
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // The listener can still fire after the view is gone or after detaching, so it does
        // nothing unless the view, the flag and the layout manager are all present.
        if (view != null && globalLayoutListenerAttached && layoutManager != null) {
            val r = Rect()
            chatViewHolder.getRecyclerView().getWindowVisibleDisplayFrame(r)
            // Root height minus the visible frame height is the part covered by the keyboard. For
            // example, a root of 2000 with a visible frame of 0..900 gives 1100, and 900 < 1100
            // scrolls. With no keyboard the frame is 0..2000, the difference is near 0, and no
            // scroll happens.
            val heightDiff = chatViewHolder.getRecyclerView().rootView.height - (r.bottom - r.top)
            if (r.bottom < heightDiff) {
                scrollToBottom()
            }
        }
    }

    /**
     * Lazy, so getString runs on first access rather than at construction.
     */
    internal val lazyString: Lazy<String> = lazy {
        getString(R.string.livechat_close)
    }

    /**
     * Sends a responded message to the chat.
     *
     * @param id  Text of the response.
     * @param msg The responded message, attached to the message meta as card data.
     */
    fun sendRespondedMessage(id: String?, msg: Message.RespondedMessage?) {
        if (id.isNotNull()) {
            // Does not jump to the bottom while a message is being edited.
            if (chatViewModel.currentEditMessage.value == null) {
                scrollToBottom()
            }
            val d = LDChatConfig.getCurrentTime()
            var message: Message? = null
            val androidX = msg?.let {
                // The responded message is stored in the meta under "card_data".
                gson.fromJsonSafe(JsonObject().apply { add("card_data", gson.toJsonTree(it)) }, Message.Meta::class.java)
            }
            MessagesUtil.createMessage(
                chat, id, d, LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
            )?.let {
                message = it.copy(
                    cardData = msg,
                    dataIdHash = id.toDataIdHash(),
                    meta = androidX
                )
            }
            message?.let {
                chatViewModel.addMessageAsync(it, firstVisiblePosition == 0)
            }
            // Updated whenever the id is present, even if no message was created.
            chat?.setLastmsgtime(d)
            message?.let {
                sendMessageToChat(chat, it)
            }
        }
    }

    /**
     * Registers the global layout listener for the chat view holder.
     */
    fun registerLayoutListener() {
        // The flag prevents the same listener from being added twice.
        if (!globalLayoutListenerAttached) {
            chatViewHolder.getRecyclerView().viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListenerAttached = true
        }
    }

    /**
     * Opens an input stream for the given URI, supporting both local files and content URIs.
     *
     * @param uri The URI to open.
     * @return An InputStream for the given URI, or null if an error occurs.
     */
    fun openInputStream(uri: Uri?): InputStream? {
        var inputStream: InputStream? = null
        try {
            // Content URIs go through the activity's ContentResolver, and anything else is read as
            // a file path. A null uri becomes the string "null" and takes the file branch, which
            // throws.
            inputStream = if (uri.toString().startsWith("content://")) {
                activity?.let { activity ->
                    activity.contentResolver?.openInputStream(uri!!)
                }
            } else {
                FileInputStream(uri?.path)
            }
        } catch (e: Throwable) {
            // Any failure, including a missing activity, yields null rather than an exception. The
            // caller owns and must close a returned stream.
            LiveChatUtil.log(e)
        }
        return inputStream
    }

    /**
     * Resets the screen to a temporary chat.
     */
    fun resetChat() {
        // Removed so handleQuestionArgument cannot refill the input from the old argument after a
        // reset.
        arguments?.remove("question")
        chat = null
        // "temp_chid" marks a chat not yet started. loadMessagesToAdapter compares against it so a
        // reset screen never shows the empty state.
        chatId = "temp_chid"
        conversationId = null
        loadMessagesToAdapter(emptyList())
    }

    /**
     * Called when more messages are requested from the recycler view; requests the transcript preceding [topMessage].
     *
     * @param topMessage The message which is visible as the top message in the recycler view
     */
    override fun onLoadMoreMessages(topMessage: Message) {
        // Proceeds only when a visitor id exists or the status is 7. A null chat always returns
        // here, so chat!! below is reached only with a chat.
        if (!chat?.visitorid.isNotNull() && chat?.status != 7)
            return
        chatViewModel.syncMessagesTranscript(
            chat?.convID,
            chat?.visitorid,
            chat!!.chid,
            chat?.rchatid,
            topMessage.serverTime,
            isDeletedChat = chat?.status == 7,
            syncType = SyncMessagesTranscriptUseCase.MessageSyncType.LoadMore,
        )
    }

    /**
     * Requests the CAMERA permission, showing the permission dialog when needed.
     *
     * If the activity is not available, the request will be ignored.
     */
    fun requestCameraPermission() {
        if (activity != null) {
            if (ManifestPermissionUtil.shouldShowPermissionRationale(Manifest.permission.CAMERA)) {
                // 301 is the request code passed back through onDialogDismissedWithResult, with an
                // empty result list.
                ManifestPermissionUtil.showPermissionDialog(activity, 301, activity?.getString(R.string.livechat_permission_camera)).setOnDismissListener {
                    this.onDialogDismissedWithResult(301, ArrayList())
                }
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    fun getLazyString(): String = lazyString.getValue()

    /**
     * Loads messages into the chat screen and manages UI state based on conversation and message info.
     *
     * @param messagesArray List of messages to display in the chat screen
     */
    fun loadMessagesToAdapter(messagesArray: List<Message>) {
        messagesAdapter?.let {
            if ((it.getChat() == null || chat?.chid != it.getChat()?.chid) && chat.isNotNull()) {
                it.setChat(chat)
            }

            // Captured before the list changes, so it reflects what the user was looking at.
            val isFirstItemVisible = layoutManager.isNotNull() && layoutManager?.findFirstVisibleItemPosition() == 0
            val newList = messagesArray.toMutableList<Message?>()

            when {
                // Paging placeholders are added only for a known status other than 1, 5 and 6.
                chat?.status.isNotNull() && chat?.status != 1 && chat?.status != 6 && chat?.status != 5 -> {
                    if (messagesArray.isNotEmpty() && !chatViewModel.messagesSyncDataStateFlow.value.isAllMessagesReceivedFromTop) {
                        val firstMessage = messagesArray.sortedByDescending { message -> message.sequenceId }.firstOrNull()
                        // A placeholder at the top while older messages remain to be loaded
                        if (firstMessage?.sequenceId != 1L) {
                            // The null item is appended at the end of the list.
                            newList.add(null)
                        }
                    }
                    if (messagesArray.isEmpty() && chatViewModel.messagesSyncDataStateFlow.value.hasMoreDataAvailableAtBottom) {
                        // With no messages but more data below, a null item goes first.
                        newList.add(0, null)
                    }
                }

                // The local welcome message is built only while no messages exist and a waiting
                // trigger is stored for this conversation.
                chatViewModel.messagesStateFlow.value?.isEmpty() == true && conversationId.isNotNullAndNotEmpty() && TriggersHelper.getWaitingChatDetails(conversationId) != null -> {
                    val sharedDetails = TriggersHelper.getWaitingChatDetails(conversationId)
                    val currentTime = LDChatConfig.getCurrentTime()
                    val attenderName = sharedDetails?.attenderName
                    val oppWelcomeMessage = Message(
                        conversationId, null, "temp_chid", Message.Type.Text, Message.Status.Sending,
                        currentTime.toString(), "", null, null, null,
                        currentTime, currentTime, sharedDetails?.attenderId ?: "bot", attenderName,
                        Message.DisplayName(attenderName, attenderName.toDisplayPic()),
                        isAttender = true, showAttenderImage = LiveChatUtil.canShowOperatorImageInChat(), showChannel = true,
                        serverTimeCalendar = currentTime.toDateTimeString(),
                    )
                    // It has no server sequence id, so the sequence check is skipped. It is
                    // inBuilt unless the trigger is an intelligent one.
                    newList.add(0, oppWelcomeMessage.copy(skipSequenceIdCheck = true, inBuilt = !(sharedDetails?.isIntelligentTrigger == true)))
                }
            }

            // One-shot flag: it is cleared here so the edit/reply state resets on exactly one
            // update.
            if (chatViewModel.dismissEditReplyLayoutInNextUpdate) {
                chatViewModel.dismissEditReplyLayoutInNextUpdate = false
                chatViewModel.resetMessageActionState()
            }
            // Saved before the update and restored below only when the first item was visible,
            // which keeps the reading position.
            var state = chatViewHolder.getRecyclerView().layoutManager?.onSaveInstanceState()
            val lastMessagePosition = firstVisiblePosition
            if (hasMessages()) {
                messagesAdapter?.updateMessages(newList)
            } else {
                // With no prior messages the whole list is replaced and shown from the bottom,
                // instead of being diffed.
                messagesAdapter?.setMessages(newList)
                messagesAdapter?.notifyDataSetChanged()
                scrollToBottom()
            }
            if (lastMessagePosition == 0) {
                scrollToBottom()
            }
            if (isFirstItemVisible) {
                chatViewHolder.getRecyclerView().layoutManager?.onRestoreInstanceState(state)
            }
            // The empty state appears only for a real chat outside the start-chat flow with zero
            // items.
            if ("temp_chid" != chatId && !isFromStartChat && messagesAdapter?.itemCount == 0) {
                chatViewHolder.getEmptyStateView().setVisibility(View.VISIBLE)
            } else {
                chatViewHolder.getEmptyStateView().setVisibility(View.GONE)
            }
        }
        // Runs even when no adapter is set.
        handleBottomView()
        updateHandOffView(messagesArray)
    }

    /**
     * Sends a pre-chat form question message to the chat.
     *
     * The message is sent with the status `Sending` via `chatViewModel.sendPreChatFormQuestionAsync`.
     *
     * If the send operation is successful (`isSuccess = true`), the chat is marked as editable
     * and the input text is restored from the draft. If it fails, an error is logged.
     *
     * @param formMessage The form question message to send
     */
    fun sendPreChatFormQuestion(formMessage: Message?) {
        // Without content nothing is sent and the draft is not restored.
        if (formMessage?.content != null) {
            chatViewModel.sendPreChatFormQuestionAsync(
                chat,
                formMessage.copy(
                    status = Message.Status.Sending,
                ),
            ) { isSuccess ->
                if (isSuccess) {
                    // Input becomes editable only for triggered chats.
                    setMessageEditable(chat?.isTriggeredChat == true)
                    restoreDraft(chatViewHolder.msgEditText, chat?.draft)
                } else {
                    LiveChatUtil.log("Form message sending failed")
                }
            }
        } else {
            LiveChatUtil.log("Form message or question content is null")
        }
    }

    /**
     * Updates the advertise badge in the chat UI based on the current chat status
     * and local chat configuration.
     *
     * Display logic:
     * - If a chat exists whose status is neither 4 nor 3 and local settings allow,
     *   the badge is shown with its click listener.
     * - If no chat is present but local settings allow,
     *   the badge is still shown with a different click listener.
     * - In all other cases, the badge is hidden.
     *
     * When the badge is visible, the method ensures the RecyclerView is scrolled to the bottom
     * if it is present.
     */
    fun updateAdvertiseBadge() {
        // Statuses 4 and 3 hide the badge even when settings allow it.
        if (chat != null && chat?.status != 4 && chat?.status != 3 && LiveChatUtil.canShowAdvertiseBadge()) {
            chatViewHolder.getAdvertiseBadgeLayout().visibility = View.VISIBLE
            chatViewHolder.getAdvertiseBadgeView().setOnClickListener { view -> onActiveChatAdvertiseBadgeClick(view) }
            if (chatViewHolder.getRecyclerView().isNotNull()) {
                scrollToBottom()
            }
        } else if (chat == null && LiveChatUtil.canShowAdvertiseBadge()) {
            chatViewHolder.getAdvertiseBadgeLayout().visibility = View.VISIBLE
            chatViewHolder.getAdvertiseBadgeView().setOnClickListener { view -> onAdvertiseBadgeClick(view) }
            if (chatViewHolder.getRecyclerView().isNotNull()) {
                scrollToBottom()
            }
        } else {
            chatViewHolder.getAdvertiseBadgeLayout().hide()
        }
    }

    /**
     * Handles the initial question passed in the arguments.
     *
     * This method retrieves a preset question from the bundle arguments, or the visitor's question,
     * and sets it as the input text.
     *
     * When opened from the start chat flow, the action button and the text input are disabled
     * and their opacity is reduced to visually indicate the disabled state.
     *
     * @return The preset question string if present; otherwise, null.
     */
    fun handleQuestionArgument(): String? {
        // The bundle argument takes precedence over the visitor's stored question.
        val question = arguments?.getString("question", null) ?: ZohoLiveChat.Visitor.getQuestion()
        if (question.isNotNull()) {
            setInputText(chatViewHolder.msgEditText, question)
        }
        // Removing the listeners and background disables the action button; the alpha values only
        // dim it.
        if (isFromStartChat) {
            chatViewHolder.getActionButtonLayout().setOnClickListener(null)
            chatViewHolder.getActionButtonLayout().setOnTouchListener(null)
            chatViewHolder.getActionButtonLayout().setBackgroundResource(0)
            chatViewHolder.getActionButtonIcon().setAlpha(0.52f)

            chatViewHolder.msgEditText?.let {
                it.isEnabled = false
                it.alpha = 0.52f
            }

            chatViewHolder.getInputActionView()?.alpha = 0.38f
        }
        return question
    }
}
