/*
 * Reads a boolean chat component preference by forwarding the key and a default to the
 * conversations repository.
 */
package com.zoho.livechat.android.modules.conversations.domain.usecases

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.conversations.domain.repositories.BaseConversationsRepository

class GetChatComponentPreferenceUseCase(private val conversationsRepository: BaseConversationsRepository) {

    /**
     * defaultValue goes on untouched; the repository decides when it is returned.
     */
    fun getPreference(preferenceKey: PreferenceKey, defaultValue: Boolean): SalesIQResult<Boolean> {
        return conversationsRepository.getChatComponentPreference(preferenceKey, defaultValue)
    }
}
