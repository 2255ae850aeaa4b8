// Stand-in for the live-chat SDK's ConversationsHelper: tells the app's start-chat callbacks how a
// conversation's start ended, and holds the chat menu's and queue banner's settings (all on here).
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.VisitorChat
import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.conversations.data.repositories.ConversationsRepository
import com.zoho.livechat.android.modules.conversations.domain.entities.SalesIQConversationAttributes

object ConversationsHelper {
    /** The chat ids whose start is still under way. */
    private val startingChats = mutableSetOf<String>()

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getConversationsRepository(helper: ConversationsHelper): ConversationsRepository = conversationsRepository

    /** The brand repository that keeps the pre-chat forms. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getFormRepository(helper: ConversationsHelper): BrandRepository = brandRepository

    @JvmStatic
    fun toVisitorChat(chat: SalesIQChat): VisitorChat =
        VisitorChat(chat.chid, chat.convID, chat.departmentName, chat.question, chat.attenderName)

    /** Tells the callbacks waiting on the chat's start how it ended. */
    @JvmStatic
    fun sendChatResult(id: String, result: SalesIQResult<SalesIQChat>) {
        invokeStartChatCallback(id, result.data, result)
    }

    @JvmStatic
    fun onStartConversationCompleted(acknowledgementKey: String) {
        synchronized(startingChats) { startingChats.remove(acknowledgementKey) }
    }

    /** The bot trigger of the conversation has answered (or failed). */
    @JvmStatic
    fun onVtsTriggerApiCompleted(conversationId: String) = onStartConversationCompleted(conversationId)

    @JvmStatic
    fun removeAcknowledgementKey(acknowledgementKey: String) {
        synchronized(startChatAcknowledgementIds) { startChatAcknowledgementIds.remove(acknowledgementKey) }
    }

    /** Forgets the start-chat state that a trigger left for the chat. */
    @JvmStatic
    fun clearChatState(id: String) {
        onStartConversationCompleted(id)
        removeAcknowledgementKey(id)
    }

    private val conversationAttributes = java.util.concurrent.ConcurrentHashMap<String, SalesIQConversationAttributes>()

    /** What the app attached to the conversation (visitor name, picture, ...). */
    @JvmStatic
    fun getConversationAttributes(conversationId: String?): SalesIQConversationAttributes? =
        conversationId?.let { conversationAttributes[it] }

    @JvmStatic
    fun updateConversationAttributes(conversationId: String, attributes: SalesIQConversationAttributes) {
        conversationAttributes[conversationId] = attributes
    }

    @JvmStatic
    fun isChatMenuEnabled(): Boolean = true

    @JvmStatic
    fun isEndChatOptionEnabled(): Boolean = true

    @JvmStatic
    fun isEndChatOptionEnabledInQueue(): Boolean = true

    @JvmStatic
    fun isEndChatOptionEnabledForBot(): Boolean = true

    @JvmStatic
    fun isCallOptionEnabled(): Boolean = false

    @JvmStatic
    fun isQueuePositionEnabled(): Boolean = true

    @JvmStatic
    fun isQueueTimeHidden(): Boolean = false

    @JvmStatic
    fun canShowOnlyQueueTitle(): Boolean = false

    /** Drops the app's callbacks waiting on the chat's start. */
    @JvmStatic
    fun removeCallback(id: String) {
        startChatCallbacks.remove(id)
        startChatLegacyCallbacks.remove(id)
    }

    /** The portal's settings and the visitor's conversations have been loaded. */
    @JvmStatic
    val isDataInitialized: Boolean
        get() = com.zoho.livechat.android.utils.SalesIQCache.isLoaded()

    /** The portal's own line under the chat title while agents are online; null for the default. */
    @JvmStatic
    fun getOnlineStatusMessage(): String? =
        com.zoho.livechat.android.config.DeviceConfig.getPreferences()?.getString("online_status_message", null)

    @JvmStatic
    fun getOfflineStatusMessage(): String? =
        com.zoho.livechat.android.config.DeviceConfig.getPreferences()?.getString("offline_status_message", null)

    /** A fixed title the portal shows for agents instead of their names; null to show names. */
    @JvmStatic
    fun getAttenderTitle(): String? =
        com.zoho.livechat.android.config.DeviceConfig.getPreferences()?.getString("attender_title", null)
}
