// Stand-in for the live-chat SDK's bot-trigger request bodies.
package com.zoho.livechat.android.modules.triggers.data.remote.entities.payloads

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class TriggerInitiationPayload(
    @SerializedName("trigger_key") val triggerKey: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("message") val message: String,
    @SerializedName("type") val type: String,
    @SerializedName("department_id") val departmentId: String?,
    @SerializedName("data_type") val dataType: String,
    @SerializedName("root_key") val rootKey: String,
    @SerializedName("variable_key") val variableKey: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("screen_name") val screenName: String?,
    @SerializedName("env") val env: String,
    @SerializedName("payload") val payload: JsonElement?
)

data class TriggerAcknowledgePayload(
    @SerializedName("visitor_id") val visitorId: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("status") val status: String
)
