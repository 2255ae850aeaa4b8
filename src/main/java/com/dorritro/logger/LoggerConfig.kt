/*
 * Holds process-wide file logging settings: a file tag, a log path and an enabled flag. The flag
 * is first set in init, which runs on first access to the object, from a free external storage
 * check, and setEnabled can override it later. isLoggable needs both a non-empty tag and the flag,
 * and Logger checks it before routing entries to file handlers.
 */
package com.dorritro.logger

import android.annotation.SuppressLint
import android.os.Environment
import android.os.StatFs
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@SuppressLint("SimpleDateFormat")
object LoggerConfig {

    private var fileTagValue = ""
    private var logPathValue = ""
    private var enabled = true

    init {
        val availableExternalMemorySize = getAvailableExternalMemorySize()
        Log.d("carpal","availableExternalMemorySize $availableExternalMemorySize")
        // The threshold is 500 * 1024 * 1024 = 524,288,000 bytes. An unmounted card reports 0, so
        // file logging then starts disabled.
        enabled  = availableExternalMemorySize > 500 * 1024 * 1024
    }

    @JvmStatic
    fun getAvailableExternalMemorySize(): Long {
        var size: Long = 0
        // Get the external storage state.
        val state = Environment.getExternalStorageState()
        // Is the external storage state "mounted".
        if (Environment.MEDIA_MOUNTED == state) {
            // Get the external storage directory.
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            // Get the stat object.
            val statFs = StatFs(externalStorageDirectory.path)
            // Get the block size - It can be different on different systems.
            val blockSize = statFs.blockSizeLong
            // Get the available blocks.
            val availableBlocks = statFs.availableBlocksLong
            // Calculate the available external storage memory size.
            size = availableBlocks * blockSize
        }
        return size
    }

    fun getLogPath():String{
        return logPathValue
    }

    @JvmStatic
    fun getFileTag(): String {
        return fileTagValue
    }

    @JvmStatic
    fun setLogPath(logPath:String){
        logPathValue = logPath
    }

    @JvmStatic
    fun setFileTag(fileTag: String?) {
        Log.d("carpal","setFileTag  $fileTag")
        // A null tag is ignored. A non-null tag, even an empty one, replaces the stored tag and
        // then logs one error entry under the default tag. That entry reaches a file handler only
        // if the new tag is non-empty and the flag is on.
        if (fileTag != null) {
            fileTagValue = fileTag
            Logger.errorWithDefaultTag("触发一次写日志")
        }
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun useTimestampFileTag() {
        // This builds a 14-digit, year-to-second tag. Locale.ENGLISH keeps the digits ASCII.
        setFileTag(SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(Date()))
    }

    fun isDiagnosisTag(tag: String): Boolean {
        // Entries with either tag go to the "diagnosis" file handler, and all other tags go to
        // "app".
        return tag == "diagnosis" || tag == "diagnose_service_log"
    }

    fun isLoggable(): Boolean {
        return getFileTag().isNotEmpty() && enabled
    }

}
