/*
 * Lazily creates one shared BrandRepository on first read; a read before an application is
 * available throws from the !! assertion.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.brand.data.repositories.BrandRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal val brandRepository: BrandRepository by lazy {
    val application = MobilistenInitProvider.application()
    BrandRepository.getInstance(application!!)
}
