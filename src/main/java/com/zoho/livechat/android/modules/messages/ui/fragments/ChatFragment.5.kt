package com.zoho.livechat.android.modules.messages.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.constants.SystemUtil
import com.zoho.livechat.android.models.SalesIQAttachmentDialog
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.MessagesUtil
import com.zoho.livechat.android.operation.SalesIQApplicationManager
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.adapters.AttachmentDialogAdapter
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ManifestPermissionUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.getThemeColor
import com.zoho.salesiqembed.ktx.isNotNull
import java.io.File
import java.text.DecimalFormat
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Job

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher,
    MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener,
    MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {

    var chatId: String? = null

    var currentChatId: String? = null
    var departmentName: String? = null
    var draftText: String = ""
    var isLoading: Boolean = false
    override fun startQueueTimer() {
        chatViewHolder.queueBannerSubtitle().text =
            resources.getString(R.string.livechat_chat_queue_banner_calculating)
        // The start time is stored on the chat and synced so the queue estimate has a fixed
        // reference point.
        chat?.queueStartTime = LDChatConfig.getServerTime()
        CursorUtility.syncConversation(chat)
        val timer = Timer()
        // Runs once, 2 seconds later, on the timer thread. UI work is posted back with
        // runOnUiThread. The estimate passed on is queuePosition multiplied by queueEndTime.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (activity.isNotNull() && chat.isNotNull()) {
                    activity?.runOnUiThread {
                        val queueStartTime = chat!!.queueStartTime
                        val queuePosition = chat!!.queuePosition.toLong()
                        updateMessageStatus(
                            queueStartTime,
                            LiveChatUtil.getInteger(queuePosition * chat!!.queueEndTime).toInt()
                        )
                    }
                }
            }
        }, 2 * 1000L)
    }

    /**
     * Example: 3,725,000 ms gives hours 1, minutes 2, seconds 5. Seconds are dropped while hours
     * are non-zero, so the text is "01:02" plus the hour unit. 65,000 ms gives "01:05" plus the
     * minute unit. Zero gives empty text and leaves the banner unchanged.
     */
    override fun updateRemainingTime(millis: Long) {
        if (!ConversationsHelper.isQueueTimeHidden()) {
            val formatter = DecimalFormat("00")
            // Hours are not wrapped, so 100 hours shows as "100".
            val hours = millis / (1000 * 60 * 60)
            val minutes = millis / (1000 * 60) % 60
            val seconds = millis / 1000 % 60
            var text = ""
            if (hours != 0L) {
                text += formatter.format(hours)
            }
            if (minutes != 0L) {
                if (hours != 0L) {
                    text += ":"
                }
                text += formatter.format(minutes)
            }
            if (seconds != 0L && hours == 0L) {
                if (minutes != 0L) {
                    text += ":"
                }
                text += formatter.format(seconds)
            }
            val context = ZohoLiveChat.getApplicationManager()?.getCurrentContext()?.applicationContext
            if (hours != 0L) {
                text += " " + context?.getString(R.string.siq_time_unit_hour_h)
            } else if (minutes != 0L) {
                text += " " + context?.getString(R.string.siq_time_unit_minute_m)
            } else if (seconds != 0L) {
                text += " " + context?.getString(R.string.siq_time_unit_second_s)
            }
            val builder = SpannableStringBuilder()
            if (text.isNotEmpty() && context != null) {
                builder.append(
                    context.resources?.getString(
                        R.string.livechat_chat_queue_banner_timeremaining,
                        text
                    )
                )
                // The bold span covers the first occurrence of the time inside the formatted
                // string.
                val beforeBold = builder.toString().indexOf(text, 0, false)
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    beforeBold,
                    beforeBold + text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // This colors the last text.length characters. They match the bold time only when
                // the resource string ends with the time.
                builder.setSpan(
                    ForegroundColorSpan(chatViewHolder.queueBannerTitle().context.getThemeColor(R.attr.siq_chat_queuebanner_subtitle_textcolor)),
                    builder.length - text.length,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                chatViewHolder.queueBannerSubtitle().text = builder
                chatViewHolder.queueBannerSubtitle().setTextColor(
                    ResourceUtil.getColorAttribute(
                        chatViewHolder.queueBannerSubtitle().context,
                        R.attr.siq_chat_queuebanner_subtitle_textcolor
                    )
                )
            }
        }
    }

    fun refreshChatConfig() {
        // When there is neither a chat nor a chatId, "temp_chid" is passed as the chat id.
        DeviceConfig.setChatActive(DeviceConfig.isChatActive(),
            if (chat.isNotNull()) chat?.chid else (chatId ?: "temp_chid")
        )
        handleBottomView()
        updateQueueBanner()
        updateAttachmentLayout()
        updateSubtitle()
        handleAppStatus()
        refreshChatViews()
    }


    companion object {

        fun hideChatInputs(fragment: ChatFragment, isSdk: Boolean = false) {
            with(fragment) {
                // Inputs are hidden only while loading or when isSdk is requested.
                if (isLoading || isSdk) {
                    chatViewHolder.inputLayout().setVisibility(View.GONE)
                    chatViewHolder.sendLayout().visibility = View.GONE
                    // Detaching the watcher and the editor action stops the hidden field from
                    // driving fragment callbacks.
                    chatViewHolder.messageEditText().removeTextChangedListener(this)
                    chatViewHolder.messageEditText().setOnEditorActionListener(null)
                    LiveChatUtil.hideKeyboard(chatViewHolder.messageEditText())
                }
            }


        }

        fun onRecordPermissionResult(fragment: ChatFragment, isGranted: Boolean) {
            with(fragment) {
                if (!isGranted) {
                    // When a rationale can be shown, the user only gets a toast. Otherwise the
                    // request can't be shown again, so the settings dialog is offered instead.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        MobilistenUtil.showToast(
                            R.string.mobilisten_permission_microphone_denied,
                            Toast.LENGTH_SHORT
                        );
                    } else {
                        ManifestPermissionUtil.showPermissionSettingsDialog(
                            activity,
                            305,
                            resources.getString(R.string.livechat_permission_microphone)
                        )
                    }
                }
            }
        }


        /**
         * Extensions with no known MIME type are dropped. The result can be shorter than the
         * input, or empty.
         */
        fun getMimeTypes(extensions: List<String>): Array<String> {
            val mimeMap = MimeTypeMap.getSingleton()
            val mimeTypes: MutableList<String> = ArrayList()
            for (ext in extensions) {
                val mime = mimeMap.getMimeTypeFromExtension(ext)
                if (mime != null) {
                    mimeTypes.add(mime)
                }
            }
            return mimeTypes.toTypedArray()
        }


        fun onAttachmentItemClick(dialogAdapter: AttachmentDialogAdapter, fragment: ChatFragment, position: Int) {

            val item: SalesIQAttachmentDialog = dialogAdapter.getItem(position)
            // The tapped option is identified by its icon drawable.
            if (item.getIcon() == R.drawable.salesiq_vector_screenshot) {
                // If screenshot mode is already on, it is resumed instead of being started again.
                if (SystemUtil.isScreenshotMode) {
                    SalesIQApplicationManager.resumeScreenshotMode()
                } else {
                    SystemUtil.isScreenshotMode = true
                    MessagesUtil.setScreenshotChatId(fragment.chat?.chid)
                    // The chat id and mode flag are set first. Screenshot mode and the close event
                    // happen only while the fragment is attached to an activity.
                    if (fragment.activity.isNotNull()) {
                        SalesIQApplicationManager.startScreenshotMode(fragment.requireActivity())
                        LiveChatUtil.triggerChatListener("CHATVIEW_CLOSE", fragment.chat)
                    }
                }

            } else if (item.getIcon() == R.drawable.salesiq_vector_camera) {
                fragment.takePicture()
            }
            else if (item.getIcon() == R.drawable.ic_salesiq_file_filled) {
                fragment.openFilePicker()
            }
            // The dialog is dismissed for every item, including ones that match no branch.
            fragment.alertDialog2?.dismiss()
        }
        /**
         * Both retry handlers do the same thing: dismiss, then reopen the chooser for the same
         * message.
         */
        fun onFileUploadRetry(fragment: ChatFragment, message: Message, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.openFileChooser(message)
        }
        fun onImageUploadRetry(fragment: ChatFragment, message: Message, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.openFileChooser(message)
        }

        fun onAttachmentResult(fragment: ChatFragment, result: ActivityResult) {
            val message = fragment.pendingMessage

            // Results are handled only for OK results while the pending message is a file-upload
            // widget. Anything else is ignored without feedback.
            if (result.resultCode == Activity.RESULT_OK && message != null && message.messageType == Message.Type.WidgetFileUpload) {

                if (result.data?.clipData != null || result.data?.data != null) {
                    // clipData holds a multi-item selection and is preferred. data holds a single
                    // pick.
                    val uris = if (result.data?.clipData != null) {
                        val clipData = result.data!!.clipData
                        (0 until clipData!!.itemCount).map { clipData.getItemAt(it).uri }
                    } else {
                        listOf(result.data?.data!!)
                    }

                    // Limits missing from the input card default to -1.
                    val minConstraint = message.meta?.inputCard?.minimumLimit ?: -1
                    val maxConstraint = message.meta?.inputCard?.maximumLimit ?: -1

                    // A selection below the minimum shows the minimum-count error. Any other
                    // out-of-range count shows the maximum error. Both reopen the chooser for the
                    // same message.
                    if (uris.size !in minConstraint..maxConstraint) {
                        if (minConstraint > uris.size) {
                            fragment.showFileSelectionLimitError(minConstraint) { dialog, which ->
                                ChatFragment.onFileUploadRetry(fragment, message, dialog, which)
                            }
                        } else {
                            fragment.showFileLimitErrorDialog(maxConstraint) { dialog, which ->
                                ChatFragment.onImageUploadRetry(fragment, message, dialog, which)
                            }
                        }
                        return
                    }

                    var sysTime = LDChatConfig.getServerTime()
                    val busLocal = mutableListOf<Message>()
                    val filesLocal = mutableListOf<File>()
                    var allFilesValid = true

                    for (it in uris) {
                        // A failure on one file, such as getFileSize throwing or the cache write
                        // returning null at the !! below, is logged and marks the batch invalid.
                        // The loop still goes on to the remaining files.
                        runCatching {
                            val size = fragment.getFileSize(it)
                            // Files larger than 10 MB are rejected
                            if (size <= 10 * 1024 * 1024) {
                                if (it.path != null) {
                                    val inputStream = fragment.openInputStream(it)
                                    val name = ImageUtils.getFileNameFromUri(it)
                                    val fileName = ImageUtils.getFileName(name, sysTime)
                                    val file = ImageUtils.writeFileToCacheDirectory(inputStream, fileName)!!
                                    filesLocal.add(file)
                                    // A null message is left out, but allFilesValid stays true, so
                                    // the batch is still sent without that file.
                                    val message1 = fragment.createFileMessage(file, fragment.context?.contentResolver?.getType(it), size, name, sysTime)
                                    if (message1 != null) {
                                        busLocal.add(message1)
                                    }
                                } else {
                                    MobilistenUtil.showToast(R.string.mobilisten_file_uri_error, Toast.LENGTH_SHORT)
                                    allFilesValid = false
                                }
                            } else {
                                // The loop does not stop after an oversized file, so several
                                // oversized files each open their own dialog.
                                fragment.showFileSizeLimitDialog(true) { dialog, which ->
                                    ChatFragment.onResendConfirmed(fragment, message, dialog, which)
                                }
                                allFilesValid = false
                            }
                        }.onFailure {
                            LiveChatUtil.log(it)
                            allFilesValid = false
                        }
                        // Each file gets a timestamp one higher than the previous one, so
                        // generated file names and message times stay distinct for files with the
                        // same name. The step runs even when a file fails.
                        sysTime += 1
                    }

                    // Returns only when chat is null. The lambda yields a non-null Boolean, so a
                    // non-null chat never causes a return here, even when allFilesValid is false.
                    if (fragment.chat?.let { allFilesValid } == null) return

                    // Nothing is sent unless every file passed. The visitorid check here is what
                    // the !! below relies on.
                    if (allFilesValid && fragment.chat?.chid.isNotNull() && fragment.chat?.visitorid.isNotNull() && fragment.chat?.rchatid.isNotNull()) {
                        // Every message in the batch gets a copy of extras listing the ids of all
                        // messages in the batch, so the receiver can group them as one message.
                        fragment.viewModel.sendAllAsSingleMessage(
                            fragment.chat!!.convID,
                            fragment.chat!!.chid,
                            fragment.chat!!.visitorid!!,
                            busLocal.map { msg ->
                                msg.copy(
                                    extras = msg.extras?.copy(attachmentIds = busLocal.map { it.id })
                                )
                            }
                        )
                    }
                } else {
                    MobilistenUtil.showToast(R.string.mobilisten_file_uri_error, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    lateinit var chatViewHolder: ChatViewHolder
    var layoutManager: LinearLayoutManager? = null
    var messagesAdapter: MessagesAdapter? = null
    var chat: SalesIQChat? = null
    var actionBar: ActionBar? = null
    var toolbar: Toolbar? = null
    var handler2: Handler? = null
    var chatWaitingTimer: ChatWaitingTimer? = null
    var audioRecorder: WavAudioRecorder? = null
    var lastActivityTime: Long = 0
    var pendingCount2 = 0
    var chatJob: Job? = null
    var pendingMessage: Message? = null
    var isViewCreated: Boolean = false
    var isRecording: Boolean = false
    var recordAudioHandler: RecordAudioHandler? = null

    var alertDialog2: AlertDialog? = null
}
