// Stand-in for the live-chat SDK's domain CommunicationMode: how a department can be reached.
package com.zoho.livechat.android.modules.core.domain.enums

enum class CommunicationMode { CHAT, CALL, CHAT_AND_CALL }
