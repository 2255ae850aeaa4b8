// Stand-in for the live-chat SDK's LogDebugInfoUseCase: writes the chat's debug event to the log.
package com.zoho.livechat.android.modules.commonpreferences.domain.usecases

import com.zoho.livechat.android.modules.common.data.repositories.CommonRepository
import com.zoho.livechat.android.modules.common.domain.entities.DebugInfoData
import com.zoho.livechat.android.utils.LiveChatUtil

class LogDebugInfoUseCase(@Suppress("unused") private val repository: CommonRepository) {
    operator fun invoke(debugInfoData: DebugInfoData) {
        LiveChatUtil.log("${debugInfoData.javaClass.simpleName}: ${debugInfoData.data}")
    }
}
