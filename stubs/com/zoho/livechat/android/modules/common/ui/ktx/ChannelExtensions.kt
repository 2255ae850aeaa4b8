// Stand-in for the live-chat SDK's helpers that read the channel's texts.
package com.zoho.livechat.android.modules.common.ui.ktx

import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.provider.MobilistenInitProvider

/** The toast shown when a question was left for an offline department. */
fun Channel?.getToastMessage(): String? = offlineMessage()

/** The portal's text for visitors while no agent is online. */
fun Channel?.offlineMessage(): String? = this?.offlineText
    ?: MobilistenInitProvider.application()?.getString(R.string.siq_offline_message)

/** The text shown when the chat was missed. */
fun Channel?.displayMessage(): String? = getToastMessage()
