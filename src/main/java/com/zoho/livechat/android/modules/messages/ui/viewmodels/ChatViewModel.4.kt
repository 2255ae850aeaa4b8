package com.zoho.livechat.android.modules.messages.ui.viewmodels

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import com.zoho.livechat.android.R
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.result.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.usecases.UpdateMessageExtrasUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.UpdateMessageStatusUseCase
import com.zoho.livechat.android.modules.messages.domain.usecases.UpdateMessageTypingStatusUseCase
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.salesiqembed.ktx.isNotNullOrEmpty
import kotlinx.coroutines.flow.toList

@Keep
class ChatViewModel : ViewModel() {
    private var acknowledgementKey: String? = null
    private var chatId: String? = null

    private val updateMessageExtras: UpdateMessageExtrasUseCase by lazy {
        UpdateMessageExtrasUseCase(messagesRepository)
    }

    private val updateMessageStatus: UpdateMessageStatusUseCase by lazy {
        UpdateMessageStatusUseCase(messagesRepository)
    }

    internal val updateMessageTypingStatus: UpdateMessageTypingStatusUseCase by lazy {
        UpdateMessageTypingStatusUseCase(messagesRepository)
    }

    private suspend fun handleFormAndDepartmentStatusDiffersFallback(
        chatWithAnyId: SalesIQChat?,
        chatStatus: AppStatus?
    ) {
        // Only the first Question message is used. If there is none, or no chat is found, the
        // method does nothing.
        val messageByRobotType =
            getMessagesUseCase.getMessagesByType(
                acknowledgementKey,
                chatId,
                Message.Type.Question
            ).getData()?.toList()
                ?.firstOrNull()
        // A chat passed in by the caller is preferred over looking one up by the acknowledgement
        // key.
        val chat = chatWithAnyId
            ?: LiveChatUtil.getChatWithAnyId(acknowledgementKey)
        val department =
            DepartmentsUtil.getDepartment(chat?.deptid)
        val currentFormMessage =
            getCurrentFormMessageUseCase.getCurrentFormMessage().getData()
        if (messageByRobotType != null && chat != null) {
            // A null set means no field type has been requested yet in the ongoing conversation
            // context.
            var requestedMessage =
                SalesIQPreferences.getStringSet(
                    PreferenceKey.OngoingConversationContextRequestedMessages,
                    null
                ) as? HashSet<String?>
            var hasExpectedResponses = false

            val form =
                chatStatus?.let {
                    getFormUseCase.getForm(chatStatus).getData()?.let { it }
                }
            form?.messages?.let {
                for (message in it) {
                    val value =
                        getFieldValue(chat, this, message)

                    // A form message still expects a response when no field type has been recorded
                    // as requested, when its type key is not in the requested set, or when it
                    // cannot be skipped and no value is known for it yet.
                    if (requestedMessage == null || (!requestedMessage.contains(message.meta?.inputCard?.type?.let {
                            Form.Message.Meta.InputCard.Type.getKey(
                                it
                            )
                        })
                                || message.meta?.isSkippable != true
                                && !value.isNotNullOrEmpty())
                    ) {
                        hasExpectedResponses = true
                    }
                }
            }

            // A form exists but no current form message is pending, so the inline form is added
            // and this pass ends here.
            if (currentFormMessage == null && form != null) {
                addInlineFormMessageAsync(chat)
                return
            }
            // With nothing left to ask, or no current form message, the form context is closed.
            // Routing needs a department with a non-null id; without one the method just returns.
            if (!hasExpectedResponses || currentFormMessage == null) {
                if (department != null) {
                    if (department.id != null) {
                        LiveChatUtil.setFormContextCompleted()

                        if (department.isOnline == true) {
                            startNewConversation(
                                chat.convID,
                                department.id,
                                chat.status,
                                chat.attenderEmail,
                                chat.attenderid,
                                chat.isBotAttender
                            )
                        } else {
                            if (messageByRobotType.content != null) {
                                leaveAsMissedConversation(
                                    chat.chid,
                                    chat.convID,
                                    department.id,
                                    messageByRobotType.content,
                                    DeviceConfig.getDeviceInfo()
                                )
                            } else {
                                LiveChatUtil.log("Question content is null")
                            }
                        }
                    }
                }
                return
            }

            // The context is marked started and auto-reply switched on before the question is
            // sent. It is sent with false as the last argument in every case, even if the steps
            // after it return early.
            LiveChatUtil.setFormContextStarted()
            SalesIQPreferences.putBoolean(
                PreferenceKey.IsOngoingConversationContextAutoReplyOn,
                true
            ).save()
            sendPreChatFormQuestion(chat, messageByRobotType, chatStatus, false)
            // Without meta there is no input card type or field name to answer, so only the
            // question is sent.
            if (currentFormMessage.meta == null) {
                return
            }
            var responseValue =
                getFieldValue(chat, this, currentFormMessage)
            var inputCardType: Form.Message.Meta.InputCard.Type? = null

            currentFormMessage.meta?.let { metaData ->
                val messageType: Message.Type?
                var responseType: String? = null
                inputCardType = metaData.inputCard?.type

                // An empty value on a skippable field is sent as a Skip message with "-" as its
                // text, so the send path always carries non-empty content.
                if (responseValue.isNullOrEmpty() && metaData.isSkippable == true) {
                    messageType = Message.Type.Skip
                    responseValue = "-"
                } else {
                    messageType = Message.Type.Text
                }

                metaData.inputCard?.type?.let {
                    responseType =
                        Form.Message.Meta.InputCard.Type.getKey(it)
                }
                // A known value is sent on the visitor's behalf only if this field type was
                // already asked in the ongoing context, or if the field is the department.
                // Otherwise control falls through and the form message is added so the question is
                // actually shown.
                if ((requestedMessage != null && requestedMessage.contains(responseType)) || (metaData.fieldName == "department")) {
                    if (responseValue.isNotNullOrEmpty()) {
                        if (chat.chid != null) {
                            val result =
                                sendContextMessage.send(
                                    chat.convID,
                                    chat.chid!!,
                                    responseValue,
                                    LDChatConfig.getServerTime()
                                        .toString(),
                                    messageType,
                                    insertToMessageQueue = true,
                                    updateLocally = true,
                                    generateResponse = true
                                )

                            if (result.isSuccess()) {
                                sendRefreshBroadCast(
                                    chat.chid,
                                    chat.convID
                                )
                            }
                            val salesIQError = SalesIQError.Module.Messages
                            if (!result.isSuccess()) {
                                val error = result.getError()?.let {
                                    SalesIQError.SalesIQErrorFactory.create(
                                        it, salesIQError
                                    )
                                } ?: SalesIQError.GeneralError
                                val errorAsError =
                                    result.getError() as SalesIQResult.Error

                                // The server answering FormContextCompleted is handled like the
                                // no-pending-questions branch above. The conversation starts if
                                // the department is online, or is left as missed with the question
                                // text if it is offline.
                                if (error == SalesIQError.Messages.FormContextCompleted) {
                                    if (department != null && department.id != null) {
                                        if (department.isOnline == true) {
                                            startNewConversation(
                                                chat.convID,
                                                department.id,
                                                chat.status,
                                                chat.attenderEmail,
                                                chat.attenderid,
                                                chat.isBotAttender
                                            )
                                        } else {
                                            if (messageByRobotType.content != null) {
                                                leaveAsMissedConversation(
                                                    chat.chid,
                                                    chat.convID,
                                                    department.id,
                                                    messageByRobotType.content,
                                                    DeviceConfig.getDeviceInfo()
                                                )
                                            } else {
                                                LiveChatUtil.log("Question content is null")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // This returns whether the send succeeded or failed, so a value sent on
                        // the visitor's behalf never also adds the form message below.
                        return
                    }
                }
            }

            val messageResult = addMessageUseCase.add(
                chat,
                currentFormMessage
            )

            // A field type is recorded as requested only after its form message was stored. A
            // failed add leaves it unrecorded so it can be asked again.
            if (messageResult.isSuccess()) {
                // Marks this field type as already requested in the ongoing conversation context.
                if (requestedMessage == null) {
                    requestedMessage = HashSet()
                }
                inputCardType?.let {
                    Form.Message.Meta.InputCard.Type.getKey(
                        it
                    )
                }?.let {
                    requestedMessage?.add(
                        it
                    )
                }
                // The whole set is written back, including the entries loaded at the start, so
                // earlier requested types are kept.
                SalesIQPreferences.putStringSet(
                    PreferenceKey.OngoingConversationContextRequestedMessages,
                    requestedMessage
                ).save(true)
            }
            // The saved draft is reloaded only when a chat id is set. It runs only on paths that
            // did not return earlier.
            chatId?.let {
                loadDraftIntoConversation(it)
            }
        }
    }

    // Returns the value already known for the form field, or null when it still has to be asked.
    private fun getFieldValue(
        chat: SalesIQChat,
        viewModel: ChatViewModel,
        currentFormMessage: Form.Message
    ): String? {
        var responseValue: String? = null

        when (currentFormMessage.meta?.inputCard?.type) {
            // A stored name that counts as an anonymous visitor name is treated as unknown, so the
            // name is still asked.
            Form.Message.Meta.InputCard.Type.VisitorName -> {
                responseValue =
                    SalesIQPreferences.getString(PreferenceKey.VisitorName)
                        .takeIf { !LiveChatUtil.isAnnonVisitorbyName(it) }
            }

            Form.Message.Meta.InputCard.Type.VisitorEmail -> {
                responseValue =
                    SalesIQPreferences.getString(PreferenceKey.VisitorEmail)
            }

            Form.Message.Meta.InputCard.Type.VisitorPhone -> {
                responseValue =
                    SalesIQPreferences.getString(PreferenceKey.VisitorPhone)
            }

            else -> {
                when {
                    // The department field is matched by field name, not by input card type. An
                    // empty department name is left null.
                    currentFormMessage.meta?.fieldName == "department" -> {
                        chat.departmentName
                            ?.takeIf { it.isNotNullOrEmpty() }
                            ?.let {
                                responseValue = it
                            }
                    }

                    currentFormMessage.meta?.inputCard?.type == Form.Message.Meta.InputCard.Type.Campaign -> {
                        // The first preference check decides whether any campaign answer is known.
                        // The second picks the localized yes or no string.
                        val property =
                            if (SalesIQPreferences.getBoolean(PreferenceKey.IsCampaignSuggestionsSubscribed)) {
                                if (SalesIQPreferences.getBooleanValue(PreferenceKey.IsCampaignSuggestionsSubscribed)){
                                    viewModel.application.getString(R.string.livechat_messages_prechatform_conversation_campaign_yes)
                                } else{
                                    viewModel.application.getString(R.string.livechat_messages_prechatform_conversation_campaign_no)
                                }
                            } else null

                        property?.let {
                            responseValue = it
                        }
                    }
                }
            }
        }
        return responseValue
    }
}
