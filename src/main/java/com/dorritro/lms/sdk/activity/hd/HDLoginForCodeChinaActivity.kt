/*
 * Runs the phone-number verification-code login screen. Digits typed into etPhone are regrouped as
 * 3-4-4 with spaces in phoneNumSpace. The login button is enabled only at 13 characters. Pressing
 * it requests a quick-login captcha and, on code 2000, opens HDPhoneCodeChinaActivity. A dropdown
 * of saved non-email accounts can fill the field or delete entries. Local broadcasts set
 * loginState or finish the screen, and onDestroy reports loginState to the LMS finish callback.
 * The cancel broadcast is sent when no login happened. setListener relies on mAccount and the
 * history list loaded in initView.
 */
package com.dorritro.lms.sdk.activity.hd

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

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
import com.dorritro.lms.sdk.databinding.ActivityLoginForCodeChinaHdBinding
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.CaptchaCodeType
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.NetworkUtil
import com.dorritro.lms.sdk.utils.SPUtils
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.utils.SystemUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.lms.sdk.utils.UMEventUtils
import com.dorritro.lms.sdk.utils.updateEditTextBg
import com.dorritro.lms.sdk.weiget.AgreePrivacyDialog
import com.dorritro.lms.sdk.weiget.LmsClassicDialog
import com.dorritro.lms.sdk.weiget.RecycleViewDivider
import com.dorritro.lms.sdk.weiget.TToast

class HDLoginForCodeChinaActivity : LmsBaseActivity(), OnItemChildClickListener, View.OnClickListener {
    /**
     * Account read from the "APP_ACCOUNT" preference; it prefills etPhone only when it is numeric
     * and not the literal text "null".
     */
    private var mAccount: String? = null
    /**
     * Saved accounts shown in the dropdown; the adapter holds this same list, so removals here
     * change what it displays.
     */
    var historyUserBeans: MutableList<HistoryUserBean>? = null
    /**
     * True while the account dropdown is open; every path that opens or collapses it flips this
     * flag.
     */
    private var isArrow: Boolean = false
    /**
     * Set only by the login broadcasts; onDestroy reports it and sends the cancel broadcast when
     * it is still false.
     */
    private var loginState: Boolean = false
    /**
     * Read from the launch intent; when true, onBackPressed ignores the back key.
     */
    private var isFirst: Boolean = false
    private var agreePrivacyDialog: AgreePrivacyDialog? = null
    var mClassDialog: LmsClassicDialog? = null

    private val mBinding by lazy {
        ActivityLoginForCodeChinaHdBinding.inflate(layoutInflater)
    }

    private val accountAdapter by lazy {
        AccountAdapter(historyUserBeans)
    }

    override fun isViewBinding(): Boolean {
        return true
    }

    override fun setLayoutResID(): Int {
        return R.layout.activity_login_for_code_china_hd
    }

    override fun setLayoutView(): View {
        return mBinding.root
    }

