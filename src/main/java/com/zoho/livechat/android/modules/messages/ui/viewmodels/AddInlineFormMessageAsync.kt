/*
 * Builds the opening messages of an inline pre-chat form for this chat and passes them to the view
 * model to sync. A hidden text message carrying hide_input meta is the template. A greeting
 * message and then an InlineForm message are copied from it. Sender id, name and bot flag come
 * from the attender only for triggered chats. Otherwise they fall back to a fixed id, the form's
 * display name, or a string resource.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import android.app.Application
import com.google.gson.JsonObject
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.DataModule
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.salesiqembed.ktx.fromJsonElement
import com.zoho.salesiqembed.ktx.getInitials
import com.zoho.salesiqembed.ktx.isValidForm

internal suspend fun SalesIQChat.addInlineFormMessageAsync(model: ChatViewModel) {
    val currentTime = LDChatConfig.getTimestamp()
    // The template and greeting use currentTime + 1 and the form message currentTime + 2, so the
    // greeting sorts first; a timestamp of 1000 gives 1001 and 1002.
    val nextTime = currentTime + 1

    val hiddenMessageMeta =
        DataModule.getGson().fromJsonElement(JsonObject().apply { addProperty("hide_input", true) }, Message.Meta::class.java)
    val hiddenMessage = Message.create(this.convID, this.visitorid, this.chid, Message.Type.Text, Message.Status.Sent, nextTime, "", null, nextTime, nextTime, null, null, hiddenMessageMeta, null)

    val inlineForm = model.getCurrentForm(this.deptid)

    var name: String? = null
    var isBot = false
    var botId: String? = null
    // Non-triggered chats keep isBot false and start with no name or sender id, so the fallbacks
    // below always apply to them.
    if (this.isTriggeredChat) {
        name = this.attenderName
        isBot= this.isBotAttender
        botId = this.attenderid
    }

    // Blank values are those made only of characters up to and including a space
    if (botId == null || botId.trim { it <= ' ' }.isEmpty()) {
        botId = "form_sender"
    }
    // The form's display name is tried only when no usable attender name exists and the form
    // passes isValidForm.
    if ((name == null || name.trim { it <= ' ' }.isEmpty()) && inlineForm.isValidForm) {
        name = inlineForm?.displayName
    }
    if (name == null || name.trim { it <= ' ' }.isEmpty()) {
        name = model.application.getString(R.string.livechat_messages_prechatform_introduction_name)
    }

    // A non-empty form title replaces the default greeting, so message stays null and content
    // takes the title; otherwise both carry the resource.
    var greetingTextResource: Int? = R.string.livechat_messages_prechatform_introduction_greeting_message
    if (inlineForm != null && !inlineForm.title.isNullOrEmpty()) {
        greetingTextResource = null
    }
    val greetingText: String? = greetingTextResource?.let { model.application.getString(it) } ?: inlineForm?.title

    val messageStatus = Message.Status.Sent
    val attenderName = Message.DisplayName(name, name.getInitials())

    // Only these fields change, so the greeting keeps the template's hide_input meta and its
    // timestamps.
    val staticGreetingMessage = hiddenMessage.copy(
        status = messageStatus,
        content = greetingText,
        message = greetingTextResource,
        sender = botId,
        displayName = attenderName,
        isBot = isBot,
    )

    val messageId2 = (currentTime + 2).toString()
    val messageText3 = model.application.getString(R.string.livechat_messages_prechatform_inline_message)
    // The form message is copied from the greeting, so it keeps the same sender, display name, bot
    // flag and meta.
    val allMessages = mutableListOf(
        staticGreetingMessage, staticGreetingMessage.copy(
            messageType = Message.Type.InlineForm,
            id = messageId2,
            content = messageText3,
            message = R.string.livechat_messages_prechatform_inline_message,
            visibility = currentTime + 2,
            clientTime = currentTime + 2,
            serverTime = currentTime + 2
        )
    )

    model.syncMessagesAsync(allMessages,1)

}
