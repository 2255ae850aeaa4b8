/*
 * Converts each MediaAction case into a fixed integer code, with the codes grouped in separate
 * numeric blocks that have gaps between them.
 */
package com.zoho.livechat.android.modules.calls.data.repositories.mappers

import com.zoho.livechat.android.modules.calls.domain.entities.MediaAction

/**
 * The when is an expression with no else branch, so Kotlin needs it to cover every MediaAction
 * case, and a new case won't compile until it gets a code here. Nothing checks that two cases get
 * different numbers.
 */
internal fun MediaAction.toActionValue(): Int =
    when (this) {
        // Call lifecycle steps take the consecutive codes 101 to 109.
        MediaAction.AudioInitiate -> 101
        MediaAction.AudioAccept -> 102
        MediaAction.AudioOffer -> 103
        MediaAction.AudioAnswer -> 104
        MediaAction.AudioConnect -> 105
        MediaAction.AudioReject -> 106
        MediaAction.AudioCancel -> 107
        MediaAction.AudioEnd -> 108
        MediaAction.AudioMiss -> 109

        // This block runs 131 to 136, then jumps to 146 through 152.
        MediaAction.AudioUIShown -> 131
        MediaAction.AudioUICleared -> 132
        MediaAction.AudioInvitationShown -> 133
        MediaAction.AudioInvitationCleared -> 134
        MediaAction.AudioOutgoingUIShown -> 135
        MediaAction.AudioOutgoingUICleared -> 136
        MediaAction.AudioIncomingSoundStart -> 146
        MediaAction.AudioOutgoingSoundStart -> 147
        MediaAction.AudioSoundStop -> 148
        MediaAction.AudioMicPermissionAllowed -> 149
        MediaAction.AudioMicPermissionBlocked -> 150
        MediaAction.AudioInputDeviceChanged -> 151
        MediaAction.AudioOutputDeviceChanged -> 152

        MediaAction.AudioMute -> 161
        MediaAction.AudioUnMute -> 162
        MediaAction.AudioVoice -> 163
        MediaAction.AudioStart -> 164
        MediaAction.AudioReconnectState -> 165

        // Renegotiation events take 171 to 177.
        MediaAction.AudioRenegotiationInitiate -> 171
        MediaAction.AudioRenegotiationAccept -> 172
        MediaAction.AudioRenegotiationCancel -> 173
        MediaAction.AudioRenegotiationReject -> 174
        MediaAction.AudioRenegotiationMiss -> 175
        MediaAction.AudioRenegotiationTrackAdded -> 176
        MediaAction.AudioRenegotiationTrackRemoved -> 177
    }
