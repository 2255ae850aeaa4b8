package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper

/**
 * Loads the operational user's details through [ZSIQAVCallHelper] and passes them to the call status update.
 */
internal class OperationalUserStatusUpdater(private val response: MediaResponse) {
    suspend fun run() {
        // If operationalUser is absent, a null id is passed to getUserDetails.
        val operationalUser = ZSIQAVCallHelper.getUserDetails(response.operationalUser?.id)
        ZSIQAVCallHelper.updateCallStatus(
            operationalUser = operationalUser,
        )
    }
}
