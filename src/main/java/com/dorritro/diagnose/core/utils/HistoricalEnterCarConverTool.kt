package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.reflect.TypeToken
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diagnose.core.bean.BaseRespBean
import com.dorritro.diagnose.core.bean.DiagShowType
import com.dorritro.diagnose.core.bean.FaultCodeDataBean
import com.dorritro.diagnose.core.bean.HistoricalDiagnosisReportBean
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.diagnose.service.jni.diagnostic.bean.DTCInfoBean
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object HistoricalEnterCarConverTool {

    /**
     * 上传所有历史数据到服务器
     */
    @JvmStatic
    fun uploadHistoricalRecord() {
        LLog.logError("bcf", "-- uploadHistoricalRecord -- start --")
        val startTime = System.currentTimeMillis()   // 开始时间
        // The function returns at once and the work runs on IO in a new scope that the caller does
        // not hold, so it cannot be cancelled from outside. SupervisorJob keeps a failure here
        // from reaching any parent.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            val records: List<HistoryRecordDiagBean> = HistoryRecordDiagUtils.queryUnUploadData()
            // When connected, each record goes through coverToNewRecordBean, and a null result
            // drops it from the batch. When offline, records pass through unchanged, and the
            // network check below then stops the upload.
            val needUploadList: List<HistoryRecordDiagBean> = records
                .filter { !it.strRecord.isNullOrBlank() }      // strRecord is not null or blank
                .mapNotNull { bean ->
                    if (NetworkUtils.isConnected()) coverToNewRecordBean(bean)
                    else bean
                }
                .toList()
            if (needUploadList.isEmpty()) {
                LLog.logInfo("bcf", "-- uploadHistoricalRecord -- no any data need upload")
                return@launch
            }
            // Check network status before starting the upload
            if (NetworkUtils.isConnected().not()) {
                LLog.logInfo("bcf", "-- uploadHistoricalRecord -- network connect fail")
                return@launch
            }
            // This rewrites each bean in place before the batch call, so the uploaded records
            // carry the new image list and report JSON.
            needUploadList.forEach {
                LLogNoWrite.logW("bcf", "-- uploadHistoricalRecord -- 批量上传:[appunikey]:${it.appunikey} [historyID]:${it.strRecord}")
                val reportJson = it.report.orEmpty()
                // report 为空或解析失败时为 null
                val historicalDiagnosisReportBean: HistoricalDiagnosisReportBean? = if (reportJson.isEmpty()) {
                    null
                } else {
                    try {
                        // On a parse failure the record keeps its original report and skips image
                        // upload, but it is still part of the batch.
                        SafeGsonUtils.gson.fromJson<HistoricalDiagnosisReportBean>(reportJson, object : TypeToken<HistoricalDiagnosisReportBean>() {}.type)
                    } catch (e: Exception) {
                        LLog.logInfo("SafeGson", "解析错误: ${e.message}")
                        null
                    }
                }
                // 同步上传所有图片
                if (historicalDiagnosisReportBean != null) {
                    // A null image list is treated as empty. Images upload synchronously, one
                    // record after another, on this IO coroutine.
                    historicalDiagnosisReportBean.imageUrlList = (historicalDiagnosisReportBean.imageUrlList ?: arrayListOf()).uploadAllImagesSync()
                    it.imageListJson = GsonUtils.toJson(historicalDiagnosisReportBean.imageUrlList)
                    it.report = GsonUtils.toJson(historicalDiagnosisReportBean)
                }
            }
            LLog.logError("bcf", "uploadHistoricalRecord -- start to upload")
            // 将当前批次的数据上传到服务器
            val responseBean: BaseRespBean? = needUploadList.saveOrUpdateToServer()
            // The elapsed time counts from before launch, so it includes the wait for the IO
            // dispatcher.
            LLog.logError("bcf", "uploadHistoricalRecord -- end -- [result]:${responseBean?.msg}\n[total]:${System.currentTimeMillis() - startTime}")
        }
    }

    /**
     * 根据 report 解析故障码总数
     */
    @JvmStatic
    fun countFaultCodeNodes(bean: HistoryRecordDiagBean?): Int {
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
        // Only systems with a non-blank itemName are counted. For example, systems with 3 and 2
        // nodes plus an unnamed one with 4 give 5. A null bean, an empty report or an unparsable
        // report gives 0.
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
        var showType = type
        // Types not listed in either branch are returned unchanged. If two DiagShowType codes were
        // equal, the earlier branch would win.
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
                    // A null timeNums counts as 0, so type 0 stays 0 unless timeNums is above 0.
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
        // A null list gives an empty list, a null vctNodeList gives an empty dtcBeanList, and a
        // null status becomes 0.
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

    @JvmStatic
    fun List<DTCInfoBean>?.toFaultCodeDataList(): List<FaultCodeDataBean> {
        // A null list gives an empty list, and a null dtcBeanList gives an empty vctNodeList.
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
                }?.toList() ?: arrayListOf()
            }
        }?.toList() ?: arrayListOf()
        return list
    }
}
