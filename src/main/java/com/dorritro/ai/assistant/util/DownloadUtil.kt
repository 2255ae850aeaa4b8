package com.dorritro.ai.assistant.util

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads one file to a local path; the listener hears on the main thread. The file is written
 * beside the target first and renamed when complete, so a broken download leaves no partial file
 * under the target's name.
 */
object DownloadUtil {

    interface OnDownloadListener {
        /** [path] is the downloaded file's path. */
        fun onDownloadSuccess(path: String)

        /** [progress] in percent. */
        fun onDownloading(progress: Int)

        fun onDownloadFailed(errorMsg: String?)
    }

    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun download(url: String, path: String, listener: OnDownloadListener) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            listener.onDownloadFailed(e.message)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { listener.onDownloadFailed(e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body
                    if (!it.isSuccessful || body == null) {
                        mainHandler.post { listener.onDownloadFailed("HTTP ${it.code}") }
                        return
                    }
                    val target = File(path)
                    val temp = File(target.parentFile, target.name + ".tmp")
                    try {
                        target.parentFile?.mkdirs()
                        val total = body.contentLength()
                        var done = 0L
                        var lastProgress = -1
                        body.byteStream().use { input ->
                            temp.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    done += read
                                    if (total > 0) {
                                        val progress = (done * 100 / total).toInt()
                                        if (progress != lastProgress) {
                                            lastProgress = progress
                                            mainHandler.post { listener.onDownloading(progress) }
                                        }
                                    }
                                }
                            }
                        }
                        if (target.exists()) target.delete()
                        if (!temp.renameTo(target)) throw IOException("cannot write $path")
                        mainHandler.post { listener.onDownloadSuccess(target.absolutePath) }
                    } catch (e: IOException) {
                        temp.delete()
                        mainHandler.post { listener.onDownloadFailed(e.message) }
                    }
                }
            }
        })
    }
}
