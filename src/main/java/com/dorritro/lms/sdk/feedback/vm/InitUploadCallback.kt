package com.dorritro.lms.sdk.feedback.vm

import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.weiget.TToast

class InitUploadCallback(private val resultResponse: ((String?) -> Unit)?) : IResponseCallback {

    /**
     * Exception failures are dropped, and resultResponse is not called.
     */
    override fun onFail(e: java.lang.Exception) {

    }

    override fun onResponse(json: String) {
        resultResponse?.invoke(json)
    }


    override fun onFail(failMsg: String, errorCode: String) {
        try {
            // Null is sent first to signal failure. An empty errorCode falls back to -500, and a
            // parse or toast error is only printed.
            resultResponse?.invoke(null)
            TLog.d("bcf", "errorCode=$errorCode--$failMsg")
            TToast.shortToast(ActivityUtils.getTopActivity(), ActivityUtils.getTopActivity().run {
                StringUtils.getResString(this, if (TextUtils.isEmpty(errorCode)) -500 else errorCode.toInt())
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
