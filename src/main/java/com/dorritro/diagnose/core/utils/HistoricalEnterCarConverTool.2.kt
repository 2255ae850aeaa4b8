package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diagnose.core.bean.FaultCodeDataBean
import com.dorritro.diagnose.core.bean.HistoricalDiagnosisReportBean
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean
import com.dorritro.framework.LanguageUtil
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import com.dorritro.lms.sdk.LMS

/**
 * 歷史進車數據的轉換工具
 */
object HistoricalEnterCarConverTool {

    /**
     * 將舊報告轉換為新的歷史報告
     * @param oldRecordBean 歷史進車數據
     * @return 帶有新報告bean的原數據
     */
    @JvmStatic
    fun coverToNewRecordBean(oldRecordBean: HistoryRecordDiagBean): HistoryRecordDiagBean {
        // Read once so every software code field set below gets the same key.
        val appSoftwareCode = LMS.getInstance().getAppKey()

        //解析故障碼信息
        val dtcInfo: List<DTCInfoBean> = runCatching {
            // A null or blank string, a parse error, or a JSON "null" all end in an empty list, so
            // later steps never see null.
            oldRecordBean.mStDtcReportItemEx?.takeIf { it.isNotBlank() }?.let {
                try {
                    SafeGsonUtils.gson.fromJson<List<DTCInfoBean>>(it, object : TypeToken<List<DTCInfoBean>>() {}.type)
                } catch (e: Exception) {
                    LLog.logDebug("SafeGson", "解析错误: ${e.message}")
                    arrayListOf<DTCInfoBean>()
                }
            }
        }.getOrNull() ?: arrayListOf()
        //解析车辆信息
        val vehicleInfoBean: VehicleInfoBean? = runCatching {
            // Null on empty or bad JSON; softCode and softVerNum then fall back to "".
            oldRecordBean.mVehicleInfoBean?.takeIf { it.isNotEmpty() }?.let {
                try {
                    SafeGsonUtils.gson.fromJson<VehicleInfoBean>(it, object : TypeToken<VehicleInfoBean>() {}.type)
                } catch (e: Exception) {
                    LLog.logDebug("SafeGson", "解析错误: ${e.message}")
                    null
                }
            }
        }.getOrNull()
        //解析描述信息
        val describeInfoBean: DescribeInfoBean? = runCatching {
            oldRecordBean.describeInfoBeanJson?.takeIf { it.isNotEmpty() }?.let {
                try {
                    SafeGsonUtils.gson.fromJson<DescribeInfoBean>(it, object : TypeToken<DescribeInfoBean>() {}.type)
                } catch (e: Exception) {
                    LLog.logDebug("SafeGson", "解析错误: ${e.message}")
                    null
                }
            }
        }.getOrNull()
        //转换故障码数据列表
        val faultCodeDataList: MutableList<FaultCodeDataBean> = toFaultCodeDataList(dtcInfo)

        // A blank name falls back to make/model, e.g. "A/B"; with both null it becomes "/".
        var report_name: String = (oldRecordBean.reportName?.takeIf { it.isNotBlank() } ?:"")
        if(report_name.isNullOrEmpty()){
            report_name = "${oldRecordBean.car_make?:""}/${oldRecordBean.car_model?:""}"
        }

        val downType = convertDiagShowType(oldRecordBean.downType, 0, oldRecordBean.diagShowSecondaryTypeEx)
        LLog.logError("bcf","-- coverToNewRecordBean ----- before ---\n[reportName]:${report_name} \n[SoftCode]:${oldRecordBean.carSoftwareCode} - ${vehicleInfoBean?.softCode} \n[brand]:${oldRecordBean.car_make} \n[model]:${oldRecordBean.car_model}")
        //解析图片列表
        val imageList: List<String> = runCatching {
            val imageListJson = oldRecordBean.imageListJson ?: ""
            if (imageListJson.isEmpty()) {
                arrayListOf<String>()
            } else {
                try {
                    SafeGsonUtils.gson.fromJson<List<String>>(imageListJson, object : TypeToken<List<String>>() {}.type)
                } catch (e: Exception) {
                    LLog.logDebug("SafeGson", "解析错误: ${e.message}")
                    arrayListOf<String>()
                }
            }
        }.getOrNull() ?: arrayListOf()
        //新的实体 进行转换
        val newStSaveReportData = HistoricalDiagnosisReportBean(
            appName = oldRecordBean.appVersionName?:"",
            carBrand = oldRecordBean.car_make?:"",
            softCode = oldRecordBean.carSoftwareCode?.takeIf { it.isNotEmpty() } ?:( vehicleInfoBean?.softCode?:""),
            carYear = oldRecordBean.car_year?:"",
            customerName = describeInfoBean?.customerName?:"",
            customerContact = describeInfoBean?.customerCall?:"",
            diagWayType = oldRecordBean.diagnosePath?:"",
            diagSoftDateTime = oldRecordBean.record_time,
            diagStreamJson = oldRecordBean.car_info?:"",
            diagStreamLogPath = oldRecordBean.strRecord?:"",
            contexts = imageList,
            describeCustom = describeInfoBean?.plateNumber ?:"",
            mileageNum = oldRecordBean.mMileage?:"",
            mileageUnit = oldRecordBean.mMileageUnit?:"km",
            carModel = oldRecordBean.car_model?:"",
            mailBoxContent = oldRecordBean.remark?:"",
            report_name = report_name,
            carSubType = oldRecordBean.car_subtype?:"",
            fault_system_list = dtcInfo,
            fault_code_list = faultCodeDataList,
            vin = oldRecordBean.vin?:"",
            carInfoBean = vehicleInfoBean,
            report_path = oldRecordBean.reportPath?:"",
            table_type = downType,
            maintenanceTypeName =oldRecordBean.maintain?:"",
            describeInfoBeanJson =oldRecordBean.describeInfoBeanJson?:"",
            functionId = getFunctionIdByMaintenanceValue(oldRecordBean.maintain?:""),
            softVerNum = vehicleInfoBean?.version ?: ""
        )
        //解析 总故障条数
        var dtcCount = 0
        // Total faults is the sum of node list sizes, e.g. entries with 3 and 2 nodes give 5; a
        // null list counts as 0.
        faultCodeDataList.forEach {
            dtcCount += it.vctNodeList?.size?:0
        }

        //补全缺省字段
        if (oldRecordBean.appunikey.isNullOrBlank()) {
            // Fallback key comes from the record time, e.g. record_time 12345 gives
            // "Adr_vendor_12345".
            oldRecordBean.appunikey = "Adr_vendor_" + oldRecordBean.record_time
        }
        if (oldRecordBean.firstUpdateAppSoftwareCode.isNullOrBlank()) {
            oldRecordBean.firstUpdateAppSoftwareCode = appSoftwareCode
        }
        // These two are always overwritten with the current key, while firstUpdateAppSoftwareCode
        // above is only filled when blank, so it keeps the first owner.
        oldRecordBean.appSoftwareCode = appSoftwareCode //更新所属软件标识
        oldRecordBean.belongsAppSoftware = appSoftwareCode //更新所属软件标识
        oldRecordBean.reportName = report_name //报告名称
        // The report JSON is built from values computed above, so it matches the fields updated on
        // the bean afterwards.
        oldRecordBean.report = GsonUtils.toJson(newStSaveReportData) //整个报告的json
        // A stored nonzero total is kept; only a zero or null total is replaced by the count from
        // the parsed fault codes.
        if(oldRecordBean.total==0 || oldRecordBean.total==null){
            oldRecordBean.total = dtcCount //总故障数
        }
        // The language id is only derived for records with no uid and a non-blank language name.
        if (!oldRecordBean.language.isNullOrBlank() && oldRecordBean.uid == null) {
            oldRecordBean.appLanguageId = LanguageUtil.getLanguageIdByName(oldRecordBean.language ?: "")
        }
        // Same rule as softCode in the report: the stored code wins unless empty, then the parsed
        // vehicle softCode, else "".
        oldRecordBean.carSoftwareCode = oldRecordBean.carSoftwareCode?.takeIf { it.isNotEmpty() } ?: (vehicleInfoBean?.softCode ?: "")
        oldRecordBean.downType =  downType
        oldRecordBean.diagShowSecondaryTypeEx = getFunctionIdByMaintenanceValue(oldRecordBean.maintain?:"")

        LLogNoWrite.logE("bcf","[dtcCount]:${dtcCount} \n[dtcInfo]:${GsonUtils.toJson(dtcInfo)}")
        LLog.logError("bcf","-- coverToNewRecordBean ----- after ---\n[reportName]:${report_name} \n[SoftCode]:${oldRecordBean.carSoftwareCode} - ${vehicleInfoBean?.softCode} \n[brand]:${oldRecordBean.car_make} \n[model]:${oldRecordBean.car_model}" +
                "\n[downType]:${oldRecordBean.downType} \n[appLanguageId]:${oldRecordBean.appLanguageId}")
        // The input bean is changed in place and returned, not copied.
        return oldRecordBean
    }

}
