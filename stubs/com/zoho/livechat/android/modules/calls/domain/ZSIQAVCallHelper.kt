// Stand-in for the live-chat SDK's ZSIQAVCallHelper, the bridge to its audio-call add-on. The add-on
// is not part of this app, so no call is ever active; the helper keeps the state of the chat
// screen's call controls and shares the repositories the call use cases are built on.
package com.zoho.livechat.android.modules.calls.domain

import android.content.Context
import com.zoho.livechat.android.modules.calls.data.repositories.CallsRepository
import com.zoho.livechat.android.modules.conversations.data.repositories.ConversationsRepository
import com.zoho.livechat.android.provider.MobilistenInitProvider

object ZSIQAVCallHelper {
    /** Whether the chat screen's call button may be used. */
    @Volatile
    var isCallControlEnabled: Boolean = true
        private set

    /** Whether a call request was just made and its status is shown. */
    @Volatile
    var isCallRequestPending: Boolean = false
        private set

    @JvmStatic
    val conversationsRepository: ConversationsRepository
        get() = ConversationsRepository.getInstance(getAppContext())

    @JvmStatic
    val callsRepository: CallsRepository
        get() = CallsRepository.getInstance()

    @JvmStatic
    fun getAppContext(): Context? = MobilistenInitProvider.application()

    /** No call can be running without the add-on. */
    @JvmStatic
    fun isCallActive(): Boolean = false

    @JvmStatic
    fun updateCallControls(isEnabled: Boolean) {
        isCallControlEnabled = isEnabled
    }

    /** Marks a call request as pending, or clears it when isResetOnly is true. */
    @JvmStatic
    fun updateCallStatus(isResetOnly: Boolean) {
        isCallRequestPending = !isResetOnly
    }

    /** Whether the chat's agent can take an audio call: never, as the call add-on is not here. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun checkCallAvailability(
        context: Context,
        chat: com.zoho.livechat.android.models.SalesIQChat,
        isOfflineCall: Boolean
    ): com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult<Boolean> =
        com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult.failure(
            com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError.RECOVERABLE_ERROR
        )

    /** Shows a short message of the call controls. */
    @JvmStatic
    fun showMessage(message: String?) {
        com.zoho.livechat.android.utils.MobilistenUtil.showToast(message)
    }

    /** Who hears the call's state changes. */
    private val callStateListeners = java.util.concurrent.CopyOnWriteArrayList<ZSIQAVListenerCore.CallStateChanges>()

    @JvmStatic
    fun addCallStateListener(listener: ZSIQAVListenerCore.CallStateChanges) {
        callStateListeners.add(listener)
    }

    /** Tells the listeners that the add-on moved a call to a new state. */
    @JvmStatic
    fun onCallStateChanged(state: com.zoho.zsiqcore.av.model.enumTypes.CallState?, action: com.zoho.zsiqcore.av.model.enumTypes.CallAction?) {
        callStateListeners.forEach { it.onCallStateChanged(state, action) }
    }

    /** The media id of the call under way, if any. */
    @Volatile
    @JvmStatic
    var currentMediaId: String? = null

    /** An agent's details, as the call's status line shows them. */
    data class UserDetails(val id: String?, val name: String?)

    @JvmStatic
    suspend fun getUserDetails(userId: String?): UserDetails? =
        userId?.let { UserDetails(it, com.zoho.livechat.android.utils.LiveChatUtil.getChatWithAnyId(it)?.attenderName) }

    /** Shows who acted on the call; the request is no longer pending. */
    @JvmStatic
    fun updateCallStatus(operationalUser: UserDetails?) {
        isCallRequestPending = false
        lastOperationalUser = operationalUser
    }

    @Volatile
    var lastOperationalUser: UserDetails? = null
        private set

    /** Starts an audio call with the chat's department: never possible, as the call add-on is not here. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun startCall(
        context: Context,
        chat: com.zoho.livechat.android.models.SalesIQChat,
        isOfflineCall: Boolean
    ): com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult<Boolean> =
        checkCallAvailability(context, chat, isOfflineCall)

    @JvmStatic
    fun showErrorMessage(message: String?) {
        com.zoho.livechat.android.utils.MobilistenUtil.showErrorToast(message)
    }

    /** Asks the visitor to confirm leaving the question as missed; the answer goes to the callback. */
    @JvmStatic
    fun showConfirmationDialog(context: Context, callback: (Boolean) -> Unit): androidx.appcompat.app.AlertDialog? =
        com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog.show(
            context = context,
            title = context.getString(com.zoho.livechat.android.R.string.siq_leave_as_missed_title),
            message = context.getString(com.zoho.livechat.android.R.string.siq_leave_as_missed_message),
            positiveButtonText = context.getString(android.R.string.ok),
            positiveButtonListener = { _, _ -> callback(true) },
            negativeButtonText = context.getString(android.R.string.cancel),
            negativeButtonListener = { _, _ -> callback(false) }
        )

    /** Calls through the SDK's own call add-on: not part of this app. */
    @JvmStatic
    fun isSalesIQCallEnabled(): Boolean = false

    /** What the call screen shows of the agent (the add-on has no screen here). */
    @Volatile
    var metaData: com.zoho.zsiqcore.av.model.ZSIQAVMetaData = com.zoho.zsiqcore.av.model.ZSIQAVMetaData()
        private set

    @JvmStatic
    fun updateMetaData(image: Any?) {
        metaData = metaData.copy(image = image)
    }

    /** The agent's picture the add-on keeps; none here. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getAttenderMetaData(attenderId: String?): Any? = null

    /** The conversation's picture: the one the app attached, else the agent's image key. */
    @JvmStatic
    fun getProfilePictureSource(
        attributes: com.zoho.livechat.android.modules.conversations.domain.entities.SalesIQConversationAttributes?,
        chat: com.zoho.livechat.android.models.SalesIQChat?
    ): String? = attributes?.encodedDisplayPicture ?: chat?.attenderImgkey

    @JvmStatic
    val updateConversationUseCase: com.zoho.livechat.android.modules.conversations.domain.usecases.UpdateConversationUseCase
        get() = com.zoho.livechat.android.modules.conversations.domain.usecases.UpdateConversationUseCase(conversationsRepository)

    /** The visitor on the call under way; none, as calls are not part of this app. */
    @JvmStatic
    fun getCallVisitorId(): String? = null

    /** Asks the visitor to agree to the call being recorded; the answer goes to the callback. */
    @JvmStatic
    fun showCallRecordingConsentDialog(context: Context, callback: (Boolean) -> Unit): androidx.appcompat.app.AlertDialog? =
        com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog.show(
            context = context,
            title = context.getString(com.zoho.livechat.android.R.string.siq_call_recording_consent_title),
            message = context.getString(com.zoho.livechat.android.R.string.siq_call_recording_consent_message),
            positiveButtonText = context.getString(com.zoho.livechat.android.R.string.siq_call_recording_consent_accept),
            positiveButtonListener = { _, _ -> callback(true) },
            negativeButtonText = context.getString(com.zoho.livechat.android.R.string.siq_call_recording_consent_decline),
            negativeButtonListener = { _, _ -> callback(false) }
        )
}
