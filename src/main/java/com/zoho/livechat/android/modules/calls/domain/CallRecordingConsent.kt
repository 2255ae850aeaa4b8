package com.zoho.livechat.android.modules.calls.domain

import androidx.appcompat.view.ContextThemeWrapper

import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.save
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences
import com.zoho.salesiqembed.ktx.getColorAttribute
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Shows the call recording consent dialog (Accept / Decline) and resumes with the user's choice.
 * Accepting saves the consent and returns true; declining returns false.
 *
 * @param channel Channel whose recording config may supply a custom consent message.
 */
internal suspend fun ContextThemeWrapper.validateCallRecordingConsent(
    channel: Channel
): Boolean = suspendCoroutine { continuation ->
    MobilistenAlertDialog.show(
        context = this,
        title = getString(R.string.siq_call_recording_consent_title),
        message = channel.recording?.callConsentMessage.takeIf { it.isNotNullAndNotEmpty() } ?: getString(R.string.siq_call_recording_consent_message),
        positiveButtonText = getString(R.string.siq_call_recording_consent_accept),
        positiveButtonListener = { _, _ ->
            SalesIQPreferences.putBoolean(PreferenceKey.CallRecordingConsentAccepted, true).save()
            continuation.resume(true)
        },
        negativeButtonText = getString(R.string.siq_call_recording_consent_decline),
        negativeButtonListener = { _, _ -> continuation.resume(false) },
        negativeButtonTextColor = getColorAttribute(R.attr.siq_chillie_red),
        isCancelable = false
    )
}
