package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.image.MobilistenImageUtil
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.QueueTimer
import com.zoho.livechat.android.ui.customviews.ZoomableImageView
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.CustomTypefaceSpan
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.getTintedDrawable
import com.zoho.salesiqembed.ktx.renameFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import kotlin.jvm.internal.Ref

internal class ChatFragment : BaseFragment(), View.OnClickListener,
    TextWatcher, MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener,
    MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {

    lateinit var filePickerLauncher: ActivityResultLauncher<Intent>
    lateinit var permissionLauncher: ActivityResultLauncher<String>
    private var fileUri: Uri? = null

    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var typingHandler: Handler? = null
    private var endChatTimer: EndChatTimer? = null
    private var queueTimer: QueueTimer? = null
    private var chatWaitingTimer: ChatWaitingTimer? = null
    private var audioRecorder: WavAudioRecorder? = null
    private var isChatOpen: Boolean = false
    private var draftMessage: String? = null
    private var lastTypedText: String = ""
    private var isRefreshing: Boolean = false

    companion object

    /**
     * Shows a full-screen preview of the file over the activity. Back dismisses it without
     * sending, and send dismisses it and shares the file. Any failure while building the preview
     * is logged and nothing is shown.
     */
    fun shareConfirmation(messageType: String, mimeType: String?, inputStream: InputStream, size: Long) {
        lifecycleScope.launch {
            try {
                val inflater = layoutInflater
                val previewView = inflater.inflate(R.layout.siq_image_preview, null)
                val sv = previewView.findViewById<ZoomableImageView>(R.id.siq_imagepreview)
                val backView = previewView.findViewById<ImageView>(R.id.siq_imgpreview_back)
                val sendView = previewView.findViewById<FrameLayout>(R.id.siq_imagepreview_send_layout)
                sendView.background = ResourceUtil.createShapeDrawable(
                    1,
                    ResourceUtil.getColorAttribute(
                        sendView.context,
                        R.attr.siq_chat_screenshot_preview_icon_background_color
                    )
                )
                val sendIcon = previewView.findViewById<ImageView>(R.id.siq_imagepreview_send_icon)
                sendIcon.setImageDrawable(
                    sendView.context.getTintedDrawable(
                        R.drawable.salesiq_vector_send, Color.WHITE
                    )
                )
                val title = previewView.findViewById<TextView>(R.id.siq_imgpreview_title)
                val normalTypeFace = DeviceConfig.getRegularTypeface()
                val spannableString = SpannableString(
                    title.context.getString(R.string.livechat_messages_sharescreenshot)
                )
                spannableString.setSpan(
                    CustomTypefaceSpan(normalTypeFace), 0,
                    spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                title.text = spannableString
                // Held in Ref holders so the IO block and the send listener can replace the file
                // and the message id after this point.
                val sharedfile = Ref.ObjectRef<File?>()
                val msgId = Ref.LongRef()
                msgId.element = LDChatConfig.getCurrentTime()
                val normalTypeFace2 = DeviceConfig.getRegularTypeface()
                val spannableString2: SpannableString
                // The file is prepared off the main thread and must exist before the retriever
                // below reads its path.
                withContext(Dispatchers.IO) {
                    prepareShareFile(sharedfile, inputStream, messageType, msgId)
                }
                // A file the retriever cannot read is not previewed as a video
                val mmr = MediaMetadataRetriever()
                var error = false
                try {
                    // A null path or an unreadable file throws here, which only marks the file as
                    // not previewable as a video.
                    mmr.setDataSource(sharedfile.element?.absolutePath)
                } catch (e: Throwable) {
                    LiveChatUtil.log(e)
                    error = true
                }
                // Image types are always previewed. Video is previewed only when the retriever
                // opened it. A null or other mime type gets a generic file icon.
                if (mimeType != null && (mimeType.contains("image") || (mimeType.contains("video") && !error))) {
                    spannableString2 = SpannableString(
                        title.context.getString(R.string.livechat_messages_shareimage)
                    )
                    spannableString2.setSpan(
                        CustomTypefaceSpan(normalTypeFace2), 0,
                        spannableString2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    title.text = spannableString2

                    MobilistenImageUtil.loadImage(sv, sharedfile.element?.absolutePath,
                        provider = PreviewImageListener(sv),
                        placeholderdrawable = ResourcesCompat.getColor(resources, R.color.siq_white, context?.theme))
                    sv.setZoomEnabled(true)
                } else {
                    spannableString2 = SpannableString(
                        title.context.getString(R.string.livechat_messages_option_sharefile)
                    )
                    spannableString2.setSpan(
                        CustomTypefaceSpan(normalTypeFace2), 0,
                        spannableString2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    title.text = spannableString2
                    sv.setZoomEnabled(true)
                    sv.setImageDrawable(requireContext().getTintedDrawable(R.drawable.ic_salesiq_file_filled, Color.parseColor("#333333")))
                }
                // With no activity or window manager the preview is never added, so neither button
                // can be reached and nothing is shared.
                val wm = activity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                val params = WindowManager.LayoutParams()
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION
                // These flags keep the overlay from taking key focus and let it lay out over the
                // whole screen.
                params.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                if (wm != null) {
                    wm.addView(previewView, params)
                }
                // Dismissing leaves the prepared file in place and shares nothing.
                backView.setOnClickListener() { view ->
                    if (wm != null) {
                        wm.removeViewImmediate(previewView)
                    }
                }
                sendView.setOnClickListener() { view ->
                    // The file name carries the message id, so a fresh id renames the file too
                    val oldName = sharedfile.element?.name
                    var newName = ""
                    if (oldName != null) {
                        val oldId = msgId.element.toString()
                        // The id is taken again at send time, so the message carries the time of
                        // sending, not of opening the preview. For example, with old id 1700 and
                        // new id 1705, every "1700" in the name becomes "1705".
                        msgId.element = LDChatConfig.getCurrentTime()
                        newName = oldName.replace(oldId, msgId.element.toString())
                    }
                    // The file reference moves to the new name only if the rename reports success.
                    // Otherwise the old file is shared under the new id.
                    if (sharedfile.element?.renameFile(newName) == true) {
                        sharedfile.element = File(sharedfile.element?.parent, newName)
                    }
                    if (wm != null) {
                        wm.removeViewImmediate(previewView)
                    }
                    val size = size
                    try {
                        // The preview is already gone, so a failure here is only logged.
                        shareFile(inputStream, sharedfile.element, mimeType, size, messageType, msgId.element)
                    } catch (e: Throwable) {
                        LiveChatUtil.log(e)
                    }
                }
            } catch (e: Throwable) {
                LiveChatUtil.log(e)
            }
        }

    }

    private var pendingMessage: Message? = null
    private var pendingCount: Int = 0

    /**
     * While typing, only the attender name is refreshed and the banner is left as it is. Otherwise
     * the banner is hidden, or shown for about 4.3 seconds when visible is requested.
     */
    fun handleConnectedToBannerVisibility(isVisible: Boolean, name: String?) {
        lifecycleScope.launch {
            if (isTyping()) {
                (name ?: chat?.attenderName)?.let {
                    refreshScrollPosition()
                    // The display name is resolved on the IO dispatcher, then set back on the main
                    // thread.
                    chatViewHolder.setAttenderName(withContext(Dispatchers.IO) { resolveDisplayName(it) })
                }
                return@launch
            }
            if (!isVisible) {
                chatViewHolder.getConnectedToBanner().visibility =
                    View.GONE
                return@launch
            }
            val banner = chatViewHolder.getConnectedToBanner()
            (name ?: chat?.attenderName)?.let {
                refreshScrollPosition()
                chatViewHolder.setAttenderName(withContext(Dispatchers.IO) { resolveDisplayName(it) })
            }
            // Show the banner for a few seconds, then slide it out and hide it
            setOnHold(true)
            banner.visibility = View.VISIBLE
            if (slideInAnimation != null)
                banner.startAnimation(slideInAnimation)
            delay(4000)
            if (slideOutAnimation != null)
                banner.startAnimation(slideOutAnimation)
            // This gives the slide-out animation time to play before the banner is hidden.
            delay(300)
            banner.visibility = View.GONE
            setOnHold(false)
        }
    }

    /**
     * Returns at once, and the upload work runs on the IO dispatcher. isLargeFile defaults to
     * false.
     */
    fun shareFile(
        inputStream: InputStream,
        sharedFile: File?,
        mimeType: String?,
        size: Long,
        messageType: String,
        messageId: Long?, isLargeFile: Boolean = false
    ) {
        // Tied to the fragment's lifecycle scope, so the work is cancelled when that scope ends.
        lifecycleScope.launch(Dispatchers.IO) {
            shareFileInBackground(
                sharedFile,
                messageId,
                inputStream,
                messageType,
                size,
                mimeType, this@ChatFragment, isLargeFile
            )
        }
    }
}
