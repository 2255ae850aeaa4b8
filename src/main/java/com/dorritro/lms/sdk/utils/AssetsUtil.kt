/*
 * Keeps copies of asset files in the app's external files directory. copyJsonFromAssets creates a
 * copy once, and readJson and updateJson work only on that copy, so it must run first.
 */
package com.dorritro.lms.sdk.utils

import android.content.Context
import java.io.File

fun copyJsonFromAssets(context: Context, assetFileName: String): File {
    val outFile = File(context.getExternalFilesDir(null), assetFileName)
    TLog.w("bcf","copyJsonFromAssets--dir=="+context.getExternalFilesDir(null))
    // An existing copy is returned untouched, so edits made through updateJson survive later
    // calls.
    if (outFile.exists()) {
        return outFile
    }

    context.assets.open(assetFileName).use { input ->
        outFile.outputStream().use { output ->
            input.copyTo(output)
        }
    }
    return outFile
}

fun readJson(context: Context, assetFileName: String): String {
    val file = File(context.getExternalFilesDir(null), assetFileName)
    if (!file.exists()) return ""
    return file.readText(Charsets.UTF_8)
}

fun updateJson(context: Context, assetFileName: String, newContent: String) {
    val file = File(context.getExternalFilesDir(null), assetFileName)
    // With no copy present the update is silently skipped; readJson likewise returns "" in that
    // case.
    if (!file.exists()) return
    file.writeText(newContent)
}
