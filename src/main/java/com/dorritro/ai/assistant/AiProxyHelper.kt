/*
 * Routes assistant calls to the optional proxy in AiAssistant; without one, getNewLocalContext
 * returns its argument and startRecharge does nothing, while the remaining methods never use the
 * proxy.
 */
package com.dorritro.ai.assistant

import android.content.Context
import com.dorritro.ai.assistant.bean.FaultCodeData
import com.dorritro.ai.assistant.constant.XmlType

internal object AiProxyHelper {
    fun startXML(xmlName: String?, faultCodeData: FaultCodeData, xmlType: XmlType) {
    }

    internal fun getNewLocalContext(newBase: Context): Context? {
        var context = newBase
        AiAssistant.mAiProxy?.let {
            // A null from the proxy also falls back to newBase.
            context = it.getNewLocalContext(newBase) ?: newBase
        }
        return context
    }

    internal fun startRecharge(activity: Context) {
        AiAssistant.mAiProxy?.startRecharge(activity)
    }

    internal fun isDebug():Boolean{
        return false
    }

    internal fun onPermissionDenied(context: Context, type: Int) {
    }
}
