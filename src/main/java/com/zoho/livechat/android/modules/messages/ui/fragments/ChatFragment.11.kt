package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.comm.LiveChatAdapter
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.QueueTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.toReadableFileSize
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.Lazy

class ChatFragment: BaseFragment(), View.OnClickListener, TextWatcher,
    MessagesItemClickListener, EndChatTimerListener,
    View.OnTouchListener, MessagesWidgetListener, QueueTimerListener,
    ChatWaitingTimerListener {

    var pendingQuestion: String? = null
    var alertDialog: AlertDialog? = null
    lateinit var chatViewHolder: ChatViewHolder
    var layoutManager: LinearLayoutManager? = null
    var messagesAdapter: MessagesAdapter? = null
    var chat: SalesIQChat? = null
    var actionBar: ActionBar? = null
    var toolbar: Toolbar? = null

    var handler2: Handler? = null
    var endChatTimer: EndChatTimer? = null
    var queueTimer: QueueTimer? = null

    var audioRecorder: WavAudioRecorder? = null
    var isRecording: Boolean = false
    var itemPosition: Int = 0
    var lastTime: Long = 0L
    var itemCount: Int = 0
    var lastText: String? = null
    var draftText: String = ""
    var isLoading: Boolean = false

    val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { it.forEach { } }
    var attachmentLauncher: ActivityResultLauncher<Intent>? = null
    val filePickerLauncher2 =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // A cancelled pick or a result with no URI is ignored.
            it.data?.data?.let { uri ->
                handlePickedFile(uri, null)
            }
        }
    val callRecordingEnabled: Lazy<Boolean> = lazy { false }
    var isEndChatTimerActive: Boolean = false

    override fun retryMessage(message: Message) {
        // While a form is running (status 1 or 5 with a form context, or status 7 with a proactive
        // form context), a retried message is resubmitted as an input-card value instead of being
        // resent.
        if (chat?.status == 1 || chat?.status == 5) {
            if (LiveChatUtil.isFormContextStarted()) {
                submitInputCardValue(message.content.orEmpty())
                return
            }
        }
        if (
            chat?.status == 7 &&
            LiveChatUtil.isProActiveFormContextStarted()
        ) {
            submitInputCardValue(message.content.orEmpty())
            return
        }
        // When the view model's callback reports true, the size-limit dialog is shown with the
        // non-bot limit.
        getChatViewModel().retrySendingMessage(message) {
            if (it) {
                showFileSizeLimitDialog(false)
            }
        }
    }

    fun initChatInput() {
        isLoading = false
        // The socket is reconnected only when it is not already connected.
        if(LiveChatAdapter.isConnected().not()) {
            LDChatConfig.connect()
        }
        with(chatViewHolder) {
            scrollDownLayout.visibility = View.GONE
            updateActionBarStatus()
            inputLayout.visibility = View.VISIBLE
            editLayout.visibility = View.VISIBLE
            editLayout.alpha = 1f
            getInputMessage.isEnabled = true
            getInputMessage.addTextChangedListener(this@ChatFragment)
            getInputMessage.setOnEditorActionListener { v, actionId, event ->
                handleEditorAction(v, actionId, event)
            }
            getInputMessage.setHint(R.string.livechat_message_input_hint)
            updateInputActionButton(false)
            updateAttachmentLayout()
            getInputMessage.requestFocus()
            LiveChatUtil.showKeyboard(getInputMessage)
        }
    }

    fun openFilePicker()
    {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        filePickerLauncher2.launch(intent)
    }

    override fun onDepartmentSelected(department: Channel.Department) {
        // When GDPR consent is required, the department changes only after the consent dialog is
        // answered.
        if (LiveChatUtil.requireChatGDPRConsent()) {
            askGdprConsent("") { dialog, which ->
                onDepartmentConfirmed(department = department, dialog = dialog, which = which)
            }
        } else {
            changeDepartment(department = department)
        }
    }

    fun readMessageInServer() {
        // Runs on the application scope rather than this fragment's lifecycleScope.
        MobilistenCoroutine.applicationScope.launch {
            val messages = getChatViewModel().messagesStateFlow.value
            // First unread message from someone other than the visitor or a bot
            val message = messages?.firstOrNull {
                // Visitor messages, bot messages, already-read messages and IDs without an
                // underscore are skipped.
                it?.sender != LiveChatUtil.getAnnonID() &&
                        it?.isRead != true && it != null && !it.isBot && it.uniqueID.isNotNull() && it.uniqueID.contains("_")
            }
            // Marks a message read only when status is 2, a visitor ID exists and DeviceConfig
            // allows read receipts; these checks back the !! below.
            val shouldReadMessage = if (message.isNotNull() && chat.isNotNull() && chat?.status == 2
                && chat?.visitorid.isNotNull() && DeviceConfig.canMarkMessagesAsRead()) {
                true
            } else {
                false
            }
            if (shouldReadMessage) {
                getChatViewModel().readMessage(chat?.visitorid!!, message!!.uniqueID)
            }
        }
    }

    fun showFileSizeLimitDialog(isBot: Boolean, action: DialogInterface.OnClickListener? = null) {
        activity?.let {
            // Bots allow 10485760 bytes (10 MiB); everything else allows 50000000 bytes.
            alertDialog = MobilistenAlertDialog.showAlertDialog(context = it,
                message = if (isBot) getString(R.string.mobilisten_bot_file_upload_size_limit_exceeded,
                    (10485760L).toReadableFileSize()
                ) else getString(
                    R.string.mobilisten_file_upload_size_limit_exceeded,
                    (50000000L).toReadableFileSize()
                ),
                positiveText = getString(R.string.mobilisten_file_upload_dialog_error_select_text),
                onPositiveClick = action,
                negativeText = getString(R.string.mobilisten_file_upload_dialog_error_cancel_text))
        }
    }

    /**
     * Acts on the chat status; with no chat loaded, the text is queued instead of sent.
     */
    fun sendMessage(message: String) {

        if (isLoading.not()) {
            isLoading = true
        }
        // The draft is cleared before any branch runs, so a stale draft is not restored even when
        // the text goes to a dialog or is only queued.
        draftText = ""
        when (chat?.status) {
            null -> {
                queueMessage(text = message)
                updateQueueBanner()
                handleBottomView()
            }
            1 -> {
                if (LiveChatUtil.isFormContextStarted()) {
                    showInfoDialog(message = message, waitingForSelection = true)
                } else {
                    chat?.setDraft("")
                    chat?.question = message
                    CursorUtility.syncConversation(chat)
                    chatViewHolder.getInputMessage.setText("")
                    // One timestamp serves as the message ID and as both of its times.
                    val chatId = LDChatConfig.getCurrentTime()
                    val msg = Message.createMessage(
                        chat!!.convID,
                        chat?.visitorid,
                        chat!!.chid,
                        Message.Type.Text,
                        Message.Status.Sending,
                        chatId,
                        "",
                        message,
                        chatId,
                        chatId,
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName()
                    )
                    // A direct send needs a real chid (not "temp_chid") and a chat that was not
                    // triggered; any other chat goes through the consent path.
                    if(chat?.chid.equals("temp_chid", ignoreCase = true).not() && chat != null && chat?.isTriggeredChat?.not()!!) {
                        sendMessageToChat(chat!!, msg)
                    } else {
                      sendMessageWithConsent(chat!!, msg, true)
                    }
                }
            }
            2 -> {
                // When masking is on and the text holds a card number, the visitor picks between
                // sending it as typed and sending it masked.
                if (LiveChatUtil.creditCardMaskEnabled() && LiveChatUtil.hasCreditCardNumberOccurence(message)) {
                    alertDialog = MobilistenAlertDialog.showAlertDialog(context = context,
                        message = getString(R.string.livechat_gdpr_creditcardmask),
                        positiveText = getString(R.string.livechat_gdpr_creditcardmask_ok),
                        onPositiveClick = { dialog, which -> onEnteredTextConfirmed(message, dialog, which) },
                        negativeText = getString(R.string.livechat_gdpr_creditcardmask_cancel),
                        onNegativeClick = { dialog, which -> onMaskedMessageConfirmed(message, dialog, which) })
                } else {
                    showInfoDialog(message = message)
                }
            }
            7 -> {
                sendMessageAfterClose(text = message)
                updateQueueBanner()
                handleBottomView()
            }
            6 -> {
                chatViewHolder.getInputMessage.setText("")
                showMessage(text = message)
                updateQueueBanner()
                handleBottomView()
            }
            // Status 5 follows the same flow as status 1.
            5 -> {
                if (LiveChatUtil.isFormContextStarted()) {
                    showInfoDialog(message = message, waitingForSelection = true)
                } else {
                    chat?.setDraft("")
                    chat?.question = message
                    CursorUtility.syncConversation(chat)
                    chatViewHolder.getInputMessage.setText("")
                    val chatId = LDChatConfig.getCurrentTime()
                    val msg = Message.createMessage(
                        chat!!.convID,
                        chat?.visitorid,
                        chat!!.chid,
                        Message.Type.Text,
                        Message.Status.Sending,
                        chatId,
                        "",
                        message,
                        chatId,
                        chatId,
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName()
                    )
                    if (chat?.chid.equals("temp_chid", ignoreCase = true)
                        .not() && chat != null && chat?.isTriggeredChat?.not()!!
                    ) {
                        sendMessageToChat(chat!!, msg)
                    } else {
                        sendMessageWithConsent(chat!!, msg, true)
                    }
                }
            }
            4, 3 -> {
                // Reopens the chat with the entered text as its new question
                if (LiveChatUtil.isReopenEnabled()) {
                    updateActionBarStatus()
                    chat?.setDraft("")
                    // Attender details are cleared so the reopened chat does not keep the previous
                    // attender.
                    chat?.attenderName = ""
                    chat?.attenderEmail = ""
                    chat?.setAttenderid("")
                    chat?.setAttenderImgkey("")
                    chatViewHolder.getInputMessage.setText("")
                    // The ID of the reopen question becomes the chat's last message time.
                    val msgId = addReopenQuestion(message)
                    chat?.setLastmsgtime(msgId)
                    // The status is set to 1 before the sync, so the stored conversation is
                    // already reopened when the refresh broadcast goes out.
                    chat?.status = 1
                    CursorUtility.syncConversation(chat)
                    // Other screens are told to refresh this chid.
                    val reopenChat = Intent("receivelivechat")
                    reopenChat.putExtra("message", "refreshchat")
                    reopenChat.putExtra("chid", chat?.chid ?: null)
                    ZohoLiveChat.getApplicationManager()?.application
                        ?.let { context ->
                            LocalBroadcastManager.getInstance(
                                context
                            ).sendBroadcast(reopenChat)
                        }
                    // Any old feedback message is removed before the new question is sent; with no
                    // chid, neither step runs.
                    chat?.chid?.let {
                        getChatViewModel().deleteMessage(chid = it, type = Message.Type.Feedback)
                        sendMessageWithQuestionId(it, message, msgId.toString())
                    }
                }
            }
        }
    }

    override fun sendText(text: String) {
        // When offline, only a toast is shown and the typed text stays in the input.
        if (DeviceConfig.isConnectedToInternet()) {
            if (chatViewHolder.getInputMessage.isNotNull()) {
                LiveChatUtil.hideKeyboard(chatViewHolder.getInputMessage)
            }
            sendContextMessage(text, Message.Type.Text)
        } else {
            Toast.makeText(
                context,
                R.string.livechat_common_nointernet,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * Both collectors drive the same replyView, so whichever flow emitted last decides whether it
     * is shown.
     */
    fun collectEditOrReplyStates() {
        lifecycleScope.launch {
            getChatViewModel().replyMessageUId.collectLatest {
                if (!it.isNullOrBlank()) {
                    chatViewHolder.replyView.visibility = View.VISIBLE
                } else {
                    chatViewHolder.replyView.visibility = View.GONE
                }
            }
        }

        lifecycleScope.launch {
            getChatViewModel().currentEditMessage.collectLatest {
                if (it != null) {
                    chatViewHolder.replyView.visibility = View.VISIBLE
                } else {
                    chatViewHolder.replyView.visibility = View.GONE
                }
            }
        }
    }


    companion object {
        /**
         * Exposed as a plain static field for Java callers.
         */
        @JvmField
        var pendingRequestCode: Int? = null
    }
}
