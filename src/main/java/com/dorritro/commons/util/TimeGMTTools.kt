/*
 * Builds a GMT offset label such as GMT+08:00 for the default time zone. When daylight time is
 * judged active at the given instant, the zone's DST savings are added to its raw offset.
 * isDstActive makes that judgement by formatting the instant twice, once in the default zone and
 * once at its raw offset, and comparing the two strings.
 */
package com.dorritro.commons.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone

object TimeGMTTools
{
    @JvmStatic
    fun getCurrentGmtOffset(dstTime: Long): String
    {
        val tz = TimeZone.getDefault()
        if (isDstActive(dstTime))
        {
            // rawOffset is raised by the savings, so the next line reads the combined offset. For
            // example, 3600000 ms raw plus 3600000 ms savings gives 7200000 ms, which is formatted
            // as GMT+02:00.
            tz.rawOffset += tz.dstSavings
        }
        val offsetMillis = tz.rawOffset

        return formatGmtOffset(offsetMillis)
    }

    @JvmStatic
    fun isDstActive(time: Long): Boolean
    {
        // A time of 0 stands for the current moment.
        val millsecond = if(time == 0L) Date().time  else Date(time).time
        val dateFormat1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val dateString1 = dateFormat1.format(Date(millsecond))
        val dateFormat2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Formats the same instant at the default zone's standard (raw) offset; the two strings
        // differ when the default zone's clock is shifted.
        dateFormat2.timeZone = SimpleTimeZone(TimeZone.getDefault().rawOffset, "")

        val dateString2 = dateFormat2.format(Date(millsecond))

        if(dateString1 == dateString2)
        {
            return false
        }
        else
        {
            return true
        }
    }

    private fun StringBuilder.appendPadded(digit: Int, value: Int)
    {
        val valueString = value.toString()
        // Left-pads with zeros up to digit characters. A longer value is appended whole, because
        // repeat with a negative count does nothing.
        repeat(digit - valueString.length) {
            append('0')
        }
        append(valueString)
    }

    fun formatGmtOffset(offsetMillis: Int): String
    {
        // Truncates to whole minutes. -19800000 ms gives -330 minutes, which becomes sign -, 5
        // hours and 30 minutes, so GMT-05:30.
        val offsetMinutes = offsetMillis / (1000 * 60)
        val (polarity, absoluteValue) = if (offsetMinutes < 0) "-" to -offsetMinutes else "+" to offsetMinutes
        val hours = absoluteValue / 60
        val minutes = absoluteValue % 60

        // A capacity of 9 fits GMT, the sign, two-digit hours, the colon and two-digit minutes.
        val sb = StringBuilder(9)
        sb.append("GMT")
        sb.append(polarity)

        sb.appendPadded(2, hours)
        sb.append(":")
        sb.appendPadded(2, minutes)

        val result = sb.toString()
        LLogNoWrite.logD("123","offsetMillis: $offsetMillis, "+result)
        return result
    }
}
