package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.modules.conversations.data.remote.ConversationsRemoteDataSource

/**
 * Resolves [ConversationsRemoteDataSource] from the process-wide singleton at call time.
 */
internal object ConversationsRemoteDataSourceProvider : () -> ConversationsRemoteDataSource {
    /**
     * Kept as a function type so callers depend only on () -> ConversationsRemoteDataSource.
     */
    override fun invoke(): ConversationsRemoteDataSource = ConversationsRemoteDataSource.getInstance()
}
