package com.dorritro.lms.sdk.network.download

/**
 * Events of a Downloader task, each naming the task by its URL.
 */
interface DownloadListener {
    /** The task waits for a free download slot. */
    fun onWaitDownload(url: String)

    fun onStart(url: String)

    /** @param progress whole percent; downloaded and total in bytes */
    fun onProgress(url: String, progress: Int, downloaded: Long, total: Long)

    fun onPause(url: String)

    fun onResume(url: String)

    /** The same URL was asked for while it is already being downloaded. */
    fun onRequestSame(url: String)

    fun onComplete(url: String, path: String)

    fun onFailure(url: String)
}
