package com.zoho.livechat.android.modules.messages.ui.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.FormContextCompleted
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.FormContextCompletedButDepartmentStatusDiffers
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.FormContextInvalidDataType
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.MessageAlreadyDelivered
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.MessageSendingFailed
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Messages.OngoingContextNotFound
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.salesiqembed.ktx.isNotNull
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

@Keep
class ChatViewModel : ViewModel() {

    /**
     * Sent as the acknowledgement key with every context message.
     */
    var acknowledgementKey: String? = null

    /**
     * Both must be initialised before sendMessage is called, or reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var replyMessageUId: MutableStateFlow<String?>
    private lateinit var currentEditMessage: MutableStateFlow<Message?>

    private var dismissEditReplyLayoutInNextUpdate: Boolean = false

    fun sendAllAsSingleMessage(ackKey: String?, chatId: String, visitorId: String, messages: List<Message>) {
        val job = appScope.launch {
            val result = sendAllMessageAsSingleMessage.invoke(ackKey, chatId, visitorId, messages)
            val module = SalesIQError.Module.Messages
            if (!result.isSuccess()) {
                // A result without an error object is reported as GeneralError.
                val salesIQError = result.error()?.let { SalesIQError.create(it, module) } ?: SalesIQError.GeneralError
                val error = result.error()!!
                val code = salesIQError.code
                // No toast is shown for a cancelled send or a message the server already has; an
                // error with code -1 is shown as the generic sending failure.
                if (error.exception !is CancellationException && salesIQError != MessageAlreadyDelivered) {
                    val toastError = if (code == -1) MessageSendingFailed else salesIQError

                    MobilistenUtil.showToast(toastError.messageResId)
                }
            }
        }
        for (msg in messages) {
            val msgKey = "${chatId}_${msg.id}"
            // Every message in the batch shares one job, so cancelling via any single key, such as
            // "c1_42" for chat "c1" and message id "42", cancels the whole batch.
            SalesIQCache.uploadJobs[msgKey] = job
        }
    }

    fun sendContextMessage(
        chatId: String,
        visitorId: String?,
        messageType: Message.Type,
        onFormCompleted: (() -> Unit)?,
        onBackOnline: (() -> Unit)?
    ) {
        appScope.launch {
            // This id is reused for the status updates in the OngoingContextNotFound branch.
            val id = LDChatConfig.newMessageId().toString()
            val isAutoReplyOn = SalesIQPreferences.getBooleanOrDefault(
                PreferenceKey.IsOngoingConversationContextAutoReplyOn
            )
            val result = sendContextMessage.invoke(
                acknowledgementKey,
                chatId,
                visitorId,
                id,
                messageType,
                isAutoReplyOn,
                false,
                false
            )

            // The refresh broadcast is sent only when the context message succeeded.
            if (result.isSuccess()) {
                sendRefreshBroadCast(chatId)
            }
            val module = SalesIQError.Module.Messages
            if (result.isSuccess()) {
                return@launch
            }

            val e = (result.error()?.let { SalesIQError.create(it, module) }) ?: SalesIQError.GeneralError
            result.error()!!

            if (e == FormContextCompleted) {
                MobilistenCoroutine.execute { onFormCompleted?.invoke() }
                return@launch
            }

            if (e == FormContextCompletedButDepartmentStatusDiffers) {
                val chat = LiveChatUtil.getChatWithAnyId(chatId)
                val department = DepartmentsUtil.getDepartment(chat?.deptid)

                if (chat == null || department == null) {
                    return@launch
                }

                val appStatus = getAppStatus(department)

                // The form is cleared before it is re-synced for the department's current status,
                // and the fallback runs only afterwards.
                clearFormUseCase.clearForm(appStatus)
                syncFormUseCase.invoke(true, null, appStatus)

                handleFormAndDepartmentStatusDiffersFallback(chat, appStatus)

                // An online department only gets a toast; otherwise the caller's onBackOnline
                // callback runs.
                if (department.isOnline == true) {
                    MobilistenUtil.showToast(R.string.siq_info_brand_back_to_online)
                } else {
                    MobilistenCoroutine.execute { onBackOnline?.invoke() }
                }

                return@launch
            }

            // The department's app status is used when known, otherwise the one stored for the ongoing context.
            if (e == OngoingContextNotFound) {
                val chat = LiveChatUtil.getChatWithAnyId(chatId)
                val department = DepartmentsUtil.getDepartment(chat?.deptid)
                var appStatus: AppStatus? = null
                val isSendingContextMessage = e == OngoingContextNotFound

                if (chat != null && (department != null || isSendingContextMessage)) {
                    if (department != null) {
                        appStatus = getAppStatus(department)
                    }

                    if (appStatus == null) {
                        val appStatusString = SalesIQPreferences.getStringOrDefault(
                            PreferenceKey.OngoingConversationContextAppStatus
                        )
                        appStatus = AppStatus.fromValue(appStatusString)
                    }

                    // Nothing changes when neither the department nor the stored preference yields
                    // an app status.
                    if (appStatus != null) {
                        // The message shows as Sending while the form is cleared and re-synced,
                        // and as Sent only once that work finishes.
                        updateMessageStatus.updateStatus(chatId, id, Message.Status.Sending)
                        clearFormUseCase.clearForm(appStatus)
                        syncFormUseCase.invoke(true, null, appStatus)
                        handleFormAndDepartmentStatusDiffersFallback(chat, appStatus)
                        updateMessageStatus.updateStatus(chatId, id, Message.Status.Sent)
                    }
                }
                return@launch
            }

            if (e == FormContextInvalidDataType) {
                val chat = LiveChatUtil.getChatWithAnyId(chatId)
                val formMessage = currentFormMessage

                // The current form message is added to the chat again; if either is missing, only
                // a log line is written.
                if (chat != null && formMessage != null) {
                    addMessageUseCase.addFormMessage(chat, formMessage)
                } else {
                    LiveChatUtil.log("Chat or form message is null")
                }
                return@launch
            }
        }
    }

    fun sendLog(
        encryptedConversationId: String,
        orgId: String?,
        chatId: String,
        logs: ArrayList<String>
    ) {
        // viewModelScope ties the log upload to this ViewModel's lifetime, and the work runs on
        // the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            sendLogToServer(logs, orgId, chatId, encryptedConversationId)
        }
    }

    fun sendMessage(
        ackKey: String?,
        chatId: String,
        visitorId: String,
        text: String?,
        messageType: Message.Type,
        clientMessageId: String,
        attachment: Message.Attachment?,
        extras: Message.Extras?,
        respondedMessage: Message.RespondedMessage?,
        file: File?,
        skipSendMessage: Boolean
    ) {
        if (!skipSendMessage) {
            // Both values are read before the coroutine starts because the end of this method
            // resets them to null, so a later read inside the coroutine could miss the reply or
            // edit target.
            val localReplyMessageUID = replyMessageUId.value
            val localEditMessage = currentEditMessage.value
            val job = appScope.launch {
                val result = sendMessage.invoke(
                    ackKey,
                    chatId,
                    visitorId,
                    clientMessageId,
                    localReplyMessageUID ?: localEditMessage?.uniqueID,
                    text,
                    messageType,
                    attachment,
                    extras,
                    respondedMessage,
                    file?.run { listOf(this) },
                    localEditMessage.isNotNull(),
                    localReplyMessageUID.isNotNull()
                )

                val module = SalesIQError.Module.Messages
                if (!result.isSuccess()) {
                    val e = (result.error()?.let { SalesIQError.create(it, module) }) ?: SalesIQError.GeneralError
                    val err = result.error()!!
                    val errorCode = e.code
                    if (err.exception !is CancellationException && e != MessageAlreadyDelivered) {
                        val toastError = if (errorCode == -1) MessageSendingFailed else e
                        MobilistenUtil.showToast(toastError.messageResId)
                    }
                }
            }
            val hasAttachment = (file ?: attachment) != null
            // Only sends carrying a file or attachment are registered in uploadJobs, under the key
            // chatId_clientMessageId.
            if (hasAttachment) {
                val msgKey = "${chatId}_$clientMessageId"
                SalesIQCache.uploadJobs[msgKey] = job
            }
        }
        // The reply target is kept when dismissEditReplyLayoutInNextUpdate is set, but the edit
        // target is always cleared.
        if (replyMessageUId.value != null && !dismissEditReplyLayoutInNextUpdate) {
            replyMessageUId.value = null
        }
        currentEditMessage.value = null
    }

}
