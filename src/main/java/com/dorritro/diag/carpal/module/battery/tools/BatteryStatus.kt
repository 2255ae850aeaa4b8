package com.dorritro.diag.carpal.module.battery.tools

/**
 * Grades the lowest voltage seen while cranking: 1 the battery should be replaced, 2 it is weak but
 * working, 3 it is good. A 24 V system has twice the 12 V limits.
 */
object BatteryStatus {
    private const val REPLACE_BELOW = 9.6f
    private const val GOOD_FROM = 10.5f

    @JvmStatic
    fun getStatusLevel(crankingVolt: Float, is24V: Boolean): Int {
        val scale = if (is24V) 2 else 1
        return when {
            crankingVolt < REPLACE_BELOW * scale -> 1
            crankingVolt < GOOD_FROM * scale -> 2
            else -> 3
        }
    }
}
