package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.bean.HistoricalDiagnosisReportBean
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean
import com.dorritro.framework.db.bean.HistoryRecordDiagBean

object HistoricalEnterCarConverTool {
    /**
     * 解析本地HistoryRecordDiagBean中的report字段到HistoricalDiagnosisReportBean中，
     * 然后根据DescribeInfoBean中的最新车辆信息更新HistoricalDiagnosisReportBean字段内容之后再转为
     * report字段的Json字符串（部分基础字段会同步更新到HistoryRecordDiagBean中）。
     */
    @JvmStatic
    fun updateDiagnoseBean(diagnoseBean: HistoryRecordDiagBean, messageType:Int,describeInfoBean: DescribeInfoBean): HistoryRecordDiagBean {
        LLog.logError("bcf","-- justUpdateDiagnoseBean -- [imageJson]: ${diagnoseBean.imageListJson}")
        // 空字符串或解析失败时报告为null
        val reportJson = diagnoseBean.report
        // If the report is null here, the whole report update block below is skipped, but the
        // record's own fields are still refreshed.
        val report: HistoricalDiagnosisReportBean? = if (reportJson.isNullOrEmpty()) {
            null
        } else {
            try {
                SafeGsonUtils.gson.fromJson<HistoricalDiagnosisReportBean>(reportJson, object : TypeToken<HistoricalDiagnosisReportBean>() {}.type)
            } catch (e: Exception) {
                LLog.logDebug("SafeGson", "解析错误: ${e.message}")
                null
            }
        }
        report?.let {
            // Brand, model, year, mileage, note and VIN fall back to an empty string when the new
            // value is null. Engine, sub-engine, plate and customer fields take null as is.
            if(isDifferent(it.brand, describeInfoBean.brand)) {it.brand = describeInfoBean.brand ?: ""}
            if(isDifferent(it.model, describeInfoBean.model)) {it.model = describeInfoBean.model ?: ""}
            if(isDifferent(it.carYear, describeInfoBean.year)) {it.carYear = describeInfoBean.year ?: ""}
            if(isDifferent(it.reportName, diagnoseBean.reportName)) {it.reportName= diagnoseBean.reportName}
            if(isDifferent(it.engine, describeInfoBean.engine)) {it.engine = describeInfoBean.engine}
            if(isDifferent(it.subEngine, describeInfoBean.engineSubType)) {it.subEngine = describeInfoBean.engineSubType}
            if(isDifferent(it.mileage, describeInfoBean.mileage)) {it.mileage = describeInfoBean.mileage ?: ""}
            //⚠️报告中的单位也记录成本地设置的单位
            if(isDifferent(it.mileageUnit, diagnoseBean.mMileageUnit)) {it.mileageUnit = diagnoseBean.mMileageUnit ?: "km"}
            if(isDifferent(it.note, diagnoseBean.remark)) {it.note= diagnoseBean.remark?:""}
            if(isDifferent(it.vin, describeInfoBean.userVIN)) {it.vin = describeInfoBean.userVIN ?: ""}
            if(isDifferent(it.licensePlateNum, describeInfoBean.plateNumber)) {it.licensePlateNum= describeInfoBean.plateNumber}
            if(isDifferent(it.customer, describeInfoBean.customerName)) {it.customer= describeInfoBean.customerName}
            if(isDifferent(it.customerPhone, describeInfoBean.customerCall)) {it.customerPhone = describeInfoBean.customerCall}
            //TODO isDifferent -> 可以再优化一下，不要每次都重刷list，第一次没有list或改动后list就刷新
            // 逐项解析图片列表，出错时保留已解析的项
            val imageList = ArrayList<String>()
            val imageListJson = diagnoseBean.imageListJson
            if (!imageListJson.isNullOrEmpty()) {
                try {
                    // If the whole text fails to parse or is not an array, the image list stays
                    // empty.
                    val element = JsonParser.parseString(imageListJson)
                    if (element.isJsonArray) {
                        for (item in element.asJsonArray) {
                            // The element is turned back into JSON text, so a string item arrives
                            // quoted and is read again as a String. A JSON null item reads back as
                            // null and is dropped.
                            val itemJson = item.toString()
                            val value: String? = if (itemJson.isEmpty()) {
                                ""
                            } else {
                                try {
                                    SafeGsonUtils.gson.fromJson<String>(itemJson, object : TypeToken<String>() {}.type)
                                } catch (e: Exception) {
                                    LLog.logDebug("SafeGson", "解析错误: ${e.message}")
                                    ""
                                }
                            }
                            if (value != null) imageList.add(value)
                        }
                    }
                } catch (e: Exception) {
                    LLog.logDebug("SafeGson", "List解析失败")
                }
            }
            // The image list is always replaced, even by an empty list when the record has no
            // image JSON.
            it.imageUrlList = imageList.toList()
        }
        // A messageType of 0 passes 0, and any other value passes 1.
        diagnoseBean.downType = if (messageType == 0) convertDiagShowType(diagnoseBean.downType, 0, diagnoseBean.diagShowSecondaryTypeEx) else convertDiagShowType(diagnoseBean.downType, 1, diagnoseBean.diagShowSecondaryTypeEx)
        //在线报告中还有一些是记录在diagnoseBean中的，都先记录一下新数据（可能没变化）
        if(isDifferent(diagnoseBean.car_make, describeInfoBean.brand)) {diagnoseBean.car_make = describeInfoBean.brand ?: ""}
        if(isDifferent(diagnoseBean.car_model, describeInfoBean.model)) {diagnoseBean.car_model = describeInfoBean.model ?: ""}
        if(isDifferent(diagnoseBean.car_year, describeInfoBean.year)) {diagnoseBean.car_year = describeInfoBean.year ?: ""}
        if(isDifferent(diagnoseBean.reportName, diagnoseBean.reportName)) {diagnoseBean.reportName= diagnoseBean.reportName}
        if(isDifferent(diagnoseBean.car_info, describeInfoBean.engine)) {diagnoseBean.car_info = describeInfoBean.engine}
        if(isDifferent(diagnoseBean.car_subtype, describeInfoBean.engineSubType)) {diagnoseBean.car_subtype = describeInfoBean.engineSubType}
        if(isDifferent(diagnoseBean.mMileage, describeInfoBean.mileage)) {diagnoseBean.mMileage = describeInfoBean.mileage ?: ""}
        if(isDifferent(diagnoseBean.mMileageUnit, diagnoseBean.mMileageUnit)) {diagnoseBean.mMileageUnit = diagnoseBean.mMileageUnit ?: "km"}
        if(isDifferent(diagnoseBean.remark, diagnoseBean.remark)) {diagnoseBean.remark= diagnoseBean.remark ?: ""}
        if(isDifferent(diagnoseBean.vin, describeInfoBean.userVIN)) {diagnoseBean.vin = describeInfoBean.userVIN ?: ""}
        // The two account ids fill each other: for type 0 a blank loginName takes dorritroId,
        // otherwise a blank dorritroId takes loginName.
        if(messageType == 0){
            if (diagnoseBean.loginName.isNullOrBlank())diagnoseBean.loginName = diagnoseBean.dorritroId ?: ""
            // Only type 0 recomputes maintain from the secondary show type.
            diagnoseBean.maintain =  getMaintenanceValueText( diagnoseBean.diagShowSecondaryTypeEx)
        }else{
            if (diagnoseBean.dorritroId.isNullOrBlank())diagnoseBean.dorritroId = diagnoseBean.loginName ?: ""
        }
        // A record counts as uploaded (1) only when it already has a uid.
        diagnoseBean.uploadStatus = if(diagnoseBean.uid == null) 0 else 1
        //JSON转换要放最后，前面的赋值结果不然后面不会更新
        diagnoseBean.report = GsonUtils.toJson(report)
        return diagnoseBean
    }
}
