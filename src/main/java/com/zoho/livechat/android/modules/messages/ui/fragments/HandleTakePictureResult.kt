/*
 * Handles the camera activity's result. Only when the capture succeeded and SalesIQCache holds a
 * camera image URI does it notify observers of that URI, load the picture file on the IO
 * dispatcher and ask the media scanner to index it. It then reads the MIME type, configured limit,
 * name and size. A small enough file is shared into the current chat unless the chat is missing or
 * in status 6 or 7, while an oversized file is deleted and a toast is shown.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.operation.SalesIQApplicationManager
import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.salesiqembed.ktx.isNotNull
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Scan completion callback; nothing to do once the image is indexed
private fun onMediaScanned(path: String?, uri: Uri?) {
}

internal suspend fun handleTakePictureResult(result: ActivityResult?, fragment: ChatFragment) {
    // Returns on a cancelled or failed capture, or when no URI is cached; the !! uses below rely
    // on this check.
    if (result == null || result.resultCode != Activity.RESULT_OK || SalesIQCache.cameraImageUri.isNotNull().not()) return
    fragment.activity?.contentResolver?.notifyChange(SalesIQCache.cameraImageUri!!, null)

    val imageFile = withContext(Dispatchers.IO) { loadTakenPictureFile() }
    MediaScannerConnection.scanFile(
        fragment.context,
        arrayOf(imageFile?.absolutePath),
        null
    ) { path, uri -> onMediaScanned(path, uri) }

    var fileSize: Long = 0
    var f: File? = null
    var res: String? = null
    var maxLimit: Long = 0
    var fileName: String? = null

    // A failure while reading the MIME type, limit, name or size is logged and ends the handler
    // without sharing or deleting anything.
    try {
        res = MobilistenUtil.File.getMimeType(SalesIQCache.cameraImageUri)
        maxLimit = LDChatConfig.getMaxLimit()
        fileName = imageFile?.name

        withContext(Dispatchers.IO) {
            f = File(imageFile?.path.toString())
            fileSize = f?.length() ?: 0L
        }
    } catch (e: Exception) {
        LiveChatUtil.log(e)
        return
    }

    // A hard cap of 51,200,000 bytes; a lower configured maxLimit takes its place.
    val MAX_UPLOAD_LIMIT = 51200000L
    // For example, maxLimit 10,000,000 gives 10,000,000, maxLimit 60,000,000 gives 51,200,000, and
    // a maxLimit of zero or below gives 51,200,000.
    val uploadLimit = if (maxLimit > 0) minOf(maxLimit, MAX_UPLOAD_LIMIT) else MAX_UPLOAD_LIMIT

    try {
        // A file of exactly the upload limit counts as too large.
        if (fileSize < uploadLimit) {
            val currentChat = fragment.chat
            // A missing chat, status 7 and status 6 are handled the same way: toast, refresh the
            // queue banner and bottom view, and return without sharing.
            if (currentChat == null) {
                val msg = fragment.getString(R.string.livechat_messages_sharefile_ques)
                MobilistenUtil.showToast(msg)
                fragment.updateQueueBanner()
                fragment.handleBottomView()
                return
            }
            if (currentChat.status == 7) {
                val msg = fragment.getString(R.string.livechat_messages_sharefile_ques)
                MobilistenUtil.showToast(msg)
                fragment.updateQueueBanner()
                fragment.handleBottomView()
                return
            }
            if (currentChat.status == 6) {
                val msg = fragment.getString(R.string.livechat_messages_sharefile_ques)
                MobilistenUtil.showToast(msg)
                fragment.updateQueueBanner()
                fragment.handleBottomView()
                return
            }

            fragment.handleBottomView()
            // Shares with a new input stream on the file, no chat ID and isRecord false; nothing
            // is shared if f is null.
            f?.let { picture ->
                fragment.shareFileAttachment(
                    uploadFile = picture,
                    chatID = null,
                    stream = picture.inputStream(),
                    fileName = fileName.orEmpty(),
                    mFileSize = fileSize,
                    type = res,
                    isRecord = false
                )
            }
        } else {
            // The oversized picture is deleted before the toast, which uses the application
            // context rather than the fragment.
            f?.delete()
            val ctx = SalesIQApplicationManager.getApplication()
            Toast.makeText(
                ctx,
                R.string.mobilisten_file_upload_size_limit_exceeded,
                Toast.LENGTH_SHORT
            ).show()
        }
    } catch (e: Exception) {
        LiveChatUtil.log(e)
    }
}
