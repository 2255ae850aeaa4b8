/*
 * Starts an audio call for a previous chat that has a department, syncs that chat's offline
 * message, then requests a new audio conversation on the same convID. On success, the chat stored
 * for that convID goes to the listener. On failure, the error text is shown, question messages are
 * deleted and the listener gets null. If the embed is offline, the call component is shown as
 * unavailable, and control may move to creating an offline conversation instead. The listener also
 * gets null when no department exists or the call cannot start.
 */
package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import android.content.Context

import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError.Conversations.CannotCreateNewConversationAsEmbedIsOffline
import com.zoho.livechat.android.modules.conversations.domain.entities.ConversationType
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PreChatFormViewModel.initiateNewChatCall(coroutineScope: CoroutineScope, prevChat: SalesIQChat, prevChatOfflineMessage: Message, preChatFormArguments: List<PreChatFormArgument>?, context: Context, listener: (SalesIQChat?) -> Unit, offlineListener: (SalesIQChat?) -> Unit) {
    val deptId = prevChat.deptid

    if (deptId != null) {
        val callResult = ZSIQAVCallHelper.startCall(application, prevChat, true)

        if (callResult.isSuccess) {
            // This runs before the conversation request, so the sync happens even if that request
            // fails afterwards.
            syncMessageUseCase(prevChatOfflineMessage)

            val newConversationResult = startNewConversationUseCase(
                prevChat.convID,
                null,
                deptId,
                ConversationType.Audio,
                false,
                false,
                null,
                null,
                DeviceConfig.getDeviceInfo(),
                extras = null
            )

            if (newConversationResult.isSuccess) {
                val chat = LiveChatUtil.getChatFromConvID(prevChat.convID)
                notifyChat(listener, chat)
            } else {
                val error = newConversationResult.error as SalesIQResult.Error
                // The result error is mapped to a Conversations-module error, which picks the
                // message resource shown to the user.
                val errorMessage = application.getString(SalesIQError.fromResultError(error, SalesIQError.Module.Conversations).messageResId)
                ZSIQAVCallHelper.showErrorMessage(errorMessage)

                deleteMessagesUseCase(prevChat.chid, Message.Type.Question)

                if (error.code == CannotCreateNewConversationAsEmbedIsOffline.code) {
                    coroutineScope.launch { }
                    showComponentUnavailable(BrandComponent.Call, null, false)

                    // Falls back to an offline conversation when the flow allows it
                    if (flowWillMoveToOfflineScenario(preChatFormArguments, AppStatus.CallOnline, AppStatus.CallOffline)) {
                        continueToCreateOfflineConversation(context, prevChat, prevChatOfflineMessage, preChatFormArguments, ConversationType.Audio, listener, offlineListener)
                        // Returning here skips the null notification below, so only the offline
                        // path reports to the listeners.
                        return
                    }
                } else {
                    // For any other error, CallOnline is recorded with the error as the app state
                    // before the listener gets null.
                    setAppState(AppStatus.CallOnline, error)
                }

                notifyChat(listener, null)
            }
        } else {
            callResult.error as SalesIQError
            notifyChat(listener, null)
        }
        // Ends the department path, so the cleanup below for a missing department never runs after
        // a call attempt.
        return
    }

    // Without a department no call conversation can be started
    deleteMessagesUseCase(prevChat.chid, Message.Type.Question)
    notifyChat(listener, null)
}
