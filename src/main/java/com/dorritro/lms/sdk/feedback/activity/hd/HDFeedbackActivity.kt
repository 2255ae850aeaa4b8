/*
 * Runs the feedback form where a user enters a subject, picks a feedback type, writes a
 * description and attaches images, videos or diagnostic reports. It can also attach a log archive,
 * then submits everything through FeedbackViewModel. Submission is a chain. An optional log upload
 * comes first, and its result sets logEnclosure. Each pending attachment is then uploaded one at a
 * time, and each success re-enters submit(). When none are left, addFeedback sends the form.
 * LiveData and Flow observers registered in initData, EventBus events and an optional LMS feedback
 * listener carry results back into this chain. A loading dialog shows progress counted in upload
 * chunks.
 */
package com.dorritro.lms.sdk.feedback.activity.hd

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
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
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.UriUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.bean.FeedBackBean
import com.dorritro.lms.sdk.databinding.ActivityFeedbackForHdBinding
import com.dorritro.lms.sdk.feedback.LMSFBConstants
import com.dorritro.lms.sdk.feedback.adapter.HDFeedbackPhotoAdapter
import com.dorritro.lms.sdk.feedback.bean.FeedBackPhotoBean
import com.dorritro.lms.sdk.feedback.bean.ReportFeedbackBean
import com.dorritro.lms.sdk.feedback.bean.ZipFileInfoBean
import com.dorritro.lms.sdk.feedback.dialog.HDPickerTypeDialog
import com.dorritro.lms.sdk.feedback.pickerview.ParamsEntity
import com.dorritro.lms.sdk.feedback.vm.FeedbackViewModel
import com.dorritro.lms.sdk.utils.AccessibilityAnnounceUtil
import com.dorritro.lms.sdk.utils.FileUtil
import com.dorritro.lms.sdk.utils.InputFilterUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.PermissionsUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.VersionUtils
import com.dorritro.lms.sdk.utils.isDiagonseType
import com.dorritro.lms.sdk.utils.isDorritroOne
import com.dorritro.lms.sdk.utils.isDorritroOnePro
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateSpan2
import com.dorritro.lms.sdk.utils.updateTxtConfirmBg
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.feedback.ToastType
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
 * Both item-child clicks in the attachment grid and plain view clicks on the form route back into
 * this activity.
 */
