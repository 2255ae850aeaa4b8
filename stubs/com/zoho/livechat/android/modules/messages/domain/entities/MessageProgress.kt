// Stand-in for the live-chat SDK's MessageProgress: how far an attachment's upload or download has got.
package com.zoho.livechat.android.modules.messages.domain.entities

data class MessageProgress(val messageId: String, val progress: Int)
