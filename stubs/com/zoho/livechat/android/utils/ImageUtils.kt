// Stand-in for the live-chat SDK's ImageUtils: where the chat keeps the files it sends (a folder in the
// app's private files), and their names.
package com.zoho.livechat.android.utils

import android.net.Uri
import com.zoho.livechat.android.provider.MobilistenInitProvider
import java.io.File

object ImageUtils {
    private const val FOLDER = "siq_files"

    private fun folder(): File {
        val app = MobilistenInitProvider.application()
            ?: throw IllegalStateException("The chat SDK was not started")
        return File(app.filesDir, FOLDER).apply { mkdirs() }
    }

    /** The file of that name in the chat's folder (not created). */
    @JvmStatic
    fun getFileFromDisk(name: String?): File = File(folder(), name ?: "file_${System.currentTimeMillis()}")

    /** The last part of the uri's path, or null. */
    @JvmStatic
    fun getFileNameFromUri(uri: Uri?): String? = uri?.lastPathSegment?.substringAfterLast('/')

    /** A name that keeps the extension and is made unique by the time (or id) given. */
    @JvmStatic
    fun getFileName(fileName: String?, suffix: Any?): String {
        val name = fileName ?: "file"
        val dot = name.lastIndexOf('.')
        return if (dot > 0) "${name.substring(0, dot)}_$suffix${name.substring(dot)}" else "${name}_$suffix"
    }

    /** Puts the taken picture under the given name in the chat's folder; null if it cannot be read. */
    @JvmStatic
    fun checkImageDimension(picture: File, name: String): File? {
        if (!picture.exists() || picture.length() == 0L) return null
        val target = getFileFromDisk(name)
        if (target.absolutePath != picture.absolutePath) picture.copyTo(target, overwrite = true)
        return target
    }

    /** Copies the stream into the chat's folder under the name; null when there is nothing to read. */
    @JvmStatic
    fun writeFileToCacheDirectory(stream: java.io.InputStream?, name: String?): File? {
        stream ?: return null
        val target = getFileFromDisk(name)
        stream.use { input -> target.outputStream().use { input.copyTo(it) } }
        return target
    }

    /** An image's size as a message's attachment keeps it. */
    @JvmStatic
    fun getDimensions(width: Int, height: Int): com.zoho.livechat.android.modules.messages.domain.entities.Message.Attachment.Dimension =
        com.zoho.livechat.android.modules.messages.domain.entities.Message.Attachment.Dimension(width.toLong(), height.toLong())

    /** The chat's folders by kind of file. */
    class FileCache internal constructor(private val root: File) {
        /** Where voice notes are recorded. */
        fun getAudioFilePath(): String = File(root, "audio").apply { mkdirs() }.absolutePath
    }

    @JvmStatic
    fun getFileCache(): FileCache = FileCache(folder())
}
