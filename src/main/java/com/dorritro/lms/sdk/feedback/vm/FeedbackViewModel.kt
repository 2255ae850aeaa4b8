/*
 * Each plain request goes through postJson, which posts a form, treats code 2000 as success and
 * reports through one of the MutableLiveData fields with postValue. An upload runs in three
 * stages. startUpload asks the server for an upload id, splitUploadFile queues one task per 5 MiB
 * part on a pool shared by all instances, and completeUpload joins the parts once every tag is in.
 * The parts of one upload share an eTags list and a flag in failedUploads. Through these, the
 * first failure ends the whole upload and its callback hears null only once.
 */
package com.dorritro.lms.sdk.feedback.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.UriUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.bean.FeedBackBean
import com.dorritro.lms.sdk.feedback.bean.CommonResultBean
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogDetailBean
import com.dorritro.lms.sdk.feedback.bean.PartETagsBean
import com.dorritro.lms.sdk.feedback.bean.UploadConfigBean
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity
import com.dorritro.lms.sdk.network.HttpProxy
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.xutils.http.RequestParams
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every request of the feedback screens: the type list, submitting a feedback with its
 * attachments (each sent as a chunked upload: start, parts, complete), the history with its read
 * state and deletion, and one feedback's detail, reply, status and rating.
 */
class FeedbackViewModel : BaseViewModel() {

    /**
     * TAG labels log lines. SUCCESS is the answer code that every handler here treats as success.
     * Each path is appended to UrlConstant.BASE_URL.
     */
    companion object {
        private const val TAG = "bcf"
        private const val SUCCESS = 2000
        private const val URL_ADD = "api/v1/user/feedBack/addFeedback"
        private const val URL_PAGE = "api/v1/user/feedBack/page"
        private const val URL_DETAIL = "api/v1/user/feedBack/detail"
        private const val URL_REPLY = "api/v1/user/feedBack/reply"
        private const val URL_RATING = "api/v1/user/feedBack/rating"
        private const val URL_STATUS = "api/v1/user/feedBack/updateStatus"
        private const val URL_DELETE = "api/v1/user/feedBack/delete"
        private const val URL_TYPES = "api/v1/user/feedBack/typeList"
        private const val URL_UNREAD = "api/v1/user/feedBack/findUnReadReply/v2"
        private const val URL_UPLOAD_INIT = "api/v1/oss/multipart/init"
        private const val URL_UPLOAD_PART = "api/v1/oss/multipart/part"
        private const val URL_UPLOAD_COMPLETE = "api/v1/oss/multipart/complete"

        /** A part that fails is sent again until it has been tried this many times. */
        private const val PART_TRIES = 2

        /**
         * Lives in the companion, so it is shared by every FeedbackViewModel: at most three part
         * tasks run at once across all uploads.
         */
        private val partExecutor: ExecutorService = Executors.newFixedThreadPool(3)

        /**
         * Sends part [index] (of [count]) of [file] to the upload [uploadId] stored as [fileName];
         * [tries] counts the attempts made so far. Each answered part is added to [eTags] and counted
         * on progressResult; once all parts are in, [callback] gets them in part order, and on a
         * failure it gets null, once.
         */
        @JvmStatic
        fun uploadChunk(
            tries: Int, viewModel: FeedbackViewModel, fileName: String, uploadId: String,
            callback: Function1<CopyOnWriteArrayList<PartETagsBean>?, Unit>, file: File, index: Int,
            count: Int, eTags: CopyOnWriteArrayList<PartETagsBean>
        ) {
            // The entry is absent once the upload has finished or failed, so parts and retries
            // still queued stop here; a flag already set stops them too.
            val failed = viewModel.failedUploads[uploadId] ?: return
            if (failed.get()) return
            // Each part is copied into its own cache file named after the upload id and index, so
            // parts of one upload never overwrite each other.
            val part = File(LMS.mContext.cacheDir, "$uploadId.part$index")
            try {
                RandomAccessFile(file, "r").use { raf ->
                    val start = index.toLong() * viewModel.chunkSize
                    // The offset is index × chunkSize computed as a Long, since an Int product
                    // would overflow from index 410 on (past 2 GiB). The last part is shorter: a
                    // 12 MiB file gives parts of 5, 5 and 2 MiB, and an empty file's single part
                    // is 0 bytes.
                    val length = minOf(viewModel.chunkSize.toLong(), raf.length() - start).toInt()
                    val bytes = ByteArray(length)
                    raf.seek(start)
                    // readFully throws if the file holds fewer bytes than expected, which fails
                    // the whole upload below.
                    raf.readFully(bytes)
                    part.writeBytes(bytes)
                }
            } catch (e: Exception) {
                TLog.e(TAG, "read part $index of ${file.name}: ${e.message}")
                // A read error is not retried; it fails the upload at once.
                viewModel.failUpload(uploadId, callback)
                return
            }
            val params = RequestParams()
            params.addBodyParameter("fileName", fileName)
            params.addBodyParameter("uploadId", uploadId)
            // Part numbers are sent one-based: index 0 goes as part 1.
            params.addBodyParameter("partNumber", index + 1)
            params.addBodyParameter("file", part)
            HttpProxy.instant.post(UrlConstant.BASE_URL + URL_UPLOAD_PART, true, false, params,
                object : IResponseCallback {
                    override fun onResponse(response: String) {
                        // Deleted on every answer, success or not; a retry cuts a fresh copy from
                        // the file.
                        part.delete()
                        val json = try {
                            JSON.parseObject(response)
                        } catch (e: Exception) {
                            null
                        }
                        val data = json?.getJSONObject("data")
                        // A body that is not JSON, a code other than 2000, or a missing data
                        // object all count as a failed try.
                        if (json == null || json.getIntValue("code") != SUCCESS || data == null) {
                            retryOrFail()
                            return
                        }
                        // Tags arrive in whatever order the parts finish; the copy handed to the
                        // callback is sorted with PartNumberComparator.
                        eTags.add(PartETagsBean(data.getIntValue("partNumber"), data.getString("eTag")))
                        viewModel.progressResult.postValue(index)
                        // The answer that brings the list up to count closes the upload. Its entry
                        // is removed, so any stray task stops at the top of uploadChunk.
                        if (eTags.size == count) {
                            viewModel.failedUploads.remove(uploadId)
                            callback.invoke(CopyOnWriteArrayList(eTags.sortedWith(PartNumberComparator())))
                        }
                    }

                    override fun onFail(e: Exception) {
                        part.delete()
                        retryOrFail()
                    }

                    private fun retryOrFail() {
                        // With PART_TRIES at 2, a first failure (tries 0) queues one more try with
                        // tries 1, and a failure on that try fails the upload.
                        if (tries + 1 < PART_TRIES) {
                            partExecutor.execute(FeedbackSubmitTask(tries + 1, viewModel, fileName, uploadId,
                                callback, file, index, count, eTags))
                        } else {
                            viewModel.failUpload(uploadId, callback)
                        }
                    }
                })
        }
    }

