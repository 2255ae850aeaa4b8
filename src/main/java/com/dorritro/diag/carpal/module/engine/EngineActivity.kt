/*
 * Runs one engine diagnosis screen. initView registers a receiver for stop and log-upload
 * broadcasts, shows a loading dialog, asks EngineViewModel to start diagnosis and opens the std
 * tab. It then reacts to the view model's LiveData (tab switches, message boxes, error and
 * progress codes) and to main-thread EventBus events (service disconnect, exit requests, copy and
 * exit bundles, VCI state). It responds by moving between nav destinations, showing dialogs,
 * sending commands back through the view model, or finishing. System and title-bar back presses
 * share one handler, and onDestroy unregisters the receiver and clears the stored vehicle data.
 */
package com.dorritro.diag.carpal.module.engine

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.IniUtil
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.VersionUtils
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.activity.FaultCodeStatusIntroductionActivity
import com.dorritro.diag.carpal.api.Android34
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity
import com.dorritro.diag.carpal.module.engine.viewmodel.EngineViewModel
import com.dorritro.diag.carpal.module.performance.PerformanceErrorActivity
import com.dorritro.diagnose.core.utils.DCAppUtils
import com.dorritro.diagnose.core.widget.ClassicDialog
import com.dorritro.diag.carpal.widget.ReadingDialog
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diagnose.core.module.diagnose.menu.MenuConstant
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.MainUtils
import com.dorritro.diagnose.core.utils.log.LogUploadManager
import com.dorritro.diagnose.module.Constant
import com.dorritro.diagnose.module.bean.VciStateBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.log.utils.LogFileUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EngineActivity : BaseActivity() {
    private var readingDialog: ReadingDialog? = null
    private var tipDialog: TipDialog? = null
    /**
     * Limits the Bluetooth-disconnected tip to one showing per disconnect; setVciState resets it
     * to 0 when a connected state arrives.
     */
    private var vciTipShowCount = 0
    /**
     * Last foreground value reported to the firmware log; setVciState compares it with
     * BaseApp.isAppInitialized to detect a change.
     */
    private var lastAppForeground = false
    /**
     * PublicSW version with every uppercase V removed, e.g. "V1.60" becomes "1.60"; it stays null
     * if the ini read throws, which turns off foreground logging.
     */
    private var firmwareVersion: String? = null
    /**
     * Kept so a new message box is not stacked on top of one that is still showing.
     */
    private var msgBoxDialog: TipDialog? = null
    /**
     * Holds the last state passed to setRightImageVisibility.
     */
    private var titleBarState = 0
    private val logTag = "engine_log"
    /**
     * Set to true by progress codes 100 or 200.
     */
    private var isDataReady = false // 数据是否准备完成

    /**
     * Must first be read after setContentView in init; before that findViewById returns null and
     * the !! throws.
     */
    private val titleBar: TitleBar by lazy {
        findViewById(R.id.title_bar)!!
    }

    private val engineViewModel: EngineViewModel by viewModels()
    /**
     * Assigned in initView, so the back handler and navigateToTab fail if they run before it.
     */
    private lateinit var navController: NavController

    // 车辆信息
    private var vehicleInfo : VehicleInfoBean = VehicleInfoBean()

    /**
     * Checks run in a fixed order, and each one that matches ends the handling. A hidden left
     * image swallows the back press, testType 3 sends one command, and an std page on top only
     * shows a tip. Only after those does the nav stack get popped.
     */
    private fun handleBackNavigation() {
        LLog.logError(logTag, "backQueue.size: ${navController.currentBackStack.value.size}")
        if (titleBar.leftImage.visibility != View.VISIBLE) return

        // 测试类型为3时，直接发送exit命令
        if (engineViewModel.testType == 3) {
            engineViewModel.sendCmd(Constant.getZero())
            return
        }

        // 栈顶是std页面时，弹出提示
        if (navController.currentBackStack.value[navController.currentBackStack.value.size - 1].destination.id == R.id.engineStdFragment) {
            showConfirmTip()
            return
        }

        // 栈中倒数第二项是否为导航图（即当前页面位于根部）
        val isAtGraphRoot = navController.currentBackStack.value.size >= 3 &&
                navController.currentBackStack.value[navController.currentBackStack.value.size - 2].destination.id == R.id.engine_nav_graph

        // 当前是否显示的是std界面
        val isShowingStd = navController.currentDestination?.id == R.id.engineStdFragment

        // popBackStack runs first, so the pop also happens at the root; the branch runs when
        // nothing could be popped or the popped page was the root one.
        if (!navController.popBackStack() || isAtGraphRoot) {
            // isShowingStd was read before the pop, so it describes the page being left.
            if (isShowingStd) {
                // 发送default命令，让后端返回std页面
                engineViewModel.sendDefaultCmd()
                LLog.logError(logTag, "返回上一层")
            } else {
                LLog.logError(logTag, "退出诊断")
                dismissReadingDialog()
                // retryMode is changed before the default command goes out, so the view model
                // already sees mode 1 when it handles that command.
                engineViewModel.retryMode = 1
                engineViewModel.sendDefaultCmd()
            }
        }
    }

    private fun sendFeedback() {
        LLog.logError("bcf", logTag + "---json=" + GsonUtils.toJson(vehicleInfo))
        // vehicleInfo is the car_info extra, or an empty bean when the intent had none.
        skipFeedbackActivity(true, vehicleInfo, "", "", 0);
    }


    /**
     * 接收广播
     */
    private val diagnoseReceiver = object : BroadcastReceiver() {
        // Both registered actions come through here, and every one of them clears the menu cache
        // before the AppId check. A missing AppId extra arrives as -1.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val appID = intent.getIntExtra("AppId", -1)


            Log.i("gbt", "当前广播action $action appId $appID")

            MenuConstant.clearCache()

            //停止服务
            if (action == "STOP_DIAGNOSE_SERVICE") {
                // Avoids showing a dialog on an activity that is already closing.
                if (!isDestroyed && !isFinishing) {
                    //判断AppID
                    if (isCarPalOrGoolooAppId(appID)) {
                        showExitDialog()
                    }
                }
            }else if(action=="DIAGNOSE_LOG_UPLOAD"){
                // 诊断结束。是否可以在这里将日志上传？
                if (isCarPalOrGoolooAppId(appID)) {
                    LogUploadManager.diagnosisEnd()
                    DCAppUtils.clearVehicleInfoData()
                }
            }
        }
    }

    override fun init() {
        setContentView(R.layout.activity_engine)
        // The callback is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this) {
            handleBackNavigation()
        }
    }

    override fun initTitle() {
        super.initTitle()
        
        // The top view is passed as the status-bar area.
        setStatusBar(findViewById(R.id.tb_top_view))

        // 设置左侧按钮点击事件
        titleBar.setLeftOnViewClickListener {
            handleBackNavigation()
        }

        // 设置故障码说明和反馈按钮
        titleBar.rightImageTwo.setImageResource(R.drawable.ic_abs_fault_code)
        titleBar.extraImage.setImageResource(R.drawable.feedback)
        titleBar.rightImageTwo.contentDescription = getString(R.string.fault_code_status_title)
        titleBar.extraImage.contentDescription = getString(R.string.mine_feedback)
        titleBar.extraImage.visibility = View.VISIBLE
        // The right-two button opens the fault-code status explanation, the extra button starts
        // feedback, and the right button opens the Bluetooth screen.
        titleBar.rightImageTwo.setOnClickListener {
            mContext.startActivity(Intent(this, FaultCodeStatusIntroductionActivity::class.java))
        }
        titleBar.extraImage.setOnClickListener {
            sendFeedback();
        }
        // 设置右侧蓝牙按钮点击事件
        titleBar.rightImage.setOnClickListener {
            startActivity(Intent(mContext, Bluetooth2Activity::class.java))
        }
    }

    /**
     * Order matters here. The loading dialog is shown before diagnosis starts and is hidden only
     * when errorCode delivers 300. The std tab is shown before any observer is attached.
     */
    override fun initView() {
        super.initView()

        // 获取 Intent 中传递的车辆信息
        if (intent.hasExtra("car_info")) {
            // The cast throws ClassCastException if the extra is not a VehicleInfoBean.
            vehicleInfo = intent.getSerializableExtra("car_info") as VehicleInfoBean
        }

        // Clears the flag that killApp sets on a service disconnect, so onResume only shows the
        // exception dialog for a disconnect during this session.
        BaseApp.isDebugBuild = false

        // 获取导航控制器
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.engine_nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // 注册广播
        this.registerBroadcastReceiver()

        // 显示加载中
        mLoadDialog.setMessage(R.string.tip_loading)
        mLoadDialog.show()

        // 启动诊断
        engineViewModel.startDiagnose()

        // 设置默认显示引擎 std
        navigateToTab(0)

        try 
        {
            val simpleValue= IniUtil.getLibValue(mContext, "PublicSW", "Version")
            // Example: "V1.62" becomes "1.62", which later goes to VersionUtils.isNewerVersion.
            firmwareVersion = simpleValue.replace("V","",false)
            } 
            catch (e: Exception) 
            {
            LLog.logError(logTag,"读取异常: " + e.message)
            }

        // 观察标签页切换事件
        engineViewModel.statusLiveData.observe(this, Observer<Int> { tabId ->
            navigateToTab(tabId)
        })

        // 观察 MiniMsgBox 事件
        engineViewModel.miniMsgBox.observe(this, Observer<MiniMsgBoxBean> { msgBox ->
            showMsgBoxTip(msgBox)
        })

        // 400 closes the screen at once, 300 only hides the loading dialog, and 401 goes through
        // the exit flow; null and any other code are ignored.
        engineViewModel.errorCode.observe(this, Observer<Int?> { code ->
            when (code){
                400 -> {
                    finish()
                }
                300 -> {
                    mLoadDialog.dismiss()
                }
                401 -> showExitDialog()
            }
        })

        // 202 opens PerformanceErrorActivity and then runs the exit flow, which finishes this
        // activity behind it.
        engineViewModel.progressLiveData.observe(this, Observer<Int?> { code ->
            when (code)
            {
                100 -> {
                    isDataReady = true
                }
                200 -> {
                    isDataReady = true
                }

                202 -> {
                    startActivity(Intent(mContext, PerformanceErrorActivity::class.java))
                    showExitDialog()
                }

            }
        })

        val logFileBean = LogFileUtils.buildFeedBackBean(0,"","1")
        // Starts the log-upload session that diagnosisEnd closes, either from the receiver or from
        // event 1123.
        LogUploadManager.startDiagnosis(0, vehicleInfo , logFileBean)
    }

    /**
     * The flag is set even when the app is not initialized, so onResume can show the exception
     * dialog later instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun killApp(runStatus : String){
        when(runStatus){
            "diagnose_onServiceDisconnected"->{
                BaseApp.isDebugBuild = true
                if (!BaseApp.isAppInitialized) return
                showDiagnoseExceptionDialog()
            }
        }
    }

    override fun onDestroy() {
        // The receiver was registered in initView.
        unregisterReceiver(diagnoseReceiver)
        MainUtils.sendDiagEventBusStatus(false)

        super.onDestroy()
        // Pending handler messages are dropped after super.onDestroy so none run against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null)

        DCAppUtils.clearVehicleInfoData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBConstants){
        // 1123 is the pushed-message exit: the log session is ended and vehicle data is cleared
        // before exitDiag runs.
        if (event.eventType == 1123){
            LLog.logDebug("bcf", logTag + "--推送消息退出诊断--ThreadName=" + Thread.currentThread().name)
            LogUploadManager.diagnosisEnd()
            DCAppUtils.clearVehicleInfoData()
            exitDiag()
        }
    }

    override fun onPause() {
        super.onPause()
        // The screen is kept on only while this activity is in the foreground, as onResume adds
        // the flag back.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Shows the dialog for a service disconnect that happened while the activity was paused.
        if (BaseApp.isDebugBuild) showDiagnoseExceptionDialog()
    }

    // 根据标签切换显示不同的Fragment
    private fun navigateToTab(tabId: Int) {
            // STD页面 (0)
        if (tabId == 0) {
            val currentDestination = navController.currentDestination
            if (currentDestination?.id == R.id.engineStdFragment) {
                LLog.logError(logTag, "engineStdFragment 界面已显示")
            } else {
                LLog.logError(logTag, "切换到std页")
                navController.popBackStack(R.id.engine_nav_graph, false)
                navController.navigate(R.id.engineStdFragment)
            }
        } else if (tabId == 1) {
            // Menu页面 (1)
            val currentDestination = navController.currentDestination
            if (currentDestination?.id == R.id.engineMenuFragment) {
                LLog.logError(logTag, "engineMenuFragment 界面已显示")
            } else {
                LLog.logError(logTag, "切换到Menu页")
                navController.popBackStack(R.id.engine_nav_graph, false)
                navController.navigate(R.id.engineMenuFragment)
            }
        } else if (tabId == 3){
            // Trouble页面 (3)
            val currentDestination = navController.currentDestination
            if (currentDestination?.id == R.id.engineTroubleFragment) {
                LLog.logError(logTag, "engineTroubleFragment 界面已显示")
            } else {
                LLog.logError(logTag, "切换到Trouble页")
                navController.popBackStack(R.id.engine_nav_graph, false)
                navController.navigate(R.id.engineTroubleFragment)
            }
        } else if (tabId == 4) {
            // Report页面 (4)
            val currentDestination = navController.currentDestination
            if (currentDestination?.id == R.id.engineReportFragment) {
                LLog.logError(logTag, "engineReportFragment 界面已显示")
            } else {
                LLog.logError(logTag, "切换到Report页")
                navController.popBackStack(R.id.engine_nav_graph, false)
                navController.navigate(R.id.engineReportFragment)
            }
        }
    }
    /**
     * Confirm is the only button set, and it closes the screen.
     */
    fun showDiagnoseExceptionDialog() {
        val dialog = ClassicDialog(mContext)
        dialog.setMessage(mContext.getString(R.string.diagnose_exception))
        dialog.setRightButton(R.string.app_confirm){
            finish()
        }
        dialog.show()
    }

    /**
     * TYPE 20 is answered with a new bundle of TYPE 21 on the EventBus. TYPE 16 exits the screen.
     * A missing TYPE reads as 0 and matches neither branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCopy(bundle: Bundle) {
        if (bundle.getInt("TYPE") == 20) {
            val newBundle = Bundle()
            newBundle.putInt("TYPE", 21)
            EventBus.getDefault().post(newBundle)
        } else if (bundle.getInt("TYPE") == 16){
            if (DiagnoseUtil.vehicleInfo==null) {  // 没有正常初始化设备信息，直接退出。
                finish()
            }else {
                DiagnoseUtil.getInstance().reset()
                mLoadDialog.setMessage(R.string.exiting)
                mLoadDialog.show()
                lifecycleScope.launch {
                    // lifecycleScope drops this coroutine if the activity is destroyed during the
                    // 1200 ms wait.
                    delay(1200)
                    dialogDismiss()
                    finish()
                }

            }
        }
    }

    /**
     * 0 hides the second right layout; any other value shows it.
     */
    fun setRightImageVisibility(state: Int) {
        titleBarState = state
        if (state == 0) {
            titleBar.rightLayoutTwo.visibility = View.GONE
        } else {
            titleBar.rightLayoutTwo.visibility = View.VISIBLE
        }
    }

    /**
     * Only bluetooth == 1 updates the VCI icon. The foreground check below runs for every bean,
     * whatever its bluetooth value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(bean: VciStateBean) {
        if (bean.bluetooth == 1) {
            if (bean.isConnect) {
                titleBar.rightImage.setImageResource(R.mipmap.ic_vci_1)
                titleBar.rightImage.contentDescription = getString(R.string.content_desc_blue_is_connect)
                vciTipShowCount = 0
            } else {
                titleBar.rightImage.setImageResource(R.mipmap.ic_vci)
                titleBar.rightImage.contentDescription = getString(R.string.content_desc_blue_not_connect)
                if (vciTipShowCount == 0) {
                    vciTipShowCount++
                    if (tipDialog == null || !tipDialog!!.isShowing) {
                        val builder = TipDialog.Builder(this)
                        builder.setTitle(R.string.app_tip)
                        builder.setMessage(R.string.dialog_blue_content)
                        builder.setPositiveButton(R.string.app_ok)
                        tipDialog = builder.create()
                        tipDialog?.show()
                    }
                }
            }
        }
        if(lastAppForeground!=BaseApp.isAppInitialized){
            // lastAppForeground is not updated on this return, so every later event repeats the
            // check.
            if (firmwareVersion.isNullOrEmpty()) {
                return
            }
            // A foreground change is sent to the firmware log only when
            // VersionUtils.isNewerVersion accepts firmwareVersion against "1.59".
            val needSetLogText = VersionUtils.isNewerVersion(firmwareVersion,"1.59")
            lastAppForeground = BaseApp.isAppInitialized
            if (needSetLogText){
                // Builds a command such as {"Firmware":"SetLogTxt","Txt":"[AppLog] ..."} and sends
                // it as a JSON string through the view model.
                val cmdJson = JSONObject()
                cmdJson.put("Firmware", "SetLogTxt")
                // 添加区分APP 前后台的日志
                var txt = if (lastAppForeground) "[AppLog] 应用处于前台" else "[AppLog] 应用处于后台"
                cmdJson.put("Txt", txt)
                engineViewModel.sendToDiagnose(cmdJson.toJSONString())
                LLog.logDebug("bcf", "应用前后台改变  是否在前台：$lastAppForeground")
            } else{
                LLog.logDebug("bcf", "std版本小于等于1.59，不设置LogVeh")
            }
        }
    }

    fun setTitleText(text: String) {
        titleBar.setTitle(text)
    }

    fun showMsgBoxTip(msgBox: MiniMsgBoxBean) {
        // A message box arriving while another is open is dropped, not queued.
        if (msgBoxDialog != null && msgBoxDialog!!.isShowing) return
        val builder = TipDialog.Builder(this)
        builder.setMessage(msgBox.content)
        // Confirm replies with Constant.getZero() and cancel replies with Constant.getMaskAllOnes().
        builder.setPositiveButton(R.string.app_confirm) { engineViewModel.sendButtonCmd(Constant.getZero()) }
        builder.setNegativeButton(R.string.app_cancel) { engineViewModel.sendButtonCmd(Constant.getMaskAllOnes()) }
        msgBoxDialog = builder.create()
        msgBoxDialog?.show()
    }

    fun showConfirmTip(){
        val builder = TipDialog.Builder(this)
        builder.setMessage(R.string.cancel_handle)
        // The positive button has no action, so this only informs the user.
        builder.setPositiveButton(R.string.app_confirm)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * 注册广播接收器
     */
    private fun registerBroadcastReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("STOP_DIAGNOSE_SERVICE")
        intentFilter.addAction("DIAGNOSE_LOG_UPLOAD") // 广播日志上传
        Android34.registerReceiver(this, diagnoseReceiver, intentFilter)
    }

    /**
     * With vehicle info present, the exit waits 500 ms with the exiting message shown. It then
     * posts EBConstants(1030) and resets DiagnoseUtil before finishing.
     */
    private fun showExitDialog() {
        lifecycleScope.launch {
            if(DiagnoseUtil.vehicleInfo==null){//没有正常初始化设备信息，直接退出。
                finish()
            }else{
                mLoadDialog.setMessage(R.string.exiting)
                mLoadDialog.show()
                delay(500)
                EventBus.getDefault().post(EBConstants(1030))
                DiagnoseUtil.getInstance().reset()
                finish()
            }
        }
    }

    /**
     * 对外方法
     */
    fun dismissReadingDialog() {
        // Dismisses only when a dialog exists and is showing.
        if(readingDialog != null){
            if(readingDialog!!.isShowing()){
                readingDialog!!.dismiss()
            }
        }
    }

    companion object
}
