/*
 * Sends a picked or recorded file as a chat message: the data is turned into a file, image bounds
 * or media duration are read, a message type is chosen from the MIME type, and everything is
 * passed to the view model. A stream is only written to the cache directory when no file was
 * given, and when both are null nothing happens at all. Metadata is read on the caller's
 * coroutine, while scrolling, clearing focus and refreshing messages switch to the main
 * dispatcher.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.UploadFileType
import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.isNotNull
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Compared against the caller's mFileSize: at or below it image bounds are read, and at or above
 * it the list is scrolled before sending.
 */
private const val FILE_SIZE_LIMIT = 51200000L

internal suspend fun ChatFragment.shareFileAttachment(
    uploadFile: File?,
    chatID: Long?,
    stream: InputStream?,
    fileName: String,
    mFileSize: Long,
    type: String?,
    isRecord: Boolean
) {
    @Suppress("NAME_SHADOWING") var uploadFile = uploadFile
    @Suppress("NAME_SHADOWING") var chatID = chatID

    var dimension: Message.Attachment.Dimension? = null

    // With no chat ID the server time is used, and that value both names the cached file and is
    // passed to sendMessage as a string.
    if (chatID == null) {
        chatID = LDChatConfig.getServerTime()
    }

    if (uploadFile == null && stream.isNotNull()) {
        uploadFile = ImageUtils.writeFileToCacheDirectory(
            stream,
            ImageUtils.getFileName(fileName, chatID)
        )
    }

    if (uploadFile.isNotNull()) {
        if (mFileSize <= FILE_SIZE_LIMIT && (type != null && type.contains("image"))) {
            // Only the bounds are decoded to read the image dimensions
            val bmOptions = BitmapFactory.Options()
            // With bounds-only decoding, decodeFile returns no bitmap and only fills outWidth and
            // outHeight, which are -1 if the file cannot be decoded.
            bmOptions.inJustDecodeBounds = true
            bmOptions.inInputShareable = false
            bmOptions.inPurgeable = true
            bmOptions.inPreferredConfig = Bitmap.Config.ALPHA_8
            bmOptions.inDither = true
            BitmapFactory.decodeFile(uploadFile!!.absolutePath, bmOptions)
            dimension = ImageUtils.getDimensions(bmOptions.outWidth, bmOptions.outHeight)
        }

        var duration: String? = null
        var hasException = false
        var fileDuration = -1L
        if (type != null) {
            if (type.contains("video") || type.contains("audio")) {
                // Without a context no metadata is read, so duration stays null and fileDuration
                // stays -1.
                if (context.isNotNull()) {
                    val mmr = MediaMetadataRetriever()
                    var uri: Uri? = null
                    try {
                        uri = Uri.fromFile(uploadFile)
                        mmr.setDataSource(context, uri)
                    } catch (e: Throwable) {
                        // A failed data source makes a video fall through to a plain File message
                        // below.
                        hasException = true
                        LiveChatUtil.log(e)
                    }

                    val time =
                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    mmr.release()
                    if (time != null) {
                        // Unparsable metadata falls back to -1, the same value that means no
                        // duration, so no string is built.
                        fileDuration = try {
                            time.toLong()
                        } catch (e: Exception) {
                            -1L
                        }

                        if (fileDuration != -1L) {
                            // Milliseconds become zero-padded mm:ss. For example, 125400 ms gives
                            // 125 s, which is 2 min 5 s, so "02:05". Minutes never roll into
                            // hours, so 3700000 ms gives "61:40".
                            val seconds: Long = fileDuration / 1000
                            val durationMinutes = seconds / 60
                            val durationSeconds = seconds % 60
                            duration =
                                ((if (durationMinutes < 10) "0" else "") + durationMinutes
                                    + ":" + (if (durationSeconds < 10) "0" else "")
                                    + durationSeconds)
                        }
                    }
                }
            }
        }
        // All three IDs must be present, and the !! dereferences in the send call rely on this
        // check.
        val isSuccess = chat?.chid.isNotNull() &&
            chat?.visitorid.isNotNull() &&
            chat?.rchatid.isNotNull()
        if (isSuccess)  {
            val isFileSizeExceeded = mFileSize >= FILE_SIZE_LIMIT
            if (isFileSizeExceeded) {
                withContext(Dispatchers.Main) {
                    scrollToBottom()
                }
            }
            // The type is chosen in order: image is Image, a video whose source opened is Video,
            // audio is Audio, and anything else, including a "video/mp4" that failed to open, is
            // File.
            chatViewModel.sendMessage(
                chat?.convID, chat!!.chid!!, chat!!.visitorid!!, null, when {
                    (type != null && type.contains("image")) -> Message.Type.Image
                    (type != null && type.contains("video") && !hasException) -> Message.Type.Video
                    (type != null && type.contains("audio")) -> Message.Type.Audio
                    else -> Message.Type.File
                }, chatID.toString(), Message.Attachment(
                    name = fileName,
                    size = mFileSize,
                    mimeType = type,
                    contentType = type,
                    previewURL = uploadFile?.absolutePath,
                    dimension = dimension
                ), Message.Extras(
                    resource = uploadFile?.absolutePath,
                    fileName = uploadFile?.name,
                    fileSize = mFileSize,
                    duration = fileDuration,
                    durationString = duration,
                    uploadType =  if (isRecord) UploadFileType.VoiceNote else UploadFileType.Attachment
                ), respondedMessage = null, file = uploadFile!!, skipSendMessage = false
            )
        }
        // Runs whether or not the message was sent, as long as a file exists.
        withContext(Dispatchers.Main) {
            chatViewHolder.msgEditText.clearFocus()
            refreshAllMessages(false)
        }
        chatViewModel.resetMessageActionState()
    }
}
