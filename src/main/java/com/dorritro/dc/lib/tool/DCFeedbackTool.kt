/*
 * Collects stored event rows, turns them into a JSON payload, zips it under the external cache,
 * uploads the zip through the LMS log-file service, and then deletes the sent rows. Control runs
 * feedbackError, writeAndZipJson, addFeedbackAction, uploadLogFile2, handleUploadResponse, and
 * finally CallBack, with the database query and file writing on an IO coroutine. The list of row
 * ids travels along this chain and is only used after the server answers with code 2000. On any
 * other answer or exception, the rows stay in the database.
 */
package com.dorritro.dc.lib.tool

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.dorritro.dc.lib.DCApp
import com.dorritro.dc.lib.DCConfig
import com.dorritro.dc.lib.DCUpload
import com.dorritro.dc.lib.bean.DCJson
import com.dorritro.dc.lib.db.AppDatabase
import com.dorritro.dc.lib.db.entity.AppDC
import com.dorritro.framework.AppUtil
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.bean.CommonBean
import com.dorritro.lms.sdk.bean.LogFileParamsBean
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile

/**
 * 检测仪异常的反馈逻辑处理
 */
object DCFeedbackTool {

    /**
     * 编写并压缩Json
     */
    private fun writeAndZipJson(
        context: Context?,
        json: DCJson,
        feedList: ArrayList<Long>
    ) {
        if (context == null) return
        // Any failure here, including a null externalCacheDir reaching the !! operator, is caught
        // below and only logged, so no upload starts and the rows are kept.
        try {
            //异常的上报json列表文件 打包的文件
            val feedbackDir = context.externalCacheDir!!.absolutePath + "/dc/feedback"
            val jsonFileDir = "$feedbackDir/json"
            val zipFileDir = "$feedbackDir/zip"
            //创建存放反馈相关文件的文件夹
            val fileList = arrayOf(
                jsonFileDir, zipFileDir
            )
            // mkdirs also creates the missing parent folders dc and feedback on first use.
            for (dir in fileList) {
                val file = File(dir)
                if (!file.exists()) {
                    file.mkdirs()
                }
            }

            val jsonStr = GsonUtils.toJson(json)
            val timeStr = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMddHHmmss")
            // The base name is softCode, then -V and the version name, then the time to the
            // second, then -dc; the .json and .zip share it.
            val fileName =
                DCApp.softCode + "-V" + AppUtil.getVersionName(context) + "-" + timeStr + "-dc"//文件基础名
            val jsonPath = jsonFileDir + File.separator + fileName + ".json"
            val zipPath = zipFileDir + File.separator + fileName + ".zip"
            val jsonFile = File(jsonPath)
            jsonFile.writeText(jsonStr)
            // zip4j creates the archive on the first addFile. The plain JSON is then deleted, so
            // only the zip stays on disk until upload.
            val zipFile = ZipFile(zipPath)
            zipFile.addFile(File(jsonPath))
            File(jsonPath).delete()
            //异常上报 进行文件的上传
            addFeedbackAction(context, zipPath, feedList)
        } catch (err: Exception) {
            DCLog.warn("dc_log","写入json文件异常: ${err.message}")
        }
    }

    /**
     * 上传日志文件
     */
    private fun addFeedbackAction(
        context: Context?,
        zipPath: String,
        feedList: ArrayList<Long>
    ) {
        if (context == null) return
        DCLog.warn("dc_log","埋点反馈文件: $zipPath")
        // An empty car type is passed; uploadLogFile2 also copies it into the problem field.
        uploadLogFile2("", zipPath, object : CallBack {
            override fun onResponse(bean: DCUpFileBean) {
                //上传成功后删除数据库里对应的记录
                CoroutineScope(Dispatchers.IO).launch {
                    for (item in feedList) {
                        AppDatabase.getDatabase(context).appDCDao.deleteEventById(item)
                    }
                }
            }
        })
    }

