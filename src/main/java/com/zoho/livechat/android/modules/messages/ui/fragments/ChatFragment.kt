package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Handler
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.zoho.livechat.android.R
import com.zoho.livechat.android.api.ChatTranscriptEmailExport
import com.zoho.livechat.android.api.ChatTransfer
import com.zoho.livechat.android.comm.LiveChatAdapter
import com.zoho.livechat.android.databinding.ItemMessageLoadingDialogBinding
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.bottomsheets.MessageActionsBottomSheet
import com.zoho.livechat.android.modules.messages.ui.helpers.MessageItemTouchHelper
import com.zoho.livechat.android.modules.messages.ui.helpers.MessagesRecyclerItemTouchHelper
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.QueueTimer
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ManifestPermissionUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.ktx.hide
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher,
    EndChatTimerListener, View.OnTouchListener, MessagesItemClickListener, MessagesWidgetListener,
    QueueTimerListener, ChatWaitingTimerListener {

    private lateinit var chatViewHolder: ChatViewHolder
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessagesAdapter? = null
    private var chat: SalesIQChat? = null
    private var actionBar: ActionBar? = null
    private var toolbar: Toolbar? = null
    private var handler: Handler? = null
    private var scrollHandler: Handler? = null
    private var draftText = ""
    private var endChatTimer: EndChatTimer? = null
    private var queueTimer: QueueTimer? = null
    private var chatWaitingTimer: ChatWaitingTimer? = null
    private var audioRecorder: WavAudioRecorder? = null
    private var fileUri: Uri? = null
    private var isRecording = false
    private var previousLineCount = 0
    private var retryCount = 0
    private var lastActivityTime = 0L
    private var pendingCount = 0
    /**
     * 3600 seconds is one hour.
     */
    private val chatTimeoutSeconds = 3600
    private var isRecordingCancelled = false
    private var recordAudioHandler: RecordAudioHandler? = null
    private var confirmationDialog: AlertDialog? = null
    private var isAutoScroll = true
    private var chatId: String? = null
    private var currentChatId: String? = null
    private var conversationId: String? = null
    private var pendingQuestion: String? = null
    private var scrollListener = MessagesScrollListener()
    private var chatViewModel: ChatViewModel? = null
    private var isAtBottom = false
    private var currentQuery: String? = null
    private var previousQuery: String? = null
    private var isEditing = false
    private var alertDialog: AlertDialog? = null
    /**
     * Result launchers must be registered while the fragment is being created, before it reaches
     * STARTED, so they are property initializers; registering one later throws
     * IllegalStateException.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onCameraPermissionResult(this, isGranted)
    }
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onPermissionResult(this, isGranted)
    }
    private var chatJob: Job? = null
    private val gson by lazy { Gson() }
    /**
     * Created on first use and reused for every message's actions.
     */
    private val messageActionsBottomSheetView by lazy { MessageActionsBottomSheet(MessageActionsCallback(this)) }
    private var pendingMessage: Message? = null
    private var editMessage: Message? = null
    private var attachmentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onAttachmentResult(this, result)
    }
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onGlobalLayoutChanged(this) }
    private var isEditClickListenerSet = false
    private var isAttached = false
    private var initialScrollDone = false
    private var isEndChatTimerActive = true
    /**
     * Drag flags of 0 turn off dragging; swiping goes toward the reading end, RIGHT in
     * left-to-right layouts and LEFT in right-to-left ones.
     */
    private val messageItemTouchHelper by lazy {
        MessageItemTouchHelper(
            MessagesRecyclerItemTouchHelper(
                0,
                if (MobilistenUtil.isRtl()) ItemTouchHelper.LEFT else ItemTouchHelper.RIGHT,
                MessageItemTouchCallback(this)
            )
        )
    }
    /**
     * If the fragment has no context at first access, this stays null for good, because lazy
     * caches the null result.
     */
    private val slideUpAnimation by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.siq_slide_up) } }
    /**
     * Same as the slide-up animation: it is null for good if first read while detached.
     */
    private val slideDownAnimation by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.siq_slide_down) } }
    private var isKeyboardVisible = false
    private var isLoadingMessages = false
    private val mobilistenBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Work runs in lifecycleScope on the main thread and is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch { mobilistenBroadcastReceiverAction(intent, this@ChatFragment) }
        }
    }
    private val pickDocumentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPickDocumentResult(this, result)
    }
    private val mediaPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onMediaPickerResult(this, result)
    }
    private var imageView: ImageView? = null
    private var globalLayoutListenerAttached = false
    private var overlayView: View? = null
    private var lastErrorCode: Int? = null
    private var scrollOffset: Int? = null
    private var isEmailSent: Boolean? = null
    private var pendingStorageToggle: Boolean? = null
    private val visitorWmsId by lazy { LiveChatUtil.getVisitorWmsId() }
    private val isFileSharingEnabled by lazy { LiveChatUtil.isFileSharingEnabled() }
    private val isVoiceMessageEnabled by lazy { LiveChatUtil.isVoiceMessageEnabled() }
    private var audioDuration: Long? = null
    private var isFirstLoad = true
    private var handOffActive = false
    private var isIdle = false
    private val messageScrollDataHelper by lazy { MessageScrollDataHelper() }
    /**
     * Built on first access and added once to the fragment's root view, which must be a ViewGroup;
     * if the view is null, the layout is inflated but never attached. The background must be a
     * GradientDrawable, or the cast throws.
     */
    private val loadMessagesDialogView by lazy {
        val binding = ItemMessageLoadingDialogBinding.inflate(layoutInflater, view as? ViewGroup, false)
        val drawable = binding.dialogLayout.background as GradientDrawable
        drawable.setColor(ResourceUtil.getColorAttribute(context, R.attr.siq_dialog_background_color))
        binding.dialogLayout.background = drawable
        binding.root.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.dim_background_color, context?.theme))
        val root = binding.root
        (view as? ViewGroup)?.addView(root)
        root
    }
    private var replyMessage: Message? = null
    private var unreadCount: Int? = null

    companion object {
        /**
         * Held in the companion, so one value is shared by every ChatFragment instance and
         * outlives a recreated fragment.
         */
        var scrollPosition: Int? = null

        @JvmStatic
        fun onResendConfirmed(fragment: ChatFragment, message: Message, dialogInterface: DialogInterface?, which: Int) {
            // The dialog is dismissed before the resend starts.
            dialogInterface?.dismiss()
            fragment.resendMessage(message)
        }

        @JvmStatic
        fun updateMessageWidth(fragment: ChatFragment) {
            // measuredWidth is 0 if this runs before the messages layout has been measured. Every
            // row is rebound so the new maximum width applies.
            MessagesAdapter.setMaxWidth(fragment.chatViewHolder.getMessagesLayout().measuredWidth)
            fragment.messagesAdapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun onCameraPermissionResult(fragment: ChatFragment, isGranted: Boolean) {
            if (isGranted) {
                fragment.openCamera()
            } else if (fragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                MobilistenUtil.showToast(R.string.mobilisten_permission_camera_denied, Toast.LENGTH_SHORT)
            } else {
                // Rationale no longer shown, so point the user to the permission settings
                ManifestPermissionUtil.showPermissionDialog(
                    fragment.activity,
                    305,
                    fragment.resources.getString(R.string.livechat_permission_camera)
                )
            }
        }

        @JvmStatic
        fun onInputFocusChanged(fragment: ChatFragment, view: View?, hasFocus: Boolean) {
            // A null layoutManager means the list is not set up yet, so there is nothing to
            // scroll.
            if (hasFocus && fragment.layoutManager != null) {
                fragment.scrollToBottom()
            }
        }

        @JvmStatic
        fun onInputClick(fragment: ChatFragment, view: View?) {
            if (fragment.layoutManager != null) {
                fragment.scrollToBottom()
            }
        }

        @JvmStatic
        fun onDepartmentConfirmed(fragment: ChatFragment, department: Channel.Department, dialogInterface: DialogInterface?, which: Int) {
            // The overlay is hidden and the state reset before the department's feedback
            // decoration is shown.
            fragment.overlayView.hide()
            fragment.resetChatState()
            fragment.showFeedbackItemDecoration(department)
        }

        @JvmStatic
        fun onHandOffClick(fragment: ChatFragment, view: View?) {
            // A transfer is requested only while connected. Otherwise the click does nothing and
            // the banner stays visible.
            if (LiveChatAdapter.getStatus() == LiveChatAdapter.Status.CONNECTED) {
                ChatTransfer(fragment.chat?.visitorid, fragment.chat?.deptid, fragment.chat?.chid, ChatTransferCallback(fragment)).request()
                fragment.chatViewHolder.getHandOffBanner().visibility = View.GONE
            }
        }

        @JvmStatic
        fun onEmailSubmitted(emailEditText: EditText, fragment: ChatFragment, dialogInterface: DialogInterface?, which: Int) {
            LiveChatUtil.hideKeyboard(emailEditText)
            val emailId = emailEditText.text.toString()
            // Blank or whitespace-only input fails the length check. Validation uses the trimmed
            // text, but the untrimmed text is what is shown and sent.
            if (emailId.trim().length > 0 && Patterns.EMAIL_ADDRESS.matcher(emailId.trim()).find()) {
                MobilistenAlertDialog.show(
                    context = fragment.context,
                    message = fragment.getString(R.string.livechat_gdpr_emailconfirm, emailId),
                    positiveButtonText = fragment.getString(R.string.livechat_gdpr_emailconfirm_send),
                    positiveButtonListener = DialogInterface.OnClickListener { confirmDialog, i ->
                        onSendTranscriptClick(emailId, fragment, confirmDialog, i)
                    },
                    negativeButtonText = fragment.getString(R.string.livechat_gdpr_emailconfirm_change),
                    negativeButtonListener = DialogInterface.OnClickListener { confirmDialog, i ->
                        onChangeEmailClick(fragment, confirmDialog, i)
                    }
                )
            } else {
                Toast.makeText(fragment.context, R.string.livechat_messages_email_wrong, Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onSendTranscriptClick(emailId: String, fragment: ChatFragment, dialogInterface: DialogInterface?, which: Int) {
            val emailIds = ArrayList<String>()
            emailIds.add(emailId)
            // The export takes a list, and here it always holds exactly one address.
            ChatTranscriptEmailExport(fragment.chat?.chid, fragment.chat?.visitorid, emailIds, EmailTranscriptCallback(fragment)).start()
        }

        @JvmStatic
        fun onChangeEmailClick(fragment: ChatFragment, dialogInterface: DialogInterface?, which: Int) {
            fragment.onEmailTranscriptClick()
        }

        @JvmStatic
        fun onDepartmentSelected(deptListView: ListView, fragment: ChatFragment, isOffline: Boolean, message: Message.RespondedMessage?, alert: AlertDialog?, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Throws ClassCastException if the list adapter holds anything other than
            // Channel.Department.
            val department = deptListView.getItemAtPosition(position) as Channel.Department
            fragment.chat?.deptid = department.id
            fragment.chat?.departmentName = department.name
            // Sync runs for online selections, or when status is 6, which is first moved to 5. The
            // department is set beforehand so the synced record carries it.
            if (isOffline.not() || fragment.chat?.status == 6) {
                if (fragment.chat?.status == 6) {
                    fragment.chat?.status = 5
                }
                CursorUtility.syncConversation(fragment.chat)
            }
            // The visitor message is added whether or not the sync ran; a null isOnline counts as
            // offline.
            fragment.addVisitorMessage(fragment.chat, fragment.chat?.question, LiveChatUtil.getChatConsentConfig(), department.isOnline == true, message)
            alert?.dismiss()
        }

        @JvmStatic
        fun onEmailDialogShown(dialog: AlertDialog, fragment: ChatFragment, linearLayout: LinearLayout, emailEditText: EditText, dialogInterface: DialogInterface?) {
            // getButton only returns a button once the dialog is showing, so recoloring is done in
            // this shown callback.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ResourceUtil.getColorAttribute(fragment.context, androidx.appcompat.R.attr.colorAccent))
            // Focus is posted to the layout's queue with an 80 ms delay instead of being requested
            // during the show callback.
            linearLayout.postDelayed({ focusEmailEditText(emailEditText) }, 80L)
        }
    }
}
