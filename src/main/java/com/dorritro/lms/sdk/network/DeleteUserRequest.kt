/*
 * Holds a deletion request's integer type and validation code, both required.
 */
package com.dorritro.lms.sdk.network

data class DeleteUserRequest(
    var type: Int,
    var validateCode: String,
)
