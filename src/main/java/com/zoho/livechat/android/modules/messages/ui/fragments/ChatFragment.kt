/*
 * Runs the visitor's chat screen. One chat record, or none yet, is bound to a reversed message
 * list, the text input with its send or record button, several banners and the toolbar menu.
 * onCreateView reads the arguments and may start a trigger request, then waits for a pending
 * trigger, builds the list and runs initializeChatView. initChatView collects the view model's
 * flows, so each new message list passes through onMessagesChanged into loadMessagesToAdapter.
 * Send paths branch on the chat's numeric status, some through a consent dialog, before reaching
 * startNewConversation or sendMessageToChat. Companion functions are static callbacks that take
 * the fragment as an argument.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.salesiqembed.ZohoSalesIQ
import android.Manifest
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zoho.livechat.android.R
import com.zoho.livechat.android.ViewBotCardImageActivity
import com.zoho.livechat.android.api.ApiResponseCallback
import com.zoho.livechat.android.api.ChatTranscriptEmailExport
import com.zoho.livechat.android.api.ChatTransfer
import com.zoho.livechat.android.api.CloseChat
import com.zoho.livechat.android.api.JoinProActiveChat
import com.zoho.livechat.android.api.MissedVisitor
import com.zoho.livechat.android.api.PredictMessageStatus
import com.zoho.livechat.android.api.ReOpen
import com.zoho.livechat.android.comm.LiveChatAdapter
import com.zoho.livechat.android.config.DeviceConfig
import com.zoho.livechat.android.config.LDChatConfig
import com.zoho.livechat.android.constants.SalesIQConstants
import com.zoho.livechat.android.constants.SystemUtil
import com.zoho.livechat.android.coroutines.MobilistenCoroutine
import com.zoho.livechat.android.databinding.ItemMessageLoadingDialogBinding
import com.zoho.livechat.android.image.MobilistenImageUtil
import com.zoho.livechat.android.messaging.wms.common.WmsUtil
import com.zoho.livechat.android.models.SalesIQAttachmentDialog
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.brand.domain.entities.BrandComponent
import com.zoho.livechat.android.modules.brand.ui.helpers.BrandHelper
import com.zoho.livechat.android.modules.calls.domain.ZSIQAVCallHelper
import com.zoho.livechat.android.modules.common.domain.entities.AppStatus
import com.zoho.livechat.android.modules.common.domain.entities.DebugInfoData
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.common.ui.LauncherUtil
import com.zoho.livechat.android.modules.common.ui.dialogs.MobilistenAlertDialog
import com.zoho.livechat.android.modules.common.ui.entities.SalesIQError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQError as SalesIQResultError
import com.zoho.livechat.android.modules.common.ui.result.entities.SalesIQResult
import com.zoho.livechat.android.modules.common.ui.utils.CommonUtil
import com.zoho.livechat.android.modules.commonpreferences.domain.entities.PreferenceKey
import com.zoho.livechat.android.modules.commonpreferences.domain.usecases.SaveDataToSharedPreferencesUseCases
import com.zoho.livechat.android.modules.conversations.domain.usecases.GetFlowMessageUseCase
import com.zoho.livechat.android.modules.conversations.ui.ConversationsHelper
import com.zoho.livechat.android.modules.conversations.ui.fragments.PrechatFormFragment
import com.zoho.livechat.android.modules.conversations.ui.utils.ConversationsWaitingTimerUtil
import com.zoho.livechat.android.modules.core.domain.entities.Channel
import com.zoho.livechat.android.modules.core.ui.helpers.SalesIQPreferences
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.MessageAction
import com.zoho.livechat.android.modules.messages.domain.entities.UploadFileType
import com.zoho.livechat.android.modules.messages.domain.entities.showFileTypeAndShortMessage
import com.zoho.livechat.android.modules.messages.domain.usecases.SyncMessagesTranscriptUseCase
import com.zoho.livechat.android.modules.messages.ui.MessagesAdapter
import com.zoho.livechat.android.modules.messages.ui.MessagesUtil
import com.zoho.livechat.android.modules.messages.ui.activities.MobilistenImageViewerActivity
import com.zoho.livechat.android.modules.messages.ui.bottomsheets.MessageActionsBottomSheet
import com.zoho.livechat.android.modules.messages.ui.helpers.MessageItemTouchHelper
import com.zoho.livechat.android.modules.messages.ui.helpers.MessagesRecyclerItemTouchHelper
import com.zoho.livechat.android.modules.messages.ui.viewmodels.ChatViewModel
import com.zoho.livechat.android.modules.triggers.domain.entities.ActionType
import com.zoho.livechat.android.modules.triggers.ui.TriggersHelper
import com.zoho.livechat.android.operation.SalesIQApplicationManager
import com.zoho.livechat.android.parser.SmileyParser
import com.zoho.livechat.android.provider.CursorUtility
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.ui.ChatViewHolder
import com.zoho.livechat.android.ui.ChatWaitingTimer
import com.zoho.livechat.android.ui.EndChatTimer
import com.zoho.livechat.android.ui.QueueTimer
import com.zoho.livechat.android.ui.activities.ChatActivity
import com.zoho.livechat.android.ui.adapters.AttachmentDialogAdapter
import com.zoho.livechat.android.ui.adapters.DepartmentAdapterNoForm
import com.zoho.livechat.android.ui.adapters.viewholder.MessagesBaseViewHolder
import com.zoho.livechat.android.ui.customviews.ZoomableImageView
import com.zoho.livechat.android.ui.fragments.BaseFragment
import com.zoho.livechat.android.ui.listener.ChatWaitingTimerListener
import com.zoho.livechat.android.ui.listener.EndChatTimerListener
import com.zoho.livechat.android.ui.listener.MessagesItemClickListener
import com.zoho.livechat.android.ui.listener.MessagesWidgetListener
import com.zoho.livechat.android.ui.listener.QueueTimerListener
import com.zoho.livechat.android.utils.AudioPlayer
import com.zoho.livechat.android.utils.CustomTypefaceSpan
import com.zoho.livechat.android.utils.DepartmentsUtil
import com.zoho.livechat.android.utils.ImageUtils
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.ManifestPermissionUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import com.zoho.livechat.android.utils.RequestLogUtil
import com.zoho.livechat.android.utils.ResourceUtil
import com.zoho.livechat.android.utils.SalesIQCache
import com.zoho.livechat.android.utils.WavAudioRecorder
import com.zoho.salesiqembed.android.tracking.UTSUtil
import com.zoho.salesiqembed.ktx.WmsID
import com.zoho.salesiqembed.ktx.encodeHTML
import com.zoho.salesiqembed.ktx.fromJsonSafe
import com.zoho.salesiqembed.ktx.getColorAttribute
import com.zoho.salesiqembed.ktx.getThemeColor
import com.zoho.salesiqembed.ktx.getThemeColorWithAlpha
import com.zoho.salesiqembed.ktx.getTintedDrawable
import com.zoho.salesiqembed.ktx.gone
import com.zoho.salesiqembed.ktx.hasCustomTheme
import com.zoho.salesiqembed.ktx.hide
import com.zoho.salesiqembed.ktx.hideKeyboard
import com.zoho.salesiqembed.ktx.hideView
import com.zoho.salesiqembed.ktx.isGreaterThan
import com.zoho.salesiqembed.ktx.isNonEmpty
import com.zoho.salesiqembed.ktx.isNotNull
import com.zoho.salesiqembed.ktx.isNotNullAndNotEmpty
import com.zoho.salesiqembed.ktx.isNotNullOrEmpty
import com.zoho.salesiqembed.ktx.isNull
import com.zoho.salesiqembed.ktx.isTrue
import com.zoho.salesiqembed.ktx.isUsable
import com.zoho.salesiqembed.ktx.isValid
import com.zoho.salesiqembed.ktx.orFalse
import com.zoho.salesiqembed.ktx.orZero
import com.zoho.salesiqembed.ktx.postDelayed
import com.zoho.salesiqembed.ktx.removeFromParent
import com.zoho.salesiqembed.ktx.renameFile
import com.zoho.salesiqembed.ktx.show
import com.zoho.salesiqembed.ktx.showView
import com.zoho.salesiqembed.ktx.smoothLandingScroll
import com.zoho.salesiqembed.ktx.toDateTimeString
import com.zoho.salesiqembed.ktx.getInitials
import com.zoho.salesiqembed.ktx.toReadableFileSize
import com.zoho.salesiqembed.ktx.visible
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlin.Lazy
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the listener interfaces so that the adapter, the three countdown timers, the input
 * field and the send button all call back into this one object. Nearly every branch below tests
 * the chat's status number (the values 1 to 7 appear) rather than a named state, so a change to
 * what a status means has to be followed through every method that compares it.
 */
