/*
 * Provider object whose every call returns CommonRemoteDataSource.getInstance(), so callers can
 * take it as a plain function.
 */
package com.zoho.livechat.android.modules.conversations.data.repositories

import com.zoho.livechat.android.modules.common.data.remote.CommonRemoteDataSource

internal object CommonRemoteDataSourceProvider : () -> CommonRemoteDataSource {
    override fun invoke() = CommonRemoteDataSource.getInstance()
}
