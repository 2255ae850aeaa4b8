/*
 * Gives Java-callable static access to shared preference values by key, backed by one repository
 * created lazily from the application that MobilistenInitProvider holds. Reads go to that
 * repository or to a lazily built read use case, while writes, removals and commits go through the
 * repository or a save use case. Nothing is created until the first call.
 */
package com.zoho.livechat.android.modules.core.ui.helpers

import com.zoho.livechat.android.modules.commonpreferences.data.repositories.CommonPreferencesRepository
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.GetDataFromSharedPreferencesUseCases
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.SaveDataToSharedPreferencesUseCases
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.salesiqembed.ktx.orFalse

internal object SalesIQPreferences {
    /**
     * Created on first access; the non-null assertion throws if no application is available then.
     */
    private val commonPreferencesRepository by lazy {
        CommonPreferencesRepository.create(MobilistenInitProvider.application()!!)
    }
    private val dataUseCase by lazy {
        GetDataFromSharedPreferencesUseCases(commonPreferencesRepository)
    }
    /**
     * A getter rather than lazy, so each write call builds a new use case over the shared
     * repository.
     */
    private val writeUseCases get() = SaveDataToSharedPreferencesUseCases(commonPreferencesRepository)

    /**
     * Equivalent to getStringOrDefault with a null default.
     */
    @JvmStatic
    fun getString(preferenceKey: PreferenceKey) = getStringOrDefault(preferenceKey)
    /**
     * Returns the value held in the repository result, which can still be null.
     */
    @JvmStatic
    fun getStringOrDefault(preferenceKey: PreferenceKey, defaultValue: String? = null) = commonPreferencesRepository.getString(preferenceKey, defaultValue).value
    @JvmStatic
    fun getStringSet(preferenceKey: PreferenceKey, values: Set<String>?) = commonPreferencesRepository.getStringSet(preferenceKey, values).value

    /**
     * Reads through the use case and turns a missing value into false.
     */
    @JvmStatic
    fun getBoolean(preferenceKey: PreferenceKey) = dataUseCase.getBoolean(preferenceKey).value.orFalse()
    /**
     * The stored value, or null when none is stored, so a stored false is told from no answer.
     */
    @JvmStatic
    fun getBooleanOrNull(preferenceKey: PreferenceKey) = dataUseCase.getBoolean(preferenceKey).value
    @JvmStatic
    fun getBooleanOrFalse(preferenceKey: PreferenceKey) = getBooleanOrDefault(preferenceKey)
    /**
     * defaultValue is used twice: as the repository fallback and when the result value is null.
     */
    @JvmStatic
    fun getBooleanOrDefault(preferenceKey: PreferenceKey, defaultValue: Boolean = false) = commonPreferencesRepository.getBoolean(preferenceKey, defaultValue).value ?: defaultValue

    @JvmStatic
    fun getLongOrDefault(preferenceKey: PreferenceKey, defaultValue: Long) = commonPreferencesRepository.getLong(preferenceKey, defaultValue).value ?: defaultValue

    @JvmStatic
    fun putString(preferenceKey: PreferenceKey, value: String?) = writeUseCases.putString(preferenceKey, value)
    @JvmStatic
    fun putStringSet(preferenceKey: PreferenceKey, value: Set<String>?) = writeUseCases.putStringSet(preferenceKey, value)

    @JvmStatic
    fun putBoolean(preferenceKey: PreferenceKey, value: Boolean) = writeUseCases.putBoolean(preferenceKey, value)

    @JvmStatic
    fun putLong(preferenceKey: PreferenceKey, value: Long) = writeUseCases.putLong(preferenceKey, value)

    @JvmStatic
    fun remove(preferenceKey: PreferenceKey) = commonPreferencesRepository.remove(preferenceKey)

    @JvmStatic
    fun commitChanges() = writeUseCases.commitChanges()
}
