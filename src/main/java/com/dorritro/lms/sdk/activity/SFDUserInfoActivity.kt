/*
 * Collects identity-supplement details for the email passed in the intent: full name, contact
 * number, store information and front and back ID photos. It prefills them from the server record,
 * or from intent extras when there is none, and saves them. initData wires the ViewModel observers
 * and two activity-result launchers, and initView sets the labels and listeners. A photo comes
 * from CameraActivity or a content picker after a permission check and is kept as a local path for
 * the side chosen by takePhotoType. submit runs in steps: each call uploads at most one new photo
 * that has no secret yet, and the fileSecretResult observer stores the returned secret and calls
 * submit again until saveVwRelate runs. The outcome is reported through
 * LMS.setmSFDUserInfoCallback before the activity finishes.
 */
package com.dorritro.lms.sdk.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.UriUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.hd.CameraActivity
import com.dorritro.lms.sdk.bean.VwRelateBean
import com.dorritro.lms.sdk.databinding.ActivitySfdUserInfoBinding
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.FileUtil
import com.dorritro.lms.sdk.utils.ImageUtil
import com.dorritro.lms.sdk.utils.PermissionsUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.weiget.HDExamplesDialog
import com.dorritro.lms.sdk.weiget.HDIdentityDialog
import com.dorritro.lms.sdk.weiget.LmsChooseDialog
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog
import java.io.File
import kotlinx.coroutines.launch

/**
 * One onClick implementation serves every clickable view registered in initListener and dispatches
 * on the view id.
 */
class SFDUserInfoActivity : LmsBaseActivity(), View.OnClickListener {
    companion object {
        const val TAG = "SFDUserInfoActivity"
        /**
         * Intent extra key for the email, which is shown, queried and sent again on save.
         */
        const val EMAIL = "email"
        /**
         * Extra key under which cameraResult passes the side to photograph (0 front, 1 reverse) to
         * CameraActivity.
         */
        const val TAKE_PHOTO_TYPE = "takePhotoType"

        /**
         * Read only when the server returns no record, to prefill the phone field.
         */
        const val CONTACT_NUMBER = "contact_number"
        
        /**
         * Read only when the server returns no record, to prefill the store field.
         */
        const val STORE_INFORMATION = "store_information"
    }
    /**
     * Inflated lazily on first use; setLayoutView returns its root, and isViewBinding returns true
     * so the base activity uses that view.
     */
    private val mBinding: ActivitySfdUserInfoBinding by lazy {
        ActivitySfdUserInfoBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this activity, so the observers registered in initData stay bound to one ViewModel
     * instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[SFDUserInfoViewModel::class.java]
    }
    /**
     * Set by the SoftKeyBoardListener callbacks and read by the phone and store focus listeners to
     * decide whether to scroll at once.
     */
    private var mKeyboardIsShowing = false//判断键盘是否展示

    /**
     * Focus flags that, together with non-empty text, decide whether each field's delete icon is
     * visible; the text watchers read them, so icons stay hidden for unfocused fields.
     */
    private var mNameEditFocus = false
    private var mPhoneEditFocus = false
    private var mStoreEditFocus = false
    /**
     * Both launchers are registered in initData; because the calls use ?., launching before
     * registration does nothing.
     */
    private var takePhotoActivityResultLauncher: ActivityResultLauncher<Intent>? = null
    private var intentActivityResultLauncher: ActivityResultLauncher<Intent>? = null

    //拍摄类型：0：身份证正面，1：身份证反面
    var takePhotoType = 0

    /**
     * Side whose upload is in flight: submit sets it just before updateFile, and the
     * fileSecretResult observer reads it to know where the returned secret belongs.
     */
    var uploadFileType = 0

    //新拍照或者选择的图片路径
    var frontFilePath = ""
    /**
     * An empty string means no new local photo for that side; photos loaded from the server record
     * never set these paths, so they are not uploaded again.
     */
    var reverseFilePath = ""
    //拍摄文件的密文
    var frontFileSecret = ""
    /**
     * Emptied by showImage whenever a new photo is picked, which forces submit to upload that file
     * again.
     */
    var reverseFileSecret = ""
    //服务端获取的数据
    var vwRelateBean: VwRelateBean? = null

