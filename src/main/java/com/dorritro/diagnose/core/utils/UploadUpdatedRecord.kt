/*
 * Uploads one edited history record. It stores the image list as JSON on the bean, rebuilds the
 * bean with updateDiagnoseBean and the describe info, sends it through saveOrUpdateToServer, logs
 * the result message and then calls callback.
 */
package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean
import com.dorritro.framework.db.bean.HistoryRecordDiagBean

internal suspend fun uploadUpdatedRecord(
    diagBean: HistoryRecordDiagBean,
    imageUrlList: MutableList<String>,
    describeInfoBean: DescribeInfoBean,
    callback: () -> Unit
) {
    diagBean.imageListJson = GsonUtils.toJson(imageUrlList)

    LLog.logError("bcf","-- updateHistoricalRecord -- start to upload")

    val updateList : List<HistoryRecordDiagBean> = listOf(HistoricalEnterCarConverTool.updateDiagnoseBean(diagBean, 0, describeInfoBean))
    val nowResult = HistoricalEnterCarConverTool.saveOrUpdateToServer(updateList)

    LLog.logError("bcf","-- updateHistoricalRecord -- end -- [result]:" + nowResult?.msg)
    // The result is only logged, so callback also runs for a null or failed result.
    callback()
}
