/*
 * Sends three kinds of trigger requests over the network and turns each Retrofit reply into a
 * SalesIQResponse. One shared instance builds its API service on first use. Each suspend method
 * builds a request payload where one is needed, calls the service, and sorts the reply in the same
 * order: success with data, success without data, a parsed server error, then a bare failure. Any
 * Throwable raised along the way becomes a failure result instead of leaving the method. The
 * methods share no state other than the service, so they can be called in any order.
 */
package com.zoho.livechat.android.modules.triggers.data.remote

import com.google.gson.JsonElement
import com.zoho.livechat.android.modules.common.DataModule
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.parseError
import com.zoho.livechat.android.modules.triggers.data.remote.entities.payloads.TriggerAcknowledgePayload
import com.zoho.livechat.android.modules.triggers.data.remote.entities.payloads.TriggerInitiationPayload
import com.zoho.livechat.android.modules.triggers.data.remote.services.TriggersApiService

/**
 * The private constructor means instances come only from getInstance.
 */
class TriggersRemoteDataSource private constructor() {

    /**
     * Created on first access, so the first method call triggers the DataModule.getRetrofit()
     * lookup; by default Kotlin's lazy is synchronized, so concurrent first calls share one
     * service.
     */
    private val triggersApiService: TriggersApiService by lazy { DataModule.getRetrofit().create(TriggersApiService::class.java) }

    companion object {
        private var instance: TriggersRemoteDataSource? = null
        private val instanceLock = Any()

        /**
         * Both the read and the write of instance happen under instanceLock, so threads racing on
         * the first call still get a single object.
         */
        fun getInstance(): TriggersRemoteDataSource {
            synchronized(instanceLock) {
                return instance ?: TriggersRemoteDataSource().also { instance = it }
            }
        }
    }

    /**
     * Sends a trigger initiation request and wraps the API result in a [SalesIQResponse].
     */
    suspend fun initiateTrigger(
        portalId: String,
        triggerKey: String,
        visitorId: String,
        sessionId: String,
        message: String,
        type: String,
        dataType: String,
        rootKey: String,
        variableKey: String,
        appId: String,
        env: String,
        payload: JsonElement?
    ): SalesIQResponse {
        return try {
            // Two positions in the payload are always passed null, because this method has no
            // parameters for them.
            val initiationPayload = TriggerInitiationPayload(
                triggerKey,
                sessionId,
                message,
                type,
                null,
                dataType,
                rootKey,
                variableKey,
                appId,
                null,
                env,
                payload
            )

            // portalId and visitorId go to the service as separate arguments, while the rest of
            // the trigger data goes inside initiationPayload.
            val response = triggersApiService.initiateTrigger(portalId, visitorId, initiationPayload)

            if (response.isSuccessful) {
                val resp = response.body()
                if (resp != null) {
                    try {
                        val data = resp.data
                        if (data != null) {
                            // The last argument is the round-trip time taken from the raw OkHttp
                            // response. For example, a request sent at 1000 ms and received at
                            // 1250 ms gives 250.
                            return SalesIQResponse.success(
                                data,
                                response.code(),
                                resp.moreDataAvailable,
                                resp.syncTime,
                                response.raw().headers.toMap(),
                                response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                            )
                        }
                        return SalesIQResponse.success(null, response.code())
                    } catch (ex: Throwable) {
                        val errData = parseError(response, DataModule.getGson())
                        if (errData != null) {
                            val errResponse = SalesIQResponse.error(errData, response.code())
                            if (errResponse != null) return errResponse
                        }
                        // This is used when no error could be parsed, or when error() returned
                        // null. The failure message is the body's toString.
                        return SalesIQResponse.failure(Exception(resp.toString()))
                    }
                }
                return SalesIQResponse.success(null, response.code())
            }

            // This point is reached only for a non-2xx reply; the error body is the only place
            // server error details can come from.
            val errBody = response.errorBody()
            if (errBody != null) {
                val errData = parseError(response, DataModule.getGson())
                if (errData != null) {
                    val errResponse = SalesIQResponse.error(errData, response.code())
                    if (errResponse != null) return errResponse
                }
                // This is used when the error body exists but gives no usable error. The message
                // is the ResponseBody's toString and not its content.
                return SalesIQResponse.failure(Exception(errBody.toString()))
            }

            // A non-2xx reply with no error body still produces a failure, with an empty
            // exception.
            return SalesIQResponse.failure(Exception())

        } catch (ex: Throwable) {
            // Exceptions from building the payload, from the network call, or from reading the
            // reply all end up here, so callers always get a result object.
            return SalesIQResponse.failure(ex)
        }
    }

