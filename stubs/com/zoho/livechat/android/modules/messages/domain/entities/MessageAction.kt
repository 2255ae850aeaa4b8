// Stand-in for the live-chat SDK's MessageAction: what the visitor can do with a message.
package com.zoho.livechat.android.modules.messages.domain.entities

enum class MessageAction { Reply, Edit, Delete, Retry, Copy }
