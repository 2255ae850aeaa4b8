package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.comm.LiveChatAdapter
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.common.ui.LauncherUtil
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.helpers.MessageItemTouchHelper
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.orFalse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("LargeClass")
internal class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {
    /**
     * Bounded stack of recent reply-scroll positions. It holds at most three entries, drops the
     * oldest when full and pops the newest first.
     */
    internal class MessageScrollDataHelper {
        private val lastScrolledReplyMessages: MutableList<MessageScrollData> by lazy {
            mutableListOf()
        }

        private fun getMaxSize() = 3

        fun add(messageScrollData: MessageScrollData) {
            // When full, index 0 (the oldest) is removed before appending. So with A, B, C stored,
            // adding D leaves B, C, D.
            if (lastScrolledReplyMessages.size >= getMaxSize()) {
                lastScrolledReplyMessages.removeAt(0)
            }
            lastScrolledReplyMessages.add(messageScrollData)
        }

        /**
         * Returns null when empty, so callers can pop repeatedly without checking the size.
         */
        fun pop(): MessageScrollData? {
            return if (lastScrolledReplyMessages.isNotEmpty()) {
                lastScrolledReplyMessages.removeAt(lastScrolledReplyMessages.size - 1)
            } else {
                null
            }
        }

        fun clear() {
            lastScrolledReplyMessages.clear()
        }
    }

    private val messageScrollDataHelper: Lazy<MessageScrollDataHelper> = lazy { MessageScrollDataHelper() }
    private var messagesAdapter: MessagesAdapter? = null
    /**
     * Evaluated once on first read. Later changes to call state, call config or connection are not
     * reflected in this value.
     */
    private val isCallSupported: Lazy<Boolean> = lazy {
        !ZSIQAVCallHelper.isCallActive() && DeviceConfig.isCallEnabled() && LiveChatAdapter.isConnected()
    }
    private val chatViewModel2: Lazy<MessageItemTouchHelper>
    private var draftText = ""
    var chat: SalesIQChat? = null
    lateinit var chatViewHolder: ChatViewHolder
    private var isLoading = false
    var isAttached = false
    private var toolbar: Toolbar? = null
    private var actionBar: ActionBar? = null
    private var layoutManager: LinearLayoutManager? = null
    private var uiHandler: Handler? = null
    private var delayHandler: Handler? = null
    private var endChatTimer: EndChatTimer? = null
    private var audioRecorder: WavAudioRecorder? = null
    private var fileUri: Uri? = null
    private var isRecording = false
    private var retryCount = 0
    private var pendingCount2 = 0
    private var lastActionTime = 0L
    private var recordAudioHandler: RecordAudioHandler? = null
    private var audioDuration: Long? = null

    companion object {
        private var pendingRequestCode: Int? = null
    }

    // The recording tick counter advances ten times per second.
    private fun getElapsedSeconds(): Int {
        // Integer division truncates, so 9 ticks give 0 seconds and 25 ticks give 2.
        return retryCount / 10
    }

    private fun stopRecording() {
        resetRecordingState()
        isRecording = false
        // The recorder is nulled after release, so a second stopRecording call leaves it
        // untouched.
        if (audioRecorder.isNotNull()) {
            audioRecorder?.stop()
            audioRecorder?.release()
            audioRecorder = null
        }
    }

    fun validateAndSendMessage(
        a: String?,
        sendImmediately: Boolean,
        function: (Any?) -> Unit,
    ) {
        // Only the first message in the state flow is validated. With no messages, the callback is
        // never invoked.
        val message = getChatViewModel().messagesStateFlow.value?.firstOrNull() ?: return
        var errorMessage: String? = null
        // Stays true unless the message has a display-card validation and the text is non-null, so
        // unvalidated input is reported as valid.
        var isValid = true
        message
            .meta
            ?.displayCard
            ?.validation
            ?.let { validation ->
                a?.let { text ->
                    isValid = validation.validate(text)
                    errorMessage = validation.error
                }
            }
        // The callback runs on the lifecycle scope's main dispatcher and is skipped if the scope
        // is already cancelled.
        lifecycleScope.launch {
            function(isValid)
        }
    }

    private fun getMessageScrollDataHelper() = messageScrollDataHelper.value

    private fun isCallSupported() = isCallSupported.value

