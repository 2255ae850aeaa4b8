/*
 * Supplies the calls repository through its getInstance accessor, as a no-argument function
 * object.
 */
package com.zoho.livechat.android.modules.calls.domain

import com.zoho.livechat.android.modules.calls.data.repositories.CallsRepository

internal object CallsRepositoryProvider : (
) -> CallsRepository {
    override fun invoke() =
        CallsRepository.getInstance()
}
