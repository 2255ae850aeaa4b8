/*
 * Shows the battery test intro screen, with a voltage dial driven by VciStateBean events and
 * buttons that lead to the test or the reference screen. init loads the layout that the lazily
 * fetched view fields depend on, so those fields must not be read before it runs. The connection
 * type decides whether Next starts BatteryTestActivity or offers to open Bluetooth2Activity. A
 * BatteryBean event closes the screen.
 */
package com.dorritro.diag.carpal.module.battery

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.battery.bean.BatteryBean
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diag.carpal.widget.dashboard.DashboardBatteryView
import com.dorritro.diagnose.module.bean.VciStateBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BatteryTipsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Each view is looked up once, on first use, and the !! turns an id missing from the layout
     * into an exception at that point.
     */
    private val titleBar by lazy { findViewById<TitleBar>(com.dorritro.ble.R.id.title_bar)!! }
    private val nextButton by lazy { findViewById<Button>(com.dorritro.ble.R.id.btn_next)!! }
    private val referenceButton by lazy { findViewById<Button>(R.id.btn_reference)!! }
    private val batteryView by lazy { findViewById<DashboardBatteryView>(R.id.battery_view)!! }
    private val volText by lazy { findViewById<TextView>(R.id.tv_vol)!! }

    override fun init() {
        setContentView(R.layout.activity_battery_tips)
    }

    override fun initTitle() {
        super.initTitle()
        titleBar.setLeftOnViewClickListener { finish() }
        // This sets the icon from the connection type when the title is built, and later
        // VciStateBean events replace it.
        titleBar.rightImage.setImageResource(
            if (Constants.mCurrentBTConnType == 0) R.drawable.bluetooth_connect else R.drawable.bluetooth_disconnect
        )
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view))
    }

    override fun initView() {
        super.initView()
        nextButton.setOnClickListener(this)
        referenceButton.setOnClickListener(this)

        batteryView.setSpeed(11F, 100)
    }

    override fun onClick(v: View?) {
        // Clicks rejected by isDoubleClick(1000) are dropped before any navigation.
        if (CheckDoubleClick.isDoubleClick(1000)) {
            return
        }
        if (v == nextButton) {
            // The test starts only for connection type 0, and this screen is finished so that Back
            // from the test skips it.
            if (Constants.mCurrentBTConnType == 0) {
                startActivity(Intent(this@BatteryTipsActivity, BatteryTestActivity::class.java))
                finish()
            } else {
                TipDialog
                    .Builder(this@BatteryTipsActivity)
                    .setTitle(com.dorritro.ble.R.string.app_tip)
                    .setMessage(R.string.bt_module_connect_failed_tips_battery_bt)
                    .setNegativeButton(getString(com.dorritro.ble.R.string.app_cancel))
                    .setPositiveButton(R.string.bt_module_go_connct) {
                        // This screen is not finished here, so it stays beneath the Bluetooth
                        // screen.
                        mContext.startActivity(Intent(mContext, Bluetooth2Activity::class.java))
                    }
                    .create().show()
            }
        }else if((v == referenceButton)){
            startActivity(Intent(this@BatteryTipsActivity, BatteryReferenceActivity::class.java))
        }
    }
    // The disconnection dialog is only shown the first time the device disconnects
    private var disconnectionDialogCount = 0
    /**
     * Kept so that a second disconnect dialog is not stacked on one that is still showing.
     */
    private var tipDialog : TipDialog?=null
    /**
     * Any BatteryBean event closes this screen, and its content is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setTestSuccess(bean: BatteryBean) {
        LLogNoWrite.logD("BatteryTipsActivity", bean.toString())
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(bean: VciStateBean) {
        // Only a connected Bluetooth VCI with connection type 0 updates the dial, and events
        // matching neither branch change nothing.
        if(bean.bluetooth == 1 && bean.isConnect && bean.connectType == 0){
            titleBar.rightImage.setImageResource(R.drawable.bluetooth_connect)
            titleBar.rightImage.contentDescription = getString(R.string.bluetooth_icon_ble)
            LLog.logInfo("VOL",bean.vol.toString())
            // Map the 6V..15V range onto the 0..100 dial scale
            val speed = if(bean.vol < 6F){
                0F
            }else if (bean.vol > 15F){
                100F
            }else (((bean.vol - 6 )/9) *100)
            // For example, 10.5V gives (10.5 - 6) / 9 * 100 = 50, while 4.2V is clamped to 0 and
            // 16V to 100.
            batteryView.setSpeed(speed,100)
            // The text shows the raw float, for example "12.6V", not the clamped dial value.
            volText.text = "" + bean.vol +"V"
        }else if( bean.bluetooth == 1 && bean.connectType == -1 && !bean.isConnect ){
            batteryView.setSpeed(0F, 100)
            volText.text = "--V"
            titleBar.rightImage.setImageResource(R.drawable.bluetooth_disconnect)
            titleBar.rightImage.contentDescription = getString(R.string.battery_icon_ble)
            if (disconnectionDialogCount == 0) {
                disconnectionDialogCount++
                if (tipDialog != null && tipDialog!!.isShowing) {
                    return
                }
                // The dialog has only a positive button, which just dismisses the notice.
                tipDialog = TipDialog.Builder(this)
                        .setTitle(com.dorritro.ble.R.string.app_tip)
                        .setMessage(com.dorritro.ble.R.string.dialog_blue_content)
                        .setPositiveButton(com.dorritro.ble.R.string.app_ok)
                        .create()
                tipDialog?.show()
            }
        }
    }
}
