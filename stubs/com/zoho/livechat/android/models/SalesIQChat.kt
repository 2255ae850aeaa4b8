// Stand-in for the live-chat SDK's SalesIQChat: one conversation as the chat screen keeps it locally
// (ids, status, department, agent, queue and timers). LiveChatUtil holds the visitor's chats.
package com.zoho.livechat.android.models

class SalesIQChat(
    var convID: String?,
    var chid: String,
    var visitorid: String?,
    var time: Long,
    var status: Int,
    var type: Type = Type.Chat
) {
    enum class Type { Chat }

    var rchatid: String? = null
    var visitid: String? = null
    var pkid: Long = 0L
    var deptid: String? = null
    var departmentName: String? = null
    var question: String? = null
    var draft: String? = null
    var isTriggeredChat: Boolean = false
    var isBotAttender: Boolean = false
    var isCallEnabledForAttender: Boolean = false
    var attenderName: String? = null
    var attenderid: String? = null
    var attenderEmail: String? = null
    var attenderImgkey: String? = null
    var lastmsgtime: Long = 0L
    var queuePosition: Int = 0
    var queueStartTime: Long = 0L
    var queueEndTime: Long = 0L
    var waitingTimerStartTime: Long = 0L
    var timerStartTime: Long = 0L
    var timerEndTime: Long = 0L
    var isTopSyncCompleted: Boolean = false
    var unreadCount: Int = 0
    var extras: Extras? = null

    /** The chat has a place in the agents' queue. */
    fun canShowQueue(): Boolean = queuePosition > 0

    /** The queue banner shows while the chat has a place in the queue. */
    fun canShowQueueLayout(): Boolean = canShowQueue()

    /** What the visitor's app attached to the conversation. */
    class Extras(var attributes: Attributes? = null) {
        class Attributes(
            var name: String? = null,
            var additionalInfo: String? = null,
            var displayPicture: String? = null,
            var customSecretFields: Map<String, String>? = null
        ) {
            /** The agent's picture as base64 text, once loaded. */
            var encodedDisplayPicture: String? = null
        }
    }
}
