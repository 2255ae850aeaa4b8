/*
 * Provider object whose every call returns ConversationsRemoteDataSource.getInstance(), so callers
 * can take it as a plain function.
 */
package com.zoho.livechat.android.modules.conversations.data.repositories

import com.zoho.livechat.android.modules.conversations.data.remote.ConversationsRemoteDataSource

internal object ConversationsRemoteDataSourceProvider : () -> ConversationsRemoteDataSource {
    override fun invoke() = ConversationsRemoteDataSource.getInstance()
}
