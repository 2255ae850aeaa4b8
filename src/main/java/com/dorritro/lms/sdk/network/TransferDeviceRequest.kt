package com.dorritro.lms.sdk.network

/**
 * 转移设备.
 * @param sn 设备 sn.
 * @param validateCode 收转人账户的验证码.
 * @param acceptDorritroId 收转人账户 ID.
 * @param devices 需要转移的功能.
 */
data class TransferDeviceRequest(
    var sn: String,
    var validateCode: String,
    var acceptDorritroId: String,
    var devices: List<String>
)
