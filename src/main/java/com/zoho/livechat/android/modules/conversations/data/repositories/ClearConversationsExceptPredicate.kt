/*
 * Predicate that is true when a pair's second value is one of the given ids.
 */
package com.zoho.livechat.android.modules.conversations.data.repositories

internal class ClearConversationsExceptPredicate(private val ids: Collection<String>) : (Pair<String, String>) -> Boolean {
    override fun invoke(it: Pair<String, String>) = it.second in ids
}