    /**
     * Sends a VTS trigger initiation request and wraps the API result in a [SalesIQResponse].
     */
    suspend fun initiateVTSTrigger(
        portalId: String,
        triggerToken: String
    ): SalesIQResponse {
        return try {
            // This call needs no payload. The portal id and the token are the whole request, and
            // the reply goes through the same handling as initiateTrigger.
            val response = triggersApiService.initiateVTSTrigger(portalId, triggerToken)

            if (response.isSuccessful) {
                val resp = response.body()
                if (resp != null) {
                    try {
                        val data = resp.data
                        if (data != null) {
                            return SalesIQResponse.success(
                                data,
                                response.code(),
                                resp.moreDataAvailable,
                                resp.syncTime,
                                response.raw().headers.toMap(),
                                response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                            )
                        }
                        return SalesIQResponse.success(null, response.code())
                    } catch (ex: Throwable) {
                        val errData = parseError(response, DataModule.getGson())
                        if (errData != null) {
                            val errResponse = SalesIQResponse.error(errData, response.code())
                            if (errResponse != null) return errResponse
                        }
                        // As in initiateTrigger, this failure carries only the body's toString
                        // when no error can be parsed.
                        return SalesIQResponse.failure(Exception(resp.toString()))
                    }
                }
                return SalesIQResponse.success(null, response.code())
            }

            val errBody = response.errorBody()
            if (errBody != null) {
                val errData = parseError(response, DataModule.getGson())
                if (errData != null) {
                    val errResponse = SalesIQResponse.error(errData, response.code())
                    if (errResponse != null) return errResponse
                }
                return SalesIQResponse.failure(Exception(errBody.toString()))
            }

            // This is reached only when the reply is neither 2xx nor carries an error body.
            return SalesIQResponse.failure(Exception())

        } catch (ex: Throwable) {
            return SalesIQResponse.failure(ex)
        }
    }

    /**
     * Sends a trigger acknowledgement and wraps the API result in a [SalesIQResponse].
     */
    suspend fun updateTrigger(
        portalId: String,
        triggerKey: String,
        visitorId: String,
        sessionId: String,
        status: String
    ): SalesIQResponse {
        return try {
            // visitorId, sessionId and status go into the acknowledgement body. triggerKey is not
            // part of the body and is passed to the service separately.
            val acknowledgePayload = TriggerAcknowledgePayload(
                visitorId,
                sessionId,
                status
            )

            // Apart from the request itself, the reply is handled exactly as in the two initiation
            // methods.
            val response = triggersApiService.updateTrigger(portalId, triggerKey, acknowledgePayload)

            if (response.isSuccessful) {
                val resp = response.body()
                if (resp != null) {
                    try {
                        val data = resp.data
                        if (data != null) {
                            return SalesIQResponse.success(
                                data,
                                response.code(),
                                resp.moreDataAvailable,
                                resp.syncTime,
                                response.raw().headers.toMap(),
                                response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis
                            )
                        }
                        return SalesIQResponse.success(null, response.code())
                    } catch (ex: Throwable) {
                        val errData = parseError(response, DataModule.getGson())
                        if (errData != null) {
                            val errResponse = SalesIQResponse.error(errData, response.code())
                            if (errResponse != null) return errResponse
                        }
                        return SalesIQResponse.failure(Exception(resp.toString()))
                    }
                }
                // A successful reply with no body still counts as a success with null data.
                return SalesIQResponse.success(null, response.code())
            }

            val errBody = response.errorBody()
            if (errBody != null) {
                val errData = parseError(response, DataModule.getGson())
                if (errData != null) {
                    val errResponse = SalesIQResponse.error(errData, response.code())
                    if (errResponse != null) return errResponse
                }
                return SalesIQResponse.failure(Exception(errBody.toString()))
            }

            return SalesIQResponse.failure(Exception())

        } catch (ex: Throwable) {
            // As in the other methods, any Throwable is returned as a failure and is not rethrown.
            return SalesIQResponse.failure(ex)
        }
    }
    
}
