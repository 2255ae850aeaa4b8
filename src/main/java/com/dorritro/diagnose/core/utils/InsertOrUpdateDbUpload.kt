/*
 * Prepares history records for upload and then sends them. For each record whose report JSON
 * parses, its images are uploaded synchronously, and the returned list replaces the old one in
 * both the report and imageListJson. The bean's downType and the report's diagShowType are
 * recomputed from the given downType. The beans are changed in place, so the same list is then
 * passed to saveOrUpdateToServer.
 */
package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.bean.HistoricalDiagnosisReportBean
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.framework.db.bean.HistoryRecordDiagBean

internal suspend fun insertOrUpdateDbUpload(
    needUpLoadToServerList: List<HistoryRecordDiagBean>,
    downType : Int
) {



    needUpLoadToServerList.forEach { bean ->
        val historicalReportBean= SafeGsonUtils.fromJson<HistoricalDiagnosisReportBean>(bean.report ?: "")
        if(historicalReportBean != null){
            val imageUrlList = historicalReportBean.imageUrlList ?: arrayListOf<String>()
            val newImageUrlList:MutableList<String> = HistoricalEnterCarConverTool.uploadAllImagesSync(imageUrlList).toMutableList()

            historicalReportBean.imageUrlList= newImageUrlList
            bean.imageListJson = GsonUtils.toJson(historicalReportBean.imageUrlList)

            //更新downType与diagShowType
            bean.downType = HistoricalEnterCarConverTool.convertDiagShowType(downType, 0, bean.diagShowSecondaryTypeEx)
            historicalReportBean.diagShowType = HistoricalEnterCarConverTool.convertDiagShowType(downType, 0, bean.diagShowSecondaryTypeEx)
            bean.report = GsonUtils.toJson(historicalReportBean)
            LLog.logError("bcf","-- insertOrUpdateDb --[after conver]: ReportDownType : ${historicalReportBean.diagShowType}")
        }
        LLog.logError("bcf","-- insertOrUpdateDb --[after conver]: downType : ${bean.downType}")
    }

    LLog.logError("bcf","-- -- insertOrUpdateDb -- start upload to server")

    HistoricalEnterCarConverTool.saveOrUpdateToServer(needUpLoadToServerList)


}