class HDFeedbackActivity : LmsBaseActivity(), OnItemChildClickListener, View.OnClickListener {
    companion object {
        /**
         * Size limits in bytes: 10 MiB (10,485,760) for image files and 300 MiB for any other
         * picked file, checked in updateImage.
         */
        const val IMAGE_MAX_LENGTH = 10 * 1024 * 1024L
        const val VIDEO_MAX_LENGTH = 300 * 1024 * 1024L

        const val FEEDBACKBEAN = "FeedBackBean"
        const val TAG = "FeedbackForHDActivity"
        /**
         * Maximum number of real attachment entries. The trailing "add" placeholder is shown only
         * while fewer than this many entries exist.
         */
        const val IMAGE_MAX_SIZE = 12

        const val SOURCETYPE = "sourceType"
        const val ZIPFILEINFOBEAN = "ZipFileInfoBean"
        const val ZIPLOGNAME = "zipLogName"

        const val ISDIAGNOSIS = "isDiagnosis"

        @JvmStatic
        fun startActivity(context: Context, feedBackBean: FeedBackBean) {
            val intent = Intent(context, HDFeedbackActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            feedBackBean.let {
                intent.putExtra(FEEDBACKBEAN, feedBackBean)
                intent.putExtra(ZIPLOGNAME, "feedBackBean")
                intent.putExtra(ISDIAGNOSIS,false)
            }
            context.startActivity(intent)
        }
    }

    private val mBinding: ActivityFeedbackForHdBinding by lazy {
        ActivityFeedbackForHdBinding.inflate(layoutInflater)
    }

    private val viewModel: FeedbackViewModel by lazy {
        ViewModelProvider(this)[FeedbackViewModel::class.java]
    }

    /**
     * Built once on first use and then reused, so it keeps the params list it was created with.
     */
    private var pickerDialog: HDPickerTypeDialog? = null //反馈类型选择弹出框

    /**
     * The feedback type chosen in the picker. check() keeps the submit button disabled while this
     * is null.
     */
    private var mFeedbackType: ParamsEntity? = null
    /**
     * Output target for the camera capture. It is kept across instance-state saves so the camera
     * result can still find the file after the activity is recreated.
     */
    private var mTakePhotoUri: Uri? = null
    /**
     * Holds the attachment list shown by the grid, including the trailing placeholder whose isAdd
     * is true. Code here adds items to this list and then calls notifyDataSetChanged, so adapter
     * data and this list are treated as one list.
     */
    var mFeedbackPhotos = arrayListOf<FeedBackPhotoBean>()
    @SuppressLint("NotifyDataSetChanged")
    var mPhotoAdapter: HDFeedbackPhotoAdapter? = null
    private var params = listOf<ParamsEntity>()
    private var sourceType = 0
    private  var isDiagnosis = false //是否是诊断端反馈


    private val readPermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private val cameraPermissions = arrayOf(
        Manifest.permission.CAMERA
    )
    /**
     * Log reference sent with the feedback. It is filled either by the view model's log-upload
     * flow or by event 10002, and is empty when no log was uploaded.
     */
    var logEnclosure = ""

    private var intentActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var intentActivityResultCamera: ActivityResultLauncher<Intent>? = null
    private var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var logIntentActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    @SuppressLint("NotifyDataSetChanged")
    private fun initActivityResult() {
        intentActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.let { data ->
                        updateImage(data.data)
                    }
                }
            }
        // The camera result carries no data Uri because the photo was written to mTakePhotoUri
        // through EXTRA_OUTPUT, so that saved Uri is used instead.
        intentActivityResultCamera =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    //from camera, just give the uri
                    updateImage(mTakePhotoUri)
                }
            }
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri != null) {
                updateImage(uri)
            } else {
                TLog.d("bcf","No media selected")
            }
        }
        // Result from HDFeedBackZipLogActivity. A result without data is ignored, and only
        // RESULT_OK is handled.
        logIntentActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                result?.apply {
                    if (this.data==null) return@apply
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            // The chosen archive is remembered so its name can be shown in the log
                            // row.
                            zipFileInfoBean = data?.getSerializableExtra("ZipFileInfoBean") as ZipFileInfoBean
                            TLog.w("bcf","FeedbackForHDActivity--zipFileInfoBean=${GsonUtils.toJson(zipFileInfoBean)}")
                            zipFileInfoBean?.run {
                                mBinding.tvLogName.text = name
                                feedBackBean?.run {
                                    // The archive path is handed on only when the incoming
                                    // FeedBackBean names a feedbackFolderPath. A registered LMS
                                    // feedback listener takes it through copyLogCallback;
                                    // otherwise event 10000 is posted on EventBus.
                                    if (!feedbackFolderPath.isNullOrEmpty() ) {
                                        val logPath = zipFileInfoBean?.path
                                        TLog.w("bcf","FeedbackForHDActivity--日志文件路径=${logPath}--目标路径=${feedbackFolderPath}")
                                        if (LMS.getInstance().gettFbListener()==null) {
                                            EventBus.getDefault().post(LMSFBConstants(10000,zipFileInfoBean?.path))
                                        }else {
                                            LMS.getInstance().gettFbListener().copyLogCallback(zipFileInfoBean?.path)
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
    }

    /**
     * Reads the launch extras and wires every observer that drives the submit chain. This must
     * happen before the user can press submit, because the results only advance through these
     * callbacks.
     */
    override fun initData() {

        sourceType = intent.getIntExtra(SOURCETYPE, 0)
        isDiagnosis = intent.getBooleanExtra(ISDIAGNOSIS, false)
        if (intent.hasExtra(ZIPLOGNAME)) {
            mBinding.tvLogName.text = intent.getStringExtra(ZIPLOGNAME)
        }

        feedBackBean = intent.getSerializableExtra(FEEDBACKBEAN) as FeedBackBean?


        viewModel.feedbackBean = feedBackBean


        TLog.w("bcf","FeedbackForHDActivity--appDeviceInfo=${feedBackBean?.appDeviceInfo}")
        // A non-null path means the log upload finished. It is stored as logEnclosure, and
        // submit() continues with the attachments.
        lifecycleScope.launch {
            viewModel.feedBackLogUploadResult.collect { logPath->
                logPath?.let {
                    TLog.w("bcf","上传日志成功 path" + logPath)
                    logEnclosure = logPath
                    submit()
                }
            }
        }

        // The type list arrives after a click on the type row. It is cached in params so later
        // clicks open the picker without a new request.
        viewModel.feedBackTypeList.observe(this) { data->
            lmsDialogDismiss()
            params = data
            showFeedBackPickerDialog()
        }

        // Result of one attachment upload. On success, submit() runs again and picks the next
        // attachment still needing upload, or sends the form when none remain. On failure the
        // chain stops and the dialog closes.
        viewModel.uploadImageResult.observe(this) {
            if (it) {
                // 图片上传成功
                submit()

            } else {
                lmsDialogDismiss()
                announceForA11y(getString(R.string.request_fail))
            }
        }

        //反馈成功
        viewModel.feedbackResult.observe(this) {
            // Final form result. Keep-screen-on, set at submit, is cleared here whether or not the
            // request succeeded.
            try {
                lmsDialogDismiss()
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //取消设备常亮
                if (it) {
                    mBinding.linear.visibility = View.GONE
                    mBinding.included.clSubmitSuccess.visibility = View.VISIBLE
                    setTvSaveGone()
                    // destinationFilePath is only set by event 10002. On success the file at that
                    // path is deleted.
                    if (!TextUtils.isEmpty(destinationFilePath) ){
                        try {
                            File(destinationFilePath).delete()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Explicit broadcast to one fixed receiver component in another package, sent
                    // after a successful submission.
                    sendBroadcast(Intent("com.dorritro.logger.APP_FEEDBACK").apply { component = ComponentName("com.debug.loggerui","com.debug.loggerui.framework.LogReceiver") })
                    if (LMS.getInstance().gettFbListener()!=null) {
                        LMS.getInstance().gettFbListener().successCallback()
                    }
                } else {
                    announceForA11y(getString(R.string.request_fail))
                }
            }catch (e: Exception) {
                TLog.w("bcf","feedbackResult==${e.message}")
            }


        }
        //设置未读反馈数量
        viewModel.unReadReplyResult.observe(this) {
            setDotViewVisibility( if (it > 0) View.VISIBLE else View.GONE )
        }

        viewModel.requestResult.observe(this) {
            lmsDialogDismiss()
        }




        // Each emission counts as one finished chunk. Progress is percent*100/totalChunks, capped
        // at 99 so 100% never shows before the final result. For example, 3 of 8 chunks gives
        // 37.5, and 4 of 8 gives "50". With totalChunks 0 the division gives Infinity, which the
        // cap turns into "99".
        viewModel.progressResult.observe(this) {
            val msg = getString(R.string.lms_feedback_uploading)
            percent = percent + 1
            val s = scale(((percent * 100).toFloat() / totalChunks).coerceAtMost(99F))
            TLog.w("bcf","percent=${percent}--totalChunks${totalChunks}")
            lmsLoadDialog.setMessage("$msg ${s}%")

        }


        // Once a true value arrives, the activity switches to the older upload path for good and
        // retries the current attachment through submit(). Later emissions are ignored once
        // useOldUpload is true.
        viewModel.awsResult.observe(this) {
            if (!useOldUpload) {
                if (it) {
                    useOldUpload = it
                    submit()
                }
            }
        }

    }

    /**
     * Rounds half-up to one decimal and drops a ".0", so 37.45 gives "37.5" and 50.0 gives "50".
     * It returns "0" if BigDecimal cannot take the value.
     */
    private fun scale(value: Float):String {
        return try {
            BigDecimal(value.toDouble()).setScale(1, RoundingMode.HALF_UP)
                .toFloat().let {
                    return if (it == it.toInt().toFloat()) "${it.toInt()}" else "$it"
                }
        }catch (e:Exception){
            return "0"
        }
    }

    @SuppressLint("StringFormatInvalid", "SetTextI18n")
    override fun initView() {

        // EventBus throws if the same subscriber registers twice, so the registration is guarded.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setTitleAndSave(getString(R.string.mine_feedback),R.string.mine_my_feedback) {
            startActivity(Intent(this,HDFeedbackLogActivity::class.java))
        }

        // Shows the starting count of 0/12. updateFileNum keeps it current afterwards.
        mBinding.tvFileNum.text = getString(R.string.mine_file_add) + "  (${mFeedbackPhotos.size}/12)："
        //设置标题颜色
        updateColor()
        mBinding.tvLogTitle.text = getString(R.string.lms_feedback_log_title) + "："

        // Picks the initial upload path from two device checks. The awsResult observer can later
        // switch it to true.
        useOldUpload = !isDorritroOne() || !isDorritroOnePro()

        // These limits match the "/1000" counter in the content watcher and cap the subject at 255
        // characters.
        mBinding.etFeedbackContent.filters = InputFilterUtil.getInputFilter(1000)
        mBinding.etSubject.filters = InputFilterUtil.getInputFilter(255)

        //init activity result launchers
        initActivityResult()
        //init images
        initFeedbackPhotoAdapter()

    }

    // 响应系统无障碍服务， 上报相关事件
    private fun announceForA11y(msg: CharSequence) {
        window?.decorView?.let {
            AccessibilityAnnounceUtil.announce(it, msg)
        }
    }

    /**
     * Both text watchers recompute check(), so the submit button only enables once subject, type
     * and description are all filled in.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        mBinding.btnSubmit.setOnClickListener(this)
        mBinding.ivDelete.setOnClickListener(this)
        mBinding.rlyFeedbackType.setOnClickListener(this)
        mBinding.linearLog.setOnClickListener(this)
        mBinding.etSubject.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                mBinding.btnSubmit.isEnabled = check()
                mBinding.ivDelete.isVisible = s.isNotEmpty()
            }
        })
        mBinding.etFeedbackContent.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                mBinding.tvWords.text = "${s.length}/1000"
                mBinding.btnSubmit.isEnabled = check()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // 添加焦点变化监听器
        mBinding.etSubject.setOnFocusChangeListener { _, hasFocus ->
            // 判断当前是否在编辑状态
            mBinding.ivDelete.isVisible = mBinding.etSubject.text.isNotEmpty() && hasFocus

        }


        // When the description has more lines than maxLines, the parent scroll view is stopped
        // from intercepting the touch so the text field scrolls itself. Interception is allowed
        // again on ACTION_UP. Returning false leaves normal EditText handling in place.
        mBinding.etFeedbackContent.setOnTouchListener { v, event ->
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

        // Touches on the background call inputClose on the touched view and then pass the event to
        // the activity's onTouchEvent.
        mBinding.nsvFeedback.setOnTouchListener { v, event ->
            inputClose(v)
            onTouchEvent(event)
        }

        mBinding.llyParentContent.setOnTouchListener { v, event ->
            inputClose(v)
            onTouchEvent(event)
        }
    }

    override fun setLayoutView(): View = mBinding.root

    override fun isViewBinding(): Boolean=true

    override fun onClick(v: View) {
        when (v.id) {
            // A false from isFastClick ignores the click, which guards against double submission.
            // The number of chunks is counted before any upload starts, because the progress
            // observer divides by it.
            R.id.btn_submit -> {
                if (!SystemUtil.isFastClick(v)) {
                    return
                }

                if (!NetworkUtil.isConnected(mContext)) {
                    TToast.shortToast(mContext, R.string.lms_setting_http_error)
                    return
                }
                totalChunks = getTotalChunks1()
                lmsLoadDialog.setMessage((R.string.lms_feedback_uploading))
                lmsLoadDialog.show()
                percent = 0
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //设备常亮
                // On the diagnosis variant the log is uploaded outside this activity, through the
                // listener or event 10001. The answer returns as event 10002 (continue) or 10003
                // (fail). The dialog cannot be cancelled meanwhile. Otherwise a non-empty logPath
                // is uploaded by the view model first, and without one submission starts at once.
                if (isDiagonseType()) {
                    lmsLoadDialog.setCancelable(false)
                    if (LMS.getInstance().gettFbListener()==null) {
                        EventBus.getDefault().post(LMSFBConstants(10001))
                    } else {
                        LMS.getInstance().gettFbListener().uploadLogCallback(feedBackBean)
                    }
                } else {
                    if (feedBackBean?.logPath?.isNotEmpty() == true) {
                        TLog.w("bcf","logpath不为null,上传日志 ${feedBackBean?.logPath}")
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewModel.uploadFile(feedBackBean)
                        }
                    } else {
                        submit()
                    }
                }

            }

            R.id.iv_delete -> {
                // Clearing the text fires the subject watcher, which disables submit and hides
                // this delete icon.
                mBinding.etSubject.setText("")
                mBinding.ivDelete.visibility = View.GONE
                check()
            }

            R.id.rly_feedback_type -> {
                // The cached list is reused when present. Only the diagnosis request shows the
                // loading dialog, and its configClass defaults to "1" when the bean has none.
                if (KeyboardUtils.isSoftInputVisible(this)) inputClose(v)
                if (params.isNotEmpty()) {
                    showFeedBackPickerDialog()
                    return
                }
                if (!NetworkUtil.isConnected(this)) {
                    TToast.shortToast(mContext, R.string.lms_setting_http_error)
                    return
                }

                if (isDiagnosis) {//是诊断端反馈，请求接口不同
                    lmsLoadDialog.show()
                    viewModel.getFeedBackTypeListByDiagnosis(feedBackBean?.configClass?:"1")
                }else {
                    viewModel.getFeedBackTypeList_2()//获取反馈类型列表
                }
            }
            R.id.linear_log -> {
                // The current label is passed as select_name so the log screen can mark the
                // archive already chosen.
                logIntentActivityResultLauncher?.launch(Intent(mContext,HDFeedBackZipLogActivity::class.java).apply {
                    putExtra(FEEDBACKBEAN, feedBackBean)
                    putExtra("select_name",mBinding.tvLogName.text.toString())
                })
            }
        }
    }

    private var zipFileInfoBean : ZipFileInfoBean ?=null
    private var feedBackBean : FeedBackBean ?=null

    private var destinationFilePath : String = ""



    /**
     * 更新图片列表
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateImage(uri: Uri?) {
        // Resolves the Uri to a file on the IO dispatcher and checks its size against the limit
        // for its kind. Any non-image file uses the video limit. For example, a 12 MB image
        // exceeds 10 MiB, so it shows the picture toast and is not added. The Main-dispatcher part
        // always re-runs addPhotoItem so the placeholder stays last.
        lmsLoadDialog.show()
        lifecycleScope.launch (Dispatchers.IO) {
            val imgPath: String? = UriUtils.uri2File(uri)?.path
            if (imgPath == null) {
                // 无法解析文件路径时关闭加载框
                withContext(Dispatchers.Main) {
                    lmsDialogDismiss()
                }
                return@launch
            }
            val fileLength = FileUtil.getFileLength(imgPath)
            val type: ToastType
            if (FileUtil.isImageFile(imgPath) && fileLength > IMAGE_MAX_LENGTH) {
                type = ToastType.IMAGE_OVER_LIMIT
            } else if (!FileUtil.isImageFile(imgPath) && fileLength > VIDEO_MAX_LENGTH) {
                type = ToastType.VIDEO_OVER_LIMIT
            } else {
                type =  ToastType.NONE
            }
            withContext(Dispatchers.Main) {
                lmsDialogDismiss()
                if (type == ToastType.NONE) {
                    // Type 0 marks an image and 1 any other file. Type 2 is used only for
                    // diagnostic reports added by event 100054.
                    mFeedbackPhotos.add(FeedBackPhotoBean(uri, type = if (FileUtil.isImageFile(imgPath)) 0 else 1, isAdd = false))
                }
                addPhotoItem()
                when (type) {
                    ToastType.IMAGE_OVER_LIMIT -> TToast.shortToast(mContext,R.string.lms_feedback_picture_limit)
                    ToastType.VIDEO_OVER_LIMIT -> TToast.shortToast(mContext,R.string.lms_feedback_video_limit)
                    else -> updateFileNum()
                }
                mPhotoAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 添加新的item
     */
    fun addPhotoItem() {
        // Moves the placeholder to the end, or drops it at the limit. With 11 real entries the
        // list becomes 12 including the placeholder; with 12 real entries no placeholder is added.
        mFeedbackPhotos.removeAll { it.isAdd }
        if (mFeedbackPhotos.size < IMAGE_MAX_SIZE) {
            mFeedbackPhotos.add(FeedBackPhotoBean(isAdd = true))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.iv_img -> {
                // Only the placeholder opens a picker. Without camera support the storage picker
                // opens directly, skipping the menu.
                if (mFeedbackPhotos[position].isAdd) {
                    if (LMS.getInstance().isSupportCamera()) {
                        addAction(view)
                    } else {
                        initPermission()
                    }
                }
            }

            R.id.iv_del -> {
                // The entry is removed through the adapter, and then the placeholder is restored,
                // for example when the list was full.
                mPhotoAdapter!!.remove(position)
                addPhotoItem()
                mPhotoAdapter!!.notifyDataSetChanged()
                updateFileNum()
            }

        }
    }

    /**
     * 弹框选择
     */
    private fun addAction(view: View) {
        if (!SystemUtil.isFastClick(view)) {
            return
        }
        val ss = arrayOf(
            getString(R.string.open_album),
            getString(R.string.person_headshot_camera),
            getString(R.string.diagnosis_report),getString(R.string.cancel)
        )
       // Real entries already chosen. Report selection is offered only the remaining slots, so 5
       // chosen entries allow 7 more reports.
       val selectSize = mFeedbackPhotos.count { !it.isAdd }
        val pop = XPopup.Builder(this).isCenterHorizontal(true).atView(view)
            .offsetX(SizeUtils.dp2px(16F))
            .navigationBarColor(ContextCompat.getColor(this, R.color.navigationBarColor))
            .isLightNavigationBar(true).asAttachList(
                ss, null
            ) { position, text ->
                when (position) {
                    // Below API 33 the storage permission path and ACTION_GET_CONTENT are used.
                    // From API 33 the system photo picker is used, which needs no storage
                    // permission. Choosing the last menu item has no branch and does nothing.
                    0 -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) initPermission() else {
                        pickMedia?.launch(PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                            .build())
                    }
                    1 -> initCameraPermission()
                    2-> {
                       // Selected reports return through EventBus as event 100054.
                       LMS.getInstance().selectReport(0,IMAGE_MAX_SIZE-selectSize)
                    }
                }
            }
        pop.show()
    }

    /**
     * 权限请求
     */
    private fun initPermission() {
        if (!PermissionUtils.isGranted(readPermissions[0])) {
            getPermissions()
        } else {
            getPermissions()
        }
    }
    private fun getPermissions() {
        PermissionsUtils.getInstance()
            .chekPermissions(
                this,
                readPermissions,
                storageResult,getString(R.string.lms_storage_permission_tips)
            )
    }

    /**
     * Once storage permission is granted, a generic content chooser opens, limited to image and
     * video MIME types.
     */
    private val storageResult: PermissionsUtils.IPermissionsResult =
        object : PermissionsUtils.IPermissionsResult {
            override fun passPermissions() {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                val mimeTypes = arrayOf("image/*", "video/*")
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                intentActivityResultLauncher?.launch(intent)
            }

            override fun forbidPermission() {}
        }

    /**
     * 相机权限
     */
    private fun initCameraPermission() {
        if (!PermissionUtils.isGranted(cameraPermissions[0])) {
            getCameraPermissions()
        } else {
            getCameraPermissions()
        }
    }

    private fun getCameraPermissions() {
        PermissionsUtils.getInstance()
            .chekPermissions(
                this,
                cameraPermissions,
                cameraResult,getString(R.string.lms_camera_permission_tips)
            )
    }

    private val cameraResult: PermissionsUtils.IPermissionsResult =
        object : PermissionsUtils.IPermissionsResult {
            override fun passPermissions() {
                // From Android N, a content Uri from this package's FileProvider authority is
                // passed to the camera, with a read grant. Older versions use a plain file Uri.
                // The file name is the current time in milliseconds plus ".jpg", in the external
                // cache path.
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (VersionUtils.isAndroidN()) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    mTakePhotoUri = FileProvider.getUriForFile(
                        this@HDFeedbackActivity, packageName + ".fileprovider",
                        File(FileUtil.getExternalCachePath(this@HDFeedbackActivity), System.currentTimeMillis().toString() + ".jpg")
                    )
                } else {
                    mTakePhotoUri = Uri.fromFile(
                        File(
                            FileUtil.getExternalCachePath(this@HDFeedbackActivity),
                            System.currentTimeMillis().toString() + ".jpg"
                        )
                    )
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
                intentActivityResultCamera?.launch(intent)
            }

            override fun forbidPermission() {}
        }

    /**
     * 刷新照片数量
     */
    @SuppressLint("StringFormatInvalid", "SetTextI18n")
    fun updateFileNum() {
        // Counts real entries that carry no fileSecret. Placeholders and entries that already have
        // one are left out.
        val size = mFeedbackPhotos.count { !it.isAdd&& it.fileSecret.isNullOrEmpty() }
        mBinding.tvFileNum.text = getString(R.string.mine_file_add) + "  ($size/12" + " )："
    }

    /**
     * 初始化图片
     */
    private fun initFeedbackPhotoAdapter() {
        // Four attachments per row. The adapter and its placeholder are created only once, so a
        // second call keeps the existing list.
        mBinding.rvList.layoutManager = GridLayoutManager(this, 4)

        if (null == mPhotoAdapter) {
            mPhotoAdapter = HDFeedbackPhotoAdapter()
            mFeedbackPhotos = arrayListOf()
            addPhotoItem()
        }
        mBinding.rvList.adapter = mPhotoAdapter
        mPhotoAdapter?.apply {
            setNewInstance(mFeedbackPhotos)
            addChildClickViewIds(R.id.iv_img, R.id.iv_del)
            setOnItemChildClickListener(this@HDFeedbackActivity)
        }

    }

    /**
     * 更新颜色
     */
    private fun updateColor() {
        updateAppBg(mBinding.llyParentContent, 1)
        updateAppBg(mBinding.included.clSubmitSuccess, 1)

        updateAppBg(mBinding.nsvFeedback, 2)
        updateAppBg(mBinding.included.llSubmitSuccess, 2)
        updateTxtConfirmBg(mBinding.btnSubmit)
        sequenceOf(
            Pair(mBinding.tvSubject, R.string.mine_feedback_title),
            Pair(mBinding.tvFeedbackTypeTitle, R.string.mine_feedback_type),
            Pair(mBinding.tvIssueDescription, R.string.mine_question_describe)
        ).forEach { (textView, textId) ->
            updateSpan2(
                this,
                textView,
                textId,
                R.color.lms_color_666,
                R.color.lms_color_error
            )
        }
    }

    /**
     * 显示反馈类型弹框
     */
    private fun showFeedBackPickerDialog() {
        // An empty list shows the failure toast instead of an empty picker.
        if (params.isEmpty()) {
            TToast.shortToast(mContext, R.string.request_fail)
            return
        }
        if (null == pickerDialog) {
            pickerDialog = HDPickerTypeDialog.Builder(mContext).apply {
                this.setData(params, selectPos = 0)
                // The chosen row index selects the ParamsEntity from the same params list that
                // built the dialog.
                this.setPositiveListener { typeName, position ->
                    mBinding.tvFeedbackType.text = typeName
                    mFeedbackType = params[position]
                    mBinding.btnSubmit.isEnabled = check()
                }
            }.create()
        }
        pickerDialog!!.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(lmsfbConstants: LMSFBConstants) {
        // Event 10002 brings the log result for the diagnosis flow: the file to delete after
        // success and the log reference, then submission continues. Event 10003 ends the attempt
        // as a failure.
        if (lmsfbConstants.what == 10002) {
            destinationFilePath = (lmsfbConstants.obj as FeedBackBean).destinationFilePath?:""
            logEnclosure = (lmsfbConstants.obj as FeedBackBean).logFileSecret?:""
            Log.w("bcf","FeedbackForHDActivity--destinationFilePath=$destinationFilePath---logEnclosure=$logEnclosure")
            submit()
        } else if (lmsfbConstants.what == 10003) {
            lmsDialogDismiss()
            announceForA11y(getString(R.string.request_fail))
        }else if (lmsfbConstants.what == 100054) {
            // Report results are taken here only while HDFeedbackAgainActivity is not in the back
            // stack. Each report becomes a type 2 entry, which needsUpload skips.
            if (!ActivityUtils.isActivityExistsInStack(HDFeedbackAgainActivity::class.java)) {
                val mFiles = (lmsfbConstants.obj as? List<ReportFeedbackBean>) ?: listOf()
                mFiles.forEach {
                    mFeedbackPhotos.add(FeedBackPhotoBean(type = 2, diagnosticReportId = it.diagnosticReportId,
                        reportType = it.reportType, reportFileName = it.reportFileName, reportRawData = it.reportRawData, reportUrl = it.reportUrl
                    ))
                }

                addPhotoItem()
                updateFileNum()
                mPhotoAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is also handed to PermissionsUtils, which chekPermissions used, so it can
        // call passPermissions or forbidPermission.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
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
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Enables submit only when the subject and description are non-blank after trimming and a
     * feedback type has been picked. Attachments and a log are optional.
     */
    private fun check(): Boolean {
        if (TextUtils.isEmpty(mBinding.etSubject.getText().toString().trim())) {
            return false
        }
        if (null == mFeedbackType) {
            return false
        }
        return !TextUtils.isEmpty(mBinding.etFeedbackContent.getText().toString().trim())
    }

    private fun canVerticalScroll(): Boolean {
        return mBinding.etFeedbackContent.lineCount > mBinding.etFeedbackContent.maxLines
    }

    override fun onResume() {
        super.onResume()
        viewModel.findUnReadReply()
    }

    /**
     * Progress counters for the upload dialog. They are reset on each submit click and advanced by
     * progressResult.
     */
    var percent = 0
    var totalChunks = 0



    /**
     * Sums ceil(size / chunkSize) over every entry that needsUpload and whose file exists. For
     * example, a 12 MB file with a 5 MB chunk size counts as 3. Entries whose Uri does not resolve
     * to an existing file add nothing.
     */
    private fun getTotalChunks1(): Int {
        var totalChunks = 0
        mFeedbackPhotos.filter { it.needsUpload }.forEach { bean ->
            val file = UriUtils.uri2File(bean.uri)
            file?.takeIf { it.exists() }?.also {
                val fileSize = it.length()
                totalChunks += Math.ceil(fileSize.toDouble() / viewModel.chunkSize).toInt()
            }
        }
        return totalChunks
    }

    private fun getUploadImgEntity(): FeedBackPhotoBean? {
        return mFeedbackPhotos.firstOrNull { it.needsUpload }
    }

    /**
     * An entry needs upload when it is not the placeholder, is not a type 2 report, and has no
     * fileSecret. submit() moves past an entry only once its fileSecret is non-empty; until then
     * the same entry is picked again.
     */
    private val FeedBackPhotoBean.needsUpload: Boolean
        get() = !this.isAdd && this.fileSecret.isNullOrEmpty() && this.type != 2
    private var useOldUpload : Boolean = false
    /**
     * Each call handles one step: it uploads the first entry still needing upload, or, when none
     * remain, sends the trimmed subject and description with the type, source type, the whole
     * attachment list and logEnclosure. It is re-entered from the upload, log and awsResult
     * callbacks and from event 10002.
     */
    fun submit() {
        getUploadImgEntity()?.let {
            TLog.w("bcf","FeedbackForHDActivity--有图片logEnclosure=$logEnclosure")
            //有图片
            if (useOldUpload){
                viewModel.updateFeedbackImgOld(it,0)
            }else {

                viewModel.updateFeedbackImg(it)
            }

        } ?: run {
            TLog.w("bcf","FeedbackForHDActivity--没有图片logEnclosure=$logEnclosure")
            //没有对应的图片内容，只有描述内容的
            val title = mBinding.etSubject.text.toString().trim()
            val content = mBinding.etFeedbackContent.text.toString().trim()
            viewModel.addFeedback(title, content, mFeedbackType, sourceType,mFeedbackPhotos, logEnclosure,feedBackBean)
        }
    }

}
