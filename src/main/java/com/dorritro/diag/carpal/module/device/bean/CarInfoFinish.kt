/*
 * Holds a single int type, which defaults to zero when not given.
 */
package com.dorritro.diag.carpal.module.device.bean

data class CarInfoFinish (
    val type: Int = 0,
)
