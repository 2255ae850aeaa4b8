/*
 * Returns a new ChatFragment.MessageScrollDataHelper on every call, as a no-argument function
 * object.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

// Top-level object to initialize MessageScrollDataHelper
internal object MessageScrollDataHelperInitializer : () -> ChatFragment.MessageScrollDataHelper {
    override fun invoke(): ChatFragment.MessageScrollDataHelper = ChatFragment.MessageScrollDataHelper()
}
