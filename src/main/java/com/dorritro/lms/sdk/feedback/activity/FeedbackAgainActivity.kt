/*
 * Lets the user add a follow-up message and attachments to an existing feedback entry, then
 * submits them in two phases. Attachments live in mFeedbackPhotos, which the grid adapter also
 * shows: images (type 0) and videos (type 1) come from the camera, the system picker or a content
 * chooser, diagnostic reports (type 2) come back through an EventBus event, and an isAdd
 * placeholder tile sits at the end while there is room. On submit, each pending image or video is
 * uploaded in turn through the view model. Once none is left, the text and list are sent and the
 * success screen opens.
 */
package com.dorritro.lms.sdk.feedback.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.databinding.ActivityFeedbackAgainBinding
import com.dorritro.lms.sdk.feedback.LMSFBConstants
import com.dorritro.lms.sdk.feedback.adapter.FeedbackPhotoAdapter
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean
import com.dorritro.lms.sdk.feedback.bean.FeedbackEvent
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean
import com.dorritro.lms.sdk.feedback.bean.ReportFeedbackBean
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.ConstantUtil
import com.dorritro.lms.sdk.utils.FileUtil
import com.dorritro.lms.sdk.utils.InputFilterUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.PermissionsUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateEditTextBg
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
 * 继续反馈
 */
