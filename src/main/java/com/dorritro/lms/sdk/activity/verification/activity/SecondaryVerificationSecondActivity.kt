/*
 * Shows the code-entry step of two-factor verification and routes the entered code according to
 * intentType. Mode 0 sends it to checkVerificationCode and opens the third step. Mode 1 closes
 * two-factor. Mode 2 finishes a login with forwarded credentials. Mode 3 finishes a gateway login
 * from an AutoAuthLoginBean. One of the two companion startActivity overloads fills the intent
 * extras, and initView reads them back into the fields and picks the texts. setListener wires code
 * completion, paste and keyboard scrolling, and onClick dispatches to the view model or to
 * twoFactorLogin. Results arrive through the LiveData observers registered in initData, which
 * dismiss the loading dialog and then open the next screen, broadcast, or finish.
 */
package com.dorritro.lms.sdk.activity.verification.activity

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.activity.verification.bean.AutoAuthLoginBean
import com.dorritro.lms.sdk.activity.verification.vm.VerificationViewModel
import com.dorritro.lms.sdk.databinding.ActivitySecondaryVerificationSecondBinding
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.SPUtils
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateTxtConfirmBg
import com.dorritro.lms.sdk.utils.isArtiDiag
import com.dorritro.lms.sdk.utils.isArtiDiag500
import com.dorritro.lms.sdk.utils.isArtiDiag800
import com.dorritro.lms.sdk.weiget.InputCodeView
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog

/**
 * 描述:二次验证
 */
class SecondaryVerificationSecondActivity : LmsBaseActivity() {

    /**
     * Selects both the texts shown in initView and the branch taken in onClick; it is 0 when the
     * extra is absent.
     */
    var intentType:Int = 0
    var dorritroId:String = ""
    var loginName:String = ""
    var password:String = ""
    var loginType:String = ""
    var isRemberPwd:Boolean = false
    /**
     * Set only by the gateway overload of startActivity; mode 3 sends no request while it is null.
     */
    var gatewayLoginBean : AutoAuthLoginBean? = null

    /**
     * 验证码
     */
    var captchaCode: String = ""
    //viewBinding
    private val mBinding: ActivitySecondaryVerificationSecondBinding by lazy {
        // setLayoutView returns this root, and every view access in the class goes through this
        // one lazily inflated binding.
        ActivitySecondaryVerificationSecondBinding.inflate(layoutInflater)
    }
    //viewModel
    private val viewModel: VerificationViewModel by lazy {
        // Scoped to this activity through ViewModelProvider, so the observers in initData and the
        // calls in onClick share one instance.
        ViewModelProvider(this).get(VerificationViewModel::class.java)
    }

    override fun setLayoutView(): View? = mBinding.root

    /**
     * 控制软键盘上滑，防止挡住输入框
     */
    private var mKeyboardIsShowing = false
    /**
     * Focus and keyboard events can arrive in either order, so both flags are kept and the content
     * scrolls only when the second event finds the other flag already true.
     */
    private var mPassEditFocus = false

