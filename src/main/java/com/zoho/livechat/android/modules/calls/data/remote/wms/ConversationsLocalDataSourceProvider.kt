/*
 * Lets callers take the local conversation store as a plain function value, so each call goes
 * through getInstance() again instead of keeping one instance.
 */
package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource

/**
 * Resolves [ConversationsLocalDataSource] from the process-wide singleton at call time.
 */
internal object ConversationsLocalDataSourceProvider :
    () -> com.zoho.livechat.android.modules.conversations.data.local.ConversationsLocalDataSource {
    override fun invoke(): ConversationsLocalDataSource = ConversationsLocalDataSource.getInstance()
}
