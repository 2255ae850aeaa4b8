/*
 * Lazily creates the shared CommonPreferencesRepository that the chat details use cases read
 * through; a first read with no application available throws from the !! assertion.
 */
package com.zoho.livechat.android.modules.conversations.ui

import com.zoho.livechat.android.modules.commonpreferences.data.repositories.CommonPreferencesRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal val commonPreferencesRepository: CommonPreferencesRepository by lazy {
    val application = MobilistenInitProvider.application()
    CommonPreferencesRepository.create(application!!)
}
