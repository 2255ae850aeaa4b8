/*
 * Runs the email step of an emailed-code login. It checks the typed address, offers a dropdown of
 * stored history accounts, and asks the SDK to send a quick-login code, opening the code-entry
 * screen when the reply code is 2000. initView loads the saved account and the history list, fills
 * the field, attaches the adapter and registers a local broadcast receiver. setListener keeps the
 * dropdown (accountLayout plus recyclerView), the arrow rotation and the shared isArrow flag in
 * step across clicks, focus changes, text edits and touches. A login or register-success broadcast
 * closes the screen, and onDestroy reports loginState to the SDK's finish callback.
 */
package com.dorritro.lms.sdk.activity.hd

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.dorritro.lms.sdk.Config
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.R
import com.dorritro.lms.sdk.activity.LmsBaseActivity
import com.dorritro.lms.sdk.activity.hd.adapter.AccountAdapter
import com.dorritro.lms.sdk.bean.HistoryUserBean
import com.dorritro.lms.sdk.databinding.ActivityLoginForCodeHdBinding
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.CaptchaCodeType
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.NoSpaceFilter
import com.dorritro.lms.sdk.utils.SPUtils
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.updateEditTextBg
import com.dorritro.lms.sdk.weiget.AgreePrivacyDialog
import com.dorritro.lms.sdk.weiget.RecycleViewDivider
import com.dorritro.lms.sdk.weiget.TToast

/**
 * Serves as the click listener for the views wired in setListener and as the adapter's item-child
 * listener, whose click deletes a history entry.
 */
