// Stand-in for the live-chat SDK's bot-trigger use cases: the app's portal has no bots, so a trigger
// is answered as having no bot.
package com.zoho.livechat.android.modules.triggers.domain.usecases

import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError
import com.zoho.livechat.android.modules.triggers.data.TriggersRepository
import com.zoho.livechat.android.modules.triggers.domain.entities.ActionType

/**
 * Both use cases below ignore every argument and the repository, and each call returns this
 * BotNotFound failure, unlike the SDK's use cases, whose answer depends on the trigger they are
 * given.
 */
private fun <T> noBot(): SalesIQResult<T> =
    SalesIQResult.failure(SalesIQResult.Error(SalesIQError.BotNotFound.code, SalesIQError.BotNotFound.message))

class InitiateTriggerUseCase(@Suppress("unused") private val repository: TriggersRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(
        type: ActionType,
        paramsObj: String?,
        params: String?,
        triggerId: String,
        tracking: Boolean,
        source: String,
        isSilentTrigger: Boolean,
        simulateClick: Boolean = false,
        isTriggerTimerAction: Boolean = false,
        skipVisitorInsertion: Boolean = false
    ): SalesIQResult<String> = noBot()
}

class InitiateVTSTriggerUseCase(@Suppress("unused") private val repository: TriggersRepository) {
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(botId: String, conversationId: String, isSilent: Boolean, isNonBlocking: Boolean): SalesIQResult<String> =
        noBot()
}
