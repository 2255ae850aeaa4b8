// Stand-in for the live-chat SDK's public SalesIQError: the errors handed to the app's callbacks.
package com.zoho.livechat.android.modules.common.ui.result.entities

open class SalesIQError(val code: Int, val message: String) {
    object ChatNotFound : SalesIQError(CHAT_NOT_FOUND, "No chat was found for the given id")
    object GenericError : SalesIQError(GENERIC, "Something went wrong")
    object TriggerFailed : SalesIQError(TRIGGER_FAILED, "The chat could not be started by its trigger")
    object INVALID_NOTIFICATION_PAYLOAD : SalesIQError(INVALID_PAYLOAD, "The notification is not a chat notification")

    companion object {
        const val GENERIC = 600
        const val CHAT_NOT_FOUND = 601
        const val TRIGGER_FAILED = 602
        const val INVALID_PAYLOAD = 603
    }
}
