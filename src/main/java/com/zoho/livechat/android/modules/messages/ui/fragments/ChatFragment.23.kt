package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.api.JoinProActiveChat
import com.zoho.livechat.android.comm.LiveChatAdapter
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.salesiqembed.ktx.hideView
import com.zoho.salesiqembed.ktx.isUsable
import com.zoho.salesiqembed.ktx.postDelayed
import com.zoho.salesiqembed.ktx.showView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatFragment() : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener, EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener, ChatWaitingTimerListener {

	lateinit var chatViewHolder: ChatViewHolder
    private var isAttached = false

    private var layoutManager: LinearLayoutManager? = null
	private var messagesAdapter: MessagesAdapter? = null

	private var chat: SalesIQChat? = null

	private var actionBar: ActionBar? = null
	private var handler: Handler? = null

    private var endChatTimer: EndChatTimer? = null
	private var pendingCount2 = 0

	var recordAudioHandler: RecordAudioHandler? = null
	private var alertDialog2: AlertDialog? = null

	private var chatId: String? = null
	private var currentChatId: String? = null

	private var departmentName: String? = null
	private var conversationId: String? = null

	lateinit var chatViewModel: ChatViewModel

	private var isLoading = false
	private var draftText: String = ""

	companion object

	internal fun updateAttachmentLayout() {
		val queued = isQueuedChat()
		if (queued) {
			chatViewHolder.inputView.setPadding(DeviceConfig.b(12f), chatViewHolder.inputView.paddingTop, chatViewHolder.inputView.paddingEnd, chatViewHolder.inputView.paddingBottom)
			chatViewHolder.attachmentButton.layoutParams.width = DeviceConfig.b(50f)
			val enabled = isMessageInputEnabled()
			if (enabled) {
				chatViewHolder.attachmentButton.setOnClickListener(this)
				LiveChatUtil.applySelectableItemBackground(chatViewHolder.attachmentButton)
				chatViewHolder.attachmentIcon.alpha = 1f
			} else {
				chatViewHolder.attachmentButton.setOnClickListener(null)
				chatViewHolder.attachmentButton.isClickable = false
				chatViewHolder.attachmentButton.setBackgroundResource(0)
				chatViewHolder.attachmentIcon.alpha = 0.38f
			}
			if (context.isUsable()) {
				val colorAttr = if (enabled) R.attr.siq_chat_input_attachment_iconcolor else R.attr.siq_chat_input_attachment_disabled_icon_color
				chatViewHolder.attachmentIcon.drawable.setColorFilter(ResourceUtil.e(context, colorAttr), PorterDuff.Mode.SRC_ATOP)
			}
		} else {
			chatViewHolder.inputView.setPadding(DeviceConfig.b(16f), chatViewHolder.inputView.paddingTop, chatViewHolder.inputView.paddingEnd, chatViewHolder.inputView.paddingBottom)
			chatViewHolder.attachmentButton.layoutParams.width = DeviceConfig.b(0f)
			chatViewHolder.attachmentButton.requestLayout()
			chatViewHolder.attachmentButton.setOnClickListener(null)
			chatViewHolder.attachmentButton.isClickable = false
			chatViewHolder.attachmentButton.setBackgroundResource(0)
		}
	}

    override fun skipChat() {
        if (DeviceConfig.c0()) {
            if (chatViewHolder.inputView.isUsable()) LiveChatUtil.hideKeyboard(chatViewHolder.inputView)
            chat?.draft = ""
            chat?.lastmsgtime = LDChatConfig.f()
            CursorUtility.syncConversation(chat)
            chatViewHolder.inputView.setText("")
            sendContextMessage("-", Message.Type.Skip)
        } else {
            Toast.makeText(context, R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show()
        }
    }

    fun askGdprConsentPopUp(ip: String?, listener: DialogInterface.OnClickListener) {
        var spannableString = SpannableString(getString(R.string.livechat_gdpr_chatconsent))
        val str2 = getString(R.string.livechat_gdpr_learnmore)
        val chatConsentPolicyUrl = LiveChatUtil.getChatConsentPolicyUrl()
        if (!TextUtils.isEmpty(chatConsentPolicyUrl)) {
            // Makes the "learn more" part open the consent policy page
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(chatConsentPolicyUrl)))
                }
            }
            spannableString = SpannableString("$spannableString $str2")
            spannableString.setSpan(clickableSpan, spannableString.length - str2.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ResourceUtil.a(activity)), spannableString.length - str2.length, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        MobilistenAlertDialog.show(
            context,
            getString(R.string.livechat_gdpr_chatconsent_title),
            spannableString,
            getString(R.string.livechat_gdpr_chatconsent_accept),
            listener,
            negativeButtonText = getString(R.string.livechat_gdpr_chatconsent_decline),
            negativeButtonClickListener = { dialogInterface, _ -> dialogInterface.dismiss() },
            negativeButtonTextColor = ResourceUtil.e(context, R.attr.siq_chillie_red),
            onCancelListener = { dialogInterface -> dialogInterface.dismiss() }
        )
    }

    private suspend fun loadTriggeredChat(triggerId: String?) {
        arguments?.remove("is_from_start_chat")

        withContext(Dispatchers.IO) {
            chat = LiveChatUtil.getChatFromConvID(triggerId) ?: LiveChatUtil.getChat(triggerId ?: "trigger_temp_chid")
        }

        chat?.let { currentChat ->
            messagesAdapter?.bindChat(currentChat)
            conversationId = currentChat.convID
            chatId = currentChat.chid
            chatViewModel.setAndRefreshCurrentConversationData(triggerId, triggerId ?: "trigger_temp_chid")

            doOnResume()

            triggerId?.let { safeTriggerId ->
                val triggedData = SalesIQResult.create(currentChat)
                ConversationsHelper.loadConversation(safeTriggerId, triggedData)
                ConversationsHelper.clearTriggerChat(safeTriggerId)
            }
        }
    }

    private fun saveGdprConsent() {
        val preferences = DeviceConfig.M()
        if (preferences != null) {
            val preferenceEditor = preferences.edit()
            if (preferenceEditor != null) {
                preferenceEditor.putBoolean("chat_gdpr_consent", true)
                preferenceEditor.apply()
            }
        }
        chat?.let { CursorUtility.syncConversation(it) }
    }

    override fun onMessageClick(message: Message, position: Int) {
        showMessageActions(message)
    }

    private fun sendProactiveQuestion(proactiveChat: SalesIQChat?) {
        if (proactiveChat != null && proactiveChat.deptid != null) {
            val preferences = DeviceConfig.M()
            val diff = preferences?.getString("proactive_question_time", "")
            val joinProActiveChat = JoinProActiveChat(proactiveChat.question, diff, proactiveChat.chid, proactiveChat.convID)
            if (LiveChatAdapter.z()) {
                joinProActiveChat.start()
            } else {
                LDChatConfig.b()
                LDChatConfig.l(joinProActiveChat)
            }
        }
    }

    // Shows the offline message when the brand or the chat's department is offline
    private fun handleAppStatus() {
        val shouldShowQueue = when {
            !LiveChatUtil.isChatEnabled() -> false
            chat?.status == 2 || chat?.status == 7 -> false
            !SalesIQCache.isLoaded() || LiveChatUtil.getChatWaitingTime() == -1L -> false
            else -> {
                val convId = chat?.convID ?: conversationId
                val deptId = chat?.deptid ?: departmentName
                val isBrandOnline = BrandHelper.getAppStatus(convId, deptId, chat?.isTriggeredChat ?: false) != AppStatus.Offline
                !isBrandOnline || DepartmentsUtil.getDepartment(chat?.deptid)?.isOnline == false
            }
        }

        if (!shouldShowQueue || chat?.canShowQueueLayout() == true) {
            chatViewHolder.offlineMessageView.hideView(shouldAnimate = false)
            return
        }

        if (!isAttached) {
            isAttached = true
            updateIsAtBottom()
            chatViewHolder.offlineMessageView.showView()
            chatViewHolder.offlineMessageView.postDelayed(300L) {
                isAttached = false
            }
        }
    }

}