class ChatFragment : BaseFragment(), View.OnClickListener, TextWatcher, MessagesItemClickListener,
    EndChatTimerListener, View.OnTouchListener, MessagesWidgetListener, QueueTimerListener,
    ChatWaitingTimerListener {
    /**
     * Assigned in onCreateView from the inflated layout. Because it is lateinit, any access before
     * onCreateView has run throws, so every view helper below assumes the view exists.
     */
    internal lateinit var chatViewHolder: ChatViewHolder

    /**
     * Built in initializeRecyclerView with reverseLayout and stackFromEnd, so adapter position 0
     * is the newest message, drawn at the bottom. Wherever the code compares a visible position
     * with 0, it is asking whether the newest message is on screen.
     */
    internal var layoutManager: LinearLayoutManager? = null

    /**
     * Null until initializeRecyclerView creates it, hence the safe calls throughout. It receives
     * every new list from loadMessagesToAdapter.
     */
    internal var messagesAdapter: MessagesAdapter? = null

    /**
     * The chat record this screen shows. Null means no conversation exists yet, and sendQuestion
     * builds one in that case. It is replaced by lookups in initializeRecyclerView, initChatView,
     * loadTriggeredChat, onFormComplete and showDepartmentListDialog, and set to null by resetChat
     * and when an unstarted chat is dropped.
     */
    internal var chat: SalesIQChat? = null

    internal var actionBar: ActionBar? = null

    internal var toolbar: Toolbar? = null

    /**
     * Holds a PredictHandler once initializeChatView runs. onTextChanged restarts its three-second
     * loop by removing and re-sending message 0.
     */
    internal var handler: Handler? = null

    private var scrollHandler: Handler? = null

    /**
     * The last typed text that PredictHandler reported. The send paths reset it to an empty string
     * so that the next typing is reported again. It starts empty, not null.
     */
    var draftText: String? = ""

    /**
     * Each of the three countdowns is replaced rather than reused: starting one cancels the
     * previous instance first, onPause cancels all three, and doOnResume restarts them from the
     * times stored on the chat.
     */
    internal var endChatTimer: EndChatTimer? = null

    var queueTimer: QueueTimer? = null

    internal var chatWaitingTimer: ChatWaitingTimer? = null

    /**
     * Non-null only between startRecording and stopRecording; stopRecording stops it, releases it
     * and sets it back to null.
     */
    var audioRecorder: WavAudioRecorder? = null

    /**
     * File URI of the voice note that startRecording created; sendRecordedAudio reads its path to
     * find the file to send.
     */
    var fileUri: Uri? = null

    /**
     * True from startRecording until stopRecording. RecordAudioHandler keeps ticking only while it
     * is set, and handleBottomView leaves the send and record views alone while it is true.
     */
    var isRecording: Boolean = false

    /**
     * Line count of the input at the previous text change. It is null until the first change,
     * which makes that first change count as a change in line count.
     */
    private var previousLineCount: Int? = null

    /**
     * During a record gesture onTouch stores a quarter of the device width here. It is the drag
     * distance in pixels at which the slide-to-cancel alpha reaches 0.
     */
    internal var retryCount = 0

    /**
     * Wall-clock millis of the last resetChatState; clearInput sets it back to 0.
     */
    internal var lastActivityTime: Long = 0

    internal var pendingCount: Int = 0

    private val chatTimeoutSeconds = 3600

    private var isRecordingCancelled = false

    /**
     * Created in initializeChatView. Each message 0 it handles updates the recording time label
     * and queues the next tick, so one sendEmptyMessage(0) starts the ticking while a recording
     * runs.
     */
    var recordAudioHandler: RecordAudioHandler? = null

    private var confirmationDialog: AlertDialog? = null

    /**
     * Starts true and is read together with isAtBottom in onChatRecyclerViewLayoutChange to decide
     * whether a shrinking list is scrolled back down.
     */
    var isAutoScroll = true

    /**
     * Taken from the "chid" argument. resetChat and the trigger-failure paths set it to
     * "temp_chid", and chat lookups by id, onDestroy and reloadChat use it.
     */
    internal var chatId: String? = null

    /**
     * Filled from the "department_id" argument. handleNewChatRequest copies it into a new chat's
     * department, and handleAppStatus and updateActionBarStatus use it as the department when the
     * chat has none.
     */
    internal var currentChatId: String? = null

    /**
     * From the "convID" argument, else "acknowledgement_key". When a chat is started without one,
     * a random UUID is generated and kept here; the trigger-failure and reset paths set it back to
     * null.
     */
    internal var conversationId: String? = null

    /**
     * Hand-off button text, copied from the last bot message's hand-off configuration by
     * updateHandOffView.
     */
    internal var pendingQuestion: String? = null

    /**
     * Attached to the list in initializeRecyclerView; one instance serves the fragment's whole
     * life.
     */
    private var scrollListener = MessagesScrollListener()

    /**
     * Fragment-scoped view model. onCreateView also fetches an activity-scoped ChatViewModel into
     * viewModel, which is a different instance; everything below works through this one.
     */
    val chatViewModel: ChatViewModel by viewModels()

    /**
     * Set true by scrollToBottom, recomputed by updateIsAtBottom and cleared by the scroll
     * listener. The layout-change listeners scroll to the bottom again while it is true.
     */
    var isAtBottom: Boolean = false

    /**
     * Acknowledgement text from the hand-off configuration, shown under the hand-off button.
     */
    var currentQuery: String? = null

    private var previousQuery: String? = null

    /**
     * Besides the companion's setter, updateInputActionButton uses it as a record that the
     * microphone icon is already applied, so the drawable is not set again on each call.
     * Transcript syncs in initializeRecyclerView and the scroll listener set it true.
     */
    private var isEditing: Boolean = false

    /**
     * Holds the dialog most recently shown through several helpers. Each new dialog overwrites the
     * reference without dismissing the previous one.
     */
    internal var alertDialog: AlertDialog? = null

    /**
     * Registered while the fragment is being constructed, since activity-result registration has
     * to happen before the fragment is created. A grant takes the picture at once; a denial does
     * nothing here.
     */
    internal val cameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { isGranted: Boolean ->
        if (isGranted) {
            takePicture()
        }
    }

    /**
     * Microphone permission request launched from onTouch. The result goes to the companion's
     * onRecordPermissionResult, which reacts only to a denial.
     */
    var permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        onRecordPermissionResult(this, isGranted)
    }

    /**
     * The timeout coroutine started by waitForTriggerIfNeeded. onDestroyView cancels it, and a
     * cancelled job still runs the completion handler attached in waitForTriggerIfNeeded.
     */
    var chatJob: Job? = null

    private val gson: Gson by lazy { Gson() }

    private val messageActionsBottomSheetView by lazy { MessageActionsBottomSheet(MessageActionsBottomSheetHandler(this)) }

    /**
     * Usually the newest message, since onMessagesChanged stores the first item of each list, or
     * an input card found by handleLastOperatorMessage. Input blocking, the hint, the length
     * filter, the keyboard type, input card submission and the file-upload result all read it.
     */
    internal var pendingMessage: Message? = null

    /**
     * When set, onMessagesChanged scrolls to this message after every list update.
     */
    private var editMessage : Message? = null

    /**
     * Receives the file chooser opened by openFileChooser for an input card. pickDocumentLauncher
     * and mediaPickerLauncher pass their results to the same onAttachmentResult.
     */
    var attachmentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onAttachmentResult(this, result)
    }

    /**
     * Scrolls to the bottom when the visible window frame ends above the height hidden from it.
     * With a 2000 px root and a visible frame from 0 to 900, heightDiff is 1100 and 900 < 1100
     * scrolls; with the frame ending at 1200, heightDiff is 800 and nothing happens. It acts only
     * while registered and after the view and layout manager exist.
     */
    var globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (view != null && globalLayoutListenerAttached && layoutManager != null) {
            val r = Rect()
            chatViewHolder.chatRecyclerView.getWindowVisibleDisplayFrame(r)
            val heightDiff = chatViewHolder.chatRecyclerView.rootView.height - (r.bottom - r.top)
            if (r.bottom < heightDiff) {
                scrollToBottom()
            }
        }
    }

    /**
     * Makes showEditReplyLayout set the close button's listener only once per fragment.
     */
    internal var isEditClickListenerSet = false

    /**
     * Used by handleAppStatus as a short latch: set when the offline view is shown and cleared 300
     * ms later, so calls within that window do not show it again. The companion's
     * setIsInputEnabled also writes it.
     */
    var isAttached = false

    /**
     * Set after a global-layout pass of the list in onRecyclerViewGlobalLayout and cleared by the
     * scroll listener.
     */
    var initialScrollDone: Boolean = false

    /**
     * Latch for the scroll-to-bottom button. The scroll listener shows the button only on the
     * scroll that leaves the bottom, and sets the latch again when the bottom is reached.
     */
    var isEndChatTimerActive: Boolean = false

    /**
     * Created on first use. Swiping a row right, or left in right-to-left layouts, starts a reply.
     * handleBottomView, initializeRecyclerView and the adapter's callback attach it to the list or
     * detach it.
     */
    internal val messageItemTouchHelper by lazy {
        MessageItemTouchHelper(
            MessagesRecyclerItemTouchHelper(
                0,
                if (MobilistenUtil.isRtl()) ItemTouchHelper.LEFT else ItemTouchHelper.RIGHT,
                MessageItemTouchHandler(this)
            )
        )
    }

    /**
     * Null when there is no context at first use. The lazy keeps that null, and the banner then
     * appears and disappears without animation.
     */
    private val slideUpAnimation by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.siq_slide_up) } }

    private val slideDownAnimation by lazy { context?.let { AnimationUtils.loadAnimation(it, R.anim.siq_slide_down) } }

    private var isKeyboardVisible = false

    private var isLoadingMessages = false

    /**
     * Registered in onCreateView for "receivelivechat" broadcasts and unregistered in
     * onDestroyView. Each intent is handled in a new lifecycle coroutine by ChatBroadcastHandler.
     */
    private val mobilistenBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lifecycleScope.launch { ChatBroadcastHandler(intent, this@ChatFragment).handle() }
        }
    }

    var pickDocumentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onAttachmentResult(this, result)
    }

    private val mediaPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onAttachmentResult(this, result)
    }

    /**
     * The thumbnail last opened in the image viewer; openImageViewer clips it to its visible part
     * before the transition.
     */
    var imageView: ImageView? = null

    /**
     * Guards the global layout listener against being added twice or removed when absent.
     */
    internal var globalLayoutListenerAttached = false

    /**
     * The suggestions layout of the last suggestion click. While it is non-null, dialog callbacks
     * do not write text back into the input. startNewConversation removes it from its parent and
     * clears it.
     */
    var overlayView : View? = null

    /**
     * scrollToMessage writes the position it scrolls to here.
     */
    private var lastErrorCode: Int? = null

    private var scrollOffset: Int? = null

    /**
     * updateInputActionButton's record of the send icon: null before any update, false while the
     * microphone is shown, true while the send arrow is shown.
     */
    internal var isEmailSent: Boolean? = null

    private var pendingStorageToggle: Boolean? = null

    /**
     * These three lazies read configuration once and keep that value for the fragment's life, so
     * later configuration changes are not seen by this screen.
     */
    private val visitorWmsId by lazy { LiveChatUtil.getVisitorWmsId() }

    private val isFileSharingEnabled by lazy { LiveChatUtil.isFileSharingEnabled() }

    private val isVoiceMessageEnabled by lazy { LiveChatUtil.isVoiceMessageEnabled() }

    private var audioDuration: Long? = null

    private var isFirstLoad = true

    var handOffActive = false

    /**
     * Set by resetChatState and returned by the companion's isLoaded.
     */
    private var isIdle: Boolean = false

    /**
     * Stack of scroll offsets to return to after jumping to a replied message; the
     * scroll-to-bottom button pops it and reaching the bottom clears it.
     */
    private val messageScrollDataHelper: Lazy<MessageScrollDataHelper> = lazy { MessageScrollDataHelper() }

    /**
     * Inflated on first access, tinted with the dialog background colour and, as a side effect of
     * that first access, added to the fragment's root view.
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

    /**
     * Static helpers. Dialogs and listeners call these with the fragment passed in, so each works
     * on whichever instance it is handed rather than a captured one.
     */
    companion object {
        var scrollPosition: Int? = null

        @JvmStatic
        fun onResendConfirmed(fragment: ChatFragment, message: Message, dialogInterface: DialogInterface?, which: Int) {
            dialogInterface?.dismiss()
            fragment.retryMessage(message)
        }

        @JvmStatic
        fun updateMessageWidth(fragment: ChatFragment) {
            MessagesAdapter.setMaxWidth(fragment.chatViewHolder.chatRecyclerView.measuredWidth)
            fragment.messagesAdapter?.notifyDataSetChanged()
        }

        @JvmStatic
        fun onCameraPermissionResult(fragment: ChatFragment, isGranted: Boolean) {
            if (isGranted) {
                fragment.takePicture()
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
            fragment.overlayView.hide()
            fragment.resetChatState()
            fragment.changeDepartment(department)
        }

        @JvmStatic
        fun onHandOffClick(fragment: ChatFragment, view: View?) {
            if (LiveChatAdapter.getStatus() == LiveChatAdapter.Status.CONNECTED) {
                ChatTransfer(fragment.chat?.visitorid, fragment.chat?.deptid, fragment.chat?.chid, HandOffChatTransferCallback(fragment)).request()
                fragment.chatViewHolder.handOffLayout.visibility = View.GONE
            }
        }

        @JvmStatic
        fun onEmailSubmitted(emailEditText: EditText, fragment: ChatFragment, dialogInterface: DialogInterface?, which: Int) {
            LiveChatUtil.hideKeyboard(emailEditText)
            val emailId = emailEditText.text.toString().trim()
            // Blank or whitespace-only input fails the length check. The trimmed text must be a
            // whole address, and it is what is shown and sent.
            if (emailId.length > 0 && Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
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
            ChatTranscriptEmailExport(fragment.chat?.chid, fragment.chat?.visitorid, emailIds, EmailTranscriptCallback(fragment)).start()
        }

        @JvmStatic
        fun onChangeEmailClick(fragment: ChatFragment, dialogInterface: DialogInterface?, which: Int) {
            // Reopens the email prompt so a different address can be entered.
            fragment.showEmailTranscriptDialog()
        }

        @JvmStatic
        fun onDepartmentSelected(deptListView: ListView, fragment: ChatFragment, isOffline: Boolean, message: Message.RespondedMessage?, alert: AlertDialog?, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val department = deptListView.getItemAtPosition(position) as Channel.Department
            fragment.chat?.deptid = department.id
            fragment.chat?.departmentName = department.name
            // isOffline receives showDepartmentListDialog's consent requirement. Without it the
            // chat is stored now; with it, storing waits for consent, except that a chat at status
            // 6 is moved to 5 and stored at once.
            if (isOffline.not() || fragment.chat?.status == 6) {
                if (fragment.chat?.status == 6) {
                    fragment.chat?.status = 5
                }
                CursorUtility.syncConversation(fragment.chat)
            }
            // The question is then added with the chosen department's online state, which decides
            // in addVisitorMessage between sending and waiting.
            fragment.addVisitorMessage(fragment.chat, fragment.chat?.question, LiveChatUtil.getChatConsentConfig(), department.isOnline == true, message)
            alert?.dismiss()
        }

        @JvmStatic
        fun onEmailDialogShown(dialog: AlertDialog, fragment: ChatFragment, linearLayout: LinearLayout, emailEditText: EditText, dialogInterface: DialogInterface?) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(ResourceUtil.getColorAttribute(fragment.context, androidx.appcompat.R.attr.colorAccent))
            linearLayout.postDelayed({ fragment.focusAndShowKeyboard(emailEditText) }, 80L)
        }

        @JvmStatic
        fun onMsgEditorAction(fragment: ChatFragment, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Done, or an Enter key-down, only hides the keyboard. Returning false leaves the text
            // view's own handling in place.
            if (actionId == EditorInfo.IME_ACTION_DONE || event!!.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                val manager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                manager?.hideSoftInputFromWindow(fragment.chatViewHolder.msgEditText.windowToken, 0)
            }
            return false
        }

        @JvmStatic
        fun restoreDraft(fragment: ChatFragment, text: EditText, s: String) { fragment.setInputText(text, s) }

        @JvmStatic
        fun setIsEditing(fragment: ChatFragment, isEditing: Boolean) { fragment.isEditing = isEditing }

        @JvmStatic
        fun onMessagesChanged(fragment: ChatFragment, list: List<Message>) {
            // Whether to scroll is decided before pendingMessage is replaced: it is true only when
            // there was no pending message before this list.
            val scroll = fragment.pendingMessage == null
            // The first item becomes the pending message, so the input state refreshed next
            // follows the newest message.
            fragment.pendingMessage = list.firstOrNull()
            fragment.refreshAllMessages(scroll)
            fragment.loadMessagesToAdapter(list)
            fragment.readMessageInServer()
            val message = fragment.editMessage
            if (message != null) {
                fragment.scrollToMessage(message, false)
            }
            fragment.arguments?.getBoolean("should_open_keyboard")?.let { shouldOpenKeyboard ->
                if (shouldOpenKeyboard) {
                    fragment.focusInput()
                    fragment.arguments?.remove("should_open_keyboard")
                }
            }
            fragment.pendingMessage2 = list.firstOrNull()
        }

        @JvmStatic
        fun scrollToBottomIfNeeded(shouldScroll: Boolean, fragment: ChatFragment) {
            if (shouldScroll) {
                fragment.scrollToBottom()
            }
        }

        @JvmStatic
        fun setSelectedPosition(fragment: ChatFragment, position: Int?) { fragment.selectedPosition = position }

        @JvmStatic
        fun getChat(fragment: ChatFragment): SalesIQChat? { return fragment.chat }

        @JvmStatic
        fun onMaskedMessageConfirmed(fragment: ChatFragment, enteredTextMessage: String, dialogInterface: DialogInterface, which: Int) {
            fragment.chatViewHolder.msgEditText
                .setText("")
            fragment.retryMessage(
                LiveChatUtil.getMaskedMessage(enteredTextMessage)
            )
        }

        @JvmStatic
        fun onEnteredTextConfirmed(fragment: ChatFragment, enteredTextMessage: String, dialogInterface: DialogInterface, which: Int) {
            fragment.chatViewHolder.msgEditText
                .setText("")
            fragment.retryMessage(
                enteredTextMessage
            )
        }

        @JvmStatic
        fun onRespondConfirmed(fragment: ChatFragment, respondedMessage: Message.RespondedMessage?, text: String, dialogInterface: DialogInterface, which: Int) {
            fragment.saveGdprConsent()

            if (respondedMessage != null) {
                fragment.sendQuestion(text, respondedMessage)
            } else {
                fragment.sendMessage(text)
            }

            fragment.updateQueueBanner()
        }

        @JvmStatic
        fun onBackPressedConfirmed(fragment: ChatFragment, dialogInterface: DialogInterface, which: Int) {
            dialogInterface.dismiss()
            fragment.activity?.onBackPressed()
        }

        @JvmStatic
        fun onMaskedMessageAccepted(fragment: ChatFragment, enteredTextMessage: String, dialogInterface: DialogInterface, which: Int) {
            fragment.chatViewHolder.msgEditText
                .setText("")

            fragment.retryMessage(
                LiveChatUtil.getMaskedMessage(enteredTextMessage)
            )
        }

        @JvmStatic
        fun onMessageDialogShown(fragment: ChatFragment, message: String, dialogInterface: DialogInterface) {
            if (fragment.overlayView == null) {
                fragment.setInputText(fragment.chatViewHolder.msgEditText, message)
            }
        }

        @JvmStatic
        fun onEnteredTextSent(fragment: ChatFragment, enteredTextMessage: String, dialogInterface: DialogInterface, which: Int) {
            fragment.chatViewHolder.msgEditText
                .setText("")

            fragment.retryMessage(
                enteredTextMessage
            )
        }

        @JvmStatic
        fun setPendingMessage(fragment: ChatFragment, message: Message?) { fragment.pendingMessage = message }

        @JvmStatic
        fun getRequestCode(fragment: ChatFragment): Int { return fragment.requestCode }

        @JvmStatic
        fun getRecordAudioHandler(fragment: ChatFragment): RecordAudioHandler? { return fragment.recordAudioHandler }

        @JvmStatic
        fun getStartTime(fragment: ChatFragment): Long { return fragment.startTime }

        @JvmStatic
        fun showKeyboard(fragment: ChatFragment) {
            fragment.chatViewHolder.msgEditText.requestFocus()
            fragment.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            (fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(
                fragment.chatViewHolder.msgEditText, 0
            )
        }

        @JvmStatic
        fun isLoaded(fragment: ChatFragment): Boolean { return fragment.isIdle }

        @JvmStatic
        fun onApplyWindowInsets(fragment: ChatFragment, view: View?, compat: WindowInsetsCompat?): WindowInsetsCompat {
            // One-shot insets listener: once the keyboard is visible it scrolls to the bottom,
            // registers the global layout listener and removes itself from the root view. The
            // insets are passed on to the default handling on every call.
            if (fragment.isKeyboardVisible()) {
                fragment.scrollToBottom()
                fragment.registerLayoutListener()
                ViewCompat.setOnApplyWindowInsetsListener(
                    fragment.getActivityRootView()!!, null
                )
            }
            return ViewCompat.onApplyWindowInsets(view!!, compat!!)
        }

        @JvmStatic
        fun getQueueTimer(fragment: ChatFragment): QueueTimer? { return fragment.queueTimer }

        @JvmStatic
        fun setIsInputEnabled(fragment: ChatFragment, isAttached: Boolean) { fragment.isAttached = isAttached }

        @JvmStatic
        fun getGlobalLayoutListener(fragment: ChatFragment): ViewTreeObserver.OnGlobalLayoutListener { return fragment.globalLayoutListener }

        @JvmStatic
        fun setEnteredText(fragment: ChatFragment, text: String) { fragment.draftText = text }

        @JvmStatic
        fun isReady(fragment: ChatFragment): Boolean { return fragment.isOperatorLoaded }

        @JvmStatic
        fun setCount(fragment: ChatFragment, count: Int) { fragment.pendingCount = count }

        @JvmStatic
        fun getCount(fragment: ChatFragment): Int { return fragment.pendingCount }

        @JvmStatic
        fun setIsKeyboardShown(fragment: ChatFragment, isKeyboardShown: Boolean) { fragment.isKeyboardShown = isKeyboardShown }

        /**
         * Called posted when the list has a single item, so the scroll happens after the pending
         * layout; it scrolls the given distance and logs it.
         */
        fun scrollRecyclerToFullBottom(recyclerView: RecyclerView, dy: Int) {
            recyclerView.scrollBy(0, dy)
            LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom(Item count 1)")
        }

        fun scrollRecyclerToBottom(recyclerView: RecyclerView, dy: Int) {
            recyclerView.scrollBy(0, dy)
            LiveChatUtil.log("ChatRecyclerView: Scrolling to bottom(Item count 1)")
        }

        val noOpUriHandler: (String, Uri) -> Unit = { key, uri -> }

        fun onBrandingTextClick(view: View) {
            LiveChatUtil.openUrl("https://chat-sdk.example/")
        }

        fun onBrandingLogoClick(view: View) {
            LiveChatUtil.openUrl("https://chat-sdk.example/")
        }

        fun hideChatInputs(fragment: ChatFragment, isSdk: Boolean = false) {
            // Acts only while a send is in progress or when isSdk is passed. The input and send
            // button are hidden, the fragment stops watching text and editor actions, and the
            // keyboard is closed.
            with(fragment) {
                if (isLoading || isSdk) {
                    chatViewHolder.inputLayout.setVisibility(View.GONE)
                    chatViewHolder.sendButtonLayout.visibility = View.GONE
                    chatViewHolder.msgEditText.removeTextChangedListener(this)
                    chatViewHolder.msgEditText.setOnEditorActionListener(null)
                    LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
                }
            }


        }

        fun onRecordPermissionResult(fragment: ChatFragment, isGranted: Boolean) {
            // A grant needs no action here; the visitor presses the record button again. A denial
            // shows a toast while the rationale is still allowed, otherwise the permission dialog.
            with(fragment) {
                if (!isGranted) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        MobilistenUtil.showToast(
                            R.string.mobilisten_permission_microphone_denied,
                            Toast.LENGTH_SHORT
                        );
                    } else {
                        ManifestPermissionUtil.showPermissionDialog(
                            activity,
                            305,
                            resources.getString(R.string.livechat_permission_microphone)
                        )
                    }
                }
            }
        }

        fun getMimeTypes(extensions: List<String>): Array<String> {
            // Maps file extensions to MIME types; an extension MimeTypeMap does not know is
            // dropped. For ["pdf", "png"] this gives ["application/pdf", "image/png"], and an
            // empty list gives an empty array.
            val mimeMap = MimeTypeMap.getSingleton()
            val mimeTypes: MutableList<String> = ArrayList()
            for (ext in extensions) {
                val mime = mimeMap.getMimeTypeFromExtension(ext)
                if (mime != null) {
                    mimeTypes.add(mime)
                }
            }
            return mimeTypes.toTypedArray()
        }

        fun onAttachmentItemClick(dialogAdapter: AttachmentDialogAdapter, fragment: ChatFragment, position: Int) {

            // The option is recognised by its icon resource, so the icons used when onClick builds
            // the attachment dialog must match these checks. The dialog is dismissed whichever
            // option was picked.
            val item: SalesIQAttachmentDialog = dialogAdapter.getItem(position)
            if (item.getIcon() == R.drawable.salesiq_vector_screenshot) {
                // Screenshot mode that is already on is resumed. Otherwise it is switched on for
                // this chat's id and started, and chat listeners are told the chat view closed.
                if (SystemUtil.isScreenshotMode) {
                    SalesIQApplicationManager.resumeScreenshotMode()
                } else {
                    SystemUtil.isScreenshotMode = true
                    MessagesUtil.setScreenshotChatId(fragment.chat?.chid)
                    if (fragment.activity.isNotNull()) {
                        SalesIQApplicationManager.startScreenshotMode(fragment.requireActivity())
                        LiveChatUtil.triggerChatListener("CHATVIEW_CLOSE", fragment.chat)
                    }
                }

            } else if (item.getIcon() == R.drawable.salesiq_vector_camera) {
                fragment.takePicture()
            }
            else if (item.getIcon() == R.drawable.ic_salesiq_file_filled) {
                fragment.openFilePicker()
            }
            fragment.attachmentDialog?.dismiss()
        }

        fun onFileUploadRetry(fragment: ChatFragment, message: Message, dialog: DialogInterface, which: Int) {
            // Closes the error dialog and opens the file chooser again for the same input card.
            dialog.dismiss()
            fragment.openFileChooser(message)
        }

        fun onImageUploadRetry(fragment: ChatFragment, message: Message, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.openFileChooser(message)
        }

        fun onAttachmentResult(fragment: ChatFragment, result: ActivityResult) {
            // Handles a chooser result only when it succeeded and the pending message is a
            // file-upload input card; other results, including a cancelled chooser, are ignored.
            val message = fragment.pendingMessage

            if (result.resultCode == Activity.RESULT_OK && message != null && message.messageType == Message.Type.WidgetFileUpload) {

                if (result.data?.clipData != null || result.data?.data != null) {
                    // Several files arrive as clip data, a single file as the intent's data.
                    val uris = if (result.data?.clipData != null) {
                        val clipData = result.data!!.clipData
                        (0 until clipData!!.itemCount).map { clipData.getItemAt(it).uri }
                    } else {
                        listOf(result.data?.data!!)
                    }

                    // Selection limits come from the input card. With a minimum of 2 and a maximum
                    // of 3, one file shows the minimum error, four files show the maximum error,
                    // and two or three files go on to be copied.
                    val minConstraint = message.meta?.inputCard?.minimumLimit ?: -1
                    val maxConstraint = message.meta?.inputCard?.maximumLimit ?: -1

                    if (uris.size !in minConstraint..maxConstraint) {
                        if (minConstraint > uris.size) {
                            fragment.showFileSelectionLimitError(minConstraint) { dialog, which ->
                                ChatFragment.onFileUploadRetry(fragment, message, dialog, which)
                            }
                        } else {
                            fragment.showFileLimitErrorDialog(maxConstraint) { dialog, which ->
                                ChatFragment.onImageUploadRetry(fragment, message, dialog, which)
                            }
                        }
                        return
                    }

                    // The time is raised by one per file, so each cached copy gets its own file
                    // name and message time.
                    var sysTime = LDChatConfig.getServerTime()
                    val busLocal = mutableListOf<Message>()
                    val filesLocal = mutableListOf<File>()
                    var allFilesValid = true

                    for (it in uris) {
                        // A failure in one file is logged and marks the batch invalid, but the
                        // loop goes on; copies already written to the cache stay there.
                        runCatching {
                            val size = fragment.getFileSize(it)
                            // Files larger than 10 MB are rejected
                            if (size <= 10 * 1024 * 1024) {
                                if (it.path != null) {
                                    val inputStream = fragment.openInputStream(it)
                                    val name = ImageUtils.getFileNameFromUri(it)
                                    val fileName = ImageUtils.getFileName(name, sysTime)
                                    val file = ImageUtils.writeFileToCacheDirectory(inputStream, fileName)!!
                                    filesLocal.add(file)
                                    val fileMessage = fragment.createFileMessage(file, fragment.context?.contentResolver?.getType(it), size, name, sysTime)
                                    if (fileMessage != null) {
                                        busLocal.add(fileMessage)
                                    }
                                } else {
                                    MobilistenUtil.showToast(R.string.mobilisten_file_uri_error, Toast.LENGTH_SHORT)
                                    allFilesValid = false
                                }
                            } else {
                                fragment.showFileSizeLimitDialog(true) { dialog, which ->
                                    ChatFragment.onFileUploadRetry(fragment, message, dialog, which)
                                }
                                allFilesValid = false
                            }
                        }.onFailure {
                            LiveChatUtil.log(it)
                            allFilesValid = false
                        }
                        sysTime += 1
                    }

                    // Stops when the fragment has no chat.
                    if (fragment.chat?.let { allFilesValid } == null) return

                    // Only an all-valid batch for a chat with chat, visitor and rchat ids is sent,
                    // as one message. Every part's extras list all the attachment ids, so three
                    // files a, b and c each carry [a, b, c].
                    if (allFilesValid && fragment.chat?.chid.isNotNull() && fragment.chat?.visitorid.isNotNull() && fragment.chat?.rchatid.isNotNull()) {
                        fragment.chatViewModel.sendAllAsSingleMessage(
                            fragment.chat!!.convID,
                            fragment.chat!!.chid,
                            fragment.chat!!.visitorid!!,
                            busLocal.map { msg ->
                                msg.copy(
                                    extras = msg.extras?.copy(attachmentIds = busLocal.map { it.id })
                                )
                            }
                        )
                    }
                } else {
                    MobilistenUtil.showToast(R.string.mobilisten_file_uri_error, Toast.LENGTH_SHORT)
                }
            }
        }

        /**
         * Static, so a request code survives the fragment being recreated. initChatView clears it
         * and runs ActivityResultHandler for it.
         */
        @JvmField
        var pendingRequestCode: Int? = null

        /**
         * Menu item ids. onOptionsItemSelected matches the same numbers as literals, so the two
         * places must stay in step.
         */
        private const val END_CHAT = 2

        private const val EMAIL_TRANSCRIPT = 1

        private const val CALL = 3
    }

    var isOnHold: Boolean = false

    var filePickerLauncher:ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> uri?.let { handlePickedFile(it) } }

    var isLoading: Boolean = false

    /**
     * Bounded stack of the last three reply jumps: adding A, B, C and D keeps B, C, D, and pop
     * then returns D.
     */
    internal class MessageScrollDataHelper {
    private val lastScrolledReplyMessages: MutableList<MessageScrollData> by lazy {
        mutableListOf()
    }

    private val maxSize: Int
        get() = 3

    // Keeps only the most recent entries, dropping the oldest when full
    fun add(messageScrollData: MessageScrollData) {
        if (lastScrolledReplyMessages.size >= maxSize) {
            lastScrolledReplyMessages.removeAt(0)
        }
        lastScrolledReplyMessages.add(messageScrollData)
    }

    fun pop(): MessageScrollData? {
        // Takes the newest entry, or returns null when the stack is empty.
        return if (lastScrolledReplyMessages.isNotEmpty()) {
            lastScrolledReplyMessages.removeAt(lastScrolledReplyMessages.size - 1)
        } else {
            null
        }
    }

    fun clear() {
        lastScrolledReplyMessages.clear()
    }
}

    private fun onChatDialogDismissed(dialog: DialogInterface) {
        // Puts the chat's question back into the input unless a suggestions overlay is set.
        if (overlayView == null) {
            val msgEditText = chatViewHolder.msgEditText
            setInputText(msgEditText, chat?.question.orEmpty())
        }
        // Chats in status 5 or 6 are kept with the question cleared; others are removed
        if (chat?.status != 6 && chat?.status != 5) {
            hideChatInputs(this, true)
            activity?.contentResolver?.let { contentResolver ->
                CursorUtility.deleteConversation(contentResolver, chat?.visitorid, chat?.chid, false, false)
            }
            chat = null
            return
        }
        chat?.question = ""
    }

    /**
     * Positive button of addVisitorMessage's consent dialog. Its chatExists argument carries the
     * department's online state: an offline department with a waiting time starts the waiting
     * timer, anything else sends the question.
     */
    private fun onSendConfirmed(
        questionRef: Ref.ObjectRef<Message>,
        prevChat: SalesIQChat,
        chat: SalesIQChat?,
        chatExists: Boolean,
        dialog: DialogInterface,
        which: Int
    ) {
        // The visitor accepted the consent dialog: the consent is kept, as the other accept paths keep it.
        saveGdprConsent()
        resetChatViewState()
        // The question is listed before the chat is stored and sent, so it is visible while the
        // request runs.
        chatViewModel.addMessageAsync(questionRef.element, firstVisiblePosition == 0)
        CursorUtility.syncConversation(prevChat)
        if (chat != null) {
            if (!chatExists && LiveChatUtil.getChatWaitingTime() > 0L) {
                lifecycleScope.launch {
                    awaitChatData(chat.chid)
                }
            } else {
                sendMessageWithConsent(chat, questionRef.element, false)
            }
        }
        onMessageSent()
    }

    /**
     * Focus, a click and then the keyboard, in that order, so the email field is ready to type
     * into.
     */
    internal fun focusAndShowKeyboard(emailEditText: EditText) {
        emailEditText.requestFocus()
        emailEditText.performClick()
        LiveChatUtil.showKeyboard(emailEditText)
    }

    private fun onStartChatConfirmed(lastMessage: String?, dialog: DialogInterface, which: Int) {
        // Removing the argument ends start-chat mode, in which handleQuestionArgument disables the
        // input and send button.
        arguments?.remove("is_from_start_chat")
        dialog.dismiss()
        if (overlayView == null) {
            val msgEditText = chatViewHolder.msgEditText
            setInputText(msgEditText, lastMessage.orEmpty())
        } else {
            hideChatInputs(this, true)
        }
    }

    private fun onCancelEditClick(viewHolder: ChatViewHolder, view: View) {
        // Drops the bar's elevation and shows the divider again before the edit or reply state is
        // cleared.
        viewHolder.replyView.elevation = 0.0f
        hideEditOrReplyLayout()
        setEditOrReplyElevation(0.0f)
        viewHolder.inputDivider.visibility = View.VISIBLE
        // Restore the original text when an edit is cancelled
        if (chatViewModel.currentEditMessage.value != null) {
            val msgEditText = chatViewHolder.msgEditText
            msgEditText.setText(chatViewModel.originalMessageContent.value.toString())
            msgEditText.setSelection(msgEditText.length())
        }
        // Clears the view model's edit and reply state, which hides the bar through the collectors
        // in collectEditOrReplyStates.
        chatViewModel.resetMessageActionState()
    }

    private fun onRetryDialogDismissed(lastMessage: String?, dialog: DialogInterface) {
        if (overlayView == null) {
            val msgEditText = chatViewHolder.msgEditText
            setInputText(msgEditText, lastMessage.orEmpty())
        }
    }

    /**
     * Result posted by the inline pre-chat form: either join the proactive chat, or take the new
     * chat and conversation ids from the bundle and load the chat again.
     */
    private fun onJoinChatResult(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("join_proactive_chat")) {
            checkChatConsentAndCallJoinProactive(chat, LiveChatUtil.getChatConsentConfig())
        } else {
            val chid = bundle.getString("chid")
            if (chid != null) {
                conversationId = bundle.getString("acknowledgement_key")
                chatId = chid
                initChatView()
            }
        }
    }

    private fun onHeightAnimationUpdate(
        layout: ConstraintLayout,
        startHeight: Int,
        endHeight: Int,
        viewHolder: ChatViewHolder,
        animation: ValueAnimator
    ) {
        // Per animation frame, the layout's height follows the animated value.
        val height = animation.animatedValue as Int
        val layoutParams = layout.layoutParams
        layoutParams.height = height
        layout.layoutParams = layoutParams
        // While opening from 0, each frame keeps the newest message in view as the bar grows.
        if (startHeight == 0) {
            scrollToBottom()
        }
        // On the first frame whose target differs from the measured height, the bar is raised to
        // 0.1 elevation and the divider hidden; the elevation check makes this happen only once.
        if (getEditOrReplyElevation() == 0.0f && endHeight != layout.measuredHeight) {
            setEditOrReplyElevation(0.1f)
            viewHolder.inputDivider.hide()
        }
    }

    internal fun loadAttachmentPreview(message: Message?, viewHolder: ChatViewHolder) {
        // Prefer a non-empty local file, then the display card image, then the card data image
        val image: Any? = message?.extras?.localFilePath?.let { File(it) }?.takeIf { it.length() > 0L }
            ?: message?.meta?.displayCard?.image
            ?: message?.meta?.cardData?.value?.image
        if (image != null) {
            val imageView: ImageView = viewHolder.editOrReplyAttachmentPreviewImageView
            // Glide loads the image; the listener shows the view on success and hides it on
            // failure, returning true there so no error drawable is set.
            MobilistenImageUtil.loadImage(
                imageView,
                image,
                requestListener = object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewHolder.editOrReplyAttachmentPreviewImageView.show()
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewHolder.editOrReplyAttachmentPreviewImageView.hide()
                        return true
                    }
                },
                placeholder = null
            )
        } else {
            // Without any image source, a base64 blur preview is decoded and shown; with neither,
            // the preview view is hidden.
            val blurImage = message?.attachment?.blurImage
            if (blurImage.isNotNullAndNotEmpty()) {
                val bytes = Base64.decode(message?.attachment?.blurImage, Base64.DEFAULT)
                val reference: Reference<Bitmap> = WeakReference(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
                viewHolder.editOrReplyAttachmentPreviewImageView.setImageBitmap(reference.get())
                viewHolder.editOrReplyAttachmentPreviewImageView.show()
            } else {
                viewHolder.editOrReplyAttachmentPreviewImageView.hide()
            }
        }
    }

    private fun onRetryChat(chat: SalesIQChat?, dialog: DialogInterface, which: Int) {
        chat?.let { startNewConversation(it) }
    }

    private fun onEndChatConfirmed(chat: SalesIQChat?, dialog: DialogInterface, which: Int) {
        // Marks the chat as status 7 with no question, stores it and closes the dialog.
        chat?.status = 7
        chat?.question = ""
        CursorUtility.syncConversation(this.chat)
        dialog.dismiss()
    }

    private fun onResendConfirmed(
        respondedMessage: Message.RespondedMessage?,
        lastMessage: String,
        dialog: DialogInterface,
        which: Int
    ) {
        // Positive button of doSendMessage's consent dialog for a status-6 chat: the input view is
        // reset, then the text is sent as a question.
        resetChatViewState()
        if (respondedMessage != null) {
            sendQuestion(lastMessage, respondedMessage)
        } else {
            sendMessage(lastMessage)
        }
        onMessageSent()
    }

    private fun showConversationError(errorCode: Int) {
        val message: String
        val buttonText: String
        // Only an invalid conversation id produces a message. The chat is marked 4, and both the
        // button and dismissal finish the activity; any other code shows nothing.
        if (errorCode == SalesIQConstants.Error.Codes.INVALID_CONVERSATION_ID.code) {
            message = getString(R.string.mobilisten_conversation_deleted)
            buttonText = getString(R.string.mobilisten_common_okay)
            chat?.status = 4
        } else {
            message = ""
            buttonText = ""
        }
        if (message.isNotEmpty() && buttonText.isNotEmpty()) {
            if (view.isNotNull()) {
                LiveChatUtil.hideKeyboard(view)
            }
            showAlertDialog(
                message,
                buttonText,
                { dialog, which -> onConversationDeletedClick(dialog, which) },
                { dialog -> onConversationDeletedDismissed(dialog) }
            )
        }
    }

    private fun onFilePickerDismissed(dialog: DialogInterface) {
        // Routed as request code 305 with result 0 into onActivityResult, where
        // ActivityResultHandler decides from the code alone.
        onActivityResult(305, 0, null)
    }

    private fun onConversationDeletedClick(dialog: DialogInterface, which: Int) {
        activity?.finish()
    }

    private fun onMessageSendConfirmed(
        chat: SalesIQChat,
        question: Message,
        isPreChat: Boolean,
        dialog: DialogInterface,
        which: Int
    ) {
        // Hides the suggestions overlay and resets the input before starting the conversation.
        overlayView.hide()
        resetChatViewState()
        startNewConversation(chat, question, isPreChat)
    }

    private fun onConversationDeletedDismissed(dialog: DialogInterface) {
        activity?.finish()
    }

    // Upper bound for count while an audio recording is running: five minutes in 100 ms ticks
    private val requestCode: Int = 3000

    /**
     * Holds a PendingActionHandler once initializeChatView runs. isInputBlocked posts to it at the
     * end of a pending bot action's three-minute window, so handleBottomView runs again then.
     */
    var handler2: Handler? = null

    /**
     * Wall-clock start of the recording; RecordAudioHandler shows the time elapsed since it.
     */
    private var startTime: Long = 0L

    private var isKeyboardShown = false

    private var image_view : ImageView? = null

    private var selectedPosition: Int? = null

    private var pendingMessage2: Message? = null

    private val _chatViewModel: Lazy<ChatViewModel> = lazy { chatViewModel }

    private var isOperatorLoaded = false


    /**
     * The same receiver object as mobilistenBroadcastReceiver; registration and unregistration
     * both use this field.
     */
    private var broadcastReceiver: BroadcastReceiver = mobilistenBroadcastReceiver

    private fun collectDataFromViewModel() {

        // Every list emission goes through onMessagesChanged; collectLatest drops work for an
        // older list when a newer one arrives.
        lifecycleScope.launch {
            chatViewModel.messagesStateFlow.collectLatest { list ->
                onMessagesChanged(this@ChatFragment, list)
            }
        }

        lifecycleScope.launch {
            chatViewModel.messagesSyncDataStateFlow.collectLatest { syncData ->
                if (this@ChatFragment.context == null) {
                    return@collectLatest
                }
                // A sync that failed for a reason other than connectivity marks messages still
                // Sending as Sent; a network failure leaves them Sending.
                if (syncData.error != null) {
                    if (syncData.error?.isInternetException == false) {
                        markAllMessagesAsSent()
                    }
                } else if (syncData.alertMessage != null) {
                    if (syncData.isFiltered) {
                        loadingLayout.hide()
                    }
                    showAlertFromServer(syncData.alertMessage!!)
                } else {
                    // A clean sync hides the loading layout and marks sending messages as sent.
                    loadingLayout.hide()
                    markAllMessagesAsSent()
                }
            }
        }

        lifecycleScope.launch {
            // Upload and download progress per message is handed to the adapter.
            chatViewModel.messageDataTransferProgressStateFlow.collectLatest { list ->
                if (this@ChatFragment.context == null) {
                    return@collectLatest
                }
                messagesAdapter?.setAttachmentProgress(list)
            }
        }

        collectEditOrReplyStates()
    }

    private fun doOnResume() {
        // An ended chat (status 4) that is the device's current chat resets the chat config and
        // syncs its transcript as a reconnection.
        if (DeviceConfig.chid == chat?.chid && chat?.status == 4) {
            LDChatConfig.resetChat()
            chatViewModel.syncMessagesTranscript(
                chat?.convID,
                chat?.visitorid,
                chat!!.chid.orEmpty(),
                chat?.rchatid,
                syncFrom = null,
                syncTo = null,
                syncToken = null,
                isFirstSync = chat?.status == 7,
                isInitialCall = chatViewModel.isInitialTranscriptCallCompleted.not(),
                syncType = SyncMessagesTranscriptUseCase.MessageSyncType.Reconnection,
                onMessageSyncListener = null
            )
        }
        image_view?.clipBounds = null
        // Marks the chat screen visible and tells the app's chat UI listener.
        DeviceConfig.setChatScreenVisible(true)
        DeviceConfig.getChatUIListener()?.onChatScreenVisibilityChanged(true)
        // Banners and the bottom view are refreshed, the last operator message is checked on the
        // Default dispatcher, and the chat is marked active under its own id, chatId or
        // "temp_chid" unless it has ended.
        lifecycleScope.launch {
            updateQueueBanner()
            handleBottomView()
            withContext(Dispatchers.Default) {
                handleLastOperatorMessage()
            }
            DeviceConfig.setChatLoading(false)
            if (chat?.status != 4) {
                val chid = if (chat.isValid()) {
                    chat?.chid
                } else {
                    chatId ?: "temp_chid"
                }
                DeviceConfig.setChatActive(true, chid)
            }
            // The rest needs a chat record.
            val chat = chat ?: return@launch
            refreshChatConfig()
            withContext(Dispatchers.Main) {
                scrollToBottom()
            }
            // Status 2 resumes the end-chat countdown from its stored start.
            if (chat.status == 2) {
                startEndChatTimer(chat.timerStartTime, chat.timerEndTime.toInt())
            }
            // The queue countdown's total is position times per-position time: position 3 with 60
            // passes 180. Without a queue, a recorded waiting start and a positive waiting time
            // restart the waiting timer, except at status 2.
            if (chat.status == 1 || chat.status == 5 || chat.status == 2) {
                if (chat.canShowQueue()) {
                    startQueueTimer(chat.queueStartTime, LiveChatUtil.getInteger(chat.queuePosition * chat.queueEndTime))
                }  else if (chat.status != 2 && chat.waitingTimerStartTime > 0L && LiveChatUtil.getChatWaitingTime() > 0L) {
                    startWaitingTimer(chat.waitingTimerStartTime, LiveChatUtil.getChatWaitingTime())
                }
            }
            val draft = chat.draft
            // The draft goes back into the input only while no reply or edit is in progress.
            if (draft.isValid() && !draft.isNullOrEmpty()) {
                if (chatViewModel.replyMessageUId.value.isNullOrEmpty() && chatViewModel.currentEditMessage.value?.uniqueID.isNullOrEmpty()) {
                    setInputText(chatViewHolder.msgEditText, draft)
                }
            }
            resetChatState()
        }
    }

    @JvmField
    var pendingCount2 = 0

    lateinit var viewModelLazy: Lazy<ChatViewModel>

    var filePickerLauncher2 =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            it.data?.data?.let { uri ->
                handlePickedFile(uri)
            }
        }

    var isEditing2: Boolean = false

    /**
     * The position field holds a pixel offset: onReplyMessageClick stores the distance below the
     * replying row, and onScrollToBottomClick passes it as the offset to scrollToMessage.
     */
    class MessageScrollData(
        val message: Message,
        val position: Int
    )

    private fun onEndChatConfirmed(dialog: DialogInterface, which: Int) {
        /**
         * Without a network, only a toast is shown and the dialog stays open.
         */
        if (DeviceConfig.isNetworkAvailable()) {
            if (chat.isNotNull()) {
                // Apps that enabled the chat-end hook are told before the request goes out.
                if (SystemUtil.isChatEndHookEnabled) {
                    SalesIQApplicationManager.onChatEnding()
                }
                // Status 2 means the chat is already connected and has to be closed; otherwise it is reported as missed
                if (chat?.status == 2) {
                    CloseChat().request(chat?.visitorid)
                } else {
                    MissedVisitor(chat?.visitorid, false).request()
                }
            }
            // The menu is rebuilt so its options follow the chat's new state.
            activity?.invalidateOptionsMenu()
            dialog.dismiss()
        } else {
            Toast.makeText(SalesIQApplicationManager.getApplicationContext(), R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onRecyclerViewGlobalLayout() {
        // While the newest row is not the first completely visible one, each layout pass scrolls
        // down; once it is, the listener is removed.
        LiveChatUtil.log("OnGlobalLayoutListener of recyclerView")
        if (firstVisiblePosition != 0) {
            scrollToBottom()
        } else {
            removeGlobalLayoutListener()
        }
        initialScrollDone = true
    }

    private fun onFilePickerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // The picked file is read on the IO dispatcher.
            lifecycleScope.launch(Dispatchers.IO) {
                result.data?.data?.let { handlePickedFile(it) }
            }
        }
    }

    private fun onConsentAccepted(message: String, dialog: DialogInterface, which: Int) {
        // Consent is saved and the overlay hidden. With the chat component on, the text goes to
        // sendMessage until the department's form messages have all arrived; otherwise it goes to
        // sendQuestion.
        overlayView.hide()
        saveGdprConsent()
        if (BrandHelper.isComponentEnabled(BrandComponent.Chat)) {
            // Until all form messages of the department are received, the text goes out as a plain message
            if (!chatViewModel.isAllFormMessagesReceived(chat?.deptid)) {
                sendMessage(message)
                return
            }
        }
        sendQuestion(message)
    }

    private fun onChatRecyclerViewLayoutChange(recyclerViewCurrentHeight: Ref.IntRef) {
        val measuredHeight = chatViewHolder.chatRecyclerView.measuredHeight
        LiveChatUtil.log("ChatRecyclerView: previous height: ${recyclerViewCurrentHeight.element}, current height: $measuredHeight, shouldScrollToBottom: $isAtBottom, isLastItemCompletelyVisible: $isAutoScroll")
        // Keep the bottom in view when the list shrinks, e.g. when the keyboard opens
        if ((isAtBottom || isAutoScroll) && measuredHeight < recyclerViewCurrentHeight.element) {
            LiveChatUtil.log("ChatRecyclerView: scrolling to bottom")
            scrollToBottom()
        }
        // The height is recorded after the check, so the next change compares with it: going from
        // 1600 to 1000 px while at the bottom scrolls, growing back does not.
        updateIsAtBottom()
        recyclerViewCurrentHeight.element = measuredHeight
    }

    private fun updateMessagesAdapterWidth() {
        // The adapter keeps a static copy of the list width for laying out its rows.
        MessagesAdapter.setChatRecyclerViewWidth(chatViewHolder.chatRecyclerView.measuredWidth)
    }

    private fun onScrollToBottomClick(view: View) {
        // At the bottom already, this only hides the button. Otherwise any fling is stopped, then
        // the last reply jump is undone, or with none left the list scrolls fully down.
        if (layoutManager?.findFirstCompletelyVisibleItemPosition() == 0) {
            view.hide()
        } else {
            chatViewHolder.chatRecyclerView.stopScroll()
            val data = getMessageScrollDataHelper().pop()
            if (data != null) {
                scrollToMessage(data.message, false, data.position)
            } else {
                val recyclerView = chatViewHolder.chatRecyclerView
                scrollToBottom(recyclerView)
            }
        }
    }

    private fun notifyScrolledToPosition(position: Int) {
        // Lets a visible row react to being scrolled to; rows not laid out are skipped.
        val holder = chatViewHolder.chatRecyclerView.findViewHolderForAdapterPosition(position) as? MessagesBaseViewHolder
        holder?.onScrolledToPosition(position)
    }

    private fun onTakePictureResult(activityResult: ActivityResult) {
        // Camera result from activityResultLauncher, handled in a lifecycle coroutine.
        lifecycleScope.launch {
            handleTakePictureResult(activityResult, this@ChatFragment)
        }
    }

    private fun getActivityRootView(): View? {
        // Root of the activity's window, or null without an activity.
        return activity?.window?.decorView?.rootView
    }

    private fun onAttachmentDialogDismiss(dialog: DialogInterface) {
        // Routed as request code 302 with result 0 into onActivityResult.
        onActivityResult(302, 0, null)
    }

    private fun onMessageDialogButtonClick(message: String, dialog: DialogInterface, which: Int) {
        // Ends start-chat mode, puts the text back unless an overlay is set (then only the action
        // button is refreshed), and closes the dialog.
        arguments?.remove("is_from_start_chat")
        if (overlayView == null) {
            setInputText(chatViewHolder.msgEditText, message)
        } else {
            updateInputActionButton(false)
        }
        dialog.dismiss()
    }

    private fun onMessageDialogDismiss(message: String, dialog: DialogInterface) {
        if (overlayView == null) {
            setInputText(chatViewHolder.msgEditText, message)
        }
    }

    internal var departmentName: String? = null

    override fun startQueueTimer() {
        // Queue time ran out: "calculating" is shown, the queue start is reset to the server time
        // and stored, and two seconds later a fresh countdown starts.
        chatViewHolder.queueBannerSubtitle.text =
            resources.getString(R.string.livechat_chat_queue_banner_calculating)
        chat?.queueStartTime = LDChatConfig.getServerTime()
        CursorUtility.syncConversation(chat)
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The timer runs on its own thread, so activity and chat are checked when it fires
                // and the restart is posted to the UI thread.
                if (activity.isNotNull() && chat.isNotNull()) {
                    activity?.runOnUiThread {
                        val queueStartTime = chat!!.queueStartTime
                        val queuePosition = chat!!.queuePosition.toLong()
                        startQueueTimer(
                            queueStartTime,
                            LiveChatUtil.getInteger(queuePosition * chat!!.queueEndTime).toInt()
                        )
                    }
                }
            }
        }, 2 * 1000L)
    }

    override fun updateRemainingTime(millis: Long) {
        // Builds the queue banner's remaining time. 3,725,000 ms is 1 h 2 m 5 s, shown as "01:02"
        // with the hour unit, since seconds are dropped when hours exist; 65,000 ms gives "01:05"
        // with the minute unit; 45,000 ms gives "45" with the second unit. Zero gives empty text,
        // and the banner is then left unchanged.
        if (!ConversationsHelper.isQueueTimeHidden()) {
            val formatter = DecimalFormat("00")
            val hours = millis / (1000 * 60 * 60)
            val minutes = millis / (1000 * 60) % 60
            val seconds = millis / 1000 % 60
            var text = ""
            if (hours != 0L) {
                text += formatter.format(hours)
            }
            if (minutes != 0L) {
                if (hours != 0L) {
                    text += ":"
                }
                text += formatter.format(minutes)
            }
            if (seconds != 0L && hours == 0L) {
                if (minutes != 0L) {
                    text += ":"
                }
                text += formatter.format(seconds)
            }
            val context = SalesIQApplicationManager.getApplicationContext()
            if (hours != 0L) {
                text += " " + context?.getString(R.string.siq_time_unit_hour_h)
            } else if (minutes != 0L) {
                text += " " + context?.getString(R.string.siq_time_unit_minute_m)
            } else if (seconds != 0L) {
                text += " " + context?.getString(R.string.siq_time_unit_second_s)
            }
            val builder = SpannableStringBuilder()
            if (text.isNotEmpty() && context != null) {
                builder.append(
                    context.resources?.getString(
                        R.string.livechat_chat_queue_banner_timeremaining,
                        text
                    )
                )
                // Bold covers the first occurrence of the value in the built string.
                val beforeBold = builder.toString().indexOf(text, 0, false)
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    beforeBold,
                    beforeBold + text.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The colour span covers the last text.length characters, which matches the value
                // where the template ends with it.
                builder.setSpan(
                    ForegroundColorSpan(chatViewHolder.queueTitleTextView.context.getThemeColor(R.attr.siq_chat_queuebanner_subtitle_textcolor)),
                    builder.length - text.length,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                chatViewHolder.queueBannerSubtitle.text = builder
                chatViewHolder.queueBannerSubtitle.setTextColor(
                    ResourceUtil.getColorAttribute(
                        chatViewHolder.queueBannerSubtitle.context,
                        R.attr.siq_chat_queuebanner_subtitle_textcolor
                    )
                )
            }
        }
    }

    /**
     * Recomputes every piece of chat-state UI in one pass; callers use it after the chat's status
     * or department changes.
     */
    fun refreshChatConfig() {
        DeviceConfig.setChatActive(DeviceConfig.isChatActive(),
            if (chat.isNotNull()) chat?.chid else (chatId ?: "temp_chid")
        )
        handleBottomView()
        updateQueueBanner()
        updateAttachmentLayout()
        updateSubtitle()
        handleAppStatus()
        // the send button (microphone while the input is empty in an open chat) and the menu follow the chat's state
        updateInputActionButton(false)
        activity?.invalidateOptionsMenu()
    }

    var isViewCreated: Boolean = false

    internal var alertDialog2: AlertDialog? = null

    private var typingHandler: Handler? = null

    private var isChatOpen: Boolean = false

    private var draftMessage: String? = null

    private var lastTypedText: String = ""

    private var isRefreshing: Boolean = false

    fun shareConfirmation(messageType: String, mimeType: String?, inputStream: InputStream, size: Long) {
        // Shows a full-screen preview in its own window before a shared file or image is sent.
        lifecycleScope.launch {
            try {
                val inflater = layoutInflater
                val previewView = inflater.inflate(R.layout.siq_image_preview, null)
                val sv = previewView.requireViewById<ZoomableImageView>(R.id.siq_imagepreview)
                val backView = previewView.requireViewById<ImageView>(R.id.siq_imgpreview_back)
                val sendView = previewView.requireViewById<FrameLayout>(R.id.siq_imagepreview_send_layout)
                sendView.background = ResourceUtil.createShapeDrawable(
                    1,
                    ResourceUtil.getColorAttribute(
                        sendView.context,
                        R.attr.siq_chat_screenshot_preview_icon_background_color
                    )
                )
                val sendIcon = previewView.requireViewById<ImageView>(R.id.siq_imagepreview_send_icon)
                sendIcon.setImageDrawable(
                    sendView.context.getTintedDrawable(
                        R.drawable.salesiq_vector_send, Color.WHITE
                    )
                )
                val title = previewView.requireViewById<TextView>(R.id.siq_imgpreview_title)
                val normalTypeFace = DeviceConfig.getRegularTypeface()
                val spannableString = SpannableString(
                    title.context.getString(R.string.livechat_messages_sharescreenshot)
                )
                spannableString.setSpan(
                    CustomTypefaceSpan(normalTypeFace), 0,
                    spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                title.text = spannableString
                // Ref holders let the click listeners below replace the file and id after this
                // block has returned.
                val sharedfile = Ref.ObjectRef<File?>()
                val msgId = Ref.LongRef()
                msgId.element = LDChatConfig.getCurrentTime()
                val normalTypeFace2 = DeviceConfig.getRegularTypeface()
                val spannableString2: SpannableString
                // The stream is copied into the cache on the IO dispatcher.
                withContext(Dispatchers.IO) {
                    sharedfile.element = ImageUtils.writeFileToCacheDirectory(inputStream, ImageUtils.getFileName(messageType, msgId.element))
                }
                // A file the retriever cannot read is not previewed as a video
                val mmr = MediaMetadataRetriever()
                var error = false
                try {
                    mmr.setDataSource(sharedfile.element?.absolutePath)
                } catch (e: Throwable) {
                    LiveChatUtil.log(e)
                    error = true
                }
                runCatching { mmr.release() }
                // Images, and videos the retriever could read, are previewed; anything else shows
                // a tinted file icon.
                if (mimeType != null && (mimeType.contains("image") || (mimeType.contains("video") && !error))) {
                    spannableString2 = SpannableString(
                        title.context.getString(R.string.livechat_messages_shareimage)
                    )
                    spannableString2.setSpan(
                        CustomTypefaceSpan(normalTypeFace2), 0,
                        spannableString2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    title.text = spannableString2

                    MobilistenImageUtil.loadImage(sv, sharedfile.element?.absolutePath,
                        requestListener = PreviewImageListener(sv),
                        placeholder = ColorDrawable(ResourcesCompat.getColor(resources, R.color.siq_white, context?.theme)))
                    sv.setZoomEnabled(true)
                } else {
                    spannableString2 = SpannableString(
                        title.context.getString(R.string.livechat_messages_option_sharefile)
                    )
                    spannableString2.setSpan(
                        CustomTypefaceSpan(normalTypeFace2), 0,
                        spannableString2.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    title.text = spannableString2
                    sv.setZoomEnabled(true)
                    sv.setImageDrawable(requireContext().getTintedDrawable(R.drawable.ic_salesiq_file_filled, Color.parseColor("#333333")))
                }
                val wm = activity?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                // The preview is a separate full-size application window that does not take focus;
                // it is removed by either button.
                val params = WindowManager.LayoutParams()
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION
                params.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                if (wm != null) {
                    wm.addView(previewView, params)
                }
                backView.setOnClickListener() { view ->
                    if (wm != null) {
                        wm.removeViewImmediate(previewView)
                    }
                }
                sendView.setOnClickListener() { view ->
                    // The file name carries the message id, so a fresh id renames the file too
                    val oldName = sharedfile.element?.name
                    var newName = ""
                    if (oldName != null) {
                        val oldId = msgId.element.toString()
                        msgId.element = LDChatConfig.getCurrentTime()
                        newName = oldName.replace(oldId, msgId.element.toString())
                    }
                    // The new name is used only when the rename succeeded.
                    if (sharedfile.element?.renameFile(newName) == true) {
                        sharedfile.element = File(sharedfile.element?.parent, newName)
                    }
                    if (wm != null) {
                        wm.removeViewImmediate(previewView)
                    }
                    val size = size
                    try {
                        // shareFile sends from its own IO coroutine; errors starting it are
                        // logged.
                        shareFile(inputStream, sharedfile.element, mimeType, size, messageType, msgId.element)
                    } catch (e: Throwable) {
                        LiveChatUtil.log(e)
                    }
                }
            } catch (e: Throwable) {
                LiveChatUtil.log(e)
            }
        }

    }

    fun handleConnectedToBannerVisibility(isVisible: Boolean, name: String?) {
        lifecycleScope.launch {
            // While the agent is typing, only the attender name is updated and the banner is left
            // as it is.
            if (isTyping()) {
                (name ?: chat?.attenderName)?.let {
                    refreshScrollPosition()
                    chatViewHolder.setAttenderName(withContext(Dispatchers.IO) { resolveDisplayName(it) })
                }
                return@launch
            }
            // Hiding is immediate and without animation.
            if (!isVisible) {
                chatViewHolder.connectedToBanner.visibility =
                    View.GONE
                return@launch
            }
            val banner = chatViewHolder.connectedToBanner
            (name ?: chat?.attenderName)?.let {
                refreshScrollPosition()
                chatViewHolder.setAttenderName(withContext(Dispatchers.IO) { resolveDisplayName(it) })
            }
            // Show the banner for a few seconds, then slide it out and hide it
            isOnHold = true
            banner.visibility = View.VISIBLE
            if (slideDownAnimation != null)
                banner.startAnimation(slideDownAnimation)
            // Visible for 4 s, then the slide-up runs and 300 ms later the banner is gone;
            // isOnHold stays true for that whole time.
            delay(4000)
            if (slideUpAnimation != null)
                banner.startAnimation(slideUpAnimation)
            delay(300)
            banner.visibility = View.GONE
            isOnHold = false
        }
    }

    fun shareFile(
        inputStream: InputStream?,
        sharedFile: File?,
        mimeType: String?,
        size: Long,
        messageType: String,
        messageId: Long?, isLargeFile: Boolean = false
    ) {
        // Runs shareFileAttachment on the IO dispatcher in the fragment's lifecycle scope, so it
        // is cancelled with the fragment.
        lifecycleScope.launch(Dispatchers.IO) {
            shareFileAttachment(
                sharedFile,
                messageId,
                inputStream,
                messageType,
                size,
                mimeType, isLargeFile
            )
        }
    }

	var pendingText: String? = null

	var selectedMessage: Message? = null

	val lazyValue: Lazy<*> = _chatViewModel

	/**
	 * Camera launcher used by takePicture; its result goes to onTakePictureResult.
	 */
	val activityResultLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onTakePictureResult(it) }

	fun isMessageInputEnabled(): Boolean {
		// Gate chain: a network and no edit in progress, then an open chat, then not blocked by
		// the pending message, then not a form context with a visitor id or a "temp_chid" chat,
		// and finally no typing indicator as the last message. The first failed step leaves the
		// result false.
		var inputEnable = false

		if (DeviceConfig.isNetworkAvailable() && chatViewModel.currentEditMessage.value == null) {
			// Any chat in progress in the cache counts as open, whatever this chat's status.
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
		// An active call also keeps the input unavailable.
		return isMessageInputEnabled() && !ZSIQAVCallHelper.isCallActive()
	}

	fun startEndChatTimer(timer: Long, totalTime: Int) {
		// Seconds left are counted from the stored start; a positive value replaces the countdown
		// with one ticking every second. Zero or less finishes the existing timer at once, and
		// with no timer nothing happens.
		if (LiveChatUtil.getTimeRemaining(timer, totalTime) > 0) {
			endChatTimer?.cancel()
			endChatTimer = EndChatTimer(LiveChatUtil.getTimeRemaining(timer, totalTime) * 1000, 1000)
			endChatTimer?.setListener(this)
			endChatTimer?.start()
		} else {
			endChatTimer?.onFinish()
			endChatTimer?.cancel()
		}
	}

	fun isInputBlocked(): Boolean {
		// Decides from the pending message whether the visitor may type. Bot chats block while the
		// visitor's own message is last, for non-form input cards, pending actions under three
		// minutes, hide-input cards, department forms and wait-for-input cards that disallow
		// typing. Other chats block for pending form messages, hide-input cards and such
		// wait-for-input cards.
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
							// For an action pending 100 s, the handler fires in the remaining 80
							// s, so the bottom view is rebuilt when the wait is over.
							if (delay < (3 * 60 * 1000)) {
								handler2?.removeMessages(0)
								handler2?.sendEmptyMessageDelayed(0, ((3 * 60 * 1000) - delay))
								isBlocked = true
							}
						} else {
							isBlocked = meta?.hideInput == true
						}
					}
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
		// Decides whether the send button is active. Without a chat, non-blank text is enough once
		// an anonymous id exists. With a chat, non-blank text must also not be blocked; failing
		// that, a status-1 chat still accepts non-blank text.
		var isChanged = false
		if (DeviceConfig.isNetworkAvailable()) {
			if (chat == null) {
				isChanged = if (LiveChatUtil.getAnnonID().isNotNull()) {
					chatViewHolder.msgEditText.text.toString().trim { it <= ' ' }.isNotEmpty()
				} else {
					false
				}
			} else {
				isChanged = chatViewHolder.msgEditText.text.toString().trim().isNotEmpty()
				if (isChanged) {
					isChanged = !isInputBlocked()
				}
				if (!isChanged) {
					if (chat?.status == 1) {
						isChanged = if (LiveChatUtil.getAnnonID().isNotNull()) {
							chatViewHolder.msgEditText.text.toString().trim { it <= ' ' }.isNotEmpty()
						} else {
							false
						}
					}
				} else {
					// With text accepted, if the last message is the visitor's own form reply or a
					// typing indicator, sending is allowed again only once that reply is more than
					// 30 s old and a form message is current.
					chatViewModel.messagesStateFlow.value?.lastOrNull()?.let {
						val isOwnFormReply = LiveChatUtil.isFormContextStarted() && chat?.status != 2 && LiveChatUtil.getAnnonID()
							.isNotNull() && LiveChatUtil.getAnnonID().equals(it.sender, true)
						if (isOwnFormReply || it.isTyping == true) {
							isChanged =
								LiveChatUtil.getAnnonID().isNotNull() && LiveChatUtil.getAnnonID()
									.equals(
										it.sender,
										true
									) && chatViewModel.getCurrentFormMessage() != null && it.clientTime + (30 * 1000) < LDChatConfig.getCurrentTime()
						}
					}
				}
			}
		}
		// Finally, text equal to the edited message's content or comment counts as unchanged; with
		// no edit both comparisons are against null, so the result stands.
		if (isChanged) {
			isChanged = chatViewModel.currentEditMessage.value?.content != chatViewHolder.msgEditText.text.toString() &&
					chatViewModel.currentEditMessage.value?.comment != chatViewHolder.msgEditText.text.toString()
		}
		return isChanged
	}

	override fun showEmailTranscriptDialog() {
		// Builds the email prompt in code: one email-type field with 16 dp margins, prefilled with
		// the visitor's stored email when there is one.
		val builder = context?.let { MobilistenAlertDialog.createBuilder(it) }
		val input = EditText(activity)
		input.typeface = DeviceConfig.getTypeface()
		input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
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
		if (ZohoSalesIQ.Visitor.getEmail().isNotNull()) {
			setInputText(
				input,
				ZohoSalesIQ.Visitor.getEmail().orEmpty()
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
			onEmailSubmitted(input, this, di, which)
		}
		val dialog = builder?.create()
		if (dialog != null) {
			// While the dialog is showing, focus is requested on the field.
			MobilistenAlertDialog.setDialogListener(dialog) {
				if (dialog.isShowing) {
					input.requestFocus()
				}
			}
		}
		dialog?.let { alertDialog ->
			alertDialog.setOnShowListener { di: DialogInterface? ->
				onEmailDialogShown(alertDialog, this, layout, input, di)
			}
		}
		dialog?.show()
	}

	fun isPendingFormMessage(message: Message): Boolean {
		// Pending form message: a form message asking for the department, a campaign input card,
		// or the visitor's own form message still Sending.
		message.run {
			if (meta?.isFormMessage == true) {
				if (meta.fieldName == "department" || meta.inputCard?.type == Message.Meta.InputCard.Type.Campaign || sender == LiveChatUtil.getAnnonID()&& status == Message.Status.Sending) {
					return true
				}
			}
		}
		return false
	}

	override fun onRatingIconClick(message: Message) {
		// Scrolls to the message, loading it from the server when it is not in the list.
		lifecycleScope.launch {
			scrollToMessage(message, true)
		}
	}

	override fun onReplyMessageClick(message: Message) {
		message.run {
			if (parentMessage?.uniqueID != null) {
				// Saves where to come back to: the list's inner bottom minus the bottom of the
				// replying row. With an 1800 px list, 40 px bottom padding and the row's bottom at
				// 1200, 560 is pushed; a row that is not laid out counts as 0, pushing 1760.
				val scrollTop =
					chatViewHolder.chatRecyclerView.height - chatViewHolder.chatRecyclerView.paddingBottom
				val listTop = layoutManager?.findViewByPosition(
					chatViewModel.getMessagePositionUID(uniqueID)
				)?.bottom.orZero()
				getMessageScrollDataHelper().add(MessageScrollData(this, scrollTop - listTop))
				scrollToMessage(parentMessage!!, false)
			} else {
				LiveChatUtil.log("Replied message UID must be non-null")
			}
		}
	}

	fun isQueuedChat(): Boolean {
		// A human-attended chat at status 2; updateAttachmentLayout shows the attachment button
		// only for these.
		return chat?.isBotAttender != true && chat?.status == 2
	}

	fun updateHandOffView(messages: List<Message>) {
		// Shows the hand-off layout when the last message of a bot-attended status-2 chat is a bot
		// message, not a typing indicator, that allows hand-off, and a network is available.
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

		if (handOffActive && DeviceConfig.isNetworkAvailable()) {
			chatViewHolder.handOffLayout.visibility = View.VISIBLE

			// Texts are only overwritten when non-empty, so earlier texts remain otherwise.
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
			positiveButtonListener = listener,
			dismissListener = dismissListener
		)
	}

	/**
	 * Nothing is done on each tick.
	 */
	override fun onTimerTick(timerRemainingTime: Long) {}

	fun isQueueStateActive(): Boolean {
		// Microphone mode: empty input, voice messages on, a human-attended status-2 chat and no
		// edit in progress.
		return isInputBlank() && isVoiceMessageEnabled && (chat?.isBotAttender != true && chatViewModel.currentEditMessage.value == null && chat?.status == 2)
	}

    fun updateInputType(message: Message?) {
        // The default keyboard is capitalised multi-line text; form messages with a phone or email
        // format switch the keyboard, other formats keep the default.
        chatViewHolder.msgEditText?.let { inputView ->
            var inputType = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            if (message?.meta?.isFormMessage == true) {
                when (message?.meta?.format) {
                    "phone" -> inputType = InputType.TYPE_CLASS_PHONE
                    "email" -> inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
            }
            inputView.inputType = inputType
        }
    }

    fun showDepartmentListDialog(chat: SalesIQChat?, question: String?, inputQuestion: Message.RespondedMessage?) {
        // Logs the caller's stack, then settles the department: a chat with one already set sends
        // at once, a single department is taken, several open a picker, and none end the attempt.
        LiveChatUtil.log("showDepartmentListDialog " + Log.getStackTraceString(Throwable()))
        // Falls back to the stored "temp_chid" chat, then to the chat for chatId or
        // "trigger_temp_chid".
        this.chat = chat ?: LiveChatUtil.getChat("temp_chid")
        if (this@ChatFragment.chat == null) {
            this@ChatFragment.chat = LiveChatUtil.getChat(chatId ?: "trigger_temp_chid")
        }
        if (this@ChatFragment.chat.isNotNull()) {
            this@ChatFragment.chat?.question = question
            val requireChatGDPRConsent = LiveChatUtil.requireChatGDPRConsent()
            // Without a consent requirement the chat is stored now; otherwise storing waits until
            // consent.
            if (!requireChatGDPRConsent) {
                CursorUtility.syncConversation(this@ChatFragment.chat)
            }
            val isChatEnded =
                this@ChatFragment.chat?.status == 6 || this@ChatFragment.chat?.status == 5
            val departments = DepartmentsUtil.getDepartments(isChatEnded, null, this@ChatFragment.chat?.convID)
            if (this@ChatFragment.chat?.deptid.isNotNull() && this@ChatFragment.chat?.deptid.isNullOrEmpty()
                    .not()
            ) {
                // A department already set: status 6 moves to 5 and is stored, and the question is
                // added with that department's online state.
                if (this@ChatFragment.chat?.status == 6) {
                    this@ChatFragment.chat?.status = 5
                    CursorUtility.syncConversation(this@ChatFragment.chat)
                }
                val operator = DepartmentsUtil.getDepartment(this@ChatFragment.chat?.deptid)

                addVisitorMessage(
                    this@ChatFragment.chat,
                    this@ChatFragment.chat?.question,
                    LiveChatUtil.getChatConsentConfig(),
                    operator?.isOnline == true,
                    inputQuestion
                )
            } else {
                if (departments.size == 1) {
                    // A single department is taken without asking, stored unless consent is
                    // pending (status 6 still moves to 5).
                    this@ChatFragment.chat?.deptid = departments.first().id
                    this@ChatFragment.chat?.departmentName = departments.first().name
                    if (!requireChatGDPRConsent || this@ChatFragment.chat?.status == 6) {
                        if (this@ChatFragment.chat?.status == 6) {
                            this@ChatFragment.chat?.status = 5
                        }
                        CursorUtility.syncConversation(this@ChatFragment.chat)
                    }
                    val operator = DepartmentsUtil.getDepartment(departments.first().id)
                    addVisitorMessage(
                        this@ChatFragment.chat,
                        this@ChatFragment.chat?.question,
                        LiveChatUtil.getChatConsentConfig(),
                        operator?.isOnline == true,
                        inputQuestion
                    )
                } else if (departments.isNotEmpty()) {
                    //lets show department listview dialog
                    val adapter = DepartmentAdapterNoForm(activity, departments)
                    // Several departments: a list dialog with a centred 20 sp title; a pick goes
                    // through the companion's onDepartmentSelected, and cancelling through
                    // onChatDialogDismissed.
                    val builder = activity?.let {
                        MobilistenAlertDialog.createBuilder(it)
                    }
                    val layout = RelativeLayout(activity)
                    layout.setPadding(0, 0, 0, DeviceConfig.dpToPx(10f))
                    val params = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    val mDepartmentsList = ListView(activity)
                    mDepartmentsList.layoutParams = params
                    mDepartmentsList.adapter = adapter
                    mDepartmentsList.divider = null
                    layout.addView(mDepartmentsList)

                    val title = TextView(activity).apply {
                        setText(R.string.livechat_messages_department)

                        setPadding(
                            DeviceConfig.dpToPx(10f),
                            DeviceConfig.dpToPx(20f),
                            DeviceConfig.dpToPx(10f),
                            0
                        )

                        gravity = Gravity.CENTER

                        textSize = 20f
                    }

                    builder?.setCustomTitle(title)

                    builder?.setView(layout)
                    val mDepartmentDialog = builder?.create()
                    mDepartmentsList.onItemClickListener =
                        AdapterView.OnItemClickListener { parent, view, position, id ->
                            onDepartmentSelected(
                                mDepartmentsList,
                                this@ChatFragment,
                                requireChatGDPRConsent,
                                inputQuestion,
                                mDepartmentDialog,
                                parent,
                                view,
                                position,
                                id
                            )
                        }
                    mDepartmentDialog?.setOnCancelListener { dialog ->
                        onChatDialogDismissed(dialog)
                    }
                    mDepartmentDialog?.show()
                } else {
                    // No departments: a chat not at 5 or 6 is deleted and forgotten; otherwise it
                    // goes back to 6 with its question and question message removed.
                    if (this@ChatFragment.chat?.status != 5 && this@ChatFragment.chat?.status != 6) {
                        CursorUtility.deleteConversation(
                            activity?.contentResolver,
                            this@ChatFragment.chat?.visitorid,
                            this@ChatFragment.chat?.chid,
                            false,
                            false
                        )
                        this@ChatFragment.chat = null
                        LiveChatUtil.removeActiveChatPKID()
                    } else {
                        this@ChatFragment.chat?.question = ""
                        this@ChatFragment.chat?.status = 6
                        CursorUtility.syncConversation(this@ChatFragment.chat)
                        this@ChatFragment.chat?.chid?.let {
                            chatViewModel.deleteMessage(it, Message.Type.Question)
                        }
                    }
                    // The UI is refreshed for the chat's new state, or for no chat.
                    refreshChatConfig()
                }
            }
        }
    }

    fun setResizableViewPercent(percent: Float) {
        // Percent is out of 100, so 40 makes the view 0.4 of its parent's height; 0 also forces
        // the height to 0 and requests layout.
        val resizableView = chatViewHolder.resizableView
        val params = chatViewHolder.resizableView.layoutParams as ConstraintLayout.LayoutParams
        // Share of the parent given to the view, as a fraction
        params.matchConstraintPercentHeight = percent / 100f
        resizableView.layoutParams = params
        if (percent == 0f) {
            chatViewHolder.resizableView.layoutParams.height = 0
            chatViewHolder.resizableView.requestLayout()
        }
    }

    fun updateInputMaxLength(message: Message?) {
        chatViewHolder.msgEditText?.let { inputView ->
            val filters: Array<InputFilter> = if (message?.meta?.isFormMessage == true) {
                var maxLength = Int.MAX_VALUE
                message?.meta?.inputCard?.let { inputCard ->
                    inputCard.maximumLength.takeIf { it.isGreaterThan(0) }?.let { maxLength = it }
                }
                arrayOf(InputFilter.LengthFilter(maxLength))
            } else {
                arrayOf(InputFilter.LengthFilter(Int.MAX_VALUE))
            }
            inputView.filters = filters
        }
    }

    override fun sendMissedVisitor() {
        // Reports the visitor as missed when the timer listener asks for it.
        val missedVisitor = MissedVisitor(chat?.visitorid, true)
        missedVisitor.request()
    }

    internal fun addVisitorMessage(
        chat: SalesIQChat?,
        question: String?,
        consent: Int,
        isOnline: Boolean,
        inputQuestion: Message.RespondedMessage?
    ) {
        // Null when preferences are unavailable; then the comparison with false fails and no
        // consent dialog is shown.
        val consentPreferences = DeviceConfig.getPreferences()?.getBoolean("chat_gdpr_consent", false)
        val now = LDChatConfig.getCurrentTime()
        // Builds a Question message in Sending state, with one time for id and timestamps and the
        // reply attached, for this.chat.
        this.chat?.also { currentChat ->
            val message = Message.createMessage(
                currentChat.convID,
                currentChat.visitorid,
                currentChat.chid,
                Message.Type.Question,
                Message.Status.Sending,
                now,
                "",
                question,
                now,
                now,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName()
            ).copy(respondedMessage = inputQuestion)

            // Consent config 1 without stored consent shows the dialog, and the message is added
            // and sent only on accept, where the department's online state chooses waiting or
            // sending.
            if (consent == 1 && consentPreferences == false) {
                var consentMessage =
                    SpannableString(LiveChatUtil.getChatConsentContent())

                // Falls back to the default consent text when none is configured.
                if (consentMessage.isEmpty()) {
                    consentMessage = SpannableString(getString(R.string.livechat_gdpr_chatconsent))
                }

                val learnMore = getString(R.string.livechat_gdpr_learnmore)
                var finalMessage = consentMessage

                val url = LiveChatUtil.getChatConsentPolicyUrl()
                if (!TextUtils.isEmpty(url)) {
                    // The link text follows one space, so the spans start at consentMessage.length
                    // + 1: a 12-character consent text puts the link from index 13 to the end.
                    val completeMessage = consentMessage.toString() + " " + learnMore
                    finalMessage = SpannableString(completeMessage)
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }
                    finalMessage.setSpan(
                        clickableSpan,
                        consentMessage.length + 1,
                        finalMessage.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    finalMessage.setSpan(
                        ForegroundColorSpan(
                            ResourceUtil.getAccentColor(activity)
                        ),
                        consentMessage.length + 1,
                        finalMessage.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }

                var accept: String? = LiveChatUtil.getChatConsentPositiveButtonContent()
                var decline: String? = LiveChatUtil.getChatConsentNegativeButttonContent()

                if (accept.isNullOrEmpty()) {
                    accept = activity?.getString(R.string.livechat_gdpr_chatconsent_accept)
                }

                if (decline.isNullOrEmpty()) {
                    decline = activity?.getString(R.string.livechat_gdpr_chatconsent_decline)
                }

                MobilistenAlertDialog.show(
                    context,
                    getString(R.string.livechat_gdpr_chatconsent_title),
                    finalMessage,
                    accept,
                    DialogInterface.OnClickListener { dialog, which ->
                        onSendConfirmed(Ref.ObjectRef<Message>().apply { element = message }, currentChat, chat, isOnline, dialog, which)
                    },
                    negativeButtonText = decline,
                    negativeButtonListener = DialogInterface.OnClickListener { dialog, which ->
                        onChatDialogDismissed(dialog)
                    },
                    negativeButtonTextColor = ResourceUtil.getColorAttribute(context, R.attr.siq_chillie_red),
                    cancelListener = DialogInterface.OnCancelListener { dialog ->
                        onRetryDialogDismissed(question, dialog)
                    }
                )
            } else {
                // No dialog needed: the message is added synchronously, then the chat either waits
                // (offline department with a waiting time) or sends.
                chatViewModel.addMessageBlocking(message)
                onMessageSent()
                if (chat != null) {
                    if (!isOnline && LiveChatUtil.getChatWaitingTime() > 0L) {
                        lifecycleScope.launch {
                            awaitChatData(chat.chid)
                        }
                    } else {
                        sendMessageWithConsent(chat, message, false)
                    }
                }
            }
        }
    }

    fun updateInputHint(message: Message?) {
        // Form messages get a hint by kind: waiting for the visitor's own answer, campaign,
        // department, or the card's placeholder; other messages get the plain input hint.
        chatViewHolder.msgEditText?.let { inputView ->
            var hint: String? = null
            if (message?.meta?.isFormMessage == true) {
                if (message?.sender == LiveChatUtil.getAnnonID()) {
                    hint = getString(R.string.siq_chat_input_waiting_for_response_hint)
                } else if (message?.meta?.inputCard?.type == Message.Meta.InputCard.Type.Campaign) {
                    hint = getString(R.string.livechat_bot_input_hint)
                } else if (message?.meta?.fieldName == "department") {
                    hint = getString(R.string.livechat_messages_department)
                } else {
                    val placeholder = message?.meta?.inputCard?.placeholder
                    if (placeholder.isNotNullAndNotEmpty()) {
                        hint = placeholder
                    }
                    if (hint == null) {
                        hint = getString(R.string.livechat_message_input_hint)
                    }
                }
            } else {
                hint = getString(R.string.livechat_message_input_hint)
            }
            inputView.hint = hint
        }
    }

    internal fun handleMessageChange(shouldRefresh: Boolean, message: Message?) {
    }

    var isBotActive: Boolean = false

    internal var job: Job? = null

    internal var currentPosition = 0

    fun showEditReplyLayout(data: MessageActionsBottomSheet.MessageOperationData) {
        // Opens the edit or reply bar for the message chosen in the actions sheet.
        val viewHolder = chatViewHolder
        // The input's text is saved only when no edit is open yet, so cancelling restores what was
        // typed before the first edit.
        if(chatViewModel.currentEditMessage.value == null){
            chatViewModel.originalMessageContent.value = chatViewHolder.msgEditText.text.toString()
        }
        val message = data.message
        if (!this.isEditClickListenerSet) {
            viewHolder.replyEditCloseButton.setOnClickListener { onCancelEditClick(viewHolder, it) }
            this.isEditClickListenerSet = true
        }
        val view = viewHolder.replyView
        if(message.isNotNull()) {
            if (activity != null) {
                // Edit puts the message content into the input and clears any reply; reply records
                // the message's unique id and clears any edit.
                if (data.action == MessageAction.Edit) {
                    viewHolder.replyEditIconView.gone()
                    viewHolder.editOrReplyAttachmentPreviewImageView.gone()
                    chatViewModel.replyMessageUId.value = null
                    chatViewModel.currentEditMessage.value = message
                    viewHolder.replyEditTitleView.text = getString(R.string.mobilisten_message_status_edit)
                    viewHolder.replyEditMessageView.text = message.showFileTypeAndShortMessage(viewHolder.replyEditMessageView.textSize)
                    val editText = viewHolder.msgEditText
                    editText.setText(message.content)
                    editText.setSelection(editText.length())
                } else if (data.action == MessageAction.Reply) {
                    chatViewModel.currentEditMessage.value = null
                    chatViewModel.replyMessageUId.value = message.uniqueID
                    // Reply title: with visitor names hidden, the visitor's own messages (null
                    // sender, or one starting with "$") read as "you"; otherwise the sender's name
                    // with smileys.
                    viewHolder.replyEditTitleView.text = if (!LiveChatUtil.showVisitorName()) {
                        if (message.sender == null || message.sender!!.startsWith("$")) {
                            requireActivity().getString(R.string.livechat_messages_you)
                        } else {
                            SmileyParser.getInstance().addSmileys(message.displayName?.name)
                        }
                    } else {
                        SmileyParser.getInstance().addSmileys(message.displayName?.name)
                    }
                    viewHolder.replyEditMessageView.text = message.showFileTypeAndShortMessage(viewHolder.replyEditMessageView.textSize)
                    // Type icon for attachments; voice notes get the microphone, and other types
                    // get none.
                    val file = when (message.messageType) {
                        Message.Type.Image -> R.drawable.salesiq_vector_image
                        Message.Type.Video -> R.drawable.salesiq_ic_video
                        Message.Type.Article -> R.drawable.ic_salesiq_article_filled
                        Message.Type.File -> R.drawable.ic_salesiq_file_filled
                        Message.Type.Audio -> {
                            if (message.attachment?.attachmentType == Message.Attachment.AttachmentType.VoiceNote){
                                R.drawable.ic_microphone
                            }else R.drawable.salesiq_ic_audio
                        }
                        else -> null
                    }

                    if (file != null) {
                        viewHolder.replyEditIconView.setImageDrawable(context?.let {
                            LiveChatUtil.changeDrawableColor(
                                it,
                                file,
                                ResourceUtil.getColorAttribute(
                                    context,
                                    R.attr.siq_text_tertiary_color
                                )
                            )
                        })
                        viewHolder.replyEditIconView.visible()
                    } else {
                        viewHolder.replyEditIconView.gone()
                    }
                }
            }
        }else {
            viewHolder.replyEditEmptyView.visibility = View.VISIBLE
        }
        // A raised elevation marks the bar as open.
        viewHolder.replyView.elevation = DeviceConfig.dpToPx(1f).toFloat()
        // The open animation runs only while the bar is closed (no height yet). An open bar loads
        // the preview at once with no animation.
        if (view.height == 0) {
            // Two measure passes: the first, with unspecified height, gives the natural height to
            // animate to; the height is then held at 0 before the bar is shown.
            this.chatViewHolder.inputLayout.gone()
            var parent = view.parent as ViewGroup
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            val layoutParams = view.layoutParams
            layoutParams.height = 0
            view.layoutParams = layoutParams
            val toHeight = view.measuredHeight

            parent = view.parent as ViewGroup
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY))
            val i = view.layoutParams
            i.height = 0
            view.layoutParams = i

            if (data.action == MessageAction.Reply || data.action == MessageAction.Edit) {
                focusInput()
            }

            view.visibility = View.VISIBLE
            // Grows from 1 dp to the measured height over 120 ms, and the preview loads when the
            // animation ends.
            val animator =
                ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("height", DeviceConfig.dpToPx(1f), toHeight))
            animator.duration = 120
            animator.addUpdateListener { animation ->
                val animatedValue1 = animation.animatedValue as Int
                view.layoutParams.height = animatedValue1
                view.requestLayout()
            }
            animator.doOnEnd {
                viewHolder.replyView.requestLayout()
                this@ChatFragment.loadAttachmentPreview(message, viewHolder)
            }
            animator.start()
        } else {
            // An already open bar only reloads the preview.
            this.loadAttachmentPreview(message, viewHolder)
        }
    }

    fun onFormComplete() {
        // Reloads the chat by conversation id, else by chatId or the trigger or plain temp id.
        // Status 7 joins the proactive chat; an offline department with a waiting time waits; a
        // real untriggered chat whose id differs from its conversation id starts a new
        // conversation; otherwise the stored question is sent.
        var chat = LiveChatUtil.getChatFromConvID(this.conversationId)
        if (chat == null) {
            chat = LiveChatUtil.getChat(this.chatId ?: if (isBotActive) "trigger_temp_chid" else "temp_chid")
        }
        this.chat = chat
        if (chat.isNotNull()) {
            val department = DepartmentsUtil.getDepartment(this@ChatFragment.chat?.deptid)
            if (this@ChatFragment.chat != null && this@ChatFragment.chat!!.status == 7){
                checkChatConsentAndCallJoinProactive(this@ChatFragment.chat, LiveChatUtil.getChatConsentConfig())
            }
            else if (department?.isOnline == false && LiveChatUtil.getChatWaitingTime() > 0L){
                lifecycleScope.launch {
                    awaitChatData(this@ChatFragment.chat!!.chid)
                }
            }else {
                if (this.chat?.chid.isNotNull()) {
                    if (!this.chat?.chid.equals("temp_chid", ignoreCase = true)) {
                        if (this.chat != null && !this.chat!!.isTriggeredChat) {
                            if (this.chat?.chid != this.chat?.convID) {
                                this.chat?.let { startNewConversation(it) }
                                return
                            }
                        }
                    }
                }
                sendMessageWithConsent(this.chat, chatViewModel.getQuestionBlocking(this.chat!!.chid), false)
            }
        }
    }

    fun handleNewChatRequest(question: String?, attachmentResourceId: Int?){
        // Starts a new chat from typed text: the conversation id is reused or generated, a
        // status-1 chat is built with this screen's department and attributes, and one of three
        // paths follows by form state.
        LiveChatUtil.log("handleNewChatRequest ${Log.getStackTraceString(Throwable())}")
        val conversationId = this.conversationId ?: UUID.randomUUID().toString()
        val chatId = this.chatId ?: "temp_chid"
        this.conversationId = conversationId
        chatViewModel.setAndRefreshCurrentConversationData(conversationId, chatId)
        val conversationAttrs = ConversationsHelper.getConversationAttributes(this.conversationId ?: conversationId)
        val chat = SalesIQChat(conversationId, chatId, null, LDChatConfig.getCurrentTime(), 1, SalesIQChat.Type.Chat)

        chat.deptid = currentChatId
        chat.departmentName = departmentName
        chat.isTopSyncCompleted = true
        chat.extras = if (conversationAttrs != null){
            SalesIQChat.Extras(
                SalesIQChat.Extras.Attributes(
                    conversationAttrs.name,
                    conversationAttrs.additionalInfo,
                    conversationAttrs.encodedDisplayPicture,
                    conversationAttrs.customSecretFields
                )
            )
        }else null

        chat.question = question
        val currentFormMessage = chatViewModel.getCurrentFormMessage()
        val currentForm = chatViewModel.getCurrentForm(chat.deptid)
        // Names that are empty after trimming fall back to the default introduction name
        val callerName = if (currentFormMessage != null) {
            currentFormMessage.displayName.let { name ->
                if (name == null || name.trim { it <= ' ' }.isEmpty()) {
                    getString(R.string.livechat_messages_prechatform_introduction_name)
                }else name
            }
        } else if (currentForm != null) {
            currentForm.displayName.let { name ->
                if (name == null || name.trim { it <= ' ' }.isEmpty()) {
                    getString(R.string.livechat_messages_prechatform_introduction_name)
                }else name
            }
        } else {
            null
        }


        chat.lastmsgtime = LDChatConfig.getCurrentTime()

        this.chat = chat
        val localMessage = Message.createMessage(
            chat.convID,
            chat.visitorid,
            chat.chid,
            Message.Type.Question,
            Message.Status.Sending,
            chat.time,
            "",
            question ,
            chat.time,
            chat.time,
            LiveChatUtil.getAnnonID(),
            LiveChatUtil.getVisitorName(),
            stringResourceId = attachmentResourceId
        )

        val channel = CommonUtil.getChannel()
        // Conversation-style forms take the first listed department, store the chat, clear the
        // input and send the text as the pre-chat form question.
        if (channel?.formType == Form.Type.Conversation) {
            val departmentList = DepartmentsUtil.getDepartments(
                chat.isTriggeredChat,
                this.currentChatId,
                chat.convID
            )
            val department = departmentList.firstOrNull()
            department?.let {
                chat.deptid = it.id
                chat.departmentName = it.name
            }
            CursorUtility.syncConversation(chat)
            setInputText(this.chatViewHolder.msgEditText, "")
            sendPreChatFormQuestion(localMessage)
        } else if (BrandHelper.isFormCompleted(
                chat.convID ?: this.conversationId,
                chat.deptid,
                chat.isTriggeredChat.orFalse()
            ) || chatViewModel.isAllFormMessagesReceived(
                chat.deptid
            )
        ) {
            // Form done or not needed: the message is listed, the first department set, the form's
            // name used as attender when completed, and the chat stored, reloaded by chatId and
            // its stored question sent.
            chatViewModel.addMessageAsync(localMessage, firstVisiblePosition == 0)
            val department = DepartmentsUtil.getDepartments(false, null, chat.convID).firstOrNull()
            department?.let {
                chat.deptid = it.id
                chat.departmentName = it.name
            }
            if (BrandHelper.isFormCompleted(
                    chat.convID ?: this.conversationId,
                    chat.deptid,
                    chat.isTriggeredChat.orFalse()
                )
            ) {
                chat.attenderName = callerName
            }
            chat.lastmsgtime = LDChatConfig.getCurrentTime()
            CursorUtility.syncConversation(chat)
            this.chat = LiveChatUtil.getChat(chatId)
            sendMessageWithConsent(chat, chatViewModel.getQuestionBlocking(chat.chid), false)
        } else {
            // Otherwise the text is listed as already Sent and the pre-chat form begins.
            CursorUtility.syncConversation(chat)
            chatViewModel.addMessageBlocking(localMessage.copy(status = Message.Status.Sent))
            this.handlePreChatForm(true)
        }
    }

    override fun resetLocalFileSize(message: Message) {
        // Resets a positive stored local file size to 0.
        if (message.extras?.localFileSize?.toLong()
                .orZero() > 0
        ) {
            chatViewModel.updateMessageExtras(message.id,message.extras?.copy(localFileSize = 0))
        }
    }

    private var requestId: String? = null

    private var lastTimestamp = 0L

    var lastText: String? = null

    fun checkChatConsentAndCallJoinProactive(chat: SalesIQChat?, chatConsentConfig: Int) {
        // Asks for chat consent before joining a proactive chat when config is 1 and consent is
        // not stored. Accept saves consent and joins; decline deletes the conversation and closes
        // the activity.
        if (chatConsentConfig == 1 && DeviceConfig.getPreferences()
                ?.getBoolean("chat_gdpr_consent", false) == false
        ) {
            val messageContent = SpannableString(
                getString(R.string.livechat_gdpr_chatconsent)
            )
            val learnMoreString = getString(R.string.livechat_gdpr_learnmore)
            var span = messageContent
            val chatPolicyUrl = LiveChatUtil.getChatConsentPolicyUrl()
            if (!TextUtils.isEmpty(chatPolicyUrl)) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(chatPolicyUrl)))
                    }
                }
                span = SpannableString("$span $learnMoreString")
                span.setSpan(
                    clickableSpan, messageContent.length + 1,
                    span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    ForegroundColorSpan(ResourceUtil.getAccentColor(activity)),
                    messageContent.length + 1, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            MobilistenAlertDialog.show(context,
                getString(R.string.livechat_gdpr_chatconsent_title),
                span,
                getString(R.string.livechat_gdpr_chatconsent_accept),
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    updateChat(
                        chat
                    )
                }, null,
                getString(R.string.livechat_gdpr_chatconsent_decline),
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    if (chat.isNotNull()) {
                        CursorUtility.deleteConversation(
                            SalesIQApplicationManager.getApplicationContext()?.contentResolver,
                            LiveChatUtil.getString(chat?.visitorid),
                            chat?.chid, true, false
                        )
                        activity?.finish()
                    }
                }, ResourceUtil.getColorAttribute(
                    context, R.attr.siq_chillie_red
                )
            )
        } else {
            updateChat(
                chat
            )
        }
    }

    fun handlePreChatForm(isTrigger: Boolean) {
        // Starts or completes the pre-chat form. With all form messages in, the conversation
        // starts, carrying the current form message as a proactive one when there is one;
        // otherwise the next form message, or the inline form, is added.
        chatViewHolder.msgEditText.setText("")
        val formMsg = chatViewModel.getCurrentFormMessage()
        // One millisecond ahead, so the proactive message orders after what is already listed.
        val nextTimestamp = LDChatConfig.getCurrentTime() + 1L
        val proActiveMeta = context?.let { ctx ->
            formMsg?.meta?.let { meta ->
                Form.Message.toMessageMeta(meta, ctx, chat?.convID)
            }
        }?.copy(isProActive = true)
        val proActiveMessage = Message.createMessage(
            chat!!.convID, chat?.visitorid,
            chat!!.chid, Message.Type.Text, Message.Status.Sent, nextTimestamp,
            "", formMsg?.content, nextTimestamp, nextTimestamp, null, null,
            proActiveMeta, formMsg?.stringResourceId
        )
        val viewModel = chatViewModel

        if ((!isTrigger && chatViewModel.isAllFormMessagesReceived(chat?.deptid)) || (isTrigger && chatViewModel.isAllFormMessagesReceivedForTrigger(
                chat?.deptid
            ))
        ) {
            startNewConversation(
                chat,
                proActiveMessage.takeIf { formMsg != null },
                formMsg != null
            )
        } else {
            if (formMsg != null) {
                // A status-7 chat does not start the form context.
                if (chat?.status != 7) {
                    LiveChatUtil.setFormContextStarted()
                }
                chat?.let {
                    chatViewModel.addFormMessageAsync(
                        it,
                        formMsg,
                        firstVisiblePosition == 0
                    ) {
                        chatViewModel.loadDraftIntoConversationAsync()

                        // Records in preferences which input-card types have been asked in this
                        // conversation; null entries are dropped before storing.
                        val prefKey =
                            PreferenceKey.OngoingConversationContextRequestedMessages
                        @Suppress("UNCHECKED_CAST")
                        val routedMessages =
                            SalesIQPreferences.getStringSet(prefKey, null) as? HashSet<String?>
                                ?: HashSet()
                        val formType =
                            formMsg.meta?.inputCard
                                ?.type?.let { Form.Message.Meta.InputCard.Type.toStringValue(it) }
                        routedMessages.add(formType)
                        SalesIQPreferences.putStringSet(
                            prefKey,
                            routedMessages.filterNotNull().toSet()
                        ).commitChanges()
                    }
                }
            } else {
                LiveChatUtil.setFormContextStarted()
                chat?.let {
                    chatViewModel.addInlineFormMessageAsync(
                        it
                    )
                }
            }

            // For non-conversation forms, a caller waiting under requestId is told the pre-chat
            // form was not submitted.
            val form = CommonUtil.getCurrentChannel()
            if (form?.formType != Form.Type.Conversation) {
                lifecycleScope.launch {
                    val key = requestId
                    if (key != null) {
                        val result = SalesIQResult.failure<SalesIQChat>(SalesIQResultError.PreChatFormNotSubmitted)
                        ConversationsHelper.sendChatResult(key, result)
                    }
                }
            }
        }
        arguments?.remove("is_from_start_chat")
    }

    fun refreshAllMessages(isListToBeScrolledToBottom: Boolean) {
        // Refreshes the input's hint, length limit and keyboard type from the pending message.
        updateInputHint(pendingMessage)
        updateInputMaxLength(pendingMessage)
        updateInputType(pendingMessage)
        handleMessageChange(isListToBeScrolledToBottom, pendingMessage)
    }

    fun handleProactiveReplyMessage(messageTxt: String?, questionId: Int?) {
        // The visitor answers a proactive message; a form already in progress only shows the form
        // alert.
        if (LiveChatUtil.isFormContextStarted() && BrandHelper.isFormEnabled(BrandComponent.Chat)) {
            showFormAlertDialog()
        } else {
            val nextTimestamp = LDChatConfig.getCurrentTime()
            // The first reply, while the chat has no question yet, becomes the question, and its
            // time is saved for the join request.
            val isFinalItem = chat?.question.isNullOrEmpty()
            if (isFinalItem) {
                DeviceConfig.getPreferences()?.edit()?.let { editor ->
                    editor.putString("proactive_question_time", nextTimestamp.toString())
                    editor.apply()
                }
                chat?.question = messageTxt
            }
            val msg = MessagesUtil.createMessage(chat, messageTxt,
                nextTimestamp, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName(),
                "", if (isFinalItem) Message.Type.Question
                else Message.Type.Text, Message.Status.Sent, questionId)

            // With the form enabled and not complete, the chat becomes status 1 when the form can
            // be skipped, else 7.
            if (BrandHelper.isFormEnabled(BrandComponent.Chat) && !chatViewModel
                    .isAllFormMessagesReceived(chat?.deptid)) {
                val newConv = BrandHelper.canSkipForm(chat?.convID ?: conversationId,
                        chat?.deptid, chat?.isTriggeredChat.orFalse())

                chat?.draft = ""
                chat?.status = if (newConv) 1 else 7
                CursorUtility.syncConversation(chat)
                // Skippable: the message is added, the first department set and the conversation
                // started.
                if (newConv) {
                    chatViewHolder.msgEditText.setText("")
                    msg?.let { msg ->
                        chatViewModel.addMessageBlocking(msg)
                    }
                    val department = DepartmentsUtil.getDepartments(
                        false, null, chat?.convID
                    )[0] as Channel.Department
                    chat?.deptid = department.id
                    chat?.departmentName = department.name
                    CursorUtility.syncConversation(chat)
                    chat?.let { startNewConversation(it) }
                } else if (LiveChatUtil.isProActiveFormContextStarted() && messageTxt.isNotNull()) {
                    validateAndSendMessage(messageTxt, true) { success ->
                        if (success == true) {
                            chatViewHolder.msgEditText.setText("")
                        }
                    }
                } else {
                    // Otherwise the proactive form context starts; conversation-style forms send
                    // the first reply as the form question, others list it and start the form.
                    chatViewHolder.msgEditText.setText("")
                    val proActiveMessage = msg?.copy(status = Message.Status.Sent)
                    LiveChatUtil.setProActiveFormContextStarted()
                    val form = CommonUtil.getCurrentChannel()

                    if (isFinalItem && form?.formType == Form.Type.Conversation) {
                        sendPreChatFormQuestion(proActiveMessage)
                        return
                    } else {
                        proActiveMessage?.let { message ->
                            chatViewModel.addMessageBlocking(
                                message
                            )
                        }
                    }

                    handlePreChatForm(false)
                }
            } else {
                // No form needed: the chat becomes status 1 with the message added, and the
                // visitor joins after consent.
                chatViewHolder.msgEditText.setText("")
                chat?.draft = ""
                chat?.status = 1
                msg?.let { m ->
                    chatViewModel.addMessageBlocking(m)
                }
                checkChatConsentAndCallJoinProactive(
                    chat, LiveChatUtil.getChatConsentConfig()
                )
            }
        }
    }

    override fun makeAPIRequest(chatId: String, message: String, questionId: String) {
        // The question id is passed to the reopen request as its topic.
        reopenChat(message, questionId)
    }

    fun handleChatRequestError(chatId: String?, errorCode: Int) {
        // Handles errors for this chat only. An invalid conversation id deletes the stored
        // conversation and closes the activity on the UI thread; other codes change nothing.
        if (chat.isNotNull() && chat?.chid == chatId) {
            if (errorCode == SalesIQConstants.Error.Codes.INVALID_CONVERSATION_ID.code) {
                CursorUtility.deleteConversation(
                    SalesIQApplicationManager.getApplicationContext()?.contentResolver,
                    LiveChatUtil.getString(chat?.visitorid), chatId, true, false
                )
            }
            activity?.runOnUiThread {
                if (errorCode == SalesIQConstants.Error.Codes.INVALID_CONVERSATION_ID.code) {
                    activity?.finish()
                }
            }
        }
    }

    fun sendMessageWithConsent(
        chat: SalesIQChat?, message: Message?,
        sendProActive: Boolean
    ) {
        // With consent required, the conversation starts only after accept.
        if (LiveChatUtil.requireChatGDPRConsent()) {
            askGdprConsentPopUp(
                message?.content,
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    startNewConversation(chat, message, sendProActive)
                })
        } else {
            startNewConversation(chat, message, sendProActive)
        }
    }

    fun startQueueTimer(waitTime: Long, maxPositionToDisplay: Int) {
        // Remaining seconds from the start; a negative value first starts the recalculation, and
        // the countdown is clamped at 0. With 30 s left it counts down 30,000 ms in 1,000 ms
        // steps.
        val timeRemaining = LiveChatUtil.getTimeRemaining(waitTime, maxPositionToDisplay)
        if (queueTimer.isNotNull()) {
            queueTimer?.cancel()
        }
        if (timeRemaining < 0) {
            startQueueTimer()
        }
        queueTimer = QueueTimer(
            if (timeRemaining * 1000 >= 0) timeRemaining * 1000 else 0L, 1000L
        )
        queueTimer?.setListener(this)
        queueTimer?.start()
    }

    var itemPosition: Int = 0

    var lastTime: Long = 0L

    var itemCount: Int = 0

    val callRecordingEnabled: Lazy<Boolean> = lazy { false }

    override fun retryMessage(message: Message) {
        // During a form (status 1 or 5 with a form context, or 7 with a proactive form) the text
        // is submitted as the input card's value instead of resent.
        if (chat?.status == 1 || chat?.status == 5) {
            if (LiveChatUtil.isFormContextStarted()) {
                submitInputCardValue(message.content.orEmpty())
                return
            }
        }
        if (
            chat?.status == 7 &&
            LiveChatUtil.isProActiveFormContextStarted()
        ) {
            submitInputCardValue(message.content.orEmpty())
            return
        }
        // A true result means the file was too large, and the size-limit dialog is shown.
        chatViewModel.retrySendingMessage(message) {
            if (it) {
                showFileSizeLimitDialog(false)
            }
        }
    }

    fun initChatInput() {
        // Makes the input usable: connects if needed, shows and enables the field, watches its
        // text, refreshes the buttons and opens the keyboard.
        isLoading = false
        if(LiveChatAdapter.isConnected().not()) {
            LDChatConfig.connect()
        }
        with(chatViewHolder) {
            scrollToBottomButton.visibility = View.GONE
            updateActionBarStatus()
            inputLayout.visibility = View.VISIBLE
            msgEditText.visibility = View.VISIBLE
            msgEditText.alpha = 1f
            chatViewHolder.msgEditText.isEnabled = true
            chatViewHolder.msgEditText.addTextChangedListener(this@ChatFragment)
            chatViewHolder.msgEditText.setOnEditorActionListener { v, actionId, event ->
                onMsgEditorAction(this@ChatFragment, v, actionId, event)
            }
            chatViewHolder.msgEditText.setHint(R.string.livechat_message_input_hint)
            updateInputActionButton(false)
            updateAttachmentLayout()
            chatViewHolder.msgEditText.requestFocus()
            LiveChatUtil.showKeyboard(chatViewHolder.msgEditText)
        }
    }

    fun openFilePicker()
    {
        // Any openable file type through the system picker; the result reaches handlePickedFile.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        filePickerLauncher2.launch(intent)
    }

    override fun onDepartmentSelected(department: Channel.Department) {
        // Changing department needs consent first when consent is required.
        if (LiveChatUtil.requireChatGDPRConsent()) {
            askGdprConsentPopUp("") { dialog, which ->
                onDepartmentConfirmed(this, department, dialog, which)
            }
        } else {
            changeDepartment(department = department)
        }
    }

    fun readMessageInServer() {
        // Marks the first unread agent message as read on the server. It runs in the application
        // scope, so it completes even if the screen closes.
        MobilistenCoroutine.applicationScope.launch {
            val messages = chatViewModel.messagesStateFlow.value
            // First unread message from someone other than the visitor or a bot
            val message = messages?.firstOrNull {
                it?.sender != LiveChatUtil.getAnnonID() &&
                        it?.isRead != true && it != null && !it.isBot && it.uniqueID.isNotNull() && it.uniqueID.contains("_")
            }
            // Only for an open chat (status 2) with a visitor id and read receipts allowed.
            val shouldReadMessage = if (message.isNotNull() && chat.isNotNull() && chat?.status == 2
                && chat?.visitorid.isNotNull() && DeviceConfig.canMarkMessagesAsRead()) {
                true
            } else {
                false
            }
            if (shouldReadMessage) {
                chatViewModel.readMessage(chat?.visitorid!!, message!!.uniqueID)
            }
        }
    }

    fun showFileSizeLimitDialog(isBot: Boolean, action: DialogInterface.OnClickListener? = null) {
        // The limit shown is 10,485,760 bytes for a bot upload and 50,000,000 bytes otherwise,
        // formatted readably.
        activity?.let {
            alertDialog = MobilistenAlertDialog.show(context = it,
                message = if (isBot) getString(R.string.mobilisten_bot_file_upload_size_limit_exceeded,
                    (10485760L).toReadableFileSize()
                ) else getString(
                    R.string.mobilisten_file_upload_size_limit_exceeded,
                    (50000000L).toReadableFileSize()
                ),
                positiveButtonText = getString(R.string.mobilisten_file_upload_dialog_error_select_text),
                positiveButtonListener = action,
                negativeButtonText = getString(R.string.mobilisten_file_upload_dialog_error_cancel_text))
        }
    }

    fun sendMessage(message: String) {

        // Routes typed text by chat status: none starts a question, 1 or 5 sends the question that
        // starts the chat, 2 sends in the open chat, 7 answers a proactive chat, 6 asks again, and
        // 3 or 4 reopen.
        if (isLoading.not()) {
            isLoading = true
        }
        draftText = ""
        when (chat?.status) {
            null -> {
                sendQuestion(message)
                updateQueueBanner()
                handleBottomView()
            }
            1 -> {
                // While a form is in progress only the form alert appears.
                if (LiveChatUtil.isFormContextStarted()) {
                    showFormAlertDialog()
                } else {
                    chat?.draft = ""
                    chat?.question = message
                    CursorUtility.syncConversation(chat)
                    chatViewHolder.msgEditText.setText("")
                    // One time serves as message id and all timestamps.
                    val chatId = LDChatConfig.getCurrentTime()
                    val msg = Message.createMessage(
                        chat!!.convID,
                        chat?.visitorid,
                        chat!!.chid,
                        Message.Type.Text,
                        Message.Status.Sending,
                        chatId,
                        "",
                        message,
                        chatId,
                        chatId,
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName()
                    )
                    // A real chat, not "temp_chid" and not triggered, sends directly; otherwise
                    // the message goes through consent to startNewConversation.
                    if(chat?.chid.equals("temp_chid", ignoreCase = true).not() && chat != null && chat?.isTriggeredChat?.not()!!) {
                        sendMessageToChat(chat!!, msg)
                    } else {
                      sendMessageWithConsent(chat!!, msg, true)
                    }
                }
            }
            2 -> {
                // A credit-card number in the text asks whether to send it masked; otherwise the
                // text goes straight to the chat.
                if (LiveChatUtil.creditCardMaskEnabled() && LiveChatUtil.hasCreditCardNumberOccurence(message)) {
                    alertDialog = MobilistenAlertDialog.show(context = context,
                        message = getString(R.string.livechat_gdpr_creditcardmask),
                        positiveButtonText = getString(R.string.livechat_gdpr_creditcardmask_ok),
                        positiveButtonListener = { dialog, which -> onEnteredTextConfirmed(this, message, dialog, which) },
                        negativeButtonText = getString(R.string.livechat_gdpr_creditcardmask_cancel),
                        negativeButtonListener = { dialog, which -> onMaskedMessageConfirmed(this, message, dialog, which) })
                } else {
                    retryMessage(message)
                }
            }
            7 -> {
                sendQueueQuestion(message)
                updateQueueBanner()
                handleBottomView()
            }
            6 -> {
                chatViewHolder.msgEditText.setText("")
                sendQuestion(message, null as Message.RespondedMessage?)
                updateQueueBanner()
                handleBottomView()
            }
            5 -> {
                if (LiveChatUtil.isFormContextStarted()) {
                    showFormAlertDialog()
                } else {
                    chat?.draft = ""
                    chat?.question = message
                    CursorUtility.syncConversation(chat)
                    chatViewHolder.msgEditText.setText("")
                    val chatId = LDChatConfig.getCurrentTime()
                    val msg = Message.createMessage(
                        chat!!.convID,
                        chat?.visitorid,
                        chat!!.chid,
                        Message.Type.Text,
                        Message.Status.Sending,
                        chatId,
                        "",
                        message,
                        chatId,
                        chatId,
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName()
                    )
                    if (chat?.chid.equals("temp_chid", ignoreCase = true)
                        .not() && chat != null && chat?.isTriggeredChat?.not()!!
                    ) {
                        sendMessageToChat(chat!!, msg)
                    } else {
                        sendMessageWithConsent(chat!!, msg, true)
                    }
                }
            }
            4, 3 -> {
                // Reopens the chat with the entered text as its new question
                if (LiveChatUtil.isReopenEnabled()) {
                    updateActionBarStatus()
                    chat?.draft = ""
                    chat?.attenderName = ""
                    chat?.attenderEmail = ""
                    chat?.attenderid = ""
                    chat?.attenderImgkey = ""
                    chatViewHolder.msgEditText.setText("")
                    // The returned server time becomes the chat's last message time and is passed
                    // as the reopen topic.
                    val msgId = addReopenQuestion(message)
                    chat?.lastmsgtime = msgId
                    chat?.status = 1
                    CursorUtility.syncConversation(chat)
                    // Broadcast so receivers refresh this chat.
                    val reopenChat = Intent("receivelivechat")
                    reopenChat.putExtra("message", "refreshchat")
                    reopenChat.putExtra("chid", chat?.chid)
                    SalesIQApplicationManager.getApplication()
                        ?.let { context ->
                            LocalBroadcastManager.getInstance(
                                context
                            ).sendBroadcast(reopenChat)
                        }
                    chat?.chid?.let {
                        // Feedback messages are removed before the reopen request.
                        chatViewModel.deleteMessage(it, Message.Type.Feedback)
                        reopenChat(message, msgId.toString())
                    }
                }
            }
        }
    }

    override fun sendText(text: String) {
        // Sends short text as a context message when online; offline only shows a toast.
        if (DeviceConfig.isNetworkAvailable()) {
            if (chatViewHolder.msgEditText.isNotNull()) {
                LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
            }
            sendContextMessage(text, Message.Type.Text)
        } else {
            Toast.makeText(
                context,
                R.string.livechat_common_nointernet,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    fun collectEditOrReplyStates() {
        // Both collectors write replyView's visibility, so whichever state changed last decides
        // it.
        lifecycleScope.launch {
            chatViewModel.replyMessageUId.collectLatest {
                if (!it.isNullOrBlank()) {
                    chatViewHolder.replyView.visibility = View.VISIBLE
                } else {
                    chatViewHolder.replyView.visibility = View.GONE
                }
            }
        }

        lifecycleScope.launch {
            chatViewModel.currentEditMessage.collectLatest {
                if (it != null) {
                    chatViewHolder.replyView.visibility = View.VISIBLE
                } else {
                    chatViewHolder.replyView.visibility = View.GONE
                }
            }
        }
    }

    private var secondaryHandler: Handler? = null

    private var flag: Boolean = false

    private var dialog: AlertDialog? = null

    private var departmentId: String? = null

    private var viewModel: ChatViewModel? = null

    fun updateQueueBanner() {
        // Shows the queue layout for chats that can show it, in one of three styles, and restarts
        // the countdown from stored values.
        if (chat.isNotNull() && chat?.canShowQueueLayout() == true) {
            val atBottom = firstVisiblePosition == 0

            chatViewHolder.queueLayout.visibility = View.VISIBLE

            // Posted so it runs after layout, with the at-bottom state read before the layout
            // changed.
            chatViewHolder.queueLayout.post {
                onKeyboardVisibilityChanged(atBottom)
            }

            // Three styles: title only (centred), title without position, or title with a
            // two-digit position.
            if (!ConversationsHelper.isQueuePositionEnabled() && ConversationsHelper.canShowOnlyQueueTitle()) {
                val titleTextView = chatViewHolder.queueTitleTextView
                val layoutParams = titleTextView.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
                titleTextView.layoutParams = layoutParams
                titleTextView.setTextColor(chatViewHolder.queueTitleTextView.context.getColorAttribute(R.attr.siq_chat_queue_banner_only_title_text_color))
                chatViewHolder.queuePositionLayout.hide()
            } else if (!ConversationsHelper.isQueuePositionEnabled()) {
                val titleTextView = chatViewHolder.queueTitleTextView
                val layoutParams = titleTextView.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.START
                titleTextView.layoutParams = layoutParams
                titleTextView.setTextColor(chatViewHolder.queueTitleTextView.context.getColorAttribute(R.attr.siq_chat_queuebanner_title_textcolor))
                chatViewHolder.queuePositionLayout.hide()
            } else {
                val titleTextView = chatViewHolder.queueTitleTextView
                val layoutParams = titleTextView.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.START
                titleTextView.layoutParams = layoutParams
                titleTextView.setTextColor(chatViewHolder.queueTitleTextView.context.getColorAttribute(R.attr.siq_chat_queuebanner_title_textcolor))

                // Position 3 shows "03"; 12 shows "12".
                val number = DecimalFormat("00")
                val formattedPosition = number.format(LiveChatUtil.getLong(chat?.queuePosition))
                chatViewHolder.queuePositionTextView.text = formattedPosition
                chatViewHolder.queuePositionLayout.show()
            }

            // The countdown needs start time, per-position time and position all positive;
            // otherwise the layout is hidden and any countdown cancelled.
            if (chat?.queueStartTime!! > 0 && chat?.queueEndTime!! > 0 && chat?.queuePosition!! > 0) {
                val queueStartTime = chat?.queueStartTime!!
                val max = LiveChatUtil.getInteger(chat?.queuePosition!!.toLong() * chat?.queueEndTime!!)
                startQueueTimer(queueStartTime, max)
            } else {
                chatViewHolder.queueLayout.visibility = View.GONE
                if (queueTimer.isNotNull()) {
                    queueTimer?.cancel()
                }
            }
        } else {
            chatViewHolder.queueLayout.visibility = View.GONE
            if (queueTimer.isNotNull()) {
                queueTimer?.cancel()
            }
        }

        // The menu is rebuilt since its end option depends on queue state.
        activity?.invalidateOptionsMenu()
    }

    fun showFormAlertDialog() {
        // OK runs the activity's back handling.
        MobilistenAlertDialog.show(context, null, getString(R.string.livechat_messages_form_alert_message)
            , getString(R.string.livechat_common_ok), {
                    dialog, which -> onBackPressedConfirmed(this, dialog, which)
            })
    }

    fun removeGlobalLayoutListener() {
        if (globalLayoutListenerAttached) {
            chatViewHolder.parentLayout.viewTreeObserver.
            removeOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListenerAttached = false
        }
    }

    override fun openFile(file: File) {
        // Opens a local file in another app through the file provider, with read permission
        // granted on the URI.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        val apkURI =
            activity?.let {
               FileProvider.getUriForFile(
                    it,
                    MobilistenUtil.getPackageName() + ".siqfileprovider",
                    file
                )
            }
        var mime: String? = null
        mime = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.name)) ?: "*/*"
        if (mime.startsWith("text/")) {
            mime = "text/*"
        }
        intent.setDataAndType(apkURI, mime)
        try {
            activity?.let {
                it.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            // With no app for the type, a toast is shown.
            Toast.makeText(activity, R.string.livechat_messages_attachment_notopen, Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun sendQuestion(questionText: String?) {
        // Routing for a first question: without a chat one is built and the department chosen;
        // otherwise status selects masking, a proactive answer, asking again, reopening or
        // starting.
        if (!isLoading) {
            isLoading = true
        }
        draftText = ""
        if (chat == null) {
            // Reuses this screen's conversation and chat ids, else a random UUID and "temp_chid".
            var conversationId = conversationId ?: UUID.randomUUID().toString()
            val chatId = chatId ?: "temp_chid"
            this.conversationId = conversationId
            chatViewModel.setAndRefreshCurrentConversationData(conversationId, chatId)
            val attributes = ConversationsHelper
                .getConversationAttributes(this.conversationId ?: conversationId)
            val newChat = SalesIQChat(
                conversationId, chatId, null,
                LDChatConfig.getCurrentTime(), 1, SalesIQChat.Type.Chat
            ).apply {
                deptid = this@ChatFragment.departmentId
                departmentName = this@ChatFragment.departmentName
                isTopSyncCompleted = true
                extras = attributes?.run {
                    SalesIQChat.Extras(
                        SalesIQChat.Extras.Attributes(name, additionalInfo, encodedDisplayPicture, customSecretFields)
                    )
                }
                question = questionText
                lastmsgtime = LDChatConfig.getCurrentTime()
            }
            // Stored now without a consent requirement; with one it is only kept in memory until
            // consent.
            if (!LiveChatUtil.requireChatGDPRConsent()) {
                CursorUtility.syncConversation(newChat)
            } else {
                chat = newChat
            }
            showDepartmentListDialog(newChat, questionText, null)
            updateQueueBanner()
            handleBottomView()
        } else if (chat?.status == 2) {
            if (LiveChatUtil.creditCardMaskEnabled() && LiveChatUtil.hasCreditCardNumberOccurence(questionText)) {
                alertDialog = MobilistenAlertDialog.show(context, null, getString(R.string.livechat_gdpr_creditcardmask),
                    getString(R.string.livechat_gdpr_creditcardmask_ok), {
                            dialog, which -> onMaskedMessageAccepted(this, questionText.orEmpty(), dialog, which)
                    }, null,
                    getString(R.string.livechat_gdpr_creditcardmask_cancel), {
                            dialog, which -> onEnteredTextSent(this, questionText.orEmpty(), dialog, which)
                    })
            } else {
                retryMessage(questionText)
            }
        } else if (chat?.status == 7) {
            chatViewHolder.msgEditText.setText("")
            sendQueueQuestion(questionText)
            updateQueueBanner()
            handleBottomView()
        } else if (chat?.status == 6) {
            chatViewHolder.msgEditText.setText("")
            sendQuestion(questionText, null as Message.RespondedMessage?)
            updateQueueBanner()
            handleBottomView()
        } else if (chat?.status == 4 || chat?.status == 3) {
            if (LiveChatUtil.isReopenEnabled()) {
                updateActionBarStatus()
                chat?.draft = ""
                chat?.attenderName = ""
                chat?.attenderEmail = ""
                chat?.attenderid = ""
                chat?.attenderImgkey = ""
                chatViewHolder.msgEditText.setText("")
                LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
                var lastMsgTime = addReopenQuestion(questionText.orEmpty())
                chat?.lastmsgtime = lastMsgTime
                chat?.status = 1
                CursorUtility.syncConversation(chat)
                Intent("receivelivechat").also {
                    it.putExtra("message", "refreshchat")
                    it.putExtra("chid", chat?.chid)
                    SalesIQApplicationManager.getApplication()?.let { application ->
                        LocalBroadcastManager.getInstance(application).sendBroadcast(it)
                    }
                }
                chat?.chid?.let {
                    chatViewModel.deleteMessage(it, Message.Type.Feedback)
                    reopenChat(questionText, lastMsgTime.toString())
                }
            }
        } else if (chat?.status == 1 || chat?.status == 5) {
            // Status 1 or 5: the question message is built and, for a real untriggered chat, sent
            // at once; "temp_chid" or triggered chats go through consent.
            chat?.draft = ""
            if (!LiveChatUtil.requireChatGDPRConsent()) {
                CursorUtility.syncConversation(chat)
            }
            val lastMsgTime = LDChatConfig.getCurrentTime()
            val chatId = chat?.chid
            var message: Message? = null
            if (chat != null && chatId != null) {
                message = Message.createMessage(
                    chat!!.convID, chat?.visitorid,
                    chatId,
                    Message.Type.Question, Message.Status.Sending,
                    lastMsgTime,
                    "", questionText,
                    lastMsgTime, lastMsgTime,
                    LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName()
                )
            }
            chat?.question = message?.content
            if (!chat?.chid.equals("temp_chid", true) && chat?.isTriggeredChat == false) {
                chatViewHolder.msgEditText.setText("")
                message?.let {
                    sendMessageToChat(chat!!, it)
                }
            } else {
                sendMessageWithConsent(chat, message, true)
            }
        }
    }

    fun reopenChat(question: String?, topicId: String?) {
        // Reopens the chat with the question and topic. Success needs no handling here, and errors
        // go to handleChatRequestError with the response code.
        val ob = ReOpen(
            question, chat?.visitorid, topicId, chat?.chid, object : ApiResponseCallback {
                override fun onSuccess() {

                }

                override fun onError(message: kotlin.String?, resCode: Int,
                                     rawResponse: kotlin.String?) {
                    handleChatRequestError(chat?.chid, resCode)
                }

                override fun onComplete() {
                }
            })
        ob.request()
    }

    fun focusInput() {
        // Posted so the field is laid out before focus and keyboard.
        chatViewHolder.msgEditText.post {
            showKeyboard(this)
        }
    }

    var audioPaused = false

    lateinit var fadeInAnimation:Lazy<Animation>

    lateinit var loadMessagesDialogViewProvider: Lazy<Any>

    lateinit var messageActionsSheetProvider: Lazy<MessageActionsBottomSheet>

    override fun openDisplayCardImage(message: Message, position: Int) {
        // Opens the card element at the given index in the viewer; an index outside the elements
        // throws inside runCatching and is only logged.
        runCatching {
            LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
            val intent = Intent(context, ViewBotCardImageActivity::class.java)
            intent.putExtra(
                "IMAGEDNAME",
                SmileyParser.getInstance().addSmileys(message.displayName?.name).toString(),
            )
            intent.putExtra("IMAGETIME", message.serverTime)
            intent.putExtra("IMAGEID", message.id)
            intent.putExtra(
                "IMAGEURI",
                message.meta?.displayCard?.elements?.get(position)?.image,
            )
            intent.putExtra("position", position)
            intent.putExtra(
                "id",
                message.meta?.displayCard?.elements?.get(position)?.id,
            )
            startActivity(intent)
        }.onFailure { LiveChatUtil.log(it) }
    }

    fun applyWindowInsetsListener() {
        // Installs the one-shot insets listener only while the keyboard is not yet visible.
        getActivityRootView()?.let { rootView ->
            if (!isKeyboardVisible) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                    onApplyWindowInsets(this, view, insets)
                }
            }
        }
    }

    override fun openCardImage(message: Message) {
        // Opens the card's main image in the viewer; failures are logged.
        runCatching {
            LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
            val intent = Intent(context, ViewBotCardImageActivity::class.java)
            intent.putExtra(
                "IMAGEDNAME",
                SmileyParser.getInstance().addSmileys(message.displayName?.name).toString(),
            )
            intent.putExtra("IMAGETIME", message.serverTime)
            intent.putExtra("IMAGEID", message.id)
            intent.putExtra(
                "IMAGEURI",
                message.meta?.displayCard?.image,
            )
            startActivity(intent)
        }.onFailure { LiveChatUtil.log(it) }
    }

    override fun openImageViewer(imageView: ImageView, message: Message) {
        // Opens an image message in the viewer with a shared-element transition from its
        // thumbnail.
        try {
            LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
            val bundle = Bundle()
            bundle.putString("chat_id", chat?.chid)
            bundle.putString("message_id", message.id)
            bundle.putString(
                "file_path",
                message.extras?.localFilePath,
            )
            // Server time when positive, else client time.
            bundle.putLong(
                "time",
                (message.serverTime?.takeIf { it > 0 } ?: message.clientTime),
            )
            if (message.sender?.contains("$") == true && WmsID(context)) {
                context?.resources?.getString(R.string.livechat_messages_you)?.let {
                    bundle.putString("display_name", it)
                }
            } else {
                bundle.putString(
                    "display_name",
                    SmileyParser.getInstance().addSmileys(message.displayName?.name).toString(),
                )
            }
            message.attachment?.name?.let {
                bundle.putString("file_name", it)
            }
            // Set so onPause does not pause audio while the viewer is open.
            audioPaused = true
            // The thumbnail is clipped to its visible part and the rectangle passed along, so the
            // transition starts from what was on screen.
            val imageRect = Rect()
            imageView.getLocalVisibleRect(imageRect)
            imageView.clipBounds = imageRect
            this.imageView = imageView
            activity?.let {
                val intent = Intent(activity, MobilistenImageViewerActivity::class.java)
                intent.putExtras(bundle)
                intent.putExtra("clip_rect", imageRect)
                it.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        activity,
                        imageView,
                        "chatImageTransition",
                    ).toBundle(),
                )
            }
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
    }

    fun smoothLandingScroll(
        recyclerView: RecyclerView?,
        position: Int,
        offset: Int?,
        smoothScroll: Boolean,
        onComplete: (() -> Unit)?,
    ) {
        lifecycleScope.launch {
            // Runs the extension's landing scroll in the lifecycle scope; onComplete runs once it
            // lands.
            recyclerView?.smoothLandingScroll(position, smoothScroll, offset, onComplete)
        }
    }

    fun showFileLimitErrorDialog(count: Int, clickListener: DialogInterface.OnClickListener?) {
        // Maximum-selection error with the count filled into the message.
        val message =
            String.format(
                getString(
                    R.string.mobilisten_maximum_file_selection_limit_error,
                ),
                count,
            )
        alertDialog =
            MobilistenAlertDialog.show(
                context,
                null,
                message,
                getString(R.string.mobilisten_file_upload_dialog_error_select_text),
                clickListener,
                null,
                getString(R.string.mobilisten_file_upload_dialog_error_cancel_text),
            )
    }

    override fun onKeyboardVisibilityChanged(visible: Boolean) {
        // When the keyboard shows, the insets listener is installed only while at the bottom.
        if (visible) scrollToBottomIfNeeded()
    }

    fun sendQuestion(question: String?, message: Message.RespondedMessage?) {
        // A form in progress only alerts. With the chat component off the chat becomes 5 and the
        // department is chosen; with a skippable form the question is listed and sent; otherwise
        // the form path starts.
        if (BrandHelper.isComponentEnabled(BrandComponent.Chat) &&
            (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())
        ) {
            showFormAlertDialog()
            return
        }
        if (!BrandHelper.isComponentEnabled(BrandComponent.Chat)) {
            chat?.status = 5
            CursorUtility.syncConversation(chat)
            showDepartmentListDialog(chat, question, message)
        } else if (chat != null) {
            if (BrandHelper.canSkipForm(
                    chat?.convID ?: conversationId,
                    chat?.deptid,
                    chat?.isTriggeredChat.isTrue(),
                )
            ) {
                // Missing department data is filled from the first available department.
                if (chat?.deptid == null || chat?.departmentName == null) {
                    DepartmentsUtil.getDepartments(true, chat?.deptid, chat?.convID).firstOrNull()?.let { department ->
                        chat?.deptid = department.id
                        chat?.departmentName = department.name
                    }
                }
                chat?.question = question
                chat?.status = 5
                CursorUtility.syncConversation(chat)

                val time = LDChatConfig.getCurrentTime()
                val msg =
                    Message.createMessage(
                        chat!!.convID,
                        chat?.visitorid,
                        chat!!.chid,
                        Message.Type.Question,
                        Message.Status.Sending,
                        time,
                        "",
                        question,
                        time,
                        time,
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName(),
                    ).copy(respondedMessage = message)
                chatViewModel.addMessageAsync(msg, firstVisiblePosition == 0)
                sendMessageWithConsent(chat, msg, false)
            } else {
                chat?.draft = ""
                chat?.status = 5
                chat?.question = question
                CursorUtility.syncConversation(chat)
                var msg =
                    MessagesUtil.createMessage(
                        chat,
                        question,
                        LDChatConfig.getCurrentTime(),
                        LiveChatUtil.getAnnonID(),
                        LiveChatUtil.getVisitorName(),
                        null,
                        Message.Type.Question,
                        Message.Status.Sent,
                    )
                msg = msg?.copy(respondedMessage = message)
                // Conversation-style forms send it as the form question; others list it and start
                // the form.
                if (CommonUtil.getChannel()?.formType == Form.Type.Conversation) {
                    sendPreChatFormQuestion(msg)
                } else {
                    msg?.let {
                        chatViewModel.addMessageBlocking(it)
                    }
                    handlePreChatForm(true)
                }
            }
        }
    }

    fun clearInput() {
        // Clears the recording counters and the info text.
        lastActivityTime = 0L
        pendingCount2 = 0
        chatViewHolder.infoTextView.setText("")
    }

    fun showMessageActions(message: Message?) {
        // Clears focus before the sheet opens; the sheet gets the chat, the message and which
        // actions are enabled.
        chatViewHolder.msgEditText.clearFocus()
        messageActionsBottomSheet.updateChat(chat)
        messageActionsBottomSheet.updateMessage(message)
        messageActionsBottomSheet.showActions(
            parentFragmentManager,
            "message_actions",
            chatViewModel.isActionEnabled(MessageAction.Edit),
            chatViewModel.isActionEnabled(MessageAction.Delete),
            chatViewModel.isActionEnabled(MessageAction.Reply),
            chatViewHolder.msgEditText,
        )
    }

    fun showEndChatDialog() {
        // With a call to this visitor active, both the text and the button mention hanging up.
        val endByText =
            if (ZSIQAVCallHelper.isCallActive() && ZSIQAVCallHelper.getCallVisitorId() == chat?.visitorid) {
                R.string.siq_messages_end_chat_confirmation_with_call_hang_up
            } else {
                R.string.livechat_messages_endchat_confirmation
            }
        val text: String = getString(endByText)
        val builder = SpannableStringBuilder(text)
        val foregroundSpan =
            ForegroundColorSpan(
                ResourceUtil.getColorAttribute(context, android.R.attr.textColorPrimary),
            )
        builder.setSpan(
            foregroundSpan,
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        val finishChatString =
            if (ZSIQAVCallHelper.isCallActive() && ZSIQAVCallHelper.getCallVisitorId() == chat?.visitorid) {
                R.string.siq_chat_menu_option_end_with_call_hang_up
            } else {
                R.string.mobilisten_chat_menu_option_end
            }
        alertDialog =
            MobilistenAlertDialog.show(
                context,
                null,
                builder,
                getString(finishChatString),
                { dialog, which -> onEndChatConfirmed(dialog, which) },
                ResourceUtil.getColorAttribute(context, R.attr.siq_chillie_red),
                getString(R.string.livechat_requestlog_negative_button),
            )
    }


    /**
     * Overload taking an Int position. A bare null second argument would match both overloads,
     * which is why other callers cast null to Message.RespondedMessage?.
     */
    fun sendQuestion(question: String?, position: Int?) {
        if (BrandHelper.isFormEnabled(BrandComponent.Chat) && (LiveChatUtil.isFormContextStarted() || LiveChatUtil.isProActiveFormContextStarted())) {
            showFormAlertDialog()
            return
        } else if (BrandHelper.isFormEnabled(BrandComponent.Chat)) {
            val qDeptId: String? = LDChatConfig.getDepartmentId()
            val annoymousID: String? = LiveChatUtil.getAnnonID()
            val visitorName: String? = LiveChatUtil.getVisitorName()
            val qMessage: Message? = MessagesUtil.createMessage(chat, question, LDChatConfig.getCurrentTime(), annoymousID, visitorName, null, Message.Type.Question, Message.Status.Sent, position)

            val convId = chat?.convID ?: conversationId
            val deptId = chat?.deptid
            val enableBotResponder = chat?.isTriggeredChat.orFalse()
            // Skippable form: missing department filled, chat stored, the stored question sent,
            // and then this question listed as Sending.
            if (BrandHelper.canSkipForm(convId, deptId, enableBotResponder)) {
                if (chat?.deptid == null || chat?.departmentName == null) {
                    DepartmentsUtil.getDepartments(true, null, chat?.convID).firstOrNull()?.let { conversationForm ->
                        chat?.deptid = conversationForm.id
                        chat?.departmentName = conversationForm.name
                    }
                }
                chat?.question = question
                chat?.status = 5
                CursorUtility.syncConversation(chat)
                val questionMessage: Message? = chat?.chid?.let {
                    chatViewModel.getQuestionBlocking(it)
                }
                sendMessageWithConsent(chat, questionMessage, false)
                qMessage?.let {
                    chatViewModel.addMessageBlocking(it.copy(status = Message.Status.Sending))
                }
            } else {
                // Otherwise the form path, as in the other overload.
                chat?.draft = ""
                chat?.status = 5
                chat?.question = question
                CursorUtility.syncConversation(chat)
                val c = CommonUtil.getChannel()
                if (c?.formType == Form.Type.Conversation) {
                    sendPreChatFormQuestion(qMessage)
                } else {
                    handlePreChatForm(true)
                    qMessage?.let {
                        chatViewModel.addMessageBlocking(it)
                    }
                }
            }
        } else {
            sendQuestion(question, null as Message.RespondedMessage?)
        }
    }

    fun resetChatViewState() {
        // Back to the normal input: recording layout hidden, slide-to-cancel reset, and record
        // button scale restored at once.
        updateInputActionButton(false)
        chatViewHolder.slideToCancelLayout.x = 0f
        chatViewHolder.slideToCancelLayout.alpha = 1f
        chatViewHolder.recordingLayout.visibility = View.GONE
        chatViewHolder.inputLayout.visibility = View.VISIBLE
        chatViewHolder.recordButton.animate().scaleX(1f).setDuration(0).start()
        chatViewHolder.recordButton.animate().scaleY(1f).setDuration(0).start()
    }

    fun showFileSelectionLimitError(minLimit: Int, listener: DialogInterface.OnClickListener) {
        // Minimum-selection error with the count filled in.
        alertDialog = MobilistenAlertDialog.show(context = getContext(),
            message = String.format(getString(R.string.mobilisten_minimum_file_selection_limit_error), minLimit),
            positiveButtonText = getString(R.string.mobilisten_file_upload_dialog_error_select_text),
            positiveButtonListener = listener,
            negativeButtonText = getString(R.string.mobilisten_file_upload_dialog_error_cancel_text)
        )
    }

    fun getFileSize(uri: Uri): Long {
        // Size from the document, else from the resolver's _size column; -1 when neither knows,
        // and a directory also counts as unknown.
        val file = getContext()?.let { DocumentFile.fromSingleUri(it, uri) }
        var fileSize = if (file != null && file.exists() && !file.isDirectory) file.length() else -1L
        // Falls back to the content resolver when the document does not report a size
        if (fileSize == -1L) {
            val cursor = activity?.contentResolver?.query(uri, arrayOf("_size"), null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                fileSize = cursor.getLong(cursor.getColumnIndex("_size"))
            }
            cursor?.close()
        }

        return fileSize
    }

    fun startWaitingTimer(timeRegistered: Long, waitingTime: Long) {
        // Remaining seconds from when waiting began. With time left a countdown runs and the
        // conversation's timer starts; with none left, a chat not at status 2 is reported missed.
        val totalTime: Int = LiveChatUtil.getInteger(waitingTime).toInt()
        val timeRemaining = LiveChatUtil.getTimeRemaining(timeRegistered, totalTime)
        if (chatWaitingTimer.isNotNull()) {
            chatWaitingTimer?.cancel()
        }
        if (timeRemaining > 0) {
            chatWaitingTimer = ChatWaitingTimer(chat?.chid, (timeRemaining * 1000).toLong(), 1000L)
            chatWaitingTimer?.setListener(this)
            chatWaitingTimer?.start()
            ConversationsWaitingTimerUtil.startTimer(chat)
        } else if (chat.isNotNull() && chat?.status != 2) {
            MissedVisitor(chat?.visitorid, true).request()
        }
    }

    /**
     * The chat's department is offline: the visitor waits for an agent for the portal's waiting
     * time, counted from when the chat began waiting; after it the chat is left as missed.
     */
    internal fun awaitChatData(chid: String?) {
        // Nothing happens without a stored chat for that id.
        val waitingChat = LiveChatUtil.getChat(chid) ?: return
        ConversationsWaitingTimerUtil.startTimer(waitingChat)
        startWaitingTimer(waitingChat.waitingTimerStartTime, LiveChatUtil.getChatWaitingTime())
    }

    /** The visitor may type only while the chat is editable; otherwise the input and its actions are off. */
    internal fun setMessageEditable(editable: Boolean) {
        if (editable) enableChatViewActions() else disableChatViewActions()
    }

    /** A file the visitor picked: pictures go through the share preview, other files are sent at once. */
    private fun handlePickedFile(uri: Uri) {
        // Stops when the file cannot be opened.
        val stream = openInputStream(uri) ?: return
        // The URI's string is used as the name when none can be read.
        val name = ImageUtils.getFileNameFromUri(uri) ?: uri.toString()
        val mimeType = MobilistenUtil.File.getMimeType(uri)
        val size = getFileSize(uri)
        // Images go through the preview; other files are sent at once.
        if (mimeType?.startsWith("image") == true) {
            shareConfirmation(name, mimeType, stream, size)
        } else {
            shareFile(stream, null, mimeType, size, name, null)
        }
    }

    /** An input card the last operator message asks for becomes the input's pending message. */
    private fun handleLastOperatorMessage() {
        // Only an input card replaces the pending message, and the input refreshes without
        // scrolling.
        chatViewModel.getLastOperatorMessage { message ->
            if (message?.isInputCard == true) {
                pendingMessage = message
                refreshAllMessages(false)
            }
        }
    }

    fun updateChat(chat: SalesIQChat?) {
        // Consent is saved before the proactive chat is joined.
        saveGdprConsent()
        sendProactiveQuestion(chat)
    }

    fun changeDepartment(department: Channel.Department) {
        // Needs a network and a chat; stores the new department and sends its name as a context
        // message.
        if (DeviceConfig.isNetworkAvailable() && chat.isNotNull()) {
            if (chatViewHolder.msgEditText.isNotNull()) {
                LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
            }
            chat?.deptid = department.id
            chat?.departmentName = department.name
            CursorUtility.syncConversation(chat)
            sendContextMessage(department.name, Message.Type.Text)
        } else {
            Toast.makeText(context, R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show()
        }
    }

    fun initChatView() {
        // Reloads the chat when the conversation id or chat is missing, points the view model at
        // it, collects its flows and runs a pending request.
        lifecycleScope.launch {
            runCatching {
                // A missing chat id is only logged; loading goes on.
                if (chatId == null) {
                    throw Exception("Chat id is empty")
                }
            }.exceptionOrNull()?.let {
                LiveChatUtil.log(it)
            }

            val currentEmail = conversationId
            if (currentEmail.isNull() || chat == null) {
                // The lookup runs on the IO dispatcher.
                val freshChat = withContext(Dispatchers.IO) {
                    FragmentChatFinder(this@ChatFragment)()
                }
                chat = freshChat

                freshChat?.let {
                    if (it.isNotNull()) {
                        conversationId = it.convID
                    }
                }
            }

            // The chat id falls back to the chat's own, then "temp_chid".
            chatViewModel.setAndRefreshCurrentConversationData(
                acknowledgementKey = conversationId,
                chatId = chatId ?: chat?.chid ?: "temp_chid"
            )

            collectDataFromViewModel()

            // A permission request left pending (the screen was recreated meanwhile) is run again.
            pendingRequestCode?.let {
                // Cleared first, so the request runs only once.
                pendingRequestCode = null
                ActivityResultHandler(it, this@ChatFragment)()
            }
        }
    }

    fun saveChatDraft() {
        // Saved only for a chat not at status 4, and only when consent is not required.
        if (chat.isNotNull()) {
            if (chat?.status != 4 && !LiveChatUtil.requireChatGDPRConsent()) {
                chat?.draft = chatViewHolder.msgEditText.text.toString()
                chatViewModel.saveDraft(chat?.draft)
            }
        }
    }

    fun startNewConversation(chat: SalesIQChat) {
        // Needs a department id; without one only a failure toast is shown.
        if (chat.deptid.isNotNull()) {
            conversationId = chat.convID
            chatViewModel.startNewConversation(
                chat.convID.orEmpty(),
                chat.deptid!!,
                chat.status,
                chat.attenderEmail,
                chat.attenderid,
                chat.isBotAttender
            )
        } else {
            LiveChatUtil.log("Department Id is Null")
            MobilistenUtil.showToast(getString(R.string.mobilisten_general_failure_error), Toast.LENGTH_LONG)
        }
    }

    fun getChatViewLayoutValue(): Float {
        // The view's share of its parent, between 0 and 1.
        val params: ConstraintLayout.LayoutParams = chatViewHolder.resizableView.layoutParams as ConstraintLayout.LayoutParams
        return params.matchConstraintPercentHeight
    }

    private var linearLayoutManager: LinearLayoutManager? = null

    private var scrollPosition: Int = 0

    private var lastTypingTime: Long = 0

    private var messageText: String = ""

    private suspend fun initializeChatView() {

        // Handlers are created first, since text changes and input checks below post to them.
        handler = PredictHandler()
        recordAudioHandler = RecordAudioHandler()
        handler2 = PendingActionHandler()

        if (chatViewHolder.backgroundImage != null) {
            // The background overlay is hidden for the dark theme.
            if (ResourceUtil.getThemeName(chatViewHolder.parentLayout.context).equals("DARK", true)) {
                chatViewHolder.backgroundOverlay.visibility = View.GONE
            } else {
                chatViewHolder.backgroundOverlay.visibility = View.VISIBLE
            }
        }
        if (chat.isValid()) {
            // Status codes as stored on SalesIQChat
            if (chat?.status == 1 || chat?.status == 5 || chat?.status == 6) {
                // For a chat without a visitor id whose last message is a form message, the draft
                // is loaded back.
                if (chat.isValid() && chat?.visitorid == null) {
                    val lastMessage = chatViewModel.messagesStateFlow.value?.lastOrNull()
                    if (lastMessage?.meta?.isFormMessage == true) {
                        chatViewModel.loadDraftIntoConversationAsync()
                    }
                }

                val question = chatViewModel.getQuestion(chat!!.chid)
                // A stored, unfailed question without a visitor id means the chat still has to be
                // started.
                if (chat?.visitorid == null && question.isValid() && question!!.status != Message.Status.Failure) {
                    if (!LiveChatUtil.isFormContextStarted()) {
                        val dept = DepartmentsUtil.getDepartment(chat?.deptid)
                        // Offline department with a waiting time: the chat is left as missed.
                        if (dept?.isOnline == false && LiveChatUtil.getChatWaitingTime() > 0) {
                            makeOfflineRequest(chat!!.chid)
                        } else {
                            if (chat?.chid.isValid() && !"temp_chid".equals(
                                    chat?.chid,
                                    true
                                ) && chat?.isTriggeredChat == false
                            ) {
                                // A chat whose id matches its conversation id, or a pending
                                // request or sync, sends the question; otherwise a new
                                // conversation starts.
                                if (chat?.chid == chat?.convID || LDChatConfig.getPendingConfig() != null || SalesIQCache.isSyncing()) {
                                    sendMessageWithConsent(chat, question, false)
                                } else {
                                    chat?.let { startNewConversation(it) }
                                }
                            } else if (("temp_chid".equals(
                                    chat?.chid,
                                    true
                                ) || chat?.isTriggeredChat == true) && chat?.deptid.isValid()
                            ) {
                                CursorUtility.syncConversation(chat)
                                sendMessageWithConsent(chat, question, false)
                            }
                        }
                    }
                } else if (getArguments()?.getString("question") != null) {
                    // A question argument is sent when connected or once the connection comes;
                    // otherwise the screen resets.
                    if (LiveChatAdapter.isConnected() || WmsUtil.awaitConnection()) {
                        chat?.chid?.let {
                            val message =
                                createMessage(
                                    chat,
                                    requireArguments().getString("question"),
                                    type = Message.Type.Question
                                )
                            sendMessageWithConsent(chat, message, true)
                        }
                    } else {
                        resetChat()
                    }
                } else {
                    if (chat != null && chat?.visitorid == null) {
                        handleQuestionArgument()
                    }
                }
            } else if (chat?.status == 7 && getArguments()?.getBoolean("join_proactive_chat", false) == true) {
                // Status 7 joins the proactive chat only when the argument asks.
                checkChatConsentAndCallJoinProactive(chat, LiveChatUtil.getChatConsentConfig())
            } else if (chat?.status == 2) {
                // Open chat: connects if needed and joins with its ids.
                if (!LiveChatAdapter.isConnected()) {
                    LDChatConfig.connect()
                }
                if (chat?.chid != null && chat?.visitorid.isValid()) {
                    chatViewModel.join(chat?.chid!!, chat?.visitorid!!)
                }
            } else if (chat?.status == 4) {
                // Ended chat: expired feedback cards are removed.
                chat?.chid?.let { chatViewModel.deleteFeedbackCardsIfExpired(it) }
            }

            // Reopen by argument: the attender is cleared and the question listed and sent through
            // consent; without a connection the flag is cleared and the screen resets.
            if ((chat?.status == 4 || chat?.status == 3) &&
                getArguments()?.getBoolean("should_reopen_chat", false) == true
            ) {
                // Set while reopening; updateInputActionButton and handleBottomView check it.
                chatViewModel.isChatOpeningApiInProgress = true
                handleQuestionArgument()
                chat?.attenderName = ""
                chat?.attenderEmail = ""
                chat?.attenderid = ""
                chat?.attenderImgkey = ""
                val q = createMessage(
                    chat,
                    getArguments()?.getString("question"),
                    LDChatConfig.getServerTime(),
                    Message.Type.ReopenQuestion
                )
                if (q?.content != null) {
                    initChatInput()
                }
                if (LiveChatAdapter.isConnected() || WmsUtil.awaitConnection()) {
                    q?.content?.let {
                        withContext(Dispatchers.IO) {
                            CursorUtility.syncConversation(chat)
                        }
                        chatViewModel.addMessageAsync(
                            q,
                            firstVisiblePosition == 0
                        ) {
                            q?.let { message -> sendMessageWithConsent(chat, message, true) }
                        }
                    }
                } else {
                    chatViewModel.isChatOpeningApiInProgress = false
                    resetChat()
                }
            }
        } else {
            // No chat: the status layout is hidden and a question argument is sent through
            // consent, the form check or sendQuestion.
            chatViewHolder.statusLayout.visibility = View.GONE
            val question = handleQuestionArgument()
            refreshChatConfig()
            if (question.isValid() && getArguments()?.getString("question", null).isValid()) {
                if (LiveChatAdapter.isConnected() || WmsUtil.awaitConnection()) {
                    if (LiveChatUtil.requireChatGDPRConsent()) {
                        askGdprConsentPopUp(
                            question,
                            DialogInterface.OnClickListener { _, _ ->
                                sendQuestion(question)
                            })
                    } else {
                        if (BrandHelper.isComponentEnabled(BrandComponent.Chat)) {
                            if (!chatViewModel.isAllFormMessagesReceived(chat?.deptid)) {
                                sendMessage(question)
                            } else {
                                sendQuestion(question)
                            }
                        } else {
                            sendQuestion(question)
                        }
                    }
                } else {
                    resetChat()
                }
            }
        }

        // Registers this chat as the current one app-wide, "temp_chid" when there is none.
        if (chat.isValid()) {
            LiveChatUtil.setCurrentChatPKID(chat?.pkid)
            LiveChatUtil.setCurrentChatID(chat?.chid)
        } else {
            LiveChatUtil.setCurrentChatID("temp_chid")
        }
    }

    private inner class PendingActionHandler : Handler(Looper.getMainLooper()) {
        /**
         * Rebuilds the bottom view when a pending bot action's wait ends.
         */
        override fun handleMessage(msg: android.os.Message) {
            handleBottomView()
        }
    }

    private fun scrollToBottom(recyclerView: RecyclerView) {
        // Scrolls the first child fully into view. A child taller than the list scrolls by its
        // overflow plus a keyboard or frame amount; otherwise by the part hidden below its visible
        // rect, so 500 px tall with 300 visible scrolls 200. A one-item list posts the scroll.
        LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom ${recyclerView.childCount}")
        if (recyclerView.childCount > 0) {
            val child = recyclerView.getChildAt(0)
            val childHeight = child.height
            val layoutHeight = recyclerView.height
            LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom $childHeight $layoutHeight")
            val visibleRect = Rect()
            if (childHeight > layoutHeight) {
                val rootView = activity?.window?.decorView?.rootView
                rootView?.getWindowVisibleDisplayFrame(visibleRect)
                val screenHeight = rootView?.height.orZero()
                val diff = childHeight - layoutHeight + (if (isKeyboardVisible()) screenHeight - visibleRect.bottom else visibleRect.bottom)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null && layoutManager.itemCount == 1) {
                    recyclerView.post {
                        scrollRecyclerToFullBottom(recyclerView, diff)
                    }
                } else {
                    LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom(Item count more than 1)")
                    recyclerView.scrollBy(0, diff)
                }
            } else {
                child.getLocalVisibleRect(visibleRect)
                LiveChatUtil.log("ChatRecyclerView: Scrolling to full bottom $childHeight $layoutHeight ${visibleRect.bottom} ${visibleRect.top}")
                val diff = childHeight - visibleRect.bottom
                val layoutManager = recyclerView.layoutManager
                if (layoutManager != null && layoutManager.itemCount == 1) {
                    recyclerView.post {
                        scrollRecyclerToBottom(recyclerView, diff)
                    }
                } else {
                    LiveChatUtil.log("ChatRecyclerView: Scrolling to bottom(Item count more than 1)")
                    recyclerView.scrollBy(0, diff)
                }
            }
        }
    }

    fun startNewConversation(
        chat: SalesIQChat?,
        message: Message?,
        showMessage: Boolean,
    ) {
        // Any suggestions overlay is removed before starting.
        overlayView?.removeFromParent()
        overlayView = null

        lifecycleScope.launch {
            chatViewHolder.msgEditText.setText("")

            if (chat.isNotNull()) {
                // Without a message, the chat's first stored message is used.
                var firstMessage = message
                val department = DepartmentsUtil.getDepartment(chat.deptid)
                if (firstMessage == null) {
                    firstMessage = chatViewModel.getFirstMessage(null, chat.chid)
                }

                // An offline department with a waiting time makes the visitor wait for the chat
                if (department?.isOnline == false && LiveChatUtil.getChatWaitingTime() > 0) {
                    if (showMessage) firstMessage?.let { chatViewModel.addMessage(it) }

                    LiveChatUtil.setFormContextCompleted()
                    awaitChatData(chat.chid)
                } else if (firstMessage != null) {
                    // A department set starts the conversation unless the last message failed; a
                    // current form message is listed and input follows the chat's trigger flag;
                    // with the chat component on, form configuration is synced first.
                    when {
                        chat.deptid != null -> {
                            val status = chatViewModel.getLastMessage(null, chat.chid)?.status
                            if (status != Message.Status.Failure) {
                                LiveChatUtil.setFormContextCompleted()
                                startNewConversation(chat)
                            }
                        }
                        chatViewModel.getCurrentFormMessage() != null -> {
                            if (showMessage) chatViewModel.addMessage(firstMessage)
                            setMessageEditable(chat.isTriggeredChat)
                        }
                        BrandHelper.isComponentEnabled(BrandComponent.Chat) -> {
                            LiveChatUtil.syncFormConfiguration(
                                this@ChatFragment.chat?.isTriggeredChat.orFalse(),
                                StartNewConversationAction(this@ChatFragment, showMessage, Ref.ObjectRef<Message>().apply { element = firstMessage }, chat),
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onTransferCancel(
        chatId: String,
        messageId: String,
    ) {
        // Cancels a running upload or download for that message.
        chatViewModel.cancelMessageTransfer(chatId, messageId)
    }

    override fun onAction(message: Message) {
        showMessageActions(message)
    }

    private fun createFileMessage(
        file: File,
        mimeType: String? = null,
        sizeInBytes: Long,
        name: String?,
        time: Long? = null,
    ): Message? {
        // Builds an attachment message from a cached file: image bounds, media duration and type
        // all come from the MIME type.
        val currentTime: Long = time ?: LDChatConfig.getCurrentTime()

        var dimension: Message.Attachment.Dimension? = null
        // Image bounds are read without decoding pixels, only for images up to 51,200,000 bytes.
        if (sizeInBytes <= 51200000L && mimeType?.contains("image") == true) {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            options.inInputShareable = false
            options.inPurgeable = true
            options.inPreferredConfig = Bitmap.Config.ALPHA_8
            options.inDither = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            dimension = ImageUtils.getDimensions(options.outWidth, options.outHeight)
        }

        var duration: Long = -1
        var durationText: String? = null
        var error = false
        // Video or audio length comes from the retriever; failing to read the file marks an error.
        if (mimeType?.contains("video") == true || mimeType?.contains("audio") == true) {
            if (context.isNotNull()) {
                val metaDataRetriever = MediaMetadataRetriever()
                kotlin.runCatching { metaDataRetriever.setDataSource(context, Uri.fromFile(file)) }.onFailure {
                    LiveChatUtil.log(it)
                    error = true
                }
                duration = metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1
                runCatching { metaDataRetriever.release() }
                if (duration != -1L) {
                    // 125,000 ms gives 125 s, 2 min and 5 s left over, shown as "02:05".
                    val seconds = duration / 1000
                    val minutes = seconds / 60
                    val segments = seconds % 60
                    durationText = (if (minutes < 10) "0" else "") + minutes + ":" + (if (segments < 10) "0" else "") + seconds % 60
                } else {
                    duration = -1
                }
            }
        }

        // An unreadable video becomes a plain file; audio stays audio.
        val type: Message.Type =
            when {
                mimeType?.contains("image") == true -> Message.Type.Image
                mimeType?.contains("video") == true && !error -> Message.Type.Video
                mimeType?.contains("audio") == true -> Message.Type.Audio
                else -> Message.Type.File
            }

        // Null without a chat.
        var message: Message? = createMessage(chat, null, currentTime, type)

        message =
            message?.copy(
                attachment =
                    Message.Attachment(
                        name = name,
                        size = sizeInBytes,
                        mimeType = mimeType,
                        previewURL = file.absolutePath,
                        dimension = dimension,
                        contentType = mimeType,
                    ),
                extras =
                    Message.Extras(
                        resource = file.absolutePath,
                        fileName = file.name,
                        fileSize = sizeInBytes,
                        duration = duration,
                        durationString = durationText,
                        uploadType = UploadFileType.Attachment,
                    ),
            )
        return message
    }

    internal fun resetChatState() {
        // Marks the screen idle and clears the recording label; message 0 to the record handler
        // only ticks while a recording runs.
        lastActivityTime = System.currentTimeMillis()
        pendingCount = 0
        isIdle = true
        chatViewHolder.recordTimeTextView.setText("")
        recordAudioHandler?.sendEmptyMessage(0)
    }

    override fun showInlineForm() {
        // Adds the pre-chat form above the chat and listens for its result.
        val fragment: Fragment = PrechatFormFragment()
        val fragmentManager = parentFragmentManager
        fragmentManager.setFragmentResultListener(
            "chat_fragment_result_listener",
            this,
        ) { requestKey, bundle ->
            onJoinChatResult(requestKey, bundle)
        }
        val bundle = Bundle()
        bundle.putString("chid", chat?.chid)
        bundle.putString("acknowledgement_key", chat?.convID)
        bundle.putBoolean("is_inline_form", true)
        fragment.arguments = bundle
        if (activity != null) {
            parentFragmentManager
                .beginTransaction()
                .add(R.id.siq_articles_framelayout, fragment, PrechatFormFragment::class.java.name)
                .addToBackStack(PrechatFormFragment::class.java.name)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit()
        }
    }

    /**
     * First completely visible position, else first visible, else 0: part of row 0 and all of row
     * 1 visible gives 1, while one tall, partly visible row gives 0.
     */
    internal val firstVisiblePosition: Int get() = layoutManager?.findFirstCompletelyVisibleItemPosition()?.takeIf { it != RecyclerView.NO_POSITION } ?: layoutManager?.findFirstVisibleItemPosition().orZero()

    private var manager: LinearLayoutManager? = null

    private var adapter: MessagesAdapter? = null

    /**
     * Created lazily on first use.
     */
    private val loadingLayout: ConstraintLayout by lazy { ConstraintLayout(requireContext()) }

    private var durationInSeconds = 0L

    private var scrollAlphaThreshold = 0

    private var isRecordTimerRunning = false

    private val messageActionsBottomSheet: MessageActionsBottomSheet by lazy { MessageActionsBottomSheet(MessageActionsBottomSheetHandler(this)) }

    private var recordingStartTime: Long? = null

    /** Coroutine: initialize adapter, layout manager, and scroll listener, then load the chat. */
    private suspend fun initializeRecyclerView(convID: String?, chatID: String?) {
        // Reversed layout stacking from the end: position 0 is the newest and sits at the bottom.
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true).apply { stackFromEnd = true }

        messagesAdapter = MessagesAdapter(emptyList(), chat, layoutManager!!.reverseLayout, this) { enabled ->
            // The touch helper only gets the list while the chat has status 2
            if (enabled && chat?.status == 2) {
                messageItemTouchHelper.attachToRecyclerView(chatViewHolder.chatRecyclerView)
            } else {
                messageItemTouchHelper.attachToRecyclerView(null)
            }
        }
        var recyclerViewCurrentHeight = chatViewHolder.chatRecyclerView.measuredHeight
        // On any height change while at the bottom, the list scrolls back to it.
        chatViewHolder.chatRecyclerView.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (recyclerViewCurrentHeight != view.measuredHeight) {
                recyclerViewCurrentHeight = view.measuredHeight
                if (isAtBottom) {
                    scrollToBottom()
                }
            }
        }
        // After the first layout, every row is redrawn once with the width flag on.
        chatViewHolder.chatRecyclerView.post {
            messagesAdapter?.updateWidth = true
            messagesAdapter?.notifyItemRangeChanged(0, messagesAdapter?.itemCount ?: 0)
            messagesAdapter?.updateWidth = false
        }
        messagesAdapter?.setMessagesWidgetListener(this)
        chatViewHolder.chatRecyclerView.layoutManager = layoutManager
        chatViewHolder.chatRecyclerView.adapter = messagesAdapter
        chatViewHolder.chatRecyclerView.addOnScrollListener(scrollListener)

        withContext(Dispatchers.IO) {
            // By conversation id when given, else by chat id, on the IO dispatcher.
            chat = if (convID.isNotNullAndNotEmpty()) LiveChatUtil.getChatFromConvID(convID) else LiveChatUtil.getChat(chatID)
            // Only chats with a visitor id or at status 7 sync their transcript.
            if (chat?.visitorid.isNotNullAndNotEmpty() || chat?.status == 7) {
                chatViewModel.syncMessagesTranscript(
                    chat?.convID,
                    chat?.visitorid,
                    chat!!.chid,
                    chat?.rchatid,
                    syncFrom = null,
                    syncTo = null,
                    syncToken = null,
                    isFirstSync = true,
                    isInitialCall = true,
                    syncType = SyncMessagesTranscriptUseCase.MessageSyncType.Bottom,
                    onMessageSyncListener = null
                )
                isEditing = true
            }
            // Swipe-to-reply is attached on the main thread when reply is enabled.
            if (chatViewModel.isActionEnabled(MessageAction.Reply)) {
                withContext(Dispatchers.Main) {
                    messageItemTouchHelper.attachToRecyclerView(chatViewHolder.chatRecyclerView)
                }
            }
        }
        // Points the view model at the loaded chat.
        chat?.let { chatViewModel.setAndRefreshCurrentConversationData(it.convID, it.chid) }
        // The button scrolls to the newest message.
        chatViewHolder.scrollToBottomButton.setOnClickListener { scrollToBottom() }
    }

    private fun startRecording() {
        isRecording = true
        // the timer's ticks and the label count from here
        count = 0
        // Wall-clock start for the label; resetChatState then starts the ticking.
        startTime = System.currentTimeMillis()
        resetChatState()
        recordingStartTime = LDChatConfig.getServerTime()
        // Named after the server time, in the audio cache folder.
        val audioFileName = "Voice_note_$recordingStartTime.mp3"
        // Create a file to temporarily store the recorded audio
        val tempAudioFile =
            File(ImageUtils.getFileCache().getAudioFilePath(), audioFileName)

        // A failure to create the file is logged, and recording still starts.
        if (!tempAudioFile.exists()) {
            try {
                tempAudioFile.createNewFile()
            } catch (e: IOException) {
                LiveChatUtil.log(e)
            }
        }

        fileUri = Uri.fromFile(tempAudioFile)

        // Records into the file through a recorder obtained with the record button.
        audioRecorder = WavAudioRecorder.getInstance(
            chatViewHolder.recordButton,
            activity
        )

        audioRecorder?.setOutputFile(tempAudioFile.absolutePath)
        audioRecorder?.prepare()
        audioRecorder?.setActive(true)
        audioRecorder?.start()

    }

    internal fun scrollToBottom() {
        // Scrolls to position 0; if row 0 was only partly visible before, it also scrolls the rest
        // of it into view.
        val oldFirstVisibleCompletely = layoutManager?.findFirstCompletelyVisibleItemPosition()
        val oldFirstVisible = layoutManager?.findFirstVisibleItemPosition()
        layoutManager?.scrollToPosition(0)
        val firstVisible = layoutManager?.findFirstVisibleItemPosition()
        val firstVisibleCompletely = layoutManager?.findFirstCompletelyVisibleItemPosition()
        isAtBottom = true
        LiveChatUtil.log("ChatRecyclerView: inside scrollToBottom $firstVisible $firstVisibleCompletely $oldFirstVisible $oldFirstVisibleCompletely")
        if (oldFirstVisible == 0 && (oldFirstVisibleCompletely == null || oldFirstVisibleCompletely != 0)) {
            LiveChatUtil.log("ChatRecyclerView: scrolling to full bottom")
            scrollToBottom(chatViewHolder.chatRecyclerView)
        }
    }

    private fun updateIsAtBottom() {
        // At the bottom means row 0 is the first completely visible row, or the first visible one.
        isAtBottom = firstVisiblePosition == 0
    }

    private fun scrollToBottomIfNeeded() {
        // Only at the bottom.
        if (firstVisiblePosition == 0) {
            applyWindowInsetsListener()
        }
    }

    private fun stopRecordingTimer() {
        // Stops ticking by removing the queued message.
        durationInSeconds = 0L
        isRecordTimerRunning = false
        recordAudioHandler?.removeMessages(0)
    }

    override fun onSuggestionClick(
        suggestionsLayout: View, message: String, type: Message.Type?,
        respondedMessageId: String?, respondedMessage: String?
    ): Boolean {
        // No reply data when all three are null. Returns true only when a status-2 chat sent the
        // suggestion; statuses 5 and 6 send it as a question, with consent when required.
        val respondedMessageData = if (type == null && respondedMessageId == null && respondedMessage == null) null else Message.RespondedMessage(id = respondedMessageId, content = respondedMessage, messageType = type)
        if (chat != null) {
            chatViewHolder.msgEditText?.let { LiveChatUtil.hideKeyboard(it) }
            if (this.chat?.status == 2) {
                sendRespondedMessage(message, respondedMessageData)
                return true
            } else if (this.chat?.status == 6 || this.chat?.status == 5) {
                overlayView = suggestionsLayout
                if (!BrandHelper.isComponentEnabled(BrandComponent.Chat)) {
                    if (respondedMessageData != null) {
                        sendQuestion(message, respondedMessageData)
                    } else {
                        sendQuestion(message, null as Message.RespondedMessage?)
                    }
                } else if (LiveChatUtil.requireChatGDPRConsent()) {
                    val consentMessage = SpannableString(getString(R.string.livechat_gdpr_chatconsent))
                    val learnMore = getString(R.string.livechat_gdpr_learnmore)
                    val policyLink = LiveChatUtil.getChatConsentPolicyUrl()
                    val policyMessage = if (!TextUtils.isEmpty(policyLink)) {
                        val policy =
                            "$consentMessage $learnMore"
                        val spanPolicy = SpannableString(policy)

                        val clickableSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(policyLink)))
                            }
                        }
                        spanPolicy.setSpan(clickableSpan, consentMessage.length + 1, spanPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        spanPolicy.setSpan(ForegroundColorSpan(ResourceUtil.getAccentColor(activity)), consentMessage.length + 1, spanPolicy.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                        spanPolicy
                    } else consentMessage
                    MobilistenAlertDialog.show(
                        context,
                        getString(R.string.livechat_gdpr_chatconsent_title),
                        policyMessage,
                        getString(R.string.livechat_gdpr_chatconsent_accept),
                        { _, _ ->
                            if (respondedMessageData != null) {
                                sendQuestion(message, respondedMessageData)
                            } else {
                                sendQuestion(message, null as Message.RespondedMessage?)
                            }
                            onMessageSent()
                        },
                        negativeButtonText = getString(R.string.livechat_gdpr_chatconsent_decline),
                        negativeButtonTextColor = ResourceUtil.getColorAttribute(context, R.attr.siq_chillie_red)
                    )

                } else {
                    if (respondedMessageData != null) {
                        sendQuestion(message, respondedMessageData)
                    } else {
                        sendQuestion(message, null as Message.RespondedMessage?)
                    }
                    onMessageSent()
                }
            }
        }
        return false
    }

    private fun scrollToMessage(message: Message, loadFromNetwork: Boolean, id: Int? = null) {
        // Finds the row by unique id, else id. A visible row is redrawn; an off-screen one is
        // scrolled to (smoothly only without an offset) and redrawn on landing; a missing one is
        // fetched around it when loadFromNetwork, then looked up again.
        val firstCompletelyVisible = layoutManager?.findFirstCompletelyVisibleItemPosition().orZero()
        val lastCompletelyVisible = layoutManager?.findLastCompletelyVisibleItemPosition().orZero()

        val positionOfMessage =
            if (message.uniqueID.isNotNull()) chatViewModel.getMessagePositionUID(message.uniqueID) else chatViewModel.getMessagePositionById(
                message.id
            )
        if (positionOfMessage != RecyclerView.NO_POSITION) {
            // Reaching the pending message clears it.
            if (pendingMessage?.id == message.id) {
                pendingMessage = null
            }
            if (positionOfMessage in firstCompletelyVisible..lastCompletelyVisible) {
                messagesAdapter?.notifyItemChanged(positionOfMessage)
            } else {
                lastErrorCode = positionOfMessage
                smoothLandingScroll(chatViewHolder.chatRecyclerView, positionOfMessage, id, id == null) {
                    messagesAdapter?.notifyItemChanged(positionOfMessage)
                }
            }
            return
        }
        if (!loadFromNetwork) return
        loadingLayout.show()
        chat?.chid?.let {
            chatViewModel.syncMessagesTranscript(
                chat?.convID,
                chat?.visitorid,
                it,
                chat?.rchatid,
                syncFrom = null,
                syncTo = null,
                syncToken = message.uniqueID,
                isFirstSync = false,
                isInitialCall = false,
                syncType = SyncMessagesTranscriptUseCase.MessageSyncType.ScrollToMessage
            ) { success ->
                if (success) {
                    pendingMessage = message
                    scrollToMessage(message, false)
                } else {
                    loadingLayout.hide()
                    MobilistenUtil.showToast(R.string.mobilisten_general_failure_error, 0)
                }
            }
        }
    }

    private val isCallSupported: Lazy<Boolean> = lazy {
        // Computed once, at first use.
        !ZSIQAVCallHelper.isCallActive() && DeviceConfig.isCallEnabled() && LiveChatAdapter.isConnected()
    }

    private val chatViewModel2: Lazy<MessageItemTouchHelper> = lazy { messageItemTouchHelper }

    private var uiHandler: Handler? = null

    private var delayHandler: Handler? = null

    private var lastActionTime = 0L

    // The recording tick counter advances ten times per second.
    private fun getElapsedSeconds(): Int {
        return count / 10
    }

    private fun stopRecording() {
        // Timer stopped first, then the recorder released and dropped.
        stopRecordingTimer()
        isRecording = false
        if (audioRecorder.isNotNull()) {
            audioRecorder?.stop()
            audioRecorder?.release()
            audioRecorder = null
        }
    }

    fun validateAndSendMessage(
        a: String?,
        sendImmediately: Boolean,
        function: (Any?) -> Unit,
    ) {
        // Validates text against the newest message's card validation; no validation counts as
        // valid. The callback gets the result in a coroutine, and an empty list returns without
        // calling it.
        val message = chatViewModel.messagesStateFlow.value?.firstOrNull() ?: return
        var errorMessage: String? = null
        var isValid = true
        message
            .meta
            ?.displayCard
            ?.validation
            ?.let { validation ->
                a?.let { text ->
                    isValid = validation.validate(text)
                    errorMessage = validation.error
                }
            }
        lifecycleScope.launch {
            function(isValid)
        }
    }

    private fun getMessageScrollDataHelper() = messageScrollDataHelper.value

    private fun isCallSupported() = isCallSupported.value

    override fun onBackPressed(): Boolean {
        // Cleanup runs in a coroutine; returning false lets the activity handle the back press.
        lifecycleScope.launch {
            try {
                LiveChatUtil.removeCurrentChatPKID()
                LiveChatUtil.triggerChatListener(
                    "CHATVIEW_CLOSE",
                    chat,
                )
                // The badge is updated with the unread count for a chat not at status 4.
                if (chat.isNotNull() && chat?.status != 4) {
                    var unreadCount = 0
                    withContext(Dispatchers.IO) {
                        unreadCount = LiveChatUtil.getUnreadCount()
                    }
                    LiveChatUtil.updateBadgeListener(unreadCount)
                }
                LiveChatUtil.hideKeyboard(view)
            } catch (t: Throwable) {
                LiveChatUtil.log(t)
            }
        }
        LauncherUtil.refreshLauncher()
        return false
    }

    private fun isVideoCallAllowed(): Boolean {
        return ZSIQAVCallHelper.isCallActive().not() && DeviceConfig.isCallEnabled() && LiveChatAdapter.isConnected()
    }

    fun takePicture() {
        // Creates an empty photo file and launches the camera with its file-provider URI, keeping
        // the URI in the cache for the result.
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                val fileFromDisk = ImageUtils.getFileFromDisk("photo_${LDChatConfig.getServerTime()}.jpg")
                if (fileFromDisk.exists()) {
                    fileFromDisk.delete()
                }
                fileFromDisk.createNewFile()
                val uri =
                    context?.let {
                        FileProvider.getUriForFile(it, MobilistenUtil.getPackageName() + ".siqfileprovider", fileFromDisk)
                    }
                SalesIQCache.cameraImageUri = uri
                val intent = Intent("android.media.action.IMAGE_CAPTURE")
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtra("output", uri)
                activityResultLauncher.launch(intent)
            }.onFailure { e ->
                LiveChatUtil.log(e)
                // A security exception without camera permission requests it on the main thread;
                // other errors show a toast.
                if (e is SecurityException) {
                    if (activity.isNotNull() &&
                        ContextCompat.checkSelfPermission(requireActivity(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED
                    ) {
                        withContext(Dispatchers.Main) { requestCameraPermission() }
                    }
                } else {
                    MobilistenUtil.showToast(R.string.livechat_messages_camera_notopen, 0)
                }
            }
        }
    }

    fun getMessageItemTouchHelper(): MessageItemTouchHelper {
        return chatViewModel2.value
    }

    /**
     * Null without a chat; one time is used for id and all timestamps.
     */
    internal fun createMessage(
        chat: SalesIQChat?,
        s: String?,
        l: Long = LDChatConfig.getCurrentTime(),
        type: Message.Type,
        status: Message.Status = Message.Status.Sending,
    ): Message? =
        chat?.let {
            Message.createMessage(
                chat.convID,
                chat.visitorid,
                chat.chid,
                type,
                status,
                l,
                "",
                s,
                l,
                l,
                LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
            )
        }

    private fun isFromStartChat(): Boolean {
        // False without arguments.
        return arguments?.getBoolean("is_from_start_chat") ?: false
    }

    fun sendRecordedAudio(): Boolean {
        // Sends a voice note after at least one second (10 ticks). A chat at status 4 discards it
        // and returns true; every other case returns false.
        val isPreviouslyRecording = isRecording
        stopRecording()
        if (isPreviouslyRecording && getElapsedSeconds() >= 1) {
            if (chat.isNotNull() && chat?.status == 4) {
                resetChatViewState()
                clearInput()
                return true
            }

            // The file is handed to the media scanner before sending.
            val absoluteFile =
                if (fileUri?.path.isNotNull()) {
                    val file = fileUri?.path?.let { File(it) }
                    MediaScannerConnection.scanFile(
                        activity,
                        arrayOf(file?.absolutePath),
                        null,
                    ) { _, _ -> }
                    file
                } else {
                    null
                }
            val mimeType = MobilistenUtil.File.getMimeType(fileUri)
            val path = ImageUtils.getFileNameFromUri(fileUri).orEmpty()
            // For a file name "Voice_note_42.mp3", the part before the first underscore gives
            // "Voice.mp3", passed to shareFile as its messageType argument.
            val endIndex =
                path.indexOf("_").let {
                    if (it >= 0) {
                        it
                    } else {
                        path.length
                    }
                }
            val subStr = path.substring(0, endIndex)
            val newFileName = "$subStr.mp3"
            try {
                val newFile: File? =
                    absoluteFile?.let {
                        File("${it.parentFile?.absolutePath}/$path")
                    }
                newFile?.createNewFile()
                // The file object for the new path is what gets sent.
                if (newFile.isNotNull() && absoluteFile != null && absoluteFile.exists()) {
                    absoluteFile.renameTo(newFile)
                }
                shareFile(null, newFile, mimeType, newFile?.length() ?: 0L, newFileName, audioDuration, true)
            } catch (e: Exception) {
                LiveChatUtil.log(e)
            }
        }
        clearInput()
        resetChatViewState()
        return false
    }

    /**
     * Blank means empty after stripping leading and trailing characters at or below the space
     * character.
     */
    private fun isInputBlank(): Boolean =
        chatViewHolder
            .msgEditText
            .text
            .toString()
            .trim { it <= ' ' }
            .isEmpty()

    /**
     * Reads the IME inset visibility of the root view.
     */
    private fun isKeyboardVisible(): Boolean =
        getActivityRootView()
            ?.let {
                ViewCompat
                    .getRootWindowInsets(it)
                    ?.isVisible(WindowInsetsCompat.Type.ime())
            }.orFalse()

    override fun doSendMessage(
        message: String,
        type: Message.Type?,
        reference: Any?,
        attachedTo: String?,
    ) {
        // Reply data exists when any of type, reference or attachedTo is set.
        val respondedMessage =
            if (type != null || reference != null || attachedTo != null) {
                Message.RespondedMessage(id = reference?.toString(), content = attachedTo, messageType = type)
            } else {
                null
            }

        if (chat != null) {
            if (chatViewHolder.msgEditText != null) {
                LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
            }
            // Status 2 sends it as a reply; status 6 sends it as a question, through consent when
            // required.
            if (chat?.status == 2) {
                sendRespondedMessage(message, respondedMessage)
            } else if (chat?.status == 6) {
                if (LiveChatUtil.requireChatGDPRConsent()) {
                    val confirmationText = SpannableString(getString(R.string.livechat_gdpr_chatconsent))
                    var consentMessage: Spannable = confirmationText
                    val learnmore = getString(R.string.livechat_gdpr_learnmore)
                    val privacyUrl = LiveChatUtil.getChatConsentPolicyUrl()
                    if (!privacyUrl.isNullOrEmpty()) {
                        consentMessage =
                            SpannableString(
                                "$confirmationText $learnmore",
                            )
                        consentMessage.setSpan(
                            object : ClickableSpan() {
                                override fun onClick(widget: View) {
                                    LiveChatUtil.openUrl(privacyUrl)
                                }
                            },
                            confirmationText.length + 1,
                            consentMessage.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )

                        consentMessage.setSpan(
                            ForegroundColorSpan(
                                ResourceUtil.getAccentColor(activity),
                            ),
                            confirmationText.length + 1,
                            consentMessage.length,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                        )
                    }
                    MobilistenAlertDialog.show(
                        context,
                        getString(R.string.livechat_gdpr_chatconsent_title),
                        consentMessage,
                        getString(R.string.livechat_gdpr_chatconsent_accept),
                        { di, i ->
                            onResendConfirmed(respondedMessage, message, di, i)
                        },
                        null,
                        getString(R.string.livechat_gdpr_chatconsent_decline),
                        null,
                        ResourceUtil.getColorAttribute(
                            getContext(),
                            R.attr.siq_chillie_red,
                        ),
                        dismissListener = { di -> onMessageDialogShown(this, message, di) },
                    )
                } else {
                    if (respondedMessage != null) {
                        sendQuestion(message, respondedMessage)
                    } else {
                        sendQuestion(message, null as Message.RespondedMessage?)
                    }
                    updateQueueBanner()
                }
            }
        }
    }

    internal fun sendContextMessage(
        text: String?,
        type: Message.Type,
    ) {
        // Needs both a chat id and text; the first callback refreshes chat UI and the second
        // resets idle state.
        chat?.chid.let {
            if (it != null && text != null) {
                chatViewModel.sendContextMessage(
                    it,
                    text,
                    type,
                    {
                        refreshChatConfig()
                    },
                    {
                        resetChatState()
                    },
                )
            } else {
                LiveChatUtil.log(
                    "Chat ID is null",
                )
            }
        }
    }

    private var lastMessage: Message? = null

    private var position: Int = 0

    private var timestamp: Long = 0

    private var offset: Int = 0

    internal var attachmentDialog: AlertDialog? = null

    internal suspend fun waitForTriggerIfNeeded() {
        // A waiting trigger starts one timeout coroutine and, when it completes, a chat still
        // missing gets another wait and the state is reset. Without one, trigger arguments load
        // the triggered chat.
        val triggeredMessage = TriggersHelper.getWaitingChatDetails(conversationId)
        if (triggeredMessage != null) {
            val triggerWaitJob = chatJob?.takeIf { it.isActive }
            if (triggerWaitJob == null) {
                // Gives up waiting for the bot trigger after the configured time and re-enables the input
                chatJob = lifecycleScope.launch {
                    delay(TriggersHelper.getTriggerWaitingDuration())
                    chatViewModel.logDebugInfo(
                        DebugInfoData.BotTriggerWaitingTimedOut(
                            mapOf(
                                "type" to "bot_trigger_waiting_timed_out",
                                "bot_id" to triggeredMessage.attenderId,
                                "bot_name" to triggeredMessage.attenderName
                            ))
                    )
                    triggeredMessage.attenderId?.let {
                        UTSUtil.updateBotTriggeredActionsList(it, UTSUtil.ActionState.Delayed, UTSUtil.getCustomActions(it))
                    }
                    chatViewHolder.msgEditText?.setEnabled(true)
                    chatViewHolder.inputLayout.alpha = 1f
                }
            }
            // When the wait ends without a chat, falls back to a temporary chat
            chatJob?.invokeOnCompletion {
                // Completed without cancellation, with no chat and a known bot: a failure toast.
                if (it == null && chat == null) {
                    if (TriggersHelper.getWaitingChatDetails(conversationId)?.attenderId != null) {
                        MobilistenUtil.showToast(R.string.mobilisten_general_failure_error, 0)
                    }
                }
                val id = conversationId
                // Still no chat: another wait for this conversation, then state falls back to
                // "temp_chid" and no conversation id.
                if (chat == null && id != null) {
                    lifecycleScope.launch {
                        waitForTrigger(id)
                    }
                }
                TriggersHelper.removeWaitingChatDetails(id)
                if (chat == null) {
                    arguments?.remove("is_from_start_chat")
                    chatId = "temp_chid"
                    conversationId = null
                }
            }
            // An empty list lets loadMessagesToAdapter add the waiting welcome row.
            if (chat == null) {
                loadMessagesToAdapter(emptyList())
            }

        } else {
            // Trigger arguments mark a bot chat and load it.
            if (arguments?.getBoolean("is_triggered_chat") == true || arguments?.getString("bot_id") != null) {
                isBotActive = true
                loadTriggeredChat(this.conversationId)
            }
        }
    }

    /**
     * True once the adapter has any rows.
     */
    private val hasMessages: Boolean
        get() = messagesAdapter?.itemCount.orZero() > 0

    private fun submitInputCardValue(value: String) {
        // The pending card's type picks where the value is saved (name, email or phone), then it
        // is sent as a context message.
        pendingMessage?.meta?.inputCard?.type?.let { type ->
            when (type) {
                Message.Meta.InputCard.Type.VisitorName -> SalesIQPreferences.putString(
                    PreferenceKey.VisitorName, value
                ).commitChanges()

                Message.Meta.InputCard.Type.VisitorEmail -> ZohoSalesIQ.Visitor.setEmail(value)
                Message.Meta.InputCard.Type.VisitorPhone -> ZohoSalesIQ.Visitor.setPhone(value)
                else -> {}
            }
        }
        updateQueueBanner()
        sendContextMessage(value, Message.Type.Text)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Sets up the toolbar: custom background when themed, and home-as-up shown.
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        activity?.let { actionBar = (it as? AppCompatActivity)?.supportActionBar }
        toolbar = (activity as? ChatActivity)?.getToolbar()
        actionBar?.let {
            if (context.hasCustomTheme()) {
                it.setBackgroundDrawable(
                    ColorDrawable(
                        ResourceUtil.getColorAttribute(context, R.attr.siq_toolbar_backgroundcolor)
                    )
                )
            }
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code is used; result code and data are not read.
        lifecycleScope.launch {
            ActivityResultHandler(requestCode, this@ChatFragment)()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // Attachment options: screenshot when allowed, always the camera, and file share when
            // enabled.
            chatViewHolder.attachmentButton -> {
                if (LiveChatUtil.isFileSharingEnabled()) {
                    val builder =
                        activity?.let { activity -> MobilistenAlertDialog.createBuilder(activity) }
                    val attachmentDialogAdapter = AttachmentDialogAdapter()
                    if (LiveChatUtil.canShowScreenshotOption() && !SystemUtil.isScreenshotRestricted) {
                        attachmentDialogAdapter.addItem(
                            SalesIQAttachmentDialog(
                                getString(R.string.livechat_messages_option_takescreenshot),
                                R.drawable.salesiq_vector_screenshot
                            )
                        )
                    }

                    attachmentDialogAdapter.addItem(
                        SalesIQAttachmentDialog(
                            getString(R.string.livechat_messages_option_takephoto),
                            R.drawable.salesiq_vector_camera
                        )
                    )

                    if (LiveChatUtil.showFileShare()) {
                        attachmentDialogAdapter.addItem(
                            SalesIQAttachmentDialog(
                                getString(R.string.livechat_messages_option_sharefile),
                                R.drawable.ic_salesiq_file_filled
                            )
                        )
                    }
                    val recyclerView = RecyclerView(requireContext())
                    recyclerView.layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    recyclerView.layoutManager = LinearLayoutManager(context)
                    recyclerView.setAdapter(attachmentDialogAdapter)
                    builder?.setView(recyclerView)

                    attachmentDialogAdapter.setOnItemClickListener { position: Int ->
                        onAttachmentItemClick(
                            attachmentDialogAdapter,
                            this,
                            position
                        )
                    }

                    attachmentDialog = builder?.create()
                    attachmentDialog?.show()
                }
            }
            // Send button: clears any waiting trigger, then sends the trimmed text; blank text is
            // ignored.
            chatViewHolder.sendButtonLayout -> {
                TriggersHelper.removeWaitingChatDetails(this.conversationId)
                val draftText = chatViewHolder.msgEditText.text.toString().trim { it <= ' ' }
                if (draftText.isEmpty()) return

                lifecycleScope.launch {
                    // A form running, or enabled and incomplete, starts a new chat request,
                    // through consent when required; otherwise a normal send.
                    if (LiveChatUtil.isFormContextStarted() || BrandHelper.isFormEnabled(BrandComponent.Chat) && !chatViewModel.isAllFormMessagesReceived(chat?.deptid)) {
                        if (LiveChatUtil.requireChatGDPRConsent()) {
                            askGdprConsentPopUp(draftText) { _, _ ->
                                overlayView.hideKeyboard()
                                resetChatViewState()
                                handleNewChatRequest(draftText, null)
                            }
                        } else {
                            handleNewChatRequest(draftText, null)
                        }
                    } else {
                        sendMessage(draftText)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Width is updated at once, bubble widths after relayout.
        super.onConfigurationChanged(newConfig)
        updateMessagesAdapterWidth()
        chatViewHolder.chatRecyclerView.post {
            updateMessageWidth(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adjust-resize, so the list shrinks when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Rebuilt each time invalidateOptionsMenu runs.
        menu.clear()
        try {
            val typeface = DeviceConfig.getTypeface()
            val customTypefaceSpan = CustomTypefaceSpan(typeface)
            // End chat for an open chat with a visitor id; which setting applies depends on queue,
            // bot or status 1.
            if (ConversationsHelper.isChatMenuEnabled() && chat?.status != 7 && chat?.status != 6 && chat?.status != 4 && chat?.status != 3 && chat?.visitorid != null) {
                val canEndChat = if (chat?.canShowQueue() == true) {
                    ConversationsHelper.isEndChatOptionEnabledInQueue()
                } else if (chat?.isBotAttender == true) {
                    ConversationsHelper.isEndChatOptionEnabledForBot()
                } else if (chat?.status == 1) {
                    true
                } else {
                    ConversationsHelper.isEndChatOptionEnabled()
                }
                if (canEndChat) {
                    val endChatSpannable = SpannableString(context?.getString(R.string.mobilisten_chat_menu_option_end))
                    endChatSpannable.setSpan(customTypefaceSpan, 0, endChatSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    menu.add(0, END_CHAT, 0, endChatSpannable)
                }
            } else if (chat.isNotNull() && (chat?.status == 4 || chat?.status == 3)) {
                // Ended chats may offer the transcript by email instead.
                if (!TextUtils.isEmpty(chat?.visitorid) && LiveChatUtil.isEmailTranscriptOptionEnabled() && LiveChatUtil.showEmailTranscript()) {
                    val emailSpannable = SpannableString(context?.getString(R.string.livechat_messages_email_title))
                    emailSpannable.setSpan(customTypefaceSpan, 0, emailSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    menu.add(0, EMAIL_TRANSCRIPT, 0, emailSpannable)
                }
            }
            // Call icon only for a human-attended open chat with calling enabled; dimmed to 38
            // percent and disabled when a call cannot start.
            if (ZSIQAVCallHelper.isSalesIQCallEnabled() && ConversationsHelper.isCallOptionEnabled() && chat?.isCallEnabledForAttender == true && chat?.isBotAttender != true && chat?.status == 2) {
                val spannable = SpannableString(getString(R.string.siq_call_text_tooltip))
                spannable.setSpan(customTypefaceSpan, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val item = menu.add(0, CALL, 1, spannable)
                item.icon = requireContext().getTintedDrawable(
                    R.drawable.phone_icon_outlined,
                    requireContext().getThemeColorWithAlpha(
                        R.attr.siq_toolbar_iconcolor,
                        if (isVideoCallAllowed()) 100f else 38f
                    ),
                )
                item.isEnabled = isVideoCallAllowed()
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            if (context.isNotNull()) {
                actionBar?.setBackgroundDrawable(ColorDrawable(ResourceUtil.getColorAttribute(context, R.attr.siq_toolbar_backgroundcolor)))
            }
            updateSubtitle()
        } catch (e: Exception) {
            LiveChatUtil.log(e)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Activity-scoped view model kept in viewModel; the rest uses chatViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(ChatViewModel::class.java)
        if (activity != null) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(broadcastReceiver, IntentFilter("receivelivechat"))
        }
        val view = inflater.inflate(R.layout.siq_fragment_chat, container, false)
        chatViewHolder = ChatViewHolder(view)
        chatViewHolder.msgEditText?.setOnFocusChangeListener { focusedView, hasFocus ->
            onInputFocusChanged(this, focusedView, hasFocus)
        }
        chatViewHolder.msgEditText?.setOnClickListener { clickedView -> onInputClick(this, clickedView) }
        // Arguments fill the ids, department and unread count.
        if (arguments != null) {
            chatId = arguments?.getString("chid", null)
            conversationId = arguments?.getString("convID", null) ?: arguments?.getString("acknowledgement_key", null)
            currentChatId = arguments?.getString("department_id", null)
            departmentName = arguments?.getString("department_name", null)
            val unreadCount = arguments?.getInt("unreadCount", 0)
            this.unreadCount = unreadCount
            if (conversationId.isNotNullAndNotEmpty()) {
                // Triggered chats point the view model at the conversation right away.
                if (arguments?.getBoolean("is_triggered_chat") == true) {
                    chatViewModel.setAndRefreshCurrentConversationData(
                        conversationId,
                        chatId ?: conversationId ?: "trigger_temp_chid"
                    )
                }

                // Call Trigger API initiation if the flag is set
                if (arguments?.getBoolean("initiate_trigger_api", false) == true) {
                    // Launch coroutine to call trigger API
                    lifecycleScope.launch {
                        val customActionName = arguments?.getString("custom_action_name", null)
                        val actionType = arguments?.getString("action_type", null)
                        // An unknown or missing action type is treated as a click.
                        val triggerType = ActionType.Companion.fromName(actionType ?: "clicked") ?: ActionType.Clicked
                        val vuid = conversationId!!
                        val botId = arguments?.getString("bot_id", null)
                        val language = LiveChatUtil.getLanguage()
                        val hasCustomChatId = arguments?.getBoolean("has_custom_chat_id") == true
                        val shouldUseTriggerCache = arguments?.getBoolean("should_use_trigger_cache") == true
                        val ignoreDelay = arguments?.getBoolean("ignore_delay") == true
                        val isWidgetInteraction = arguments?.getBoolean("is_widget_interaction", false).orFalse()
                        val triggerResult =
                            chatViewModel.initiateTriggerApi(
                                triggerType,
                                vuid,
                                botId,
                                language,
                                customActionName,
                                hasCustomChatId,
                                shouldUseTriggerCache,
                                ignoreDelay,
                                isWidgetInteraction
                            )
                        if (triggerResult.isSuccess) {
                            val response = triggerResult.data as String?
                            arguments?.remove("is_from_start_chat")
                        }
                        val moduleType = SalesIQError.Module.Trigger
                        // Error for the trigger module; GeneralError when none is given.
                        val error = when {
                            triggerResult.isSuccess -> null
                            triggerResult.error != null -> SalesIQError.fromResultError(triggerResult.error!!, moduleType)
                            else -> SalesIQError.GeneralError
                        } ?: SalesIQError.GeneralError

                        if (!triggerResult.isSuccess) {
                            val apiError = triggerResult.error!!
                            val details = TriggersHelper.getWaitingChatDetails(conversationId)

                            // A failure toast only for a known bot and an error other than
                            // trigger-not-available; state then resets and the input is enabled
                            // again.
                            if (details?.attenderId != null && error != SalesIQError.Trigger.TriggerNotAvailable) {
                                if (apiError.message.isNotNullAndNotEmpty()) {
                                    MobilistenUtil.showToast(apiError.message!!)
                                } else {
                                    MobilistenUtil.showToast(R.string.mobilisten_general_failure_error)
                                }
                            }

                            arguments?.remove("is_from_start_chat")
                            chatId = "temp_chid"
                            conversationId = null
                            chatViewHolder.msgEditText?.isEnabled = true
                            chatViewHolder.inputLayout.alpha = 1f
                            job?.cancel()
                        }

                        // Custom action reported when asked.
                        if (arguments?.getBoolean("should_update_to_vts_socket") == true && customActionName.isNotNullAndNotEmpty()) {
                            UTSUtil.performCustomAction(customActionName)
                        }
                    }
                }
            }
            // Order matters: the trigger wait, then the list and chat load, then the chat view.
            lifecycleScope.launch {
                waitForTriggerIfNeeded()
                initializeRecyclerView(conversationId, chatId)
                initializeChatView()
            }
        }
        return view
    }

    private var maxMessageCount: Int? = null

    private lateinit var fadeOutAnimation:Lazy<Animation>

    private lateinit var featureEnabled:Lazy<Boolean>

    override fun onDestroy() {
        // Detaches the layout listener, marks the chat closed and releases audio; when
        // conversations are not allowed, ended chats are deleted.
        super.onDestroy()
        if (globalLayoutListenerAttached) {
            chatViewHolder.parentLayout
                .viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListenerAttached = false
        }
        DeviceConfig.setChatOpened(false, "temp_chid")
        MobilistenCoroutine.applicationScope.launch {
            if (!LiveChatUtil.isConversationAllowedFromSalesIQ()) {
                val chat = LiveChatUtil.getChat(chatId)
                if (chat != null && (chat.status == 4 || chat.status == 3)) {
                    CursorUtility.deleteConversation(
                        MobilistenInitProvider.application()?.contentResolver,
                        chat.visitorid, chat.chid, true, false
                    )
                }
            }
        }
        AudioPlayer.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the trigger timeout and the broadcast receiver.
        chatJob?.cancel()
        if (activity != null)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes back; 2 ends the chat; 1 emails the transcript; 3 starts a call after
        // recording consent.
        when (item.itemId) {
            android.R.id.home -> {
                if (getActivity().isNonEmpty) {
                    getActivity()?.onBackPressed()
                }
                return true
            }
            R.id.share_image -> return true
            // The chat is loaded from arguments if needed.
            2 -> {
                if (chat == null) {
                    var chid: String? = null
                    var convID: String? = null

                    if (arguments.isNonEmpty) {
                        chid = arguments?.getString("chid", null)
                        convID = arguments?.getString("convID", null)
                    }

                    chat = if (convID.isNonEmpty) {
                        LiveChatUtil.getChatFromConvID(convID)
                    } else {
                        LiveChatUtil.getChat(chid)
                    }
                }
                if (chat.isNonEmpty) {
                    showEndChatDialog()
                }
                return true
            }
            1 -> {
                showEmailTranscriptDialog()
                return true
            }
            // A call starts only with a visitor id and consent.
            3 -> {
                var visitorId: String? =chat?.visitorid

                visitorId?.let { _ ->
                    activity?.let { act ->
                        alertDialog = ZSIQAVCallHelper.showCallRecordingConsentDialog(act) { accepted ->
                            if (accepted) {
                                // A call starts only for a chat with status 2 after consent is
                                // given.
                                if (chat?.status == 2) {
                                    chatViewModel.startCall(requireActivity(), chat!!)
                                } else {
                                    LiveChatUtil.log("SalesIQChat is null")
                                }
                            } else {
                                LiveChatUtil.log("Call recording consent not accepted")
                            }
                        }
                    } ?: run {
                        LiveChatUtil.log("Activity is null for consent check")
                    }
                }
                return true
            }
        }
        return false
    }

    override fun onPause() {
        // Keyboard closed, chat marked closed, last open chat remembered, all countdowns cancelled
        // and the draft saved.
        super.onPause()
        LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
        chatViewHolder.msgEditText.clearFocus()
        DeviceConfig.setChatOpened(false, "temp_chid")
        if (chat?.status == 2) {
            DeviceConfig.setLastActiveChatId(chat?.chid)
        }
        chatWaitingTimer?.cancel()
        endChatTimer?.cancel()
        queueTimer?.cancel()
        saveChatDraft()
        // Leaving releases audio; otherwise audio pauses unless the image viewer was opened.
        if (isRemoving || !isAdded || activity?.isFinishing == true) {
            AudioPlayer.release()
        } else {
            if (!audioPaused) {
                AudioPlayer.pause()
                audioPaused = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        doOnResume()
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Each change refreshes the send button. Typing while disconnected restarts the prediction
        // loop; in an open chat it restarts only when nothing was reported yet.
        updateInputActionButton(isInputBlocked())
        if (count > 0 && !LiveChatAdapter.isConnected()) {
            lifecycleScope.launch(Dispatchers.IO) {
                handler?.removeMessages(0)
                handler?.sendEmptyMessage(0)
            }
        } else if (chat.isNonEmpty) {
            val salesIQChat = chat
            if (salesIQChat?.status == 2 && draftText.isNullOrEmpty() && handler.isNonEmpty) {
                handler?.removeMessages(0)
                handler?.sendEmptyMessage(0)
            }
        }
        // A line count change scrolls only if the list was at the bottom at the previous change.
        val currentLineCount = chatViewHolder.msgEditText.lineCount
        if (previousLineCount == null || currentLineCount != previousLineCount) {
            if (maxMessageCount != null && maxMessageCount == 0) {
                scrollToBottom()
            }
        }
        previousLineCount = currentLineCount
        // Stores the first visible position for the next change.
        maxMessageCount = firstVisiblePosition
    }

    override fun onTick(seconds: Int) {
        // Shows the end-chat countdown with the seconds and the text after them in red.
        if (chat != null && chat?.timerEndTime != 0L) {
            // Scrolls only when the layout appears while at the bottom.
            val wasVisble = firstVisiblePosition == 0 && chatViewHolder.endChatTimerLayout.visibility != View.VISIBLE
            chatViewHolder.endChatTimerLayout.visibility = View.VISIBLE
            val template = resources.getString(R.string.livechat_messages_endchattimer)
            val valuePlaceholder = "%1\$s"
            // The placeholder's index is found in the template, which fits the formatted text
            // since nothing before the placeholder changes.
            val startIndex = template.indexOf(valuePlaceholder)
            val formattedTime = String.format(template, seconds.toString())
            val spannable = SpannableString(formattedTime)
            val redColor = chatViewHolder.parentLayout.context.getColorAttribute(R.attr.siq_chillie_red)
            val redColorSpan = ForegroundColorSpan(redColor)
            spannable.setSpan(redColorSpan, startIndex, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            chatViewHolder.endChatTimerTextView.text = spannable
            if (wasVisble) {
                scrollToBottom()
            }
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Press-and-hold recording, only with an empty input; otherwise the touch is not consumed.
        if (isInputBlank()) {
            val touchDownX = event.rawX.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Without microphone permission, a dialog or the request runs and recording
                    // does not start.
                    if (activity.isNonEmpty && ContextCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.RECORD_AUDIO
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (ManifestPermissionUtil.shouldShowPermissionDialog(Manifest.permission.RECORD_AUDIO)) {
                            ManifestPermissionUtil.showPermissionDialog(
                                activity,
                                305,
                                resources.getString(R.string.livechat_permission_microphone)
                            ).setOnDismissListener {
                                audioPaused = false
                            }
                        } else {
                            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                        return true
                    }
                    // Shows the recording UI, stores the touch X and a quarter of the screen
                    // width, then starts.
                    chatViewHolder.recordingLayout.visibility = View.VISIBLE
                    val recording = chatViewHolder.recordIconView
                    val tintColor = ResourceUtil.getColorAttribute(
                        recording.context,
                        R.attr.siq_chat_input_active_recordiconcolor
                    )
                    recording.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
                    chatViewHolder.inputLayout.visibility = View.INVISIBLE
                    pendingCount = touchDownX
                    retryCount = DeviceConfig.getDeviceWidth() / 4
                    startRecording()
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    audioRecorder?.run {
                        // Moving right of the stored X turns recording off; otherwise it stays on.
                        if (event.rawX - pendingCount > 0.5) {
                            setRecordingEnabled(false)
                        } else {
                            setRecordingEnabled(true)
                        }
                    }
                    val diff = (pendingCount - event.rawX).toInt()
                    if (MobilistenUtil.isRtl()) {
                        chatViewHolder.slideToCancelLayout.x = 0.0f
                        chatViewHolder.slideToCancelLayout.alpha = 1.0f
                        return true
                    } else {
                        if (diff <= 0) {
                            chatViewHolder.slideToCancelLayout.x = 0.0f
                            chatViewHolder.slideToCancelLayout.alpha = 1.0f
                            return true
                        } else {
                            chatViewHolder.slideToCancelLayout.x = -diff.toFloat()
                            // Alpha falls with drag distance: 135 against 270 gives 0.5; at 0, or
                            // for an ended chat, the recording is cancelled.
                            val alpha = (retryCount - Math.abs(diff)).toFloat() / retryCount
                            val cancelled =
                                alpha <= 0.0f || chat?.status == 4
                            if (cancelled) {
                                if (isRecording) {
                                    // Cancel: a short vibration, recording stopped, and a
                                    // synthetic up event sent to the record button.
                                    try {
                                        activity?.run {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                val v =
                                                    getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                                v.vibrate(
                                                    VibrationEffect.createOneShot(
                                                        150,
                                                        10
                                                    )
                                                )
                                            } else {
                                                val v =
                                                    getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                                v.vibrate(150)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        LiveChatUtil.log(e)
                                    }
                                    stopRecording()
                                    clearInput()
                                    val motionEvent1 = MotionEvent.obtain(
                                        SystemClock.uptimeMillis(),
                                        SystemClock.uptimeMillis() + 100,
                                        MotionEvent.ACTION_UP,
                                        0f, 0f, 0
                                    )
                                    chatViewHolder.recordButton.dispatchTouchEvent(motionEvent1)
                                }
                            } else {
                                chatViewHolder.slideToCancelLayout.alpha = alpha
                            }
                            return true
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // Release or cancel sends the recording when long enough.
                    sendRecordedAudio()
                    return true
                }
                MotionEvent.ACTION_CANCEL -> {
                    sendRecordedAudio()
                    return true
                }
                else -> {
                    return true
                }
            }
        } else {
            return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failure to init goes through onBackPressed.
        runCatching {
            initChatView()
        }.onFailure {
            LiveChatUtil.log(it)
            onBackPressed()
        }
    }

    fun getFadeOutAnimation(): Animation = fadeOutAnimation.value

    fun isFeatureEnabled(): Boolean = featureEnabled.value

    fun sendMessage(chat: SalesIQChat?, message: Message) {
        // Needs chat and visitor ids; sends through the view model.
        if (chat?.chid.isNonEmpty && chat?.visitorid.isNonEmpty) {
            chatViewModel.sendMessage(
                chat!!.convID,
                chat.chid,
                chat.visitorid!!,
                message.content,
                message.messageType,
                message.id,
                message.attachment,
                message.extras,
                message.respondedMessage,
                null,
                false
            )
        }
    }

    fun addReopenQuestion(question: String): Long {
        // Lists a reopen question at server time and returns that time.
        val time = LDChatConfig.getServerTime()
        val message = MessagesUtil.createMessage(
            chat,
            question,
            time,
            LiveChatUtil.getAnnonID(),
            LiveChatUtil.getVisitorName(),
            null,
            Message.Type.ReopenQuestion,
            Message.Status.Sending
        )
        if (message != null) {
            chatViewModel.addMessageAsync(message, firstVisiblePosition == 0)
        }
        return time
    }

    fun getFadeInAnimation(): Animation = fadeInAnimation.value

    fun reloadChat() {
        // Reloads by chatId and joins the proactive chat through consent.
        chat = LiveChatUtil.getChat(chatId)
        checkChatConsentAndCallJoinProactive(chat, LiveChatUtil.getChatConsentConfig())
    }

    internal val lazyString: Lazy<String> = lazy {
        getString(R.string.livechat_close)
    }

    fun sendRespondedMessage(id: String?, msg: Message.RespondedMessage?) {
        // Adds the visitor's reply to a card and sends it; the reply data is also stored in meta
        // under "card_data".
        if (id.isNotNull()) {
            if (chatViewModel.currentEditMessage.value == null) {
                scrollToBottom()
            }
            val d = LDChatConfig.getCurrentTime()
            var message: Message? = null
            val androidX = msg?.let {
                gson.fromJsonSafe(JsonObject().apply { add("card_data", gson.toJsonTree(it)) }, Message.Meta::class.java)
            }
            MessagesUtil.createMessage(
                chat, id, d, LiveChatUtil.getAnnonID(),
                LiveChatUtil.getVisitorName(),
            )?.let {
                message = it.copy(
                    respondedMessage = msg,
                    meta = androidX
                )
            }
            message?.let {
                chatViewModel.addMessageAsync(it, firstVisiblePosition == 0)
            }
            chat?.lastmsgtime = d
            message?.let {
                chat?.let { current -> sendMessageToChat(current, it) }
            }
        }
    }

    fun registerLayoutListener() {
        // Adds the global layout listener once.
        if (!globalLayoutListenerAttached) {
            chatViewHolder.chatRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
            globalLayoutListenerAttached = true
        }
    }

    fun openInputStream(uri: Uri?): InputStream? {
        var inputStream: InputStream? = null
        try {
            inputStream = if (uri.toString().startsWith("content://")) {
                activity?.let { activity ->
                    activity.contentResolver?.openInputStream(uri!!)
                }
            } else {
                FileInputStream(uri?.path)
            }
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
        return inputStream
    }

    fun resetChat() {
        // Forgets the chat and question, points at "temp_chid" and clears the list.
        arguments?.remove("question")
        chat = null
        chatId = "temp_chid"
        conversationId = null
        loadMessagesToAdapter(emptyList())
    }

    override fun onLoadMoreMessages(topMessage: Message) {
        // Loads older messages before the top message, for chats with a visitor id or status 7.
        if (!chat?.visitorid.isNotNull() && chat?.status != 7)
            return
        chatViewModel.syncMessagesTranscript(
            chat?.convID,
            chat?.visitorid,
            chat!!.chid,
            chat?.rchatid,
            syncFrom = null,
            syncTo = topMessage.serverTime,
            syncToken = null,
            isFirstSync = false,
            isInitialCall = false,
            syncType = SyncMessagesTranscriptUseCase.MessageSyncType.LoadMore,
            onMessageSyncListener = null
        )
    }

    fun requestCameraPermission() {
        // A rationale dialog first when needed; its dismissal launches the request.
        if (activity != null) {
            if (ManifestPermissionUtil.shouldShowPermissionDialog(Manifest.permission.CAMERA)) {
                ManifestPermissionUtil.showPermissionDialog(activity, 301, activity?.getString(R.string.livechat_permission_camera)).setOnDismissListener {
                    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            } else {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    fun getLazyString(): String = lazyString.value

    fun loadMessagesToAdapter(messagesArray: List<Message>) {
        // Builds the adapter list with null rows as loading placeholders, keeping the scroll
        // position where it should stay.
        messagesAdapter?.let {
            // Rebinds the adapter when its chat differs.
            if ((it.getChat() == null || chat?.chid != it.getChat()?.chid) && chat.isNotNull()) {
                it.bindChat(chat)
            }

            val isFirstItemVisible = layoutManager.isNotNull() && layoutManager?.findFirstVisibleItemPosition() == 0
            val newList = messagesArray.toMutableList<Message?>()

            when {
                // Chats past the form statuses get a top placeholder while older messages remain,
                // and a bottom one for an empty list with more below.
                chat?.status.isNotNull() && chat?.status != 1 && chat?.status != 6 && chat?.status != 5 -> {
                    if (messagesArray.isNotEmpty() && !chatViewModel.messagesSyncDataStateFlow.value.isAllMessagesReceivedFromTop) {
                        val firstMessage = messagesArray.sortedByDescending { message -> message.sequenceId }.firstOrNull()
                        // A placeholder at the top while older messages remain to be loaded
                        if (firstMessage?.sequenceId != 1L) {
                            newList.add(null)
                        }
                    }
                    if (messagesArray.isEmpty() && chatViewModel.messagesSyncDataStateFlow.value.hasMoreDataAvailableAtBottom) {
                        newList.add(0, null)
                    }
                }

                // An empty list while a trigger waits shows a welcome row from the waiting bot.
                chatViewModel.messagesStateFlow.value?.isEmpty() == true && conversationId.isNotNullAndNotEmpty() && TriggersHelper.getWaitingChatDetails(conversationId) != null -> {
                    val sharedDetails = TriggersHelper.getWaitingChatDetails(conversationId)
                    val currentTime = LDChatConfig.getCurrentTime()
                    val attenderName = sharedDetails?.attenderName
                    val oppWelcomeMessage = Message(
                        acknowledgementKey = conversationId, conversationId = null, chatId = "temp_chid",
                        messageType = Message.Type.Text, status = Message.Status.Sending,
                        id = currentTime.toString(), content = "",
                        clientTime = currentTime, serverTime = currentTime, sender = sharedDetails?.attenderId ?: "bot",
                        displayName = Message.DisplayName(attenderName, attenderName.getInitials()),
                        isAttender = true, showAttenderImage = LiveChatUtil.canShowOperatorImageInChat(), showChannel = true,
                        serverTimeCalendar = currentTime.toDateTimeString(),
                    )
                    newList.add(0, oppWelcomeMessage.copy(skipSequenceIdCheck = true, inBuilt = !(sharedDetails?.isIntelligentTrigger == true)))
                }
            }

            // A requested dismissal of the edit or reply bar happens with this update.
            if (chatViewModel.dismissEditReplyLayoutInNextUpdate) {
                chatViewModel.dismissEditReplyLayoutInNextUpdate = false
                chatViewModel.resetMessageActionState()
            }
            // The saved state is restored only when row 0 was visible.
            var state = chatViewHolder.chatRecyclerView.layoutManager?.onSaveInstanceState()
            val lastMessagePosition = firstVisiblePosition
            if (hasMessages) {
                messagesAdapter?.updateMessages(newList)
            } else {
                messagesAdapter?.setMessages(newList)
                messagesAdapter?.notifyDataSetChanged()
                scrollToBottom()
            }
            if (lastMessagePosition == 0) {
                scrollToBottom()
            }
            if (isFirstItemVisible) {
                chatViewHolder.chatRecyclerView.layoutManager?.onRestoreInstanceState(state)
            }
            // Empty state only for a chat other than "temp_chid", not from start-chat, with no
            // rows.
            if ("temp_chid" != chatId && !isFromStartChat() && messagesAdapter?.itemCount == 0) {
                chatViewHolder.emptyStateView.setVisibility(View.VISIBLE)
            } else {
                chatViewHolder.emptyStateView.setVisibility(View.GONE)
            }
        }
        // Bottom view and hand-off refreshed from the same list.
        handleBottomView()
        updateHandOffView(messagesArray)
    }

    fun sendPreChatFormQuestion(formMessage: Message?) {
        // Sends the form message as Sending; success makes input follow the trigger flag and
        // restores the draft.
        if (formMessage?.content != null) {
            chatViewModel.sendPreChatFormQuestionAsync(
                chat,
                formMessage.copy(
                    status = Message.Status.Sending,
                ),
            ) { isSuccess ->
                if (isSuccess) {
                    setMessageEditable(chat?.isTriggeredChat == true)
                    restoreDraft(this, chatViewHolder.msgEditText, chat?.draft.orEmpty())
                } else {
                    LiveChatUtil.log("Form message sending failed")
                }
            }
        } else {
            LiveChatUtil.log("Form message or question content is null")
        }
    }

    fun updateAdvertiseBadge() {
        // Badge for a chat not ended, or for no chat, with its click opening the branding page.
        if (chat != null && chat?.status != 4 && chat?.status != 3 && LiveChatUtil.canShowAdvertiseBadge()) {
            chatViewHolder.advertiseBadgeLayout.visibility = View.VISIBLE
            chatViewHolder.advertiseBadgeView.setOnClickListener { view -> onBrandingTextClick(view) }
            if (chatViewHolder.chatRecyclerView.isNotNull()) {
                scrollToBottom()
            }
        } else if (chat == null && LiveChatUtil.canShowAdvertiseBadge()) {
            chatViewHolder.advertiseBadgeLayout.visibility = View.VISIBLE
            chatViewHolder.advertiseBadgeView.setOnClickListener { view -> onBrandingLogoClick(view) }
            if (chatViewHolder.chatRecyclerView.isNotNull()) {
                scrollToBottom()
            }
        } else {
            chatViewHolder.advertiseBadgeLayout.hide()
        }
    }

    fun handleQuestionArgument(): String? {
        // Question from arguments or the visitor's preset one goes into the input; start-chat mode
        // disables send and input.
        val question = arguments?.getString("question", null) ?: ZohoSalesIQ.Visitor.getQuestion()
        if (question.isNotNull()) {
            setInputText(chatViewHolder.msgEditText, question)
        }
        if (isFromStartChat()) {
            chatViewHolder.sendButtonLayout.setOnClickListener(null)
            chatViewHolder.sendButtonLayout.setOnTouchListener(null)
            chatViewHolder.sendButtonLayout.setBackgroundResource(0)
            chatViewHolder.sendButtonIcon.setAlpha(0.52f)

            chatViewHolder.msgEditText?.let {
                it.isEnabled = false
                it.alpha = 0.52f
            }

            chatViewHolder.sendButtonIcon?.alpha = 0.38f
        }
        return question
    }

	internal fun updateAttachmentLayout() {
		// The attachment button exists only for queued chats, enabled when input is; elsewhere it
		// is zero width and inert.
		val queued = isQueuedChat()
		if (queued) {
			chatViewHolder.msgEditText.setPadding(DeviceConfig.dpToPx(12f), chatViewHolder.msgEditText.paddingTop, chatViewHolder.msgEditText.paddingEnd, chatViewHolder.msgEditText.paddingBottom)
			chatViewHolder.attachmentButton.layoutParams.width = DeviceConfig.dpToPx(50f)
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
				chatViewHolder.attachmentIcon.drawable.setColorFilter(ResourceUtil.getColorAttribute(context, colorAttr), PorterDuff.Mode.SRC_ATOP)
			}
		} else {
			chatViewHolder.msgEditText.setPadding(DeviceConfig.dpToPx(16f), chatViewHolder.msgEditText.paddingTop, chatViewHolder.msgEditText.paddingEnd, chatViewHolder.msgEditText.paddingBottom)
			chatViewHolder.attachmentButton.layoutParams.width = DeviceConfig.dpToPx(0f)
			chatViewHolder.attachmentButton.requestLayout()
			chatViewHolder.attachmentButton.setOnClickListener(null)
			chatViewHolder.attachmentButton.isClickable = false
			chatViewHolder.attachmentButton.setBackgroundResource(0)
		}
	}

    override fun skipChat() {
        // Skips the current step by sending "-" as a Skip message; needs a network.
        if (DeviceConfig.isNetworkAvailable()) {
            if (chatViewHolder.msgEditText.isUsable()) LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
            chat?.draft = ""
            chat?.lastmsgtime = LDChatConfig.getServerTime()
            CursorUtility.syncConversation(chat)
            chatViewHolder.msgEditText.setText("")
            sendContextMessage("-", Message.Type.Skip)
        } else {
            Toast.makeText(context, R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show()
        }
    }

    fun askGdprConsentPopUp(messageText: String?, listener: DialogInterface.OnClickListener) {
        var spannableString = SpannableString(getString(R.string.livechat_gdpr_chatconsent))
        val learnMore = getString(R.string.livechat_gdpr_learnmore)
        val chatConsentPolicyUrl = LiveChatUtil.getChatConsentPolicyUrl()
        // Link spans cover the last learnMore.length characters.
        if (!TextUtils.isEmpty(chatConsentPolicyUrl)) {
            // Makes the "learn more" part open the consent policy page
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(chatConsentPolicyUrl)))
                }
            }
            spannableString = SpannableString("$spannableString $learnMore")
            spannableString.setSpan(clickableSpan, spannableString.length - learnMore.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ResourceUtil.getLinkColor(activity)), spannableString.length - learnMore.length, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }

        // Decline and cancel only close the dialog.
        MobilistenAlertDialog.show(
            context,
            getString(R.string.livechat_gdpr_chatconsent_title),
            spannableString,
            getString(R.string.livechat_gdpr_chatconsent_accept),
            listener,
            negativeButtonText = getString(R.string.livechat_gdpr_chatconsent_decline),
            negativeButtonListener = { dialogInterface, _ -> dialogInterface.dismiss() },
            negativeButtonTextColor = ResourceUtil.getColorAttribute(context, R.attr.siq_chillie_red),
            cancelListener = { dialogInterface -> dialogInterface.dismiss() }
        )
    }

    private suspend fun loadTriggeredChat(triggerId: String?) {
        // Loads the triggered chat, binds it, resumes and reports success.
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
                val triggedData = SalesIQResult.success(currentChat)
                ConversationsHelper.sendChatResult(safeTriggerId, triggedData)
                ConversationsHelper.clearChatState(safeTriggerId)
            }
        }
    }

    private fun saveGdprConsent() {
        // Consent stored, then the chat synced.
        val preferences = DeviceConfig.getPreferences()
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
        // Needs a department; joins now when connected, else connects and leaves the request
        // pending.
        if (proactiveChat != null && proactiveChat.deptid != null) {
            val preferences = DeviceConfig.getPreferences()
            val diff = preferences?.getString("proactive_question_time", "")
            val joinProActiveChat = JoinProActiveChat(proactiveChat.question, diff, proactiveChat.chid, proactiveChat.convID)
            if (LiveChatAdapter.isConnected()) {
                joinProActiveChat.start()
            } else {
                LDChatConfig.connect()
                LDChatConfig.setPendingConfig(joinProActiveChat)
            }
        }
    }

    // Shows the offline message when the brand or the chat's department is offline
    private fun handleAppStatus() {
        // Offline message when chat is enabled, data is loaded, the chat is not at 2 or 7, and the
        // brand or department is offline.
        val shouldShowQueue = when {
            !LiveChatUtil.isChatEnabled() -> false
            chat?.status == 2 || chat?.status == 7 -> false
            !SalesIQCache.isLoaded() || LiveChatUtil.getChatWaitingTime() == -1L -> false
            else -> {
                val convId = chat?.convID ?: conversationId
                val deptId = chat?.deptid ?: currentChatId
                val isBrandOnline = BrandHelper.getAppStatus(convId, deptId, chat?.isTriggeredChat ?: false) != AppStatus.Offline
                !isBrandOnline || DepartmentsUtil.getDepartment(chat?.deptid)?.isOnline == false
            }
        }

        // Hidden without animation when not offline or when the queue layout shows.
        if (!shouldShowQueue || chat?.canShowQueueLayout() == true) {
            chatViewHolder.offlineMessageView.hideView(shouldAnimate = false)
            return
        }

        // The latch keeps repeated calls within 300 ms from showing it again.
        if (!isAttached) {
            isAttached = true
            updateIsAtBottom()
            chatViewHolder.offlineMessageView.showView()
            chatViewHolder.offlineMessageView.postDelayed(300L) {
                isAttached = false
            }
        }
    }

    override fun onRequestLog() {
        // Request logs are sent only for an open chat (status 2).
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (!chat.isNotNull()) return@launch
                if (chat?.status != 2) return@launch
                val requestLogs = RequestLogUtil.getRequestLogs()
                withContext(Dispatchers.Main.immediate) {
                    sendRequestLogs(requestLogs)
                }
            } catch (throwable: Throwable) {
                LiveChatUtil.log(throwable)
            }
        }
    }

    override fun openFileChooser(message: Message) {
        // Only input cards with allowed extensions open a chooser; multiple selection when the
        // maximum is above 1.
        message.meta?.inputCard?.allowedFileExtensions?.let { extensions ->
            val launcher = attachmentLauncher!!
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, getMimeTypes(extensions))
            if (message.meta?.inputCard?.maximumLimit!! > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            launcher.launch(intent)
        }
    }

    private suspend fun makeOfflineRequest(fromScreen: String?) {
        // A chat with a department and not at status 7 is left as missed; otherwise the queue
        // banner is refreshed and the cache cleared.
        val salesIQChat = withContext(Dispatchers.IO) { LiveChatUtil.getChat(fromScreen.toString()) }
        if (salesIQChat.isNotNull() && salesIQChat.deptid.isNotNull() && salesIQChat.status != 7) {
            chatViewHolder.msgEditText.setText("")
            chatViewModel.leaveAsMissedConversation(salesIQChat.chid, salesIQChat.convID.orEmpty(), salesIQChat.deptid!!, salesIQChat.question ?: "", DeviceConfig.getDeviceInfo())
        } else {
            updateQueueBanner()
            SalesIQCache.clear()
        }
    }

    private var isInputAvailable: Boolean = false

    private fun updateActionBarStatus() {
        val chat = chat
        // Online, or an open chat, shows the online text, else the offline text; configured texts
        // come first.
        val appStatus = BrandHelper.getAppStatus(chat?.convID ?: conversationId, chat?.deptid ?: currentChatId, chat?.isTriggeredChat.orFalse())
        if (appStatus == AppStatus.Online || chat?.status == 2) {
            if (!ConversationsHelper.getOnlineStatusMessage().isNullOrEmpty()) {
                actionBar?.setSubtitle(ConversationsHelper.getOnlineStatusMessage())
            } else {
                actionBar?.setSubtitle(R.string.siq_chat_us_now_status_online)
            }
        } else {
            if (!ConversationsHelper.getOfflineStatusMessage().isNullOrEmpty()) {
                actionBar?.setSubtitle(ConversationsHelper.getOfflineStatusMessage())
            } else {
                actionBar?.setSubtitle(R.string.siq_chat_us_now_status_offline)
            }
        }
    }

    override fun hideTypingIndicator() {
        chatViewHolder.typingIndicatorView.visibility = View.GONE
    }

    /** Sends the visitor's text in the open chat. */
    fun retryMessage(text: String?) {
        // Nothing happens without a chat.
        val currentChat = chat ?: return
        val time = LDChatConfig.getCurrentTime()
        val message = Message.createMessage(
            currentChat.convID, currentChat.visitorid, currentChat.chid, Message.Type.Text, Message.Status.Sending,
            time, currentChat.rchatid, text, time, time, LiveChatUtil.getAnnonID(), LiveChatUtil.getVisitorName()
        )
        sendMessageToChat(currentChat, message)
    }

    /** The visitor answers an agent's proactive chat: the text becomes its question and the visitor joins. */
    private fun sendQueueQuestion(text: String?) {
        val currentChat = chat ?: return
        // The answer becomes the question and is stored before joining.
        currentChat.question = text
        CursorUtility.syncConversation(currentChat)
        sendProactiveQuestion(currentChat)
    }

    /** After the visitor's message went out: no draft is kept and the newest message is in sight. */
    private fun onMessageSent() {
        draftText = ""
        scrollToBottom()
    }

    private fun hideEditOrReplyLayout() {
        chatViewHolder.replyView.gone()
    }

    private fun getEditOrReplyElevation(): Float = chatViewHolder.replyView.elevation

    internal fun setEditOrReplyElevation(elevation: Float) {
        chatViewHolder.replyView.elevation = elevation
    }

    /** The microphone may be used (the visitor granted it), so the record button is shown enabled. */
    private fun isAudioRecordingAllowed(): Boolean =
        context?.let { ContextCompat.checkSelfPermission(it, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED } == true

    /** The visitor cannot type, send or attach (the input is hidden too when asked). */
    private fun disableChatViewActions(hideInput: Boolean = false) {
        // Disables input, send and attachment; hides the input only when asked.
        chatViewHolder.msgEditText.isEnabled = false
        chatViewHolder.sendButtonLayout.isEnabled = false
        chatViewHolder.attachmentButton.isEnabled = false
        if (hideInput) chatViewHolder.inputLayout.gone()
    }

    private fun enableChatViewActions() {
        chatViewHolder.inputLayout.visible()
        chatViewHolder.msgEditText.isEnabled = true
        chatViewHolder.sendButtonLayout.isEnabled = true
        chatViewHolder.attachmentButton.isEnabled = true
    }

    /** After a sync the server answered, no message of the list is left waiting to be sent. */
    private fun markAllMessagesAsSent() {
        // Messages still Sending become Sent one by one.
        chatViewModel.messagesStateFlow.value
            ?.filter { it.status == Message.Status.Sending }
            ?.forEach { chatViewModel.updateMessageStatus(it.chatId, it.id, Message.Status.Sent) }
    }

    /** Shows the text the server sent with its answer (a notice for the visitor). */
    private fun showAlertFromServer(message: String) {
        alertDialog = MobilistenAlertDialog.show(
            context = context,
            message = message,
            positiveButtonText = getString(R.string.mobilisten_common_okay)
        )
    }

    /** Sends the app's log lines to the agent as a file in this chat. */
    private fun sendRequestLogs(logs: ArrayList<String>) {
        val currentChat = chat ?: return
        // Sent as a log through the view model.
        chatViewModel.sendLog(currentChat.convID.orEmpty(), null, currentChat.chid, logs)
    }

    /** The agent's typing indicator is showing. */
    private fun isTyping(): Boolean = chatViewHolder.typingIndicatorView.visibility == View.VISIBLE

    /** A name as the chat shows it: entities decoded and smileys drawn. */
    private fun resolveDisplayName(name: String): String =
        SmileyParser.getInstance().addSmileys(LiveChatUtil.unescapeHtml(name)).toString()

    /** Keeps the newest message in sight when the list was at its bottom. */
    private fun refreshScrollPosition() {
        if (isAtBottom) scrollToBottom()
    }

    private fun sendMessageToChat(chat: SalesIQChat, message: Message) {
        // The message is listed at once and sent in its chat once it is stored. The list update that shows it ends
        // the reply state, so the message replied to is taken back for the send.
        val replyTo = chatViewModel.replyMessageUId.value
        // The send runs after the message is stored.
        chatViewModel.addMessageAsync(message, firstVisiblePosition == 0) {
            if (replyTo != null && chatViewModel.replyMessageUId.value == null) chatViewModel.replyMessageUId.value = replyTo
            sendMessage(chat, message)
        }
    }

    private fun setInputText(view: EditText, text: String) {
        // Cursor at the end, then the button refreshed.
        view.setText(text)
        view.setSelection(view.length())
        updateInputActionButton(false)
    }

    internal fun updateInputActionButton(preventEdit: Boolean) {
        // No update while the start-chat request runs for a chat with no messages yet.
        if (isFromStartChat() && chatViewModel.isChatOpeningApiInProgress != false && chat != null && chatViewModel.messagesStateFlow.value.isNullOrEmpty() && chatViewModel.messagesStateFlow.value?.lastOrNull()?.meta?.isFormMessage != true) {
            return
        }
        // No icon has been applied yet, so the listeners are always (re)set below
        val isIconStateUnset = isEmailSent == null
        // Send is allowed by text; the microphone by permission.
        val isEdit = hasEditMessageChanged()
        val isTextFieldChanged = isAudioRecordingAllowed()
        val isAllowed = isQueueStateActive()

        // Microphone mode sets the icon once and colours it by permission.
        if (isAllowed) {
            isEmailSent = false
            if (isEditing != true) {
                chatViewHolder.sendButtonIcon.setImageResource(R.drawable.ic_microphone)
                isEditing = true
            }
            if (context.isNotNull()) {
                val colorAttribute = if (isTextFieldChanged) R.attr.siq_chat_input_recordiconcolor else R.attr.siq_chat_input_record_disabled_icon_color
                chatViewHolder.sendButtonIcon.drawable.setColorFilter(PorterDuffColorFilter(ResourceUtil.getColorAttribute(context, colorAttribute), PorterDuff.Mode.SRC_ATOP))
            }
        } else {
            // Send mode sets the arrow once.
            isEditing = false
            if (isEmailSent != true && context != null) {
                chatViewHolder.sendButtonIcon.setImageDrawable(LiveChatUtil.changeDrawableColor(context, R.drawable.salesiq_vector_send,
                    ResourceUtil.getColorAttribute(context, R.attr.siq_message_send_button_icon_color)))
            }
            isEmailSent = true
        }
        // Active when the microphone can be used or the text allows sending, unless preventEdit.
        if ((isAllowed && isTextFieldChanged || isEdit) && !preventEdit) {
            if (!chatViewHolder.sendButtonLayout.hasOnClickListeners() || isIconStateUnset) {
                chatViewHolder.sendButtonLayout.setOnClickListener(this)
                chatViewHolder.sendButtonLayout.setOnTouchListener(this)
                LiveChatUtil.applySelectableItemBackground(chatViewHolder.sendButtonLayout)
                chatViewHolder.sendButtonIcon.setAlpha(1.0f)
            }
        } else {
            // Inactive: a recording is sent first when input is available, listeners removed, icon
            // dimmed.
            if (chatViewHolder.sendButtonLayout.hasOnClickListeners() || isIconStateUnset) {
                if (isInputAvailable) sendRecordedAudio()
                chatViewHolder.sendButtonLayout.setOnClickListener(null)
                chatViewHolder.sendButtonLayout.setOnTouchListener(null)
                chatViewHolder.sendButtonLayout.setBackgroundResource(0)
                chatViewHolder.sendButtonIcon.setAlpha(0.52f)
            }
        }
    }

    private var lastMessageId: String? = null

    private var isBottomViewShown = false

    private var recordingTime = 0

    fun handleBottomView() {
        // Swipe-to-reply only for human-attended open chats.
        if (chat?.status == 2 && chat?.isBotAttender != true) {
            getMessageItemTouchHelper().attachToRecyclerView(chatViewHolder.chatRecyclerView)
        } else {
            getMessageItemTouchHelper().attachToRecyclerView(null)
        }
        when {
            // Ended chats: input off, reopen offered when allowed and multiple chats are not
            // restricted.
            chat.isNotNull() && (chat?.status == 4 || chat?.status == 3) -> {
                disableChatViewActions()
                chatViewModel.isMultipleChatRestrictedAsync { restricted: Boolean ->
                    if (ConversationsHelper.isDataInitialized && LiveChatUtil.isChatEnabled() &&
                        LiveChatUtil.isReopenEnabled() && !restricted && DeviceConfig.isChatActive()
                    ) {
                        chatViewHolder.reopenView.visibility = View.VISIBLE
                        updateSubtitle()
                        chatViewHolder.reopenImageView.setOnClickListener { reopenChat(null, null) }
                    } else chatViewHolder.reopenView.visibility = View.GONE
                }
                updateAdvertiseBadge()
            }

            else -> {
                // Other chats: send button shown unless recording, then input blocked or enabled.
                isBottomViewShown = true
                chatViewHolder.reopenView.visibility = View.GONE
                if (!isRecording) {
                    chatViewHolder.sendButtonLayout.visibility = View.VISIBLE
                    chatViewHolder.recordButton.visibility = View.GONE
                    chatViewHolder.sendButtonIcon.visibility = View.VISIBLE
                }
                // Blocked: keyboard closed unless an input card waits; hide-custom-message cards
                // hide the input.
                if(isInputBlocked()){

                    if(pendingMessage?.isInputCard != true || pendingMessage?.meta?.hideCustomMessage == true) {
                        LiveChatUtil.hideKeyboard(chatViewHolder.msgEditText)
                        if(pendingMessage?.meta?.hideCustomMessage == true) disableChatViewActions(true)
                    }
                    chatViewHolder.sendButtonIcon.alpha = 0.38f
                    chatViewHolder.msgEditText.removeTextChangedListener(this)
                    chatViewHolder.msgEditText.setOnEditorActionListener(null)
                    chatViewHolder.msgEditText.isEnabled = false
                    updateAttachmentLayout()

                    // A pending action or input card on the last operator message re-enables input
                    // with a matching hint.
                    chatViewModel.getLastOperatorMessage { lastOperatorMessage: Message? ->
                        if (lastOperatorMessage?.meta.isNotNull()) {
                            if (lastOperatorMessage?.meta?.action.equals("pending",true)) {
                                enableChatViewActions()
                                chatViewHolder.msgEditText.setText("")
                                chatViewHolder.msgEditText.setHint(R.string.livechat_bot_action_pending_wait)
                            }else if (lastOperatorMessage?.meta?.inputCard.isNotNull() && lastOperatorMessage?.meta?.inputCard?.type.isNotNull()) {
                                enableChatViewActions()
                                chatViewHolder.msgEditText.setText("")
                                chatViewHolder.msgEditText.setHint(R.string.livechat_bot_input_hint)
                            }
                        }
                        updateAttachmentLayout()

                    }
                } else {
                    val waitingChatDetails = TriggersHelper.getWaitingChatDetails(conversationId)
                    // Input is allowed while no operator is assigned yet, or for an open chat with a known visitor
                    val shouldEnableInput = run {
                        if (waitingChatDetails?.attenderId == null) {
                            if (!isFromStartChat() || chatViewModel.isChatOpeningApiInProgress == false) {
                                if (chat == null) return@run true
                                if (!chatViewModel.messagesStateFlow.value.isNullOrEmpty()) return@run true
                            }
                            val lastMessage = chatViewModel.messagesStateFlow.value?.lastOrNull()
                            val lastMeta = lastMessage?.meta
                            val isCampaignForm = lastMeta?.isFormMessage == true && lastMeta.fieldName != "department" &&
                                    lastMeta.inputCard?.type == Message.Meta.InputCard.Type.Campaign
                            if (isCampaignForm) return@run true
                        }
                        chat != null && (chat?.status == 2 || chat?.status == 1) && chat?.visitorid.isNotNullAndNotEmpty()
                    }
                    // Enabled or dimmed by the check; watcher and editor action set again.
                    if (shouldEnableInput) {
                        chatViewHolder.sendButtonIcon.alpha = 1.0f
                        chatViewHolder.msgEditText.alpha = 1.0f
                        chatViewHolder.msgEditText.isEnabled = true
                    } else {
                        chatViewHolder.msgEditText?.isEnabled = false
                        chatViewHolder.sendButtonIcon?.alpha = 0.38f
                        chatViewHolder.msgEditText?.alpha = 0.38f
                    }
                    chatViewHolder.msgEditText.addTextChangedListener(this)

                    chatViewHolder.msgEditText.setOnEditorActionListener(object :
                        TextView.OnEditorActionListener {
                        override fun onEditorAction(
                            v: TextView?,
                            actionId: Int,
                            event: KeyEvent?
                        ): Boolean {
                            // Done or Enter hides the keyboard and consumes the key.
                            if (actionId == EditorInfo.IME_ACTION_DONE || (
                                    event != null && (event.action == KeyEvent.ACTION_DOWN) && (event.keyCode == KeyEvent.KEYCODE_ENTER)
                                            )
                            ) {
                                val imm =
                                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                                imm?.hideSoftInputFromWindow(chatViewHolder.msgEditText.windowToken, 0)
                                return true
                            }
                            return false
                        }
                    })
                    // Draft restored when no reply or edit is open.
                    if (chat != null && chat?.status != 4 && !chat?.draft.isNullOrEmpty() &&
                        chatViewModel.replyMessageUId.value.isNullOrEmpty() && chatViewModel.currentEditMessage.value?.uniqueID.isNullOrEmpty()
                    ) setInputText(chatViewHolder.msgEditText, chat?.draft.orEmpty())
                    updateAttachmentLayout()
                }
                updateAttachmentLayout()
                updateAdvertiseBadge()
            }
        }
    }

    fun updateSubtitle() {
        // Ended chats show "#" and the visit id before the question when reopen is shown or off.
        if (chatViewHolder.reopenView.visibility == View.VISIBLE || !LiveChatUtil.isChatEnabled() || !LiveChatUtil.isReopenEnabled()) {
            if (chat?.status == 3 || chat?.status == 4) {
                val trimmed = SmileyParser.getInstance().addSmileys(LiveChatUtil.unescapeHtml(chat?.question))
                val title = if (chat?.visitid.isNotNull() && !chat?.visitid.isNullOrEmpty()) "#${chat?.visitid} | $trimmed" else trimmed.toString()
                actionBar?.title = title
                return
            }
        }

        // A waiting form shows the waiting subtitle.
        if (LiveChatUtil.isFormContextStarted() && chat.isNotNull() && (chat?.status == 5 || chat?.status == 1)) {
            if (chat?.visitorid == null || chat?.isTriggeredChat == true ||
                (chat?.chid.equals(DeviceConfig.getPreferences()?.getString("proactive_chid", ""), true) && LiveChatUtil.isProActiveFormContextStarted())
            ) {
                actionBar?.setSubtitle(R.string.livechat_conversation_subtitle_waiting_details)
                return
            }
        }

        // Waiting for an agent shows the flow message as title.
        if (chat.isNotNull() && (chat?.status == 1 || chat?.status == 5) && chat?.attenderEmail.isNullOrEmpty()) {
            if (chat?.chid != "temp_chid" && chat?.isTriggeredChat != true) {
                actionBar?.title = chatViewModel.getStatusMessage(chat?.chid, GetFlowMessageUseCase.Type.WaitingMessage)
                return
            }
        }

        // Attender name when no title is configured, else the status subtitle.
        val attenderTitle = ConversationsHelper.getAttenderTitle()
        if (attenderTitle.isNullOrEmpty() && chat != null && !chat?.attenderName.isNullOrEmpty()) {
            val attenderName = SmileyParser.getInstance().addSmileys(chat?.attenderName?.encodeHTML())
            actionBar?.title = attenderName
            return
        }
        updateActionBarStatus()
    }

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    private var count: Int = 0

    /**
     * Ticks every 100 ms; at 3,000 ticks an up event goes to the record button.
     */
    inner class RecordAudioHandler : Handler(Looper.getMainLooper()) {
        final override fun handleMessage(msg: android.os.Message) {
            // Ticks every 100 ms while recording, so the label is refreshed about ten times a
            // second until count passes requestCode or the recording stops.
            if (count <= requestCode && isRecording) {
                val tz = TimeZone.getTimeZone("UTC")
                // m:ss.SS in UTC over elapsed ms: 83,450 ms shows "1:23.450".
                val df: DateFormat = SimpleDateFormat("m:ss.SS", Locale.getDefault())
                df.timeZone = tz
                val time = df.format(Date((System.currentTimeMillis() - startTime)))
                chatViewHolder.recordTimeTextView.text = time
                count++
                recordAudioHandler?.sendEmptyMessageDelayed(0, 100)
            }
            if (count >= requestCode) {
                try {
                    val motionEvent = MotionEvent.obtain(
                        SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis() + 100,
                        MotionEvent.ACTION_UP, 0f, 0f, 0
                    )
                    chatViewHolder.recordButton.dispatchTouchEvent(motionEvent)
                } catch (e: Exception) {
                    LiveChatUtil.log(e)
                }
            }
        }

    }

    inner class PredictHandler : Handler(Looper.getMainLooper()) {
        final override fun handleMessage(msg: android.os.Message) {
            // Without a chat, only reschedules; every 3 s it sends changed text when not editing.
            chat ?: run {
                sendEmptyMessageDelayed(0, 3000L)
                return
            }
            var typedmessage = chatViewHolder.msgEditText.text.toString().trim()

            // Skips text equal to the last report, ignoring case, or to the draft.
            if (!draftText.equals(
                    typedmessage,
                    ignoreCase = true
                ) && chatViewModel.currentEditMessage.value == null && typedmessage != chat?.draft?.trim()
            ) {
                val predictStatus = PredictMessageStatus(chat?.visitorid, typedmessage, LiveChatUtil.getSID(), chat?.chid)
                predictStatus.send()
                draftText = typedmessage
            }
            sendEmptyMessageDelayed(0, 3000L)
        }
    }

    /**
     * Tracks scrolling for the buttons, loading and syncs.
     */
    inner class MessagesScrollListener : RecyclerView.OnScrollListener() {
        private var lastVisiblePosition = 0
        private var itemCount = 0
        private var childCount = 0
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            val firstVisiblePosition = this@ChatFragment.firstVisiblePosition
            // At the bottom, reply jumps are cleared and a pending at-bottom scroll finishes.
            if (firstVisiblePosition == 0) {
                getMessageScrollDataHelper().clear()
                if (isAtBottom) {
                    scrollToBottom(view)
                    isAtBottom = false
                }
            }

            // Once ready, an at-bottom flag detaches the layout listener.
            if (isReady(this@ChatFragment)) {
                if (isAtBottom) {
                    chatViewHolder.msgEditText.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
                    isAtBottom = false
                    initialScrollDone = false
                }
            }
            // Loading hides when the target row appears or is last visible.
            if (selectedPosition != null) {
                var lastCompletelyVisiblePosition: Int? = layoutManager?.findLastCompletelyVisibleItemPosition()
                if (lastCompletelyVisiblePosition == RecyclerView.NO_POSITION) {
                    lastCompletelyVisiblePosition = null
                }
                val error = lastCompletelyVisiblePosition ?: layoutManager?.findLastVisibleItemPosition()?.let {
                    if (it == RecyclerView.NO_POSITION) {
                        null
                    } else {
                        it
                    }
                }.orZero()
                LiveChatUtil.log(selectedPosition.toString() + " " + layoutManager?.findLastCompletelyVisibleItemPosition() + " " + layoutManager?.findFirstCompletelyVisibleItemPosition() + " " + layoutManager?.findLastVisibleItemPosition() + " " + layoutManager?.findFirstVisibleItemPosition() + " " + "final: $error $firstVisiblePosition")
                val range = IntRange(
                    layoutManager?.findFirstVisibleItemPosition().orZero(),
                    layoutManager?.findLastVisibleItemPosition().orZero()
                )
                if (selectedPosition in range) {
                    loadingLayout.gone()
                    selectedPosition = null
                } else {
                    if (selectedPosition == error) {
                        loadingLayout.gone()
                        selectedPosition = null
                    }
                }
            }

            // Button shown when leaving the bottom, hidden at it.
            if (messagesAdapter?.itemCount.isGreaterThan(0) && firstVisiblePosition.orZero() > 0) {
                if (isEndChatTimerActive) {
                    isEndChatTimerActive = false
                    chatViewHolder.scrollToBottomButton.show()
                }
            } else {
                isEndChatTimerActive = true
                chatViewHolder.scrollToBottomButton.hide()
            }

            // Preventing call without apiCall
            if (chatViewModel.isMessagesReceivedAfterFirstApi) {
                // Counts read for the sync check.
                childCount = layoutManager?.childCount.orZero()
                itemCount = layoutManager?.itemCount.orZero()
                lastVisiblePosition = layoutManager?.findLastVisibleItemPosition().orZero()
                // Picks the message with the smallest serverTime, or null when there is none.
                val minMessage =
                    (chatViewModel.messagesStateFlow.value?.filter { it.serverTime != null }?.minByOrNull { it.serverTime ?: 0L })

                // Syncs earlier messages once the list is scrolled near the end of the loaded transcript
                if (!chatViewModel.messagesSyncDataStateFlow.value.isAllMessagesReceivedFromTop && (chat?.visitorid.isNotNull() || chat?.status == 7) && (lastVisiblePosition == itemCount - 1 || lastVisiblePosition == itemCount - 10) && ((minMessage?.serverTime.isNotNull() && (minMessage?.sequenceId ?: -1L).let { it == -1L || it > 1L }) || SalesIQCache.uploadJobs.isEmpty())) {
                    // Syncs to before the oldest server time.
                    chatViewModel.syncMessagesTranscript(
                        chat?.convID,
                        chat?.visitorid,
                        chat!!.chid!!,
                        chat?.rchatid,
                        syncFrom = null,
                        syncTo = minMessage?.serverTime,
                        syncToken = null,
                        isFirstSync = false,
                        isInitialCall = false,
                        syncType = SyncMessagesTranscriptUseCase.MessageSyncType.Top,
                        onMessageSyncListener = null
                    )
                    isEditing = true
                }
            }

            // Follows the at-bottom state.
            isKeyboardShown = this@ChatFragment.firstVisiblePosition == 0
        }
    }
}
