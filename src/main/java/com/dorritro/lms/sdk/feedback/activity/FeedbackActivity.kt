/*
 * Collects a feedback subject, a type picked from a server-supplied list, a description, a capped
 * set of attachments and, for diagnosis feedback, a log, then sends them through
 * FeedbackViewModel. Tapping submit takes one of three routes: the host uploads the log and
 * answers with EventBus event 10002, or the view model uploads the bean's log and emits on
 * feedBackLogUploadResult, or submit runs at once. submit uploads one pending attachment per pass,
 * and each true uploadImageResult calls submit again until uploadImgEntity finds nothing left,
 * then addFeedback runs. mFeedbackPhotos is the attachment grid's list and always ends with at
 * most one add placeholder, which addPhotoItem keeps in place after every change.
 */
package com.dorritro.lms.sdk.feedback.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.bean.FeedBackBean
import com.dorritro.lms.sdk.databinding.ActivityFeedbackLmsBinding
import com.dorritro.lms.sdk.feedback.LMSFBConstants
import com.dorritro.lms.sdk.feedback.adapter.FeedbackPhotoAdapter
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean
import com.dorritro.lms.sdk.feedback.bean.ReportFeedbackBean
import com.dorritro.lms.sdk.feedback.bean.ZipFileInfoBean
import com.dorritro.lms.sdk.feedback.dialog.PickerTypeDialog
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.ConstantUtil
import com.dorritro.lms.sdk.utils.FileUtil
import com.dorritro.lms.sdk.utils.InputFilterUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.PermissionsUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.utils.VersionUtils
import com.dorritro.lms.sdk.utils.isDiagonseType
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateEditTextBg
import com.dorritro.lms.sdk.utils.updateSpan
import com.dorritro.lms.sdk.utils.updateTextColor
import com.dorritro.lms.sdk.utils.updateTxtConfirmBg
import com.dorritro.lms.sdk.weiget.LmsChooseDialog
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener for the form's views and as the child-click listener for the
 * attachment grid.
 */
