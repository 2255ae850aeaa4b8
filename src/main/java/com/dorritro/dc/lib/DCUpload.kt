/*
 * Uploads stored tracking events on a repeating timer. scheduleUploadTimer starts one background
 * coroutine that waits 5 seconds, runs DCFeedbackTool.feedbackError and DCTool.deleteCacheFiles,
 * and then calls uploadTaskOne once per uploadInterval. uploadTaskOne enqueues a DCUploadWorker as
 * unique work that needs a connected network. buildUploadJson turns stored AppDC rows into a
 * DCJson with one Event per row and uses getTimeZoneOffset for each event's hour offset.
 * uploadWork and uploadJob hold the current request and timer between calls.
 */
package com.dorritro.dc.lib

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.gson.JsonParser
import com.dorritro.dc.lib.bean.DCJson
import com.dorritro.dc.lib.bean.Event
import com.dorritro.dc.lib.bean.Key
import com.dorritro.dc.lib.db.entity.AppDC
import com.dorritro.dc.lib.tool.DCFeedbackTool
import com.dorritro.dc.lib.tool.DCLog
import com.dorritro.dc.lib.tool.DCTool
import com.dorritro.dc.lib.worker.DCUploadWorker
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

//定时上传DC数据
object DCUpload {

    /**
     * When this is non-null, a request was enqueued before, so uploadTaskOne cancels that unique
     * work before it builds a new request.
     */
    private var uploadWork: OneTimeWorkRequest? = null
    private val uploadWorkName = "event_upload_worker"
    private var uploadJob: Job? = null

    private suspend fun uploadTaskOne(context: Context?) {
        if (context == null) return

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // 取消并删除旧的 WorkRequest
        if (uploadWork != null) {
            // With ExistingWorkPolicy.KEEP, a new request under the same name is ignored while
            // unfinished work with that name exists, so the old work is cancelled first and given
            // a second before the new request is enqueued.
            WorkManager.getInstance(context).cancelUniqueWork(uploadWorkName)
            delay(1_000)
            uploadWork = null
        }

        uploadWork = OneTimeWorkRequestBuilder<DCUploadWorker>()
            .setConstraints(constraints)
            .build()

        // 调用 beginUniqueWork，并传递 workRequest
        WorkManager.getInstance(context!!).beginUniqueWork(
            uploadWorkName, // uniqueWorkName
            ExistingWorkPolicy.KEEP, // existingWorkPolicy
            uploadWork!! // request
        ).enqueue()
    }


    //构建上传数据json对象
    fun buildUploadJson(data: MutableList<AppDC>, softCode: String): DCJson {
        val json = DCJson()
        json.softCode = softCode
        data.forEach { d ->
            val event = Event()
            event.eventId = d.event_public_id
            event.eventName = d.event_public_name
            event.sn = d.device_sn
            event.sustainTime = d.use_time
            event.triggerTime = d.create_time
            event.timeZone = getTimeZoneOffset()
            event.canalSoftCode = d.canal_soft_code
            // If product_model is not numeric, toInt throws NumberFormatException, and it
            // propagates out of buildUploadJson.
            event.productModel = d.product_model.toInt()

            // For "json" rows, every top-level property of event_public_data and then of
            // event_public_data_base becomes a Key(value, name) in one shared list. Other rows get
            // a single Key only when event_public_key is not blank.
            if (d.event_public_data_type == "json") {
                val list = arrayListOf<Key>()
                addKeysFromJson(d.event_public_data, list)
                addKeysFromJson(d.event_public_data_base, list)
                event.keyList = list
            }else{
                if(d.event_public_key.isNotBlank()){
                    val list = arrayListOf<Key>()
                    list.add(Key(d.event_public_data, d.event_public_key))
                    event.keyList = list
                }
            }
            json.eventList.add(event)
        }
        return json
    }

    private fun addKeysFromJson(json: String?, list: ArrayList<Key>) {
        try {
            if (json.isNullOrBlank()) return
            // Non-object JSON, or a value with no string form, throws here and is only logged.
            // Keys already added before the failure stay in the list.
            val jsonObj = JsonParser.parseString(json).asJsonObject
            for (k in jsonObj.keySet()) {
                if (!k.isNullOrBlank()) {
                    list.add(Key(jsonObj[k].asString, k))
                }
            }
        } catch (e: Exception) {
            DCLog.warn("dc_log", "addKey event_public_data json解析异常: ${e.message}")
        }
    }

    //获取当前系统时区偏移
    fun getTimeZoneOffset(): Int {
        val timeZone = TimeZone.getDefault()
        // This formats the current offset, daylight saving included, e.g. "GMT+05:30" gives 5 and
        // "GMT-03:00" gives -3. Minutes are dropped, as the field holds whole hours.
        val rawOffset = timeZone.getOffset(System.currentTimeMillis())
        val absOffset = Math.abs(rawOffset)
        val offset = String.format(
            Locale.US, "GMT%s%02d:%02d", if (rawOffset < 0) "-" else "+",
            absOffset / 3_600_000, absOffset / 60_000 % 60
        )
        return try {
            val pattern = Pattern.compile("GMT([+-]\\d{2}):\\d{2}")
            val matcher = pattern.matcher(offset)
            if (matcher.find()) {
                // The captured group includes the sign, so "+05" gives 5 and "-03" gives -3.
                Integer.parseInt(matcher.group(1) ?: "0")
            } else {
                println("No match found.")
                0
            }
        } catch (e: Exception) {
            0
        }
    }

    //开启定时器，每隔uploadInterval毫秒执行一次uploadTaskOne()
    fun scheduleUploadTimer(context: Context, uploadInterval: Long) {
        // Cancelling the earlier job keeps at most one timer loop running for each call to this
        // method.
        if (uploadJob?.isActive == true) {
            uploadJob?.cancel()
        }
        uploadJob = CoroutineScope(Dispatchers.Default).launch {
            try {
                delay(5000)
                //反馈未反馈的异常埋点数据
                DCFeedbackTool.feedbackError(context)
                //清空文件缓存
                DCTool.deleteCacheFiles(context)
                // The flow emits before its first delay, so the first upload runs right after the
                // cleanup and then again every uploadInterval milliseconds until the job is
                // cancelled.
                flow {
                    var index = 0
                    while (index < Int.MAX_VALUE) {
                        emit(index)
                        index++
                        delay(uploadInterval)
                    }
                }.collect {
                    uploadTaskOne(context)
                }
            } catch (e: Exception) {
                DCLog.warn("dc_log", "打开定时任务异常: ${e.message}")
            }
        }
    }

}