    /**
     * Presence flags for the five required inputs; checkSubmit combines them to enable the confirm
     * button. The photo flags also become true for images that came from the server.
     */
    private var hasName = false
    private var hasPhone = false
    private var hasStoreInfo = false
    private var hasFrontFile = false
    private var hasReverseFile = false

    //权限
    private val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    /**
     * Below API 33 the legacy external-storage permissions are requested; from API 33 on, the
     * media permissions are requested instead.
     */
    private val readPermissions: Array<String> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    } else {
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
        );
    }

    private val storageResult = object : PermissionsUtils.IPermissionsResult {
        override fun passPermissions() {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*"))
            intentActivityResultLauncher?.launch(intent)

        }
        override fun forbidPermission() {

        }
    }
    /**
     * On grant, opens CameraActivity for the current side; the captured file path comes back to
     * takePhotoActivityResultLauncher under the "PATH" extra.
     */
    private val cameraResult = object : PermissionsUtils.IPermissionsResult {
        override fun passPermissions() {
            val intent = Intent(mContext, CameraActivity::class.java)
            intent.putExtra(TAKE_PHOTO_TYPE, takePhotoType)
            takePhotoActivityResultLauncher?.launch(intent)
        }
        override fun forbidPermission() {

        }
    }

    /**
     * Created once on first use in showPhotoDialog and reused after that.
     */
    private var chooseDialog: LmsChooseDialog? = null

    override fun setLayoutResID(): Int {
        return R.layout.activity_sfd_user_info
    }

    override fun setLayoutView(): View {
        return mBinding.root
    }

    override fun isViewBinding(): Boolean {
        return true
    }

    /**
     * Forwards the system result to PermissionsUtils so it can call the passPermissions or
     * forbidPermission callback it registered.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsUtils.getInstance()
                .onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Camera permission check with an explanation string; on success cameraResult opens the
     * camera.
     */
    private fun initCameraPermission() {
        PermissionsUtils.getInstance().chekPermissions(this, cameraPermissions, cameraResult, getString(R.string.lms_camera_permission_tips))
    }
    /**
     * Storage or media permission check, depending on API level; on success storageResult opens
     * the picker.
     */
    private fun initPermission() {
        PermissionsUtils.getInstance().chekPermissions(this, readPermissions, storageResult, getString(R.string.lms_storage_permission_tips));
    }

    override fun initData() {
        super.initData()

        // The email is shown in tvEmail, and submit later reads it back from that view.
        val email = intent.getStringExtra(EMAIL)
        mBinding.tvEmail.text = email

        // Starts the server lookup for this email; its outcome arrives in vwRelateResult below.
        viewModel.queryVwRelate(email)
        // true shows the loading dialog and false dismisses it, so the ViewModel controls the
        // spinner around its requests.
        viewModel.requestResult.observe(this, {
            if (it) {
                lmsLoadDialog.show()
            } else {
                lmsDialogDismiss()
            }
        })
        // A null result means there is no record: phone and store are prefilled from the extras if
        // present, and name and photos stay empty. A non-null record is kept and drawn by
        // setViewData.
        viewModel.vwRelateResult.observe(this, {
            lmsDialogDismiss()
            if (it != null) {
                vwRelateBean = it
                //setViewData
                setViewData()
            } else {
                if (intent.hasExtra(CONTACT_NUMBER))
                    mBinding.etPhone.setText(intent.getStringExtra(CONTACT_NUMBER).toString())
                if (intent.hasExtra(STORE_INFORMATION))
                    mBinding.etStore.setText(intent.getStringExtra(STORE_INFORMATION).toString())
            }
        })
        // Only the save success path reports true to LMS; back, cancel and title-back all report
        // false through callback.
        viewModel.saveVwRelateResult.observe(this, {
            lmsDialogDismiss()
            TToast.shortToast(this, getString(R.string.tip_save_success))
            LMS.getInstance().setmSFDUserInfoCallback(true)
            finish()
        })
        // Continues the submit chain. Example with two new photos: submit uploads the front, the
        // secret arrives here and is stored, submit uploads the reverse, that secret arrives, and
        // submit then saves.
        viewModel.fileSecretResult.observe(this, {
            if (uploadFileType == 0) {
                frontFileSecret = it
                TLog.w("bcf","--frontFileSecret==${frontFileSecret}")
            } else if (uploadFileType == 1) {
                reverseFileSecret = it
                TLog.w("bcf","--reverseFileSecret==${reverseFileSecret}")
            }
            submit()
        })

        // Picker result: the content Uri is resolved to a file path, and an empty path is ignored.
        intentActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null && it.resultCode == Activity.RESULT_OK) {
                this.lifecycleScope.launch {
                    val uri = UriUtils.uri2File(it.data!!.data).path
                    if (TextUtils.isEmpty(uri)) {
                        return@launch
                    }
                    val strLen = FileUtil.getFileLength(uri).toLong()
                    // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a 12 MB image only shows a
                    // toast and leaves the existing path unchanged.
                    if (strLen > 10 * 1024 * 1024) {
                        TToast.shortToast(mContext, R.string.lms_feedback_picture_limit)
                    } else {
                        // takePhotoType was set when the user tapped that side's button, so the
                        // result lands on the same side.
                        if (takePhotoType == 0) {
                            frontFilePath = uri
                            TLog.w("bcf","frontFilePath==${frontFilePath}")
                        } else {
                            reverseFilePath = uri
                            TLog.w("bcf","reverseFilePath==${reverseFilePath}")
                        }
                        showImage()
                    }

                }
            }
        }

        // Camera result: the path is read from the "PATH" extra and stored for the current side,
        // then showImage displays it.
        takePhotoActivityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.data != null && it.resultCode == Activity.RESULT_OK) {
                if (takePhotoType == 0) {
                    frontFilePath = it.data?.getStringExtra("PATH").toString()
                    TLog.w("bcf","frontFilePath==${frontFilePath}")
                } else {
                    reverseFilePath = it.data?.getStringExtra("PATH").toString()
                    TLog.w("bcf","reverseFilePath==${reverseFilePath}")
                }
                showImage()
            }
        }
    }
    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        setTitle(getString(R.string.user_info_supplement))
        setBack { callback(false) }

        mBinding.tvTips.text = getString(R.string.user_info_supplement_tips, "ACME")

        mBinding.tvEmailTitle.text = getString(R.string.lms_email_address) + ":"
        mBinding.tvNameTitle.text = getString(R.string.full_name) + ":"
        mBinding.tvPhoneTitle.text = getString(R.string.contact_number) + ":"
        mBinding.tvStoreTitle.text = getString(R.string.store_information) + ":"
        mBinding.tvUploadTitle.text = getString(R.string.lms_upload_id_card) + ":"

        updateIdentityPolicy()
        initListener()
    }

    /**
     * The back key is treated as cancel: it reports false and finishes without calling super.
     */
    override fun onBackPressed() {
        callback(false)
    }

    /**
     * On key down only, D-pad up and down move focus through name, phone and store in that order,
     * and returning true consumes the key. Up on name, down on store and every other key fall
     * through to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val currentFocus: View? = currentFocus
            // 快捷键功能：上下键切换焦点。
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (currentFocus?.id == mBinding.etPhone.id) {
                        mBinding.etName.requestFocus()
                        return true
                    } else if (currentFocus?.id == mBinding.etStore.id) {
                        mBinding.etPhone.requestFocus()
                        return true

                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (currentFocus?.id == mBinding.etName.id) {
                        mBinding.etPhone.requestFocus()
                        return true
                    } else if (currentFocus?.id == mBinding.etPhone.id) {
                        mBinding.etStore.requestFocus()
                        return true
                    }

                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Shared exit path: hands the result flag to the LMS singleton, then finishes this activity.
     */
    fun callback(value: Boolean) {
        LMS.getInstance().setmSFDUserInfoCallback(value)
        finish()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initListener() {
        mBinding.ivNameDel.setOnClickListener(this)
        mBinding.ivPhoneDel.setOnClickListener(this)
        mBinding.ivStoreDel.setOnClickListener(this)

        mBinding.btnConfirm.setOnClickListener(this)
        mBinding.btnCancel.setOnClickListener(this)

        mBinding.llExamples.setOnClickListener(this)
        mBinding.tvTakePhotoFront.setOnClickListener(this)
        mBinding.tvTakePhotoReverse.setOnClickListener(this)
        mBinding.ivFrontDel.setOnClickListener(this)
        mBinding.ivReverseDel.setOnClickListener(this)

        mBinding.btnFrontReupload.setOnClickListener(this)
        mBinding.btnReverseReupload.setOnClickListener(this)

        // The image views are taken out of focus order, so D-pad navigation skips them.
        mBinding.ivFront.isFocusable = false
        mBinding.ivReverse.isFocusable = false
        mBinding.ivFront.setOnClickListener(this)
        mBinding.ivReverse.setOnClickListener(this)

        mBinding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Also fires when setViewData or a delete icon calls setText, so the presence flags
            // and confirm state follow programmatic changes too.
            override fun afterTextChanged(s: Editable?) {
                hasName = s!!.isNotEmpty()
                mBinding.ivNameDel.visibility = if (hasName && mNameEditFocus) View.VISIBLE else View.GONE

                checkSubmit()
            }
        })
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                hasPhone = s!!.isNotEmpty()
                mBinding.ivPhoneDel.visibility = if (hasPhone && mPhoneEditFocus) View.VISIBLE else View.GONE

                checkSubmit()
            }
        })
        mBinding.etStore.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                hasStoreInfo = s!!.isNotEmpty()
                mBinding.ivStoreDel.visibility = if (hasStoreInfo && mStoreEditFocus) View.VISIBLE else View.GONE

                checkSubmit()
            }
        })
        // Delete icons appear only while a field is focused and non-empty; each focus change
        // re-checks this.
        mBinding.etName.setOnFocusChangeListener { _, hasFocus ->
            mNameEditFocus = hasFocus
            mBinding.ivNameDel.visibility = if (hasFocus && mBinding.etName.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
        mBinding.etPhone.setOnFocusChangeListener { _, hasFocus ->
            mBinding.ivPhoneDel.visibility = if (hasFocus && mBinding.etPhone.text.isNotEmpty()) View.VISIBLE else View.GONE
            mPhoneEditFocus = hasFocus
            // Offsets are 100 for phone and 200 for store, applied at once only if the keyboard is
            // already up; otherwise keyBoardShow applies them when it appears. Losing focus
            // scrolls back to 0.
            if (hasFocus) {
                if (mKeyboardIsShowing) {
                    mBinding.llyContent.scrollTo(0, 100)
                }
            } else {
                mBinding.llyContent.scrollTo(0, 0)
            }
        }
        mBinding.etStore.setOnFocusChangeListener { _, hasFocus ->
            mBinding.ivStoreDel.visibility = if (hasFocus && mBinding.etStore.text.isNotEmpty()) View.VISIBLE else View.GONE
            mStoreEditFocus = hasFocus
            if (hasFocus) {
                if (mKeyboardIsShowing) {
                    mBinding.llyContent.scrollTo(0, 200)
                }
            } else {
                mBinding.llyContent.scrollTo(0, 0)
            }
        }
        // Touching the root or content area passes the view to inputClose before normal touch
        // handling; onTouchEvent's return value says whether the touch was handled.
        mBinding.clRoot.setOnTouchListener { view, event ->
            inputClose(view)
            onTouchEvent(event)
        }
        mBinding.llyContent.setOnTouchListener { view, event ->
            inputClose(view)
            onTouchEvent(event)
        }
        // When the keyboard shows with a positive height, the content scrolls to the focused
        // field's offset; when it hides, the scroll resets to 0.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {

            override fun keyBoardShow(height: Int) {
                if (height > 0) {
                    if (mPhoneEditFocus) {
                        mBinding.llyContent.scrollTo(0, 100)
                    } else if (mStoreEditFocus) {
                        mBinding.llyContent.scrollTo(0, 200)
                    }
                    mKeyboardIsShowing = true
                }
            }
            override fun keyBoardHide(height: Int) {
                mKeyboardIsShowing = false
                mBinding.llyContent.scrollTo(0, 0)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setViewData() {
        vwRelateBean?.let { bean ->
            mBinding.etName.setText(bean.fullName)
            mBinding.etPhone.setText(bean.phone)
            mBinding.etStore.setText(bean.shopInfo)
            // 正面
            var url = bean.certificateFront
            if (url != null) {
                hasFrontFile = true
                mBinding.ivFront.visibility = View.VISIBLE
                // With an image shown, the take-photo area leaves focus order; delPhoto restores
                // it.
                mBinding.tvTakePhotoFront.isFocusable = false
                ImageUtil.GlideImage(mContext, url, mBinding.ivFront, R.mipmap.lms_front_normal_image, R.mipmap.lms_front_normal_image, SystemUtil.dip2px(mContext, 6f))
            }
            

            // 反面
            url = bean.certificateReverse
            if (url != null) {
                hasReverseFile = true
                mBinding.ivReverse.visibility = View.VISIBLE
                mBinding.tvTakePhotoReverse.isFocusable = false
                ImageUtil.GlideImage(mContext, url, mBinding.ivReverse, R.mipmap.lms_reverse_normal_image, R.mipmap.lms_reverse_normal_image, SystemUtil.dip2px(mContext, 6f))
            }

            // 审核状态：1：待审核，2：审核成功，3：审核失败
            bean.auditStatus?.let { status ->
                when (status) {
                    "1" -> {  //待审核
                        // Pending review: progress overlays and the time tip are shown, and only
                        // the name field is locked and greyed; phone and store stay editable.
                        mBinding.clFrontProcess.visibility = View.VISIBLE
                        mBinding.clReverseProcess.visibility = View.VISIBLE
                        
                        mBinding.tvTimeTips.visibility = View.VISIBLE
                        
                        mBinding.etName.setBackgroundResource(R.drawable.shape_edittext_grey_bg)
                        mBinding.etName.isEnabled = false
                        mBinding.etName.setTextColor(getColor(R.color.lms_color_999))
                    }

                    "2" -> {    //审核成功
                        // Approved: delete icons and success badges are shown; deleting an
                        // approved server photo asks for confirmation first (see onClick).
                        mBinding.ivFrontDel.visibility = View.VISIBLE
                        mBinding.ivReverseDel.visibility = View.VISIBLE

                        mBinding.ivFrontState.visibility = View.VISIBLE
                        mBinding.ivReverseState.visibility = View.VISIBLE
                        mBinding.ivFrontState.setImageResource(R.mipmap.ic_view_examples_success)
                        mBinding.ivReverseState.setImageResource(R.mipmap.ic_view_examples_success)
                    }

                    "3" -> {    //审核失败
                        // Rejected: re-upload buttons and fail badges are shown, and checkSubmit
                        // then also requires a change before save is allowed.
                        mBinding.btnFrontReupload.visibility = View.VISIBLE
                        mBinding.btnReverseReupload.visibility = View.VISIBLE

                        mBinding.ivFrontState.visibility = View.VISIBLE
                        mBinding.ivReverseState.visibility = View.VISIBLE
                        mBinding.ivFrontState.setImageResource(R.mipmap.ic_view_examples_fail)
                        mBinding.ivReverseState.setImageResource(R.mipmap.ic_view_examples_fail)
                    }

                    else -> {
                    }
                }
            }
        }

        // The watchers ran before the photo flags were set, so this final call includes them.
        checkSubmit()
    }

    /**
     * With no record, all five flags are needed. With status "3" a change is also needed: the name
     * differs from the server's or a new photo path exists. For example, a rejected record where
     * only the phone was edited keeps confirm disabled.
     */
    fun checkSubmit() {
        vwRelateBean?.let { bean ->
            mBinding.btnConfirm.isEnabled = if (bean.auditStatus.equals("3")) {
                //审核失败
                hasName and hasPhone and hasStoreInfo and hasReverseFile and hasFrontFile and (mBinding.etName.text.toString() != bean.fullName || frontFilePath.isNotEmpty() || reverseFilePath.isNotEmpty())
            } else {
                hasName and hasPhone and hasStoreInfo and hasReverseFile and hasFrontFile
            }
        } ?: kotlin.run {
            mBinding.btnConfirm.isEnabled = hasName and hasPhone and hasStoreInfo and hasReverseFile and hasFrontFile
        }
    }

    /**
     * Clearing a field with setText("") fires its watcher, which resets the presence flag and
     * re-runs checkSubmit.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_name_del -> {
                mBinding.etName.setText("")
                mBinding.ivNameDel.visibility = View.GONE
            }
            R.id.iv_phone_del -> {
                mBinding.etPhone.setText("")
                mBinding.ivPhoneDel.visibility = View.GONE
            }
            R.id.iv_store_del -> {
                mBinding.etStore.setText("")
                mBinding.ivStoreDel.visibility = View.GONE
            }

            R.id.btn_confirm -> {
                submit()
            }
            R.id.btn_cancel -> {
                callback(false)
            }
            R.id.ll_examples -> {
                HDExamplesDialog.Builder(mContext).create().show()
            }

            // The side is fixed before the chooser opens, because both launcher callbacks and
            // cameraResult read takePhotoType when they run.
            R.id.tv_take_photo_front, R.id.btn_front_reupload -> {
                takePhotoType = 0
                showPhotoDialog()

            }
            R.id.tv_take_photo_reverse, R.id.btn_reverse_reupload -> {
                takePhotoType = 1
                showPhotoDialog()

            }
            // For an approved record whose front image is still the server one, deletion needs
            // confirmation; a new local photo, or no record at all, is deleted at once.
            R.id.iv_front_del -> {
                vwRelateBean?.let { bean ->
                    if (bean.auditStatus.equals("2") && frontFilePath.isEmpty()) {
                        showDelDialog(0)
                    } else {
                        delPhoto(0)
                    }
                } ?: kotlin.run {
                    delPhoto(0)
                }
            }
            R.id.iv_reverse_del -> {
                vwRelateBean?.let { bean ->
                    if (bean.auditStatus.equals("2") && reverseFilePath.isEmpty()) {
                        showDelDialog(1)
                    } else {
                        delPhoto(1)
                    }
                } ?: kotlin.run {
                    delPhoto(1)
                }
            }
        }
    }

    /**
     * Clears the side's path, image and badges, makes the take-photo area focusable again and
     * drops the presence flag. The held secret is left as is. Types other than 0 and 1 only re-run
     * checkSubmit.
     */
    private fun delPhoto(type: Int) {
        when (type) {
            0 -> {
                frontFilePath = ""
                mBinding.ivFront.visibility = View.GONE
                mBinding.ivFrontDel.visibility = View.GONE
                mBinding.ivFrontState.visibility = View.GONE
                mBinding.tvTakePhotoFront.isFocusable = true
                hasFrontFile = false
            }
            1 -> {
                reverseFilePath = ""
                mBinding.ivReverse.visibility = View.GONE
                mBinding.ivReverseDel.visibility = View.GONE
                mBinding.ivReverseState.visibility = View.GONE
                mBinding.tvTakePhotoReverse.isFocusable = true
                hasReverseFile = false
            }
        }
        checkSubmit()
    }

    /**
     * Each call does one step: the front upload first, then the reverse, then the save. The
     * coroutine runs in lifecycleScope, so it is cancelled with the activity.
     */
    fun submit() {
        this.lifecycleScope.launch {
            if (!StringUtils.isEmpty(frontFilePath) && StringUtils.isEmpty(frontFileSecret)) {
                //有新文件但未获取文件密文，先上传
                uploadFileType = 0
                viewModel.updateFile(File(frontFilePath))
            } else if (!StringUtils.isEmpty(reverseFilePath) && StringUtils.isEmpty(reverseFileSecret)) {
                uploadFileType = 1
                viewModel.updateFile(File(reverseFilePath))
            } else {
                // Saves the email read from the label, the three fields and both secrets.
                viewModel.saveVwRelate(mBinding.tvEmail.text.toString(), mBinding.etName.text.toString(), mBinding.etPhone.text.toString(),
                        mBinding.etStore.text.toString(), frontFileSecret, reverseFileSecret)
            }
        }
    }

    /**
     * Confirm dismisses the dialog and deletes that side; cancel only dismisses.
     */
    private fun showDelDialog(type: Int) {
        val dialog = VciClassicDialog(this)
        dialog.setTitle(R.string.lms_delete_tip)
        dialog.setMessage(getString(R.string.lms_id_photo_delete_tips))
        dialog.setLeftListener(R.string.lms_app_cancel){
            dialog.dismiss()
        }
        dialog.setRightListener(R.string.app_confirm){
            dialog.dismiss()
            delPhoto(type)
        }
        dialog.show()
    }

    /**
     * Listeners are attached once when the dialog is created, and the isShowing check keeps a
     * second tap from showing it again. Each option dismisses the dialog before its permission
     * check.
     */
    private fun showPhotoDialog() {
        if (null == chooseDialog) {
            chooseDialog = LmsChooseDialog(mContext)
            chooseDialog?.setCameraListener {
                chooseDialog?.dismiss()
                initCameraPermission()
            }
            chooseDialog?.setGalleryListener {
                chooseDialog?.dismiss()
                initPermission()
            }
        }
        if (!chooseDialog!!.isShowing) {
            chooseDialog?.show()
        }
    }

    /**
     * Runs on the UI thread so either launcher callback can call it. Emptying the secret makes
     * submit upload the new file; the status badge and re-upload button are hidden because they
     * described the server photo.
     */
    internal fun showImage() {
        runOnUiThread {
            if (takePhotoType == 0) {
                frontFileSecret = ""
                ImageUtil.GlideImage(mContext, frontFilePath, mBinding.ivFront, R.mipmap.lms_normal_image, R.mipmap.lms_normal_image, SystemUtil.dip2px(mContext, 6f))
                mBinding.ivFrontDel.visibility = View.VISIBLE
                mBinding.ivFront.visibility = View.VISIBLE
                mBinding.ivFrontState.visibility = View.GONE
                mBinding.btnFrontReupload.visibility = View.GONE
                mBinding.tvTakePhotoFront.isFocusable = false
                hasFrontFile = true
            } else {
                reverseFileSecret = ""
                ImageUtil.GlideImage(mContext, reverseFilePath, mBinding.ivReverse, R.mipmap.lms_normal_image, R.mipmap.lms_normal_image, SystemUtil.dip2px(mContext, 6f))

                mBinding.ivReverseDel.visibility = View.VISIBLE
                mBinding.ivReverse.visibility = View.VISIBLE
                mBinding.ivReverseState.visibility = View.GONE
                mBinding.btnReverseReupload.visibility = View.GONE
                mBinding.tvTakePhotoReverse.isFocusable = false
                hasReverseFile = true
            }
            checkSubmit()
        }
    }

    /**
     * Builds a two-part policy line: a hint in the text color, then a clickable, underlined
     * statement in the secondary color.
     */
    private fun updateIdentityPolicy() {
        val hintColor = ContextCompat.getColor(LMS.mContext, ColorUtil.textColor)
        val spanColor = ContextCompat.getColor(LMS.mContext, ColorUtil.textSecondaryColor)

        SpanUtils.with(mBinding.tvPolicy).append(getString(R.string.lms_read_more)).setForegroundColor(hintColor)
            .append(" " + getString(R.string.lms_privacy_statement_for_identity_verification))
            .setForegroundColor(spanColor).setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // isFastClick guards the span click against repeated taps.
                    if (SystemUtil.isFastClick(widget)) {
                        HDIdentityDialog.Builder(mContext).create().show()
                    }
                }

                // Forces the span's color and underline regardless of the link defaults.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = spanColor!!
                    ds.isUnderlineText = true
                }
            }).create()
        // A transparent highlight stops the pressed span from being tinted.
        mBinding.tvPolicy.highlightColor = ContextCompat.getColor(LMS.mContext, R.color.transparent)
        // With no movement method, TextView does not dispatch span clicks, so a tap anywhere on
        // the view reaches the click listener below, which opens the same dialog.
        mBinding.tvPolicy.movementMethod = null
        mBinding.tvPolicy.setOnClickListener {
            HDIdentityDialog.Builder(mContext).create().show()
        }
    }
}
