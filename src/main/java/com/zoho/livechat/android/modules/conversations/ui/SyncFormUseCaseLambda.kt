/*
 * Supplies a new SyncFormUseCase on each call, built on the form repository from
 * ConversationsHelper.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.brand.domain.usecases.SyncFormUseCase

internal class SyncFormUseCaseLambda : () -> SyncFormUseCase {

    override fun invoke(): SyncFormUseCase {
        return SyncFormUseCase(ConversationsHelper.getFormRepository(ConversationsHelper))
    }

    companion object {
        /**
         * There is one shared instance, and it holds no state.
         */
        @JvmField
        val instance = SyncFormUseCaseLambda()
    }
}
