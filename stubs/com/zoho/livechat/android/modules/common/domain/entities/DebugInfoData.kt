// Stand-in for the live-chat SDK's DebugInfoData: a diagnostic event the chat reports.
package com.zoho.livechat.android.modules.common.domain.entities

sealed class DebugInfoData(val data: Map<String, Any?>) {
    /** A bot trigger got no answer in time. */
    class BotTriggerWaitingTimedOut(data: Map<String, Any?>) : DebugInfoData(data)
}
