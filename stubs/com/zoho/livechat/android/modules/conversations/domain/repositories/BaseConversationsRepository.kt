// Stand-in for the live-chat SDK's BaseConversationsRepository: what the conversation use cases ask of it.
package com.zoho.livechat.android.modules.conversations.domain.repositories

import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey

interface BaseConversationsRepository {
    /** Keeps the unsent text of a chat, to put back in its input later. */
    suspend fun saveDraftMessage(chatId: String?, text: String?): SalesIQResult<Unit>

    /** Whether a chat component (for example the auto-reply) is on. */
    fun getChatComponentPreference(key: PreferenceKey, defaultValue: Boolean): SalesIQResult<Boolean>

    fun updateChatComponentPreference(key: PreferenceKey, value: Boolean): SalesIQResult<Boolean>

    /** What the visitor already gave for a form field (name, email or phone), if anything. */
    fun getAvailableFormInputData(fieldType: Form.Message.Meta.InputCard.Type): SalesIQResult<String?>
}
