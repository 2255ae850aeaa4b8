/*
 * Models a paged response envelope: a code, a message and optional data holding a list of records
 * with total and current counts. Each record carries nullable ids, names, status and time strings,
 * plus a list of HTML content sections. Every class implements Serializable, which Java
 * serialization needs for the outer class and each nested type it reaches.
 */
package com.dorritro.diag.carpal.tab.bean

import java.io.Serializable

class ServiceBean : Serializable {

    var data: Data? = null
    var code: Int = 0
    var msg: String? = null

    class Data: Serializable {
        var records : List<Records>? = null
        var total: Int = 0
        var current: Int = 0
    }

    class Records : Serializable {
        var typeId: Int? = 0
        var title: String? = null
        var carBrandName: String? = null
        var carModelName: String? = null

        var createTime: String? = null
        var typeStr: String? = null
        var languageName: String? = null
        var status: Int? = 0
        var creator: String? = null
        var statusStr: String? = null
        var remark: String? = null
        var updateTime: String? = null
        var id: Int? = 0
        var carModelId: Int? = 0
        var serialNum: String? = null
        var picUrl: String? = null
        var dateStr: String? = null
        var htmlContents: List<HtmlContent>? = null
        var creatorId: Int? = 0
        var languageId: Int? = 0
        var carBrandId: Int? = 0
        var vehicleType: Int? = 0
        var vehicleTypeStr: String? = null
    }

    /**
     * Unlike Records, these fields are non-null with empty or zero defaults, so a section that is
     * never filled reads as an empty untitled entry with sort 0.
     */
    class HtmlContent : Serializable {
        var id: Int = 0
        var title: String = ""
        var content: String = ""
        var showTitle: Boolean = false
        var sort: Int = 0
    }
}
