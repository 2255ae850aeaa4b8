/*
 * Backs up a folder to the LMS server and tracks the outcome. startBackup checks network and
 * login, replies with a second-based uIndex, then uploadBackup zips strBackupPath into the hidden
 * zip directory and uploads it. onUploadResult takes the returned fileSecret and passes it to
 * requestBackup, which posts the backup request. Each outcome is stored in uploadResults under
 * uIndex, which queryBackupStatus reads to report status through ConnectDiagService. bean.uIndex
 * must be set before uploadBackup runs, because every callback stores its result under that key.
 */
package com.dorritro.diagnose.tool

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dorritro.commons.util.FolderUtil
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.ConnectDiagService
import com.dorritro.diagnose.module.Constant
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagnoseIotHiddenBackupBean
import com.dorritro.framework.NetworkUtil
import com.dorritro.framework.tool.GsonTool
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.bean.CommonBean
import com.dorritro.lms.sdk.feedback.bean.BaseResponseBean
import com.dorritro.lms.sdk.network.HttpProxy
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.io.File
import java.io.FileNotFoundException

object DiagnoseHiddenBackupTool {

    /**
     * Results keyed by uIndex; written by the upload and request callbacks and read by
     * queryBackupStatus, and nothing in this object removes entries.
     */
    private val uploadResults = HashMap<Int, UploadBackupFile>()

    /**
     * 删除目录下的文件
     */
    @JvmStatic
    fun deleteDir(dir: String = getHiddenZipDir()) {
        try {
            LLog.logError("hidden_log", "删除刷隐藏下载文件: $dir")
            // Errors are only logged, so a failed cleanup does not stop the backup flow that calls
            // this.
            FileUtils.deleteAllInDir(dir)
        } catch (e: Exception) {
            LLog.logError("hidden_log", "删除刷隐藏异常: ${e.message}")
        }
    }

    @JvmStatic
    fun requestBackup(bean: DiagnoseIotHiddenBackupBean, fileSecret: String) {
        try {
            val backup = JsonObject().apply {
                addProperty("sn", ConnectDiagService.getVciSerialNumber())
            }
            // strBackupJsonReq must parse as a JSON object; otherwise this throws and the catch
            // below records status -9.
            val backupJson = JsonParser.parseString(bean.strBackupJsonReq).asJsonObject
            // sn goes in first, then the bean's request fields, then fileSecret, all merged into
            // one object that becomes the POST body.
            GsonTool.mergeInto(backup, backupJson)
            val params = JsonObject().apply {
                addProperty("fileSecret", fileSecret)
            }
            GsonTool.mergeInto(backup, params)

            val requestParams = RequestParams()
            requestParams.setBodyContent(backup.toString())

            HttpProxy.instant.post(UrlConstant.BASE_URL + "api/v1/user/customize/backup", requestParams, object : IResponseCallback {
                override fun onResponse(responseBody: String?) {
                    val responseBean = Gson().fromJson(responseBody, BaseResponseBean::class.java)
                    LLog.logError("hidden_log", "备份完成resp: $responseBody")
                    LLog.logError("hidden_log", "备份完成resp code: ${responseBean.code}")
                    // Only code 2000 counts as success, stored as progress 100 with status 0; any
                    // other code stores status -9.
                    if (responseBean.code == 2000) {
                        uploadResults[bean.uIndex] = UploadBackupFile(bean.uIndex, 100)
                    } else {
                        uploadResults[bean.uIndex] = UploadBackupFile(bean.uIndex, 0, -9)
                    }
                }

                override fun onFail(failMsg: String?, errorCode: String) {
                    super.onFail(failMsg, errorCode)
                    LLog.logError("hidden_log", "备份失败 failMsg: $failMsg, errorCode: $errorCode")
                    // Maps transport error codes to statuses: 401 becomes -5, 100001 becomes -6,
                    // and anything else, including an empty code, becomes -9.
                    if (!TextUtils.isEmpty(errorCode) && Integer.parseInt(errorCode) == 401) {
                        uploadResults[bean.uIndex] = UploadBackupFile(bean.uIndex, 0, -5)
                    } else if (!TextUtils.isEmpty(errorCode) && Integer.parseInt(errorCode) == 100001) {
                        uploadResults[bean.uIndex] = UploadBackupFile(bean.uIndex, 0, -6)
                    } else {
                        uploadResults[bean.uIndex] = UploadBackupFile(bean.uIndex, 0, -9)
                    }
                }

                override fun onFail(e: Exception?) {
                    LLog.logError("hidden_log", "备份失败: ${e?.message}")
                    uploadResults[bean.uIndex] = UploadBackupFile(bean.uIndex, 0, -9)
                }
            })
        } catch (e: Exception) {
            // Reached when building the request fails, for example on bad JSON, so no HTTP call
            // was made.
            LLog.logError("lenkor_app", "诊断刷隐藏请求异常: ${e.message}")
            uploadResults[bean.uIndex] = UploadBackupFile(bean.uIndex, 0, -9)
        }
    }

