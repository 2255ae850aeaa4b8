package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.api.MissedVisitor
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.conversations.ui.utils.ConversationsWaitingTimerUtil
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesUtil
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNull
import com.zoho.salesiqembed.ktx.orFalse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {
    var conversationId: String? = null

    companion object {
        var pendingRequestCode: Int? = null
    }

    private lateinit var chatViewModel: ChatViewModel
    fun getChatViewModel(): ChatViewModel = chatViewModel

    var alertDialog: AlertDialog? = null

    lateinit var chatViewHolder: ChatViewHolder
    var layoutManager: LinearLayoutManager? = null

    var chat: SalesIQChat? = null
    var actionBar: ActionBar? = null
    var toolbar: Toolbar? = null
    var handler: Handler? = null
    var handler2: Handler? = null
    var chatWaitingTimer: ChatWaitingTimer? = null
    var isRecording: Boolean = false
    private var pendingCount2: Int = 0

    fun sendQuestion(question: String?, position: Int?) {
        // With forms enabled and a form or proactive form context already running, the user is
        // shown a dialog and nothing is sent.
        if (BrandHelper.isFormEnabled(BrandComponent.Chat) && (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())) {
            showFormAlertDialog()
            return
        } else if (BrandHelper.isFormEnabled(BrandComponent.Chat)) {
            val qDeptId: String? = LDChatConfig.getDepartmentId()
            val annoymousID: String? = LiveChatUtil.getAnnonID()
            val visitorName: String? = LiveChatUtil.getVisitorName()
            val qMessage: Message? = MessagesUtil.createMessage(chat, question, qDeptId, annoymousID, visitorName, null, Message.Type.Question, Message.Status.Sent, position)

            // The fragment's own conversationId is used when the chat is null or has no convID.
            val convId = chat?.convID ?: conversationId
            val deptId = chat?.deptid
            val enableBotResponder = chat?.isTriggeredChat.orFalse()
            if (BrandHelper.canSkipForm(convId, deptId, enableBotResponder)) {
                // A missing department id or name is filled from the first department returned for
                // this conversation.
                if (chat?.deptid == null || chat?.departmentName == null) {
                    val conversationForm: Channel.Department = DepartmentsUtil.getDepartments(true, null, chat?.convID)[0] as Channel.Department
                    chat?.deptid = conversationForm.id
                    chat?.departmentName = conversationForm.name
                }
                chat?.question = question
                chat?.status = 5
                CursorUtility.syncConversation(chat)
                val questionMessage: Message? = chat?.chid?.let {
                    getChatViewModel().getQuestionBlocking(it)
                }
                // The stored question is sent before the local copy is added, and that copy is
                // added with status Sending.
                sendMessageWithConsent(chat, questionMessage, false)
                qMessage?.let {
                    getChatViewModel().addMessageBlocking(it.copy(status = Message.Status.Sending))
                }
            } else {
                chat?.draft = ""
                chat?.status = 5
                chat?.question = question
                CursorUtility.syncConversation(chat)
                val c = CommonUtil.getChannel()
                // Conversation-type forms send the question through the pre-chat form flow. Other
                // forms open the pre-chat form and only add the message locally.
                if (c?.formType == Form.Type.Conversation) {
                    sendPreChatFormQuestion(qMessage)
                } else {
                    handlePreChatForm(true)
                    qMessage?.let {
                        getChatViewModel().addMessageBlocking(it)
                    }
                }
            }
        } else {
            sendMessage(chat, question, null)
        }
    }

    fun resetChatViewState() {
        updateInputActionButton(false)
        chatViewHolder.getSlideToCancelLayout().x = 0f
        chatViewHolder.getSlideToCancelLayout().alpha = 1f
        chatViewHolder.getRecordingLayout().visibility = View.GONE
        chatViewHolder.getInputLayout().visibility = View.VISIBLE
        // A zero duration resets the record button's scale immediately, without animating.
        chatViewHolder.getRecordButton().animate().scaleX(1f).setDuration(0).start()
        chatViewHolder.getRecordButton().animate().scaleY(1f).setDuration(0).start()
    }

    fun showFileSelectionLimitError(minLimit: Int, listener: DialogInterface.OnClickListener) {
        alertDialog = MobilistenAlertDialog.show(context = getContext(),
            summaryText = String.format(getString(R.string.mobilisten_minimum_file_selection_limit_error), minLimit),
            okText = getString(R.string.mobilisten_file_upload_dialog_error_select_text),
            okDialogListener = listener,
            deleteText = getString(R.string.mobilisten_file_upload_dialog_error_cancel_text)
        )
    }

    fun getFileSize(uri: Uri): Long {
        val file = getContext()?.let { DocumentFile.fromSingleUri(it, uri) }
        // -1 marks an unknown size. It is also the value returned when neither source can supply
        // one.
        var fileSize = if (file != null && file.exists() && !file.isDirectory) file.length() else -1L
        // Falls back to the content resolver when the document does not report a size
        if (fileSize == -1L) {
            // Asks the content resolver for the "_size" column. If the query returns null or has
            // no rows, the size stays -1.
            val cursor = activity?.contentResolver?.query(uri, arrayOf("_size"), null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                fileSize = cursor.getLong(cursor.getColumnIndex("_size"))
            }
            // The cursor is closed whether or not a row was read.
            cursor?.close()
        }

        return fileSize
    }

    fun startWaitingTimer(timeRegistered: Long, waitingTime: Long) {
        val totalTime: Int = LiveChatUtil.getInteger(waitingTime).toInt()
        val timeRemaining = LiveChatUtil.getTimeRemaining(timeRegistered, totalTime)
        // Any earlier timer is cancelled first, so only one countdown runs and notifies this
        // listener.
        if (chatWaitingTimer.isNotNull()) {
            chatWaitingTimer?.cancel()
        }
        if (timeRemaining > 0) {
            // The remaining time is scaled by 1000 and ticks every 1000 ms. For example, 90
            // remaining gives a 90000 ms timer with 90 ticks.
            chatWaitingTimer = ChatWaitingTimer(chat?.chid, (timeRemaining * 1000).toLong(), 1000L)
            chatWaitingTimer?.setListener(this)
            chatWaitingTimer?.start()
            ConversationsWaitingTimerUtil.startTimer(chat)
        } else if (chat.isNotNull() && chat?.status != 2) {
            MissedVisitor(chat?.visitorid, true).request()
        }
    }

    fun updateChat(chat: SalesIQChat) {
        // Consent is saved before the chat state is refreshed.
        saveGdprConsent()
        refreshChatState(chat)
    }

    fun changeDepartment(department: Channel.Department) {
        // The no-internet toast is also shown when there is no chat, even with a working network.
        if (DeviceConfig.isNetworkAvailable() && chat.isNotNull()) {
            if (chatViewHolder.getMessageEditText().isNotNull()) {
                LiveChatUtil.hideKeyboard(chatViewHolder.getMessageEditText())
            }
            chat?.deptid = department.id
            chat?.departmentName = department.name
            // The new department is synced before the context message announcing it is sent.
            CursorUtility.syncConversation(chat)
            sendContextMessage(department.name, Message.Type.Text)
        } else {
            Toast.makeText(context, R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show()
        }
    }

    fun initChatView() {
        lifecycleScope.launch {
            runCatching {
                // A missing chat id is only logged, and initialisation continues.
                if (chatId == null) {
                    throw Exception("Chat id is empty")
                }
            }.exceptionOrNull()?.let {
                LiveChatUtil.log(it)
            }

            val currentEmail = visitorEmail
            // The chat is reloaded from the server when there is no visitor email or no chat yet.
            // The load runs on the IO dispatcher, and the result is assigned back in the lifecycle
            // scope.
            if (currentEmail.isNull() || chat == null) {
                val freshChat = withContext(Dispatchers.IO) {
                    loadChatFromServer()
                }
                chat = freshChat

                freshChat?.let {
                    if (it.isNotNull()) {
                        acknowledgementKey = it.convID
                    }
                }
            }

            // The conversation id prefers chatId, then the chat's chid, then the placeholder
            // "temp_chid".
            getChatViewModel().setAndRefreshCurrentConversationData(
                email = visitorEmail,
                convId = chatId ?: chat?.chid ?: "temp_chid"
            )

            loadChatHistory()

            retryPermissionRequest()
        }
    }

    fun saveChatDraft() {
        if (chat.isNotNull()) {
            // The draft is kept only when the status is not 4 and chat GDPR consent is not
            // required.
            if (chat?.status != 4 && !LiveChatUtil.requireChatGDPRConsent()) {
                chat?.draft = chatViewHolder.getMessageEditText().text.toString()
                getChatViewModel().saveDraft(chat?.draft)
            }
        }
    }

    fun startNewConversation(chat: SalesIQChat) {
        // A department id is required. Without one, the failure is logged, a toast is shown and no
        // conversation is started.
        if (chat.deptid.isNotNull()) {
            conversationId = chat.convID
            getChatViewModel().startNewConversation(
                convId = chat.convID,
                deptId = chat.deptid!!,
                status = chat.status,
                attenderEmail = chat.attenderEmail,
                attenderId = chat.attenderid,
                isBotAttender = chat.isBotAttender
            )
        } else {
            LiveChatUtil.log("Department Id is Null")
            MobilistenUtil.showToast(getString(R.string.mobilisten_general_failure_error), Toast.LENGTH_LONG)
        }
    }

    fun getChatViewLayoutValue(): Float {
        val params: ConstraintLayout.LayoutParams = chatViewHolder.getMessageLayout().layoutParams as ConstraintLayout.LayoutParams
        return params.W
    }
}
