/*
 * Keeps one optional process-wide AiProxy and opens AiAssistantActivity with fault code data, but
 * only when LMS reports a login; otherwise it starts the LMS login flow instead.
 */
package com.dorritro.ai.assistant

import android.content.Context
import android.content.Intent
import com.dorritro.ai.assistant.bean.FaultCodeData
import com.dorritro.lms.sdk.LMS

object AiAssistant {

    /**
     * Read by AiProxyHelper; null makes its proxy calls fall back.
     */
    internal var mAiProxy: AiProxy? = null

    @JvmStatic
    fun setProxy(mAiProxy: AiProxy?) {
        this.mAiProxy = mAiProxy
    }

    @JvmStatic
    fun startActivity(context: Context, bean: FaultCodeData) {
        val lms = LMS.getInstance()
        if (lms.isLogin()) {
            val intent = Intent(context, AiAssistantActivity::class.java)
            intent.putExtra("FAULT_CODE_DATA", bean)
            intent.putExtra("IMAGE_ABSOLUTE_PATH", "")
            context.startActivity(intent)
        } else {
            lms.activityLogin()
        }

    }
}
