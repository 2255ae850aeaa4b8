// Stand-in for the live-chat SDK's SalesIQError of its screens: each error by module, with its code
// and the text the chat shows for it.
package com.zoho.livechat.android.modules.common.ui.entities

import com.zoho.livechat.android.R
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.provider.MobilistenInitProvider

sealed class SalesIQError(val code: Int, val messageResId: Int = R.string.mobilisten_general_failure_error) {
    /** The text the chat shows for the error. */
    open val message: String?
        get() = MobilistenInitProvider.application()?.getString(messageResId)

    enum class Module { Messages, Conversations, Trigger }

    object GeneralError : SalesIQError(1000)

    /** An error whose code no module names; its text comes from the server. */
    class DynamicError(code: Int, override val message: String?) : SalesIQError(code)

    sealed class Messages(code: Int, messageResId: Int = R.string.mobilisten_general_failure_error) : SalesIQError(code, messageResId) {
        object MessageSendingFailed : Messages(1100)
        object MessageAlreadyDelivered : Messages(1101)
        object FormContextCompleted : Messages(1102)
        object FormContextCompletedButDepartmentStatusDiffers : Messages(1103)
        object FormContextInvalidDataType : Messages(1104)
        object OngoingContextNotFound : Messages(1105)
        object NoConversationDetailsFoundForGivenId : Messages(1106, R.string.mobilisten_conversation_unavailable)
    }

    sealed class Conversations(code: Int, messageResId: Int = R.string.mobilisten_general_failure_error) : SalesIQError(code, messageResId) {
        object CannotCreateNewConversationAsEmbedIsOffline : Conversations(1200, R.string.siq_offline_message)
        object LeaveAsMissedConversationEmbedOnline : Conversations(1201)
        object NameFieldIsMandatory : Conversations(1202)
        object EmailFieldIsMandatory : Conversations(1203)
        object PhoneFieldIsMandatory : Conversations(1204)
    }

    sealed class Trigger(code: Int) : SalesIQError(code) {
        object TriggerNotAvailable : Trigger(1300)
    }

    companion object {
        private fun errorsOf(module: Module): List<SalesIQError> = when (module) {
            Module.Messages -> listOf(
                Messages.MessageSendingFailed, Messages.MessageAlreadyDelivered, Messages.FormContextCompleted,
                Messages.FormContextCompletedButDepartmentStatusDiffers, Messages.FormContextInvalidDataType,
                Messages.OngoingContextNotFound, Messages.NoConversationDetailsFoundForGivenId
            )
            Module.Conversations -> listOf(
                Conversations.CannotCreateNewConversationAsEmbedIsOffline, Conversations.LeaveAsMissedConversationEmbedOnline,
                Conversations.NameFieldIsMandatory, Conversations.EmailFieldIsMandatory, Conversations.PhoneFieldIsMandatory
            )
            Module.Trigger -> listOf(Trigger.TriggerNotAvailable)
        }

        /** The module's error with the result's code; an unknown code keeps the server's text. */
        @JvmStatic
        fun fromResultError(error: SalesIQResult.Error, module: Module): SalesIQError =
            errorsOf(module).firstOrNull { it.code == error.code } ?: DynamicError(error.code, error.message)
    }
}
