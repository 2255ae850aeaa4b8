/*
 * Reads a delete response whose "errorList" JSON array holds the same per-record entries used for
 * upload results, exposed read-only.
 */
package com.dorritro.diagnose.core.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HistoryDeleteResponseData(
    @SerializedName("errorList")
    private val _errorList: List<HistoryUpLoadResponseData.HistoryEnterCarUpLoadResp>,
) {
    val errorList: List<HistoryUpLoadResponseData.HistoryEnterCarUpLoadResp>
        get() = _errorList
}
