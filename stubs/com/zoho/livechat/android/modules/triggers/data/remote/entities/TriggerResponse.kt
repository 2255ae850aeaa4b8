// Stand-in for the live-chat SDK's TriggerResponse: what the server answered to a bot trigger.
package com.zoho.livechat.android.modules.triggers.data.remote.entities

data class TriggerResponse(val chatId: String?, val acknowledgementKey: String?)
