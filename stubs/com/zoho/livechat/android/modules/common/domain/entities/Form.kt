// Stand-in for the live-chat SDK's Form: the pre-chat form of a department (its greeting, the bot's
// name and the questions it asks the visitor before a conversation starts).
package com.zoho.livechat.android.modules.common.domain.entities

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.zoho.livechat.android.modules.messages.domain.entities.Message as ChatMessage

data class Form(
    val type: Type = Type.Conversation,
    val title: String? = null,
    val displayName: String? = null,
    val messages: List<Message>? = null,
    val acknowledgementKey: String? = null
) {
    enum class Type { Conversation, Classic }

    /** One question of the form; acknowledgementKey is the conversation it was asked in, if any. */
    data class Message(
        val id: String,
        val content: String? = null,
        val meta: Meta? = null,
        val acknowledgementKey: String? = null,
        val isLast: Boolean = false,
        /** The name the form's questions are asked under. */
        val displayName: String? = null,
        /** The app's own text for the question, when the portal names one (a string resource). */
        @androidx.annotation.StringRes val stringResourceId: Int? = null
    ) {
        data class Meta(
            @SerializedName("input_card") val inputCard: InputCard? = null,
            @SerializedName("skippable") val isSkippable: Boolean? = null,
            @SerializedName("field_name") val fieldName: String? = null
        ) {
            data class InputCard(val type: Type? = null) {
                enum class Type(val key: String) {
                    VisitorName("visitor_name"), VisitorEmail("visitor_email"), VisitorPhone("visitor_phone"),
                    Campaign("campaign"), Text("text");

                    companion object {
                        /** The name a type is stored under in the preferences. */
                        @JvmStatic
                        fun getKey(type: Type): String = type.key

                        @JvmStatic
                        fun toStringValue(type: Type): String = type.key
                    }
                }
            }
        }

        companion object {
            /** The form message belongs to the conversation (a message of no conversation belongs to any). */
            @JvmStatic
            fun isForConversation(message: Message?, conversationId: String?): Boolean =
                message != null && (message.acknowledgementKey == null || message.acknowledgementKey == conversationId)

            @JvmStatic
            fun belongsToConversation(message: Message?, conversationId: String?): Boolean =
                isForConversation(message, conversationId)

            /** The last question of the form was asked in this conversation. */
            @JvmStatic
            fun isAllMessagesReceived(message: Message?, conversationId: String?): Boolean =
                message != null && message.isLast && isForConversation(message, conversationId)

            /** The chat message meta that shows this question's input card. */
            @JvmStatic
            @Suppress("UNUSED_PARAMETER")
            fun toMessageMeta(meta: Meta, context: Context, conversationId: String?): ChatMessage.Meta =
                ChatMessage.Meta(
                    inputCard = ChatMessage.Meta.InputCard(
                        meta.inputCard?.type?.let { t -> ChatMessage.Meta.InputCard.Type.values().firstOrNull { it.name == t.name } }
                    ),
                    isSkippable = meta.isSkippable,
                    fieldName = meta.fieldName
                )
        }
    }

    companion object {
        /** Every question of the form was asked in this conversation. */
        @JvmStatic
        fun isAllMessagesReceived(form: Form?, conversationId: String?): Boolean =
            form?.messages?.let { list -> list.isEmpty() || Message.isAllMessagesReceived(list.last(), conversationId) } ?: true

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun isAllTriggerMessagesReceived(form: Form?, isTrigger: Boolean, conversationId: String?): Boolean =
            isAllMessagesReceived(form, conversationId)
    }
}

