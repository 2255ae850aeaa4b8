// Stand-in for the audio-call add-on's listener hub: who hears a call's state changes.
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.zsiqcore.av.model.enumTypes.CallAction
import com.zoho.zsiqcore.av.model.enumTypes.CallState

object ZSIQAVListenerCore {
    fun interface CallStateChanges {
        fun onCallStateChanged(state: CallState?, action: CallAction?)
    }
}
