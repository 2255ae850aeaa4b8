/*
 * Supplies the CallsRepository from getInstance, which here needs no application context.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.calls.data.repositories.CallsRepository

internal object CallsRepositoryProvider : () -> CallsRepository {
    override fun invoke() = CallsRepository.getInstance()
}
