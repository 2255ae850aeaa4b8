package com.zoho.livechat.android.modules.messages.ui.fragments

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.livechat.android.R
import com.zoho.livechat.android.constants.SalesIQConstants
import com.zoho.livechat.android.image.MobilistenImageUtil
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.ZohoLDContract
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.hide
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty
import com.zoho.salesiqembed.ktx.show
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener,
    EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {

    private lateinit var chatViewHolder: ChatViewHolder
    private var overlayView: View? = null
    private var toolbar: Toolbar? = null
    private var actionBar: ActionBar? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var endChatTimer: EndChatTimer? = null

    private var chatId: String? = null
    private var alertDialog: AlertDialog? = null

    private var chat: SalesIQChat? = null
    private var draftText: String = ""

    private var isRecording = false
    private var fileUri: Uri? = null
    var lastActivityTime: Long = 0
    var isOnHold = false
    var conversationId: String? = null
    private var globalLayoutListenerAttached = false


    private lateinit var filePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private var isLoading = false
    private var lastErrorCode: Int? = null

 /**
  * Holds at most 3 entries and returns them last-in, first-out. Adding a, b, c, d leaves b, c, d,
  * and pop then returns d.
  */
 class MessageScrollDataHelper {
    private val lastScrolledReplyMessages: MutableList<MessageScrollData> by lazy {
        mutableListOf()
    }

    private val maxSize: Int
        get() = 3

    // Keeps only the most recent entries, dropping the oldest when full
    fun add(messageScrollData: MessageScrollData) {
        if (lastScrolledReplyMessages.size >= maxSize) {
            lastScrolledReplyMessages.removeAt(0)
        }
        lastScrolledReplyMessages.add(messageScrollData)
    }

    /**
     * Returns null when empty instead of throwing.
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

    /**
     * The question is put back into the input only when no overlay covers it.
     */
    private fun onChatDialogDismissed(dialog: DialogInterface) {
        if (overlayView == null) {
            val msgEditText = chatViewHolder.msgEditText
            restoreMessageText(msgEditText, chat?.question)
        }
        // Chats in status 5 or 6 are kept with the question cleared; others are removed
        if (chat?.status != 6 && chat?.status != 5) {
            showChatInput(false)
            // The stored conversation row is deleted by chat id before the field is cleared, and
            // the return skips clearing the question.
            activity?.contentResolver?.let { contentResolver ->
                CursorUtility.delete(
                    contentResolver,
                    ZohoLDContract.ChatConversation.CONTENT_URI,
                    "CHATID=?",
                    arrayOf(chat?.chid)
                )
            }
            chat = null
            return
        }
        chat?.question = ""
    }

    private fun onSendConfirmed(
        questionRef: Ref.ObjectRef<Message>,
        prevChat: SalesIQChat,
        chat: SalesIQChat?,
        chatExists: Boolean,
        dialog: DialogInterface,
        which: Int
    ) {
        resetInputState()
        // The second argument is true only when the first visible position is 0.
        chatViewModel.addMessageAsync(questionRef.element, getFirstVisiblePosition() == 0)
        CursorUtility.syncConversation(prevChat)
        if (chat != null) {
            // A new chat with a waiting time above 0 goes through the waiting timer; any other
            // chat adds the visitor straight away.
            if (!chatExists && LiveChatUtil.getChatWaitingTime() > 0L) {
                // Launched in lifecycleScope, so the timer coroutine is cancelled when the
                // fragment's lifecycle is destroyed.
                lifecycleScope.launch {
                    startChatWaitingTimer(chat)
                }
            } else {
                addVisitor(chat, questionRef.element, false)
            }
        }
        onMessageSent()
    }

    private fun focusAndShowKeyboard(emailEditText: EditText) {
        emailEditText.requestFocus()
        emailEditText.performClick()
        LiveChatUtil.showKeyboard(emailEditText)
    }

    private fun onStartChatConfirmed(lastMessage: String?, dialog: DialogInterface, which: Int) {
        // Removing the flag means later reads of the arguments, including after recreation, no
        // longer see it.
        arguments?.remove("is_from_start_chat")
        dialog.dismiss()
        if (overlayView == null) {
            val msgEditText = chatViewHolder.msgEditText
            restoreMessageText(msgEditText, lastMessage)
        } else {
            showChatInput(false)
        }
    }

    private fun onCancelEditClick(viewHolder: ChatViewHolder, view: View) {
        viewHolder.editOrReplyLayout.elevation = 0.0f
        hideEditOrReplyLayout()
        setEditOrReplyElevation(0.0f)
        viewHolder.inputDivider.visibility = View.VISIBLE
        // Restore the original text when an edit is cancelled
        if (chatViewModel.currentEditMessage.value != null) {
            val msgEditText = chatViewHolder.msgEditText
            msgEditText.setText(chatViewModel.originalMessageContent.value.toString())
            // Puts the cursor after the restored text.
            msgEditText.setSelection(msgEditText.length())
        }
        // Reset runs last because the edit-state check above still needs the current edit message.
        chatViewModel.resetMessageActionState()
    }

    private fun onRetryDialogDismissed(lastMessage: String?, dialog: DialogInterface) {
        if (overlayView == null) {
            val msgEditText = chatViewHolder.msgEditText
            restoreMessageText(msgEditText, lastMessage)
        }
    }

    private fun onJoinChatResult(requestKey: String, bundle: Bundle) {
        // The proactive-join flag takes priority; without it, a result lacking "chid" is ignored.
        if (bundle.getBoolean("join_proactive_chat")) {
            joinProactiveChat()
        } else {
            val chid = bundle.getString("chid")
            if (chid != null) {
                conversationId = bundle.getString("acknowledgement_key")
                chatId = chid
                loadChat()
            }
        }
    }

    private fun onHeightAnimationUpdate(
        layout: ConstraintLayout,
        startHeight: Int,
        endHeight: Int,
        viewHolder: ChatViewHolder,
        animation: ValueAnimator
    ) {
        // The cast assumes the animator was built with integer values; a float animator would
        // throw here.
        val height = animation.animatedValue as Int
        val layoutParams = layout.layoutParams
        layoutParams.height = height
        // The params are assigned back because editing the height in place does not request a new
        // layout.
        layout.layoutParams = layoutParams
        // When expanding from zero height, the list is scrolled to the bottom on every frame so
        // the newest messages stay visible.
        if (startHeight == 0) {
            scrollToBottom()
        }
        // Raises the elevation and hides the divider only once, while it is still 0 and the target
        // differs from the measured height.
        if (getEditOrReplyElevation() == 0.0f && endHeight != layout.measuredHeight) {
            setEditOrReplyElevation(0.1f)
            viewHolder.inputDivider.hide()
        }
    }

    private fun loadAttachmentPreview(message: Message?, viewHolder: ChatViewHolder) {
        // Prefer a non-empty local file, then the display card image, then the card data image
        val image: Any? = message?.extras?.localFilePath?.let { File(it) }?.takeIf { it.length() > 0L }
            ?: message?.meta?.displayCard?.image
            ?: message?.meta?.cardData?.value?.image
        if (image != null) {
            val imageView: ImageView = viewHolder.editOrReplyAttachmentPreviewImageView
            MobilistenImageUtil.loadImage(
                imageView,
                image,
                requestListener = object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewHolder.editOrReplyAttachmentPreviewImageView.show()
                        // Returning false lets Glide still set the drawable on the target; this
                        // listener only makes the view visible.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewHolder.editOrReplyAttachmentPreviewImageView.hide()
                        // Returning true consumes the failure, so Glide does not apply its own
                        // error handling to the target; the preview stays hidden.
                        return true
                    }
                },
                placeholder = null
            )
        } else {
            // With no image model, the preview falls back to the Base64 blur image, or is hidden
            // when there is none.
            val blurImage = message?.attachment?.blurImage
            if (blurImage.isNotNullAndNotEmpty()) {
                val bytes = Base64.decode(message?.attachment?.blurImage, Base64.DEFAULT)
                val reference: Reference<Bitmap> = WeakReference(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                viewHolder.editOrReplyAttachmentPreviewImageView.setImageBitmap(reference.get())
                viewHolder.editOrReplyAttachmentPreviewImageView.show()
            } else {
                viewHolder.editOrReplyAttachmentPreviewImageView.hide()
            }
        }
    }

    private fun onRetryChat(chat: SalesIQChat?, dialog: DialogInterface, which: Int) {
        retryChat(chat)
    }

    private fun onEndChatConfirmed(chat: SalesIQChat?, dialog: DialogInterface, which: Int) {
        // Sets status 7 and clears the question on the passed chat, then persists this.chat.
        chat?.status = 7
        chat?.question = ""
        CursorUtility.syncConversation(this.chat)
        dialog.dismiss()
    }

    private fun onResendConfirmed(
        respondedMessage: Message.RespondedMessage?,
        lastMessage: String,
        dialog: DialogInterface,
        which: Int
    ) {
        resetInputState()
        // A message with a responded-to message is resent as a reply; otherwise it goes out as
        // plain text.
        if (respondedMessage != null) {
            sendReplyMessage(lastMessage, respondedMessage)
        } else {
            sendMessage(lastMessage)
        }
        onMessageSent()
    }

    private fun showConversationError(errorCode: Int) {
        val message: String
        val buttonText: String
        // Only an invalid conversation id produces a dialog; every other code leaves message and
        // button empty, so nothing is shown.
        if (errorCode == SalesIQConstants.Error.Codes.INVALID_CONVERSATION_ID.code) {
            message = getString(R.string.mobilisten_conversation_deleted)
            buttonText = getString(R.string.mobilisten_common_okay)
            // The chat's status is set to 4 before the alert appears.
            chat?.status = 4
        } else {
            message = ""
            buttonText = ""
        }
        if (message.isNotEmpty() && buttonText.isNotEmpty()) {
            // The keyboard is hidden first so it does not cover the dialog.
            if (view.isNotNull()) {
                LiveChatUtil.hideKeyboard(view)
            }
            showAlertDialog(
                message,
                buttonText,
                { dialog, which -> onConversationDeletedClick(dialog, which) },
                { dialog -> onConversationDeletedDismissed(dialog) }
            )
        }
    }

    private fun onFilePickerDismissed(dialog: DialogInterface) {
        // Reports request 305 to onActivityResult with result code 0 (Activity.RESULT_CANCELED)
        // and no data, so closing the picker is handled like a cancelled pick.
        onActivityResult(305, 0, null)
    }

    private fun onConversationDeletedClick(dialog: DialogInterface, which: Int) {
        activity?.finish()
    }

    private fun onMessageSendConfirmed(
        chat: SalesIQChat,
        question: Message,
        isPreChat: Boolean,
        dialog: DialogInterface,
        which: Int
    ) {
        // The overlay is hidden and input reset before the chat continues.
        overlayView.hide()
        resetInputState()
        continueChat(chat, question, isPreChat)
    }

    /**
     * Dismissing the dialog without pressing the button also finishes the activity, same as the
     * button.
     */
    private fun onConversationDeletedDismissed(dialog: DialogInterface) {
        activity?.finish()
    }

}
