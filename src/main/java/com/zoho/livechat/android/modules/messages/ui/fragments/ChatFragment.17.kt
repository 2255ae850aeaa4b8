package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageAction
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.bottomsheets.MessageActionsBottomSheet
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.QueueTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.hide
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty
import com.zoho.salesiqembed.ktx.orZero
import com.zoho.salesiqembed.ktx.show
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher,
    MessagesItemClickListener, EndChatTimerListener,
    View.OnTouchListener, MessagesWidgetListener, QueueTimerListener,
    ChatWaitingTimerListener {

    private val gson: Gson by lazy { Gson() }
    private var chat: SalesIQChat? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var manager: LinearLayoutManager? = null
    private var adapter: MessagesAdapter? = null

    private val loadingLayout: ConstraintLayout by lazy { ConstraintLayout(requireContext()) }
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var currentQuery: String = ""
    private var endChatTimer: EndChatTimer? = null
    private var queueTimer: QueueTimer? = null
    private var chatWaitingTimer: ChatWaitingTimer? = null
    private var audioRecorder: WavAudioRecorder? = null
    private var fileUri: Uri? = null
    private var isRecording = false
    private var durationInSeconds = 0L
    private var scrollAlphaThreshold = 0
    private var isRecordTimerRunning = false
    private var recordAudioHandler: RecordAudioHandler? = null
    var alertDialog: AlertDialog? = null
    private var isEditing: Boolean = false
    private var currentChatId: String? = null
    private var scrollListener = MessagesScrollListener()
    private var draftText: String? = null
    private var overlayView: View? = null
    private val messageActionsBottomSheet: MessageActionsBottomSheet by lazy { MessageActionsBottomSheet() }
    private var recordingStartTime: Long? = null
    private var isAtBottom: Boolean = false
    private var pendingMessage: Message? = null
    private var lastErrorCode: Int? = null

    /** Coroutine: initialize adapter, layout manager, and scroll listener, then load the chat. */
    private suspend fun initializeRecyclerView(convID: String?, chatID: String?) {
        // The layout is reversed with stackFromEnd, so adapter position 0 is the newest message at
        // the bottom of the screen. Every "position 0" check and scrollToPosition(0) in this class
        // therefore means "the bottom".
        manager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true).apply { stackFromEnd = true }

        // manager was assigned on the previous line, so the !! holds. Reply swipes are only
        // attached when they are enabled and chat has status 2, and any other state detaches them.
        adapter = MessagesAdapter(emptyList(), chat, manager!!.reverseLayout, this) { enabled ->
            // The touch helper only gets the list while the chat has status 2
            if (enabled && chat?.status == 2) {
                itemTouchHelper.setRecyclerView(chatViewHolder.chatRecyclerView)
            } else {
                itemTouchHelper.setRecyclerView(null)
            }
        }
        var recyclerViewCurrentHeight = chatViewHolder.chatRecyclerView.measuredHeight
        // A height change, such as the keyboard opening, would otherwise push the newest message
        // off screen. The list is re-pinned only when the user was already at the bottom, so
        // reading older messages is not interrupted.
        chatViewHolder.chatRecyclerView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (recyclerViewCurrentHeight != view.measuredHeight) {
                recyclerViewCurrentHeight = view.measuredHeight
                if (isAtBottom) {
                    scrollToBottom()
                }
            }
        }
        // This runs after the list has been measured. updateWidth is raised only around this one
        // full-range refresh and dropped right after, so later binds skip the width pass.
        chatViewHolder.chatRecyclerView.post {
            adapter?.updateWidth = true
            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0)
            adapter?.updateWidth = false
        }
        adapter?.setMessagesWidgetListener(this)
        chatViewHolder.chatRecyclerView.layoutManager = manager
        chatViewHolder.chatRecyclerView.adapter = adapter
        chatViewHolder.chatRecyclerView.addOnScrollListener(scrollListener)

        withContext(Dispatchers.IO) {
            chat = if (convID.isNotNullAndNotEmpty()) LiveChatUtil.getChatFromConvID(convID) else LiveChatUtil.getChat(chatID)
            // Either condition implies chat is non-null, so chat!!.chid cannot throw here. Status
            // 7 is the only case that asks the sync to show progress.
            if (chat?.visitorid.isNotNullAndNotEmpty() || chat?.status == 7) {
                getChatViewModel().syncMessagesTranscript(
                    chat?.convID,
                    chat?.visitorid,
                    chat!!.chid,
                    chat?.rchatid,
                    showProgress = chat?.status == 7,
                    isInitialSync = true,
                    syncType = SyncMessagesTranscriptUseCase.MessageSyncType.Bottom
                )
                isEditing = true
            }
            if (getChatViewModel().isActionEnabled(MessageAction.Reply)) {
                // The IO block has to switch back to Main, because attaching the touch helper
                // touches the RecyclerView.
                withContext(Dispatchers.Main) {
                    itemTouchHelper.setRecyclerView(chatViewHolder.chatRecyclerView)
                }
            }
        }
        // This runs after the IO block so it sees the reloaded chat. If no chat was found for
        // either ID, the conversation data is left untouched.
        chat?.let { getChatViewModel().setAndRefreshCurrentConversationData(it.convID, it.chid) }
        chatViewHolder.scrollToBottomButton.setOnClickListener { scrollToBottom() }
    }

    private fun startRecording() {
        isRecording = true
        resetChatState()
        recordingStartTime = LDChatConfig.getServerTime()
        // The server time in the name gives each recording its own file. An existing file with the
        // same name is reused instead of recreated.
        val audioFileName = "Voice_note_$recordingStartTime.mp3"
        // Create a file to temporarily store the recorded audio
        val tempAudioFile =
            File(ImageUtils.getFileCache().getAudioFilePath(), audioFileName)

        if (!tempAudioFile.exists()) {
            try {
                tempAudioFile.createNewFile()
            } catch (e: IOException) {
                // A failed create is only logged, and the recorder is still pointed at the same
                // path.
                LiveChatUtil.log(e)
            }
        }

        fileUri = Uri.fromFile(tempAudioFile)

        audioRecorder = WavAudioRecorder.getInstance(
            chatViewHolder.voiceRecordView,
            activity
        )

        // The output file has to be set before prepare, and prepare has to run before start.
        audioRecorder?.setOutputFile(tempAudioFile.absolutePath)
        audioRecorder?.prepare()
        audioRecorder?.setActive(true)
        audioRecorder?.start()

    }

    private fun scrollToBottom() {
        // Visibility is read before scrolling because the positions read right after
        // scrollToPosition are not laid out yet and are only logged. If item 0 was only partly
        // visible, scrollToPosition(0) can leave it clipped, so the second scrollToBottom call
        // pulls it fully into view.
        val oldFirstVisibleCompletely = manager?.findFirstCompletelyVisibleItemPosition()
        val oldFirstVisible = manager?.findFirstVisibleItemPosition()
        manager?.scrollToPosition(0)
        val firstVisible = manager?.findFirstVisibleItemPosition()
        val firstVisibleCompletely = manager?.findFirstCompletelyVisibleItemPosition()
        isAtBottom = true
        LiveChatUtil.log("ChatRecyclerView: inside scrollToBottom $firstVisible $firstVisibleCompletely $oldFirstVisible $oldFirstVisibleCompletely")
        if (oldFirstVisible == 0 && (oldFirstVisibleCompletely == null || oldFirstVisibleCompletely != 0)) {
            LiveChatUtil.log("ChatRecyclerView: scrolling to full bottom")
            scrollToBottom(chatViewHolder.chatRecyclerView)
        }
    }

    private fun updateIsAtBottom() {
        isAtBottom = getFirstVisiblePosition() == 0
    }

    private fun scrollToBottomIfNeeded() {
        if (getFirstVisiblePosition() == 0) {
            // The insets listener is only reapplied while the newest message is visible.
            applyWindowInsetsListener()
        }
    }

    private fun stopRecordingTimer() {
        durationInSeconds = 0L
        isRecordTimerRunning = false
        // Removing what-0 messages drops any timer tick still queued on the handler, so a stopped
        // timer does not fire again.
        recordAudioHandler?.removeMessages(0)
    }

    override fun onSuggestionClick(
        suggestionsLayout: View, message: String, type: Message.Type?,
        respondedMessageId: String?, respondedMessage: String?
    ): Boolean {
        // A responded-message payload is built if any of the three reply fields is set, and it is
        // null only when all three are null.
        val respondedMessageData = if (type == null && respondedMessageId == null && respondedMessage == null) null else Message.RespondedMessage(type, respondedMessageId, respondedMessage)
        if (chat != null) {
            chatViewHolder.messageEditText?.let { LiveChatUtil.hideKeyboard(it) }
            // Only status 2 reports the suggestion as consumed. Statuses 5 and 6 may still send,
            // but fall through to return false.
            if (this.chat?.status == 2) {
                sendRespondedMessage(message, respondedMessageData)
                return true
            } else if (this.chat?.status == 6 || this.chat?.status == 5) {
                overlayView = suggestionsLayout
                // When the Chat component is disabled, the message is sent without a consent
                // prompt and without onSuggestionMessageSent.
                if (!BrandHelper.isComponentEnabled(BrandComponent.Chat)) {
                    if (respondedMessageData != null) {
                        sendQuestion(message, respondedMessageData)
                    } else {
                        showMessageWithDefaults(message)
                    }
                } else if (LiveChatUtil.requireChatGDPRConsent()) {
                    val consentMessage = SpannableString(getString(R.string.livechat_gdpr_chatconsent))
                    val learnMore = getString(R.string.livechat_gdpr_learnmore)
                    val policyLink = LiveChatUtil.getChatConsentPolicyUrl()
                    val policyMessage = if (!TextUtils.isEmpty(policyLink)) {
                        val policy =
                            "$consentMessage $learnMore"
                        val spanPolicy = SpannableString(policy)

                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(policyLink)))
                            }
                        }
                        // Both spans start at consentMessage.length + 1 to skip the joining space,
                        // so they cover only the learn-more text. For example, a 20-character
                        // consent message puts both spans from 21 to the end.
                        spanPolicy.setSpan(clickableSpan, consentMessage.length + 1, spanPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spanPolicy.setSpan(ForegroundColorSpan(ResourceUtil.getThemeColor(activity)), consentMessage.length + 1, spanPolicy.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        spanPolicy
                    } else consentMessage
                    // The message is sent only from the accept callback, so declining the dialog
                    // sends nothing.
                    MobilistenAlertDialog.showDialog(
                        context,
                        getString(R.string.livechat_gdpr_chatconsent_title),
                        policyMessage,
                        getString(R.string.livechat_gdpr_chatconsent_accept),
                        { _, _ ->
                            if (respondedMessageData != null) {
                                sendQuestion(message, respondedMessageData)
                            } else {
                                showMessageWithDefaults(message)
                            }
                            onSuggestionMessageSent()
                        },
                        negativeButtonText = getString(R.string.livechat_gdpr_chatconsent_decline),
                        negativeButtonTextColor = ResourceUtil.getColorAttribute(context, R.attr.siq_chillie_red)
                    )

                } else {
                    if (respondedMessageData != null) {
                        sendQuestion(message, respondedMessageData)
                    } else {
                        showMessageWithDefaults(message)
                    }
                    onSuggestionMessageSent()
                }
            }
        }
        return false
    }

    private fun scrollToMessage(message: Message, loadFromNetwork: Boolean, id: Int? = null) {
        // With no manager, both bounds fall back to 0, which gives the range 0..0.
        val firstCompletelyVisible = manager?.findFirstCompletelyVisibleItemPosition().orZero()
        val lastCompletelyVisible = manager?.findLastCompletelyVisibleItemPosition().orZero()

        val positionOfMessage =
            if (message.uniqueID.isNotNull()) getChatViewModel().getMessagePositionUID(message.uniqueID) else getChatViewModel().getMessagePositionById(
                message.id
            )
        if (positionOfMessage != RecyclerView.NO_POSITION) {
            // Once the target is found locally it is no longer pending, so any stored
            // pendingMessage for it is cleared.
            if (pendingMessage?.id == message.id) {
                pendingMessage = null
            }
            // If the message is already fully on screen, it is only refreshed in place. Otherwise
            // the list smooth-scrolls first and refreshes on landing.
            if (positionOfMessage in firstCompletelyVisible..lastCompletelyVisible) {
                refreshItemAtPosition(positionOfMessage)
            } else {
                lastErrorCode = positionOfMessage
                smoothLandingScroll(chatViewHolder.chatRecyclerView, positionOfMessage, id, id == null) {
                    refreshItemAtPosition(positionOfMessage)
                }
            }
            return
        }
        // The retry after a successful sync passes false. Each call therefore triggers at most one
        // network sync and cannot recurse endlessly.
        if (!loadFromNetwork) return
        loadingLayout.show()
        chat?.chid?.let {
            getChatViewModel().syncMessagesTranscript(
                chat?.convID,
                chat?.visitorid,
                it,
                chat?.rchatid,
                messageId = message.uniqueID,
                syncType = SyncMessagesTranscriptUseCase.MessageSyncType.ScrollToMessage
            ) { success ->
                if (success) {
                    pendingMessage = message
                    scrollToMessage(message, false)
                } else {
                    loadingLayout.hide()
                    MobilistenUtil.showToast(R.string.mobilisten_general_failure_error, 0)
                }
            }
        }
    }

}
