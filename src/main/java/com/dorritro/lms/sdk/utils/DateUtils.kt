/*
 * Formats epoch milliseconds as wall-clock text by shifting the instant by a zone-offset
 * difference and then formatting it in a fixed zone. The two transformTime overloads share the
 * same offset arithmetic, and dateFormat builds on the Long one.
 */
package com.dorritro.lms.sdk.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

const val DATE_FORMAT_YMD_HM = "yyyy-MM-dd HH:mm"
const val DATE_FORMAT_YMD_HMS = "yyyy-MM-dd HH:mm:ss"


fun dateFormat(
    dateTime: Long,
    pattern: String,
    timeZone: TimeZone
): String {
    val formater: DateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
    formater.timeZone = TimeZone.getTimeZone("GMT")
    // Example: dateTime 0 with timeZone GMT+8 gives an offset of 0 - 28,800,000, so the instant
    // moves 8 hours later. Formatting it in GMT then prints "1970-01-01 08:00" for
    // DATE_FORMAT_YMD_HM.
    return formater.format(transformTime(dateTime, TimeZone.getTimeZone("GMT"), timeZone))
}

/**
 * 按 GMT+8 格式化时间戳，并按本地时区与 GMT+8 的偏移差修正
 */
fun dateFormatZeroZone(timeStamp: Long,pattern: String): String{
    var correctDate: Date? = null
    // GMT+0's raw offset is zero, so this only adds GMT+8's 28,800,000 ms.
    var d = timeStamp - TimeZone.getTimeZone("GMT+0").rawOffset + TimeZone.getTimeZone("GMT+8").rawOffset
    correctDate = Date(d)

    val sf: DateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
    sf.timeZone = TimeZone.getTimeZone("GMT+8")
    val ca: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
    ca.time = correctDate
    // Both offsets are taken at timeStamp. With a GMT+2 default zone
    // this adds (2h - 8h) = -21,600 seconds.
    ca.add(
        Calendar.SECOND,
        ((TimeZone.getDefault().getOffset(timeStamp) - TimeZone.getTimeZone("GMT+8").getOffset(timeStamp)) / 1000).toInt())

    return sf.format(ca.time)
}

fun transformTime(date: Date?, oldZone: TimeZone, newZone: TimeZone): Date? {
    var newDate: Date? = null
    if (date != null) {
        //取得时间偏移量
        val timeOffset: Int = oldZone.getOffset(date.getTime()) - newZone.getOffset(date.getTime())
        // Subtracting (old - new) moves the instant so it shows newZone's wall clock when printed
        // in oldZone; a null date yields null.
        val gmtTime = date.getTime() - timeOffset
        newDate = Date(gmtTime)
    }
    return newDate
}

fun transformTime(timeMillis: Long, oldZone: TimeZone, newZone: TimeZone): Date {
    val timeOffset: Int =
        oldZone.getOffset(timeMillis) - newZone.getOffset(timeMillis)
    return Date(timeMillis - timeOffset)
}
