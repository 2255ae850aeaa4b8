package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.modules.calls.data.repositories.CallsRepository

/**
 * Resolves [CallsRepository] from the process-wide singleton at call time.
 */
internal object CallsRepositoryProvider : () -> CallsRepository {
    /**
     * Exposed as a function type so callers can take it as a plain () -> CallsRepository
     * dependency.
     */
    override fun invoke(): CallsRepository = CallsRepository.getInstance()
}
