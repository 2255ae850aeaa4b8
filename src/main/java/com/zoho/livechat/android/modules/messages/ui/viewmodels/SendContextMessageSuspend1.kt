/*
 * Invokes the optional callback, or does nothing when it is null.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

internal suspend fun sendContextMessageSuspend1(callback: (() -> Unit)?) = callback?.invoke()
