/*
 * Builds a fresh InitiateCallUseCase per invocation around the calls repository held in
 * ZSIQAVCallHelper.
 */
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.livechat.android.modules.calls.domain.usecases.InitiateCallUseCase

internal object InitiateCallUseCaseProvider : (
) -> InitiateCallUseCase {
    override fun invoke() =
        InitiateCallUseCase(
            ZSIQAVCallHelper.callsRepository,
        )
}
