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

object HistoricalEnterCarConverTool {

    /**
     * Converts an old historical record into the new record format: parses its vehicle, describe,
     * fault code and image data, builds the report bean and writes the result back on the record.
     */
    @JvmStatic
    fun coverToNewRecordBean2(oldRecordBean: HistoryRecordDiagBean):HistoryRecordDiagBean{

        //唯一key
        val appKey = LMS.getInstance().appKey

        //旧版本故障码数据
        val dtcInfoBeans:MutableList<DTCInfoBean> = runCatching {
            // Blank JSON yields null and parse errors yield an empty list, so either way the outer
            // fallback leaves an empty, mutable list and conversion never aborts.
            oldRecordBean.mStDtcReportItemEx?.takeIf { it.isNotBlank() }?.let { json ->
                try {
                    SafeGsonUtils.gson.fromJson<MutableList<DTCInfoBean>>(json, object : TypeToken<MutableList<DTCInfoBean>>(){}.type)
                } catch (e: Exception) {
                    LLog.logError("SafeGson", "解析错误: ${e.message}")
                    mutableListOf()
                }
            }
        }.getOrNull() ?: mutableListOf() //旧版本诊断报告的故障码

        //旧版本记录的车辆信息
        val lmsVehicleInfoBean :VehicleInfoBean? = runCatching {
            val json = oldRecordBean.mVehicleInfoBean
            // Empty JSON means no vehicle info, so vinRule stays null and softCode can no longer
            // serve as the fallback for carSoftwareCode.
            if (json.isNullOrEmpty()) null else try {
                SafeGsonUtils.gson.fromJson<VehicleInfoBean>(json, object : TypeToken<VehicleInfoBean>(){}.type)
            } catch (e: Exception) {
                LLog.logError("SafeGson", "解析错误: ${e.message}")
                null
            }
        }.getOrNull()

        val describeInfoBean :DescribeInfoBean? = runCatching {
            val json = oldRecordBean.describeInfoBeanJson
            if (json.isNullOrEmpty()) null else try {
                SafeGsonUtils.gson.fromJson<DescribeInfoBean>(json, object : TypeToken<DescribeInfoBean>(){}.type)
            } catch (e: Exception) {
                LLog.logError("SafeGson", "解析错误: ${e.message}")
                null
            }
        }.getOrNull()

        val faultCodeDataBeans:List<FaultCodeDataBean> = dtcInfoBeans.toFaultCodeDataList()

        // A blank name falls back to make/model with empty parts kept, e.g. make "A" and model
        // null give "A/".
        val reportName = oldRecordBean.reportName?.takeIf { it.isNotBlank() }
            ?: "${oldRecordBean.car_make ?: ""}/${oldRecordBean.car_model ?: ""}"  //报告名称

        // Computed from the old downType before it is overwritten below, so converting the same
        // record twice feeds the already converted value back in.
        val dtcMaintainId: Int = oldRecordBean.downType.convertDiagShowType(0, (oldRecordBean.maintain ?: "").getFunctionIdByMaintenanceValue())

        LLog.logDebug( tag = "bcf", content = "-- coverToNewRecordBean ----- before ---"
                + "\n[reportName]:$reportName"
                + " \n[SoftCode]:${oldRecordBean.carSoftwareCode} - ${lmsVehicleInfoBean?.softCode}"
                + " \n[brand]:${oldRecordBean.car_make}"
                + " \n[model]:${oldRecordBean.car_model}"
        )


        val historicalDiagnosisReportBean = HistoricalDiagnosisReportBean(
            appVersionName = oldRecordBean.appVersionName ?: "",//版本号
            brand = oldRecordBean.car_make ?: "",//车系
            carSoftwareCode = oldRecordBean.carSoftwareCode.takeIf { !it.isNullOrEmpty() } ?: lmsVehicleInfoBean?.softCode ?: "",//车系ecu
            carYear = oldRecordBean.car_year ?: "",//年款
            customerName = describeInfoBean?.customerName ?: "",//顾客姓名
            customerCall = describeInfoBean?.customerCall ?: "",//顾客电话
            diagnosePath = oldRecordBean.diagnosePath ?: "",//配置文件地址
            diagTime = oldRecordBean.record_time,//诊断时间
            carInfo = oldRecordBean.car_info ?: "",//车辆信息
            strRecord = oldRecordBean.strRecord ?: "",//服务号
            imageList = runCatching {
                val json = oldRecordBean.imageListJson ?: ""
                if (json.isEmpty()) mutableListOf() else try {
                    SafeGsonUtils.gson.fromJson<MutableList<String>>(json, object : TypeToken<MutableList<String>>(){}.type)
                } catch (e: Exception) {
                    LLog.logError("SafeGson", "解析错误: ${e.message}")
                    mutableListOf()
                }
            }.getOrNull() ?: mutableListOf(),//图片列表
            licensePlate =  describeInfoBean?.plateNumber ?: "",//车牌号
            mileage =oldRecordBean.mMileage ?: "",//里程与科目
            mileageUnit = oldRecordBean.mMileageUnit ?: "km",
            model = oldRecordBean.car_model ?: "",//车型
            currentUserName = oldRecordBean.remark ?: "",//当前用户名
            reportName = reportName,//报告名称
            optionType = oldRecordBean.car_subtype ?: "",
            dtcInfoBeans = dtcInfoBeans, //原始故障码数据
            dtcElementInfo = faultCodeDataBeans, // 当前接口需要的故障码数据
            vinCode = oldRecordBean.vin ?: "", // vin码
            vinRule = lmsVehicleInfoBean,
            pdfAddress = oldRecordBean.reportPath ?: "",
            maintenanceType = dtcMaintainId,//保养类型
            maintenanceInfo = oldRecordBean.maintain ?: "", //保养要求描述
            describeInfoJson = oldRecordBean.describeInfoBeanJson ?: "", //诊断过程描述
            vctMaintainId = (oldRecordBean.maintain ?: "").getFunctionIdByMaintenanceValue(),
            version = lmsVehicleInfoBean?.version ?: "",
        )

        // Counts nodes rather than fault code beans, e.g. two beans with 3 and 2 nodes give 5.
        var dtcCount = 0
        faultCodeDataBeans.forEach {
            dtcCount += it.vctNodeList?.size?:0
        }

        //两个关键的唯一值： AppSoftwareCode 和 appunikey
         oldRecordBean.apply {
            // Only a missing key is generated, e.g. record_time 1700 gives "Adr_vendor_1700";
            // existing keys are kept.
            if (appunikey.isNullOrBlank()) oldRecordBean.appunikey = "Adr_vendor_${record_time}"
             // The first software code is written once, while the two lines below always take the
             // current appKey.
             if (firstUpdateAppSoftwareCode.isNullOrBlank()) oldRecordBean.firstUpdateAppSoftwareCode = appKey
             oldRecordBean.appSoftwareCode = appKey
             oldRecordBean.belongsAppSoftware =  appKey
             oldRecordBean.reportName = reportName
             // Serialized here, so record fields changed after this line are not reflected in the
             // stored report.
             oldRecordBean.report = GsonUtils.toJson(historicalDiagnosisReportBean)
             // A stored nonzero total wins over the computed count.
             if (total == 0 || total == null) total = dtcCount
            // The language id is only derived when uid is null; a blank stored language falls back
            // to the current language code.
            if (uid == null){
                oldRecordBean.appLanguageId = LanguageUtil.getLanguageIdByName(oldRecordBean.language.takeIf { !it.isNullOrBlank() } ?: LanguageUtil.getLanguageCode())
            }
             // Same fallback as the report's carSoftwareCode, so the record and its report agree.
             oldRecordBean.carSoftwareCode = oldRecordBean.carSoftwareCode.takeIf { !it.isNullOrEmpty() } ?: lmsVehicleInfoBean?.softCode ?: ""
             oldRecordBean.downType = dtcMaintainId
             oldRecordBean.diagShowSecondaryTypeEx = (oldRecordBean.maintain ?: "").getFunctionIdByMaintenanceValue()
                }

        LLogNoWrite.logW(tag = "bcf",
            content = "[dtcCount]:$dtcCount " +
                    "\n[dtcInfo]:${GsonUtils.toJson(dtcInfoBeans)}")
        LLog.logDebug( tag = "bcf",
            content =
              "-- coverToNewRecordBean ----- after ---"
                    + "\n[reportName]:$reportName"
                    + " \n[SoftCode]:${oldRecordBean.carSoftwareCode} - ${lmsVehicleInfoBean?.softCode}"
                    + " \n[brand]:${oldRecordBean.car_make}"
                    + " \n[model]:${oldRecordBean.car_model}"
                    + "\n[downType]:${oldRecordBean.downType}"
                    + " \n[appLanguageId]:${oldRecordBean.appLanguageId}"
        )

        // Returns the same instance that was passed in, now mutated, not a copy.
        return oldRecordBean
    }

}
