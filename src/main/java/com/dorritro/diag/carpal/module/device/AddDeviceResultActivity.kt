/*
 * Shows the outcome of binding or activating a device, chosen by an integer result type taken from
 * the launching intent. A companion start helper puts in the type, plus a product bean or an
 * account where needed. initView then sets the image, texts and buttons for that type and posts
 * EventBus notices for most failures. Clicks are dispatched again by type in onClick, mostly
 * through the back dispatcher, so the custom back callback decides which activities close. Failure
 * texts get a tappable buy link from setResultText, and onDestroy posts one more event for types 4
 * and 5.
 */
package com.dorritro.diag.carpal.module.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diag.carpal.MainActivity
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.tab.bean.AppProductBean
import com.dorritro.diag.carpal.tab.me.VciManagerActivity
import com.dorritro.diag.carpal.utils.LaunchAppUtil
import com.dorritro.diag.carpal.utils.Utils
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.log.utils.LogFileUtils

import org.greenrobot.eventbus.EventBus

/**
 * 绑定设备 单独界面结果
 */
class AddDeviceResultActivity : BaseActivity(), View.OnClickListener {
    /**
     * 激活结果类型 status 0激活成功；1激活失败；2激活异常；3种类校验失败 4序列号无效 5试用过期；
     * 6lms获取序列号成功 7车型与车架号icon不一致 8序列号无法使用 9保内激活码失败（第一次） 10 已经被绑定激活
     */
    private var resultType = 0
    /**
     * Set only when the intent carries a bean, which startWithBean provides. Types 7 and 8 and the
     * second button read it, so launching those types without a bean throws on first access.
     */
    lateinit var appProductBean: AppProductBean
    /**
     * Decided in type 7 from the bean's package name. onClick later uses it to choose between
     * launching the app and opening a store or web page.
     */
    private var isInstalled = false
    private val TAG = "AddDeviceResultActivity"
    /**
     * Each view lookup runs on first read, so none of these may be touched before setContentView
     * in init. The !! turns a missing id into an immediate exception.
     */
    private val titleBar: TitleBar by lazy {
        findViewById<TitleBar>(com.dorritro.ble.R.id.title_bar)!!
    }
    val deviceResultImg: ImageView by lazy {
        findViewById<ImageView>(R.id.device_result_img)!!
    }
    val deviceResultTitle: TextView by lazy {
        findViewById<TextView>(R.id.device_result_title)!!
    }
    val deviceResultContent: TextView by lazy {
        findViewById<TextView>(R.id.device_result_content)!!
    }
    private val deviceResultContent2: TextView by lazy {
        findViewById<TextView>(R.id.device_result_content2)!!
    }
    val carBindBtn: Button by lazy {
        findViewById<Button>(R.id.car_bind_btn)!!
    }
    val carBindBtnTwo: Button by lazy {
        findViewById<Button>(R.id.car_bind_btn_two)!!
    }
    /**
     * Stays empty unless startWithAccount supplied one; for type 1, setResultText then picks the
     * wording without an account.
     */
    private var account: String = ""

    companion object {
        /**
         * Puts only the result type in the intent, so types that read the product bean cannot be
         * started this way.
         */
        @JvmStatic
        fun start(mContext: Context, resultType: Int) {
            val intent = Intent(mContext, AddDeviceResultActivity::class.java)
            intent.putExtra("result_type", resultType)
            mContext.startActivity(intent)
        }

        /**
         * The bean is read back with getSerializableExtra in initView and is required by types 7
         * and 8.
         */
        @JvmStatic
        fun startWithBean(mContext: Context, resultType: Int, appProductBean: AppProductBean) {
            val intent = Intent(mContext, AddDeviceResultActivity::class.java)
            intent.putExtra("result_type", resultType)
            intent.putExtra("result_appproductbean", appProductBean)
            mContext.startActivity(intent)
        }

        /**
         * Used for type 1 so the failure text can name and highlight the account.
         */
        @JvmStatic
        fun startWithAccount(mContext: Context, resultType: Int, account: String) {
            val intent = Intent(mContext, AddDeviceResultActivity::class.java)
            intent.putExtra("result_type", resultType)
            intent.putExtra("result_account", account)
            mContext.startActivity(intent)
        }
    }

