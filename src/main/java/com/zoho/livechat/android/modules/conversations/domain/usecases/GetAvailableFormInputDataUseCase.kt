/*
 * Passes a form field type to the conversations repository and returns its result unchanged.
 */
package com.zoho.livechat.android.modules.conversations.domain.usecases

import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.conversations.domain.repositories.BaseConversationsRepository

class GetAvailableFormInputDataUseCase(private val conversationsRepository: BaseConversationsRepository) {
    /**
     * The String is nullable, so a successful result can still hold no value.
     */
    fun getAvailableFormInputData(fieldType: Form.Message.Meta.InputCard.Type): SalesIQResult<String?> {
        return conversationsRepository.getAvailableFormInputData(fieldType)
    }
}
