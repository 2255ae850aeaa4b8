package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase

private fun ChatFragment.doOnResume() {
    // Runs only when this chat matches the device's current chid and has status 4.
    if (DeviceConfig.chid == chat?.chid && chat?.status == 4) {
        LDChatConfig.resetChat()
        chatViewModel.syncMessagesTranscript(
            convID = chat?.convID,
            visitorId = chat?.visitorid,
            chid = chat!!.chid,
            rchatId = chat?.rchatid,
            isProactive = chat?.status == 7,
            sync = chatViewModel.isInitialTranscriptCallCompleted.not(),
            syncType = SyncMessagesTranscriptUseCase.MessageSyncType.Reconnection
        )
    }
}
