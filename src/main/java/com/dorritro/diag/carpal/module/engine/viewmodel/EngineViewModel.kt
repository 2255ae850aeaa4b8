/*
 * Connects the engine screen to a diagnostic service reached through an AIDL interface and turns
 * the service's callbacks into LiveData for the UI. startDiagnose takes the service's interface
 * and registers uiCallback with ConnectDiagService. The service then calls the show methods, which
 * record the id, clazz and action of the latest bean, post the bean together with a status code,
 * and sometimes send a follow-up command. Every command built in sendCmdJson echoes back whichever
 * id, clazz and action were recorded last. Separately, queryDtc fetches fault-code details from
 * CarRepository and caches the rows that filterDtcRows searches.
 */
package com.dorritro.diag.carpal.module.engine.viewmodel

import android.os.Bundle
import android.os.RemoteException

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.diag.carpal.bean.DtcDiagnoseBean
import com.dorritro.diag.carpal.repository.CarRepository
import com.dorritro.diagnose.ConnectDiagService
import com.dorritro.diagnose.IDiagSetUI2View
import com.dorritro.diagnose.module.Constant
import com.dorritro.diagnose.module.IDiagnoseAidlInterface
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
import com.dorritro.lms.sdk.LMS

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus

class EngineViewModel : ViewModel() {

    /**
     * Null until the main-thread block in startDiagnose runs; while it is null, sendToDiagnose
     * logs an error and drops the command.
     */
    var diagnoseAidl: IDiagnoseAidlInterface? = null
    /**
     * currentId, clazz and action are overwritten by each callback that handles a bean and are
     * copied into every command JSON.
     */
    var currentId = 0
    var action = ""
    var clazz = ""
    /**
     * In showLiveData, when a bean has no items: 0 resends getCode04000000, 1 resends
     * getMaskAllBits, and any other value sends nothing.
     */
    var retryMode = 0
    var diagnosing = false
    /**
     * Copied from the bean's uTestType in showStdMsgBox.
     */
    var testType = 0      //测试状态类型 1通讯中 2通讯异常 3不支持
    /**
     * 300 is posted when startDiagnose begins, and 401 when sendJsonCommand throws
     * RemoteException.
     */
    val errorCode = MutableLiveData<Int>()
    /**
     * 100 is posted after a menu is shown, and 200 after a type-1 message box has been answered
     * with getZero.
     */
    val progressLiveData = MutableLiveData<Int>()
    val menuLiveData = MutableLiveData<MenuBean>()
    val stdMsgBox = MutableLiveData<StdMsgBoxBean>()
    val buttonMsgBox = MutableLiveData<StdMsgBoxBean>()
    val miniMsgBox = MutableLiveData<MiniMsgBoxBean>()
    val liveData = MutableLiveData<LiveDataBean>()
    val troubleData = MutableLiveData<TroubleBean>()
    val reportData = MutableLiveData<ReportJsonBean>()
    /**
     * Codes used: 0 for plain message boxes, 1 for a menu, 2 for a box with buttons, 3 for trouble
     * codes or a type-64 box with uRpm >= 0, and 4 for live data with items or a JSON report.
     */
    val statusLiveData = MutableLiveData<Int>()

    // 记录发送过的 Cmd
    var uiCmdSet = hashSetOf<Int>()
    /**
     * Records the command even when sendCmd dropped it because the interface was null; because the
     * set is a HashSet, a repeated Cmd is stored only once.
     */
    fun sendCmdAndTrack(Cmd: Int) {
        sendCmd(Cmd)
        uiCmdSet.add(Cmd)
    }

    val dtcData = MutableLiveData<DtcDiagnoseBean.Data>()

    /**
     * Built on first use, so only queryDtc causes it to be created.
     */
    private val carRepository: CarRepository by lazy {
        CarRepository()
    }

