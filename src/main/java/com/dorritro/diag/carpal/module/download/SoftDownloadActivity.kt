/*
 * Shows the download progress of a list of software codes for one serial and hands the download
 * work to SoftDownViewModel, whose LiveData results are shown through SoftDownloadAdapter.
 * initView reads the serial and codes from the intent and parses the cached record JSON from
 * ArtiApp.cachedValue. It then binds and configures the view model, registers observers, stores
 * the serial, starts the task and shows the loading dialog. The loading dialog is dismissed when a
 * full list arrives or when the status reaches 400. Tapping a row pauses, retries or resumes a
 * download depending on its status. The next, skip and back actions open another screen and finish
 * the other tracked activities, and the screen stays awake only while resumed.
 */
package com.dorritro.diag.carpal.module.download

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.MainActivity
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity
import com.dorritro.diag.carpal.module.car.CarStartActivity
import com.dorritro.diag.carpal.module.download.adapter.SoftDownloadAdapter
import com.dorritro.diag.carpal.module.download.bean.DownStatus
import com.dorritro.diag.carpal.module.download.bean.SoftProgressBean
import com.dorritro.diag.carpal.module.download.viewmodel.SoftDownViewModel
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diag.carpal.tab.me.VciManagerActivity
import com.dorritro.diag.carpal.utils.tools.CheckDoubleClick
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diagnose.core.bean.VehicleSoftBean
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.NetworkUtil
import com.dorritro.framework.widget.RecyclerDivider
import com.dorritro.lms.sdk.weiget.TToast
import org.greenrobot.eventbus.EventBus

/**
 * 下载界面
 */
class SoftDownloadActivity : BaseActivity(), View.OnClickListener {

    //title布局
    private val titleBar by lazy {
        // The lazy views use !!, so they must not be read before setContentView in init, and a
        // layout without the id throws on first access.
        findViewById<TitleBar>(com.dorritro.ble.R.id.title_bar)!!
    }

    private val nextBtn by lazy {
        findViewById<Button>(R.id.next_btn)!!
    }

    private val recycler by lazy {
        findViewById<RecyclerView>(R.id.recycler)!!
    }

    /**
     * The same adapter instance is given to the RecyclerView and to the view model through
     * bindView.
     */
    val adapter by lazy {
        SoftDownloadAdapter(this)
    }

    val skipBtn by lazy {
        findViewById<TextView>(R.id.skip_btn)!!
    }

    val viewModel: SoftDownViewModel by viewModels()

    /**
     * It stays empty when the intent has no key_sn, and saveSn then returns early without touching
     * the stored serial.
     */
    var sn: String = ""

    var softCodes = arrayListOf<String>()

    /**
     * It stays empty unless the intent has key_soft_codes and ArtiApp.cachedValue is non-empty, so
     * setRelatedRecords may receive an empty list.
     */
    var vehicleSofts: java.util.ArrayList<VehicleSoftBean.Records> = arrayListOf()

    override fun init() {
        setContentView(R.layout.activity_soft_down)
        // Back presses go to finishOtherActivities instead of the default finish, so the whole
        // tracked stack is closed except MainActivity and VciManagerActivity.
        onBackPressedDispatcher.addCallback(this) { handleBackPressed() }
        TAG = "soft_down_log"

    }

    override fun initTitle() {
        super.initTitle()

        // 状态栏
        setStatusBar(findViewById(com.dorritro.ble.R.id.tb_top_view))

        titleBar.setLeftOnViewClickListener {
            finishOtherActivities()
        }
    }

    override fun initView() {
        super.initView()
        if (intent.hasExtra("key_sn")) {
            // The !! throws if the key is present but holds null.
            sn = intent.getStringExtra("key_sn")!!
        }

        if (intent.hasExtra("key_soft_codes")) {
            softCodes = intent.getStringArrayListExtra("key_soft_codes")!!
        }

        if (intent.hasExtra("key_soft_codes") && !StringUtils.isEmpty(ArtiApp.cachedValue)) {
            val softFiles = ArtiApp.cachedValue
            // The TypeToken keeps the generic element type, so Gson builds VehicleSoftBean.Records
            // objects rather than untyped maps; a JSON array with two records gives a list of size
            // 2.
            val softListType = object : TypeToken<java.util.ArrayList<VehicleSoftBean.Records>>() {}.type
            vehicleSofts = Gson().fromJson(softFiles, softListType)
        }
        initRecycler()
        nextBtn.setOnClickListener(this)
        skipBtn.setOnClickListener(this)

        // The view model is bound and given its serial and records before startTask, so the task
        // starts with both already set.
        viewModel.bindView(this, adapter)
        viewModel.setSn(sn)
        viewModel.setRelatedRecords(vehicleSofts)
        viewModel.getStatusLiveData().observe(this) {
            //下载界面状态 400: 全部成功
            if (it == 400) {
                //全部下载成功
                mLoadDialog.dismiss()
            }
        }

        // A list emission replaces the whole adapter data and ends the loading dialog, while the
        // message LiveData below only updates the status of existing rows.
        viewModel.getListLiveData().observe(this) {
            mLoadDialog.dismiss()
            @Suppress("UNCHECKED_CAST")
            adapter.setDataList(it as ArrayList<SoftProgressBean>)
        }

        viewModel.getMessageLiveData().observe(this) {
            @Suppress("UNCHECKED_CAST")
            adapter.updateStatus(it as ArrayList<SoftProgressBean>)
        }

        // The serial is stored, and a change event may be posted, before the downloads start.
        saveSn(sn)

        viewModel.startTask(softCodes)

        mLoadDialog.show()
    }

