/*
 * Runs one automatic VIN read as a background job and blocks its worker thread on a one-shot latch
 * until the diagnosis ends, fails or is stopped. doWork reads the inputs, subscribes to the event
 * bus and a broadcast receiver, then loads the AUTOVIN vehicle package. A successful copy starts
 * the diagnosis on an IO coroutine, which hooks uiCallback into the diagnose service. uiCallback
 * answers every message box with a default command, while Bundle events fill diagnoseBean. Once
 * the latch opens, doWork posts the filtered result, unregisters everything and returns success.
 */
package com.dorritro.diag.carpal.service.worker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.dorritro.bluetooth.commons.util.LLog
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.dc.lib.DCApp
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.api.Android34
import com.dorritro.diag.carpal.bean.AutoVinDiagnoseBean
import com.dorritro.diag.carpal.utils.StartDiagnosePrepareUtil
import com.dorritro.diag.carpal.utils.UMConstants
import com.dorritro.diagnose.ConnectDiagService
import com.dorritro.diagnose.IDiagSetUI2View
import com.dorritro.diagnose.core.module.diagnose.menu.MenuConstant
import com.dorritro.diagnose.core.utils.DCAppUtils
import com.dorritro.diagnose.core.utils.DiagnoseUtil
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.core.utils.MainUtils
import com.dorritro.diagnose.module.Constant
import com.dorritro.diagnose.module.IDiagnoseAidlInterface
import com.dorritro.diagnose.module.bean.DiagnoseCarInfoBean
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
import com.dorritro.diagnose.service.jni.diagnostic.bean.VinBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.WebBean
import com.dorritro.diagnose.service.jni.diagnostic.bean.WheelBrowBean
import com.dorritro.diagnose.service.jni.diagnostic.jni.CArtiGlobal
import com.dorritro.diagnose.tool.DiagnoseTool
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AutoVinWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {

    companion object {
        private const val TAG = "vin_worker_log"
    }

    /**
     * Posted once per run with action 400 and the filtered bean, after the latch has opened.
     */
    data class VinWorkerEvent(val action: Int,val result: AutoVinDiagnoseBean)

    /**
     * Set only in readArguments; stays null when the input key is missing or does not hold a
     * string.
     */
    private var vin: String? = null
    private var carInfo: DiagnoseCarInfoBean? = null

    /**
     * Registered in registerStopReceiver and unregistered in release, so it only listens while
     * doWork is running.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val appID = intent.getIntExtra("AppId", -1)
            // 如果不是当前app发出的广播，不处理  初始id为-1
            if (!isBelongCarpal(appID)) {
                Log.w(TAG, "current appID is $appID ,not belong carpal")
                return
            }
            MenuConstant.clearCache()
            if (action == "STOP_DIAGNOSE_SERVICE") {
                Log.w(TAG, "广播事件 STOP_DIAGNOSE_SERVICE")
                exitDiagnose()
            } else if (action == "DIAGNOSE_LOG_UPLOAD") {
                DCAppUtils.clearVehicleInfoData()
            }
        }
    }

    /**
     * Stays null until the startDiagnose coroutine assigns it; sendToNative drops any command sent
     * before that.
     */
    private var aidlInterface: IDiagnoseAidlInterface? = null

    /**
     * id, action and clazz hold the last message box shown; sendUiCommand copies them into every
     * command.
     */
    private var id: Int = 0
    private var action: String = ""
    private var clazz: String = ""
    /**
     * Filled piece by piece by receiveAutoVinList and replaced with an empty bean at the end of
     * the startDiagnose coroutine.
     */
    private var diagnoseBean = AutoVinDiagnoseBean()

    private var diagnosing = false
    /**
     * Count of one, awaited by doWork. It is released by a missing package, a copy failure,
     * exitDiagnose, reportResult(401) or onStopped. Extra countDown calls after the first have no
     * effect.
     */
    private var latch = CountDownLatch(1)

    /**
     * Installed as ConnectDiagService.uiView. Only the four message box handlers act: each stores
     * the box identity and replies with the default command. Every other view is ignored and gets
     * no reply.
     */
    private val uiCallback = object : IDiagSetUI2View{
        override fun showMenu(menuBean: MenuBean) {}

        override fun showMsgBox(msgBoxBean: MsgBoxBean) {
            Log.d(TAG, "setMsgBoxUI: $msgBoxBean")
            id = msgBoxBean.id
            clazz = msgBoxBean.clazz
            action = msgBoxBean.action
            sendDefaultCommand()
        }

        override fun showPopup(popupBean: PopupBean) {}

        override fun showInput(inputBean: InputBean) {}

        override fun showMiniMsgBox(bean: MiniMsgBoxBean) {
            Log.d(TAG, "setMiniMsgBoxUI: $bean")
            id = bean.id
            clazz = bean.clazz
            action = bean.action
            sendDefaultCommand()
        }

        override fun showStdMsgBox(bean: StdMsgBoxBean) {
            LLog.logDebug(TAG, "setStdMsgBoxUI: $bean")
            id = bean.id
            clazz = bean.clazz
            action = bean.action
            sendDefaultCommand()
        }

        override fun showMiniMsgBoxAlt(bean: MiniMsgBoxBean) {
            LLog.logDebug(TAG, "setStdMiniMsgBoxUI: $bean")
            id = bean.id
            // The class name is fixed here instead of being taken from the bean.
            clazz = "StdMiniMsgBox"
            action = bean.action
            sendDefaultCommand()
        }

        override fun showStdMsgBoxGroup(bean: StdMsgBoxGroupBean?) {}

        override fun showFca(bean: FcaBean) {}

        override fun showCArtiCoilReader(bean: CArtiCoilReaderBean) {}

        override fun showWheelBrow(bean: WheelBrowBean?) {}

        override fun showActive(bean: ActiveBean) {}

        override fun showStdMsgBoxDs(bean: StdMsgBoxDsBean?) {}

        override fun showFreeze(bean: FreezeBean) {}

        override fun showFreqWave(bean: FreqWaveBean) {}

        override fun showFuelLevel(bean: FuelLevelBean?) {}

        override fun showReport(bean: ReportBean) {}

        override fun showReportJson(bean: ReportJsonBean) {}

        override fun showTrouble(bean: TroubleBean) {}

        override fun showSystem(bean: SystemBean) {}

        override fun showLiveData(bean: LiveDataBean) {}

        override fun showList(bean: ListBean) {}

        override fun showFileDialog(bean: FileDialogBean) {}

        override fun showObdReview(bean: ObdReviewBean) {}

        override fun showEcuInfo(bean: EcuInfoBean) {}

        override fun showWeb(bean: WebBean) {}

        override fun showArtiPicture(bean: ArtiPictureBean) {}

        override fun showFloatMini(bean: FloatMiniBean?) {}
    }

    /**
     * 200 only logs, 401 releases the latch, and 400 posts the result; any other code does
     * nothing.
     */
    private fun reportResult(action: Int) {
        when (action) {
            200 -> {
                LLog.logInfo(TAG, "auto vin解析: $diagnoseBean")
            }
            401 -> {
                LLog.logError(TAG, "诊断异常")
                latch.countDown()
            }
            400 -> {
                LLog.logInfo(TAG, "AutoVinWorker 发送事件 - 任务结束 $diagnoseBean")
                // The posted bean keeps only entries whose soft code is non-blank, plus the names
                // at the same indexes.
                val data = filterValidSoftCodes(diagnoseBean)
                EventBus.getDefault().post(VinWorkerEvent(400,data))
            }
            else -> {}
        }
    }


    /**
     * 处理拷贝zip包失败的情况
     *
     */
    private fun handleCopyFailure() {
        LLog.logError(TAG, "拷贝失败")
        // Both branches release the latch; the reset only runs when vehicle info is present.
        if(DiagnoseUtil.vehicleInfo == null){
            latch.countDown()
        }else{
            DiagnoseUtil.getInstance().reset()
            latch.countDown()
        }
    }
    /**
     * 关闭诊断界面并重置诊断信息。
     */
    private fun exitDiagnose() {
        // Runs on an IO coroutine, so the receiver or main-thread subscriber that called it
        // returns at once.
        CoroutineScope(Dispatchers.IO).launch {
            if(DiagnoseUtil.vehicleInfo == null){
                latch.countDown()
            }else{
                // 发送事件，表示诊断已退出
                EventBus.getDefault().post(EBConstants(1030))
                // 重置诊断状态
                DiagnoseUtil.getInstance().reset()
                // The latch opens 500 ms after the reset, so doWork's release always follows the
                // reset by at least that long.
                delay(500)
                latch.countDown()
            }
        }
    }

    /**
     * 过滤无效的软码列表。
     *
     * 该函数接收一个包含车辆信息和软码列表的对象，并过滤掉无效的软码及其对应的名称。
     * 仅当软码不为 null 或空白时，才会将它和对应的名称添加到新的列表中。
     * 在处理过程中，如果出现异常，会记录错误日志并继续处理下一个软码。
     *
     * @param bean 包含车辆信息和软码列表的对象。
     * @return 返回一个新的 AutoVinDiagnoseBean 对象，其中包含有效的软码列表。
     */
    private fun filterValidSoftCodes(bean: AutoVinDiagnoseBean): AutoVinDiagnoseBean {
        // 创建新的对象以存储有效的结果
        val result = AutoVinDiagnoseBean(vin = bean.vin)

        // 遍历软码列表，并根据索引获取对应的名称
        bean.softCodeList.forEachIndexed { index, softCode ->
            if (!softCode.isNullOrBlank()) {
                try {
                    // Example: codes ["A1", " ", "B2"] with names ["X", "Y", "Z"] give codes
                    // ["A1", "B2"] and names ["X", "Z"].
                    result.softCodeList.add(softCode)
                    result.softNameList.add(bean.softNameList[index])
                } catch (e: Exception) {
                    // The error is logged and the loop goes on with the next index.
                    LLog.logError(TAG, "读取异常: ${e.message}")
                }

            }
        }

        return result // 返回新的结果对象
    }


    /**
     * 检查app是否为carpal
     * @param appID 应用id，用来确定当前app版本
     * @return
     */
    fun isBelongCarpal(appID: Int): Boolean {
        LLog.logInfo(TAG, "exit car,current app name:CarPal  appId:$appID")
        // The variants are checked in order. If none of them matches, the method returns false
        // whatever the id is.
        if(DiagnoseTool.isFirstOemObd()){
            return appID == CArtiGlobal.eProductName.PD_NAME_GOOLOO_OBD.code
        }else if(DiagnoseTool.isCarpalVci()){
            return appID == CArtiGlobal.eProductName.PD_NAME_TOPVCI_CARPAL.code
        }else{
            // In this branch both conditions must hold: the second OEM variant and its matching
            // product code.
            return DiagnoseTool.isSecondOemObd() && appID == CArtiGlobal.eProductName.PD_NAME_RHINOVY_OBD.code

        }
    }
    private fun loadVehicleZip() {
        Log.w(TAG, "loadZip")
        // A null bean means no AUTOVIN package is available. The latch opens right away, and
        // doWork then still posts 400 with an empty bean.
        val bean =  LocalVehicleInfoUtils.getPublicVehicle(-1,"AUTOVIN")
        if (bean == null) {
            LLog.logWarn(TAG, "AUTOVIN不存在")
            latch.countDown()
            return
        }
        // The analytics event is only recorded when the package exists.
        UMConstants.reportSimpleEvent(context, "Event_Clickautovin")
        prepareDiagnose(bean, context)
    }
    /**
     * 从 WorkerParameters 中读取参数
     */
    private fun readArguments() {
        if (inputData.hasKeyWithValueOfType("vin", String::class.java)) {
            vin = inputData.getString("vin") ?: ""  //车架号
        }
        if (inputData.hasKeyWithValueOfType("car_info", String::class.java)) {
            inputData.getString("car_info")?.let {
                // Parsed with Gson; if the key is absent, carInfo stays null and startDiagnose
                // skips sending car info.
                carInfo = GsonUtils.fromJson(it, DiagnoseCarInfoBean::class.java)
            }
        }

        LLog.logInfo(TAG, "参数vin: $vin")
        LLog.logInfo(TAG, "参数车辆信息: $carInfo")
    }

    private fun registerStopReceiver(){
        val intentFilter = IntentFilter()
        intentFilter.addAction("STOP_DIAGNOSE_SERVICE")
        intentFilter.addAction("DIAGNOSE_LOG_UPLOAD")
        Android34.registerReceiver(context, receiver, intentFilter)
        val msg = Message()
        msg.what = 2009
        // Message 2009 is posted after registration; release posts 2010 as its counterpart.
        EventBus.getDefault().post(msg)
    }

    /**
     * 以当前UI的action发送命令
     *
     * @param cmd
     */
    private fun sendCommand(cmd: Int) {
        sendUiCommand(cmd, action)
    }

    private fun sendUiCommand(cmd: Int, action: String?) {
        val jsonObject = JSONObject()
        // The command JSON has the keys Cmd, id, action and clazz. The action comes from the
        // parameter, but sendCommand always passes the current field.
        jsonObject["Cmd"] = cmd
        jsonObject["id"] = id
        jsonObject["action"] = action
        jsonObject["clazz"] = clazz
        val cmdParam = jsonObject.toJSONString()
        sendToNative(cmdParam)
    }

    /**
     * Synchronized on the worker instance, so concurrent default replies are sent one at a time.
     */
    @Synchronized
    fun sendDefaultCommand() {
        // The command code comes from Constant.getCode04000000 and is sent with the stored box
        // identity.
        sendCommand(Constant.getCode04000000())
    }
    /**
     * 向SO发送命令
     * @param cmdParam
     */
    private fun sendToNative(cmdParam: String?) {
        try {
            LLog.logInfo(TAG, "sendUiCmd: $cmdParam")
            if (aidlInterface == null) {
                LLog.logError(TAG, "mIDiagnoseAidlInterface is null，无法向SO发送操作指令")
                return
            }
            // The command JSON is passed through sendJsonCommand. A null interface drops the command
            // without releasing the latch. Any exception reports 401, which releases it.
            aidlInterface!!.sendJsonCommand(cmdParam)
        } catch (e: Exception) {
            reportResult(401)
            e.printStackTrace()
        }
    }

    /**
     * 设置诊断状态
     *
     * @param b 如果为true，则表示正在诊断；如果为false，则表示未诊断。
     */
    fun setDiagnosing(b: Boolean) {
        diagnosing = b
    }



    /**
     * 准备并启动车辆诊断活动
     */
    private fun prepareDiagnose(bean: VehicleInfoBean, context: Context) {
        // The copy result reaches handleResult through the callback; doWork stays blocked on the
        // latch meanwhile.
        StartDiagnosePrepareUtil.startDiagnose(context,bean,"",0, 200, null) { result -> handleResult(result) }
    }

    private fun handleResult(result: Int) {
        when (result) {
            // Only 1 counts as success; any other value takes the copy-failure path.
            1 -> {
                // 拷贝成功后开始诊断
                startDiagnose()
            }
            else -> { // 处理拷贝异常的情况
                handleCopyFailure()
            }
        }
    }

    /**
     * 打开AutoVIN诊断界面。
     *
     *
     * 这个函数会启动一个新的协程来执行一系列操作：
     * - 发送车辆信息，
     * - 发送自动VIN码解析类型，
     * - 如果VIN码非空，则发送它，
     * - 设置连接诊断服务和UI视图，
     * - 以及发送TYPE为21的事件。
     * 最后，它更新诊断状态为“正在诊断”。
     */
    private fun startDiagnose() {
        Log.w(TAG, "startDiagnose 打开AutoVin")
        // Runs on IO while doWork's thread waits in latch.await.
        CoroutineScope(Dispatchers.IO).launch {
            // 发送车辆信息
            carInfo?.let { MainUtils.sendDiagnoseCarInfo(it) }

            // 发送自动VIN码解析类型
            MainUtils.sendDiagnoseAutoVinType(1)

            // 如果VIN码非空，则发送它
            if (!vin.isNullOrBlank()) {
                val vinBean = VinBean()
                vinBean.vin = vin
                EventBus.getDefault().post(vinBean)
            }

            // 设置连接诊断服务和UI视图
            aidlInterface = ConnectDiagService.diagAidl

            // From here on, message boxes from the service reach uiCallback.
            ConnectDiagService.uiView=uiCallback

            // 发送TYPE为21的事件
            val bundle = Bundle()
            bundle.putInt("TYPE", 21)
            // This worker also subscribes to Bundle, so receiveAutoVinList gets this event too;
            // TYPE 21 has no branch there.
            EventBus.getDefault().post(bundle)

            // 更新诊断状态为“正在诊断”
            setDiagnosing(true)
            diagnoseBean = AutoVinDiagnoseBean()
        }
    }


    private fun release(){
        // Must pair with the registration in registerStopReceiver.
        context.unregisterReceiver(receiver)
        val msg1 = Message()
        msg1.what = 2010
        EventBus.getDefault().post(msg1)
        MainUtils.sendDiagEventBusStatus(false)
        // After this, no more Bundle or EBConstants events reach this worker.
        EventBus.getDefault().unregister(this)

        DCAppUtils.clearVehicleInfoData()
    }

    /**
     * 注册事件总线
     */
    private fun registerEventBus() {
        EventBus.getDefault().register(this)
        registerStopReceiver()
    }

    /**
     * Called by WorkManager when the work is stopped. Opening the latch lets doWork go on, post
     * 400 and release.
     */
    override fun onStopped() {
        super.onStopped()
        Log.w(TAG, "AutoVinWorker onStopped")
        latch.countDown()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(ebConstants: EBConstants) {
        // Only event type 1123 is handled; it clears the caches and then takes the exitDiagnose
        // path.
        when (ebConstants.eventType) {
            1123 -> {
                LLog.logDebug("bcf", "$TAG--推送消息退出诊断--ThreadName=${Thread.currentThread().name}")
                MenuConstant.clearCache()
                DCAppUtils.clearVehicleInfoData()
                exitDiagnose()
            }
        }
    }
    /**
     * 任务开始执行的方法，重写自Worker类。
     */
    override fun doWork(): Result {
       // Runs on WorkManager's background thread, which stays blocked until the latch opens.
       Log.i(TAG, "AutoVinWorker 任务开始 thread: ${Thread.currentThread().name}")

        /**
         * 从传入的输入数据中读取参数
         */
        readArguments()

        /**
         * 注册事件总线
         */
        registerEventBus()

        /**
         * 加载并处理vin车辆信息 ZIP
         */
        loadVehicleZip()

        // 阻塞等待任务结束
        latch.await()

        // Reached on every exit path, including failures, so subscribers may get a bean that is
        // empty or has only a VIN.
        reportResult(400)

        // 释放资源
        release()
       Log.i(TAG, "AutoVinWorker 任务结束")
        // 返回任务执行结果
        return Result.success()
    }


    /**
     * 订阅函数，用于接收AutoVin列表信息事件
     *
     * @param b Bundle对象，包含AutoVin事件的相关数据
     * 此函数在主线程中处理事件
     * 使用try-catch块来捕获和处理解析过程中可能出现的异常
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAutoVinList(b: Bundle) {
        // Parse errors, such as a missing UI string, are logged and otherwise ignored.
        try {
            // 根据事件类型进行解析
            when (b.getInt("TYPE")) {
                3 -> {
                    // The VIN is read from the UI JSON under the key VIN.
                    val json = JSON.parseObject(b.getString("UI"))
                    diagnoseBean.vin = json.getString("VIN")
                    LLog.logDebug(TAG,"AutoVinWorker vin读取 ${diagnoseBean.vin}")
                }
                15 -> { // 列表信息，根据VIN解析出来的软件列表
                    // A missing list becomes an empty list, so later size checks never see null.
                    diagnoseBean.softNameList = b.getStringArrayList("AUTOVIN_LIST") ?: arrayListOf()
                    diagnoseBean.softCodeList = b.getStringArrayList("AUTOVIN_SOFTCODE") ?: arrayListOf()
                    LLog.logDebug(TAG,"AutoVinWorker list读取 ${diagnoseBean.softNameList} ${diagnoseBean.softCodeList}")
                }
                26 -> { // 诊断结束
                    if (!TextUtils.isEmpty(diagnoseBean.vin)){
                        // The analytics value comes from Constants.mVin, not from diagnoseBean. A
                        // non-empty VIN then logs locating success or failure depending on whether
                        // any soft codes arrived.
                        DCApp.collectEvent(ArtiApp.mContext,"Event_Vinreadsucc","VIN",Constants.mVin)
                        if (diagnoseBean.softCodeList.size > 0){
                            DCApp.collectEvent(ArtiApp.mContext,"Event_Vehiclelocatingsucc","VIN",Constants.mVin)
                        }else{
                            DCApp.collectEvent(ArtiApp.mContext,"Event_Vehiclelocatingfail","VIN",Constants.mVin)
                        }
                    }else{
                        DCApp.collectEvent(ArtiApp.mContext,"Event_Vinreadfail")
                    }
                    // 200 only logs. The latch stays closed until one of the exit paths releases
                    // it.
                    reportResult(200)
                }
            }
        } catch (e: Exception) {
            LLog.logWarn(TAG, "AutoVinWorker订阅事件异常: ${e.message}")
        }

    }
}