    /**
     * 反馈回调
     */
    interface CallBack {
        fun onResponse(bean: DCUpFileBean)
    }

    /**
     * 上传日志文件
     * carType 车型ID
     * path 日志文件的路径
     */
    private fun uploadLogFile2(
        carType: String?,
        path: String,
        callBack: CallBack
    ) {
        // If localUserInfo is null, submitUserName is simply left unset.
        val lmsUserInfo = LMS.getInstance().localUserInfo
        val logFileParamsBean = LogFileParamsBean()
        // The serial number comes from DCConfig.selectedSn at upload time, not from the events
        // being sent.
        logFileParamsBean.sn = DCConfig.selectedSn
        logFileParamsBean.carType = carType
        logFileParamsBean.filePath = path
        logFileParamsBean.logGenerationTime =
            TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        if (lmsUserInfo != null) logFileParamsBean.submitUserName = lmsUserInfo.dorritroId
        logFileParamsBean.problem = carType
        LMS.getInstance().uploadLogFile(logFileParamsBean) { commonBean: CommonBean ->
            handleUploadResponse(path, callBack, commonBean)
        }
    }

    /**
     * 处理上传日志文件响应
     */
    private fun handleUploadResponse(
        path: String,
        callBack: CallBack,
        commonBean: CommonBean
    ) {
        try {
            DCLog.warnLocal("dc_log", "埋点反馈的文件上传响应: ${GsonUtils.toJson(commonBean)}")
            // 2000 is the only code handled as success: the zip is deleted and the data field is
            // parsed before calling back. With any other code, both the zip and the rows are kept.
            if (commonBean.code == 2000) {
                File(path).delete()
                // If parsing throws, the catch below logs it and the callback is skipped, so no
                // rows are deleted.
                val upFileBean = Gson().fromJson(commonBean.data, DCUpFileBean::class.java)
                callBack.onResponse(upFileBean)
            }
        } catch (e: Exception) {
            DCLog.warn("dc_log","埋点反馈的文件上传异常: ${e.message}")
        }
    }

    /**
     * 反馈异常处理
     *
     * 异常日志提交，将数据库中的数据列表，做打包成json文件的操作和打包成zip文件的操作，并且提交到服务器，成功后就删除相关的记录
     */
    fun feedbackError(context: Context?) {
        if (context == null) return
        // The scope is created here and not kept, so nothing can cancel the query or the file work
        // once started.
        CoroutineScope(Dispatchers.IO).launch {

            //查询需要反馈的记录
            val resultList =
                AppDatabase.getDatabase(context).appDCDao.queryUploadLatestList(400, 10, System.currentTimeMillis())
            if (!resultList.isNullOrEmpty()){
                val feedList = arrayListOf<Long>()

                // The ids are captured before building the JSON so the later delete removes
                // exactly the rows that were uploaded.
                resultList.forEach {
                    feedList.add(it.id)
                }
                val json = DCUpload.buildUploadJson(resultList, DCApp.userId)
                writeAndZipJson(context, json, feedList)
            }

        }
    }

    /**
     * 反馈异常处理
     *
     * 异常日志提交，将数据库中的数据列表，做打包成json文件的操作和打包成zip文件的操作，并且提交到服务器，成功后就删除相关的记录
     */
    fun feedbackError(context: Context?, resultList: List<AppDC>) {
        if (context == null) return
        CoroutineScope(Dispatchers.IO).launch {
            // Same flow as the other overload, but uses rows supplied by the caller instead of
            // querying them; an empty list does nothing.
            if (!resultList.isNullOrEmpty()){
                val feedList = arrayListOf<Long>()

                resultList.forEach {
                    feedList.add(it.id)
                }
                val json = DCUpload.buildUploadJson(resultList.toMutableList(), DCApp.userId)
                writeAndZipJson(context, json, feedList)
            }

        }
    }
}
