/*
 * Immutable pairing of a numeric tip code with its message text.
 */
package com.dorritro.diag.carpal.module.battery.bean

data class BatteryTestTip(val code:Int, val msg:String)