    /** Size of one part of a chunked upload, in bytes. */
    val chunkSize = 5 * 1024 * 1024

    var feedbackBean: FeedBackBean? = null

    val feedBackTypeList = MutableLiveData<List<ParamsEntity>>()
    val uploadImageResult = MutableLiveData<Boolean>()
    val feedbackResult = MutableLiveData<Boolean>()
    /**
     * Failure signal shared by the type list, addFeedback and the log upload.
     */
    val requestResult = MutableLiveData<Boolean>()
    val unReadReplyResult = MutableLiveData<Int>()
    /** One event per uploaded part (its index). */
    val progressResult = MutableLiveData<Int>()
    /** True when the chunked upload can't be started, so the caller falls back to the one-request upload. */
    val awsResult = MutableLiveData<Boolean>()
    /** The uploaded log's file reference, once the log is up. */
    val feedBackLogUploadResult = FeedBackLogUploadResultFactory()
    val feedbackLogResult = MutableLiveData<List<FeedbackLogBean.DataBean>>()
    /**
     * Error code, or -1, from either the history list or a detail load.
     */
    val feedbackLogErrorCode = MutableLiveData<Int>()
    val readReplyResult = MutableLiveData<Boolean>()
    val deleteFeedbackResult = MutableLiveData<Boolean>()
    val feedbackDetailResult = MutableLiveData<FeedbackLogDetailBean.Data?>()
    val updateFeedbackStatusResult = MutableLiveData<Boolean>()
    val userRatingResult = MutableLiveData<Boolean>()
    val interactFeedbackResult = MutableLiveData<Boolean>()

    /**
     * Maps an upload id to its failure flag while its parts are in flight. The entry lives from
     * splitUploadFile until the last part succeeds or the first one fails.
     */
    private val failedUploads = ConcurrentHashMap<String, AtomicBoolean>()

    private fun url(path: String) = UrlConstant.BASE_URL + path

