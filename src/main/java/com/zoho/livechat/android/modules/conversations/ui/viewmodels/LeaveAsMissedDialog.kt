/*
 * Shows the leave-as-missed confirmation through ZSIQAVCallHelper.showConfirmationDialog. It hands
 * that helper a LeaveAsMissedCallback built from this class's chat, message, list and callbacks,
 * and the callback then acts on the user's answer.
 */
package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Shows the confirmation dialog before leaving the conversation as missed.
 */
internal class LeaveAsMissedDialog(
    private val context: Context,
    private val model: PreChatFormViewModel,
    private val chat: SalesIQChat,
    private val message: Message,
    private val list: List<Message>,
    private val function: (Any?) -> Unit,
    private val function1: (Any?) -> Unit,
) {


    /**
     * Returns whatever the helper gives back, which can be null, so callers must handle a missing
     * dialog.
     */
    suspend operator fun invoke(): AlertDialog? {
        // A new callback is built on each call and keeps function and function1 in constructor
        // order; only LeaveAsMissedCallback reorders them.
        return ZSIQAVCallHelper.showConfirmationDialog(
            context,
            LeaveAsMissedCallback(model, context, chat, message, list, function, function1)
        )
    }
}
