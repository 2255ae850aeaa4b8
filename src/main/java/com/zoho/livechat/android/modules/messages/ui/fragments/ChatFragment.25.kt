package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.Context
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.domain.usecases.GetFlowMessageUseCase
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.modules.triggers.ui.TriggersHelper
import com.zoho.livechat.android.parser.SmileyParser
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.encodeHTML
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNotNullAndEmpty

internal class ChatFragment : BaseFragment() ,
    View.OnClickListener,
    TextWatcher,
    MessagesItemClickListener,
    EndChatTimerListener,
    View.OnTouchListener ,
    MessagesWidgetListener,
    QueueTimerListener,
    ChatWaitingTimerListener{

    var conversationId: String? = null
    var departmentName: String? = null

    private lateinit var chatViewHolder: ChatViewHolder
    internal val chatViewModel : ChatViewModel by viewModels(ownerProducer = { this })
    private var viewModel: ChatViewModel? = null

    private var chat: SalesIQChat? = null

    private var handler: Handler? = null
    private lateinit var endChatTimer: EndChatTimer

    var actionBar: ActionBar? = null
    private lateinit var toolbar: Toolbar

    var messagesAdapter: MessagesAdapter? = null
    internal var draftText: String = ""
    var handOffActive = false
    internal var pendingMessage: Message? = null

    private var currentChatId: String? = null
    private var lastMessageId: String? = null

    private var isRecording = false
    private var isBottomViewShown = false
    private var recordingTime = 0
    private var recordingStartTime = 0L
    private var recordAudioHandler: RecordAudioHandler? = null

    fun handleBottomView() {
        // A null view detaches the attachment touch handling.
        if (chat?.status == 2 && chat?.isBotAttender != true) {
            getMessageItemTouchHelper().handleAttachmentTouch(chatViewHolder.messagesRecyclerView)
        } else {
            getMessageItemTouchHelper().handleAttachmentTouch(null)
        }
        when {
            chat.isNotNull() && (chat?.status == 4 || chat?.status == 3) -> {
                disableChatViewActions()
                // The result arrives asynchronously. reopenView must be made visible before
                // updateSubtitle runs, because updateSubtitle checks that visibility to choose the
                // closed-chat title.
                chatViewModel.isMultipleChatRestrictedAsync { restricted: Boolean ->
                    if (ConversationsHelper.isDataInitialized && LiveChatUtil.isChatEnabled() &&
                        LiveChatUtil.isReopenEnabled() && !restricted && isChatActive()
                    ) {
                        chatViewHolder.reopenView.visibility = View.VISIBLE
                        updateSubtitle()
                        chatViewHolder.reopenImageView.setOnClickListener { reopenChat() }
                    } else chatViewHolder.reopenView.visibility = View.GONE
                }
                updateAdvertiseBadge()
            }

            else -> {
                isBottomViewShown = true
                chatViewHolder.reopenView.visibility = View.GONE
                // While recording, the send and record views keep their current state.
                if (!isRecording) {
                    chatViewHolder.sendView.visibility = View.VISIBLE
                    chatViewHolder.recordView.visibility = View.GONE
                    chatViewHolder.sendImageView.visibility = View.VISIBLE
                }
                if(isInputBlocked()){

                    // The keyboard stays up only for an input-card pending message that does not
                    // hide the custom message.
                    if(pendingMessage?.isInputCard() != true || pendingMessage?.meta?.hideCustomMessage == true) {
                        LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
                        if(pendingMessage?.meta?.hideCustomMessage == true) disableChatViewActions(true)
                    }
                    chatViewHolder.sendImageView.alpha = 0.38f
                    // Undoes the watcher and editor listener that the other branch registers, so
                    // typing cannot trigger them while input is blocked.
                    chatViewHolder.msgEditText.removeTextChangedListener(this)
                    chatViewHolder.msgEditText.setOnEditorActionListener(null)
                    chatViewHolder.msgEditText.isEnabled = false
                    setAttachmentLayout(true)

                    // This callback runs after the blocking above. A pending action or an input
                    // card on the last operator message re-enables the actions with a matching
                    // hint.
                    chatViewModel.getLastOperatorMessage { lastOperatorMessage: Message? ->
                        if (lastOperatorMessage?.meta.isNotNull()) {
                            // The comparison ignores case. A null action never matches.
                            if (lastOperatorMessage?.meta?.action.equals("pending",true)) {
                                enableChatViewActions()
                                chatViewHolder.msgEditText.setText("")
                                chatViewHolder.msgEditText.setHint(R.string.livechat_bot_action_pending_wait)
                            }else if (lastOperatorMessage?.meta?.inputCard.isNotNull() && lastOperatorMessage?.meta?.inputCard?.type.isNotNull()) {
                                enableChatViewActions()
                                chatViewHolder.msgEditText.setText("")
                                chatViewHolder.msgEditText.setHint(R.string.livechat_bot_input_hint)
                            }
                        }
                        updateAttachmentLayout()

                    }
                } else {
                    val waitingChatDetails = TriggersHelper.getWaitingChatDetails(conversationId)
                    // Input is allowed while no operator is assigned yet, or for an open chat with a known visitor
                    val shouldEnableInput = run {
                        if (waitingChatDetails?.attenderId == null) {
                            // Only an explicit false from isChatOpeningApiInProgress passes here.
                            // If that check fails, the campaign-form and status checks below still
                            // get a chance.
                            if (!isNewChat() || chatViewModel.isChatOpeningApiInProgress() == false) {
                                if (chat == null) return@run true
                                if (!chatViewModel.messagesStateFlow.value.isNullOrEmpty()) return@run true
                            }
                            // lastOrNull yields null for an empty or missing list, so
                            // isCampaignForm is then false.
                            val lastMessage = chatViewModel.messagesStateFlow.value?.lastOrNull()
                            val lastMeta = lastMessage?.meta
                            val isCampaignForm = lastMeta?.isFormMessage == true && lastMeta.fieldName != "department" &&
                                    lastMeta.inputCard?.type == Message.Type.Campaign
                            if (isCampaignForm) return@run true
                        }
                        // This final check is also the only path when an attender is already
                        // assigned.
                        chat != null && (chat?.status == 2 || chat?.status == 1) && chat?.visitorid.isNotNullAndEmpty()
                    }
                    if (shouldEnableInput) {
                        chatViewHolder.sendImageView.alpha = 1.0f
                        chatViewHolder.msgEditText.alpha = 1.0f
                        chatViewHolder.msgEditText.isEnabled = true
                    } else {
                        chatViewHolder.msgEditText?.isEnabled = false
                        chatViewHolder.sendImageView?.alpha = 0.38f
                        chatViewHolder.msgEditText?.alpha = 0.38f
                    }
                    chatViewHolder.msgEditText.addTextChangedListener(this)

                    chatViewHolder.msgEditText.setOnEditorActionListener(object :
                        TextView.OnEditorActionListener {
                        override fun onEditorAction(
                            v: TextView?,
                            actionId: Int,
                            event: KeyEvent?
                        ): Boolean {
                            // Done, or an Enter key-down, only hides the keyboard and consumes the
                            // event. Nothing is sent from here.
                            if (actionId == EditorInfo.IME_ACTION_DONE || (
                                    event != null && (event.action == KeyEvent.ACTION_DOWN) && (event.keyCode == KeyEvent.KEYCODE_ENTER)
                                            )
                            ) {
                                val imm =
                                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                                imm?.hideSoftInputFromWindow(chatViewHolder.msgEditText.windowToken, 0)
                                return true
                            }
                            return false
                        }
                    })
                    // The draft is restored only when no reply or edit is in progress, so it never
                    // overwrites that text.
                    if (chat != null && chat?.status != 4 && !chat?.draft.isNullOrEmpty() &&
                        chatViewModel.replyMessageUId.value.isNullOrEmpty() && chatViewModel.currentEditMessage.value?.uniqueID.isNullOrEmpty()
                    ) setInputText(chatViewHolder.msgEditText, chat?.draft)
                    // Attachments are disabled exactly when text input is disabled.
                    setAttachmentLayout(!shouldEnableInput)
                }
                // This runs for both branches. In the blocked branch it runs again once the
                // operator-message callback completes.
                updateAttachmentLayout()
                updateAdvertiseBadge()
            }
        }
    }
    fun updateSubtitle() {
        // This applies when reopen is shown or unavailable. For example, visitid "123" and
        // question "Hi" give the title "#123 | Hi", and an empty visitid gives just the question.
        if (chatViewHolder.reopenView.visibility == View.VISIBLE || !LiveChatUtil.isChatEnabled() || !LiveChatUtil.isReopenEnabled()) {
            if (chat?.status == 3 || chat?.status == 4) {
                val trimmed = SmileyParser.getInstance().addSmileys(LiveChatUtil.unescapeHtml(chat?.question))
                val title = if (chat?.visitid.isNotNull() && !chat?.visitid.isNullOrEmpty()) "#${chat?.visitid} | $trimmed" else trimmed.toString()
                actionBar?.title = title
                return
            }
        }

        if (LiveChatUtil.isFormContextStarted() && chat.isNotNull() && (chat?.status == 5 || chat?.status == 1)) {
            // The stored proactive_chid defaults to "" and is compared ignoring case.
            if (chat?.visitorid == null || chat?.isTriggeredChat == true ||
                (chat?.chid.equals(DeviceConfig.getPreferences()?.getString("proactive_chid", ""), true) && LiveChatUtil.isProActiveFormContextStarted())
            ) {
                actionBar?.setSubtitle(R.string.livechat_conversation_subtitle_waiting_details)
                return
            }
        }

        if (chat.isNotNull() && (chat?.status == 1 || chat?.status == 5) && chat?.attenderEmail.isNullOrEmpty()) {
            // A chid of "temp_chid" or a triggered chat skips the waiting message and falls
            // through to the attender checks.
            if (chat?.chid != "temp_chid" && chat?.isTriggeredChat != true) {
                actionBar?.title = chatViewModel.getStatusMessage(chat?.chid, GetFlowMessageUseCase.Type.WaitingMessage)
                return
            }
        }

        val attenderTitle = ConversationsHelper.getAttenderTitle()
        // The attender name is used only when no attender title is set. It is HTML-encoded before
        // smileys are added.
        if (attenderTitle.isNullOrEmpty() && chat != null && !chat?.attenderName.isNullOrEmpty()) {
            val attenderName = SmileyParser.getInstance().addSmileys(chat?.attenderName?.encodeHTML())
            actionBar?.title = attenderName
            return
        }
        // This is the fallback when none of the cases above returned.
        updateActionBarStatus()
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    companion object
}
