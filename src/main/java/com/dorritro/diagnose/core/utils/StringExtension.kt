/*
 * Returns true only when newValue is non-blank and differs, e.g. null.isNewValue("a").
 */
package com.dorritro.diagnose.core.utils

/**
 * 新值非空且与当前值不同时返回 true
 * */

internal fun String?.isNewValue(newValue: String?): Boolean {
    return !(newValue.isNullOrBlank() || (this == newValue))
}
