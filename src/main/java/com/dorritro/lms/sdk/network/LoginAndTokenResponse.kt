/*
 * Holds a login reply's status and token fields, passing an empty string as base data, and groups
 * the token fields into one TokenResponse.
 */
package com.dorritro.lms.sdk.network

import java.io.Serializable

/**
 * 登录 返回参数（含 token 信息）
 */
data class LoginAndTokenResponse(
    override var code: Int,
    override var msg: String,
    override var serverTime: String,
    override var success: Boolean,
    var access_token: String,
    var refresh_token: String,
    var token_type: String,
    var expires_in: String,
    var scope: String,
    var license: String,
    var user_id: String
) : IHttpResponse<String>(code, msg, serverTime, success, ""), Serializable {

    private var mTokenResponse: TokenResponse? = null

    val tokenResponse: TokenResponse
        get() {
            // Built once on first read; later edits to the token properties won't show in it.
            if (mTokenResponse == null) {
                mTokenResponse = TokenResponse(access_token, refresh_token, token_type, expires_in, scope, license, user_id)
            }
            return mTokenResponse!!
        }
}
