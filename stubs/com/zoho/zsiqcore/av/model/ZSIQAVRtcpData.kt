// Stand-in for the audio-call add-on's ZSIQAVRtcpData: what its media layer needs to join a call.
// The add-on is not part of this app; the data is only carried.
package com.zoho.zsiqcore.av.model

data class ZSIQAVRtcpData(
    val attenderName: String,
    val callType: String,
    val conversationID: String,
    val clientOTP: String?,
    val conferenceKey: String?,
    val userId: String?,
    val visitorID: String?,
    val appID: String?,
    val accessKey: String,
    val networkType: String?,
    val gslbURL: String
)