    /**
     * Cleanup runs later in a coroutine, while refreshLauncher and the false return (back press
     * not consumed) happen immediately.
     */
    override fun onBackPressed(): Boolean {
        lifecycleScope.launch {
            try {
                LiveChatUtil.removeCurrentChatPKID()
                LiveChatUtil.triggerChatListener(
                    "CHATVIEW_CLOSE",
                    chat,
                )
                // The unread count is read on IO and the badge updated back on the main thread.
                // This is skipped when there is no chat or its status is 4.
                if (chat.isNotNull() && chat?.status != 4) {
                    var unreadCount = 0
                    withContext(Dispatchers.IO) {
                        unreadCount = LiveChatUtil.getUnreadCount()
                    }
                    LiveChatUtil.updateBadgeListener(unreadCount)
                }
                LiveChatUtil.hideKeyboard(view)
            } catch (t: Throwable) {
                LiveChatUtil.log(t)
            }
        }
        LauncherUtil.refreshLauncher()
        return false
    }

    private fun isVideoCallAllowed(): Boolean {
        return ZSIQAVCallHelper.isCallActive().not() && DeviceConfig.isCallEnabled() && LiveChatAdapter.isConnected()
    }

    fun takePicture() {
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                val fileFromDisk = ImageUtils.getFileFromDisk("photo_${LDChatConfig.getServerTime()}.jpg")
                // An older file with the same server-time name is deleted, so the capture always
                // starts from an empty file.
                if (fileFromDisk.exists()) {
                    fileFromDisk.delete()
                }
                fileFromDisk.createNewFile()
                val uri =
                    context?.let {
                        // FileProvider throws IllegalArgumentException when no provider with this
                        // authority is declared, which lands in the toast branch below.
                        FileProvider.getUriForFile(it, MobilistenUtil.getPackageName() + ".siqfileprovider", fileFromDisk)
                    }
                SalesIQCache.cameraImageUri = uri
                val intent = Intent("android.media.action.IMAGE_CAPTURE")
                // Lets the receiving camera app read the content URI passed as "output".
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtra("output", uri)
                takePictureLauncher.launch(intent)
            }.onFailure { e ->
                LiveChatUtil.log(e)
                // A SecurityException only triggers a permission request when CAMERA is not yet
                // granted, otherwise it is just logged. Any other failure shows a toast.
                if (e is SecurityException) {
                    if (activity.isNotNull() &&
                        ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestCameraPermission()
                    }
                } else {
                    MobilistenUtil.showToast(R.string.livechat_messages_camera_notopen, 0)
                }
            }
        }
    }

    fun getMessageItemTouchHelper(): MessageItemTouchHelper {
        return chatViewModel2.value
    }

    private fun createMessage(
        chat: SalesIQChat?,
        s: String,
        l: Long,
        type: Message.Type,
        status: Message.Status,
    ): Message? =
        chat?.let {
            // Returns null when chat is null.
            Message.newMessage(
                chat.convID,
                chat.visitorid,
                chat.chid,
                type,
                status,
                l,
                "",
                s,
                l,
                l,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
            )
        }

    private fun isFromStartChat(): Boolean {
        // False when there are no arguments or the key is absent.
        return arguments?.getBoolean("is_from_start_chat") ?: false
    }

    fun sendRecordedAudio(): Boolean {
        // Captured before stopRecording, which clears isRecording.
        val isPreviouslyRecording = isRecording
        stopRecording()
        // Recordings under one second (fewer than 10 ticks) are not sent, but input and view state
        // are still reset below.
        if (isPreviouslyRecording && getElapsedSeconds() >= 1) {
            // This is the only path that returns true, and it skips sending the recording.
            if (chat.isNotNull() && chat?.status == 4) {
                resetChatViewState()
                clearInput()
                return true
            }

            val absoluteFile =
                if (fileUri?.path.isNotNull()) {
                    val file = fileUri?.path?.let { File(it) }
                    // The scan completion callback is ignored. Scanning does not block the rename
                    // below.
                    MediaScannerConnection.scanFile(
                        activity,
                        arrayOf(file?.absolutePath),
                        null,
                    ) { _, _ -> }
                    file
                } else {
                    null
                }
            val mimeType = MobilistenUtil.File.getMimeType(fileUri)
            val path = ImageUtils.getFileNameFromUri(fileUri)
            // The name is cut at the first underscore, so "voice_123.wav" becomes "voice.mp3". A
            // name without an underscore is kept whole before ".mp3" is added.
            val endIndex =
                path.indexOf("_").let {
                    if (it >= 0) {
                        it
                    } else {
                        path.length
                    }
                }
            val subStr = path.substring(0, endIndex)
            val newFileName = "$subStr.mp3"
            try {
                val newFile: File? =
                    absoluteFile?.let {
                        File("${it.parentFile?.absolutePath}/$path")
                    }
                newFile?.createNewFile()
                if (newFile.isNotNull() && absoluteFile != null && absoluteFile.exists()) {
                    absoluteFile.renameTo(newFile)
                }
                shareFile(null, newFile, mimeType, newFile?.length() ?: 0L, newFileName, audioDuration, true)
            } catch (e: Exception) {
                LiveChatUtil.log(e)
            }
        }
        clearInput()
        resetChatViewState()
        return false
    }

    /**
     * Trimming drops every char at or below a space, including control characters, so input of
     * only those counts as blank.
     */
    private fun isInputBlank(): Boolean =
        chatViewHolder
            .messageEditText
            .text
            .toString()
            .trim { it <= ' ' }
            .isEmpty()

    /**
     * False when there is no root view or its insets are not yet available.
     */
    private fun isKeyboardVisible(): Boolean =
        getActivityRootView()
            ?.let {
                ViewCompat
                    .getRootWindowInsets(it)
                    ?.isVisible(WindowInsetsCompat.Type.ime())
            }.orFalse()

    override fun doSendMessage(
        message: String,
        type: Message.Type?,
        reference: Any?,
        attachedTo: String?,
    ) {
        val respondedMessage =
            if (type != null || reference != null || attachedTo != null) {
                Message.RespondedMessage(type, reference, attachedTo)
            } else {
                null
            }

        // Nothing is sent when there is no chat. Statuses other than 2 and 6 are also ignored.
        if (chat != null) {
            if (chatViewHolder.messageEditText != null) {
                LiveChatUtil.hideKeyboard(chatViewHolder.messageEditText)
            }
            if (chat?.status == 2) {
                sendRespondedMessage(message, respondedMessage)
            } else if (chat?.status == 6) {
                if (LiveChatUtil.requireChatGDPRConsent()) {
                    val confirmationText = SpannableString(getString(R.string.livechat_gdpr_chatconsent))
                    var message1: Spannable = confirmationText
                    val learnmore = getString(R.string.livechat_gdpr_learnmore)
                    val privacyUrl = LiveChatUtil.getChatConsentPolicyUrl()
                    // The "learn more" link is only added when a policy URL exists. Otherwise the
                    // plain consent text is shown.
                    if (!privacyUrl.isNullOrEmpty()) {
                        message1 =
                            SpannableString(
                                "$confirmationText $learnmore",
                            )
                        // The span starts past the joining space. For a 6-char consent text and
                        // "Learn more", it covers indices 7 to 17.
                        message1.setSpan(
                            object : ClickableSpan() {
                                override fun onClick(p0: View) {
                                    MobilistenUtil.loadUrl(privacyUrl, context)
                                }
                            },
                            confirmationText.length + 1,
                            message1.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )

                        message1.setSpan(
                            ForegroundColorSpan(
                                ResourceUtil.getAccentColor(activity),
                            ),
                            confirmationText.length + 1,
                            message1.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                        )
                    }
                    // Sending happens only from the accept callback. Declining passes no listener,
                    // so the message is dropped.
                    MobilistenAlertDialog.show(
                        context,
                        getString(R.string.livechat_gdpr_chatconsent_title),
                        message1,
                        getString(R.string.livechat_gdpr_chatconsent_accept),
                        { di, i ->
                            sendAfterConsent(respondedMessage, message, di, i)
                        },
                        null,
                        getString(R.string.livechat_gdpr_chatconsent_decline),
                        null,
                        ResourceUtil.getColorAttribute(
                            getContext(),
                            R.attr.siq_chillie_red,
                        ),
                        { di -> onMessageDialogShown(message, di) },
                    )
                } else {
                    // Without consent required, the message goes out at once and the queue banner
                    // is refreshed.
                    if (respondedMessage != null) {
                        sendQuestion(message, respondedMessage)
                    } else {
                        showMessageWithDefaults(message)
                    }
                    updateQueueBanner()
                }
            }
        }
    }

    private fun sendContextMessage(
        text: String?,
        type: Message.Type?,
    ) {
        chat?.chid.let {
            // Nothing is sent and only a log is written when either the chat id or the text is
            // null.
            if (it != null && text != null) {
                getChatViewModel().sendContextMessage(
                    it,
                    text,
                    type,
                    {
                        refreshChatStatus()
                    },
                    {
                        resetChatState()
                    },
                )
            } else {
                LiveChatUtil.log(
                    "Chat ID is null",
                )
            }
        }
    }
}
