/*
 * A function object whose every call returns a new, empty mutable list.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

internal object ChatFragmentMessageScrollDataHelperLastScrolledReplyMessages2 : Function0<MutableList<Any>> {
    override fun invoke(): MutableList<Any> = mutableListOf()
}
