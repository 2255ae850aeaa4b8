/*
 * Reads the bundled fault_code.json asset into a list of FaultCode objects with fastjson. The
 * whole file is joined into one string and parsed as a JSON array. Any exception is logged, and an
 * empty list is returned instead.
 */
package com.dorritro.diag.carpal.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.service.jni.diagnostic.bean.FaultCode
import java.io.BufferedReader
import java.io.InputStreamReader

object TroubleTool {
    fun loadFaultCodes(context: Context): List<FaultCode> {
        val faultList = arrayListOf<FaultCode>()
        // carName is used only in the debug log and does not filter the parsed list.
        val carName = DiagnoseUtil.vehicleInfo.name
        LLog.logDebug("fqp", "carName=$carName")
        val carList: List<FaultCode>
        var br: BufferedReader? = null
        try {
            br = BufferedReader(
                InputStreamReader(
                    context.resources.assets.open("fault_code.json")
                )
            )
            val stringBuilder = StringBuilder()
            var line: String? = null
            // Lines are appended without their line breaks, which is harmless for JSON because
            // newlines there are only whitespace.
            do {
                line = br.readLine()
                if (line == null) {
                    break
                }
                stringBuilder.append(line)
            } while (true)
            br.close()
            val carStr = stringBuilder.toString()
            carList = JSON.parseArray(carStr, FaultCode::class.java)
            return carList
        } catch (e: Exception) {
            LLog.logInfo("fqp", "---e: $e")
        } finally {
            br?.close()
        }
        // Reached only when reading or parsing threw, so callers get an empty list rather than
        // null.
        return faultList
    }
}
