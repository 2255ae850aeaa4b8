/*
 * Calls the callback if one is given. Otherwise it returns null without acting.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

internal suspend fun sendContextMessageSuspend2(callback: (() -> Unit)?) = callback?.invoke()