    /**
     * Posts [body] as JSON; [onOk] gets the envelope of a 2000 answer, [onError] the code of any
     * other answer (-1 when the request itself failed).
     */
    private fun postJson(path: String, body: Map<String, Any?>, onOk: (JSONObject) -> Unit, onError: (Int) -> Unit) {
        val params = RequestParams()
        // Null values are left out, so callers can put optional fields straight into the map.
        body.forEach { (k, v) -> if (v != null) params.addBodyParameter(k, v) }
        HttpProxy.instant.post(url(path), true, true, params, object : IResponseCallback {
            override fun onResponse(response: String) {
                val json = try {
                    JSON.parseObject(response)
                } catch (e: Exception) {
                    null
                }
                // A body that is not JSON gives -1, and a JSON body without code reads as 0
                // through getIntValue; both go to onError.
                val code = json?.getIntValue("code") ?: -1
                if (json != null && code == SUCCESS) onOk(json) else onError(code)
            }

            override fun onFail(e: Exception) {
                TLog.e(TAG, "$path failed: ${e.message}")
                onError(-1)
            }
        })
    }

    fun getFeedBackTypeList_2() {
        getFeedBackTypes(null)
    }

    fun getFeedBackTypeListByDiagnosis(configClass: String) {
        getFeedBackTypes(configClass)
    }

    private fun getFeedBackTypes(configClass: String?) {
        postJson(URL_TYPES, mapOf("configClass" to configClass), { json ->
            // Gson, as fastjson finds no constructor it can call on these Kotlin beans
            val bean = GsonUtils.fromJson(json.toJSONString(), CommonResultBean::class.java)
            // With configClass null every type is kept. Otherwise a type stays when its class,
            // compared as a string, matches, or when it has none. For "3", types of class 3 or
            // null stay and class 5 goes.
            val types = (bean.data ?: emptyList()).filter {
                configClass == null || it.configClass == null || it.configClass.toString() == configClass
            }
            // A missing class becomes 0 on the entity.
            feedBackTypeList.postValue(types.map { ParamsEntity(it.id, it.name, it.configClass ?: 0) })
        }, { requestResult.postValue(false) })
    }

    /** Sends the feedback; the attachments are those already uploaded (with a fileSecret) and the reports. */
    fun addFeedback(
        title: String, content: String, feedbackType: ParamsEntity?, sourceType: Int,
        photos: List<FeedBackPhotoBean>, logEnclosure: String?, bean: FeedBackBean?
    ) {
        val body = HashMap<String, Any?>()
        body["title"] = title
        body["content"] = content
        body["feedbackType"] = feedbackType?.id
        body["feedbackTypeName"] = feedbackType?.codeValue
        body["sourceType"] = sourceType
        // Entries with isAdd set, or without a fileSecret, are left out of the enclosure list.
        body["enclosure"] = JSONArray(photos.filter { !it.isAdd && !it.fileSecret.isNullOrEmpty() }.map { it.fileSecret })
        body["diagnosticReportList"] = reports(photos)
        body["logEnclosure"] = logEnclosure
        // Without a bean, none of these device or log fields are sent.
        bean?.let {
            body["sn"] = it.sn
            body["vin"] = it.vin
            body["appDeviceInfo"] = it.appDeviceInfo
            body["appInfo"] = it.appInfo
            // The chosen type's class wins unless it is 0 or absent; then the bean's class is
            // sent. A type class of 0 with a bean class of 4 sends 4.
            body["configClass"] = feedbackType?.configClass?.takeIf { c -> c != 0 } ?: it.configClass
            body["carSoftCode"] = it.carSoftCode
            body["carBrandName"] = it.carBrandName
            body["firmwareVersion"] = it.firmwareVersion
            body["remarkJson"] = it.remarkJson
            body["logFileSecret"] = it.logFileSecret
        }
        // A failure sets both feedbackResult and requestResult to false.
        postJson(URL_ADD, body, { feedbackResult.postValue(true) }, {
            feedbackResult.postValue(false)
            requestResult.postValue(false)
        })
    }

    private fun reports(photos: List<FeedBackPhotoBean>): JSONArray {
        val list = JSONArray()
        // Only entries of type 2 become reports, whatever their fileSecret.
        photos.filter { !it.isAdd && it.type == 2 }.forEach {
            val report = JSONObject()
            report["diagnosticReportId"] = it.diagnosticReportId
            report["reportType"] = it.reportType
            report["reportFileName"] = it.reportFileName
            report["reportRawData"] = it.reportRawData
            report["reportUrl"] = it.reportUrl
            list.add(report)
        }
        return list
    }

