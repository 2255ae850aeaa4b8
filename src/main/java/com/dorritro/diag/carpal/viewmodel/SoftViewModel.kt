/*
 * Coordinates vehicle-software selection for one diagnostic device, identified by the serial read
 * at construction. It decides whether an installed package can be opened or a package must be
 * downloaded. checkSoftCode works out the vehicle choice from a history code, the cached VIN or a
 * UI scan, then checks it against the server brand lists. checkSoftSelect settles brand
 * entitlement, and downloadCar compares the server records with the locally installed vehicles.
 * Results go to the UI through LiveData codes; the worker coroutine blocks on replaceable
 * CountDownLatch fields until the UI counts them down. Once requestSoftUrl has run, download
 * progress arrives as EventBus events and is translated by dealDownEvent.
 */
package com.dorritro.diag.carpal.viewmodel

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.dorritro.ble.R
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.FolderUtil
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.PreUtil
import com.dorritro.commons.util.SoftCodeUtils
import com.dorritro.commons.util.VersionUtils
import com.dorritro.diag.carpal.ArtiApp
import com.dorritro.diag.carpal.MainActivity
import com.dorritro.diag.carpal.http.HttpUtils
import com.dorritro.diag.carpal.module.device.bean.CarCodeBean
import com.dorritro.diag.carpal.service.SoftDownloadService
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diag.carpal.tab.download.DownLoadService
import com.dorritro.diag.carpal.tab.download.DownUtils
import com.dorritro.diag.carpal.tab.download.db.DownLoadDBUtils
import com.dorritro.diag.carpal.utils.FakeVehicleUtils
import com.dorritro.diag.carpal.utils.SoftDownUtils
import com.dorritro.diag.carpal.utils.UMConstants
import com.dorritro.diag.carpal.utils.tools.IniTool
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diagnose.core.bean.VehicleSoftBean
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean
import com.dorritro.diagnose.core.utils.DiagUtils
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.core.utils.MainUtils
import com.dorritro.diagnose.core.utils.NetSoftUtils
import com.dorritro.diagnose.core.utils.VehicleUtils
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.LanguageUtil
import com.dorritro.framework.NetworkUtil
import com.dorritro.framework.db.DbHelper
import com.dorritro.framework.db.bean.HistoryRecordDiagBean
import com.dorritro.framework.db.bean.SQLDownLoadInfo
import com.dorritro.framework.db.dao.HistoryRecordDiagBeanDao
import com.dorritro.framework.widget.dashboard.tool.NumberTools
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.weiget.TToast
import com.dorritro.mall.util.MallEBConstants
import java.io.File
import java.lang.ref.WeakReference
import java.math.BigInteger
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One instance serves one device serial. It is registered with EventBus for its whole lifetime,
 * and most of its state is shared between the IO coroutines and the main-thread event handler.
 */
class SoftViewModel : ViewModel() {

    companion object

    /**
     * The persisted vehicle choice, stored as JSON per serial by saveCarSelect and read back by
     * loadCarSelect. An id of 0 marks a code that matched no server brand. checkBrandState copies
     * selWay and effectTime onto the server brand only when selWay is 1 or 2.
     */
    data class CarSelectBean(
        var vin: String = "",
        var softCode: String = "",
        var id: Int = 0,
        var name: String = "",
        var selWay: Int = 0,
        var effectTime: Long = 0
    )

    /**
     * The VIN plus candidate codes that checkSoftCode works from. It is either built there from a
     * history code or the cache, or filled in by the UI before it counts down confirmLatch.
     */
    data class QueryVinBean(
        val vin: String = "",
        val softCodes: ArrayList<CarCodeBean> = ArrayList()
    )

    /**
     * Payload for softBeanLiveData: an action code consumed by the UI, and a progress value that
     * defaults to 0 when the action carries none.
     */
    data class SoftBean(
        val action: Int,
        val progress: Int = 0
    )

    /**
     * Every write here uses postValue, so it can be set from the IO coroutines and from
     * main-thread callbacks alike.
     */
    val statusLiveData = MutableLiveData<Int>()
    val softBeanLiveData = MutableLiveData<SoftBean>()
    val netErrorLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

    /**
     * Copied from carSelect.softCode at the start of downloadCar. dealSoftList filters on it, so
     * the soft list must be processed after downloadCar has set it.
     */
    private var currentSoftCode = ""
    private var vin = ""
    private var selectedSoftCode = ""
    /**
     * Read once in init from the preference keyed by the LMS user id. It keys the car selection
     * preference, the OBD flag, history queries and every server request.
     */
    private var serialNumber = ""
    /**
     * Has a private setter and is never reassigned in this class, so it stays 0. onMessageEvent
     * compares it against each 1006 event.
     */
    var downType = 0
        private set
    private var maintain = ""

    // 已发起下载请求后才处理下载事件
    private var downloadRequest = 0

    /**
     * Starts at -1, becomes 1 when a 1006 event reports progress above zero, and returns to 0 on
     * the finished or failed events 1028, 1042, 1044 and 1047.
     */
    var downloadState = -1
        private set

    /**
     * Used as a failure flag around the blocking HTTP helpers: whatever is still true after the
     * await sends the caller to checkDownloadedOnError. The brand helpers set it true beforehand,
     * so their callback must clear it on success; httpSoftInfo sets it false, so there a true
     * value means failure.
     */
    var fromNetwork = false

    /**
     * Keywords removed from the maintenance resource array before isMaintain matches, so a
     * maintain value equal to one of them is never treated as maintenance.
     */
    private val maintainKeywords = arrayListOf("datastream", "part", "", "annualinspection", "engine")

    /**
     * Server records that passed dealSoftList's checks, rebuilt on each call. It is also searched
     * to resolve linked main cars.
     */
    val netRecords = ArrayList<VehicleSoftBean.Records>()
    /**
     * Subset of netRecords for the current code and its linked main car. Only dealSoftList writes
     * it, through filterSoftList.
     */
    private var filteredRecords = ArrayList<VehicleSoftBean.Records>()
    /**
     * Installed vehicles keyed by normalized soft code. Each scanVehicleList replaces the whole
     * map, so lookups right after a scan see the current disk state.
     */
    private var vehicleInfoMap: HashMap<String, VehicleInfoBean> = HashMap()

    /**
     * The record chosen for opening or downloading. saveCarDiagnoseBean serializes this field, and
     * dealDownEvent step 5 and checkSoftLanguage read its link.
     */
    var currentRecord: VehicleSoftBean.Records = VehicleSoftBean.Records()
    /**
     * The filtered record whose raw code equals currentSoftCode. It keeps its previous value when
     * no filtered record matches.
     */
    var selectedRecord: VehicleSoftBean.Records = VehicleSoftBean.Records()

    var vehicleInfo = VehicleInfoBean()
        private set

    private var isSkipDownload = false
    var activityRef: WeakReference<Activity>? = null

    /**
     * Brand the UI chose to give up when no quota is left (checkBrandState result 3). It must be
     * set before brandLatch is counted down.
     */
    var brandId: Int = 0

    private var vinMissing = false

    /**
     * Each wait creates a fresh latch right after posting its status code and then awaits it, so
     * the UI must count down the instance current at that moment. The UI fills queryVinBean,
     * brandId or userSelectBean first.
     */
    var confirmLatch = CountDownLatch(1)
    var brandLatch = CountDownLatch(1)
    var carLatch = CountDownLatch(1)

    /**
     * Written by the UI before counting down confirmLatch after codes 1001 and 1004, and read once
     * the worker resumes.
     */
    var queryVinBean = QueryVinBean()
    var carSelect: CarSelectBean = CarSelectBean()
    /**
     * The UI's manual pick after status 1031. An empty softCode means the user chose nothing,
     * which ends the flow with 1021 or 202.
     */
    var userSelectBean: CarSelectBean = CarSelectBean()

    /**
     * brandList holds the device's current brands from httpBrandQuery, serverBrandList holds
     * httpSoftList's result, and subsetCodes holds the merged candidate codes.
     */
    var brandList = ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>()
    var subsetCodes = ArrayList<CarCodeBean>()
    var serverBrandList = ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>()

    /**
     * planOptions here sets the brand quota in checkBrandState; when it is missing the quota is 5.
     */
    var userDeviceInfo: CheckUserDeviceBean.DataBean.UserDeviceInfoBean? = null

    private var tipDialog: TipDialog? = null
    private var permissionDialog: TipDialog? = null

    /**
     * Registration is undone in onCleared. The serial and device info are fixed at construction,
     * so a later change of device needs a new ViewModel.
     */
    init {
        EventBus.getDefault().register(this)
        serialNumber = PreUtil.getInstance(Utils.getApp()).getString("VCI_" + LMS.getInstance().dorritroId)
        userDeviceInfo = MainActivity.checkUserDeviceBean?.data?.userDeviceInfo
        LLog.logWarn("soft_log", "" + serialNumber)
    }

    // 读取本地已安装车型
    private fun scanVehicleList() {
        // Loads every installed vehicle ("All") for this serial and downType, replacing the
        // previous map.
        vehicleInfoMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(serialNumber, downType, "All")
        LLog.logError("soft_log", "读取本地车型数据库scanVehicleList: " + vehicleInfoMap.size)
        vehicleInfoMap.forEach { (softCode, vehicleInfoBean) ->
            LLog.logDebug("soft_log", "scanVehicleList item: " + softCode + ", " + vehicleInfoBean.softCode)
        }
    }

    /**
     * Returns strRecord of the newest history row for this user, language, serial, carSelect.vin
     * and downType, also filtered by maintain when that is set. It returns an empty string when
     * there are no rows or any exception is thrown, so carSelect.vin should be settled before
     * calling.
     */
    fun getHistoryRecordStr(): String {
        var recordStr = ""
        try {
            val daoSession = DbHelper.getInstance().daoSession
            var historyRecords = daoSession.queryBuilder(HistoryRecordDiagBean::class.java)
                .where(HistoryRecordDiagBeanDao.Properties.DorritroId.eq(LMS.getInstance().dorritroId))
                .where(HistoryRecordDiagBeanDao.Properties.Language.eq(LanguageUtil.getLanguageCode()))
                .where(HistoryRecordDiagBeanDao.Properties.Sn.eq(serialNumber))
                .where(HistoryRecordDiagBeanDao.Properties.Vin.eq(carSelect.vin))
                .where(HistoryRecordDiagBeanDao.Properties.DownType.eq(downType))

            if (!TextUtils.isEmpty(maintain)) {
                historyRecords =
                    historyRecords.where(HistoryRecordDiagBeanDao.Properties.Maintain.eq(maintain))
            }
            val listRecord =
                historyRecords.orderDesc(HistoryRecordDiagBeanDao.Properties.Record_time)
                    .list()
            if (listRecord.isNotEmpty()) {
                recordStr = listRecord.first().strRecord
            }
            LLog.logError("soft_log", "" + recordStr)
        } catch (e: Exception) {
            LLog.logError("soft_log", "" + e.message)
        }
        return recordStr
    }

