package com.zoho.livechat.android.modules.messages.ui.fragments

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.api.PredictMessageStatus
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.gone
import com.zoho.salesiqembed.ktx.isGreaterThan
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.orZero
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher,
    MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener,
    QueueTimerListener, ChatWaitingTimerListener {

    private var chatWaitingTimer: ChatWaitingTimer? = null

    private var draftText: String = ""

    private var isLoading: Boolean = false

    lateinit var chatViewModel: ChatViewModel
    private var currentQuery: String? = null
    private var alertDialog: AlertDialog? = null

    private lateinit var chatViewHolder: ChatViewHolder

    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null

    private var count: Int = 0
    private var startTime: Long = 0

    // Upper bound for count while an audio recording is running
    private val requestCode: Int

    private var chat: SalesIQChat? = null

    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null

    private var audioRecorder: WavAudioRecorder? = null

    private var fileUri: Uri? = null

    class MessageScrollData(
        val message: Message,
        val position: Int
    )

    /**
     * Keeps at most the last three reply scroll targets; pop returns the newest or null when
     * empty.
     */
    class MessageScrollDataHelper {
        val lastScrolledReplyMessages: MutableList<MessageScrollData> by lazy {
            mutableListOf()
        }

        val maxSize: Int
            get() = 3

        fun add(messageScrollData: MessageScrollData) {
            // Evicts the oldest entry, so adding A, B, C, D leaves [B, C, D] and pop then returns
            // D.
            if (lastScrolledReplyMessages.size >= maxSize) {
                lastScrolledReplyMessages.removeAt(0)
            }
            lastScrolledReplyMessages.add(messageScrollData)
        }

        fun clear() {
            lastScrolledReplyMessages.clear()
        }

        fun pop(): MessageScrollData? {
            return if (lastScrolledReplyMessages.isEmpty()) null else lastScrolledReplyMessages.removeAt(
                lastScrolledReplyMessages.size - 1
            )

        }
    }

    inner class RecordAudioHandler : Handler(Looper.getMainLooper()) {
        final override fun handleMessage(msg: android.os.Message) {
            // Ticks every 100 ms while recording, so the label is refreshed about ten times a
            // second until count passes requestCode or isLoading turns false.
            if (count <= requestCode && isLoading) {
                val tz = TimeZone.getTimeZone("UTC")
                val df: DateFormat = SimpleDateFormat("m:ss.SS", Locale.getDefault())
                // The elapsed milliseconds are formatted as a Date from the epoch, so UTC keeps
                // the zone offset out of the minutes; 65,400 ms shows as "1:05.400".
                df.timeZone = tz
                val time = df.format(Date((System.currentTimeMillis() - startTime)))
                chatViewHolder.recordTimeTextView.text = time
                count++
                recordAudioHandler?.sendEmptyMessageDelayed(0, 100)
            }
            // Checked after the increment, so the stop fires on the same tick that count reaches
            // requestCode.
            if (count >= requestCode) {
                try {
                    // Builds a synthetic ACTION_UP (downTime, eventTime, action, x, y, metaState)
                    // so the recording ends through the same touch path as the user releasing the
                    // button.
                    val motionEvent = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis() + 100,
                        MotionEvent.ACTION_UP, 0f, 0f, 0
                    )
                    chatViewHolder.recordButton.dispatchTouchEvent(motionEvent)
                } catch (e: Exception) {
                    LiveChatUtil.log(e)
                }
            }
        }

    }

    inner class PredictHandler : Handler(Looper.getMainLooper()) {
        final override fun handleMessage(msg: android.os.Message) {
            // With no chat yet, nothing is sent, but polling keeps going every 3 seconds.
            chat ?: run {
                sendEmptyMessageDelayed(0, 3000L)
                return
            }
            var typedmessage = chatViewHolder.messageEditText.text.toString().trim()

            // Sends a typing preview only when the text differs, ignoring case, from the last text
            // sent, no message is being edited, and it is not the saved draft.
            if (!draftText.equals(
                    typedmessage,
                    ignoreCase = true
                ) && chatViewModel.currentEditMessage.value == null && typedmessage != chat?.draft?.trim()
            ) {
                val predictStatus = PredictMessageStatus(chat?.visitorid, typedmessage, LiveChatUtil.getSID(), chat?.chid)
                predictStatus.send()
                // Remembering the sent text stops the same text from being resent every 3 seconds.
                draftText = typedmessage
            }
            sendEmptyMessageDelayed(0, 3000L)
        }
    }

    inner class PendingActionHandler : Handler(Looper.getMainLooper()) {
        final override fun handleMessage(msg: android.os.Message) {
            handleBottomView()
        }
    }


    inner class MessagesScrollListener : RecyclerView.OnScrollListener() {
        private var lastVisiblePosition = 0
        private var itemCount = 0
        private var childCount = 0
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            val firstVisiblePosition = this@ChatFragment.firstVisiblePosition
            // Position 0 clears the reply scroll history; the pending scroll-to-bottom callback
            // runs once and is reset.
            if (firstVisiblePosition == 0) {
                scrollDataHelper.clear()
                if (shouldScrollToBottom) {
                    onMessagesScrolled(view)
                    shouldScrollToBottom = false
                }
            }

            if (isReady) {
                if (isAtBottom) {
                    // The layout listener is dropped so the initial bottom alignment is applied
                    // only once after the view is ready.
                    chatViewHolder.messageEditText.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                    isAtBottom = false
                    isInitialScrollDone = false
                }
            }
            if (selectedPosition != null) {
                // Prefers the last fully visible item and falls back to the last partly visible
                // one, then 0; NO_POSITION (-1) is skipped at each step.
                var lastCompletelyVisiblePosition: Int? = layoutManager?.findLastCompletelyVisibleItemPosition()
                if (lastCompletelyVisiblePosition == RecyclerView.NO_POSITION) {
                    lastCompletelyVisiblePosition = null
                }
                val error = lastCompletelyVisiblePosition ?: layoutManager?.findLastVisibleItemPosition()?.let {
                    if (it == RecyclerView.NO_POSITION) {
                        null
                    } else {
                        it
                    }
                }.orZero()
                LiveChatUtil.log(selectedPosition.toString() + " " + layoutManager?.findLastCompletelyVisibleItemPosition() + " " + layoutManager?.findFirstCompletelyVisibleItemPosition() + " " + layoutManager?.findLastVisibleItemPosition() + " " + layoutManager?.findFirstVisibleItemPosition() + " " + "final: $error $firstVisiblePosition")
                val range = IntRange(
                    layoutManager?.findFirstVisibleItemPosition().orZero(),
                    layoutManager?.findLastVisibleItemPosition().orZero()
                )
                // The loader hides once the selected position is on screen or equals that fallback
                // position.
                if (selectedPosition in range) {
                    loader.gone()
                    selectedPosition = null
                } else {
                    if (selectedPosition == error) {
                        loader.gone()
                        selectedPosition = null
                    }
                }
            }

            // The flag makes show() run only on the change away from position 0, not on every
            // scroll event.
            if (messagesAdapter?.itemCount.isGreaterThan(0) && firstVisiblePosition.orZero() > 0) {
                if (isEndChatTimerActive) {
                    isEndChatTimerActive = false
                    chatViewHolder.scrollToBottomButton.show()
                }
            } else {
                isEndChatTimerActive = true
                chatViewHolder.scrollToBottomButton.hide()
            }

            // Preventing call without apiCall
            if (chatViewModel.isMessagesReceivedAfterFirstApi) {
                childCount = layoutManager?.childCount.orZero()
                itemCount = layoutManager?.itemCount.orZero()
                lastVisiblePosition = layoutManager?.findLastVisibleItemPosition().orZero()
                // Picks the message with the largest serverTime; first() throws if the list is
                // empty.
                val minMessage =
                    (chatViewModel.messagesStateFlow.value?.sortedByDescending { it.serverTime }?.first())

                // Syncs earlier messages once the list is scrolled near the end of the loaded transcript
                if (!chatViewModel.messagesSyncDataStateFlow.value.isAllMessagesReceivedFromTop && (chat?.visitorid.isNotNull() || chat?.status == 7) && (lastVisiblePosition == itemCount - 1 || lastVisiblePosition == itemCount - 10) && ((minMessage?.serverTime.isNotNull() && (minMessage?.sequenceId ?: -1L).let { it == -1L || it > 1L }) || !isUploadPending)) {
                    // chat and chid must be non-null here. Status 7 marks an ended chat, and the
                    // loader is shown only when no upload is pending.
                    chatViewModel.syncMessagesTranscript(
                        chatId = chat?.convID,
                        visitorId = chat?.visitorid,
                        chatId2 = chat!!.chid!!,
                        rChatId = chat?.rchatid,
                        lastSentTime = minMessage?.serverTime,
                        endChat = chat?.status == 7,
                        enableLoader = !isUploadPending,
                        type = SyncMessagesTranscriptUseCase.MessageSyncType.Top
                    )
                    isEditing = true
                }
            }

            isKeyboardShown = this@ChatFragment.firstVisiblePosition == 0
        }
    }

}
