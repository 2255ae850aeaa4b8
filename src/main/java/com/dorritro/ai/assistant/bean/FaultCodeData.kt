/*
 * Serializable holder for a fault code, its description and optional vehicle details.
 */
package com.dorritro.ai.assistant.bean

import java.io.Serializable

class FaultCodeData(var faultCode: String, var troubleDesc: String) : Serializable {

    var vin: String = ""

    var systemName: String = ""

    var dataId: String? = null

    var sn: String? = null

    var carBrandDetailName: String? = null

    var softCode: String? = null

    var carModelDetailName: String? = null

    var carYear: String? = null

    internal var responseBrand: String? = null

    var referrer: String = ""

    /**
     * True if the fault code is non-empty or any of responseBrand, carModelDetailName or carYear
     * has text; vin, systemName and the other fields are not checked.
     */
    internal fun hasCarInfo(): Boolean {
        return faultCode.isNotEmpty()
                || (!responseBrand.isNullOrEmpty())
                || (!carModelDetailName.isNullOrEmpty())
                || (!carYear.isNullOrEmpty())
    }
}
