package com.dorritro.lms.sdk.feedback.vm

import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.weiget.TToast

class CompleteUploadCallback(private val resultResponse: ((String?) -> Unit)?) : IResponseCallback {
    /**
     * Failures that arrive as exceptions are ignored, and the callback is not invoked.
     */
    override fun onFail(e: java.lang.Exception) {

    }

    override fun onResponse(json: String) {
        resultResponse?.invoke(json)
    }

    override fun onFail(failMsg: String, errorCode: String) {
        try {
            // A null result tells the caller the request failed. It is sent before the toast, so
            // it still arrives if the toast step throws.
            resultResponse?.invoke(null)
            TLog.d("bcf", "errorCode=$errorCode--$failMsg")
            TToast.shortToast(
                ActivityUtils.getTopActivity(), ActivityUtils.getTopActivity()
                    .run {
                        StringUtils.getResString(
                            this, if (TextUtils.isEmpty(errorCode)) -500 else errorCode.toInt()
                        )
                    })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
