// Stand-in for the live-chat SDK's CommonPreferencesRepository: the chat's settings in the app's
// SharedPreferences, one entry per PreferenceKey.
package com.zoho.livechat.android.modules.commonpreferences.data.repositories

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey

class CommonPreferencesRepository private constructor(internal val preferences: SharedPreferences) {
    /** A stored value as read; null when nothing is stored and no default was given. */
    class Value<T>(val value: T?)

    fun getString(key: PreferenceKey, defaultValue: String?): Value<String> =
        Value(preferences.getString(key.name, defaultValue))

    fun getStringSet(key: PreferenceKey, defaultValue: Set<String>?): Value<Set<String>> =
        Value(preferences.getStringSet(key.name, defaultValue)?.toHashSet())

    fun getBoolean(key: PreferenceKey, defaultValue: Boolean?): Value<Boolean> =
        Value(if (preferences.contains(key.name)) preferences.getBoolean(key.name, false) else defaultValue)

    fun getLong(key: PreferenceKey, defaultValue: Long?): Value<Long> =
        Value(if (preferences.contains(key.name)) preferences.getLong(key.name, 0L) else defaultValue)

    fun remove(key: PreferenceKey) {
        preferences.edit().remove(key.name).apply()
    }

    companion object {
        private const val FILE = "siq_preferences"

        @JvmStatic
        fun create(application: Application): CommonPreferencesRepository =
            CommonPreferencesRepository(application.getSharedPreferences(FILE, Context.MODE_PRIVATE))
    }
}
