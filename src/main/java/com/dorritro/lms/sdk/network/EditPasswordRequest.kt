/*
 * Carries a new password and its confirmation; validateCode and oldPwd are optional and default to
 * null.
 */
package com.dorritro.lms.sdk.network

data class EditPasswordRequest(
    var password: String,
    var confirmPassword: String,
    var validateCode: String? = null,
    var oldPwd: String? = null
)
