/*
 * Wraps a mutable list of history record beans, which Gson reads and writes under the key
 * "historyEnterCarInfoList".
 */
package com.dorritro.diagnose.core.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dorritro.framework.db.bean.HistoryRecordDiagBean

@Keep
data class HistoricalUpLoadWrapper(
    @SerializedName("historyEnterCarInfoList")
    var historyEnterCarInfoList: MutableList<HistoryRecordDiagBean>
)
