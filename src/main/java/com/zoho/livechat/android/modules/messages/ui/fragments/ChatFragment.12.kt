package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.api.ApiResponseCallback
import com.zoho.livechat.android.api.ReOpen
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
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
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.getColorAttribute
import com.zoho.salesiqembed.ktx.hide
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.show
import java.io.File
import java.text.DecimalFormat
import java.util.UUID

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener,
    EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener,
    ChatWaitingTimerListener {
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var secondaryHandler: Handler? = null
    private var draftText: String = ""
    private var endChatTimer: EndChatTimer? = null
    private var queueTimer: QueueTimer? = null
    private var audioRecorder: WavAudioRecorder? = null
    private var fileUri: Uri? = null
    private var startTime: Long = 0L
    private var flag: Boolean = false
    private var recordAudioHandler: RecordAudioHandler? = null
    private var dialog: AlertDialog? = null
    private var isLoading: Boolean = false
    private var chatId: String? = null
    private var departmentId: String? = null
    private var departmentName: String? = null
    private var alertDialog: AlertDialog? = null
    private var conversationId: String? = null
    private var viewModel: ChatViewModel? = null

    companion object {
    }


    /**
     * Updates the queue position banner displayed in the UI.
     * 
     * When the chat can show the queue layout, the banner is shown and the title's alignment
     * and color and the visibility of the queue position depend on the [ConversationsHelper]
     * settings. The queue timer is started when the chat has a queue start time, end time and
     * position; otherwise the banner is hidden and the queue timer is cancelled.
     * 
     * @see QueueTimer
     * @see SalesIQChat.canShowQueueLayout
     */
    fun updateQueueBanner() {
        if (chat.isNotNull() && chat?.canShowQueueLayout() == true) {
            val atBottom = firstVisiblePosition == 0

            chatViewHolder.queueLayout.visibility = View.VISIBLE

            // Posted so the keyboard handler runs after the layout pass that includes the newly
            // visible banner. atBottom is read before the banner is shown, so it reflects the
            // scroll state the user had.
            chatViewHolder.queueLayout.post {
                onKeyboardVisibilityChanged(atBottom)
            }

            if (!ConversationsHelper.isQueuePositionEnabled() && ConversationsHelper.canShowOnlyQueueTitle()) {
                val titleTextView = chatViewHolder.queueTitleTextView
                val layoutParams = titleTextView.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                titleTextView.layoutParams = layoutParams
                titleTextView.setTextColor(chatViewHolder.queueTitleTextView.context.getColorAttribute(R.attr.siq_chat_queue_banner_only_title_text_color))
                chatViewHolder.queuePositionLayout.hide()
            } else if (!ConversationsHelper.isQueuePositionEnabled()) {
                val titleTextView = chatViewHolder.queueTitleTextView
                val layoutParams = titleTextView.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.START
                titleTextView.layoutParams = layoutParams
                titleTextView.setTextColor(chatViewHolder.queueTitleTextView.context.getColorAttribute(R.attr.siq_chat_queuebanner_title_textcolor))
                chatViewHolder.queuePositionLayout.hide()
            } else {
                val titleTextView = chatViewHolder.queueTitleTextView
                val layoutParams = titleTextView.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.START
                titleTextView.layoutParams = layoutParams
                titleTextView.setTextColor(chatViewHolder.queueTitleTextView.context.getColorAttribute(R.attr.siq_chat_queuebanner_title_textcolor))

                // Pads to at least two digits: position 3 shows "03", 12 shows "12" and 123 stays
                // "123".
                val number = DecimalFormat("00")
                val formattedPosition = number.format(LiveChatUtil.getLong(chat?.queuePosition))
                chatViewHolder.queuePositionTextView.text = formattedPosition
                chatViewHolder.queuePositionLayout.show()
            }

            // The timer needs all three values above zero. If any is zero or less, the banner is
            // hidden even though canShowQueueLayout() allowed it.
            if (chat?.queueStartTime!! > 0 && chat?.queueEndTime!! > 0 && chat?.queuePosition!! > 0) {
                val queueStartTime = chat?.queueStartTime!!
                // The limit is the position times queueEndTime. For example, position 3 with
                // queueEndTime 60 gives 180.
                val max = LiveChatUtil.getInteger(chat?.queuePosition!!.toLong() * chat?.queueEndTime!!)
                startQueueTimer(queueStartTime, max)
            } else {
                chatViewHolder.queueLayout.visibility = View.GONE
                if (queueTimer.isNotNull()) {
                    queueTimer?.cancel()
                }
            }
        } else {
            chatViewHolder.queueLayout.visibility = View.GONE
            if (queueTimer.isNotNull()) {
                queueTimer?.cancel()
            }
        }

        // Rebuilds the options menu after every banner change, including when the banner is
        // hidden.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Displays an alert dialog with the form alert message and an "OK" button.
     */
    fun showFormAlertDialog() {
        MobilistenAlertDialog.show(context, null, getString(R.string.livechat_messages_form_alert_message)
            , getString(R.string.livechat_common_ok), {
                    // The OK button takes the same path as a confirmed back press.
                    dialog, which -> onBackPressedConfirmed(dialog, which)
            })
    }

    private var globalLayoutListenerAttached = false
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    /**
     * Removes the global layout listener from the view tree observer of the chat layout
     * if it was attached before.
     */
    fun removeGlobalLayoutListener() {
        // The flag prevents a second removal, and it prevents reading the lateinit listener before
        // it is assigned, which would throw.
        if (globalLayoutListenerAttached) {
            chatViewHolder.parentLayout.viewTreeObserver.
            removeOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListenerAttached = false
        }
    }

    /**
     * Opens a file using an external application based on its type.
     * 
     * This function takes a file as input and creates an intent to open it with the appropriate
     * application installed on the user's device. It determines the MIME type based on
     * the file extension, using "*&#47;*" when it is unknown and "text&#47;*" for text types, and
     * provides temporary read permission using FLAG_GRANT_READ_URI_PERMISSION.
     * 
     * If no suitable application is found to handle the file, it shows a toast message to inform
     * the user.
     * 
     * @param file The file to be opened
     */
    override fun openFile(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Assigning flags replaces any earlier flags. The viewing app gets read access only to
        // this content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws. If the fragment is detached, the URI is null and the later startActivity is
        // skipped.
        val apkURI =
            activity?.let {
               FileProvider.getUriForFile(
                    it,
                    MobilistenUtil.getPackageName() + ".siqfileprovider",
                    file
                )
            }
        var mime: String? = null
        mime = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.name)) ?: "*/*"
        if (mime.startsWith("text/")) {
            mime = "text/*"
        }
        intent.setDataAndType(apkURI, mime)
        try {
            activity?.let {
                it.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.livechat_messages_attachment_notopen, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Sends a question from the visitor, handled according to the state of the current chat:
     * 
     * - Without a chat, a new conversation is created (with a new conversation ID if none is
     *   present and "temp_chid" as chat ID if none is set) and the department list dialog is shown.
     * - Status 2: a credit card warning dialog is shown if credit card masking is enabled and
     *   the text contains a card number, otherwise the info dialog is shown.
     * - Status 7 and 6: the input field is cleared and the question is passed on.
     * - Status 4 and 3: if reopening is enabled, the chat attributes are cleared, the question is
     *   added as a reopen question, the conversation is synced, a refresh broadcast is sent and
     *   the message is sent with the question ID.
     * - Status 1 and 5: a question message is created and sent to the chat, or sent through the
     *   consent flow for temporary or triggered chats.
     * 
     * @param s1 The question text to be sent
     */
    fun sendQuestion(s1: String?) {
        if (!isLoading) {
            isLoading = true
        }
        // The draft is cleared before branching on status, so it is dropped even when no branch
        // sends anything.
        draftText = ""
        if (chat == null) {
            // An existing conversation ID is reused. "temp_chid" is only a placeholder, and the
            // status 1/5 branch checks for it to route the message through the consent flow.
            var conversationId = conversationId ?: UUID.randomUUID().toString()
            val chatId = chatId ?: "temp_chid"
            this.conversationId = conversationId
            chatViewModel.setAndRefreshCurrentConversationData(conversationId, chatId)
            val attributes = ConversationsHelper
                .getConversationAttributes(this.conversationId ?: conversationId)
            val newChat = SalesIQChat(
                conversationId, chatId, null,
                LDChatConfig.getCurrentTime(), 1, SalesIQChat.Type.Chat
            ).apply {
                deptid = this@ChatFragment.departmentId
                departmentName = this@ChatFragment.departmentName
                isTopSyncCompleted = true
                extras = attributes?.run {
                    SalesIQChat.Extras(
                        SalesIQChat.Extras.Attributes(name, additionalInfo, encodedDisplayPicture, customSecretFields)
                    )
                }
                question = s1
                lastmsgtime = LDChatConfig.getCurrentTime()
            }
            // Without GDPR consent the new chat is only persisted, and the chat field stays null.
            // With consent required it is kept in memory only, until consent is handled.
            if (!LiveChatUtil.requireChatGDPRConsent()) {
                CursorUtility.syncConversation(newChat)
            } else {
                chat = newChat
            }
            // The question is carried into the department dialog instead of being sent here.
            showDepartmentListDialog(newChat, s1, null)
            updateQueueBanner()
            handleBottomView()
        } else if (chat?.status == 2) {
            // With masking on and a card number detected, the user picks between the masked text
            // and the text as entered. Otherwise the info dialog is shown directly.
            if (LiveChatUtil.creditCardMaskEnabled() && LiveChatUtil.hasCreditCardNumberOccurence(s1)) {
                alertDialog = MobilistenAlertDialog.show(context, null, getString(R.string.livechat_gdpr_creditcardmask),
                    getString(R.string.livechat_gdpr_creditcardmask_ok), {
                            dialog, which -> onMaskedMessageAccepted(s1, dialog, which)
                    }, null,
                    getString(R.string.livechat_gdpr_creditcardmask_cancel), {
                            dialog, which -> onEnteredTextSent(s1, dialog, which)
                    })
            } else {
                showInfoDialogWithDefaults(s1)
            }
        } else if (chat?.status == 7) {
            chatViewHolder.messageEditText.setText("")
            sendQueueQuestion(s1)
            updateQueueBanner()
            handleBottomView()
        } else if (chat?.status == 6) {
            chatViewHolder.messageEditText.setText("")
            showMessageWithDefaults(s1)
            updateQueueBanner()
            handleBottomView()
        } else if (chat?.status == 4 || chat?.status == 3) {
            // With reopening disabled, a status 3 or 4 chat ignores the question, except that the
            // draft is cleared.
            if (LiveChatUtil.isReopenEnabled()) {
                updateActionBarStatus()
                // Attender details are cleared before the sync so the stored conversation no
                // longer shows the previous agent.
                chat?.draft = ""
                chat?.attenderName = ""
                chat?.attenderEmail = ""
                chat?.attenderid = ""
                chat?.attenderImgkey = ""
                chatViewHolder.messageEditText.setText("")
                LiveChatUtil.hideKeyboard(chatViewHolder.messageEditText)
                // The returned time becomes the chat's last message time and is also sent as the
                // question ID.
                var lastMsgTime = addReopenQuestion(s1)
                chat?.lastmsgtime = lastMsgTime
                // The status is set to 1 before syncing, so the stored conversation is active
                // again.
                chat?.status = 1
                CursorUtility.syncConversation(chat)
                // The refresh broadcast is skipped when there is no application manager.
                Intent("receivelivechat").also {
                    it.putExtra("message", "refreshchat")
                    it.putExtra("chid", chat?.chid)
                    ZohoLiveChat.getApplicationManager()?.application?.let { application ->
                        LocalBroadcastManager.getInstance(application).sendBroadcast(it)
                    }
                }
                // With a null chid, the feedback message is not removed and nothing is sent,
                // although the chat has already been marked status 1 and synced.
                chat?.chid?.let {
                    // Any pending feedback message is removed before the reopen question is sent.
                    chatViewModel.deleteMessage(it, Message.Type.Feedback)
                    sendMessageWithQuestionId(it, s1, lastMsgTime.toString())
                }
            }
        } else if (chat?.status == 1 || chat?.status == 5) {
            chat?.draft = ""
            if (!LiveChatUtil.requireChatGDPRConsent()) {
                CursorUtility.syncConversation(chat)
            }
            val lastMsgTime = LDChatConfig.getCurrentTime()
            val chatId = chat?.chid
            var message: Message? = null
            // With a null chid, message stays null, so the question below is cleared as well.
            if (chat != null && chatId != null) {
                message = Message.create(
                    chat!!.convID, chat?.visitorid,
                    chatId,
                    Message.Type.Question, Message.Status.Sending,
                    lastMsgTime,
                    "", s1,
                    lastMsgTime, lastMsgTime,
                    LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName()
                )
            }
            chat?.question = message?.content
            // The comparison ignores case. A null chid also takes the first branch, while a null
            // chat takes the consent branch, because isTriggeredChat() is then not false.
            if (!chat?.chid.equals("temp_chid", true) && chat?.isTriggeredChat() == false) {
                // The input is cleared only on the direct path. The consent flow leaves the
                // field's text in place.
                chatViewHolder.messageEditText.setText("")
                message?.let {
                    sendMessageToChat(chat, it)
                }
            } else {
                sendMessageWithConsent(chat, message, true)
            }
        }
    }

    fun reopenChat(question: String?, topicId: String?) {
        // Reopens the chat with the question and topic. Success needs no handling here, and errors
        // go to handleMessageAction with the response code.
        val ob = ReOpen(
            question, chat?.visitorid, topicId, chat?.chid, object : ApiResponseCallback {
                override fun onSuccess() {

                }

                override fun onError(message: kotlin.String?, resCode: Int,
                                     rawResponse: kotlin.String?) {
                    handleMessageAction(message, resCode)
                }

                override fun onComplete() {
                }
            })
        ob.request()
    }

    fun focusInput() {
        // Posting defers the keyboard request until the edit text's queued work, including pending
        // layout, has run.
        chatViewHolder.messageEditText.post {
            showKeyboard()
        }
    }

}
