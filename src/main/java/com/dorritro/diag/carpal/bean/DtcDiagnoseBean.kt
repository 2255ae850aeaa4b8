/*
 * Models a paged reply in which a status code, a message and a success flag wrap Data, whose page
 * counters describe the slice of records held in rows. Every property has a default, so each level
 * can be built with no arguments.
 */
package com.dorritro.diag.carpal.bean

import java.util.ArrayList

data class DtcDiagnoseBean(
    val code: Int = 0,
    val data: Data = Data(),
    val msg: String = "",
    val success: Boolean = false
) {
    data class Data(
        val page: Int = 0,
        val pageSize: Int = 0,
        val pageTotal: Int = 0,
        val rowTotal: Int = 0,
        val rows: ArrayList<Row> = arrayListOf()
    ) {
        /**
         * Row takes no constructor arguments and exposes mutable properties to be set afterwards;
         * createTime is a Long while the other time fields are strings.
         */
        class Row(
        ) {
            var id: Int = 0
            var carBrandDetailId: Int = 0
            var callNums: String = ""
            var carBrandName: String = ""
            var carModelName: String = ""
            var confirmTime: String = ""
            var confirmUserId: String = ""
            var createTime: Long = 0L
            var createUserId: Int = 0
            var definition: String = ""
            var disableReason: String = ""
            var disableTime: String = ""
            var disabledUserId: String = ""
            var delFlag: Int = 0
            var faultCode: String = ""
            var languageId: Int = 0
            var maintenancePlan: String = ""
            var maintenanceReport: String = ""
            var remark: String = ""
            var status: Int = 0
            var updateTime: String = ""
            var updateUserId: String = ""
            var zones: String = ""
        }
    }
}
