// Stand-in for the live-chat SDK's ConversationType: a text chat or an audio call.
package com.zoho.livechat.android.modules.conversations.domain.entities

enum class ConversationType { Chat, Audio }
