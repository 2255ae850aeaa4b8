/*
 * Holds the calls API contract hooks; every method has an empty body, so setContract stores
 * nothing and getContract always returns null.
 */
package com.zoho.livechat.android.modules.calls.domain.api.impl

import com.zoho.salesiq.mobilisten.calls.core.contracts.MobilistenContract
import com.zoho.zsiqcore.av.model.enumTypes.CallAction
import com.zoho.zsiqcore.av.model.enumTypes.CallState

object MobilistenCallsApisHelper {

    fun setContract(contract: MobilistenContract?) {}

    fun getContract(): MobilistenContract? = null

    @JvmStatic
    fun requireConversationId(conversationId: String, methodNumber: Int) {}

    @JvmStatic
    fun notifyCallStateChanged(state: CallState?, action: CallAction?) {}
}
