/*
 * Acts as the ViewModel behind a demo screen, turning button taps into diagnosis starts, screen
 * launches, software-download queries and a calendar dialog. Construction registers it with
 * EventBus and, on the IO dispatcher, copies DEMO.zip from assets into the "car" folder when no
 * DEMO entry exists there yet. The diagnosis paths build or look up a VehicleInfoBean and hand it
 * to StartDiagnosePrepareUtil. startCompleteDiagnose then polls copyState, which copySoEvent sets
 * from EventBus Bundles, together with Constants.isLoad until it can open the diagnosis screen.
 * progressLiveData reports 100 when an EOBD start begins and 101 when its callback fires, and
 * onCleared undoes the EventBus registration.
 */
package com.dorritro.diag.carpal.module.demo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.PreUtil
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity
import com.dorritro.diag.carpal.module.car.CarStartActivity
import com.dorritro.diag.carpal.module.demo.activity.DemoCarInputActivity
import com.dorritro.diag.carpal.module.demo.activity.DemoLocationActivity
import com.dorritro.diag.carpal.module.device.CarEnterVinActivity
import com.dorritro.diag.carpal.module.device.bean.CarCodeBean
import com.dorritro.diag.carpal.module.diagnose.VehicleFragmentActivity
import com.dorritro.diag.carpal.module.download.SoftDownloadActivity
import com.dorritro.diag.carpal.module.download.tool.SoftDownTool
import com.dorritro.diag.carpal.service.ScanVehicleService
import com.dorritro.diag.carpal.tab.me.VciManagerActivity
import com.dorritro.diag.carpal.tab.me.VehicleManagementActivity
import com.dorritro.diag.carpal.utils.LoginUtils
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil
import com.dorritro.diag.carpal.utils.UMConstants
import com.dorritro.diag.carpal.utils.tools.IniTool
import com.dorritro.diag.carpal.widget.CalendarDialog
import com.dorritro.diag.carpal.widget.CommonDialog
import com.dorritro.diag.carpal.widget.SimpleMonthView
import com.dorritro.diag.carpal.widget.TipCarBrandDialog
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diag.carpal.widget.calendarview.Calendar
import com.dorritro.diag.carpal.widget.calendarview.CalendarUtil
import com.dorritro.diagnose.core.bean.tab.VciBean
import com.dorritro.diagnose.core.utils.DBUtils
import com.dorritro.diagnose.core.utils.DiagUtils
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.core.utils.VehicleUtils
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.weiget.TToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.io.FileOutputStream
import java.util.Date

class DemoViewModel : ViewModel() {

    companion object {
        private const val TAG = "demo_log"
    }

    /** 诊断启动进度: 100 开始准备, 101 准备回调完成. */
    val progressLiveData = MutableLiveData<Int>()

    /**
     * Counts the one-second waits in the polling loop of startCompleteDiagnose. Each call of that
     * method resets it to 0, and the loop stops once it reaches 15.
     */
    private var loadWaitCount = 0

    /**
     * Holds the copy result for the current diagnosis start: 0 while unknown, 1 after a Bundle
     * with TYPE 20 arrives, 2 after one with TYPE 16. startCompleteDiagnose resets it to 0, so a
     * result from an earlier start cannot end a new wait.
     */
    private var copyState = 0

    /**
     * EventBus registration has to happen before any copy event is posted, or copySoEvent never
     * sets copyState. The demo extraction is started here without being awaited, so a DEMO start
     * that comes right after construction can run before the files are in place.
     */
    init {
        EventBus.getDefault().register(this)
        unzipDemo()
    }

