/*
 * Completes a send after validation by first reporting the form-closed flag to the optional
 * callback. If the form is not closed, it only shows msg as a toast. Otherwise it clears the
 * draft, may add a local text message, syncs the conversation on IO, clears the input box, and
 * then sends or retries using convID. The Ref parameters let the caller see the new convID value.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.salesiqembed.ktx.isNotNull
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendValidatedMessage(
    it: ((Boolean) -> Unit)?,
    isFormClosed: Ref.BooleanRef,
    fragment: ChatFragment,
    isFormMessage: Boolean,
    convID: Ref.ObjectRef<String?>,
    msg: Ref.ObjectRef<String?>
) {
    it?.invoke(isFormClosed.element)
    if (!isFormClosed.element) {
        if (msg.element != null) {
            MobilistenUtil.showToast(
                msg.element!!
            )
        }
    } else {
        fragment.chat?.draft = ""
        // A local text message is added only for a form message that belongs to this conversation
        // when the department name is non-empty; the second argument is true only when the list's
        // first visible position is 0.
        if (isFormMessage && Form.Message.Companion.isForConversation(
                fragment.chatViewModel.getCurrentFormMessage(),
                fragment.chat?.convID
            ) && fragment.chat?.departmentName.isNotNull() && fragment.chat
                ?.departmentName?.isNotEmpty() == true
        ) {
            val messageEntity =
                fragment.createMessage(fragment.chat, convID.element, type = Message.Type.Text)
            if (messageEntity != null) {
                fragment.chatViewModel.addMessageAsync(messageEntity, fragment.firstVisiblePosition == 0)
            }
            // From here on, convID holds the department name, and sendContextMessage receives that
            // value.
            convID.element = fragment.chat?.departmentName
        }
        withContext(Dispatchers.IO) { CursorUtility.syncConversation(fragment.chat) }
        fragment.chatViewHolder.msgEditText.setText("")
        // With a null convID nothing is sent; form messages go to sendContextMessage and all
        // others go to retryMessage.
        if (convID.element != null) {
            if (isFormMessage) fragment.sendContextMessage(convID.element!!, Message.Type.Text) else fragment.retryMessage(
                convID.element!!
            )
        }
    }
}
