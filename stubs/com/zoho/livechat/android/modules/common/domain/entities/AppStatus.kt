// Stand-in for the live-chat SDK's AppStatus: whether the portal takes chats (and calls) now.
package com.zoho.livechat.android.modules.common.domain.entities

enum class AppStatus {
    Online, Offline, CallOnline, CallOffline;

    companion object {
        /** The status of that name, or null for an unknown name. */
        @JvmStatic
        fun fromValue(value: String?): AppStatus? = values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
