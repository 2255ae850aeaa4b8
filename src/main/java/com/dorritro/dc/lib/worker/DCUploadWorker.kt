/*
 * Sends locally stored tracking rows to a server in batches as a WorkManager worker, and deletes
 * the rows the server accepts. doWork records the start time, trims the database and checks a
 * preference switch, then runs uploadServer on an IO coroutine and blocks on finishLatch until a
 * finish path or onStopped counts it down. Each round, queryUploadData takes up to 140 pending
 * rows and writes them to a JSON file and a zip. Using a 15 KB limit, it picks plain JSON, a zip,
 * or a smaller zipped batch from queryHalfZip. Rows are deleted by id only after the server
 * replies with code 2000, and rounds repeat while at least 140 rows remain and the run is under
 * five minutes.
 */
package com.dorritro.dc.lib.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.dorritro.dc.lib.DCApp
import com.dorritro.dc.lib.DCConfig
import com.dorritro.dc.lib.DCUpload
import com.dorritro.dc.lib.bean.DCJson
import com.dorritro.dc.lib.db.AppDatabase
import com.dorritro.dc.lib.db.entity.AppDC
import com.dorritro.dc.lib.tool.DCFeedbackTool
import com.dorritro.dc.lib.tool.DCLog
import com.dorritro.dc.lib.tool.DCRoomTool
import com.dorritro.dc.lib.tool.DCTool
import com.dorritro.dc.lib.type.DCEnumServer
import com.dorritro.dc.lib.utils.DCSPUtils
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.network.HttpProxy
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.io.File
import java.util.concurrent.CountDownLatch
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import org.json.JSONObject

/**
 * The latch, job, start time and server are instance fields, so each run of the worker has its own
 * copies.
 */
class DCUploadWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        private const val LOG_TAG = "dc_upload_worker_log"
    }

    /**
     * With a count of one, the first countDown releases doWork, whether it comes from a finish
     * path in uploadServer or from onStopped; any later countDown has no effect.
     */
    private val finishLatch = CountDownLatch(1)

    // 上传请求的对象, 用于取消掉, 防止无效阻塞
    private var uploadJob: Job? = null

    //本轮任务开始的时间
    private var startTime = 0L

    /**
     * 获取服务器地址
     */
    private var server = DCEnumServer.CHINA

    /**
     * Every path, including a caught exception, returns Result.success(), so WorkManager treats
     * the run as completed even when nothing was uploaded.
     */
    override fun doWork(): Result {
        try {
            startTime = System.currentTimeMillis()
            // The database is trimmed before the switch check, so trimming still happens when
            // uploading is turned off.
            DCRoomTool.deleteDBMax(context)
            // A missing preference counts as true, so uploading is on by default.
            if (!DCSPUtils.getBoolean("upload_dc_http", true)) {
                DCLog.debugLocal(LOG_TAG, "DCUploadWorker 埋点不允许上传服务端")
                return Result.success()
            }

            // server must be read before the upload starts, because getBaseUrl falls back to
            // server.value.
            DCLog.info(LOG_TAG, "DCUploadWorker 埋点数据提交任务开始")

            // 查询服务器地址
            server = DCApp.server
            // 执行上传逻辑
            uploadJob = CoroutineScope(Dispatchers.IO).launch {
                uploadServer()
            }

            //等待事件提交完成
            finishLatch.await()
        } catch (e: Exception) {
            DCLog.error(LOG_TAG, "DCUploadWorker error: ${e.message}")
        }
        DCLog.error(LOG_TAG, "DCUploadWorker doWork finish")
        return Result.success()
    }

    /**
     * worker被停止 - 取消上传任务并结束等待
     */
    override fun onStopped() {
        super.onStopped()
        DCLog.debug(LOG_TAG, "DCUploadWorker onStopped")
        // Cancelling makes a pending delay throw, and uploadServer catches that and counts the
        // latch down as well.
        uploadJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
        // Counting down here releases doWork even while the coroutine still waits inside an HTTP
        // call.
        finishLatch.countDown()
    }

    /************************上传服务器******************************/

    private suspend fun uploadServer(sleepTime: Long = 0L) {
        //延迟提交时间
        delay(1000)
        // The one-second delay runs before every round, including repeated ones, so rounds start
        // at least 31 seconds apart.
        try {
            val uploadData = queryUploadData(sleepTime)
            // Action 0 comes back when there are no pending rows, when an error is caught, or when
            // no batch fits the size limit.
            if (uploadData.action != 100 && uploadData.action != 200) {
                //无数据走finish流程
                finishLatch.countDown()
                return
            }

            //无数据走finish流程
            if (uploadData.dbList.isEmpty()) {
                finishLatch.countDown()
                return
            }

            DCLog.warn(LOG_TAG, "最终提交事件数量: ${uploadData.dbList.size}")

            //获取时间差
            val timeCha = abs(uploadData.dbList.first().create_time - uploadData.dbList.last().create_time)
            if (timeCha < 75 * 1000 && uploadData.dbList.size >= 140) {
                DCLog.warn(LOG_TAG, "提交的数据，前后时间小于75s, 反馈异常 ${uploadData.dbList.size}条数据时间间隔: ${timeCha}ms")
                DCFeedbackTool.feedbackError(context, uploadData.dbList)
                finishLatch.countDown()
                return
            }

            // Action 100 sends a zip rebuilt from the same json. Action 200 sends the json as the
            // request body.
            val isSuccess: Boolean = if (uploadData.action == 100) {
                DCLog.warn(LOG_TAG, "zip提交")
                uploadZip(uploadData.json)
            } else if (uploadData.action == 200) {
                DCLog.warn(LOG_TAG, "json提交")
                uploadJson(uploadData.json)
            } else {
                false
            }

            // 删除缓存的文件
            DCTool.deleteCacheFiles(context)
            if (!isSuccess) {
                //提交失败走finish流程
                DCLog.warn(LOG_TAG, "提交json: 提交失败, 进入等待下一轮")
                finishLatch.countDown()
                return
            }

            //成功的ID集合
            val idList: ArrayList<Long> = ArrayList()

            uploadData.dbList.forEach {
                //已提交的事件数据log
                if (DCApp.instant.isDebug()) {
                    val createTime = TimeUtils.millis2String(it.create_time, "yyyy-MM-dd HH:mm:ss")
                    DCLog.debug(LOG_TAG, "已提交的事件id: ${it.id}, event: ${it.event_public_id}, describe: ${it.event_public_name}, create_time: $createTime")
                }
                idList.add(it.id)
            }

            // 删除已上传的数据
            val deleteCount = AppDatabase.getDatabase(context).appDCDao.deleteByIds(idList)
            DCLog.debugLocal(LOG_TAG, "删除数据: ${deleteCount}条, $idList")

            // Status 1 is the same status that queryUploadLatestList is asked for. With fewer than
            // 140 such rows left, the run ends and those rows wait for the next run.
            val countPendingData = DCRoomTool.countByStatus(context, 1)
            if (countPendingData < 140) {
                //剩余数据不足一批 走finish流程
                finishLatch.countDown()
                return
            }

            //5分钟还没有上传完
            if (System.currentTimeMillis() - startTime > 5 * 60 * 1000) {
                DCLog.warn(LOG_TAG, "超过一轮300时间, 终止任务")
                //直接通知finish流程退出
                finishLatch.countDown()
                return
            }

            DCLog.warn(LOG_TAG, "还有${countPendingData}条数据待上传, 进入30s等待下一次提交")
            delay(30 * 1000)
            DCLog.debug(LOG_TAG, "进入30s等待下一次提交 - 结束")
            // Each further round is a nested call with the default sleepTime.
            uploadServer()
        } catch (e: Exception) {
            // This also catches the cancellation thrown from delay after onStopped, so the latch
            // is still released.
            DCLog.warn(LOG_TAG, "埋点数据上传过程异常: ${e.message}")
            finishLatch.countDown()
        }
    }

    /**
     * action 0 means nothing to send. json is the built request body, and dbList holds the rows in
     * it, whose ids are deleted after success.
     */
    data class UploadData(val action: Int = 0,
                          val json: DCJson = DCJson(),
                          val dbList: MutableList<AppDC> = mutableListOf())

    /**
     * 查询上传的数据 - 获取符合要求的list
     * action: 0
     *      100:走zip
     *      200：走json
     */
    private fun queryUploadData(timeCha: Long): UploadData {
        try {
            //先获取最多140条待上传数据
            val allList = AppDatabase.getDatabase(context).appDCDao.queryUploadLatestList(1, 140, System.currentTimeMillis())
            if (allList.isEmpty()) {
                return UploadData()
            }

            DCLog.debug(LOG_TAG, "需要上传的数据个数: ${allList.size}")

            val jsonData = DCUpload.buildUploadJson(allList, DCApp.softCode)

            //开始查询是否可以json提交或zip
            val sizeBean = writeJsonAndZip(jsonData)

            // 15 * 1024 is 15360 bytes, and plain JSON is preferred. Example: json of 12,000 bytes
            // gives action 200; json of 40,000 with a zip of 9,000 gives action 100; a zip of
            // 20,000 goes on to splitting.
            if (sizeBean.jsonSize < 15 * 1024) {
                DCLog.warn(LOG_TAG, "符合json上传大小: ${sizeBean.jsonSize / 1024}K")
                return UploadData(200, jsonData, allList)
            } else if (sizeBean.zipSize < 15 * 1024) {
                DCLog.warn(LOG_TAG, "符合zip上传大小: ${sizeBean.zipSize / 1024}K")
                return UploadData(100, jsonData, allList)
            }
            DCLog.warn(LOG_TAG, "数据太大, 需要拆分数据大小: ${sizeBean.zipSize / 1024}K")

            // The search starts at 70, half of the first batch. If it finds nothing, the method
            // falls through to the empty result below.
            val halfData = queryHalfZip(70)
            if (halfData.dbList.isNotEmpty()) {
                return UploadData(100, halfData.json, halfData.dbList)
            }
        } catch (e: Exception) {
            DCLog.warn(LOG_TAG, "上传压缩异常: ${e.message}")
        }
        return UploadData()
    }

    /**
     * Only the zip size is checked here, so a batch found by halving is always sent as a zip.
     * Example: 70 rows zip to 18 KB, then 35 rows zip to 9 KB, so 35 rows are returned. Every
     * attempt writes new files.
     */
    private fun queryHalfZip(count: Int): UploadData {
        DCLog.debug(LOG_TAG, "递归查询 halfZip count: $count")
        // Integer halving gives 70, 35, 17, 8, 4, 2, 1, then 0. At 0 an empty result is returned, so
        // a single row that is too big to zip under the limit is never sent by this path.
        if (count < 1) {
            return UploadData()
        }

        try {
            val halfList = AppDatabase.getDatabase(context).appDCDao.queryUploadLatestList(1, count, System.currentTimeMillis())

            val halfJson = DCUpload.buildUploadJson(halfList, DCApp.softCode)

            //开始查询是否可以zip提交
            val sizeBean = writeJsonAndZip(halfJson)

            if (sizeBean.zipSize < 15 * 1024) {
                DCLog.warn(LOG_TAG, "符合zip上传大小: ${sizeBean.zipSize / 1024}K")
                return UploadData(100, halfJson, halfList)
            }
            DCLog.warn(LOG_TAG, "数据太大, 需要拆分数据大小: ${sizeBean.zipSize / 1024}K")

            return queryHalfZip(count / 2)
        } catch (e: Exception) {
            // Any exception stops the search and gives an empty result.
            DCLog.error(LOG_TAG, "递归查询异常 halfZip count: $count")
            return UploadData()
        }
    }

    /**************************************************
     ** json提交
     **************************************************/

    private suspend fun uploadJson(json: DCJson): Boolean {
        // isSuccess is set inside the callback and read after latch.await. It becomes true only
        // when the response parses as JSON with an integer code of 2000.
        var isSuccess = false

        val latch = CountDownLatch(1)

        try {
            val params = RequestParams()
            params.bodyContent = GsonUtils.toJson(json)
            // Both timeouts are 180,000 ms.
            params.connectTimeout = 3 * 60 * 1000
            params.readTimeout = 3 * 60 * 1000
            HttpProxy.instant.post("${getBaseUrl()}/api/v1/trackdata/trackData/save", false, params, object : IResponseCallback {
                override fun onFail(ex: Exception?) {
                    DCLog.warn(LOG_TAG, "埋点提交响应异常 onFail: $ex")
                    logHttpFail(params)
                    latch.countDown()
                }

                override fun onResponse(response: String?) {
                    DCLog.debugLocal(LOG_TAG, "response: $response")
                    try {
                        // A null response becomes an empty string, which fails to parse; the
                        // exception is caught and the result stays false.
                        val jsonObject = JSONObject(response ?: "")
                        val code = jsonObject.getInt("code")
                        if (code == 2000) {
                            isSuccess = true
                        } else {
                            DCLog.debug(LOG_TAG, "提交失败code: $code")
                        }
                    } catch (e: Exception) {
                        DCLog.debug(LOG_TAG, "解析异常: ${e.message}")
                    }
                    latch.countDown()
                }

                override fun onCancelable(cancelable: Callback.Cancelable?) {}

                override fun onFail(failMsg: String?, response: String?) {
                    DCLog.warn(LOG_TAG, "埋点提交响应异常 failMsg: $failMsg")
                    latch.countDown()
                }
            })
        } catch (e: Exception) {
            DCLog.warnLocal(LOG_TAG, "埋点请求异常: ${e.message}")
            latch.countDown()
        }

        // This blocks the IO thread until one of the callbacks or the catch counts the latch down.
        latch.await()

        return isSuccess
    }

    private fun logHttpFail(params: RequestParams) {
        DCLog.debug(LOG_TAG, "http fail url: ${params.uri}")
    }

    /**
     * Two specific values of UrlConstant.BASE_URL map to the same address without its trailing
     * slash. Any other value uses the server read in doWork.
     */
    private fun getBaseUrl(): String {
        return when(UrlConstant.BASE_URL) {
            "http://api.vendor.example:8022/" -> "http://api.vendor.example:8022"
            "http://dev-app.vendor.example:8015/" -> "http://dev-app.vendor.example:8015"
            else -> server.value
        }
    }

    /**************************************************
     ** zip提交
     **************************************************/

    data class SizeBean(
            val jsonSize: Long = 0L,
            val zipSize: Long = 0L,
            val zipPath: String = "")

    private suspend fun uploadZip(json: DCJson): Boolean {
        var isSuccess = false

        val latch = CountDownLatch(1)

        try {
            // The files are written again here, so a new zip is created instead of reusing the one
            // measured in queryUploadData.
            val sizeBean = writeJsonAndZip(json)

            DCLog.warn(LOG_TAG, "要上传的zip数据 zip len: ${sizeBean.zipSize}, json len: ${sizeBean.jsonSize}")
            // The ratio is an integer percent: a 9,000-byte zip from 60,000 bytes of JSON logs
            // 15%.
            DCLog.debug(LOG_TAG, "zip压缩比: ${100 * sizeBean.zipSize / sizeBean.jsonSize}%")
            DCLog.debugLocal(LOG_TAG, "要上传的zip: ${sizeBean.zipPath}")

            val params = RequestParams()
            params.connectTimeout = 3 * 60 * 1000
            params.readTimeout = 3 * 60 * 1000

            // The zip is sent as the multipart field named file.
            params.addBodyParameter("file", File(sizeBean.zipPath))
            params.isMultipart = true

            HttpProxy.instant.post("${getBaseUrl()}/api/v1/trackdata/trackData/saveFile", false, false, params, object : IResponseCallback {
                override fun onFail(e: Exception) {
                    DCLog.warn(LOG_TAG, "埋点文件上传响应异常: ${e.message}")
                    latch.countDown()
                }

                override fun onResponse(resp: String) {
                    DCLog.warn(LOG_TAG, "埋点文件上传响应: $resp")
                    try {
                        val jsonObject = JSONObject(resp)
                        val code = jsonObject.getInt("code")
                        if (code == 2000) {
                            isSuccess = true
                        } else {
                            DCLog.debug(LOG_TAG, "提交失败code: $code")
                        }
                    } catch (e: Exception) {
                        DCLog.debug(LOG_TAG, "解析异常: ${e.message}")
                    }
                    latch.countDown()
                }

                override fun onCancelable(cancelable: Callback.Cancelable?) {}


                override fun onFail(failMsg: String?, response: String?) {
                    DCLog.warn(LOG_TAG, "埋点文件上传响应异常 failMsg: $failMsg")
                    latch.countDown()
                }
            })
        } catch (e: Exception) {
            DCLog.warnLocal(LOG_TAG, "埋点文件请求异常: ${e.message}")
            latch.countDown()
        }

        /**
         * The call waits on the latch just as uploadJson does, and succeeds only on response code
         * 2000.
         */
        latch.await()

        return isSuccess
    }

    /**
     * Writes the json under a json folder and its zip under a zip folder in getDcDir, and reports
     * both sizes in bytes after writing.
     */
    private fun writeJsonAndZip(json: DCJson): SizeBean {
        try {
            val jsonStr = GsonUtils.toJson(json)
            val userDir = DCConfig.getDcDir(context)
            val dirs = arrayOf("$userDir/json", "$userDir/zip")
            val jsonDir = dirs[0]
            val zipDir = dirs[1]
            // mkdirs also creates any missing parent folders.
            dirs.forEach {
                val dir = File(it)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
            }
            // The event count and current millis in the name, as in dc_140_<millis>, keep repeated
            // writes from reusing a path within the same millisecond's batch size.
            val fileName = "dc_${json.eventList.size}_${System.currentTimeMillis()}"
            val jsonPath = "$jsonDir/$fileName.json"
            val zipPath = "$zipDir/$fileName.zip"
            //写入json文件
            File(jsonPath).writeText(jsonStr)
            //创建zip
            ZipFile(zipPath).addFile(File(jsonPath))

            //返回数据大小
            val jsonFile = File(jsonPath)
            // Sizes are read from the written files, so they are the byte counts that the 15 KB
            // checks compare.
            val jsonSize = jsonFile.length()

            val zipFile = File(zipPath)
            val zipSize = zipFile.length()
            return SizeBean(jsonSize, zipSize, zipPath)
        } catch (e: Exception) {
            DCLog.warn(LOG_TAG, "写入json文件异常: ${e.message}")
            // On failure the exception is passed on, so the callers do not see any size.
            throw e
        }
    }
}
