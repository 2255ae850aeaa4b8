/*
 * Runs a two-step guided battery test screen: the user confirms step 1 and step 2 through dialogs,
 * and confirming step 2 swaps the test layout for the start layout and starts the view model's
 * core test. Voltage readings, results, tips and disconnect flags arrive through LiveData
 * observers registered in initData. Each observer except the voltage one calls finishTest, then
 * either opens BatteryTestResultActivity or shows a dialog that closes the screen. finishTest is
 * the shared teardown: it records the finish time event, ends the log upload session and sends
 * stop-cranking at most once.
 */
package com.dorritro.diag.carpal.module.battery

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.dorritro.ble.R
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.dc.lib.DCApp
import com.dorritro.dc.lib.type.DCEnumTime
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.battery.bean.BatteryBean
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick
import com.dorritro.diag.carpal.viewmodel.BatteryTestViewModel
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diagnose.core.bean.tab.VciBean
import com.dorritro.diagnose.core.utils.DiagUtils
import com.dorritro.diagnose.core.utils.MainUtils
import com.dorritro.diagnose.core.utils.log.LogUploadManager
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean
import com.dorritro.lms.sdk.xutils.common.util.LogUtil
import com.dorritro.log.utils.LogFileUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Back presses from the system and from the title bar both end in handleBackPress, so exit
 * handling lives in one place.
 */
class BatteryTestActivity : BaseActivity(), View.OnClickListener {
    private val tag: String = "BatteryTestActivity"
    private val titleBar: TitleBar by lazy { findViewById(R.id.title_bar)!! }
    private val step1Image: ImageView by lazy { findViewById(R.id.step1_image)!! }
    private val step2Image: ImageView by lazy { findViewById(R.id.step2_image)!! }
    private val step1Text: TextView by lazy { findViewById(R.id.step1_text)!! }
    private val step2Text: TextView by lazy { findViewById(R.id.step2_text)!! }
    private val check1Image: ImageView by lazy { findViewById(R.id.check1_image)!! }
    private val check2Image: ImageView by lazy { findViewById(R.id.check2_image)!! }
    private val nextButton: Button by lazy { findViewById(R.id.btn_next)!! }
    private val testLayout: ConstraintLayout by lazy { findViewById(R.id.test_layout)!! }
    private val startLayout: ConstraintLayout by lazy { findViewById(R.id.start_layout)!! }
    private val viewModel: BatteryTestViewModel by viewModels()
    /**
     * 0 before any confirmation, 1 after the step-1 dialog, 2 after the step-2 dialog; onClick
     * acts only on 0 and 1, so the next button does nothing at step 2.
     */
    private var step = 0
    /**
     * Set inside finishTest's coroutine so that sendStopCranking is sent once, even when
     * finishTest runs several times, for example from an observer and then from a dialog.
     */
    private var exitRequested = false
    private var bluetoothTipDialog: TipDialog? = null
    /**
     * Counts disconnect notices; only the first false value from disconnectData shows the
     * Bluetooth dialog, and later ones are ignored.
     */
    private var disconnectCount = 0
    private var voltageDialog: TipDialog? = null
    /**
     * Same one-shot rule as disconnectCount, applied to the low-voltage dialog.
     */
    private var voltageTipCount = 0
    /**
     * Becomes true when step 1's next press runs startTest, even if the step-2 dialog is then
     * cancelled.
     */
    private var testStarted = false

    override fun init() {
        setContentView(R.layout.activity_battery)
        onBackPressedDispatcher.addCallback(this) { handleBackPress() }
        MainUtils.sendDiagEventBusSn(5)
        // Opens the timed event that finishTest and the early-exit branch of handleBackPress close
        // with FINISH.
        DCApp.collectMapTimeEvent(mContext, "Event_BatteryTestTime", DCEnumTime.BEGIN)
    }