    /**
     * Collects each item's troubleCode in order. When logged in, it queries the repository with 0
     * and that list, waits one second, then posts the data and caches its rows. When not logged
     * in, it posts a default DtcDiagnoseBean's data after one second. Any exception is logged and
     * nothing is posted.
     */
    fun queryDtc(dtcBean: TroubleBean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val dtcList = arrayListOf<String>()
                dtcBean.item.forEach {
                    dtcList.add(it.troubleCode)
                }
                if (LMS.getInstance().isLogin) {
                    val dtcResult = carRepository.getDtcList(0, dtcList)
                    LLog.logWarn("engine_log", "查询到的故障码: ${Gson().toJson(dtcResult)} ")
                    delay(1000)
                    try {
                        dtcData.postValue(dtcResult.data)
                        // The inner try means that if reading the result throws, the failure is
                        // logged and the cache is left as it was.
                        dtcRows = dtcResult.data.rows
                    } catch (e: Exception) {
                        LLog.logWarn("engine_log", "读取故障码列表异常: " + e.message)
                    }
                } else {
                    delay(1000)
                    dtcData.postValue(DtcDiagnoseBean().data)
                }
            } catch (e: Exception) {
                LLog.logWarn("engine_log", "读取故障码列表异常: " + e.message)
            }
        }
    }

    /**
     * Replaced, not merged, by each successful logged-in query; it stays empty until then.
     */
    var dtcRows = arrayListOf<DtcDiagnoseBean.Data.Row>()
    /**
     * Linear scan using ==, so a null faultCode matches only rows whose faultCode is null. It
     * always returns a new list, which is empty when nothing matches.
     */
    fun filterDtcRows(faultCode: String?): ArrayList<DtcDiagnoseBean.Data.Row> {
        val result = arrayListOf<DtcDiagnoseBean.Data.Row>()
        try {
            dtcRows.forEach {
                if (it.faultCode == faultCode) {
                    result.add(it)
                }
            }
        } catch (e: Exception) {
            LLog.logWarn("engine_log", "查询相同故障码的数据异常: " + e.message)
        }
        return result
    }

    /**
     * Sends the same value that retryMode 1 resends for empty live data.
     */
    fun sendDefaultCmd() {
        sendCmd(Constant.getMaskAllBits())
    }

    fun sendButtonCmd(Cmd: Int) {
        sendCmd(Cmd)
    }

    fun sendMenuCmd(Cmd: Int) {
        sendCmd(Cmd)
    }

    /**
     * Uses the action field, so the command carries the action of the most recently recorded bean.
     */
    fun sendCmd(Cmd: Int) {
        sendCmdJson(Cmd, action)
    }

    /**
     * The action parameter shadows the field. For example, after showMenu records a bean with id
     * 5, sendCmd(x) sends {"Cmd":x,"id":5,"action":<menu action>,"clazz":<menu clazz>}.
     */
    fun sendCmdJson(Cmd: Int, action: String) {
        val json = JSONObject()
        json["Cmd"] = Cmd
        json["id"] = currentId
        json["action"] = action
        json["clazz"] = clazz
        sendToDiagnose(json.toJSONString())
    }

    /**
     * Only RemoteException is caught and reported as 401. A null interface is only logged, with no
     * error code posted.
     */
    fun sendToDiagnose(msg: String) {
        try {
            LLog.logInfo("engine_log", "sendUiCmd: $msg")
            if (null == diagnoseAidl) {
                LLog.logError("engine_log", "mIDiagnoseAidlInterface is null，无法向SO发送操作指令")
            } else {
                diagnoseAidl!!.sendJsonCommand(msg)
            }
        } catch (e: RemoteException) {
            errorCode.postValue(401)
            e.printStackTrace()
        }

    }

    /**
     * 开始诊断
     */
    fun startDiagnose() {
        // Code 300 is posted from IO, and the attach steps run on Main in a child coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            errorCode.postValue(300)
            launch(Dispatchers.Main) {
                // The interface is set and the callback registered before the bundle with TYPE 21
                // goes out on EventBus, so replies arriving after the post find both in place.
                diagnoseAidl = ConnectDiagService.diagAidl
                ConnectDiagService.uiView = uiCallback
                val bundle = Bundle()
                bundle.putInt("TYPE", 21)
                EventBus.getDefault().post(bundle)
                diagnosing = true
            }
        }
    }

    fun writePreLog(bean: LiveDataBean) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters only when the registered callback is still this instance's, so another
     * ViewModel's registration is not cleared.
     */
    override fun onCleared() {
        if (ConnectDiagService.uiView === uiCallback) {
            ConnectDiagService.uiView = null
        }
        super.onCleared()
    }

    /**
     * The call-back for UI action.
     */
    var uiCallback: IDiagSetUI2View = object : IDiagSetUI2View {

        override fun showSystem(bean: SystemBean) {

        }

        override fun showEcuInfo(bean: EcuInfoBean) {

        }

        override fun showStdMsgBoxDs(bean: StdMsgBoxDsBean?) {
        }

        override fun showFileDialog(bean: FileDialogBean) {

        }

        override fun showActive(bean: ActiveBean) {

        }

        // Fields are recorded synchronously, and branching happens in an IO coroutine. The when is
        // checked top-down. For example, type 64 with uRpm 0 takes the rpm branch (status 3),
        // while type 64 with uRpm -1 falls to the grouped branch (status 0).
        override fun showStdMsgBox(bean: StdMsgBoxBean) {
            LLog.logDebug("engine_log", "setStdMsgBoxUI: " + bean)
            currentId = bean.id
            clazz = bean.clazz
            action = bean.action
            testType = bean.uTestType
            viewModelScope.launch(Dispatchers.IO) {
                val type = bean.uTestType
                when {
                    // Types 1 to 3 always show the box. Only type 1 then answers with getZero and
                    // posts progress 200.
                    type == 1 -> {
                        LLog.logWarn("engine_log", "触发 通讯中: " + bean)
                        statusLiveData.postValue(0)
                        stdMsgBox.postValue(bean)
                        delay(50)
                        sendCmd(Constant.getZero())
                        progressLiveData.postValue(200)
                    }
                    type == 2 -> {
                        LLog.logWarn("engine_log", "触发 通讯异常: " + bean)
                        statusLiveData.postValue(0)
                        stdMsgBox.postValue(bean)
                        delay(50)
                    }
                    type == 3 -> {
                        LLog.logWarn("engine_log", "触发 不支持: " + bean)
                        statusLiveData.postValue(0)
                        stdMsgBox.postValue(bean)
                        delay(50)
                    }
                    type == 64 && bean.uRpm >= 0 -> {
                        // With no buttons, the box is shown and the service is told to continue
                        // with getCode04000000. With buttons, it waits for the user.
                        if (bean.buttonType > 0) {
                            statusLiveData.postValue(2)
                            buttonMsgBox.postValue(bean)
                        } else {
                            statusLiveData.postValue(3)
                            stdMsgBox.postValue(bean)
                            sendCmd(Constant.getCode04000000())
                        }
                    }
                    type == 16 //16
                            || type == 32 //32
                            || type == 48 //48
                            || type == 64 //64
                            || type == 80 //80
                    -> {
                        // The test here is > 0, so a negative buttonType also auto-continues.
                        if (bean.buttonType > 0) {
                            statusLiveData.postValue(2)
                            buttonMsgBox.postValue(bean)
                        } else {
                            statusLiveData.postValue(0)
                            stdMsgBox.postValue(bean)
                            sendCmd(Constant.getCode04000000())
                        }
                    }
                    else -> {
                        statusLiveData.postValue(0)
                        stdMsgBox.postValue(bean)
                        if (bean.buttonType == 0) {
                            sendCmd(Constant.getCode04000000())
                        }
                    }
                }
            }
        }

        // clazz is fixed to "StdMiniMsgBox" whatever the bean holds, and the bean is posted before
        // the fields change.
        override fun showMiniMsgBoxAlt(bean: MiniMsgBoxBean) {
            LLog.logDebug("engine_log", "setStdMiniMsgBoxUI: " + bean)
            miniMsgBox.postValue(bean)
            currentId = bean.id
            clazz = "StdMiniMsgBox"
            action = bean.action
        }

        override fun showFloatMini(bean: FloatMiniBean?) {

        }

        override fun showMsgBox(bean: MsgBoxBean) {

        }

        override fun showMiniMsgBox(bean: MiniMsgBoxBean) {

        }


        override fun showList(bean: ListBean) {

        }

        override fun showInput(bean: InputBean) {

        }


        override fun showObdReview(bean: ObdReviewBean) {

        }

        // Fields are recorded before the coroutine starts. Status 4 and liveData are posted only
        // when items exist; otherwise a command is resent according to retryMode.
        override fun showLiveData(bean: LiveDataBean) {
            currentId = bean.id
            clazz = bean.clazz
            action = bean.action
            viewModelScope.launch(Dispatchers.IO) {
                LLog.logDebug("engine_log", "setLiveDataUI: " + bean)
                writePreLog(bean)

                // 非空判断，有数据进这个表明数据流有内容返回
                if (bean.item.size > 0) {
                    statusLiveData.postValue(4)
                    LLog.logDebug("engine_log", "setLiveDataUI: 有结果");
                    liveData.postValue(bean)
                } else {
                    // 无数据时按 retryMode 重发指令
                    if (retryMode == 0) {
                        sendCmd(Constant.getCode04000000())
                    } else if (retryMode == 1) {
                        sendCmd(Constant.getMaskAllBits())
                    }
                }
            }
        }


        // Unlike showLiveData, the fields are written inside the coroutine, so a command sent
        // right after this callback may still carry the previous bean's id.
        override fun showReportJson(reportBean: ReportJsonBean) {
            viewModelScope.launch(Dispatchers.IO) {
                LLog.logDebug("engine_log", "setReportToUI: " + reportBean)
                currentId = reportBean.id
                clazz = reportBean.clazz
                action = reportBean.action
                statusLiveData.postValue(4)
                reportData.postValue(reportBean)
            }
        }

        // Only records id, clazz and action; nothing is posted to the UI.
        override fun showReport(bean: ReportBean) {
            viewModelScope.launch(Dispatchers.IO) {
                LLog.logDebug("engine_log", "setReportUI: " + bean)
                currentId = bean.id
                clazz = bean.clazz
                action = bean.action
            }
        }


        // Status 3 and the bean are posted together; queryDtc can then use the same bean to fetch
        // details.
        override fun showTrouble(bean: TroubleBean) {
            viewModelScope.launch(Dispatchers.IO) {
                LLog.logDebug("engine_log", "setTroubleUI: " + bean)
                currentId = bean.id
                clazz = bean.clazz
                action = bean.action
                statusLiveData.postValue(3)
                troubleData.postValue(bean)
            }
        }

        // Runs on the calling thread. postValue hands each value to the main thread, and the menu
        // is followed by progress 100.
        override fun showMenu(bean: MenuBean) {
            LLog.logDebug("engine_log", "setMenuUI: " + bean)
            statusLiveData.postValue(1)
            currentId = bean.id
            clazz = bean.clazz
            action = bean.action
            LLog.logDebug("engine_log", "显示菜单: " + bean)
            menuLiveData.postValue(bean)
            progressLiveData.postValue(100)
        }

        override fun showFreqWave(bean: FreqWaveBean) {

        }

        override fun showArtiPicture(bean: ArtiPictureBean) {

        }

        override fun showCArtiCoilReader(bean: CArtiCoilReaderBean) {

        }


        override fun showWeb(bean: WebBean) {

        }

        override fun showStdMsgBoxGroup(bean: StdMsgBoxGroupBean?) {

        }

        override fun showPopup(bean: PopupBean) {

        }

        override fun showFca(bean: FcaBean) {

        }

        override fun showFreeze(bean: FreezeBean) {

        }

        override fun showWheelBrow(bean: WheelBrowBean?) {

        }

        override fun showFuelLevel(bean: FuelLevelBean?) {

        }


    }

    companion object
}
