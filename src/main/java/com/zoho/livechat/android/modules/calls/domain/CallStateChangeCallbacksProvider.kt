/*
 * Supplies a new, empty mutable list of call-state-change callbacks on each invocation.
 */
package com.zoho.livechat.android.modules.calls.domain

internal object CallStateChangeCallbacksProvider : (
) -> MutableList<ZSIQAVListenerCore.CallStateChanges> {
    override fun invoke() = mutableListOf<ZSIQAVListenerCore.CallStateChanges>()
}
