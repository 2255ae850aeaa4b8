// Stand-in for the live-chat SDK's ConversationsRepository: the visitor's conversations as kept
// locally (CursorUtility) and the chat's component settings (CommonPreferencesRepository).
package com.zoho.livechat.android.modules.conversations.data.repositories

import android.app.Application
import android.content.Context
import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.commonpreferences.data.local.CommonPreferencesLocalDataSource
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.commonpreferences.data.repositories.CommonPreferencesRepository
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.SaveDataToSharedPreferencesUseCases
import com.zoho.livechat.android.modules.conversations.domain.repositories.BaseConversationsRepository
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.utils.LiveChatUtil

class ConversationsRepository private constructor(private val app: Application?) : BaseConversationsRepository {
    private val preferences by lazy {
        (app ?: MobilistenInitProvider.application())?.let { CommonPreferencesRepository.create(it) }
    }

    /** The application the SDK runs in. */
    val application: Application
        get() = app ?: MobilistenInitProvider.application()!!

    internal val commonPreferencesLocalDataSource get() = CommonPreferencesLocalDataSource

    internal val messagesRepository by lazy { com.zoho.livechat.android.modules.messages.data.repository.MessagesRepository.getInstance(app) }

    internal val messagesLocalDataSource get() = com.zoho.livechat.android.modules.messages.data.local.MessagesLocalDataSource.getInstance()

    internal val brandRepository: BrandRepository by lazy { BrandRepository.getInstance(app) }

    override suspend fun saveDraftMessage(chatId: String?, text: String?): SalesIQResult<Unit> {
        val chat = LiveChatUtil.getChat(chatId)
            ?: return SalesIQResult.failure(SalesIQResult.Error(NO_CHAT, "No chat with id $chatId"))
        chat.draft = text
        CursorUtility.syncConversation(chat)
        return SalesIQResult.success(Unit)
    }

    override fun getChatComponentPreference(key: PreferenceKey, defaultValue: Boolean): SalesIQResult<Boolean> {
        val stored = preferences ?: return SalesIQResult.success(defaultValue)
        return SalesIQResult.success(stored.getBoolean(key, defaultValue).value ?: defaultValue)
    }

    override fun updateChatComponentPreference(key: PreferenceKey, value: Boolean): SalesIQResult<Boolean> {
        val stored = preferences
            ?: return SalesIQResult.failure(SalesIQResult.Error(NOT_STARTED, "The chat SDK was not started"))
        SaveDataToSharedPreferencesUseCases(stored).putBoolean(key, value).commitChanges()
        return SalesIQResult.success(value)
    }

    override fun getAvailableFormInputData(fieldType: Form.Message.Meta.InputCard.Type): SalesIQResult<String?> {
        val key = when (fieldType) {
            Form.Message.Meta.InputCard.Type.VisitorName -> PreferenceKey.VisitorName
            Form.Message.Meta.InputCard.Type.VisitorEmail -> PreferenceKey.VisitorEmail
            Form.Message.Meta.InputCard.Type.VisitorPhone -> PreferenceKey.VisitorPhone
            else -> return SalesIQResult.success(null)
        }
        return SalesIQResult.success(preferences?.getString(key, null)?.value)
    }

    companion object {
        const val NO_CHAT = 404
        const val NOT_STARTED = 500

        @Volatile
        private var instance: ConversationsRepository? = null

        @JvmStatic
        fun getInstance(context: Context? = null): ConversationsRepository =
            instance ?: synchronized(this) {
                instance ?: ConversationsRepository(context?.applicationContext as? Application).also { instance = it }
            }
    }
}
