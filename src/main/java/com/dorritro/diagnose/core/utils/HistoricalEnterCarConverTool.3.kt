package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonParser
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.bean.HistoricalDiagnosisReportBean
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import com.dorritro.lms.sdk.LMS

object HistoricalEnterCarConverTool {

    /**
     * Fills the record's flat fields from its stored report JSON. It mutates the passed instance
     * and returns that same object. A missing or unparsable report leaves most fields as "".
     */
    fun convertReportToRecord(historyRecordDiagBean: HistoryRecordDiagBean, isUploadSuccess: Boolean?, isDownloadImageSuccess: Boolean?): HistoryRecordDiagBean{
        val report = SafeGsonUtils.fromJson<HistoricalDiagnosisReportBean>(
            historyRecordDiagBean.report
        )
        // A blank or unparsable DTC list is stored as an empty JSON array.
        val dtcInfoBeanList = runCatching {
            historyRecordDiagBean.mStDtcReportItemEx?.takeIf { it.isNotBlank() }?.let {
                SafeGsonUtils.fromJson<List<DTCInfoBean>>(it)
            }
        }.getOrNull() ?: ArrayList()
        val vehicle = runCatching {
            SafeGsonUtils.fromJson<VehicleInfoBean>(
                historyRecordDiagBean.mVehicleInfoBean
            )
        }.getOrNull()

        // A non-array or unparsable imageListJson still replaces the report's list, with an empty
        // one.
        if (isDownloadImageSuccess == true && report != null) {
            val imageUrlList = java.util.ArrayList<String>()

            val imageListJson = historyRecordDiagBean.imageListJson
            if (!imageListJson.isNullOrEmpty()) {
                try {
                    val jsonElement = JsonParser.parseString(imageListJson)
                    if (jsonElement.isJsonArray) {
                        val jsonArray = jsonElement.asJsonArray
                        for (item in jsonArray) {
                            // Each element is parsed on its own, and elements that don't parse to
                            // a String are skipped.
                            SafeGsonUtils.fromJson<String>(item.toString())?.let {
                                imageUrlList.add(it)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LLog.logDebug("SafeGson", "List解析失败")
                }
            }

            report.imageUrlList = imageUrlList.toList()
        }

        historyRecordDiagBean.mStDtcReportItemEx = runCatching { GsonUtils.toJson(dtcInfoBeanList) }.getOrNull() ?: ""
        historyRecordDiagBean.mVehicleInfoBean = runCatching { GsonUtils.toJson(vehicle) }.getOrNull() ?: ""
        historyRecordDiagBean.remark = report?.note ?: ""
        // Only an explicit false rewrites imageListJson. A null flag leaves it unchanged.
        if (isDownloadImageSuccess == false) {
            historyRecordDiagBean.imageListJson =
                runCatching { GsonUtils.toJson(report?.imageUrlList ?: "") }.getOrNull() ?: ""
        }
        historyRecordDiagBean.reportName = report?.reportName ?: ""
        historyRecordDiagBean.describeInfoBeanJson = report?.descJson ?: ""
        historyRecordDiagBean.mMileage = report?.mileage ?: ""
        historyRecordDiagBean.mMileageUnit = report?.mileageUnit ?: ""
        historyRecordDiagBean.downType = convertDiagShowType(historyRecordDiagBean.downType, 1)
        // This reads diagShowSecondaryTypeEx before the null-to-0 default below.
        historyRecordDiagBean.maintain = report?.maintain.takeIf { !it.isNullOrBlank() } ?:
                getMaintenanceValueText(historyRecordDiagBean.diagShowSecondaryTypeEx)
        historyRecordDiagBean.car_info = report?.engine ?: ""
        historyRecordDiagBean.car_subtype = report?.subEngine ?: ""
        // A null upload flag counts as not uploaded.
        historyRecordDiagBean.uploadStatus = if(isUploadSuccess == true) 1 else 0
        historyRecordDiagBean.deleteFlag = 0
        // loginName 优先使用记录中已有的 dorritroId，否则使用当前登录账号的 dorritroId
        historyRecordDiagBean.loginName = historyRecordDiagBean.dorritroId.takeIf { !it.isNullOrBlank() } ?: LMS.getInstance().dorritroId ?: ""
        // This runs after loginName is set, so a record with no dorritroId gets the current
        // account's id in both fields.
        if (historyRecordDiagBean.dorritroId.isNullOrBlank()) {
            historyRecordDiagBean.dorritroId = LMS.getInstance().dorritroId ?: ""
        }
        historyRecordDiagBean.diagnosePath = report?.diagnosisPath ?: ""
        historyRecordDiagBean.appVersionName = report?.appVersion ?: ""
        historyRecordDiagBean.diagShowSecondaryTypeEx = historyRecordDiagBean.diagShowSecondaryTypeEx ?: 0
        return historyRecordDiagBean
    }

}
