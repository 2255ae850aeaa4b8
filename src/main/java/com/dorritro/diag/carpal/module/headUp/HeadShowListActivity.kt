/*
 * A screen listing two HUD layouts, HUD1 and HUD2, whose images follow the stored unit setting. A
 * tap starts diagnosis through HeadUpModel only while the Bluetooth connection type is 0. Any
 * other value shows a dialog that offers the Bluetooth screen instead. A timed analytics event,
 * "Event_ClickHUDTime", begins in init and ends on either exit path, the system back action or the
 * title's left button. The title's Bluetooth icon is set from Constants at start and then follows
 * the model's connectLiveData.
 */
package com.dorritro.diag.carpal.module.headUp

import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.PreUtil
import com.dorritro.ble.R
import com.dorritro.dc.lib.DCApp
import com.dorritro.dc.lib.type.DCEnumTime
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity
import com.dorritro.diag.carpal.module.headUp.adapter.HeadShowAdapter
import com.dorritro.diag.carpal.module.headUp.bean.HeadShowBean
import com.dorritro.diag.carpal.module.headUp.viewmodel.HeadUpModel
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick
import com.dorritro.diag.carpal.widget.HeadShowNoteDialog
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.lms.sdk.utils.SPUtils

class HeadShowListActivity : BaseActivity() {

    private val titleBar: TitleBar by lazy { findViewById(R.id.title_bar)!! }
    val recyclerView: RecyclerView by lazy { findViewById(R.id.head_list_rv)!! }
    /**
     * The adapter stays null until initView creates it, so initListener must run after that.
     */
    private var adapter: HeadShowAdapter? = null
    /**
     * Starts as an empty bean and is replaced only when the intent carries "car_info".
     */
    private var carInfo = VehicleInfoBean()
    private val viewModel by viewModels<HeadUpModel>()
    /**
     * Read once per activity instance. The default of false means the note dialog is shown
     * whenever the preference was never written.
     */
    val isNoteTipsHidden by lazy {
        PreUtil.getInstance(mContext).getBoolean("head_show_note_tips", false)
    }

    override fun init() {
        setContentView(R.layout.activity_head_show_list)
        // Back finishes the screen and closes the timed event, the same as the title's left
        // button.
        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed = {
                finish()
                DCApp.collectMapTimeEvent(this@HeadShowListActivity, "Event_ClickHUDTime", DCEnumTime.FINISH)
            },
        )
        // BEGIN here is paired with the FINISH sent from both exit paths.
        DCApp.collectMapTimeEvent(mContext, "Event_ClickHUDTime", DCEnumTime.BEGIN)
    }

    override fun initTitle() {
        setStatusBar(findViewById<View>(R.id.tb_top_view))
        titleBar.setTitle("HUD")
        titleBar.setLeftOnViewClickListener {
            finish()
            DCApp.collectMapTimeEvent(this, "Event_ClickHUDTime", DCEnumTime.FINISH)
        }
        // Connection type 0 counts as connected. This sets the first icon, and the LiveData
        // observer in initView updates it afterwards.
        titleBar.rightImage.setImageResource(if (Constants.mCurrentBTConnType == 0) R.drawable.icon_bt_on else R.drawable.icon_bt_off)
        titleBar.rightImageTwo.setImageResource(R.drawable.icon_help)
        titleBar.rightImageTwo.contentDescription= getString(R.string.acc_btn_hub_note)
        titleBar.rightLinearTwo.visibility = View.VISIBLE
        // Opens the Bluetooth screen with no extras.
        titleBar.setRightOnViewClickListener {
            startActivity(Intent(mContext, Bluetooth2Activity::class.java))
        }
        titleBar.setRightTwoOnViewClickListener {
            DCApp.collectEvent(mContext, "Event_ClickHUDHelp")
            startActivity(Intent(this, HeadShowExplainActivity::class.java))
        }
    }

    override fun initView() {
        // The cast throws if the extra is present but holds another type.
        if (intent.hasExtra("car_info")) {
            carInfo = intent.getSerializableExtra("car_info") as VehicleInfoBean
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The stored unit defaults to "1", which picks the metric images. Any other value picks
        // the other set. Titles and order stay the same either way.
        val unit = SPUtils.getInstance(this).get("unit", "1") as String
        val list = if (unit == "1") {
            arrayListOf(
                HeadShowBean(false, R.drawable.ic_head_show_home_metric, "HUD1"),
                HeadShowBean(false, R.drawable.ic_head_show_second_metric, "HUD2")
            )
        } else {
            arrayListOf(
                HeadShowBean(false, R.drawable.ic_head_show_home, "HUD1"),
                HeadShowBean(false, R.drawable.ic_head_show_second, "HUD2")
            )
        }
        adapter = HeadShowAdapter(carInfo)
        recyclerView.adapter = adapter
        // The adapter shows the two-item list that initView just built.
        adapter?.setNewInstance(list)
        // The observer is tied to this activity's lifecycle and switches the right icon whenever
        // the model reports a connection change.
        viewModel.connectLiveData.observe(this, { isConnected ->
            titleBar.rightImage.setImageResource(
                if (isConnected) R.drawable.icon_bt_on else R.drawable.icon_bt_off
            )
        })
        // Outside touches and back presses cannot dismiss this dialog, so the user has to close it
        // through the dialog's own view.
        if (!isNoteTipsHidden) {
            val dialog = HeadShowNoteDialog(this)
            XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(this, R.color.black))
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
                .show()
        }
        // Registered last because it needs the adapter created above.
        initListener()
    }

    fun initListener() {
        // Repeat taps that CheckDoubleClick.isDoubleClick(1000) flags return early, so rapid taps
        // don't start diagnosis twice.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (CheckDoubleClick.isDoubleClick(1000)) {
                return@setOnItemClickListener
            }
            // Any non-zero connection type blocks diagnosis. The dialog's confirm button opens the
            // Bluetooth screen, and cancel is given no action here.
            if (Constants.mCurrentBTConnType != 0) {
                val builder = TipDialog.Builder(this@HeadShowListActivity)
                builder.setTitle(R.string.app_tip)
                builder.setMessage(R.string.tip_device_disconnect)
                builder.setNegativeButton(getString(R.string.app_cancel))
                builder.setPositiveButton(R.string.tip_device_disconnect_sure) {
                    mContext.startActivity(Intent(mContext, Bluetooth2Activity::class.java))
                }
                builder.create().show()
                return@setOnItemClickListener
            }
            // Position 0 maps to type 1 (HUD1) and every other position maps to type 2 (HUD2), so
            // this mapping depends on the list order set in initView.
            if (position == 0) {
                DCApp.collectEvent(mContext, "Event_ClickHUDType", "Type", "HUD1")
                viewModel.startDiagnose(carInfo, mContext, this@HeadShowListActivity, 1)
            } else {
                DCApp.collectEvent(mContext, "Event_ClickHUDType", "Type", "HUD2")
                viewModel.startDiagnose(carInfo, mContext, this@HeadShowListActivity, 2)
            }
        }
    }
}
