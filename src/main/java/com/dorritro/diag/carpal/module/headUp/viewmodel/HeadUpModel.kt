/*
 * Drives the head-up display screen. It registers a callback with ConnectDiagService, turns
 * live-data items from the diagnostic service into status, speed and tempLiveData values, and
 * sends JSON commands back through the AIDL interface. loadSettings must run before commands can
 * go out, because it reads the speed unit, takes the AIDL handle, installs the callback and sets
 * ustatus to 1. Each showLiveData call stores id, clazz and action, which sendCommand puts into
 * every command, and then replies with a code chosen by ustatus. startDiagnose runs the
 * preparation step behind a loading dialog and then opens one of two display activities, and the
 * model stays on EventBus until onCleared.
 */
package com.dorritro.diag.carpal.module.headUp.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSONObject
import com.dorritro.ble.R
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.LLog
import com.dorritro.bluetooth.module.Constants
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.module.headUp.HeadShowActivity
import com.dorritro.diag.carpal.module.headUp.HeadShowTwoActivity
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil
import com.dorritro.diagnose.ConnectDiagService
import com.dorritro.diagnose.IDiagSetUI2View
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.MainUtils
import com.dorritro.diagnose.module.Constant
import com.dorritro.diagnose.module.IDiagnoseAidlInterface
import com.dorritro.diagnose.module.bean.VciStateBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ActiveBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ArtiPictureBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.CArtiCoilReaderBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.EcuInfoBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FcaBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FileDialogBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FloatMiniBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreezeBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FreqWaveBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.FuelLevelBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.InputBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ListBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.LiveDataBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.MenuBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.MiniMsgBoxBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.MsgBoxBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ObdReviewBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.PopupBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.ReportJsonBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxDsBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.StdMsgBoxGroupBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.SystemBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.TroubleBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal
import com.dorritro.lms.sdk.utils.SPUtils

import java.math.BigDecimal
import java.math.RoundingMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 抬头显示
 * */
class HeadUpModel : ViewModel() {

    /**
     * Null until loadSettings copies it from ConnectDiagService; while it is null, sendToService
     * logs the command and drops it.
     */
    private var mIDiagnoseAidlInterface: IDiagnoseAidlInterface? = null//与SO交互接口
    /**
     * Id of the last live-data bean, written by showLiveData and sent as "id" in each command.
     */
    private var id :Int = 0
    /**
     * Handshake state. It is 1 after loadSettings or uStatus 1, 2 after uStatus 2, and 0 after
     * uStatus 4. It is written on a Dispatchers.Default coroutine and read across threads.
     */
    @Volatile
    var ustatus = 0
    /**
     * Posts 100, 101 or 403 for uStatus 1, 2 or 4, and 401 when sendToService catches an
     * exception.
     */
    val statusLiveData = MutableLiveData<Int>()
    var initial = false
    //车速/温度
    val speedLiveData = MutableLiveData<Int>()
    /**
     * Text of the "0C" value divided by 1000 and rounded to one decimal place.
     */
    val tempLiveData = MutableLiveData<String>()
    //车速单位 0:km/h 1:mph
    var unit = "1"
    //蓝牙状态
    val connectLiveData = MutableLiveData<Boolean>()

    /**
     * action and clazz are overwritten by every showLiveData call, so commands sent before the
     * first callback carry their initial values.
     */
    private var action = ""
    private var clazz = ""

    //回调
    private var diagCallback : IDiagSetUI2View = object : IDiagSetUI2View {
        // Only showLiveData reacts. Every other UI callback from the diagnostic service is
        // ignored.
        override fun showTrouble(bean: TroubleBean) {}

        override fun showMsgBox(bean: MsgBoxBean) {}

        override fun showFileDialog(bean: FileDialogBean) {}

        override fun showCArtiCoilReader(bean: CArtiCoilReaderBean) {}

        override fun showList(bean: ListBean) {}

        override fun showObdReview(bean: ObdReviewBean) {}

        override fun showMiniMsgBoxAlt(bean: MiniMsgBoxBean) {}

        override fun showEcuInfo(bean: EcuInfoBean) {}

        override fun showSystem(bean: SystemBean) {}

        override fun showStdMsgBoxDs(bean: StdMsgBoxDsBean?) {}

        override fun showFuelLevel(bean: FuelLevelBean?) {}

        override fun showReport(bean: ReportBean) {}

        override fun showPopup(bean: PopupBean) {}

        override fun showWeb(bean: WebBean) {}

        override fun showWheelBrow(bean: WheelBrowBean?) {}

        override fun showFreeze(bean: FreezeBean) {}

        override fun showFca(bean: FcaBean) {}

        override fun showFreqWave(bean: FreqWaveBean) {}

        override fun showMiniMsgBox(bean: MiniMsgBoxBean) {}

        override fun showInput(bean: InputBean) {}

        override fun showMenu(bean: MenuBean) {}

        override fun showLiveData(bean: LiveDataBean) {
            // The work runs on Dispatchers.Default, so LiveData updates must use postValue.
            viewModelScope.launch(Dispatchers.Default) {
                com.dorritro.bluetooth.commons.util.LLog.logDebug("hud_log", "setLiveDataUI: $bean")
                // These are stored before any reply is sent, so the reply carries the same id,
                // clazz and action as this bean.
                id = bean.id
                clazz = bean.clazz
                action = bean.action
                // When there are items, they are parsed first. The reply is getCode04000000 unless
                // parsing left ustatus at 0, for example after uStatus 4.
                if (bean.item.size > 0) {
                    com.dorritro.bluetooth.commons.util.LLog.logDebug("hud_log", "setLiveDataUI: 有结果")
                    handleLiveData(bean)
                    if (ustatus > 0) {
                        sendAction(Constant.getCode04000000())
                    }
                } else {
                    // With an empty item list, ustatus 2 answers getCode04000000, ustatus 0
                    // resends getMaskAllBits as sendInitCommand does, and ustatus 1 sends nothing.
                    if (ustatus == 2) {
                        com.dorritro.bluetooth.commons.util.LLog.logDebug("hud_log", "发送指令")
                        sendAction(Constant.getCode04000000())
                    } else if (ustatus == 0) {
                        sendAction(Constant.getMaskAllBits())
                    }
                }
            }
        }

        override fun showArtiPicture(bean: ArtiPictureBean) {}

        override fun showFloatMini(bean: FloatMiniBean?) {}

        override fun showStdMsgBox(bean: StdMsgBoxBean) {}

        override fun showActive(bean: ActiveBean) {}

        override fun showStdMsgBoxGroup(bean: StdMsgBoxGroupBean?) {}

        override fun showReportJson(bean: ReportJsonBean) {}
    }

