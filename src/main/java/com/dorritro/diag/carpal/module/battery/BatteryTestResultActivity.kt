/*
 * Shows the result of a battery cranking test, passed in through the intent as a serialized
 * BatteryBean. It fills the voltage and cranking-time fields, picks a verdict banner from
 * crankingStatus, and draws a line chart of the recorded samples. While the screen is open it
 * polls a view model for the live voltage and shows it only when a VCI device is connected. The
 * title bar's right action saves a screenshot of the main layout, then requests storage
 * permission, and the permission callback shares that screenshot. Leaving by the back arrow or the
 * next button posts an empty BatteryBean on EventBus before finishing.
 */
package com.dorritro.diag.carpal.module.battery

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.github.mikephil.charting.charts.LineChart
import com.dorritro.bluetooth.commons.helper.PermissionsRequester
import com.dorritro.bluetooth.module.Constants
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.battery.bean.BatteryBean
import com.dorritro.diag.carpal.module.battery.tools.ScreenBean
import com.dorritro.diag.carpal.module.battery.tools.ShareTool
import com.dorritro.diag.carpal.utils.DynamicLineChartManager2
import com.dorritro.diag.carpal.utils.ScreenShotUtils
import com.dorritro.diag.carpal.utils.WxCustomer
import com.dorritro.diag.carpal.viewmodel.BatteryViewModel
import com.dorritro.diag.carpal.widget.TitleBar
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class BatteryTestResultActivity : BaseActivity(), View.OnClickListener {
    /**
     * Builds a fresh list holding only the external-storage read permission on every call;
     * captureScreen passes it to the requester.
     */
    private fun getNeedPermissions(): MutableList<String> {
        var needPermissions = mutableListOf<String>()
        needPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        return needPermissions
    }

    /**
     * These views are looked up lazily, so none may be touched before init has called
     * setContentView.
     */
    private val titleBar: TitleBar by lazy { findViewById(R.id.title_bar)!! }
    private val btnNext: Button by lazy { findViewById(R.id.btn_next)!! }
    private val layout: ConstraintLayout by lazy { findViewById(R.id.layout)!! }
    private val tvTips: TextView by lazy { findViewById(R.id.tv_tips1)!! }
    private val tvBefore: TextView  by lazy { findViewById(R.id.tv_before)!! }
    private val tvMin: TextView  by lazy { findViewById(R.id.tv_min)!! }
    private val tvLast: TextView  by lazy { findViewById(R.id.tv_last)!! }
    private val tvNow: TextView  by lazy { findViewById(R.id.tv_now)!! }
    private val tvTime: TextView  by lazy { findViewById(R.id.tv_time)!! }
    private val tvCranking: TextView  by lazy { findViewById(R.id.tv_cranking)!! }

    private val tvVoltageStart: TextView  by lazy { findViewById(R.id.tv1)!! }
    private val tvVoltageEnd: TextView  by lazy { findViewById(R.id.tv2)!! }
    private val tvVoltageAlt: TextView  by lazy { findViewById(R.id.tv3)!! }

    private val ivLogo: ImageView  by lazy { findViewById(R.id.iv_logo)!! }


    private val lcChart: LineChart  by lazy { findViewById(R.id.lcChart)!! }

    /**
     * Set in initView from the "ReportEntity" extra. If that extra is absent it stays null, and
     * the formatted fields then show the text "null".
     */
    var batteryBean: BatteryBean? = null

    private val batteryViewModel: BatteryViewModel by viewModels()
    private var lineChartManager: DynamicLineChartManager2? = null

    var permissionsRequester: PermissionsRequester? = null

    /**
     * The requester must exist before captureScreen and onRequestPermissionsResult run, because
     * both dereference it with !!.
     */
    private fun initPermission() {
        this.permissionsRequester = PermissionsRequester(this)
    }

    override fun init() {
        setContentView(R.layout.layout_battery_test_result)
        initPermission()
    }

    override fun initTitle() {
        super.initTitle()
        titleBar.setLeftOnViewClickListener {
            // This is the same exit as the next button: a new empty BatteryBean is posted on the
            // default EventBus, then the activity closes.
            EventBus.getDefault().post(BatteryBean())
            finish()
        }
        titleBar.setRightOnViewClickListener {
            captureScreen()
        }
        setStatusBar(findViewById(R.id.tb_top_view))
        titleBar.setRightTwoOnViewClickListener{
            WxCustomer.onCustomerServiceClick(this)
        }
    }

    override fun initView() {
        super.initView()
        btnNext.setOnClickListener(this)
        tvCranking.text = this.getString(R.string.bat_cranking) + "（ms）"
        tvVoltageStart.text = this.getString(R.string.bat_start_v) + "（V）"
        tvVoltageEnd.text = this.getString(R.string.bat_end_v) + "（V）"
        tvVoltageAlt.text = this.getString(R.string.bat_binternal_resistance) + "（V）"
        batteryBean = intent.getSerializableExtra("ReportEntity") as BatteryBean?
        tvBefore.text = String.format("%.2f", batteryBean?.volBefore).toString()
        tvMin.text = String.format("%.2f", batteryBean?.voltMin).toString()
        tvLast.text = String.format("%.2f", batteryBean?.voltLast).toString()
        tvTime.text = batteryBean?.crankingTime.toString()

        // Status 1 shows the replace warning with the error colour and icon, and 2 or 3 show the
        // working message. Any other value, or null, leaves the banner and logo as laid out.
        when(batteryBean?.crankingStatus){
            1 ->{
                tvTips.text = this.getString(R.string.it_is_recommended_that_you_replace_fit)
                tvTips.setTextColor(getColor(R.color.color_error))
                ivLogo.setImageResource(R.mipmap.ic_result_error)
            }
            2,3 ->{
                tvTips.text = this.getString(R.string.battery_is_working)
                tvTips.setTextColor(getColor(R.color.color_green_normal))
                ivLogo.setImageResource(R.mipmap.ic_result_normal)
            }
        }

        batteryViewModel.startPolling()
        // The observer is bound to this activity's lifecycle, so updates stop reaching the views
        // once it is destroyed.
        batteryViewModel.batteryVoltageData.observe(this, Observer {
            if (Constants.isVCIConnectDevice) {
                tvNow.text =
                    String.format("%.2f", it.toFloat() / 1000).toString()
            }else{
                tvNow.text =
                    "--"
            }

        })

        // The chart is drawn only when the bean carries a sample array.
        batteryBean?.dataArray?.let {
            drawChart(it)
        }
    }

    @SuppressLint("ResourceType")
    private fun drawChart(yValues: List<Float>) {
        lineChartManager = DynamicLineChartManager2(
            lcChart, "aaaa",
            getColor(R.color.color_highlight)
        )
        // The axis top is the rounded peak plus 3, so a peak of 12.6 rounds to 13 and the axis
        // spans 0 to 16. An empty list makes max() throw.
        val top = yValues.max().roundToInt()
        lineChartManager!!.setAxisRange((top + 3).toFloat(), 0f, 5)
        lineChartManager!!.addValues(yValues)
    }

    fun captureScreen() {
        val screenBean= ScreenBean()
        // The screenshot is saved before permission is asked, and the same screenBean is captured
        // by the callback that later shares it.
        ScreenShotUtils.saveScreenshot(applicationContext, layout,2,screenBean)
        // The callback is registered before checkAndRequest, so it is in place when the requester
        // reports the result.
        permissionsRequester!!.setCallback {
            shareWithPermission(this,screenBean, it)
        }
        val needPermissions = getNeedPermissions()
        if (needPermissions != null && permissionsRequester != null) {
            permissionsRequester!!.checkAndRequest(needPermissions)
        }
    }


    private fun shareWithPermission(activity:BatteryTestResultActivity,screenBean:ScreenBean, refusedPermissions: MutableList<String>) {
        // ShareTool receives this activity and the screenBean filled during captureScreen.
        ShareTool.share(activity, screenBean)
        if (refusedPermissions.isEmpty()) {
        }
    }

    override fun onClick(view: View?) {
        // Matches by view identity against the lazily fetched next button.
        when(view){
            btnNext ->{
                EventBus.getDefault().post(BatteryBean())
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the requester can invoke the callback set in captureScreen.
        permissionsRequester!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