    private fun requestSoftUrl(bean: VehicleSoftBean.Records) {
        // Setting downloadRequest first lets onMessageEvent start handling download events. If the
        // download service is running, the record goes to it as event 1046. Otherwise both
        // services are started, and after a one-second wait the check repeats; if it still fails,
        // the activity finishes and event 1032 is posted.
        viewModelScope.launch(Dispatchers.IO) {
            downloadRequest = 1
            // The activity is taken before the delay, so it is this reference that gets finished,
            // even if a fresh one is found after the wait.
            val activity = activityRef?.get()!!
            LLog.logError("soft_log", "soft_log--获取下载地址getSoftUrl--通知下载文件: $bean")
            if (com.dorritro.diag.carpal.utils.Utils.isServiceRunning(activity, SoftDownloadService::class.java.name)) {
                LLog.logError("soft_log", "soft_log--获取下载地址getSoftUrl--服务存在")
                EventBus.getDefault().post(EBConstants(1046, bean))
            } else {
                LLog.logError("soft_log", "soft_log--获取下载地址getSoftUrl--服务挂了")

                // 重新启动下载服务后等待再通知
                activity.startService(Intent(activity, DownLoadService::class.java))
                activity.startService(Intent(activity, SoftDownloadService::class.java))
                delay(1000)

                LLog.logError("soft_log", "soft_log--获取下载地址getSoftUrl--再次通知下载文件: $bean")
                val currentActivity = activityRef?.get()
                if (com.dorritro.diag.carpal.utils.Utils.isServiceRunning(currentActivity, SoftDownloadService::class.java.name)) {
                    LLog.logError("soft_log", "soft_log--获取下载地址getSoftUrl--服务存在")
                    EventBus.getDefault().post(EBConstants(1046, bean))
                } else {
                    LLog.logError("soft_log", "soft_log--获取下载地址getSoftUrl--服务挂了")
                    activity.finish()
                    EventBus.getDefault().post(EBConstants(1032))
                }
            }
        }
    }

    /**
     * Blocks the calling thread until the query callback counts down the latch. The callback may
     * leave the ObjectRef unset, in which case an empty list is returned.
     */
    private fun httpBrandQuery(serialNumberQuery: String): ArrayList<CheckUserDeviceBean.DataBean.BrandListBean> {
        return runBlocking {
            LLog.logError("soft_log", "")
            val result = Ref.ObjectRef<ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>?>()

            val countDownLatch = CountDownLatch(1)
            fromNetwork = true

            HttpUtils.queryDeviceList(serialNumberQuery, BrandQueryCallback(this@SoftViewModel, countDownLatch, result))

            countDownLatch.await()
            return@runBlocking result.element ?: ArrayList()
        }
    }

    // 品牌设置请求，阻塞等待回调结果
    private fun httpBrandUpdate(serialNumberQuery: String, brandIds: List<Int>): Boolean {
        LLog.logError("soft_log", "品牌设置请求--选中品牌list=${brandIds.size}")
        // BooleanRef starts false, so the result is false unless the callback sets it.
        val result = Ref.BooleanRef()
        val countDownLatch = CountDownLatch(1)
        fromNetwork = true
        HttpUtils.selectMotorcycles(serialNumberQuery, brandIds, BrandUpdateCallback(this, result, countDownLatch))
        countDownLatch.await()
        return result.element
    }

    suspend fun httpSoftInfo(serialNumberQuery: String): ArrayList<VehicleSoftBean.Records> {
        // Only download type 0 and page 0 are requested. The returned list is whatever the
        // callback added before counting down.
        return withContext(Dispatchers.IO) {
            LLog.logError("soft_log", "")
            val result = ArrayList<VehicleSoftBean.Records>()
            val downloadTypes = arrayListOf(0)

            val countDownLatch = CountDownLatch(1)
            fromNetwork = false

            HttpUtils.queryDeviceSoftPage(0, serialNumberQuery, downloadTypes, "", SoftInfoCallback(this@SoftViewModel, serialNumberQuery, countDownLatch, result))

            countDownLatch.await()
            return@withContext result
        }
    }

    private suspend fun httpSoftList(serialNumberQuery: String): ArrayList<CheckUserDeviceBean.DataBean.BrandListBean> {
        return runBlocking {
            LLog.logError("soft_log", "")
            val result = ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>()

            val countDownLatch = CountDownLatch(1)
            fromNetwork = true

            HttpUtils.checkUserDevice(serialNumberQuery, SoftListCallback(this@SoftViewModel, countDownLatch, result))

            countDownLatch.await()
            return@runBlocking result
        }
    }

    /**
     * Only brands chosen with selWay 2 can expire. Example: effectTime 1000 with serviceTimes 1500
     * gives true; an effectTime of 0 never expires.
     */
    fun isBrandExpired(code: CheckUserDeviceBean.DataBean.BrandListBean): Boolean {
        LLog.logDebug("soft_log", "进车判断 isBrandExpired:" + code)
        var flag = false
        if (code.selWay == 2) {
            val deadline = code.effectTime
            val serviceTime = LMS.getInstance().serviceTimes
            if (deadline > 0 && serviceTime > deadline) {
                flag = true
            }
        }

        return flag
    }

    private fun downloadCar() {
        // Decides between opening an installed package and downloading. It posts 1021 for an
        // unsupported maintenance function, 202 for no matching records, 1041 for expired
        // maintenance, 200 when an installed package is usable, and 400/401 when a download is
        // needed.
        viewModelScope.launch(Dispatchers.IO) {
            LLog.logWarn("soft_log", "" + carSelect.softCode)
            currentSoftCode = carSelect.softCode
            // Rescanned first so that the usability checks below see the packages installed right
            // now.
            scanVehicleList()
            // The later steps read netRecords and filteredRecords rather than this return value.
            // Those lists must already reflect dealSoftList run with the currentSoftCode just set.
            val softList = httpSoftInfo(serialNumber)
            if (fromNetwork) {
                checkDownloadedOnError(carSelect.softCode)
                return@launch
            }
            LLog.logError("soft_log", "可下载softList size: " + softList.size)
            // For maintenance entries, the server record for carSelect.softCode must carry the
            // function bit. isFunctionLocked also treats a missing record as locked.
            if (isMaintain(maintain)) {
                LLog.logError("soft_log", "")
                if (isFunctionLocked(softList)) {
                    LLog.logError("soft_log", "保养功能不支持")
                    statusLiveData.postValue(1021)
                    return@launch
                }
            }
            statusLiveData.postValue(301)
            LLog.logError("soft_log", "" + filteredRecords.size)

            // After filtering, an empty list means the server offers nothing for this code or its
            // main car.
            if (filteredRecords.size == 0) {
                LLog.logError("soft_log", "")
                statusLiveData.postValue(202)
                return@launch
            }
            filteredRecords.forEach {
                if (currentSoftCode == it.softCode) {
                    selectedRecord = it
                }
                LLog.logDebug("soft_log", "filterSoftList softCode: " + it.softCode + ", linkSoftCode: " + it.linkSoftwareCode)
            }
            var curentBean: VehicleSoftBean.Records? = null
            var isUpdate = 0
            // The labelled run lets return@loop skip the usability scan. If the selected record is
            // a linked car whose installed copy is older than the server maximum, isUpdate becomes
            // 2, curentBean stays null and the download branch runs.
            run loop@{
                if (!TextUtils.isEmpty(selectedRecord.linkSoftwareCode)) {
                    val softBeanCache = VehicleUtils.getVehicleFromMap(SoftCodeUtils.normalizeSoftCode(currentSoftCode), vehicleInfoMap)
                    if (softBeanCache != null) {
                        LLog.logError("soft_log", "连接车--maxUpdateVersion= " + selectedRecord.maxUpdateVersion + "--version=" + softBeanCache.version)
                        val linkUpdate = VersionUtils.isNewerVersion(selectedRecord.maxUpdateVersion.replace("", ""), softBeanCache.version.replace("", ""))
                        LLog.logError("soft_log", "连接车--是否更新linkUpdate= " + linkUpdate)
                        if (linkUpdate) {
                            isUpdate = 2
                            return@loop
                        }
                    }
                }
                // Each filtered record is resolved to its main car through the installed link.
                // isLocalPackageUsable sets step, isUpdate and currentVersion on that main record,
                // and isUpdate here keeps the value from the last record visited.
                for (it in filteredRecords) {
                    // 根据连接车找到网络列表中对应的主车
                    val mainBean = findMainCar(netRecords, it)
                    LLog.logError("soft_log", "mainBean: " + mainBean.softCode)
                    val flag = isLocalPackageUsable(mainBean)
                    isUpdate = mainBean.isUpdate
                    LLog.logError("soft_log", "判断本地车型包是否可用: " + flag + ", " + it.softName)
                    var mainSoftCode = carSelect.softCode
                    val linkSoftwareCode = it.linkSoftwareCode
                    if (linkSoftwareCode != null && !linkSoftwareCode.isBlank()) {
                        mainSoftCode = it.linkSoftwareCode
                        LLog.logError("soft_log", "判断是链接车, 主车softCode: " + mainSoftCode)
                    }
                    // A record is a candidate only if its main car is usable and is the car it
                    // links to (or the selected code when it has no link). Later candidates
                    // overwrite earlier ones unless the selected code itself matches, which stops
                    // the loop. Example: for [L linked to M, M] with M installed, L is kept and
                    // then replaced by M unless L was selected.
                    if (flag &&
                        SoftCodeUtils.normalizeSoftCode(mainBean.softCode) == SoftCodeUtils.normalizeSoftCode(mainSoftCode)
                    ) {
                        curentBean = it
                        if (SoftCodeUtils.normalizeSoftCode(it.softCode) == SoftCodeUtils.normalizeSoftCode(carSelect.softCode)) {
                            break
                        }
                    }
                }
            }

            val usableBean = curentBean
            if (usableBean != null) {
                LLog.logDebug("soft_log", "可以进行下一步softCode=" + usableBean.softCode + "--curentBean--softCode=" + selectedRecord.softCode)
                currentRecord = usableBean
                // An expired licence blocks only maintenance entries; other entries still continue
                // to 200.
                if (!checkSoftEffective(currentRecord)) {
                    if (isMaintain(maintain)) {
                        statusLiveData.postValue(1041)
                        return@launch
                    }
                }
                if (!isSkipDownload) {
                    // For a non-linked vehicle flagged delStatue 1, the fake-delete call runs
                    // first. Statuses 1071 and then 200 follow only when it reports 0; any other
                    // result posts nothing.
                    if (TextUtils.isEmpty(selectedRecord.linkSoftwareCode)) {
                        LLog.logError("soft_log", "${selectedRecord.softCode}--linkSoftwareCode=${selectedRecord.linkSoftwareCode}")
                        val softInfo = findVehicleInfoCache(selectedRecord)
                        if (softInfo != null) {
                            LLog.logError("soft_log", "${selectedRecord.softCode}--delStatue=${softInfo.delStatue}")
                            if (softInfo.delStatue == 1) {
                                LocalVehicleInfoUtils.fakeDeleteVehicleInfoBean(serialNumber, softInfo, 0) { deleteResult ->
                                    LLog.logError("soft_log", "" + deleteResult)
                                    if (deleteResult == 0) {
                                        this@SoftViewModel.statusLiveData.postValue(1071)
                                        viewModelScope.launch {
                                            statusLiveData.postValue(200)
                                        }
                                    }
                                }
                            } else {
                                statusLiveData.postValue(200)
                            }
                        } else {
                            statusLiveData.postValue(200)
                            LLog.logError("soft_log", "")
                        }
                    } else {
                        statusLiveData.postValue(200)
                    }
                }
                return@launch
            }

            LLog.logDebug("soft_log", "需要下载车型 isUpdate: $isUpdate")
            // Download branch: the record is reset so that a failed match does not leave the
            // previous vehicle in currentRecord.
            currentRecord = VehicleSoftBean.Records()
            if (filteredRecords.size > 0) {
                val matchedRecord = getMatchedRecord()
                // No downloadable match, or a linked car whose main car is not offered, ends the
                // flow with softBeanLiveData 1400.
                if (matchedRecord == null) {
                    softBeanLiveData.postValue(SoftBean(1400))
                    return@launch
                }
                currentRecord = matchedRecord
                if (!checkSoftEffective(currentRecord)) {
                    if (isMaintain(maintain)) {
                        statusLiveData.postValue(1041)
                        return@launch
                    }
                }
                LLog.logError("soft_log", "需要下载车型: " + currentRecord)
            }
            // A fresh install (isUpdate 0) gives 401 only when this serial's OBD flag is set and
            // 400 otherwise; any update gives 401.
            if (isUpdate == 0) {
                if (PreUtil.getInstance(Utils.getApp())
                        .getBoolean(serialNumber + "_device_use_obd", false)
                ) {
                    statusLiveData.postValue(401)
                } else {
                    statusLiveData.postValue(400)
                }
            } else {
                statusLiveData.postValue(401)
            }
        }
    }

