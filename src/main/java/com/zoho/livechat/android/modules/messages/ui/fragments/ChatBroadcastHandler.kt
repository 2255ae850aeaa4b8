/*
 * Reacts to a local broadcast aimed at the open chat screen by reading the intent's "message"
 * extra and routing it to a routine that reloads the chat, starts or cancels timers, updates the
 * toolbar subtitle, shows a consent dialog or resyncs the message transcript. All routines read
 * extras from the one intent and change state held by the ChatFragment: its chat, chatId,
 * conversationId, timers, alertDialog and view model. After any reload they call
 * ChatFragment.getChat again, because an earlier step may have replaced the chat. Database loads
 * run inside withContext(Dispatchers.IO), and the code resumes on the caller's context before it
 * touches views, so handle() must be called from a coroutine.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.operation.SalesIQApplicationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.api.GDPRTranslationConsent
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.conversations.data.local.entities.WaitingChatDetails
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase
import com.zoho.livechat.android.modules.triggers.ui.TriggersHelper
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.salesiqembed.ktx.isValid
import com.zoho.salesiqembed.ktx.toIntOrZero
import com.zoho.salesiqembed.ktx.toLongSafe
import com.zoho.salesiqembed.ktx.setSubtitleText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Pairs one received broadcast intent with the fragment it updates; no state of its own is kept
 * beyond these two references.
 */
