/*
 * Writes a boolean chat component preference through the conversations repository, the counterpart
 * of GetChatComponentPreferenceUseCase.
 */
package com.zoho.livechat.android.modules.conversations.domain.usecases

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.conversations.domain.repositories.BaseConversationsRepository

class UpdateChatComponentPreferenceUseCase(private val conversationsRepository: BaseConversationsRepository) {

    /**
     * The key and value pass through unchanged, and the Boolean result comes straight from the
     * repository.
     */
    fun updatePreference(preferenceKey: PreferenceKey, value: Boolean): SalesIQResult<Boolean> {
        return conversationsRepository.updateChatComponentPreference(preferenceKey, value)
    }
}
