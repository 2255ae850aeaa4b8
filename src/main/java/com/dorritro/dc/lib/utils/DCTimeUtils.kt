/*
 * Builds a "GMT±HH:MM" label for the device's current offset from UTC. It adds the zone's daylight
 * saving amount when isDST finds daylight time in effect, and falls back to "GMT-00:00" on any
 * exception.
 */
package com.dorritro.dc.lib.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlin.math.abs

object DCTimeUtils {

    private fun formatGmtOffset(offset: Int): String {
        // Converts milliseconds to minutes. For -12600000 this gives -210, so after abs the hours
        // are 3 and the minutes 30, which formats as GMT-03:30.
        val remnant = offset / 60000
        val sign = if (remnant < 0) "-" else "+"
        val hours = abs(remnant / 60)
        val minutes = abs(remnant % 60)

        return StringBuilder(9).apply {
            append("GMT")
            append(sign)
            append(hours.to2DigitString())
            append(":")
            append(minutes.to2DigitString())
        }.toString()
    }

    private fun Int.to2DigitString(): String = when {
        this < 10 -> "0$this"
        else -> this.toString()
    }

    /**
     * True when now formats differently in the default zone than at its standard (raw) offset.
     */
    private fun isDST(): Boolean {
        val timeMillis = System.currentTimeMillis()
        val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val time = fmt.format(Date(timeMillis))

        val summerFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // This zone is fixed at the raw offset and has no daylight rules, so the two strings
        // differ only when daylight time shifts the local clock.
        summerFmt.timeZone = SimpleTimeZone(TimeZone.getDefault().rawOffset, "")
        val summerTime = summerFmt.format(Date(timeMillis))

        return summerTime != time
    }

    fun currentGmtOffset(): String {
        return try {
            val timeZone = TimeZone.getDefault()
            if (isDST()) {
                timeZone.rawOffset += timeZone.dstSavings
            }
            val targetOffset = timeZone.rawOffset
            formatGmtOffset(targetOffset)
        } catch (e: Exception) {
            "GMT-00:00"
        }
    }

}
