package com.dorritro.diag.carpal.module.battery.bean

import java.io.Serializable

/**
 * The result of one cranking test: voltages before and during cranking, the cranking time, the
 * graded status (1 replace, 2 or 3 working) and the sampled voltages for the chart.
 */
class BatteryBean : Serializable {
    var volBefore: Float = 0f
    var voltMin: Float = 0f
    var voltLast: Float = 0f
    var crankingTime: Int = 0
    var crankingStatus: Int = 0
    var type: Int = 0
    var dataArray: List<Float>? = null
}