    override fun init() {
        setContentView(R.layout.activity_add_device_result)
        // Registered with this activity as owner. Every back press lands here instead of the
        // default finish, including the title-bar arrow and most button clicks.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With no VciManagerActivity in the stack, it opens MainActivity and closes this
                // screen. Otherwise it finishes every listed activity that is neither
                // VciManagerActivity nor MainActivity, this screen included, so only those kinds
                // remain.
                if (!ActivityUtils.isActivityExistsInStack(VciManagerActivity::class.java)) {
                    LLogNoWrite.logE("bcf", "$TAG--onBackPressed1")
                    startActivity(Intent(mContext, MainActivity::class.java))
                    finish()
                } else {
                    LLogNoWrite.logE("bcf", "$TAG--onBackPressed2---" + ActivityUtils.getActivityList().size)
                    for (activity in ActivityUtils.getActivityList()) {
                        LLogNoWrite.logE("bcf", "$TAG--className=" + activity.javaClass.name)
                        if (activity !is VciManagerActivity && activity !is MainActivity) {
                            activity.finish()
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        super.initData()
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById<View>(com.dorritro.ble.R.id.tb_top_view))
        // Goes through the dispatcher so the callback registered in init decides where the user
        // goes.
        titleBar.setLeftOnViewClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun initView() {
        super.initView()

        // Without this extra the type stays 0, and the success layout is shown.
        if (intent.hasExtra("result_type")) {
            resultType = intent.getIntExtra("result_type", 0)
        }

        if (intent.hasExtra("result_account")) {
            account = intent.getStringExtra("result_account").toString()
        }

        if(intent.hasExtra("result_appproductbean")){
            appProductBean= intent.getSerializableExtra("result_appproductbean") as AppProductBean
        }

        LLog.logWarn("bcf","$TAG-----resultType=$resultType")
        // A type outside 0 to 10 matches no branch: the layout's own image and texts stay, and the
        // main button still gets the click listener below.
        when (resultType) {
            0 -> {//0激活成功
                deviceResultImg.setImageResource(R.drawable.activate_sccuess_ico)
                deviceResultTitle.text = "${
                    getString(
                        com.dorritro.ble.R.string.activate_the_success
                    )
                }" + "!"
                deviceResultContent.text = getString(R.string.thanks_active_device)
                carBindBtn.text = getString(com.dorritro.ble.R.string.mine_done)
            }
            1 -> {//1激活失败
                deviceResultImg.setImageResource(R.drawable.activate_fail_ico)
                deviceResultTitle.text = getString(R.string.try_it) + "!"
                setResultText(deviceResultContent)
                carBindBtn.text = getString(com.dorritro.ble.R.string.app_cancel)
                // Types 1 to 6 and 10 post the 2005 message together with EBConstants 1099; types
                // 0, 7, 8 and 9 post nothing.
                postResultEvent(2005)
            }
            2 -> {//2激活异常
                deviceResultImg.setImageResource(R.drawable.activate_fail_ico)
                deviceResultTitle.text = getString(R.string.try_it) + "!"
                setResultText(deviceResultContent)

                carBindBtn.text = getString(com.dorritro.ble.R.string.app_cancel)
                postResultEvent(2005)
            }
            3 -> {//3种类校验失败 变色加移动光标
                deviceResultImg.setImageResource(R.drawable.activate_fail_ico2)
                // Here the buy text goes into the title rather than the content. The main button
                // is hidden, which matches onClick having no branch for type 3.
                setResultText(deviceResultTitle)
                carBindBtn.visibility = View.INVISIBLE
                postResultEvent(2005)
            }
            4 -> {//4序列号无效
                deviceResultImg.setImageResource(R.drawable.activate_fail_ico2)
                deviceResultTitle.text = getString(R.string.device_bind_no_insurance_invalid)
                carBindBtn.text = getString(R.string.buy_serial)
                postResultEvent(2005)
            }
            5 -> {//5试用过期
                deviceResultImg.setImageResource(R.drawable.activate_fail_ico3)
                deviceResultTitle.text = getString(R.string.device_bind_no_insurance_ical)
                carBindBtn.text = getString(R.string.buy_serial)
                postResultEvent(2005)
            }
            6 -> {//6lms获取序列号成功
                deviceResultImg.setImageResource(R.drawable.activate_sccuess_ico)
                deviceResultTitle.text = getString(com.dorritro.ble.R.string.lms_binded)
                deviceResultContent.text =
                    getString(R.string.device_bind_lms_success)
                carBindBtn.text = getString(com.dorritro.ble.R.string.app_confirm)
                postResultEvent(2005)
            }
            7 -> {//7车型与车架号icon不一致
                deviceResultImg.setImageResource(R.drawable.activate_fail_ico)
                deviceResultTitle.text = getString(R.string.device_bind_icon_error_tip)
                // This reads the lateinit bean, so type 7 must be started with startWithBean.
                isInstalled = AppUtils.isAppInstalled(appProductBean.getPkgName())
                LLog.logWarn("bcf","$TAG--initView--isInstalled=$isInstalled--googleUrl=${appProductBean.getGoogleUrl()}--officialUrl=${appProductBean.getOfficialUrl()}")
                carBindBtn.text = getString(com.dorritro.ble.R.string.app_ok)
                carBindBtn.background = ContextCompat.getDrawable(mContext,R.drawable.bg_btn_orange_sel)
                // Because && binds tighter than ||, the second button is hidden when the app is
                // missing and has no store link, or whenever the official link is empty. For
                // example, an installed app with a store link but an empty official link still
                // hides it.
                if (!isInstalled && TextUtils.isEmpty(appProductBean.getGoogleUrl()) || TextUtils.isEmpty(appProductBean.getOfficialUrl())){
                    carBindBtnTwo.visibility = View.GONE
                    deviceResultContent.text = getString(R.string.device_bind_icon_error_ins_tip, appProductBean.getProductName())
                }else{
                    carBindBtnTwo.visibility = View.VISIBLE
                    deviceResultContent.text = getString(R.string.device_bind_icon_error_more_tip,
                        appProductBean.getProductName(),appProductBean.getAppName())
                }
                // The label follows installation: open when installed, download otherwise.
                if (isInstalled){
                    carBindBtnTwo.text = getString(R.string.aio_open_app,appProductBean.getAppName())
                }else{
                    carBindBtnTwo.text = getString(R.string.aio_download_app,appProductBean.getAppName())
                }
                // Only this type registers the second button, so the carBindBtnTwo branch of
                // onClick can only run for type 7.
                carBindBtnTwo.setOnClickListener(this)
            }
            8 -> {//8序列号无法使用
                deviceResultImg.setImageResource(R.drawable.activate_fail_ico)
                deviceResultTitle.text = getString(R.string.device_bind_icon_error_tip)
                deviceResultContent.text = getString(R.string.device_bind_icon_error_ins_tip, appProductBean.getProductName())
                carBindBtn.text = getString(com.dorritro.ble.R.string.app_ok)
                carBindBtn.background = ContextCompat.getDrawable(mContext,R.drawable.bg_btn_orange_sel)
            }
            9 -> {//9保内激活码失败（第一次）
                deviceResultImg.setImageResource(R.drawable.activate_fail_ico)
                deviceResultTitle.text = getString(R.string.try_it) + "!"
                setResultText(deviceResultContent)
                carBindBtn.text = getString(com.dorritro.ble.R.string.app_cancel)
            }
            10 -> {//10 已经被绑定激活
                deviceResultImg.setImageResource(R.drawable.activate_fail_ico)
                deviceResultTitle.text = getString(R.string.try_it) + "!"
                val resultContent = getString(com.dorritro.ble.R.string.http_code_z15163)
                deviceResultContent.text = resultContent
                carBindBtn.text = getString(com.dorritro.ble.R.string.app_cancel)
                postResultEvent(2005)
            }
        }
        // Registered after the when, so every type shares onClick, including 3, whose button is
        // hidden.
        carBindBtn.setOnClickListener(this)
    }

    /**
     * Posts a plain Message carrying the given what code, then an EBConstants 1099 event, both on
     * the default EventBus.
     */
    fun postResultEvent(what: Int) {
        val message = Message()
        message.what = what
        EventBus.getDefault().post(message)
        EventBus.getDefault().post(EBConstants(1099))
    }

    /**
     * Takes the JSON string stored under key UI and parses it with fastjson. It copies the serial,
     * code and MCU id into the shared Constants fields, overwriting earlier values; a field
     * missing from the JSON becomes null there.
     */
    override fun getVCIInformation(bundle: Bundle) {

        val jStrGetVCIInformation = "UI"
        var json = bundle.getString(jStrGetVCIInformation)
        LLog.logWarn("bcf","$TAG--获取固件信息--json----$json")
        var jsonObject = JSON.parseObject(json);
        var vciSn = jsonObject.getString("strSn");
        var vciCode = jsonObject.getString("strCode");
        var vciMcuId = jsonObject.getString("strMcuId");
        Constants.vciSn = vciSn
        Constants.vciCode = vciCode
        Constants.vciMcuId = vciMcuId
    }

    /**
     * Fills tv with the failure wording for types 1, 2, 3 and 9 and turns the buy phrase into a
     * themed, underlined link. Any other type leaves the tip empty, and then the buy phrase cannot
     * be found.
     */
    fun setResultText(tv: TextView) {
        val buyStr = getString(R.string.buy_now)
        val tip = StringBuilder()
        when (resultType) {
            1 -> {
                //1激活失败
                if (account.length > 0) {
                    // The template inserts both the account and buyStr, so both can be located
                    // again below with indexOf.
                    tip.append(getString(R.string.fail_active_device_have_account_new, account, buyStr))
                } else {
                    tip.append(getString(R.string.fail_active_device_have_account_new_noaccount, buyStr))
                }
            }
             2 ->{
                tip.append(getString(R.string.fail_active_device_have_serialno_yichang_new, buyStr))
            }
            3 -> {
                tip.append(getString(R.string.device_bind_fail_tip2, buyStr))
            }
            9 -> {
                tip.append(getString(R.string.fail_active_device_have_serialno_baoneijh_new, buyStr))
            }
        }
        LLogNoWrite.logE("bcf","$TAG--tip=$tip")
        tv.text = tip.toString()
        // Without LinkMovementMethod the ClickableSpans set below would be drawn but would not
        // react to taps.
        tv.movementMethod = LinkMovementMethod.getInstance()
        //将tip转为字符串，方便后面查找特殊文案
        val content = tv.text.toString()
        //高亮字体位置
        val buyIndex = content.indexOf(buyStr)
        // Every template must contain buyStr, because an index of -1 makes setSpan throw. For
        // example, buyStr of length 7 found at index 30 gives a span from 30 to 37, end exclusive.
        val endIndex = buyIndex + buyStr.length
        // A builder over the plain text, so several spans can be stacked before it replaces the
        // view's text.
        val accountBSpannableString = SpannableStringBuilder(content)
        if (resultType == 1) {
            if (account.length > 0) {
                //账号
                val accountIndex = content.indexOf(account)
                // indexOf marks only the first occurrence, so if the account's characters appear
                // earlier in the wording, that earlier spot is coloured.
                val endAccountIndex = accountIndex + account.length
                accountBSpannableString.setSpan(
                    object : ClickableSpan() {
                        // Overridden without calling super, so the account gets the theme colour
                        // but not the default link underline.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(mContext, com.dorritro.ble.R.color.color_theme)
                        }

                        // This method is required by ClickableSpan, but a tap on the account does
                        // nothing.
                        override fun onClick(widget: View) {
                            // 账号仅高亮显示，点击无操作
                        }
                    },
                    accountIndex,
                    endAccountIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        //购买
        accountBSpannableString.setSpan(
            object : ClickableSpan() {
                // Clears the last diagnosis preferences, then calls the base-class feedback helper
                // with these fixed arguments.
                override fun onClick(widget: View) {
                    LogFileUtils.clearLastDiagPrefs()
                    skipFeedbackActivity(false, null, "", "", -2)
                }

                // Without super, the default link underline is dropped; the separate UnderlineSpan
                // below adds it back for the buy phrase only.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(mContext, com.dorritro.ble.R.color.color_theme)
                }
            },
            buyIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        //下划线
        accountBSpannableString.setSpan(UnderlineSpan(), buyIndex, endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Replaces the plain text set earlier, so the spans take effect.
        tv.text = accountBSpannableString
        //清除text textview点击后的影响
        tv.setHighlightColor(ContextCompat.getColor(mContext,com.dorritro.ble.R.color.transparent))
    }

    override fun onClick(v: View) {
        // For the main button, types 4 and 5 finish directly and skip the back callback, while the
        // other listed types go through it. Type 3 has no branch.
        if(v==carBindBtn){
            when (resultType) {
                0 -> {//0激活成功
                    onBackPressedDispatcher.onBackPressed()
                }
                1, 2,6 -> {//1激活失败
                    onBackPressedDispatcher.onBackPressed()
                }


                4,5 -> {//4序列号无效 // 5试用过期
                    finish()
                }
                7,8,9,10 -> {//7车型与车架号icon不一致//9保内激活码失败（第一次）
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }else if(v==carBindBtnTwo){
            // An installed app is launched by package name and no link is used.
            if(isInstalled){//打开app
                AppUtils.launchApp(appProductBean.getPkgName())
            }else{
                // Tries the store call with both links first, then the store link alone, then
                // opens the official page with Utils; when both links are empty nothing opens.
                if (!TextUtils.isEmpty(appProductBean.getGoogleUrl()) && !TextUtils.isEmpty(appProductBean.getOfficialUrl())){
                    LaunchAppUtil.openAppStore(appProductBean.getGoogleUrl(), appProductBean.getOfficialUrl())
                }else if (!TextUtils.isEmpty(appProductBean.getGoogleUrl())){
                    LaunchAppUtil.openAppStore(appProductBean.getGoogleUrl(), "")
                }else if (!TextUtils.isEmpty(appProductBean.getOfficialUrl())){
                    Utils.openUrl(mContext, appProductBean.getOfficialUrl())
                }
            }
            // Runs after either action, so the back callback closes this screen once the other app
            // or page has been started.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Types 4 and 5 announce the closing with EBConstants 1100, whichever way the screen was
        // left.
        if (resultType == 4 || resultType == 5) {
            EventBus.getDefault().post(EBConstants(1100))
        }
    }
}
