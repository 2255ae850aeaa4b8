package com.zoho.livechat.android.modules.messages.ui.fragments

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.comm.LiveChatAdapter
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesUtil
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.MobilistenInitProvider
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
import com.zoho.livechat.android.utils.AudioPlayer
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ManifestPermissionUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.getAttributeColor
import com.zoho.salesiqembed.ktx.isNonEmpty

import kotlin.Lazy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher,
    MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener,
    MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {

    private lateinit var chatViewHolder: ChatViewHolder
    private var endChatTimer: EndChatTimer?=null
    private var queueTimer: QueueTimer?=null
    private var chatWaitingTimer: ChatWaitingTimer?=null
    private var audioRecorder: WavAudioRecorder?=null
    private var handler: Handler?=null
    private var maxMessageCount: Int? = null
    private var chat: SalesIQChat?=null
    private var chatId: String?=null
    private var draftText: String = ""
    private var alertDialog: AlertDialog? = null
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private lateinit var broadcastReceiver: BroadcastReceiver
    /**
     * These lateinit holders throw if read before they are assigned. The wrapped value is built on
     * first access.
     */
    private lateinit var fadeInAnimation:Lazy<Animation>
    private lateinit var fadeOutAnimation:Lazy<Animation>
    private lateinit var featureEnabled:Lazy<Boolean>
    private var globalLayoutListenerAttached = false
    private var audioPaused = false
    private var isRecording = false
    private var pendingCount = 0
    private var retryCount = 0
    private var previousLineCount: Int? = null
    private var chatJob:Job?=null

    override fun onDestroy() {
        super.onDestroy()
        // The flag ensures removal happens only after attachment, so chatViewHolder is not touched
        // if initialization never reached that point.
        if (globalLayoutListenerAttached) {
            chatViewHolder.contentLayout
                .viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListenerAttached = false
        }
        DeviceConfig.setChatOpened(false, "temp_chid")
        // This runs in the application scope so the cleanup can finish after the fragment is gone.
        // Conversations with status 3 or 4 are deleted only when conversations are not allowed.
        MobilistenCoroutine.applicationScope.launch {
            if (!LiveChatUtil.isConversationAllowedFromSalesIQ()) {
                val chat = LiveChatUtil.getChat(chatId)
                if (chat != null && (chat.status == 4 || chat.status == 3)) {
                    CursorUtility.deleteConversation(
                        MobilistenInitProvider.applicationContext?.contentResolver,
                        chat.visitorid, chat.chid, true, false
                    )
                }
            }
        }
        AudioPlayer.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        chatJob?.cancel()
        // requireActivity throws when the fragment is detached, hence the null check.
        if (activity != null)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                if (getActivity().isNonEmpty) {
                    getActivity()?.onBackPressed()
                }
                return true
            }
            R.id.share_image -> return true
            // The chat is resolved lazily from the arguments, and convID is preferred over chid.
            // The end-chat dialog appears only if a chat is found.
            2 -> {
                if (chat == null) {
                    var chid: String? = null
                    var convID: String? = null

                    if (arguments.isNonEmpty) {
                        chid = arguments?.getString("chid", null)
                        convID = arguments?.getString("convID", null)
                    }

                    chat = if (convID.isNonEmpty) {
                        LiveChatUtil.getChatFromConvID(convID)
                    } else {
                        LiveChatUtil.getChat(chid)
                    }
                }
                if (chat.isNonEmpty) {
                    showEndChatDialog()
                }
                return true
            }
            1 -> {
                showEmailTranscriptDialog()
                return true
            }
            3 -> {
                var visitorId: String? =chat?.visitorid

                // Without a visitor id nothing happens, but the item is still reported as handled.
                visitorId?.let { _ ->
                    activity?.let { act ->
                        alertDialog = ZSIQAVCallHelper.showCallRecordingConsentDialog(act) { accepted ->
                            if (accepted) {
                                // A call starts only for a chat with status 2 after consent is
                                // given. runCallStage is tied to this fragment's lifecycle.
                                if (chat?.status == 2) {
                                    val salesIQChat = chat
                                    lifecycleScope.launch {
                                        salesIQChat?.runCallStage()
                                    }
                                    chatViewModel.startCall(requireActivity(), chat!!)
                                } else {
                                    LiveChatUtil.log("SalesIQChat is null")
                                }
                            } else {
                                LiveChatUtil.log("Call recording consent not accepted")
                            }
                        }
                    } ?: run {
                        LiveChatUtil.log("Activity is null for consent check")
                    }
                }
                return true
            }
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        LiveChatUtil.hideKeyboard(chatViewHolder.messageEditText)
        chatViewHolder.messageEditText.clearFocus()
        DeviceConfig.setChatOpened(false, "temp_chid")
        // The last active chat id is recorded only for a chat with status 2.
        if (chat?.status == 2) {
            DeviceConfig.setLastActiveChatId(chat?.chid)
        }
        chatWaitingTimer?.cancel()
        endChatTimer?.cancel()
        queueTimer?.cancel()
        saveChatDraft()
        // Audio is released when the fragment is leaving or the activity is finishing. Otherwise
        // playback is only paused so it can resume.
        if (isRemoving || !isAdded || activity?.isFinishing == true) {
            AudioPlayer.release()
        } else {
            if (!audioPaused) {
                AudioPlayer.pause()
                audioPaused = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        doOnResume()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        updateInputActionButton(isInputBlocked())
        if (count > 0 && !LiveChatAdapter.isConnected()) {
            lifecycleScope.launch(Dispatchers.IO) {
                sendTypingStatus()
            }
        } else if (chat.isNonEmpty) {
            val salesIQChat = chat
            if (salesIQChat?.status == 2 && draftText.isEmpty() && handler.isNonEmpty) {
                // Removing before sending keeps at most one pending message 0 in the queue.
                handler?.removeMessages(0)
                handler?.sendEmptyMessage(0)
            }
        }
        val currentLineCount = chatViewHolder.messageEditText.lineCount
        // maxMessageCount holds the first visible position from the previous keystroke.
        // Auto-scroll happens only when the line count changes while the list was at position 0.
        // On the first call it is null, so there is no scroll.
        if (previousLineCount == null || currentLineCount != previousLineCount) {
            if (maxMessageCount != null && maxMessageCount == 0) {
                scrollToBottom()
            }
        }
        previousLineCount = currentLineCount
        maxMessageCount = getFirstVisiblePosition()
    }

    override fun onTick(seconds: Int) {
        if (chat != null && chat?.timerEndTime != 0) {
            // This is read before the layout is made visible. It scrolls only when the list sits
            // at position 0 and the timer bar appears for the first time.
            val wasVisble = getFirstVisiblePosition() == 0 && chatViewHolder.endChatTimerLayout.visibility != View.VISIBLE
            chatViewHolder.endChatTimerLayout.visibility = View.VISIBLE
            val template = resources.getString(R.string.livechat_messages_endchattimer)
            val valuePlaceholder = "%1\$s"
            // The template must contain %1$s. Otherwise indexOf returns -1 and setSpan throws. The
            // red span runs from the placeholder to the end, so the seconds and any trailing text
            // are coloured.
            val startIndex = template.indexOf(valuePlaceholder)
            val formattedTime = String.format(template, seconds.toString())
            val spannable = SpannableString(formattedTime)
            val redColor = chatViewHolder.chatContainerLayout.context.getAttributeColor(R.attr.siq_chillie_red)
            val redColorSpan = ForegroundColorSpan(redColor)
            spannable.setSpan(redColorSpan, startIndex, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            chatViewHolder.endChatTimerTextView.text = spannable
            if (wasVisble) {
                scrollToBottom()
            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Returning false when the input holds text lets the view handle the touch normally
        // instead of recording.
        if (isInputBlank()) {
            val touchDownX = event.rawX.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Without microphone permission the down event is consumed and no recording
                    // starts. Either the rationale dialog or the system request is shown instead.
                    if (activity.isNonEmpty && ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ManifestPermissionUtil.shouldShowPermissionDialog(Manifest.permission.RECORD_AUDIO)) {
                            ManifestPermissionUtil.showPermissionDialog(
                                activity,
                                305,
                                resources.getString(R.string.livechat_permission_microphone)
                            ).setOnDismissListener {
                                audioPaused = false
                            }
                        } else {
                            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                        return true
                    }
                    chatViewHolder.recordingLayout.visibility = View.VISIBLE
                    val recording = chatViewHolder.recordIconView
                    val tintColor = ResourceUtil.getColorAttribute(
                        recording.context,
                        R.attr.siq_chat_input_active_recordiconcolor
                    )
                    recording.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
                    chatViewHolder.messageInputLayout.visibility = View.INVISIBLE
                    // pendingCount keeps the touch-down x, and retryCount keeps the cancel
                    // distance. Later moves measure the leftward drag from this point.
                    pendingCount = touchDownX
                    retryCount = DeviceConfig.getDeviceWidth() / 4
                    startRecording()
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    audioRecorder?.run {
                        if (event.rawX - touchDownX > 0.5) {
                            setRecordingEnabled(false)
                        } else {
                            setRecordingEnabled(true)
                        }
                    }
                    val diff = (pendingCount - event.rawX).toInt()
                    // In RTL the hint stays pinned and is fully opaque, so sliding never cancels a
                    // recording.
                    if (MobilistenUtil.isRtl()) {
                        chatViewHolder.slideToCancelLayout.x = 0.0f
                        chatViewHolder.slideToCancelLayout.alpha = 1.0f
                        return true
                    } else {
                        // A diff of zero or less means the finger is at or to the right of where
                        // it went down. The hint is reset rather than moved.
                        if (diff <= 0) {
                            chatViewHolder.slideToCancelLayout.x = 0.0f
                            chatViewHolder.slideToCancelLayout.alpha = 1.0f
                            return true
                        } else {
                            chatViewHolder.slideToCancelLayout.x = -diff.toFloat()
                            // Alpha fades the slide-to-cancel hint over a quarter of the device
                            // width. For example, with a width of 1080, retryCount is 270; a 135
                            // px drag gives (270 - 135) / 270 = 0.5, and a drag of 270 px or more
                            // gives 0 or less, which cancels.
                            val alpha = (retryCount - Math.abs(diff)).toFloat() / retryCount
                            val cancelled =
                                alpha <= 0.0f || chat?.status == 4
                            if (cancelled) {
                                // Vibration and stopping happen only while a recording is running,
                                // so repeated moves past the threshold do nothing extra.
                                if (isRecording) {
                                    try {
                                        activity?.run {
                                            // VibrationEffect needs API 26. Amplitude 10 is on the
                                            // 1–255 scale, for 150 ms.
                                            if (Build.VERSION.SDK_INT >= 26) {
                                                val v =
                                                    getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                                v.vibrate(
                                                    VibrationEffect.createOneShot(
                                                        150,
                                                        10
                                                    )
                                                )
                                            } else {
                                                val v =
                                                    getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                                v.vibrate(150)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        LiveChatUtil.log(e)
                                    }
                                    stopRecording()
                                    clearInput()
                                    // This synthesized ACTION_UP goes through the record button's
                                    // touch handling, so the gesture ends as if the finger were
                                    // lifted after a slide-cancel.
                                    val motionEvent1 = MotionEvent.obtain(
                                        SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis() + 100,
                                        MotionEvent.ACTION_UP,
                                        0f, 0f, 0
                                    )
                                    chatViewHolder.recordButton.dispatchTouchEvent(motionEvent1)
                                }
                            } else {
                                chatViewHolder.slideToCancelLayout.alpha = alpha
                            }
                            return true
                        }
                    }
                }
                // Lifting the finger and a system cancel both end with sending the recorded audio.
                MotionEvent.ACTION_UP -> {
                    sendRecordedAudio()
                    return true
                }
                MotionEvent.ACTION_CANCEL -> {
                    sendRecordedAudio()
                    return true
                }
                else -> {
                    return true
                }
            }
        } else {
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any initialization failure is logged and the screen backs out instead of crashing.
        runCatching {
            initChatView()
        }.onFailure {
            LiveChatUtil.log(it)
            onBackPressed()
        }
    }

    fun getFadeOutAnimation(): Animation = fadeOutAnimation.value

    fun isFeatureEnabled(): Boolean = featureEnabled.value

    fun sendMessage(chat: SalesIQChat?, message: Message) {
        // Messages are sent only when both chid and visitorid are present; otherwise they are
        // silently dropped.
        if (chat?.chid.isNonEmpty && chat?.visitorid.isNonEmpty) {
            chatViewModel.sendMessage(
                chat!!.convID,
                chat.chid,
                chat.visitorid!!,
                message.content,
                message.messageType,
                message.id,
                message.attachment,
                message.extras,
                message.respondedMessage
            )
        }
    }

    fun addReopenQuestion(question: String): Long {
        val time = LDChatConfig.getServerTime()
        val message = MessagesUtil.createMessage(
            chat,
            question,
            time,
            LiveChatUtil.getAnnonID(),
            LiveChatUtil.getVisitorName(),
            null,
            Message.Type.ReopenQuestion,
            Message.Status.Sending
        )
        // createMessage may return null. Then nothing is added, but the server time is still
        // returned.
        if (message != null) {
            // The second argument is true when the list is at position 0.
            chatViewModel.addMessageAsync(message, getFirstVisiblePosition() == 0)
        }
        return time
    }

    fun getFadeInAnimation(): Animation = fadeInAnimation.value

    fun reloadChat() {
        chat = LiveChatUtil.getChat(chatId)
        updateChatConsent(chat, LiveChatUtil.getChatConsentConfig())
    }
}