    /**
     * 未连接蓝牙时提示去连接，否则以 EOBD 车型开始诊断
     */
    fun startEobdDiagnose(mContext: Context) {
        // Any connection type other than 0 stops the start here. The dialog's confirm action opens
        // Bluetooth2Activity, and no diagnosis begins.
        if (Constants.mCurrentBTConnType != 0) {
            val commonDialog = CommonDialog(mContext,
                CommonDialog.OnClickListener { mContext.startActivity(Intent(mContext, Bluetooth2Activity::class.java)) },
                Utils.getApp().getString(R.string.bluetooth2_legacy_disconnected),
                BaseApp.getContext().getString(R.string.app_cancel),
                BaseApp.getContext().getString(R.string.app_name))
            XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .asCustom(commonDialog)
                .show()
            return
        }
        // When no public EOBD vehicle is registered, the method only asks ScanVehicleService to
        // run its "UnzipEOBD" action and returns. Nothing here retries, so the user has to tap
        // again once the service is done.
        var carBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "EOBD")
        if (carBean == null) {
            LLog.logWarn("bcf", "EOBD 不存在")
            val intent = Intent(mContext, ScanVehicleService::class.java)
            intent.action = "UnzipEOBD"
            mContext.startService(intent)
            return
        }
        // mainTainType 1 marks the plain EOBD start. The two methods below repeat this body and
        // pass 4 and 5 instead.
        startDiagnoseWithBeanCheck(carBean,mContext,1)
    }

    /**
     * 同 startEobdDiagnose，诊断类型为 4
     */
    fun startEobdMaintainType4Diagnose(mContext: Context) {
        if (Constants.mCurrentBTConnType != 0) {
            val commonDialog = CommonDialog(mContext,
                CommonDialog.OnClickListener { mContext.startActivity(Intent(mContext, Bluetooth2Activity::class.java)) },
                Utils.getApp().getString(R.string.bluetooth2_legacy_disconnected),
                BaseApp.getContext().getString(R.string.app_cancel),
                BaseApp.getContext().getString(R.string.app_name))
            XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .asCustom(commonDialog)
                .show()
            return
        }
        var carBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "EOBD")
        if (carBean == null) {
            LLog.logWarn("bcf", "EOBD 不存在")
            val intent = Intent(mContext, ScanVehicleService::class.java)
            intent.action = "UnzipEOBD"
            mContext.startService(intent)
            return
        }
        // Apart from this value the body matches startEobdDiagnose, so a change to the Bluetooth
        // gate or the missing-EOBD handling has to be made in all three copies.
        startDiagnoseWithBeanCheck(carBean,mContext,4)
    }

    /**
     * 同 startEobdDiagnose，诊断类型为 5
     */
    fun startEobdMaintainType5Diagnose(mContext: Context) {
        if (Constants.mCurrentBTConnType != 0) {
            val commonDialog = CommonDialog(mContext,
                CommonDialog.OnClickListener { mContext.startActivity(Intent(mContext, Bluetooth2Activity::class.java)) },
                Utils.getApp().getString(R.string.bluetooth2_legacy_disconnected),
                BaseApp.getContext().getString(R.string.app_cancel),
                BaseApp.getContext().getString(R.string.app_name))
            XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .asCustom(commonDialog)
                .show()
            return
        }
        var carBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "EOBD")
        if (carBean == null) {
            LLog.logWarn("bcf", "EOBD 不存在")
            val intent = Intent(mContext, ScanVehicleService::class.java)
            intent.action = "UnzipEOBD"
            mContext.startService(intent)
            return
        }
        startDiagnoseWithBeanCheck(carBean,mContext,5)
    }

    /**
     * 以 DEMO 车型开始诊断
     */
    fun startDemoDiagnose(act:BaseActivity) {
        // checkDemoZipExist returns true when the DEMO folder is missing, after it has scheduled
        // the tip dialog, so true means stop here.
        if (checkDemoZipExist(act, "DEMO")) {
            return
        }
        val carBean = VehicleInfoBean()
        carBean.vin = ""
        carBean.name = "DEMO"
        carBean.listLanguage = listOf("CN", "EN","HK")
        carBean.languageNameHashMap = hashMapOf(Pair("cn", "DEMO"), Pair("en", "DEMO"),Pair("hk","DEMO"))
        carBean.language = "hk"
        carBean.version = "V1.26"
        // The path is fixed under Diagnosis/Europe/DEMO, the same folder that checkDemoZipExist
        // just looked for.
        carBean.path = Utils.getApp().getExternalFilesDir("car")!!.absolutePath + "/Diagnosis/Europe/DEMO/"
        carBean.originalPath = carBean.path
        // readIniSection returns an empty map when Diag.ini has no such section, so maintenance
        // and iniSystem are never null here.
        carBean.maintenance = readIniSection(carBean.path + "/Diag.ini", "MAINTENANCE")
        carBean.iniSystem = readIniSection(carBean.path + "/Diag.ini", "SYSTEM")

        Log.w(TAG, "打开一个: $carBean")

        // The fallback record with a fixed vin is written only when no records bean exists yet, so
        // an existing record is never replaced.
        if (DiagUtils.getRecordsBean() == null) {
            DBUtils.setVciRecordsBean(VciBean.DataBean.RecordsBean().apply { vin = "LSGGG54EXE1813487" })
        }

        DiagnoseUtil.getInstance().clearSystemIndexMap()
        PreUtil.getInstance(act).put("VEHICLES_NAME", carBean.name)
        // Every outcome of startCompleteDiagnose for prepare results 0, 1 and 2 dismisses this
        // loading dialog.
        act.mLoadDialog.setMessage(R.string.tip_loading)
        act.mLoadDialog.show()
        startCompleteDiagnose(act, carBean)
    }

    fun onDiagnoseClick(mContext: Context) {
        UMConstants.reportEventWithValue(mContext,"Event_Clickdiagnostics","DorritroID",UMConstants.getDorritroId())
        startDiagFragment(mContext)
    }

    /**
     * 跳车系选择
     */
    fun startDiagFragment(mContext: Context?) {
        // A null context throws here because of the non-null assertion.
        startVehicleFragmentActivity(mContext!!,"DIAG","")
    }

    fun startAutoVinDiagnose(act:BaseActivity) {
        // Returns quietly when no public AUTOVIN vehicle exists.
        val carBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN") ?: return
        selectVehicleDownType(act, carBean)
    }

    /**
     * 列出 car 目录下的车型文件夹供选择
     */
    fun startSoftSelection(act:BaseActivity) {
        val rootPath = Utils.getApp().getExternalFilesDir("car")!!.absolutePath
        val files = File(rootPath).listFiles()
        val list = arrayListOf<CarCodeBean>()

        // Every direct entry of the car folder, whether file or folder, becomes one choice whose
        // two name fields are both the entry name. When the folder is missing, listFiles gives
        // null, the list stays empty and only the copy tip is shown.
        files?.forEach {
            list.add(CarCodeBean(0, it.name, it.name))
        }
        if (list.size == 0) {
            TipDialog.Builder(act)
                .setMessage("请复制车型目录文件到\n$rootPath")
                .create().show()
            return
        }

        var tipDialog: TipCarBrandDialog
        TipCarBrandDialog.Builder(act).apply {
            setTitle(R.string.setting_Software_selection)
            setMessage("增加可复制车型目录文件到\n$rootPath")
            setCancelable(true)
            // The confirm callback can hand back null when nothing is picked. Only a non-null
            // choice starts a diagnosis, and it starts with the entry's name.
            setPositiveButton(R.string.app_confirm){
                if (it != null) {
                    startVehicleByName(act, it.name)
                }
            }
            tipDialog = create()
        }
        tipDialog.show()
        tipDialog.addCodes(list)
    }

    /**
     * 以 car 目录下的同名文件夹作为车型开始诊断
     */
    fun startVehicleByName(activity: BaseActivity, name : String) {
        // The match is case-insensitive, so "bmw" would pass for a folder named "BMW". The path
        // below, however, is built from the name exactly as given, and names picked in
        // startSoftSelection already carry the folder's own case.
        if (checkZipExist(activity, name)) {
            return
        }

        val carBean = VehicleInfoBean()
        carBean.vin = ""
        carBean.name = name
        // Unlike the DEMO bean, this one offers only CN and EN and starts in "cn".
        carBean.listLanguage = listOf("CN", "EN")
        carBean.languageNameHashMap = hashMapOf(Pair("cn", name), Pair("en", name))
        carBean.language = "cn"
        carBean.version = "V2.31"
        carBean.path = Utils.getApp().getExternalFilesDir("car")!!.absolutePath + "/" + name + "/"
        carBean.originalPath = carBean.path
        carBean.maintenance = readIniSection(carBean.path + "/Diag.ini", "MAINTENANCE")
        carBean.iniSystem = readIniSection(carBean.path + "/Diag.ini", "SYSTEM")

        Log.w(TAG, "打开一个: $carBean")

        if (DiagUtils.getRecordsBean() == null) {
            DBUtils.setVciRecordsBean(VciBean.DataBean.RecordsBean().apply { vin = "LSGGG54EXE1813487" })
        }

        DiagnoseUtil.getInstance().clearSystemIndexMap()
        PreUtil.getInstance(activity).put("VEHICLES_NAME", carBean.name)
        activity.mLoadDialog.setMessage(R.string.tip_loading)
        activity.mLoadDialog.show()
        startCompleteDiagnose(activity, carBean)
    }

    /**
     * 车型文件夹存在时返回 false，否则提示复制文件并返回 true
     */
    fun checkZipExist(activity: Activity, name: String) : Boolean {
        // Returns false at the first entry whose name matches, ignoring case. Otherwise it shows
        // the tip and returns true, so true means the caller should stop.
        val rootPath = Utils.getApp().getExternalFilesDir("car")!!.absolutePath
        val files = File(rootPath).listFiles()
        files?.forEach {
            if (it != null && it.name.lowercase() == name.lowercase()) {
                return false
            }
        }
        // viewModelScope runs on the main dispatcher, so the dialog is built on the UI thread even
        // though this method returns first.
        viewModelScope.launch {
            TipDialog.Builder(activity)
                .setMessage("请复制车型目录文件到\n$rootPath")
                .create().show()
        }
        return true
    }

    /**
     * 检查 Diagnosis/Europe 下是否有该车型文件夹，没有则提示复制文件
     */
    fun checkDemoZipExist(act: Activity, name: String) : Boolean {
        // isError always ends as the opposite of isExist. For example, a folder "demo" under
        // Diagnosis/Europe makes isExist true and the result false, so the DEMO start goes ahead.
        var isError = false
        var isExist = false
        run {
            // Only Diagnosis/Europe is searched here, unlike checkZipExist, which searches the car
            // root.
            val dir = Utils.getApp().getExternalFilesDir("car")!!.absolutePath + "/Diagnosis/Europe/"
            val files = File(dir).listFiles()
            if (files != null) {
                for (file in files) {
                    if (file != null && file.name.lowercase() == name.lowercase()) {
                        isExist = true
                        break
                    }
                }
            }
            if (!isExist) {
                isError = true
                // The dialog is shown through a coroutine on the main dispatcher.
                viewModelScope.launch {
                    TipDialog.Builder(act)
                        .setMessage("请复制车型目录文件到\n$dir")
                        .create().show()
                }
            }
        }
        return isError
    }

    fun startVciManager(mContext: Context) {
        val intent = Intent(mContext, VciManagerActivity::class.java)
        intent.putExtra(VciManagerActivity.INTENT_TYPE, VciManagerActivity.defaultType)
        mContext.startActivity(intent)
    }

    fun setDefaultVciSn() {
        // The same fixed serial number is set in memory and saved through DBUtils, so both readers
        // see the same value.
        Constants.vciSn = "11037013I10001"
        DBUtils.setVciSn("11037013I10001")
    }

    /**
     * Marks four days, relative to now, in a CalendarDialog. One day is 86400*1000 = 86,400,000
     * ms, and the largest offset, 8 days = 691,200,000 ms, still fits in an Int before it is added
     * to the Long time.
     */
    fun showCalendarDialog(mContext: Context) {
        val map = HashMap<String, Calendar>()
        var dialog = CalendarDialog(mContext)
        val calendarView = dialog.calendarView
        for ((index, value) in listOf(
            System.currentTimeMillis() - 3*86400*1000,
            System.currentTimeMillis(),
            System.currentTimeMillis() + 5*86400*1000,
            System.currentTimeMillis() + 8*86400*1000).withIndex()) {
            val calendar = Calendar()
            val date = Date(value)
            calendar.year = CalendarUtil.datePart("yyyy", date)
            calendar.month = CalendarUtil.datePart("MM", date)
            calendar.day = CalendarUtil.datePart("dd", date)
            // Index 2 is the "now + 5 days" entry. Its date is written into SimpleMonthView's
            // shared fields, so it stays there for any month view that reads them, not just this
            // dialog.
            if (index == 2) {
                Log.w("123", "set isCurrentDay: ${calendar.month}/${calendar.day}")
                SimpleMonthView.day = calendar.day
                SimpleMonthView.month = calendar.month
                SimpleMonthView.year = calendar.year
            }

            val scheme = Calendar.Scheme()
            // Entries are keyed by calendar.toString(). A repeated date adds its scheme to the
            // calendar already stored under that key instead of replacing it.
            if (map.containsKey(calendar.toString())) {
                map[calendar.toString()]!!.addScheme(scheme)
            } else {
                calendar.addScheme(scheme)
                map[calendar.toString()] = calendar
            }
        }
        calendarView?.setSchemeDate(map)

        // The range is fixed, so dates outside it, which can include the marked ones, may not be
        // reachable in the view.
        calendarView.setDateRange(2023,1,1,2024,1,29)
        dialog.show()
    }

    fun downloadSoft(context: DemoActivity) {
        val softCodeList = arrayListOf(
            "AD900_CarSW_CHRYSLER",
            "AD900_CarSW_HONDA",
            "AD900_CarSW_GZHONDA",
        )
        context.mLoadDialog.show()
        // The serial number lookup and the network fetch run on the IO dispatcher. Only the
        // missing-serial path switches back to Main before touching the dialog.
        viewModelScope.launch(Dispatchers.IO) {
            // When no sn is stored under "VCI_" plus the current dorritroId, the loading dialog
            // is dismissed and nothing is fetched.
            val sn = PreUtil.getInstance(Utils.getApp()).getString("VCI_" + LMS.getInstance().dorritroId)
            if (sn == null) {
                launch(Dispatchers.Main) { context.dialogDismiss() }
                return@launch
            }
            // fetchSoftInfo returns a pair. Only its second part is filtered, down to the records
            // whose codes are in softCodeList.
            var allSoftList = SoftDownTool.fetchSoftInfo(sn)
            var softList = SoftDownTool.collectRecordsByCodes(softCodeList, allSoftList.second)
            Log.w("123", "softList: $softList")
            if (softList.size == 0) {
                context.dialogDismiss()
                TToast.shortToast(context, "请求错误")
            } else {
                var intent = Intent(context, SoftDownloadActivity::class.java)
                intent.putExtra("key_sn", sn)
                intent.putExtra("key_soft_codes", softCodeList)
                // The matching records go to SoftDownloadActivity through ArtiApp.cachedValue as
                // JSON, while the serial number and the code list travel as intent extras.
                ArtiApp.cachedValue = Gson().toJson(softList)
                context.startActivity(intent)
                context.mLoadDialog.dismiss()
            }
        }
    }

    fun downloadSoftInfo(context: DemoActivity) {
        val softCodeList = arrayListOf(
            "AD900_CarSW_CHRYSLER",
            "AD900_CarSW_FORD",
            "AD900_CarSW_FORDEU",
            "AD900_CarSW_FORDAU",
        )
        // Here the serial number is read on the calling thread before the coroutine starts. It is
        // used without a null check, and the assertion in the loop throws only when at least one
        // record matched.
        val sn = PreUtil.getInstance(Utils.getApp()).getString("VCI_" + LMS.getInstance().dorritroId)
        context.mLoadDialog.show()
        viewModelScope.launch(Dispatchers.IO) {
            var allSoftList = SoftDownTool.fetchSoftInfo(sn)
            var softList = SoftDownTool.collectRecordsByCodes(softCodeList, allSoftList.second)
            softList.forEach {
                // The download state is queried for each matched record, with the whole list
                // passed each time, before the total size is computed.
                SoftDownTool.queryDownState(it.softCode, softList, sn!!)
            }
            var resultPair = SoftDownTool.calcDownloadSize(softList, sn)
            launch(Dispatchers.Main){
                TipDialog.Builder(context)
                    .setMessage("要下载" + resultPair.first / 1024 / 1024 + "MB")
                    .create().show()
                context.dialogDismiss()
            }
        }
    }

    /**
     * Opens CarStartActivity for the EOBD software in "system" mode. startCarDatastream and
     * startAnnualInspection use the same extras with other softType values.
     */
    fun startCarSystemSoft(mContext: Context) {
        val intent = Intent(mContext, CarStartActivity::class.java)
        intent.putExtra("softCode", "AD900_CarSW_EOBD")
        intent.putExtra("softType", "system")
        mContext.startActivity(intent)

    }

    fun startCarAdjustIdle(mContext: Context) {
        val intent = Intent(mContext, CarEnterVinActivity::class.java)
        intent.putExtra("show_type", "car")
        mContext.startActivity(intent)
    }

    /**
     * 记录当前绑定车辆的序列号后进入 VIN 输入
     */
    fun startBindCarEnterVin(mContext: Context) {
        // The name is fully qualified because the imported DBUtils is a different class, from
        // diagnose.core.utils.
        Constants.bindCarSn = com.dorritro.diag.carpal.tab.download.DBUtils.getDbFileName()
        val intent = Intent(mContext, CarEnterVinActivity::class.java)
        intent.putExtra("show_type", "car")
        mContext.startActivity(intent)
    }

    fun startDemoCarInput(mContext: Context) {
        mContext.startActivity(Intent(mContext, DemoCarInputActivity::class.java))
    }

    fun startCarDatastream(mContext: Context) {
        val intent = Intent(mContext, CarStartActivity::class.java)
        intent.putExtra("softCode", "AD900_CarSW_EOBD")
        intent.putExtra("softType", "datastream")
        mContext.startActivity(intent)
    }

    fun startAnnualInspection(mContext: Context) {
        // Uses the same Bluetooth gate as the EOBD starts. No CarStartActivity is opened while the
        // connection type is not 0.
        if (Constants.mCurrentBTConnType != 0) {
            val commonDialog = CommonDialog(mContext,
                CommonDialog.OnClickListener { mContext.startActivity(Intent(mContext, Bluetooth2Activity::class.java)) },
                Utils.getApp().getString(R.string.bluetooth2_legacy_disconnected),
                BaseApp.getContext().getString(R.string.app_cancel),
                BaseApp.getContext().getString(R.string.app_name))
            XPopup.Builder(mContext)
                .navigationBarColor(ContextCompat.getColor(mContext, R.color.black))
                .asCustom(commonDialog)
                .show()
            return
        }
        val intent = Intent(mContext, CarStartActivity::class.java)
        intent.putExtra("softCode", "AD900_CarSW_EOBD")
        intent.putExtra("softType", "annualinspection")
        mContext.startActivity(intent)
    }

    fun startVehicleManagement(mContext: Context) {
        mContext.startActivity(Intent(mContext, VehicleManagementActivity::class.java))
    }

    /**
     * 未登录时去登录，否则进入车系选择界面
     */
    fun startVehicleFragmentActivity(context: Context, type: String, value: String) {
        LLogNoWrite.logE("bcf", "startVehicleFragmentActivity---value=$value---type=$type")
        // When the user is not logged in, the method only starts the login flow, and nothing here
        // resumes the navigation afterwards.
        if (!LMS.getInstance().isLogin) {
            LoginUtils.login()
            return
        }
        val intent = Intent(context, VehicleFragmentActivity::class.java)
        intent.putExtra("diag_type", type)
        intent.putExtra("main_tain", value)
        context.startActivity(intent)
    }

    /** 检测资源并等待 load 完成后进入诊断 */
    fun startCompleteDiagnose(activity: BaseActivity, carBean: VehicleInfoBean, mainTainType: Int = 0, value: String = "") {
        // Both shared counters are reset before the prepare step, because the wait loop below
        // reads them to decide when to stop.
        copyState = 0
        loadWaitCount = 0
        LLog.logInfo(TAG, "startCompleteDiagnose: ${carBean.name}")
        DiagnoseUtil.getInstance().clearSystemIndexMap()

        PreUtil.getInstance(Utils.getApp()).put("VEHICLES_NAME", carBean.name)
        // The returned code picks the branch. 0 logs that the service is not started and 1 that
        // the vehicle files are missing, and both end in the same toast. Any other value except 2
        // matches no branch and does nothing further.
        val downloadPrepare = StartDiagnosePrepareUtil.prepareDiagnose(Utils.getApp(), carBean, mainTainType, "")
        LLog.logError(TAG, "资源检测prepare: $downloadPrepare")
        when (downloadPrepare) {
            0 -> {
                activity.dialogDismiss()
                TToast.shortToast(Utils.getApp(), R.string.home_no_data_tips)
                LLog.logError(TAG, "服务未开启")
            }
            1 -> {
                activity.dialogDismiss()
                TToast.shortToast(Utils.getApp(), R.string.home_no_data_tips)
                LLog.logError(TAG, "车型文件不存在")
            }
            2 -> {
                // 最多等待 15 秒，直到拷贝完成且 load 完成
                viewModelScope.launch {
                    var isFinish = false
                    // Checks once per second, up to 15 times. For example, if the copy finishes
                    // and isLoad is set before the third check, the loop leaves with loadWaitCount
                    // 2 and isFinish true. If neither ever happens, it runs about 15 seconds and
                    // leaves with loadWaitCount 15.
                    while(loadWaitCount < 15) {
                        if (copyState == 2) {
                            LLog.logError(TAG, "检测异常,提前退出")
                            break
                        } else if (Constants.isLoad && copyState == 1) {
                            LLog.logError(TAG, "加载完成,提前退出 次数: $loadWaitCount")
                            isFinish = true
                            break
                        }
                        loadWaitCount++
                        delay(1000)
                    }
                    activity.dialogDismiss()
                    // The conditions are tested again after the loop. When load and copy both
                    // complete during the last delay, the middle branch is taken with isFinish
                    // false, so no diagnosis starts and no toast appears.
                    if (copyState == 2) {
                        LLog.logError(TAG, "拷贝失败")
                        TToast.shortToast(Utils.getApp(), R.string.home_no_data_tips)
                    } else if (Constants.isLoad && copyState == 1){
                        if (isFinish) {
                            // The VinBean event and the normal support code are set before
                            // goToDiagnose, so they are already in place when the diagnosis screen
                            // starts.
                            val vinBean = VinBean()
                            vinBean.vin = carBean.vin
                            EventBus.getDefault().post(vinBean)
                            Constants.isCurVehSupport = CArtiGlobal.eVehNotSupportType.VBST_SUPPORT_NORMAL.code
                            StartDiagnosePrepareUtil.goToDiagnose(activity, carBean, mainTainType, value)
                        }
                    } else if (loadWaitCount >= 14){
                        LLog.logError(TAG, "load未开启或正在拷贝或拷贝失败")
                        TToast.shortToast(Utils.getApp(), R.string.home_no_data_tips)
                    }
                }
            }
        }
    }

    private fun startDiagnoseWithBeanCheck(carBean: VehicleInfoBean, mContext : Context, mainTainType : Int) {
        // With the VCI in its bootloader, only the event is posted and progress stays untouched.
        if (Constants.isBootVci) {
            EventBus.getDefault().post(EBConstants(1060))
            return
        }
        // LiveData.value must be set on the main thread, so this method has to run there; the
        // startDiagnose callback comes from its polling thread and posts 101.
        progressLiveData.value = 100
        startDiagnoseWithBean(mContext, carBean, mainTainType)
    }

    fun startDiagnoseWithBean(mContext : Context, carBean: VehicleInfoBean, mainTainType : Int) {
        // Uses no VIN, passes 0 for the fourth argument and no trailing object. The callback moves
        // progressLiveData to 101 with postValue, which may be called from any thread.
        StartDiagnosePrepareUtil.startDiagnose(mContext, carBean, "", 0, mainTainType, null) {
            progressLiveData.postValue(101)
        }
    }

    /**
     * 记录诊断文件拷贝结果: 1 完成, 2 异常
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun copySoEvent(data: Bundle) {
        if (data.getInt("TYPE") == 20) {
            copyState = 1
        } else if (data.getInt("TYPE") == 16) {
            copyState = 2
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, EventBus would keep a reference to the cleared ViewModel and keep
        // delivering copy events to it.
        EventBus.getDefault().unregister(this)
    }

    /**
     * car 目录下没有 DEMO 文件夹时，从 assets 拷贝 DEMO.zip 并解压
     */
    fun unzipDemo() {
        // Looks for a "DEMO" entry in the car root, ignoring case, and stops if one is there.
        // Otherwise the zip is copied from assets into the external cache and unpacked into the
        // car root. Any exception is only logged, so callers learn nothing of a failed extraction.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                var rootPath = Utils.getApp().getExternalFilesDir("car")!!.absolutePath
                if (!File(rootPath).exists()) {
                    File(rootPath).mkdirs()
                }
                var exist = false
                File(rootPath).listFiles()?.forEach {
                    if (it.name.lowercase() == "DEMO".lowercase()) {
                        exist = true
                        // return@forEach only skips to the next entry rather than stopping the
                        // loop, but exist can only turn true, so the result is the same.
                        return@forEach
                    }
                }
                if (exist) {
                    return@launch
                }
                val demoPath = Utils.getApp().externalCacheDir!!.absolutePath + "/demo/"
                var zipDemo = File(demoPath + "DEMO.zip")
                zipDemo.parentFile?.mkdirs()
                // createNewFile returns false when the file already exists, and FileOutputStream
                // then overwrites its content anyway.
                zipDemo.createNewFile()

                Utils.getApp().assets.open("DEMO.zip").use { input ->
                    FileOutputStream(zipDemo).use { output ->
                        input.copyTo(output)
                    }
                }

                ZipUtils.unzipFile(zipDemo, File(rootPath))
            } catch (e: Exception) {
                Log.w(TAG, "解压demo异常: ${e.message}", )
            }
        }
    }

    fun startDemoLocation(mContext: Context) {
        mContext.startActivity(Intent(mContext, DemoLocationActivity::class.java))

    }

    /**
     * IniTool.readIni gives a map of sections. A missing section yields a new empty map, so
     * callers never get null.
     */
    fun readIniSection(path : String, section : String) : HashMap<String, String>{
        var map = IniTool.readIni(path)
        var result = map.get(section)
        if (result == null) {
            result = hashMapOf<String, String>()
        }
        Log.w(TAG, "查询配置$section : $result")
        return result as HashMap<String, String>
    }

    fun selectVehicleDownType(activity:BaseActivity,carBean: VehicleInfoBean) {
        // The lookup uses the bean's own downType. Its callback passes the resolved language name
        // and version, together with the same downType, to skipFeedbackActivity.
        VehicleUtils.queryVehicleNameAndVersion(activity,carBean,carBean.downType) { languageName,version ->
            activity.skipFeedbackActivity(true,carBean,languageName, version,carBean.downType)
        }
    }

}
