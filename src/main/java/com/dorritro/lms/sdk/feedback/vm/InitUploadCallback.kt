package com.dorritro.lms.sdk.feedback.vm

import android.text.TextUtils

import com.blankj.utilcode.util.ActivityUtils
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.weiget.TToast

class InitUploadCallback(private val resultResponse: ((String?) -> Unit)?) : IResponseCallback {

    /**
     * Every failure arrives here first (HttpProxy calls onFail(msg, code) after it only for some
     * failures), so null goes to resultResponse here, once, to signal failure.
     */
    override fun onFail(e: java.lang.Exception) {
        resultResponse?.invoke(null)
    }

    override fun onResponse(json: String) {
        resultResponse?.invoke(json)
    }


    override fun onFail(failMsg: String, errorCode: String) {
        try {
            // onFail(e) has already sent null. An empty errorCode falls back to -500, and a
            // parse or toast error is only printed.
            TLog.d("bcf", "errorCode=$errorCode--$failMsg")
            TToast.shortToast(ActivityUtils.getTopActivity(), ActivityUtils.getTopActivity().run {
                StringUtils.getResString(this, if (TextUtils.isEmpty(errorCode)) -500 else errorCode.toInt())
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
