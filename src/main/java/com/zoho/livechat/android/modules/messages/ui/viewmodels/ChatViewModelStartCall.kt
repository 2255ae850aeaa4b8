/*
 * Starts a call for a chat after an availability check. Chats without a visitor id are skipped.
 * ZSIQAVCallHelper.checkCallAvailability decides whether to go on, and on success the visitor id
 * and attender name are handed to model.initiateCallUseCase. Of the failures, only the no-internet
 * case shows a message to the user.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.app.Application
import android.content.Context
import com.zoho.livechat.android.R
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import kotlinx.coroutines.CoroutineScope

internal class ChatViewModelStartCall(
    private val chat: SalesIQChat,
    private val context: Context,
    private val model: ChatViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The early return is what the !! on visitorid below relies on.
        if (chat.visitorid == null) {
            return
        }
        val result =
            ZSIQAVCallHelper.checkCallAvailability(context, chat, false)
        if (result.isSuccess) {
            // A successful result with null data throws IllegalStateException here, before any
            // call is started.
            checkNotNull(result.data)
            model.initiateCallUseCase.invoke(chat.visitorid!!, chat.attenderName, null)
        } else {
            // Other error kinds end without any feedback.
            val error = result.error as SalesIQError
            if (error == SalesIQError.NO_INTERNET) {
                val string = model.application.getString(R.string.livechat_common_nointernet)
                ZSIQAVCallHelper.showMessage(string)
            }
        }
    }
}
