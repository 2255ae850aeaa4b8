package com.dorritro.dc.lib.type

/**
 * Whether the app runs in the foreground or the background; value is stored in app_dc_run.status.
 */
enum class DCEnumRun(val value: Int) {
    FOREGROUND(1),
    BACKGROUND(2)
}
