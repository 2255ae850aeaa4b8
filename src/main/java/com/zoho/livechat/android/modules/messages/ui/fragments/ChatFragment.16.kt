package com.zoho.livechat.android.modules.messages.ui.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.conversations.ui.fragments.PrechatFormFragment
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.UploadFileType
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.orFalse
import com.zoho.salesiqembed.ktx.orZero
import com.zoho.salesiqembed.ktx.removeFromParent
import java.io.File
import kotlinx.coroutines.launch

internal class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {

    companion object {
        /**
         * Kept in the companion object, so the value is shared by all instances and outlives a
         * recreated fragment within the same process.
         */
        private var pendingRequestCode: Int? = null
    }

    private lateinit var chatViewHolder: ChatViewHolder
    private val viewModel: ChatViewModel by viewModels()
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var endChatTimer: EndChatTimer? = null
    private var fileUri: Uri? = null

    private var isRecording: Boolean = false
    private var lastActivityTime: Long = 0L
    private var pendingCount: Int = 0
    private var isIdle: Boolean = false
    private var recordAudioHandler: RecordAudioHandler? = null
    private var currentChatId: String? = null
    private var overlayView: View? = null
    private var isLoading: Boolean = false

    private fun scrollToBottom(recyclerView: RecyclerView) {
        LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom ${recyclerView.childCount}")
        if (recyclerView.childCount > 0) {
            val child = recyclerView.getChildAt(0)
            val childHeight = child.height
            val layoutHeight = recyclerView.height
            LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom $childHeight $layoutHeight")
            val visibleRect = Rect()
            if (childHeight > layoutHeight) {
                val rootView = activity?.window?.decorView?.rootView
                rootView?.getWindowVisibleDisplayFrame(visibleRect)
                val screenHeight = rootView?.height.orZero
                // Extra scroll for content taller than the list. With the keyboard shown it adds
                // the screen height below the visible frame, otherwise the visible frame's bottom
                // edge.
                val diff = childHeight - layoutHeight + (if (isKeyboardVisible()) screenHeight - visibleRect.bottom else visibleRect.bottom)
                val layoutManager = recyclerView.layoutManager
                // With a single item the scroll is posted so it runs after the pending layout
                // pass. With more items it scrolls at once.
                if (layoutManager != null && layoutManager.itemCount == 1) {
                    recyclerView.post {
                        scrollRecyclerToFullBottom(recyclerView, diff)
                    }
                } else {
                    LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom(Item count more than 1)")
                    recyclerView.scrollBy(0, diff)
                }
            } else {
                child.getLocalVisibleRect(visibleRect)
                LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom $childHeight $layoutHeight ${visibleRect.bottom} ${visibleRect.top}")
                // Scrolls by the part of the first child hidden below its visible rect, for
                // example height 800 with visible bottom 600 scrolls 200 px.
                val diff = childHeight - visibleRect.bottom
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null && layoutManager.itemCount == 1) {
                    recyclerView.post {
                        scrollRecyclerToBottom(recyclerView, diff)
                    }
                } else {
                    LiveChatUtil.log("ChatRecyclerView: Scrolling to bottom(Item count more than 1)")
                    recyclerView.scrollBy(0, diff)
                }
            }
        }
    }

    /**
     * Starts a new conversation in this fragment: removes the overlay view, clears the message input
     * and, depending on the chat's state, shows its first message or form.
     *
     * @param chat The [SalesIQChat] to start; nothing more happens if it is null.
     * @param message Optional first message. If null, the first message of the chat is fetched from the view model.
     * @param showMessage Controls whether the first message should be inserted into the message list.
     */
    fun startNewConversation(
        chat: SalesIQChat?,
        message: Message?,
        showMessage: Boolean,
    ) {
        // The overlay is removed synchronously before the coroutine starts. The input is cleared
        // only once it runs.
        overlayView?.removeFromParent()
        overlayView = null

        lifecycleScope.launch {
            chatViewHolder.getMessageEditText().setText("")

            if (chat.isNotNull()) {
                var firstMessage = message
                val department = DepartmentsUtil.getDepartment(chat.deptid)
                if (firstMessage == null) {
                    firstMessage = viewModel.getFirstMessage(null, chat.chid)
                }

                // An offline department with a waiting time makes the visitor wait for the chat
                if (department?.isOnline == false && LiveChatUtil.getChatWaitingTime() > 0) {
                    if (showMessage) firstMessage?.let { viewModel.addMessage(it) }

                    LiveChatUtil.setFormContextCompleted()
                    awaitChatData(chat.chid)
                } else if (firstMessage != null) {
                    // There is no else branch, so a chat matching none of these cases gets no
                    // further handling.
                    when {
                        chat.deptid != null -> {
                            val status = viewModel.getLastMessage(null, chat.chid)?.status
                            // Form completion and the detail update are skipped when the last
                            // message failed.
                            if (status != Message.Status.Failure) {
                                LiveChatUtil.setFormContextCompleted()
                                updateChatDetails(chat)
                            }
                        }
                        viewModel.getCurrentFormMessage() != null -> {
                            if (showMessage) viewModel.addMessage(firstMessage)
                            setMessageEditable(chat.isTriggeredChat)
                        }
                        BrandHelper.isEnabled(BrandComponent.Chat) -> {
                            LiveChatUtil.syncFormConfiguration(
                                this@ChatFragment.chat?.isTriggeredChat.orFalse,
                                startNewConversationCallback(showMessage, firstMessage, chat),
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onTransferCancel(
        chatId: String,
        messageId: String,
    ) {
        viewModel.cancelMessageTransfer(chatId, messageId)
    }

    override fun onAction(message: Message) {
        showMessageActions(message)
    }

    /**
     * Creates an attachment [Message] from a selected/captured file and appends attachment metadata.
     *
     * The function infers the message type from the MIME type, extracts image dimensions or media duration
     * where possible, and then packages that data into [Message.Attachment] and [Message.Extras].
     *
     * @param file The selected or captured file to attach.
     * @param mimeType Optional MIME type of the file.
     * @param sizeInBytes File size in bytes.
     * @param name Optional attachment file name.
     * @param time Optional message timestamp; if null, the time from [LDChatConfig] is used.
     * @return A ready-to-send attachment [Message], or null if message creation is not possible.
     */
    private fun createFileMessage(
        file: File,
        mimeType: String? = null,
        sizeInBytes: Long,
        name: String?,
        time: Long? = null,
    ): Message? {
        val currentTime: Long = time ?: LDChatConfig.getCurrentTime()

        var dimension: Message.Attachment.Dimension? = null
        // Dimensions are read only for images up to 51200000 bytes. With inJustDecodeBounds set,
        // only the bounds in outWidth and outHeight are filled and no pixels are decoded.
        if (sizeInBytes <= 51200000L && mimeType?.contains("image") == true) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inInputShareable = false
            options.inPurgeable = true
            options.inPreferredConfig = Bitmap.Config.ALPHA_8
            options.inDither = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            dimension = ImageUtils.getDimensions(options.outWidth, options.outHeight)
        }

        var duration: Long = -1
        var durationText: String? = null
        var error = false
        if (mimeType?.contains("video") == true || mimeType?.contains("audio") == true) {
            if (context.isNotNull()) {
                val metaDataRetriever = MediaMetadataRetriever()
                kotlin.runCatching { metaDataRetriever.setDataSource(context, Uri.fromFile(file)) }.onFailure {
                    LiveChatUtil.log(it)
                    error = true
                }
                // -1 means the duration is unknown. It is also left at -1 when there is no context
                // or the MIME type is neither video nor audio, and no duration text is set then.
                duration = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1
                if (duration != -1L) {
                    val seconds = duration / 1000
                    val minutes = seconds / 60
                    val segments = seconds % 60
                    // Formats whole minutes and leftover seconds as zero-padded "mm:ss", for
                    // example 125000 ms gives 125 s, 2 min and 5 s, so "02:05". Minutes are not
                    // capped at 59, so 3725000 ms gives "62:05".
                    durationText = (if (minutes < 10) "0" else "") + minutes + ":" + (if (segments < 10) "0" else "") + seconds % 60
                } else {
                    duration = -1
                }
            }
        }

        val type: Message.Type =
            when {
                // Image is checked first, so a MIME type containing both "image" and another media
                // word becomes Image.
                mimeType?.contains("image") == true -> Message.Type.Image
                // A video whose data source could not be set is sent as a plain File. Audio keeps
                // its type even when the same failure occurs.
                mimeType?.contains("video") == true && !error -> Message.Type.Video
                mimeType?.contains("audio") == true -> Message.Type.Audio
                else -> Message.Type.File
            }

        // If createMessage gives null, this function returns null as well.
        var message: Message? = createMessage(chat, null, currentTime, type)

        message =
            message?.copy(
                attachments =
                    Message.Attachment(
                        fileName = name,
                        fileSize = sizeInBytes,
                        fileType = mimeType,
                        filePath = file.absolutePath,
                        dimension = dimension,
                        contentType = mimeType,
                    ),
                extras =
                    Message.Extras(
                        attachmentPath = file.absolutePath,
                        uploadFileName = file.name,
                        uploadFileSize = sizeInBytes,
                        duration = duration,
                        durationText = durationText,
                        uploadType = UploadFileType.Attachment,
                    ),
            )
        return message
    }

    private fun resetChatState() {
        // Wall-clock time, so a change to the device clock shifts later comparisons with this
        // value.
        lastActivityTime = System.currentTimeMillis()
        pendingCount = 0
        isIdle = true
        chatViewHolder.getRecordingTimeTextView().setText("")
        recordAudioHandler?.sendEmptyMessage(0)
    }

    /**
     * Launches the inline pre-chat form screen.
     *
     * The method registers a fragment-result listener so it can handle the result of the form.
     */
    override fun showInlineForm() {
        val fragment: Fragment = PrechatFormFragment()
        val fragmentManager = parentFragmentManager
        // The listener is registered before the form is committed, so the form's result is not
        // missed. Passing this fragment as lifecycle owner drops the listener when this fragment
        // is destroyed.
        fragmentManager.setFragmentResultListener(
            "chat_fragment_result_listener",
            this,
        ) { requestKey, bundle ->
            onJoinChatResult(requestKey, bundle)
        }
        val bundle = Bundle()
        bundle.putString("chid", chat?.chid)
        bundle.putString("acknowledgement_key", chat?.convID)
        bundle.putBoolean("is_inline_form", true)
        fragment.arguments = bundle
        // The transaction is skipped when detached from an activity, but the result listener above
        // stays registered.
        if (activity != null) {
            parentFragmentManager
                .beginTransaction()
                .add(R.id.siq_articles_framelayout, fragment, PrechatFormFragment::class.java.name)
                .addToBackStack(PrechatFormFragment::class.java.name)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit()
        }
    }

    /**
     * Prefers the first fully visible item, then falls back to the first partly visible one. The
     * result is 0 only when there is no layout manager, and it can still be NO_POSITION when
     * nothing is visible.
     */
    private fun getFirstVisiblePosition(): Int = layoutManager?.findFirstCompletelyVisibleItemPosition()?.takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager?.findFirstVisibleItemPosition().orZero
}
