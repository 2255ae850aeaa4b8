package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Handler
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.RequestLogUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.orFalse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("SpellCheckingInspection")
class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {

    override fun onRequestLog() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Logs are sent only for an existing chat with status 2, the same status that
                // forces the online label in updateActionBarStatus.
                if (!chat.isNotNull()) return@launch
                if (chat?.status != 2) return@launch
                val requestLogs = RequestLogUtil.getRequestLogs()
                // Logs are read on IO and sent on the main thread.
                withContext(Dispatchers.Main.immediate) {
                    sendRequestLogs(requestLogs)
                }
            } catch (th: Throwable) {
                // Failures are only logged and never escape the coroutine.
                LiveChatUtil.log(th)
            }
        }
    }

    override fun openFileChooser(message: Message) {
        message.meta?.inputCard?.allowedFileExtensions?.let { extensions ->
            val launcher = attachmentLauncher!!
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, getMimeTypes(extensions))
            // maximumLimit must be set whenever allowed extensions are present. Multiple selection
            // is offered only for limits above 1.
            if (message.meta?.inputCard?.maximumLimit!! > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            // The wildcard type is required for EXTRA_MIME_TYPES to narrow the picker.
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            launcher.launch(intent)
        }
    }

    companion object {
        private var pendingRequestCode: Int? = null
    }

    private suspend fun makeOfflineRequest(fromScreen: String?) {
        // A null fromScreen reaches getChat as the text "null".
        val salesIQChat = withContext(Dispatchers.IO) { getChat(fromScreen.toString()) }
        // The chat is left as missed only if it exists, has a department and its status is not 7.
        // Otherwise the banner is refreshed and the cache cleared.
        if (salesIQChat.isNotNull() && salesIQChat.deptid.isNotNull() && salesIQChat.status != 7) {
            chatViewHolder.messageEditText.setText("")
            chatViewModel.leaveAsMissedConversation(salesIQChat.chid, salesIQChat.convID, salesIQChat.deptid!!, salesIQChat.question ?: "", DeviceConfig.getDeviceInfo())
        } else {
            updateQueueBanner()
            SalesIQCache.clear()
        }
    }

    internal var conversationId: String? = null
    internal var isEmailSent: Boolean? = null
    private var isEditing: Boolean? = null
    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var fileUri: Uri? = null
    private var isInputAvailable: Boolean = false
    private var lastActivityTime: Long = 0
    private var currentChatId: String? = null
    private var isLoading: Boolean = false
    internal var attachmentLauncher: ActivityResultLauncher<Intent>? = null

    private fun updateActionBarStatus() {
        val chat = chat
        // Without a chat, conversationId and currentChatId are used instead.
        val appStatus = BrandHelper.getAppStatus(chat?.convID ?: conversationId, chat?.deptid ?: currentChatId, chat?.isTriggeredChat.orFalse())
        if (appStatus == AppStatus.Online || chat?.status == 2) {
            // A non-empty configured status message takes precedence over the built-in string.
            if (!ConversationsHelper.getOnlineStatusMessage().isNullOrEmpty()) {
                actionBar?.setSubtitle(ConversationsHelper.getOnlineStatusMessage())
            } else {
                actionBar?.setSubtitle(R.string.siq_chat_us_now_status_online)
            }
        } else {
            if (!ConversationsHelper.getOfflineStatusMessage().isNullOrEmpty()) {
                actionBar?.setSubtitle(ConversationsHelper.getOfflineStatusMessage())
            } else {
                actionBar?.setSubtitle(R.string.siq_chat_us_now_status_offline)
            }
        }
    }

    override fun hideTypingIndicator() {
        chatViewHolder.typingIndicatorView.visibility = View.GONE
    }

    private fun setInputText(view: EditText, text: String) {
        view.setText(text)
        // Moves the caret to the end of the inserted text.
        view.setSelection(view.length())
        updateInputActionButton(false)
    }

    internal fun updateInputActionButton(preventEdit: Boolean) {
        // Returns early while a start-chat opening call is in progress and no messages are loaded.
        // A null from isChatOpeningApiInProgress counts as in progress.
        if (isFromStartChat && chatViewModel.isChatOpeningApiInProgress() != false && chat != null && chatViewModel.messagesStateFlow.value.isNullOrEmpty() && chatViewModel.messagesStateFlow.value?.lastOrNull()?.meta?.isFormMessage != true) {
            return
        }
        // No icon has been applied yet, so the listeners are always (re)set below
        val isIconStateUnset = isEmailSent == null
        val isEdit = isMessageSendable()
        val isTextFieldChanged = isAudioRecordingAllowed()
        val isAllowed = isQueueStateActive()

        if (isAllowed) {
            isEmailSent = false
            // isEditing tracks that the microphone image is already set, so it isn't reloaded on
            // every call. The colour filter is still reapplied each time because permission to
            // record can change.
            if (isEditing != true) {
                chatViewHolder.sendButtonIcon.setImageResource(R.drawable.ic_microphone)
                isEditing = true
            }
            if (context.isNotNull()) {
                val colorAttribute = if (isTextFieldChanged) R.attr.siq_chat_input_recordiconcolor else R.attr.siq_chat_input_record_disabled_icon_color
                chatViewHolder.sendButtonIcon.drawable.setColorFilter(PorterDuffColorFilter(ResourceUtil.getColorAttribute(context, colorAttribute), PorterDuff.Mode.SRC_ATOP))
            }
        } else {
            isEditing = false
            // The send image is tinted only on the first switch into this branch. isEmailSent
            // stays true until the microphone branch runs.
            if (isEmailSent != true && context != null) {
                chatViewHolder.sendButtonIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(context, R.drawable.salesiq_vector_send,
                    ResourceUtil.getColorAttribute(context, R.attr.siq_message_send_button_icon_color)))
            }
            isEmailSent = true
        }
        // The button is enabled when recording is allowed in the queue state, or when a message is
        // sendable, unless preventEdit is set.
        if ((isAllowed && isTextFieldChanged || isEdit) && !preventEdit) {
            // Listeners and background are bound only on a change from disabled, so repeated calls
            // from typing don't rebind them.
            if (!chatViewHolder.sendButtonLayout.hasOnClickListeners() || isIconStateUnset) {
                chatViewHolder.sendButtonLayout.setOnClickListener(this)
                chatViewHolder.sendButtonLayout.setOnTouchListener(this)
                LiveChatUtil.applySelectableItemBackground(chatViewHolder.sendButtonLayout)
                chatViewHolder.sendButtonIcon.setAlpha(1.0f)
            }
        } else {
            if (chatViewHolder.sendButtonLayout.hasOnClickListeners() || isIconStateUnset) {
                // Recorded audio is sent before the touch listener is removed.
                if (isInputAvailable) sendRecordedAudio()
                chatViewHolder.sendButtonLayout.setOnClickListener(null)
                chatViewHolder.sendButtonLayout.setOnTouchListener(null)
                chatViewHolder.sendButtonLayout.setBackgroundResource(0)
                chatViewHolder.sendButtonIcon.setAlpha(0.52f)
            }
        }
    }
}
