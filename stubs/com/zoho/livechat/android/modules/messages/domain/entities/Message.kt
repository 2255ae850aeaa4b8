// Stand-in for the live-chat SDK's Message entity: one message of a conversation as the chat screen
// keeps it locally (who sent it, its state, attachment, form meta and the message it answers).
package com.zoho.livechat.android.modules.messages.domain.entities

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName

data class Message(
    val acknowledgementKey: String?,
    val conversationId: String?,
    val chatId: String,
    val rChatId: String? = null,
    val messageType: Type,
    val status: Status,
    val id: String,
    val uniqueID: String = id,
    val content: String?,
    @StringRes val message: Int? = null,
    val sender: String? = null,
    val displayName: DisplayName? = null,
    val isBot: Boolean = false,
    val clientTime: Long = 0L,
    val serverTime: Long = 0L,
    val sequenceId: Long = 0L,
    val attachment: Attachment? = null,
    val extras: Extras? = null,
    val meta: Meta? = null,
    val respondedMessage: RespondedMessage? = null,
    val parentMessage: Message? = null,
    val isRead: Boolean = false,
    val isTyping: Boolean = false,
    val isDeleted: Boolean = false,
    val isEdited: Boolean = false,
    val isProActive: Boolean = false,
    val inBuilt: Boolean = false,
    val skipSequenceIdCheck: Boolean = false,
    /** From when the message is shown (a queued greeting waits for it). */
    val visibility: Long? = null,
    /** The agent's note on a message (an edited message keeps the original text here). */
    val comment: String? = null,
    /** Written by the agent (or bot) the visitor talks to; shown with the agent's picture when asked. */
    val isAttender: Boolean = false,
    val showAttenderImage: Boolean = false,
    /** Shown with the channel it came through. */
    val showChannel: Boolean = false,
    /** The server time as the list's day headers read it. */
    val serverTimeCalendar: String? = null
) {
    val isChainedMessage: Boolean
        get() = parentMessage != null

    /** The message asks the visitor for an input (name, e-mail, choice ...). */
    val isInputCard: Boolean
        get() = meta?.inputCard != null

    /** The input asked for is a department choice. */
    val isDepartmentForm: Boolean
        get() = meta?.inputCard?.type == Meta.InputCard.Type.Department

    /** A card this chat cannot show (one with neither an input nor a display card nor text). */
    val isUnImplementedCard: Boolean
        get() = meta != null && meta.inputCard == null && meta.displayCard == null && content.isNullOrEmpty()

    enum class Type {
        Text, Question, File, Image, Video, Audio, Campaign, Skip, ReopenQuestion, Feedback, WidgetFileUpload,
        VisitorName, VisitorEmail, VisitorPhone, InlineForm, Article, LoadingMessage, InfoMessage
    }

    enum class Status { Sending, Uploading, Sent, Failure }

    enum class Position { Top, Bottom }

    data class DisplayName(val name: String?, val initials: String?)

    /** The message a reply answers: its id, sender and a short text. */
    data class RespondedMessage(
        val id: String?,
        val sender: String? = null,
        val senderName: String? = null,
        val content: String? = null,
        val messageType: Type? = null,
        val attachment: Attachment? = null
    )

    data class Attachment(
        val name: String? = null,
        val blurImage: String? = null,
        val size: Long = 0L,
        val mimeType: String? = null,
        val contentType: String? = null,
        val previewURL: String? = null,
        val url: String? = null,
        val dimension: Dimension? = null,
        val attachmentType: AttachmentType? = null
    ) {
        data class Dimension(val width: Long?, val height: Long?)

        enum class AttachmentType { VoiceNote, File }
    }

    /** Where a local file of the message lies, and its upload state. */
    data class Extras(
        val resource: String? = null,
        val fileName: String? = null,
        val fileSize: Long? = null,
        val localFileSize: Long? = null,
        val localFilePath: String? = null,
        val duration: Long? = null,
        val durationString: String? = null,
        val uploadType: UploadFileType? = null,
        val attachmentIds: List<String>? = null
    ) {
        /** The messages sent together with this one (a chained message). */
        fun getChainedMessageIds(): List<String>? = attachmentIds
    }

    /** What a bot or form message asks of the visitor. */
    data class Meta(
        @SerializedName("hide_input") val hideInput: Boolean? = null,
        @SerializedName("input_card") val inputCard: InputCard? = null,
        @SerializedName("skippable") val isSkippable: Boolean? = null,
        @SerializedName("field_name") val fieldName: String? = null,
        @SerializedName("suggestions") val suggestions: List<String>? = null,
        @SerializedName("typing_delay") val typingDelay: Long? = null,
        @SerializedName("allow_typing") val allowTyping: Boolean? = null,
        @SerializedName("form_message") val isFormMessage: Boolean? = null,
        @SerializedName("hide_custom_message") val hideCustomMessage: Boolean? = null,
        @SerializedName("can_hand_off") val canHandOff: Boolean? = null,
        @SerializedName("display_card") val displayCard: DisplayCard? = null,
        @SerializedName("card_data") val cardData: CardData? = null,
        @SerializedName("action") val action: String? = null,
        @SerializedName("behaviour") val behaviour: String? = null,
        @SerializedName("format") val format: String? = null,
        @SerializedName("hand_off_configuration") val handOffConfiguration: HandOffConfiguration? = null,
        /** The message belongs to a chat the agent started. */
        @SerializedName("is_proactive") val isProActive: Boolean? = null
    ) {
        /** A card with a picture, or a row of pictures (elements), and the rule its answer must meet. */
        data class DisplayCard(
            @SerializedName("image") val image: String? = null,
            @SerializedName("elements") val elements: List<Element>? = null,
            @SerializedName("validation") val validation: Validation? = null
        ) {
            data class Element(@SerializedName("id") val id: String? = null, @SerializedName("image") val image: String? = null)

            /** The answer must match the pattern; error is what the visitor is told otherwise. */
            data class Validation(@SerializedName("format") val format: String? = null, @SerializedName("error") val error: String? = null) {
                fun validate(text: String): Boolean = format.isNullOrEmpty() || Regex(format).matches(text)
            }
        }

        /** What the bot offers when it hands the visitor over to an agent: the offer and its reply. */
        data class HandOffConfiguration(
            @SerializedName("text") val text: String? = null,
            @SerializedName("acknowledgement") val acknowledgement: String? = null
        )

        /** What a card carries; value holds its picture. */
        data class CardData(@SerializedName("value") val value: Value? = null) {
            data class Value(@SerializedName("image") val image: String? = null)
        }

        data class InputCard(
            @SerializedName("type") val type: Type? = null,
            val placeholder: String? = null,
            @SerializedName("min_limit") val minimumLimit: Int? = null,
            @SerializedName("max_limit") val maximumLimit: Int? = null,
            @SerializedName("max_length") val maximumLength: Int? = null,
            @SerializedName("allowed_file_extensions") val allowedFileExtensions: List<String>? = null
        ) {
            enum class Type { VisitorName, VisitorEmail, VisitorPhone, Campaign, Text, Department }
        }
    }

    companion object {
        /**
         * A message the visitor writes: id and both times are the local time stamp; the sender is the
         * visitor's id, shown under the visitor's name.
         */
        @JvmStatic
        fun createMessage(
            conversationId: String?,
            visitorId: String?,
            chatId: String?,
            type: Type,
            status: Status,
            id: Long,
            rChatId: String?,
            content: String?,
            clientTime: Long,
            serverTime: Long,
            sender: String?,
            senderName: String?,
            meta: Meta? = null,
            stringResourceId: Int? = null
        ): Message = create(
            conversationId, visitorId, chatId, type, status, id, content, sender, clientTime, serverTime,
            null, null, meta, null
        ).copy(
            rChatId = rChatId?.takeIf { it.isNotEmpty() },
            displayName = senderName?.let { DisplayName(it, null) },
            extras = stringResourceId?.let { Extras(resource = it.toString()) }
        )

        @JvmStatic
        fun create(
            conversationId: String?,
            visitorId: String?,
            chatId: String?,
            type: Type,
            status: Status,
            id: Long,
            content: String?,
            sender: String?,
            clientTime: Long,
            serverTime: Long,
            attachment: Attachment?,
            extras: Extras?,
            meta: Meta?,
            respondedMessage: RespondedMessage?
        ): Message = Message(
            acknowledgementKey = conversationId,
            conversationId = conversationId,
            chatId = chatId.orEmpty(),
            messageType = type,
            status = status,
            id = id.toString(),
            content = content,
            sender = sender ?: visitorId,
            clientTime = clientTime,
            serverTime = serverTime,
            attachment = attachment,
            extras = extras,
            meta = meta,
            respondedMessage = respondedMessage
        )
    }
}

/**
 * A short line for the edit/reply bar: the message's text, or for an attachment its kind and name. The
 * text size is kept for the caller's layout; the line is plain text here.
 */
@Suppress("UNUSED_PARAMETER")
fun Message.showFileTypeAndShortMessage(textSize: Float): CharSequence {
    val text = content?.takeIf { it.isNotBlank() }
    if (text != null || attachment == null) return text.orEmpty().lineSequence().first()
    val kind = when (messageType) {
        Message.Type.Image -> "Image"
        Message.Type.Video -> "Video"
        Message.Type.Audio -> "Audio"
        else -> "File"
    }
    return attachment.name?.let { "$kind: $it" } ?: kind
}