    override fun initData() {
        // The VIN of the current records bean is posted on EventBus before the first stage starts.
        val obdBean: VciBean.DataBean.RecordsBean = DiagUtils.getRecordsBean()
        val vinBean = VinBean()
        vinBean.vin = obdBean.vin
        EventBus.getDefault().post(vinBean)
        viewModel.startFirstStage()
        viewModel.voltageData.observe(this) {
            onVoltage(it.toFloat())
        }

        viewModel.batteryResultData.observe(this) {
            LogUtil.i("result: $it")
            // The test is stopped before any dialog or result screen, so both choices below leave
            // the device already stopped.
            finishTest()
            // For type 2 the user chooses: no closes the screen without a report, and yes opens
            // the result screen as every other type does.
            if (it.type == 2) {
                TipDialog.Builder(this)
                    .setTitle(resources.getString(R.string.app_tip))
                    .setMessage(R.string.battery_test_idle_tip)
                    .setNegativeButton(R.string.app_no) {
                        finish()
                    }
                    .setPositiveButton(R.string.app_yes) {
                        openResultActivity(it)
                    }
                    .create()
                    .show()
            } else {
                openResultActivity(it)
            }
        }

        viewModel.tipData.observe(this) {
            // Code 1003 shows a fixed failure message, while any other code shows the message
            // carried in the tip; both close the screen on OK.
            if (it.code == 1003) {
                finishTest()
                TipDialog.Builder(this)
                    .setTitle(resources.getString(R.string.app_tip))
                    .setMessage(R.string.ble_test_failure)
                    .setPositiveButton(R.string.app_ok) {
                        finish()
                    }
                    .create()
                    .show()
            } else {
                finishTest()
                TipDialog.Builder(this)
                    .setTitle(resources.getString(R.string.app_tip))
                    .setMessage(it.msg)
                    .setPositiveButton(R.string.app_ok) {
                        finish()
                    }
                    .create()
                    .show()
            }
        }

        viewModel.disconnectData.observe(this) { isContent ->
            if (!isContent) {
                finishTest()
                // Checked before the dialog check, so a second disconnect never builds a new
                // dialog, even after the first one is gone.
                if (disconnectCount == 0) {
                    disconnectCount++
                    if (bluetoothTipDialog?.isShowing != true) {
                        bluetoothTipDialog = TipDialog.Builder(this)
                            .setTitle(R.string.app_tip)
                            .setMessage(R.string.dialog_blue_content)
                            .setPositiveButton(R.string.app_ok) {
                                finish()
                            }
                            .create()
                        bluetoothTipDialog?.show()
                    }

                }
            }
        }

        // vehicle and feedback info for the log upload
        val vehicleInfoBean: VehicleInfoBean = VehicleInfoBean()
        // The same 1000 value is passed as the download type, to buildFeedBackBean and to
        // startDiagnosis; uploadExitLog's diagnosisEnd closes this session.
        vehicleInfoBean.setDownType(1000)
        vehicleInfoBean.setName("BATTERY")

        val feedBackBean = LogFileUtils.buildFeedBackBean(1000, "", "1")
        feedBackBean.setCarSoftCode("AndroidBattery")
        feedBackBean.setCarBrandName("AndroidBattery")
        LogUploadManager.startDiagnosis(1000, vehicleInfoBean, feedBackBean)
    }

    override fun initTitle() {
        setStatusBar(findViewById(R.id.tb_top_view))

        titleBar.setLeftOnViewClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Connection type 0 gets the BLE icon and any other value gets the SPP icon; startTest
        // uses the same check to decide whether to read the voltage.
        if (Constants.mCurrentBTConnType == 0) {
            titleBar.rightImage.setImageResource(R.drawable.pop_ico_ble)
        } else {
            titleBar.rightImage.setImageResource(R.drawable.pop_ico_spp)
        }
    }

    override fun initView() {
        nextButton.setOnClickListener(this)
        // Builds labels such as the step word followed by "1:" and the step instruction.
        step1Text.setText(this.getString(R.string.step) + "1:" + this.getString(R.string.battery_start_car))
        step2Text.setText(this.getString(R.string.step) + "2:" + this.getString(R.string.battery_start_car_realy))
    }

    override fun onClick(v: View) {
        // isDoubleClick(1000) filters rapid repeat taps, so a double tap cannot open two step
        // dialogs.
        if (!CheckDoubleClick.isDoubleClick(1000)) {
            if (v == nextButton) {
                if (step == 0) {
                    val dialog = TipDialog.Builder(this)
                        .setTitle(this.getString(R.string.step) + "1")
                        .setMessage(R.string.battery_start_car_tip)
                        .setNegativeButton(getString(R.string.app_cancel))
                        .setPositiveButton(R.string.app_confirm) {
                            setStep(1)
                        }
                        .create()
                    dialog.show()
                } else if (step == 1) {
                    // Runs before the step-2 dialog appears, so the voltage read is already
                    // requested while the user is still confirming.
                    startTest()
                    val dialog = TipDialog.Builder(this)
                        .setTitle(this.getString(R.string.step) + "2")
                        .setMessage(R.string.battery_start_car_button_tip)
                        .setNegativeButton(getString(R.string.app_cancel))
                        .setPositiveButton(R.string.app_confirm) {
                            setStep(2)
                        }
                        .create()
                    dialog.show()
                }
            }
        }
    }

