/*
 * Responds to a reject event only by fetching that event's conversation from the remote source
 * under the current screen name.
 */
package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun CallsEventHandler.handleRejectOperation(response: MediaResponse) {
    conversationRemoteDataSource.fetchConversation(
        portalId = LiveChatUtil.getScreenName(),
        conversationId = response.conversationId,
        false
    )
}
