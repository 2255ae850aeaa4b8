// Stand-in for the live-chat SDK's MediaAction: the events of an audio call that the call add-on reports.
package com.zoho.livechat.android.modules.calls.domain.entities

enum class MediaAction {
    AudioInitiate, AudioAccept, AudioOffer, AudioAnswer, AudioConnect, AudioReject, AudioCancel, AudioEnd, AudioMiss,
    AudioUIShown, AudioUICleared, AudioInvitationShown, AudioInvitationCleared, AudioOutgoingUIShown,
    AudioOutgoingUICleared, AudioIncomingSoundStart, AudioOutgoingSoundStart, AudioSoundStop,
    AudioMicPermissionAllowed, AudioMicPermissionBlocked, AudioInputDeviceChanged, AudioOutputDeviceChanged,
    AudioMute, AudioUnMute, AudioVoice, AudioStart, AudioReconnectState,
    AudioRenegotiationInitiate, AudioRenegotiationAccept, AudioRenegotiationCancel, AudioRenegotiationReject,
    AudioRenegotiationMiss, AudioRenegotiationTrackAdded, AudioRenegotiationTrackRemoved
}
