/*
 * Entry screen before the device guide: it shows the add-device and no-device texts and either
 * opens DeviceGuideActivity or switches to MainActivity. The two flags come from the launching
 * intent in initData and are passed on unchanged when the add button is pressed. Back presses are
 * taken by a callback that does nothing, so the screen can only be left through its two actions.
 * getVCIInformation copies firmware fields from a bundle into shared Constants.
 */
package com.dorritro.diag.carpal.module.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import com.alibaba.fastjson.JSON
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.bluetooth.module.Constants
import com.dorritro.dc.lib.DCApp
import com.dorritro.diag.carpal.MainActivity
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity

class DeviceGuidePreActivity : BaseActivity() {

    /**
     * 从首次进入还是从设备管理进入
     */
    var tsEnterFirst = false

    /**
     * 是否是绑定设备用，false-首次添加设备
     */
    var bindDevice = false

    /**
     * This image view's id comes from the com.dorritro.ble resources, not the app's own R.
     */
    val ivImage by lazy { findViewById<ImageView>(com.dorritro.ble.R.id.iv_image)!! }
    val btAddDevice by lazy { findViewById<Button>(R.id.bt_add_device)!! }
    val tvAddDeviceDes by lazy { findViewById<TextView>(R.id.tv_add_device_des)!! }
    val tvNoDeviceDes by lazy { findViewById<TextView>(R.id.tv_no_device_des)!! }

    override fun init() {
        // The lazy view properties look up their views on first use, so the layout must be set
        // before any of them is read, or findViewById returns null and the !! throws.
        setContentView(R.layout.activity_device_guide_pre)
        // 拦截返回键，交由 onBackAction 处理
        onBackPressedDispatcher.addCallback(this) {
            onBackAction()
        }
    }


    override fun initView() {
        super.initView()
        btAddDevice.setOnClickListener {
            DCApp.reportEvent(this, "Event_Cus_ClickAddDevice")
            val intent = Intent(
                mContext,
                DeviceGuideActivity::class.java
            )
            // These keys match the ones read in initData, so the next screen gets the same flags
            // this one was given.
            intent.putExtra("ts_enter_first", tsEnterFirst)
            intent.putExtra("bind_device", bindDevice)
            startActivity(intent)
        }
        tvNoDeviceDes.setOnClickListener {
            DCApp.reportEvent(this, "Event_Cus_ClickDonnothaveCarpalDevice")
            startActivity(Intent(mContext,
                MainActivity::class.java
            ))
            // Finishing here removes this screen, so back from MainActivity does not return to it.
            finish()
        }
        ivImage.setOnClickListener {
        }
    }

    override fun initData() {
        super.initData()
        // A missing extra gives false for both flags.
        tsEnterFirst = intent.getBooleanExtra("ts_enter_first", false)
        bindDevice = intent.getBooleanExtra("bind_device", false)

        tvAddDeviceDes.text = getString(R.string.add_device_des_new, "CarPal")
        tvNoDeviceDes.text = getString(R.string.no_device_des_new, "CarPal")
    }

    override fun getVCIInformation(bundle: Bundle) {
        val json = bundle.getString("UI")
        LLog.logWarn("bcf", TAG + "--获取固件信息--json----" + json)
        // Each of the three fields becomes null if its key is absent, and that null is stored into
        // Constants as is.
        val jsonObj = JSON.parseObject(json)
        val strSn = jsonObj.getString("strSn")
        val strCode = jsonObj.getString("strCode")
        val strMcuId = jsonObj.getString("strMcuId")
        Constants.vciSn = strSn
        Constants.vciCode = strCode
        Constants.vciMcuId = strMcuId
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById<View>(com.dorritro.ble.R.id.tb_top_view))
    }

    /**
     * 返回键不做处理
     */
    private fun onBackAction() {
    }
}
