package com.dorritro.dc.lib.type

/**
 * Phase of a timed event: BEGIN opens its row, FINISH closes it with the time used, REMOVE drops it.
 */
enum class DCEnumTime {
    BEGIN,
    FINISH,
    REMOVE
}
