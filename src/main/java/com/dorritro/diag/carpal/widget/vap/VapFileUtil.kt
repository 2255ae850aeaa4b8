package com.dorritro.diag.carpal.widget.vap

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import kotlin.concurrent.thread

/**
 * Files for the VAP animations: copies the animation assets to storage and checks their MD5.
 */
object VapFileUtil {
    private const val TAG = "VapFileUtil"

    /**
     * Copies each asset (a path under assets/) to the same path under dir, on a background thread,
     * then calls onCopied there. An asset already copied is kept; a missing asset is logged.
     */
    fun copyAssetsToStorage(context: Context, dir: String, assets: Array<String>, onCopied: () -> Unit) {
        thread {
            for (asset in assets) {
                val target = File(dir, asset)
                if (target.exists() && target.length() > 0) {
                    continue
                }
                try {
                    target.parentFile?.mkdirs()
                    context.assets.open(asset).use { input ->
                        target.outputStream().use { output -> input.copyTo(output) }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "copy $asset failed: ${e.message}")
                    target.delete()
                }
            }
            onCopied()
        }
    }

    /**
     * The file's MD5 as 32 lower-case hex digits, or null when it cannot be read.
     */
    fun getFileMD5(file: File): String? {
        if (!file.isFile) {
            return null
        }
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                var read = input.read(buffer)
                while (read != -1) {
                    digest.update(buffer, 0, read)
                    read = input.read(buffer)
                }
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            Log.e(TAG, "md5 of $file failed: ${e.message}")
            null
        }
    }
}
