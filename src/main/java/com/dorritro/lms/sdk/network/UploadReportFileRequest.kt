/*
 * Carries a file string plus integer business and product codes.
 */
package com.dorritro.lms.sdk.network

data class UploadReportFileRequest(
    var file: String,
    var businessId: Int,
    var businessType: Int,
    var productType: Int
)
