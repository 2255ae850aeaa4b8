/*
 * Maps a string pair to its second value as a CharSequence.
 */
package com.zoho.livechat.android.modules.conversations.data.repositories

internal object NullStringsSelector : (Pair<String, String>) -> CharSequence {
    override fun invoke(it: Pair<String, String>) = it.second
}
