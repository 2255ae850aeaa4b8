package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.constants.SalesIQConstants
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.SaveDataToSharedPreferencesUseCases
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.MessagesUtil
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.provider.CursorUtility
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
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.orFalse
import kotlinx.coroutines.launch

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher,
    MessagesItemClickListener,
    EndChatTimerListener,
    View.OnTouchListener, MessagesWidgetListener, QueueTimerListener,
    ChatWaitingTimerListener {

    private var requestId: String? = null
    private var conversationId: String? = null
    private var alertDialog: AlertDialog? = null
    private var pendingMessage: Message? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private lateinit var actionBar: ActionBar
    private lateinit var toolbar: Toolbar
    private var endChatTimer: EndChatTimer? = null
    private var queueTimer: QueueTimer? = null
    private var chatWaitingTimer: ChatWaitingTimer? = null
    private var audioRecorder: WavAudioRecorder? = null
    private lateinit var fileUri: Uri
    private var isRecording = false
    private var lastTimestamp = 0L
    private var departmentName: String? = null
    private var lastText = ""
    private var isLoading = false

    val chatViewModel: ChatViewModel by viewModels()

    companion object

    fun checkChatConsentAndCallJoinProactive(chat: SalesIQChat?, chatConsentConfig: Int) {
        // The dialog appears only when the consent config is 1 and the stored consent is
        // explicitly false. If there are no preferences at all, the comparison with false fails
        // and the chat is updated without asking.
        if (chatConsentConfig == 1 && DeviceConfig.getPreferences()
                ?.getBoolean("chat_gdpr_consent", false) == false
        ) {
            val messageContent = SpannableString(
                getString(R.string.livechat_gdpr_chatconsent)
            )
            val learnMoreString = getString(R.string.livechat_gdpr_learnmore)
            var span = messageContent
            val chatPolicyUrl = LiveChatUtil.getChatConsentPolicyUrl()
            // Without a policy URL, the dialog shows the plain consent text with no "learn more"
            // link.
            if (!TextUtils.isEmpty(chatPolicyUrl)) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(chatPolicyUrl)))
                    }
                }
                // The link text follows the consent text after one space, so both spans start at
                // messageContent.length + 1. For a 40-character consent text, the clickable,
                // accent-coloured part runs from index 41 to the end.
                span = SpannableString("$span $learnMoreString")
                span.setSpan(
                    clickableSpan, messageContent.length + 1,
                    span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    ForegroundColorSpan(ResourceUtil.getAccentColor(activity)),
                    messageContent.length + 1, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            MobilistenAlertDialog.show(context,
                getString(R.string.livechat_gdpr_chatconsent_title),
                span,
                getString(R.string.livechat_gdpr_chatconsent_accept),
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    updateChat(
                        chat
                    )
                }, null,
                getString(R.string.livechat_gdpr_chatconsent_decline),
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    if (chat.isNotNull()) {
                        CursorUtility.INSTANCE.deleteConversation(
                            ZohoLiveChat.getApplicationManager()
                                ?.getApplicationContext()?.contentResolver,
                            LiveChatUtil.getString(chat?.getVisitorid()),
                            chat?.getChid(), true, false
                        )
                        activity?.finish()
                    }
                }, ResourceUtil.getColorAttribute(
                    context, R.attr.siq_chillie_red
                )
            )
        } else {
            updateChat(
                chat
            )
        }
    }

    fun handlePreChatForm(isTrigger: Boolean) {
        chatViewHolder.getMessageEditText().setText("")
        val formMsg = chatViewModel.getCurrentFormMessage()
        val nextTimestamp = LDChatConfig.getCurrentTime() + 1L
        // The meta is null when there is no context, no form message or no meta. The proactive
        // flag is only set on a meta that exists.
        val proActiveMeta = context?.let { ctx ->
            formMsg?.getMeta()?.let { meta ->
                Form.Message.toMessageMeta(meta, ctx, chat?.getConvID())
            }
        }?.copy(isProActive = true)
        // This requires a non-null chat; getConvID and getChid are called through !!.
        val proActiveMessage = Message.createMessage(
            chat!!.getConvID(), chat?.getVisitorid(),
            chat!!.getChid(), Message.Type.Text, Message.Status.Sent, nextTimestamp,
            "", formMsg?.getText(), nextTimestamp, nextTimestamp, null, null,
            proActiveMeta, formMsg?.getStringResourceId()
        )
        val viewModel = chatViewModel

        // Trigger chats and ordinary chats are checked against different form-completion rules for
        // the same department.
        if ((!isTrigger && viewModel.isAllFormMessagesReceived(chat?.getDeptid())) || (isTrigger && viewModel.isAllFormMessagesReceivedForTrigger(
                chat?.getDeptid()
            ))
        ) {
            // The proactive message is passed only when a form message exists; otherwise
            // startNewConversation gets null and false.
            startNewConversation(
                chat,
                proActiveMessage.takeIf { formMsg != null },
                formMsg != null
            )
        } else {
            if (formMsg != null) {
                // Status 7 does not mark the form context as started here.
                if (chat?.getStatus() != 7) {
                    LiveChatUtil.setFormContextStarted()
                }
                chat?.let {
                    chatViewModel.addFormMessageAsync(
                        it,
                        formMsg,
                        getFirstVisiblePosition() == 0
                    ) {
                        chatViewModel.loadDraftIntoConversationAsync()

                        val prefKey =
                            PreferenceKey.OngoingConversationContextRequestedMessages
                        // If the stored set is missing or not a HashSet, a new empty set is used.
                        // The form type is added even when it is null.
                        @Suppress("UNCHECKED_CAST")
                        val routedMessages =
                            SalesIQPreferences.getStringSet(prefKey, null) as? HashSet<String?>
                                ?: HashSet()
                        val formType =
                            formMsg.getMeta()?.getInputCard()
                                ?.getType()?.let { Form.Message.Meta.InputCard.Type.toStringValue(it) }
                        routedMessages.add(formType)
                        SaveDataToSharedPreferencesUseCases.execute(
                            SalesIQPreferences.putStringSet(
                                prefKey,
                                routedMessages
                            )
                        )
                    }
                }
            } else {
                LiveChatUtil.setFormContextStarted()
                chat?.let {
                    chatViewModel.addInlineFormMessageAsync(
                        it
                    )
                }
            }

            // A PreChatFormNotSubmitted failure is posted only for non-conversation forms, and
            // only when a request id is known.
            val form = CommonUtil.getCurrentChannel()
            if (form?.getFormType() != Form.Type.Conversation) {
                lifecycleScope.launch {
                    val key = requestId
                    if (key != null) {
                        val result = SalesIQResult.failure(SalesIQError.PreChatFormNotSubmitted)
                        ConversationsHelper.postConversationResult(key, result)
                    }
                }
            }
        }
        // The start-chat flag is cleared on every path through this method.
        arguments?.remove("is_from_start_chat")
    }

    /**
     * Hint, filters and input type all come from pendingMessage. They are applied before the list
     * changes.
     */
    fun refreshAllMessages(isListToBeScrolledToBottom: Boolean) {
        applyInputHint(pendingMessage)
        applyInputFilters(pendingMessage)
        applyInputType(pendingMessage)
        handleMessageChange(isListToBeScrolledToBottom, pendingMessage)
    }

    fun handleProactiveReplyMessage(messageTxt: String?, questionId: Int?) {
        if (LiveChatUtil.isFormContextStarted() && BrandHelper.isFormEnabled(BrandComponent.Chat)) {
            showFormAlertDialog()
        } else {
            val nextTimestamp = LDChatConfig.getCurrentTime()
            // A chat with no stored question treats this reply as the question itself. The time is
            // saved and the message is typed as Question instead of Text.
            val isFinalItem = chat?.getQuestion().isNullOrEmpty()
            if (isFinalItem) {
                DeviceConfig.getPreferences()?.edit()?.let { editor ->
                    editor.putString("proactive_question_time", nextTimestamp.toString())
                    editor.apply()
                }
                chat?.setQuestion(messageTxt)
            }
            val msg = MessagesUtil.createMessage(chat, messageTxt,
                nextTimestamp, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(),
                "", if (isFinalItem) Message.Type.Question
                else Message.Type.Text, Message.Status.Sent, questionId)

            if (BrandHelper.isFormEnabled(BrandComponent.Chat) && !chatViewModel
                    .isAllFormMessagesReceived(chat?.getDeptid())) {
                // The chat's own conversation id is preferred, with the fragment's conversationId
                // as fallback.
                val newConv = BrandHelper.canStartConversationDirectly(chat?.getConvID() ?: conversationId,
                        chat?.getDeptid(), chat?.isTriggeredChat().orFalse())

                chat?.setDraft("")
                // Status 1 starts the conversation directly; status 7 keeps it in the form flow.
                chat?.setStatus(if (newConv) 1 else 7)
                CursorUtility.INSTANCE.syncConversation(chat)
                if (newConv) {
                    chatViewHolder.getMessageEditText().setText("")
                    msg?.let { msg ->
                        chatViewModel.addMessageBlocking(msg)
                    }
                    // The first department returned must exist and be a Channel.Department. Its id
                    // and name replace those on the chat before it is synced again.
                    val department = DepartmentsUtil.getDepartments(
                        false, null, chat?.getConvID()
                    )[0] as Channel.Department
                    chat?.setDeptid(department.getId())
                    chat?.setDepartmentName(department.getName())
                    CursorUtility.INSTANCE.syncConversation(chat)
                    initiateChat(chat)
                } else if (LiveChatUtil.isProActiveFormContextStarted() && messageTxt.isNotNull()) {
                    // The input is cleared only after the message is validated and sent
                    // successfully.
                    validateAndSendMessage(messageTxt, true) { success ->
                        if (success) {
                            chatViewHolder.getMessageEditText().setText("")
                        }
                    }
                } else {
                    chatViewHolder.getMessageEditText().setText("")
                    val proActiveMessage = msg?.copy(status = Message.Status.Sent)
                    LiveChatUtil.setProActiveFormContextStarted()
                    val form = CommonUtil.getCurrentChannel()

                    // A final question on a conversation-type form is sent as the pre-chat
                    // question. Returning here skips adding the message and handlePreChatForm.
                    if (isFinalItem && form?.getFormType() == Form.Type.Conversation) {
                        sendPreChatFormQuestion(proActiveMessage)
                        return
                    } else {
                        proActiveMessage?.let { it1 ->
                            chatViewModel.addMessageBlocking(
                                it1
                            )
                        }
                    }

                    handlePreChatForm(false)
                }
            } else {
                // Without forms, or once all form messages are in, the reply is added and the chat
                // goes through the consent check before joining.
                chatViewHolder.getMessageEditText().setText("")
                chat?.setDraft("")
                chat?.setStatus(1)
                msg?.let { m ->
                    chatViewModel.addMessageBlocking(m)
                }
                checkChatConsentAndCallJoinProactive(
                    chat, LiveChatUtil.getChatConsentConfig()
                )
            }
        }
    }

    /**
     * chatId is not used; the message and questionId go to sendQuestionMessage.
     */
    override fun makeAPIRequest(chatId: String, message: String, questionId: String) {
        sendQuestionMessage(message, questionId)
    }

    fun handleChatRequestError(chatId: String?, errorCode: Int) {
        // Errors for any other chat id are ignored.
        if (chat.isNotNull() && chat?.getChid() == chatId) {
            // The conversation is deleted on the calling thread. Only finishing the activity is
            // posted to the UI thread.
            if (errorCode == SalesIQConstants.Error.Codes.INVALID_CONVERSATION_ID.code) {
                CursorUtility.INSTANCE.deleteConversation(
                    ZohoLiveChat.getApplicationManager()?.getApplicationContext()?.contentResolver,
                    LiveChatUtil.getString(chat?.getVisitorid()), chatId, true, false
                )
            }
            activity?.runOnUiThread {
                if (errorCode == SalesIQConstants.Error.Codes.INVALID_CONVERSATION_ID.code) {
                    activity?.finish()
                }
            }
        }
    }

    fun sendMessageWithConsent(
        chat: SalesIQChat?, message: Message?,
        sendProActive: Boolean
    ) {
        // When consent is required, the conversation starts only from the dialog's accept action.
        if (LiveChatUtil.requireChatGDPRConsent()) {
            askGdprConsent(
                message?.getContent(),
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    startNewConversation(chat, message, sendProActive)
                })
        } else {
            startNewConversation(chat, message, sendProActive)
        }
    }

    fun startQueueTimer(waitTime: Long, maxPositionToDisplay: Int) {
        val timeRemaining = LiveChatUtil.getTimeRemaining(waitTime, maxPositionToDisplay)
        // The previous timer is cancelled before it is replaced, so only one queue timer ticks and
        // calls back.
        if (queueTimer.isNotNull()) {
            queueTimer?.cancel()
        }
        if (timeRemaining < 0) {
            startQueueTimer()
        }
        // timeRemaining is in seconds and is turned into milliseconds, ticking every second. For
        // example, 45 becomes a 45000 ms timer. A negative value is clamped to 0, so a timer is
        // still created after the no-argument restart above.
        queueTimer = QueueTimer(
            if (timeRemaining * 1000 >= 0) timeRemaining * 1000 else 0L, 1000L
        )
        queueTimer?.setListener(this)
        queueTimer?.start()
    }
}