    override fun isViewBinding(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        setBack {
            finish()
        }
        // The keys match those written by the companion overloads. The gateway overload writes
        // only INTENTTYPE and GATEWAYLOGINBEAN, so the credential fields go unused in mode 3.
        intentType = intent.getIntExtra(INTENTTYPE,0)
        dorritroId = intent.getStringExtra(TOPDONID) .toString()
        loginName = intent.getStringExtra(LOGINNAME) .toString()
        password = intent.getStringExtra(LOGINPASSWORD) .toString()
        loginType = intent.getStringExtra(LOGINTYPE) .toString()
        isRemberPwd = intent.getBooleanExtra(ISREMBERPWD,false)
        // The cast is to a nullable type, so a missing extra leaves the bean null instead of
        // throwing.
        gatewayLoginBean = intent.getSerializableExtra(GATEWAYLOGINBEAN) as AutoAuthLoginBean?
        when(intentType){
            0,-> {
                mBinding.tvWelcome.text = getString(R.string.open_secondary_verification_second_step_title)
                mBinding.tvWelcomeHint.text = getString(R.string.open_secondary_verification_second_step_tips)
                mBinding.tvCreater.text = getString(R.string.creater_verification_code_tips)
                // Only mode 0 appends the step counter, because it is the middle of a three-screen
                // flow that ends in SecondaryVerificationThirdActivity.
                mBinding.btnNext.text = getString(R.string.diagnosis_scan_continue)+"（2/3）"
            }
            1 -> {
                mBinding.tvWelcome.text = getString(R.string.close_secondary_verification_title)
                mBinding.tvWelcomeHint.text = getString(R.string.close_secondary_verification_tips1)
                mBinding.tvCreater.text = getString(R.string.unable_to_obtain_verification_code)
                mBinding.btnNext.text = getString(R.string.close)
                // Modes 1 to 3 add a help action to the title bar; mode 0 does not.
                setRightText(R.string.lms_help_label) {
                    startActivity(Intent(this, SecondaryVerificationHelpActivity::class.java))
                }
            }
            2,3 -> {
                mBinding.tvWelcome.text = getString(R.string.close_secondary_verification_title)
                mBinding.tvWelcomeHint.text = getString(R.string.obtain_verification_code)
                mBinding.tvCreater.text = getString(R.string.unable_to_obtain_verification_code)
                mBinding.btnNext.text = getString(R.string.app_confirm)
                setRightText(R.string.lms_help_label) {
                    startActivity(Intent(this, SecondaryVerificationHelpActivity::class.java))
                }
            }
        }
        // The background and button restyling is skipped on the isArtiDiag variant, which instead
        // gets keyboard-driven scrolling in setListener.
        if (!isArtiDiag()) {
            //恢复默认应用背景
            updateAppBg(mBinding.rlRoot, 1)
            //更新确认按钮背景
            updateTxtConfirmBg(mBinding.btnNext)
        }

        // Swaps the system paste item for one that calls performPaste, so pasted text is filtered
        // to digits before it reaches the code view.
        mBinding.inputCode.setOnCreateContextMenuListener { menu, _, _ ->
            menu.removeItem(android.R.id.paste )
            menu.add(android.R.string.paste).setOnMenuItemClickListener {
                performPaste()
                true
            }
        }
    }

