/*
 * Shows a full-screen head-up display whose speed text and second reading come from HeadUpModel
 * LiveData, at maximum window brightness with the status bar hidden. The title bar hides 3 s after
 * the last touch, and tapping the model label mirrors the display vertically. Back press, the back
 * icon and the disconnect tip all go through handleExit, which either finishes at once or asks the
 * view model to send its init command. Status codes from the view model, two broadcast actions and
 * EventBus subscriber methods trigger the other exit paths. initData also starts a log-upload
 * diagnosis session for the vehicle.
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

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HeadShowActivity : BaseActivity() {
    companion object {}

    private val tvModel: TextView by lazy { findViewById(R.id.tv_model)!! }

    private val tvSpeed: TextView by lazy { findViewById(R.id.tvSpeed)!! }
    private val tvRatary: TextView by lazy { findViewById(R.id.tvRatary)!! }
    private val ivBack: ImageView by lazy { findViewById(com.dorritro.ble.R.id.iv_back)!! }
    /**
     * The view mirrored by the model label's click handler; its scaleY is the flip state, 1 for
     * normal and -1 for mirrored.
     */
    private val flipView: ConstraintLayout by lazy { findViewById(com.dorritro.ble.R.id.view)!! }
    private val titleLayout: ConstraintLayout by lazy { findViewById(R.id.title)!! }
    private val hudSpeedText: TextView by lazy { findViewById(R.id.hud_speed_text)!! }

    private val viewModel: HeadUpModel by viewModels()
    /**
     * Starts as an empty bean and is replaced by the "car_info" extra if present; initData sets
     * its maintain field to "HUD1" before starting the log session.
     */
    private var vehicleInfo = VehicleInfoBean()

    private var readingDialog: ReadingDialog? = null
    /**
     * Set only by markForceExit on status 403. It makes handleExit take the diagnosis-exit path
     * whatever ustatus is, and makes exitDiagnose open PerformanceErrorActivity after finishing.
     */
    private var forceExit = false
    private var tipDialog: TipDialog? = null
    /**
     * Incremented on the first false from connectLiveData and never reset here, so the disconnect
     * tip can appear at most once per activity instance.
     */
    private var tipShowCount = 0

    // 触摸结束后延时隐藏标题栏的任务
    private var hideJob: Job? = null

    // 当前应用是否处于前台，true表示处于前台，false表示后台运行
    private var inForeground = false

    /**
     * PublicSW version with "V" removed; it stays empty if reading fails, and setVciState then
     * returns early on every event.
     */
    private var stdVersion = ""
    private val logTag = "hud_log"
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val appId = intent.getIntExtra("AppId", -1)
            Log.i("gbt", "当前广播action $action appId $appId")
            // The menu cache is cleared for every received broadcast, before the action or AppId
            // is checked.
            MenuConstant.clearCache()
            if (action == "STOP_DIAGNOSE_SERVICE") {
                // 只处理属于当前应用的广播
                if (!isDestroyed && !isFinishing && isCarPalOrGoolooAppId(appId)) {
                    exitDiagnose()
                }
            } else if (action == "DIAGNOSE_LOG_UPLOAD") {
                // Unlike the stop action, this runs even while the activity is finishing or
                // destroyed, as long as the AppId matches.
                if (isCarPalOrGoolooAppId(appId)) {
                    LogUploadManager.diagnosisEnd()
                    DCAppUtils.clearVehicleInfoData()
                }
            }
        }
    }

    private fun showExceptionDialog() {
        val classicDialog = ClassicDialog(mContext)
        classicDialog.setMessage(mContext.getString(com.dorritro.ble.R.string.diagnose_exception))
        // The only button finishes the activity, so confirming the exception always closes the
        // display.
        classicDialog.setRightButton(com.dorritro.ble.R.string.app_confirm) {
            finish()
        }
        classicDialog.show()
    }

    private fun exitDiagnose() {
        // Runs in lifecycleScope, so if the activity is destroyed during the 500 ms delay, the
        // event post, reset and finish below do not run.
        lifecycleScope.launch {
            dismissReadingDialog()
            if (DiagnoseUtil.vehicleInfo == null) {
                finish()
            } else {
                mLoadDialog.setMessage(com.dorritro.ble.R.string.exiting)
                mLoadDialog.show()
                delay(500)
                EventBus.getDefault().post(EBConstants(1030))
                DiagnoseUtil.getInstance().reset()
                finish()
                // The error screen is started after finish(), so it replaces this activity rather
                // than stacking above it.
                if (forceExit) {
                    val intent = Intent(mContext, PerformanceErrorActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * 处理退出：诊断未开始且非强制退出时直接关闭，否则退出诊断
     */
    private fun handleExit() {
        if (viewModel.ustatus != 0 || forceExit) {
            Log.w(logTag, "退出诊断")
            dismissReadingDialog()
            // This branch does not finish the activity; it stays open until another path such as
            // status 400 or 401, a broadcast or an event closes it.
            viewModel.sendInitCommand()
        } else {
            Log.w(logTag, "常规退出")
            finish()
        }
    }

    /**
     * 关闭读取弹窗
     */
    private fun dismissReadingDialog() {
        readingDialog?.apply {
            if (isShowing()) {
                dismiss()
            }
        }
    }

    override fun init() {
        setContentView(R.layout.head_ac_show)
        // Back presses go through handleExit instead of the default finish, so an active diagnosis
        // is told to exit first.
        onBackPressedDispatcher.addCallback(this) { handleBackPress() }
        initListener()
        setMaxBrightness()
        // Cleared on each init; killApp sets it true and onResume then shows the exception dialog.
        BaseApp.isDebugBuild = false
    }

    override fun initData() {
        if (intent.hasExtra("car_info")) {
            vehicleInfo = intent.getSerializableExtra("car_info") as VehicleInfoBean
        }

        registerBroadcastReceiver()

        viewModel.loadSettings(this)


        // 100 and 101 show and hide the reading dialog, 400 finishes, 401 runs the full diagnosis
        // exit and 403 forces an exit; other values are ignored.
        viewModel.statusLiveData.observe(this) { it ->
            when (it) {
                100 -> {
                    showReadingDialog()
                }

                101 -> {
                    dismissReadingDialog()
                }

                400 -> {
                    finish()
                }

                401 -> {
                    exitDiagnose()
                }

                403 -> {
                    LLog.logWarn(logTag, "协议读取失败")
                    markForceExit()
                }
            }
        }

        viewModel.speedLiveData.observe(this) { it ->
            tvSpeed.text = it.toString()
        }

        viewModel.tempLiveData.observe(this) { it ->
            tvRatary.text = it
        }

        viewModel.connectLiveData.observe(this) {
            if (!it) {
                if (tipShowCount == 0) {
                    tipShowCount++
                    if (tipDialog != null && tipDialog!!.isShowing) {
                        return@observe
                    }
                    val builder = TipDialog.Builder(this)
                    builder.setTitle(com.dorritro.ble.R.string.app_tip)
                    builder.setMessage(com.dorritro.ble.R.string.dialog_blue_content)
                    builder.setPositiveButton(com.dorritro.ble.R.string.app_ok) {
                        handleExit()
                    }
                    tipDialog = builder.create()
                    tipDialog?.show()
                }
            }
        }
        // 开启延时隐藏标题栏的任务
        startAutoHide()

        try {
            // 获取标准版本号
            stdVersion = IniUtil.getLibValue(mContext, "PublicSW", "Version")
                .replace("V", "")
        } catch (e: Exception) {
            LLog.logWarn(logTag, "读取异常: ${e.message}")
        }
        // The bean must be non-null here, or the !! below throws before the session starts.
        val feedBackBean = LogFileUtils.buildFeedBackBean(0, "", "1")
        vehicleInfo.maintain = "HUD1"
        LogUploadManager.startDiagnosis(0, vehicleInfo, feedBackBean!!)
    }

    /**
     * Makes each down/up pair restart the hide timer only once; ACTION_DOWN re-arms it.
     */
    private var touchPending = true

    /**
     * Sees every touch before child views. Down cancels any pending hide and shows the title; up
     * starts a fresh countdown. For example, down at t=0 and up at t=1 s hide the title at t=4 s.
     * The event is still passed on, so clicks keep working.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                hideJob?.cancel()
                touchPending = true
                titleLayout.visibility = View.VISIBLE
                tvModel.visibility = View.VISIBLE
            }

            MotionEvent.ACTION_UP -> {
                if (touchPending) {
                    touchPending = false
                    startAutoHide()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun startAutoHide() {
        // The previous hideJob is not cancelled here. The delay runs on IO, and the visibility
        // changes run after returning to lifecycleScope's main dispatcher. INVISIBLE keeps the
        // views' layout space.
        hideJob = lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(3000)
            }
            titleLayout.visibility = View.INVISIBLE
            tvModel.visibility = View.INVISIBLE
        }
    }

    /**
     * 强制退出处理流程，当协议读取失败时调用
     */
    private fun markForceExit() {
        forceExit = true
        handleExit()
    }

    /**
     * 注册广播接收者
     */
    private fun registerBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction("STOP_DIAGNOSE_SERVICE") // 广播停止服务
        filter.addAction("DIAGNOSE_LOG_UPLOAD") // 日志上传
        // Paired with unregisterReceiver in onDestroy; registering twice would make that single
        // unregister leave one registration behind.
        Android34.registerReceiver(this, receiver, filter)
    }

    /**
     * 处理返回键按下事件
     */
    private fun handleBackPress() {
        LLog.logWarn(logTag, "HeadShowActivity--onBackPressed")
        handleExit()
    }

    /**
     * 提高窗口亮度
     */
    private fun setMaxBrightness() {
        val lp = window.attributes
        // Affects only this window's attributes and lasts while the window is shown.
        lp.screenBrightness = 1.0f // 设置为最大亮度
        window.attributes = lp
    }

    /**
     *  加载正在读取动画弹窗
     */
    private fun showReadingDialog() {

        // Created on the first status 100 and reused afterwards, so repeated 100/101 cycles show
        // and hide the same dialog.
        if (readingDialog == null) {
            readingDialog = ReadingDialog(mContext)
        }
        readingDialog?.show()
    }

    override fun initTitle() {
        // Hides only the status bar; the navigation bar is left to the default.
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .init()
    }

    fun initListener() {
        tvModel.setOnClickListener {
            // Exact compare against 1f: any scale other than 1 is treated as mirrored and restored
            // to 1. The icon needs explicit bounds because setCompoundDrawables does not size
            // drawables itself.
            if (flipView.getScaleY() == 1f) {
                flipView.setScaleY(-1f)
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_drop_down)!!
                drawable.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                tvModel.setCompoundDrawables(drawable, null, null, null)
                tvModel.setText(getString(R.string.lms_front))
            } else {
                flipView.setScaleY(1f)
                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_drop_up)!!
                drawable.setBounds(
                    0, 0, drawable.minimumWidth,
                    drawable.minimumHeight
                )
                tvModel.setCompoundDrawables(drawable, null, null, null)
                tvModel.setText(getString(R.string.lms_reversal))
            }
        }

        // Logs after handleExit, so the log line is written even when handleExit has just called
        // finish().
        ivBack.setOnClickListener {
            handleExit()
            LLog.logWarn(logTag, "HeadShowActivity--返回")
        }
    }

    override fun initView() {
        super.initView()
        // The preference defaults to "1", shown as MPH; any other stored value shows km/h. Only
        // the label changes, and the speed value is displayed as received.
        val unit = SPUtils.getInstance(this).get("unit", "1") as String
        if (unit == "1") {
            hudSpeedText.text = "MPH"
        } else {
            hudSpeedText.text = "km/h"
        }
    }


    /**
     * 诊断服务断开时提示异常
     *
     * @param methodName 事件标记
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun killApp(methodName: String) {
        if (methodName == "diagnose_onServiceDisconnected") {
            // The flag is set before the initialization check, so if this returns early, onResume
            // can still show the dialog later.
            BaseApp.isDebugBuild = true
            if (!BaseApp.isAppInitialized) {
                return
            }
            showExceptionDialog()
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches a destroyed activity.
        unregisterReceiver(receiver)
        MainUtils.sendDiagEventBusStatus(false)
        super.onDestroy()
        // Drops every pending message and callback on the base class handler so none runs after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        DCAppUtils.clearVehicleInfoData()
        LLog.logWarn(logTag, "HeadShowActivity--onDestroy")
    }

    /**
     * 服务器推送消息过来退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBConstants) {
        // Event 1123 ends the log session and clears vehicle data before leaving the diagnosis,
        // the same steps as the log-upload broadcast.
        if (event.eventType == 1123) {
            LLog.logDebug("bcf", "$logTag--推送消息退出诊断--ThreadName=${Thread.currentThread().name}")
            LogUploadManager.diagnosisEnd()
            DCAppUtils.clearVehicleInfoData()
            exitDiag()
        }
    }


    override fun onResume() {
        super.onResume()
        if (BaseApp.isDebugBuild) {
            showExceptionDialog()
        }
    }

    /**
     * 接收拷贝的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCopy(bundle: Bundle) {
        // TYPE 20 is answered by posting a Bundle with TYPE 21. TYPE 16 exits: it resets
        // DiagnoseUtil before showing the exiting dialog (the reverse of exitDiagnose) and waits
        // 1200 ms before closing.
        if (bundle.getInt("TYPE") == 20) {
            val bundleSend = Bundle()
            bundleSend.putInt("TYPE", 21)
            EventBus.getDefault().post(bundleSend)
        } else if (bundle.getInt("TYPE") == 16) {
            if (DiagnoseUtil.vehicleInfo == null) {
                finish()
            } else {
                DiagnoseUtil.getInstance().reset()
                mLoadDialog.setMessage(com.dorritro.ble.R.string.exiting)
                mLoadDialog.show()
                lifecycleScope.launch {
                    delay(1200)
                    dialogDismiss()
                    finish()
                }
            }
        }
    }

    /**
     * VCI流程前后台状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(bean: VciStateBean) {
        // The bean is not read; only a change in BaseApp.isAppInitialized against the last seen
        // state matters. inForeground is updated only after the empty-version check, so while
        // stdVersion is empty each event is evaluated again. When isNewerVersion reports
        // stdVersion newer than "1.59", a SetLogTxt JSON with a foreground or background line is
        // sent to the service.
        if (inForeground != BaseApp.isAppInitialized) {
            if (TextUtils.isEmpty(stdVersion)) return
            val isNewer = VersionUtils.isNewerVersion(stdVersion, "1.59")
            inForeground = BaseApp.isAppInitialized
            if (isNewer) {
                val json = JSONObject()
                json["Firmware"] = "SetLogTxt"
                json["Txt"] =
                    if (inForeground) "[AppLog] 应用处于前台" else "[AppLog] 应用处于后台"
                val command = json.toJSONString()
                viewModel.sendToService(command)
                LLog.logDebug("bcf", "应用前后台改变  是否在前台：$inForeground")
            } else {
                LLog.logDebug("bcf", "std版本小于等于1.59，不设置LogVeh")
            }
        }
    }
}
