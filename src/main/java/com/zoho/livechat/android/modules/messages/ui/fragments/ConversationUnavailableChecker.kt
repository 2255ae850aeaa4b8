/*
 * Looks up the fragment's chat on the IO dispatcher. If no chat is found, it hides the keyboard
 * and shows an alert. Both the OK button and any dismissal of that alert finish the host activity.
 * If a chat is found, nothing else happens.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.R
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConversationUnavailableChecker(private val fragment: ChatFragment) {
    suspend operator fun invoke() {
        // Only the lookup runs on IO. The dialog code below resumes on the caller's context, so
        // the caller must be on a thread that can show UI.
        val chat = withContext(Dispatchers.IO) {
            FragmentChatFinder(fragment)()
        }

        if (chat.isNull()) {
            val resId = R.string.mobilisten_conversation_unavailable
            val btnName = R.string.mobilisten_common_okay

            if (fragment.view.isNotNull()) {
                LiveChatUtil.hideKeyboard(fragment.view)
            }

            // Both listeners finish the activity, so the screen closes however the dialog is
            // closed.
            MobilistenAlertDialog.show(
                context = fragment.context,
                message = fragment.getString(resId),
                positiveButtonText = fragment.getString(btnName),
                positiveButtonListener = { _, _ ->
                    fragment.activity?.finish()
                },
                dismissListener = { _ -> fragment.activity?.finish() }
            )
        }
    }
}
