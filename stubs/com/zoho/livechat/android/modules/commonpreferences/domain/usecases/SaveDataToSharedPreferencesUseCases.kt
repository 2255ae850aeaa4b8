// Stand-in for the live-chat SDK's SaveDataToSharedPreferencesUseCases: stages changes to the chat's
// settings; save() (or commitChanges) writes them.
package com.zoho.livechat.android.modules.commonpreferences.domain.usecases

import android.content.SharedPreferences
import com.zoho.livechat.android.modules.commonpreferences.data.repositories.CommonPreferencesRepository
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey

class SaveDataToSharedPreferencesUseCases(repository: CommonPreferencesRepository) {
    private val editor: SharedPreferences.Editor = repository.preferences.edit()

    fun putString(key: PreferenceKey, value: String?): SaveDataToSharedPreferencesUseCases = apply {
        editor.putString(key.name, value)
    }

    fun putStringSet(key: PreferenceKey, value: Set<String>?): SaveDataToSharedPreferencesUseCases = apply {
        editor.putStringSet(key.name, value)
    }

    fun putBoolean(key: PreferenceKey, value: Boolean): SaveDataToSharedPreferencesUseCases = apply {
        editor.putBoolean(key.name, value)
    }

    fun putLong(key: PreferenceKey, value: Long): SaveDataToSharedPreferencesUseCases = apply {
        editor.putLong(key.name, value)
    }

    /** Writes the staged changes: at once when synchronously is true, else in the background. */
    fun commitChanges(synchronously: Boolean = false) {
        if (synchronously) editor.commit() else editor.apply()
    }
}

/** Writes the staged changes. */
fun SaveDataToSharedPreferencesUseCases.save(synchronously: Boolean = false) = commitChanges(synchronously)
