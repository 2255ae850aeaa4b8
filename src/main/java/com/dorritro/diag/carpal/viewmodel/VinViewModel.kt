/*
 * Drives automatic VIN vehicle identification and reports its outcome. The two start methods look
 * up the public AUTOVIN vehicle, post state 100 and hand off to prepareDiagnose, which posts 400
 * once StartDiagnosePrepareUtil answers and arms awaitingVinList on result 1. Results arrive as
 * EventBus Bundles on the main thread: type 3 sets autoVinBean.vin, type 15 fills the software
 * name and code lists only while the flag is armed, and type 26 records analytics, may start an
 * upload through haveVinNoVehicle, then posts a filtered copy to vinLiveData and disarms the flag.
 * The instance subscribes in init and unsubscribes in onCleared.
 */
package com.dorritro.diag.carpal.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.Utils
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.PreUtil
import com.dorritro.dc.lib.DCApp
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.bean.AutoVinDiagnoseBean
import com.dorritro.diag.carpal.service.ScanVehicleService
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil
import com.dorritro.diag.carpal.utils.UMConstants
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.core.utils.MainUtils
import com.dorritro.diagnose.module.bean.DiagnoseCarInfoBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean
import com.dorritro.lms.sdk.utils.StringUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VinViewModel : ViewModel() {

    private val tag = ""

    // 发起识别的Activity
    var activityRef: WeakReference<Activity>? = null

    // 状态
    val stateLiveData = MutableLiveData<Int>()

    // 事件
    val vinLiveData = MutableLiveData<VinLiveBean>()

    // VIN自动识别数据类
    data class VinLiveBean(private val className: String, val vinData: AutoVinDiagnoseBean)

    // 是否需要接收AUTOVIN软件列表
    private var awaitingVinList = false

    // 解析的基础信息
    var autoVinBean: AutoVinDiagnoseBean = AutoVinDiagnoseBean()

    /**
     * Each instance receives Bundle events from creation until onCleared unregisters it, so
     * without that call EventBus would keep a cleared instance alive and still delivering.
     */
    init {
        // 给ViewModel注册全局事件
        EventBus.getDefault().register(this)
    }


    // 复制出软件码非空的条目
    fun copyWithValidSoftCodes(autoVinBean: AutoVinDiagnoseBean): AutoVinDiagnoseBean {
        // Only the VIN is carried over; names and codes are then added in pairs so index i of both
        // output lists describes the same entry.
        val bean = AutoVinDiagnoseBean(autoVinBean.vin)

        // Example: codes ["A", "", "C"] with names ["n1", "n2", "n3"] give names ["n1", "n3"] and
        // codes ["A", "C"].
        autoVinBean.softCodeList.forEachIndexed { index, s ->
            if (! s.isNullOrBlank()) {
                try {
                    // The name goes in before the code, so if the name list is shorter and the
                    // lookup throws, neither list gains the entry, the pairing stays aligned, and
                    // the loop continues after logging.
                    bean.softNameList.add(autoVinBean.softNameList[index])
                    bean.softCodeList.add(s)
                } catch (e: Exception) { LLog.logError("app_log", "读取异常: ${e.message}") }
            }
        }

        return bean
    }


    /**
     * 启动AUTOVIN诊断
     */
    fun startDiagnoseAct(carInfo: DiagnoseCarInfoBean? = null, function: ((Int) -> Unit)? = null) {
        // With the shared VIN cleared, a later type-26 event takes the read-failure branch unless
        // a new VIN is stored in the meantime.
        Constants.mVin = ""
        if (carInfo != null) {
            MainUtils.sendDiagnoseCarInfo(carInfo)
        }
        UMConstants.reportSimpleEvent(Utils.getApp(), "Event_Clickautovin")
        // Without a public AUTOVIN vehicle the method returns silently: no state is posted and
        // function is never called.
        val vinBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN") ?: return
        stateLiveData.postValue(100)
        // Result 1 stays internal because the run then waits for the software list; any other
        // result reaches function.
        prepareDiagnose(vinBean, 0) {
            if (it != 1) {
                function?.invoke(it)
            }
        }
    }

    /**
     * 按输入的VIN启动AUTOVIN诊断
     */
    fun inputVinDiagnoseFragmentActivity(bean: VehicleInfoBean, function: ((Int) -> Unit)? = null){
        UMConstants.reportSimpleEvent(Utils.getApp(), "Event_Clickautovin")
        val vinBean = LocalVehicleInfoUtils.getPublicVehicle(-1, "AUTOVIN") ?: return
        stateLiveData.postValue(100)
        // The typed VIN is published as a VinBean before preparation starts; unlike
        // startDiagnoseAct, Constants.mVin is not cleared here.
        val vinBean1 = VinBean()
        vinBean1.vin = bean.vin
        EventBus.getDefault().post(vinBean1)
        prepareDiagnose(vinBean, 0) {
            if (it!=1){
                function?.invoke(it)
            }

        }
    }

    /**
     * VIN车型识别逻辑处理方法
     */
    fun prepareDiagnose(vinBean: VehicleInfoBean, jumpType: Int, function: ((Int) -> Unit)?) {
        // A fresh bean drops the VIN and lists of the previous run, so type 3 and 15 events fill
        // only this run's data.
        autoVinBean = AutoVinDiagnoseBean()
        // If the activity reference is unset or already collected, null is passed as the activity.
        StartDiagnosePrepareUtil.startDiagnose(activityRef?.get(), vinBean, tag, jumpType, 0, null) {
            if (it == 1) {
                // Arming the flag lets the following type-15 event fill the lists; any other
                // result goes to the callback instead.
                awaitingVinList = true
            } else {
                function?.invoke(it)
            }
            // Posted for every result, after the flag or callback has been handled.
            stateLiveData.postValue(400)
        }
    }

    /**
     * 调用扫描车辆服务，上报VIN识别数据
     */
    fun haveVinNoVehicle(context: Context) {
        // The setting defaults to true, so uploads happen unless it was switched off.
        val isAutoAutovin = PreUtil.getInstance(ArtiApp.mContext)
            .getBoolean("upload_autoupload_autovin", true)
        LLog.logWarn(
            "app_log",
            "是否开启自动上传AUTOVIN反馈----isAutoAUTOVIN=$isAutoAutovin--(上传sure不上传false)"
        )
        if (!isAutoAutovin) {
            return
        }

        // The shared Constants values are read when the IO coroutine runs, not at the moment of
        // the call.
        viewModelScope.launch(Dispatchers.IO) {
            LLogNoWrite.logE("app_log", "vin服务反馈")
            val mVin = Constants.mVin
            val mVehInfo = Constants.mVehInfo
            val softCodes = Constants.softCodes
            val isLY = Constants.isLY
            val intent = Intent(ArtiApp.mContext, ScanVehicleService::class.java)
            intent.setAction("autovin_up_log")
            intent.putExtra("vin_is_auto", 0)
            intent.putExtra("diag_type", 0)
            intent.putExtra("vehicle_vin", mVin)
            intent.putExtra("vehicle_info", mVehInfo)
            // softcode and isly are attached only when softCodes is non-empty.
            if (!StringUtils.isEmpty(softCodes)) {
                intent.putExtra("softcode", softCodes)
                intent.putExtra("isly", isLY)
            }
            context.startService(intent)
            // Clearing these after starting the service keeps the next identification from
            // reporting stale values.
            Constants.mVin = ""
            Constants.softCodes = ""
        }
    }

    /**
     * 事件订阅接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAutoVinListAndCopy(bundle: Bundle) {
        // Any exception, such as a missing or malformed UI string in type 3, is logged and the
        // event dropped.
        try {
            val type = bundle.getInt("TYPE")
            when(type) {
                // With a VIN and at least one name, softCodes is recorded only when more than one
                // code arrived; a VIN without names, or no VIN at all, logs a failure event and
                // starts the upload.
                26 -> { // 上报识别结果并发布
                    LLog.logDebug("app_log", "VinViewModel " + this)    // 打印viewmodel实例
                    Constants.isLY = false
                    if (! Constants.mVin.isNullOrBlank()) {
                        DCApp.collectEvent(ArtiApp.mContext, "Event_Vinreadsucc", "VIN", com.dorritro.bluetooth.module.Constants.mVin)
                        if (autoVinBean.softNameList.size > 0) {
                            if (autoVinBean.softCodeList.size > 1){
                                DCApp.collectEvent(ArtiApp.mContext, "Event_Vehiclelocatingsucc", "VIN", Constants.mVin)
                                Constants.softCodes = autoVinBean.softCodeList.toString()
                            }
                        }else{
                            DCApp.collectEvent(ArtiApp.mContext, "Event_Vehiclelocatingfail", "VIN", Constants.mVin)
                            haveVinNoVehicle(ArtiApp.mContext)
                        }
                    }else{
                        DCApp.collectEvent(ArtiApp.mContext, "Event_Vinreadfail")
                        //上传扫描车辆日志
                        haveVinNoVehicle(ArtiApp.mContext)
                    }
                    LLog.logInfo("app_log", "VinViewModel auto vin解析 $autoVinBean")
                    // Falls back to an empty name when no activity is held.
                    val activityName = activityRef?.get()?.localClassName ?: ""   // 获取当前活动名称
                    val copySyncEvent = copyWithValidSoftCodes(autoVinBean)   // 过滤空软件码
                    val vinLiveBean = VinLiveBean(activityName, copySyncEvent)
                    vinLiveData.postValue(vinLiveBean)
                    // Later type-15 events are ignored until prepareDiagnose gets result 1 again.
                    awaitingVinList = false // 重置标志
                }
                3 -> {  // 获取vin码
                    // Expects the UI string to be a JSON object holding a VIN key.
                    autoVinBean.vin = JSON.parseObject(bundle.getString("UI")).getString("VIN")
                    LLog.logDebug("app_log", "VinViewModel 读取到vin: ${autoVinBean.vin}")
                }
                15 -> { // 获取vin列表信息
                    if (!awaitingVinList) return // 未设置等待vin列表标志时不执行
                    // Missing arrays become empty lists, so type 26 then takes the
                    // locating-failure branch when a VIN exists.
                    autoVinBean.softNameList = bundle.getStringArrayList("AUTOVIN_LIST") ?:  kotlin.collections.ArrayList()
                    autoVinBean.softCodeList = bundle.getStringArrayList("AUTOVIN_SOFTCODE") ?:  kotlin.collections.ArrayList()
                    LLog.logDebug("app_log", "VinViewModel 读取到list: ${autoVinBean.softNameList} ${autoVinBean.softCodeList}")
                }
            }
        } catch (e: Exception) {
            LLog.logWarn("app_log", "VinViewModel订阅事件异常: ${e.message}")
        }
    }

    fun setActivity(activity: Activity) {
        // Held weakly so the ViewModel does not keep a finished Activity alive.
        activityRef = WeakReference(activity)
    }

    /**
     * 当前ViewModel实例销毁时回调
     */
    override fun onCleared() {
        super.onCleared()
        // 解绑事件
        EventBus.getDefault().unregister(this)
        Log.w("app_log", "onCleared $this")   // 打印viewmodel实例
    }
}
