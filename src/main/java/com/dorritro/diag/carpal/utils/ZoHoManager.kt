/*
 * Wraps the Zoho SalesIQ chat SDK. init starts the SDK with the application and the credentials,
 * keeps the application reference, and clears the ready flag if the SDK reports an init error.
 * showChat attaches device details to the visitor as named fields and then opens the chat window.
 */
package com.dorritro.diag.carpal.utils

import android.app.Application
import android.text.TextUtils
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.StringUtils
import com.zoho.commons.OnInitCompleteListener
import com.zoho.salesiqembed.ZohoSalesIQ

object ZoHoManager {
    private var mLaunchData: LaunchData? = null

    private var ready: Boolean = false
    private val tag = "ZoHoManager"
    var application: Application? = null

    /**
     * key and secret go straight to ZohoSalesIQ.init. Any Throwable thrown synchronously from that
     * call is logged and swallowed, so the caller carries on.
     */
    fun init(application: Application, key: String, secret: String) {
        log("init")
        this.application = application
        try {
            ZohoSalesIQ.init(application, key, secret, null, object :
                OnInitCompleteListener {
                // Called back by the SDK when init fails. It resets the launch data and marks the
                // manager not ready.
                override fun onInitError() {
                    log("onInitError")
                    setLaunchData(null)
                    setReady(false)
                }

                // Success only logs the current launch data. It does not set the ready flag.
                override fun onInitComplete() {
                    log("onInitComplete--mLaunchData=$mLaunchData")
                }
            })
        } catch (throwable: Throwable) {
            LLog.logInfo("app_log", "ZohoSalesIQ异常: ${throwable.message}")
        }
    }

    private fun setLaunchData(data: LaunchData?) {
    }

    private fun setReady(isReady: Boolean) {
        ready = isReady
    }

    fun log(msg: String) {
        LLogNoWrite.logE(tag, msg)
    }

    /**
     * Visitor fields are attached before Chat.show() is called. SN, deviceId and dorritroId are
     * added only when they are non-empty.
     */
    fun showChat() {
        // The SN is the database file name from DBUtils. When that name is empty, no SN field is
        // sent.
        val getSN = DBUtils.getDbFileName()
        if (!TextUtils.isEmpty(getSN)) {
            ZohoSalesIQ.Visitor.addInfo("SN", getSN)
        }
        // Model is always sent: "DS100" when DiagnoseTool reports the first OEM OBD, otherwise
        // "CarPal".
        ZohoSalesIQ.Visitor.addInfo("Model", if (DiagnoseTool.isFirstOemObd()) "DS100" else "CarPal")

        // LMS lookups sit in their own try so their failure still lets the chat open. A throw
        // while reading deviceId also skips dorritroId.
        try {
            val deviceId = LMS.getInstance().getDeviceId()
            if (!TextUtils.isEmpty(deviceId)) {
                ZohoSalesIQ.Visitor.addInfo("deviceId", deviceId)
            }
            val dorritroId = LMS.getInstance().getDorritroId()
            if (!StringUtils.isEmpty(dorritroId)) {
                ZohoSalesIQ.Visitor.addInfo("dorritroId", dorritroId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        ZohoSalesIQ.Chat.show()
    }

    internal abstract class LaunchData {
    }

}
