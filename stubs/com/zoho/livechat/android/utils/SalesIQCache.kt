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

    private var syncing = false
    private var loaded = false

    /** A sync of the visitor's conversations is under way. */
    @JvmStatic
    fun isSyncing(): Boolean = syncing

    @JvmStatic
    fun setSyncing(value: Boolean) {
        syncing = value
    }

    /** The portal's settings were loaded once since the SDK started. */
    @JvmStatic
    fun isLoaded(): Boolean = loaded

    @JvmStatic
    fun setLoaded(value: Boolean) {
        loaded = value
    }

    /** A chat of the visitor waits for or talks to an agent. */
    @JvmStatic
    fun isChatInProgress(): Boolean =
        com.zoho.livechat.android.provider.CursorUtility.getConversations().any { it.status == 1 || it.status == 2 }

    /** Forgets what was cached (after the visitor's data was reset). */
    @JvmStatic
    fun clear() {
        uploadJobs.values.forEach { it.cancel() }
        uploadJobs.clear()
        cameraImageUri = null
        syncing = false
        loaded = false
    }
}
