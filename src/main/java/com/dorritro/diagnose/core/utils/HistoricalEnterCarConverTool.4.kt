package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.NetworkUtils
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diagnose.core.bean.HistoryRequestBean
import com.dorritro.diagnose.core.bean.MaintainTool
import com.dorritro.diagnose.core.http.CoreHttpUtils
import com.dorritro.framework.db.DbHelper
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HistoricalEnterCarConverTool {
    private const val TAG = "bcf"


    /**
     * 从列表中移除本地已标记删除的记录，并对这些记录再次执行删除
     */
    @JvmStatic
    fun  removeDeleteFlaggedRecords(historyList: MutableList<HistoryRecordDiagBean>?): MutableList<HistoryRecordDiagBean> {
        if (historyList.isNullOrEmpty()) {
            return ArrayList()
        }
        // Records are matched by record_time only. Local records with a null record_time are
        // skipped and never filter anything. getDeletedRecords must not return null here.
        val deletedList = HistoryRecordDiagUtils.getDeletedRecords()!!
        // 本地已标记删除的记录
        val localDeletedList = deletedList.filter { it.deleteFlag == 1 }
        val timeList = mutableListOf<Long>()
        for (data in localDeletedList) {
            LLog.logDebug("bcf", "dealDeleteFlag -- local delete -- [key]:${data.record_time} [reportName]:${data.reportName}")
            data.record_time?.let { timeList.add(it) }
        }
        val hashSet = timeList.toHashSet()
        val filterHistoryList = historyList.filter { data ->
            hashSet.contains(data.record_time)
        }
        if (filterHistoryList.isNotEmpty()) {
            // 再次删除这些记录
            deleteHistoricalRecord(filterHistoryList)
        }
        // Matches are removed from the caller's list in place, and that same list is returned.
        // Null or empty input returns a new empty list.
        historyList.removeAll(filterHistoryList.toList())
        return historyList
    }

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
        // An empty list reports false right away on the caller's thread. Every other result
        // arrives later from the IO coroutine.
        if (deleteList.isEmpty()) {
            function?.invoke(false)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {

            deleteList.forEach {
                LLog.logError(TAG, " -- delete record -- [uid]:${it.uid} - [reportName]:${it.reportName} - [deleteFlag]:${it.deleteFlag}")
                // The flag is written to the database before the server call. If the request
                // fails, the record stays flagged, and removeDeleteFlaggedRecords retries the
                // delete on the next load.
                it.deleteFlag = 1
            }
            DbHelper.getInstance().getDaoSession().getHistoryRecordDiagBeanDao().insertOrReplaceInTx(deleteList)

            // Records without a uid are only flagged locally and are never sent to the server.
            val mapResult = deleteList.filter { it.uid != null }
            if (mapResult.isEmpty()) {
                function?.invoke(false)
                LLog.logError(TAG, " -- delete record -- empty final data" )
                return@launch
            }
            val requestId = mapResult.mapNotNull { it.uid }.toIntArray()
            CoreHttpUtils.deleteHistoryEnterCar(requestId, deleteRecordCallback(deleteList, function))
        }
    }

    @JvmStatic
    fun  getFunctionIdByMaintenanceValue(title: String?): Long {
        // A null or blank title gives 0.
        var id: Long = 0
        if (!title.isNullOrBlank()) {
            val functionId: Int = MaintainTool.FunctionInfoEnum.getIdByMaintenanceValue(title)
            id = functionId.toLong()
        }
        return id
    }

    @JvmStatic
    fun getMaintenanceValueText(id: Long?): String {
        // A null id is looked up as 0.
        return MaintainTool.FunctionInfoEnum.getMaintenanceValueById(id?.toInt() ?: 0)
    }
    /**
     *  获取 历史诊断记录
     */

    @JvmStatic
    fun getHistoricalRecordFromServer(requestBean: HistoryRequestBean, callback:(Boolean, MutableList<HistoryRecordDiagBean>)-> Unit) {
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            if (NetworkUtils.isConnected()) {
                CoreHttpUtils.queryHistory(requestBean, queryHistoryCallback(requestBean, callback))
                return@launch
            }
            withContext(Dispatchers.Main) {
                noNetworkNotice(null)
            }
            val finalList = HistoryRecordDiagUtils.getHistoryRecords(requestBean.sn, requestBean.downType, requestBean.maintain)
            LLogNoWrite.logW(TAG, "getHistoricalRecordFromServer no net,from local [size]:${finalList.size}")
            // 无网络时仅第一页返回本地记录
            val hasUseList = when (requestBean.current) {
                1 -> fetchHistoryRecords(finalList!!, requestBean)
                else -> mutableListOf()
            }
            callback.invoke(true, hasUseList)
        }
    }
}
