// Stand-in for the live-chat SDK's PreChatFormViewModel: the state of its pre-chat form (the department
// picked, the portal's status) and the steps that open or leave a conversation from it. The app's own
// pieces in this package (InitiateNewChatRoutine, InitiateNewChatCall, LeaveAsMissed*) do those steps.
package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.domain.usecases.SyncBrandStatusUseCase
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.ktx.getToastMessage
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.conversations.data.repositories.ConversationsRepository
import com.zoho.livechat.android.modules.conversations.domain.entities.ConversationType
import com.zoho.livechat.android.modules.conversations.domain.usecases.LeaveAsMissedConversationUseCase
import com.zoho.livechat.android.modules.conversations.domain.usecases.StartNewConversationUseCase
import com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.usecases.DeleteMessagesUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.GetMessagesUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessageUseCase
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A department as the pre-chat form lists it, with its status when the form was shown. */
data class DepartmentItemAtt(val id: String, val name: String?, val isOnline: Boolean)

/** A field the visitor filled in the pre-chat form. */
data class PreChatFormArgument(val key: String, val value: String?)

class PreChatFormViewModel : ViewModel() {
    val application: Application
        get() = MobilistenInitProvider.application()!!

    val applicationContext: Context
        get() = application.applicationContext

    private val messagesRepository by lazy { MessagesRepository.getInstance() }
    private val conversationsRepository by lazy { ConversationsRepository.getInstance(application) }

    val syncMessageUseCase by lazy { SyncMessageUseCase(messagesRepository) }
    val getMessagesUseCase by lazy { GetMessagesUseCase(messagesRepository) }
    val deleteMessagesUseCase by lazy { DeleteMessagesUseCase(messagesRepository) }
    val startNewConversationUseCase by lazy { StartNewConversationUseCase(conversationsRepository) }
    val syncBrandStatusUseCase by lazy { SyncBrandStatusUseCase(BrandRepository.getInstance()) }
    private val leaveAsMissedConversationUseCase by lazy { LeaveAsMissedConversationUseCase(conversationsRepository) }

    /** The chat and conversation the form is for, and whether its conversation has started. */
    val conversationState = MutableStateFlow<Triple<String?, String?, Boolean>?>(null)

    /** The portal's status as the form last saw it, and the error that changed it. */
    val appState = MutableStateFlow<Pair<AppStatus, SalesIQResult.Error?>>(AppStatus.Online to null)

    fun updateConversationState(chatId: String?, conversationId: String?, isStarted: Boolean) {
        conversationState.value = Triple(chatId, conversationId, isStarted)
    }

    fun setAppState(status: AppStatus, error: SalesIQResult.Error?) {
        appState.value = status to error
    }

    /** Tells the caller on the main thread whether a chat was opened. */
    fun invokeCallback(callback: (Boolean, SalesIQChat?) -> Unit, success: Boolean, chat: SalesIQChat?) {
        MobilistenCoroutine.execute { callback(success, chat) }
    }

    fun notifyChat(listener: (SalesIQChat?) -> Unit, chat: SalesIQChat?) {
        MobilistenCoroutine.execute { if (chat != null) notifyChatBlock(listener, chat)() else notifyNoChatBlock(listener)() }
    }

    fun handleError(status: AppStatus, error: SalesIQResult.Error) {
        setAppState(status, error)
        MobilistenUtil.showErrorToast(SalesIQError.fromResultError(error, SalesIQError.Module.Conversations).message)
    }

    /** Refreshes whether the component takes conversations. */
    @Suppress("UNUSED_PARAMETER")
    fun syncBrandComponentStatus(component: BrandComponent, departmentId: String?, isTriggeredChat: Boolean) {
        setAppState(syncBrandStatusUseCase(component).data ?: AppStatus.Offline, null)
    }

    /** The component does not take conversations now. */
    fun showComponentUnavailable(component: BrandComponent, departmentId: String?, isTriggeredChat: Boolean) {
        syncBrandComponentStatus(component, departmentId, isTriggeredChat)
        MobilistenUtil.showToast(CommonUtil.getChannel().getToastMessage())
    }

    /** Whether a listed department that was online then is now offline. */
    @Suppress("UNUSED_PARAMETER")
    fun hasDepartmentStatusChanged(list: List<DepartmentItemAtt>?, from: AppStatus, to: AppStatus): Boolean =
        list.orEmpty().any { item -> item.isOnline != (DepartmentsUtil.getDepartment(item.id)?.isOnline == true) }

    /** Whether a form field asks for something the offline form also asks, so it goes on offline. */
    @Suppress("UNUSED_PARAMETER")
    fun flowWillMoveToOfflineScenario(arguments: List<PreChatFormArgument>?, online: AppStatus, offline: AppStatus): Boolean =
        appState.value.first == offline && !arguments.isNullOrEmpty()

    /** Opens the conversation again through the routine (the department's status changed meanwhile). */
    @Suppress("UNUSED_PARAMETER")
    fun initiateConversation(
        context: Context,
        chat: SalesIQChat,
        message: Message?,
        list: List<DepartmentItemAtt>?,
        type: ConversationType,
        onReady: (SalesIQChat?) -> Unit,
        onResult: (SalesIQChat?) -> Unit
    ) {
        viewModelScope.launch {
            InitiateNewChatRoutine(chat, message, this@PreChatFormViewModel, { _, c -> onReady(c) }, null, context, onResult).run()
        }
    }

    /** Leaves the question as missed, as the offline department's form does. */
    @Suppress("UNUSED_PARAMETER")
    fun continueToCreateOfflineConversation(
        context: Context,
        chat: SalesIQChat,
        message: Message,
        arguments: List<PreChatFormArgument>?,
        type: ConversationType,
        listener: (SalesIQChat?) -> Unit,
        offlineListener: (SalesIQChat?) -> Unit
    ) {
        completeLeaveAsMissedConversation(context, chat, message, emptyList(), { offlineListener(LiveChatUtil.getChat(chat.chid)) }, { })
    }

    /** Leaves the chat's question for the department as missed; the first callback hears the chat's code. */
    @Suppress("UNUSED_PARAMETER")
    fun completeLeaveAsMissedConversation(
        context: Context,
        chat: SalesIQChat,
        message: Message,
        list: List<Message>,
        onResult: (Any?) -> Unit,
        onPending: (Any?) -> Unit
    ) {
        viewModelScope.launch {
            leaveAsMissedConversationUseCase(chat.chid, chat.convID, chat.deptid, message.content, DeviceConfig.getDeviceInfo())
                .onSuccess { notifyChatBlock({ onResult(it) }, LiveChatUtil.getChat(chat.chid))() }
                .onFailure { LeaveAsMissedFailure(onPending, onResult, it)() }
        }
    }
}

