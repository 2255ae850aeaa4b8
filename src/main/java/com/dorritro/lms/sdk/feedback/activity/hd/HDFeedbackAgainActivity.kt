/*
 * Runs a screen where the user writes follow-up feedback text of up to 1000 characters and
 * attaches up to 12 items: images or videos from the album or camera, and diagnostic reports
 * delivered over EventBus. mFeedbackPhotos is the list the adapter shows, and addPhotoItem keeps
 * one trailing add tile in it while fewer than 12 items exist. Submitting is a loop. submit
 * uploads the first item that still needs it, and each true uploadImageResult calls submit again.
 * Once nothing is pending, interactFeedback sends the text with dataBean's id and the whole list.
 * progressResult events are counted against totalChunks to show a percentage, and an awsResult of
 * true moves the upload onto the old path and restarts it.
 */
package com.dorritro.lms.sdk.feedback.activity.hd

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.databinding.ActivityFeedbackAgainHdBinding
import com.dorritro.lms.sdk.feedback.LMSFBConstants
import com.dorritro.lms.sdk.feedback.ToastType
import com.dorritro.lms.sdk.feedback.adapter.HDFeedbackPhotoAdapter
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean
import com.dorritro.lms.sdk.feedback.bean.FeedbackEvent
import com.dorritro.lms.sdk.feedback.bean.FeedbackLogBean
import com.dorritro.lms.sdk.feedback.bean.ReportFeedbackBean
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel
import com.dorritro.lms.sdk.utils.FileUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.PermissionsUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.VersionUtils
import com.dorritro.lms.sdk.utils.isDorritroOne
import com.dorritro.lms.sdk.utils.isDorritroOnePro
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateSpan2
import com.dorritro.lms.sdk.utils.updateTxtConfirmBg
import com.dorritro.lms.sdk.weiget.TToast

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the adapter's child-click listener, so taps on iv_img and iv_del inside the photo
 * list arrive in onItemChildClick.
 */
