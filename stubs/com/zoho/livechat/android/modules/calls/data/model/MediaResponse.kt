// Stand-in for the live-chat SDK's MediaResponse: one audio-call event as the chat's socket delivers it.
package com.zoho.livechat.android.modules.calls.data.model

import com.google.gson.annotations.SerializedName

data class MediaResponse(
    @SerializedName("operation") val operation: Operation? = null,
    @SerializedName("media_id") val mediaId: String? = null,
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("performed_by_visitor") val performedByVisitor: Boolean? = null,
    @SerializedName("operational_user") val operationalUser: OperationalUser? = null,
    @SerializedName("rtcp_credential") val rtcpCredential: RtcpCredential? = null,
    @SerializedName("recording_type") val recordingType: String? = null
) {
    enum class Operation { Invite, Accept, Connected, Hold, Reject, End, Miss, Cancel, CallCancel, Chat, Dequeue }

    /** The agent who acted on the call. */
    data class OperationalUser(val id: String? = null, val name: String? = null, @SerializedName("image_key") val imageKey: String? = null)

    /** What the call's media server needs to let this visitor in. */
    data class RtcpCredential(
        @SerializedName("client_otp") val clientOtp: String? = null,
        @SerializedName("conference_key") val conferenceKey: String? = null,
        @SerializedName("user_id") val userId: String? = null
    )
}
