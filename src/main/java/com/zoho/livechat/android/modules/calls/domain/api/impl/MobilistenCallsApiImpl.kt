/*
 * Relays call state changes on the shared Mobilisten coroutine scope, first to ZSIQAVCallHelper
 * and then to the calls API helper's notification hook.
 */
package com.zoho.livechat.android.modules.calls.domain.api.impl

import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.salesiq.mobilisten.calls.core.contracts.MobilistenApi
import com.zoho.zsiqcore.av.model.enumTypes.CallAction
import com.zoho.zsiqcore.av.model.enumTypes.CallState

import kotlinx.coroutines.launch

class MobilistenCallsApiImpl : MobilistenApi {

    companion object {

        fun sendCallStateChangeCallback(state: CallState?, action: CallAction?) {
            // Returns at once; the caller does not wait for either handler, which run in order
            // inside one coroutine.
            MobilistenCoroutine.scope.launch {
                ZSIQAVCallHelper.onCallStateChanged(state, action)
                MobilistenCallsApisHelper.notifyCallStateChanged(state, action)
            }
        }
    }
}
