/*
 * Downloads zip packages on request from the diagnostic service, tracks their progress, extracts
 * them into Dtemp subfolders next to the car directory, and relays API requests whose answers go
 * back through ConnectDiagService. startDownload registers xUtils callbacks that write a
 * DownloadFile entry, keyed by URL, into downloadFiles. reportDownloadStatus reads that entry, and
 * reportDownloadPath unzips the saved file. The target folder comes from zipTypes, which
 * postRequest fills when a /customize/support answer names a fileUrl. That request must finish
 * before reportDownloadPath runs, or extraction falls back to /Dtemp/backup.
 */
package com.dorritro.diagnose.tool

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dorritro.commons.util.FolderUtil
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.ConnectDiagService
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagNetworkRequestBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagnoseIotStartDownloadBean
import com.dorritro.framework.NetworkUtil
import com.dorritro.framework.tool.GsonTool
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.network.HttpProxy
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.common.task.PriorityExecutor
import com.dorritro.lms.sdk.xutils.http.RequestParams
import com.dorritro.lms.sdk.xutils.x
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both maps are keyed by the download URL string and live as long as the process, so an entry
 * stays until the same URL is written again.
 */
object DiagnoseHiddenTool {
    /**
     * 下载文件，按下载地址保存
     */
    @JvmStatic
    val downloadFiles = HashMap<String, DownloadFile>()

    //zip包类型管理
    @JvmStatic
    val zipTypes = HashMap<String, ZipType>()

    /**
     * 删除隐藏下载文件
     */
    @JvmStatic
    fun deleteDownloadFile(dir: String) {
        // Failures are only logged, so startDownload goes on even when old zips could not be
        // removed.
        try {
            LLog.logError("hidden_log", "删除刷隐藏下载文件: $dir")
            FileUtils.deleteAllInDir(dir)
        } catch (e: Exception) {
            LLog.logError("hidden_log", "删除刷隐藏异常: " + e.message)
        }
    }

    //删除Dtemp/backup
    @JvmStatic
    fun deleteDtempCache(carDir: String) {
        try {
            // Dtemp is looked for beside carDir, not inside it; e.g. carDir "/a/b/car" gives the
            // parent "/a/b", so "/a/b/Dtemp" is searched.
            val dir = getParentDir(carDir)
            File(dir).listFiles()?.forEach {
                if (it.isDirectory && it.name == "Dtemp") {
                    // Only the backup folder is emptied; the analysis and function folders under
                    // Dtemp are left alone.
                    FileUtils.deleteAllInDir(File(dir, ZipType.RESTORE_ZIP.unZipPath))
                    LLog.logError("hidden_log", "刷隐藏删除缓存" + ZipType.RESTORE_ZIP.unZipPath)
                }

            }
        } catch (e: Exception) {

        }
    }

