/*
 * Screen where the user enters a backup code for one of three flows, chosen by the intentType
 * extra. In flow 1 the view model closes two-factor verification. In flow 2 a two-factor login
 * goes directly through the LMS singleton. In flow 3 the view model performs a gateway login with
 * the AutoAuthLoginBean passed in the intent. initView reads the extras and sets texts, initData
 * connects the view-model LiveData to the loading dialog and result handling, and setListener
 * attaches the click, text and keyboard handlers. Login results branch on code 2000, code 60558 (a
 * dialog that ends the flow) and everything else.
 */
package com.dorritro.lms.sdk.activity.verification.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.activity.verification.bean.AutoAuthLoginBean
import com.dorritro.lms.sdk.activity.verification.vm.VerificationViewModel
import com.dorritro.lms.sdk.databinding.ActivityBackupCodeBinding
import com.dorritro.lms.sdk.listener.SoftKeyBoardListener
import com.dorritro.lms.sdk.utils.InputFilterUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.SPUtils
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.utils.isArtiDiag
import com.dorritro.lms.sdk.utils.isArtiDiag500
import com.dorritro.lms.sdk.utils.isArtiDiag800
import com.dorritro.lms.sdk.utils.updateAppBg
import com.dorritro.lms.sdk.utils.updateEditTextBg
import com.dorritro.lms.sdk.utils.updateLinearBg
import com.dorritro.lms.sdk.utils.updateTxtConfirmBg
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.weiget.VciClassicDialog

class BackupCodeActivity : LmsBaseActivity() {

    companion object {
        const val TAG = "BackupCodeActivity"
    }

    /**
     * Inflated on first access; setLayoutView reads mBinding.root, so the layout and the views
     * used later all come from this one instance.
     */
    private val mBinding: ActivityBackupCodeBinding by lazy {
        ActivityBackupCodeBinding.inflate(
            layoutInflater
        )
    }
    /**
     * ViewModelProvider scopes the instance to this activity, so the LiveData observed in initData
     * survives configuration changes.
     */
    private val viewModel: VerificationViewModel by lazy {
        ViewModelProvider(this)[VerificationViewModel::class.java]
    }

    /**
     * 1, 2 and 3 select a flow; any other value keeps the layout's default texts, and the Next
     * button then does nothing in onClick.
     */
    var intentType = 0
    var captchaCode: String = ""
    var dorritroId: String = ""
    var loginName: String = ""
    var password: String = ""
    var loginType: String = ""
    var isRemberPwd: Boolean = false
    var gatewayLoginBean: AutoAuthLoginBean? = null

    override fun isViewBinding() = true

    override fun initView() {
        super.initView()
        setBack { finish() }
        setRightText(R.string.lms_help_label) {
            startActivity(
                Intent(
                    this,
                    SecondaryVerificationHelpActivity::class.java
                )
            )
        }
        intentType = intent.getIntExtra("intentType", 0)
        // Calling toString() on a missing extra yields the text "null", so these fields are never
        // Kotlin null but may hold that text.
        dorritroId = intent.getStringExtra("DorritroId").toString() //DorritroId
        loginName = intent.getStringExtra("loginName").toString() //用户输入的email
        password = intent.getStringExtra("LoginPassword").toString() //用户输入的password
        loginType = intent.getStringExtra("loginType").toString() //用户输入的loginType
        isRemberPwd = intent.getBooleanExtra("isRemberPwd", false) //是否记住密码
        // Only flow 3 uses this; if the extra is absent the value is null and onClick skips the
        // gateway request.
        gatewayLoginBean = intent.getSerializableExtra("gatewayLoginBean") as AutoAuthLoginBean?
        when (intentType) {
            1 -> {
                //从用户信息跳转过来的关闭二步验证
                mBinding.btnNext.text = getString(R.string.close)
                mBinding.tvWelcome.text = getString(R.string.close_secondary_verification)
                mBinding.tvWelcomeHint.text =
                    getString(R.string.close_secondary_verification_tips2)
            }
            2, 3 -> {
                //两步验证登录
                //网关登录
                mBinding.btnNext.text = getString(R.string.app_confirm)
                mBinding.tvWelcome.text = getString(R.string.backup_code_login_title)
                mBinding.tvWelcomeHint.text =
                    getString(R.string.close_secondary_verification_tips2_new)
            }
        }
        // Applies the shared no-space input filter to the code field, so spaces cannot be typed or
        // pasted into the code.
        mBinding.etCode.filters = InputFilterUtil.getNoSpaceFilter(20)

        // Custom backgrounds are applied only when isArtiDiag() is false; otherwise the layout's
        // own styling stays.
        if (!isArtiDiag()) {
            updateAppBg(mBinding.rlRoot, 1)
            updateTxtConfirmBg(mBinding.btnNext)
            updateEditTextBg(false, mBinding.etCode)
            updateLinearBg(mBinding.clEmail)
        }
    }

