/*
 * Runs a head-up speed display whose content comes from HeadUpModel's LiveData. Status codes open
 * or close a reading dialog or lead to an exit, speed values fill the speed text, and a lost
 * connection raises a tip once. There are two exit paths. handleExit either finishes the screen or
 * asks the model to send its init command. exitDiagnose shows a loading dialog, posts an EventBus
 * event and resets DiagnoseUtil before finishing. A broadcast receiver and EventBus subscribers
 * carry service events in, and the manualExit and exitStarted flags are shared between these
 * paths.
 */
package com.dorritro.diag.carpal.module.headUp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.IniUtil
import com.dorritro.commons.util.VersionUtils
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.api.Android34
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.headUp.viewmodel.HeadUpModel
import com.dorritro.diag.carpal.module.performance.PerformanceErrorActivity
import com.dorritro.diagnose.core.utils.DCAppUtils
import com.dorritro.diagnose.core.widget.ClassicDialog
import com.dorritro.diag.carpal.widget.ReadingDialog
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diagnose.core.module.diagnose.menu.MenuConstant
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.MainUtils
import com.dorritro.diagnose.core.utils.log.LogUploadManager
import com.dorritro.diagnose.module.bean.VciStateBean
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.lms.sdk.utils.SPUtils
import com.dorritro.log.utils.LogFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HeadShowTwoActivity : BaseActivity() {
    /**
     * These lazy views are resolved on first access, so nothing may read them before
     * setContentView in init. The !! throws if the layout lacks the id.
     */
    private val modelText by lazy { findViewById<TextView>(R.id.model_text)!! }
    private val speedText by lazy { findViewById<TextView>(R.id.speed_text)!! }
    private var readingDialog: ReadingDialog? = null
    private val backIcon by lazy { findViewById<ImageView>(R.id.iv_back)!! }
    private val rootView by lazy { findViewById<ConstraintLayout>(R.id.view)!! }
    private val titleLayout by lazy { findViewById<ConstraintLayout>(R.id.title)!! }
    private val hudSpeedText by lazy { findViewById<TextView>(R.id.tv_speed_text)!! }

    /**
     * Only forceExit sets this. It sends handleExit into its wind-down branch and makes
     * exitDiagnose open PerformanceErrorActivity afterwards.
     */
    private var manualExit = false
    /**
     * Nothing clears this flag, so exitDiagnose runs its body at most once per instance, even if a
     * broadcast and status 401 both arrive.
     */
    private var exitStarted = false
    private var tipDialog: TipDialog? = null
    /**
     * Only a value of 0 lets the tip open, so the disconnection tip appears at most once per
     * Activity instance.
     */
    private var tipShowCount = 0
    /**
     * Holds the current hide timer so the next ACTION_DOWN can cancel it before the title is
     * hidden.
     */
    private var hideJob: Job? = null
    private val viewModel : HeadUpModel by viewModels()
    /**
     * Stays true from ACTION_DOWN until the first ACTION_UP, so each gesture starts at most one
     * hide timer.
     */
    private var hideOnIdle = true

    /**
     * Holds the last BaseApp.isAppInitialized value reported to the service. It starts false, so
     * the first report happens once that value is true.
     */
    private var appInForeground: Boolean = false

    private var mVehicleInfo = VehicleInfoBean()

    /**
     * Holds the library version with "V" removed, for example "V1.60" becomes "1.60". It stays
     * null if reading fails, and then setVciState returns early.
     */
    private var firmwareVersion:String? = null

    /**
     * Without vehicle info the screen finishes at once. Otherwise the loading dialog stays up for
     * 500 ms before event 1030 is posted and DiagnoseUtil is reset. PerformanceErrorActivity is
     * started after finish, and only on a forced exit.
     */
    private fun exitDiagnose() {
        if (exitStarted) return
        exitStarted = true
        lifecycleScope.launch {
            dismissReadingDialog();
            if (DiagnoseUtil.vehicleInfo == null) {
                finish()
            } else {
                mLoadDialog.setMessage(R.string.exiting)
                mLoadDialog.show();
                delay(500)
                EventBus.getDefault().post(EBConstants(1030))
                DiagnoseUtil.getInstance().reset();
                finish()
                if (manualExit) {
                    startActivity(Intent(mContext, PerformanceErrorActivity::class.java))
                }
            }
        }
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    private fun showReadingDialog() {
        if (readingDialog == null) {
            readingDialog = ReadingDialog(mContext);
        }
        readingDialog!!.show()
    }


    /**
     * The delay runs on the IO dispatcher, and the coroutine then resumes on lifecycleScope's main
     * dispatcher to change visibility. Because it is tied to lifecycleScope, a pending hide is
     * cancelled when the Activity is destroyed.
     */
    private fun startHideTimer() {
        hideJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(3000)
            }
            titleLayout.visibility = View.INVISIBLE
            modelText.visibility = View.INVISIBLE
        }
    }

    /**
     * onDestroy unregisters the receiver, so this must be called once per instance, which initData
     * does.
     */
    private fun registerBroadcastReceiver() {
        val intent = IntentFilter()
        intent.addAction("STOP_DIAGNOSE_SERVICE")
        intent.addAction("DIAGNOSE_LOG_UPLOAD")
        Android34.registerReceiver(this, diagnoseReceiver, intent)

    }
    private fun handleExit() {
        // When ustatus is 0 and no forced exit is pending, the screen just closes. Otherwise sendInitCommand()
        // is asked to wind down, and the reading dialog is dismissed first so it does not outlive
        // the screen.
        if (viewModel!!.ustatus == 0 && !manualExit) {
            Log.w(TAG, "常规退出")
            finish()
        } else {
            Log.w(TAG, "退出诊断")
            dismissReadingDialog()
            viewModel!!.sendInitCommand()
        }
    }

    /**
     * The null check lets this run before any reading dialog has been created.
     */
    private fun dismissReadingDialog() {
        if (null != readingDialog) {
            if (readingDialog!!.isShowing()) {
                readingDialog!!.dismiss()
            }
        }
    }


    /**
     * The back-dispatcher callback registered in init calls this, so a system back press goes
     * through the same exit logic as the back icon.
     */
    private fun handleBackPressed() {
        LLog.logWarn(TAG, "HeadShowTwoActivity--onBackPressed")
        handleExit()
    }

    /**
     * Status 403 reaches this. Setting the flag first makes handleExit take the sendInitCommand
     * branch even when ustatus is 0.
     */
    private fun forceExit() {
        manualExit = true
        handleExit()
    }


    /**
     * Confirming the dialog closes the screen.
     */
    private fun showDiagnoseErrorDialog() {
        val classicDialog = ClassicDialog(mContext)
        classicDialog.setMessage(mContext.getString(R.string.diagnose_exception))
        classicDialog.setRightButton(R.string.app_confirm) { finish() }
        classicDialog.show()
    }

    /**
     * The menu cache is cleared for every received broadcast, before the action is checked. Each
     * action then acts only when the AppId extra passes isCarPalOrGoolooAppId. A missing extra
     * reads as -1.
     */
    private val diagnoseReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val appId = intent.getIntExtra("AppId", -1)
            Log.i("gbt", "当前广播action $action appId $appId")
            MenuConstant.clearCache()
            if (action == ("STOP_DIAGNOSE_SERVICE")) {
                if (!isDestroyed && !isFinishing) {
                    if (isCarPalOrGoolooAppId(appId)) {
                        exitDiagnose()
                    }
                }
            }else if (action == "DIAGNOSE_LOG_UPLOAD") {
                if (isCarPalOrGoolooAppId(appId)) {
                    LogUploadManager.diagnosisEnd()
                    DCAppUtils.clearVehicleInfoData()
                }
            }
        }
    }

    /**
     * This sees every touch before child views do, so a tap anywhere shows the title. ACTION_DOWN
     * cancels the pending hide and shows the title. The following ACTION_UP starts a new 3-second
     * timer. Other actions change nothing. The event is still passed to super so child views get
     * their clicks.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                hideJob?.cancel()
                hideOnIdle = true
                titleLayout.visibility = View.VISIBLE
                modelText.visibility = View.VISIBLE
            }
            MotionEvent.ACTION_UP -> if (hideOnIdle) {
                hideOnIdle = false
                startHideTimer()
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    /**
     * setContentView must come first because the lazy views and initListener depend on it.
     * Clearing BaseApp.isDebugBuild stops onResume from showing the error dialog until killApp
     * sets it again.
     */
    override fun init() {
        setContentView(R.layout.activity_headup)
        onBackPressedDispatcher.addCallback(this) {
            handleBackPressed()
        }
        initListener()
        setMaxBrightness()
        BaseApp.isDebugBuild = false
    }

    /**
     * The full-brightness override applies only to this window's attributes and ends with the
     * window.
     */
    private fun setMaxBrightness() {
        val lp = window.attributes
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        window.attributes = lp
    }

    /**
     * The back icon uses the same exit path as a system back press.
     */
    private fun getBackButtonListener(): View.OnClickListener {
        return View.OnClickListener {
            LLog.logWarn(TAG, "HeadShowTwoActivity--返回")
            handleExit()
        }
    }

    /**
     * The toggle keys off rootView.scaleY. A value of 1.0 becomes -1.0, which mirrors the whole
     * layout vertically, and any other value is reset to 1.0. setBounds is required because
     * setCompoundDrawables draws with the bounds as given.
     */
    private fun getUnitToggleListener(): View.OnClickListener {
        return View.OnClickListener {
            if (rootView.scaleY == 1.0f) {
                rootView.scaleY = -1.0f
                val drawable = ContextCompat.getDrawable(this, R.mipmap.ic_up)
                drawable!!.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                modelText.setCompoundDrawables(drawable, null, null, null)
                modelText.text = getString(R.string.hud_up)
            } else {
                rootView.scaleY = 1.0f
                val drawable = ContextCompat.getDrawable(this, R.mipmap.ic_down)
                drawable!!.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                modelText.setCompoundDrawables(drawable, null, null, null)
                modelText.text = getString(R.string.hud_down)
            }
        }
    }

    /**
     * The vehicle info is replaced only when the intent carries "car_info". The cast throws if
     * that extra has another type.
     */
    override fun initData() {
        if (intent.hasExtra("car_info")) {
            mVehicleInfo = intent.getSerializableExtra("car_info") as VehicleInfoBean
        }
        registerBroadcastReceiver()
        viewModel!!.loadSettings(this)
        // Status 100 shows the reading dialog and 101 dismisses it. 400 finishes the screen
        // directly, 401 runs the full exit, and 403 forces an exit. Other codes are ignored.
        viewModel!!.statusLiveData.observe(this) { integer ->
            when (integer) {
                100 -> showReadingDialog()
                101 -> dismissReadingDialog()
                400 -> finish()
                401 -> exitDiagnose()
                403 -> {
                    LLog.logWarn(TAG, "协议读取失败")
                    forceExit()
                }
            }
        }
        viewModel!!.speedLiveData.observe(this) { integer -> speedText.text = integer.toString() }
        // A false value opens the tip the first time only. Its OK button closes the screen.
        viewModel!!.connectLiveData.observe(this) { isSafe ->
            if (!isSafe && tipShowCount == 0) {
                tipShowCount++
                if (null == tipDialog || !tipDialog!!.isShowing) {
                    val builder = TipDialog.Builder(this)
                    builder.setTitle(R.string.app_tip)
                    builder.setMessage(R.string.dialog_blue_content)
                    builder.setPositiveButton(R.string.app_ok) { finish() }
                    tipDialog = builder.create()
                    tipDialog?.show()
                }
            }
        }
        // This first timer hides the title 3 seconds after start unless a touch comes first.
        startHideTimer()
        try {
            // If the ini value cannot be read, the exception is logged and firmwareVersion stays
            // null.
            val firmwareVersion = IniUtil.getLibValue(mContext, "PublicSW", "Version")
            this.firmwareVersion = firmwareVersion.replace("V","")
        } catch (e: Exception) {
            LLog.logWarn(TAG, "读取异常: ${e.message}")
        }

        //执行车辆信息上报
        val feedBackBean = LogFileUtils.buildFeedBackBean(0, "", "1")
        // The maintenance tag is set before startDiagnosis so the report includes it.
        mVehicleInfo.setMaintain("HUD2")
        // This throws if LogFileUtils.buildFeedBackBean returns null.
        LogUploadManager.startDiagnosis(0, mVehicleInfo, feedBackBean!!)
    }

    /**
     * init calls this after setContentView.
     */
    fun initListener() {
        modelText.setOnClickListener(getUnitToggleListener())
        backIcon.setOnClickListener(getBackButtonListener())
    }

    /**
     * The status bar is hidden to keep the display full screen.
     */
    override fun initTitle() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init()
    }

    /**
     * The unit comes from the "unit" key, which defaults to "1". "1" shows MPH and any other value
     * shows km/h. The cast throws if a non-String value was stored.
     */
    override fun initView() {
        super.initView()
        val sp = SPUtils.getInstance(this)
        val curUnit = sp["unit", "1"] as String
        if (curUnit == "1") {
            hudSpeedText.text = "MPH"
        } else {
            hudSpeedText.text = "km/h"
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun killApp(value: String) {
        // The flag is also checked in onResume. If BaseApp.isAppInitialized is false now, the error dialog
        // appears on the next resume instead. init clears the flag again.
        if (value == "diagnose_onServiceDisconnected") {
            BaseApp.isDebugBuild = true
            if (BaseApp.isAppInitialized) {
                showDiagnoseErrorDialog()
            }
        }
    }

    /**
     * Unregistering here pairs with the single registration in initData. Pending mHandler messages
     * are removed so none run against the destroyed screen.
     */
    override fun onDestroy() {
        unregisterReceiver(diagnoseReceiver)
        MainUtils.sendDiagEventBusStatus(false)
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        DCAppUtils.clearVehicleInfoData()
        LLog.logWarn(TAG, "HeadShowTwoActivity--onDestroy")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EBConstants) {
        val code = messageEvent.getEventType();
        if (code == 1123) {
            LLog.logDebug("bcf", "$TAG--推送消息退出诊断--ThreadName=${Thread.currentThread().name}")

            LogUploadManager.diagnosisEnd()
            DCAppUtils.clearVehicleInfoData()
            exitDiag();
        }
    }

    /**
     * This shows the error dialog on resume if the service disconnected while
     * BaseApp.isAppInitialized was false.
     */
    override fun onResume() {
        super.onResume()
        if (BaseApp.isDebugBuild) {
            showDiagnoseErrorDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCopy(bundle: Bundle) {
        // TYPE 20 is answered with a new bundle of TYPE 21. TYPE 16 calls reset() before showing the
        // dialog, then closes after 1200 ms.
        if (bundle.getInt("TYPE") == 20) {
            val bundle = Bundle()
            bundle.putInt("TYPE", 21)
            EventBus.getDefault().post(bundle)
        } else if (bundle.getInt("TYPE") == 16) {
            if (DiagnoseUtil.vehicleInfo == null) {
                finish()
            } else {
                DiagnoseUtil.getInstance().reset()
                mLoadDialog.setMessage(R.string.exiting)
                mLoadDialog.show()
                lifecycleScope.launch {
                    delay(1200)
                    dialogDismiss()
                    finish()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(bean: VciStateBean) {
        // Acts only when BaseApp.isAppInitialized differs from the last value sent. An empty version returns
        // before appInForeground is updated, so the change is retried on the next event.
        if (appInForeground != BaseApp.isAppInitialized){
            if (TextUtils.isEmpty(firmwareVersion)) return



            // For example, "1.60" counts as newer and gets a SetLogTxt message, while "1.59" does
            // not. appInForeground is updated either way, so the older-version branch logs once
            // per change.
            val isNewerThanStd = VersionUtils.isNewerVersion(firmwareVersion, "1.59")
            appInForeground = BaseApp.isAppInitialized
            if (isNewerThanStd){
                // The message sent to the service has the form
                // {"Firmware":"SetLogTxt","Txt":text}.
                val json = JSONObject()
                json.put("Firmware", "SetLogTxt")
                if (appInForeground){
                    //设置APP为前台
                    json.put("Txt", "[AppLog] 应用处于前台")

                }else {
                    //设置APP为后台
                    json.put("Txt", "[AppLog] 应用处于后台")
                }
                viewModel.sendToService(json.toJSONString())
                LLog.logDebug("bcf","应用前后台改变  是否在前台：$appInForeground")
            }else{
                LLog.logDebug("bcf","std版本小于等于1.59，不设置LogVeh")
            }
        }
    }
}
