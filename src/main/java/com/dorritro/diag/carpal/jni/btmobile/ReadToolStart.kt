/*
 * Function object with no arguments that passes its stored file Uri, with a null tool, to
 * ReadTool.readFile.
 */
package com.dorritro.diag.carpal.jni.btmobile

import android.net.Uri
import com.dorritro.lms.sdk.xutils.common.util.LogUtil

internal class ReadToolStart(
    var readTool: ReadTool?,
    val fileUri: Uri,
    var volTool: VolTool?
) : () -> Unit {
    override fun invoke() {
        ReadTool.readFile(null, fileUri)
        try {
        } catch (e: java.lang.Exception) {
            // Logs only the exception message, after a fixed read-error label.
            LogUtil.e("读取错误:${e.message}")
        }
    }
}