    init {
        // Registered for the model's whole life so that setVciState receives VciStateBean events;
        // onCleared unregisters it.
        EventBus.getDefault().register(this)
    }

    /**
     * 发送下发指令
     * **/
    fun sendAction(code:Int) {
        sendCommand(code, action)
    }

    /**
     * 发送下发指令
     * **/
    private fun sendCommand(CmdId:Int, action: String) {
        // Builds, for example, {"Cmd":code,"id":id,"action":action,"clazz":clazz} from the fields
        // last set by showLiveData.
        val dataObject = JSONObject()
        dataObject.put("Cmd", CmdId)
        dataObject.put("id", id)
        dataObject.put("action", action)
        dataObject.put("clazz", clazz)
        val data = dataObject.toJSONString()
        sendToService(data)
    }

    /**
     * 解析LiveData值
     * **/
    fun handleLiveData(liveDataInfo: LiveDataBean) {
        val dataList = liveDataInfo.item
        // A null or empty list posts nothing.
        if (dataList == null || dataList.size == 0) {
            return
        }
        val size = dataList.size
        Log.d("hud_log", "item size: $size")
        for (i in 0..(size - 1)) {
            val item = dataList[i]
            Log.d("hud_log", "name: ${item.Name}, ${item.Value}")
            when (item.Name) {
                "uStatus" -> {
                    val u = item.Value.toInt()
                    // Any other uStatus value leaves ustatus and statusLiveData unchanged.
                    when (u) {
                        1 -> {
                            ustatus = 1
                            statusLiveData.postValue(100)
                        }
                        2 -> {
                            ustatus = 2
                            statusLiveData.postValue(101)
                        }
                        4 -> {
                            ustatus = 0
                            statusLiveData.postValue(403)
                        }
                    }
                } //车速
                "0D" -> {
                    var speed = 0
                    // Unit "0" passes the value through as km/h. Any other unit divides by 1.60934
                    // and truncates, so 100 becomes 62.
                    if (unit == "0") {
                        speed = item.Value.toInt()
                    }else {
                        val s = item.Value.toFloat()/1.60934f
                        speed = s.toInt()
                    }
                    speedLiveData.postValue(speed)
                }
                "0C" -> {
                    val cent = item.Value.toDouble()
                    tempLiveData.postValue(formatDecimal(cent))
                }
            }
        }
    }

    fun formatDecimal(input: Double): String {
        // For example, 12345.0 / 1000 = 12.345, which rounds HALF_UP to "12.3", while 12350.0
        // gives "12.4". Dividing by 1000 always terminates, so divide needs no rounding context.
        val bg = BigDecimal.valueOf(input).divide(BigDecimal.valueOf(1000)).setScale(1, RoundingMode.HALF_UP);
        return bg.toString()
    }

    fun sendToService(data: String) {
        try {
            com.dorritro.bluetooth.commons.util.LLog.logInfo("hud_log", "sendUiCmd: $data")
            // Commands sent before loadSettings, or while the service has no handle, are logged
            // and dropped.
            if (mIDiagnoseAidlInterface == null) {
                com.dorritro.bluetooth.commons.util.LLog.logError("hud_log", "mIDiagnoseAidlInterface is null，无法向SO发送操作指令")
                return
            }
            mIDiagnoseAidlInterface!!.sendJsonCommand(data)
        } catch (e: Exception) {
            // Any exception from building or sending the command posts 401 and is swallowed.
            statusLiveData.postValue(401)
            e.printStackTrace()
        }
    }

