package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNotNullOrEmpty
import com.zoho.salesiqembed.ktx.orZero
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener,
	EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener,QueueTimerListener, ChatWaitingTimerListener {

	var toolbar: Toolbar? = null
	var actionBar: ActionBar? = null
	var fileUri: Uri? = null
	var layoutManager: LinearLayoutManager? = null
	var handler: Handler? = null
	var handler2: Handler? = null
	var endChatTimer: EndChatTimer? = null
	var chatWaitingTimer: ChatWaitingTimer? = null
	var pendingCount2 = 0
	var isLoading: Boolean = false
	var draftText: String = ""
	var lastActivityTime: Long = 0L
	var pendingText: String? = null

	var handOffActive = false
	var pendingQuestion: String? = null
	var currentQuery: String? = null

	var pendingMessage: Message? = null
	var selectedMessage: Message? = null
	lateinit var chatViewHolder: ChatViewHolder
	var chat: SalesIQChat? = null
	val lazyValue: Lazy<*>
	val activityResultLauncher: ActivityResultLauncher<*>


	fun isMessageInputEnabled(): Boolean {
		var inputEnable = false

		if (DeviceConfig.isConnected() && chatViewModel.currentEditMessage.value == null) {
			// While a chat is in progress the status list is skipped and the input starts open.
			var isChatOpen = if (!SalesIQCache.isChatInProgress()) {
				if (chat.isNotNull()) {
					// Chats in status 7, 6, 3 or 4 keep the input closed
					!setOf(7, 6, 3, 4).contains(chat?.status)
				} else {
					false
				}
			} else {
				true
			}
			if (isChatOpen) {
				isChatOpen = !isInputBlocked()
			}
			if (isChatOpen) {
				// A form flow started for a known visitor, or a chat still on the temp_chid
				// placeholder, keeps the input closed.
				isChatOpen =
					if ((chat?.visitorid.isNotNullOrEmpty() && LiveChatUtil.isFormContextStarted()) || (chat.isNotNull() && "temp_chid".equals(
							chat?.chid,
							ignoreCase = true
						))
					) {
						false
					} else {
						isChatOpen
					}
				if (chat.isNotNull()) {
					// A trailing typing indicator returns early with inputEnable still false, even
					// if every earlier check passed.
					chatViewModel.messagesStateFlow.value?.lastOrNull()?.let { lastMessage ->
						if (lastMessage.isTyping == true) {
							return inputEnable
						}
					}
				}
			}
			inputEnable = isChatOpen
		}
		return inputEnable
	}

	fun isInputAvailable(): Boolean {
		return isMessageInputEnabled() && !ZSIQAVCallHelper.isCallActive()
	}

	fun startEndChatTimer(timer: Long, totalTime: Int) {
		if (LiveChatUtil.getTimeRemaining(timer, totalTime) > 0) {
			// Cancels the earlier timer so only one countdown reports to this listener.
			endChatTimer?.cancel()
			endChatTimer = EndChatTimer(LiveChatUtil.getTimeRemaining(timer, totalTime) * 1000, 1000)
			endChatTimer?.setListener(this)
			endChatTimer?.start()
		} else {
			// With no time left, the existing timer is finished at once. If none was created,
			// nothing happens.
			endChatTimer?.onFinish()
			endChatTimer?.cancel()
		}
	}

	fun isInputBlocked(): Boolean {
		var isBlocked = false
		val message = pendingMessage
		if (chat.isNotNull() && layoutManager.isNotNull() && message != null) {
			message.run {
				if (chat?.isBotAttender == true) {
					if (sender == LiveChatUtil.getAnnonID()) {
						isBlocked = true
					} else if (isInputCard) {
						isBlocked = meta?.isFormMessage != true
					} else if (meta != null && !isUnImplementedCard) {
						if (meta?.action?.equals("pending", true) == true) {
							// A pending action keeps the input hidden for up to three minutes
							val delay = LDChatConfig.getCurrentTime() - serverTime
							// The pending wait is measured from serverTime. If it was 60000 ms
							// ago, handler2 gets message 0 in 120000 ms to check again. Earlier
							// message 0 entries are removed first, so only one re-check is queued.
							if (delay < (3 * 60 * 1000)) {
								handler2?.removeMessages(0)
								handler2?.sendEmptyMessageDelayed(0, ((3 * 60 * 1000) - delay))
								isBlocked = true
							}
						} else {
							isBlocked = meta?.hideInput == true
						}
					}
					// This check runs after the branches above and can only turn blocking on. A
					// department form or a wait_for_user_input step with typing disallowed or the
					// custom message hidden overrides an earlier false.
					if (isDepartmentForm || (meta?.behaviour.isNotNull() && (meta?.behaviour?.equals(
							"wait_for_user_input",
							true
						) == true && (meta?.allowTyping == false && !isUnImplementedCard || meta?.hideCustomMessage == true)))
					) {
						isBlocked = true
					}
				} else if (isPendingFormMessage(this)) {
					isBlocked = true
				} else if (meta?.hideInput == true) {
					isBlocked = true
				} else if (meta?.behaviour.isNotNull() && (meta?.behaviour?.equals(
						"wait_for_user_input",
						true
					) == true && meta?.allowTyping == false && !isUnImplementedCard)
				) {
					isBlocked = true
				}
			}
		}
		// Chats in status 3 or 4 never block the input
		return isBlocked && (chat == null || (chat?.status != 4 && chat?.status != 3))
	}

	fun hasEditMessageChanged(): Boolean {
		var isChanged = false
		if (DeviceConfig.isConnected()) {
			if (chat == null) {
				isChanged = if (getVisitorId().isNotNull()) {
					// This trim drops every character up to and including a space, so text made
					// only of control characters is blank.
					chatViewHolder.messageEditText.text.toString().trim { it <= ' ' }.isNotEmpty()
				} else {
					false
				}
			} else {
				isChanged = chatViewHolder.messageEditText.text.toString().trim().isNotEmpty()
				if (isChanged) {
					isChanged = !isInputBlocked()
				}
				if (!isChanged) {
					// Status 1 lets non-blank text count even when isInputBlocked is true, as long
					// as a visitor ID exists.
					if (chat?.status == 1) {
						isChanged = if (getVisitorId().isNotNull()) {
							chatViewHolder.messageEditText.text.toString().trim { it <= ' ' }.isNotEmpty()
						} else {
							false
						}
					}
				} else {
					chatViewModel.messagesStateFlow.value?.lastOrNull()?.let {
						val isOwnFormReply = LiveChatUtil.isFormContextStarted() && chat?.status != 2 && getVisitorId()
							.isNotNull() && getVisitorId().equals(it.sender, true)
						// For the visitor's own form reply or a typing indicator, text counts only
						// when a form message is current and 30 s have passed since clientTime.
						// With clientTime 1000, the current time must exceed 31000.
						if (isOwnFormReply || it.isTyping == true) {
							isChanged =
								getVisitorId().isNotNull() && getVisitorId()
									.equals(
										it.sender,
										true
									) && chatViewModel.currentFormMessage != null && it.clientTime + (30 * 1000) < LDChatConfig.getCurrentTime()
						}
					}
				}
			}
		}
		// Text equal to the edited message's content or comment is not a change. With no edit
		// message both sides are null, so any text passes.
		if (isChanged) {
			isChanged = chatViewModel.currentEditMessage.value?.content != chatViewHolder.messageEditText.text.toString() &&
					chatViewModel.currentEditMessage.value?.comment != chatViewHolder.messageEditText.text.toString()
		}
		return isChanged
	}

	override fun showEmailTranscriptDialog() {
		// Without a context the builder is null and no dialog is shown.
		val builder = context?.let { MobilistenAlertDialog.createBuilder(it) }
		val input = EditText(activity)
		input.typeface = DeviceConfig.getTypeface()
		input.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
		val lp = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		)
		lp.setMargins(
			DeviceConfig.dpToPx(16f),
			DeviceConfig.dpToPx(16f),
			DeviceConfig.dpToPx(16f),
			0
		)
		input.layoutParams = lp
		if (ZohoLiveChat.Visitor.getEmail().isNotNull()) {
			setInputText(
				input,
				ZohoLiveChat.Visitor.getEmail()
			)
		}
		val layout = LinearLayout(activity)
		layout.layoutParams = LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		)
		layout.addView(input)
		builder?.setView(layout)
		builder?.setTitle(R.string.livechat_messages_email_dialog_title)
		builder?.setPositiveButton(R.string.livechat_messages_email_send) { di, which ->
			onEmailSendClick(input, this, di, which)
		}
		val dialog = builder?.create()
		if (dialog != null) {
			// Focus is requested only while the dialog is on screen.
			MobilistenAlertDialog.setDialogListener(dialog) {
				if (dialog.isShowing) {
					input.requestFocus()
				}
			}
		}
		dialog?.let { alertDialog ->
			alertDialog.setOnShowListener { di: DialogInterface? ->
				onEmailDialogShow(alertDialog, this, layout, input, di)
			}
		}
		dialog?.show()
	}

	class MessageScrollData(val message: Message, val position: Int)

	fun isPendingFormMessage(message: Message): Boolean {
		message.run {
			if (meta?.isFormMessage == true) {
				// && binds tighter than ||, so an anonymous sender counts only while the message
				// is Sending, while a department field or Campaign card counts in any status.
				if (meta.fieldName == "department" || meta.inputCard?.type == Message.Type.Campaign || sender == LiveChatUtil.getAnnonID()&& status == Message.Status.Sending) {
					return true
				}
			}
		}
		return false
	}

	override fun onRatingIconClick(message: Message) {
		lifecycleScope.launch {
			onMessageRatingClick(message, chatViewModel.getMessagePositionUID(message.uniqueID))
		}
	}

	override fun onReplyMessageClick(message: Message) {
		message.run {
			if (replyTo?.uniqueID != null) {
				// Saves the gap between the list's visible bottom and the tapped row. With height
				// 1200, padding 100 and row bottom 800, the offset is 300. An off-screen row gives
				// bottom 0 and an offset of 1100.
				val scrollTop =
					chatViewHolder.messagesRecyclerView.height - chatViewHolder.messagesRecyclerView.paddingBottom
				val listTop = layoutManager?.findViewByPosition(
					chatViewModel.getMessagePositionUID(uniqueID)
				)?.bottom.orZero()
				messageScrollDataHelper.setScrollData(MessageScrollData(this, scrollTop - listTop))
				scrollToMessage(replyTo)
			} else {
				LiveChatUtil.log("Replied message UID must be non-null")
			}
		}
	}
	fun isQueuedChat(): Boolean {
		return isCallSupported() && (chat?.isBotAttender != true && chat?.status == 2)
	}

	fun updateHandOffView(messages: List<Message>) {
		// The flag is reset on every call. pendingQuestion and currentQuery keep old values when
		// the last message has no hand-off configuration.
		handOffActive = false

		val lastMessage = messages.lastOrNull()

		if (chat?.status == 2 &&
			chat?.isBotAttender == true &&
			lastMessage != null &&
			lastMessage.isTyping == null &&
			lastMessage.isBot &&
			lastMessage.meta.isNotNull() &&
			lastMessage.meta?.canHandOff == true
		) {
			handOffActive = true
			lastMessage.meta?.handOffConfiguration?.let {
				pendingQuestion = it.text
				currentQuery = it.acknowledgement
			}

		}

		// The hand-off bar stays hidden while offline even when hand-off is allowed.
		if (handOffActive && DeviceConfig.isConnected()) {
			chatViewHolder.handOffLayout.visibility = View.VISIBLE

			if (!pendingQuestion.isNullOrEmpty()) {
				chatViewHolder.handOffTextView.text = pendingQuestion
			}
			if (!currentQuery.isNullOrEmpty()) {
				chatViewHolder.handOffAcknowledgementTextView.text = currentQuery
			}

			chatViewHolder.handOffButton.setOnClickListener {
				onHandOffClick(this, it)
			}
		} else {
			chatViewHolder.handOffLayout.visibility = View.GONE
		}
	}

	fun showAlertDialog(
		msg: String?, title: String?, listener: DialogInterface.OnClickListener?,
		dismissListener: DialogInterface.OnDismissListener?
	) {
		MobilistenAlertDialog.show(
			getContext(),
			message = msg,
			title = title,
			onPositiveButtonClickListener = listener,
			onDismissListener = dismissListener
		)
	}

	override fun onTimerTick(timerRemainingTime: Long) {}
	fun isQueueStateActive(): Boolean {
		return isInputBlank() && isCallRecordingEnabled() && (chat?.isBotAttender != true && chatViewModel.currentEditMessage.value == null && chat?.status == 2)
	}
}
