/*
 * Function object with no arguments that calls ReadTool.readData with a null tool; its stored
 * references are not passed on.
 */
package com.dorritro.diag.carpal.jni.btmobile

import com.dorritro.lms.sdk.xutils.common.util.LogUtil

internal class ReadToolStartCharging(
    var readTool: ReadTool?, var volTool: VolTool?
) : () -> Unit {
    override fun invoke() {
        ReadTool.readData(null)
        try {
        } catch (e: java.lang.Exception) {
            LogUtil.e("读取错误:${e.message}")
        }
    }
}
