/*
 * Carries access and refresh tokens with related strings; Serializable permits Java serialization
 * of instances.
 */
package com.dorritro.lms.sdk.network

import java.io.Serializable

data class TokenResponse(
    var access_token: String,
    var refresh_token: String,
    var token_type: String,
    var expires_in: String,
    var scope: String,
    var license: String,
    var user_id: String
) : Serializable