    //删除解压缓存，异步
    @JvmStatic
    fun deleteUnZipCacheAsync(carDir: String) {
        // A new IO scope that is not tied to any lifecycle runs this, so the call returns before
        // deletion ends and callers cannot wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val dir = getParentDir(carDir)
                File(dir).listFiles()?.forEach {
                    if (it.isDirectory && it.name == "Dtemp") {
                        // Empties the whole Dtemp, including the folders of all three ZipType
                        // values.
                        FileUtils.deleteAllInDir(it)
                        LLog.logError("hidden_log", "刷隐藏删除缓存Dtemp")
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 获取隐藏下载文件
     * @param carDir diag路径 dash路径
     */
    @JvmStatic
    fun reportDownloadPath(context: Context, bean: DiagnoseIotStartDownloadBean, carDir: String) {
        // An entry exists only once startDownload's callbacks have run for this URL; without one,
        // unPath stays "" and that empty path is reported.
        val downloadPath = downloadFiles[bean.strUrl]

        var unPath = ""

        // Extraction runs on the calling thread on every call. The folder comes from zipTypes, or
        // from RESTORE_ZIP (/Dtemp/backup) when no /customize/support answer named this URL.
        downloadPath?.also { file ->
            unPath = unzipFile(file.zipPath, getUnZipDir(zipTypes[bean.strUrl] ?: ZipType.RESTORE_ZIP, carDir))
        }
        LLog.logError("hidden_log", "解压后的目录: $unPath")
        val data = JsonObject().apply {
            addProperty("strUrl", bean.strUrl)
            addProperty("path", unPath)
        }
        // The result code is 0 either way; a failed extraction shows only as an empty path.
        ConnectDiagService.sendResultData(0, "IotRequest", "GetDownloadPath", Gson().toJson(data))
    }

    /**
     * 获取隐藏下载进度
     * @param bean StartDownload 的指令数据
     */
    @JvmStatic
    fun reportDownloadStatus(bean: DiagnoseIotStartDownloadBean) {
        val file = this.downloadFiles[bean.strUrl]
        var progress = 0
        var status = 0//下载中
        file?.let {
            // Status 0 means no error, so the stored progress is sent. A non-zero status (only -12
            // is ever set) is sent with progress fixed at 99. With no entry, 0/0 is sent.
            if (it.status == 0) {
                progress = it.progress
            } else {
                progress = 99
                status = it.status
            }
        }
        val data = JsonObject().apply {
            addProperty("strUrl", bean.strUrl)
            addProperty("progress", progress)
            addProperty("status", status)
        }
        ConnectDiagService.sendResultData(0, "IotRequest", "GetDownloadStat", Gson().toJson(data))
    }



    /**
     * Runs postRequest and turns any exception it throws into result -9 for sendRecv.
     */
    @JvmStatic
    fun postRequestSafelyAlt(strApiPath: String, params: RequestParams, bean: DiagNetworkRequestBean) {
        try {
            postRequest(strApiPath, params, bean)
        } catch (e: java.lang.Exception) {
            LLog.logError("lenkor_app", "诊断刷隐藏请求异常: ${e.message}")
            ConnectDiagService.sendResult(-9,
                "IotRequest", "sendRecv")
        }
    }

    /**
     * Same wrapping as postRequestSafelyAlt: exceptions from postRequest become result -9.
     */
    @JvmStatic
    fun postRequestSafely(strApiPath: String, params: RequestParams, bean: DiagNetworkRequestBean) {
        try {
            postRequest(strApiPath, params, bean)
        } catch (e: java.lang.Exception) {
            LLog.logError("lenkor_app", "诊断刷隐藏请求异常: ${e.message}")
            ConnectDiagService.sendResult(-9,
                "IotRequest", "sendRecv")
        }
    }

    @JvmStatic
    private fun postRequest(path: String, params: RequestParams, networkRequestBean: DiagNetworkRequestBean) {
        try {
            // The body starts with the VCI serial as sn, then the fields of strJsonReq are merged
            // into it by GsonTool.mergeInto. If strJsonReq is not a JSON object, asJsonObject
            // throws and the outer catch sends -9.
            val jsonBody = JsonObject().apply {
                addProperty("sn", ConnectDiagService.getVciSerialNumber())
            }

            val req = JsonParser.parseString(networkRequestBean.strJsonReq)
            GsonTool.mergeInto(jsonBody, req.asJsonObject)

            params.setBodyContent(jsonBody.toString())

            // The post is asynchronous, so exceptions raised inside these callbacks are not caught
            // by the surrounding try.
            HttpProxy.instant.post(UrlConstant.BASE_URL + path, params, object :
                IResponseCallback {
                // This overload only logs; no result is sent back to the diagnostic service.
                override fun onFail(e: java.lang.Exception?) {
                    LLog.logError("lenkor_app", "诊断刷隐藏请求异常: ${e?.message}")
                }

                override fun onResponse(data: String?) {
                    // The raw answer is stored in the bean, and the whole bean is later serialized
                    // back as the sendRecv result.
                    networkRequestBean.strJsonAns = data
                    try {
                        if (path.contains("/customize/support")) {
                            // The path data.customizeInfo.fileUrl must exist. A missing level
                            // throws, is caught and logged, and the answer is still sent. dataType
                            // is read from the request body: "2" picks PATH_ZIP (/Dtemp/analysis),
                            // and any other value picks FUN_ZIP (/Dtemp/function).
                            val url  = JsonParser.parseString(data).asJsonObject.getAsJsonObject("data").getAsJsonObject("customizeInfo").get("fileUrl").asString
                            if (TextUtils.equals(jsonBody.get("dataType").asString, "2")) {
                                zipTypes[url] = ZipType.PATH_ZIP
                            } else {
                                zipTypes[url] = ZipType.FUN_ZIP
                            }
                        } else if (path.contains("/customize/restore")) {
                        }
                    } catch (e: java.lang.Exception) {
                        LLog.logError("lenkor_app", "诊断刷隐藏请求异常: ${e.message}")
                    }
                    ConnectDiagService.sendResultData(
                        0,
                        "IotRequest",
                        "sendRecv",
                        GsonUtils.toJson(networkRequestBean)
                    )
                }

                override fun onFail(failMsg: String?, errorCode: String) {
                    super.onFail(failMsg, errorCode)
                    LLog.logError("lenkor_app", "诊断刷隐藏请求异常 failMsg: $failMsg, errorCode: $errorCode")

                    // 401 maps to -5, 100001 maps to -6, and every other code maps to -9.
                    if (!errorCode.isNullOrEmpty() && errorCode.toInt() == 401) {
                        ConnectDiagService.sendResult(-5,
                            "IotRequest", "sendRecv")
                    }else if (!errorCode.isNullOrEmpty() && errorCode.toInt() == 100001) {
                        ConnectDiagService.sendResult(-6,
                            "IotRequest", "sendRecv")
                    }  else {
                        ConnectDiagService.sendResult(-9,
                            "IotRequest", "sendRecv")
                    }
                }

            })
        } catch (e: java.lang.Exception) {
            LLog.logError("lenkor_app", "诊断刷隐藏请求异常: ${e.message}")
            ConnectDiagService.sendResult(-9,
                "IotRequest", "sendRecv")
        }
    }

    /**
     * 开始下载
     */
    @JvmStatic
    fun startDownload(context: Context, bean: DiagnoseIotStartDownloadBean) {
        // Each early exit reports a negative code for StartDownload, and no download or cleanup
        // happens.
        if (!NetworkUtil.isNetworkConnected(context)) {
            ConnectDiagService.sendResult(
                -3, "IotRequest",
                "StartDownload")
            return
        }

        if (!LMS.getInstance().isLogin()) {
            ConnectDiagService.sendResult(
                -4, "IotRequest",
                "StartDownload")
            return
        }

        //  文件下载地址，注意，是文件地址
        val filePath = "${getHiddenZipDir()}/hidden_${System.currentTimeMillis()}.zip"
        // The millisecond timestamp makes each attempt a new file. The whole hidden/zip folder is
        // then emptied, so zipPath values kept from earlier downloads point to deleted files.
        LLog.logError("hidden_log", "准备下载文件: $filePath")
        LLog.logError("hidden_log", "文件资源: ${bean.strUrl}")

        //删除隐藏下载文件
        deleteDownloadFile(getHiddenZipDir())

        val params = RequestParams()
        params.setSaveFilePath(filePath)
        params.setAutoResume(true)
        // A new pool of three threads is created for each download.
        params.setExecutor(PriorityExecutor(3, true))
        params.setUri(bean.strUrl)
        params.isCancelFast = true
        params.isAutoRename = true
        params.maxRetryCount = 3
        // Limits how often onLoading fires during the transfer.
        params.loadingUpdateMaxTimeSpan = 600

        x.http().get(params, object : Callback.ProgressCallback<File> {
            // zipPath is replaced with the path the file was really saved to, which can differ
            // from filePath because isAutoRename is on.
            override fun onSuccess(result: File) {
                LLog.logError("hidden_log", "onSuccess file: $result")
                val saved = downloadFiles[bean.strUrl]
                if (saved == null) {
                    downloadFiles[bean.strUrl] = DownloadFile(0, result.absolutePath)
                } else {
                    saved.zipPath = result.absolutePath
                }
            }

            override fun onCancelled(cex: Callback.CancelledException?) {
                LLog.logError("hidden_log", "onCancelled")
            }

            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                LLog.logError("hidden_log", "onError error: ${ex.message}")
                // Progress is kept and status becomes -12, so reportDownloadStatus then sends
                // progress 99 with status -12.
                if (downloadFiles[bean.strUrl] == null) {
                    downloadFiles[bean.strUrl] = DownloadFile(
                        0, filePath,
                        -12
                    )
                } else {
                    downloadFiles[bean.strUrl]?.status =
                        -12
                }
            }

            override fun onFinished() {
                LLog.logError("hidden_log", "onFinished 下载完成")
                // Sets progress to 100 without touching status, so an entry already marked -12 is
                // still reported as an error.
                if (downloadFiles[bean.strUrl] == null) {
                    downloadFiles[bean.strUrl] =
                        DownloadFile(100, filePath)
                } else {
                    downloadFiles[bean.strUrl]?.progress = 100
                }
            }

            override fun onLoading(total: Long, current: Long, isDownloading: Boolean) {
                LLog.logError("hidden_log", "onLoading total: $total, current: $current, isDownloading: $isDownloading")
                // E.g. total 2048 and current 512 give 25. An unknown total (0 or less) gives 0
                // and avoids dividing by zero.
                val progress = if (total > 0) (current * 100f / total).toInt() else 0
                if (downloadFiles[bean.strUrl] == null) {
                    downloadFiles[bean.strUrl] = DownloadFile(
                        progress, filePath
                    )
                } else {
                    downloadFiles[bean.strUrl]?.progress = progress
                }
            }

            override fun onStarted() {
                LLog.logError("hidden_log", "onStarted")
                // Replaces any older entry for the URL, which resets progress and status on a
                // retry. The code sent is the current Unix time in seconds, cut to Int.
                downloadFiles[bean.strUrl] =
                    DownloadFile(0, filePath)
                ConnectDiagService.sendResult(
                    (System.currentTimeMillis() / 1000).toInt(), "IotRequest", "StartDownload")
            }

            override fun onWaiting() {
                LLog.logError("hidden_log", "onWaiting")
            }

        })

    }


    /**
     * 解压zip
     */
    @JvmStatic
    fun unzipFile(filePath: String?, carDir: String): String {
        // Returns "" on any failure, and also when the target folder is empty after extraction.
        var extractPath  = ""
        try {
            //目标文件解压路径
            extractPath = carDir.replace("//", "/")

            //判断是否存在
            val file = File(extractPath);
            //如果不存在，先创建
            if (!file.exists()) {
                file.mkdirs();
            }

            // Runs before extraction; an entry that leaves the folder throws, the catch below
            // turns it into "", and nothing is unzipped.
            checkZipEntries(filePath, extractPath)
            ZipUtils.unzipFile(filePath, extractPath)
            // Looks at the whole folder, so files left by an earlier extraction also count as a
            // successful result.
            val files = File(extractPath).listFiles()
            if (files == null || files.isEmpty()) {
                extractPath  = ""
            }
        } catch (e: java.lang.Exception) {
            LLog.logInfo("hidden_log", "解压文件异常: ${e.message}")
            extractPath  = ""
        }
        LLog.logError("hidden_log", "解压后的文件目录: $extractPath")
        return extractPath
    }

    /**
     * 校验zip条目均位于解压目录内
     */
    private fun checkZipEntries(zipPath: String?, destDir: String) {
        // With a null path no entry is checked.
        if (zipPath == null) return
        val base = File(destDir).canonicalFile
        ZipFile(zipPath).use { zip ->
            val entries = zip.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                // The canonical path resolves "..". E.g. base /x/Dtemp/backup and entry "../a"
                // give /x/Dtemp/a, which fails the prefix test. Adding the separator stops
                // /x/Dtemp/backup2 from passing as inside base.
                val target = File(base, entry.name).canonicalFile
                if (target != base && !target.path.startsWith(base.path + File.separator)) {
                    throw IOException("Invalid zip entry: ${entry.name}")
                }
            }
        }
    }

    /**
     * 解压zip目录
     */
    fun getUnZipDir(type: ZipType,carPath: String): String {
        //文件地址Dtemp
        val dir = getParentDir(carPath) + type.unZipPath
        // The result of mkdirs is ignored; the path is returned even if it could not be created.
        val file = File(dir)
        //如果不存在，先创建
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir
    }

    /**
     * 隐藏文件下载地址
     */
    fun getHiddenZipDir(): String {
        // "hidden/zip" is appended directly to the base dir string with no separator added in
        // between.
        var dir = FolderUtil.getBaseDir() + "hidden/zip"
        val file = File(dir)
        //如果不存在，先创建
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir
    }

    /**
     * 获取上一层目录
     */
    fun getParentDir(path: String): String {
        // Examples: "/a/b/" trims to "/a/b" and gives "/a"; "///" gives "/"; "abc" gives ""; "/a"
        // has its slash at index 0 and gives "/".
        if (path.isEmpty()) return ""

        // 去除末尾的 '/'（根路径除外）
        val trimmedPath = path.trimEnd('/')
        if (trimmedPath.isEmpty()) return "/" // 全是斜杠时返回根

        val lastSlashIndex = trimmedPath.lastIndexOf('/')
        if (lastSlashIndex == -1) return ""  // 无父目录

        if (lastSlashIndex == 0) return "/"

        return trimmedPath.substring(0, lastSlashIndex)
    }

    /**
     * progress holds 0 to 100; status stays 0 unless onError sets it to -12.
     */
    data class DownloadFile(
        var progress: Int, var zipPath: String,
        var status: Int = 0
    )

    //zip包分类管理
    enum class ZipType(type: Int, unZipPath: String) {
        /**
         * unZipPath starts with "/" and is appended to the car directory's parent by getUnZipDir
         * and deleteDtempCache.
         */
        PATH_ZIP(1, "/Dtemp/analysis"),
        //功能类
        FUN_ZIP(2, "/Dtemp/function"),
        RESTORE_ZIP(3, "/Dtemp/backup");

        val type = type
        val unZipPath = unZipPath
    }
}
