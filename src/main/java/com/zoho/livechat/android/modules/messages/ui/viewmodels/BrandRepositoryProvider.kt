/*
 * Supplies the BrandRepository instance for the current application when invoked.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal object BrandRepositoryProvider : () -> BrandRepository {
    override fun invoke(): BrandRepository {
        // The !! throws NullPointerException if the init provider has no application yet.
        val application = MobilistenInitProvider.application()!!
        return BrandRepository.getInstance(application)
    }
}
