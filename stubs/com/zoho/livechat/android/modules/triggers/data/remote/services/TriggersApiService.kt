// Stand-in for the live-chat SDK's bot-trigger service on its server (the app's backend here).
package com.zoho.livechat.android.modules.triggers.data.remote.services

import com.google.gson.JsonElement
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.triggers.data.remote.entities.payloads.TriggerAcknowledgePayload
import com.zoho.livechat.android.modules.triggers.data.remote.entities.payloads.TriggerInitiationPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TriggersApiService {
    @POST("api/v1/livechat/{portalId}/visitors/{visitorId}/triggers")
    suspend fun initiateTrigger(
        @Path("portalId") portalId: String,
        @Path("visitorId") visitorId: String,
        @Body payload: TriggerInitiationPayload
    ): Response<SalesIQResponse.Envelope<JsonElement>>

    @POST("api/v1/livechat/{portalId}/triggers/{token}")
    suspend fun initiateVTSTrigger(
        @Path("portalId") portalId: String,
        @Path("token") triggerToken: String
    ): Response<SalesIQResponse.Envelope<JsonElement>>

    @PUT("api/v1/livechat/{portalId}/triggers/{triggerKey}")
    suspend fun updateTrigger(
        @Path("portalId") portalId: String,
        @Path("triggerKey") triggerKey: String,
        @Body payload: TriggerAcknowledgePayload
    ): Response<SalesIQResponse.Envelope<JsonElement>>
}