    /**
     * 启动备份操作流程
     * 1. 检查网络是否可用，检查LMS是否已经登录；二者任一条件不满足则直接返回异常，不进行下一步操作
     * 2. 响应指令, 返回时间戳`uIndex`, 该值也用于后续上传成功后标记对应备份文件的上传状态
     * 3. 将`strBackupPath`路径的文件夹压缩为ZIP格式, 压缩后路径为`getHiddenZipDir()/`, 以时间戳命名
     * 4. 上传ZIP压缩文件到LMS后台, 再提交`strBackupJsonReq`中的备份信息
     */
    @JvmStatic
    fun startBackup(context: Context, bean: DiagnoseIotHiddenBackupBean?) {
        try {
            // Each early exit sends a negative code instead of a uIndex: -9 for a missing bean, -3
            // for no network, -4 for no valid login.
            if (bean == null) {
                ConnectDiagService.sendResult(-9, "IotRequest", "StartHiddenBk")
                LLog.logInfo("lenkor_app", "--MSG_SEND_READ bean == null")
                return
            }

            if (!NetworkUtil.isNetworkConnected(context)) {
                // 没有网络
                ConnectDiagService.sendResult(-3, "IotRequest", "StartHiddenBk")
                return
            }
            if (!LMS.getInstance().isLogin()) {
                // 未登录/登录已失效
                ConnectDiagService.sendResult(-4, "IotRequest", "StartHiddenBk")
                return
            }
            //1. 响应备份启动: uIndex
            val uIndex = (System.currentTimeMillis() / 1000).toInt()
            ConnectDiagService.sendResult(uIndex, "IotRequest", "StartHiddenBk")
            bean.uIndex = uIndex
            //2. 上传备份文件;
            uploadBackup(context, bean)
        } catch (e: Exception) {
            LLog.logError("lenkor_app", "诊断刷隐藏请求异常: ${e.message}")
            ConnectDiagService.sendResult(-9, "IotRequest", "StartHiddenBk")
        }
    }

    /**
     * 查询当前的备份操作状态
     */
    @JvmStatic
    fun queryBackupStatus(bean: DiagnoseIotHiddenBackupBean?) {
        try {
            if (bean == null) {
                LLog.logInfo("lenkor_app", "--MSG_SEND_READ bean == null")
                reportStatus(0, -9, 0)
                return
            }
            // No entry means still running (status 0, progress 0); status 0 reports the stored
            // progress (100 on success); a nonzero status reports progress 99 with that code, e.g.
            // a stored -5 gives progress 99, status -5.
            val uploadFile = uploadResults[bean.uIndex]
            var progress = 0
            var status = 0
            if (uploadFile != null) {
                if (uploadFile.status == 0) {
                    progress = uploadFile.progress
                } else {
                    progress = 99
                    status = uploadFile.status
                }
            }
            reportStatus(bean.uIndex, status, progress)
        } catch (e: Exception) {
            LLog.logError("lenkor_app", "诊断刷隐藏请求异常: ${e.message}")
            // bean is non-null here, since the null case returned before anything could throw.
            reportStatus(bean!!.uIndex, -9, 0)
        }
    }

    /**
     * 上传备份文件
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadBackup(context: Context, bean: DiagnoseIotHiddenBackupBean) {
        //删除
        deleteDir()
        LLog.logError("hidden_log", "提供上传文件的目录: ${bean.strBackupPath}")
        // Millisecond timestamp in the name; the directory was emptied just above, so it holds
        // only this archive.
        val path = getHiddenZipDir() + "/" + "hidden_upload_${System.currentTimeMillis()}.zip"
        LLog.logError("hidden_log", "准备上传文件: $path")
        val zipFile = File(path)
        // Compresses the whole folder at strBackupPath into the single zip file.
        ZipUtils.zipFile(bean.strBackupPath, zipFile.absolutePath)
        // Upload finishes asynchronously; its result goes to onUploadResult, which decides the
        // next step.
        LMS.getInstance().uploadFile(zipFile, 0, 130, 20) { result ->
            onUploadResult(bean, result)
        }
    }

    /**
     * Clears the zip directory whatever the outcome, then on code 2000 reads fileSecret from the
     * data JSON; a missing key or bad JSON throws and stores status -9.
     */
    private fun onUploadResult(bean: DiagnoseIotHiddenBackupBean, result: CommonBean) {
        LLog.logError("hidden_log", "备份文件上传结果: $result")
        deleteDir()

        if (result.code == 2000) {
            try {
                val jsonObject = JsonParser.parseString(result.data).asJsonObject
                val fileSecret = jsonObject.get("fileSecret").asString
                requestBackup(bean, fileSecret)
            } catch (e: java.lang.Exception) {
                LLog.logError("hidden_log", "备份文件上传失败: ${e.message}")
                uploadResults[bean.uIndex] = UploadBackupFile(bean.uIndex, 0, -9)
            }
        } else {
            LLog.logError("hidden_log", "备份文件上传失败")
            uploadResults[bean.uIndex] = UploadBackupFile(bean.uIndex, 0, -9)
        }
    }

    //刷隐藏ZIP文件目录, 不存在时创建
    fun getHiddenZipDir(): String {
        // Directory is FolderUtil's root path plus hidden/zip, created on demand so callers can
        // write into it at once.
        val hiddenPath = FolderUtil.getRootPath() + "hidden"
        val logDir = "$hiddenPath/zip"
        val file = File(logDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        return logDir
    }

    /**
     * Sends {uIndex, progress, status} as the GetHiddenBkStat reply, using the code from
     * Constant.getCode04000000().
     */
    fun reportStatus(uIndex: Int, status: Int = 0, progress: Int = 0) {
        val data = JsonObject().apply {
            addProperty("uIndex", uIndex)
            addProperty("progress", progress)
            addProperty("status", status)
        }
        ConnectDiagService.sendResultData(Constant.getCode04000000(), "IotRequest", "GetHiddenBkStat", Gson().toJson(data))
    }

    /**
     * status 0 means no error; the negative values -5, -6 and -9 are the error codes set by the
     * upload and request callbacks.
     */
    data class UploadBackupFile(
        var index: Int,
        var progress: Int,
        var status: Int = 0
    )
}