internal class ChatBroadcastHandler(
    private val intent: Intent,
    private val fragment: ChatFragment
) {

    /**
     * Runs only the first branch that matches; a null message matches none of the equals checks
     * and ends up in runUIIntentForActiveChat, which then matches nothing.
     */
    suspend fun handle() {
        val message = intent.getStringExtra("message")
        when {
            message?.equals("refreshchat", true) == true -> refreshChat()
            message.equals("refreshchatlist", true) -> {
                fragment.updateQueueBanner()
                fragment.handleBottomView()
            }

            message.equals("appstatus", true) -> {
                fragment.resetChatState()
            }

            // Unlike the other keys, this one is compared case-sensitively.
            message == "triggered_chat" -> handleTriggeredChat()
            message.equals("validate_conversation_for_deletion", true) -> {
                // Launched in the fragment's lifecycleScope rather than awaited, so handle()
                // returns before the check finishes and the check is cancelled with the fragment's
                // lifecycle.
                fragment.lifecycleScope.launch {
                    ConversationUnavailableChecker(fragment)()
                }
            }

            message.equals("show_keyboard_in_chat_window", true) -> {
                ChatFragment.showKeyboard(fragment)
            }

            else -> runUIIntentForActiveChat(message)
        }
    }

    /**
     * Captures the status before any reload so that a status change can later trigger a full list
     * redraw.
     */
    private suspend fun refreshChat() {
        val chid = intent.getStringExtra("chid")
        val conversationId = intent.getStringExtra("conversation_id")
        val prevStatus = ChatFragment.getChat(fragment)?.status

        // Nothing is done when neither id passes isValid.
        if (!chid.isValid() && !conversationId.isValid()) return

        // Ids here are compared case-sensitively, while the later chid checks ignore case.
        val shouldRefreshById = fragment.chatId.isValid() &&
            fragment.chatId == chid

        // A chat without an id yet (temporary or triggered) is refreshed too, unless a form is in progress
        if ((shouldRefreshById || !(
                fragment.chatId != null ||
                    (
                        !ChatFragment.getChat(fragment)?.chid.equals("temp_chid", true) &&
                            ChatFragment.getChat(fragment)?.isTriggeredChat != true
                        ) ||
                    LiveChatUtil.isFormContextStarted()
                )) && !intent.hasExtra("sentmail")
        ) {
            // The load by chid runs off the main thread; a null result leaves the current chat in
            // place, but the current chat id is still set to chid.
            val freshChat = withContext(Dispatchers.IO) {
                LiveChatUtil.getChat(chid)
            }

            if (freshChat != null) {
                fragment.chat = freshChat
            }
            LiveChatUtil.setCurrentChatID(chid)

            // chatId is copied from the chat so that later broadcasts carrying this chid match
            // shouldRefreshById.
            if (ChatFragment.getChat(fragment).isValid()) {
                if (ChatFragment.getChat(fragment)?.chid.isValid()) {
                    fragment.chatId = ChatFragment.getChat(fragment)?.chid
                }
            }
        } else {
            fragment.activity?.invalidateOptionsMenu()
        }

        // Because && binds tighter than ||, this matches when the fragment's conversationId equals
        // the extra, or when the chat's convID equals it ignoring case; an empty conversation_id
        // never matches.
        val isRefreshedByConversationId: Boolean = if (
            !conversationId.isNullOrEmpty() &&
            (fragment.conversationId.isValid() &&
                fragment.conversationId == conversationId ||
                ChatFragment.getChat(fragment).isValid() &&
                ChatFragment.getChat(fragment)?.convID.equals(conversationId, true))
        ) {
            val freshChat = withContext(Dispatchers.IO) {
                LiveChatUtil.getChatFromConvID(conversationId)
            }

            if (freshChat != null) {
                fragment.chat = freshChat
            }

            if (ChatFragment.getChat(fragment).isValid()) {
                if (ChatFragment.getChat(fragment)?.chid.isValid()) {
                    fragment.chatId = ChatFragment.getChat(fragment)?.chid
                }
            }
            true
        } else {
            false
        }

        if (!isRefreshedByConversationId) {
            fragment.activity?.invalidateOptionsMenu()
        }

        // The chat may have changed in the steps above, so it is reloaded once more by chid and
        // the subtitle is redrawn from it.
        if (ChatFragment.getChat(fragment).isValid() && chid.equals(ChatFragment.getChat(fragment)?.chid, true)) {
            val freshChat = withContext(Dispatchers.IO) {
                LiveChatUtil.getChat(chid)
            }

            if (freshChat != null) {
                fragment.chat = freshChat
            }
            fragment.updateSubtitle()
        }

        if (ChatFragment.getChat(fragment).isValid()) {
            // Both ids are passed on to the view model; chid falls back to an empty string when it
            // is null.
            fragment.chatViewModel.setAndRefreshCurrentConversationData(
                ChatFragment.getChat(fragment)!!.convID,
                ChatFragment.getChat(fragment)!!.chid.orEmpty()
            )
            fragment.messagesAdapter?.updateChat(ChatFragment.getChat(fragment))

            // Only a change in status redraws every row; otherwise the adapter just gets the new
            // chat object.
            if (prevStatus != ChatFragment.getChat(fragment)?.status) {
                fragment.messagesAdapter?.notifyDataSetChanged()
            }
        }

        // The extras are checked in a fixed order (endchat, sentmail, StartWaitingTimer, then
        // EndWaitingTimer or show_connected_to_banner), and only the first one present is acted
        // on.
        if (ChatFragment.getChat(fragment).isValid() && chid.equals(ChatFragment.getChat(fragment)?.chid, true)) {
            when {
                // Ending the chat hides typing, cancels all three timers, closes the keyboard and
                // rebuilds the messages and config.
                intent.hasExtra("endchat") -> {
                    fragment.chatViewModel.resetMessageActionState()
                    fragment.chatViewHolder.typingIndicatorView.visibility = View.GONE
                    fragment.refreshAllMessages(false)
                    fragment.resetChatState()
                    fragment.updateQueueBanner()
                    fragment.chatWaitingTimer?.cancel()
                    fragment.endChatTimer?.cancel()
                    ChatFragment.getQueueTimer(fragment)?.cancel()
                    LiveChatUtil.hideKeyboard(fragment.chatViewHolder.msgEditText)
                    fragment.refreshChatConfig()
                    fragment.messagesAdapter?.notifyDataSetChanged()
                    fragment.refreshAllMessages(false)

                    // Closes any open dialog, such as the translation consent dialog that this
                    // same method stores in alertDialog.
                    if (fragment.alertDialog != null && fragment.alertDialog!!.isShowing) {
                        fragment.alertDialog!!.dismiss()
                    }
                }

                intent.hasExtra("sentmail") -> {
                    // A missing value counts as false, so the failure toast is shown.
                    if (intent.getBooleanExtra("sentmail", false)) {
                        Toast.makeText(fragment.context, R.string.livechat_messages_email_success, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(fragment.context, R.string.livechat_messages_email_failure, Toast.LENGTH_SHORT).show()
                    }
                    fragment.updateQueueBanner()
                }

                intent.hasExtra("StartWaitingTimer") -> {
                    ChatFragment.getChat(fragment)?.let { chat ->
                        if (chat.waitingTimerStartTime > 0 && LiveChatUtil.getChatWaitingTime() > 0) {
                            fragment.startWaitingTimer(chat.waitingTimerStartTime, LiveChatUtil.getChatWaitingTime())
                        } else {
                            if (!chat.canShowQueue()) {
                                fragment.chatViewHolder.queueLayout.visibility = View.GONE
                                ChatFragment.getQueueTimer(fragment)?.cancel()
                            }
                        }
                    }
                    fragment.refreshChatConfig()
                }

                intent.hasExtra("EndWaitingTimer") || intent.hasExtra("show_connected_to_banner") -> {
                    if (intent.hasExtra("EndWaitingTimer")) {
                        fragment.chatWaitingTimer?.cancel()
                    }
                    fragment.refreshChatConfig()

                    // The connected banner needs both its flag and a valid attender_name;
                    // EndWaitingTimer on its own only cancels the timer and refreshes the config.
                    if (intent.hasExtra("show_connected_to_banner") &&
                        intent.getStringExtra("attender_name").isValid()
                    ) {
                        fragment.handleConnectedToBannerVisibility(true, intent.getStringExtra("attender_name"))
                    }
                }

                else -> fragment.refreshChatConfig()
            }

            // When the consent config equals 2, the dialog offers accept and decline and sends the
            // choice through GDPRTranslationConsent; with any other value it shows a single button
            // and sends nothing.
            if (intent.getBooleanExtra("istranslated", false)) {
                val fetchOnDemand = LiveChatUtil.getGoogleTranslateConsentConfig() == 2
                val language = intent.getStringExtra("lang")
                var listeningText = SpannableString(
                    fragment.getString(R.string.livechat_gdpr_googletranslate_concent)
                )
                val learnMore = fragment.getString(R.string.livechat_gdpr_learnmore)
                val policy = LiveChatUtil.getGoogleTranslateConsentPolicyUrl()
                if (!TextUtils.isEmpty(policy)) {
                    // The link text is appended after a space, and both spans cover only its last
                    // learnMore.length characters. For example, body "abc" with link "Learn" gives
                    // "abc Learn" (length 9), so the spans run from index 4 to 9.
                    listeningText = SpannableString("$listeningText $learnMore")
                    val clickableSpan: ClickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(policy)))
                        }
                    }
                    listeningText.setSpan(
                        clickableSpan,
                        listeningText.length - learnMore.length,
                        listeningText.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    listeningText.setSpan(
                        ForegroundColorSpan(ResourceUtil.getLinkColor(fragment.activity)),
                        listeningText.length - learnMore.length,
                        listeningText.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }

                // The dialog is kept in fragment.alertDialog so that a later endchat broadcast can
                // dismiss it.
                fragment.alertDialog = (
                    MobilistenAlertDialog.show(
                        fragment.activity,
                        fragment.getString(R.string.livechat_gdpr_googletranslate_concent_title),
                        listeningText,
                        if (fetchOnDemand) {
                            fragment.getString(R.string.livechat_gdpr_chatconsent_accept)
                        } else {
                            fragment.getString(R.string.livechat_gdpr_chatconsent_okay)
                        },
                        { dialog: DialogInterface?, which: Int ->
                            if (fetchOnDemand) {
                                // The visitor id is read when the button is pressed, not when the
                                // dialog opens.
                                GDPRTranslationConsent(ChatFragment.getChat(fragment)?.visitorid, language, true).submit()
                            }
                        },
                        null,
                        if (fetchOnDemand) {
                            fragment.getString(R.string.livechat_gdpr_chatconsent_decline)
                        } else {
                            null
                        },
                        if (fetchOnDemand) {
                            DialogInterface.OnClickListener { dialog, which ->
                                GDPRTranslationConsent(ChatFragment.getChat(fragment)?.visitorid, language, false).submit()
                            }
                        } else {
                            null
                        },
                        ResourceUtil.getColorAttribute(fragment.activity, R.attr.siq_chillie_red),
                        null,
                        null,
                        false
                    )
                )
            }
        } else if (intent.hasExtra("offlinecase")) {
            // Fallback for a chat that did not match above: the chat is reloaded by chid without a
            // null check and the config is rebuilt.
            fragment.chat = LiveChatUtil.getChat(chid)
            fragment.refreshChatConfig()
        }
    }

    /**
     * Handles trigger and bot events for the current conversation, keyed by the fragment's
     * conversationId.
     */
    private suspend fun handleTriggeredChat() {
        val botId = intent.getStringExtra("bot_id")
        val triggerName = intent.getStringExtra("bot_name")
        val isIntelligentTrigger = intent.getBooleanExtra("is_intelligent_trigger", false)

        LiveChatUtil.log(
            "AnnonId 1 ChatFragment received " + botId + " " +
                TriggersHelper.getWaitingChatDetails(fragment.conversationId) +
                " " + intent.extras.toString()
        )

        // A failure acknowledgement for this conversation cancels the fragment's pending job and
        // skips everything else.
        if (
            intent.getBooleanExtra("update_as_failed", false) &&
            intent.getStringExtra("acknowledgement_key") ==
            fragment.conversationId
        ) {
            fragment.job?.cancel()
            return
        }

        when {
            // Saves the bot details under the conversation id so that a later broadcast without
            // has_to_wait can find them in the else branch below.
            intent.getBooleanExtra("has_to_wait", false) -> {
                TriggersHelper.saveWaitingChatDetails(
                    fragment.conversationId,
                    WaitingChatDetails(botId, triggerName, isIntelligentTrigger)
                )
                fragment.waitForTriggerIfNeeded()
            }

            intent.getBooleanExtra("must_force_load_triggered_chat", false) ||
                !intent.getStringExtra("acknowledgement_key").isNullOrEmpty() -> {
                // The acknowledgement key is used as the conversation id, and "temp_chid" stands
                // in when the fragment has no chatId yet.
                fragment.chatViewModel.setAndRefreshCurrentConversationData(intent.getStringExtra("acknowledgement_key"), fragment.chatId ?: "temp_chid")
            }

            else -> {
                val waitingChatDetails = TriggersHelper.getWaitingChatDetails(fragment.conversationId)
                // Proceeds only when the saved attender id equals the incoming bot id, or when the
                // trigger is intelligent; the saved details are then removed so they are used
                // once.
                if (waitingChatDetails?.attenderId == botId || isIntelligentTrigger) {
                    TriggersHelper.removeWaitingChatDetails(fragment.conversationId)
                    fragment.chatViewModel.setAndRefreshCurrentConversationData(fragment.conversationId, fragment.chatId ?: "temp_chid")
                    fragment.job?.cancel()
                    // Re-enables input and restores full opacity, undoing the wait state.
                    fragment.chatViewHolder.msgEditText?.isEnabled = true
                    fragment.chatViewHolder.inputLayout.alpha = 1.0f
                }
            }
        }
    }

    /**
     * Restarts the end-chat countdown when the broadcast targets this chat either by chat_id or by
     * acknowledgement_key.
     */
    private suspend fun handleEndChatTimer() {
        if (
            fragment.chatId != null &&
            fragment.chatId == intent.getStringExtra("chat_id") ||
            fragment.conversationId != null &&
            fragment.conversationId == intent.getStringExtra("acknowledgement_key")
        ) {
            fragment.chatViewHolder.typingIndicatorView.visibility = View.GONE
            fragment.endChatTimer ?.cancel()

            // Reloads by chat id when that id matched; otherwise it reloads by the acknowledgement
            // key as the conversation id.
            val freshChat = if (!fragment.chatId.isNullOrEmpty() &&
                fragment.chatId == intent.getStringExtra("chat_id")
            ) {
                withContext(Dispatchers.IO) {
                    LiveChatUtil.getChat(fragment.chatId)
                }
            } else {
                LiveChatUtil.getChatFromConvID(intent.getStringExtra("acknowledgement_key"))
            }

            // Unlike refreshChat, the result is assigned even when it is null, and a missing chat
            // gives timer values of 0.
            fragment.chat = freshChat
            fragment.startEndChatTimer(
                ChatFragment.getChat(fragment)?.timerStartTime ?: 0L,
                (ChatFragment.getChat(fragment)?.timerEndTime ?: 0L).toInt()
            )
            fragment.updateQueueBanner()
        }
    }

    /**
     * Starts the end-chat timer from string extras, then posts a "refreshchat" broadcast for the
     * same chid so that refreshChat reloads the chat.
     */
    private fun handleChatTimerStart() {
        val timerStart = intent.getStringExtra("endtimerstart").toLongSafe()
        val timerTime = intent.getStringExtra("endtimertime").toIntOrZero()
        // chid is read before the local intent below shadows the field.
        val chid = intent.getStringExtra("chid")
        fragment.startEndChatTimer(timerStart, timerTime)
        val intent = Intent("receivelivechat").apply {
            putExtra("message", "refreshchat")
            putExtra("chid", chid)
        }
        // If no application is available, the refresh broadcast is not sent.
        SalesIQApplicationManager.getApplication()?.let { application ->
            LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
        }
    }

    /**
     * The typing subtitle is shown only for a valid chat whose rchatid (not chid) matches the
     * extra ignoring case, with typing true and a status other than 3 or 4; every other case
     * clears the subtitle.
     */
    private fun handleTyping() {
        val chid = intent.getStringExtra("chid")
        val isTyping = intent.getBooleanExtra("typing", false)
        if (!ChatFragment.getChat(fragment).isValid() || chid == null || !chid.equals(ChatFragment.getChat(fragment)?.rchatid, true) || !isTyping ||
            ChatFragment.getChat(fragment)?.status == 4 || ChatFragment.getChat(fragment)?.status == 3
        ) {
            fragment.toolbar?.subtitle = null
            return
        }

        fragment.toolbar?.setSubtitleText(R.string.livechat_messages_operator_typing)
    }

    /**
     * On reconnect, the input, attachments, subtitle, queue banner and view holder are reset
     * before the transcript sync.
     */
    private fun handleWmsConnect() {
        fragment.updateInputActionButton(false)
        fragment.updateAttachmentLayout()
        fragment.actionBar?.subtitle = null
        fragment.updateQueueBanner()
        fragment.chatViewHolder.refreshView()

        if (DeviceConfig.isMobilistenEnabled()) {
            // The sync runs for a chat with a valid visitor id or with status 7; it has no range
            // or token and is flagged neither first nor initial.
            if (ChatFragment.getChat(fragment)?.visitorid.isValid() || ChatFragment.getChat(fragment)?.status == 7) {
                fragment.chatViewModel.syncMessagesTranscript(
                    ChatFragment.getChat(fragment)!!.convID,
                    ChatFragment.getChat(fragment)!!.visitorid,
                    ChatFragment.getChat(fragment)!!.chid.orEmpty(),
                    ChatFragment.getChat(fragment)!!.rchatid,
                    syncFrom = null,
                    syncTo = null,
                    syncToken = null,
                    isFirstSync = false,
                    isInitialCall = false,
                    syncType = SyncMessagesTranscriptUseCase.MessageSyncType.Reconnection,
                    onMessageSyncListener = null
                )
            }

            // The hand-off view is rebuilt from the current state-flow value, and nothing is done
            // while that value is null.
            val messageList =
                fragment.chatViewModel.messagesStateFlow.value
            messageList?.let {
                fragment.updateHandOffView(it)
            }
        }
    }

    /**
     * Works like handleWmsConnect but refreshes the bottom view instead.
     */
    private fun handleNetworkStatus() {
        fragment.handleBottomView()

        fragment.chatViewHolder.refreshView()
        if (DeviceConfig.isMobilistenEnabled()) {
            if (ChatFragment.getChat(fragment)?.visitorid.isValid() || ChatFragment.getChat(fragment)?.status == 7) {
                fragment.chatViewModel.syncMessagesTranscript(
                    ChatFragment.getChat(fragment)?.convID,
                    ChatFragment.getChat(fragment)?.visitorid,
                    ChatFragment.getChat(fragment)!!.chid.orEmpty(),
                    ChatFragment.getChat(fragment)?.rchatid,
                    syncFrom = null,
                    syncTo = null,
                    syncToken = null,
                    isFirstSync = false,
                    isInitialCall = !fragment.chatViewModel.isInitialTranscriptCallCompleted,
                    syncType = SyncMessagesTranscriptUseCase.MessageSyncType.Reconnection,
                    onMessageSyncListener = null
                )
            }

            val messageList =
                fragment.chatViewModel.messagesStateFlow.value
            messageList?.let {
                fragment.updateHandOffView(it)
            }
        }
    }

    /**
     * Handles the remaining UI messages, but only while the chat's status is not 4; with no chat
     * at all, processing continues.
     */
    private suspend fun runUIIntentForActiveChat(message: String?) {
        // Nothing else is handled once the chat has status 4
        if (ChatFragment.getChat(fragment) != null && ChatFragment.getChat(fragment)!!.status == 4) {
            return
        }

        when {
            message.equals("closeui", true) -> {
                // Any exception from finishing the activity is logged and not rethrown.
                runCatching {
                    fragment.activity?.finish()
                }.onFailure { exception ->
                    LiveChatUtil.log(exception)
                }
            }

            message.equals("setTitle", true) -> fragment.updateSubtitle()

            message.equals("chattimerstart", true) -> handleChatTimerStart()
            message.equals("endchattimer", true) -> handleEndChatTimer()

            message.equals("ontyping", true) -> handleTyping()
            message.equals("wmsconnect", true) -> handleWmsConnect()
            message.equals("networkstatus", true) -> handleNetworkStatus()

            // Other message values fall through this when and are ignored.
            message.equals("wms_status_change", true) -> {
                fragment.chatViewHolder.refreshView()
            }
        }
    }

}
