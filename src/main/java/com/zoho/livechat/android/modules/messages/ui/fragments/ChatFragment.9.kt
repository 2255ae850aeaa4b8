package com.zoho.livechat.android.modules.messages.ui.fragments

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.net.Uri
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.core.animation.doOnEnd
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageAction
import com.zoho.livechat.android.modules.messages.domain.entities.showFileTypeAndShortMessage
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.bottomsheets.MessageActionsBottomSheet
import com.zoho.livechat.android.parser.SmileyParser
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.gone
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.orFalse
import com.zoho.salesiqembed.ktx.toLongValue
import com.zoho.salesiqembed.ktx.visible
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {
    internal var conversationId: String? = null
    internal var chatId: String? = null
    internal var pendingQuestion: String? = null
    internal var currentChatId: String? = null
    internal var departmentName: String? = null

    internal lateinit var messagesAdapter: MessagesAdapter
    internal var isLoading = false
    internal lateinit var layoutManager: LinearLayoutManager
    internal lateinit var chatViewHolder: ChatViewHolder
    internal var draftText: String? = ""
    internal var chat: SalesIQChat? = null
    internal var isEditClickListenerSet = false
    public var audioRecorder: WavAudioRecorder? = null
    public var fileUri: Uri? = null
    public var isRecording: Boolean = false
    internal var endChatTimer: EndChatTimer? = null
    internal var chatWaitingTimer: ChatWaitingTimer? = null
    internal lateinit var actionBar: ActionBar
    internal lateinit var toolbar: androidx.appcompat.widget.Toolbar
    internal var lastActivityTime: Long = 0
    var isBotActive = false
    internal var job: Job? = null
    internal var currentPosition = 0
    internal var alertDialog: AlertDialog? = null

    /**
     * Both launchers are created as property initializers because AndroidX requires
     * registerForActivityResult to be called before the fragment reaches STARTED.
     */
    val filePickerLauncher:ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.OpenDocument(),this::onFileSelected)
    val permissionLauncher:ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),this::onVoiceNoteRecordPermissionsReceived)

    fun showEditReplyLayout(data: MessageActionsBottomSheet.MessageOperationData) {
        val viewHolder = chatViewHolder
        // The draft is saved only when no edit is already in progress. Moving from one edit to
        // another therefore keeps the text typed before the first edit, not the first edited
        // message's content.
        if(viewModel.currentEditMessage.value == null){
            viewModel.originalMessageContent.value = chatViewHolder.msgEditText.text.toString()
        }
        val message = data.message
        // The close listener is attached once per fragment, and the flag prevents it from being
        // set again on later calls.
        if (!this.isEditClickListenerSet) {
            viewHolder.replyEditCloseButton.setOnClickListener({ cancelEditOrReply() })
            this.isEditClickListenerSet = true
        }
        val view = viewHolder.replyEditLayout
        if(message.isNotNull()) {
            if (activity != null) {
                // Edit and Reply are exclusive. Each branch clears the view-model state of the
                // other.
                if (data.action == MessageAction.Edit) {
                    viewHolder.replyEditIconView.gone()
                    viewHolder.replyEditAttachmentView.gone()
                    viewModel.replyMessageUId.value = null
                    viewModel.currentEditMessage.value = message
                    viewHolder.replyEditTitleView.text = getString(R.string.mobilisten_message_status_edit)
                    viewHolder.replyEditMessageView.text = message.showFileTypeAndShortMessage(viewHolder.replyEditMessageView.textSize)
                    val editText = viewHolder.msgEditText
                    editText.setText(message.content)
                    // The cursor is placed after the loaded content.
                    editText.setSelection(editText.length())
                } else if (data.action == MessageAction.Reply) {
                    viewModel.currentEditMessage.value = null
                    viewModel.replyMessageUId.value = message.uniqueID
                    viewHolder.replyEditTitleView.text = if (!LiveChatUtil.showVisitorName()) {
                        // A null sender or one starting with "$" is labelled as the visitor's own
                        // message. This check applies only when visitor names are hidden.
                        if (message.sender == null || message.sender!!.startsWith("$")) {
                            requireActivity().getString(R.string.livechat_messages_you)
                        } else {
                            // Smileys are scaled to 4dp below the title text size.
                            SmileyParser.getInstance().parseSmileys(message.displayName, viewHolder.replyEditTitleView.textSize - DeviceConfig.dpToPx(4f))
                        }
                    } else {
                        SmileyParser.getInstance().parseSmileys(message.displayName, viewHolder.replyEditTitleView.textSize - DeviceConfig.dpToPx(4f))
                    }
                    viewHolder.replyEditMessageView.text = message.showFileTypeAndShortMessage(viewHolder.replyEditMessageView.textSize)
                    // Types without an entry map to null, which hides the icon. Audio uses the
                    // microphone icon only for voice notes.
                    val file = when (message.messageType) {
                        Message.Type.Image -> R.drawable.salesiq_vector_image
                        Message.Type.Video -> R.drawable.salesiq_ic_video
                        Message.Type.Article -> R.drawable.ic_salesiq_article_filled
                        Message.Type.File -> R.drawable.ic_salesiq_file_filled
                        Message.Type.Audio -> {
                            if (message.attachment?.attachmentType == Message.Attachment.AttachmentType.VoiceNote){
                                R.drawable.ic_microphone
                            }else R.drawable.salesiq_ic_audio
                        }
                        else -> null
                    }

                    if (file != null) {
                        viewHolder.replyEditIconView.setImageDrawable(context?.let {
                            LiveChatUtil.changeDrawableColor(
                                it,
                                file,
                                ResourceUtil.getColorAttribute(
                                    context,
                                    R.attr.siq_text_tertiary_color
                                )
                            )
                        })
                        viewHolder.replyEditIconView.visible()
                    } else {
                        viewHolder.replyEditIconView.gone()
                    }
                }
            }
        }else {
            // A null message still continues to the elevation and open animation below, showing
            // only the empty view.
            viewHolder.replyEditEmptyView.visibility = View.VISIBLE
        }
        viewHolder.replyEditLayout.elevation = DeviceConfig.dpToPx(1f).toFloat()
        // The open animation runs only when no keyboard height is recorded. Otherwise the preview
        // loads at once with no animation.
        if (this.keyboardHeight == 0.0f) {
            this.chatViewHolder.bottomPanelView.gone()
            var parent = view.parent as ViewGroup
            // This first measure uses the parent's exact width and an unspecified height, so
            // measuredHeight becomes the layout's natural height. That height is the animation
            // target. The height is then forced to 0 so the layout starts collapsed.
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val layoutParams = view.layoutParams
            layoutParams.height = 0
            view.layoutParams = layoutParams
            val toHeight = view.measuredHeight

            parent = view.parent as ViewGroup
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY))
            val i = view.layoutParams
            i.height = 0
            view.layoutParams = i

            if (data.action == MessageAction.Reply || data.action == MessageAction.Edit) {
                focusMessageInput()
            }

            val paddingAnimator = this.replyEditPadding
            prepareReplyEditAnimation()
            // The height grows from 1dp to the measured height over 120 ms. Each frame writes the
            // height into the layout params and requests a layout.
            val animator =
                ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("height", DeviceConfig.dpToPx(1f), toHeight))
            animator.duration = 120
            animator.addUpdateListener { animation ->
                val animatedValue1 = animation.animatedValue as Int
                view.layoutParams.height = animatedValue1
                view.requestLayout()
            }
            // The attachment preview loads only after the animation ends, so it is laid out at
            // full height.
            animator.doOnEnd {
                viewHolder.replyEditLayout.requestLayout()
                this@ChatFragment.loadAttachmentPreview(message, viewHolder)
            }
            animator.start()
        } else {
            this.loadAttachmentPreview(message, viewHolder)
        }
    }

    fun onFormComplete() {
        var chat = LiveChatUtil.getChatFromConvID(this.conversationId)
        if (chat == null) {
            // If no chat matches the conversation id, the chat id is used. When that is null, a
            // placeholder id is used, and it differs for bot-active chats.
            chat = LiveChatUtil.getChat(this.chatId ?: if (isBotActive) "trigger_temp_chid" else "temp_chid")
        }
        this.chat = chat
        if (chat.isNotNull()) {
            val department = DepartmentsUtil.getDepartment(this@ChatFragment.chat?.deptid)
            // Status 7 goes to the consent dialog before any other handling.
            if (this@ChatFragment.chat != null && this@ChatFragment.chat!!.status == 7){
                showChatConsentDialog(this@ChatFragment.chat, LiveChatUtil.getChatConsentConfig())
            }
            else if (department?.isOnline == false && LiveChatUtil.getChatWaitingTime() > 0L){
                lifecycleScope.launch {
                    awaitChatData(this@ChatFragment.chat!!.chid)
                }
            }else {
                if (this.chat?.chid.isNotNull()) {
                    if (!this.chat?.chid.equals("temp_chid", ignoreCase = true)) {
                        if (this.chat != null && !this.chat!!.isTriggeredChat) {
                            // A stored, non-placeholder, non-triggered chat whose chid differs
                            // from its convID is continued. This path returns early, so no
                            // question is sent.
                            if (this.chat?.chid != this.chat?.convID) {
                                continueExistingChat(this.chat)
                                return
                            }
                        }
                    }
                }
                // All other cases send the stored question for this chid.
                sendMessageWithConsent(this.chat, viewModel.getQuestionBlocking(this.chat!!.chid), false)
            }
        }
    }

    fun handleNewChatRequest(question: String?, attachmentResourceId: Int?){
        // Builds a Throwable only to log the caller's stack, and nothing is thrown.
        LiveChatUtil.log("handleNewChatRequest ${Log.getStackTraceString(Throwable())}")
        // The generated conversation id and the placeholder chat id are stored back, so later
        // calls reuse them.
        val conversationId = this.conversationId ?: UUID.randomUUID().toString()
        val chatId = this.chatId ?: "temp_chid"
        this.conversationId = conversationId
        viewModel.setAndRefreshCurrentConversationData(conversationId, chatId)
        val conversationAttrs = ConversationsHelper.getConversationAttributes(this.conversationId ?: conversationId)
        val chat = SalesIQChat(conversationId, chatId, null, LDChatConfig.getCurrentTime(), 1, SalesIQChat.Type.Chat)

        chat.deptid = currentChatId
        chat.departmentName = departmentName
        chat.topSyncCompleted = true
        chat.extras = if (conversationAttrs != null){
            SalesIQChat.Extras(
                SalesIQChat.Extras.Attributes(
                    conversationAttrs.name,
                    conversationAttrs.additionalInfo,
                    conversationAttrs.encodedDisplayPicture,
                    conversationAttrs.departments
                )
            )
        }else null

        chat.question = question
        val currentFormMessage = viewModel.currentFormMessage
        val currentForm = viewModel.getCurrentForm(chat.deptid)
        // Names that are empty after trimming fall back to the default introduction name
        val callerName = if (currentFormMessage != null) {
            currentFormMessage.displayName.let { name ->
                if (name == null || name.trim { it <= ' ' }.isEmpty()) {
                    getString(R.string.livechat_messages_prechatform_introduction_name)
                }else name
            }
        } else if (currentForm != null) {
            currentForm.displayName.let { name ->
                if (name == null || name.trim { it <= ' ' }.isEmpty()) {
                    getString(R.string.livechat_messages_prechatform_introduction_name)
                }else name
            }
        } else {
            null
        }


        chat.lastmsgtime = LDChatConfig.getCurrentTime()

        this.chat = chat
        val localMessage = Message.createMessage(
            chat.convID,
            chat.visitorid,
            chat.chid,
            Message.Type.Question,
            Message.Status.Sending,
            chat.time,
            "",
            question ,
            chat.time,
            chat.time,
            LiveChatUtil.getAnnonID(),
            LiveChatUtil.getVisitorName(),
            attachmentResourceId
        )

        val channel = CommonUtil.getChannel()
        // Conversation-type forms skip form checks. The first department returned is applied if
        // any, and the input is cleared before sending.
        if (channel?.formType == Form.Type.Conversation) {
            val departmentList = DepartmentsUtil.getDepartments(
                chat.isTriggeredChat,
                this.currentChatId,
                chat.convID
            )
            val department = departmentList.firstOrNull()
            department?.let {
                chat.deptid = it.id
                chat.departmentName = it.name
            }
            CursorUtility.syncConversation(chat)
            setInputText(this.chatViewHolder.msgEditText, "")
            senMessageHook(localMessage)
        } else if (BrandHelper.isFormCompleted(
                chat.convID ?: this.conversationId,
                chat.deptid,
                chat.isTriggeredChat.orFalse()
            ) || viewModel.isAllFormMessagesReceived(
                chat.deptid
            )
        ) {
            // The question is added before the department is replaced, so the message keeps the
            // chat's earlier ids.
            viewModel.addMessageAsync(localMessage, replyEditPadding == 0)
            val department = DepartmentsUtil.getDepartments(false, null, chat.convID).get(0)
            chat.deptid = department.id
            chat.departmentName = department.name
            // The attender name is set only when the form is completed, not when only all form
            // messages were received.
            if (BrandHelper.isFormCompleted(
                    chat.convID ?: this.conversationId,
                    chat.deptid,
                    chat.isTriggeredChat.orFalse()
                )
            ) {
                chat.attenderName = callerName
            }
            chat.lastmsgtime = LDChatConfig.getCurrentTime()
            CursorUtility.syncConversation(chat)
            // The field is reloaded from storage after the sync, while the local chat object is
            // the one sent.
            this.chat = LiveChatUtil.getChat(chatId)
            sendMessageWithConsent(chat, viewModel.getQuestionBlocking(chat.chid), false)
        } else {
            // Without a completed form, the question is stored as Sent and the form flow
            // continues.
            CursorUtility.syncConversation(chat)
            viewModel.addMessageBlocking(localMessage.copy(status = Message.Status.Sent))
            this.proceedWithForm(true)
        }
    }

    /**
     * Only a positive stored size leads to an update, so sizes already at zero cause no write.
     */
    override fun resetLocalFileSize(message: Message) {
        if (message.extras?.localFileSize?.toLong()
                .toLongValue() > 0
        ) {
            viewModel.updateMessageExtras(message.id,message.extras?.copy(localFileSize = 0))
        }
    }
}