class HDLoginForCodeActivity : LmsBaseActivity(), View.OnClickListener,
    OnItemChildClickListener {
    /**
     * Value stored under "APP_ACCOUNT"; the literal string "null" means no saved account, which
     * both initView and onItemChildClick rely on.
     */
    private var mAccount: String? = null

    /**
     * Comes from LMS historyUsers and is passed straight to the adapter, so adapter positions
     * index into it directly; it is re-read after each deletion and handed back to the adapter.
     */
    var historyUserBeans: MutableList<HistoryUserBean>? = null
    private lateinit var accountAdapter: AccountAdapter
    /**
     * Time of the previous title tap in milliseconds; 0 means no tap has been counted yet.
     */
    private var oldTime: Long = 0
    /**
     * Tap counter for countClick; it resets to 0 on reaching 10, so a Byte is wide enough.
     */
    private var count: Byte = 0
    /**
     * Set only by a login broadcast; onDestroy reads it to choose the callback result and whether
     * to broadcast a cancel.
     */
    private var loginState = false
    private var agreePrivacyDialog: AgreePrivacyDialog? = null
    /**
     * True while the history dropdown is shown; every path that shows or hides accountLayout must
     * update it, because closeInput and the global focus listener act only when it is true.
     */
    private var isArrow = false
    /**
     * Read from the "isFirst" extra; when true, onBackPressed ignores the back key.
     */
    private var isFirst = false

    /**
     * Inflated on first access, so setLayoutView and every later mBinding use share one binding.
     */
    private val mBinding: ActivityLoginForCodeHdBinding by lazy {
        ActivityLoginForCodeHdBinding.inflate(layoutInflater)
    }

    override fun isViewBinding(): Boolean {
        return true
    }

    override fun setLayoutView(): View {
        return mBinding.root
    }

    /**
     * Wires the click, focus, text, editor-action and touch handlers that keep the dropdown, the
     * delete icon and the login button consistent with the email field.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setListener() {
        super.setListener()
        mBinding.imgEmailSo.setOnClickListener(this)
        mBinding.btnLogin.setOnClickListener(this)
        mBinding.tvWelcome.setOnClickListener(this)
        mBinding.tvRegister.setOnClickListener(this)
        mBinding.ivDelete.setOnClickListener(this)
        mBinding.clTitle.setOnClickListener(this)
        mBinding.tvPassword.setOnClickListener(this)
        // On gaining focus, an empty field hides the dropdown, while a non-empty field opens it if
        // history exists; isArrow is then taken from the real visibility, not assumed.
        mBinding.etEmail.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                if (mBinding.etEmail.text.toString().isEmpty()) {
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.accountLayout.visibility = View.GONE
                } else {
                    if (historyUserBeans != null && historyUserBeans!!.isNotEmpty()) {
                        mBinding.imgEmailSo.animate().rotation(180f)
                        mBinding.recyclerView.visibility = View.VISIBLE
                        mBinding.accountLayout.visibility = View.VISIBLE
                    }
                }
                isArrow = mBinding.accountLayout.visibility == View.VISIBLE
            } else {
                // Posted so the check runs after focus has finished moving; if the new focus is
                // inside accountLayout (a tap in the history list), the dropdown stays open and no
                // validation runs.
                mBinding.etEmail.post {
                    val focusedView = window.currentFocus
                    val focused = focusedView != null && isDescendantOf(mBinding.accountLayout, focusedView)
                    if (focused) return@post
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.accountLayout.visibility = View.GONE
                    mBinding.imgEmailSo.animate().rotation(0f)
                    isArrow = false
                    //未聚焦
                    val email = mBinding.etEmail.text.toString().trim()
                    // Validates when focus leaves, so an address left half-typed shows the error
                    // and keeps login disabled.
                    if (!StringUtils.isEmail(email)) {
                        mBinding.btnLogin.isEnabled = false
                        mBinding.tvErrorEmail.visibility = View.VISIBLE
                    } else {
                        mBinding.btnLogin.isEnabled = true
                        mBinding.tvErrorEmail.visibility = View.INVISIBLE
                    }
                }
            }
        }
        // Every non-empty edit revalidates through checkEmail; clearing the field hides the delete
        // icon and the dropdown and disables login.
        mBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    checkEmail(s.toString().trim())
                } else {
                    mBinding.ivDelete.visibility = View.GONE
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.accountLayout.visibility = View.GONE
                    isArrow = false
                    mBinding.btnLogin.isEnabled = false
                }
            }
        })
        // Enter, next, send or an unspecified action drops focus, which fires the focus-loss
        // validation above, and hides the keyboard; returning false lets the default editor
        // handling continue.
        mBinding.etEmail.setOnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
            ) {
                // 隐藏键盘
                mBinding.etEmail.clearFocus()
                TLog.d("bcf", "检测到回车键")
                KeyboardUtils.hideSoftInput(mBinding.etEmail)
            }
            false
        }
        // Touches on background views hide the keyboard and the dropdown, then forward the event
        // to the activity's onTouchEvent, whose result decides whether the touch is consumed.
        mBinding.clRoot.setOnTouchListener { view, event ->
            closeInput(view)
            onTouchEvent(event)
        }
        mBinding.tvWelcome.setOnTouchListener { view, event ->
            closeInput(view)
            onTouchEvent(event)
        }
        mBinding.tvWelcomeHint.setOnTouchListener { view, event ->
            closeInput(view)
            onTouchEvent(event)
        }
        mBinding.scroll.setOnTouchListener { view, event ->
            closeInput(view)
            onTouchEvent(event)
        }

        // While the dropdown is open, focus moving from inside accountLayout to anything other
        // than the email field closes it. The login button then takes focus on a posted call,
        // after the current focus change completes.
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { oldFocus, newFocus ->
            if (isArrow && oldFocus != null && newFocus != null) {
                if (isDescendantOf(mBinding.accountLayout, oldFocus)
                    && !isDescendantOf(mBinding.accountLayout, newFocus)
                    && newFocus != mBinding.etEmail
                ) {
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.accountLayout.visibility = View.GONE
                    mBinding.imgEmailSo.animate().rotation(0f)
                    isArrow = false
                    mBinding.btnLogin.post(Runnable {
                        mBinding.btnLogin.requestFocus()
                    })
                }
            }
        }
    }

    /**
     * 校验邮箱
     *
     * @param trim 邮箱
     */
    private fun checkEmail(trim: String) {
        mBinding.ivDelete.visibility = View.VISIBLE
        if (!StringUtils.isEmail(trim)) {
            mBinding.btnLogin.isEnabled = false
            mBinding.tvErrorEmail.visibility = View.VISIBLE
            mBinding.tvErrorEmail.setText(R.string.error_email)
        } else {
            mBinding.btnLogin.isEnabled = true
            mBinding.tvErrorEmail.visibility = View.INVISIBLE
        }
    }

    /**
     * 关闭键盘
     */
    private fun closeInput(view: View) {
        inputClose(view)
        if (isArrow) {
            mBinding.recyclerView.visibility = View.GONE
            mBinding.accountLayout.visibility = View.GONE
            mBinding.imgEmailSo.animate().rotation(0f)
            isArrow = !isArrow
        }
    }

    @Suppress("SameParameterValue")
    private fun isDescendantOf(ancestor: View, descendant: View): Boolean {
        var viewParent = descendant.parent
        while (viewParent != null) {
            if (viewParent === ancestor) return true
            viewParent = viewParent.parent
        }
        return false
    }

    /**
     * Loads the intent flag, the saved account and the history list, then sets up the field, the
     * adapter, the policy text and the colours, and registers the receiver.
     */
    override fun initView() {
        super.initView()
        isFirst = intent.getBooleanExtra("isFirst", false)
        mAccount = SPUtils.getInstance(mContext).get("APP_ACCOUNT") as String
        historyUserBeans = LMS.getInstance().historyUsers
        mBinding.tvTitle.isSelected = false
        mBinding.tvTitle.isSelected = true
        mBinding.tvWelcome.text = getString(
            R.string.welcome_use_app,
            "\n" + LMS.getInstance().productType
        )
        //中立版登录页提示
        mBinding.tvWelcomeHint.text =
            if (LMS.getInstance().appType == 1) getString(R.string.lms_first_login_tips_new_neutral) else getString(R.string.lms_first_login_tips_new)

        // Posted so the check runs after layout; the scroll view is focusable only when its
        // content can scroll up or down.
        mBinding.scroll.post { mBinding.scroll.isFocusable = mBinding.scroll.canScrollVertically(1) || mBinding.scroll.canScrollVertically(-1) }
        // The arrow that opens the dropdown is shown only when history exists.
        mBinding.imgEmailSo.visibility =
            if (historyUserBeans != null && historyUserBeans!!.isNotEmpty()) View.VISIBLE else View.GONE
        //EditText的过滤器
        val filters = arrayOfNulls<InputFilter>(2)
        //InputFilter.LengthFilter限制输入的长度
        filters[0] = InputFilter.LengthFilter(120) //邮箱限制120
        //NoSpaceFilter()限制输入的内容不包含空白字符
        filters[1] = NoSpaceFilter()
        mBinding.etEmail.filters = filters
        // Prefills and validates only a real saved account; the "null" marker leaves the field
        // empty.
        if (mAccount != "null") {
            mBinding.etEmail.setText(mAccount)
            mBinding.etEmail.setSelection(mBinding.etEmail.length())
            checkEmail(mAccount!!)
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mBinding.recyclerView.addItemDecoration(
            RecycleViewDivider(
                this,
                RecyclerView.VERTICAL,
                SizeUtils.dp2px(1f),
                R.color.lms_color_ddd
            )
        )
        // The adapter shares historyUserBeans, and setNowAccount tells it which account is
        // current.
        accountAdapter = AccountAdapter(historyUserBeans)
        mBinding.recyclerView.adapter = accountAdapter
        accountAdapter.setNowAccount(mAccount)
        accountAdapter.setOnItemChildClickListener(this)
        // Picking a history row fills the field, closes the dropdown and marks that account
        // current.
        accountAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            val historyUserBean = historyUserBeans!![position]
            val email = historyUserBean.email
            mBinding.etEmail.setText(email)
            mBinding.recyclerView.visibility = View.GONE
            mBinding.accountLayout.visibility = View.GONE
            mBinding.imgEmailSo.animate().rotation(0f)
            // setText passes through the 120-character LengthFilter, so a longer email is stored
            // cut to 120, and setSelection(email.length) would then point past the end; for a
            // 130-character address the cursor is simply left where setText put it.
            if (email.length <= 120) { //邮箱限制120
                mBinding.etEmail.setSelection(email.length)
            }
            isArrow = false
            accountAdapter.setNowAccount(email)
        }
        // The policy text is kept out of focus order, so the keyboard-driven focus moves above
        // skip it.
        updatePolicy(mBinding.tvPolicy)
        mBinding.tvPolicy.isFocusable = false
        updateColor()
        //注册广播
        registerBroadcastReceiver()
    }

    /**
     * 更新颜色
     */

    fun updateColor() {
        updateEditTextBg(false, mBinding.etEmail)
        mBinding.cbPolicy.setButtonDrawable(ColorUtil.checkBoxDrawable)
    }


    /**
     * A first-time login screen cannot be left with back; otherwise back behaves normally.
     */
    override fun onBackPressed() {
        if (!isFirst) super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_welcome -> countClick()
            R.id.cl_title -> finish()
            // Clearing the text also runs the watcher's empty branch; login is disabled here
            // explicitly as well.
            R.id.iv_delete -> {
                mBinding.etEmail.setText("")
                mBinding.btnLogin.isEnabled = false
            }

            // Toggles the dropdown and flips isArrow, rotating the arrow 180 degrees when open and
            // back to 0 when closed.
            R.id.img_email_so -> {
                if (isArrow) {
                    mBinding.imgEmailSo.animate().rotation(0f)
                    mBinding.recyclerView.visibility = View.GONE
                    mBinding.accountLayout.visibility = View.GONE
                } else {
                    mBinding.imgEmailSo.animate().rotation(180f)
                    mBinding.recyclerView.visibility = View.VISIBLE
                    mBinding.accountLayout.visibility = View.VISIBLE
                }
                isArrow = !isArrow
            }

            // Opens the register screen with TYPE 1 and the current field text as "email".
            R.id.tv_register -> mContext.startActivity(
                Intent(
                    mContext,
                    HDRegisterActivity::class.java
                ).putExtra("TYPE", 1).putExtra(
                    "email", mBinding.etEmail.text.toString()
                )
            )

            R.id.tv_forgotten -> mContext.startActivity(
                Intent(
                    mContext, HDRegisterActivity::class.java
                ).putExtra(
                    "TYPE",
                    4
                ).putExtra("email", mBinding.etEmail.text.toString())
            )

            // Continues only when SystemUtil.isFastClick(v) returns true; it then sends the code
            // if the policy box is ticked, or asks for consent first.
            R.id.btn_login -> if (SystemUtil.isFastClick(v)) if (mBinding.cbPolicy.isChecked) getVerCode() else showAgreeDialog()
            R.id.tv_password -> startActivity(
                Intent(this, HDLoginForPwActivity::class.java)
            )
        }
    }

    /**
     * The dialog is built once and reused; agreeing sends the code, ticks the policy box and
     * closes the dialog.
     */
    private fun showAgreeDialog() {
        if (agreePrivacyDialog == null) {
            agreePrivacyDialog = AgreePrivacyDialog(this)
            agreePrivacyDialog!!.setAgreeMessage { ClickStatement(it) }
            agreePrivacyDialog!!.setRightListener(getString(R.string.agree_and_continue)) {
                getVerCode()
                mBinding.cbPolicy.isChecked = true
                agreePrivacyDialog!!.dismiss()
            }
        }
        agreePrivacyDialog!!.show()
    }

    /**
     * 获取验证码
     *
     */

    private fun getVerCode() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(
                this,
                getString(R.string.lms_setting_http_error)
            )
            return
        }
        lmsLoadDialog.show()
        //发送验证码
        LMS.getInstance().sendCaptcha(mBinding.etEmail.text.toString(), CaptchaCodeType.QUICK_LOGIN.value(), false, object : IResponseCallback {
            override fun onResponse(message: String?) {
                lmsDialogDismiss()
                val code = JSON.parseObject(message).getIntValue("code")
                if (2000 == code) {
                    gotoEmailCodeActivity()
                } else {
                    val error = StringUtils.getResString(this@HDLoginForCodeActivity, code)
                    TToast.shortToast(this@HDLoginForCodeActivity, error)
                }
            }

            override fun onFail(message: String?, code: String?) {
                super.onFail(message, code)
                lmsDialogDismiss()
                TToast.shortToast(
                    this@HDLoginForCodeActivity,
                    StringUtils.getResString(
                        this@HDLoginForCodeActivity,
                        if (TextUtils.isEmpty(code)) "-500" else code
                    )
                )
            }

            override fun onFail(e: Exception?) {}
        })
    }

    /**
     * 跳转邮箱验证码界面
     */
    private fun gotoEmailCodeActivity() {
        val intent = Intent(this, HDEmailCodeActivity::class.java)
        intent.putExtra("email", mBinding.etEmail.text.toString())
        intent.putExtra("TYPE", 0)
        startActivity(intent)
    }

    /**
     * 连续点击10次打开设置
     */
    private fun countClick() {
        synchronized(mBinding.tvWelcome) {
            TLog.d("bcf", "oldTime = $oldTime")
            if (oldTime > 0) {
                val currentTimeMillis = System.currentTimeMillis()
                TLog.d("bcf", "newTime = $currentTimeMillis")
                if (currentTimeMillis - oldTime < 1000) {
                    count++
                } else {
                    count = 1
                }
                oldTime = currentTimeMillis
                TLog.i("bcf", "count = $count")
                if (count >= 10) {
                    count = 0
                    mContext.startActivity(Intent(Settings.ACTION_SETTINGS))
                }
            } else {
                count++
                oldTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * 注册广播
     *
     */
    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Config.ACTION_BROADCAST_LOGIN)
        intentFilter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS)
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter)
    }

    /**
     * 广播接收器
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action ?: return
            if (action == Config.ACTION_BROADCAST_LOGIN) {
                loginState = true
                //登录成功需要关闭登录页
                finish()
            } else if (action == Config.ACTION_BROADCAST_LOGIN_STATES) {
                loginState = true
            } else if (action == Config.ACTION_BROADCAST_REGISTER_SUCCESS) {
                //注册成功需要关闭登录页
                finish()
            }
        }
    }

    /**
     * Calls the SDK's finish callback with loginState at most once, guarded by the static
     * LMS.hasFinishCallback flag. It broadcasts a cancel when no login happened, then unregisters
     * the receiver registered in initView.
     */
    override fun onDestroy() {
        if (LMS.getInstance().iLoginFinishCallback != null && !LMS.hasFinishCallback) {
            LMS.getInstance().iLoginFinishCallback.callback(loginState)
            LMS.hasFinishCallback = true
        }
        if (!loginState) {
            val intent = Intent(Config.ACTION_BROADCAST_CANCEL_LOGIN)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                intent
            )
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        super.onDestroy()
    }

    /**
     * Deletes the tapped history entry through LMS, reloads the list and resets the adapter. When
     * the list becomes empty while shown, it stores "null" as the saved account, hides the arrow
     * and the dropdown, and clears the field.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //删除历史邮箱
        val item = historyUserBeans!![position]
        val deleteList: MutableList<HistoryUserBean> = ArrayList()
        deleteList.add(item)
        LMS.getInstance().deleteHistoryUser(deleteList)
        historyUserBeans = LMS.getInstance().historyUsers
        accountAdapter.setNewInstance(historyUserBeans)
        if (adapter.itemCount == 0) {
            if (mBinding.recyclerView.visibility == View.VISIBLE) {
                //判断最后一条的时候先去清除账号的缓存
                SPUtils.getInstance(mContext).put("APP_ACCOUNT", "null")
                mBinding.imgEmailSo.visibility = View.GONE
                mBinding.recyclerView.visibility = View.GONE
                mBinding.accountLayout.visibility = View.GONE
                mBinding.etEmail.setText("")
            }
        }
    }

    /**
     * NEW_TASK lets this start from a context that is not an activity; isFirst controls whether
     * back is blocked.
     */
    companion object {
        fun startActivity(context: Context, isFirst: Boolean) {
            val intent = Intent(context, HDLoginForCodeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("isFirst", isFirst)
            context.startActivity(intent)
        }
    }
}