class HDFeedbackAgainActivity : LmsBaseActivity(), OnItemChildClickListener {
    private val mBinding : ActivityFeedbackAgainHdBinding by lazy{ ActivityFeedbackAgainHdBinding.inflate(layoutInflater) }
    private val viewModel: FeedbackViewModel by lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }
    /**
     * The three launchers stay null until initActivityResult runs from initView.
     */
    private var intentActivityResultLauncher: ActivityResultLauncher<Intent>?=null
    private var intentActivityResultCamera: ActivityResultLauncher<Intent>?=null
    private var pickMedia : ActivityResultLauncher<PickVisualMediaRequest>?=null
    /**
     * Items with isAdd true are the add tile. Every other entry is a chosen file (type 0 image, 1
     * video) or a report (type 2).
     */
    var mFeedbackPhotos = ArrayList<FeedBackPhotoBean>()
    var mPhotoAdapter: HDFeedbackPhotoAdapter? = null
    /**
     * Counts progress events since the last submit click and is reset there. It is the numerator
     * of the shown percentage.
     */
    private var percent = 0
    override fun setLayoutView(): View { return mBinding.root }
    override fun isViewBinding(): Boolean { return true }
    private val readPermissions = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
    private val cameraPermissions = arrayOf(CAMERA)
    /**
     * Written just before the camera starts and read when it returns, so it is saved and restored
     * across activity recreation.
     */
    private var mTakePhotoUri: Uri? = null
    /**
     * Read from the "DATA" intent extra. submit sends the text only when this is non-null.
     */
    private var dataBean: FeedbackLogBean.DataBean?=null
    /**
     * Picks updateFeedbackImgOld when true and updateFeedbackImg when false. It is set in initView
     * and turned true by awsResult.
     */
    private var useOldUpload = false
    /**
     * Sum of chunk counts of all pending files, computed once per submit click. It is the
     * denominator for progress.
     */
    private var totalChunks = 0

    override fun setListener() {
        mBinding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The counter matches the 1000-character LengthFilter set in initView.
                mBinding.tvWords.text = s?.length.toString() + "/1000"
                // The button is enabled only while the trimmed text is non-empty.
                mBinding.btnSubmit.isEnabled = check()
            }

        })

        //提交
        mBinding.btnSubmit.setOnClickListener {
            // Checked before the dialog is shown, so an offline tap leaves nothing to dismiss.
            if(!NetworkUtil.isConnected(mContext)) {
                TToast.shortToast(mContext, com.dorritro.lms.sdk.R.string.lms_setting_http_error)
                return@setOnClickListener
            }
            lmsLoadDialog.setMessage(R.string.lms_feedback_uploading)
            lmsLoadDialog.show()
            // Taken before the first upload, while every file still counts as pending, so the
            // percentage has a fixed base.
            totalChunks = getTotalChunks1()
            percent = 0
            // Keeps the screen awake during the upload. onDestroy clears the flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            submit()
        }

        // Each container hands the touch to inputClose and then returns onTouchEvent's result as
        // its handled flag.
        mBinding.llParentContent.setOnTouchListener { v, event ->
            inputClose(v)
            onTouchEvent(event)
        }

        mBinding.linear.setOnTouchListener { v, event ->
            inputClose(v)
            onTouchEvent(event)
        }

        mBinding.constraintContent.setOnTouchListener { v, event ->
            inputClose(v)
            onTouchEvent(event)
        }
    }

    private fun check():Boolean{
        return !TextUtils.isEmpty(mBinding.etContent.text.toString().trim())
    }

    @SuppressLint("StringFormatInvalid", "SetTextI18n")
    override fun initView() {
        setTitle(getString(R.string.mine_continue_feedback))
        setTitleBack {
            finish()
        }

        initActivityResult()

        // EventBus throws if the same subscriber registers twice, so the guard makes a repeated
        // initView harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        mBinding.rvList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter and list are created only once. The new list gets just the add tile, so the
        // screen starts with one tappable slot.
        if (mPhotoAdapter == null) {
            mPhotoAdapter = HDFeedbackPhotoAdapter()
            mFeedbackPhotos = ArrayList();
            addPhotoItem()
        }

        mBinding.rvList.adapter = mPhotoAdapter
        mPhotoAdapter!!.setNewInstance(mFeedbackPhotos)
        mPhotoAdapter!!.addChildClickViewIds(R.id.iv_img, R.id.iv_del)
        mPhotoAdapter!!.setOnItemChildClickListener(this)

        mBinding.etContent.setOnTouchListener { v, event ->
            // 判断控件是否可以竖直滑动， 若可以，则父控件不拦截触摸事件
            if (v.id == mBinding.etContent.id && canVerticalScroll()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if (event.action == MotionEvent.ACTION_UP)
                    v.parent.requestDisallowInterceptTouchEvent(false);
            }
            false
        }

        // Only the first character of each inserted chunk is checked. A chunk beginning with a
        // surrogate or other-symbol character (such as an emoji) is dropped whole, while "a😀"
        // passes because it starts with a letter.
        val inputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source.isNotEmpty()) {
                val result = Character.getType(source[0])
                if (Character.SURROGATE == result.toByte() || Character.OTHER_SYMBOL == result.toByte()) {
                    return@InputFilter ""
                }
            }
            null
        }
        mBinding.etContent.filters = arrayOf(inputFilter, InputFilter.LengthFilter(1000)) //截取到1000，其它的不让录入
        mBinding.tvFileNum.text = getString(R.string.mine_file_add, 0) + "  (0/12)："
        // False only when both isDorritroOne() and isDorritroOnePro() return true; any other
        // combination selects the old upload path.
        useOldUpload = !isDorritroOne() || !isDorritroOnePro()
        updataColor()
    }

    private fun updataColor(){
        updateAppBg(mBinding.llParentContent,1)
        updateAppBg(mBinding.include.clSubmitSuccess,1)
        updateAppBg(mBinding.constraintContent,2)
        updateAppBg(mBinding.include.llSubmitSuccess,2)
        updateTxtConfirmBg(mBinding.btnSubmit)
        updateSpan2(this, mBinding.tvIssueDescription, R.string.mine_question_describe, R.color.lms_color_666, R.color.lms_color_error)
    }

    override fun initData() {
        viewModel.feedbackBean = LMS.getInstance().feedBackBean
        dataBean = intent.getSerializableExtra("DATA") as FeedbackLogBean.DataBean?
        viewModel.uploadImageResult.observe(this) {
            if (it) {
                submit()
            } else {
                lmsDialogDismiss()
            }
        }

        // On success the input area and button are hidden and the included success view is shown.
        // On failure only the dialog closes.
        viewModel.interactFeedbackResult.observe(this) {
            lmsDialogDismiss()
            if (it) {
                mBinding.linear.visibility = View.GONE
                mBinding.btnSubmit.visibility = View.GONE
                mBinding.include.clSubmitSuccess.visibility = View.VISIBLE
            }
        }

        // Each event counts as one finished chunk. With totalChunks 8, the third event gives
        // 3*100/8 = 37.5, shown as "37.5%". The cap keeps 100% from showing before the result
        // arrives, and a totalChunks of 0 gives infinity, capped to 99.
        viewModel.progressResult.observe(this) {
            val content = getString(R.string.lms_feedback_uploading)
            percent++
            val p = ((percent * 100f) / totalChunks).coerceAtMost(99f)
            lmsLoadDialog.setMessage("${content} ${scale(p)}%")
        }

        // Ignored once on the old path. A true value switches to the old path for the rest of this
        // screen and restarts submit from the first pending item.
        viewModel.awsResult.observe(this){
            if (!useOldUpload) {
                if (it) {
                    useOldUpload = it
                    submit()
                }
            }
        }
    }

    /**
     * Rounds to one decimal HALF_UP and drops a trailing ".0": 66.666 gives "66.7", and 50.0 gives
     * "50".
     */
    private fun scale(f: Float): String {
        return try {
            val bd = BigDecimal(f.toDouble())
            val bd1 = bd.setScale(1, RoundingMode.HALF_UP)
            val fl = bd1.toFloat()
            if (fl == fl.toInt().toFloat()) {
                "" + fl.toInt()
            } else {
                "" + fl
            }
        } catch (e: java.lang.Exception) {
            "0"
        }
    }

    /**
     * One call handles one step: it uploads one pending file, or it sends the feedback once no
     * file is pending.
     */
    fun submit() {
        val uploadImgEntity = getUploadImgEntity()
        if (uploadImgEntity == null) {
            val content = mBinding.etContent.text.toString().trim()
            // Report items (type 2) and items with a fileSecret are never uploaded here. They
            // travel inside mFeedbackPhotos with the text and the fixed value 1.
            dataBean?.let { viewModel.interactFeedback(it.id, content, 1, mFeedbackPhotos) }
        } else {
            //分片上传
            if (useOldUpload) {
                // The old path always starts at 0 for the second argument.
                viewModel.updateFeedbackImgOld(uploadImgEntity, 0)
            } else {
                viewModel.updateFeedbackImg(uploadImgEntity)
            }
        }
    }

    /**
     * Each pending file counts ceil(length / chunkSize) chunks, so a file 2.5 times the chunk size
     * counts 3. Uris that do not resolve to an existing file count 0.
     */
    private fun getTotalChunks1(): Int {
        return mFeedbackPhotos.filter { getNeedsUpload(it) }
            .map {
                val file = UriUtils.uri2File(it.uri)
                if (file != null && file.exists()) {
                    Math.ceil(file.length().toDouble() / viewModel.chunkSize).toInt()
                } else 0
            }
            .sumBy { it }
    }

    /**
     * Returns the first pending item in list order, so files upload one at a time in the order
     * shown.
     */
    private fun getUploadImgEntity(): FeedBackPhotoBean? {
        for (photo in mFeedbackPhotos) {
            if (getNeedsUpload(photo)) return photo
        }
        return null
    }

    /**
     * Pending means not the add tile, no fileSecret yet, and not a report.
     */
    private fun getNeedsUpload(it: FeedBackPhotoBean) = !it.isAdd && (it.fileSecret.isNullOrEmpty() && it.type != 2)

    @SuppressLint("NotifyDataSetChanged")
    fun updateImage(uri: Uri?) {
        lmsLoadDialog.show()
        lifecycleScope.launch(Dispatchers.IO) {
            val picPath = UriUtils.uri2File(uri)?.path ?: run {
                withContext(Dispatchers.Main) { lmsDialogDismiss() }
                return@launch
            }
            val length = FileUtil.getFileLength(picPath)
            val isImageFile = FileUtil.isImageFile(picPath)

            // 图片上限 10MB，视频上限 300MB
            val toastType: ToastType = when {
                isImageFile && length > 10485760L -> ToastType.IMAGE_OVER_LIMIT
                !isImageFile && length > 314572800L -> ToastType.VIDEO_OVER_LIMIT
                else -> {
                    ToastType.NONE
                }
            }
            withContext(Dispatchers.Main) {
                lmsDialogDismiss()
                // An oversized file is not added; only its toast is shown.
                if (toastType == ToastType.NONE) {
                    mFeedbackPhotos.add(FeedBackPhotoBean(uri, type = if (isImageFile) 0 else 1, isAdd = false))
                }
                // Re-adding moves the add tile behind the new item, or drops it once 12 items
                // exist.
                addPhotoItem()
                when (toastType) {
                    ToastType.IMAGE_OVER_LIMIT -> TToast.shortToast(mContext, R.string.lms_feedback_picture_limit)
                    ToastType.VIDEO_OVER_LIMIT -> TToast.shortToast(mContext, R.string.lms_feedback_video_limit)
                    else -> updateFileNum()
                }
                mPhotoAdapter?.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LMSFBConstants) {
        // Only events with what 100054 are handled.
        if (event.what == 100054) {
            //选中报告
            val mutableListEntity = (event.obj as? List<ReportFeedbackBean>)
                ?: emptyList()
            val posReportBeans = ArrayList<FeedBackPhotoBean>()
            for (bean in mutableListEntity) {
                posReportBeans.add(FeedBackPhotoBean(type = 2, isAdd = false, diagnosticReportId = bean.diagnosticReportId, reportType = bean.reportType, reportFileName = bean.reportFileName, reportRawData = bean.reportRawData, reportUrl = bean.reportUrl))
            }
            // selectReport was asked for at most 12 minus the current items. addPhotoItem then
            // drops the add tile once the list reaches 12.
            mFeedbackPhotos.addAll(posReportBeans)
            addPhotoItem()
            updateFileNum()
            mPhotoAdapter!!.notifyDataSetChanged()
        }
    }

    private fun canVerticalScroll(): Boolean {
        // The EditText counts as scrollable only when its text wraps past maxLines. The touch
        // listener above uses this to keep the parent from taking the gesture.
        return mBinding.etContent.lineCount > mBinding.etContent.maxLines
    }

    override fun finish() {
        // Posted on every finish, including the title back button, before the activity closes.
        EventBus.getDefault().post(FeedbackEvent(3))
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("takePhotoUri", mTakePhotoUri)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mTakePhotoUri = savedInstanceState.getParcelable("takePhotoUri")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @SuppressLint("StringFormatInvalid")
    fun updateFileNum() {
        // Counts every non-tile item without a fileSecret, reports included: two photos, one
        // report and the add tile give 3.
        var num = 0
        for (bean in mFeedbackPhotos) {
            if (!bean.isAdd && bean.fileSecret.isNullOrEmpty()) {
                num++
            }
        }
        mBinding.tvFileNum.text = "${getString(R.string.mine_file_add)}  ($num/12 )："
    }

    fun addPhotoItem() {
        // Removes every add tile, wherever it sits, so at most one exists and it is always last.
        val iterator = mFeedbackPhotos.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.isAdd) {
                iterator.remove()
            }
        }
        if (mFeedbackPhotos.size < 12) {
            mFeedbackPhotos.add(FeedBackPhotoBean(isAdd = true))
        }
    }

    private fun addAction(view: View) {
        // 判断是否快速点击，如果快速点击，不弹出选择框
        if (!SystemUtil.isFastClick(view)) {
            return
        }
        val ss = arrayOf(getString(R.string.open_album), getString(R.string.person_headshot_camera), getString(R.string.diagnosis_report), getString(R.string.cancel))
        XPopup.Builder(this)
            .isCenterHorizontal(true)
            .atView(view)
            .offsetX(SizeUtils.dp2px(16f))
            .navigationBarColor(ContextCompat.getColor(this, R.color.navigationBarColor))
            .isLightNavigationBar(true)
            .asAttachList(
                ss,
                null,
                object : com.lxj.xpopup.interfaces.OnSelectListener{
                    override fun onSelect(position: Int, text: String?) {
                        when (position) {
                            0 -> {
                                //open album
                                if(Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU) {
                                    initPermission()
                                }else{
                                    pickMedia?.launch(PickVisualMediaRequest.Builder()
                                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo).build())
                                }
                            }
                            1 -> {
                                //headshot camera
                                initCameraPermission()
                            }
                            2 ->{
                                //diagnostic report
                                val posReportCount = mFeedbackPhotos.count { !it.isAdd }
                                LMS.getInstance().selectReport(0, 12-posReportCount)
                            }

                            else -> {} //取消
                        }
                    }
                }).show()
    }

    private fun initActivityResult() {
        // registerForActivityResult must run before the activity is started, which is why this is
        // called from initView.
        intentActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                if (data != null) {
                    updateImage(data.data)
                }
            }
        }
        intentActivityResultCamera = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // This camera intent returns no uri, so the target saved in mTakePhotoUri before
                // launch is used.
                updateImage(mTakePhotoUri)
            }
        }

        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            // Callback is invoked after the user selects a media item or closes the picker
            if (uri != null) {
                updateImage(uri)
            } else {
                TLog.d("bcf","No media selected")
            }
        }
    }

    private fun initPermission() {
        if (!PermissionUtils.isGranted(readPermissions[0])) {
            getPermissions()
        } else {
            getPermissions()
        }
    }

    private fun initCameraPermission() {
        if (!PermissionUtils.isGranted(cameraPermissions[0])) {
            getCameraPermissions()
        } else {
            getCameraPermissions()
        }
    }

    private val storageResult: PermissionsUtils.IPermissionsResult = object : PermissionsUtils.IPermissionsResult {
        override fun passPermissions() {
            // Offers any type but narrows the choice to images and videos through
            // EXTRA_MIME_TYPES. The result arrives in intentActivityResultLauncher.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            if (intentActivityResultLauncher != null) {
                intentActivityResultLauncher!!.launch(intent)
            }
        }

        // Denial does nothing; the user stays on the screen.
        override fun forbidPermission() {
        }
    }

    private fun getPermissions() {
        PermissionsUtils.getInstance().chekPermissions(this, readPermissions, storageResult, getString(R.string.lms_storage_permission_tips))
    }

    private val cameraResult: PermissionsUtils.IPermissionsResult = object : PermissionsUtils.IPermissionsResult {
        override fun passPermissions() {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (VersionUtils.isAndroidN()) {
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                // Each shot gets a new millisecond-stamped jpg in the external cache, so earlier
                // captures are not overwritten.
                mTakePhotoUri = FileProvider.getUriForFile(
                    this@HDFeedbackAgainActivity,
                    "$packageName.fileprovider",
                    File(FileUtil.getExternalCachePath(this@HDFeedbackAgainActivity), "${System.currentTimeMillis()}.jpg")
                )
            } else {
                mTakePhotoUri = Uri.fromFile(File(FileUtil.getExternalCachePath(this@HDFeedbackAgainActivity), "${System.currentTimeMillis()}.jpg"))
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
            if (intentActivityResultCamera != null) {
                intentActivityResultCamera!!.launch(intent)
            }
        }

        override fun forbidPermission() {
        }
    }

    private fun getCameraPermissions() {
        PermissionsUtils.getInstance().chekPermissions(this, cameraPermissions, cameraResult, getString(R.string.lms_camera_permission_tips))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so PermissionsUtils can fire the passPermissions or forbidPermission callback
        // it holds.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_img -> {
                // Only the add tile reacts; tapping an existing attachment does nothing. Without
                // camera support it opens the storage flow directly, on any API level.
                if (mFeedbackPhotos[position].isAdd) {
                    if (LMS.getInstance().isSupportCamera()) {
                        addAction(view)
                    } else {
                        initPermission()
                    }
                }
            }
            R.id.iv_del -> {
                mPhotoAdapter!!.remove(position)
                // After removal, addPhotoItem restores the add tile when the list drops below 12.
                // Deleting one of 12 items brings the tile back.
                addPhotoItem()
                mPhotoAdapter!!.notifyDataSetChanged()
                // The count is refreshed so it stays in step with the list after the delete.
                updateFileNum()
            }
        }
    }

}
