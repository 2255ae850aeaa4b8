// Stand-in for the live-chat SDK's public CommunicationMode, as handed to the app with a department.
package com.zoho.livechat.android.modules.conversations.models

enum class CommunicationMode { CHAT, CALL, CHAT_AND_CALL }
