/*
 * A singleton function object that returns TriggersRepository.getInstance for the current
 * application.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.triggers.data.TriggersRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

internal object ChatViewModelTriggersRepository : () -> TriggersRepository {

    override fun invoke(): TriggersRepository {
        // The !! throws NullPointerException if the application is not yet available when this is
        // invoked.
        return TriggersRepository.getInstance(MobilistenInitProvider.application()!!)
    }
}