    fun sendInitCommand() {
        // Sends the mask-all-bits code with the current id, action and clazz.
        sendAction(Constant.getMaskAllBits())
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
        // Clears the shared uiView only if it still points at this model's callback, so a callback
        // installed later by someone else is kept.
        if (ConnectDiagService.uiView === diagCallback) {
            ConnectDiagService.uiView = null
        }
        LLog.logDebug("onCleared","onCleared")
    }

    /**
     * 加载 Loading
     */
    fun showLoading(view: String?, activity: BaseActivity) {
        com.dorritro.bluetooth.commons.util.LLog.logWarn("bcf","弹框show")
        if (TextUtils.isEmpty(view)) {
            // A null or empty message falls back to the tip_loading string.
            activity.mLoadDialog.setMessage(
                com.dorritro.ble.R.string.tip_loading
            )
        } else {
            activity.mLoadDialog.setMessage(view)
        }
        // The user cannot dismiss the dialog; dismissLoading closes it through
        // activity.dialogDismiss.
        activity.mLoadDialog.setCancelable(false)
        activity.mLoadDialog.setCancelTouchOutside(false)
        activity.mLoadDialog.show()
    }

    /**
     * 隐藏 Loading
     */
    fun dismissLoading(activity: BaseActivity) {
        activity.dialogDismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setVciState(bean: VciStateBean) {
        // Only bluetooth == 1 events change connectLiveData. A disconnect with connectType -1
        // posts false, a connect with connectType 0 posts true, and any other combination posts
        // nothing.
        if (bean.bluetooth == 1 && bean.connectType == -1 && !bean.isConnect) {
            connectLiveData.postValue(false)
        } else if (bean.bluetooth == 1 && bean.isConnect && bean.connectType == 0) {
            connectLiveData.postValue(true)
        }
    }

    fun startDiagnose(
        bean: VehicleInfoBean,
        mContext: Context,
        activity: BaseActivity,
        select: Int,
    ) {
        // With the VCI in its bootloader, it posts event 1060 and returns before any loading dialog is shown.
        if (Constants.isBootVci) {
            EventBus.getDefault().post(EBConstants(1060))
            return
        }
        // Preparation starts with count 0, and the loading dialog stays up until prepareDiagnose's
        // callback runs.
        val msg = mContext.getString(R.string.tip_loading)
        showLoading(msg, activity)
        prepareDiagnose(bean, 0, mContext, activity, select)
    }

    private fun prepareDiagnose(
        curCarBean: VehicleInfoBean,
        count: Int,
        mContext: Context,
        activity: BaseActivity,
        select: Int
    ) {
        // The callback's work is moved to the UI thread. The dialog closes on every result, but a
        // display opens only when needCount is 1 and select is 1 or 2.
        StartDiagnosePrepareUtil.startDiagnose(mContext, curCarBean, "", count, 200, null) { needCount ->
            activity.runOnUiThread {
                dismissLoading(activity)
                if (needCount == 1) {
                    if (select == 1) {//构建抬头显示方案1
                        startHeadShow(mContext, curCarBean)
                    } else if (select == 2) {//构建抬头显示方案2
                        startHeadShowTwo(mContext, curCarBean)
                    }
                }
            }
        }
    }

    fun loadSettings(context: Context) {
        // The stored unit defaults to "1", so with no saved setting, speeds are converted as mph.
        unit = SPUtils.getInstance(context).get("unit", "1") as String
        //设置与SO交互的接口
        mIDiagnoseAidlInterface = ConnectDiagService.diagAidl
        // From here on, ConnectDiagService delivers UI callbacks to diagCallback, and a Bundle
        // with TYPE 21 is then posted on EventBus.
        ConnectDiagService.uiView = diagCallback
        val bundle = Bundle()
        bundle.putInt("TYPE", 21)
        EventBus.getDefault().post(bundle)
        initial = true
        // With ustatus at 1, a first live-data reply with items sends getCode04000000 and an empty
        // one sends nothing.
        ustatus = 1
    }

    fun startHeadShow(mContext: Context, beank: VehicleInfoBean) {
        // Sets the shared vehicleInfo and the HUD entry type, then starts HeadShowActivity with
        // the bean as "car_info". startHeadShowTwo does the same for HeadShowTwoActivity.
        DiagnoseUtil.vehicleInfo = beank
        MainUtils.sendDiagEventBusObdType(CArtiGlobal.eObdEntryType.OET_TOPVCI_HUD)
        val intent = Intent(mContext, HeadShowActivity::class.java)
        intent.putExtra("car_info", beank)
        intent.apply {
            mContext.startActivity(this)
        }
    }

    fun startHeadShowTwo(mContext: Context, beank: VehicleInfoBean) {
        DiagnoseUtil.vehicleInfo = beank
        MainUtils.sendDiagEventBusObdType(CArtiGlobal.eObdEntryType.OET_TOPVCI_HUD)
        val intent = Intent(mContext, HeadShowTwoActivity::class.java)
        intent.putExtra("car_info", beank)
        intent.apply {
            mContext.startActivity(this)
        }
    }

    companion object

}