    /**
     * 粘贴
     */
    private fun performPaste() {
        try {
            val clipboardManager: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            if (clipboardManager.hasPrimaryClip()) {
                val clipData = clipboardManager.primaryClip
                if (clipData != null && clipData.itemCount > 0) {
                    // 从全部文字中筛选出数字
                    val paste = clipData.getItemAt(0).coerceToText(mContext).toString().filter { it.isDigit() }
                    mBinding.inputCode.setText(paste)
                }
            }
        } catch (e : Exception) {
            // On any exception the input is cleared, so no partial paste is left behind.
            TLog.e("bcf","-----验证码粘贴失败--===${e.message}")
            mBinding.inputCode.setText("")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        super.setListener()
        mBinding.btnNext.setOnClickListener(this)
        mBinding.tvCreater.setOnClickListener(this)
        // btnNext is enabled only by a completed code, and any later keystroke disables it again.
        // captchaCode keeps the last completed value until the next completion.
        mBinding.inputCode.setOnCodeCompleteListener(object : InputCodeView.OnCodeCompleteListener {
            override fun inputCodeComplete(verificationCode: String) {
                captchaCode = verificationCode
                mBinding.btnNext.isEnabled = true
            }

            override fun inputCodeInput(verificationCode: String) {
                mBinding.btnNext.isEnabled = false
            }
        })
        // A touch on the background first calls inputClose, then forwards the event to
        // onTouchEvent, whose result becomes the listener's return value.
        mBinding.rlRoot.setOnTouchListener { v, event ->
            inputClose(v)
            onTouchEvent(event)
        }
        if (isArtiDiag()) {

            //监听验证码输入框焦点
            mBinding.inputCode.setOnFocusChangeListener { v, hasFocus ->
                mPassEditFocus = hasFocus
                if (hasFocus) {
                    if (mKeyboardIsShowing) {
                        if (isArtiDiag500()||isArtiDiag800()){
                            // The 500 and 800 variants use a smaller scroll offset (60) than the
                            // other variants (100).
                            mBinding.clContent.scrollTo(0, 60)
                        }else{
                            mBinding.clContent.scrollTo(0, 100)
                        }
                    }
                } else {
                    mBinding.clContent.scrollTo(0, 0)
                }
            }
            //监听键盘状态
            SoftKeyBoardListener.setListener(
                this,
                object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                    // Reports with zero height are ignored, so they neither scroll nor mark the
                    // keyboard as shown.
                    override fun keyBoardShow(height: Int) {
                        if (height > 0) {
                            if (mPassEditFocus) {
                                if (isArtiDiag500()||isArtiDiag800()){
                                    mBinding.clContent.scrollTo(0, 60)
                                }else{
                                    mBinding.clContent.scrollTo(0, 100)
                                }
                            }
                            mKeyboardIsShowing = true
                        }
                    }


                    // Hiding the keyboard always resets the scroll, whatever the focus state.
                    override fun keyBoardHide(height: Int) {
                        mKeyboardIsShowing = false
                        mBinding.clContent.scrollTo(0, 0)
                    }

                })
        }

    }
    /**
     * The network check comes first, so no loading dialog is shown while offline. The dialog is
     * made non-cancelable, so it stays up until the callback dismisses it.
     */
    private fun twoFactorLogin(){
        if (!NetworkUtil.isConnected(LMS.mContext)) {
            TToast.shortToast(LMS.mContext, R.string.lms_setting_http_error)
            return
        }
        lmsLoadDialog.setCancelable(false)
        lmsLoadDialog.show()
        LMS.getInstance().twoFactorLogin(dorritroId, 0,captchaCode,loginName, password, loginType, { loginBean ->
            lmsDialogDismiss()
            // On 2000 the remember-password choice is saved and the screen finishes. On 60558 the
            // timeout dialog is shown and the stored flag is left unchanged. Every other code
            // forces the stored flag to false and shows an error.
            when (loginBean.code) {
                2000 -> {
                    TLog.i("bcf", "loginNew SUCCESS")
                    TToast.shortToast(this, R.string.lms_tip_login_successful)
                    UMEventUtils.onEvent(this, "Event_LoginSuc")
                    SPUtils.getInstance(this).put(Config.KEY_REMEMBER_PASSWORD, isRemberPwd)
                    UMEventUtils.setDCEvent("Event_LoginSuc")
                    finishActivity()
                }
                60558->{
                    timeOutDialog()
                }
                else -> {
                    UMEventUtils.setDCEvent("Event_LoginFail", "Email", loginName)
                    SPUtils.getInstance(this).put(Config.KEY_REMEMBER_PASSWORD, false)
                    //提示错误信息
                    var errorMsg: String? =
                        StringUtils.getResString(this, loginBean.code!!)
                    // When no string resource exists for the returned code, the generic
                    // request-failure text is used instead.
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = getString(R.string.lms_request_fail)
                    }
                    TToast.shortToast(this, errorMsg)
                }
            }
        }, null)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            // The link text set in initView differs per mode, and so does its target. Mode 0 opens
            // the help screen as its mode 1. Mode 2 forwards all credentials to
            // BackupCodeActivity, and mode 3 forwards the gateway bean.
            R.id.tv_creater->{
                when(intentType){
                    0->{
                        startActivity(Intent(this, SecondaryVerificationHelpActivity::class.java).apply {
                            putExtra("intentType",1)
                        })
                    }
                    1->{
                        startActivity(Intent(this, BackupCodeActivity::class.java).apply {
                            putExtra(INTENTTYPE,intentType)
                        })
                    }
                    2->{
                        startActivity(Intent(this, BackupCodeActivity::class.java).apply {
                            putExtra(TOPDONID,dorritroId)
                            putExtra(INTENTTYPE,intentType)
                            putExtra(LOGINNAME,loginName)
                            putExtra(LOGINPASSWORD,password)
                            putExtra(LOGINTYPE,loginType)
                            putExtra(ISREMBERPWD,isRemberPwd)
                        })
                    }
                    3->{
                        startActivity(Intent(this, BackupCodeActivity::class.java).apply {
                            putExtra(INTENTTYPE,intentType)
                            putExtra(GATEWAYLOGINBEAN,gatewayLoginBean)
                        })
                    }
                }
            }
            // Reachable only after a full code has been entered, because the completion listener
            // controls whether the button is enabled.
            R.id.btn_next->{
                when(intentType){
                    0->{
                        viewModel.checkVerificationCode(captchaCode)
                    }
                    1->{
                        viewModel.closeTwoFactor(0,captchaCode)
                    }
                    2->{
                        twoFactorLogin()
                    }
                    3->{
                        // apply on the nullable bean means mode 3 does nothing when the bean is
                        // absent.
                        gatewayLoginBean?.apply {
                            viewModel.gatewayLogin(0,captchaCode,this)
                        }
                    }
                }
            }
        }
    }
    /**
     * The confirm button both dismisses the dialog and finishes this activity, so the user leaves
     * the code screen after a timeout.
     */
    private fun timeOutDialog(){
        VciClassicDialog(this).apply {
            setTitle(getString(R.string.timeout_reminder))
            setMessage(getString(R.string.http_code_z60558))
            setRightListener(R.string.app_confirm) {
                dismiss()
                finish()
            }
            show()
        }
    }
    override fun initData() {
        super.initData()
        // The view model drives the loading dialog for modes 0, 1 and 3; mode 2 shows and
        // dismisses it directly in twoFactorLogin.
        viewModel.requestResult.observe(this){
            if (it) lmsLoadDialog.show() else lmsDialogDismiss()
        }
        viewModel.backupCodeResult.observe(this){
            lmsDialogDismiss()
            // Success requires a non-empty openCode; a null openCode counts as length 0 and leads
            // to the failure toast.
            if(it.openCode?.length?:0 > 0){
                if(it.openCode?.length?:0 > 0){
                    startActivity(Intent(this, SecondaryVerificationThirdActivity::class.java).apply {
                        putExtra("backupCode",it.backupCode)
                        putExtra("openCode",it.openCode)
                    })
                    return@observe
                }
            }
            TToast.shortToast(this,R.string.faild)
        }
        viewModel.closeTwoFactorResult.observe(this){
            TToast.shortToast(this,R.string.close_success)
            // The local broadcast of ACTION_CLOSE_TWO_FACTOR lets other in-process receivers react
            // before this screen finishes.
            LocalBroadcastManager.getInstance(LMS.mContext).sendBroadcast(Intent(Config.ACTION_CLOSE_TWO_FACTOR))
            finish()
        }
        viewModel.gatewayLoginResult.observe(this){
            lmsDialogDismiss()
            // The result is a raw JSON string, and an empty one is ignored after the dialog is
            // dismissed. On code 2000, "data" is itself parsed as a JSON string to read
            // twoFactorAuthToken. That token is saved under the bean's username, and the whole
            // response is handed to setmAutoAuthLoginCallback.
            if(it.length > 0){
                JSON.parseObject(it).getInteger("code").apply {
                    if (this!= null && this == 2000){
                        var twoFactorToken = JSON.parseObject(JSON.parseObject(it).getString("data")).getString("twoFactorAuthToken")
                        LMS.getInstance().saveAutoAuthLoginToken(gatewayLoginBean?.username,twoFactorToken)
                        TToast.shortToast(this@SecondaryVerificationSecondActivity, R.string.lms_tip_login_successful)
                        LMS.getInstance().setmAutoAuthLoginCallback(it)
                        finish()
                    }else if (this!= null && this == 60558){
                        timeOutDialog()
                    }
                    else{
                        TToast.shortToast(LMS.mContext, StringUtils.getResString(LMS.mContext,this!!))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called with an empty string on every destroy, which includes the destroy that follows a
        // successful gateway login that already passed the JSON response.
        LMS.getInstance().setmAutoAuthLoginCallback("")
    }
    companion object{
        const val TAG = "SecondaryVerificationSecondActivity"

        /**
         * The same key constants are used by both overloads, by initView and by the forwarding to
         * BackupCodeActivity in onClick, so renaming any of them must keep them in step.
         */
        const val INTENTTYPE = "intentType"
        const val TOPDONID = "DorritroId"
        const val LOGINNAME = "loginName"
        const val LOGINPASSWORD = "LoginPassword"
        const val LOGINTYPE = "loginType"
        const val ISREMBERPWD = "isRemberPwd"
        const val GATEWAYLOGINBEAN = "gatewayLoginBean"

        /**
         * This is used by modes that carry login credentials. dorritroId, loginName and password are
         * forwarded unchanged to the login and backup-code screens.
         */
        @JvmStatic
        fun startActivity(context:Context,
                          intentType:Int,
                          dorritroId:String,
                          loginName:String,
                          password:String,
                          loginType:String,
                          isRemberPwd:Boolean)
        {
            val intent = Intent(context, SecondaryVerificationSecondActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity Context, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(TOPDONID,dorritroId)
            intent.putExtra(INTENTTYPE,intentType)
            intent.putExtra(LOGINNAME,loginName)
            intent.putExtra(LOGINPASSWORD,password)
            intent.putExtra(LOGINTYPE,loginType)
            intent.putExtra(ISREMBERPWD,isRemberPwd)
            context.startActivity(intent)
        }

        /**
         * Gateway-mode entry point: it writes only the mode and the bean, so the credential fields
         * keep their defaults in initView.
         */
        @JvmStatic
        fun startActivity(context:Context,
                          intentType:Int,
                          gatewayLoginBean:AutoAuthLoginBean)
        {
            val intent = Intent(context, SecondaryVerificationSecondActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(INTENTTYPE,intentType)
            intent.putExtra(GATEWAYLOGINBEAN,gatewayLoginBean)
            context.startActivity(intent)
        }
    }
}
