/*
 * Runs the preparation screen shown before a vehicle diagnosis starts. It reads the launch extras,
 * asks SoftViewModel to check or download the vehicle software, and then hands the chosen vehicle
 * to StartDiagnosePrepareUtil. SoftViewModel and VinViewModel drive the flow by posting integer
 * codes through three LiveData streams. The observers registered in initView turn each code into
 * one of five panels chosen by showUI, a dialog, or a launched page. Answers flow back the other
 * way: dialogs and activity results write queryVinBean, userSelectBean or carSelect on the view
 * model, then count down confirmLatch, carLatch or brandLatch. EventBus delivers payment results
 * and VCI connection state, and the keep-screen-on flag is held only between onResume and onPause.
 */
package com.dorritro.diag.carpal.module.car

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.FolderUtil
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.PreUtil
import com.dorritro.commons.util.SoftCodeUtils
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.MainActivity
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.device.CarEnterVinActivity
import com.dorritro.diag.carpal.module.device.bean.CarCodeBean
import com.dorritro.diag.carpal.service.ScanVehicleService
import com.dorritro.diag.carpal.tab.bean.FastSubmitOrderBean
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diag.carpal.tab.download.DownLoadManager
import com.dorritro.diag.carpal.tab.download.DownLoadService
import com.dorritro.diag.carpal.tab.home.MaintenanceErrorActivity
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil
import com.dorritro.diag.carpal.utils.UMConstants
import com.dorritro.diag.carpal.utils.tools.AssetZipTool
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick
import com.dorritro.diag.carpal.viewmodel.SoftViewModel
import com.dorritro.diag.carpal.viewmodel.VinViewModel
import com.dorritro.diag.carpal.widget.TipCarBrandDialog
import com.dorritro.diag.carpal.widget.TipCarCodeDialog
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diag.carpal.widget.vap.VapConfig
import com.dorritro.diag.carpal.widget.vap.VapView
import com.dorritro.diagnose.core.utils.DiagUtils
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.module.bean.VciStateBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.NetworkUtil
import com.dorritro.lms.sdk.network.IResponseCallback
import com.dorritro.lms.sdk.utils.StringUtils
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.lms.sdk.xutils.common.Callback
import com.dorritro.mall.act.MallOrderDetailActivity
import com.dorritro.mall.act.PurchaseJumpType
import com.dorritro.mall.bean.PayResultBean
import com.dorritro.mall.util.MallEBConstants
import com.dorritro.mall.util.MallHttpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 诊断检测准备
 */
class CarStartActivity : BaseActivity(), View.OnClickListener {

    /**
     * Tag shared by the LLog and Log calls in this activity, so the whole start flow can be
     * filtered from one log stream.
     */
    private val logTag = "car_start_log"

    companion object

    // region Views
    private val titleBar: TitleBar by lazy { findViewById(com.dorritro.ble.R.id.title_bar)!! }
    /**
     * Views are looked up lazily on first access, and the !! throws if one is touched before
     * setContentView in init() or if the layout lacks the id. showUI toggles these five
     * containers: start is 1, download 2, tip 3, network error 4 and data error 5.
     */
    private val startLay: View by lazy { findViewById(R.id.cs_lay_car_start)!! }
    private val downloadLay: View by lazy { findViewById(R.id.cs_lay_car_download)!! }
    private val tipLay: View by lazy { findViewById(R.id.cs_lay_car_tip)!! }
    private val errorLay: View by lazy { findViewById(R.id.cling_lay_car_network_error)!! }
    private val dataErrorLay: View by lazy { findViewById(R.id.cs_lay_data_error)!! }

    /**
     * Registered as a click target in initView but hidden there right away. If it is shown and
     * tapped, it reruns onMakeClick on the view model's current record.
     */
    private val carStartBtn: Button by lazy { findViewById(R.id.car_start_btn)!! }
    private val carStartImg: ImageView by lazy { findViewById(R.id.car_start_img)!! }
    private val carStartVap: VapView by lazy { findViewById(R.id.car_start_vap)!! }
    private val downloadProgressLay: View by lazy { findViewById(R.id.lay_download_progress)!! }
    private val downloadTip: TextView by lazy { findViewById(R.id.tv_download_tip)!! }
    private val downloadProgressText: TextView by lazy { findViewById(R.id.tv_download_progress_text)!! }
    private val downloadProgress: ProgressBar by lazy { findViewById(R.id.pb_download_progress)!! }
    private val carLottie: LottieAnimationView by lazy { findViewById(R.id.car_lottie)!! }
    private val carDownloadVap: VapView by lazy { findViewById(R.id.car_download_vap)!! }
    private val carUpdateVap: VapView by lazy { findViewById(R.id.car_update_vap)!! }
    private val carZipVap: VapView by lazy { findViewById(R.id.car_zip_vap)!! }
    /**
     * Percentage label for the unpack, analyze and verify phases (actions 1002, 1051, 1061).
     * updateVapState makes it visible only while the CAR_ZIP animation is selected.
     */
    private val carZipVapProgress: TextView by lazy { findViewById(R.id.car_zip_vap_progress)!! }
    /**
     * The label of this button doubles as state: onStartButtonClick picks its branch by comparing
     * this text. Changing a label string therefore changes what a tap does.
     */
    private val carTipBtn: Button by lazy { findViewById(R.id.car_tip_btn)!! }
    /**
     * onClick also reads this button's label to decide between closing the page and retrying the
     * download.
     */
    private val carTipSecondBtn: Button by lazy { findViewById(R.id.car_tip_second_btn)!! }
    private val carTipImg: ImageView by lazy { findViewById(R.id.car_tip_img)!! }
    private val carTipText: TextView by lazy { findViewById(R.id.car_tip_text)!! }

    /**
     * carHttpErrorBtn sits on the network error panel (index 4) and carDataErrorBtn on the data
     * error panel (index 5); both lead back to checkCarAndLoad.
     */
    private val carHttpErrorBtn: Button by lazy { findViewById(R.id.car_http_error_btn)!! }
    private val carDataErrorBtn: Button by lazy { findViewById(R.id.car_data_error_btn)!! }
    // endregion

    val softViewModel: SoftViewModel by viewModels()

    /**
     * Supplies the auto-VIN result through vinLiveData and starts the VIN-based diagnosis pages.
     * setActivity is called in initView before its observer is attached.
     */
    private val vinViewModel: VinViewModel by viewModels()