class FeedbackAgainActivity : LmsBaseActivity(),
    OnItemChildClickListener {
    /**
     * Built lazily on first access; setLayoutView returns its root, so the base class inflates the
     * layout through this binding.
     */
    private val mBinding : ActivityFeedbackAgainBinding by lazy {
        ActivityFeedbackAgainBinding.inflate(layoutInflater)
    }

    override fun setLayoutView(): View = mBinding.root

    override fun isViewBinding() = true

    /**
     * Scoped to this activity, so upload and submit results observed in initData survive
     * configuration changes.
     */
    private val viewModel : FeedbackViewModel by lazy {
        ViewModelProvider(this)[FeedbackViewModel::class.java]
    }

    /**
     * The feedback entry being continued, read from the "DATA" extra; its id is what submit sends
     * the follow-up against.
     */
    private var dataBean: FeedbackLogBean.DataBean? = null

    /**
     * Created once in initView and then reused; delete, preview and "add" taps reach this activity
     * through onItemChildClick.
     */
    var mPhotoAdapter: FeedbackPhotoAdapter? = null
    /**
     * Ordered attachment list, always ending in at most one isAdd placeholder after addPhotoItem
     * runs.
     */
    var mFeedbackPhotos = ArrayList<FeedBackPhotoBean>()

    /**
     * 本次会话最多可附带的附件总数：诊断报告可用时为 12，否则为 3。
     */
    private val maxAttachmentCount: Int
        get() = if (LMS.getInstance().isShowDiagnosisReport()) 12 else 3

    /**
     * Handles results from the ACTION_GET_CONTENT picker used below Android 13.
     */
    private var intentActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Handles results from the camera app; the photo itself is read from mTakePhotoUri, not from
     * the result intent.
     */
    private var intentActivityResultCamera: ActivityResultLauncher<Intent>? = null
    /**
     * Target file for the current camera capture; saved and restored with instance state so the
     * camera result can still find it after recreation.
     */
    private var mTakePhotoUri: Uri? = null
    private var chooseDialog: LmsChooseDialog? = null
    private var cameraDialog: VciClassicDialog? = null
    private var galleryDialog: VciClassicDialog? = null
    private val cameraPermissions = arrayOf(
        android.Manifest.permission.CAMERA,
    )

    /**
     * Set just before asking for a report selection and cleared when the result arrives, so report
     * events that this screen did not request are ignored.
     */
    private var isSelectingReport: Boolean = false

    private val readPermissions = arrayOf(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )
    // 注册结果API
    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // Photo-picker result on Android 13 and above; a null uri means the user backed
                // out and nothing is added.
                showImage(uri)
            } else {
                TLog.d("bcf", "No media selected")
            }
        }

    /**
     * Posts FeedbackEvent(3) on every finish, including the one after a successful submit, so
     * subscribers learn that this screen has closed.
     */
    override fun finish() {
        EventBus.getDefault().post(FeedbackEvent(3))
        super.finish()
    }

    /**
     * Wires the view-model observers and registers both activity-result launchers; the Activity
     * Result API needs registration before the activity reaches STARTED.
     */
    override fun initData() {
        viewModel.feedbackBean = LMS.getInstance().feedBackBean
        dataBean = intent.getSerializableExtra("DATA") as FeedbackLogBean.DataBean?

        viewModel.uploadImageResult.observe(this) {
            // A successful upload re-enters submit, which picks the next pending attachment or,
            // when none is left, sends the text; a failure only hides the loading dialog.
            if (it) {
                submit()
            } else {
                lmsDialogDismiss()
            }
        }
        // Final step of a submit: on success it announces, opens the success screen and closes; on
        // failure it announces and stays, keeping text and attachments for a retry.
        viewModel.interactFeedbackResult.observe(this) {
            lmsDialogDismiss()
            if (it) {
                announceForA11y(getString(R.string.user_feedback_success))
                startActivity(Intent(mContext, FeedbackSuccessActivity::class.java))
                finish()
            } else {
                announceForA11y(getString(R.string.request_fail))
            }
        }
        intentActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    result ->
                if (result.data!= null) {
                    // Results with no data intent or a non-OK code are dropped silently.
                    if (result.resultCode == Activity.RESULT_OK) {
                        lmsLoadDialog.show()
                        // This coroutine runs on the main dispatcher, so the uri-to-file
                        // conversion happens on the main thread here, unlike in showImage.
                        lifecycleScope.launch {
                            val uri = result.data!!.data
                            // Converts the content uri to a file only to get a path for size and
                            // type checks; the stored bean keeps the original uri.
                            val pathLocal = UriUtils.uri2File(uri).path
                            lmsLoadDialog.dismiss()
                            if (TextUtils.isEmpty(pathLocal)) {
                                return@launch
                            }
                            // Only the size picks the branch below; an oversized file shows a
                            // toast and is not added, but the list and counter are still
                            // refreshed.
                            val lenght = FileUtil.getFileLength(pathLocal)
                            // Anything that is not an image is treated as a video (type 1).
                            if (FileUtil.isImageFile(pathLocal)) {
                                // Limit is 10485760 bytes = 10 × 1024 × 1024, so a 12 MB photo is
                                // rejected and a 9 MB one is kept; videos get 300 × 1024 × 1024 =
                                // 314572800 bytes.
                                if (lenght > 10485760L) {
                                    TToast.shortToast(mContext, R.string.lms_feedback_picture_limit)
                                } else {
                                    mFeedbackPhotos.add(FeedBackPhotoBean(uri, type = 0, isAdd = false))
                                }
                            } else {
                                if (lenght > 314572800L) {
                                    TToast.shortToast(mContext, R.string.lms_feedback_video_limit)
                                } else {
                                    mFeedbackPhotos.add(FeedBackPhotoBean(uri, type = 1, isAdd = false))
                                }
                            }
                            // addPhotoItem moves the placeholder back to the end, or drops it once
                            // the cap is reached, before the count and grid update.
                            addPhotoItem()
                            updateFileNum()
                            mPhotoAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        // Camera results are always stored as images (type 0) and checked only against the 10 MB
        // image limit.
        intentActivityResultCamera =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    lmsLoadDialog.show()
                    lifecycleScope.launch {
                        // Uses the uri prepared in cameraResult, since EXTRA_OUTPUT captures
                        // return the photo in that file.
                        val pathLocal = UriUtils.uri2File(mTakePhotoUri).path
                        lmsLoadDialog.dismiss()
                        if (TextUtils.isEmpty(pathLocal)) {
                            return@launch
                        }
                        val lenght = FileUtil.getFileLength(pathLocal)
                        if (lenght > 10485760L) {
                            TToast.shortToast(mContext, R.string.lms_feedback_picture_limit)
                        } else {
                            mFeedbackPhotos.add(FeedBackPhotoBean(mTakePhotoUri, type = 0, isAdd = false))
                        }
                        addPhotoItem()
                        updateFileNum()
                        mPhotoAdapter!!.notifyDataSetChanged()
                    }
                }
            }
    }

    /**
     * Registers for EventBus report events, builds the 3-column attachment grid, and applies the
     * text limits, scrolling fix and themed backgrounds.
     */
    @SuppressLint("StringFormatInvalid")
    override fun initView() {
        setTitle(getString(R.string.mine_continue_feedback))
        // The isRegistered guard keeps a second initView call from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Nested scrolling is off so the grid moves with the outer scroll view instead of
        // scrolling on its own.
        mBinding.rvList.layoutManager = GridLayoutManager(this, 3)
        mBinding.rvList.isNestedScrollingEnabled = false
        // 1.设置适配器
        if (mPhotoAdapter == null) {
            // On first setup the list starts with just the placeholder tile, so the grid shows one
            // "add" cell and the counter reads 0.
            mPhotoAdapter = FeedbackPhotoAdapter()
            mFeedbackPhotos = ArrayList()
            addPhotoItem()
        }
        // setNewInstance gives the adapter this same list instance; later changes to
        // mFeedbackPhotos show up after notifyDataSetChanged, and adapter.remove edits the same
        // list.
        mBinding.rvList.adapter = mPhotoAdapter
        //设置具体数据
        mPhotoAdapter!!.setNewInstance(mFeedbackPhotos)
        // Image, PDF and video cells all go through the open-or-add branch of onItemChildClick;
        // iv_del removes the item.
        mPhotoAdapter!!.addChildClickViewIds(R.id.iv_img, R.id.cl_pdf, R.id.iv_video, R.id.iv_del)
        mPhotoAdapter!!.setOnItemChildClickListener(this)

        initListener()
        // Once the text has more lines than maxLines, the parent is told not to intercept touches,
        // so the field scrolls its own content; ACTION_UP hands control back. Returning false
        // leaves normal EditText handling in place.
        mBinding.etContent.setOnTouchListener { v: View, event: MotionEvent ->
            if (v.id == mBinding.etContent.id) {
                if (canVerticalScroll()) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            false
        }
        // Caps input at 10000 characters, matching the "/10000" counter in initListener.
        mBinding.etContent.filters = InputFilterUtil.getInputFilter(10000)
        updateFileNum()
        // Starts the submit button dimmed, because the text field is empty at this point.
        updateSubmitView(false)

        updateAppBg(mBinding.llParentContent, 2)
        mBinding.constraintContent.setBackgroundResource(ColorUtil.feedbackBg)
        mBinding.etContent.setBackgroundResource(ColorUtil.feedbackEditBg)
        updateTxtConfirmBg(mBinding.btnSubmit)
        updateTextColor(mBinding.tvFileNum)
        updateEditTextBg(false, mBinding.etContent)
        mBinding.clBottom.setBackgroundResource(ColorUtil.feedbackDeleteBg)
    }
    /**
     * Keeps the character counter and submit-button state in line with the text, and hides the
     * keyboard when the background or scroll view is touched.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        mBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(s: Editable) {
                // For example, typing 25 characters shows "25/10000".
                mBinding.tvWords.text = s.length.toString() + "/10000"
                val btnEnable = check()
                mBinding.btnSubmit.isEnabled = btnEnable
                updateSubmitView(btnEnable)
            }
        })
        // Without a network only a toast is shown; otherwise the loading dialog opens and the
        // observers in initData dismiss it when the upload or submit finishes.
        mBinding.btnSubmit.setOnClickListener { view ->
            if (!NetworkUtil.isConnected(this)) {
                TToast.shortToast(this, R.string.lms_setting_http_error)
                return@setOnClickListener
            }
            lmsLoadDialog.show()
            submit()
        }
        // Both handlers return the activity's own onTouchEvent result, after closing the keyboard.
        mBinding.llParentContent.setOnTouchListener { v, event ->
            inputClose(v)
            onTouchEvent(event)
        }
        mBinding.nsvFeedback.setOnTouchListener { v, event ->
            inputClose(v)
            onTouchEvent(event)
        }
    }
    /**
     * True only once the wrapped text has more lines than the field can show.
     */
    private fun canVerticalScroll(): Boolean {
        return mBinding.etContent.lineCount > mBinding.etContent.maxLines
    }

    /**
     * Enables submitting only when the trimmed text is non-empty, so whitespace alone does not
     * count; attachments play no part.
     */
    private fun check(): Boolean {
        val content: String = mBinding.etContent.getText().toString().trim()
        return !TextUtils.isEmpty(content)
    }

    /** 登录方式为 4 或 6 时，按是否可提交调整提交按钮的透明度。 */
    private fun updateSubmitView(enable: Boolean) {
        // Other login types keep full opacity; the button's enabled flag is set separately in
        // afterTextChanged.
        if (LMS.mLoginType == 4 || LMS.mLoginType == 6) {
            if (enable) {
                mBinding.btnSubmit.alpha = 1f
            } else {
                mBinding.btnSubmit.alpha = 0.5f
            }
        }
    }

    /**
     * Routes grid cell taps: the placeholder opens the source chooser, real items open a preview,
     * and the delete icon removes the item and rebuilds the placeholder.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val viewId = view.id
        if (viewId == R.id.iv_img || viewId == R.id.cl_pdf || viewId == R.id.iv_video) {
            // The placeholder is checked before the fast-click gate, so "add" taps are never
            // throttled.
            if (mPhotoAdapter?.data?.get(position)?.isAdd == true) {
                showChoiseDialog()
                return
            }
            // Preview runs only when SystemUtil.isFastClick returns true for this view.
            if (!SystemUtil.isFastClick(view)) return
            mPhotoAdapter?.previewAttachment(position)
        } else if (viewId == R.id.iv_del) {
            //删除
            mPhotoAdapter!!.remove(position)
            // After a removal the list may be back under the cap, so a placeholder is appended
            // again if needed.
            addPhotoItem()
            mPhotoAdapter!!.notifyDataSetChanged()
            updateFileNum()
        }
    }
    /**
     * Builds the chooser once with camera, gallery and report listeners; each later call only
     * refreshes whether the report option is visible and shows the dialog.
     */
    private fun showChoiseDialog() {
        if (chooseDialog == null) {
            chooseDialog = LmsChooseDialog(mContext)
            // Each option dismisses the chooser before starting its own permission or picker flow.
            chooseDialog?.setCameraListener { view ->
                chooseDialog?.dismiss()
                initCameraPermission()
            }
            chooseDialog?.setGalleryListener { view ->
                chooseDialog?.dismiss()
                // Below Android 13 the gallery needs storage permissions and ACTION_GET_CONTENT;
                // from 13 on the photo picker needs no permission and returns through pickMedia.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    initPermission()
                } else {
                    pickMedia.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                            .build()
                    )
                }
            }
            chooseDialog?.setReportListener { view ->
                chooseDialog?.dismiss()
                // Passes the reports already attached, so the selector can show them as chosen.
                val selected = mFeedbackPhotos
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
                val nonReportCount = mFeedbackPhotos.count { !it.isAdd && it.type != 2 }
                // Reports may fill whatever the cap leaves after images and videos, for example 12
                // − 2 = 10 with reports enabled; at 0 no selection is started and the flag stays
                // false.
                val maxSelectable = (maxAttachmentCount - nonReportCount).coerceAtLeast(0)
                if (maxSelectable <= 0) {
                    return@setReportListener
                }
                // Marks that a report result is expected before the selector opens.
                isSelectingReport = true
                LMS.getInstance().selectReport(selected, maxSelectable)
            }
        }
        // Done on every show, so the report option follows the current isShowDiagnosisReport
        // value.
        chooseDialog?.setReportVisible(LMS.getInstance().isShowDiagnosisReport())
        if (chooseDialog != null && chooseDialog?.isShowing == false) {
            chooseDialog?.show()
        }
    }

    /**
     * Takes the report selection, but only for what 100054 and only while a request from this
     * screen is pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    fun onMessageEvent(event: LMSFBConstants) {
        // Any other event, or one arriving with no pending request, is ignored and leaves the flag
        // unchanged.
        if (event.what != 100054 || !isSelectingReport) {
            return
        }
        isSelectingReport = false
        // Non-list payloads end the handler after the flag is cleared; entries that are not
        // ReportFeedbackBean are skipped.
        val selected = (event.obj as? List<*>)?.mapNotNull { it as? ReportFeedbackBean } ?: return
        val nonReportCount = mFeedbackPhotos.count { !it.isAdd && it.type != 2 }
        val maxSelectable = (maxAttachmentCount - nonReportCount).coerceAtLeast(0)
        // Cuts the selection to the current room, for example 11 chosen reports with 10 free slots
        // keep the first 10.
        val finalSelected = selected.take(maxSelectable)

        // The new selection replaces every attached report rather than adding to them, so reports
        // the user deselected go away.
        mFeedbackPhotos.removeAll { !it.isAdd && it.type == 2 }
        mFeedbackPhotos.addAll(finalSelected.map {
            FeedBackPhotoBean(
                diagnosticReportId = it.diagnosticReportId,
                reportType = it.reportType,
                reportFileName = it.reportFileName,
                reportRawData = it.reportRawData,
                reportUrl = it.reportUrl,
                type = 2
            )
        })

        addPhotoItem()
        updateFileNum()
        mPhotoAdapter?.notifyDataSetChanged()
    }

    /**
     * Both branches end in PermissionsUtils with cameraResult; when not yet granted, the
     * explanation dialog comes first only if APP_CHANNEL_CHINESE equals "international".
     */
    private fun initCameraPermission() {
        if (!PermissionUtils.isGranted(cameraPermissions[0])) {//未授权
            // A comparison against a constant, so which branch runs is fixed for the build.
            if ("international" == ConstantUtil.APP_CHANNEL_CHINESE) {
                showCameraDialog()
            } else {
                PermissionsUtils.getInstance().chekPermissions(this, cameraPermissions, cameraResult,
                    getString(R.string.lms_camera_permission_tips))
            }
        } else {
            PermissionsUtils.getInstance().chekPermissions(this, cameraPermissions, cameraResult,
                getString(R.string.lms_camera_permission_tips))
        }
    }
    /**
     * Called once camera permission is available: creates an empty timestamp-named .jpg in
     * external cache, exposes it through the app's FileProvider and launches the camera to write
     * into it.
     */
    private val cameraResult = object : PermissionsUtils.IPermissionsResult {
        override fun passPermissions() {
            //设置拍照图片的保存路径
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            //获得读取权限
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The authority is packageName + ".fileprovider", so a matching provider must be
            // declared for this package; the uri is stored before launch so the result handler can
            // read it.
            mTakePhotoUri = FileProvider.getUriForFile(
                this@FeedbackAgainActivity, packageName + ".fileprovider",
                File(FileUtil.getExternalCachePath(this@FeedbackAgainActivity),
                    "${System.currentTimeMillis()}.jpg"))
            // Because the camera writes into this uri, the result intent's data is not needed for
            // captures.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
            intentActivityResultCamera?.launch(intent)
        }
        override fun forbidPermission() {
        }
    }

    /**
     * Built once and reused; Confirm goes on to the real camera permission request, Cancel only
     * closes the dialog.
     */
    private fun showCameraDialog() {
        if (cameraDialog == null) {
            cameraDialog = VciClassicDialog(this)
            cameraDialog!!.setMessage(getString(R.string.lms_permission_request_camera, SystemUtil.getAppName(this)))
            cameraDialog!!.setLeftListener(R.string.lms_app_cancel) { cameraDialog!!.dismiss() }
            cameraDialog!!.setTitleGone()
            cameraDialog!!.setRightListener(R.string.lms_app_confirm) {
                cameraDialog!!.dismiss()
                PermissionsUtils.getInstance().chekPermissions(this, cameraPermissions, cameraResult,
                    getString(R.string.lms_camera_permission_tips))
            }
        }
        cameraDialog!!.show()
    }
    /**
     * Storage counterpart of initCameraPermission; only the first permission,
     * READ_EXTERNAL_STORAGE, is checked to decide whether to explain first.
     */
    private fun initPermission() {
        if (!PermissionUtils.isGranted(readPermissions[0])) {//未授权
            if ("international" == ConstantUtil.APP_CHANNEL_CHINESE) {
                showStorageDialog()
            } else {
                getPermissions()
            }
        } else {
            getPermissions()
        }
    }

    /**
     * Requests both storage permissions; storageResult handles the outcome.
     */
    private fun getPermissions() {
        PermissionsUtils.getInstance().chekPermissions(
            this, readPermissions, storageResult, getString(R.string.lms_storage_permission_tips))
    }
    /**
     * Once storage access is granted, it opens the system content picker limited to images and
     * videos; the result reaches intentActivityResultLauncher.
     */
    private val storageResult = object : PermissionsUtils.IPermissionsResult {
        override fun passPermissions() {
            //拉起系统相册
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // A wildcard type is needed for EXTRA_MIME_TYPES to take effect and narrow the choice
            // to the two families.
            intent.type = "*/*"//无类型限制
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            intentActivityResultLauncher?.launch(intent)
        }
        override fun forbidPermission() {
        }
    }

    /**
     * Same lazy, reused pattern as showCameraDialog, with the storage rationale text.
     */
    private fun showStorageDialog() {
        if (galleryDialog == null) {
            galleryDialog = VciClassicDialog(this)
            galleryDialog!!.setMessage(
                getString(R.string.lms_permission_request_storage, SystemUtil.getAppName(this)))
            galleryDialog!!.setLeftListener(R.string.lms_app_cancel) { galleryDialog?.dismiss() }
            galleryDialog!!.setTitleGone()
            galleryDialog!!.setRightListener(R.string.lms_app_confirm) {
                galleryDialog?.dismiss()
                getPermissions()
            }
        }
        galleryDialog?.show()
    }

    /**
     * Adds a photo-picker result after the same type and size checks as the ACTION_GET_CONTENT
     * path; the path lookup runs on the IO dispatcher, and the checks and list changes run on the
     * main thread.
     */
    private fun showImage(uriLocal: Uri) {
        lmsLoadDialog.show()
        lifecycleScope.launch(Dispatchers.IO) {
            //这里使用协程，进行需要在子线程执行的耗时操作。
            val pathLocal = UriUtils.uri2File(uriLocal).path
            // 界面更新回到主线程
            withContext(Dispatchers.Main) {
                lmsLoadDialog.dismiss()
                // An empty path means the uri could not become a file; the item is skipped with no
                // message.
                if (TextUtils.isEmpty(pathLocal)) {
                    return@withContext
                }
                val lenght = FileUtil.getFileLength(pathLocal)
                if (FileUtil.isImageFile(pathLocal)) {
                    if (lenght > 10485760L) {
                        TToast.shortToast(mContext, R.string.lms_feedback_picture_limit)
                    } else {
                        mFeedbackPhotos.add(FeedBackPhotoBean(uriLocal, type = 0, isAdd = false))
                    }
                } else {
                    if (lenght > 314572800L) {
                        TToast.shortToast(mContext, R.string.lms_feedback_video_limit)
                    } else {
                        mFeedbackPhotos.add(FeedBackPhotoBean(uriLocal, type = 1, isAdd = false))
                    }
                }
                addPhotoItem()
                updateFileNum()
                mPhotoAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Keeps the placeholder rule: removes every isAdd item, then appends one at the end only while
     * the list is below the cap. With a cap of 3, two files give [a, b, +] and three files give
     * [a, b, c].
     */
    public fun addPhotoItem() {
        val iterator = mFeedbackPhotos.iterator()
        while (iterator.hasNext()) {
            val photo = iterator.next()
            if (photo.isAdd) {
                iterator.remove()
            }
        }
        // Size is measured after the placeholders are removed, so it counts only real attachments.
        if (mFeedbackPhotos.size < maxAttachmentCount) {
            mFeedbackPhotos.add(FeedBackPhotoBean(isAdd = true))
        }
    }

    /**
     * Shows the real attachment count against the current cap, for example "(2/3)", or "(2/12)"
     * when diagnosis reports are enabled.
     */
    @SuppressLint("SetTextI18n")
    fun updateFileNum() {
        val fileNumLocal = mFeedbackPhotos.count { !it.isAdd }
        mBinding.tvFileNum.setText(
            getString(R.string.mine_file_add) + " (" + fileNumLocal + "/" + maxAttachmentCount + ")",
        )
    }

    /**
     * Keeps the pending camera uri across process death or recreation while the camera app is in
     * front.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("takePhotoUri", mTakePhotoUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mTakePhotoUri = savedInstanceState.getParcelable("takePhotoUri")
    }

    /**
     * Passes results on to PermissionsUtils so it can finish the requests it started through
     * chekPermissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Called by the submit button and again after each successful upload. While any image or video
     * still lacks a fileSecret, it uploads the first such item; after that it sends the follow-up.
     */
    fun submit() {
        val uploadImgEntity = getUploadImgEntity()
        // No pending upload is left, so the text and attachment list are sent against dataBean's
        // id with the constant 1; nothing is sent when dataBean is null.
        if (uploadImgEntity == null) {
            val content = mBinding.etContent.text.toString().trim()
            dataBean?.run { viewModel.interactFeedback(id, content, 1, mFeedbackPhotos) }
        } else {
            viewModel.updateFeedbackImg(uploadImgEntity)
        }
    }
    /**
     * Returns the first image or video whose fileSecret is empty; placeholders and reports are
     * skipped because they are never uploaded here.
     */
    private fun getUploadImgEntity() : FeedBackPhotoBean? {
        if (mFeedbackPhotos.isEmpty()) return null
        mFeedbackPhotos.forEach { feedbackPhotoBean ->
            if (!feedbackPhotoBean.isAdd && feedbackPhotoBean.type != 2 && TextUtils.isEmpty(feedbackPhotoBean.fileSecret)) {
                return feedbackPhotoBean
            }
        }
        return null
    }

    /**
     * Reads results aloud through accessibility services; nothing happens if the window or its
     * decor view is not available.
     */
    private fun announceForA11y(text: CharSequence) {
        window?.decorView?.let { decor ->
            AccessibilityAnnounceUtil.announce(decor, text)
        }
    }
}
