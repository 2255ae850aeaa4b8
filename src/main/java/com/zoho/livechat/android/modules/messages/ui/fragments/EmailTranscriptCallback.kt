/*
 * Shows a short toast for the outcome of the transcript e-mail request, one text for success and
 * one for failure, and does nothing on completion.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.zoho.livechat.android.R
import com.zoho.livechat.android.api.ApiResponseCallback
import com.zoho.livechat.android.utils.MobilistenUtil

/**
 * Callback for the transcript e-mail request; tells the visitor whether the transcript was sent.
 */
internal class EmailTranscriptCallback(private val fragment: Fragment) : ApiResponseCallback {
    override fun onSuccess() {
        // getString needs an attached fragment, so the toast is skipped once the fragment has been
        // removed.
        if (fragment.isAdded) MobilistenUtil.showToast(fragment.getString(R.string.livechat_messages_email_success), Toast.LENGTH_SHORT)
    }

    override fun onError(message: String?, code: Int, responseCode: String?) {
        if (fragment.isAdded) MobilistenUtil.showToast(fragment.getString(R.string.livechat_messages_email_failure), Toast.LENGTH_SHORT)
    }

    override fun onComplete() {}
}
