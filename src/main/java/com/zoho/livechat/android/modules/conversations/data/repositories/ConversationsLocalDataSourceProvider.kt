/*
 * Provider object whose every call returns ConversationsLocalDataSource.getInstance(), so callers
 * can take it as a plain function.
 */
package com.zoho.livechat.android.modules.conversations.data.repositories

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource

internal object ConversationsLocalDataSourceProvider : () -> ConversationsLocalDataSource {
    override fun invoke() = ConversationsLocalDataSource.getInstance()
}
