// Stand-in for the live-chat SDK's public SalesIQError: the errors handed to the app's callbacks.
package com.zoho.livechat.android.modules.common.ui.result.entities

open class SalesIQError(val code: Int, val message: String) {
    object GenericError : SalesIQError(GENERIC, "Something went wrong")
    object ChatNotFound : SalesIQError(CHAT_NOT_FOUND, "No chat was found for the given id")
    object TriggerFailed : SalesIQError(TRIGGER_FAILED, "The chat could not be started by its trigger")
    object BotNotFound : SalesIQError(BOT_NOT_FOUND, "No bot answers this trigger")
    object NO_INTERNET : SalesIQError(NO_INTERNET_CODE, "No internet connection")
    object RECOVERABLE_ERROR : SalesIQError(RECOVERABLE, "The request failed but can be tried again")
    object PreChatFormSubmitted : SalesIQError(PRE_CHAT_FORM_SUBMITTED, "The pre-chat form was submitted")
    object PreChatFormNotSubmitted : SalesIQError(PRE_CHAT_FORM_NOT_SUBMITTED, "The pre-chat form was not submitted")
    object INVALID_NOTIFICATION_PAYLOAD : SalesIQError(INVALID_PAYLOAD, "The notification is not a chat notification")

    /** An error the server described itself. */
    class DynamicError(code: Int, message: String?) : SalesIQError(code, message.orEmpty())

    override fun equals(other: Any?): Boolean =
        other is SalesIQError && other.code == code && other.message == message

    override fun hashCode(): Int = 31 * code + message.hashCode()

    companion object {
        const val GENERIC = 600
        const val CHAT_NOT_FOUND = 601
        const val TRIGGER_FAILED = 602
        const val INVALID_PAYLOAD = 603
        const val BOT_NOT_FOUND = 604
        const val NO_INTERNET_CODE = 605
        const val RECOVERABLE = 606
        const val PRE_CHAT_FORM_SUBMITTED = 607
        const val PRE_CHAT_FORM_NOT_SUBMITTED = 608
    }
}
