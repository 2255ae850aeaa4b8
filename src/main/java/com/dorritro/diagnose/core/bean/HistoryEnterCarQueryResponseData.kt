/*
 * Generic paged query result carrying the total count, the current page, the page size and records
 * of type T.
 */
package com.dorritro.diagnose.core.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HistoryEnterCarQueryResponseData<T>(
    var total: Int = 0,
    @SerializedName("records")
    private var _records: List<T>? = mutableListOf(),
    // 当前页
    var current: Int? = 0,
    // 每页显示数量
    var size: Int? = 0
) {

    /**
     * A null or missing records field from JSON yields an empty list.
     */
    val records: List<T> get() = _records ?: mutableListOf()

}
