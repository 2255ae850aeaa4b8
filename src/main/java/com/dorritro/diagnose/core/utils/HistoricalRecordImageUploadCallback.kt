/*
 * Receives the list of strings produced by an image upload and passes a copy of it to
 * uploadUpdatedRecord. The history record, describe info and callback captured at construction go
 * along with it. The work runs on a new Dispatchers.IO coroutine, so invoke returns at once.
 */
package com.dorritro.diagnose.core.utils

import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 车图片上传回调
 *
 */
internal class HistoricalRecordImageUploadCallback(
    private val diagBean: HistoryRecordDiagBean,
    private val describeInfoBean: DescribeInfoBean,
    private val callback: () -> Unit
): (List<String>) -> Unit {

    override fun invoke(it: List<String>) {
        LLog.logError("bcf", "-- updateHistoricalRecord -- uploadImage -- [result]:$it")
        // A new scope is created on each call and no reference to it is kept, so nothing here can
        // cancel the launched work.
        CoroutineScope(Dispatchers.IO).launch {
            uploadUpdatedRecord(diagBean, it.toMutableList(), describeInfoBean, callback)
        }
    }
}
