/*
 * Routes an incoming media event to the handler for its operation, then launches shared follow-up
 * processing on the handler's scope and refreshes the launcher. Only the miss and cancel path
 * receives the unprocessed-ids arguments, and only end and that path receive lastId.
 */
package com.zoho.livechat.android.modules.calls.data.remote.wms

import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.common.ui.LauncherUtil
import com.zoho.salesiqembed.ktx.isNotNull
import kotlinx.coroutines.launch

internal suspend fun CallsEventHandler.handleOperations(response: MediaResponse, lastId: Long?,
                                                        removeFromUnprocessedIdsMap: Map<String, *>,
                                                        removeFromUnprocessedIdsMapRegardless: Boolean) {
    // Operations for a media other than the current one are skipped, except invites and cancels
    if (response.operation == MediaResponse.Operation.Invite ||
        response.operation == MediaResponse.Operation.Cancel ||
        !ZSIQAVCallHelper.currentMediaId.isNotNull() || response.mediaId == ZSIQAVCallHelper.currentMediaId) {
        // Events also pass the check above when no current media id is set; operations not listed
        // below get no handler of their own but still reach the follow-up steps.
        when (response.operation) {
            MediaResponse.Operation.Accept -> handleAcceptOperation(response)
            MediaResponse.Operation.Connected -> handleConnectedOperation(response)
            MediaResponse.Operation.Hold -> handleHoldOperation(response)
            MediaResponse.Operation.Invite -> handleInviteOperation(response)
            MediaResponse.Operation.Reject -> handleRejectOperation(response)
            MediaResponse.Operation.End -> handleEndOperation(response, lastId)

            MediaResponse.Operation.Miss, MediaResponse.Operation.Cancel, MediaResponse.Operation.CallCancel -> {
                handleCancelAndMissOperation(response, lastId, removeFromUnprocessedIdsMap,
                    removeFromUnprocessedIdsMapRegardless)
            }

            MediaResponse.Operation.Chat -> handleChatOperation(response)
            MediaResponse.Operation.Dequeue -> handleDequeueOperation(response)
            else -> {}
        }
        // This is launched rather than awaited, so it runs concurrently and this function can
        // return before it finishes.
        scope.launch {
            handleOperationsInScope(response)
        }
        LauncherUtil.refreshLauncher()
    }
}
