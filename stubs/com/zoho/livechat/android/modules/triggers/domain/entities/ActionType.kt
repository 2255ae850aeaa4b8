// Stand-in for the live-chat SDK's trigger ActionType: what the visitor did that fires a bot trigger.
package com.zoho.livechat.android.modules.triggers.domain.entities

enum class ActionType {
    Clicked;

    companion object {
        @JvmStatic
        fun fromName(name: String?): ActionType? = values().firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
