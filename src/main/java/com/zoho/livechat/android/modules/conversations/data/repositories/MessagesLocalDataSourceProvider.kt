/*
 * Provider object whose every call returns MessagesLocalDataSource.getInstance(), so callers can
 * take it as a plain function.
 */
package com.zoho.livechat.android.modules.conversations.data.repositories

import com.zoho.livechat.android.modules.messages.data.local.MessagesLocalDataSource

internal object MessagesLocalDataSourceProvider : () -> MessagesLocalDataSource {
    override fun invoke() = MessagesLocalDataSource.getInstance()
}