    // region 意图参数

    var vciSn = ""
        /**
         * vinSn, intentSoftCode, intentVin and softType are filled from the launch intent in
         * initView, and a missing extra leaves the value empty. A blank vciSn is then replaced by
         * DBUtils.getDbFileName().
         */
        var intentSoftCode = ""

        var intentVin = ""

        /**
         * Set only when the user confirms leaving during a download. From then on, the
         * softBeanLiveData observer drops every update, so no panel is redrawn while the page
         * closes.
         */
        var exiting = false

        /**
         * Set once an auto-VIN diagnosis has been launched, either by the cache-miss path of
         * startAutoVin or by startAutoVinLocal; onResume reads it.
         */
        var autoVinStarted = false

        /**
         * 0 means a fresh download and 1 means an update. Status 400 and 401 set it before the
         * download starts, and actions 1000 and 1001 read it to pick the text and the animation.
         */
        var updateMode = 0

        /**
         * Receives the result of the manual VIN page. Code 200 becomes queryVinBean and 400 closes
         * this page; any other result code changes nothing, and the latch is not touched.
         */
        private val enterVinLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == 200) {
            // result.data must be present for code 200, or the !! throws. Missing string extras
            // become empty strings and a missing id becomes 0.
            val inputVin = result.data!!.getStringExtra("inputVin") ?: ""
            val analyzeSoftCodes =
                result.data!!.getStringArrayListExtra("analyzeSoftCode") ?: arrayListOf()
            val selectSoftCode = result.data!!.getStringExtra("selectSoftCode") ?: ""
            val selectSoftName = result.data!!.getStringExtra("selectSoftName") ?: ""
            val selectSoftId = result.data!!.getIntExtra("selectSoftId", 0)

            val pendingCodes = ArrayList<CarCodeBean>()

            // If nothing was picked, every analyzed code is queued with id 0 and an empty name, so
            // codes [X, Y] give two beans. If a code was picked, only that single bean is queued
            // and the analyzed list is ignored.
            if (selectSoftCode.isBlank()) {
                analyzeSoftCodes.forEach {
                    pendingCodes.add(CarCodeBean(0, "", it))
                }
                softViewModel.queryVinBean = SoftViewModel.QueryVinBean(inputVin, pendingCodes)
            } else {
                pendingCodes.add(CarCodeBean(selectSoftId, selectSoftName, selectSoftCode))
                softViewModel.queryVinBean = SoftViewModel.QueryVinBean(inputVin, pendingCodes)
            }
            // The latch is counted down only after queryVinBean is assigned, so anything released
            // by it reads the new value.
            softViewModel.confirmLatch.countDown()
        } else if (result.resultCode == 400) {
            finish()
        }
    }
        /**
         * Launch mode from the intent. A non-empty value that isMaintain rejects sends initData
         * and checkCarAndLoad straight to the bundled EOBD vehicle. An empty or maintenance value
         * goes through checkSoftCode instead.
         */
        var softType = ""

        /**
         * setVciState sets this to 0 on a Bluetooth connect; a disconnect leaves it unchanged.
         */
        var vciState = 0
    // endregion

    var vapType = VapConfig.VapType.CAR_INFO
        /**
         * Result of the manual brand page. Code 200 stores the pick as userSelectBean with an
         * empty VIN and counts down carLatch. Every other result code, including backing out,
         * closes this page.
         */
        private val selectCarLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == 200) {

            val softCode = result.data!!.getStringExtra("softCode") ?: ""
            val softName = result.data!!.getStringExtra("softName") ?: ""
            val softId = result.data!!.getIntExtra("softId", 0)
            val type = result.data!!.getIntExtra("type", 0)
            val selWay =
                result.data!!.getIntExtra("selWay", 0)

            val effectTime = result.data!!.getLongExtra("effectTime", 0L)
            softViewModel.userSelectBean =
                SoftViewModel.CarSelectBean("", softCode, softId, softName, selWay, effectTime)

            softViewModel.carLatch.countDown()
        } else {
            LLog.logInfo(logTag, "手动选择品牌 - 取消选择品牌")
            finish()
        }
    }

    /**
     * Sets the layout before any lazy view is touched. It also routes the system back action
     * through handleBack, so both back and the title's left button end in confirmExit.
     */
    override fun init() {
        setContentView(R.layout.act_car_start)
        onBackPressedDispatcher.addCallback(this) {
            handleBack()
        }
        // Stops all download tasks on entry through DownLoadManager; initView stops them again
        // through DownLoadService's manager.
        DownLoadManager.stopAllTasksAsync()
    }

    override fun initData() {
        super.initData()
        // initParams reads softType, intentSoftCode and intentVin, which initView fills from the
        // intent, so those must already be set when this runs.
        softViewModel.initParams(softType, intentSoftCode, intentVin)
        // This is the same branch as checkCarAndLoad, without its showUI(1); the EOBD path skips
        // the software check entirely.
        if (softType.isNotEmpty() && !softViewModel.isMaintain(softType)) {
            loadEobdVehicle()
        } else {
            softViewModel.checkSoftCode()
        }
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view))

        titleBar.setLeftOnViewClickListener {
            confirmExit()
        }
        // rightImage only shows the VCI state drawn by setVciState, and this empty listener makes
        // a tap on it do nothing.
        titleBar.rightImage.setOnClickListener { }
        titleBar.rightImageTwo.setImageResource(R.drawable.ic_diagnose_feedback)
        titleBar.rightImageTwo.contentDescription = getString(com.dorritro.ble.R.string.mine_feedback)
        titleBar.rightImageTwo.setOnClickListener { openFeedbackPage() }
    }

    override fun initView() {
        super.initView()
        // Both view models receive this activity before any observer below is attached.
        softViewModel.setActivity(this)
        vinViewModel.setActivity(this)
        if (intent.hasExtra("sn")) {
            vciSn = intent.getStringExtra("sn") ?: ""
        }
        if (intent.hasExtra("softCode")) {
            intentSoftCode = intent.getStringExtra("softCode") ?: ""
        }
        if (intent.hasExtra("vin")) {
            intentVin = intent.getStringExtra("vin") ?: ""
        }
        if (intent.hasExtra("softType")) {
            softType = intent.getStringExtra("softType") ?: ""
        }
        // The EOBD soft code skips the start panel. showUI(0) matches none of the five panel
        // indices, so every panel is hidden and only the title, chosen by softType, changes. Any
        // other code shows panel 1 with the check animation.
        if (intentSoftCode == "AD900_CarSW_EOBD") {
            if (softType == "datastream") {
                titleBar.setTitle( R.string.text_rs_eobd_data)
            } else if (softType == "engine") {
                titleBar.setTitle( R.string.engine_light_diagnosis)
            }
            showUI(0)
        } else {
            if (softViewModel.isMaintain(softType)) {
                titleBar.setTitle(R.string.obd_quick_check)
            } else {
                titleBar.setTitle(R.string.home_quick_diag)
            }
            showUI(1)
        }
        carTipBtn.setOnClickListener(this)
        carTipSecondBtn.setOnClickListener(this)
        carStartBtn.setOnClickListener(this)
        carHttpErrorBtn.setOnClickListener(this)
        carDataErrorBtn.setOnClickListener(this)
        carStartBtn.visibility = View.GONE

        // vciSn is used for the OBD flag key in reportAndUseObd, the brand page and the gift card
        // order, so it is never left blank here.
        if (vciSn.isBlank()) {
            vciSn = DBUtils.getDbFileName()
        }

        // 准备启动前停止车辆下载任务
        try {
            // An exception while stopping tasks is logged and ignored, so the page still builds.
            DownLoadService.getDownLoadManager()?.stopAllTask()
        } catch (e: Exception) {
            LLog.logInfo(logTag, "停止任务异常: ${e.message}")
        }

        // Each integer status from the view model maps to one reaction; codes not listed here are
        // ignored.
        softViewModel.statusLiveData.observe(this) {
            LLog.logInfo(logTag, "--actionLiveData--it=$it")
            when (it) {
                // The check succeeded: the start panel returns and the current record is handled
                // again through onMakeClick.
                200 -> {
                    dialogDismiss()
                    showUI(1)
                    softViewModel.onMakeClick(softViewModel.currentRecord)
                }

                300 -> {
                    noOp()
                }

                301 -> {
                    mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading)
                    mLoadDialog.show()
                }

                // Falls back to the generic OBD vehicle and sends an automatic feedback report.
                202 -> {
                    reportAndUseObd()
                }

                // Status 401 and 400 share one flow: the tip panel is prepared, updateMode is set,
                // and onStartButtonClick runs at once. Because the label is then neither the
                // failure text nor open_basic_feature, that call takes the download branch with no
                // tap needed. A later tap on the same label takes that branch again.
                401 -> {
                    dialogDismiss()
                    showUI(3)
                    titleBar.rightLinearTwo.visibility = View.GONE
                    carTipText.text = ""
                    carTipBtn.visibility = View.VISIBLE
                    carTipBtn.text = getString(R.string.vehicle_continue_update)
                    carTipSecondBtn.visibility = View.GONE
                    carTipImg.setImageResource(R.mipmap.icon_vehicla_edit)
                    downloadProgress.progress = 0
                    downloadProgressText.text = "0%"
                    updateMode = 1
                    LLog.logInfo(logTag, "--401")
                    onStartButtonClick()
                }

                400 -> {
                    dialogDismiss()
                    showUI(3)
                    titleBar.rightLinearTwo.visibility = View.GONE
                    carTipText.text = ""
                    carTipBtn.visibility = View.VISIBLE
                    carTipBtn.text = getString(R.string.vehicle_continue_download)
                    carTipSecondBtn.visibility = View.GONE
                    carTipImg.setImageResource(R.mipmap.icon_vehicla_edit)
                    downloadProgress.progress = 0
                    downloadProgressText.text = "0%"

                    updateMode = 0
                    LLog.logInfo(logTag, "--400")
                    onStartButtonClick()
                }

                // The vehicle is ready, so diagnosis starts with the view model's vehicleInfo.
                201 -> {
                    beginDiagnose(softViewModel.vehicleInfo)
                }

                // With the failure label on carTipBtn, a tap on it goes to checkCarAndLoad and
                // repeats the whole check.
                404 -> {
                    dialogDismiss()
                    showUI(3)
                    carTipBtn.visibility = View.VISIBLE
                    carTipBtn.isEnabled = true
                    carTipImg.setImageResource(R.mipmap.icon_no_car)
                    carTipBtn.text =
                        getString(R.string.vehicle_query_failure)
                    carTipSecondBtn.visibility = View.GONE
                    carTipText.text = "查询不到车型库"
                }

                // Codes 1001 to 1005 cover the VIN paths: detect automatically, choose from the
                // matched brands, confirm the car info, type the VIN by hand, or start the local
                // auto-VIN vehicle.
                1001 -> startAutoVin()
                1002 -> showAutoVinList()
                1003 -> showCheckCarInfo()
                1004 -> openEnterVinPage()
                1005 -> startAutoVinLocal()

                // Codes 1011 to 1013 ask about device slots or an expired brand; brandLatch is
                // counted down only when the user may continue.
                1011 -> {
                    showAddDeviceDialog()
                }

                1012 -> {
                    showReplaceDeviceDialog()
                }

                1013 -> {
                    showBrandExpired()
                }

                // Maintenance cannot proceed, so this page is replaced by the maintenance error
                // page.
                1021 -> {
                    dialogDismiss()
                    var intent = Intent(this, MaintenanceErrorActivity::class.java)
                    startActivity(intent)
                    finish()

                }

                // 用于切换品牌
                1031 -> {
                    openSelectBrand()
                }

                1041 -> {
                    showBuyCarDialog()
                }

                // Only closes the loading dialog; the visible panel is left as it is.
                1071 -> {
                    dialogDismiss()
                }
            }
        }

        // Download and unpack progress for the selected vehicle software. Each action redraws the
        // download panel, and the animation only changes when the phase changes.
        softViewModel.softBeanLiveData.observe(this) {
            if (exiting) {
                return@observe
            }
            LLog.logInfo(logTag, "--actionDownloadLiveData--action=" + it.action)
            when (it.action) {
                // A download or update is starting, so the progress resets to 0 and updateMode
                // picks the animation.
                1000 -> {
                    showUI(2)
                    titleBar.rightLinearTwo.visibility = View.VISIBLE
                    downloadProgress.progress = 0
                    downloadProgressText.text = "0%"

                    if (updateMode == 0) {
                        updateVapState(VapConfig.VapType.CAR_DOWNLOAD)
                    } else {
                        updateVapState(VapConfig.VapType.CAR_UPDATE)
                    }
                }

                // Running download: the tip names carSelect and the bar shows it.progress, which
                // is assumed to be 0..100 because it is shown with a percent sign.
                1001 -> {
                    showUI(2)
                    titleBar.rightLinearTwo.visibility = View.VISIBLE
                    downloadProgress.progress = it.progress
                    downloadProgressText.text = "${it.progress}%"
                    downloadProgressLay.visibility = View.VISIBLE
                    if (updateMode == 0) {
                        downloadTip.text =
                            getString(R.string.vehicle_downloading, softViewModel.carSelect.name)
                        updateVapState(VapConfig.VapType.CAR_DOWNLOAD)
                    } else {
                        downloadTip.text =
                            getString(R.string.vehicle_updating, softViewModel.carSelect.name)
                        updateVapState(VapConfig.VapType.CAR_UPDATE)
                    }
                }

                // Unpacking phase, which uses the CAR_ZIP animation together with its own large
                // percentage label.
                1002 -> {
                    showUI(2)
                    titleBar.rightLinearTwo.visibility = View.VISIBLE
                    downloadTip.text = getString(R.string.analyze_state)
                    downloadProgress.progress = it.progress
                    downloadProgressText.text = "${it.progress}%"
                    downloadProgressLay.visibility = View.VISIBLE
                    // For progress 45, the string is "45%" (length 3), and both spans cover index
                    // 2 to 3. Only the percent sign is drawn at 18sp in normal style; the digits
                    // keep the TextView's own style.
                    val strProgress = "${it.progress}%"
                    val ssb = SpannableStringBuilder(strProgress)
                    val absoluteSizeSpan = AbsoluteSizeSpan(SizeUtils.sp2px(18f))
                    val styleSpanProgress = StyleSpan(Typeface.NORMAL)
                    ssb.setSpan(
                        absoluteSizeSpan,
                        strProgress.length - 1,
                        strProgress.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    ssb.setSpan(
                        styleSpanProgress,
                        strProgress.length - 1,
                        strProgress.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    carZipVapProgress.text = ssb

                    // Switches to CAR_ZIP once; the progress value passed here is only logged by
                    // updateVapState.
                    updateVapState(
                        VapConfig.VapType.CAR_ZIP, it.progress
                    )
                }

                // Same layout as 1002, with the analyzing tip.
                1051 -> {
                    showUI(2)
                    titleBar.rightLinearTwo.visibility = View.VISIBLE
                    downloadTip.text = getString(com.dorritro.ble.R.string.analyzing)
                    downloadProgress.progress = it.progress
                    downloadProgressText.text = "${it.progress}%"
                    downloadProgressLay.visibility = View.VISIBLE
                    val strProgress = "${it.progress}%"
                    val ssb = SpannableStringBuilder(strProgress)
                    val absoluteSizeSpan = AbsoluteSizeSpan(SizeUtils.sp2px(18f))
                    val styleSpanProgress = StyleSpan(Typeface.NORMAL)
                    ssb.setSpan(
                        absoluteSizeSpan,
                        strProgress.length - 1,
                        strProgress.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    ssb.setSpan(
                        styleSpanProgress,
                        strProgress.length - 1,
                        strProgress.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    carZipVapProgress.text = ssb

                    updateVapState(VapConfig.VapType.CAR_ZIP, it.progress)
                }

                // Same layout as 1002, with the verifying tip.
                1061 -> {
                    showUI(2)
                    titleBar.rightLinearTwo.visibility = View.VISIBLE
                    downloadTip.text = getString(com.dorritro.ble.R.string.verifying)
                    downloadProgress.progress = it.progress
                    downloadProgressText.text = "${it.progress}%"
                    downloadProgressLay.visibility = View.VISIBLE
                    val strProgress = "${it.progress}%"
                    val ssb = SpannableStringBuilder(strProgress)
                    val absoluteSizeSpan = AbsoluteSizeSpan(SizeUtils.sp2px(18f))
                    val styleSpanProgress = StyleSpan(Typeface.NORMAL)
                    ssb.setSpan(
                        absoluteSizeSpan,
                        strProgress.length - 1,
                        strProgress.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    ssb.setSpan(
                        styleSpanProgress,
                        strProgress.length - 1,
                        strProgress.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    carZipVapProgress.text = ssb

                    updateVapState(VapConfig.VapType.CAR_ZIP, it.progress)
                }

                // The download finished, so the start panel returns and the current record goes
                // through onMakeClick again.
                1200 -> {
                    showUI(1)
                    softViewModel.onMakeClick(softViewModel.currentRecord)
                }

                // The download failed. A tap on carTipBtn (failure label) reruns checkCarAndLoad,
                // and carTipSecondBtn (cancel label) closes the page. The second button is hidden
                // when isSecondOemObd is true.
                1400 -> {
                    dialogDismiss()
                    showUI(3)
                    titleBar.rightLinearTwo.visibility = View.VISIBLE
                    carTipBtn.visibility = View.VISIBLE
                    carTipBtn.isEnabled = true
                    carTipSecondBtn.visibility =
                        if (DiagnoseTool.isSecondOemObd()) View.GONE else View.VISIBLE
                    carTipImg.setImageResource(R.mipmap.icon_download_fail)
                    carTipText.setText(com.dorritro.ble.R.string.vehicle_download_failure_tips)
                    carTipBtn.text =
                        getString(R.string.vehicle_query_failure)
                    carTipSecondBtn.text = getString(com.dorritro.ble.R.string.app_cancel)
                }

            }
        }

        // 500 shows the data error panel (5) and 600 shows the network error panel (4). Both
        // buttons there lead back to checkCarAndLoad.
        softViewModel.netErrorLiveData.observe(this) {
            when (it) {
                500 -> {
                    dialogDismiss()
                    showUI(5)
                }

                600 -> {
                    dialogDismiss()
                    showUI(4)
                }
            }
        }

        // The VIN is cached before querying, and a null VIN becomes an empty string.
        // queryVinWithSoftCodes then turns a blank VIN into an empty query.
        vinViewModel.vinLiveData.observe(this) {
            Constants.autoVinCache = it.vinData.vin ?: ""
            queryVinWithSoftCodes(it.vinData.vin ?: "", it.vinData.softCodeList)
        }
    }

    override fun onClick(v: View?) {
        // Taps that CheckDoubleClick.isDoubleClick(1000) reports are dropped before any button is
        // dispatched.
        if (CheckDoubleClick.isDoubleClick(1000)) {
            LLog.logInfo(logTag, "onClick--重复点击")
            return
        }
        when (v) {
            carTipBtn -> {

                onStartButtonClick()
            }

            // The label decides the action. Cancel closes the page, the failure label returns to
            // the start panel and restarts the download of the current record, and any other label
            // also closes the page.
            carTipSecondBtn -> {
                if (carTipSecondBtn.text == getString(com.dorritro.ble.R.string.app_cancel)) {
                    LLog.logInfo(logTag, "onClick--111")
                    finish()
                } else if (carTipSecondBtn.text == getString(R.string.vehicle_query_failure)) {
                    LLog.logInfo(logTag, "onClick--222")
                    showUI(1)
                    softViewModel.dealLinkDownload(softViewModel.currentRecord)
                } else {
                    LLog.logInfo(logTag, "onClick--333")
                    finish()
                }
            }

            carStartBtn -> {

                softViewModel.onMakeClick(softViewModel.currentRecord)
            }

            carHttpErrorBtn -> {
                // The loading dialog is shown first. When the network is up, it is left open for
                // the status handlers that call dialogDismiss; otherwise it closes after one
                // second.
                lifecycleScope.launch {
                    mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading)
                    mLoadDialog.show()
                    if (NetworkUtil.isNetworkAvailable(this@CarStartActivity)) {   //网络可用
                        checkCarAndLoad()
                    } else {
                        //网络不可用显示loading后自动消失
                        delay(1000L)
                        mLoadDialog.dismiss()
                    }
                }
            }

            carDataErrorBtn -> {
                // Unlike the network button, this always waits one second and then retries, with
                // no connectivity check.
                lifecycleScope.launch {
                    mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading)
                    mLoadDialog.show()
                    delay(1000L)
                    checkCarAndLoad()
                }
            }
        }
    }

    // region 订阅相关事件

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ebConstants: MallEBConstants) {
        // Only the payment result for a purchase started from this page is handled, which
        // fastSubmitOrder starts with jump type FOR_CAR_START. Success asks the user to leave, and
        // failure closes the page at once.
        if (ebConstants.code == 3000) {
            val data = ebConstants.data
            if (data is PayResultBean) {
                if (data.paySource == 4 && data.jumpType == PurchaseJumpType.FOR_CAR_START) {
                    if (data.isPaySuccess) {
                        LLog.logDebug(logTag, "--品牌购买成功--")
                        showPaySuccessDialog()
                    } else {
                        LLog.logDebug(logTag, "--品牌购买失败退出--")
                        finish()
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(bean: VciStateBean) {
        // Only Bluetooth VCI events (bluetooth == 1) change the title icon and its accessibility
        // text; other events are ignored.
        if (bean.bluetooth == 1) {
            if (bean.isConnect) {
                titleBar.rightImage.setImageResource(com.dorritro.ble.R.mipmap.ic_vci_1)
                titleBar.rightImage.contentDescription = getString(R.string.vci_connected)
                vciState = 0
            } else {
                titleBar.rightImage.setImageResource(R.mipmap.ic_vci_0)
                titleBar.rightImage.contentDescription = getString(R.string.vci_disconnected)
            }
        }
    }

    // endregion

    // region 逻辑相关

    private fun handleBack() {

        // The system back action and the title's left button share confirmExit.
        confirmExit()
    }

    fun openEnterVinPage() {
        val intent = Intent(this, CarEnterVinActivity::class.java)
        intent.putExtra("show_type", "car")
        // The cache is cleared after launching, so a later startAutoVin detects again instead of
        // reusing an old VIN.
        enterVinLauncher.launch(intent)
        LLog.logInfo(logTag, "进入手动输入vin页面，清除autovin缓存")
        Constants.autoVinCache = ""
        Constants.autoVinCodeCache.clear()
    }

    private fun noOp() {
    }

    override fun onPause() {
        super.onPause()

        // The screen is kept on only while this page is in the foreground; onResume sets the flag
        // again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 自动识别 vin 已发起诊断且诊断已结束时关闭本页
        if (autoVinStarted && BaseApp.isDebugBuild) {
            finish()
        }
    }

    /**
     * Shown after a successful brand purchase. It cannot be cancelled or dismissed by touch, so
     * confirming, which closes the page, is the only way out.
     */
    fun showPaySuccessDialog() {
        val builder = TipDialog.Builder(this)
        builder.setTitle(com.dorritro.ble.R.string.app_tip)
        builder.setMessage(com.dorritro.ble.R.string.pay_success_exit_diagnose)
        builder.setPositiveButton(com.dorritro.ble.R.string.app_confirm) {
            finish()
        }
        builder.setCancelable2(false)
        builder.setCanceledOnTouchOutside2(false)
        builder.create().show()
    }

    /**
     * The animation changes only when the requested type differs from vapType, so repeated
     * progress updates don't restart it. vapType starts as CAR_INFO, so the first download, update
     * or zip request always switches. Any other type updates vapType but changes no view.
     */
    fun updateVapState(state: VapConfig.VapType, vapProgress: Int = 0) {
        if (state != vapType) {
            vapType = state
            if (state == VapConfig.VapType.CAR_DOWNLOAD) {
                carDownloadVap.visibility = View.VISIBLE
                carUpdateVap.visibility = View.GONE
                carZipVap.visibility = View.GONE
                carZipVapProgress.visibility = View.GONE
                //下载
                carDownloadVap.playAnim(VapConfig.VapType.CAR_DOWNLOAD)

            } else if (state == VapConfig.VapType.CAR_ZIP) {
                Log.w(logTag, "解压进度: $vapProgress")
                carDownloadVap.visibility = View.GONE
                carUpdateVap.visibility = View.GONE
                carZipVap.visibility = View.VISIBLE
                carZipVapProgress.visibility = View.VISIBLE
                //解压
                carZipVap.playAnim(VapConfig.VapType.CAR_ZIP)

            } else if (state == VapConfig.VapType.CAR_UPDATE) {
                carDownloadVap.visibility = View.GONE
                carUpdateVap.visibility = View.VISIBLE
                carZipVap.visibility = View.GONE
                carZipVapProgress.visibility = View.GONE
                //更新
                carUpdateVap.playAnim(VapConfig.VapType.CAR_UPDATE)
            }
        }
    }

    /**
     * Only second OEM OBD devices get the dialog; other devices count down brandLatch at once.
     * Buying starts fastSubmitOrder, and cancelling closes the page and posts EBConstants(1200).
     */
    fun showReplaceDeviceDialog() {
        if (DiagnoseTool.isSecondOemObd()) {
            val carName = "<font color='#FBD823'>${softViewModel.carSelect.name}</font>"
            // With no userDeviceInfo, the message shows 5.
            val sNum =
                softViewModel.userDeviceInfo?.planOptions ?: 5
            val msg = getString(R.string.replace_device_tip_content, sNum.toString(), carName)
            val builder = TipDialog.Builder(this)
            builder.setTitle(R.string.replace_device_tip_title)
            builder.setMessage(msg)
            builder.setPositiveButton(com.dorritro.ai.assistant.R.string.buy_car) {
                fastSubmitOrder()
            }
            builder.setNegativeButton(com.dorritro.ble.R.string.app_cancel) {
                finish()
                EventBus.getDefault().post(EBConstants(1200))
            }
            builder.setCancelable2(false)
            builder.setCanceledOnTouchOutside2(false)
            builder.create().show()
        } else {
            softViewModel.brandLatch.countDown()
        }
    }

    /**
     * A blank or null VIN stores an empty query. Otherwise each soft code becomes a bean whose id
     * is its list position: ["A","B"] gives (0, normalized A, A) and (1, normalized B, B).
     * confirmLatch is counted down in both cases.
     */
    fun queryVinWithSoftCodes(vin: String?, softCodes: ArrayList<String>) {
        LLog.logInfo(logTag, "诊断检测vin queryVin: $vin, softCodes: $softCodes")
        if (vin.isNullOrBlank()) {
            softViewModel.queryVinBean = SoftViewModel.QueryVinBean("")
        } else {
            val pendingCodes = ArrayList<CarCodeBean>()
            softCodes.forEachIndexed { index, softCode ->
                pendingCodes.add(
                    CarCodeBean(
                        index,
                        SoftCodeUtils.normalizeSoftCode(softCode),
                        softCode
                    )
                )
            }
            softViewModel.queryVinBean = SoftViewModel.QueryVinBean(vin, pendingCodes)
        }
        softViewModel.confirmLatch.countDown()
    }

    /**
     * Broadcasts the selected VIN over EventBus, then starts the diagnosis through the polling
     * helper with 201, the history flag and the history string. type defaults to 0, the only value
     * used here.
     */
    private fun prepareDiagnose(vehicleInfo: VehicleInfoBean, type: Int = 0) {
        val vinBean = VinBean()
        vinBean.vin = softViewModel.carSelect.vin
        EventBus.getDefault().post(vinBean)
        val historyRecordStr = softViewModel.getHistoryRecordStr()
        // The passed vehicleInfo is changed in place, so the caller's object now carries the
        // selected soft code and brand name.
        vehicleInfo.softCode = softViewModel.carSelect.softCode
        vehicleInfo.carBrand = softViewModel.carSelect.name
        StartDiagnosePrepareUtil.startDiagnoseWithPolling(
            mContext,
            vehicleInfo,
            softType,
            type,
            201,
            historyRecordStr.isNotBlank(),
            historyRecordStr,
            null
        ) {
            // The dismissal is posted through mHandler. On any result other than 1, the data error
            // panel is shown; showUI schedules its own view changes in lifecycleScope.
            mHandler.post {
                dialogDismiss()
            }

            if (it != 1) {
                dialogDismiss()
                showUI(5)
            }

        }
    }

    /**
     * The loading dialog cannot be cancelled by back or by an outside touch, so it stays until
     * prepareDiagnose's callback closes it.
     */
    fun beginDiagnose(vehicleInfo: VehicleInfoBean) {
        mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading)
        mLoadDialog.setCancelable(false)
        mLoadDialog.setCancelTouchOutside(false)
        mLoadDialog.show()
        prepareDiagnose(vehicleInfo)
    }

    private fun loadEobdVehicle() {

        // Refreshes the EOBD folder from the bundled EOBD.zip before the lookup, so the lookup
        // sees the unpacked files.
        AssetZipTool.updateFromAssetZip(
            FolderUtil.getRootPath() + "Diagnosis/Europe/EOBD", "EOBD.zip"
        )
        val vehicle = LocalVehicleInfoUtils.getPublicVehicle(-1, "EOBD")
        // If the vehicle is still missing, the unpack is handed to ScanVehicleService with action
        // UnzipEOBD and this page closes, so the user has to start again.
        if (vehicle == null) {
            LLog.logInfo(logTag, "E_OBD 不存在,重新解压")
            TToast.shortToast(this, R.string.main_loading_tip)
            val intent = Intent(this, ScanVehicleService::class.java)
            intent.setAction("UnzipEOBD")
            startService(intent)
            finish()
            return
        }
        beginDiagnose(vehicle)
    }

    /**
     * Only second OEM OBD devices get the dialog; others count down brandLatch at once. sNum
     * defaults to 0, and the number shown is the count of brands with selWay 1 plus one, so two
     * such brands give 3.
     */
    private fun showAddDeviceDialog() {
        if (DiagnoseTool.isSecondOemObd()) {
            val carBrand = softViewModel.carSelect.name
            val brandList = softViewModel.brandList.filter { it.selWay == 1 }.size
            val sNum =
                softViewModel.userDeviceInfo?.planOptions ?: 0
            val carName = "<font color='#FBD823'>$carBrand</font>"
            var sCode = "<font color='#FBD823'>${brandList + 1}</font>"
            var msg = getString(
                R.string.add_device_tip_content, sNum.toString(), carName, sCode
            )
            val builder = TipDialog.Builder(this)
            builder.setTitle(R.string.add_device_tip_title)
            builder.setMessage(msg)
            builder.setPositiveButton(com.dorritro.ble.R.string.app_confirm) {
                softViewModel.brandLatch.countDown()
            }
            builder.setNegativeButton(com.dorritro.ble.R.string.app_cancel) {
                finish()
            }
            builder.setCancelable2(false)
            builder.setCanceledOnTouchOutside2(false)
            builder.create().show()
        } else {
            softViewModel.brandLatch.countDown()
        }
    }

    /**
     * With no cached VIN, detection starts through VinViewModel, and a result other than 1 shows
     * the data error panel. A cached VIN skips detection and is queried again with an empty code
     * list.
     */
    private fun startAutoVin() {
        if (Constants.autoVinCache.isNullOrBlank()) {
            UMConstants.reportSimpleEvent(this, "Event_Clickautovin")
            vinViewModel.startDiagnoseAct {
                if (it != 1) {
                    dialogDismiss()
                    showUI(5)
                }
            }
            // Marks that auto-VIN diagnosis was started, so onResume closes this page once
            // the diagnosis screens set BaseApp.isDebugBuild, their diagnosis-ended flag.
            autoVinStarted = true
        } else {
            LLog.logInfo(logTag, "autoVin检测,有缓存: ${Constants.autoVinCache}")
            queryVinWithSoftCodes(Constants.autoVinCache, arrayListOf())
        }
    }

    /**
     * Lets the user pick one of the matched brands. subsetCodes are added only after show(), once
     * the dialog exists.
     */
    private fun showAutoVinList() {
        val builder = TipCarBrandDialog.Builder(this)
        builder.setTitle(R.string.x431_catalog_result_title)
        builder.setMessage(R.string.brand_list_tip)
        builder.setPositiveButton(com.dorritro.ble.R.string.app_confirm) { carBrandBean ->
            if (carBrandBean != null) {
                softViewModel.carSelect.id = carBrandBean.id
                softViewModel.carSelect.name = carBrandBean.name
                softViewModel.carSelect.softCode = carBrandBean.softCode
            }
            softViewModel.confirmLatch.countDown()
        }
        val dialog = builder.create()
        dialog.show()
        dialog.addCodes(softViewModel.subsetCodes)
    }

    /**
     * If there is no local AUTOVIN vehicle, this returns silently without touching any latch or
     * panel.
     */
    private fun startAutoVinLocal() {
        val vehicle = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN")
        if (vehicle == null) {
            return
        }
        UMConstants.reportSimpleEvent(this, "Event_Clickautovin")
        // Uses the VIN from the last query, so queryVinBean must be set before status 1005
        // arrives.
        vehicle.vin = softViewModel.queryVinBean.vin
        vinViewModel.inputVinDiagnoseFragmentActivity(vehicle)
        autoVinStarted = true
    }

    /**
     * While downloadState is 1, leaving needs confirmation. Confirming sets exiting first, so late
     * progress updates are ignored, then posts EBConstants(1098) and closes the page. In any other
     * state the page closes at once.
     */
    private fun confirmExit() {
        if (softViewModel.downloadState == 1) {
            val builder = TipDialog.Builder(this)
            builder.setMessage(R.string.home_close_message)
            builder.setPositiveButton(com.dorritro.ble.R.string.app_confirm) {
                exiting = true
                EventBus.getDefault().post(EBConstants(1098))
                finish()
            }
            builder.setNegativeButton(com.dorritro.ble.R.string.app_cancel)
            builder.create().show()
        } else {
            finish()
        }
    }

    /**
     * Renewing starts fastSubmitOrder for the current carSelect id, and cancelling closes the
     * page.
     */
    private fun showBrandExpired() {
        val carName = "<font color='#FBD823'>${softViewModel.carSelect.name}</font>"
        val msg = getString(
            R.string.brand_expired_tip_content, carName
        )
        val builder = TipDialog.Builder(this)
        builder.setTitle(R.string.brand_expired_tip_title)
        builder.setMessage(msg)
        builder.setPositiveButton(com.dorritro.ble.R.string.go_to_renewal) {
            fastSubmitOrder()
        }
        builder.setNegativeButton(com.dorritro.ble.R.string.app_cancel) {
            finish()
        }
        builder.create().show()
    }

    fun reportAndUseObd() {
        LLog.logInfo(logTag, "此时打开E_OBD,并提交一个反馈")

        // Stores a per-device flag under the key vciSn plus "_device_use_obd", so vciSn "ABC"
        // gives "ABC_device_use_obd". The EOBD vehicle is then loaded and feedback is sent.
        PreUtil.getInstance(Utils.getApp()).put(vciSn + "_device_use_obd", true)
        loadEobdVehicle()

        sendDiagnoseFeedback(this)
    }

    /**
     * Branches on carTipBtn's label. The failure text, or any label containing the retry text,
     * reruns checkCarAndLoad. open_basic_feature switches to OBD, and any other label returns to
     * the start panel and starts the download.
     */
    fun onStartButtonClick() {
        if (carTipBtn.text != getString(R.string.vehicle_query_failure) && !carTipBtn.text.contains(
                "点击重试"
            )
        ) {
            if (carTipBtn.text == getString(R.string.open_basic_feature)) {
                LLog.logInfo(logTag, "onClick--2")
                reportAndUseObd()
            } else {
                LLog.logInfo(logTag, "onClick--3")
                showUI(1)
                softViewModel.dealLinkDownload(softViewModel.currentRecord)
            }
        } else {
            LLog.logInfo(logTag, "onClick--1")
            checkCarAndLoad()
        }
    }

    /**
     * Confirming counts down confirmLatch with the current carSelect. Picking another brand opens
     * showAutoVinList, which counts the latch down itself.
     */
    private fun showCheckCarInfo() {

        val builder = TipCarCodeDialog.Builder(this)
        builder.setTitle(R.string.check_car_info)
        builder.setMessage(R.string.input_car_code)
        builder.setBrand(softViewModel.carSelect.name)
        builder.setVin(softViewModel.carSelect.vin)
        builder.setPositiveButton(com.dorritro.ble.R.string.app_confirm) {
            softViewModel.confirmLatch.countDown()
        }
        builder.setNegativeButton(R.string.select_brand) {
            showAutoVinList()
        }
        builder.create().show()
    }

    /**
     * Orders the brand in carSelect.id and opens its order page. With no network, the page shows a
     * toast and closes without ordering.
     */
    fun fastSubmitOrder() {
        if (!NetworkUtil.isNetworkAvailable(Utils.getApp())) {
            TToast.shortToast(Utils.getApp(), com.dorritro.ble.R.string.network_is_abnormal_check_the_network)
            finish()
            return
        }
        LLog.logDebug(logTag, "fastSubmitOrder--" + softViewModel.carSelect)
        mLoadDialog.setMessage(com.dorritro.ble.R.string.tip_loading)
        mLoadDialog.show()
        MallHttpUtil.submitGiftCardOrder(
            vciSn,
            0, 2,
            12, intArrayOf(
                softViewModel.carSelect.id
            ), object : IResponseCallback {
                override fun onCancelable(cancelable: Callback.Cancelable) {
                    super.onCancelable(cancelable)
                    // Each request handle is kept in cancelableList.
                    cancelableList.add(cancelable)
                }

                override fun onResponse(response: String?) {
                }

                override fun onFail(e: Exception?) {
                    dialogDismiss()
                }

                // A code of 2000 with data opens the order detail page with jump type
                // FOR_CAR_START, whose payment result comes back through onMessageEvent. Any other
                // code closes this page, with a toast whenever the code isn't 2000.
                override fun onResponseNew(response: String?) {
                    dialogDismiss()
                    val bean = GsonUtils.fromJson(response, FastSubmitOrderBean::class.java)
                    if (bean.code == 2000 && bean.data != null) {
                        val intent = Intent(mContext, MallOrderDetailActivity::class.java)
                        intent.putExtra("skip_type", 4)
                        intent.putExtra("orderNo", bean.data.orderNo)
                        intent.putExtra(
                            "jump_type", PurchaseJumpType.FOR_CAR_START
                        )
                        startActivity(intent)
                    } else {
                        if (bean.code != 2000) {
                            TToast.shortToast(
                                mContext, StringUtils.getResString(
                                    BaseApp.context, bean.code
                                )
                            )
                            finish()
                        } else {
                            finish()
                        }
                    }
                }

                override fun onFail(failMsg: String, errorCode: String) {
                    super.onFail(failMsg, errorCode)
                    try {
                        com.dorritro.bluetooth.commons.util.LLog.logWarn("dev", "errorCode=${errorCode}--${failMsg}")
                        TToast.shortToast(
                            mContext, StringUtils.getResString(
                                BaseApp.context,
                                if (TextUtils.isEmpty(errorCode)) -500 else errorCode.toInt()
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    finish()
                }
            })
    }

    /**
     * Runs on the IO dispatcher. It reads the current record's VIN and Constants.mVehInfo, asks
     * ScanVehicleService to upload them as EOBD feedback, and then clears Constants.mVin.
     */
    fun sendDiagnoseFeedback(thisContext: Context) {
        lifecycleScope.launch(Dispatchers.IO) {
            val vinCode = DiagUtils.getRecordsBean().vin
            val vehicleInfo = Constants.mVehInfo
            Log.w(logTag, "E_OBD自动反馈 vinCode: $vinCode")
            Log.w(logTag, "E_OBD自动反馈 vehicleInfo: $vehicleInfo")
            val serviceIntent = Intent(
                ArtiApp.appContext, ScanVehicleService::class.java
            )
            serviceIntent.action = "autovin_up_log"
            serviceIntent.putExtra("diag_type", 0)
            serviceIntent.putExtra("vin_is_auto", 0)
            serviceIntent.putExtra("vehicle_vin", vinCode)
            serviceIntent.putExtra("vehicle_info", vehicleInfo)
            serviceIntent.putExtra("vehicle_type_feedback", "EOBD")
            thisContext.startService(serviceIntent)
            Constants.mVin = ""
        }
    }

    /**
     * Both buttons return to MainActivity and finish every other activity in ActivityUtils' list;
     * only the buy button also asks it to open the mall.
     */
    private fun showBuyCarDialog() {
        val builder = TipDialog.Builder(mContext)
            .setTitle(com.dorritro.ble.R.string.app_tip).setMessage(
                R.string.go_to_mall_buy_car
            ).setPositiveButton(com.dorritro.ai.assistant.R.string.buy_car) {
                val intent = Intent(mContext, MainActivity::class.java)
                intent.putExtra("key_action", "open_mall")
                startActivity(intent)
                finish()
                //finish掉所有的act,除了MainActivity
                ActivityUtils.getActivityList().forEach {
                    if (it !is MainActivity) {
                        it.finish()
                    }
                }
            }.setNegativeButton(com.dorritro.ble.R.string.app_cancel) {
                val intent = Intent(mContext, MainActivity::class.java)
                startActivity(intent)
                finish()
                //finish掉所有的act,除了MainActivity
                ActivityUtils.getActivityList().forEach {
                    if (it !is MainActivity) {
                        it.finish()
                    }
                }
            }
        builder.create().show()
    }

    /**
     * The brand page gets the device serial. The auto-VIN cache is cleared after launching, as in
     * openEnterVinPage.
     */
    private fun openSelectBrand() {
        LLog.logInfo(logTag, "提供用户手动选择品牌")
        val intent = Intent(this, CarSelectActivity::class.java)
        intent.putExtra("sn", vciSn)
        selectCarLauncher.launch(intent)
        LLog.logInfo(logTag, "进入用户手动选择品牌页面，清除autovin缓存")
        Constants.autoVinCache = ""
        Constants.autoVinCodeCache.clear()
    }

    private fun openFeedbackPage() {
        skipFeedbackActivity(true, null, "", "", 0)
    }

    /**
     * Exactly one of indices 1 to 5 is visible, and any other value hides them all. The feedback
     * icon shows only on the error panels, and the check animation plays only on panel 1. The work
     * runs inside lifecycleScope.launch, so it can be requested from callbacks.
     */
    fun showUI(index: Int) {
        lifecycleScope.launch {
            startLay.visibility = if (index == 1) View.VISIBLE else View.GONE
            downloadLay.visibility = if (index == 2) View.VISIBLE else View.GONE
            tipLay.visibility = if (index == 3) View.VISIBLE else View.GONE

            errorLay.visibility = if (index == 4) View.VISIBLE else View.GONE
            dataErrorLay.visibility = if (index == 5) View.VISIBLE else View.GONE
            if (index == 4 || index == 5) titleBar.rightLinearTwo.visibility = View.VISIBLE
            else titleBar.rightLinearTwo.visibility = View.GONE

            if (index == 1) {   //检测车型库
                carStartVap.playAnim(VapConfig.VapType.CAR_OBD_READ)
            } else {
                carStartVap.stopPlay()
            }
        }
    }

    /**
     * Same branch as initData, but the soft-code path also brings back the start panel, since this
     * is called from error and retry states.
     */
    fun checkCarAndLoad() {
        if (softType.isNotEmpty() && !softViewModel.isMaintain(softType)) {
            loadEobdVehicle()
        } else {
            softViewModel.checkSoftCode()
            showUI(1)
        }
    }

    // endregion

}
