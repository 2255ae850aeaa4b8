/*
 * Deferred action, run as a function, that decides what happens when a new conversation is
 * requested while a form message is pending. With no current form message it does nothing.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlin.jvm.internal.Ref

class StartNewConversationAction(
    private val fragment: ChatFragment,
    private val createNewFormMessage: Boolean,
    private val formMessage: Ref.ObjectRef<Message>,
    private val chat: SalesIQChat
) : () -> Unit {
    override fun invoke() {
        if (fragment.chatViewModel.getCurrentFormMessage() != null) {
            // Checked against the fragment's current chat, while the chat passed in is the one a
            // new conversation is started for.
            if (Form.Message.belongsToConversation(fragment.chatViewModel.getCurrentFormMessage(), fragment.chat?.convID)) {
                if (createNewFormMessage) {
                    fragment.chatViewModel.addMessageBlocking(formMessage.element)
                }

                fragment.startNewConversation(chat)
            } else {
                // Otherwise, a conversation-type form sends the pre-chat question, and any other
                // type only sets editability from whether the chat was triggered.
                if (CommonUtil.getChannel()?.formType == Form.Type.Conversation) {
                    fragment.sendPreChatFormQuestion(formMessage.element)
                } else {
                    fragment.setMessageEditable(chat.isTriggeredChat)
                }
            }
        }
    }
}
