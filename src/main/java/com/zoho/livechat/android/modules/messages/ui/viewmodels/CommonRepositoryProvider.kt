/*
 * Supplies the CommonRepository instance for the application held by the init provider.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.common.data.repositories.CommonRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal object CommonRepositoryProvider : () -> CommonRepository {
    override fun invoke(): CommonRepository {
        // If the init provider has not recorded an application, the !! throws
        // NullPointerException.
        val application = MobilistenInitProvider.application()!!
        return CommonRepository.getInstance(application)
    }
}
