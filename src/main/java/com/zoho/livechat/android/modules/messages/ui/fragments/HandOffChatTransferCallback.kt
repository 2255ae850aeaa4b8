/*
 * Turns a failed hand-off transfer response into a localized toast, while success and completion
 * do nothing.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zoho.livechat.android.R
import com.zoho.livechat.android.api.ApiResponseCallback
import com.zoho.livechat.android.constants.SalesIQConstants
import com.zoho.livechat.android.utils.MobilistenUtil
import kotlinx.coroutines.launch

/**
 * Callback for the hand-off chat transfer request; shows an error message when the transfer fails.
 */
internal class HandOffChatTransferCallback(private val fragment: ChatFragment) : ApiResponseCallback {
    override fun onSuccess() {}
    override fun onComplete() {}

    override fun onError(message: String?, code: Int, responseCode: String?) {
        // Launching in the fragment's lifecycle scope ties the string lookup and toast to the
        // fragment's lifecycle, so the coroutine is cancelled once that lifecycle is destroyed.
        fragment.lifecycleScope.launch {
            // The numeric code picks the text: for example, the already-in-progress code yields
            // the transfer-in-progress string, and any other code falls back to the general
            // failure string.
            val errorMessage = when (code) {
                SalesIQConstants.Error.Codes.NO_ONLINE_USER_IN_DEPARTMENT.code -> {
                    fragment.getString(R.string.mobilisten_error_chat_transfer_no_online_user_failure)
                }

                SalesIQConstants.Error.Codes.CHAT_TRANSFER_ALREADY_IN_PROGRESS.code -> {
                    fragment.getString(R.string.mobilisten_error_chat_transfer_already_in_progress_failure)
                }

                else -> {
                    fragment.getString(R.string.mobilisten_general_failure_error)
                }
            }
            MobilistenUtil.showToast(errorMessage, Toast.LENGTH_SHORT)
        }
    }
}
