// Stand-in for the live-chat SDK's calls to its server: a JSON body posted to a path of the chat's server,
// which here is the app's own backend (the app's base-URL setting); the answer is that server's envelope.
package com.zoho.livechat.android.modules.common.data.remote

import com.dorritro.lms.sdk.UrlConstant
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

internal object ChatServer {
    private const val OK = 2000
    private val client by lazy { OkHttpClient() }

    /** Posts the body and gives the envelope's data; a refusal carries the server's code, a lost call its cause. */
    fun post(path: String, body: JsonObject): SalesIQResult<JsonObject> = try {
        val request = Request.Builder()
            .url(UrlConstant.BASE_URL + path)
            .post(body.toString().toRequestBody("application/json;charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            val envelope = JsonParser.parseString(response.body?.string().orEmpty()).asJsonObject
            val code = envelope.get("code")?.asInt ?: response.code
            if (code == OK) {
                SalesIQResult.success(envelope.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject())
            } else {
                SalesIQResult.failure(SalesIQResult.Error(code, envelope.get("msg")?.takeIf { !it.isJsonNull }?.asString))
            }
        }
    } catch (e: IOException) {
        SalesIQResult.failure(SalesIQResult.Error(-1, e.message, e))
    } catch (e: IllegalStateException) {
        SalesIQResult.failure(SalesIQResult.Error(-1, e.message, e))
    }
}
