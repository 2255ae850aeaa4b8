/*
 * Models a visitor's conversation as either a chat or a call. Both kinds share the contact and
 * summary fields declared on the sealed base, and either may carry a Media record. Each subclass
 * defines its own equals and hashCode over the shared fields plus its own fields, and toString
 * renders the object as JSON through the shared Gson instance. The nested enums give each kind its
 * own status set, and the Media enums are separate from both.
 */
package com.zoho.livechat.android.modules.conversations.models

import androidx.annotation.Keep
import com.zoho.livechat.android.modules.common.JsonParsingModule

/**
 * Holds the fields common to both kinds. The subclasses take plain constructor parameters for
 * these and forward them here, so the values are stored only once, on the base.
 */
sealed class SalesIQConversation(
    val sessionId: String?,
    val visitorId: String?,
    val operatorId: String?,
    val departmentId: String?,
    val visitorName: String?,
    val visitorEmail: String?,
    val visitorPhone: String?,
    val title: String?,
    val lastMessage: String?,
    val duration: Int,
    val media: Media?
) {
    /**
     * A chat adds its activity flag, chat status, unread count and the latest message to the
     * shared fields.
     */
    class Chat(
        sessionId: String?,
        visitorId: String?,
        operatorId: String?,
        departmentId: String?,
        visitorName: String?,
        visitorEmail: String?,
        visitorPhone: String?,
        val isActive: Boolean,
        val status: Status?,
        title: String?,
        lastMessage: String?,
        val unreadCount: Int,
        duration: Int,
        val message: SalesIQMessage?,
        media: Media?
    ) : SalesIQConversation(
        sessionId,
        visitorId,
        operatorId,
        departmentId,
        visitorName,
        visitorEmail,
        visitorPhone,
        title,
        lastMessage,
        duration,
        media
    ) {

        /**
         * Has two values the call status lacks, TRIGGERED and PROACTIVE, so the two status types
         * cannot be swapped for each other.
         */
        enum class Status {
            WAITING, CONNECTED, MISSED, CLOSED, TRIGGERED, PROACTIVE
        }

        override fun toString(): String {
            // If Gson throws, runCatching turns that into null, and the elvis operator then falls
            // back to the default Object string.
            return runCatching { JsonParsingModule.getGson().toJson(this) }.getOrNull() ?: super.toString()
        }

        /**
         * A Call never equals a Chat, even when every shared field matches, because the type check
         * fails first.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Chat) return false

            // Every constructor value is compared, shared and chat-specific alike. Message and
            // media use their data-class equality.
            if (sessionId != other.sessionId) return false
            if (visitorId != other.visitorId) return false
            if (operatorId != other.operatorId) return false
            if (departmentId != other.departmentId) return false
            if (visitorName != other.visitorName) return false
            if (visitorEmail != other.visitorEmail) return false
            if (visitorPhone != other.visitorPhone) return false
            if (isActive != other.isActive) return false
            if (status != other.status) return false
            if (title != other.title) return false
            if (lastMessage != other.lastMessage) return false
            if (unreadCount != other.unreadCount) return false
            if (duration != other.duration) return false
            if (message != other.message) return false
            if (media != other.media) return false

            return true
        }

        /**
         * Uses the same fields in the same order as equals, so equal chats hash alike. A null
         * field adds 0. For example, with sessionId null and a visitorId hash of h, the result
         * after this step is 31 * 0 + h = h.
         */
        override fun hashCode(): Int {
            var result = sessionId?.hashCode() ?: 0
            result = 31 * result + (visitorId?.hashCode() ?: 0)
            result = 31 * result + (operatorId?.hashCode() ?: 0)
            result = 31 * result + (departmentId?.hashCode() ?: 0)
            result = 31 * result + (visitorName?.hashCode() ?: 0)
            result = 31 * result + (visitorEmail?.hashCode() ?: 0)
            result = 31 * result + (visitorPhone?.hashCode() ?: 0)
            // The Boolean is mapped to 1 or 0 so it takes part in the hash.
            result = 31 * result + (if (isActive) 1 else 0)
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (lastMessage?.hashCode() ?: 0)
            result = 31 * result + unreadCount.hashCode()
            result = 31 * result + duration.hashCode()
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + (media?.hashCode() ?: 0)
            return result
        }

        data class SalesIQMessage(
            val sender: String?,
            val text: String?,
            val type: String?,
            @Transient val _senderId: String?,
            val time: Long?,
            val isRead: Boolean,
            val sentByVisitor: Boolean,
            val file: SalesIQFile?,
            val status: Status?
        ) {
            /**
             * The sending state of a single message, separate from the chat's own status.
             */
            enum class Status {
                Sending, Uploading, Sent, Failure
            }

            data class SalesIQFile(
                val name: String?,
                val contentType: String?,
                val comment: String?,
                val size: Long?
            )
        }
    }

    /**
     * A call has only its own status. It has no activity flag, unread count or message.
     */
    class Call(
        sessionId: String?,
        visitorId: String?,
        operatorId: String?,
        departmentId: String?,
        visitorName: String?,
        visitorEmail: String?,
        visitorPhone: String?,
        val status: Status?,
        title: String?,
        lastMessage: String?,
        duration: Int,
        media: Media?
    ) : SalesIQConversation(
        sessionId,
        visitorId,
        operatorId,
        departmentId,
        visitorName,
        visitorEmail,
        visitorPhone,
        title,
        lastMessage,
        duration,
        media
    ) {

        enum class Status {
            WAITING, CONNECTED, MISSED, CLOSED
        }

        override fun toString(): String {
            // Returns the Gson JSON of this call directly.
            return JsonParsingModule.getGson().toJson(this)
        }

        /**
         * Compares the shared fields and the call status. A Chat is rejected by the type check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Call) return false

            if (sessionId != other.sessionId) return false
            if (visitorId != other.visitorId) return false
            if (operatorId != other.operatorId) return false
            if (departmentId != other.departmentId) return false
            if (visitorName != other.visitorName) return false
            if (visitorEmail != other.visitorEmail) return false
            if (visitorPhone != other.visitorPhone) return false
            if (status != other.status) return false
            if (title != other.title) return false
            if (lastMessage != other.lastMessage) return false
            if (duration != other.duration) return false
            if (media != other.media) return false

            return true
        }

        /**
         * Follows the same fields in the same order as equals, using 31 as the multiplier at each
         * step.
         */
        override fun hashCode(): Int {
            var result = sessionId?.hashCode() ?: 0
            result = 31 * result + (visitorId?.hashCode() ?: 0)
            result = 31 * result + (operatorId?.hashCode() ?: 0)
            result = 31 * result + (departmentId?.hashCode() ?: 0)
            result = 31 * result + (visitorName?.hashCode() ?: 0)
            result = 31 * result + (visitorEmail?.hashCode() ?: 0)
            result = 31 * result + (visitorPhone?.hashCode() ?: 0)
            result = 31 * result + (status?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (lastMessage?.hashCode() ?: 0)
            result = 31 * result + duration.hashCode()
            result = 31 * result + (media?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Keep stops code shrinking from removing or renaming this class, so the names Gson sees stay
     * the same.
     */
    @Keep
    data class Media(
        val id: String?,
        val endTime: Long?,
        val initiatedBy: UserType?,
        val pickupTime: Long?,
        val connectedTime: Long?,
        val status: Status?,
        val endedBy: UserType?,
        val type: String?,
        val createdTime: Long?
    ) {
        /**
         * The lifecycle of the media session itself, separate from the call status and the chat
         * status.
         */
        enum class Status {
            ENDED, MISSED, CANCELLED, CONNECTED, INVITED, INITIATED, ACCEPTED
        }

        /**
         * Used for both initiatedBy and endedBy, so either side may be recorded as starting or
         * ending the session.
         */
        enum class UserType {
            VISITOR, OPERATOR
        }
    }
}
