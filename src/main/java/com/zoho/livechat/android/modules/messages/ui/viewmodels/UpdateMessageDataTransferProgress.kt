/*
 * Publishes the latest transfer progress list through the view model's state flow.
 */
package com.zoho.livechat.android.modules.messages.ui.viewmodels

import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress

internal fun ChatViewModel.updateMessageDataTransferProgress(list: List<MessageProgress>) {
    // A list equal to the current value does not notify collectors again.
    messageDataTransferProgressMutableStateFlow.value = list
}
