/*
 * Downloads files over HTTP with OkHttp into a chosen folder, resuming partial downloads from a
 * side temp file. The caller's download thread blocks while a GET fetches the file name and total
 * length, checks any existing target, then hands the transfer to a fixed thread pool. Every
 * instance shares one task map keyed by URL, holding a status and the open response, plus one
 * listener list. pause flips the status that the worker loop polls, and resume resets it and calls
 * download again; clearHistory closes responses and drops entries.
 */
package com.dorritro.lms.sdk.network.download

import android.util.Log
import com.dorritro.lms.sdk.network.ILogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The constructor values are only read when first used: the pool size at construction, the three
 * timeouts when the lazy client is first built.
 */
class Downloader(
  /**
   * 默认保存根目录
   */
  var root: String,
  /**
   * 同事下载任务数量
   */
  var poolSize: Int? = null,
  /**
   * 网络连接超时
   * 默认 [TIMEOUT_CONNECT]
   */
  var connect: Long? = null,
  /**
   * 网络读取超时
   * 默认 [TIMEOUT_READ]
   */
  var read: Long? = null,
  /**
   * 网络写入超时
   * 默认 [TIMEOUT_WRITE]
   */
  var write: Long? = null
) : ILogger, CoroutineScope by CoroutineScope(Dispatchers.IO) {

  /**
   * These collections live in the companion, so tasks and listeners are shared by every Downloader
   * instance.
   */
  companion object {
    /**
     * Partial data for "dir/name" is kept at "dir/temp/name.temp".
     */
    private const val FILE_TEMP_PARENT = "temp"
    private const val FILE_END_SUFFIX = ".temp"

    /**
     * 默认网络超时时长
     */
    private const val TIMEOUT_CONNECT = 30 * 1000L
    private const val TIMEOUT_READ = 30 * 1000L
    private const val TIMEOUT_WRITE = 30 * 1000L

    private const val STATUS_TASK_IDLE = 0
    private const val STATUS_TASK_PAUSE = 1
    private const val STATUS_TASK_DOWNLOAD = 2

    /**
     * 监听器集合
     */
    internal val mListenerList = CopyOnWriteArrayList<DownloadListener>()

    /**
     * 任务池
     */
    private val mDownloadTaskMap = ConcurrentHashMap<String, DownloadTask>()
  }

  /**
   * 线程池 - 用于多线程下载
   */
  private val mPoolSize = poolSize ?: 4

  /**
   * 网络请求客户端
   */
  private val mOkHttpClient by lazy { createOKClient() }

  /**
   * The pool size is fixed once the first task is queued.
   */
  private val mExecutor by lazy { Executors.newFixedThreadPool(mPoolSize) }


  /**
   * 检查是否存在缓存文件
   * [force] 是否强制重新下载
   */
  internal fun checkTempFile(
    url: String,
    saveFile: File,
    totalLength: Long,
    force: Boolean? = null
  ) {
    val tempParent = File(saveFile.parentFile, FILE_TEMP_PARENT)
    if (!tempParent.exists()) {
      tempParent.mkdirs()
    }
    val tempFile = File(tempParent, saveFile.name + FILE_END_SUFFIX)
    if (tempFile.exists()) {
      // A temp file is kept only when not forced and no longer than the total; with total 1000,
      // 1000 bytes completes at once, 400 bytes resumes, and 1200 bytes or a forced call deletes
      // it.
      if (force != true && tempFile.length() <= totalLength) {
        if (tempFile.length() == totalLength) {
          tempFile.renameTo(saveFile)
          tempFile.delete()
          mListenerList.forEach { it.onComplete(url, saveFile.absolutePath) }
          clearHistory(url)
          return
        }
      } else {
        tempFile.delete()
      }
    }
    val executor = mExecutor as ThreadPoolExecutor
    Log.e("test", "poolSize: $mPoolSize    activeCount: ${executor.activeCount}")
    // When every pool thread is busy, the new task will queue, so listeners hear onWaitDownload
    // first.
    if (mPoolSize <= executor.activeCount) {
      mListenerList.forEach { it.onWaitDownload(url) }
    }
    mDownloadTaskMap[url]?.status = STATUS_TASK_DOWNLOAD
    mExecutor.execute { doDownload(url, totalLength, saveFile, tempFile) }
  }

  /**
   * 清理下载记录
   * [url]
   */
  internal fun clearHistory(url: String? = null) {
    // With a URL, only that entry is reset, its response closed and the entry removed.
    val task = url?.let {
      mDownloadTaskMap[it]?.also {
        it.status = STATUS_TASK_IDLE
        it.response?.close()
      }
      mDownloadTaskMap.remove(url)
    }

    // A null URL, or one with no entry, resets and closes every task and also empties the shared
    // listener list.
    if (task == null) {
      mDownloadTaskMap.forEach {
        it.value.status = STATUS_TASK_IDLE
        it.value.response?.close()
      }
      mDownloadTaskMap.clear()
      mListenerList.clear()
    }
  }

  private fun createOKClient() = OkHttpClient.Builder()
    .connectTimeout(
      connect ?: TIMEOUT_CONNECT,
      TimeUnit.MILLISECONDS
    )
    .readTimeout(
      read ?: TIMEOUT_READ,
      TimeUnit.MILLISECONDS
    )
    .writeTimeout(
      write ?: TIMEOUT_WRITE,
      TimeUnit.MILLISECONDS
    ).run {
      build()
    }

  /**
   * Runs on a pool thread and reads from the response stored by getResponse, switching to a ranged
   * request when temp data already exists.
   */
  private fun doDownload(url: String, totalLength: Long, saveFile: File, tempFile: File) {
    if (!tempFile.exists()) {
      tempFile.createNewFile()
    }

    var inputStream: InputStream? = null
    var fileOutputStream: FileOutputStream? = null

    try {
      mListenerList.forEach { it.onStart(url) }

      val task = mDownloadTaskMap[url]?.also { it.status = STATUS_TASK_DOWNLOAD }
      var downloaded = tempFile.length()
      // This is the plain GET made earlier while reading the name and length, so by default the
      // whole body is streamed.
      inputStream = getResponse(url).body?.byteStream()
      fileOutputStream = FileOutputStream(tempFile, true)
      // Whole percent, e.g. 512 of 2048 bytes gives 25.
      var progress = (downloaded * 100L / totalLength).toInt()

      if (downloaded > 0) {
        // 断点下载
        mListenerList.forEach { it.onProgress(url, progress, downloaded, totalLength) }
        // Asks only for bytes after those already saved, e.g. "bytes=400-".
        val response = mOkHttpClient.newCall(
          Request.Builder().url(url)
            .header("Range", "bytes=$downloaded-")
            .build()
        ).execute()
        val contentRange = response.header("Content-Range")
        // A Content-Range header means the server honoured the range, so the stored response is
        // swapped; otherwise the temp file is truncated and the full-body stream from before is
        // written from zero.
        if (!contentRange.isNullOrEmpty()) {
          task?.response?.close()
          task?.response = response
          inputStream = response.body?.byteStream()
          log("Content-Length --> ${response.header("Content-Length")}")
          log("Content-Range --> $contentRange")
        } else {
          response.close()
          fileOutputStream.close()
          fileOutputStream = FileOutputStream(tempFile, false)
          downloaded = 0
          progress = 0
        }
      }

      val buffer = ByteArray(1024)
      var len = -1
      // Stops at end of stream, on pause, or at once if no task is registered; status is re-read
      // every 1024-byte chunk.
      while (task != null && task.status != STATUS_TASK_PAUSE &&
        inputStream?.read(buffer)?.also { len = it } != -1
      ) {
        //将缓存数据写入文件
        fileOutputStream.write(buffer, 0, len)
        fileOutputStream.flush()
        downloaded += len
        (downloaded * 100L / totalLength).toInt().let { current ->
          if (current > progress) {
            mListenerList.forEach { it.onProgress(url, current, downloaded, totalLength) }
            progress = current
          }
        }
        // Once the byte count reaches the total, the temp file is moved to the target and
        // completion is reported.
        if (downloaded >= totalLength) {
          tempFile.renameTo(saveFile)
          mListenerList.forEach { it.onComplete(url, saveFile.absolutePath) }
        }
      }
      // A pause keeps the temp file for a later resume.
      if (task?.status == STATUS_TASK_PAUSE) {
        mListenerList.forEach { it.onPause(url) }
      } else {
        // Any other exit removes the temp file and the task entry.
        tempFile.delete()
        clearHistory(url)
      }
    } catch (e: Exception) {
      e.printStackTrace()
      // The entry is dropped before listeners get onFailure, so a retry starts a fresh request.
      if (mDownloadTaskMap[url] != null) clearHistory(url)
      mListenerList.forEach { it.onFailure(url) }
    } finally {
      inputStream?.close()
      fileOutputStream?.close()
    }
  }

  /**
   * 创建默认文件保存路径
   */
  internal fun getDefaultDownloadPath(): String = root

  /**
   * 设置下载文件保存名 - 默认从url中获取
   */
  internal fun getFileSaveName(url: String): String {
    var name = url.split("?")[0].let { it.substring(it.lastIndexOf("/")) }

    // 获取文件名
    getResponse(url).header("Content-Disposition")?.takeIf {
      it.isNotEmpty() && it.contains("filename=")
    }?.split("filename=")?.get(1)?.let {
      // Quotes are stripped and File.name drops any directory part, e.g. filename="dir/r.pdf"
      // gives "r.pdf".
      val headerName = File(it.replace("\"", "")).name
      if (headerName.isNotEmpty() && headerName != "." && headerName != "..") name = headerName
    }
    return name
  }

  /**
   * 获取文件长度
   */
  @Throws(IOException::class)
  internal fun getFileTotalLength(url: String): Long {
    val response = getResponse(url)
    val totalLength: Long? = if (response.isSuccessful) {
      // The size after the last "/" is used, e.g. "bytes 0-99/1000" gives 1000; otherwise the body
      // length, which OkHttp reports as -1 when unknown.
      response.header("Content-Range")?.substringAfterLast("/")?.toLongOrNull() ?: response.body?.contentLength()
    } else {
      val error = response.body?.string()
      if (!error.isNullOrEmpty()) log(error) else log("request error, code:${response.code}, url:$url")
      -1L
    }
    return if (totalLength != null) totalLength else {
      log("network error!!")
      -1L
    }
  }


  /**
   * 获取网络请求
   * 若已在下载中则从下载任务中获取
   */
  private fun getResponse(url: String): Response = let {
    // Reuses the response already stored for this URL, so the name lookup, length lookup and
    // transfer share one request; a new request is registered as an idle task.
    mDownloadTaskMap[url]?.response ?: mOkHttpClient.newCall(Request.Builder().url(url).build()).execute()
      .also {
        val supportRange = it.header("Content-Range")?.isNotEmpty() == true
        mDownloadTaskMap[url] = DownloadTask(url, supportRange, it)
      }
  }

  /**
   * 下载文件方法
   * @param url 下载链接地址
   * @param force 是否强制下载，不使用断点下载功能
   * @param root 文件保存根路径 - 默认路径
   * @param name 文件保存名 - 默认从url中获取
   */
  fun download(
    url: String,
    force: Boolean? = null,
    root: String? = null,
    name: String? = null
  ) {
    // A URL already in the downloading state is not started twice.
    val targets = mDownloadTaskMap.filter { it.key == url && it.value.status == STATUS_TASK_DOWNLOAD }
    if (targets.isNotEmpty()) {
      log("target url is downloading, skip.... url:$url")
      mListenerList.forEach { it.onRequestSame(url) }
      return
    }

    // The caller waits here until the length is known and the task is queued or finished.
    runBlocking(Dispatchers.IO) {
      val faileName = if (name.isNullOrEmpty()) getFileSaveName(url) else name
      val fileRoot = if (root.isNullOrEmpty()) getDefaultDownloadPath() else root
      File(fileRoot).also {
        // A missing root, or a plain file in its place, is replaced by a directory.
        if (!(it.exists()) || it.isFile) {
          it.delete()
          it.mkdirs()
        }
      }

      val totalLength = getFileTotalLength(url)
      if (totalLength == -1L) {
        mListenerList.forEach { it.onFailure(url) }
        clearHistory(url)
        return@runBlocking
      }
      val file = File(fileRoot, faileName)
      // A file already matching the total length counts as finished; a different length is
      // recreated unless forced.
      if (file.exists()) {
        if (force == true) file.delete()
        else {
          if (file.isDirectory) file.delete()
          if (file.length() == totalLength) {
            mListenerList.forEach { it.onComplete(url, file.absolutePath) }
            clearHistory(url)
            return@runBlocking
          } else {
            file.delete()
            file.createNewFile()
          }
        }
      }

      // The forced flag is passed on so a stale temp file is discarded too.
      checkTempFile(url, file, totalLength, force)
    }
  }

  /**
   * 设置下载监听器
   */
  fun addListener(listener: DownloadListener) {
    // Duplicates are ignored, so each listener is notified once per event.
    if (!mListenerList.contains(listener)) mListenerList.add(listener)
  }

  /**
   * 移除下载监听器
   */
  fun removeListener(listener: DownloadListener) {
    if (mListenerList.contains(listener)) mListenerList.remove(listener)
  }

  /**
   * 释放资源
   */
  fun release() {
    // Clearing with no URL also removes every listener, for all instances, before the pool stops
    // taking tasks.
    clearHistory()
    mExecutor.shutdown()
  }

  /**
   * 暂停下载
   */
  fun pause(url: String) {
    // Takes effect when the worker next checks the status between chunks.
    mDownloadTaskMap[url]?.status = STATUS_TASK_PAUSE
  }

  /**
   * 重新开始
   */
  fun resume(url: String, force: Boolean? = null) {
    if (mDownloadTaskMap[url] != null) {
      // Idle status lets the duplicate check in download pass; the default root and a looked-up
      // name are used again.
      mDownloadTaskMap[url]?.status = STATUS_TASK_IDLE
      mListenerList.forEach { it.onResume(url) }
      download(url, force = force)
    }
  }


  /**
   * status holds the STATUS_TASK_* values and is volatile because pause writes it from the caller
   * while a pool thread reads it.
   */
  data class DownloadTask(
    /** 下载地址 */
    var url: String,
    /** 是否支持断点续传 */
    var supportRange: Boolean,
    var response: Response? = null,
    /** 0 - 未开始， 1 - 暂停中，2 - 下载中 */
    @Volatile var status: Int? = 0
  )
}
