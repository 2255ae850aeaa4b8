package com.zoho.livechat.android.modules.messages.ui.fragments

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.livechat.android.R
import com.zoho.livechat.android.api.CloseChat
import com.zoho.livechat.android.api.MissedVisitor
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.constants.SystemUtil
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.operation.SalesIQApplicationManager
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.adapters.viewholder.MessagesBaseViewHolder
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.hide
import com.zoho.salesiqembed.ktx.isNotNull
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {
    lateinit var chatViewHolder: ChatViewHolder
    
    var layoutManager: LinearLayoutManager? = null

    var messagesAdapter: MessagesAdapter? = null
    var chat: SalesIQChat? = null
    
    var actionBar: ActionBar? = null
    var toolbar: Toolbar? = null
    var handler2: Handler? = null
    var endChatTimer: EndChatTimer? = null
    var chatWaitingTimer: ChatWaitingTimer? = null
    var fileUri: Uri? = null
    var lastActivityTime = 0L
    @JvmField
    var pendingCount2 = 0
    var isLoading = false
    
    lateinit var viewModelLazy: Lazy<ChatViewModel>
    var isAutoScroll = false
    lateinit var filePickerLauncher2: ActivityResultLauncher<*>
    lateinit var pickDocumentLauncher: ActivityResultLauncher<*>
    var isEndChatTimerActive = false
    var overlayView: View? = null
    var initialScrollDone: Boolean = false
    var isAtBottom: Boolean = false
    var isEditing2: Boolean = false
    var isOnHold: Boolean = false

    class MessageScrollData(val message: Message, val position: Int)

    companion object {
        /**
         * dy is a relative offset in pixels, not a target position.
         */
        fun scrollRecyclerToFullBottom(recyclerView: RecyclerView, dy: Int) {
            recyclerView.scrollBy(0, dy)
            LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom(Item count 1)")
        }

        fun scrollRecyclerToBottom(recyclerView: RecyclerView, dy: Int) {
            recyclerView.scrollBy(0, dy)
            LiveChatUtil.log("ChatRecyclerView: Scrolling to bottom(Item count 1)")
        }

        val noOpUriHandler: (String, Uri) -> Unit = { key, uri -> }

        fun onBrandingTextClick(view: View) {
            LiveChatUtil.openUrl("https://chat-sdk.example/")
        }

        fun onBrandingLogoClick(view: View) {
            LiveChatUtil.openUrl("https://chat-sdk.example/")
        }
    }

    /**
     * Without a connection nothing is requested and the dialog stays open, so the user can retry.
     * With a connection the menu is refreshed and the dialog dismissed even when chat is null.
     */
    private fun onEndChatConfirmed(dialog: DialogInterface, which: Int) {
        if (DeviceConfig.isConnectedToInternet()) {
            if (chat.isNotNull()) {
                if (SystemUtil.isChatEndHookEnabled) {
                    SalesIQApplicationManager.onChatEnding()
                }
                // Status 2 means the chat is already connected and has to be closed; otherwise it is reported as missed
                if (chat?.status == 2) {
                    CloseChat().request(chat?.visitorid)
                } else {
                    MissedVisitor(chat?.visitorid, false).request()
                }
            }
            activity?.invalidateOptionsMenu()
            dialog.dismiss()
        } else {
            Toast.makeText(SalesIQApplicationManager.getApplicationContext(), R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The listener stays registered until position 0 is the first visible item, so every layout
     * pass before that scrolls again. initialScrollDone is set on every pass, whichever branch
     * runs.
     */
    private fun onRecyclerViewGlobalLayout() {
        LiveChatUtil.log("OnGlobalLayoutListener of recyclerView")
        if (getFirstVisiblePosition() != 0) {
            scrollToBottom()
        } else {
            removeGlobalLayoutListener()
        }
        initialScrollDone = true
    }

    /**
     * Only RESULT_OK is handled, so cancelled picks are ignored. The work runs in lifecycleScope
     * and is cancelled with the fragment's lifecycle.
     */
    private fun onFilePickerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch(Dispatchers.IO) {
                onFilePicked(result)
            }
        }
    }

    /**
     * The overlay is hidden and consent saved before anything is sent. When the Chat brand
     * component is disabled, the text always goes through sendQuestion.
     */
    private fun onConsentAccepted(message: String, dialog: DialogInterface, which: Int) {
        overlayView.hide()
        saveGdprConsent()
        if (BrandHelper.isComponentEnabled(BrandComponent.Chat)) {
            // Until all form messages of the department are received, the text goes out as a plain message
            if (!getChatViewModel().isAllFormMessagesReceived(chat?.deptid)) {
                sendMessage(message)
                return
            }
        }
        sendQuestion(message)
    }

    /**
     * The height is kept in a shared IntRef so each layout change compares against the height seen
     * on the previous call. The scroll only happens when the list gets shorter, e.g. 1200 to 800
     * px, and not when it grows from 800 to 1200. updateIsAtBottom runs after that check so the
     * decision uses the bottom state from before this layout pass.
     */
    private fun onChatRecyclerViewLayoutChange(recyclerViewCurrentHeight: Ref.IntRef) {
        val measuredHeight = chatViewHolder.chatRecyclerView.measuredHeight
        LiveChatUtil.log("ChatRecyclerView: previous height: ${recyclerViewCurrentHeight.element}, current height: $measuredHeight, shouldScrollToBottom: $isAtBottom, isLastItemCompletelyVisible: $isAutoScroll")
        // Keep the bottom in view when the list shrinks, e.g. when the keyboard opens
        if ((isAtBottom || isAutoScroll) && measuredHeight < recyclerViewCurrentHeight.element) {
            LiveChatUtil.log("ChatRecyclerView: scrolling to bottom")
            scrollToBottom()
        }
        updateIsAtBottom()
        recyclerViewCurrentHeight.element = measuredHeight
    }

    /**
     * The width is set on the adapter class, not on this fragment's instance.
     */
    private fun updateMessagesAdapterWidth() {
        MessagesAdapter.setChatRecyclerViewWidth(chatViewHolder.chatRecyclerView.measuredWidth)
    }

    /**
     * The button hides itself only once position 0 is completely visible. stopScroll ends any
     * fling so it cannot override the programmatic scroll. Saved scroll data, when present, takes
     * precedence over a plain scroll to the bottom.
     */
    private fun onScrollToBottomClick(view: View) {
        if (layoutManager?.findFirstCompletelyVisibleItemPosition() == 0) {
            view.hide()
        } else {
            chatViewHolder.chatRecyclerView.stopScroll()
            val data = getMessageScrollDataHelper().getScrollData()
            if (data != null) {
                scrollToMessage(data.message, position = data.position)
            } else {
                val recyclerView = chatViewHolder.chatRecyclerView
                scrollRecyclerViewToBottom(recyclerView, targetPosition = null, onComplete = null)
            }
        }
    }

    private fun notifyScrolledToPosition(position: Int) {
        // The safe cast yields null when the position is not laid out or holds another holder
        // type, and then nothing is notified.
        val holder = chatViewHolder.chatRecyclerView.findViewHolderForAdapterPosition(position) as? MessagesBaseViewHolder
        holder?.onScrolledToPosition(position)
    }

    private fun onTakePictureResult(activityResult: ActivityResult) {
        lifecycleScope.launch {
            onPictureTaken(activityResult)
        }
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    private fun getActivityRootView(): View? {
        return activity?.window?.decorView?.rootView
    }

    private fun onAttachmentDialogDismiss(dialog: DialogInterface) {
        onActivityResult(302, 0, null)
    }

    private fun onMessageDialogButtonClick(message: String, dialog: DialogInterface, which: Int) {
        // Removing the argument means the start-chat flag is acted on only once.
        arguments?.remove("is_from_start_chat")
        if (overlayView == null) {
            setInputText(chatViewHolder.msgEditText, message)
        } else {
            updateInputActionButton(false)
        }
        dialog.dismiss()
    }

    /**
     * Dismissing without a button puts the text back into the input only when no overlay is shown.
     */
    private fun onMessageDialogDismiss(message: String, dialog: DialogInterface) {
        if (overlayView == null) {
            setInputText(chatViewHolder.msgEditText, message)
        }
    }
}