    /** Uploads one attachment in parts; uploadImageResult tells how it went, its fileSecret is set on [entity]. */
    fun updateFeedbackImg(entity: FeedBackPhotoBean) {
        // The uri must resolve to an existing file, otherwise the result is false at once.
        val file = entity.uri?.let { UriUtils.uri2File(it) }
        if (file == null || !file.exists()) {
            uploadImageResult.postValue(false)
            return
        }
        startUpload(file, InitUploadCallback { json ->
            if (json == null) {
                // No answer to the start request means the chunked path cannot be used.
                awsResult.postValue(true)
            } else {
                UploadConfigResponseHandler(viewModelScope, this, file, entity).invoke(json)
            }
        })
    }

    /** Uploads one attachment in a single request (the fallback to the chunked upload). */
    fun updateFeedbackImgOld(entity: FeedBackPhotoBean, type: Int) {
        val file = entity.uri?.let { UriUtils.uri2File(it) }
        if (file == null || !file.exists()) {
            uploadImageResult.postValue(false)
            return
        }
        // The answer's data string must parse as JSON holding fileSecret. A non-2000 code, missing
        // data or unparsable data all post false.
        LMS.getInstance().uploadFile(file, 0, type, 20) { bean ->
            val fileSecret = if (bean.code == SUCCESS && bean.data != null) {
                try {
                    JSON.parseObject(bean.data).getString("fileSecret")
                } catch (e: Exception) {
                    null
                }
            } else null
            if (fileSecret.isNullOrEmpty()) {
                uploadImageResult.postValue(false)
            } else {
                // Stored on the entity so that addFeedback and interactFeedback list it as an
                // attachment.
                entity.fileSecret = fileSecret
                uploadImageResult.postValue(true)
            }
        }
    }

    /** Uploads the log named by the bean's logPath; its reference comes on feedBackLogUploadResult. */
    fun uploadFile(bean: FeedBackBean?) {
        val file = bean?.logPath?.let { File(it) }
        if (file == null || !file.exists()) {
            requestResult.postValue(false)
            return
        }
        startUpload(file, InitUploadCallback { json ->
            val config = json?.let { JSON.parseObject(it, UploadConfigBean::class.java) }
            val data = config?.data
            // Needs code 2000 and a data object, whose fileName and uploadId must be set.
            if (config?.code != SUCCESS || data == null) {
                requestResult.postValue(false)
                return@InitUploadCallback
            }
            splitUploadFile(file, data.fileName!!, data.uploadId!!) { eTags ->
                if (eTags == null) {
                    requestResult.postValue(false)
                } else {
                    completeUpload(data.fileName!!, data.uploadId!!, eTags) { done ->
                        val answer = done?.let { JSON.parseObject(it) }
                        val secret = answer?.getJSONObject("data")?.getString("fileSecret")
                        // Only a 2000 answer with data.fileSecret publishes the reference.
                        // Anything else, including a failed complete request (null), sets
                        // requestResult to false.
                        if (answer?.getIntValue("code") == SUCCESS && secret != null) {
                            feedBackLogUploadResult.value = secret
                        } else {
                            requestResult.postValue(false)
                        }
                    }
                }
            }
        })
    }

    private fun startUpload(file: File, callback: IResponseCallback) {
        val params = RequestParams()
        params.addBodyParameter("fileName", file.name)
        params.addBodyParameter("fileSize", file.length())
        // Must agree with the count splitUploadFile queues; both come from partCount on the same
        // file length.
        params.addBodyParameter("partCount", partCount(file))
        HttpProxy.instant.post(url(URL_UPLOAD_INIT), true, true, params, callback)
    }

    /**
     * Ceiling division: a 12 MiB file gives (12 + 5 - 1) / 5 = 3 parts, and an empty file still
     * counts as 1 part.
     */
    private fun partCount(file: File) = maxOf(1, ((file.length() + chunkSize - 1) / chunkSize).toInt())

    /** Sends [file] in parts of [chunkSize]; [callback] gets the parts' tags in order, or null if one failed. */
    fun splitUploadFile(
        file: File, fileName: String, uploadId: String,
        callback: (CopyOnWriteArrayList<PartETagsBean>?) -> Unit
    ) {
        val count = partCount(file)
        val eTags = CopyOnWriteArrayList<PartETagsBean>()
        // Registered before any part is queued, since a part task that finds no entry returns at
        // once.
        failedUploads[uploadId] = AtomicBoolean(false)
        for (index in 0 until count) {
            // All parts are queued together with tries 0, and the pool works through them three at
            // a time.
            partExecutor.execute(FeedbackSubmitTask(0, this, fileName, uploadId, callback, file, index, count, eTags))
        }
    }

