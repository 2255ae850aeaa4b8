// Stand-in for the live-chat SDK's SalesIQConstants: the error codes its requests answer with.
package com.zoho.livechat.android.constants

object SalesIQConstants {
    object Error {
        enum class Codes(val code: Int) {
            INVALID_CONVERSATION_ID(404),
            NO_ONLINE_USER_IN_DEPARTMENT(1001),
            CHAT_TRANSFER_ALREADY_IN_PROGRESS(1002)
        }
    }
}