    private fun startTest() {
        testStarted = true
        lifecycleScope.launch {
            // The voltage read is sent only on connection type 0 and only when ArtiApp.forceFlag
            // is false; otherwise the coroutine does nothing.
            if (Constants.mCurrentBTConnType == 0 && !ArtiApp.forceFlag) {
                viewModel.sendGetReadVBat()
            }
        }
    }
    private fun uploadExitLog() {
        LLog.logWarn("bcf", tag + "--exitBatteryUploadLog--蓄电池上传日志")
        // Ends the log session opened by LogUploadManager.startDiagnosis in initData.
        LogUploadManager.diagnosisEnd()
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    private fun handleBackPress() {
        // The start layout only becomes visible in setStep(2), so a confirmation is asked only
        // once the core test is running; earlier back presses leave at once.
        if (startLayout.visibility == View.VISIBLE) {
            showExitDialog()
        } else {
            // testStarted is set once step 1's button is pressed, so the test is stopped. Before
            // that, sendUnloadEx is sent and the session is closed.
            if (testStarted) {
                finishTest()
            } else {
                DCApp.collectMapTimeEvent(this, "Event_BatteryTestTime", DCEnumTime.FINISH)
                uploadExitLog()
                viewModel.sendUnloadEx()
            }
            finish()
        }
    }

    /**
     * A value of 1 marks step 1 as done, and any other value marks step 2, swaps layouts and
     * starts the core test.
     */
    private fun setStep(step: Int) {
        this.step = step
        nextButton.isEnabled = true
        if (step == 1) {
            step1Text.setTextColor(getColor(R.color.font_color))
            check1Image.visibility = View.VISIBLE
            step1Image.visibility = View.INVISIBLE
        } else {
            LLog.logDebug("xhhh", "Start timing")
            check2Image.visibility = View.VISIBLE
            step2Image.visibility = View.INVISIBLE
            step2Text.setTextColor(getColor(R.color.font_color))
            testLayout.visibility = View.GONE
            startLayout.visibility = View.VISIBLE
            viewModel.startCoreTest()
        }
    }

    private fun openResultActivity(reportEntity: BatteryBean) {
        val intent = Intent(this, BatteryTestResultActivity::class.java)
        // BatteryBean travels as the "ReportEntity" extra, so the result screen must read it under
        // that key.
        intent.putExtra("ReportEntity", reportEntity)
        startActivity(intent)
        // The test screen is finished, so back from the result screen does not return to it.
        finish()
    }

    private fun onVoltage(voltage: Float) {
        println("电压===>$voltage")
        // The bounds are strict: a reading of 7.5 shows the dialog, while 0 or 8 does not, and
        // neither does any higher value.
        if (voltage > 0 && voltage < 8) {
            if (voltageTipCount == 0) {
                // Incremented before the isShowing check, so even a return on the next line uses
                // up the single low-voltage tip.
                voltageTipCount++
                if (voltageDialog?.isShowing == true) {
                    return
                }
                voltageDialog = TipDialog.Builder(this)
                    .setTitle(getString(R.string.app_tip))
                    .setMessage(R.string.battery_disconnect_volt_tip)
                    .setPositiveButton(R.string.app_ok) {
                        finish()
                    }
                    .create()
                voltageDialog?.show()
            }
        }
    }

    private fun finishTest() {
        DCApp.collectMapTimeEvent(this, "Event_BatteryTestTime", DCEnumTime.FINISH)
        uploadExitLog()
        // The time event and uploadExitLog repeat on every call, while exitRequested limits only
        // sendStopCranking to the first call.
        lifecycleScope.launch {
            if (!exitRequested) {
                exitRequested = true
                viewModel.sendStopCranking()
            }
        }
    }

    private fun showExitDialog() {
        // Only the confirm button carries an action; cancel leaves the test running and the screen
        // open.
        val dialog = TipDialog.Builder(this)
            .setTitle(resources.getString(R.string.app_tip))
            .setMessage(R.string.exit_battery_test_tip)
            .setNegativeButton(getString(R.string.app_cancel))
            .setPositiveButton(R.string.app_confirm) {
                finishTest()
                finish()
            }
            .create()
        dialog.show()
    }
}
