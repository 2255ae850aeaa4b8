/*
 * Shows a performance test error screen whose title bar closes the screen on the left button and
 * opens Bluetooth2Activity on the right. The right title image also shows the VCI connection
 * state. initView stores that image in rightImageView. setVciState, an EventBus subscriber run on
 * the main thread, then changes its icon and content description for each VciStateBean it
 * receives.
 */
package com.dorritro.diag.carpal.module.performance

import android.content.Intent
import android.widget.ImageView
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diagnose.module.bean.VciStateBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PerformanceErrorActivity : BaseActivity() {

    private val titleBar: TitleBar by lazy { findViewById(com.dorritro.ble.R.id.title_bar)!! }
    /**
     * Assigned only in initView. It stays null until then, and setVciState dereferences it with
     * !!.
     */
    private var rightImageView: ImageView? = null

    override fun init() {
        setContentView(R.layout.activity_performance_error)
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view))
    }

    override fun initView() {
        super.initView()
        titleBar.setLeftOnViewClickListener { closeActivity() }
        titleBar.setRightOnViewClickListener { openBluetoothActivity() }
        rightImageView = titleBar.rightImage
    }

    private fun closeActivity() {
        finish()
    }

    private fun openBluetoothActivity() {
        startActivity(Intent(mContext, Bluetooth2Activity::class.java))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun setVciState(bean: VciStateBean) {
        // Only beans with bluetooth equal to 1 change the icon. Any other value leaves the icon
        // and description as they were.
        if(bean.bluetooth == 1){
            if(bean.isConnect){
                // connectType 1 takes its icon from the ble module's resources. Every other
                // connected type uses ic_vci_2 from this module.
                if(bean.connectType == 1){
                    rightImageView!!.setImageResource(com.dorritro.ble.R.mipmap.ic_vci_1)
                }else{
                    rightImageView!!.setImageResource(R.mipmap.ic_vci_2)
                }
                rightImageView!!.contentDescription = getString(R.string.bluetooth_connected)
            }else{
                rightImageView!!.setImageResource(R.mipmap.ic_vci_0)
                rightImageView!!.contentDescription = getString(R.string.stat_notify_disconnected_title)
            }
        }
    }

}
