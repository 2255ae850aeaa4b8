package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.api.MissedVisitor
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.ZohoLDContract
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.adapters.DepartmentAdapterNoForm
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.salesiqembed.ktx.isGreaterThan
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty
import kotlinx.coroutines.launch

class ChatFragment : BaseFragment(), View.OnClickListener,
    TextWatcher,
    MessagesItemClickListener,
    EndChatTimerListener,
    View.OnTouchListener,
    MessagesWidgetListener,
    QueueTimerListener,
    ChatWaitingTimerListener {

    companion object

    private var isAtBottom: Boolean = false
    private var imageView: ImageView? = null
    private lateinit var chatViewHolder: ChatViewHolder

    private var layoutManager: LinearLayoutManager? = null

    private var messagesAdapter: MessagesAdapter? = null

    private var chat: SalesIQChat? = null

    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var endChatTimer: EndChatTimer? = null
    private var chatWaitingTimer: ChatWaitingTimer? = null
    private var fileUri: Uri? = null
    private var isRecording = false
    private var chatId: String? = null
    private var currentChatId: String? = null
    private var draftText: String = ""

    private val chatViewModel: ChatViewModel by viewModels()

    /**
     * Sets the keyboard type of the message input for form messages asking a phone number or an e-mail.
     */
    fun updateInputType(message: Message?) {
        chatViewHolder.messageInput?.let { inputView ->
            var inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            if (message?.meta?.isFormMessage == true) {
                when (message?.meta?.format) {
                    "phone" -> inputType = InputType.TYPE_CLASS_PHONE
                    "email" -> inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
            }
            inputView.inputType = inputType
        }
    }

    /**
     * Display Departments list for current chat
     * @param question Message text
     */
    fun showDepartmentListDialog(chat: SalesIQChat?, question: String?, inputQuestion: Message.RespondedMessage?) {
        // Logs the caller's stack trace each time the department flow starts.
        LiveChatUtil.log("showDepartmentListDialog " + Log.getStackTraceString(Throwable()))
        // Without a passed chat, the chat under "temp_chid" is tried, then the one under chatId,
        // or "trigger_temp_chid" when chatId is null. If all of these are null, nothing else runs.
        this.chat = chat ?: LiveChatUtil.getChat("temp_chid")
        if (this@ChatFragment.chat == null) {
            this@ChatFragment.chat = LiveChatUtil.getChat(chatId ?: "trigger_temp_chid")
        }
        if (this@ChatFragment.chat.isNotNull()) {
            this@ChatFragment.chat?.question = question
            val requireChatGDPRConsent = LiveChatUtil.requireChatGDPRConsent()
            // When GDPR consent is required, the conversation is not persisted here.
            if (!requireChatGDPRConsent) {
                CursorUtility.syncConversation(this@ChatFragment.chat)
            }
            // Both status 5 and status 6 count as ended for the department lookup.
            val isChatEnded =
                this@ChatFragment.chat?.status == 6 || this@ChatFragment.chat?.status == 5
            val departments = DepartmentsUtil.getDepartments(isChatEnded, null, this@ChatFragment.chat?.convID)
            // A chat that already has a non-empty department id skips selection and posts the
            // question to that department.
            if (this@ChatFragment.chat?.deptid.isNotNull() && this@ChatFragment.chat?.deptid.isNullOrEmpty()
                    .not()
            ) {
                // Status 6 is moved to 5 and persisted before the question is added.
                if (this@ChatFragment.chat?.status == 6) {
                    this@ChatFragment.chat?.status = 5
                    CursorUtility.syncConversation(this@ChatFragment.chat)
                }
                val operator = DepartmentsUtil.getDepartment(this@ChatFragment.chat?.deptid)

                addVisitorMessage(
                    this@ChatFragment.chat,
                    this@ChatFragment.chat?.question,
                    LiveChatUtil.getChatConsentConfig(),
                    operator?.isOnline == true,
                    inputQuestion
                )
            } else {
                // A single department is chosen automatically, without a dialog.
                if (departments.size == 1) {
                    this@ChatFragment.chat?.deptid = departments.first().id
                    this@ChatFragment.chat?.departmentName = departments.first().name
                    // Sync runs when consent is not required, or when the chat was in status 6,
                    // which is reset to 5 first, even if consent is still pending.
                    if (!requireChatGDPRConsent || this@ChatFragment.chat?.status == 6) {
                        if (this@ChatFragment.chat?.status == 6) {
                            this@ChatFragment.chat?.status = 5
                        }
                        CursorUtility.syncConversation(this@ChatFragment.chat)
                    }
                    val operator = DepartmentsUtil.getDepartment(departments.first().id)
                    addVisitorMessage(
                        this@ChatFragment.chat,
                        this@ChatFragment.chat?.question,
                        LiveChatUtil.getChatConsentConfig(),
                        operator?.isOnline == true,
                        inputQuestion
                    )
                } else if (departments.isNotEmpty()) {
                    //lets show department listview dialog
                    val adapter = DepartmentAdapterNoForm(activity, departments)
                    val builder = activity?.let {
                        MobilistenAlertDialog.createBuilder(it)
                    }
                    val layout = RelativeLayout(activity)
                    layout.setPadding(0, 0, 0, DeviceConfig.dpToPx(10f))
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    val mDepartmentsList = ListView(activity)
                    mDepartmentsList.layoutParams = params
                    mDepartmentsList.adapter = adapter
                    mDepartmentsList.divider = null
                    layout.addView(mDepartmentsList)

                    val title = TextView(activity).apply {
                        setText(R.string.livechat_messages_department)

                        setPadding(
                            DeviceConfig.dpToPx(10f),
                            DeviceConfig.dpToPx(20f),
                            DeviceConfig.dpToPx(10f),
                            0
                        )

                        gravity = Gravity.CENTER

                        textSize = 20f
                    }

                    builder?.setCustomTitle(title)

                    builder?.setView(layout)
                    // The dialog is created before the click listener is set, so that
                    // onDepartmentItemClick receives it.
                    val mDepartmentDialog = builder?.create()
                    mDepartmentsList.onItemClickListener =
                        AdapterView.OnItemClickListener { parent, view, position, id ->
                            onDepartmentItemClick(
                                mDepartmentsList,
                                requireChatGDPRConsent,
                                inputQuestion,
                                mDepartmentDialog,
                                parent,
                                view,
                                position,
                                id
                            )
                        }
                    mDepartmentDialog?.setOnCancelListener { dialog ->
                        onDepartmentDialogCancel(dialog)
                    }
                    mDepartmentDialog?.show()
                } else {
                    // With no departments, a chat whose status is neither 5 nor 6 is deleted from
                    // the conversation table and the active chat id is cleared. A chat in status 5
                    // or 6 is kept in status 6, and its pending question and Question message are
                    // removed.
                    if (this@ChatFragment.chat?.status != 5 && this@ChatFragment.chat?.status != 6) {
                        CursorUtility.delete(
                            activity?.contentResolver,
                            ZohoLDContract.ChatConversation.CONTENT_URI,
                            "CHATID=?",
                            arrayOf(this@ChatFragment.chat?.chid)
                        )
                        this@ChatFragment.chat = null
                        LiveChatUtil.removeActiveChatPKID()
                    } else {
                        this@ChatFragment.chat?.question = ""
                        this@ChatFragment.chat?.status = 6
                        CursorUtility.syncConversation(this@ChatFragment.chat)
                        this@ChatFragment.chat?.chid?.let {
                            chatViewModel.deleteMessage(it, Message.Type.Question)
                        }
                    }
                    refreshChatConfig()
                }
            }
        }
    }

    fun setResizableViewPercent(percent: Float) {
        val resizableView = chatViewHolder.resizableView
        val params = chatViewHolder.resizableView.layoutParams as ConstraintLayout.LayoutParams
        // Share of the parent given to the view, as a fraction
        params.W = percent / 100f
        resizableView.layoutParams = params
        // At 0 percent the height is also forced to 0 and a layout pass is requested.
        if (percent == 0f) {
            chatViewHolder.resizableView.layoutParams.height = 0
            chatViewHolder.resizableView.requestLayout()
        }
    }

    /**
     * Limits the length of the message input to the maximum length of a form message's input card.
     */
    fun updateInputMaxLength(message: Message?) {
        chatViewHolder.messageInput?.let { inputView ->
            val filters: Array<InputFilter> = if (message?.meta?.isFormMessage == true) {
                // Int.MAX_VALUE acts as no limit. Only a positive maximumLength applies: 50 gives
                // 50 chars, while 0 or a negative value stays unlimited.
                var maxLength = Int.MAX_VALUE
                message?.meta?.inputCard?.let { inputCard ->
                    inputCard.maximumLength.takeIf { it.isGreaterThan(0) }?.let { maxLength = it }
                }
                arrayOf(InputFilter.LengthFilter(maxLength))
            } else {
                // Non-form messages reset the filter to no limit, replacing any earlier form
                // limit.
                arrayOf(InputFilter.LengthFilter(Int.MAX_VALUE))
            }
            inputView.filters = filters
        }
    }

    override fun sendMissedVisitor() {
        val missedVisitor = MissedVisitor(chat?.visitorid, true)
        missedVisitor.request()
    }

    internal fun addVisitorMessage(
        chat: SalesIQChat?,
        question: String?,
        consent: Int,
        isOnline: Boolean,
        inputQuestion: Message.RespondedMessage?
    ) {
        val consentPreferences = DeviceConfig.getPreferences()?.getBoolean("chat_gdpr_consent", false)
        val now = LDChatConfig.getCurrentTime()
        // The message is built from this.chat, while sending uses the chat parameter, so both must
        // refer to the same conversation.
        this.chat?.also { currentChat ->
            val message = Message.create(
                currentChat.convID,
                currentChat.visitorid,
                currentChat.chid,
                Message.Type.Question,
                Message.Status.Sending,
                now,
                "",
                question,
                now,
                now,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
                inputQuestion
            )

            // The consent dialog appears only when the consent config is 1 and the stored
            // preference is false. The question is then not stored or sent until one of the dialog
            // callbacks handles it. A null preferences object skips the dialog, because null is
            // not equal to false.
            if (consent == 1 && consentPreferences == false) {
                var consentMessage =
                    SpannableString(LiveChatUtil.getChatConsentContent())

                // An empty configured consent text falls back to the bundled string.
                if (consentMessage.isEmpty()) {
                    consentMessage = SpannableString(getString(R.string.livechat_gdpr_chatconsent))
                }

                val learnMore = getString(R.string.livechat_gdpr_learnmore)
                var finalMessage = consentMessage

                val url = LiveChatUtil.getChatConsentPolicyUrl()
                // The learn-more link is appended only when a policy URL is configured.
                if (!TextUtils.isEmpty(url)) {
                    val completeMessage = consentMessage.toString() + " " + learnMore
                    finalMessage = SpannableString(completeMessage)
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }
                    // The span starts one past the consent text so the joining space stays plain.
                    // For example, "Agree?" (6 chars) + " " + "Learn more" gives a link span of
                    // 7..17.
                    finalMessage.setSpan(
                        clickableSpan,
                        consentMessage.length + 1,
                        finalMessage.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    finalMessage.setSpan(
                        ForegroundColorSpan(
                            ResourceUtil.getThemeColor(activity)
                        ),
                        consentMessage.length + 1,
                        finalMessage.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }

                var accept: String? = LiveChatUtil.getChatConsentPositiveButtonContent()
                var decline: String? = LiveChatUtil.getChatConsentNegativeButttonContent()

                // Null or empty configured button labels fall back to the bundled strings.
                if (accept.isNullOrEmpty()) {
                    accept = activity?.getString(R.string.livechat_gdpr_chatconsent_accept)
                }

                if (decline.isNullOrEmpty()) {
                    decline = activity?.getString(R.string.livechat_gdpr_chatconsent_decline)
                }

                MobilistenAlertDialog.showDialog(
                    context,
                    getString(R.string.livechat_gdpr_chatconsent_title),
                    finalMessage,
                    accept,
                    DialogInterface.OnClickListener { dialog, which ->
                        onChatConsentAccepted(message, currentChat, chat, isOnline, dialog, which)
                    },
                    negativeButtonText = decline,
                    negativeButtonClickListener = DialogInterface.OnClickListener { dialog, which ->
                        onChatConsentDeclined(question, dialog, which)
                    },
                    negativeButtonTextColor = ResourceUtil.getColorAttribute(context, R.attr.siq_chillie_red),
                    onCancelListener = DialogInterface.OnCancelListener { dialog ->
                        onChatConsentCancelled(question, dialog)
                    }
                )
            } else {
                // The question is stored, blocking the caller, before any send or wait starts.
                chatViewModel.addMessageBlocking(message)
                onVisitorMessageAdded()
                // The question is stored even when the chat parameter is null, but it is only sent
                // or queued when a chat is given.
                if (chat != null) {
                    // When the department is offline and a positive waiting time is set, the
                    // message is not sent yet. The waiting time is handled in lifecycleScope,
                    // which is cancelled when the fragment's lifecycle is destroyed.
                    if (!isOnline && LiveChatUtil.getChatWaitingTime() > 0L) {
                        lifecycleScope.launch {
                            handleChatWaitingTime(chat.chid)
                        }
                    } else {
                        sendMessageWithConsent(chat, message, false)
                    }
                }
            }
        }
    }

    /**
     * Sets the hint of the message input according to the current form message.
     */
    fun updateInputHint(message: Message?) {
        chatViewHolder.messageInput?.let { inputView ->
            var hint: String? = null
            if (message?.meta?.isFormMessage == true) {
                // A form message sent by the visitor shows the waiting-for-response hint.
                if (message?.sender == LiveChatUtil.getAnnonID()) {
                    hint = getString(R.string.siq_chat_input_waiting_for_response_hint)
                } else if (message?.meta?.inputCard?.type == Message.Type.Campaign) {
                    hint = getString(R.string.livechat_bot_input_hint)
                } else if (message?.meta?.fieldName == "department") {
                    hint = getString(R.string.livechat_messages_department)
                } else {
                    val placeholder = message?.meta?.inputCard?.placeholder
                    // Only a non-empty placeholder is used; otherwise the default hint applies.
                    if (placeholder.isNotNullAndNotEmpty()) {
                        hint = placeholder
                    }
                    if (hint == null) {
                        hint = getString(R.string.livechat_message_input_hint)
                    }
                }
            } else {
                hint = getString(R.string.livechat_message_input_hint)
            }
            inputView.hint = hint
        }
    }

    internal fun handleMessageChange(shouldRefresh: Boolean, message: Message?) {
    }
}
