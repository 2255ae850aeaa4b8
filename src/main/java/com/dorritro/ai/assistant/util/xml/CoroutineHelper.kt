package com.dorritro.ai.assistant.util.xml

import android.content.Context

import com.dorritro.ai.assistant.util.AiXmlUtil
import com.dorritro.ai.assistant.util.DownloadUtil
import com.dorritro.lms.sdk.network.IResponseCallback

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

object CoroutineHelper {
    /**
     * Sends a one-element array holding the name and hands back the raw body unparsed. A null or
     * empty body throws IllegalStateException, and a null error becomes a generic Exception.
     */
    suspend fun getDownUrlByFileName(fileName: String): String {
        return suspendCancellableCoroutine { continuation ->
            AiXmlUtil.getDownUrlByFileNames(arrayOf(fileName), object : IResponseCallback {
                override fun onFail(e: Exception?) {
                    continuation.resumeWithException(e ?: Exception("获取下载地址异常"))
                }

                override fun onResponse(body: String?) {
                    if (!body.isNullOrEmpty()) {
                        continuation.resume(body)
                    } else {
                        continuation.resumeWithException(
                            IllegalStateException("获取下载地址失败")
                        )
                    }
                }

            })
        }
    }

    /**
     * Suspends until the listener reports, then resumes with the path from the success callback.
     * Progress reports are ignored, and a failure message, even null, becomes the text of the
     * thrown Exception.
     */
    suspend fun downloadXml(link: String, context: Context): String {
        return suspendCancellableCoroutine { continuation ->
            val listener = object : DownloadUtil.OnDownloadListener {
                override fun onDownloadSuccess(xmlPath: String) {
                    continuation.resume(xmlPath)
                }

                override fun onDownloading(progress: Int) {
                }

                override fun onDownloadFailed(errorMsg: String?) {
                    continuation.resumeWithException(Exception("下载失败：$errorMsg"))
                }
            }
            AiXmlUtil.download(link, context, listener)
        }
    }
}
