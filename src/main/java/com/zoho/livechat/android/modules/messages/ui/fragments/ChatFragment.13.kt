package com.zoho.livechat.android.modules.messages.ui.fragments

import android.app.ActivityOptions
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ViewBotCardImageActivity
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageAction
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.MessagesUtil
import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity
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
import com.zoho.salesiqembed.ktx.WmsID
import com.zoho.salesiqembed.ktx.isTrue
import kotlinx.coroutines.launch

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher,
    MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener,
    QueueTimerListener, ChatWaitingTimerListener {

    var chatId: String? = null
    var conversationId: String? = null
    var alertDialog: AlertDialog? = null
    var imageView: ImageView? = null
    var audioPaused = false
    lateinit var chatViewHolder: ChatViewHolder
    var messagesAdapter: MessagesAdapter? = null
    var chat: SalesIQChat? = null
    var actionBar: ActionBar? = null
    var toolbar: Toolbar? = null
    var endChatTimer: EndChatTimer? = null
    var chatWaitingTimer: ChatWaitingTimer? = null
    var lastActivityTime: Long = 0
    var pendingCount2: Int = 0
    var draftText: String = ""
    lateinit var fadeInAnimation: Lazy<Animation>
    lateinit var loadMessagesDialogViewProvider: Lazy<Any>
    lateinit var messageActionsSheetProvider: Lazy<MessageActionsBottomSheet>

    override fun openDisplayCardImage(message: Message, position: Int) {
        runCatching {
            LiveChatUtil.hideKeyboard(chatViewHolder.getMessageInputView())
            val intent = Intent(context, ViewBotCardImageActivity::class.java)
            intent.putExtra(
                "IMAGEDNAME",
                SmileyParser.getInstance().transform(message.displayName).toString(),
            )
            intent.putExtra("IMAGETIME", message.serverTime)
            intent.putExtra("IMAGEID", message.id)
            // An out-of-range position throws inside runCatching. The error is logged and no
            // activity starts.
            intent.putExtra(
                "IMAGEURI",
                message.meta?.displayCard?.elements?.get(position)?.image,
            )
            intent.putExtra("position", position)
            intent.putExtra(
                "id",
                message.meta?.displayCard?.elements?.get(position)?.id,
            )
            startActivity(intent)
        }.onFailure { LiveChatUtil.log(it) }
    }

    fun applyWindowInsetsListener() {
        // The listener is installed only while the keyboard is hidden. Nothing happens when there
        // is no root view.
        activityRootView?.let { rootView ->
            if (!isKeyboardVisible) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                    onApplyWindowInsets(this, view, insets)
                }
            }
        }
    }

    override fun openCardImage(message: Message) {
        runCatching {
            LiveChatUtil.hideKeyboard(chatViewHolder.getMessageInputView())
            val intent = Intent(context, ViewBotCardImageActivity::class.java)
            intent.putExtra(
                "IMAGEDNAME",
                SmileyParser.getInstance().transform(message.displayName).toString(),
            )
            intent.putExtra("IMAGETIME", message.serverTime)
            intent.putExtra("IMAGEID", message.id)
            intent.putExtra(
                "IMAGEURI",
                message.meta?.displayCard?.image,
            )
            startActivity(intent)
        }.onFailure { LiveChatUtil.log(it) }
    }

    override fun openImageViewer(imageView: ImageView, message: Message) {
        try {
            LiveChatUtil.hideKeyboard(chatViewHolder.getMessageInputView())
            val bundle = Bundle()
            bundle.putString("chat_id", chat?.chid)
            bundle.putString("message_id", message.id)
            bundle.putString(
                "file_path",
                message.extras?.localFilePath,
            )
            bundle.putLong(
                "time",
                (message.serverTime?.takeIf { it > 0 } ?: message.clientTime),
            )
            // A sender containing "$" that passes WmsID is labelled with the localized "you"
            // string. If the context or resources are null, no display_name is put at all.
            if (message.sender?.contains("$") == true && WmsID(context)) {
                context?.resources?.getString(R.string.livechat_messages_you)?.let {
                    bundle.putString("display_name", it)
                }
            } else {
                bundle.putString(
                    "display_name",
                    SmileyParser.getInstance().transform(message.displayName).toString(),
                )
            }
            message.attachment?.fileName?.let {
                bundle.putString("file_name", it)
            }
            // Set before the viewer launches, whether or not the launch succeeds.
            audioPaused = true
            val imageRect = Rect()
            // Clips the view to its on-screen part. The same rect goes out as "clip_rect", so the
            // viewer can start from the visible area.
            imageView.getLocalVisibleRect(imageRect)
            imageView.clipBounds = imageRect
            this.imageView = imageView
            activity?.let {
                val intent = Intent(activity, MobilistenImageViewerActivity::class.java)
                intent.putExtras(bundle)
                intent.putExtra("clip_rect", imageRect)
                // The shared-element name pairs this view with the view that has the same
                // transition name in the started activity.
                it.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        activity,
                        imageView,
                        "chatImageTransition",
                    ).toBundle(),
                )
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }

    fun smoothLandingScroll(
        recyclerView: RecyclerView?,
        position: Int,
        offset: Int?,
        smoothScroll: Boolean,
        onComplete: (() -> Unit)?,
    ) {
        // Runs in lifecycleScope, so a pending scroll is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch {
            recyclerView?.smoothLandingScroll(position, smoothScroll, offset, onComplete)
        }
    }

    fun showFileLimitErrorDialog(count: Int, clickListener: DialogInterface.OnClickListener?) {
        // The count fills the format placeholder in the limit message.
        val message =
            String.format(
                getString(
                    R.string.mobilisten_maximum_file_selection_limit_error,
                ),
                count,
            )
        alertDialog =
            MobilistenAlertDialog.showAlertDialog(
                context,
                null,
                message,
                getString(R.string.mobilisten_file_upload_dialog_error_select_text),
                clickListener,
                null,
                getString(R.string.mobilisten_file_upload_dialog_error_cancel_text),
            )
    }

    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        // Hiding the keyboard never scrolls.
        if (visible) scrollToBottomIfNeeded()
    }

    fun sendQuestion(question: String?, message: Message.RespondedMessage?) {
        // While a form context is running, nothing is stored or sent. The form alert is shown
        // instead.
        if (BrandHelper.isComponentEnabled(BrandComponent.Chat) &&
            (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())
        ) {
            showFormAlertDialog()
            return
        }
        // With the Chat component disabled, status 5 is synced before the department list opens,
        // so the stored chat already has that status when a department is picked.
        if (!BrandHelper.isComponentEnabled(BrandComponent.Chat)) {
            chat?.status = 5
            CursorUtility.syncConversation(chat)
            showDepartmentListDialog(chat, question, message)
        } else if (chat != null) {
            // Falls back to the fragment's conversationId when the chat has no convID yet.
            if (BrandHelper.canSkipForm(
                    chat?.convID ?: conversationId,
                    chat?.deptid,
                    chat?.isTriggeredChat.isTrue(),
                )
            ) {
                if (chat?.deptid == null || chat?.departmentName == null) {
                    // Both the id and the name are taken from the first department returned, even
                    // when only one of the two was missing.
                    val department = DepartmentsUtil.getDepartments(true, chat?.deptid, chat?.convID)[0]
                    chat?.deptid = department.id
                    chat?.departmentName = department.name
                }
                chat?.question = question
                chat?.status = 5
                CursorUtility.syncConversation(chat)

                val time = LDChatConfig.getCurrentTime()
                // One timestamp fills all three time fields. The message starts as Sending here,
                // while the form path below creates it as Sent.
                val msg =
                    Message.create(
                        chat!!.convID,
                        chat?.visitorid,
                        chat!!.chid,
                        Message.Type.Question,
                        Message.Status.Sending,
                        time,
                        "",
                        question,
                        time,
                        time,
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName(),
                    ).copy(respondedMessage = message)
                // The second argument is true only when the list's first visible position is 0.
                chatViewModel.addMessageAsync(msg, firstVisiblePosition == 0)
                sendMessageWithConsent(chat, msg, false)
            } else {
                // Only the form path clears the draft before syncing.
                chat?.draft = ""
                chat?.status = 5
                chat?.question = question
                CursorUtility.syncConversation(chat)
                var msg =
                    MessagesUtil.createMessage(
                        chat,
                        question,
                        LDChatConfig.getCurrentTime(),
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName(),
                        null,
                        Message.Type.Question,
                        Message.Status.Sent,
                    )
                msg = msg?.copy(respondedMessage = message)
                // A conversational form takes the question through its own flow. Otherwise the
                // message is stored, blocking, before handlePreChatForm runs, so the form step
                // sees it.
                if (CommonUtil.getChannel()?.formType == Form.Type.Conversation) {
                    sendPreChatFormQuestion(msg)
                } else {
                    msg?.let {
                        chatViewModel.addMessageBlocking(it)
                    }
                    handlePreChatForm(true)
                }
            }
        }
    }

    fun clearInput() {
        // Resets the counters and info text only. draftText and the input field are left as they
        // are.
        lastActivityTime = 0L
        pendingCount2 = 0
        chatViewHolder.getInfoTextView().setText("")
    }

    fun showMessageActions(message: Message?) {
        // Focus is cleared first so the input does not stay active under the sheet.
        chatViewHolder.getMessageInputView().clearFocus()
        // Chat and message are set before showActions so the sheet acts on the current ones.
        messageActionsBottomSheet.updateChat(chat)
        messageActionsBottomSheet.updateMessage(message)
        messageActionsBottomSheet.showActions(
            parentFragmentManager,
            "message_actions",
            chatViewModel.isActionEnabled(MessageAction.Edit),
            chatViewModel.isActionEnabled(MessageAction.Delete),
            chatViewModel.isActionEnabled(MessageAction.Reply),
            chatViewHolder.getMessageInputView(),
        )
    }

    fun showEndChatDialog() {
        // The call variants are used only when a call is active for this chat's visitor. The
        // message and the button label are chosen by the same test.
        val endByText =
            if (ZSIQAVCallHelper.isCallActive() && ZSIQAVCallHelper.getCallVisitorId() == chat?.visitorid) {
                R.string.siq_messages_end_chat_confirmation_with_call_hang_up
            } else {
                R.string.livechat_messages_endchat_confirmation
            }
        val text: String = getString(endByText)
        val builder = SpannableStringBuilder(text)
        val foregroundSpan =
            ForegroundColorSpan(
                ResourceUtil.getColorAttribute(context, android.R.attr.textColorPrimary),
            )
        // The span covers the whole text, 0 to length. Being exclusive at both ends, it does not
        // extend to text inserted at either edge.
        builder.setSpan(
            foregroundSpan,
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        val finishChatString =
            if (ZSIQAVCallHelper.isCallActive() && ZSIQAVCallHelper.getCallVisitorId() == chat?.visitorid) {
                R.string.siq_chat_menu_option_end_with_call_hang_up
            } else {
                R.string.mobilisten_chat_menu_option_end
            }
        alertDialog =
            MobilistenAlertDialog.showAlertDialog(
                context,
                null,
                builder,
                getString(finishChatString),
                { dialog, which -> onCloseChatConfirmed(this, dialog, which) },
                ResourceUtil.getColorAttribute(context, R.attr.siq_chillie_red),
                getString(R.string.livechat_requestlog_negative_button),
            )
    }

}
