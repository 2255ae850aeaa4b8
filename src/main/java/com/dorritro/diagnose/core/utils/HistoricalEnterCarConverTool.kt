package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diagnose.core.bean.BaseRespBean
import com.dorritro.diagnose.core.bean.DiagShowType
import com.dorritro.diagnose.core.bean.FaultCodeDataBean
import com.dorritro.diagnose.core.bean.HistoricalDiagnosisReportBean
import com.dorritro.diagnose.core.bean.HistoryRequestBean
import com.dorritro.diagnose.core.bean.HistoryUpLoadResponseData
import com.dorritro.diagnose.core.bean.ImageUtilsKt
import com.dorritro.diagnose.core.bean.MaintainTool
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.diagnose.core.http.CoreHttpUtils
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean
import com.dorritro.framework.LanguageUtil
import com.dorritro.framework.LongLogUtil
import com.dorritro.framework.db.DbHelper
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import com.dorritro.lms.sdk.LMS
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 歷史進車數據的轉換工具
 *
 * 该工具类的作用是通过网络上传所有本地数据库中的进车单数据
 */
object HistoricalEnterCarConverTool {


    /**
     * 上传所有历史数据到服务器
     */
    @JvmStatic
    fun uploadHistoricalRecord() {
        // Fire-and-forget: the work runs in a new IO scope whose SupervisorJob is not kept
        // anywhere. The call therefore returns at once, cannot be cancelled from outside, and
        // reports its result only to the log, with the elapsed time measured from startTime.
        LLog.logError("bcf", "-- uploadHistoricalRecord -- start --")
        val startTime = System.currentTimeMillis()   // 开始时间
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // Only rows with a non-blank strRecord are kept. While online, each row is rewritten
            // in place by coverToNewRecordBean, which returns the same non-null bean, so
            // mapNotNull drops nothing. While offline, the row passes through unchanged, and the
            // connectivity check further down ends the run before anything is sent.
            val records: List<HistoryRecordDiagBean> = HistoryRecordDiagUtils.getUnuploadedRecords()
            val needUploadList: List<HistoryRecordDiagBean> = records
                .filter { !it.strRecord.isNullOrBlank() }      // strRecord is not null or blank
                .mapNotNull { bean ->
                    if (NetworkUtils.isConnected()) coverToNewRecordBean(bean)
                    else bean
                }
                .toList()
            // Empty when there are no unuploaded rows or when every one of them has a blank
            // strRecord.
            if (needUploadList.isEmpty()) {
                LLog.logInfo("bcf", "-- uploadHistoricalRecord -- no any data need upload")
                return@launch
            }
            // Check network status before starting the upload
            if (NetworkUtils.isConnected().not()) {
                LLog.logInfo("bcf", "-- uploadHistoricalRecord -- network connect fail")
                return@launch
            }
            // Records are processed one after another. uploadAllImagesSync suspends until its
            // batch finishes, so the image uploads of one record end before the next record
            // starts. A record whose report is empty or unparsable keeps its old imageListJson and
            // report and is still sent.
            needUploadList.forEach {
                LLogNoWrite.logW("bcf", "-- uploadHistoricalRecord -- 批量上传:[appunikey]:${it.appunikey} [historyID]:${it.strRecord}")
                val reportJson = it.report.orEmpty()
                // report 为空或解析失败时为 null
                val historicalDiagnosisReportBean: HistoricalDiagnosisReportBean? = if (reportJson.isEmpty()) {
                    null
                } else {
                    try {
                        // The anonymous TypeToken gives Gson the full target type. Any parse
                        // exception is logged and turns the report into null instead of ending the
                        // loop.
                        SafeGsonUtils.gson.fromJson<HistoricalDiagnosisReportBean>(reportJson, object : TypeToken<HistoricalDiagnosisReportBean>() {}.type)
                    } catch (e: Exception) {
                        LLog.logInfo("SafeGson", "解析错误: ${e.message}")
                        null
                    }
                }
                // 同步上传所有图片
                if (historicalDiagnosisReportBean != null) {
                    // A null image list is replaced by an empty one. The uploaded list is written
                    // to both the report and imageListJson, so the two hold the same URLs when the
                    // report is serialized again on the next line.
                    historicalDiagnosisReportBean.imageUrlList = uploadAllImagesSync(historicalDiagnosisReportBean.imageUrlList ?: arrayListOf())
                    it.imageListJson = GsonUtils.toJson(historicalDiagnosisReportBean.imageUrlList)
                    it.report = GsonUtils.toJson(historicalDiagnosisReportBean)
                }
            }
            // All converted records go out in a single request; unlike upLoadLocalDbIfExist there
            // is no paging and no loop. A null response (one that did not parse) and a failed
            // response are only logged.
            LLog.logError("bcf", "uploadHistoricalRecord -- start to upload")
            // 将当前批次的数据上传到服务器
            val responseBean: BaseRespBean<HistoryUpLoadResponseData>? = saveOrUpdateToServer(needUploadList)
            LLog.logError("bcf", "uploadHistoricalRecord -- end -- [result]:${responseBean?.msg}\n[total]:${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * 根据 report 解析故障码总数
     */
    @JvmStatic
    fun countFaultCodeNodes(bean: HistoryRecordDiagBean?): Int {
        // A null bean, an empty report or a report that fails to parse yields 0. Only systems with
        // a non-blank itemName and a non-null vctNodeList are counted. For example, systems named
        // "ECM" with 3 nodes and "" with 2 nodes give 3.
        val reportJson = bean?.report.orEmpty()
        // report 为空或解析失败时为 null
        val report: HistoricalDiagnosisReportBean? = if (reportJson.isEmpty()) {
            null
        } else {
            try {
                SafeGsonUtils.gson.fromJson<HistoricalDiagnosisReportBean>(reportJson, object : TypeToken<HistoricalDiagnosisReportBean>() {}.type)
            } catch (e: Exception) {
                LLog.logInfo("SafeGson", "解析错误: ${e.message}")
                null
            }
        }
        val systemList = report?.systemList
        // 统计所有 vctNodeList 的元素数量并汇总
        var totalVctNodeCount = 0
        systemList?.forEach { faultCodeData ->
            if (!faultCodeData.itemName.isNullOrBlank() && faultCodeData.vctNodeList != null) {
                totalVctNodeCount += faultCodeData.vctNodeList?.size ?: 0
            }
        }
        // totalVctNodeCount 就是所有系统中故障码数量的总和
        return totalVctNodeCount
    }

    /**
     * 界面类型转换
     * @param type 原始界面类型
     * @param deviceType 车机类型，为 1 时把 DiagShowType 的 code 转为本地类型，否则反向转换
     * @param timeNums 大于 0 时类型 0 转为 Maintain
     */
    @JvmStatic
    fun convertDiagShowType(type: Int, deviceType: Int, timeNums: Long? = 0L): Int {
        // With deviceType 1, a DiagShowType code is mapped to the local number (0, 1, 2, 4, 5 or
        // 16); any other deviceType maps a local number back to a code. A value not listed in the
        // chosen branch is returned unchanged, so convertDiagShowType(3, 0) returns 3.
        // convertDiagShowType(0, 0, 5) returns DiagShowType.Maintain.code, convertDiagShowType(0,
        // 0, 0) returns 0, and Maintain.code with deviceType 1 returns 0 again.
        var showType = type
        if (deviceType == 1) {
            when (type) {
                DiagShowType.Maintain.code -> {
                    showType = 0
                }
                DiagShowType.IMMO.code -> {
                    showType = 1
                }
                DiagShowType.TDarts.code -> {
                    showType = 2
                }
                DiagShowType.MOTO.code -> {
                    showType = 4
                }
                DiagShowType.ADAS.code -> {
                    showType = 5
                }
                DiagShowType.Customized.code -> {
                    showType = 16
                }
            }
        }else{
            when (type) {
                0 -> {
                    // Local type 0 covers both plain records and maintenance records, and only a
                    // positive timeNums (null counts as 0) selects Maintain. Callers pass either
                    // diagShowSecondaryTypeEx or the function id derived from the maintain text.
                    showType = if ((timeNums ?: 0) > 0L) {
                        DiagShowType.Maintain.code
                    } else {
                        0
                    }
                }

                1 -> {
                    showType=DiagShowType.IMMO.code
                }

                2 -> {
                    showType=DiagShowType.TDarts.code
                }

                4 -> {
                    showType=DiagShowType.MOTO.code
                }

                5 -> {
                    showType=DiagShowType.ADAS.code
                }

                16 -> {
                    showType=DiagShowType.Customized.code
                }
            }
        }
        return showType
    }

    /**
     * 相互转换故障码数据
     */
    @JvmStatic
    fun List<FaultCodeDataBean>?.toDtcInfoList(): List<DTCInfoBean> {
        // A null receiver gives an empty list, and so does a system whose vctNodeList is null. A
        // null node status becomes 0 in dtcStateType; the other fields are copied as they are.
        return this?.map { faultCodeData ->
            DTCInfoBean().apply {
                this.systemId = faultCodeData.itemID
                this.systemName = faultCodeData.itemName
                this.dtcBeanList = faultCodeData.vctNodeList?.map { vctNodeItem ->
                    DTCInfoBean.DTCBean().apply {
                        this.dtcCode = vctNodeItem.nodeCode
                        this.dtcDescribe = vctNodeItem.nodeDescription
                        this.dtcStateStr = vctNodeItem.nodeStatus
                        this.dtcStateType = vctNodeItem.status ?: 0
                    }
                }?.toList() ?: arrayListOf()
            }
        }?.toList() ?: arrayListOf()
    }

    /**
     * Inverse of toDtcInfoList: each DTCInfoBean becomes one FaultCodeDataBean with one VctNode
     * per DTC. A null dtcBeanList gives an empty mutable node list, and every input item is logged
     * as JSON before it is converted.
     */
    @JvmStatic
    fun List<DTCInfoBean>?.toFaultCodeDataList(): List<FaultCodeDataBean> {
        val list = this?.map { dtcInfoBean ->
            LLogNoWrite.logW("bcf", "converToNewFaultCode [dtcInfo]:${GsonUtils.toJson(dtcInfoBean)}")
            FaultCodeDataBean().apply {
                this.itemID = dtcInfoBean.systemId
                this.itemName = dtcInfoBean.systemName
                this.vctNodeList = dtcInfoBean.dtcBeanList?.map { dtcBeanItem ->
                    FaultCodeDataBean.VctNode().apply {
                        this.nodeCode = dtcBeanItem.dtcCode
                        this.nodeDescription = dtcBeanItem.dtcDescribe
                        this.nodeStatus = dtcBeanItem.dtcStateStr
                        this.status = dtcBeanItem.dtcStateType
                    }
                }?.toMutableList() ?: arrayListOf()
            }
        }?.toList() ?: arrayListOf()
        return list
    }



    /**
     * 將舊報告轉換為新的歷史報告
     * @param oldRecordBean 歷史進車數據
     * @return 帶有新報告bean的原數據
     */
    @JvmStatic
    fun coverToNewRecordBean(oldRecordBean: HistoryRecordDiagBean): HistoryRecordDiagBean {
        // The current app key from LMS becomes the row's software identity below. The method
        // rewrites oldRecordBean in place and returns that same instance; nothing is saved to the
        // database here.
        val appSoftwareCode = LMS.getInstance().getAppKey()

        //解析故障碼信息
        val dtcInfo: List<DTCInfoBean> = runCatching {
            // Blank or null JSON gives an empty list, and so does a parse exception, which is
            // logged. The outer runCatching and the elvis also cover any other Throwable and a
            // null result from Gson.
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
            // Absent or unparsable vehicle info yields null; the report then falls back to "" for
            // the software code and version taken from it.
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
            // The report's customer name, phone and plate number come from this bean, so a missing
            // or broken describeInfoBeanJson leaves them "".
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
        val faultCodeDataList: MutableList<FaultCodeDataBean> = dtcInfo.toFaultCodeDataList().toMutableList()

        // A blank name is replaced by "make/model", with nulls written as empty text: make "A"
        // with model null gives "A/", and both null give "/".
        var report_name: String = (oldRecordBean.reportName?.takeIf { it.isNotBlank() } ?:"")
        if(report_name.isNullOrEmpty()){
            report_name = "${oldRecordBean.car_make?:""}/${oldRecordBean.car_model?:""}"
        }

        // Maps a local number to a DiagShowType code. A local 0 becomes Maintain only when
        // diagShowSecondaryTypeEx is positive; coverToNewRecordBean2 decides this from the
        // maintain text instead.
        val downType = convertDiagShowType(oldRecordBean.downType, 0, oldRecordBean.diagShowSecondaryTypeEx)
        LLog.logError("bcf","-- coverToNewRecordBean ----- before ---\n[reportName]:${report_name} \n[SoftCode]:${oldRecordBean.carSoftwareCode} - ${vehicleInfoBean?.softCode} \n[brand]:${oldRecordBean.car_make} \n[model]:${oldRecordBean.car_model}")
        //解析图片列表
        val imageList: List<String> = runCatching {
            // Empty text or a parse error gives an empty list. These paths are only copied into
            // the report here; no image is uploaded by this method.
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
            appVersion = oldRecordBean.appVersionName?:"",
            brand = oldRecordBean.car_make?:"",
            carSoftwareCode = oldRecordBean.carSoftwareCode?.takeIf { it.isNotEmpty() } ?:( vehicleInfoBean?.softCode?:""),
            carYear = oldRecordBean.car_year?:"",
            customer = describeInfoBean?.customerName?:"",
            customerPhone = describeInfoBean?.customerCall?:"",
            diagnosisPath = oldRecordBean.diagnosePath?:"",
            diagnosisTimeStamp = oldRecordBean.record_time,
            engine = oldRecordBean.car_info?:"",
            historyRecordID = oldRecordBean.strRecord?:"",
            imageUrlList = imageList,
            licensePlateNum = describeInfoBean?.plateNumber ?:"",
            mileage = oldRecordBean.mMileage?:"",
            mileageUnit = oldRecordBean.mMileageUnit?:"km",
            model = oldRecordBean.car_model?:"",
            note = oldRecordBean.remark?:"",
            reportName = report_name,
            subEngine = oldRecordBean.car_subtype?:"",
            dtcInfo = dtcInfo,
            systemList = faultCodeDataList,
            vin = oldRecordBean.vin?:"",
            mVehicleInfoBean = vehicleInfoBean,
            reportPath = oldRecordBean.reportPath?:"",
            diagShowType = downType,
            maintain =oldRecordBean.maintain?:"",
            descJson =oldRecordBean.describeInfoBeanJson?:"",
            diagShowSecondaryTypeEx = getFunctionIdByMaintenanceValue(oldRecordBean.maintain?:""),
            carSoftwareVersion = vehicleInfoBean?.version ?: ""
        )
        //解析 总故障条数
        var dtcCount = 0
        // Sums the nodes of every system, including blank-named ones that countFaultCodeNodes
        // leaves out, so systems with 2 and 3 nodes give 5.
        faultCodeDataList.forEach {
            dtcCount += it.vctNodeList?.size?:0
        }

        //补全缺省字段
        if (oldRecordBean.appunikey.isNullOrBlank()) {
            // A missing key is built from record_time: 123 gives "Adr_vendor_123", and a null
            // record_time gives "Adr_vendor_null" through string concatenation.
            oldRecordBean.appunikey = "Adr_vendor_" + oldRecordBean.record_time
        }
        // firstUpdateAppSoftwareCode is set only once, while appSoftwareCode and
        // belongsAppSoftware below are overwritten on every conversion.
        if (oldRecordBean.firstUpdateAppSoftwareCode.isNullOrBlank()) {
            oldRecordBean.firstUpdateAppSoftwareCode = appSoftwareCode
        }
        oldRecordBean.appSoftwareCode = appSoftwareCode //更新所属软件标识
        oldRecordBean.belongsAppSoftware = appSoftwareCode //更新所属软件标识
        oldRecordBean.reportName = report_name //报告名称
        // The report is serialized before carSoftwareCode, downType and diagShowSecondaryTypeEx
        // are set on the row. The report bean already received the same three values from its
        // constructor.
        oldRecordBean.report = GsonUtils.toJson(newStSaveReportData) //整个报告的json
        // An existing non-zero total is kept even when it differs from dtcCount.
        if(oldRecordBean.total==0 || oldRecordBean.total==null){
            oldRecordBean.total = dtcCount //总故障数
        }
        // The language id is filled only for rows that have a language name and no server uid.
        if (!oldRecordBean.language.isNullOrBlank() && oldRecordBean.uid == null) {
            oldRecordBean.appLanguageId = LanguageUtil.getLanguageIdByName(oldRecordBean.language ?: "")
        }
        // Uses the same fallback as the report's carSoftwareCode, so the row and its report agree.
        oldRecordBean.carSoftwareCode = oldRecordBean.carSoftwareCode?.takeIf { it.isNotEmpty() } ?: (vehicleInfoBean?.softCode ?: "")
        oldRecordBean.downType =  downType
        // Replaces the value that was passed to convertDiagShowType above with the id derived from
        // the maintain text, so the old value is overwritten after it has been used.
        oldRecordBean.diagShowSecondaryTypeEx = getFunctionIdByMaintenanceValue(oldRecordBean.maintain?:"")

        LLogNoWrite.logE("bcf","[dtcCount]:${dtcCount} \n[dtcInfo]:${GsonUtils.toJson(dtcInfo)}")
        LLog.logError("bcf","-- coverToNewRecordBean ----- after ---\n[reportName]:${report_name} \n[SoftCode]:${oldRecordBean.carSoftwareCode} - ${vehicleInfoBean?.softCode} \n[brand]:${oldRecordBean.car_make} \n[model]:${oldRecordBean.car_model}" +
                "\n[downType]:${oldRecordBean.downType} \n[appLanguageId]:${oldRecordBean.appLanguageId}")
        return oldRecordBean
    }



    /**
     * Turns a row received from the server into local form. It re-serializes the row's DTC and
     * vehicle JSON, copies fields from the parsed report onto the row, maps downType from a
     * DiagShowType code to the local number and fills the account ids. With isDownloadImageSuccess
     * true the report's image list follows imageListJson; with false, imageListJson follows the
     * report; null changes neither. uploadStatus becomes 1 only when isUploadSuccess is exactly
     * true, deleteFlag is always reset to 0, and the same instance is returned.
     */
    fun convertReportToRecord(historyRecordDiagBean: HistoryRecordDiagBean, isUploadSuccess: Boolean?, isDownloadImageSuccess: Boolean?): HistoryRecordDiagBean{
        // The parsed report may be null. Every field copied from it below then falls back to "",
        // including mileageUnit, which does not get the "km" default used elsewhere.
        val report = SafeGsonUtils.fromJson<HistoricalDiagnosisReportBean>(
            historyRecordDiagBean.report
        )
        // A blank or unparsable DTC string becomes an empty list, so the column is rewritten as an
        // empty JSON array.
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

        if (isDownloadImageSuccess == true && report != null) {
            val imageUrlList = java.util.ArrayList<String>()

            val imageListJson = historyRecordDiagBean.imageListJson
            if (!imageListJson.isNullOrEmpty()) {
                try {
                    val jsonElement = JsonParser.parseString(imageListJson)
                    if (jsonElement.isJsonArray) {
                        val jsonArray = jsonElement.asJsonArray
                        for (item in jsonArray) {
                            // Each element is re-read from its own JSON text, and elements that
                            // give null are skipped. An exception stops the loop but keeps what
                            // was collected, and that partial list still replaces the report's
                            // list.
                            SafeGsonUtils.fromJson<String>(item.toString())?.let {
                                imageUrlList.add(it)
                            }
                        }
                    }
                } catch (e: Exception) {
                    LLog.logDebug("SafeGson", "List解析失败")
                }
            }

            // When imageListJson is empty, the report's list becomes empty too.
            report.imageUrlList = imageUrlList.toList()
        }

        historyRecordDiagBean.mStDtcReportItemEx = runCatching { GsonUtils.toJson(dtcInfoBeanList) }.getOrNull() ?: ""
        historyRecordDiagBean.mVehicleInfoBean = runCatching { GsonUtils.toJson(vehicle) }.getOrNull() ?: ""
        historyRecordDiagBean.remark = report?.note ?: ""
        if (isDownloadImageSuccess == false) {
            // When the report is null, the value serialized is the empty string itself, not an
            // empty list.
            historyRecordDiagBean.imageListJson =
                runCatching { GsonUtils.toJson(report?.imageUrlList ?: "") }.getOrNull() ?: ""
        }
        historyRecordDiagBean.reportName = report?.reportName ?: ""
        historyRecordDiagBean.describeInfoBeanJson = report?.descJson ?: ""
        historyRecordDiagBean.mMileage = report?.mileage ?: ""
        historyRecordDiagBean.mMileageUnit = report?.mileageUnit ?: ""
        // The row's downType holds a DiagShowType code here; deviceType 1 maps it to the local
        // number, and the timeNums default is not used on this path.
        historyRecordDiagBean.downType = convertDiagShowType(historyRecordDiagBean.downType, 1)
        // A blank maintain text in the report is replaced by the text looked up from
        // diagShowSecondaryTypeEx; a null id looks up 0.
        historyRecordDiagBean.maintain = report?.maintain.takeIf { !it.isNullOrBlank() } ?:
                getMaintenanceValueText(historyRecordDiagBean.diagShowSecondaryTypeEx)
        historyRecordDiagBean.car_info = report?.engine ?: ""
        historyRecordDiagBean.car_subtype = report?.subEngine ?: ""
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
        // A null secondary type becomes 0, the same id that getMaintenanceValueText uses for null.
        historyRecordDiagBean.diagShowSecondaryTypeEx = historyRecordDiagBean.diagShowSecondaryTypeEx ?: 0
        return historyRecordDiagBean
    }


    private const val TAG = "bcf"


    /**
     * 从列表中移除本地已标记删除的记录，并对这些记录再次执行删除
     */
    @JvmStatic
    fun  removeDeleteFlaggedRecords(historyList: MutableList<HistoryRecordDiagBean>?): MutableList<HistoryRecordDiagBean> {
        // A null or empty input returns a new empty list; otherwise the input list is changed in
        // place and returned. Rows are matched to locally deleted rows by record_time, not by uid.
        // With a local deleted row at record_time 1000 and input rows at 1000 and 2000, the 1000
        // row gets a new delete request and only the 2000 row is returned.
        if (historyList.isNullOrEmpty()) {
            return ArrayList()
        }
        val deletedList = HistoryRecordDiagUtils.getDeletedRecords()!!
        // 本地已标记删除的记录
        val localDeletedList = deletedList.filter { it.deleteFlag == 1 }
        // Only rows with deleteFlag 1 count, and their null record_times are skipped, so an input
        // row with a null record_time is never removed.
        val timeList = mutableListOf<Long>()
        for (data in localDeletedList) {
            LLog.logDebug("bcf", "dealDeleteFlag -- local delete -- [key]:${data.record_time} [reportName]:${data.reportName}")
            data.record_time?.let { timeList.add(it) }
        }
        val hashSet = timeList.toHashSet()
        val filterHistoryList = historyList.filter { data ->
            hashSet.contains(data.record_time)
        }
        // The delete runs in its own coroutine and is not awaited; the rows leave the list right
        // away, whatever the server answers.
        if (filterHistoryList.isNotEmpty()) {
            // 再次删除这些记录
            deleteHistoricalRecord(filterHistoryList)
        }
        historyList.removeAll(filterHistoryList.toList())
        return historyList
    }

    /**
     * Entry point without a result callback; the work is done by deleteHistoricalRecord.
     */
    @JvmStatic
    fun deleteHistoricalRecords(deleteList: List<HistoryRecordDiagBean>) {
        deleteHistoricalRecord(deleteList)
    }

    /**
     * 标记本地记录为已删除，并请求服务器删除
     * @param deleteList List<HistoryRecordDiagBean>
     * @param function Function1<Boolean, Unit>?  删除结果回调，可为空
     */
    @JvmStatic
    fun deleteHistoricalRecord(deleteList: List<HistoryRecordDiagBean>, function: ((Boolean) -> Unit)? =null) {
        // With an empty list the callback gets false at once, on the calling thread. Otherwise
        // every row is flagged and written to the database before any request, so the flag stays
        // even when the request fails or is never sent.
        if (deleteList.isEmpty()) {
            function?.invoke(false)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {

            deleteList.forEach {
                LLog.logError(TAG, " -- delete record -- [uid]:${it.uid} - [reportName]:${it.reportName} - [deleteFlag]:${it.deleteFlag}")
                it.deleteFlag = 1
            }
            // insertOrReplaceInTx writes the whole list in one transaction, including rows that
            // have no uid.
            DbHelper.getInstance().getDaoSession().getHistoryRecordDiagBeanDao().insertOrReplaceInTx(deleteList)

            // Rows without a server uid cannot be named in the request. When none has one, the
            // callback gets false even though the local flags were already saved.
            val mapResult = deleteList.filter { it.uid != null }
            if (mapResult.isEmpty()) {
                function?.invoke(false)
                LLog.logError(TAG, " -- delete record -- empty final data" )
                return@launch
            }
            // Only the uids go into the request, but DeleteHistoryCallback receives the full
            // deleteList, including rows without a uid.
            val requestId = mapResult.mapNotNull { it.uid }.toIntArray()
            CoreHttpUtils.deleteHistoryEnterCar(requestId, DeleteHistoryCallback(deleteList, function))
        }
    }

    /**
     * Blank or null text gives 0 without a lookup, and 0 is also the value convertDiagShowType
     * treats as no maintenance.
     */
    @JvmStatic
    fun  getFunctionIdByMaintenanceValue(title: String?): Long {
        var id: Long = 0
        if (!title.isNullOrBlank()) {
            id = MaintainTool.FunctionInfoEnum.getIdByMaintenanceValue(title)
        }
        return id
    }

    /**
     * A null id looks up 0; the Long is narrowed with toInt before the lookup.
     */
    @JvmStatic
    fun getMaintenanceValueText(id: Long?): String {
        return MaintainTool.FunctionInfoEnum.getMaintenanceValueById(id?.toInt() ?: 0)
    }
    /**
     *  获取 历史诊断记录
     */

    @JvmStatic
    fun getHistoricalRecordFromServer(requestBean: HistoryRequestBean, callback:(Boolean, MutableList<HistoryRecordDiagBean>)-> Unit) {
        // Online, the query result reaches callback through HistoryQueryCallback. Offline, a toast
        // is shown on the main thread and local rows filtered by sn, downType and maintain are
        // used instead. Both offline outcomes report success as true, and in that case callback
        // runs on an IO thread.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            if (NetworkUtils.isConnected()) {
                CoreHttpUtils.queryHistory(requestBean, HistoryQueryCallback(requestBean) { success, list -> callback(success, list.toMutableList()) })
                return@launch
            }
            withContext(Dispatchers.Main) {
                showNetworkAbnormalToast()
            }
            val finalList = HistoryRecordDiagUtils.getHistoryRecords(requestBean.sn, requestBean.downType, requestBean.maintain)
            LLogNoWrite.logW(TAG, "getHistoricalRecordFromServer no net,from local [size]:${finalList.size}")
            // 无网络时仅第一页返回本地记录
            val hasUseList = when (requestBean.current) {
                // loadLocalIfNoNet converts the rows in memory only. Later pages get an empty
                // list, so paging ends after page 1.
                1 -> loadLocalIfNoNet(finalList!!, requestBean).toMutableList()
                else -> mutableListOf()
            }
            callback.invoke(true, hasUseList)
        }
    }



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
            // coverToNewRecordBean2 differs from coverToNewRecordBean in three ways. The Maintain
            // decision for downType uses the id from the maintain text, every row without a uid
            // gets an appLanguageId, and parse errors are logged at error level. Blank DTC JSON, a
            // parse exception or a null result all give an empty list.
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
            // Empty or broken JSON yields null vehicle info; the describe info below follows the
            // same rule.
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

        // Both the report's systemList and dtcCount are built from this list.
        val faultCodeDataBeans:List<FaultCodeDataBean> = dtcInfoBeans.toFaultCodeDataList()

        val reportName = oldRecordBean.reportName?.takeIf { it.isNotBlank() }
            ?: "${oldRecordBean.car_make ?: ""}/${oldRecordBean.car_model ?: ""}"  //报告名称

        // For example, downType 0 with a maintain text that maps to a non-zero id gives
        // DiagShowType.Maintain.code, while a blank maintain text gives id 0 and the type stays 0.
        val dtcMaintainId: Int = convertDiagShowType(oldRecordBean.downType, 0, getFunctionIdByMaintenanceValue(oldRecordBean.maintain ?: ""))

        LLog.logDebug( "bcf", "-- coverToNewRecordBean ----- before ---"
                + "\n[reportName]:$reportName"
                + " \n[SoftCode]:${oldRecordBean.carSoftwareCode} - ${lmsVehicleInfoBean?.softCode}"
                + " \n[brand]:${oldRecordBean.car_make}"
                + " \n[model]:${oldRecordBean.car_model}"
        )


        val historicalDiagnosisReportBean = HistoricalDiagnosisReportBean(
            appVersion = oldRecordBean.appVersionName ?: "",//版本号
            brand = oldRecordBean.car_make ?: "",//车系
            carSoftwareCode = oldRecordBean.carSoftwareCode.takeIf { !it.isNullOrEmpty() } ?: lmsVehicleInfoBean?.softCode ?: "",//车系ecu
            carYear = oldRecordBean.car_year ?: "",//年款
            customer = describeInfoBean?.customerName ?: "",//顾客姓名
            customerPhone = describeInfoBean?.customerCall ?: "",//顾客电话
            diagnosisPath = oldRecordBean.diagnosePath ?: "",//配置文件地址
            diagnosisTimeStamp = oldRecordBean.record_time,//诊断时间
            engine = oldRecordBean.car_info ?: "",//车辆信息
            historyRecordID = oldRecordBean.strRecord ?: "",//服务号
            imageUrlList = runCatching {
                // Image paths are parsed straight into the report, and empty or broken JSON gives
                // an empty list.
                val json = oldRecordBean.imageListJson ?: ""
                if (json.isEmpty()) mutableListOf() else try {
                    SafeGsonUtils.gson.fromJson<MutableList<String>>(json, object : TypeToken<MutableList<String>>(){}.type)
                } catch (e: Exception) {
                    LLog.logError("SafeGson", "解析错误: ${e.message}")
                    mutableListOf()
                }
            }.getOrNull() ?: mutableListOf(),//图片列表
            licensePlateNum =  describeInfoBean?.plateNumber ?: "",//车牌号
            mileage =oldRecordBean.mMileage ?: "",//里程与科目
            mileageUnit = oldRecordBean.mMileageUnit ?: "km",
            model = oldRecordBean.car_model ?: "",//车型
            note = oldRecordBean.remark ?: "",//当前用户名
            reportName = reportName,//报告名称
            subEngine = oldRecordBean.car_subtype ?: "",
            dtcInfo = dtcInfoBeans, //原始故障码数据
            systemList = faultCodeDataBeans, // 当前接口需要的故障码数据
            vin = oldRecordBean.vin ?: "", // vin码
            mVehicleInfoBean = lmsVehicleInfoBean,
            reportPath = oldRecordBean.reportPath ?: "",
            diagShowType = dtcMaintainId,//保养类型
            maintain = oldRecordBean.maintain ?: "", //保养要求描述
            descJson = oldRecordBean.describeInfoBeanJson ?: "", //诊断过程描述
            diagShowSecondaryTypeEx = getFunctionIdByMaintenanceValue(oldRecordBean.maintain ?: ""),
            carSoftwareVersion = lmsVehicleInfoBean?.version ?: "",
        )

        // Counts the nodes of all systems, blank-named ones included, so systems with 2 and 3
        // nodes give 5.
        var dtcCount = 0
        faultCodeDataBeans.forEach {
            dtcCount += it.vctNodeList?.size?:0
        }

        //两个关键的唯一值： AppSoftwareCode 和 appunikey
         oldRecordBean.apply {
            // A missing key is built from record_time: 123 gives "Adr_vendor_123", and a null
            // record_time gives "Adr_vendor_null".
            if (appunikey.isNullOrBlank()) oldRecordBean.appunikey = "Adr_vendor_${record_time}"
             // firstUpdateAppSoftwareCode is written only once, while the two software codes below
             // are overwritten on every conversion.
             if (firstUpdateAppSoftwareCode.isNullOrBlank()) oldRecordBean.firstUpdateAppSoftwareCode = appKey
             oldRecordBean.appSoftwareCode = appKey
             oldRecordBean.belongsAppSoftware =  appKey
             oldRecordBean.reportName = reportName
             // The report is serialized here, before carSoftwareCode, downType and
             // diagShowSecondaryTypeEx are set on the row. The report already received the same
             // three values from its constructor.
             oldRecordBean.report = GsonUtils.toJson(historicalDiagnosisReportBean)
             // A non-zero total is kept even when it differs from dtcCount.
             if (total == 0 || total == null) total = dtcCount
            // Unlike coverToNewRecordBean, a blank language does not skip this step; the app's
            // current language code is used instead.
            if (uid == null){
                oldRecordBean.appLanguageId = LanguageUtil.getLanguageIdByName(oldRecordBean.language.takeIf { !it.isNullOrBlank() } ?: LanguageUtil.getLanguageCode())
            }
             oldRecordBean.carSoftwareCode = oldRecordBean.carSoftwareCode.takeIf { !it.isNullOrEmpty() } ?: lmsVehicleInfoBean?.softCode ?: ""
             oldRecordBean.downType = dtcMaintainId
             oldRecordBean.diagShowSecondaryTypeEx = getFunctionIdByMaintenanceValue(oldRecordBean.maintain ?: "")
                }

        LLogNoWrite.logW("bcf",
            "[dtcCount]:$dtcCount " +
                    "\n[dtcInfo]:${GsonUtils.toJson(dtcInfoBeans)}")
        LLog.logDebug( "bcf",
              "-- coverToNewRecordBean ----- after ---"
                    + "\n[reportName]:$reportName"
                    + " \n[SoftCode]:${oldRecordBean.carSoftwareCode} - ${lmsVehicleInfoBean?.softCode}"
                    + " \n[brand]:${oldRecordBean.car_make}"
                    + " \n[model]:${oldRecordBean.car_model}"
                    + "\n[downType]:${oldRecordBean.downType}"
                    + " \n[appLanguageId]:${oldRecordBean.appLanguageId}"
        )

        return oldRecordBean
    }


    /**
     * 解析本地HistoryRecordDiagBean中的report字段到HistoricalDiagnosisReportBean中，
     * 然后根据DescribeInfoBean中的最新车辆信息更新HistoricalDiagnosisReportBean字段内容之后再转为
     * report字段的Json字符串（部分基础字段会同步更新到HistoryRecordDiagBean中）。
     */
    @JvmStatic
    fun updateDiagnoseBean(diagnoseBean: HistoryRecordDiagBean, messageType:Int,describeInfoBean: DescribeInfoBean): HistoryRecordDiagBean {
        // If the report is null, only the row's own fields change and the report column keeps its
        // old text. messageType 0 maps downType from a local number to a DiagShowType code, and
        // any other value maps it the other way; for type 0, diagShowSecondaryTypeEx decides the
        // Maintain case.
        LLog.logError("bcf","-- justUpdateDiagnoseBean -- [imageJson]: ${diagnoseBean.imageListJson}")
        // 空字符串或解析失败时报告为null
        val reportJson = diagnoseBean.report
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
            // isDifferent is plain equality, so each guarded assignment has the same effect as
            // writing directly. A null source writes "" where the line has an elvis, and null
            // where it has none, as for engine or the plate number.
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
            // The image list is rebuilt from imageListJson on every call and replaces the report's
            // list even when nothing changed. An element that fails to parse adds "", while a JSON
            // null is skipped, so ["a", null] gives ["a"].
            val imageListJson = diagnoseBean.imageListJson
            if (!imageListJson.isNullOrEmpty()) {
                try {
                    val element = JsonParser.parseString(imageListJson)
                    if (element.isJsonArray) {
                        for (item in element.asJsonArray) {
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
            it.imageUrlList = imageList.toList()
        }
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
            // Type 0 also re-derives the maintain text from diagShowSecondaryTypeEx, replacing the
            // text already on the row.
            diagnoseBean.maintain =  getMaintenanceValueText( diagnoseBean.diagShowSecondaryTypeEx)
        }else{
            if (diagnoseBean.dorritroId.isNullOrBlank())diagnoseBean.dorritroId = diagnoseBean.loginName ?: ""
        }
        // The upload state follows the uid alone: a row with a server uid is marked uploaded, and
        // one without is marked not uploaded.
        diagnoseBean.uploadStatus = if(diagnoseBean.uid == null) 0 else 1
        //JSON转换要放最后，前面的赋值结果不然后面不会更新
        if (report != null) diagnoseBean.report = GsonUtils.toJson(report)
        // Returns the same instance, changed in place; saving it is left to the caller.
        return diagnoseBean
    }


    /**
     * Holds the same "bcf" tag as TAG.
     */
    private val LOG_TAG = "bcf"
    /**
     * A batch counts as full only when getUnuploadedRecords returns exactly this many rows, and
     * only then does the loop run another pass.
     */
    private const val PAGE_SIZE = 20


    /**
     * 该方法用于上传本地进车单数据
     *
     * 执行流程图 ：
     * 1、 调用该方法后，查询所有被删除的进车单数据并执行删除，删除完后，执行第2步
     * 2、 查看数据库是否有没有被上传的数据，如果没有返回结束否则分页的方式进行上传，上传完进入第4步
     * 3、 如果上传返回json解析失败 or 上传失败，返回结束
     * 4、 检查是否是满页，如果是则重复第1步，如果不是返回结束
     *
     */
    @JvmStatic
    fun upLoadLocalDbIfExist(callback:()->Unit) {
        // Offline, the callback runs at once on the calling thread and neither the delete pass nor
        // the upload pass starts.
        LLog.logError(LOG_TAG,"-- upLoadLocalDbIfExist -- start --")

        // Step 0: 检查网络状态
        if (!NetworkUtils.isConnected()) {
            LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --network connect fail")
            callback()
            return
        }

        val startTime = System.currentTimeMillis()
        // 使用协程进行异步处理
        CoroutineScope(Dispatchers.IO).launch {
            // The normal end and any exception each invoke the callback once, on an IO thread.
            try {

                // Step 1: 处理删除操作
                 loop@while (true) {
                    // deleteHistoricalRecord starts its own coroutine, so these deletes are not
                    // awaited before the upload below.
                    val deletedRecords = HistoryRecordDiagUtils.getDeletedRecords()!!
                    if (deletedRecords.isNotEmpty()) {
                        deleteHistoricalRecord(deletedRecords)
                    }

                    // Step 2: 分页查询并上传数据
                    val unUploadList = HistoryRecordDiagUtils.getUnuploadedRecords()!!
                    if (unUploadList.isEmpty()) {
                        LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --local data all uploaded")
                        break@loop
                    }

                    // 判断是否是满页（20条数据）
                    val isFullPage = unUploadList.size == PAGE_SIZE


                    // 待上传的数据
                    val uploadListCopy = ArrayList<HistoryRecordDiagBean>()

                    // 转换数据格式
                    unUploadList.forEach { record ->
                        if (!(record.strRecord.isNullOrBlank())) {
                            // 解析图片列表，元素解析失败时以空字符串代替
                            val imageList = ArrayList<String>()
                            /**
                             * Images follow the same element rule as updateDiagnoseBean: a failing
                             * element adds "", a JSON null is skipped, and a broken array keeps
                             * what was collected.
                             */
                            val imageListJson = record.getImageListJson()
                            if (!imageListJson.isNullOrEmpty()) {
                                try {
                                    val element = JsonParser.parseString(imageListJson)
                                    if (element.isJsonArray) {
                                        for (item in element.asJsonArray) {
                                            val itemJson = item.toString()
                                            val image: String? = if (itemJson.isEmpty()) {
                                                ""
                                            } else {
                                                try {
                                                    SafeGsonUtils.gson.fromJson<String>(itemJson, object : TypeToken<String>() {}.type)
                                                } catch (e: Exception) {
                                                    LLog.logInfo("SafeGson", "解析错误: ${e.message}")
                                                    ""
                                                }
                                            }
                                            if (image != null) {
                                                imageList.add(image)
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    LLog.logInfo("SafeGson", "List解析失败")
                                }
                            }

                            // 同步上传图片
                            val syncResult = uploadAllImagesSync(imageList)
                            /**
                             * Images are uploaded first, so coverToNewRecordBean2 copies the
                             * returned URLs into the report's imageUrlList. Each record waits for
                             * its own batch.
                             */
                            record.setImageListJson(GsonUtils.toJson(syncResult))

                            LLog.logError(LOG_TAG,"-- upLoadLocalDbIfExist ----before-- \n[appunikey]:${record.appunikey} \n[historyID]:${record.strRecord}"+
                            "\n[downType]: ${record.downType}" +"\n[CarSoftCode]: ${record.carSoftwareCode}"+"\n[diagShowSecondaryTypeEx]: ${record.diagShowSecondaryTypeEx}"+
                                    "\n[imageJson]: ${record.getImageListJson()}"+"\n-----------------------------------------------------")

                            /**
                             * Rows with a blank strRecord are neither converted nor sent. If a
                             * whole batch is like that, the list below is empty and the loop
                             * stops.
                             */
                            uploadListCopy.add(coverToNewRecordBean2(record))
                        }
                    }

                    if (uploadListCopy.isEmpty()) {
                        LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --data empty")
                        break@loop
                    }

                    // 网络检查
                    if (!NetworkUtils.isConnected()) {
                        // Checked again after the image uploads; losing the connection here ends
                        // the loop without sending the converted rows.
                        LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --network connect fail")
                        break@loop
                    }

                    // 上传数据
                    LLog.logError(LOG_TAG,"-- upLoadLocalDbIfExist -- start to upload")
                    // Suspends until the server answers.
                    val response = saveOrUpdateToServer(
                        uploadListCopy
                    )

                    // 处理上传结果
                    when {
                        // null means the response did not parse. Both this case and a failed
                        // response end the loop without a retry.
                        response == null -> {
                            LLog.logInfo(LOG_TAG,"-- upLoadLocalDbIfExist --Json parse failed")
                            break@loop
                        }

                        !response.isSuccess() -> {
                            // 上传失败时退出循环
                            break@loop
                        }

                        else -> {
                            LLog.logError(LOG_TAG,"-- upLoadLocalDbIfExist --继续上传")
                        }
                    }

                    // 不是满页则退出循环
                    if (!isFullPage) {
                        // For example, 20 unuploaded rows are sent and the loop runs again, while
                        // 7 rows are sent and the loop ends.
                        break@loop
                    }
                }

                LLog.logError(LOG_TAG,"upLoadLocalDbIfExist -- end -- [total]:${System.currentTimeMillis() - startTime}ms")
                callback()

            } catch (e: Exception) {
                LLog.logInfo(LOG_TAG,"upLoadLocalDbIfExist -- end -- [exception]:${e.message} \n[total]:${System.currentTimeMillis() - startTime}ms")
                callback()
            }
        }
    }



    @JvmStatic
    fun updateHistoricalRecord(diagBean: HistoryRecordDiagBean, describeInfoBean: DescribeInfoBean, callback: () -> Unit) {
        // A row without strRecord is left untouched and the callback runs at once. Otherwise the
        // images are copied into compressed temp files, dropping paths that give null. The row is
        // saved locally through updateDiagnoseBean with messageType 1 before the network check, so
        // offline edits are kept. Online, the images are uploaded, and the row is saved again and
        // sent.
        if (diagBean.strRecord.isNullOrBlank()) {
            LLog.logInfo("bcf", " -- updateHistoricalRecord --current strRecord is null, please check")
            callback.invoke()
            return
        }
        // Parse the stored image list, then copy each image into a compressed temp file
        val imageListJson = diagBean.imageListJson ?: ""
        // Same element rule as above: a failing element adds "", and a JSON null is skipped.
        val imageUrls = ArrayList<String>()
        if (imageListJson.isNotEmpty()) {
            try {
                val element: JsonElement = JsonParser.parseString(imageListJson)
                if (element.isJsonArray) {
                    for (item in element.asJsonArray) {
                        val json = item.toString()
                        val url: String? = if (json.isNotEmpty()) {
                            try {
                                SafeGsonUtils.gson.fromJson<String>(json, object : TypeToken<String>() {}.type)
                            } catch (e: Exception) {
                                LLog.logInfo("SafeGson", "\u89e3\u6790\u9519\u8bef: ${e.message}")
                                ""
                            }
                        } else {
                            ""
                        }
                        if (url != null) {
                            imageUrls.add(url)
                        }
                    }
                }
            } catch (e: Exception) {
                LLog.logInfo("SafeGson", "List\u89e3\u6790\u5931\u8d25")
            }
        }
        val tempUrls = imageUrls.mapNotNull { url ->
            ImageUtilsKt.saveCompressedImage(Utils.getApp(), url)
        }
        LLog.logError("bcf", " -- updateHistoricalRecord -- [tempUrls]:${tempUrls}")
        // When no image could be compressed, imageListJson keeps its old value until the upload
        // result below overwrites it.
        if (!tempUrls.isNullOrEmpty()) {
            diagBean.imageListJson = GsonUtils.toJson(tempUrls)
        }
        LLog.logInfo("bcf", " -- updateHistoricalRecord -- [reportName]:${diagBean.reportName} [serviceUpDateTime]:${diagBean.display_time} [uploadStatus]:${diagBean.uploadStatus}")
        HistoryRecordDiagUtils.saveRecord(updateDiagnoseBean(diagBean, 1, describeInfoBean))
        if (!NetworkUtils.isConnected()){
            LLog.logInfo("bcf", "-- updateHistoricalRecord -- network connect fail")
            callback.invoke()
            return
        }else {
            LLog.logError("bcf", "-- updateHistoricalRecord -- start --")
        }
        // Both branches of onAllFinished end by invoking callback, which then runs off the main
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            ImageUtilsKt.uploadBatch(
                imagePaths = tempUrls,
                onAllFinished = { newList ->
                    // uploadBatch hands back only the images that were uploaded.
                    val allSuccess = newList.size == tempUrls.size
                    if (allSuccess) {
                        LLog.logError("bcf", "图片上传全部成功，最新列表：$newList")
                    } else {
                        LLog.logError("bcf", "部分图片上传失败，已上传：$newList")
                    }
                    diagBean.imageListJson = GsonUtils.toJson(newList)
                    HistoryRecordDiagUtils.saveRecord(updateDiagnoseBean(diagBean, 1, describeInfoBean))
                    if (newList.isNotEmpty() || tempUrls.isEmpty()) {
                        // The server upload happens only when at least one image went up or there
                        // were no images. When every upload fails, the row stays saved locally
                        // with an empty image list and the callback runs without a server request.
                        CoroutineScope(Dispatchers.IO).launch {
                            val response = saveOrUpdateToServer(listOf(diagBean))
                            LLog.logInfo("updateHistoricalRecord", "code = ${response?.code}\r\n error = ${response?.msg}\r\n data = ${response?.data}")
                            val isSuccess = response?.isSuccess() == true
                            // callback is invoked before the result is logged and whether or not
                            // the upload succeeded, so the caller is not told which.
                            callback.invoke()
                            if (isSuccess) {
                                LLog.logError("bcf", "updateHistoricalRecord -- upload history record [success]:")
                            } else {
                                LLog.logError("bcf", "updateHistoricalRecord -- upload history record [error]:")
                            }
                        }
                    } else{
                        callback.invoke()
                    }
                }
            )
        }
    }

    /**
     * Copies newer values field by field onto serverBean and returns it. A blank newer value never
     * replaces anything, so local edits cannot clear a field: server car_make "A" with newer ""
     * stays "A", and with newer "B" becomes "B". Fields not listed here, such as uid, record_time
     * and display_time, keep the server values.
     */
    fun mergeRecord(newerBean: HistoryRecordDiagBean, serverBean: HistoryRecordDiagBean): HistoryRecordDiagBean {
        if(serverBean.report.shouldReplaceWith(newerBean.report)){
            serverBean.report = newerBean.report
        }
        if(serverBean.car_make.shouldReplaceWith(newerBean.car_make)){
            serverBean.car_make = newerBean.car_make
        }
        if(serverBean.car_model.shouldReplaceWith(newerBean.car_model)){
            serverBean.car_model = newerBean.car_model
        }
        if(serverBean.car_year.shouldReplaceWith(newerBean.car_year)){
            serverBean.car_year = newerBean.car_year
        }
        if(serverBean.reportName.shouldReplaceWith(newerBean.reportName)){
            serverBean.reportName = newerBean.reportName
        }
        if(serverBean.mMileage.shouldReplaceWith(newerBean.mMileage)){
            serverBean.mMileage = newerBean.mMileage
        }
        if(serverBean.mMileageUnit.shouldReplaceWith(newerBean.mMileageUnit)){
            serverBean.mMileageUnit = newerBean.mMileageUnit
        }
        if(serverBean.maintain.shouldReplaceWith(newerBean.maintain)){
            serverBean.maintain = newerBean.maintain
        }
        if(serverBean.loginName.shouldReplaceWith(newerBean.loginName)){
            serverBean.loginName = newerBean.loginName
        }
        if(serverBean.diagnosePath.shouldReplaceWith(newerBean.diagnosePath)){
            serverBean.diagnosePath = newerBean.diagnosePath
        }
        if(serverBean.appVersionName.shouldReplaceWith(newerBean.appVersionName)){
            serverBean.appVersionName = newerBean.appVersionName
        }
        if(serverBean.hidMapJson.shouldReplaceWith(newerBean.hidMapJson)){
            serverBean.hidMapJson = newerBean.hidMapJson
        }
        return serverBean
    }

    fun insertOrUpdateDb(showType: Int, diagnoseCode: String?, list: List<HistoryRecordDiagBean>?) {
        // Rows deleted locally are removed first and get a new delete request; this step runs
        // outside the try below.
        val serverRecords = removeDeleteFlaggedRecords(list?.toMutableList())
        if (serverRecords.isNullOrEmpty()) return
        try {
            LLog.logError("bcf", "-- insertOrUpdateDb -- start --")
            val dao = DbHelper.getInstance()?.getDaoSession()?.getHistoryRecordDiagBeanDao()
            // Local rows are read for DBUtils.getVciSn(), showType and diagnoseCode, so a server
            // row outside that filter counts as absent and is inserted.
            val localRecords = HistoryRecordDiagUtils.getHistoryRecords(DBUtils.getVciSn(), showType, diagnoseCode)
            // associateBy keeps the last local row when two share a record_time.
            val localMap = localRecords!!.associateBy { it.record_time }
            // A server row is stored when no local row has its record_time, or when its
            // display_time is later and the local row is not flagged deleted. Example: local
            // display_time 100 with server 200 stores the server version; server 50 goes to
            // needUpdateToServer; equal times change nothing.
            var needInsertList = serverRecords.filter { serverBean ->
                val localBean = localMap[serverBean.record_time]
                localBean == null || (serverBean.display_time!! > (localBean.display_time ?: 0) && localBean.deleteFlag != 1)
            }
            //from server
            needInsertList = needInsertList.map {
                LLogNoWrite.logW("bcf", "-- insertOrUpdateDb -- [diagShowEx] :${it.diagShowSecondaryTypeEx} - [downType]: ${it.downType}")
                // Stored server rows are marked uploaded, and their imageListJson is rewritten
                // from the report's image list.
                convertReportToRecord(it, true, false)
            }
            //server older, need use local record to update server
            val needUpdateToServer = serverRecords.filter {  serverBean ->
                val localBean = localMap[serverBean.record_time]
                // The filter also merges the newer local data into the server bean in place, so
                // the rows sent later carry the local edits.
                if (localBean != null && serverBean.display_time!! < (localBean.display_time ?: 0)) {
                    LLogNoWrite.logW("bcf","-- insertOrUpdateDb -- [needUpdateToServer] [serviceReportName]:${serverBean.reportName} [localReportName]:${localBean.reportName}")
                    mergeRecord(localBean, serverBean)
                    true
                } else false
            }
            LLogNoWrite.logW("bcf", "-- insertOrUpdateDb -- [needUpdate IntoDb List]:${needInsertList.size}")
            needInsertList.forEach {
                LLog.logError("bcf", "-- insertOrUpdateDb -- [downType] :${it.downType}")
            }
            // With no DAO nothing is written, but the server update below still runs.
            if (needInsertList.isNotEmpty() && dao != null) {
                dao.insertOrReplaceInTx(needInsertList)
            }
            if (needUpdateToServer.isNotEmpty()) {
                // Launched without waiting, so insertOrUpdateDb returns before this upload
                // finishes.
                CoroutineScope(Dispatchers.IO).launch{
                    insertOrUpdateDbUpload(needUpdateToServer, showType)
                }
            }
            LLog.logInfo("bcf", "-- insertOrUpdateDb -- end -- ")
        } catch (e: Exception) {
            LLog.logInfo("bcf", "-- insertOrUpdateDb -- end -- [exception]:${e.message}")
        }
    }

    fun loadLocalIfNoNet(list: List<HistoryRecordDiagBean>, bean: HistoryRequestBean): List<HistoryRecordDiagBean> {
        // Each row is rewritten in place by coverToNewRecordBean before filtering, even rows that
        // are dropped later, and nothing is saved. A row is kept when its strRecord is non-blank
        // and its maintain text equals the request's, with null read as "". So a request with null
        // maintain keeps rows whose maintain is null or "".
        return list.map { item ->
                LLog.logError("bcf", "loadLocalIfNoNet [strRecord]:${item.strRecord} - [appunikey]:${item.appunikey} - [uploadStatus]:${item.uploadStatus} - [deleteFlag]:${item.deleteFlag}")
                coverToNewRecordBean(item)
            }.filter { item ->
                !item.strRecord.isNullOrBlank() && (item.maintain ?: "") == (bean.maintain ?: "")
            }
    }

    /**
     * Sends the records to the server and waits for the answer. HistoryUploadCallback writes the
     * server's uid and upload state back to the local records; the parsed response, or null when it
     * does not parse, is returned.
     */
    suspend fun saveOrUpdateToServer(list:List<HistoryRecordDiagBean>) = suspendCancellableCoroutine<BaseRespBean<HistoryUpLoadResponseData>?>{ cont ->
        LLog.logError("bcf", "-- saveOrUpdateToServer -- current system time ${DateUtils.formatTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm")} \n server time ${DateUtils.formatTime(LMS.getInstance().getServiceTimes(),"yyyy-MM-dd HH:mm")}")
        LongLogUtil.logIfEnabled("bcf", "-- saveOrUpdateToServer -- upload history record [after]:${GsonUtils.toJson(list)}")
        // cont is resumed only from HistoryUploadCallback, and until then the caller stays
        // suspended.
        CoreHttpUtils.saveOrUpdateHistory(list, HistoryUploadCallback(list, cont))
    }

    /**
     * Compresses the local images, uploads them and returns the uploaded list (URLs), in order.
     */
    suspend fun uploadAllImagesSync(list: List<String>): List<String> = suspendCancellableCoroutine { cont ->
        val uploadImg = ArrayList<String>()
        // Entries starting with "http" and entries already in the temp area pass through
        // unchanged. Any other path is copied to a compressed temp file, and the original path is
        // kept when that copy gives null or blank. uploadBatch therefore gets one entry per input
        // entry, and the result arrives when UploadAllImagesContinuationCallback resumes cont.
        LLog.logError("bcf", "uploadAllImagesSync -- start")
        list.forEach {
            if(!it.startsWith("http") && !ImageUtilsKt.isTempFile(Utils.getApp(),it)){
                val tempUrl = ImageUtilsKt.saveCompressedImage(Utils.getApp(),it)
                LLog.logError("bcf", "uploadAllImagesSync -- save to temp dir")
                if(tempUrl != null && !tempUrl.isBlank()){
                    uploadImg.add(tempUrl)
                }else{
                    uploadImg.add(it)
                }
            }else{
                LLog.logError("bcf", "uploadAllImagesSync -- hasUpload or isTempFile")
                uploadImg.add(it)
            }
        }
        ImageUtilsKt.uploadBatch(
            imagePaths = uploadImg,
            onAllFinished = UploadAllImagesContinuationCallback(cont)
        )
    }

    /** A field is taken from the newer record when it holds a value that differs from the old one. */
    private fun String?.shouldReplaceWith(newer: String?): Boolean = !newer.isNullOrBlank() && newer != this

    /**
     * Plain equals on Any?: two nulls count as equal, while null and "" differ.
     */
    private fun isDifferent(old: Any?, new: Any?): Boolean = old != new
}
