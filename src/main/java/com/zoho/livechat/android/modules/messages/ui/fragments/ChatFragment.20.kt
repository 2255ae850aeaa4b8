package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.modules.triggers.domain.entities.ActionType
import com.zoho.livechat.android.modules.triggers.ui.TriggersHelper
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.QueueTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.CustomTypefaceSpan
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import com.zoho.salesiqembed.ktx.getThemeColorWithAlpha
import com.zoho.salesiqembed.ktx.getTintedDrawable
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty
import com.zoho.salesiqembed.ktx.orFalse
import kotlinx.coroutines.launch

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener, EndChatTimerListener,
    View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {
    private var departmentName: String? = null
    private var conversationId: String? = null
    private var chatViewModel: ChatViewModel? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var endChatTimer: EndChatTimer? = null
    private var queueTimer: QueueTimer? = null
    private var isRecording = false
    private var pendingCount = 0
    private var retryCount = 0
    private var lastActivityTime: Long = 0
    private var pendingCount2 = 0
    private var chatId: String? = null
    private var currentChatId: String? = null
    private var isLoading = false

    companion object {
        /**
         * Menu item ids passed to menu.add; END_CHAT and EMAIL_TRANSCRIPT use order 0, CALL uses
         * order 1.
         */
        private const val END_CHAT = 2
        private const val EMAIL_TRANSCRIPT = 1
        private const val CALL = 3
        private var pendingRequestCode: Int? = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Cleared first so repeated menu invalidation does not stack duplicate items.
        menu.clear()
        // Any failure while building items is only logged, and super is still called below.
        try {
            val typeface = DeviceConfig.getTypeface()
            val customTypefaceSpan = CustomTypefaceSpan(typeface)
            // End chat is offered only when the chat menu is enabled, the status is none of 7, 6,
            // 4 or 3, and a visitor id exists; statuses 4 and 3 fall to the transcript branch
            // below.
            if (ConversationsHelper.isChatMenuEnabled() && chat?.status != 7 && chat?.status != 6 && chat?.status != 4 && chat?.status != 3 && chat?.visitorid != null) {
                // Precedence matters: the queue setting wins over the bot setting, and status 1
                // always allows ending without consulting any setting.
                val canEndChat = if (chat?.canShowQueue() == true) {
                    ConversationsHelper.isEndChatOptionEnabledInQueue()
                } else if (chat?.isBotAttender == true) {
                    ConversationsHelper.isEndChatOptionEnabledForBot()
                } else if (chat?.status == 1) {
                    true
                } else {
                    ConversationsHelper.isEndChatOptionEnabled()
                }
                if (canEndChat) {
                    val endChatSpannable = SpannableString(context?.getString(R.string.mobilisten_chat_menu_option_end))
                    endChatSpannable.setSpan(customTypefaceSpan, 0, endChatSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    menu.add(0, END_CHAT, 0, endChatSpannable)
                }
            } else if (chat.isNotNull() && (chat?.status == 4 || chat?.status == 3)) {
                if (!TextUtils.isEmpty(chat?.visitorid) && LiveChatUtil.isEmailTranscriptOptionEnabled() && LiveChatUtil.showEmailTranscript()) {
                    val emailSpannable = SpannableString(context?.getString(R.string.livechat_messages_email_title))
                    emailSpannable.setSpan(customTypefaceSpan, 0, emailSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    menu.add(0, EMAIL_TRANSCRIPT, 0, emailSpannable)
                }
            }
            // Independent of the branches above, so the call item can sit beside End chat; it
            // needs status 2 and a non-bot attender.
            if (ZSIQAVCallHelper.isCallFeatureEnabled() && ConversationsHelper.isCallOptionEnabled() && chat?.isCallEnabledForAttender == true && chat?.isBotAttender != true && chat?.status == 2) {
                val spannable = SpannableString(getString(R.string.siq_call_text_tooltip))
                spannable.setSpan(customTypefaceSpan, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val item = menu.add(0, CALL, 1, spannable)
                // The icon alpha (100 or 38) and isEnabled come from the same isVideoCallAllowed
                // check, so a disabled item also looks dimmed.
                item.icon = requireContext().getTintedDrawable(
                    R.drawable.phone_icon_outlined,
                    requireContext().getThemeColorWithAlpha(
                        R.attr.siq_toolbar_iconcolor,
                        if (isVideoCallAllowed()) 100f else 38f
                    ),
                )
                item.isEnabled = isVideoCallAllowed()
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            if (context.isNotNull()) {
                actionBar?.setBackgroundDrawable(ColorDrawable(ResourceUtil.getAttrColor(context, R.attr.siq_toolbar_backgroundcolor)))
            }
            updateSubtitle()
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so other fragments of the same activity share this
        // ChatViewModel.
        setViewModel(ViewModelProvider(requireActivity()).get(ChatViewModel::class.java))
        if (activity != null) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(broadcastReceiver, IntentFilter("receivelivechat"))
        }
        val view = inflater.inflate(R.layout.siq_fragment_chat, container, false)
        chatViewHolder = ChatViewHolder(view)
        chatViewHolder.containerView?.setOnFocusChangeListener { focusedView, hasFocus ->
            onInputFocusChanged(this, focusedView, hasFocus)
        }
        chatViewHolder.containerView?.setOnClickListener { clickedView -> onNewMessagesClicked(this, clickedView) }
        if (arguments != null) {
            chatId = arguments?.getString("chid", null)
            // convID is preferred; acknowledgement_key is used only when convID is absent.
            conversationId = arguments?.getString("convID", null) ?: arguments?.getString("acknowledgement_key", null)
            currentChatId = arguments?.getString("department_id", null)
            departmentName = arguments?.getString("department_name", null)
            val unreadCount = arguments?.getInt("unreadCount", 0)
            // Companion property, so this unread count is shared by every ChatFragment instance
            // and outlives this one.
            pendingRequestCode = unreadCount
            if (conversationId.isNotNullAndNotEmpty()) {
                if (arguments?.getBoolean("is_triggered_chat") == true) {
                    getChatViewModel().setAndRefreshCurrentConversationData(
                        conversationId,
                        chatId ?: conversationId ?: "trigger_temp_chid"
                    )
                }

                // Call Trigger API initiation if the flag is set
                if (arguments?.getBoolean("initiate_trigger_api", false) == true) {
                    // Launch coroutine to call trigger API
                    lifecycleScope.launch {
                        val customActionName = arguments?.getString("custom_action_name", null)
                        val actionType = arguments?.getString("action_type", null)
                        // A missing action_type is read as "clicked", and a name fromName does not
                        // recognise also ends up as Clicked.
                        val triggerType = ActionType.Companion.fromName(actionType ?: "clicked") ?: ActionType.Clicked
                        // A visitor email is required here; a null value throws inside the
                        // coroutine and ends the trigger call.
                        val vuid = getVisitorEmail(this@ChatFragment)!!
                        val botId = arguments?.getString("bot_id", null)
                        val language = LiveChatUtil.getLanguage()
                        val hasCustomChatId = arguments?.getBoolean("has_custom_chat_id") == true
                        val shouldUseTriggerCache = arguments?.getBoolean("should_use_trigger_cache") == true
                        val ignoreDelay = arguments?.getBoolean("ignore_delay") == true
                        val isWidgetInteraction = arguments?.getBoolean("is_widget_interaction", false).orFalse()
                        val triggerResult =
                            getChatViewModel().initiateTriggerApi(
                                triggerType,
                                vuid,
                                botId,
                                language,
                                customActionName,
                                hasCustomChatId,
                                shouldUseTriggerCache,
                                ignoreDelay,
                                isWidgetInteraction
                            )
                        if (triggerResult.isSuccess) {
                            val response = triggerResult.data as String?
                            arguments?.remove("is_from_start_chat")
                        }
                        val moduleType = SalesIQError.Module.Trigger
                        // The elvis turns every null, the success case included, into
                        // GeneralError; error is only read below when the call failed.
                        val error = when {
                            triggerResult.isSuccess -> null
                            triggerResult.error != null -> SalesIQError.from(triggerResult.error!!, moduleType)
                            else -> SalesIQError.GeneralError
                        } ?: SalesIQError.GeneralError

                        if (!triggerResult.isSuccess) {
                            // A failed result must carry an error, otherwise this throws.
                            val apiError = triggerResult.error!!
                            val details = TriggersHelper.getWaitingChatDetails(getVisitorEmail(this@ChatFragment))

                            // A toast is shown only when the waiting chat already has an attender
                            // and the trigger was not simply unavailable; the API message is used
                            // when present.
                            if (details?.attenderId != null && error != SalesIQError.Trigger.TriggerNotAvailable) {
                                if (apiError.message.isNotNullAndNotEmpty()) {
                                    MobilistenUtil.showToast(apiError.message!!)
                                } else {
                                    MobilistenUtil.showToast(R.string.mobilisten_general_failure_error)
                                }
                            }

                            // Failure resets the screen to a fresh chat: chat id "temp_chid", no
                            // acknowledgement key, input enabled at full opacity, the pending job
                            // cancelled and the file list emptied.
                            arguments?.remove("is_from_start_chat")
                            setChatId(this@ChatFragment, "temp_chid")
                            setAcknowledgementKey(this@ChatFragment, null)
                            chatViewHolder.containerView?.isEnabled = true
                            chatViewHolder.inputContainerView.alpha = 1f
                            getJob(this@ChatFragment)?.cancel()
                            forwardFileList(this@ChatFragment, emptyList<Any>())
                        }

                        // Runs whether or not the trigger succeeded, but only with the flag set
                        // and a non-empty action name.
                        if (arguments?.getBoolean("should_update_to_vts_socket") == true && customActionName.isNotNullAndNotEmpty()) {
                            UTSUtil.performCustomAction(customActionName)
                        }
                    }
                }
            }
            // Runs whenever arguments exist, even with an empty conversation id. Order: wait
            // first, then fetch details with the current visitor and chat id, then refresh the
            // view from them.
            lifecycleScope.launch {
                waitForTriggerIfNeeded()
                fetchChatDetails(this@ChatFragment, getVisitorEmail(this@ChatFragment), getChatId(this@ChatFragment))
                refreshViewState(this@ChatFragment)
            }
        }
        return view
    }
}
