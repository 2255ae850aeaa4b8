/*
 * A callback object with an empty invoke, usable wherever a no-op function is needed.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

internal object AddFormMessageCallback : () -> Unit {
    override fun invoke() = Unit
}
