/*
 * Holds a nullable title and value pair, both empty by default.
 */
package com.dorritro.diag.carpal.module.device.bean

data class CarInfoContent (
    var title: String? = "",
    var value: String? = ""
)
