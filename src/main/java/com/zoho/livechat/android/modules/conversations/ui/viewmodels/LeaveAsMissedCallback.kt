/*
 * Turns a yes/no dialog answer into a call to
 * PreChatFormViewModel.completeLeaveAsMissedConversation, passing on the stored context, chat,
 * message, message list and both callbacks. It is used as a plain (Boolean) -> Unit function.
 */
package com.zoho.livechat.android.modules.conversations.ui.viewmodels

import android.content.Context
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.messages.domain.entities.Message

/**
 * Handles the answer of the confirmation dialog; the conversation is left as missed only when confirmed.
 */
internal class LeaveAsMissedCallback(
    private val model: PreChatFormViewModel,
    private val context: Context,
    private val chat: SalesIQChat,
    private val message: Message,
    private val list: List<Message>,
    private val function: (Any?) -> Unit,
    private val function1: (Any?) -> Unit,
) : (Boolean) -> Unit {


    override fun invoke(isLeaveAsMissed: Boolean) {
        // A false answer does nothing, so neither callback runs when the user declines.
        if (isLeaveAsMissed) {
            // The second constructor callback goes in the fifth slot, wrapped in a lambda, and the
            // first goes in the sixth; swapping them changes which callback the view model calls
            // for each role.
            model.completeLeaveAsMissedConversation(
                context,
                chat,
                message,
                list,
                { result -> function1(result) },
                function
            )
        }
    }
}
