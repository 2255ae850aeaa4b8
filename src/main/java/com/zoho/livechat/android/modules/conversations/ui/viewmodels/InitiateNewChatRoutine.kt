/*
 * Starts a server-side conversation for an existing local chat and reports the outcome to the
 * callback through the view model. The optional message and the local conversation are synced
 * first. On success the refreshed chat is reported. On failure the local conversation is deleted,
 * and initiation may be retried once departments turn offline.
 */
package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import android.content.Context
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Conversations.CannotCreateNewConversationAsEmbedIsOffline
import com.zoho.livechat.android.modules.common.ui.ktx.offlineMessage
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.conversations.domain.entities.ConversationType
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.salesiqembed.ktx.orFalse
import kotlinx.coroutines.flow.firstOrNull

internal class InitiateNewChatRoutine(
    private val chat: SalesIQChat,
    private val message: Message?,
    private val model: PreChatFormViewModel,
    private val callback: (Boolean, SalesIQChat?) -> Unit,
    private val list: List<DepartmentItemAtt>?,
    private val context: Context,
    private val onResult: ((SalesIQChat?) -> Unit),
) {

    suspend fun run() {
        val deptid = chat.deptid
        // Without a department id no conversation can be requested, so failure is reported
        // immediately.
        if (deptid == null) {
            model.invokeCallback(callback, false, null)
            return
        }

        message?.let { msg ->
            model.syncMessageUseCase(msg)
        }

        CursorUtility.syncConversation(chat)

        // The question text comes from the passed message, else the first stored Question message,
        // else an empty string.
        val result = model.startNewConversationUseCase(
            chat.convID,
            message?.content ?: model.getMessagesUseCase(
                chat.convID,
                chat.chid,
                Message.Type.Question,
            ).data?.firstOrNull()?.firstOrNull()?.content ?: "",
            deptid,
            ConversationType.Chat,
            chat.isTriggeredChat.orFalse(),
            false,
            null,
            null,
            DeviceConfig.getDeviceInfo()
        )
        if (result.isSuccess) {
            result.data
            // Re-reads the chat by conversation id so the callback gets the stored state after the
            // start succeeded.
            val conversation = LiveChatUtil.getChatWithAnyId(chat.convID)
            model.invokeCallback(callback, true, conversation)
            // Success has already been reported; status 3 additionally shows the channel's offline
            // toast and resyncs the chat brand status.
            if (conversation != null && conversation.status == 3) {
                MobilistenUtil.showToast(CommonUtil.getChannel().offlineMessage())
                model.syncBrandStatusUseCase(
                    BrandComponent.Chat
                )
            }
            return
        } else {
            val status = AppStatus.Online
            val error = result.error as SalesIQResult.Error
            // The local conversation is removed for every failure, before deciding whether to
            // retry.
            CursorUtility.deleteConversation(model.applicationContext.contentResolver, null, chat.chid, true, false)
            // Only the embed-offline error falls through to a brand status sync and the retry
            // check; any other error is handled and reported as failure.
            if (error.code == CannotCreateNewConversationAsEmbedIsOffline.code) {
                model.syncBrandComponentStatus(BrandComponent.Chat, null, chat.isTriggeredChat.orFalse())
            } else {
                model.handleError(status, error)
                model.invokeCallback(callback, false, null)
                return
            }
            // Retries initiation when department status changed from online to offline, wrapping
            // the same callback so it receives the new chat.
            if (model.hasDepartmentStatusChanged(list, AppStatus.Online, AppStatus.Offline)) {
                model.initiateConversation(context, chat, message, list, ConversationType.Chat,InitiateNewChatOnReady(
                    callback = callback
                )::onChatReady,onResult)
            } else {
                model.invokeCallback(callback, false, null)
                return
            }
        }
    }
}
