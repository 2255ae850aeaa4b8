/*
 * Holds one saved test report: its time, unit code, result rows and split rows. fastjson
 * serializes everything except isOpen.
 */
package com.dorritro.diag.carpal.module.performance.bean

import com.alibaba.fastjson.annotation.JSONField

class PerTestingReportBean {
    var currTime: Long = 0
    var timeStr: String? = null
    var currUnit = 0

    @JSONField(serialize = false)
    var isOpen = false
    var perTestingResultsBeans = ArrayList<PerTestingResultsBean>()
    var perTestingSplitsBeans = ArrayList<PerTestingSplitsBean>()
}
