// Stand-in for the live-chat SDK's SalesIQCache: in-memory state shared by the chat screens.
package com.zoho.livechat.android.utils

import android.net.Uri
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap

object SalesIQCache {
    /** Where the camera was asked to write the picture being taken. */
    @JvmStatic
    var cameraImageUri: Uri? = null

    /** The running sends and uploads, by "chatId_messageId", so that they can be cancelled. */
    @JvmStatic
    val uploadJobs: MutableMap<String, Job> = ConcurrentHashMap()
}
