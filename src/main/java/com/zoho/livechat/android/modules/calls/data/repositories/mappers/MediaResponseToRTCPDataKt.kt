/*
 * Builds a ZSIQAVRtcpData from a MediaResponse plus three names passed in by the caller.
 */
package com.zoho.livechat.android.modules.calls.data.repositories.mappers

import com.zoho.livechat.android.constants.UrlUtil
import com.zoho.livechat.android.modules.calls.data.model.MediaResponse
import com.zoho.zsiqcore.av.model.ZSIQAVRtcpData

/**
 * A null rtcpCredential leaves clientOTP, conferenceKey and userId null; appName fills callType
 * and packageName fills conversationID.
 */
internal fun MediaResponse.toRtcpData(
    attenderName: String,
    appName: String,
    packageName: String,
) = ZSIQAVRtcpData(
    attenderName = attenderName,
    callType = appName,
    conversationID = packageName,
    clientOTP = this.rtcpCredential?.clientOtp,
    conferenceKey = this.rtcpCredential?.conferenceKey,
    userId = this.rtcpCredential?.userId,
    visitorID = this.conversationId,
    appID = this.mediaId,
    accessKey = "",
    networkType = this.recordingType,
    gslbURL = UrlUtil.getGslbUrl()!!,
)
