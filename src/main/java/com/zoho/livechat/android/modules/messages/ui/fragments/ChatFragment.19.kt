package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.constants.SystemUtil
import com.zoho.livechat.android.models.SalesIQAttachmentDialog
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.common.domain.entities.DebugInfoData
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.modules.triggers.ui.TriggersHelper
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.QueueTimer
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.ui.adapters.AttachmentDialogAdapter
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.salesiqembed.android.tracking.UTSUtil
import com.zoho.salesiqembed.ktx.hasCustomTheme
import com.zoho.salesiqembed.ktx.hideKeyboard
import com.zoho.salesiqembed.ktx.orZero
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener,
    EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {
    private val chatViewModel: ChatViewModel by chatScopedViewModel()
    private var viewModel: ChatViewModel? = null
    private var isBotActive: Boolean = false
    private var alertDialog: AlertDialog? = null
    private var chatJob: Job? = null
    private var pendingMessage: Message? = null
    private var lastMessage: Message? = null

    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var endChatTimer: EndChatTimer? = null
    private var queueTimer: QueueTimer? = null
    private var chatWaitingTimer: ChatWaitingTimer? = null
    private var fileUri: Uri? = null
    private var isRecording: Boolean = false
    private var pendingCount: Int = 0
    private var position: Int = 0
    private var timestamp: Long = 0
    private var offset: Int = 0
    private var recordAudioHandler: RecordAudioHandler? = null
    private var attachmentDialog: AlertDialog? = null
    private var draftText: String = ""
    private var isLoading: Boolean = false

    private suspend fun waitForTriggerIfNeeded() {
        val triggeredMessage = TriggersHelper.getWaitingChatDetails(conversationId)
        if (triggeredMessage != null) {
            // Reuses a timer that is still running, so a repeated call does not start a second
            // wait.
            val triggerWaitJob = chatJob?.takeIf { it.isActive }
            if (triggerWaitJob == null) {
                // Gives up waiting for the bot trigger after the configured time and re-enables the input
                chatJob = lifecycleScope.launch {
                    delay(TriggersHelper.getTriggerWaitingDuration())
                    chatViewModel.logDebugInfo(
                        DebugInfoData.BotTriggerWaitingTimedOut(
                            mapOf(
                                "type" to "bot_trigger_waiting_timed_out",
                                "bot_id" to triggeredMessage.attenderId,
                                "bot_name" to triggeredMessage.attenderName
                            ))
                    )
                    triggeredMessage.attenderId?.let {
                        UTSUtil.updateBotTriggeredActionsList(it, UTSUtil.ActionState.Delayed, UTSUtil.getCustomActions(it))
                    }
                    chatViewHolder.getMessageEditText()?.setEnabled(true)
                    chatViewHolder.getInputContainer().alpha = 1f
                }
            }
            // When the wait ends without a chat, falls back to a temporary chat
            chatJob?.invokeOnCompletion {
                // A null cause means the delay ran to the end rather than being cancelled; the
                // toast then needs the waiting details to still name an attender.
                if (it == null && chat == null) {
                    // This read must come before the details are removed further down.
                    if (TriggersHelper.getWaitingChatDetails(conversationId)?.attenderId != null) {
                        MobilistenUtil.showToast(R.string.mobilisten_general_failure_error, 0)
                    }
                }
                val id = conversationId
                if (chat == null && id != null) {
                    lifecycleScope.launch {
                        handleWaitingTriggerFailure(id)
                    }
                }
                // Cleared whatever the outcome, so a later call falls through to the non-trigger
                // branch.
                TriggersHelper.removeWaitingChatDetails(id)
                if (chat == null) {
                    arguments?.remove("is_from_start_chat")
                    // With no chat, the fragment continues on the temporary chat id with no
                    // acknowledgement key and no forwarded files.
                    chatId = "temp_chid"
                    acknowledgementKey = null
                    forwardFileList(emptyList())
                }
            }
            // Loads an empty list so the adapter is set up while the trigger is still pending.
            if (chat == null) {
                loadMessagesToAdapter(emptyList())
            }

        } else {
            // No pending trigger: the chat counts as bot-driven when the start arguments carry the
            // trigger flag or a bot id.
            if (arguments?.getBoolean("is_triggered_chat") == true || arguments?.getString("bot_id") != null) {
                isBotActive = true
                loadTriggeredChat(this.conversationId)
            }
        }
    }

    private val hasMessages: Boolean
        get() = messagesAdapter?.itemCount.orZero() > 0

    private fun submitInputCardValue(value: String) {
        // Stores the value only for name, email and phone input cards; with no pending card it is
        // still sent as plain text below.
        pendingMessage?.meta?.inputCard?.type?.let { type ->
            when (type) {
                Message.Type.VisitorName -> SalesIQPreferences.putString(
                    PreferenceKey.VisitorName, value
                ).save()

                Message.Type.VisitorEmail -> ZohoLiveChat.Visitor.setEmail(value)
                Message.Type.VisitorPhone -> ZohoLiveChat.Visitor.setPhone(value)
                else -> {}
            }
        }
        updateQueueBanner()
        sendContextMessage(value, Message.Type.Text)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // Stays null when the host is not an AppCompatActivity, which skips all action bar setup.
        activity?.let { actionBar = (it as? AppCompatActivity)?.supportActionBar }
        toolbar = (activity as? ChatActivity)?.getToolbar()
        actionBar?.let {
            // The toolbar background colour attribute is passed only when a custom theme is set.
            if (context.hasCustomTheme()) {
                it.setBackgroundDrawable(
                    ColorDrawable(
                        ResourceUtil.getColorAttribute(context, R.attr.siq_toolbar_backgroundcolor)
                    )
                )
            }
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code is passed on; handling runs in a coroutine bound to the fragment's
        // lifecycle.
        lifecycleScope.launch {
            handleActivityResult(requestCode)
        }
    }

    override fun onClick(v: View) {
        when (v) {
            chatViewHolder.getAttachmentButton() -> {
                if (LiveChatUtil.isFileSharingEnabled()) {
                    val builder =
                        activity?.let { activity -> MobilistenAlertDialog.createBuilder(activity) }
                    val attachmentDialogAdapter = AttachmentDialogAdapter()
                    // Screenshot is offered only when enabled and not restricted by the system.
                    if (LiveChatUtil.canShowScreenshotOption() && !SystemUtil.isScreenshotRestricted) {
                        attachmentDialogAdapter.addItem(
                            SalesIQAttachmentDialog(
                                getString(R.string.livechat_messages_option_takescreenshot),
                                R.drawable.salesiq_vector_screenshot
                            )
                        )
                    }

                    attachmentDialogAdapter.addItem(
                        SalesIQAttachmentDialog(
                            getString(R.string.livechat_messages_option_takephoto),
                            R.drawable.salesiq_vector_camera
                        )
                    )

                    // Item order is screenshot, photo, file, with screenshot and file optional, so
                    // a position alone does not fix which option was tapped.
                    if (LiveChatUtil.showFileShare()) {
                        attachmentDialogAdapter.addItem(
                            SalesIQAttachmentDialog(
                                getString(R.string.livechat_messages_option_sharefile),
                                R.drawable.ic_salesiq_file_filled
                            )
                        )
                    }
                    val recyclerView = RecyclerView(requireContext())
                    recyclerView.layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    recyclerView.layoutManager = LinearLayoutManager(context)
                    recyclerView.setAdapter(attachmentDialogAdapter)
                    // The builder is null once the fragment has no activity, and the safe calls
                    // below then show nothing.
                    builder?.setView(recyclerView)

                    attachmentDialogAdapter.setOnItemClickListener { position: Int ->
                        onAttachmentItemClick(
                            attachmentDialogAdapter,
                            this,
                            position
                        )
                    }

                    attachmentDialog = builder?.create()
                    attachmentDialog?.show()
                }
            }
            chatViewHolder.getSendButton() -> {
                // Sending drops any pending trigger wait first.
                TriggersHelper.removeWaitingChatDetails(this.conversationId)
                // Trims every character up to the space character, control characters included;
                // input that is left empty is not sent.
                val draftText = chatViewHolder.getMessageEditText().text.toString().trim { it <= ' ' }
                if (draftText.isEmpty()) return

                lifecycleScope.launch {
                    // && binds tighter than ||: a form is required if one has already started, or
                    // if forms are enabled and not all form messages for the chat's department
                    // have arrived.
                    if (LiveChatUtil.isFormContextStarted() || BrandHelper.isFormEnabled(BrandComponent.Chat) && !chatViewModel.isAllFormMessagesReceived(chat?.deptid)) {
                        // When consent is required, the form is shown only after the dialog is
                        // confirmed, with the keyboard hidden and input reset first.
                        if (LiveChatUtil.requireChatGDPRConsent()) {
                            showAlertDialog(draftText) { _, _ ->
                                overlayView.hideKeyboard()
                                resetInputState()
                                showFormRequired(draftText)
                            }
                        } else {
                            showFormRequired(draftText)
                        }
                    } else {
                        sendPendingMessage(draftText)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyConfigurationChanges()
        // Posted so the width is measured after the list has been laid out for the new
        // configuration.
        chatViewHolder.getRecyclerView().post {
            updateMessageWidth()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resizes the window around the keyboard and asks for the keyboard to be shown on entry.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    var conversationId: String? = null

}
