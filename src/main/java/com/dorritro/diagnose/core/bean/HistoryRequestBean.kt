/*
 * Paged history request that extends HistoryRecordDiagBean with a page number (default 1) and a
 * page size (default 20).
 */
package com.dorritro.diagnose.core.bean

import androidx.annotation.Keep

import com.dorritro.framework.db.bean.HistoryRecordDiagBean

@Keep
data class HistoryRequestBean(
    var current: Int? = 1,
    val size: Int = 20, // 每页数量
) :
    HistoryRecordDiagBean()
