/*
 * Formats a millisecond timestamp as a minute-precision date string using the default locale and
 * time zone.
 */
package com.dorritro.ai.assistant.extension

import java.text.SimpleDateFormat
import java.util.Locale

fun Long.formatData() :String{
    return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(this)
}
