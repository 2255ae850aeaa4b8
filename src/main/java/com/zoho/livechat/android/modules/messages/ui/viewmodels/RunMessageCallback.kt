/*
 * A suspend wrapper that calls the given callback once.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

internal suspend fun runMessageCallback(callback: () -> Unit) {
    callback.invoke()
}
