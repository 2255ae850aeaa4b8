/*
 * Downloads files over HTTP with OkHttp into a directory, resuming partial transfers from a
 * ".temp" file kept in a "temp" subfolder and reporting every state change to registered
 * listeners. download() blocks the calling thread on the IO dispatcher while it resolves the file
 * name and length, then either reports completion or failure itself or passes to enqueueDownload,
 * which schedules downloadFile on a fixed thread pool. Per-URL task state and the listener list
 * live in the companion object, so all Downloader instances share them. fetchResponse creates a
 * task entry on its first request for a URL and caches that response for later calls, and
 * clearHistory removes entries on a separate coroutine.
 */
package com.dorritro.download

import android.annotation.SuppressLint
import android.os.Environment
import android.os.StatFs
import com.dorritro.ILogger
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Timeouts are in milliseconds; when one is null, createOkHttpClient uses 30 seconds for it.
 */
class Downloader(
    root: String,
    threadCount: Int? = null,
    /**
     * 设置HTTP请求链接超时
     */
    private var connectTimeout: Long? = null,
    private var readTimeout: Long? = null,
    private var writeTimeout: Long? = null
) : ILogger, CoroutineScope {

    /**
     * Default save directory, used when download() gets no root.
     */
    private var root = root

    private var threadCount = threadCount

    /**
     * The class's CoroutineScope implementation hands out this IO-backed scope's context.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Being static, both collections are shared by every Downloader, so clearing them from one
     * instance affects all.
     */
    companion object {
        //这个是用来显示下载已开始和下载进度的
        private val downloadListeners: CopyOnWriteArrayList<DownloadListener> = CopyOnWriteArrayList()
        /**
         * Keyed by URL; entries are created by fetchResponse and removed by clearHistory.
         */
        private val downloadTasks: ConcurrentHashMap<String, DownloadTask> = ConcurrentHashMap()
    }

    /**
     * Pool size, 4 when none is given; also the busy threshold for onWaitDownload.
     */
    private val maxThreads = threadCount ?: 4

    private val mOkHttpClient: OkHttpClient by lazy {
        createOkHttpClient()
    }

    /**
     * enqueueDownload casts this to ThreadPoolExecutor, which is the type
     * Executors.newFixedThreadPool returns.
     */
    private val mExecutor: ExecutorService by lazy {
        Executors.newFixedThreadPool(maxThreads)
    }

    /**
     * Clears every task and listener, then shuts the pool down; jobs already submitted still run,
     * and later execute calls are rejected.
     */
    fun release() {
        logWarning("clearHistory5")
        clearHistory()
        mExecutor.shutdown()
    }

    /**
     * A listener equal to one already registered is not added twice.
     */
    fun addListener(listener: DownloadListener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener)
        }
    }

    /**
     * Returns once the transfer is scheduled, not when it finishes. force discards any existing
     * file or temp file; root and name override the defaults; fileSize is used only when the
     * server reports no length.
     */
    fun download(url: String, force: Boolean? = null,root:String?=null,name:String?=null,fileSize:Long?=null) {
        // Skips the request only while the URL's task has STATUS_START; idle or paused tasks go
        // through again.
        val result = downloadTasks.filter {
            it.key == url && it.value.status == DownloadTask.STATUS_START
        }
        if (result.isNotEmpty()) {
            logWarning("target url is downloading, skip.... url:$url")
            downloadListeners.forEach {
                it.onRequestSame(url)
            }
            return
        }

        // True while the length comes from the server; false means the caller's fileSize, which
        // changes how downloadFile decides completion.
        var isFromContentLength = true
        runBlocking(Dispatchers.IO){
            var mSaveFile: File? = null
            var contentLength = -1L
            try {
                val fileName = name.takeUnless { it.isNullOrEmpty() } ?:  getFileName(url)
                val root = root.takeUnless { it.isNullOrEmpty() } ?: this@Downloader.root
                mSaveFile = File(root,fileName)
                val dir = File(root)
                // A plain file at the root path is deleted so mkdirs can create the directory
                // there.
                if (!dir.exists() || dir.isFile) {
                    dir.delete()
                    dir.mkdirs()
                }
                // This reuses the response cached by getFileName when that already ran; OkHttp
                // gives -1 when the body has no known length.
                contentLength = fetchContentLength(url)
                if(contentLength == -1L) {
                    if (fileSize != null && fileSize > 0L) {
                        isFromContentLength = false
                        contentLength = fileSize
                    }
                }
            } catch (e1: Exception) {
                // Any exception here leaves contentLength at -1, so flow goes to the offline or
                // failure branch below.
                e1.printStackTrace()
            }

            logWarning("download get length:" + contentLength + "   mSaveFile:" + mSaveFile?.exists())

            // Known length means download. Unknown length with an existing non-empty file is
            // reported as complete. Otherwise the result is failure.
            if (contentLength != -1L) {
                if (mSaveFile != null && mSaveFile.exists()) {
                    if (force == true) {
                        mSaveFile.delete()
                    }else {
                        // 文件变成了文件夹
                        if (mSaveFile.isDirectory) {
                            // File.delete removes a directory only when it is empty.
                            mSaveFile.delete()
                        }

                        // 文件相同
                        if(mSaveFile.length() == contentLength){
                            logWarning("onComplete2--文件长度相同--ThreadName=${Thread.currentThread().name}")
                            downloadListeners.forEach {
                                it.onComplete(url,mSaveFile.absolutePath)
                            }
                            logWarning("clearHistory2--文件长度相同")
                            clearHistory(url)
                            return@runBlocking
                        }
                        else{
                            mSaveFile.delete()
                            mSaveFile.createNewFile()
                        }
                    }
                } else {
                    mSaveFile?.createNewFile()
                }
                // mSaveFile is set here, because a length other than -1 means the try block ran
                // past its assignment.
                enqueueDownload(url, mSaveFile!!, contentLength, isFromContentLength,force)
            } else if (mSaveFile != null && mSaveFile.exists() && mSaveFile.length() > 0L) {//没有网络，但是文件已经存在了
                logWarning("onComplete1--无网络存在")
                downloadListeners.forEach {
                    it.onComplete(url,mSaveFile.absolutePath)
                }
                logWarning("clearHistory1--无网络存在")
                clearHistory(url)
            } else {
                downloadListeners.forEach {
                    it.onFailure(url)
                }
                logWarning("clearHistory1--无网络存在")
                clearHistory(url)
            }
        }
    }

    /**
     * The temp file is named after the target, e.g. "b.apk" resumes from "temp/b.apk.temp".
     */
    private fun enqueueDownload(url: String, saveFile: File, contentLength: Long, isFix:Boolean,force:Boolean?) {
        val tempDir = File(saveFile.parentFile,"temp")
        if (!tempDir.exists())
            tempDir.mkdirs()
        val mTempFile = File(tempDir,saveFile.name + ".temp")
        if (mTempFile.exists()) {
            // A temp file longer than the expected length cannot be resumed, so it is discarded
            // along with forced restarts.
            if (force == true || mTempFile.length() > contentLength) {
                mTempFile.delete()
            } else if(mTempFile.length() == contentLength){
                mTempFile.renameTo(saveFile)
                mTempFile.delete()
                logWarning("onComplete3")
                downloadListeners.forEach {
                    it.onComplete(url,saveFile.absolutePath)
                }
                logWarning("clearHistory3")
                clearHistory(url)
                return
            }
        }
        val pool = mExecutor as ThreadPoolExecutor
        // activeCount is approximate; the job is still submitted and waits in the pool queue after
        // onWaitDownload.
        if (maxThreads <= pool.activeCount) {
            downloadListeners.forEach {
                it.onWaitDownload(url)
            }
        }

        // Only updates an existing entry, which fetchResponse created during download().
        downloadTasks[url]?.status = DownloadTask.STATUS_START
        mExecutor.execute {
            downloadFile(url, contentLength, saveFile,mTempFile,isFix)
        }
    }

    /**
     * Measures the data partition, whatever directory root points to; e.g. 1000 free blocks of
     * 4096 bytes gives 4,096,000 bytes.
     */
    @SuppressLint("UsableSpace")
    private fun getAvailableStorage(): Long {
        val file = Environment.getDataDirectory()
        val stat = StatFs(file.path)

        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong

        return availableBlocks * blockSize
    }

    /**
     * Runs on a pool thread, appending to tempFile and renaming it to saveFile on completion.
     */
    private fun downloadFile(url: String, contentLength: Long, saveFile: File, tempFile: File, isFix: Boolean) {
        if (!tempFile.exists()) {//不存在创建临时文件
            tempFile.createNewFile()
        }
        // 存储空间不足
        val storageAvailable = getAvailableStorage()
        // This needs the file's missing bytes plus the recorded remainder of every other tracked
        // task, compared against free space on the data partition.
        var downloadLeft = contentLength - tempFile.length()

        // For example, 3 MB missing here plus another task's recorded remian of 2 MB requires 5 MB
        // free.
        downloadTasks.forEach {
            val remain = it.value.remian ?: 0
            if (it.key != url) downloadLeft += remain
        }
        if (storageAvailable < downloadLeft) {
            downloadListeners.forEach {
                it.onStorageLess(url, storageAvailable, downloadLeft)
            }
            // The entry stays in the map and no onFailure is sent.
            downloadTasks[url]?.status = DownloadTask.STATUS_IDLE
            return
        }
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            downloadListeners.forEach {
                it.onStart(url)
            }
            // task is null if clearHistory already removed the entry; the read loop then exits at
            // once.
            val task = downloadTasks[url]?.apply {
                status = DownloadTask.STATUS_START
            }

            // 开始请求的位置
            var startPos = tempFile.length()
            // The cached response from the length probe is read from byte zero; an early return
            // still runs the finally block.
            inputStream = fetchResponse(url)?.body?.byteStream() ?: return
            fileOutputStream = FileOutputStream(tempFile, true)
            // Integer percent, e.g. 2500 * 100 / 10000 = 25; a contentLength of 0 throws
            // ArithmeticException, which the catch reports as onFailure.
            var comparePrecent = (startPos * 100 / contentLength).toInt()
            if (startPos > 0) {
                downloadListeners.forEach {
                    it.onProgress(url, comparePrecent, startPos, contentLength)
                }
                // Asks for the rest of the file; a reply with Content-Range switches to the ranged
                // stream, otherwise the temp file is truncated and the download restarts from
                // zero.
                val response = mOkHttpClient.newCall(
                    okhttp3
                        .Request.Builder()
                        .url(url)
                        .header("Range", "bytes=$startPos-")
                        .build()
                ).execute()
                val contentRange = response.header("Content-Range")
                if (contentRange != null && contentRange.isNotEmpty()) {
                    // The previously stored response is closed before the ranged one replaces it.
                    task?.response?.close()
                    task?.response = response
                    inputStream = response.body?.byteStream()
                    logWarning("Content-Length --> "+ response.header("Content-Length"))
                    logWarning("Content-Range --> $contentRange")
                } else {
                    response.close()
                    fileOutputStream.close()
                    fileOutputStream = FileOutputStream(tempFile, false)
                    startPos = 0
                    comparePrecent = 0
                }
            }
            val buff = ByteArray(1024)
            var len = -1
            while (true) {
                // Leaves the loop when the task entry is gone or its status is STATUS_PAUSE.
                if (task == null || task.status == DownloadTask.STATUS_PAUSE) {
                    break
                } else {
                    if (inputStream?.read(buff)?.also { len = it } == -1) {
                        // When the length came from the caller's fileSize, completion is judged in
                        // whole KiB once the body has ended. For example, 10250 bytes rounds to 10
                        // and 10300/1024 truncates to 10, so the file counts as complete.
                        if (!isFix && (startPos.toDouble() / 1024).roundToLong() >= contentLength/1024) {
                            tempFile.renameTo(saveFile)
                            logWarning("onComplete5")
                            downloadListeners.forEach {
                                it.onComplete(url,saveFile.absolutePath)
                            }
                        }
                        // With a server length, end of stream only exits here; completion was
                        // already reported inside the loop once startPos reached contentLength,
                        // and a short stream reports nothing.
                        break
                    }

                    fileOutputStream.write(buff, 0, len)
                    fileOutputStream.flush()

                    startPos += len
                    // This remaining count is what other downloads add to their storage check.
                    downloadTasks[url]?.remian = contentLength - startPos
                    val progress = (startPos * 100 / contentLength).toInt()
                    // onProgress fires only when the whole percent rises, so at most about 100
                    // times per download.
                    if (progress > comparePrecent) {
                        comparePrecent = progress
                        downloadListeners.forEach {
                            it.onProgress(url, progress, startPos, contentLength)
                        }
                    }
                    // 判断下载是否完成
                    if(isFix){
                        if(startPos >= contentLength){
                            tempFile.renameTo(saveFile)
                            logWarning("onComplete4")
                            downloadListeners.forEach {
                                it.onComplete(url,saveFile.absolutePath)
                            }
                        }
                    }
                }
            }

            // A paused task keeps its temp file and entry so a later download() can resume it.
            if (task?.status == DownloadTask.STATUS_PAUSE) {
                downloadListeners.forEach {
                    it.onPause(url)
                }
            } else {
                // After a successful rename the temp path no longer exists; otherwise the partial
                // data is thrown away.
                tempFile.delete()
                logWarning("clearHistory4")
                clearHistory(url)
            }
        } catch (e: Exception) {
            logWarning("onFailure")
            e.printStackTrace()
            clearHistory(url)
            downloadListeners.forEach {
                it.onFailure(url)
            }
        } finally {
            inputStream?.close()
            fileOutputStream?.close()
        }
    }

    /**
     * Returns the cached response when the URL has an entry; otherwise executes a GET, which
     * throws IOException on network errors, and records a new task whose supportRange reflects
     * whether Content-Range was present.
     */
    private fun fetchResponse(url: String): Response? {
        return downloadTasks[url]?.response ?: let {
            val response = mOkHttpClient.newCall(
                okhttp3
                    .Request.Builder()
                    .url(url)
                    .build()
            ).execute()
            val contentRange = response.header("Content-Range")
            downloadTasks[url] =
                DownloadTask(url, supportRange = contentRange?.isNotEmpty() ?: false, response = response)
            response
        }
    }

    /**
     * Gives -1 for a non-success status, an unknown length or a missing body; a non-success body
     * is read for the log.
     */
    private fun fetchContentLength(url: String): Long {
        fetchResponse(url)?.let {
            if (!it.isSuccessful) {
                val content = it.body?.string()
                if (content.isNullOrEmpty()) {
                    logWarning("request error, code:" + it.code + ", url:" + url)
                } else {
                    logWarning(content)
                }
                -1L
            } else {
                it.body?.contentLength()
            }
        }?.let {
            return it
        }

        logWarning("network error!!")
        return -1L
    }

    /**
     * Runs on a new IO coroutine, so removal happens after this call returns. With a url it idles,
     * closes and drops that task; without one it does so for all tasks and also clears the
     * listeners.
     */
    private fun clearHistory(url: String? = null) {
        logWarning("clearHistory---threadName=${Thread.currentThread().name}")
        CoroutineScope(Dispatchers.IO).launch {
            url?.let {
                val task = downloadTasks[it]
                try {
                    task?.status = DownloadTask.STATUS_IDLE
                    task?.response?.close()
                } catch (e:Exception){
                    logWarning("clearHistory---错误信息11=${e.message}")
                    e.printStackTrace()
                }
                downloadTasks.remove(it)
            } ?: let {
                downloadTasks.forEach { (key, value) ->
                    try {
                        value.status = DownloadTask.STATUS_IDLE
                        value.response?.close()
                    } catch (e:Exception){
                        logWarning("clearHistory---错误信息22=${e.message}")
                        e.printStackTrace()
                    }
                }
                downloadTasks.clear()
                downloadListeners.clear()
            }
        }
    }

    /**
     * A Content-Disposition filename overrides the URL's last path segment, e.g. filename="a.zip"
     * gives a.zip; File(...).name keeps only the last segment, so "x/../a.zip" becomes a.zip, and
     * "." or ".." keep the URL name.
     */
    private fun getFileName(url : String) : String {
        var filename = url.split("?")[0].let { it.substring(it.lastIndexOf("/")) }

        fetchResponse(url)?.run {
            val dispositionInfo = this.header("Content-Disposition")
            if (!dispositionInfo.isNullOrEmpty() && dispositionInfo.contains("filename=")) {
                val fileStr = dispositionInfo.split("filename=")[1]
                if(fileStr.isNotEmpty()) {
                    val headerName = File(fileStr.replace("\"","")).name
                    if (headerName.isNotEmpty() && headerName != "." && headerName != "..") {
                        filename = headerName
                    }
                }
            }
        }

        return filename
    }

    /**
     * Each timeout defaults to 30000 ms.
     */
    private fun createOkHttpClient() : OkHttpClient {
        return okhttp3.OkHttpClient.Builder()
            .connectTimeout(connectTimeout ?: TimeUnit.SECONDS.toMillis(30), TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout ?: TimeUnit.SECONDS.toMillis(30), TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout ?: TimeUnit.SECONDS.toMillis(30), TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Per-URL record: status holds one of the constants below, remian is the bytes still missing,
     * and response is the open call reused by later requests.
     */
    data class DownloadTask(
        var url: String,
        var supportRange: Boolean,
        var response: Response? = null,
        var status: Int? = 0,
        var remian:Long?=null
    ) {
        companion object {
            const val STATUS_IDLE = 0
            const val STATUS_PAUSE = 1
            const val STATUS_START = 2
        }

        override fun toString(): String {
            return "DownloadTask(url=$url, supportRange=$supportRange, response=$response, status=$status, remian=$remian)"
        }
    }
}
