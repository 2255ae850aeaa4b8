/*
 * Starts diagnosis for the vehicle passed in the Intent as soon as data is initialized, and waits
 * for the result through activityResultLauncher. If that activity returns code 0 and the shared
 * Constants.isCurVehSupport flag reads not-supported, it waits 2.5 seconds, unpacks and loads the
 * EOBD vehicle off the main thread, and diagnoses again with it. Any other value of the flag with
 * code 0 closes the screen. EventBus VCI Bluetooth events update the title bar icon and show a
 * disconnect dialog once per loss of connection.
 */
package com.dorritro.diag.carpal.module.car

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.FolderUtil
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.PreUtil
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.service.ScanVehicleService
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil
import com.dorritro.diag.carpal.utils.tools.AssetZipTool
import com.dorritro.diag.carpal.viewmodel.SoftViewModel
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.TitleBar
import com.dorritro.diag.carpal.widget.vap.VapConfig
import com.dorritro.diag.carpal.widget.vap.VapView
import com.dorritro.diagnose.core.utils.DiagUtils
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.module.bean.VciStateBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal
import com.dorritro.lms.sdk.weiget.TToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CarLoadActivity : BaseActivity(), View.OnClickListener {
    private val logTag = "car_load_log"
    private val titleBar by lazy { findViewById<TitleBar>(R.id.title_bar)!! }
    private val vapView by lazy { findViewById<VapView>(R.id.vap_view)!! }
    private val tipText by lazy { findViewById<TextView>(R.id.tv_tip)!! }
    var vehicleBean: VehicleInfoBean? = null
    var downType: Int = 0
    var maintainType = ""
    var historyStr = ""
    private var tipDialog: TipDialog? = null
    /**
     * Counts disconnect events since the last connect; only the step from 0 to 1 shows the dialog.
     */
    private var disconnectCount = 0

    /**
     * Parses the JSON saved under "car_select_" plus the device serial; any read or parse
     * exception is logged and the default CarSelectBean is returned.
     */
    private fun loadCarSelectBean(sn: String): SoftViewModel.CarSelectBean {
        var bean = SoftViewModel.CarSelectBean()
        try {
            val bf = PreUtil.getInstance(ArtiApp.appContext).getStringOrDefault("car_select_" + sn, "").toString()
            bean = Gson().fromJson(bf, SoftViewModel.CarSelectBean::class.java)
        } catch (e: Exception) {
            LLog.logError(logTag, "car_select_" + sn + "读取异常: " + e.message)
        }
        return bean
    }

    override fun init() {
        setContentView(R.layout.activity_car_load)
        // vehicleBean may be null, but "maintain" and "history_str" must both be present, because
        // !! throws when either is missing.
        vehicleBean = intent.getSerializableExtra("vehicleBean") as VehicleInfoBean?
        downType = intent.getIntExtra("downType", 0)
        maintainType = intent.getStringExtra("maintain")!!
        historyStr = intent.getStringExtra("history_str")!!
    }

    override fun initData() {
        super.initData()
        startDiagnoseDirect()
    }

    override fun initTitle() {
        super.initTitle()
        setStatusBar(findViewById(R.id.tb_top_view))
        // An empty maintainType gives the plain diagnosis title, and any unrecognized value gives
        // the rapid-repair title.
        if(TextUtils.isEmpty(maintainType)){
            titleBar.setTitle(R.string.sys_car_diagnose)
        }else{
            when(maintainType){
                "datastream" -> titleBar.setTitle(R.string.cardiagnosis_maintenance_sys_dataflow)
                "engine" -> titleBar.setTitle(R.string.cardiagnosis_maintenance_sys_engine)
                else ->titleBar.setTitle(R.string.cardiagnosis_maintenance_rapidrepair)
            }

        }
        titleBar.setLeftOnViewClickListener {
            finish()
        }
        titleBar.getRightImage().setOnClickListener {

        }


    }

    override fun initView() {
        super.initView()
        vapView.playAnim(VapConfig.VapType.CAR_OBD_READ)
    }

    override fun onClick(v: View?) {
    }

    /**
     * Resets the flag to normal support before launching, so the result callback falls back to
     * EOBD only if the diagnosis run changed it. A non-blank historyStr sets the history flag.
     */
    private fun startDiagnoseDirect() {
        Constants.isCurVehSupport = CArtiGlobal.eVehNotSupportType.VBST_SUPPORT_NORMAL.code
        StartDiagnosePrepareUtil.goToDiagnoseAct(mContext, vehicleBean, downType, maintainType, historyStr.isNotBlank(), historyStr, activityResultLauncher)
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Code 0 plus not-supported calls loadOBD, code 0 with any other
     * flag value calls finish, and other codes do nothing.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 0) {
            LLog.logError(logTag, "registerForActivityResult isCurVehSupport: ${Constants.isCurVehSupport}")
            if (Constants.isCurVehSupport == CArtiGlobal.eVehNotSupportType.VBST_VEH_NOT_SUPPORT.code) {
                loadOBD()
            } else {
                finish()
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the delay and the EOBD check are cancelled if the activity is
     * destroyed first.
     */
    private fun loadOBD() {
        lifecycleScope.launch {
            delay(2500)
            checkEobdVehicle()
        }
    }

    /**
     * Posts the VIN saved for the current device serial before diagnosis and reuses
     * activityResultLauncher, so the EOBD run gets the same result handling. The callback's
     * argument is ignored, and the dismissal is posted to mHandler.
     */
    fun startDiagnoseWithVin(bean: VehicleInfoBean, timeout: Int = 0) {
        val vinBean = VinBean()
        val sn = DiagUtils.getRecordsBean().sn
        vinBean.vin = loadCarSelectBean(sn).vin
        EventBus.getDefault().post(vinBean)
        Constants.isCurVehSupport = CArtiGlobal.eVehNotSupportType.VBST_SUPPORT_NORMAL.code
        StartDiagnosePrepareUtil.startDiagnose(mContext, bean, maintainType, timeout,0, activityResultLauncher){ dismiss ->
            mHandler.post{
                dialogDismiss()
            }

        }

    }

    private fun loadVehicle(bean: VehicleInfoBean) {
        mLoadDialog.setMessage(R.string.tip_loading)
        mLoadDialog.setCancelable(false)
        mLoadDialog.setCancelTouchOutside(false)
        mLoadDialog.show()
        startDiagnoseWithVin(bean)
    }

    /**
     * Unzipping and the lookup run on Dispatchers.IO. The result is handled back on
     * lifecycleScope's main dispatcher, where the toast, service start and dialog can run.
     */
    private suspend fun checkEobdVehicle() {
        val bean = withContext(Dispatchers.IO) {
            AssetZipTool.updateFromAssetZip(FolderUtil.getRootDir() + "Diagnosis/Europe/EOBD", "EOBD.zip")
            LocalVehicleInfoUtils.getPublicVehicle(-1, "EOBD")
        }
        if (bean == null) {
            LLog.logError(logTag, "EOBD 不存在,重新解压")
            TToast.shortToast(this, R.string.tip_unzip_again)
            //车型信息不存在,重新解压
            val intent = Intent(this, ScanVehicleService::class.java)
            intent.action = "UnzipEOBD"
            startService(intent)
            finish()
        } else {
            loadVehicle(bean)
        }
    }

    /**
     * Dismisses the disconnect dialog so it isn't left on a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (tipDialog != null) {
            tipDialog?.dismiss()
            tipDialog = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(bean: VciStateBean) {
        if (bean.bluetooth != 1) {
            return
        }
        if (bean.isConnect) { //蓝牙
            titleBar.getRightImage().setImageResource(R.mipmap.ic_vci_1)
            titleBar.getRightImage().contentDescription = getString(R.string.connected)
            disconnectCount = 0
        } else {
            titleBar.getRightImage().setImageResource(R.mipmap.ic_vci_disconnect)
            titleBar.getRightImage().contentDescription = getString(R.string.unconnect)
            // Example: disconnect, disconnect, connect, disconnect shows the dialog on the first
            // and fourth events only. The counter rises even when a dialog is already showing.
            if (disconnectCount == 0) {
                disconnectCount++
                if (tipDialog != null && tipDialog!!.isShowing) return
                val builder = TipDialog.Builder(mContext)
                builder.setTitle(R.string.app_tip)
                builder.setMessage(R.string.dialog_blue_content)
                builder.setNegativeButton(R.string.app_ok)
                tipDialog = builder.create()
                tipDialog?.show()
            }
        }
    }
}
