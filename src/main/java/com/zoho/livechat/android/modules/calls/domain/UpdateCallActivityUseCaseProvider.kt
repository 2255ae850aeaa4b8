/*
 * Builds UpdateCallActivityUseCase instances over ZSIQAVCallHelper's calls repository, exposed
 * through one shared provider instance.
 */
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.livechat.android.modules.calls.domain.usecases.UpdateCallActivityUseCase

internal class UpdateCallActivityUseCaseProvider : Function0<UpdateCallActivityUseCase> {
    /**
     * Each call builds a fresh use case.
     */
    override fun invoke(): UpdateCallActivityUseCase = UpdateCallActivityUseCase(ZSIQAVCallHelper.callsRepository)

    companion object {
        internal val instance = UpdateCallActivityUseCaseProvider()
    }
}
