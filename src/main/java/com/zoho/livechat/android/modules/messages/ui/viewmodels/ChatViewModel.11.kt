package com.zoho.livechat.android.modules.messages.ui.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNull
import com.zoho.salesiqembed.ktx.orFalse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@Keep
class ChatViewModel: ViewModel() {

    private val currentEditMessage: MutableStateFlow<Message?> = MutableStateFlow(null)

    private val replyMessageUId: MutableStateFlow<String?> = MutableStateFlow(null)

    private var dismissEditReplyLayoutInNextUpdate: Boolean = false

    private var chatId: String? = null

    fun updateMessageExtras(messageId: String, extras: Message.Extras?) {
        viewModelScope.launch {
            val chatId = getChatId()

            // Without a current chat id the extras update is dropped silently.
            if (chatId != null) {
                getUpdateMessageExtras().execute(chatId, messageId, extras)
            }
        }
    }

    fun updateMessageStatus(
        chatId: String,
        messageId: String,
        status: Message.Status,
    ) {
        getAppScope().launch {
            getUpdateMessageStatus().execute(chatId, messageId, status)
        }
    }

    suspend fun updateUnreadCount(
        chatId: String?,
        unreadCount: Int?,
    ) {
        // The refresh broadcast goes out only when the conversation update succeeds.
        if (getUpdateConversation().execute(chatId = chatId, unread = unreadCount).isSuccess) {
            sendRefreshBroadCast(chatId)
        }
    }

    fun deleteMessage(chatId: String, messageType: Message.Type) {
        viewModelScope.launch {
            getDeleteMessage().execute(chatId, messageType)
        }
    }

    /**
     * Returns false when no chat id is set or the use case yields no check.
     */
    suspend fun isFeedbackExpired(): Boolean {
        // The use case yields a check that is applied to the current chat
        return chatId?.let { currentChatId ->
            isFeedbackExpired.execute().data?.invoke(true, currentChatId)
        }.orFalse()
    }

    @JvmOverloads
    fun addFormMessageAsync(chat: SalesIQChat, message: Form.Message, silentInsert: Boolean, onComplete: () -> Unit = {}) {
        viewModelScope.launch {
            addFormMessage(chat, message, silentInsert, onComplete)
        }
    }

    @JvmOverloads
    fun addMessageAsync(message: Message, silentInsert: Boolean, onComplete: () -> Unit = {}) {
        // The reply id is read once here, so a reply set or cleared after this call does not
        // change this send.
        val replyUUID = replyMessageUId.value

        if (replyUUID != null && !silentInsert) {
            dismissEditReplyLayoutInNextUpdate = false
        }

        // A new message is synced only while no message is being edited
        if (currentEditMessage.value.isNull()) {
            viewModelScope.launch(Dispatchers.IO) {
                var m = message

                if (replyUUID.isNotNull()) {
                    val repliedMessage = getMessage(replyUUID)

                    m = m.copy(
                        repliedMessage = repliedMessage
                    )

                    // A silent insert keeps the edit/reply layout open; a visible one marks it for
                    // dismissal on the next update.
                    setDismissEditReplyLayoutInNextUpdate(silentInsert)
                }

                val result = getSyncMessage().execute(
                    message = m,
                    shouldNotifyWidget = true
                )

                if (result.isSuccess) {
                    // The refresh uses the original message's chatId, which the reply copy does
                    // not change.
                    sendRefreshBroadCast(message.chatId)
                }

                // onComplete runs on the main thread whether or not the sync succeeded.
                withContext(Dispatchers.Main) {
                    onComplete()
                }
            }
        }
    }

    fun getAppStatus(departmentId: String?): AppStatus = getAppStatus(DepartmentsUtil.getDepartment(departmentId))
}