    override fun initView() {
        super.initView()
        isFirst = intent.getBooleanExtra(KEY_IS_FIRST, false)
        mAccount = SPUtils.getInstance(mContext).get("APP_ACCOUNT") as String
        historyUserBeans = LMS.getInstance().getHistoryUsers()
        // Keeps only entries whose email field is not an email address, leaving phone-style
        // accounts for this login.
        historyUserBeans?.removeIf {  StringUtils.isEmail(it.email) }
        mClassDialog = LmsClassicDialog(mContext)
        mBinding.tvWelcome.text = getString(R.string.welcome_use_app, "\n" + LMS.getInstance().getProductType())
        // The dropdown arrow is hidden when there is no saved account to pick.
        mBinding.imgEmailSo.visibility = if (historyUserBeans.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mBinding.recyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(1f), R.color.lms_color_ddd))
        mBinding.recyclerView.adapter = accountAdapter
        accountAdapter.setNowAccount(mAccount)
        accountAdapter.setOnItemChildClickListener(this)
        // Picking an entry writes it into etPhone, which runs the TextWatcher formatting, then
        // collapses the dropdown and marks the entry as current.
        accountAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            historyUserBeans?.let {
                val email = it[i].email
                mBinding.etPhone.setText(email)
                mBinding.recyclerView.visibility = View.GONE
                mBinding.accountLayout.visibility = View.GONE
                mBinding.imgEmailSo.animate().rotation(0f)
                if (email != null && email.length <= 120)
                    mBinding.etPhone.setSelection(email.length)
                isArrow = false
                accountAdapter.setNowAccount(email)
            }
        }
        updatePolicy(mBinding.tvPolicy)
        updateColor()
        registerBroadcastReceiver()
    }

    override fun setListener() {
        super.setListener()
        mBinding.imgEmailSo.setOnClickListener(this)
        mBinding.btnLogin.setOnClickListener(this)
        mBinding.tvWelcome.setOnClickListener(this)
        mBinding.tvRegister.setOnClickListener(this)
        mBinding.ivDelete.setOnClickListener(this)
        mBinding.clTitle.setOnClickListener(this)
        mBinding.tvPassword.setOnClickListener(this)
        // The delete icon is driven by the formatted buffer, so it shows only while the field has
        // focus and holds at least one character.
        mBinding.etPhone.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            mBinding.ivDelete.visibility = if (hasFocus && phoneNumSpace.isNotEmpty())
                View.VISIBLE else View.GONE
        }
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Rebuilds phoneNumSpace from scratch on every change, dropping spaces except at input
            // positions 3 and 8. A space is inserted before the last character whenever the buffer
            // reaches length 4 or 9. Example: pasting 13812345678 becomes "138 1" after the fourth
            // digit, "138 1234 5" after the ninth, and finally "138 1234 5678".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var startpoint = start
                phoneNumSpace.setLength(0)
                val put = s.toString()
                val length = put.length
                for (i in 0 until length) {
                    if (i != 3 && i != 8 && put[i] == ' ') {
                        continue
                    } else {
                        phoneNumSpace.append(put[i])
                        if (phoneNumSpace.length == 4 || phoneNumSpace.length == 9) {
                            if (phoneNumSpace[phoneNumSpace.length - 1] != ' ') {
                                phoneNumSpace.insert(phoneNumSpace.length - 1, ' ')
                            }
                        }
                    }
                }
                // The text is rewritten only when formatting changed it. setText re-enters this
                // watcher with already-formatted text, which rebuilds to the same string, so the
                // recursion stops after one pass.
                if (phoneNumSpace.toString() != s.toString()) {
                    // The cursor is placed one past the edit start. If the formatted character
                    // there is a space, it moves back on deletion and forward past the space on
                    // insertion. A single-character deletion elsewhere also moves it back.
                    // Example: typing the fourth digit at start 3 gives "138 1", and the cursor
                    // lands at 5, after the new digit.
                    var index = startpoint + 1
                    if (phoneNumSpace[startpoint] == ' ') {
                        if (before != 0) {
                            index--
                        } else {
                            index++
                        }
                    } else {
                        if (before == 1) {
                            index--
                        }
                    }
                    startpoint = index
                    mBinding.etPhone.setText(phoneNumSpace.toString())
                    mBinding.etPhone.setSelection(startpoint)
                    // An 11-character paste puts the cursor at the end of the formatted text.
                    if (count == 11) {
                        mBinding.etPhone.setSelection(phoneNumSpace.length)
                    }

                }
                // Enabled only at exactly 13 characters, i.e. eleven digits plus the two inserted
                // spaces.
                mBinding.btnLogin.isEnabled = when {
                    StringUtils.isEmpty(phoneNumSpace) -> false
                    phoneNumSpace.length == 13 -> true
                    else -> false

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        // Enter, send, next or a null action drops focus and hides the keyboard; returning false
        // lets default handling continue.
        mBinding.etPhone.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    mBinding.etPhone.clearFocus()
                    TLog.d("bcf", "检测到回车键")
                    KeyboardUtils.hideSoftInput(mBinding.etPhone)
                }
                return false
            }

        })
        // Touches on the background close the keyboard and dropdown, and the activity's
        // onTouchEvent result is returned as the consumed flag.
        mBinding.clRoot.setOnTouchListener { v, event ->
            closeInput(v)
            onTouchEvent(event)
        }
        mBinding.tvWelcome.setOnTouchListener { v, event ->
            closeInput(v)
            onTouchEvent(event)
        }
        mBinding.scroll.setOnTouchListener { v, event ->
            closeInput(v)
            onTouchEvent(event)
        }
        // The literal "null" is what onItemChildClick stores after the last saved account is
        // deleted, so it must not be prefilled.
        if (!mAccount.isNullOrEmpty() && mAccount != "null" && StringUtils.isNumeric(mAccount)) {
            mBinding.etPhone.setText(mAccount)
            if (mBinding.etPhone.text != null)
                mBinding.etPhone.setSelection(mBinding.etPhone.text!!.length)
        }


    }

    /**
     * Besides inputClose, collapses the dropdown and resets the arrow when it is open.
     */
    private fun closeInput(v: View) {
        inputClose(v)
        if (isArrow) {
            mBinding.recyclerView.visibility = View.GONE
            mBinding.accountLayout.visibility = View.GONE
            mBinding.imgEmailSo.animate().rotation(0f)
            isArrow = !isArrow
        }
    }

    /**
     * Zero means the welcome text has never been tapped; later taps always take the timed branch.
     */
    private var oldTime = 0L
    private var count: Byte = 0

    //连续点击10次欢迎语区域，跳系统设置
    private fun countClick() {
        synchronized(mBinding.tvWelcome) {
            TLog.d("bcf", "oldTime = $oldTime")
            if (oldTime <= 0) {
                //第一次点击
                ++count
                oldTime = System.currentTimeMillis()
            } else {
                val newTime = System.currentTimeMillis()
                TLog.d("bcf", "newTime = $newTime")
                if (newTime - oldTime < 1000) {
                    ++count
                } else {
                    //重新计数
                    count = 1
                }
                oldTime = newTime
                TLog.i("bcf", "count = $count")
                if (count >= 10) {
                    count = 0
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    mContext.startActivity(intent)
                }
            }
        }
    }

    /**
     * Dispatches on view identity for every click listener registered in setListener.
     */
    override fun onClick(v: View) {
        if (v === mBinding.tvWelcome) {
            countClick()
        } else if (v === mBinding.clTitle) {
            finish()
        } else if (v === mBinding.ivDelete) {
            // Clearing the text empties phoneNumSpace through the watcher; the button is disabled
            // here as well.
            mBinding.etPhone.setText("")
            mBinding.btnLogin.isEnabled = false
        } else if (v === mBinding.imgEmailSo) {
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
        } else if (v === mBinding.tvRegister) {
            // Registration receives the typed digits with spaces stripped under the "email" extra,
            // plus TYPE 0.
            val intent = Intent(mContext, HDRegisterForChinaActivity::class.java)
            intent.putExtra("TYPE", 0)
            intent.putExtra("email", mBinding.etPhone.text.toString().replace(" ",""))
            mContext.startActivity(intent)
        } else if (v === mBinding.btnLogin) {
            // Proceeds only when SystemUtil.isFastClick returns true for this view.
            if (SystemUtil.isFastClick(v)) {
                UMEventUtils.setDCEvent("Event_Cus_ClickVerificationCodeLoginNext")
                // Without the policy box checked, the agreement dialog is shown instead; its agree
                // button requests the code.
                if (mBinding.cbPolicy.isChecked) {
                    getVerCode()
                } else {
                    showAgreeDialog()
                }
            }
        } else if (v === mBinding.tvPassword) {
            UMEventUtils.setDCEvent("Event_Cus_ClickLoginwithPassowrd")
            startActivity(Intent(this, HDLoginForPwChinaActivity::class.java))
        }
    }

    /**
     * Returns early with a toast when offline. Otherwise it shows the loading dialog and sends the
     * space-free number as a QUICK_LOGIN captcha request. A response code of 2000 advances to the
     * code screen, and any other code is turned into a message by StringUtils.getResString.
     */
    private fun getVerCode() {
        if (!NetworkUtil.isConnected(this)) {
            TToast.shortToast(this, getString(R.string.lms_setting_http_error))
            return
        }
        lmsLoadDialog.show()
        val authkey = mBinding.etPhone.text.toString().replace(" ", "")
        LMS.getInstance().sendCaptcha(authkey, CaptchaCodeType.QUICK_LOGIN.value(), false,object  : IResponseCallback {
            override fun onResponse(response: String) {
                lmsDialogDismiss()
                val jb = JSON.parseObject(response)
                val code = jb.getIntValue("code")
                if (2000 == code) {
                    gotoEmailCodeActivity()
                } else {
                    val resString = StringUtils.getResString(this@HDLoginForCodeChinaActivity, code)
                    TToast.shortToast(this@HDLoginForCodeChinaActivity, resString)
                }

            }

            override fun onFail(e: Exception?) {
            }

            // Dismisses the loading dialog before showing the mapped error message.
            override fun onFail(errorMsg: String?, errorCode: String?) {
                super.onFail(errorMsg, errorCode)
                lmsDialogDismiss()
                // An empty error code falls back to the "-500" message string.
                TToast.shortToast(this@HDLoginForCodeChinaActivity, StringUtils.getResString(this@HDLoginForCodeChinaActivity,if(TextUtils.isEmpty(errorCode))"-500" else errorCode))
            }
        } )
    }

    /**
     * Passes the number without spaces as "phone" together with TYPE 0.
     */
    private fun gotoEmailCodeActivity() {
        val intent = Intent(this@HDLoginForCodeChinaActivity, HDPhoneCodeChinaActivity::class.java)
        intent.putExtra("phone", mBinding.etPhone.text.toString().replace(" ", ""))
        intent.putExtra("TYPE", 0)
        startActivity(intent)
    }

    /**
     * The dialog is created once and reused. Agreeing sends the code request, checks the policy
     * box so later presses skip the dialog, and dismisses it.
     */
    private fun showAgreeDialog() {
        if (agreePrivacyDialog == null) {
            agreePrivacyDialog = AgreePrivacyDialog(this@HDLoginForCodeChinaActivity)
            agreePrivacyDialog!!.setAgreeMessage { s -> ClickStatement(s) }
            agreePrivacyDialog!!.setRightListener(getString(R.string.agree_and_continue)) {
                getVerCode()
                mBinding.cbPolicy.isChecked = true
                agreePrivacyDialog!!.dismiss()
            }
        }
        agreePrivacyDialog!!.show()
    }

    /**
     * Applies the edit-text background and the checkbox drawable supplied by ColorUtil.
     */
    fun updateColor() {
        updateEditTextBg(false, mBinding.etPhone)
        mBinding.cbPolicy.setButtonDrawable(ColorUtil.checkBoxDrawable)
    }

    /**
     * A login broadcast sets loginState and closes the screen, while a login-state broadcast only
     * sets the flag. Register success closes the screen without setting it, so onDestroy then
     * sends the cancel broadcast.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Config.ACTION_BROADCAST_LOGIN) {
                loginState = true
                finish()
            } else if (action == Config.ACTION_BROADCAST_LOGIN_STATES) {
                loginState = true
            } else if (action == Config.ACTION_BROADCAST_REGISTER_SUCCESS) {
                finish()
            }
        }
    }

    /**
     * Registered from initView; onDestroy unregisters it through LocalBroadcastManager.
     */
    private fun registerBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction(Config.ACTION_BROADCAST_LOGIN)
        filter.addAction(Config.ACTION_BROADCAST_LOGIN_STATES)
        filter.addAction(Config.ACTION_BROADCAST_REGISTER_SUCCESS)
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter)
    }

    /**
     * The finish callback fires only once across screens, guarded by LMS.hasFinishCallback. The
     * cancel broadcast goes out whenever this screen closes without a login, and the receiver is
     * unregistered before super.onDestroy.
     */
    override fun onDestroy() {
        if (LMS.getInstance().getILoginFinishCallback() != null && !LMS.hasFinishCallback) {
            LMS.getInstance().getILoginFinishCallback().callback(loginState)
            LMS.hasFinishCallback = true
        }
        if (!loginState)
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(Intent(Config.ACTION_BROADCAST_CANCEL_LOGIN))
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver)
        super.onDestroy()
    }

    /**
     * On a first launch the screen cannot be left with the back key.
     */
    override fun onBackPressed() {
        if (!isFirst){
            super.onBackPressed()
        }
    }

    /**
     * Removes the tapped entry from the shared list and passes it as a one-element list to
     * deleteHistoryUser. When the list becomes empty while the dropdown is visible, it stores
     * "null" as the account, hides the dropdown and arrow, and clears the field.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val mList: MutableList<HistoryUserBean> = mutableListOf<HistoryUserBean>()
        historyUserBeans?.let {
            mList.add(it[position])
            it.removeAt(position)
        }
        LMS.getInstance().deleteHistoryUser(mList)
        accountAdapter.notifyDataSetChanged()
        if (adapter.itemCount == 0 && mBinding.recyclerView.visibility == View.VISIBLE) {
            SPUtils.getInstance(mContext).put("APP_ACCOUNT", "null")
            mBinding.imgEmailSo.visibility = View.GONE
            mBinding.recyclerView.visibility = View.GONE
            mBinding.accountLayout.visibility = View.GONE
            mBinding.etPhone.setText("")
        }
    }
    /**
     * Formatted phone text rebuilt by the TextWatcher; the focus listener also reads it.
     */
    val phoneNumSpace = StringBuffer()

    companion object {
        const val KEY_IS_FIRST = "isFirst"
        const val TAG = "HdLoginForCodeChinaActivity"

        // Adds FLAG_ACTIVITY_NEW_TASK so a non-activity context can start the screen, and passes
        // isFirst to control back-key handling.
        @JvmStatic
        fun startActivity(context: Context, isFirst: Boolean) {
            context.startActivity(Intent(context,HDLoginForCodeChinaActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(KEY_IS_FIRST, isFirst)
            })
        }
    }
}
