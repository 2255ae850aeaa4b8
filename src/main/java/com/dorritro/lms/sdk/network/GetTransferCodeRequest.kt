package com.dorritro.lms.sdk.network

/**
 * Both sn and acceptDorritroId are required non-null strings.
 */
data class GetTransferCodeRequest(
    var sn: String,
    var acceptDorritroId: String,
)
