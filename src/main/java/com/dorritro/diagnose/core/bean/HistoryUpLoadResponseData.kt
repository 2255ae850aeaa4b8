/*
 * Maps the "uploadList" JSON array to errorList; each entry has an appunikey string, a code
 * defaulting to 2000, an optional uid and the last server update time.
 */
package com.dorritro.diagnose.core.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class HistoryUpLoadResponseData(
    @SerializedName("uploadList")
    private val _errorList: List<HistoryEnterCarUpLoadResp>,
) {
    val errorList: List<HistoryEnterCarUpLoadResp>
        get() = _errorList

    data class HistoryEnterCarUpLoadResp(
        val appunikey: String = "",
        val errorCode: Int? = 2000,
        val uid: Int? = null,
        /**
         * 服务上次更新时间
         */
        val serverUpdateTime: Long? = null,
    )
}
