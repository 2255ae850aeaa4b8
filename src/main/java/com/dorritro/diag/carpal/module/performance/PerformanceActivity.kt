/*
 * Runs a vehicle acceleration test screen. It watches several LiveData streams from
 * PerformanceViewModel and maps their integer codes onto the dashboard gauges, a five-row distance
 * table and a two-column speed grid. When a run finishes, it builds a PerTestingReportBean,
 * serializes it with fastjson and inserts it into the database. The start button resets the
 * adapters, the report lists and the view model timers before it sets running, and the view model
 * then sends progress through timeListLiveData and results through taskLiveData. Broadcasts,
 * EventBus events and back navigation all end in showExitDialog, stopConnectionService or finish,
 * and shared flags such as isTesting, isReportPending and warningConfirmed coordinate the dialogs
 * and the report across these callbacks.
 */
package com.dorritro.diag.carpal.module.performance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayout
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.IniUtil
import com.dorritro.commons.util.VersionUtils
import com.dorritro.dc.lib.DCApp
import com.dorritro.dc.lib.type.DCEnumTime
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.api.Android34
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity
import com.dorritro.diag.carpal.module.performance.adapter.PerformanceDistanceAdapter
import com.dorritro.diag.carpal.module.performance.adapter.PerformanceSpeedAdapter
import com.dorritro.diag.carpal.module.performance.bean.PerTestingReportBean
import com.dorritro.diag.carpal.module.performance.bean.PerTestingResultsBean
import com.dorritro.diag.carpal.module.performance.bean.PerTestingSplitsBean
import com.dorritro.diag.carpal.module.performance.bean.PerTestingTimeBean
import com.dorritro.diag.carpal.module.performance.viewmodel.PerformanceViewModel
import com.dorritro.diagnose.core.utils.DCAppUtils
import com.dorritro.diag.carpal.utils.DiagnoseExitUtils
import com.dorritro.diag.carpal.utils.DialogConstans
import com.dorritro.diagnose.core.widget.ClassicDialog
import com.dorritro.diag.carpal.widget.ReadingDialog
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diagnose.ConnectDiagService
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.MainUtils
import com.dorritro.diagnose.core.utils.PerTestingReportDBBeanUtils
import com.dorritro.diagnose.core.utils.log.LogUploadManager
import com.dorritro.diagnose.module.bean.VciStateBean
import com.dorritro.diagnose.module.utils.TimeUtil
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.db.bean.PerTestingReportDBBean
import com.dorritro.framework.widget.RecyclerDivider
import com.dorritro.framework.widget.dashboard.DashboardView
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.bean.FeedBackBean
import com.dorritro.log.utils.LogFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.Locale

class PerformanceActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val logTag = "performance_log"
    }

    private var rightImage: ImageView? = null
    private var tipDialog: TipDialog? = null

    private var readingDialog: ReadingDialog? = null

    /**
     * Set by createReport and written into both the database row and the report JSON, so the two
     * always carry the same time; it is 0 until the first report.
     */
    private var timestamp: Long = 0L

    /**
     * The same timestamp formatted as HH:mm, stored alongside it in both records.
     */
    private var timeStr  = ""

    /**
     * Set true in initView and used once: the first stateLiveData 100 that arrives after the
     * warning is confirmed schedules running, then clears this flag so later 100 states do not
     * start the test again.
     */
    private var isDataReady = false

    /**
     * Raised by the finish and stop handlers; createReport does nothing unless it is true and
     * clears it, so each finished run yields at most one saved report. applyTaskState and
     * startTest also clear it.
     */
    private var isReportPending = false

    /**
     * True between state 200 and any of states 100, 201, 202 or 400. While true, back navigation
     * is ignored, and confirming the warning dialog opens the reading dialog.
     */
    private var isTesting = false

    /**
     * Only the warning dialog's positive button sets this, and state 100 will not start running
     * until it is true.
     */
    private var warningConfirmed = false

    /**
     * Last BaseApp.isAppInitialized value forwarded to the diagnostic side; setVciState sends a
     * log command only when the current value differs from it.
     */
    private var lastAppForeground = false

    /**
     * Library version with every "V" removed, for example "V1.60" becomes "1.60". While it is
     * empty, setVciState returns before any version check.
     */
    private var firmwareVersion = ""

    /**
     * Set at the start of stopConnectionService so that showErrorDialog stays silent during that
     * exit sequence.
     */
    private var isExiting = false

    var vehicleInfo: VehicleInfoBean? = null

    /**
     * Dismisses only a dialog that exists and is showing, so it is safe to call before the dialog
     * was ever created.
     */
    private fun dismissReadingDialog() {
        readingDialog?.takeIf { it.isShowing() }?.dismiss()
    }
    private val viewModel: PerformanceViewModel by viewModels()

    /**
     * These lazies call findViewById on first access, so nothing may touch them before
     * setContentView in init; the !! throws if an id is missing from the layout.
     */
    private val titleBar: TitleBar by lazy { findViewById(com.dorritro.ble.R.id.title_bar)!! }
    private val startButton: Button by lazy { findViewById(R.id.bt_upload_data)!! }
    private val tipResults: TextView by lazy { findViewById(R.id.tv_result)!! }
    private val tipWarning: TextView by lazy { findViewById(R.id.tv_warning)!! }
    private val distanceRecycler: RecyclerView by lazy { findViewById(R.id.rv_dis_list)!! }
    private val speedRecycler: RecyclerView by lazy { findViewById(R.id.rv_speed_list)!! }
    private val dashboard: DashboardView by lazy { findViewById(R.id.dashboard)!! }
    private val typeTab: TabLayout by lazy { findViewById(R.id.tb_type_select)!! }
    private val zeroText: TextView by lazy { findViewById(R.id.tv_zero_one)!! }

    /**
     * The adapters are created lazily, and each holds this activity as its context.
     */
    private val distanceAdapter: PerformanceDistanceAdapter by lazy { PerformanceDistanceAdapter(this) }
    private val speedAdapter: PerformanceSpeedAdapter by lazy { PerformanceSpeedAdapter(this) }
    private val lineDecoration: RecyclerDivider by lazy { RecyclerDivider(this, 0.5f, com.dorritro.ble.R.color.diagnose_card_line) }

    /**
     * Set only by showTabContent; parameter updates refresh the speed grid only while this is 1.
     */
    private var tabType = 1 // 0: 距离列表 1: 速度列表

    /**
     * Collects results and splits for one run; startTest clears both lists, and saveReport
     * reverses the results list in place before serializing.
     */
    private var report: PerTestingReportBean = PerTestingReportBean()

    /**
     * The five rows given to distanceAdapter.setData. startTest clears and refills this same list
     * object instead of replacing it.
     */
    private var timeBeans: ArrayList<PerTestingTimeBean> = ArrayList()

    private var isFirstTest     = true

    /**
     * Taken when the activity is constructed; checkDataFlow allows a forced stop only once more
     * than 3000 ms have passed without live data.
     */
    private var startTime = System.currentTimeMillis()



    private val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // -1 when the broadcast carries no AppId extra, which the appId check then sees.
            val appId = intent.getIntExtra("AppId", -1)
            Log.i("gbt", "当前广播action "+intent.action+" appId "+appId)
            when (intent.action) {
                "STOP_DIAGNOSE_SERVICE" -> {
                    // Acts only while this activity is alive and the appId check passes, so a
                    // closing screen does not start a second exit.
                    if (!this@PerformanceActivity.isDestroyed && !this@PerformanceActivity.isFinishing && isCarPalOrGoolooAppId(appId)) {
                        Log.w(logTag, "广播事件 STOP_DIAGNOSE_SERVICE")
                        showExitDialog()
                        // Closes the timed event that init opened with BEGIN.
                        DCApp.reportTimeEvent(
                            mContext,
                            "Event_ClickVehiclePerformanceTime",
                            DCEnumTime.FINISH
                        )
                    }
                }

                "DIAGNOSE_LOG_UPLOAD" -> {
                    if (isCarPalOrGoolooAppId(appId)) {
                        DCAppUtils.clearVehicleInfoData()
                        LogUploadManager.diagnosisEnd()
                    }
                }
            }
        }
    }

    /**
     * Listens for the two actions handled in statusReceiver; onDestroy unregisters the same
     * receiver instance.
     */
    private fun registerBroadcastReceiver() {
        val filter = IntentFilter()
        filter.addAction("STOP_DIAGNOSE_SERVICE")
        filter.addAction("DIAGNOSE_LOG_UPLOAD")
        Android34.registerReceiver(this, statusReceiver, filter)
    }

    /**
     * Flattens a multi-line title onto one line. The back arrow goes through checkDataFlow instead
     * of finishing directly, the first right icon opens the Bluetooth screen and the second opens
     * the report list.
     */
    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view))
        var title = titleBar.getTitle().getText().toString().replace("\n"," ")
        titleBar.setTitle(title)
        titleBar.setLeftOnViewClickListener {
            checkDataFlow()
        }
        titleBar.setRightOnViewClickListener {
            val intent = Intent(mContext, Bluetooth2Activity::class.java)
            startActivity(intent)
        }
        titleBar.setRightTwoOnViewClickListener {
            isFirstTest = false
            startActivity(Intent(this, PerformanceReportActivity::class.java))
        }
        titleBar.getRightImageTwo().contentDescription = getString(com.dorritro.ble.R.string.app_report)
    }

    /**
     * Back presses are swallowed while a test is running; otherwise the reading dialog is closed
     * and the same checks as the title back arrow run.
     */
    private fun handleBackPressed() {
        if (!isTesting) {
            dismissReadingDialog()
            checkDataFlow()
        }
    }

    /**
     * The layout is set first so the lazy view fields can resolve. DialogConstans statics are
     * reset so that state left by an earlier screen does not carry over.
     */
    override fun init() {
        setContentView(R.layout.activity_performance)
        onBackPressedDispatcher.addCallback(this) {
            handleBackPressed()
        }
        registerBroadcastReceiver()
        // initRecyclerViews and resetDashboard later read unitType and unitSuffix, which this call
        // loads.
        viewModel.loadUnitSettings()
        DialogConstans.lastShowTime = 0L
        DialogConstans.isShowing = false
        EventBus.getDefault().post(EBConstants(1085))
        DialogConstans.isCanceled = false
        // Opens the timed event that the STOP_DIAGNOSE_SERVICE broadcast closes with FINISH.
        DCApp.reportTimeEvent(mContext, "Event_ClickVehiclePerformanceTime",DCEnumTime.BEGIN)
    }

    override fun initView() {
        super.initView()
        // Cleared on entry; killApp sets it to true, and onResume then shows the error dialog.
        BaseApp.isDebugBuild = false
        startButton.setOnClickListener(this)
        isDataReady = true
        resetDashboard()
        initRecyclerViews()
        initTabs()
        // The first tab carries tag 1, so showing the speed grid matches the tab that initTabs
        // selects.
        showTabContent(1)
        showWarningDialog()
        tipResults.text = viewModel.speedTitle

        if (intent.hasExtra("car_info")) {
            vehicleInfo = intent.getSerializableExtra("car_info") as VehicleInfoBean
        }
        // The activity must be started with a car_info extra; otherwise vehicleInfo is null and
        // the !! throws here.
        viewModel.connectDiag(vehicleInfo!!)

        try {
            // A read failure is only logged, which leaves firmwareVersion empty and turns off the
            // firmware log command in setVciState.
            val valueTemp = IniUtil.getLibValue(mContext, "PublicSW", "Version")
            firmwareVersion = valueTemp.replace("V", "")
        } catch (e: Exception) {
            LLog.logWarn(logTag, "读取异常: ${e.message}")
        }
        // uiLiveData code 400 finishes the screen directly, and 401 runs the exit sequence with
        // its loading dialog.
        viewModel.uiLiveData.observe(this) {
            when (it) {
                400 -> finish()
                401 -> showExitDialog()
            }
        }
        viewModel.stateLiveData.observe(this) {
            when (it) {
                100        -> {
                    isTesting = false
                    dismissReadingDialog()
                    // State 100 schedules running one second later through titleBar.postDelayed
                    // only when the warning is confirmed, initView's flag is still set and nothing
                    // is running yet. If the warning is not confirmed, the flag stays set, so a
                    // later 100 can still start the run.
                    if (warningConfirmed && isDataReady && !viewModel.running) {
                        titleBar.postDelayed({ viewModel.running = true  }, 1_000L)
                        isDataReady = false
                    }
                }
                200    -> isTesting = true
                201   -> {
                    isTesting = false
                    dismissReadingDialog()
                }
                // Opens the error screen and then runs checkDataFlow, which also stops the
                // connection service if no live data ever arrived.
                202      -> {
                    dismissReadingDialog()
                    isTesting = false
                    tipWarning.setText(R.string.dtc_failed)
                    startActivity(Intent(mContext, PerformanceErrorActivity::class.java))
                    checkDataFlow()
                }
                400 ->{
                    dismissReadingDialog()
                    isTesting = false
                    tipWarning.setText(R.string.dtc_failed)
                }
                // Codes 300 and 301 swap which of the two tip views is shown.
                300  -> {tipWarning.visibility = View.GONE; tipResults.visibility = View.VISIBLE}
                301   -> {tipWarning.visibility = View.VISIBLE; tipResults.visibility = View.GONE}
            }
        }
        // Each action maps to one handler; any other action is ignored.
        viewModel.taskLiveData.observe(this) {
            when (it.action) {
                100  -> applyTaskState(it)
                200 -> showNoDataState()
                300 -> { onSpeedTestFinished(it.time, it.strSpeed, it.hasUpdate, it.distanceType) }
                400   -> {onTestStopped(it.time, it.strSpeed, it.distanceType)}
            }
        }

        viewModel.parameterLiveData.observe(this) {
            if (it.action == 100) {
                // Engine load and temperature are copied even while the distance tab is shown;
                // only the redraw below depends on tabType.
                speedAdapter.getData().engineLoad = it.engineLoad
                speedAdapter.getData().temperature = it.temperature
                // Applies only after startTest has raised dataMode above 0 and while the view
                // model reports valid data.
                if (viewModel.dataValid && viewModel.dataMode > 0) {
                    Log.d(logTag, "进度 参数更新: ${it.speed}, canUpdateMaxSpeed: ${viewModel.dataValid}")
                    startButton.setText(R.string.app_restart)
                    if (!startButton.isEnabled) {
                        // While the start button is disabled, meaning a run is active, the tip
                        // shows the target: 100km/h for unitType 0, 60MPH for any other.
                        tipResults.text = if (viewModel.unitType == 0) getString(R.string.current, "100km/h") else getString(R.string.current, "60MPH")
                    }
                    // maxSpeed follows the live speed only once uiStatus is at least 200;
                    // startTest sets uiStatus back to 0.
                    if (viewModel.uiStatus >= 200) {
                        speedAdapter.getData().maxSpeed = it.speed.toInt()
                    }
                }
                if (tabType == 1) {
                    speedAdapter.notifyDataSetChanged()
                }
                updateDashboard(it.speed, it.rpm, it.hp, it.torque)
            }
        }

        // Each progress item marks a distance row through updateDistanceProgress.
        viewModel.timeListLiveData.observe(this) {
            updateDistanceProgress(it.index, it.currLong, it.strSpeed)
        }

        viewModel.tipLiveData.observe(this) {
            // When the tip equals the localized 0 to 100 string, the separate zeroText label is
            // shown and tipResults falls back to the speed title instead of repeating the tip.
            if(getString(R.string.dialog_zero_one_to_100) == it){
                zeroText.visibility = View.VISIBLE
                tipResults.text = viewModel.speedTitle
            }else{
                zeroText.visibility = View.GONE
                tipResults.text = it
            }
        }

        // Starts a log upload session only when vehicle info exists; diagnosisEnd in the broadcast
        // and EventBus handlers closes it.
        if (vehicleInfo != null) {
            val feedBackBean: FeedBackBean =
                LogFileUtils.buildFeedBackBean(0,"","1")
            feedBackBean.carSoftCode = "TopScan_PublicSW_ACCSPEED_Adr"
            feedBackBean.carBrandName = "ACCSPEED"
            //开始日志记录
            LogUploadManager.startDiagnosis(0, vehicleInfo!!, feedBackBean)
        }
    }

    private fun initRecyclerViews() {
        distanceRecycler.layoutManager = LinearLayoutManager(mContext)
        distanceAdapter.setMode(viewModel.unitType)
        distanceRecycler.addItemDecoration(lineDecoration)
        distanceRecycler.adapter = distanceAdapter
        timeBeans = ArrayList<PerTestingTimeBean>()
        (0 until 5).forEach { _ -> timeBeans.add(PerTestingTimeBean()) }
        // The cast is unchecked because setData takes an ArrayList of Any.
        @Suppress("UNCHECKED_CAST")
        distanceAdapter.setData(timeBeans as ArrayList<Any>)

        speedRecycler.layoutManager = GridLayoutManager(mContext, 2)
        speedAdapter.setUnit(viewModel.unitType)
        speedRecycler.adapter = speedAdapter
        // A bestTime of 0 means no best run is stored, so split slot 1, the best-time slot, stays
        // blank. Slot 0 holds the current run.
        if (viewModel.bestTime == 0L) {
            speedAdapter.setSplitTime(1, "")
        } else {
            speedAdapter.setSplitTime(1, formatTime(viewModel.bestTime))
        }
    }

    /**
     * A tab whose tag is 1 shows the speed grid, and any other tag shows the distance table.
     * selectTab runs before the listener is added, so it triggers no callback.
     */
    private fun initTabs() {
        typeTab.addTab(typeTab.newTab().setText(R.string.time).setTag(1))
        typeTab.addTab(typeTab.newTab().setText(R.string.speed).setTag(2))
        typeTab.selectTab(typeTab.getTabAt(0))
        typeTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.tag == 1) showTabContent(1) else showTabContent(0)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun showTabContent(type: Int) {
        tabType = type
        if (type == 0) {
            distanceRecycler.visibility = View.VISIBLE
            speedRecycler.visibility    = View.INVISIBLE
        } else {
            distanceRecycler.visibility = View.INVISIBLE
            speedRecycler.visibility    = View.VISIBLE
        }
    }

    /**
     * Skips if a warning dialog is already showing. Confirming it sets warningConfirmed and, if
     * state 200 already arrived, shows the reading dialog.
     */
    private fun showWarningDialog() {
        if (tipDialog?.isShowing == true) return
        tipDialog = TipDialog.Builder(this).run {
            setTitle(com.dorritro.ble.R.string.performance_testing_warning)
            setNegativeButton(R.string.performance_protocol)
            setPositiveButton(com.dorritro.ble.R.string.app_ok) {
                warningConfirmed = true
                if (isTesting) showReadingDialog()
            }
            create()
        }?.apply { show() }
    }

    /**
     * Reuses a single ReadingDialog instance across shows.
     */
    private fun showReadingDialog() {
        if (readingDialog == null) {
            readingDialog = ReadingDialog(mContext)
        }
        readingDialog!!.show()
    }

    /**
     * Task action 200 puts "--" in the current distance row and split slot 0, then starts both
     * adapter timers from viewModel.baseTime.
     */
    private fun showNoDataState() {
        distanceAdapter.setTime2(viewModel.distanceType, "--")
        distanceAdapter.setStarted2(viewModel.distanceType, true)
        distanceAdapter.startTimer(viewModel.baseTime)
        speedAdapter.setSplitTime(0, "--")
        speedAdapter.startTimer(viewModel.baseTime)
    }

    /**
     * A distanceType of -2 means updateDistanceProgress already recorded row 0, so the table is
     * left alone. Otherwise the current row gets the final time and a result, and rows below it
     * get records with blank times. Example: distanceType 2 records row 2 with its time, then rows
     * 0 and 1 with time -1, which becomes "".
     */
    private fun onSpeedTestFinished(time: Long, strSpeed: String, hasUpdate: Boolean, distanceType: Int) {
        LLog.logWarn(logTag,"百公里加速完成测试 strSpeed: $strSpeed, time: $time, hasUpdate: $hasUpdate, distanceType: $distanceType")
        if (distanceType != -2) {
            distanceAdapter.resetItem(distanceType)
            distanceAdapter.setTime2(distanceType, formatTime(time))
            addResultRecord(distanceType, strSpeed, time)
            if (distanceType >= 0) {
                for (i in 0..distanceType) {
                    distanceAdapter.setStarted2(i, false)
                    distanceAdapter.setCompleted2(i, false)
                    if (i != distanceType) {
                        addResultRecord(i, "", -1)
                    }
                }
            }
            distanceAdapter.notifyDataSetChanged()
        }
        // After a finished run the grid shows the target speed as the maximum: 100 for unitType 0,
        // otherwise 60.
        speedAdapter.getData().maxSpeed = if (viewModel.unitType == 0) 100 else 60
        // The best-time slot changes only when the view model reports a new best.
        if (hasUpdate) {
            speedAdapter.setSplitTime(1, formatTime(time))
            speedAdapter.notifyDataSetChanged()
        }
        speedAdapter.stopTimer()
        speedAdapter.setSplitTime(0, formatTime(time))
        // Raised just before createReport, which consumes it at once, so each finish saves exactly
        // one report.
        isReportPending = true
        startButton.isEnabled = true
        startButton.setText(R.string.latest_report)
        tipResults.setText(R.string.test_finished)
        createReport()
    }

    /**
     * Does the same table bookkeeping as onSpeedTestFinished, but changes neither the best time
     * nor maxSpeed and does not call createReport.
     */
    private fun onTestStopped(time: Long, strSpeed: String, distanceType: Int) {
        LLog.logWarn(logTag, "终止测试 strSpeed: $strSpeed, time: $time, distanceType: $distanceType")
        if (distanceType != -2) {
            distanceAdapter.resetItem(distanceType)
            distanceAdapter.setTime2(distanceType, formatTime(time))
            addResultRecord(distanceType, strSpeed, time)
            if (distanceType >= 0) {
                for (i in 0..distanceType) {
                    distanceAdapter.setStarted2(i, false)
                    distanceAdapter.setCompleted2(i, false)
                    if (i != distanceType) {
                        addResultRecord(i, "", -1)
                    }
                }
            }
            distanceAdapter.notifyDataSetChanged()
        }
        speedAdapter.stopTimer()
        speedAdapter.setSplitTime(0, formatTime(time))
        isReportPending = true
        startButton.isEnabled = true
        startButton.text = ActivityUtils.getTopActivity().getString(R.string.latest_report)
        tipResults.text = ActivityUtils.getTopActivity().getString(R.string.terminated)
    }

    /**
     * index must be a valid position in viewModel.speedLabels. A time of -1 stores an empty time
     * string instead of formatting.
     */
    private fun addResultRecord(index: Int, speed: String, time: Long) {
        PerTestingResultsBean().apply {
            distance = viewModel.speedLabels[index]
            if (time == -1L) this.time = "" else this.time = formatTime(time)
            this.speed = speed
        }.also { report.perTestingResultsBeans.add(it) }
    }

    /**
     * Consumes isReportPending, so a second call without a new finish does nothing. It captures
     * the time once and then saves.
     */
    private fun createReport() {
        if (!isReportPending) return
        timestamp = System.currentTimeMillis()
        timeStr   = TimeUtil.formatMillis(timestamp, "HH:mm")
        isReportPending = false
        saveReport()
    }

    /**
     * Runs on the calling thread, called from createReport; only the database insert is launched
     * on Dispatchers.Default. The results are reversed before
     * serializing, so they are saved in the opposite order to how they were added.
     */
    private fun saveReport() {
        // Splits are appended before the reverse, so only the results list changes order.
        collectSplits()
        report.perTestingResultsBeans.reverse()
        val reportDBBean = PerTestingReportDBBean()
        if (LMS.getInstance().isLogin()) reportDBBean.dorritroId = LMS.getInstance().dorritroId
        reportDBBean.currTime = timestamp
        reportDBBean.saveUnit = viewModel.unitType
        reportDBBean.timeStr  = timeStr
        report.currTime  = timestamp
        report.currUnit  = viewModel.unitType
        report.timeStr   = timeStr
        // Null map values are written out, null numbers become 0 and null strings become empty in
        // the stored JSON.
        reportDBBean.reportJson = JSON.toJSONString(report, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullNumberAsZero, SerializerFeature.WriteNullStringAsEmpty)
        // The JSON string is already built at this point, so a later startTest that clears report
        // does not change what gets inserted.
        lifecycleScope.launch(Dispatchers.Default) { PerTestingReportDBBeanUtils.insertPerTestingReportDBBean(reportDBBean) }
    }

    /**
     * Builds one split per entry in segmentLabels, looking up its time by the matching entry in
     * segmentSpeeds, so both lists must be at least as long as segmentLabels. A found time is
     * stored relative to accelTime; for example, 5300 minus 1200 gives "4.10s".
     */
    private fun collectSplits() {
        val speeds = viewModel.segmentLabels
        val count  = speeds.size
        for (i in 0 until count) {
            val splitsBean = PerTestingSplitsBean()
            splitsBean.speed = viewModel.segmentLabels[i]
            val key = viewModel.segmentSpeeds[i]
            // -2 表示该分段没有记录时间
            val value: Long? = viewModel.segmentTimes.get(key, -2L)
            if (value != -2L) {
                splitsBean.time = formatTime(viewModel.segmentTimes[key]!! - viewModel.accelTime)
            } else {
                splitsBean.time = ""
            }
            report.perTestingSplitsBeans.add(splitsBean)
        }
    }

    /**
     * Always sets liveType to 1. It forces a service stop only when no live data has arrived and
     * more than 3000 ms have passed since startTime; otherwise liveType is the only change made
     * here.
     */
    private fun checkDataFlow() {
        viewModel.liveType = 1
        if (!viewModel.liveDataReceived && System.currentTimeMillis() - startTime > 3_000) {
            LLog.logWarn(logTag, "无数据流通讯,可强制退出")
            stopConnectionService()
        }
    }

    /**
     * The gauge takes rpm in thousands, so 3500 rpm is drawn as 3.5; the centre text shows the
     * whole-number rpm.
     */
    private fun updateDashboard(bleSpeed: Double, bleRpm: Double, bleHp: Double, bleTor: Int) {
        dashboard.setCenterSpeed(bleSpeed.toFloat())
        dashboard.setSecondText(bleRpm.toInt())
        dashboard.setSpeed(bleRpm.toFloat() / 1000.toFloat(), bleHp.toFloat(), bleTor.toFloat(), 0L)
    }

    /**
     * Task action 100 sets the start button from bean.isEnable, resets the row at
     * bean.distanceType and writes its time, clears the flags of rows 0 through distanceType, and
     * blanks the current split. The loop is skipped when distanceType is negative.
     */
    private fun applyTaskState(bean: PerformanceViewModel.TaskBean) {
        startButton.isEnabled = bean.isEnable
        isReportPending = false
        distanceAdapter.resetItem(bean.distanceType)
        distanceAdapter.setTime2(bean.distanceType, formatTime(bean.time))
        if (bean.distanceType >= 0) {
            for (i in 0..bean.distanceType) {
                distanceAdapter.setStarted2(i, false)
                distanceAdapter.setCompleted2(i, false)
            }
        }
        distanceAdapter.notifyDataSetChanged()
        speedAdapter.stopTimer()
        speedAdapter.setSplitTime(0, "")
        speedAdapter.notifyDataSetChanged()
    }

    /**
     * rowIndex is the index of the row just passed, and the result is recorded for row rowIndex + 1. The special
     * value -2 marks only row 0 as completed and stores -2 as the distance type, which later tells
     * the finish and stop handlers to leave the distance table alone.
     */
    private fun updateDistanceProgress(rowIndex: Int, currLong: Long, strSpeed: String) {
        if (rowIndex == -2) {
            distanceAdapter.setCompleted2(0, true)
            distanceAdapter.setTime2(0, formatTime(currLong))
            distanceAdapter.notifyDataSetChanged()
            viewModel.distanceType = -2
            addResultRecord(0, strSpeed, currLong)
        } else {
            // Example: rowIndex 1 marks row 2 completed with the time, marks row 1 started with
            // the same time, sets distanceType to 1 and records the result for row 2.
            distanceAdapter.setCompleted2(rowIndex + 1, true)
            distanceAdapter.setTime2(rowIndex + 1, formatTime(currLong))
            distanceAdapter.setStarted2(rowIndex, true)
            distanceAdapter.setTime2(rowIndex, formatTime(currLong))
            distanceAdapter.notifyDataSetChanged()
            viewModel.distanceType = rowIndex
            addResultRecord(rowIndex + 1, strSpeed, currLong)
        }
    }

    private fun startTest() {
        // Raising dataMode above 0 is what allows parameter updates to change the start button
        // text and the maximum speed.
        viewModel.dataMode = viewModel.dataMode + 1
        viewModel.uiStatus = 0
        // The list is cleared and refilled in place so that distanceAdapter keeps the same
        // five-row list it was given.
        timeBeans.clear()
        speedAdapter.stopTimer()
        speedAdapter.setSplitTime(0, "")
        report.perTestingResultsBeans.clear()
        report.perTestingSplitsBeans.clear()
        viewModel.segmentTimes.clear()
        (0 until 5).forEach { _ ->
            timeBeans.add(
                PerTestingTimeBean().apply {
                    time = ""
                    isStarted = false
                    isCompleted = false
                }
            )
        }
        distanceAdapter.notifyDataSetChanged()
        speedAdapter.getData().maxSpeed = 0
        speedAdapter.setCurrentSpeed(0)
        speedAdapter.notifyDataSetChanged()
        // The button stays disabled until a finish, stop or task state enables it again; the
        // parameter handler uses that disabled state to show the target tip.
        startButton.isEnabled = false
        startButton.setText(R.string.app_restart)
        resetTimers()
        viewModel.speedReached = false
        isReportPending = false
        // running starts immediately here, unlike the first start, which waits for state 100 and
        // the one-second delay.
        viewModel.running = true
        viewModel.taskStarted = false
        // -1 means no distance row has been passed yet, so the finish and stop loops over earlier
        // rows do not run.
        viewModel.distanceType = -1
    }

    /**
     * Zeroes the gauges, sets the unit label from viewModel.unitSuffix, and leaves the button
     * enabled with the results tip visible.
     */
    private fun resetDashboard() {
        dashboard.setCenterSpeed(0F)
        dashboard.setSpeed(0F, 0F, 0F, 0L, null)
        dashboard.metricText = viewModel.unitSuffix
        rightImage = titleBar.getRightImage()
        startButton.isEnabled = true
        tipResults.visibility  = View.VISIBLE
        tipWarning.visibility = View.GONE
    }

    /**
     * Zeroes the distance and every time base the view model uses, including accelTime, which
     * collectSplits subtracts.
     */
    private fun resetTimers() {
        viewModel.distance = 0.0
        viewModel.timeRunnable.time = 0L
        viewModel.baseTime = 0L
        viewModel.lastTime = 0L
        viewModel.accelTime = 0L
    }

    /**
     * Truncates to hundredths of a second: 12345 ms gives 12 seconds and 345 / 10 = 34, so the
     * result is "12.34s".
     */
    private fun formatTime(ms: Long): String {
        val seconds = (ms / 1000).toInt()
        val hundredths = (ms % 1000 / 10).toInt()
        return String.format(Locale.getDefault(), "%d.%02ds", seconds, hundredths)
    }

    /**
     * Stops both the adapter timers and the view model timer, and clears running so that no more
     * updates drive this screen.
     */
    override fun finish() {
        distanceAdapter.resetItem(viewModel.distanceType)
        speedAdapter.stopTimer()
        super.finish()
        viewModel.running = false
        viewModel.cancelTimer()
    }

    override fun onClick(v: View) {
        if (v == startButton) startTest()
    }

    /**
     * On the service-disconnect tag this sets BaseApp.isDebugBuild, so onResume shows the error
     * later even if BaseApp.isAppInitialized is false now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun killApp(tag: String) {
        if (tag == "diagnose_onServiceDisconnected") {
            BaseApp.isDebugBuild = true
            if (BaseApp.isAppInitialized) {
                showErrorDialog()
            }
        }
    }

    /**
     * Finishes at once when no vehicle info is held. Otherwise it shows the exiting dialog, waits
     * 500 ms, posts event 1030, resets DiagnoseUtil and finishes. The coroutine is tied to
     * lifecycleScope.
     */
    private fun showExitDialog() {
        lifecycleScope.launch {
            if (DiagnoseUtil.vehicleInfo == null) {
                finish()
                return@launch
            }
            mLoadDialog.setMessage(com.dorritro.ble.R.string.exiting)
            mLoadDialog.show()
            delay(500)
            EventBus.getDefault().post(EBConstants(1030))
            DiagnoseUtil.getInstance().reset()
            finish()
        }
    }

    /**
     * Does nothing during the stopConnectionService exit; confirming the dialog finishes the
     * activity.
     */
    private fun showErrorDialog() {
        if (isExiting) return
        val dialog = ClassicDialog(mContext)
        dialog.setMessage(mContext.getString(com.dorritro.ble.R.string.diagnose_exception))
        dialog.setRightButton(com.dorritro.ble.R.string.app_confirm) { finish() }
        dialog.show()
    }

    /**
     * Shows the loading dialog, signals the exit, stops ConnectDiagService and clears the cache.
     * It then waits 1 s, posts 1035, waits another 6 s and finishes, about 7 s in all. Exceptions
     * are only printed.
     */
    private fun stopConnectionService() {
        lifecycleScope.launch {
            try {
                mLoadDialog.show()
                isExiting = true
                EventBus.getDefault().post("ExitDiagnose")
                stopService(Intent(this@PerformanceActivity, ConnectDiagService::class.java))
                DiagnoseExitUtils.clearDiagnoseCache(this@PerformanceActivity)
                delay(1000)
                EventBus.getDefault().post(EBConstants(1035))
                delay(6000)
                mLoadDialog.dismiss()
                finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ebConstants: EBConstants) {
        if (ebConstants.eventType == 1123) { //推送消息退出诊断
            LLog.logDebug("bcf", "$logTag--推送消息退出诊断--ThreadName=${Thread.currentThread().name}")
            // Closes the log session and clears vehicle info before exitDiag runs.
            LogUploadManager.diagnosisEnd()
            DCAppUtils.clearVehicleInfoData()
            exitDiag()
        }
    }

    override fun onDestroy() {
        // Pairs with registerBroadcastReceiver in init. Both dialogs are dismissed before
        // super.onDestroy.
        unregisterReceiver(statusReceiver)
        MainUtils.sendDiagEventBusStatus(false)
        readingDialog?.dismiss()
        tipDialog?.dismiss()
        super.onDestroy()
        // Drops any pending mHandler callbacks, so none of them run against the destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null)
        DCAppUtils.clearVehicleInfoData()
    }

    override fun onPause() {
        super.onPause()
        // The screen is kept on only while the activity is resumed; onResume sets the flag again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Shows the error dialog that killApp flagged while the screen was not in the foreground.
        if (BaseApp.isDebugBuild) {
            showErrorDialog()
        }
    }

    override fun onStop() {
        super.onStop()
        LLog.logWarn("bcf", "$logTag--onStop")
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveCopy(bundle: Bundle) {
        // TYPE 20 is answered with a TYPE 21 bundle, and TYPE 16 exits; any other value, including
        // the 0 that getInt returns for a missing key, is ignored.
        if (bundle.getInt("TYPE") == 20) {
            val reply = Bundle()
            reply.putInt("TYPE", 21)
            EventBus.getDefault().post(reply)
        } else if (bundle.getInt("TYPE") == 16) {
            // With vehicle info present, it resets first, shows the exiting dialog for 1200 ms and
            // then finishes; without it, it finishes at once.
            if (DiagnoseUtil.vehicleInfo != null) {
                DiagnoseUtil.getInstance().reset()
                mLoadDialog.setMessage(com.dorritro.ble.R.string.exiting)
                mLoadDialog.show()
                lifecycleScope.launch {
                    delay(1200)
                    dialogDismiss()
                    finish()
                }
            } else {
                finish()
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(bean: VciStateBean) {
        // Only beans with bluetooth 1 change the connection icon and tips; the foreground check
        // below runs for every bean.
        if (bean.bluetooth == 1) {
            if (bean.isConnect) {
                titleBar.getRightImage().setImageResource(com.dorritro.ble.R.mipmap.ic_vci_1)
                titleBar.getRightImage().contentDescription = getString(R.string.device_connected)
                viewModel.connected = true
                // When connected and paused, the warning tip stays visible instead of the results
                // tip.
                if (viewModel.paused) {
                    tipWarning.visibility   = View.VISIBLE
                    tipResults.visibility = View.GONE
                } else {
                    tipWarning.visibility = View.GONE
                    tipResults.visibility = View.VISIBLE
                }
            } else {
                titleBar.getRightImage().setImageResource(R.mipmap.ic_vci_0)
                titleBar.getRightImage().contentDescription = getString(R.string.device_disconnected)
                viewModel.connected = false
                // Losing the connection stops running, shows the Bluetooth message in the warning
                // tip and closes the reading dialog.
                viewModel.running = false
                tipWarning.visibility   = View.VISIBLE
                tipResults.visibility = View.GONE
                tipWarning.setText(com.dorritro.ble.R.string.dialog_blue_content)
                dismissReadingDialog()
            }
        }
        if (lastAppForeground != BaseApp.isAppInitialized) {
            // Returning here leaves lastAppForeground unchanged, so the same check runs again on
            // the next bean.
            if (TextUtils.isEmpty(firmwareVersion)) return
            // The foreground or background log text is sent only when VersionUtils.isNewerVersion
            // accepts firmwareVersion against "1.59". lastAppForeground is updated either way, so
            // an older version is checked only once per change.
            val isOK = VersionUtils.isNewerVersion(firmwareVersion, "1.59")
            lastAppForeground = BaseApp.isAppInitialized
            if (isOK){
                val jsonObject = JSONObject()
                jsonObject["Firmware"] = "SetLogTxt"
                jsonObject["Txt"] = if (lastAppForeground) "[AppLog] 应用处于前台" else "[AppLog] 应用处于后台"
                viewModel.sendToDiag(jsonObject.toJSONString())
                LLog.logDebug("bcf", "应用前后台改变  是否在前台：$lastAppForeground")
            } else {
                LLog.logDebug("bcf", "std版本小于等于1.59，不设置LogVeh")
            }
        }
    }
}
