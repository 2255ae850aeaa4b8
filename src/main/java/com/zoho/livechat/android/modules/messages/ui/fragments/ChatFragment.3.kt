package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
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
import com.zoho.salesiqembed.ktx.isValid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Chat screen fragment. It also serves as click, touch, text, timer and widget listener, and
 * exposes its state to callers through the static helpers below.
 */
class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener,
    EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener,
    ChatWaitingTimerListener {

    private val requestCode: Int

    private lateinit var chatViewHolder: ChatViewHolder

    private var isAttached = false

    private var layoutManager: LinearLayoutManager? = null

    var messagesAdapter: MessagesAdapter? = null

    private var chat: SalesIQChat? = null

    private var toolbar: Toolbar? = null

    private var actionBar: ActionBar? = null

    private var draftText: String = ""

    private var recordAudioHandler: RecordAudioHandler? = null

    private var handler2: Handler? = null

    private var endChatTimer: EndChatTimer? = null

    private var queueTimer: QueueTimer? = null

    private var startTime = 0L

    private var isEditing = false

    private var isKeyboardShown = false

    private var handler: Handler? = null

    private var overlayView : View? = null

    private var image_view : ImageView? = null

    private var selectedPosition: Int? = null

    private var pendingMessage: Message? = null

    private var pendingCount = 0

    private var pendingMessage2: Message? = null

    private var editMessage : Message? = null

    private var isRecording = false

    private val _chatViewModel: Lazy<ChatViewModel>

    var isLoading = false

    private var isIdle = false

    private var isOperatorLoaded = false

    private val mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener

    private val broadcastReceiver: BroadcastReceiver

    /**
     * Starts three collectors in lifecycleScope, one each for messages, sync results and
     * attachment progress. They are cancelled together with that scope.
     */
    private fun collectDataFromViewModel() {

        lifecycleScope.launch {
            // collectLatest drops the handling of a list still in progress once a newer list
            // arrives, so only the latest list reaches the adapter.
            chatViewModel.messagesStateFlow.collectLatest { list ->
                onMessagesChanged(this@ChatFragment, list)
            }
        }

        lifecycleScope.launch {
            chatViewModel.messagesSyncDataStateFlow.collectLatest { syncData ->
                if (this@ChatFragment.context == null) {
                    // Emissions that arrive while the fragment has no context are skipped so no
                    // view or dialog work runs when detached.
                    return@collectLatest
                }
                if (syncData.error != null) {
                    // Only a sync error that is not an internet error marks every message as sent.
                    // An internet error leaves message states as they are.
                    if (syncData.error?.isInternetException == false) {
                        markAllMessagesAsSent()
                    }
                } else if (syncData.alertMessage != null) {
                    // A filtered sync marks the fetch as failed before the server alert is shown.
                    if (syncData.isFiltered) {
                        get_messages_failed()
                    }
                    showAlertFromServer(syncData.alertMessage!!)
                } else {
                    hideLoader()
                    markAllMessagesAsSent()
                }
            }
        }

        lifecycleScope.launch {
            chatViewModel.messageDataTransferProgressStateFlow.collectLatest { list ->
                if (this@ChatFragment.context == null) {
                    return@collectLatest
                }
                messagesAdapter?.setAttachmentProgress(list)
            }
        }

        collectEditOrReplyStates()
    }


    /**
     * Marks the chat screen visible and the chat as active. It then restores timers, queue state
     * and the draft for the current chat.
     */
    private fun doOnResume() {
        image_view?.clipBounds = null
        DeviceConfig.setChatScreenVisible(true)
        DeviceConfig.getChatUIListener()?.onChatScreenVisibilityChanged(true)
        lifecycleScope.launch {
            updateQueueBanner()
            handleBottomView()
            // The last operator message is handled on Dispatchers.Default, off the main thread.
            withContext(Dispatchers.Default) {
                handleLastOperatorMessage()
            }
            DeviceConfig.setChatLoading(false)
            // A chat in status 4 is never registered as the active chat. An invalid chat is
            // registered under chatId, or under "temp_chid" when chatId is null.
            if (chat?.status != 4) {
                val chid = if (chat.isValid()) {
                    chat?.chid
                } else {
                    chatId ?: "temp_chid"
                }
                DeviceConfig.setActiveChat(true, chid)
            }
            // Everything below needs a chat. Without one, the coroutine stops after the
            // active-chat flags are set.
            val chat = chat ?: return@launch
            resetChatView()
            withContext(Dispatchers.Default) {
                scrollToBottom()
            }
            if (chat.status == 2) {
                updateMessageProgress(chat.timerStartTime, chat.timerEndTime)
            }
            if (chat.status == 1 || chat.status == 5 || chat.status == 2) {
                if (chat.canShowQueue()) {
                    // The queue duration is the position times queueEndTime. For example, position
                    // 3 with queueEndTime 60 gives 180.
                    updateMessageStatus(chat.queueStartTime, LiveChatUtil.getInteger(chat.queuePosition * chat.queueEndTime))
                }  else if (chat.status != 2 && chat.waitingTimerStartTime > 0L && LiveChatUtil.getChatWaitingTime() > 0L) {
                    startWaitingTimer(chat.waitingTimerStartTime, LiveChatUtil.getChatWaitingTime())
                }
            }
            // Only a valid, non-empty draft is restored.
            if (chat.draft.isValid() && chat.draft.isNotEmpty()) {
                // The saved draft is put back only when no reply or edit is in progress, so it
                // never overwrites the text of a reply or an edit.
                if (chatViewModel.replyMessageUId.value.isNullOrEmpty() && chatViewModel.currentEditMessage.value?.uniqueID.isNullOrEmpty()) {
                    setInputText(chatViewHolder.msgEditText, chat.draft)
                }
            }
            resetChatState()
        }
    }

    companion object {

        @JvmStatic
        fun onMsgEditorAction(fragment: ChatFragment, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // && binds tighter than ||, so this is IME_ACTION_DONE, or an Enter key-down.
            // Returning false leaves the event to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE || event!!.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                val manager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                manager?.hideSoftInputFromWindow(fragment.chatViewHolder.msgEditText.windowToken, 0)
            }
            return false
        }

        @JvmStatic
        fun restoreDraft(fragment: ChatFragment, text: EditText, s: String) { fragment.setInputText(text, s) }

        @JvmStatic
        fun setIsEditing(fragment: ChatFragment, z: Boolean) { fragment.isEditing = z }

        @JvmStatic
        fun onMessagesChanged(fragment: ChatFragment, list: List<Message>) {
            // The list is scrolled only when no earlier first message was held, so only the first
            // emission scrolls.
            val scroll = fragment.pendingMessage == null
            fragment.pendingMessage = list.firstOrNull()
            fragment.refreshAllMessages(scroll)
            fragment.loadMessagesToAdapter(list)
            fragment.readMessageInServer()
            val message = fragment.editMessage
            if (message != null) {
                fragment.scrollToMessage(message, false)
            }
            // The keyboard flag is removed after use, so later emissions do not focus the input
            // again.
            fragment.arguments?.getBoolean("should_open_keyboard")?.let { shouldOpenKeyboard ->
                if (shouldOpenKeyboard) {
                    fragment.focusInput()
                    fragment.arguments?.remove("should_open_keyboard")
                }
            }
            // Holds the first message of the list that was just processed.
            fragment.pendingMessage2 = list.firstOrNull()
        }

        @JvmStatic
        fun scrollToBottomIfNeeded(shouldScroll: Boolean, fragment: ChatFragment) {
            if (shouldScroll) {
                fragment.scrollToBottom()
            }
        }

        @JvmStatic
        fun setSelectedPosition(fragment: ChatFragment, integer: Int?) { fragment.selectedPosition = integer }

        @JvmStatic
        fun getChat(fragment: ChatFragment): SalesIQChat? { return fragment.chat }

        @JvmStatic
        fun onMaskedMessageConfirmed(fragment: ChatFragment, enteredTextMessage: String, di: DialogInterface, i: Int) {
            // The input is cleared before the masked text is resent.
            fragment.chatViewHolder.msgEditText
                .setText("")
            fragment.retryMessage(
                LiveChatUtil.getMaskedMessage(enteredTextMessage)
            )
        }

        @JvmStatic
        fun onEnteredTextConfirmed(fragment: ChatFragment, enteredTextMessage: String, di: DialogInterface, i: Int) {
            // The input is cleared before the same text is resent unchanged.
            fragment.chatViewHolder.msgEditText
                .setText("")
            fragment.retryMessage(
                enteredTextMessage
            )
        }

        @JvmStatic
        fun onRespondConfirmed(fragment: ChatFragment, message: Message.RespondedMessage?, message2: String, di: DialogInterface, i: Int) {
            // Consent is saved before anything is sent. A responded message sends the text as a
            // question about that message, otherwise as a plain message.
            fragment.saveGdprConsent()

            if (message != null) {
                fragment.sendQuestion(message2, message)
            } else {
                fragment.sendMessage(message2)
            }

            // The queue banner is refreshed after sending, since the send can change the queue
            // state.
            fragment.updateQueueBanner()
        }

        @JvmStatic
        fun onBackPressedConfirmed(fragment: ChatFragment, di: DialogInterface, i: Int) {
            di.dismiss()
            fragment.activity?.onBackPressed()
        }

        @JvmStatic
        fun onMaskedMessageAccepted(fragment: ChatFragment, enteredTextMessage: String, di: DialogInterface, i: Int) {
            fragment.chatViewHolder.msgEditText
                .setText("")

            fragment.retryMessage(
                LiveChatUtil.getMaskedMessage(enteredTextMessage)
            )
        }

        @JvmStatic
        fun onMessageDialogShown(fragment: ChatFragment, message: String, di: DialogInterface) {
            // The text goes back into the input only when no overlay is showing.
            if (fragment.overlayView == null) {
                fragment.setInputText(fragment.chatViewHolder.msgEditText, message)
            }
        }

        @JvmStatic
        fun onEnteredTextSent(fragment: ChatFragment, enteredTextMessage: String, di: DialogInterface, i: Int) {
            fragment.chatViewHolder.msgEditText
                .setText("")

            fragment.retryMessage(
                enteredTextMessage
            )
        }

        @JvmStatic
        fun setPendingMessage(fragment: ChatFragment, message: Message?) { fragment.editMessage = message }

        @JvmStatic
        fun getRequestCode(fragment: ChatFragment): Int { return fragment.requestCode }

        @JvmStatic
        fun getRecordAudioHandler(fragment: ChatFragment): RecordAudioHandler? { return fragment.recordAudioHandler }

        @JvmStatic
        fun getStartTime(fragment: ChatFragment): Long { return fragment.startTime }

        @JvmStatic
        fun showKeyboard(fragment: ChatFragment) {
            fragment.chatViewHolder.msgEditText.requestFocus()
            // This soft-input mode is set on the activity window, so it stays after this call
            // until it is changed.
            fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            (fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                fragment.chatViewHolder.msgEditText, 0
            )
        }

        @JvmStatic
        fun isLoaded(fragment: ChatFragment): Boolean { return fragment.isIdle }

        @JvmStatic
        fun onApplyWindowInsets(fragment: ChatFragment, view: View?, compat: WindowInsetsCompat?): WindowInsetsCompat {
            // The list scrolls to the bottom and the layout listener is registered only while the
            // keyboard is visible.
            if (fragment.isKeyboardVisible()) {
                fragment.scrollToBottom()
                fragment.registerLayoutListener()
                ViewCompat.setOnApplyWindowInsetsListener(
                    fragment.getActivityRootView()!!, null
                )
            }
            return ViewCompat.onApplyWindowInsets(view!!, compat!!)
        }

        @JvmStatic
        fun getQueueTimer(fragment: ChatFragment): QueueTimer? { return fragment.queueTimer }

        @JvmStatic
        fun setIsInputEnabled(fragment: ChatFragment, a0: Boolean) { fragment.isAttached = a0 }

        @JvmStatic
        fun getGlobalLayoutListener(fragment: ChatFragment): ViewTreeObserver.OnGlobalLayoutListener { return fragment.mGlobalLayoutListener }

        @JvmStatic
        fun setEnteredText(fragment: ChatFragment, i: String) { fragment.draftText = i }

        @JvmStatic
        fun isReady(fragment: ChatFragment): Boolean { return fragment.isOperatorLoaded }

        @JvmStatic
        fun setCount(fragment: ChatFragment, s: Int) { fragment.pendingCount = s }

        @JvmStatic
        fun getCount(fragment: ChatFragment): Int { return fragment.pendingCount }

        @JvmStatic
        fun setIsKeyboardShown(fragment: ChatFragment, z: Boolean) { fragment.isKeyboardShown = z }
    }

}
