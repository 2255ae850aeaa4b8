/*
 * Keeps string and boolean settings in one lazily opened MMKV instance, lowercasing every key so
 * keys that differ only in case share an entry.
 */
package com.dorritro.dc.lib.utils

import com.tencent.mmkv.MMKV
import java.util.Locale

object DCSPUtils {
    private val mmkv by lazy { MMKV.mmkvWithID("dorritro", 2)!! }

    private fun normalizeKey(key: String): String {
        return key.lowercase(Locale.ENGLISH)
    }

    @JvmStatic
    fun getString(key: String, defaultValue: String): String {
        return mmkv.decodeString(normalizeKey(key), defaultValue) ?: ""
    }

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.decodeBool(normalizeKey(key), defaultValue)
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        if (value != null) {
            // A null value leaves any stored entry unchanged.
            mmkv.encode(normalizeKey(key), value)
        }
    }
}
