package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.comm.LiveChatAdapter
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.messaging.wms.common.WmsUtil
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.ui.ChatViewHolder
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
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.salesiqembed.ktx.isValid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher,
    MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener,
    QueueTimerListener, ChatWaitingTimerListener {

    companion object {
        /**
         * Lives in the companion object, so it is shared by all instances and outlives any single
         * fragment.
         */
        private var pendingRequestCode: Int? = null
    }

    private lateinit var chatViewHolder: ChatViewHolder
    private var linearLayoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var handler2: Handler? = null
    private var endChatTimer: EndChatTimer? = null
    private var scrollPosition: Int = 0
    private var lastTypingTime: Long = 0
    private var recordAudioHandler: RecordAudioHandler? = null
    private var currentChatId: String? = null
    private var messageText: String = ""
    private val requestCode: Int
    private var isViewCreated: Boolean = false
    private val permissionLauncher: ActivityResultLauncher<String>
    private val chatViewModel by viewModels<ChatViewModel>()

    private suspend fun initializeChatView() {

        handler = PredictHandler()
        recordAudioHandler = RecordAudioHandler()
        handler2 = PendingActionHandler()

        // The overlay is toggled only when a background image exists, and is hidden in the dark
        // theme.
        if (chatViewHolder.getBackgroundImage() != null) {
            if (ResourceUtil.getThemeName(chatViewHolder.getRootLayout().context).equals("DARK", true)) {
                chatViewHolder.getBackgroundOverlay().visibility = View.GONE
            } else {
                chatViewHolder.getBackgroundOverlay().visibility = View.VISIBLE
            }
        }
        if (chat.isValid()) {
            // Status codes as stored on SalesIQChat
            if (chat?.status == 1 || chat?.status == 5 || chat?.status == 6) {
                if (chat.isValid() && chat?.visitorid == null) {
                    val lastMessage = chatViewModel.messagesStateFlow.value?.lastOrNull()
                    // Only a trailing form message means a draft is loaded back into the
                    // conversation.
                    if (lastMessage?.meta?.isFormMessage == true) {
                        chatViewModel.loadDraftIntoConversationAsync()
                    }
                }

                val question = chatViewModel.getQuestion(chat!!.chid)
                // Only an unfailed question on a chat with no visitor id yet is sent again here.
                if (chat?.visitorid == null && question.isValid() && question!!.status != Message.Status.Failure) {
                    if (!LiveChatUtil.isFormContextStarted()) {
                        val dept = DepartmentsUtil.getDepartment(chat?.deptid)
                        // With an offline department and a positive waiting time, an offline
                        // request is made instead of sending the question.
                        if (dept?.isOnline == false && LiveChatUtil.getChatWaitingTime() > 0) {
                            makeOfflineRequest(chat!!.chid)
                        } else {
                            if (chat?.chid.isValid() && !"temp_chid".equals(
                                    chat?.chid,
                                    true
                                ) && chat?.isTriggeredChat == false
                            ) {
                                // If chid already equals convID, or a config or sync is pending,
                                // the question is sent on the existing chat. Otherwise a new
                                // conversation is started.
                                if (chat?.chid == chat?.convID || LDChatConfig.getPendingConfig() != null || SalesIQCache.isSyncing()) {
                                    sendMessageWithConsent(chat, question, false)
                                } else {
                                    initiateConversation(chat)
                                }
                            } else if (("temp_chid".equals(
                                    chat?.chid,
                                    true
                                ) || chat?.isTriggeredChat == true) && chat?.deptid.isValid()
                            ) {
                                // Placeholder or triggered chats need a department, and are synced
                                // before the question is sent.
                                CursorUtility.syncConversation(chat)
                                sendMessageWithConsent(chat, question, false)
                            }
                        }
                    }
                } else if (getArguments()?.getString("question") != null) {
                    // Without a live or awaited connection the chat is reset rather than left with
                    // an unsent question.
                    if (LiveChatAdapter.isConnected() || WmsUtil.awaitConnection()) {
                        chat?.chid?.let {
                            val message =
                                createMessage(
                                    chat,
                                    requireArguments().getString("question"),
                                    type = Message.Type.Question
                                )
                            sendMessageWithConsent(chat, message, true)
                        }
                    } else {
                        resetChat()
                    }
                } else {
                    if (chat != null && chat?.visitorid == null) {
                        handleQuestionArgument()
                    }
                }
            } else if (chat?.status == 7 && getArguments()?.getBoolean("join_proactive_chat", false) == true) {
                // Status 7 shows the consent dialog only when the join_proactive_chat argument is
                // true.
                showChatConsentDialog(chat, LiveChatUtil.getChatConsentConfig())
            } else if (chat?.status == 2) {
                if (!LiveChatAdapter.isConnected()) {
                    LDChatConfig.connect()
                }
                // Joining needs both chid and a valid visitor id. A connection is requested first
                // if none exists.
                if (chat?.chid != null && chat?.visitorid.isValid()) {
                    chatViewModel.join(chat?.chid!!, chat?.visitorid!!)
                }
            } else if (chat?.status == 4) {
                chat?.chid?.let { chatViewModel.deleteFeedbackCardsIfExpired(it) }
            }

            // This runs after the status branch above, so a status-4 chat has its expired feedback
            // cards removed before it is reopened.
            if ((chat?.status == 4 || chat?.status == 3) &&
                getArguments()?.getBoolean("should_reopen_chat", false) == true
            ) {
                // Cleared again only when there is no connection; on the sending path this method
                // leaves it set.
                chatViewModel.setChatOpeningApiInProgress(true)
                handleQuestionArgument()
                // Clearing the attender fields keeps the previous attender's details out of the
                // reopened chat.
                chat?.attenderName = ""
                chat?.attenderEmail = ""
                chat?.attenderid = ""
                chat?.attenderImgkey = ""
                val q = createMessage(
                    chat,
                    getArguments()?.getString("question"),
                    LDChatConfig.getServerTime(),
                    Message.Type.ReopenQuestion
                )
                if (q?.content != null) {
                    initChatInput()
                }
                if (LiveChatAdapter.isConnected() || WmsUtil.awaitConnection()) {
                    q?.content?.let {
                        // The conversation is synced off the main thread before the message is
                        // stored, and the message is sent only from the addMessageAsync callback,
                        // so it is stored before it goes out.
                        withContext(Dispatchers.IO) {
                            CursorUtility.syncConversation(chat)
                        }
                        chatViewModel.addMessageAsync(
                            q,
                            firstVisiblePosition == 0
                        ) {
                            q?.let { message -> sendMessageWithConsent(chat, message, true) }
                        }
                    }
                } else {
                    chatViewModel.setChatOpeningApiInProgress(false)
                    resetChat()
                }
            }
        } else {
            chatViewHolder.getStatusLayout().visibility = View.GONE
            val question = handleQuestionArgument()
            refreshChatConfig()
            // Both the processed question and the raw "question" argument must be valid before
            // anything is sent.
            if (question.isValid() && getArguments()?.getString("question", null).isValid()) {
                if (LiveChatAdapter.isConnected() || WmsUtil.awaitConnection()) {
                    // When consent is required, the question is sent only from the dialog's click
                    // listener.
                    if (LiveChatUtil.requireChatGDPRConsent()) {
                        askGdprConsent(
                            question,
                            DialogInterface.OnClickListener { _, _ ->
                                sendQuestion(question)
                            })
                    } else {
                        if (BrandHelper.isComponentEnabled(BrandComponent.Chat)) {
                            // With the Chat component enabled, the send path depends on whether
                            // all form messages for the department have been received.
                            if (!chatViewModel.isAllFormMessagesReceived(chat?.deptid)) {
                                sendMessage(question)
                            } else {
                                sendQuestion(question)
                            }
                        } else {
                            sendQuestion(question)
                        }
                    }
                } else {
                    resetChat()
                }
            }
        }

        if (chat.isValid()) {
            LiveChatUtil.setCurrentChatPKID(chat?.pkid)
            LiveChatUtil.setCurrentChatID(chat?.chid)
        } else {
            // The same placeholder id is checked for in the status branch, where such chats are
            // synced before sending.
            LiveChatUtil.setCurrentChatID("temp_chid")
        }
    }

    /**
     * Every message posted here refreshes the bottom view on the main thread, whatever its
     * content.
     */
    private inner class PendingActionHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: android.os.Message) {
            handleBottomView()
        }
    }

}
