// Stand-in for the live-chat SDK's GetDataFromSharedPreferencesUseCases: reads a stored setting.
package com.zoho.livechat.android.modules.commonpreferences.domain.usecases

import com.zoho.livechat.android.modules.commonpreferences.data.repositories.CommonPreferencesRepository
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey

class GetDataFromSharedPreferencesUseCases(private val repository: CommonPreferencesRepository) {
    fun getBoolean(key: PreferenceKey): CommonPreferencesRepository.Value<Boolean> = repository.getBoolean(key, null)
}
