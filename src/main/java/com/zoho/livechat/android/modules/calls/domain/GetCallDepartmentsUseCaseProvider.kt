/*
 * Builds a new GetCallDepartmentsUseCase on each call, backed by the calls repository held in
 * ZSIQAVCallHelper.
 */
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.livechat.android.modules.calls.domain.usecases.GetCallDepartmentsUseCase

internal object GetCallDepartmentsUseCaseProvider : (
) -> GetCallDepartmentsUseCase {
    override fun invoke() =
        GetCallDepartmentsUseCase(
            ZSIQAVCallHelper.callsRepository,
        )
}