class FeedbackActivity : LmsBaseActivity(), OnItemChildClickListener, View.OnClickListener {
    companion object {
        const val TAG = "FeedbackActivity"
        /**
         * Intent key for the FeedBackBean, used both when starting this screen and when starting
         * FeedBackZipLogActivity.
         */
        const val FEEDBACKBEAN = "FeedBackBean"
        /**
         * When present, initData shows this extra's text in the log name field.
         */
        const val ZIPLOGNAME = "zipLogName"
        const val SOURCETYPE = "sourceType"
        /**
         * Key under which FeedBackZipLogActivity returns the chosen log's ZipFileInfoBean.
         */
        const val ZIPFILEINFOBEAN = "ZipFileInfoBean"
        const val ISDIAGNOSIS = "isDiagnosis"
        
        @JvmStatic
        fun startActivity(context: Context, feedBackBean: FeedBackBean) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(FEEDBACKBEAN, feedBackBean)
            intent.putExtra(ZIPLOGNAME, "feedBackBean")
            intent.putExtra(ISDIAGNOSIS, false)
            context.startActivity(intent)
        }
    }
    /**
     * Created on first access; setLayoutView hands its root to the base activity.
     */
    private val mBinding by lazy { ActivityFeedbackLmsBinding.inflate(layoutInflater) }
    /**
     * Scoped to this activity, so the view model survives configuration changes along with its
     * LiveData and flow.
     */
    private val viewModel: FeedbackViewModel by lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }
    private var feedBackBean: FeedBackBean? = null
    var mPhotoAdapter: FeedbackPhotoAdapter? = null
    /**
     * Handed to the adapter by setNewInstance. The class edits this list in place and then calls
     * notifyDataSetChanged, so it must stay the same instance the adapter holds.
     */
    var mFeedbackPhotos = ArrayList<FeedBackPhotoBean>()
    /**
     * Stays null until the user confirms a choice in the type picker, and check() keeps submit
     * disabled while it is null.
     */
    private var mFeedbackType: ParamsEntity? = null
    /**
     * Empty until feedBackTypeList delivers. After that the type row reopens the picker with this
     * cached list and makes no new request.
     */
    private var params : List<ParamsEntity> = listOf()
    /**
     * Only requested on devices below Android 13. Newer devices use the photo picker, which needs
     * no permission.
     */
    private val readPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    private var cameraDialog: VciClassicDialog? = null
    /**
     * Read from the intent in initData and passed unchanged to addFeedback.
     */
    private var sourceType = 0
    /**
     * Chooses which request loads the feedback type list: getFeedBackTypeListByDiagnosis when
     * true, getFeedBackTypeList_2 otherwise.
     */
    private var isDiagnosis = false
    /**
     * Stays empty unless the log upload flow or event 10002 sets it. submit passes it to
     * addFeedback as the log attachment.
     */
    var logEnclosure = ""
    /**
     * Path supplied by event 10002. The file there is deleted once feedbackResult reports success.
     */
    private var destinationFilePath: String = ""
    private var pickerDialog: PickerTypeDialog? = null
    private var zipFileInfoBean : ZipFileInfoBean?=null
    private var chooseDialog :LmsChooseDialog? = null
    private var galleryDialog: VciClassicDialog? = null
    /**
     * Written just before the camera launches and read in the camera result callback. It is saved
     * and restored with the instance state so a recreated activity can still find the photo.
     */
    private var mTakePhotoUri: Uri? = null
    /**
     * Set only when this screen starts a report selection, and cleared when the matching 100054
     * event is handled, so report events this screen did not ask for are ignored.
     */
    private var isSelectingReport = false

    /**
     * Computed on every read, so a change to the LMS flag takes effect at the next check: 12 with
     * diagnosis reports enabled, otherwise 3.
     */
    private val maxAttachmentCount: Int
        get() = if (LMS.getInstance().isShowDiagnosisReport) 12 else 3
    /**
     * First strips every placeholder, then appends one only if there is room, which keeps the add
     * cell last. With a cap of 3 and two real items the grid shows three cells, the last being the
     * add cell. With three real items it shows no add cell, so the chooser cannot be opened.
     */
    private fun addPhotoItem() {
        mFeedbackPhotos.removeAll { it.isAdd }
        if (mFeedbackPhotos.size < maxAttachmentCount) {
            mFeedbackPhotos.add(FeedBackPhotoBean(isAdd = true))
        }
    }
    /**
     * Starts as null so the first updateSubmitButtonState call always announces the button state.
     */
    private var lastSubmitEnabledState: Boolean? = null

    /**
     * Observers are registered before the intent extras are read. Every later result arrives
     * through them or through onMessageEvent.
     */
    override fun initData() {
        lifecycleScope.launch {
            // Null emissions are skipped. A non-null value is the uploaded log reference, and
            // storing it before submit makes it part of the feedback.
            viewModel.feedBackLogUploadResult.collect {
                if (it != null) {
                    TLog.w("bcf", "上传日志成功 path$it")
                    logEnclosure = it
                    submit()
                }
            }
        }
        viewModel.unReadReplyResult.observe(this) {
            // Shows the dot only for a positive unread count, so zero or a negative count hides
            // it.
            setDotViewVisibility(if (it > 0) View.VISIBLE else View.GONE)
        }
        // An empty list still reaches showFeedBackPickerDialog, which then shows a failure toast
        // instead of the picker.
        viewModel.feedBackTypeList.observe(this) {
            lmsDialogDismiss()
            params = it
            showFeedBackPickerDialog()
        }
        viewModel.uploadImageResult.observe(this) {
            // A true result calls submit again, which either uploads the next attachment or sends
            // the feedback. A false result ends the chain and only removes the loading dialog.
            if (it) {
                submit()
            }else{
                lmsDialogDismiss()
            }
        }
        viewModel.feedbackResult.observe(this) {
            lmsDialogDismiss()
            if (it) {
                // The copied log file is removed only after the feedback has been accepted. A
                // failed delete is printed and does not stop the success path.
                if (!TextUtils.isEmpty(destinationFilePath)) {
                    try {
                        File(destinationFilePath).delete()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The host listener is optional, so success is reported only when one is
                // registered.
                if (LMS.getInstance().gettFbListener() != null) {
                    LMS.getInstance().gettFbListener().successCallback()
                }
                startActivity(
                    Intent(
                        mContext,
                        FeedbackSuccessActivity::class.java
                    )
                )
                // Finishing after starting the success screen means back navigation from there
                // does not return to this filled-in form.
                finish()
            }
        }
        // Any value, success or failure, removes the loading dialog.
        viewModel.requestResult.observe(this) {
            lmsDialogDismiss()
        }

        // A missing SOURCETYPE extra gives 0, and a missing ISDIAGNOSIS extra gives false.
        sourceType = intent.getIntExtra(SOURCETYPE, 0)
        isDiagnosis = intent.getBooleanExtra(ISDIAGNOSIS, false)
        if (intent.hasExtra(ZIPLOGNAME)) {
            mBinding.etLogName.setText(intent.getStringExtra(ZIPLOGNAME))
        }
        // A missing extra yields null. The same bean is then placed on the LMS singleton and the
        // view model so both read the same object.
        feedBackBean = intent.getSerializableExtra(FEEDBACKBEAN) as FeedBackBean?
        LMS.getInstance().feedBackBean = feedBackBean
        viewModel.feedbackBean = feedBackBean
        TLog.w("bcf", "$TAG--appDeviceInfo=${feedBackBean?.getAppDeviceInfo()}")
    }
    @SuppressLint("SetTextI18n")
    override fun initView() {
        setTitle(getString(R.string.mine_feedback))
        // The isRegistered check stops a second register call for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        updateColor()
        // Runs before initFeedbackPhotoAdapter adds the placeholder, so the list is still empty
        // here and the label reads (0/3), or (0/12) with reports enabled.
        mBinding.tvFileNum.setText("${getString(R.string.mine_file_add)} (${mFeedbackPhotos.size}/$maxAttachmentCount)")
        initFeedbackPhotoAdapter()
        // Keeping these fields non-focusable means a tap goes to onClick to open a picker and does
        // not raise the keyboard.
        mBinding.etFeedbackType.isFocusable = false
        mBinding.etLogName.isFocusable = false
        setupAccessibilitySemantics()
        // All required fields start empty, so this disables the button and announces the disabled
        // state once.
        updateSubmitButtonState()
        initActivityResult()
    }

    /**
     * Hides the two read-only text fields from accessibility and presents their container rows as
     * clickable buttons, so a screen reader focuses the row that handles the tap.
     */
    private fun setupAccessibilitySemantics() {
        mBinding.ivDelete.contentDescription = getString(R.string.lms_a11y_clear_input)
        mBinding.rlyFeedbackType.contentDescription =
            getString(R.string.lms_a11y_select_feedback_type)
        mBinding.etFeedbackType.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        mBinding.etLogName.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        listOf(mBinding.rlyFeedbackType, mBinding.linearLog).forEach { button ->
            ViewCompat.setAccessibilityDelegate(button, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Reporting the Button class name makes screen readers describe these rows as
                    // buttons.
                    info.className = Button::class.java.name
                    info.isClickable = true
                }
            })
        }
    }

    /**
     * Recomputes the state from check() on every edit, but announces only when the value flips.
     * Typing a subject and then content therefore gives one announcement, at the moment the last
     * required field becomes non-empty.
     */
    private fun updateSubmitButtonState() {
        val enabled = check()
        mBinding.btnSubmit.isEnabled = enabled
        mBinding.btnSubmit.contentDescription = getString(
            if (enabled) {
                R.string.lms_a11y_feedback_submit_enabled
            } else {
                R.string.lms_a11y_feedback_submit_disabled
            }
        )
        if (lastSubmitEnabledState != enabled) {
            mBinding.btnSubmit.announceForAccessibility(mBinding.btnSubmit.contentDescription)
            lastSubmitEnabledState = enabled
        }
    }

    private fun initActivityResult(){
        // Gallery result from the ACTION_GET_CONTENT picker. The loading dialog shown here is
        // dismissed inside updateImage once the file path is resolved.
        intentActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lmsLoadDialog.show()
                val data = result.data
                if (data != null) {
                    updateImage(data.data)
                }
            }
        }
        // ACTION_IMAGE_CAPTURE writes to the EXTRA_OUTPUT URI and returns no data, so the photo is
        // read back through mTakePhotoUri.
        intentActivityResultCamera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                lmsLoadDialog.show()
                updateImage(mTakePhotoUri)
            }
        }
        // Used on Android 13 and later. showImage applies the same size limits as updateImage.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            // Callback is invoked after the user selects a media item or closes the photo picker.
            if (uri != null) {
                showImage(uri)
            } else {
                TLog.d("bcf", "No media selected")
            }
        }
        // Handles the log chosen in FeedBackZipLogActivity. The chosen name fills the field. If
        // the bean has a non-empty feedback folder path, the log path goes to the host listener's
        // copyLogCallback, or is posted as event 10000 when no listener is registered. newPath is
        // only logged.
        logIntentActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null && result.resultCode == Activity.RESULT_OK) {
                zipFileInfoBean = result.data?.getSerializableExtra(ZIPFILEINFOBEAN) as ZipFileInfoBean
                TLog.w("bcf", "$TAG--zipFileInfoBean=${GsonUtils.toJson(zipFileInfoBean)}")
                zipFileInfoBean?.let {
                    mBinding.etLogName.setText(it.name)
                    mBinding.etLogName.announceForAccessibility(
                        getString(R.string.lms_a11y_log_selected, it.name)
                    )
                    if (feedBackBean != null) {
                        val oldPath : String?= feedBackBean?.getFeedbackFolderPath()
                        if (!TextUtils.isEmpty(oldPath)){
                            val newPath = it.path
                            TLog.w("bcf", "$TAG--日志文件路径=$newPath--目标路径=$oldPath")
                            if (LMS.getInstance().gettFbListener() == null) {
                                // ask the host to copy the selected log
                                EventBus.getDefault().post(LMSFBConstants(10000, it.path))
                            } else {
                                LMS.getInstance().gettFbListener().copyLogCallback(it.path)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires three fields: a subject that is non-empty after trimming, a selected type, and a
     * description that is non-empty after trimming. Whitespace-only text fails, while attachments
     * and the log are optional.
     */
    private fun check(): Boolean {
        if (TextUtils.isEmpty(mBinding.etSubject.text.toString().trim())) {
            return false
        }
        if (mFeedbackType == null) return false
        if (TextUtils.isEmpty(mBinding.etFeedbackContent.text.toString().trim())) {
            return false
        }
        return true
    }

    /**
     * Returns the first real attachment that is not a diagnosis report (type 2) and has an empty
     * fileSecret. It returns null for an empty list or when every such item already has a
     * fileSecret, which is the signal for submit to send the feedback.
     */
    private val uploadImgEntity: FeedBackPhotoBean?
        get() {
            if (mFeedbackPhotos.isEmpty()) {
                return null
            }
            mFeedbackPhotos.forEach {
                if (!it.isAdd && it.type != 2 && TextUtils.isEmpty(it.fileSecret)) {
                    return it
                }
            }
            return null
        }


    private fun updateColor() {
        // The log row and its title are only shown for diagnosis-type feedback. Otherwise they
        // keep their layout visibility.
        if (isDiagonseType()) {
            mBinding.linearLog.visibility = View.VISIBLE
            mBinding.tvLogTitle.visibility = View.VISIBLE
        }

        // The right menu that opens FeedbackLogActivity is added only when LMS enables the
        // feedback icon.
        if (LMS.getInstance().isShowFeedbackIcon) {
            setRightMenu(ColorUtil.feedbackListIcon) {
                startActivity(Intent(mContext, FeedbackLogActivity::class.java))
            }
        }
        updateAppBg(mBinding.llyParentContent, 2)
        mBinding.nsvFeedback.setBackgroundResource(ColorUtil.feedbackBg)
        mBinding.llySubject.setBackgroundResource(ColorUtil.feedbackEditBg)
        mBinding.rlyFeedbackType.setBackgroundResource(ColorUtil.feedbackEditBg)
        mBinding.linearLog.setBackgroundResource(ColorUtil.feedbackEditBg)
        mBinding.etFeedbackContent.setBackgroundResource(ColorUtil.feedbackEditBg)
        mBinding.clBottom.setBackgroundResource(ColorUtil.feedbackDeleteBg)
        updateTxtConfirmBg(mBinding.btnSubmit)

        updateTextColor(mBinding.tvFileNum, mBinding.tvLogTitle)
        updateEditTextBg(
            false,
            mBinding.etSubject,
            mBinding.etFeedbackContent,
            mBinding.etFeedbackType,
            mBinding.etLogName
        )

        // Each title view is passed to updateSpan with its string, the normal text color and the
        // error color.
        listOf(
            Pair(mBinding.tvSubject, R.string.mine_feedback_title),
            Pair(mBinding.tvFeedbackTypeTitle, R.string.mine_feedback_type),
            Pair(mBinding.tvIssueDescription, R.string.mine_question_describe)
        ).forEach {
            updateSpan(
                this, it.first,
                it.second, ColorUtil.textColor, R.color.lms_color_error
            )
        }
    }

    /**
     * Once permission is granted, storageResult.passPermissions opens the gallery picker.
     */
    private fun getPermissions() {
        PermissionsUtils.getInstance().chekPermissions(
            this,
            readPermissions,
            storageResult,
            getString(R.string.lms_storage_permission_tips)
        )
    }

    /**
     * When the camera permission is missing and the channel comparison matches, an explanatory
     * dialog is shown first, and its confirm button makes the same request. Every other path calls
     * chekPermissions directly, which ends in cameraResult.
     */
    private fun initCameraPermission(){
        if (!PermissionUtils.isGranted(cameraPermissions[0])) {
            if ("international" == ConstantUtil.APP_CHANNEL_CHINESE) {
                showCameraDialog()
            }else{
                PermissionsUtils.getInstance().chekPermissions(
                    this,
                    cameraPermissions,
                    cameraResult,
                    getString(R.string.lms_camera_permission_tips)
                )
            }
        }else{
            PermissionsUtils.getInstance().chekPermissions(
                this,
                cameraPermissions,
                cameraResult,
                getString(R.string.lms_camera_permission_tips)
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        mBinding.btnSubmit.setOnClickListener(this)
        mBinding.etFeedbackType.setOnClickListener(this)
        mBinding.etLogName.setOnClickListener(this)
        mBinding.ivDelete.setOnClickListener(this)
        mBinding.rlyFeedbackType.setOnClickListener(this)
        mBinding.linearLog.setOnClickListener(this)
        // Once the description has more lines than maxLines, the parent is told not to intercept
        // touches so the text can scroll, and that request is released on ACTION_UP. Returning
        // false leaves normal EditText handling in place.
        mBinding.etFeedbackContent.setOnTouchListener { v: View, event: MotionEvent ->
            if (v.id == mBinding.etFeedbackContent.id) {
                if (canVerticalScroll()) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            false
        }
        mBinding.etSubject.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Re-evaluates the submit button after every subject edit.
            override fun afterTextChanged(s: Editable) {
                updateSubmitButtonState()
            }
        })
        // The clear button is visible only while the subject field has focus.
        mBinding.etSubject.onFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
            mBinding.ivDelete.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
        mBinding.etFeedbackContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                // The counter's maximum of 10000 matches the value passed to the description's
                // input filter below.
                mBinding.tvWords.text = s.length.toString() + "/" + "10000"
                updateSubmitButtonState()
            }
        })
        // The description filter is built with 10000 and the subject filter with 255.
        mBinding.etFeedbackContent.filters = InputFilterUtil.getInputFilter(10000)
        mBinding.etSubject.filters = InputFilterUtil.getInputFilter(255)
        // A touch on the scroll area or the background passes its view to inputClose, then
        // forwards the event to the activity's onTouchEvent and returns that result.
        mBinding.nsvFeedback.setOnTouchListener(View.OnTouchListener { v: View, event: MotionEvent ->
            inputClose(v)
            onTouchEvent(event)
        })
        mBinding.llyParentContent.setOnTouchListener(View.OnTouchListener { v: View, event: MotionEvent ->
            inputClose(v)
            onTouchEvent(event)
        })
    }

    /**
     * True once the text wraps beyond maxLines. With maxLines of 6 and 8 lines of text, for
     * example, it returns true.
     */
    private fun canVerticalScroll(): Boolean {
        return mBinding.etFeedbackContent.lineCount > mBinding.etFeedbackContent.maxLines
    }

    @SuppressLint("StringFormatInvalid")
    private fun showStorageDialog() {
        // The dialog is built once and reused. Confirm dismisses it and starts the storage
        // permission request, and cancel only dismisses it.
        if (galleryDialog == null) {
            val dialog = VciClassicDialog(this@FeedbackActivity)
            galleryDialog = dialog
            dialog.setMessage(
                getString(
                    R.string.lms_permission_request_storage,
                    SystemUtil.getAppName(this@FeedbackActivity)
                )
            )
            dialog.setLeftListener(R.string.lms_app_cancel) { galleryDialog?.dismiss() }
            dialog.setTitleGone()
            dialog.setRightListener(R.string.lms_app_confirm) { v: View? ->
                galleryDialog?.dismiss()
                getPermissions()
            }
        }
        galleryDialog?.show()
    }

    @SuppressLint("StringFormatInvalid")
    private fun showCameraDialog() {
        // Built on first use and reused afterwards. Confirm starts the same camera permission
        // request as initCameraPermission.
        if (cameraDialog == null) {
            cameraDialog = VciClassicDialog(this@FeedbackActivity)
            cameraDialog?.setMessage(
                getString(
                    R.string.lms_permission_request_camera,
                    SystemUtil.getAppName(this@FeedbackActivity)
                )
            )
            cameraDialog?.setLeftListener(R.string.lms_app_cancel) { cameraDialog?.dismiss() }
            cameraDialog?.setTitleGone()
            cameraDialog?.setRightListener(R.string.lms_app_confirm) { v: View? ->
                cameraDialog?.dismiss()
                PermissionsUtils.getInstance().chekPermissions(
                    this,
                    cameraPermissions,
                    cameraResult,
                    getString(R.string.lms_camera_permission_tips)
                )
            }
        }
        cameraDialog?.show()
    }

    /**
     * Runs many times per submission: from the button, after the log upload, on event 10002, and
     * after each successful attachment upload. Each run uploads at most one attachment, with index
     * 0, and the final run sends the feedback. The network check is repeated on every run.
     */
    fun submit() {
        if (!NetworkUtil.isConnected(this@FeedbackActivity)) {
            TToast.shortToast(this@FeedbackActivity, R.string.lms_setting_http_error)
            return
        }
        val imgEntity = uploadImgEntity
        if (imgEntity == null) {
            // This event is recorded only on the final run, the one that sends the feedback.
            UMEventUtils.setDCEvent("Event_Cus_ClickMeFeedbackSubmit")
            TLog.w("bcf", "$TAG--没有图片logEnclosure=$logEnclosure")
            val subject = mBinding.etSubject.text.toString().trim()
            val feedbackContent = mBinding.etFeedbackContent.text.toString().trim()
            // Passes the whole attachment list, including any placeholder and report entries,
            // together with logEnclosure, which may be empty.
            viewModel.addFeedback(
                subject,
                feedbackContent,
                mFeedbackType,
                sourceType,
                mFeedbackPhotos,
                logEnclosure,
                feedBackBean
            )
        } else {
            TLog.w("bcf", "$TAG--有图片logEnclosure=$logEnclosure")
            viewModel.updateFeedbackImgOld(imgEntity, 0)
        }
    }

    /**
     * The dialog and its listeners are built once. Report visibility is refreshed on every call,
     * and show is skipped while the dialog is already open.
     */
    private fun showChoiseDialog(){
        if (chooseDialog==null){
            chooseDialog= LmsChooseDialog(mContext)
            chooseDialog?.setCameraListener {
                chooseDialog?.dismiss()
                initCameraPermission()
            }
            chooseDialog?.setGalleryListener{
                chooseDialog?.dismiss()
                // Below Android 13 the gallery path goes through the storage permission and
                // ACTION_GET_CONTENT. From Android 13 on, the photo picker is used for images and
                // videos without any permission.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    initPermission()
                }else{
                    pickMedia?.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                            .build()
                    )
                }
            }
            chooseDialog?.setReportListener {
                chooseDialog?.dismiss()
                // type 2 marks a diagnosis report attachment
                val selectedReports = mFeedbackPhotos
                    .filter { !it.isAdd && it.type == 2 }
                    .map {
                        ReportFeedbackBean(
                            diagnosticReportId = it.diagnosticReportId,
                            reportType = it.reportType,
                            reportFileName = it.reportFileName,
                            reportRawData = it.reportRawData,
                            reportUrl = it.reportUrl
                        )
                    }
                // Reports may fill only the room left by images and videos. With a cap of 12 and 4
                // media items, up to 8 reports may be chosen. With 12 media items the room is 0
                // and no selection starts.
                val normalCount = mFeedbackPhotos.count { !it.isAdd && it.type != 2 }
                val max = (maxAttachmentCount - normalCount).coerceAtLeast(0)
                if (max > 0) {
                    // The flag is set before selectReport so that the 100054 event the selection
                    // produces is accepted by onMessageEvent.
                    isSelectingReport = true
                    LMS.getInstance().selectReport(ArrayList(selectedReports), max)
                }
            }
        }
        chooseDialog?.setReportVisible(LMS.getInstance().isShowDiagnosisReport)
        if (chooseDialog?.isShowing == false){
            chooseDialog?.show()
        }
    }

    /**
     * Mirrors initCameraPermission for storage: an explanatory dialog comes first only when the
     * permission is missing and the channel comparison matches, and every path ends in
     * getPermissions.
     */
    private fun initPermission(){
        if (!PermissionUtils.isGranted(readPermissions[0])) {
            if ("international" == ConstantUtil.APP_CHANNEL_CHINESE) {
                showStorageDialog()
            }else{
                getPermissions()
            }
        }else{
            getPermissions()
        }
    }

    private fun showFeedBackPickerDialog(){
        // An empty cached list shows a failure toast instead of an empty picker.
        if (params.isEmpty()){
            TToast.shortToast(mContext, R.string.request_fail)
            return
        }
        // The picker receives the list once, when it is first built, with index 0 preselected. The
        // confirm callback maps the chosen index into the params field, fills the field and
        // re-evaluates the submit button.
        if (pickerDialog==null){
            val builder = PickerTypeDialog.Builder(mContext)
            builder.setData(params, 0)
            builder.setPositiveListener { operationStr: String, index: Int ->
                mBinding.etFeedbackType.setText(operationStr)
                mFeedbackType = params[index]
                mBinding.etFeedbackType.announceForAccessibility(
                    getString(R.string.lms_a11y_feedback_type_selected, operationStr)
                )
                updateSubmitButtonState()
            }
            pickerDialog = builder.create()
        }
        pickerDialog?.show()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateImage(uri: Uri?) {
        lifecycleScope.launch(Dispatchers.Main) {
            val path = withContext(Dispatchers.IO) { UriUtils.uri2File(uri).path }
            lmsDialogDismiss()
            // An empty path ends the coroutine with nothing added.
            if (TextUtils.isEmpty(path)) {
                return@launch
            }
            val length = FileUtil.getFileLength(path)
            if (FileUtil.isImageFile(path)) {
                if (length > 1024 * 1024 * 10) {
                    TToast.shortToast(mContext, R.string.lms_feedback_picture_limit)
                } else {
                    mFeedbackPhotos.add(FeedBackPhotoBean(uri = uri, type = 0, isAdd = false))
                }
            } else {
                if (length > 300 * 1024 * 1024) {
                    TToast.shortToast(mContext, R.string.lms_feedback_video_limit)
                } else {
                    mFeedbackPhotos.add(FeedBackPhotoBean(uri = uri, type = 1, isAdd = false))
                }
            }
            // Moves the add cell back to the end, or drops it when the new item fills the cap.
            addPhotoItem()
            withContext(Dispatchers.Main){
                updateFileNum()
                mPhotoAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Same size rules and list updates as updateImage, for results from the photo picker. The path
     * is resolved without switching dispatchers, and this method shows and hides its own loading
     * dialog.
     */
    private fun showImage(uri: Uri){
        lmsLoadDialog.show()
        lifecycleScope.launch(Dispatchers.Main) {
            val path = UriUtils.uri2File(uri).path
            lmsLoadDialog.dismiss()
            if (TextUtils.isEmpty(path)) {
                return@launch
            }
            val length = FileUtil.getFileLength(path)

            if (FileUtil.isImageFile(path)) {
                if (length > 1024 * 1024 * 10) {
                    TToast.shortToast(mContext, R.string.lms_feedback_picture_limit)
                } else {
                    mFeedbackPhotos.add(FeedBackPhotoBean(uri = uri, type = 0, isAdd = false))
                }
            } else {
                if (length > 300 * 1024 * 1024) {
                    TToast.shortToast(mContext, R.string.lms_feedback_video_limit)
                } else {
                    mFeedbackPhotos.add(FeedBackPhotoBean(uri = uri, type = 1, isAdd = false))
                }
            }
            addPhotoItem()
            updateFileNum()
            mPhotoAdapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateFileNum() {
        // The placeholder is excluded from the count, but diagnosis reports are included. Two
        // images and one report with reports enabled read (3/12).
        val count = mFeedbackPhotos.count { !it.isAdd }
        mBinding.tvFileNum.text =
            "${getString(R.string.mine_file_add)} ($count/$maxAttachmentCount)"
    }

    /**
     * Lays the grid out in 3 columns. Turning off nested scrolling lets the grid scroll with the
     * surrounding scroll view. The list is recreated and given its first placeholder only when no
     * adapter exists yet.
     */
    private fun initFeedbackPhotoAdapter() {
        mBinding.rvList.setLayoutManager(GridLayoutManager(this, 3))
        mBinding.rvList.setNestedScrollingEnabled(false)
        if (mPhotoAdapter == null) {
            mPhotoAdapter = FeedbackPhotoAdapter()
            mFeedbackPhotos = ArrayList<FeedBackPhotoBean>()
            addPhotoItem()
        }
        mBinding.rvList.setAdapter(mPhotoAdapter)
        mPhotoAdapter?.setNewInstance(mFeedbackPhotos)
        // These child ids are the only taps that reach onItemChildClick.
        mPhotoAdapter?.addChildClickViewIds(R.id.iv_img, R.id.cl_pdf, R.id.iv_video, R.id.iv_del)
        mPhotoAdapter?.setOnItemChildClickListener(this)
    }

    /**
     * Tapping the add cell opens the source chooser. Tapping a real item previews it, but only
     * when SystemUtil.isFastClick returns true, the same gate the submit button uses.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_img, R.id.cl_pdf, R.id.iv_video -> {
                if (
                    mPhotoAdapter?.data?.get(position)?.isAdd == true
                ) {
                    showChoiseDialog()
                } else {
                    if (SystemUtil.isFastClick(view)) {
                        mPhotoAdapter?.previewAttachment(position)
                    }
                }
            }
            R.id.iv_del -> {
                // Removing an item from a full grid brings the add cell back. With a cap of 3,
                // deleting one of three items leaves two items plus the add cell, and the label
                // then reads (2/3).
                mPhotoAdapter?.remove(position)
                addPhotoItem()
                mPhotoAdapter?.notifyDataSetChanged()
                updateFileNum()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The loading dialog is shown before branching and is dismissed later by an observer
            // or an event. Diagnosis feedback makes it non-cancelable and hands the log upload to
            // the host listener's uploadLogCallback, or to EventBus event 10001 when there is no
            // listener. The host then answers with event 10002 to continue or 10003 to stop.
            R.id.btn_submit -> {
                if (!SystemUtil.isFastClick(v)) return
                if (!NetworkUtil.isConnected(mContext)) {
                    TToast.shortToast(mContext, R.string.lms_setting_http_error)
                    return
                }
                lmsLoadDialog.show()
                if (isDiagonseType()) { //诊断类
                    lmsLoadDialog.setCancelable(false)
                    if (LMS.getInstance().gettFbListener() == null) {
                        // ask the host to upload the log
                        EventBus.getDefault().post(LMSFBConstants(10001))
                    } else {
                        LMS.getInstance().gettFbListener().uploadLogCallback(feedBackBean)
                    }
                } else {
                    // Without diagnosis, a non-empty log path is uploaded first on the IO
                    // dispatcher. The result comes back through feedBackLogUploadResult, which
                    // calls submit. With no log path, submit runs at once.
                    if (feedBackBean != null && feedBackBean?.getLogPath() != null && feedBackBean?.getLogPath()!!.isNotEmpty()) {
                        TLog.w("bcf", "logpath不为null,上传日志 ${feedBackBean?.getLogPath()}")
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewModel.uploadFile(feedBackBean)
                        }
                    } else {
                        submit()
                    }
                }
            }
            // Clears the subject. The button state is also refreshed here, after the TextWatcher
            // has already re-evaluated it.
            R.id.iv_delete -> {
                mBinding.etSubject.setText("")
                updateSubmitButtonState()
            }
            R.id.rly_feedback_type, R.id.et_feedback_type -> {
                if (KeyboardUtils.isSoftInputVisible(this)) {
                    inputClose(v)
                }
                // A cached list skips the network. Otherwise the list is fetched, and the
                // feedBackTypeList observer opens the picker when it arrives.
                if (params.isNotEmpty()){
                    showFeedBackPickerDialog()
                    return
                }
                if (!NetworkUtil.isConnected(this@FeedbackActivity)) {
                    TToast.shortToast(mContext, R.string.lms_setting_http_error)
                    return
                }
                if (!isDiagnosis) {
                    viewModel.getFeedBackTypeList_2()
                } else {
                    lmsLoadDialog.show()
                    // Only the diagnosis request shows the loading dialog. A null config class
                    // falls back to "1".
                    viewModel.getFeedBackTypeListByDiagnosis(feedBackBean?.getConfigClass() ?: "1")
                }
            }
            // Opens the log chooser with the bean and the current log name under select_name. The
            // choice returns through logIntentActivityResultLauncher.
            R.id.linear_log, R.id.et_log_name -> {
                if (logIntentActivityResultLauncher != null){
                    val intent = Intent(mContext, FeedBackZipLogActivity::class.java)
                    intent.putExtra(FEEDBACKBEAN, feedBackBean)
                    intent.putExtra("select_name", mBinding.etLogName.text.toString())
                    logIntentActivityResultLauncher?.launch(intent)
                }
            }
        }
    }

    /**
     * These launchers are null until initActivityResult registers them. The ?. calls skip any
     * launch made while they are still null.
     */
    private var logIntentActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var intentActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var intentActivityResultCamera: ActivityResultLauncher<Intent>? = null
    private var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null

    private var storageResult: PermissionsUtils.IPermissionsResult = object : PermissionsUtils.IPermissionsResult {
        override fun passPermissions() {
            val openAlbumIntent = Intent(Intent.ACTION_GET_CONTENT)
            openAlbumIntent.type = "*/*"
            openAlbumIntent.putExtra(
                Intent.EXTRA_MIME_TYPES,
                arrayOf("image/*", "video/*")
            )
            intentActivityResultLauncher?.launch(openAlbumIntent)
        }

        override fun forbidPermission() {
        }
    }

    private var cameraResult: PermissionsUtils.IPermissionsResult = object : PermissionsUtils.IPermissionsResult {
        // Creates a target file in the external cache, named by the current time in milliseconds
        // with .jpg, and stores its URI in mTakePhotoUri before launching so the result callback
        // can read it.
        override fun passPermissions() {
            val intent1 = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // From Android N the target file is shared through FileProvider, whose authority, the
            // package name plus .fileprovider, must match the provider declared in the manifest.
            // Older versions pass a plain file URI.
            if (VersionUtils.isAndroidN()) {
                // setFlags replaces any earlier flags with the read grant for the output URI.
                intent1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                mTakePhotoUri = FileProvider.getUriForFile(
                    this@FeedbackActivity,
                    packageName + ".fileprovider",
                    File(
                        FileUtil.getExternalCachePath(this@FeedbackActivity),
                        System.currentTimeMillis().toString() + ".jpg"
                    )
                )
            } else {
                mTakePhotoUri = Uri.fromFile(
                    File(
                        FileUtil.getExternalCachePath(this@FeedbackActivity),
                        System.currentTimeMillis().toString() + ".jpg"
                    )
                )
            }
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
            intentActivityResultCamera?.launch(intent1)
        }

        override fun forbidPermission() {
        }
    }

    override fun setLayoutView(): View = mBinding.root

    override fun isViewBinding(): Boolean = true

    /**
     * Forwards the permission results to PermissionsUtils so it can finish the request that
     * chekPermissions started and call the matching IPermissionsResult.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsUtils.getInstance()
            .onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this)
        } else {
            finish()
        }
    }

    /**
     * Re-queries unread replies on every resume, but only for login type 7. The dot is then
     * updated through unReadReplyResult.
     */
    override fun onResume() {
        super.onResume()
        if (LMS.mLoginType == 7) {
            viewModel.findUnReadReply()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the pending camera URI across process or configuration recreation while the camera
        // app is in front.
        outState.putParcelable("takePhotoUri", mTakePhotoUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the URI before the camera result is delivered, so the
        // intentActivityResultCamera callback can find the file.
        mTakePhotoUri = savedInstanceState.getParcelable("takePhotoUri")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: LMSFBConstants) {
        // Event 10002 carries a FeedBackBean. Null paths become empty strings, and submit then
        // sends the feedback with that log reference.
        if (messageEvent.what == 10002) {
            // uploaded log info from the host
            val bean = messageEvent.obj as FeedBackBean
            destinationFilePath = bean.getDestinationFilePath() ?: ""
            logEnclosure = bean.getLogFileSecret() ?: ""
            Log.w("bcf", "$TAG--destinationFilePath=$destinationFilePath---logEnclosure=$logEnclosure")
            submit()
        }else if (messageEvent.what == 10003){
            // Event 10003 only removes the loading dialog.
            lmsDialogDismiss()
        }else if (messageEvent.what == 100054){
            // diagnosis reports picked by the user
            if (!isSelectingReport || ActivityUtils.isActivityExistsInStack(FeedbackAgainActivity::class.java)) {
                // The event is handled only when this screen started the selection and
                // FeedbackAgainActivity is not in the back stack.
                return
            }
            isSelectingReport = false
            // Anything other than a list ends handling here. Only ReportFeedbackBean items are
            // kept.
            val reports = messageEvent.obj as? List<*> ?: return
            val normalCount = mFeedbackPhotos.count { !it.isAdd && it.type != 2 }
            // The room left beside the images and videos is recomputed at the moment the event
            // arrives. With a cap of 3, one image and five chosen reports, take(2) keeps the first
            // two reports.
            val max = (maxAttachmentCount - normalCount).coerceAtLeast(0)
            val allowedReports = reports.filterIsInstance<ReportFeedbackBean>().take(max)
            // Earlier reports are replaced rather than merged, so the new selection becomes the
            // complete report set.
            mFeedbackPhotos.removeAll { !it.isAdd && it.type == 2 }
            mFeedbackPhotos.addAll(allowedReports.map {
                FeedBackPhotoBean(
                    type = 2,
                    diagnosticReportId = it.diagnosticReportId,
                    reportType = it.reportType,
                    reportFileName = it.reportFileName,
                    reportRawData = it.reportRawData,
                    reportUrl = it.reportUrl
                )
            })
            addPhotoItem()
            updateFileNum()
            mPhotoAdapter?.notifyDataSetChanged()
        }

    }
}