    fun isMaintain(maintain: String): Boolean {
        // The resource array is lowercased and stripped of maintainKeywords before an exact,
        // case-insensitive lookup. Without a live activity the result is false. Example: "Engine"
        // becomes "engine", which is removed from the list, so the result is false.
        var result = false
        val context: Context? = activityRef?.get()
        if (context != null) {
            val list = ArrayList<String>()
            val stringArray = context.resources.getStringArray(R.array.main_value_array)
            for (item in stringArray) {
                list.add(item.lowercase(Locale.ROOT))
            }
            // 剔除不属于保养类型的关键字
            list.removeIf { maintainKeywords.contains(it.lowercase(Locale.ROOT)) }
            result = list.contains(maintain.lowercase(Locale.ROOT))
        }
        LLog.logError("soft_log", "maintain: " + maintain + "" + result)
        return result
    }

    /**
     * Return codes for checkSoftSelect: 1 entitled, 2 not chosen but quota left, 3 not chosen and
     * no quota (also for a blank code), 4 chosen but expired. Outside second-OEM mode an unmatched
     * code always gives 2, and 4 never occurs.
     */
    private fun checkBrandState(vinSelect: CarSelectBean, serverBrand: List<CheckUserDeviceBean.DataBean.BrandListBean>): Int {
        if (vinSelect.softCode.isBlank()) {
            Log.w("soft_log", "checkBrand vinSelect.softCode: " + vinSelect.softCode)
            return 3
        }
        val key = SoftCodeUtils.normalizeSoftCode(vinSelect.softCode)
        val matchedRecord = serverBrand.firstOrNull { key == SoftCodeUtils.normalizeSoftCode(it.softCode ?: "") }
        if (matchedRecord != null) {
            if (vinSelect.selWay == 1 || vinSelect.selWay == 2) {
                // This writes into the server brand object itself, so the user's selection way and
                // effect time drive the expiry check that follows.
                matchedRecord.selWay = vinSelect.selWay
                matchedRecord.effectTime = vinSelect.effectTime
            }
            val expired = isBrandExpired(matchedRecord)
            return if (DiagnoseTool.isSecondOemObd() && expired) 4 else 1
        }
        if (DiagnoseTool.isSecondOemObd()) {
            if (vinSelect.selWay == 1 || vinSelect.selWay == 2) {
                return 1
            }
            // Quota applies to brands chosen with selWay 1. Example: with no planOptions, five
            // such brands give 3 and four give 2.
            val temList = serverBrand.filter { it.selWay == 1 }
            return if (temList.size < (userDeviceInfo?.planOptions ?: 5)) 2 else 3
        }
        return 2
    }

