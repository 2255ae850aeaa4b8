package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diagnose.core.bean.HistoryRequestBean
import com.dorritro.diagnose.core.bean.ImageUtilsKt
import com.dorritro.diagnose.core.bean.SafeGsonUtils
import com.dorritro.diagnose.core.http.CoreHttpUtils
import com.dorritro.diagnose.service.jni.diagnostic.bean.DescribeInfoBean
import com.dorritro.framework.LongLogUtil
import com.dorritro.framework.db.DbHelper
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import com.dorritro.lms.sdk.LMS

object HistoricalEnterCarConverTool {

    /**
     * Every exit invokes callback. After the network check it runs from the upload callbacks on an
     * IO thread, not on the caller's thread.
     */
    fun updateHistoricalRecord(diagBean: HistoryRecordDiagBean, describeInfoBean: DescribeInfoBean, callback: () -> Unit) {
        if (diagBean.strRecord.isNullOrBlank()) {
            LLog.logInfo("bcf", " -- updateHistoricalRecord --current strRecord is null, please check")
            callback.invoke()
            return
        }
        // Parse the stored image list, then copy each image into a compressed temp file
        val imageListJson = diagBean.imageListJson ?: ""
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
                        // Only a JSON null element is skipped. An item that fails to parse is kept
                        // as an empty string.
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
        // The stored list is replaced only when at least one compressed copy was produced.
        // Otherwise the original entries stay.
        if (!tempUrls.isNullOrEmpty()) {
            diagBean.imageListJson = GsonUtils.toJson(tempUrls)
        }
        LLog.logInfo("bcf", " -- updateHistoricalRecord -- [reportName]:${diagBean.reportName} [serviceUpDateTime]:${diagBean.display_time} [uploadStatus]:${diagBean.uploadStatus}")
        // The record is saved before the network check, so local changes persist even when nothing
        // is uploaded.
        HistoryRecordDiagUtils.saveRecord(updateDiagnoseBean(diagBean, 1, describeInfoBean))
        if (!NetworkUtils.isConnected()){
            LLog.logInfo("bcf", "-- updateHistoricalRecord -- network connect fail")
            callback.invoke()
            return
        }else {
            LLog.logError("bcf", "-- updateHistoricalRecord -- start --")
        }
        CoroutineScope(Dispatchers.IO).launch {
            ImageUtilsKt.uploadBatch(
                urls = tempUrls,
                onFinish = { allSuccess, newList ->
                    if (allSuccess) {
                        LLog.logError("bcf", "图片上传全部成功，最新列表：$newList")
                    } else {
                        LLog.logError("bcf", "部分图片上传失败，已上传：$newList")
                    }
                    diagBean.imageListJson = GsonUtils.toJson(newList)
                    HistoryRecordDiagUtils.saveRecord(updateDiagnoseBean(diagBean, 1, describeInfoBean))
                    if (newList.isNotEmpty()) {
                        CoroutineScope(Dispatchers.IO).launch {
                            val isSuccess = suspendCancellableCoroutine<Boolean> { cont ->
                                CoreHttpUtils.saveOrUpdateHistory(listOf(diagBean), CoreReportListener { code, errorMsg, data ->
                                    LLog.logInfo("updateHistoricalRecord", "code = ${code}\r\n error = ${errorMsg}\r\n data = ${data}")
                                    cont.resume(code == CoreHttpUtils.REQUEST_SUSSESS_CODE, onCancellation = {})
                                })
                            }
                            // callback runs whether the history request succeeded or not.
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
     * Fields are copied from newerBean only where shouldReplaceWith allows it. Every other field
     * keeps the server value, and the same serverBean instance is returned.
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
        val serverRecords = removeDeleteFlaggedRecords(list)
        // An empty list after filtering leaves the database untouched.
        if (serverRecords.isNullOrEmpty()) return
        try {
            LLog.logError("bcf", "-- insertOrUpdateDb -- start --")
            val dao = DbHelper.getInstance()?.getDaoSession()?.getHistoryRecordDiagBeanDao()
            val localRecords = HistoryRecordDiagUtils.getHistoryRecords(DBUtils.getVciSn(), showType, diagnoseCode)
            // associateBy keeps the last local record for a duplicate record_time. A null result
            // from getHistoryRecords throws and is caught below.
            val localMap = localRecords!!.associateBy { it.record_time }
            var needInsertList = serverRecords.filter { serverBean ->
                val localBean = localMap[serverBean.record_time]
                // A server record is written locally when no local record shares its record_time,
                // or when its display_time is later and the local copy has deleteFlag other than
                // 1. For example, local 100 and server 120 gives an insert, while server 80 goes
                // to the push-back list instead, and equal times go to neither list.
                localBean == null || (serverBean.display_time!! > (localBean.display_time ?: 0) && localBean.deleteFlag != 1)
            }
            //from server
            needInsertList = needInsertList.map {
                LLogNoWrite.logW("bcf", "-- insertOrUpdateDb -- [diagShowEx] :${it.diagShowSecondaryTypeEx} - [downType]: ${it.downType}")
                convertServerRecord(it)
            }
            //server older, need use local record to update server
            val needUpdateToServer = serverRecords.filter {  serverBean ->
                val localBean = localMap[serverBean.record_time]
                // A server record with a null display_time throws here or in the insert filter,
                // and the catch ends the whole pass before anything is written.
                if (localBean != null && serverBean.display_time!! < (localBean.display_time ?: 0)) {
                    LLogNoWrite.logW("bcf","-- insertOrUpdateDb -- [needUpdateToServer] [serviceReportName]:${serverBean.reportName} [localReportName]:${localBean.reportName}")
                    // mergeRecord mutates serverBean in place, so the beans in needUpdateToServer
                    // already hold the merged local values when they are pushed.
                    mergeRecord(localBean, serverBean)
                    true
                } else false
            }
            LLogNoWrite.logW("bcf", "-- insertOrUpdateDb -- [needUpdate IntoDb List]:${needInsertList.size}")
            needInsertList.forEach {
                LLog.logError("bcf", "-- insertOrUpdateDb -- [downType] :${it.downType}")
            }
            // With a null dao the local insert is skipped, but the push to the server still runs.
            if (needInsertList.isNotEmpty() && dao != null) {
                dao.insertOrReplaceInTx(needInsertList)
            }
            if (needUpdateToServer.isNotEmpty()) {
                // The push runs after this method returns, so its failures are outside this try
                // and do not affect the local insert.
                CoroutineScope(Dispatchers.IO).launch{
                    insertOrUpdateDbTask(needUpdateToServer, showType)
                }
            }
            LLog.logInfo("bcf", "-- insertOrUpdateDb -- end -- ")
        } catch (e: Exception) {
            LLog.logInfo("bcf", "-- insertOrUpdateDb -- end -- [exception]:${e.message}")
        }
    }

    fun loadLocalIfNoNet(list: List<HistoryRecordDiagBean>, bean: HistoryRequestBean): List<HistoryRecordDiagBean> {
        return list.map { item ->
                LLog.logError("bcf", "loadLocalIfNoNet [strRecord]:${item.strRecord} - [appunikey]:${item.appunikey} - [uploadStatus]:${item.uploadStatus} - [deleteFlag]:${item.deleteFlag}")
                coverToNewRecordBean(item)
            }.filter { item ->
                !item.strRecord.isNullOrBlank() && (item.maintain ?: "") == (bean.maintain ?: "")
            }
    }

    suspend fun saveOrUpdateToServer(list:List<HistoryRecordDiagBean>) = suspendCancellableCoroutine<Any?>{ cont ->
        LLog.logError("bcf", "-- saveOrUpdateToServer -- current system time ${DateUtils.formatTime(System.currentTimeMillis(),"yyyy-MM-dd HH:mm")} \n server time ${DateUtils.formatTime(LMS.getInstance().getServiceTimes(),"yyyy-MM-dd HH:mm")}")
        LongLogUtil.logIfEnabled("bcf", "-- saveOrUpdateToServer -- upload history record [after]:${GsonUtils.toJson(list)}")
        CoreHttpUtils.saveOrUpdateHistory(list, CoreReportListener { code, errorMsg, data ->
            if (code == CoreHttpUtils.REQUEST_SUSSESS_CODE) {
                // Any response code other than success resumes with null, so a caller cannot tell
                // a failure from a successful call that returned null data.
                cont.resume(data, onCancellation = { })
            }else{
                cont.resume(null, onCancellation = { })
            }
        })
    }

    suspend fun uploadAllImagesSync(list: List<String>): Any? = suspendCancellableCoroutine { cont ->
        val uploadImg = ArrayList<String>()
        LLog.logError("bcf", "uploadAllImagesSync -- start")
        list.forEach {
            // Paths starting with "http" and existing temp files are passed through unchanged.
            // Other paths are compressed, and the original path is kept when compression returns
            // null or blank.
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
            urls = uploadImg,
            onFinish = { allSuccess, newList ->
                if (allSuccess) {
                    LLog.logError("bcf", "图片上传全部成功，最新列表：$newList")
                } else {
                    LLog.logError("bcf", "部分图片上传失败，已上传：$newList")
                }
                cont.resume(allSuccess,onCancellation = { cont.resume(null, onCancellation = {})})
            }
        )
    }
}
