// Stand-in for the live-chat SDK's public VisitorChat: a chat as the SDK reports it to the app.
package com.zoho.livechat.android

data class VisitorChat(
    val chatID: String?,
    val conversationID: String?,
    val departmentName: String?,
    val question: String?,
    val attenderName: String?
)