    override fun onClick(v: View?) {
        when (v) {
            nextBtn -> {
                // Without a connected device, the dialog offers the Bluetooth screen and this
                // screen stays open.
                if (!Constants.isVCIConnectDevice) {
                    val builder = TipDialog.Builder(mContext)
                    builder.setTitle(com.dorritro.ble.R.string.app_tip)
                    builder.setMessage(R.string.module_car_fault)
                    builder.setPositiveButton(R.string.module_car_fault_choose) {
                        val intent: Intent =
                            Intent(mContext, Bluetooth2Activity::class.java)
                        mContext.startActivity(intent)
                    }
                    builder.setNegativeButton(com.dorritro.ble.R.string.app_cancel)
                    builder.create().show()
                } else {

                    LLogNoWrite.logW(TAG, "---进车")
                    var intent: Intent =
                        Intent(mContext, CarStartActivity::class.java)
                    // The extra "sn" comes from DBUtils.getDbFileName(), not from this screen's sn
                    // field.
                    intent.putExtra("sn", DBUtils.getDbFileName())
                    startActivity(intent)

                    // Every tracked activity except MainActivity and CarStartActivity is finished,
                    // including this one if it is in the list.
                    var acl: List<Activity> = ActivityUtils.getActivityList()
                    for (i in acl.indices) {
                        LLogNoWrite.logW(TAG, "activity: " + acl.get(i).getLocalClassName())
                        // 除去 MainActivity 、CarStartActivity 都结束
                        if (acl.get(i) !is MainActivity && acl.get(i) !is CarStartActivity) {
                            acl[i].finish()
                        }
                    }
                }
            }

            skipBtn -> {
                val intent = Intent(mContext, VciManagerActivity::class.java)
                startActivity(intent)

                // Same clean-up as finishOtherActivities, keeping MainActivity and
                // VciManagerActivity.
                var acl: List<Activity> = ActivityUtils.getActivityList()
                for (i in acl.indices) {
                    // 除去 MainActivity 、VciManagerActivity 都结束
                    if (acl.get(i) !is MainActivity && acl.get(i) !is VciManagerActivity) {
                        acl[i].finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the shared cache means a later launch without new JSON gets an empty record
        // list.
        ArtiApp.cachedValue = null
    }

    override fun onPause() {
        super.onPause()
        // 暂停时取消屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun finishOtherActivities(){
        var acl: List<Activity> = ActivityUtils.getActivityList()
        for (i in acl.indices) {
            // 除去 MainActivity 、VciManagerActivity 都结束
            if (acl.get(i) !is MainActivity && acl.get(i) !is VciManagerActivity) {
                acl[i].finish()
            }
        }
    }

    private fun handleBackPressed() {
        finishOtherActivities()
    }

    private fun initRecycler() {
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        recycler.addItemDecoration(RecyclerDivider(this, LinearLayoutManager.VERTICAL, R.drawable.list_divider))
        // The action depends on the row status: PROGRESS pauses, PAUSE or ERROR restarts, FAILED
        // only informs and ANALYZING resumes the adapter step; other statuses do nothing.
        adapter.setOnItemClick { item: SoftProgressBean ->
            LLog.logError(TAG, "initRecycler--状态=${item.status}")
            // Taps within 500 ms of the previous one are only logged, so one tap cannot pause and
            // restart the same item twice.
            if (!CheckDoubleClick.isDoubleClick(500)) {
                if (item.status == DownStatus.PROGRESS) {
                    //下载中点击，暂停
                    viewModel.onUserPause(item.softCode)
                } else if (item.status == DownStatus.PAUSE || item.status == DownStatus.ERROR) {
                    //暂停或者失败，点击重新下载
                    if (NetworkUtil.isNetworkAvailable(BaseApp.getContext())) {
                        // A restart needs a network: without one only a toast is shown and the row
                        // status is left unchanged.
                        viewModel.startDownloadCheck(item.softCode)
                    } else {
                        LLog.logError(TAG, "initRecycler--无网络")
                        TToast.shortToast(mContext, R.string.no_network)
                    }
                } else if (item.status == DownStatus.FAILED) {
                    // Unlike ERROR, a FAILED row cannot be restarted from here.
                    TToast.shortToast(mContext, com.dorritro.ble.R.string.package_download_failed)
                } else if (item.status == DownStatus.ANALYZING) {
                    // Tapping an ANALYZING row asks the view model to run the adapter step again
                    // for that soft code.
                    viewModel.startAdapterStep(item.softCode)
                }
            } else {
                LLog.logError(TAG, "initRecycler--连续点击")
            }
        }
    }


    fun saveSn(newSN: String?) {
        // A null, empty or whitespace-only serial leaves both the stored serial and the event
        // untouched.
        if (newSN.isNullOrBlank()) return


        var oldSN = DBUtils.getDbFileName() //原有SN
        // The new serial is always written; for example, old "A" and new "B" post event 1009,
        // while old "B" and new "B" write again without posting.
        com.dorritro.diagnose.core.utils.DBUtils.setVciSn(newSN)
        if (oldSN != newSN) {//新SN与原SN不同，才发送EVENT，告知车系SN变更
            LLog.logError(TAG, "选中的和之前的不一样, sn变更 $oldSN -> $newSN")
            EventBus.getDefault().post(EBConstants(1009))
        }
    }

    companion object

}