    private fun failUpload(uploadId: String, callback: (CopyOnWriteArrayList<PartETagsBean>?) -> Unit) {
        val failed = failedUploads[uploadId] ?: return
        // compareAndSet lets only the first failing part report. Removing the entry makes the
        // parts and retries still queued stop.
        if (failed.compareAndSet(false, true)) {
            failedUploads.remove(uploadId)
            callback.invoke(null)
        }
    }

    /** Joins the uploaded parts; [callback] gets the server's answer, or null when the request failed. */
    fun completeUpload(
        fileName: String, uploadId: String, eTags: CopyOnWriteArrayList<PartETagsBean>,
        callback: (String?) -> Unit
    ) {
        val params = RequestParams()
        params.addBodyParameter("fileName", fileName)
        params.addBodyParameter("uploadId", uploadId)
        // The tags go as one JSON array in the order given, which the splitUploadFile callback has
        // already sorted.
        params.addBodyParameter("partETags", JSON.toJSON(eTags))
        HttpProxy.instant.post(url(URL_UPLOAD_COMPLETE), true, true, params, CompleteUploadCallback(callback))
    }

    /** Loads the history: [status] 0 for feedback in progress, 1 for the finished ones. */
    fun getFeedbackList(status: Int) {
        // Only the first page, of up to 100 entries, is requested.
        postJson(URL_PAGE, mapOf("status" to status, "current" to 1, "size" to 100), { json ->
            val data = json["data"]
            // data may be a bare array or a page object holding records; anything else yields an
            // empty list.
            val rows = when (data) {
                is JSONArray -> data
                is JSONObject -> data.getJSONArray("records") ?: JSONArray()
                else -> JSONArray()
            }
            feedbackLogResult.postValue(rows.toJavaList(FeedbackLogBean.DataBean::class.java))
        }, { feedbackLogErrorCode.postValue(it) })
    }

    fun deleteBatchFeedback(ids: List<Int>) {
        // The ids go as one JSON array.
        postJson(URL_DELETE, mapOf("ids" to JSONArray(ids.toList<Any>())), { deleteFeedbackResult.postValue(true) },
            { deleteFeedbackResult.postValue(false) })
    }

    fun findUnReadReply() {
        // data holds the unread count; failures are ignored and post nothing.
        postJson(URL_UNREAD, emptyMap(), { unReadReplyResult.postValue(it.getIntValue("data")) }, {})
    }

    /** Marks the replies of feedback [id] as read. */
    fun readReply(id: Int) {
        // Uses the status path with isRead 1 instead of a status value; failures post nothing.
        postJson(URL_STATUS, mapOf("id" to id, "isRead" to 1), { readReplyResult.postValue(true) }, {})
    }

    fun feedbackDetail(id: Int) {
        postJson(URL_DETAIL, mapOf("id" to id), { json ->
            val data = json.getJSONObject("data")
            // A 2000 answer without data posts null.
            feedbackDetailResult.postValue(data?.toJavaObject(FeedbackLogDetailBean.Data::class.java))
        }, { feedbackLogErrorCode.postValue(it) })
    }

    fun updateFeedbackStatus(id: Int, status: Int) {
        postJson(URL_STATUS, mapOf("id" to id, "status" to status), { updateFeedbackStatusResult.postValue(true) },
            { updateFeedbackStatusResult.postValue(false) })
    }

    fun userRating(id: Int, rating: Int) {
        postJson(URL_RATING, mapOf("id" to id, "userRating" to rating), { userRatingResult.postValue(true) },
            { userRatingResult.postValue(false) })
    }

    /** Replies to feedback [id] with [content] and the uploaded attachments. */
    fun interactFeedback(id: Int, content: String, interactionType: Int, photos: List<FeedBackPhotoBean>) {
        // The attachment and report rules match those of addFeedback.
        val body = mapOf(
            "id" to id,
            "content" to content,
            "interactionType" to interactionType,
            "enclosure" to JSONArray(photos.filter { !it.isAdd && !it.fileSecret.isNullOrEmpty() }.map { it.fileSecret }),
            "diagnosticReportList" to reports(photos)
        )
        postJson(URL_REPLY, body, { interactFeedbackResult.postValue(true) }, { interactFeedbackResult.postValue(false) })
    }
}