    /**
     * Without checkVersion, any installed entry for the code counts. With it, a linked entry needs
     * only a matching Diag.ini version, while a main package also needs a matching language file.
     * Any exception returns false. Each call rescans the installed map.
     */
    fun checkSoftLanguageDir(softCode: String, checkVersion: Boolean = false): Boolean {
        var result = false
        try {
            val softName = SoftCodeUtils.normalizeSoftCode(softCode)
            LLogNoWrite.logW("soft_log", "--checkDownloadCar--softName--$softName")
            scanVehicleList()
            val vehicleBean = VehicleUtils.getVehicleFromMap(softName, vehicleInfoMap)
            if (vehicleBean != null) {
                if (checkVersion) {
                    if (!vehicleBean.link.isNullOrBlank()) {
                        result = checkSoftVersion(vehicleBean.originalPath, softCode)
                    } else if (checkSoftLanguage(vehicleBean.originalPath) &&
                        checkSoftVersion(vehicleBean.originalPath, softCode)
                    ) {
                        result = true
                    }
                } else {
                    result = true
                }
                LLog.logError("soft_log", "" + vehicleBean.originalPath + ", result: " + result)
            } else {
                LLog.logError("soft_log", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Supported when the local reference mask and the record mask share a bit. Example: local
     * 0b0110 with record 0b0100 gives 0b0100, so true; with record 0b1000 the result is zero, so
     * false.
     */
    fun checkFunctionMask(maintain: String, mask: BigInteger): Boolean {
        val functionMask = MainUtils.getMaintenanceMask(maintain)
        LLog.logDebug("soft_log", "" + mask)
        LLogNoWrite.logD("soft_log", "掩码校验 本地参考值: $functionMask")
        val result = functionMask!!.and(mask)
        return result > BigInteger.ZERO
    }

    /**
     * Returns true only when the package is installed in the requested language, the server has
     * nothing newer, and checkVehicleFunctionMask leaves step at 2. The other branches mark step 3
     * with isUpdate 1 (same version) or 2 (newer server version) and return false. An installed
     * package leaves its version in currentVersion.
     */
    private fun isLocalPackageUsable(records: VehicleSoftBean.Records): Boolean {
        val vehicleInfoBean = findVehicleInfoCache(records)
        if (vehicleInfoBean != null) {
            LLog.logError("soft_log", "判断本地信息 Records: " + records.downloadLanguage)
            LLog.logError("soft_log", "判断本地信息 VehicleInfoBean listLanguage: " + vehicleInfoBean.listLanguage)
            LLog.logError("soft_log", "判断本地信息 vehicleBean : " + GsonUtils.toJson(vehicleInfoBean))

            val maxUpdateVersion = records.maxUpdateVersion
            val installVersion = vehicleInfoBean.version ?: ""
            records.currentVersion = installVersion
            if (!TextUtils.isEmpty(records.downloadLanguage)) {
                // Only the first two letters are compared, uppercased. Example: a downloadLanguage
                // of zh_CN is looked up as ZH in listLanguage.
                val currentLanguage = records.downloadLanguage.substring(0, 2).uppercase(Locale.ROOT)
                val updateSoft = if (!TextUtils.isEmpty(maxUpdateVersion) && !TextUtils.isEmpty(installVersion)) {
                    VersionUtils.isNewerVersion(maxUpdateVersion!!.replace("", ""), installVersion.replace("", ""))
                } else {
                    false
                }
                if (vehicleInfoBean.listLanguage.contains(currentLanguage)) {
                    if (!updateSoft) {
                        LLog.logError("soft_log", records.softCode + " 同语言下同版本已安装")
                        SoftDownUtils.checkVehicleFunctionMask(records, vehicleInfoBean, SoftDownUtils.getLanguageCode(records.downloadLanguage))
                        logPublishTime(records, vehicleInfoBean)
                        LLog.logError("soft_log", "softCode=${records.softCode} step=${records.step}")
                        return records.step == 2
                    }
                    LLog.logError("soft_log", records.softCode + " 同语言下不同版本升级")
                    records.isUpdate = 2
                    records.step = 3
                } else if (vehicleInfoBean.listLanguage.contains("")) {
                    records.step = 3
                    if (!updateSoft) {
                        LLog.logError("soft_log", records.softCode + " 英文语言下同版本升级")
                        records.isUpdate = 1
                    } else {
                        LLog.logError("soft_log", records.softCode + " 英文语言下不同版本升级")
                        records.isUpdate = 2
                    }
                } else if (updateSoft && currentLanguage == "") {
                    LLog.logError("soft_log", records.softCode + " 其他语言下不同版本升级")
                    records.step = 3
                    records.isUpdate = 2
                } else {
                    LLog.logError("soft_log", records.softCode + " 判断本地车型包是否可用 其他语种 需要下载")
                }
            } else {
                LLog.logError("soft_log", records.softCode + " 判断本地车型包是否可用 downloadLanguage为空")
            }
        } else {
            LLog.logError("soft_log", records.softCode + " 判断本地信息 获取不到主车信息")
        }
        return false
    }

    fun maintainPathCheck(maintain: String, path: String): Boolean {
        Log.w("123", "maintain: $maintain, path: $path")
        return true
    }

    /**
     * Looks up the record whose raw softCode equals carSelect.softCode. The large mask string
     * takes priority over the numeric mask. A missing record counts as locked, which makes
     * downloadCar post 1021.
     */
    private fun isFunctionLocked(netRecords: ArrayList<VehicleSoftBean.Records>): Boolean {
        val pkgOS = carSelect.softCode
        val currentRecord = netRecords.firstOrNull { it.softCode == pkgOS }
        if (currentRecord != null) {
            val mask = if (currentRecord.largeFunctionMask.isNullOrBlank()) {
                BigInteger.valueOf(currentRecord.functionMask)
            } else {
                BigInteger(currentRecord.largeFunctionMask)
            }
            return !checkFunctionMask(maintain, mask)
        }
        return true
    }

    fun checkSoftCode() {
        // Runs on IO and may block up to three times on confirmLatch and carLatch. It ends by
        // loading a local package, posting an error or terminal status, or calling
        // checkSoftSelect.
        viewModelScope.launch(Dispatchers.IO) {
            LLog.logWarn("soft_log", "")
            isMaintain(maintain)
            // The cached auto-VIN is dropped when the saved selection belongs to a different VIN,
            // so stale scan results are not reused.
            if (!TextUtils.equals(loadCarSelect(serialNumber).vin, Constants.autoVinCache)) {
                LLog.logError("soft_log", "当前选择车与vin缓存不同时,清零缓存 Constants.autoVinCache")
                Constants.autoVinCache = ""
            }
            statusLiveData.postValue(301)
            // Entry from history: the given code becomes the only candidate. The VIN cache is
            // cleared when that code differs from the saved selection.
            if (!selectedSoftCode.isBlank()) {
                if (!TextUtils.equals(loadCarSelect(serialNumber).softCode, selectedSoftCode)) {
                    LLog.logError("soft_log", "当前从历史进车跳转判断softCode不一致,清零缓存 Constants.autoVinCache")
                    Constants.autoVinCache = ""
                }
                val subsets = ArrayList<CarCodeBean>()
                subsets.add(CarCodeBean(0, selectedSoftCode, selectedSoftCode))
                if (!vin.isBlank()) {
                    queryVinBean = QueryVinBean(vin, subsets)
                } else {
                    queryVinBean = QueryVinBean("", subsets)
                }
            } else {
                // The auto-VIN cache belongs to one serial; switching devices clears it before it
                // can be reused.
                if (!TextUtils.equals(Constants.autoSNCache, serialNumber)) {
                    LLog.logError("soft_log", "当前从历史进车跳转判断softCode不一致,清零缓存 Constants.autoVinCache")
                    Constants.autoVinCache = ""
                }
                Constants.autoSNCache = serialNumber
                if (!Constants.autoVinCache.isNullOrBlank()) {
                    LLog.logError("soft_log", "")
                    val softCodeBeans = ArrayList<CarCodeBean>()
                    Constants.autoVinCodeCache.forEach { code ->
                        softCodeBeans.add(CarCodeBean(0, "", code!!))
                    }
                    queryVinBean = QueryVinBean(Constants.autoVinCache, softCodeBeans)
                    LLog.logDebug("soft_log", "" + queryVinBean)
                } else {
                    LLog.logError("soft_log", "")
                    // Posts 1001 so the UI scans. The UI writes queryVinBean and counts down
                    // confirmLatch.
                    vinMissing = false
                    statusLiveData.postValue(1001)
                    // 等待界面返回扫描结果
                    confirmLatch = CountDownLatch(1)
                    confirmLatch.await()
                    LLog.logDebug("soft_log", "" + queryVinBean)
                    val vinFound: Boolean
                    // With no VIN after the scan, 1004 asks the UI again and the second answer is
                    // used as is. It is not cached, because vinFound stays false.
                    if (queryVinBean.vin.isBlank()) {
                        LLog.logError("soft_log", "解析不到vin或softCode为空")
                        statusLiveData.postValue(1004)
                        confirmLatch = CountDownLatch(1)
                        confirmLatch.await()
                        vinMissing = true
                        LLog.logDebug("soft_log", "" + queryVinBean)
                        statusLiveData.postValue(301)
                        vinFound = false
                    } else {
                        vinFound = true
                    }
                    val codes = ArrayList<String>()
                    queryVinBean.softCodes.forEach {
                        codes.add(it.softCode)
                    }
                    if (vinFound) {
                        Constants.autoVinCache = queryVinBean.vin
                        Constants.autoVinCodeCache = codes
                    }
                }
            }

            // Offline: candidates come only from the scan codes and no brand check is possible;
            // with several candidates the UI confirms a choice.
            if (!NetworkUtil.isNetworkConnected(BaseApp.getApp())) {
                if (queryVinBean.softCodes.size > 0) {
                    subsetCodes.clear()
                    queryVinBean.softCodes.forEach {
                        subsetCodes.add(CarCodeBean(0, SoftCodeUtils.normalizeSoftCode(it.softCode), it.softCode))
                    }
                    if (queryVinBean.softCodes.size > 1) {
                        carSelect.vin = queryVinBean.vin
                        // If the saved selection has the same VIN and a code among the candidates,
                        // 1003 offers it for confirmation; otherwise 1002 asks for a choice.
                        // Either way the UI may change carSelect before counting down, and the
                        // result is saved.
                        if (loadCarSelect(serialNumber).softCode.length != 0) {
                            var found = false
                            for (bean in subsetCodes) {
                                if (bean.softCode == loadCarSelect(serialNumber).softCode &&
                                    queryVinBean.vin == loadCarSelect(serialNumber).vin
                                ) {
                                    found = true
                                    break
                                }
                            }
                            if (found) {
                                carSelect = loadCarSelect(serialNumber)
                                carSelect.id = 0
                                carSelect.name = SoftCodeUtils.normalizeSoftCode(carSelect.softCode)
                                statusLiveData.postValue(1003)
                                confirmLatch = CountDownLatch(1)
                                confirmLatch.await()
                            } else {
                                LLog.logError("soft_log", "检测出的结果与上一次的softCode不存在")
                                statusLiveData.postValue(1002)
                                confirmLatch = CountDownLatch(1)
                                confirmLatch.await()
                            }
                        } else {
                            statusLiveData.postValue(1002)
                            confirmLatch = CountDownLatch(1)
                            confirmLatch.await()
                        }
                        LLog.logError("soft_log", "用户确定数据: " + carSelect)
                        saveCarSelect(serialNumber, carSelect)
                    } else {
                        // A single offline candidate is used directly without being saved.
                        carSelect = CarSelectBean(queryVinBean.vin, queryVinBean.softCodes[0].softCode)
                    }
                } else {
                    // No candidates offline: maintenance entries get 1021, and other entries get
                    // net error 600 while the connection is still down.
                    if (isMaintain(maintain)) {
                        LLog.logError("soft_log", "检测出无数据 是保养类型进不支持界面: " + queryVinBean)
                        statusLiveData.postValue(1021)
                    } else {
                        if (!NetworkUtil.isNetworkConnected(BaseApp.getApp())) {
                            LLog.logError("soft_log", "检测出无数据 提示网络异常: " + queryVinBean)
                            netErrorLiveData.postValue(600)
                            return@launch
                        }
                        LLog.logError("soft_log", "" + queryVinBean)
                        statusLiveData.postValue(202)
                        carSelect = CarSelectBean(queryVinBean.vin)
                        saveCarSelect(serialNumber, carSelect)
                    }
                    return@launch
                }
            } else {
                // On a failed query, the saved selection is restored only when its code is among
                // the scan codes, so that checkDownloadedOnError can still open an installed
                // package.
                brandList = httpBrandQuery(serialNumber)
                if (fromNetwork) {
                    val softCode = loadCarSelect(serialNumber).softCode
                    for (bean in queryVinBean.softCodes) {
                        if (bean.softCode == softCode) {
                            carSelect = loadCarSelect(serialNumber)
                        }
                    }
                    checkDownloadedOnError(carSelect.softCode)
                    return@launch
                }
                LLog.logDebug("soft_log", "" + brandList)
                statusLiveData.postValue(301)
                serverBrandList = httpSoftList(serialNumber)
                if (fromNetwork) {
                    val softCode = loadCarSelect(serialNumber).softCode
                    for (bean in queryVinBean.softCodes) {
                        if (bean.softCode == softCode) {
                            carSelect = loadCarSelect(serialNumber)
                        }
                    }
                    checkDownloadedOnError(carSelect.softCode)
                    return@launch
                }
                LLog.logError("soft_log", serialNumber + "" + serverBrandList.size)
                // Each scan code takes the id and name of the matching server brand; codes without
                // a brand keep id 0.
                subsetCodes = mergeBrandCodes(queryVinBean.softCodes, serverBrandList)
                LLog.logError("soft_log", "" + subsetCodes)
                if (subsetCodes.size > 1) {
                    carSelect.vin = queryVinBean.vin
                    if (loadCarSelect(serialNumber).softCode.length != 0) {
                        var found = false
                        for (bean in subsetCodes) {
                            if (bean.softCode == loadCarSelect(serialNumber).softCode &&
                                queryVinBean.vin == loadCarSelect(serialNumber).vin
                            ) {
                                found = true
                                break
                            }
                        }
                        if (found) {
                            carSelect = loadCarSelect(serialNumber)
                            // The saved bean does not necessarily hold the current server id, so
                            // id and name are refreshed from the merged entry that has a nonzero
                            // id.
                            for (bean in subsetCodes) {
                                if (TextUtils.equals(bean.softCode, carSelect.softCode) && bean.id != 0) {
                                    carSelect.id = bean.id
                                    carSelect.name = bean.name
                                }
                            }
                            statusLiveData.postValue(1003)
                            confirmLatch = CountDownLatch(1)
                            confirmLatch.await()
                        } else {
                            LLog.logError("soft_log", "检测出的结果与上一次的softCode不存在")
                            statusLiveData.postValue(1002)
                            confirmLatch = CountDownLatch(1)
                            confirmLatch.await()
                        }
                    } else {
                        statusLiveData.postValue(1002)
                        confirmLatch = CountDownLatch(1)
                        confirmLatch.await()
                    }
                    LLog.logError("soft_log", "用户确定数据: " + carSelect)
                    saveCarSelect(serialNumber, carSelect)
                } else if (subsetCodes.size == 1) {
                    carSelect = CarSelectBean(
                        queryVinBean.vin,
                        subsetCodes[0].softCode,
                        subsetCodes[0].id,
                        subsetCodes[0].name
                    )
                    saveCarSelect(serialNumber, carSelect)
                } else {
                    LLog.logError("soft_log", "")
                    statusLiveData.postValue(1031)
                    // 等待用户手动选车
                    carLatch = CountDownLatch(1)
                    carLatch.await()
                    if (TextUtils.equals(userSelectBean.softCode, "")) {
                        if (isMaintain(maintain)) {
                            LLog.logError("soft_log", "检测出无数据 是保养类型进不支持界面: " + queryVinBean)
                            statusLiveData.postValue(1021)
                        } else {
                            LLog.logError("soft_log", "" + queryVinBean)
                            statusLiveData.postValue(202)
                            carSelect = CarSelectBean(queryVinBean.vin)
                            saveCarSelect(serialNumber, carSelect)
                        }
                        return@launch
                    }
                    LLog.logError("soft_log", "用户选择其他可查询到的品牌 " + userSelectBean)
                    if (!queryVinBean.vin.isBlank()) {
                        carSelect.vin = queryVinBean.vin
                    }
                    carSelect.softCode = userSelectBean.softCode
                    carSelect.id = userSelectBean.id
                    carSelect.name = userSelectBean.name
                    carSelect.selWay = userSelectBean.selWay
                    carSelect.effectTime = userSelectBean.effectTime
                    Constants.autoVinCodeCache = arrayListOf(userSelectBean.softCode)
                    saveCarSelect(serialNumber, carSelect)
                }
            }

            LLog.logDebug("soft_log", "" + carSelect)
            // An id of 0 means the chosen code is not in any server brand. Maintenance entries
            // stop with 1021; otherwise, online, the user is asked to pick another brand, and
            // offline a local package is tried.
            if (!subsetCodes.isEmpty() && carSelect.id == 0) {
                if (TextUtils.equals(carSelect.softCode, "")) {
                    if (isMaintain(maintain)) {
                        LLog.logError("soft_log", "" + queryVinBean)
                        statusLiveData.postValue(1021)
                    } else {
                        LLog.logError("soft_log", "" + queryVinBean)
                        statusLiveData.postValue(202)
                        saveCarSelect(serialNumber, carSelect)
                    }
                    return@launch
                }
                if (isMaintain(maintain)) {
                    LLog.logError("soft_log", "" + queryVinBean)
                    statusLiveData.postValue(1021)
                    return@launch
                }
                LLog.logError("soft_log", "")
                if (!NetworkUtil.isNetworkConnected(BaseApp.getApp())) {
                    LLog.logError("soft_log", "无网络 subsetCode: " + subsetCodes + ", carSelect: " + carSelect)
                    setCarSelectDefault(carSelect.softCode)
                    return@launch
                }
                statusLiveData.postValue(1031)
                carLatch = CountDownLatch(1)
                carLatch.await()
                if (TextUtils.equals(userSelectBean.softCode, "")) {
                    if (isMaintain(maintain)) {
                        LLog.logError("soft_log", "" + queryVinBean)
                        statusLiveData.postValue(1021)
                    } else {
                        if (!NetworkUtil.isNetworkConnected(BaseApp.getApp())) {
                            setCarSelectDefault(carSelect.softCode)
                            return@launch
                        }
                        LLog.logError("soft_log", "" + queryVinBean)
                        statusLiveData.postValue(202)
                        saveCarSelect(serialNumber, carSelect)
                    }
                    return@launch
                }
                LLog.logError("soft_log", "用户选择其他可查询到的品牌 " + userSelectBean)
                val queryVin = queryVinBean.vin
                if (!queryVin.isNullOrBlank()) {
                    carSelect.vin = queryVinBean.vin
                }
                carSelect.softCode = userSelectBean.softCode
                carSelect.id = userSelectBean.id
                carSelect.name = userSelectBean.name
                carSelect.selWay = userSelectBean.selWay
                carSelect.effectTime = userSelectBean.effectTime
                Constants.autoVinCodeCache = arrayListOf(userSelectBean.softCode)
                saveCarSelect(serialNumber, carSelect)
            }
            // The final connectivity check sends offline sessions to the local fallback; online
            // sessions go on to the brand entitlement check.
            if (!NetworkUtil.isNetworkConnected(BaseApp.getApp())) {
                setCarSelectDefault(carSelect.softCode)
                return@launch
            }
            checkSoftSelect()
        }
    }

    /**
     * Offline fallback: it opens the package when it is installed, otherwise it posts net error
     * 600.
     */
    private fun setCarSelectDefault(s: String?) {
        LLog.logError("soft_log", "无网络时判断是否已经下载")
        if (!s.isNullOrBlank() && checkSoftLanguageDir(s)) {
            LLog.logError("soft_log", "已下载,直接加载$s")
            loadSoft(s)
        } else {
            netErrorLiveData.postValue(600)
        }
    }

    /**
     * Reads the first softCodeMask entry with softType 0 and reports expiry when maxEffectiveTime
     * is not after serviceTimes. Example: 100 against 100 gives 0, so false. With no cache, no
     * entry or an exception, the result is true.
     */
    private fun checkSoftEffective(records: VehicleSoftBean.Records): Boolean {
        var polite = true
        try {
            val diagBeanCache = DiagUtils.getRecordsBean()
            if (diagBeanCache != null) {
                val matchedRecord = diagBeanCache.softCodeMask.stream()
                    .filter {
                        it.softType == 0
                    }
                    .findFirst()
                    .orElse(null)
                if (matchedRecord != null) {
                    val maxEffectiveTime = matchedRecord.maxEffectiveTime
                    val serviceTime = LMS.getInstance().serviceTimes
                    LLog.logError("soft_log", "SoftViewModel--isMaintenanceOverDue--maxEffectiveTime=${maxEffectiveTime}--serviceTime=$serviceTime")
                    if (maxEffectiveTime - serviceTime <= 0) {
                        polite = false
                    }
                }
            }
        } catch (e: Exception) {
            LLog.logError("soft_log", "软件到期检测异常: " + e.message)
        }
        if (!polite) {
            LLog.logError("soft_log", "")
        }
        return polite
    }

    fun showBluePermissionDialog(function: () -> Unit) {
        // Only one permission dialog at a time. It needs the main thread and a live activity; the
        // callback runs only on the positive button.
        if (permissionDialog?.isShowing == true) return
        val builder = TipDialog.Builder(activityRef?.get()!!)
        builder.setTitle(R.string.app_tip)
        builder.setMessage(R.string.dialog_blue_content)
        builder.setPositiveButton(R.string.app_ok) {
            function()
        }
        permissionDialog = builder.create()
        permissionDialog?.show()
    }

    fun saveCarDiagnoseBean() {
        // Serializes currentRecord, not the record the caller is preparing.
        val json = GsonUtils.toJson(currentRecord)
        PreUtil.getInstance(ArtiApp.appContext).put("car_diagnose_bean", json)
    }

    /**
     * The language comes from currentRecord, or from its linked main record in netRecords when it
     * is a linked car. A file named text_ that contains that code, case-insensitively, counts as a
     * match. An unreadable directory or an exception gives false.
     */
    fun checkSoftLanguage(path: String): Boolean {
        try {
            LLog.logError("soft_log", "checkSoftLan--softCode=${currentRecord.softCode}--mDiagnoseNetLists=${netRecords.size}")
            var lan = ""
            if (TextUtils.isEmpty(currentRecord.linkSoftwareCode)) {
                lan = SoftDownUtils.getLanguageCode(currentRecord.downloadLanguage)
            } else {
                val linkCarRecord = NetSoftUtils.findLinkedVehicleRecord(currentRecord, netRecords)
                if (linkCarRecord != null) {
                    lan = SoftDownUtils.getLanguageCode(linkCarRecord.downloadLanguage)
                }
            }
            LLog.logError("soft_log", "--checkSoftLan--lan=" + lan)
            var correct = false
            File(path).listFiles()?.forEach {
                val fileName = it.name
                if (fileName.startsWith("text_") && fileName.endsWith("") && fileName.contains(lan, true)) {
                    correct = true
                }
            }
            LLog.logError("soft_log", "检测本地软件语言是否符合: " + lan + "" + correct)
            return correct
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * First filtered record with the same normalized code as carSelect. A linked car is rejected
     * unless its main car is also in the filtered list, because the main car must be downloadable
     * as well.
     */
    private fun getMatchedRecord(): VehicleSoftBean.Records? {
        val matchedRecord = filteredRecords.firstOrNull {
            SoftCodeUtils.normalizeSoftCode(it.softCode) == SoftCodeUtils.normalizeSoftCode(carSelect.softCode)
        }
        if (matchedRecord == null) {
            LLog.logError("soft_log", "无可下载, 从可下载的软件列表匹配不到")
            return null
        }

        if (!matchedRecord.linkSoftwareCode.isNullOrBlank()) {
            val linkSoftWareRecord = filteredRecords.firstOrNull {
                SoftCodeUtils.normalizeSoftCode(it.softCode) == SoftCodeUtils.normalizeSoftCode(matchedRecord.linkSoftwareCode)
            }
            if (linkSoftWareRecord == null) {
                LLog.logError("soft_log", "是链接车,但不提供主车下载")
                return null
            }
        }
        return matchedRecord
    }

    private fun checkSoftSelect() {
        // Acts on checkBrandState. 1 downloads straight away. 2 asks the user to add the brand and
        // then updates. 3 asks for a brand to swap out, except in second-OEM mode where it only
        // posts 1012. 4 only posts 1013.
        viewModelScope.launch(Dispatchers.IO) {
            LLog.logWarn("soft_log", "")
            LLog.logDebug("soft_log", "" + carSelect)
            LLog.logDebug("soft_log", "" + brandList)
            LLog.logDebug("soft_log", "服务端可提供选择: " + serverBrandList)

            when (checkBrandState(carSelect, brandList)) {
                1 -> {
                    LLog.logError("soft_log", "在选择品牌内，且未过期")
                    downloadCar()
                }
                2 -> {
                    LLog.logError("soft_log", "不在选择品牌内，有选择名额")
                    statusLiveData.postValue(1011)
                    // 等待用户确认选择品牌
                    brandLatch = CountDownLatch(1)
                    brandLatch.await()
                    // In second-OEM mode only brands chosen with selWay 1 are sent back; otherwise
                    // every current brand is sent. The new brand's id is appended in both cases.
                    val brandListInt = ArrayList<Int>()
                    for (it in brandList) {
                        if (DiagnoseTool.isSecondOemObd()) {
                            if (it.selWay == 1) {
                                brandListInt.add(it.brandId)
                            }
                            continue
                        }
                        brandListInt.add(it.brandId)
                    }
                    brandListInt.add(carSelect.id)
                    LLog.logError("soft_log", "" + brandListInt)
                    val download = httpBrandUpdate(serialNumber, brandListInt)
                    if (fromNetwork) {
                        checkDownloadedOnError(carSelect.softCode)
                        return@launch
                    }
                    LLog.logError("soft_log", "" + download)
                    // Only a successful update in second-OEM mode notifies the mall module.
                    // downloadCar runs whether or not the update succeeded.
                    if (download && DiagnoseTool.isSecondOemObd()) {
                        EventBus.getDefault().post(MallEBConstants(2001, serialNumber))
                    }
                    downloadCar()
                }
                3 -> {
                    LLog.logError("soft_log", "不在选择品牌内，无选择名额")
                    statusLiveData.postValue(1012)
                    if (!DiagnoseTool.isSecondOemObd()) {
                        brandLatch = CountDownLatch(1)
                        brandLatch.await()
                        // The brand named by brandId is replaced in place. Example: ids [3, 7, 9]
                        // with brandId 7 and carSelect.id 12 become [3, 12, 9]. softCode holds the
                        // replaced brand's code so that its local data can be deleted.
                        val brandListInt = ArrayList<Int>()
                        brandList.forEach {
                            brandListInt.add(it.brandId)
                        }
                        LLog.logError("soft_log", "" + brandListInt)
                        LLog.logError("soft_log", "" + brandId + " -> " + carSelect.id)
                        var softCode = ""
                        brandList.forEach {
                            if (brandId == it.brandId) {
                                softCode = it.softCode
                            }
                        }
                        // 用新选择的品牌替换原品牌
                        brandListInt.forEachIndexed { index, i ->
                            if (i == brandId) {
                                brandListInt[index] = carSelect.id
                            }
                        }
                        LLog.logDebug("soft_log", "" + brandListInt)
                        val download = httpBrandUpdate(serialNumber, brandListInt)
                        if (fromNetwork) {
                            checkDownloadedOnError(carSelect.softCode)
                            return@launch
                        }
                        LLog.logError("soft_log", "" + download)
                        LLog.logError("soft_log", "品牌要替换后删除本地数据: $softCode")
                        FakeVehicleUtils.dealDelVehicle(serialNumber, softCode, brandList)
                        downloadCar()
                    }
                }
                4 -> {
                    LLog.logError("soft_log", "在选择品牌内,但已过期")
                    statusLiveData.postValue(1013)
                }
            }
        }
    }

    /**
     * Same local fallback as setCarSelectDefault, but the error posted is 500, used after a failed
     * server call.
     */
    private fun checkDownloadedOnError(s: String?) {
        LLog.logError("soft_log", "服务异常时判断是否已经下载")
        if (!s.isNullOrBlank() && checkSoftLanguageDir(s)) {
            LLog.logError("soft_log", "已下载,直接加载$s")
            loadSoft(s)
        } else {
            netErrorLiveData.postValue(500)
        }
    }

    /**
     * Compares the Version key in the code's section of Diag.ini with the maxUpdateVersion of the
     * last filtered record with the same normalized code; they must compare equal. A missing file
     * or key, or any other exception, gives false.
     */
    fun checkSoftVersion(path: String, softCode: String): Boolean {
        try {
            val iniMap = IniTool.readIni("$path/Diag.ini")
            val softName = SoftCodeUtils.normalizeSoftCode(softCode)!!
            val versionPair = IniTool.findValue(iniMap, softName, "Version")
            var serverVersion = ""
            filteredRecords.forEach {
                if (TextUtils.equals(SoftCodeUtils.normalizeSoftCode(it.softCode), softName)) {
                    serverVersion = it.maxUpdateVersion
                }
            }
            val localVersion = versionPair.second as String
            LLog.logError("soft_log", softCode + "" + localVersion + ", serverVer: " + serverVersion)
            val result = NumberTools.compareVersions(localVersion.replace("", ""), serverVersion.replace("", "")) == 0
            LLog.logError("soft_log", "检测本地软件版本是否符合 result: $result")
            return result
        } catch (e: Exception) {
            return false
        }
    }

    fun setActivity(activity: Activity) {
        // Held weakly so the ViewModel does not keep a finished activity alive. The dialogs and
        // requestSoftUrl dereference it, so it must be set before they run.
        activityRef = WeakReference(activity)
    }

    /**
     * With Bluetooth on, the package is prepared immediately; otherwise preparation waits for the
     * permission dialog's positive button. Exceptions are caught and printed.
     */
    fun checkVehicleInfo(it: VehicleSoftBean.Records) {
        try {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
                prepareSoft(it)
            } else {
                showBluePermissionDialog {
                    prepareSoft(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadSoft(softCode: String) {
        try {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled) {
                // When Bluetooth is on, this runs on the caller's thread, often an IO coroutine.
                prepareSoftByCode(softCode)
            } else {
                // Callers reach this from IO coroutines; the dialog needs the main thread.
                viewModelScope.launch(Dispatchers.Main) {
                    showBluePermissionDialog {
                        prepareSoftByCode(softCode)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rescans, finds the installed package by normalized code, stores it in vehicleInfo, saves
     * currentRecord, clears this serial's OBD flag and posts 201. A package that is not installed
     * shows a toast and sets the record's step to -1.
     */
    private fun prepareSoft(it: VehicleSoftBean.Records) {
        try {
            val softName = SoftCodeUtils.normalizeSoftCode(it.softCode)
            LLogNoWrite.logW("soft_log", "softName--$softName")

            scanVehicleList()

            val vehicleBean = VehicleUtils.getVehicleFromMap(softName, vehicleInfoMap)
            if (vehicleBean != null) {
                LLogNoWrite.logW("soft_log", GsonUtils.toJson(vehicleBean))
                vehicleInfo = vehicleBean
                saveCarDiagnoseBean()
                // 重置使用obd标志
                PreUtil.getInstance(Utils.getApp())
                    .put(serialNumber + "_device_use_obd", false)

                if (!maintainPathCheck(maintain, vehicleInfo.path)) {
                    statusLiveData.postValue(1021)
                    return
                }

                statusLiveData.postValue(201)
            } else {
                TToast.shortToast(activityRef?.get(), R.string.no_download_car_type)
                it.step = -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same steps as prepareSoft but keyed by a bare code. When nothing is installed for it,
     * nothing is posted or shown.
     */
    private fun prepareSoftByCode(softCode: String) {
        try {
            val key = SoftCodeUtils.normalizeSoftCode(softCode)
            LLogNoWrite.logW("soft_log", "softName--$key")

            scanVehicleList()

            val vehicleBean = VehicleUtils.getVehicleFromMap(key, vehicleInfoMap)
            if (vehicleBean != null) {
                LLogNoWrite.logW("soft_log", GsonUtils.toJson(vehicleBean))
                vehicleInfo = vehicleBean
                saveCarDiagnoseBean()
                // 重置使用obd标志
                PreUtil.getInstance(Utils.getApp())
                    .put(serialNumber + "_device_use_obd", false)

                if (!maintainPathCheck(maintain, vehicleInfo.path)) {
                    statusLiveData.postValue(1021)
                    return
                }

                statusLiveData.postValue(201)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logPublishTime(records: VehicleSoftBean.Records, vehicleInfoBean: VehicleInfoBean) {
        val language = LanguageUtil.getLanguageCode()
        val defaultEffectiveFlag = PreUtil.getInstance(BaseApp.getApp()).getBoolean("open_publishtime", false)
        Log.w("soft_log", "$language, ${records.softCode}, publishTime: ${records.publishTime}, vehicleInfoBean: ${vehicleInfoBean.publishTime}, isSwitch=$defaultEffectiveFlag")
    }

    /**
     * Keyed per serial, so each device remembers its own last vehicle.
     */
    private fun saveCarSelect(s: String, item: CarSelectBean) {
        PreUtil.getInstance(ArtiApp.appContext).put("car_select_$s", Gson().toJson(item))
    }

    /**
     * Outside Wi-Fi, a main (non-linked) package first shows the data-size prompt; linked cars and
     * Wi-Fi go straight to requestSoftUrl.
     */
    private fun dealDownSoft(it: VehicleSoftBean.Records) {
        LLog.logError(
            "",
            "soft_log--dealDownSoft--开启手机卡下载isSwitch=" + PreUtil.getInstance(BaseApp.getApp())
                .getBoolean("BACKDOOR_OPEN_MOBILE_DATA", false)
        )
        // 非wifi且不是连接车时先提示流量下载
        if (!NetworkUtil.isWifiConnected(Utils.getApp()) && TextUtils.isEmpty(it.linkSoftwareCode)) {
            downloadRecordWifi(it)
        } else {
            requestSoftUrl(it)
        }
    }

    fun dealSoftList(bean: VehicleSoftBean) {
        // Rebuilds netRecords from records that have a positive maxUpdateVersionSoftId and a code
        // outside the excluded list. downType is forced to 0 and maintain is reset, and then the
        // result is filtered by currentSoftCode.
        netRecords.clear()
        filteredRecords.clear()
        val records = bean.data.records
        if (records != null) {
            for (it in records) {
                if (it.maxUpdateVersionSoftId > 0) {
                    if (!TextUtils.equals(it.softCode, "") &&
                        !it.softCode.equals("", true) &&
                        !it.softCode.equals("", true) &&
                        !it.softCode.equals("TopScan_CarSW_IM_PRECHECK_Adr", true)
                    ) {
                        it.downType = 0
                        it.maintain = ""
                        netRecords.add(it)
                    }
                }
            }
        }
        filteredRecords = filterSoftList(netRecords, currentSoftCode)
        LLog.logDebug("soft_log", "" + netRecords.size)
        LLog.logDebug("soft_log", "网络请求返回数据---筛选后的车型数量: " + filteredRecords.size + ", " + filteredRecords)
    }

    fun delDownData(records: VehicleSoftBean.Records) {
        // Removes the partial files under the serial's download directory for this code, then the
        // matching download row keyed by user, downType, current language, serial and code.
        val downPath = FolderUtil.getSoftDownPath(records.sn) + records.softCode + "/"
        LLog.logError("", "soft_log--delDownData--softCode=" + records.softCode + "--downPath=" + downPath)
        FileUtils.deleteFilesInDir(downPath)
        val info = SQLDownLoadInfo()
        info.setUserID(LMS.getInstance().userID)
        info.setDownType(records.downType)
        info.setLanguage(LanguageUtil.getLanguageCode())
        info.setSn(records.sn)
        info.setFileName(records.softCode)
        DownLoadDBUtils.deleteDownLoadInfo(info)
    }

    /**
     * Saves the current step in preStep and marks the record with step 6. Offline it falls back to
     * the local package. A record without a link, or whose link has no localized local file, goes
     * to the storage check and download itself. Otherwise the linked main record is looked up in
     * netRecords.
     */
    fun dealLinkDownload(bean: VehicleSoftBean.Records) {
        bean.preStep = bean.step
        bean.step = 6
        if (!NetworkUtil.isNetworkConnected(BaseApp.getApp())) {
            setCarSelectDefault(carSelect.softCode)
            return
        }
        if (TextUtils.isEmpty(bean.link)) {
            Log.w("soft_log", "" + bean)
            showMemoryDialog(bean)
        } else {
            if (NetSoftUtils.hasLocalizedVehicleFile(bean, vehicleInfoMap)) {
                val records = netRecords.firstOrNull {
                    SoftCodeUtils.normalizeSoftCode(it.softCode).equals(bean.link, true)
                }
                if (records == null) {
                    LLog.logError("soft_log", "该车型不存在3")
                    bean.isDeal = 0
                    bean.step = -1
                    val tip = SoftCodeUtils.normalizeSoftCode(bean.softCode) +
                        BaseApp.getApp().getString(R.string.the_model_does_not_exist)
                    TToast.shortToast(BaseApp.getApp(), tip)
                    softBeanLiveData.postValue(SoftBean(1400))
                    return
                }
                // A main record at step 0, 1 or 6 is not downloaded again; its step is copied onto
                // the linked record and nothing else happens. Any other step starts its download.
                if (records.step != 0 && records.step != 1 && records.step != 6) {
                    Log.w("soft_log", "经过链接车处理下载: $records")
                    showMemoryDialog(records)
                    return
                }
                bean.step = records.step
                if (records.step == 6) {
                    LLog.logError("soft_log", "")
                }
                return
            }
            Log.w("soft_log", "" + bean)
            showMemoryDialog(bean)
        }
    }

    /**
     * Must be called before checkSoftCode, which reads all three values.
     */
    fun initParams(maintain: String, softCode: String, vin: String) {
        this.maintain = maintain
        selectedSoftCode = softCode
        this.vin = vin
    }

    /**
     * Translates service download steps into softBeanLiveData actions. For a linked car whose main
     * package is not ready, steps 0 and 3 report progress 0, and steps 6, 13 and 14 post nothing.
     * Example: step 0 with progress 40 gives SoftBean(1001, 40) when there is no link, and
     * SoftBean(1001, 0) when the main package is missing.
     */
    internal fun dealDownEvent(step: Int, progress: Int, softCode: String?, linkSoftwareCode: String?) {
        when (step) {
            0 -> {
                if (!TextUtils.isEmpty(linkSoftwareCode) && !checkSoftLanguageDir(linkSoftwareCode!!, true)) {
                    softBeanLiveData.postValue(SoftBean(1001, 0))
                } else {
                    softBeanLiveData.postValue(SoftBean(1001, progress))
                }
            }
            1 -> {
                Log.w("soft_log", "")
                softBeanLiveData.postValue(SoftBean(1400))
            }
            2, 7, 8, 10, 11, 12 -> {
                Log.w("soft_log", "")
                softBeanLiveData.postValue(SoftBean(1400))
            }
            3 -> {
                if (!TextUtils.isEmpty(linkSoftwareCode) && !checkSoftLanguageDir(linkSoftwareCode!!, true)) {
                    softBeanLiveData.postValue(SoftBean(1001, 0))
                } else {
                    softBeanLiveData.postValue(SoftBean(1001, 100))
                }
            }
            4 -> softBeanLiveData.postValue(SoftBean(1200, 100))
            // Ignored while the download service is still active. After that, currentRecord's main
            // package is checked; if it is ready, 1200 is posted, otherwise the main download
            // starts through dealLinkDownload.
            5 -> {
                if (DownLoadService.isDownloadActive) {
                    return
                }
                scanVehicleList()
                Log.i("soft_log", "" + currentRecord)
                if (checkSoftLanguageDir(currentRecord.linkSoftwareCode, true)) {
                    Log.i("soft_log", "主车软件已下载: " + currentRecord)
                    softBeanLiveData.postValue(SoftBean(1200, 100))
                } else {
                    dealLinkDownload(currentRecord)
                }
            }
            6 -> {
                if (TextUtils.isEmpty(linkSoftwareCode) || checkSoftLanguageDir(linkSoftwareCode!!, true)) {
                    softBeanLiveData.postValue(SoftBean(1002, progress))
                }
            }
            9 -> softBeanLiveData.postValue(SoftBean(1000))
            13 -> {
                if (TextUtils.isEmpty(linkSoftwareCode) || checkSoftLanguageDir(linkSoftwareCode!!, true)) {
                    softBeanLiveData.postValue(SoftBean(1051, progress))
                }
            }
            14 -> {
                if (TextUtils.isEmpty(linkSoftwareCode) || checkSoftLanguageDir(linkSoftwareCode!!, true)) {
                    softBeanLiveData.postValue(SoftBean(1061, progress))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Takes the last record whose normalized code matches. It returns every record with that code,
     * plus every record with the linked main car's code when there is a link, and an empty list
     * when nothing matches. Example: records [A linked to M, M, B] filtered by A give [A, M].
     */
    fun filterSoftList(netRecords: ArrayList<VehicleSoftBean.Records>, softCode: String): ArrayList<VehicleSoftBean.Records> {
        LLog.logWarn("soft_log", "softCode过滤: " + softCode)
        val filteredList = ArrayList<VehicleSoftBean.Records>()

        val matchedRecord = netRecords.lastOrNull {
            SoftCodeUtils.normalizeSoftCode(it.softCode) == SoftCodeUtils.normalizeSoftCode(softCode)
        }
        if (matchedRecord != null) {
            netRecords.forEach {
                if (!matchedRecord.linkSoftwareCode.isNullOrBlank()) {
                    // 匹配当前车系或其关联主车
                    if (SoftCodeUtils.normalizeSoftCode(it.softCode) == SoftCodeUtils.normalizeSoftCode(matchedRecord.softCode) ||
                        SoftCodeUtils.normalizeSoftCode(it.softCode) == SoftCodeUtils.normalizeSoftCode(matchedRecord.linkSoftwareCode)
                    ) {
                        LLog.logDebug("soft_log", "softName: " + it.softName + ", code: " + it.softCode + ", maxUpdateVersion: " + it.maxUpdateVersion)
                        LLog.logDebug("soft_log", "maxUpdateVersionSoftId: " + it.maxUpdateVersionSoftId)
                        filteredList.add(it)
                    }
                } else if (SoftCodeUtils.normalizeSoftCode(it.softCode) == SoftCodeUtils.normalizeSoftCode(matchedRecord.softCode)) {
                    LLog.logDebug("soft_log", "softName: " + it.softName + ", code: " + it.softCode + ", maxUpdateVersion: " + it.maxUpdateVersion)
                    LLog.logDebug("soft_log", "maxUpdateVersionSoftId: " + it.maxUpdateVersionSoftId)
                    filteredList.add(it)
                }
            }
        }
        return filteredList
    }

    public override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Events are ignored until requestSoftUrl has run, and 1006
     * events from another downType are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBConstants) {
        if (downloadRequest <= 0) {
            return
        }
        LLogNoWrite.logD(
            "soft_log",
            "--onMessageEvent ---事件 what: " + event.what + " downType: " + event.downType + ", downStep: " +
                event.downStep + "" + event.progress
        )
        when (event.what) {
            1006 -> {
                LLogNoWrite.logD(
                    "soft_log",
                    "downType: " + downType + ", event -- downType: " + event.downType + ", step: " + event.downStep +
                        ", progress: " + event.progress
                )
                if (event.downType != downType) {
                    return
                }
                if (event.progress > 0) {
                    downloadState = 1
                }
                // A 1006 event's data is cast to a Records each time it is read, so a different
                // payload type would throw here.
                dealDownEvent(
                    event.downStep,
                    (event.data as VehicleSoftBean.Records).current.toInt(),
                    (event.data as VehicleSoftBean.Records).softCode,
                    (event.data as VehicleSoftBean.Records).linkSoftwareCode
                )
            }
            1007 -> LLogNoWrite.logW("soft_log", "--OnMessageEvent---搜索车型")
            1028 -> {
                LLogNoWrite.logW(
                    "soft_log",
                    "--OnMessageEvent---车辆下载成功 event.downType: " + event.downType + ", downType: " + downType
                )
                downloadState = 0
            }
            // A failed address request ends the download state and posts 1100; a 1044 event
            // instead posts 1400.
            1047 -> {
                downloadState = 0
                LLog.logError(
                    "soft_log",
                    "--OnMessageEvent---获取下载地址失败: " + (event.data as VehicleSoftBean.Records)
                )
                softBeanLiveData.postValue(SoftBean(1100))
            }
            1042 -> {
                LLogNoWrite.logW("soft_log", "")
                downloadState = 0
            }
            1043 -> LLogNoWrite.logW("soft_log", "--OnMessageEvent---下载服务管理类manager")
            1044 -> {
                LLogNoWrite.logW("soft_log", "")
                downloadState = 0
                softBeanLiveData.postValue(SoftBean(1400))
            }
            else -> {
            }
        }
    }

    /**
     * Returns the link of the installed entry for the record's normalized code, or an empty string
     * when the vehicle is not installed or has no link.
     */
    fun getLinkFromCache(records: VehicleSoftBean.Records): String {
        val temSoftCode = SoftCodeUtils.normalizeSoftCode(records.softCode)
        var link = ""
        if (vehicleInfoMap.containsKey(temSoftCode)) {
            val vehicleInfoBean = vehicleInfoMap[temSoftCode]
            link = vehicleInfoBean?.link ?: ""
        }
        return link
    }

    /**
     * Returns the server record whose normalized code equals the installed link, ignoring case.
     * Without a link or a match, the record passed in is treated as its own main car.
     */
    private fun findMainCar(netRecords: List<VehicleSoftBean.Records>, connectCar: VehicleSoftBean.Records): VehicleSoftBean.Records {
        val link = getLinkFromCache(connectCar)
        LLogNoWrite.logW("soft_log", "${connectCar.softCode}, findMainCar link: $link")
        if (!link.isBlank()) {
            for (it in netRecords) {
                LLogNoWrite.logW("soft_log", "findMainCar当前softCode=${it.softCode}$link")
                if (SoftCodeUtils.normalizeSoftCode(it.softCode).equals(link, true)) {
                    LLogNoWrite.logW("soft_log", "findMainCar当前softCode=${it.softCode}")
                    return it
                }
            }
        }
        return connectCar
    }

    /**
     * The installed entry is looked up by link first, falling back to the record's own normalized
     * code. null means neither is installed.
     */
    private fun findVehicleInfoCache(records: VehicleSoftBean.Records): VehicleInfoBean? {
        var temSoftCode = getLinkFromCache(records)
        if (temSoftCode.isBlank()) {
            temSoftCode = SoftCodeUtils.normalizeSoftCode(records.softCode)
        }
        val vehicleInfoBean: VehicleInfoBean?
        if (vehicleInfoMap.containsKey(temSoftCode)) {
            vehicleInfoBean = vehicleInfoMap[temSoftCode]!!
            LLog.logError("soft_log", "findVehicleInfoCache scanVehicleList: " + vehicleInfoMap)
            LLog.logError("soft_log", "findVehicleInfoCache name=" + vehicleInfoBean.name + ",version=" + vehicleInfoBean.version)
        } else {
            LLog.logError("soft_log", "findVehicleInfoCache return: null")
            vehicleInfoBean = null
        }
        return vehicleInfoBean
    }

    /**
     * Shows the still-missing size when positive, otherwise the full size. Confirming finishes the
     * activity; at most one such dialog shows at a time.
     */
    private fun showDialog(localSize: Long, totalSize: Long) {
        if (tipDialog?.isShowing == true) return
        val size = if (localSize > 0) {
            com.dorritro.diag.carpal.utils.Utils.formatFileSize(localSize)!!
        } else {
            com.dorritro.diag.carpal.utils.Utils.formatFileSize(totalSize)!!
        }
        val builder = TipDialog.Builder(activityRef?.get()!!)
        builder.setTitle(R.string.out_of_memory)
        val content = Utils.getApp().getString(R.string.out_of_memory_content, size)
        builder.setMessage(content)
        builder.setPositiveButton(R.string.app_confirm) {
            activityRef?.get()!!.finish()
        }
        tipDialog = builder.create()
        tipDialog?.show()
    }

    /**
     * Records the partial size for updates and marks the record as being handled. The required
     * size is computed asynchronously, and the continuation switches to the main thread because it
     * may show a dialog. Download goes ahead only when available storage is strictly greater than
     * the required size.
     */
    fun showMemoryDialog(records: VehicleSoftBean.Records) {
        if (records.isUpdate == 2) {
            val localFileSize = DownUtils.getLocalFileSize(records)
            LLog.logError("", "soft_log--softCode=" + records.softCode + "--localFileSize=" + localFileSize)
            records.localFileSize = localFileSize
        }
        records.isDeal = 1
        val languageCode = SoftDownUtils.getLanguageCode(records.downloadLanguage)
        DownUtils.getNeedDownTotalSize(vehicleInfoMap, records, languageCode) { needDownTotalSize, notEnoughSize ->
            val availableStorage = com.dorritro.diag.carpal.utils.Utils.getAvailableStorage()
            LLog.logDebug("soft_log", "存储可用大小: ${availableStorage / 1024 / 1024}Mb")
            val isSwitch = PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_OUT_OF_MEMORY", false)
            LLog.logError("bcf", "soft_log--showMemoryDialog--可用大小=$availableStorage--needDownTotalSize=$needDownTotalSize--设置存储空间不足isSwitch=$isSwitch")
            viewModelScope.launch(Dispatchers.Main) {
                if (availableStorage > needDownTotalSize) {
                    dealDownSoft(records)
                } else {
                    showDialog(notEnoughSize, needDownTotalSize)
                }
            }
        }
    }

    /**
     * Size shown is total minus existing files minus the stored downloaded size. Example: 500 MB
     * total, 100 MB existing and 150 MB stored give 250 MB; 450 MB stored would give -50, so the
     * full 500 MB is shown. A stored row from another version first wipes the partial download.
     */
    fun downloadRecordWifi(records: VehicleSoftBean.Records) {
        val totalDownSize = DownUtils.getSoftSize(records)
        val existSize = DownUtils.getDownFileSize(records.softCode, records.sn)
        val info = DBUtils.queryDownLoadInfo(records)
        val downloadSize: Long
        if (info != null) {
            if (records.maxUpdateVersion == info.version) {
                downloadSize = info.downloadSize
            } else {
                delDownData(records)
                downloadSize = 0L
            }
        } else {
            downloadSize = 0L
        }
        var needSize = totalDownSize - existSize - downloadSize
        if (needSize < 0L) {
            LLog.logError("", "soft_log--showNoWifiDialog--needSize少于0--")
            needSize = totalDownSize
        }
        val fileSize = com.dorritro.diag.carpal.utils.Utils.formatFileSize(needSize)
        LLog.logError(
            "",
            "soft_log--showNoWifiDialog--非wifi--总的下载大小totalDownSize=" + totalDownSize +
                "" + existSize +
                "--当前下载大小currentSize=" + downloadSize +
                "" + needSize + "--转换fileSize=" + fileSize
        )
        // The size is computed before this check, so a call made while a dialog is already showing
        // does the size work and then returns.
        if (tipDialog?.isShowing == true) return
        val builder = TipDialog.Builder(activityRef?.get()!!)
        builder.setTitle(R.string.install_remind)
        val content = Utils.getApp().getString(R.string.install_remind_content, fileSize)
        builder.setMessage(content)
        builder.setPositiveButton(R.string.diagnosis_scan_continue) {
            requestSoftUrl(records)
        }
        builder.setNegativeButton(R.string.app_cancel) {
            activityRef?.get()!!.finish()
        }
        tipDialog = builder.create()
        tipDialog?.show()
    }

    /**
     * Taps on a record waiting for a forced update (step 3, isUpdate 2, force flag 1.0) are
     * ignored. Expired maintenance entries get 1041; anything else goes on to the Bluetooth check.
     */
    fun onMakeClick(soft: VehicleSoftBean.Records) {
        if (soft.step == 3 && soft.isUpdate == 2 && soft.renewSoftPackageForceUpdate == 1.0) {
            return
        }
        UMConstants.reportEventWithValue(Utils.getApp(), "Event_Clickmake", "Make", soft.softName)
        if (!checkSoftEffective(soft)) {
            if (isMaintain(maintain)) {
                statusLiveData.postValue(1041)
                return
            }
        }
        checkVehicleInfo(soft)
    }

    /**
     * One entry per scan code, in the same order. When several brands share a normalized code, the
     * last one wins. Codes with no brand keep id 0, which later triggers the manual brand choice.
     */
    private fun mergeBrandCodes(
        codes: ArrayList<CarCodeBean>,
        brands: ArrayList<CheckUserDeviceBean.DataBean.BrandListBean>
    ): ArrayList<CarCodeBean> {
        val result = ArrayList<CarCodeBean>()
        for (code in codes) {
            var carCodeBean = CarCodeBean(0, SoftCodeUtils.normalizeSoftCode(code.softCode), code.softCode)
            for (brand in brands) {
                val brandSoftCode = brand.softCode ?: ""
                if (SoftCodeUtils.normalizeSoftCode(brandSoftCode) == SoftCodeUtils.normalizeSoftCode(code.softCode)) {
                    carCodeBean = CarCodeBean(brand.brandId, brand.brandName, brand.softCode)
                }
            }
            result.add(carCodeBean)
        }
        return result
    }

    /**
     * Any parse failure or other exception is logged and returns a default empty bean, so callers
     * always get a non-null selection.
     */
    private fun loadCarSelect(s: String): CarSelectBean {
        var carSelect = CarSelectBean()
        try {
            val json = PreUtil.getInstance(ArtiApp.appContext).getStringOrDefault("car_select_$s", "").toString()
            carSelect = Gson().fromJson(json, CarSelectBean::class.java)
        } catch (e: Exception) {
            LLog.logError("soft_log", "car_select_" + s + "" + e.message)
        }
        return carSelect
    }
}
