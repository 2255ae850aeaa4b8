// Stand-in for the live-chat SDK's InitiateCallUseCase (audio-call add-on): the add-on is not part of
// this app, so a call cannot be started.
package com.zoho.livechat.android.modules.calls.domain.usecases

import com.zoho.livechat.android.modules.calls.data.repositories.CallsRepository
import com.zoho.livechat.android.modules.common.result.SalesIQResult

class InitiateCallUseCase(@Suppress("unused") private val repository: CallsRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(visitorId: String, attenderName: String?, departmentId: String?): SalesIQResult<Unit> =
        SalesIQResult.failure(SalesIQResult.Error(CALLS_UNAVAILABLE, "Audio calls are not available"))

    companion object {
        const val CALLS_UNAVAILABLE = 503
    }
}