    override fun initData() {
        super.initData()
        // The view model's request state drives the shared loading dialog: true shows it, false
        // dismisses it.
        viewModel.requestResult.observe(this) { b ->
            if (b) {
                lmsLoadDialog.show()
            } else {
                lmsDialogDismiss()
            }
        }
        // Any emitted value is treated as success. The local broadcast lets other registered
        // screens react to the closed verification, and this screen and
        // SecondaryVerificationSecondActivity are then both finished.
        viewModel.closeTwoFactorResult.observe(this) {
            TToast.shortToast(this, R.string.close_success)
            val localBroadcastManager: LocalBroadcastManager =
                LocalBroadcastManager.getInstance(LMS.mContext)
            val intent = Intent(Config.ACTION_CLOSE_TWO_FACTOR)
            localBroadcastManager.sendBroadcast(intent)
            finish()
            ActivityUtils.finishActivity(SecondaryVerificationSecondActivity::class.java)
        }
        // The result arrives as a raw JSON string. The dialog is dismissed first, so an empty
        // string only hides the loading state and changes nothing else.
        viewModel.gatewayLoginResult.observe(this) { s ->
            lmsDialogDismiss()
            if (s.isNotEmpty()) {
                val code = JSON.parseObject(s).getInteger("code")
                when {
                    code == 2000 -> {
                        //先获取里面data的数据
                        val data = JSON.parseObject(s).getString("data")
                        val resultString = JSON.parseObject(data).getString("twoFactorAuthToken")

                        LMS.getInstance().saveAutoAuthLoginToken(gatewayLoginBean?.username, resultString)

                        TToast.shortToast(this, R.string.lms_tip_login_successful)
                        LMS.getInstance().setmAutoAuthLoginCallback(s)
                        ActivityUtils.finishActivity(SecondaryVerificationSecondActivity::class.java)
                        finish()
                    }
                    code == 60558 -> {
                        //特殊处理 弹窗提示
                        timeOutDialog()
                    }
                    else -> {
                        TToast.shortToast(
                            LMS.mContext,
                            StringUtils.getResString(
                                LMS.mContext,
                                code
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 请求超时提示弹窗
     */
    private fun timeOutDialog(){
        // Shared by both login flows for code 60558; confirming closes this screen and
        // SecondaryVerificationSecondActivity, so the user has to restart the verification.
        val lmsClassicDialog = VciClassicDialog(this)
        lmsClassicDialog.setTitle(getString(R.string.timeout_reminder))
        lmsClassicDialog.setMessage(getString(R.string.http_code_z60558))
        lmsClassicDialog.setRightListener(
            R.string.app_confirm
        ) {
            lmsClassicDialog.dismiss()
            ActivityUtils.finishActivity(SecondaryVerificationSecondActivity::class.java)
            finish()
        }
        lmsClassicDialog.show()
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Only btn_next is handled here; other clicks go only through the base class.
        if (v.id == R.id.btn_next) {
            when (intentType) {
                1 -> {
                    //关闭二步验证
                    viewModel.closeTwoFactor(1, mBinding.etCode.text.toString())
                }
                2 -> {
                    //两步验证登录
                    twoFactorLogin()
                }
                3 ->{
                    // A local copy lets the nullable var property be smart-cast, so the non-null
                    // bean is passed to gatewayLogin.
                    val gatewayLoginBean = this.gatewayLoginBean
                    if (gatewayLoginBean != null) {
                        viewModel.gatewayLogin(
                            1,
                            mBinding.etCode.text.toString(),
                            gatewayLoginBean
                        )
                    }
                }
            }

        }
    }

    /**
     * Flow 2 calls LMS directly instead of the view model. It checks the network first and shows a
     * non-cancelable loading dialog, which the callback dismisses before branching on the code.
     * The fixed argument 1 matches the one passed to closeTwoFactor and gatewayLogin.
     */
    private fun twoFactorLogin() {
        if (!NetworkUtil.isConnected(LMS.mContext)) {
            TToast.shortToast(LMS.mContext, R.string.lms_setting_http_error)
            return
        }
        lmsLoadDialog.setCancelable(false)
        lmsLoadDialog.show()
        captchaCode = mBinding.etCode.text.toString()
        LMS.getInstance().twoFactorLogin(
            dorritroId, 1, captchaCode, loginName, password, loginType,
            { baseBean ->
                lmsDialogDismiss()

                when (baseBean.code) {
                    2000 -> {//操作成功
                        TLog.i("bcf", "loginNew SUCCESS")
                        TToast.shortToast(this, R.string.lms_tip_login_successful)

                        UMEventUtils.onEvent(this, "Event_LoginSuc")

                        // The remember-password choice from the intent is saved only on code 2000;
                        // the else branch stores false, so a failed attempt clears it.
                        SPUtils.getInstance(this).put(Config.KEY_REMEMBER_PASSWORD, isRemberPwd)
                        UMEventUtils.setDCEvent("Event_LoginSuc")

                        finishActivity()
                    }
                    60558 -> {//60558
                        //特殊处理 弹窗提示
                        timeOutDialog()
                    }
                    else -> {
                        UMEventUtils.setDCEvent("Event_LoginFail", "Email", loginName)
                        SPUtils.getInstance(this).put(Config.KEY_REMEMBER_PASSWORD, false)
                        // Falls back to a generic failure message when no text is mapped for the
                        // code.
                        var error: String = StringUtils.getResString(this, baseBean.code)
                        if (TextUtils.isEmpty(error)) {
                            error = getString(R.string.lms_request_fail)
                        }
                        TToast.shortToast(this, error)
                    }
                }
            },
            null
        )
    }

    override fun setLayoutView(): View {
        return mBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        super.setListener()
        mBinding.btnNext.setOnClickListener(this)

        // Touching the background calls inputClose, then defers to onTouchEvent, whose result
        // becomes the listener's return value.
        mBinding.rlRoot.setOnTouchListener { v, event ->
            inputClose(v)
            onTouchEvent(event)
        }

        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Next stays disabled while the code field is empty, so onClick never sends an empty
            // code.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val email: String = mBinding.etCode.text.toString()
                mBinding.btnNext.isEnabled = !StringUtils.isEmpty(email)
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        //软键盘是否显示
        if (isArtiDiag()) {
            // Scrolling needs both focus and a visible keyboard. The focus listener handles the
            // keyboard opening before focus, and keyBoardShow handles focus arriving before the
            // keyboard. Losing focus always scrolls back to the top.
            mBinding.etCode.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
                //输入框是否编辑
                mPassEditFocus = hasFocus
                if (hasFocus) {
                    if (mKeyboardIsShowing) {
                        if (isArtiDiag500() || isArtiDiag800()) {
                            // The offset is smaller when isArtiDiag500() or isArtiDiag800() is
                            // true than on other devices.
                            mBinding.clContent.scrollTo(0, 80)
                        } else {
                            mBinding.clContent.scrollTo(0, 100)
                        }
                    }
                } else {
                    mBinding.clContent.scrollTo(0, 0)
                }
            }
            SoftKeyBoardListener.setListener(
                this,
                object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                    override fun keyBoardShow(height: Int) {
                        // The keyboard counts as shown only for a positive height, so a zero
                        // report changes neither the scroll nor the flag.
                        if (height > 0) {
                            if (mPassEditFocus) {
                                if (isArtiDiag500() || isArtiDiag800()) {
                                    mBinding.clContent.scrollTo(0, 80)
                                } else {
                                    mBinding.clContent.scrollTo(0, 100)
                                }
                            }
                            mKeyboardIsShowing = true
                        }
                    }

                    // Hiding always resets the flag and the scroll, whatever the focus state.
                    override fun keyBoardHide(height: Int) {
                        mKeyboardIsShowing = false
                        mBinding.clContent.scrollTo(0, 0)
                    }
                })
        }
    }

    /**
     * 软键盘是否显示标记
     */
    private var mKeyboardIsShowing = false
    /**
     * True while etCode has focus. The focus listener sets it and keyBoardShow reads it.
     */
    private var mPassEditFocus = false

}
