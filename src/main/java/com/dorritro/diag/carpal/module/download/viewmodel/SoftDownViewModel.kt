/*
 * Drives the download of a set of vehicle software packages for one serial number and keeps a
 * per-package progress list in step with the download services. The expected call order is
 * bindView, setSn, setRelatedRecords and loadLocalVehicleMap, then startTask; the later steps read
 * the activity, sn, relatedRecords and the local vehicle map that these set. startTask builds
 * allRecords and the progress list, then downloadSofts checks each record and hands it on through
 * notifyDownload, startDownload and requestSoftUrl, which posts the record over EventBus. Service
 * callbacks come back through onMessageEvent and onDownloadState, are turned into DownStatus
 * values by updateProgress, and are written into progressList by updateUi. enqueuedCodes and
 * startedCodes stop the same softCode from being sent more than once.
 */
package com.dorritro.diag.carpal.module.download.viewmodel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorritro.ble.R
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.SoftCodeUtils
import com.dorritro.diag.carpal.module.download.adapter.SoftDownloadAdapter
import com.dorritro.diag.carpal.module.download.bean.DownSoft
import com.dorritro.diag.carpal.module.download.bean.DownStatus
import com.dorritro.diag.carpal.module.download.bean.SoftProgressBean
import com.dorritro.diag.carpal.module.download.tool.SoftDownTool
import com.dorritro.diag.carpal.service.SoftDownloadService
import com.dorritro.diag.carpal.tab.download.DBUtils
import com.dorritro.diag.carpal.tab.download.DownLoadManager
import com.dorritro.diag.carpal.tab.download.DownLoadService
import com.dorritro.diag.carpal.tab.download.DownUtils
import com.dorritro.diag.carpal.utils.Utils
import com.dorritro.diag.carpal.widget.TipDialog
import com.dorritro.diagnose.core.bean.VehicleSoftBean.Records
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.LocalVehicleInfoUtils
import com.dorritro.diagnose.core.utils.NetSoftUtils
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.framework.NetworkUtil
import com.dorritro.framework.db.bean.SQLDownLoadInfo
import com.dorritro.lms.sdk.weiget.TToast
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SoftDownViewModel : ViewModel() {
    companion object {
        private const val TAG = "soft_down_log"
    }
    /**
     * Held weakly so the view model does not keep the Activity alive; the toast, dialog and
     * service paths dereference it with !!, so bindView must run first and the activity must still
     * exist.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * 下载类型，用于过滤下载事件
     */
    private var downType = 0
    /**
     * Receives 400 from startTask when none of the requested codes match a related record; typed
     * Any, so observers must cast.
     */
    private val statusLiveData = MutableLiveData<Any>()
    /**
     * Receives the progress list built by startTask, which is the same list instance that updateUi
     * later changes in place.
     */
    private val listLiveData = MutableLiveData<Any>()
    private val messageLiveData = MutableLiveData<Any>()

    /**
     * 序列号
     */
    private var sn = ""

    /**
     * 当前请求状态
     */
    private var requestState = -1

    /**
     * 所有需要下载的SoftCode
     */
    private var softCodes = ArrayList<String>()

    /** 需要初始化下载列表中的车型  */
    private var allRecords = ArrayList<Records>()

    /**
     * 所有关联的软件,包含自身数据
     */
    private var relatedRecords = ArrayList<Records>()

    /**
     * 真正执行Enqueue到下载队列的软件编码集合(去重保护)
     */
    private val enqueuedCodes = HashSet<String>()

    /**
     * 已发起下载请求的软件编码集合，用于拦截同一 softCode 的重复启动
     */
    private var startedCodes = HashSet<String>()

    /**
     * Only one dialog is kept; showDownloadDialog returns without doing anything while it is
     * showing.
     */
    private var mTipDialog: TipDialog? = null
    /**
     * Null until startTask or a 1043 event fetches it from DownLoadService; most callers use ?.
     * but the step-six chain uses !!, which is why startAdapterStep checks for null first.
     */
    private var downLoadManager: DownLoadManager? = null
    private var adapter: SoftDownloadAdapter? = null

    /**
     * 系统本地数据库数据
     * K=softCode V=数据
     */
    private var localVehicleMap = HashMap<String, VehicleInfoBean>()
    /**
     * Its indices must match the adapter positions, because updateUi notifies the adapter by
     * index.
     */
    private var progressList = ArrayList<SoftProgressBean>()

    /**
     * Registered here and unregistered in onCleared, so events are delivered for the whole life of
     * the view model, on the main thread as onMessageEvent requests.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun getStatusLiveData(): MutableLiveData<Any> {
        return statusLiveData
    }

    fun getMessageLiveData(): MutableLiveData<Any> {
        return messageLiveData
    }

    fun getListLiveData(): MutableLiveData<Any> {
        return listLiveData
    }

    /**
     * Stores the adapter strongly, unlike the activity; updateUi uses it to refresh rows.
     */
    fun bindView(act: Activity, softDownloadAdapter: SoftDownloadAdapter) {
        activityRef = WeakReference(act)
        adapter = softDownloadAdapter
    }

    /**
     * sn goes into the state queries, the local vehicle map and the fake-delete path, so set it
     * before loadLocalVehicleMap and startTask.
     */
    fun setSn(sn: String) {
        this.sn = sn
        LLog.logError(TAG, "-------- 初始下载 sn: $sn")
    }

    fun setRelatedRecords(list: ArrayList<Records>) {
        // Keeps the caller's list by reference, so later changes the caller makes to it show up in
        // every lookup here.
        relatedRecords = list
        LLog.logInfo(TAG, "所有关联的软件数量: " + relatedRecords.size)
        for (softBean in relatedRecords) {
            LLog.logDebug(TAG, "所有关联的软件: " + softBean.softCode)
        }
    }

    private fun postProgressList(q: ArrayList<SoftProgressBean>) {
        // The field is assigned before postValue so that updateUi works on the same list the
        // observer gets; postValue delivers later on the main thread.
        progressList = q
        listLiveData.postValue(q)
    }

    fun loadLocalVehicleMap() {
        // Replaces the whole map; downloadMainSoft reads it to decide whether a linked record's
        // files already exist locally, and state 5 in onDownloadState reloads it first.
        localVehicleMap = LocalVehicleInfoUtils.getVehicleInfoBeanHashMap(sn, downType, "All")
        LLog.logInfo(TAG, "读取本地车型数据库scanVehicleList: " + localVehicleMap.size)
        for ((key, value) in localVehicleMap) {
            LLog.logDebug(TAG, "scanVehicleList item: $key, $value")
        }
    }

    /**
     * 开始下载验证
     *
     * @param softCode
     * @param showToast 不可下载时是否提示
     * @param checkLink 是否同时校验链接的主软件
     * @return true可以下载 false不可以下载
     */
    fun startDownloadCheck(softCode: String, showToast: Boolean = true, checkLink: Boolean = false): Boolean {
        // A code missing from relatedRecords is never downloadable. A record without a link, or
        // checked with checkLink false, is downloadable when it is not latest. With checkLink true
        // and a link, both it and its link must be non-latest. Example: a linked record whose link
        // software has maxUpdateVersionSoftId 0 fails only when checkLink is true.
        val currentRecord: Records? = findRecord(softCode, relatedRecords)
        var canDownload = false
        if (currentRecord != null) {
            if (!currentRecord.linkSoftwareCode.isNullOrBlank()) {
                if (checkLink) {
                    if (!isLatestVersion(softCode) && !isLatestVersion(currentRecord.linkSoftwareCode!!)) {
                        canDownload = true
                    }
                } else if (!isLatestVersion(softCode)) {
                    canDownload = true
                }
            } else if (!isLatestVersion(softCode)) {
                canDownload = true
            }
        }
        // downloadSofts and the progress-list setup in startTask pass showToast false; the
        // interactive paths pass true and show the package_download_failed toast.
        if (!canDownload && showToast) {
            LLog.logInfo(TAG, "恢复下载前判断 $softCode: 不可下载")
            TToast.shortToast(activityRef!!.get(), R.string.package_download_failed)
        }
        return canDownload
    }

    /**
     * Answers by looking up the record's stored download info and asking the manager whether it is
     * downloading; an unknown code, a null manager or any exception all give false.
     */
    fun isInQueue(s: String): Boolean {
        try {
            val currentRecord: Records? = findRecord(s, relatedRecords)
            if (currentRecord != null) {
                val localDownloadInfo: SQLDownLoadInfo =
                    DBUtils.findDownLoadInfo(currentRecord, relatedRecords)
                return downLoadManager?.isOnDownloading(localDownloadInfo) ?: false
            }
        } catch (e: Exception) {
            LLog.logInfo(TAG, "查询" + s + "是否正在下载队列中异常: " + e.message)
        }
        return false
    }

    /**
     * 获取所需存储大小
     *
     * @return
     */
    fun getRequiredSize(sertCode: String): String {
        // The result is softSize minus the downloaded file size minus the stored downloaded size.
        // Example: 800, 300 and 200 give 300. If the result goes negative, for example 800, 600
        // and 400 give -200, the full 800 is used instead. An unknown code returns an empty
        // string.
        val currentRecord = findRecord(sertCode, relatedRecords)
        currentRecord?.apply {
            val softSize = DownUtils.getSoftSize(this) //计算软件需要的总大小
            val downSize: Long =
                DownUtils.getDownFileSize(this.softCode, this.sn) //计算已下载文件的大小
            val localDownloadInfo = DBUtils.queryDownLoadInfo(this)
            val databaseSaveSize: Long =
                localDownloadInfo?.downloadSize ?: 0L //数据库存储的已下载文件大小
            var needSize = softSize - downSize - databaseSaveSize
            if (needSize < 0) {
                LLog.logInfo("bcf", "$TAG--showNoWifiDialog--needSize少于0--")
                needSize = softSize
            }
            return Utils.formatFileSize(needSize)
        }
        return ""
    }

    private fun findRecord(
        softCode: String,
        relatedRecords: ArrayList<Records>
    ): Records? {
        // Linear scan that returns the first match, so a duplicate softCode later in the list is
        // never returned.
        for (record in relatedRecords) {
            if (softCode == record.softCode) {
                return record
            }
        }
        return null
    }

    /**
     * 记录是否是最新版本
     *
     * @return
     */
    fun isLatestVersion(softCode: String): Boolean {
        // True when any record with this code has maxUpdateVersionSoftId of 0 or less; a code with
        // no record gives false, so it counts as not latest.
        var isLatestVersion = false
        for (record in relatedRecords) {
            if (softCode == record.softCode && record.maxUpdateVersionSoftId <= 0) {
                isLatestVersion = true
            }
        }
        return isLatestVersion
    }

    fun requestDownload(softCode: String) {
        var record: Records? = null
        try {
            val currentRecord: Records? = findRecord(softCode, relatedRecords)
            // First check on the requested code alone; it shows a toast on failure.
            if (!startDownloadCheck(softCode, true)) {
                return
            }
            //判断该项软件是否有链接车且需要下载主车
            var currentHasLink = false
            // The linked main software becomes the target only when the requested record has a
            // link and its state is MAIN. A second check then also requires the link to be
            // non-latest.
            if (currentRecord != null
                && !currentRecord.linkSoftwareCode.isNullOrBlank()
                && SoftDownTool.queryDownState(softCode, relatedRecords, sn) == DownSoft.MAIN
            ) {
                currentHasLink = true
                if (!startDownloadCheck(softCode, true, true)) {
                    return
                }
            }
            // The first entry of filterByCode that matches the target code (the link code, or else
            // the requested code) becomes the record shown in the dialog.
            val records = SoftDownTool.filterByCode(relatedRecords, softCode)
            for (recordItem in records) {
                if (currentHasLink) {
                    if (recordItem.softCode != currentRecord!!.linkSoftwareCode) {
                        continue
                    }
                } else {
                    if (recordItem.softCode != softCode) {
                        continue
                    }
                }
                record = recordItem
                break
            }
        } catch (e: Exception) {
            // Fallback after any exception: the record is taken from allRecords by the requested
            // code, and the link redirection is skipped.
            for (recordItem in allRecords) {
                if (recordItem.softCode == softCode) {
                    LLog.logInfo(TAG, "通知下载: $softCode")
                    record = recordItem
                    break
                }
            }
        }
        showDownloadDialog(softCode, record!!)
    }

    /**
     * 检测空间大小 软件预计需要的大小（未解压的软件包大小 + 已解压的软件包大小 + 500M的冗余空间)
     *
     * @return
     */
    fun checkStorage(record: Records) : Pair<Boolean, Long> {
        // Marks the record as dealt with, then adds up the space needed in bytes, treating the
        // package size fields as megabytes.
        record.isDeal = 1
        //需要下载+解压的默认需要的存储空间
        var needStorage = 500L * 1024L * 1024L
        // Example without a link: 300 not-unzipped plus 700 unzipped, plus 500 reserve, gives 1500
        // MB, which is 1,572,864,000 bytes.
        if (record.linkSoftwareCode.isNullOrBlank()) {
            needStorage += ((record.renewSoftPackageNotUnZipSize
                + record.renewSoftPackageUnZipSize).toLong() * 1024L * 1024L)
        } else {
            val softCode = record.softCode
            val downState = SoftDownTool.queryDownState(softCode, relatedRecords, sn)
            //判断是否是主车或者含有链接车的主车
            if (downState === DownSoft.MAIN || downState === DownSoft.MAIN_LINK || downState === DownSoft.EMPTY) {
                for (recordItem in relatedRecords) {
                    if (recordItem.softCode == record.linkSoftwareCode) {
                        needStorage += ((recordItem.renewSoftPackageNotUnZipSize
                            + recordItem.renewSoftPackageUnZipSize).toLong() * 1024L * 1024L)
                    }
                }
            }
        }
        val availableStorage = Utils.getAvailableStorage()
        LLog.logDebug(
            TAG,
            "检测" + record.softCode + ", 存储可用大小: " + (availableStorage / 1024 / 1024) + "MB, 需要大小(包含500M): " + (needStorage / 1024 / 1024) + "MB"
        )
        // The first value means short of space, and the second gives the bytes required. Example:
        // 1.2 GB free against 1500 MB needed gives (true, 1572864000); with enough space it gives
        // (false, 0).
        return if (availableStorage < needStorage) {
            Pair<Boolean, Long>(true, needStorage)
        } else {
            Pair<Boolean, Long>(false, 0L)
        }
    }

    /**
     * 显示下载提示
     *
     * @param softCode
     * @param record
     * @return
     */
    fun showDownloadDialog(softCode: String, record: Records) {
        // There are three outcomes. If storage is short, an out-of-memory dialog appears whose
        // confirm closes the activity. On a non-WiFi network a reminder dialog appears: continue
        // starts the download and cancel closes the activity. Otherwise the download starts at
        // once. startDownload is called with isAll false, so it runs even if the code is already
        // queued.
        record.isDeal = 1
        //检测手机空间
        val (needStorage, fileSize) = checkStorage(record)
        if (!needStorage) {
            //检测当前网络是否非WiFi
            if (isNonWifiNetwork) {
                // A second request made while a dialog is up is dropped, not queued.
                if (mTipDialog != null && mTipDialog!!.isShowing) {
                    return
                }
                // The formatted size gets the text MB appended before it goes into the message.
                val requiredSize: String = getRequiredSize(softCode)
                val builder = TipDialog.Builder(activityRef?.get()!!)
                builder.setTitle(R.string.install_remind) // 设置标题
                builder.setMessage(
                    BaseApp.instance.getString(R.string.install_remind_content, "$requiredSize" + "MB")
                ) // 设置信息
                builder.setPositiveButton(R.string.diagnosis_scan_continue) {
                    startDownload(record, false)
                }
                builder.setNegativeButton(R.string.app_cancel) {
                    activityRef?.get()!!.finish()
                }
                mTipDialog = builder.create()
                mTipDialog?.show()
            } else {
                startDownload(record, false)
                return
            }
        } else {
            if (mTipDialog != null && mTipDialog!!.isShowing) {
                return
            }
            // fileSize is the required byte count from checkStorage, so the message shows what is
            // needed, not what is free.
            val freeSize = Utils.formatFileSizeSystem(activityRef?.get()!!, fileSize)
            val builder = TipDialog.Builder(activityRef?.get()!!)
            builder.setTitle(R.string.out_of_memory)
            builder.setMessage(
                BaseApp.instance.getString(
                    R.string.out_of_memory_content,
                    freeSize
                )
            ) // 设置信息
            builder.setPositiveButton(R.string.app_confirm) {
                activityRef?.get()!!.finish()
            }
            mTipDialog = builder.create()
            mTipDialog?.show()
        }
    }

    /**
     * 检测当前网络是否非WiFi
     */
    val isNonWifiNetwork: Boolean
        get() {
            // Any state other than a connected WiFi counts, including having no network at all.
            if (!NetworkUtil.isWifiConnected(BaseApp.instance)) {
                LLog.logDebug(TAG, "检测非wifi网络")
                return true
            }
            return false
        }

    /**
     * 停止目标车的预下载队列后暂停当前车下载
     */
    fun startStepSix(record: Records, itemData: Records) {
        // Runs three asynchronous stops on the target record in order: its pre-queue, its
        // pre-queue by hash, then its task queue. Only after all three does it pause itemData.
        // Each callback continues only when its code is 0, so any other code ends the chain after
        // being logged.
        LLog.logInfo(
            "bcf",
            TAG + "--adapterStepSix--目标车softCode=" + record.softCode
                + "--当前车SoftCode=" + itemData.softCode
        )
        // Uses !!, so downLoadManager must be set; startAdapterStep checks this before calling.
        downLoadManager!!.stopPreQueueBySoftCode(record.softCode) { code ->
            stepSixFirst(record, itemData, code)
        }
    }

    private fun stepSixFirst(record: Records, itemData: Records, code: Int) {
        LLog.logInfo("bcf", TAG + "--adapterStepSix--code1=" + code)
        if (code == 0) {
            downLoadManager!!.stopPreQueueBySoftCodeHash(record.softCode) { code ->
                stepSixSecond(
                    record,
                    itemData,
                    code
                )
            }
        }
    }

    private fun stepSixSecond(record: Records, itemData: Records, code: Int) {
        LLog.logInfo("bcf", TAG + "--adapterStepSix--code2=" + code)
        if (code == 0) {
            downLoadManager!!.stopTaskQueueBySoftCode(
                record.softCode
            ) { code -> stepSixThird(itemData, code) }
        }
    }

    private fun stepSixThird(itemData: Records, code: Int) {
        LLog.logInfo("bcf", TAG + "--adapterStepSix--code" + code)
        if (code == 0) {
            pauseDownloadTask(itemData)
        }
    }

    /**
     * 暂停下载
     *
     * @param record
     */
    fun pauseDownloadTask(record: Records) {
        LLog.logInfo("bcf", TAG + "--adapterStepZero--暂停下载--sotCode=" + record.softCode)
        // The looked-up info may be null and is passed to stopTask as it is.
        val localInfo: SQLDownLoadInfo? = DBUtils.findDownLoadInfo(record, relatedRecords)
        downLoadManager?.stopTask(localInfo)
    }

    /**
     * 第二步: 开始软件下载
     *
     * @param softCodes
     */
    private fun downloadSofts(softCodes: ArrayList<String>) {
        LLog.logError(TAG, "第二步 - 开始软件下载: $softCodes")
        // Runs on the IO dispatcher and goes through allRecords in order, so records with a link
        // are handled first; the softCodes argument is only logged.
        viewModelScope.launch(Dispatchers.IO) {
            enqueuedCodes.clear()
            for (record in allRecords) {
                // Records that fail the check are skipped with a toast; the rest wait 50 ms before
                // being handled, which spaces out the requests.
                if (startDownloadCheck(record.softCode, false)) {
                    delay(50)
                } else {
                    LLog.logInfo(TAG, "文件错误,不下载" + record.softCode)
                    TToast.shortToast(BaseApp.instance, R.string.package_download_failed)
                    continue
                }

                val state = SoftDownTool.queryDownState(record.softCode, relatedRecords, sn)
                // Software that is already complete is not downloaded again: the local entry is
                // fake-deleted and, when that reports code 0, progress is simulated so the row
                // still finishes.
                if (state == DownSoft.COMPLETE) {
                    LLog.logInfo(TAG, "本地已下载--softCode=" + record.softCode)
                    SoftDownTool.getVehicleInfo(record.softCode, sn)?.also { bean ->
                        LocalVehicleInfoUtils.fakeDeleteVehicleInfoBean(sn, bean, 0) { code ->
                            LLog.logInfo(TAG, "伪删除改变状态--code=$code")
                            if (code == 0) {
                                viewModelScope.launch {
                                    // The range 0..10 is inclusive, giving 11 steps of 0, 10 and
                                    // so on up to 100, one every 100 ms (about 1.1 s), before
                                    // SUCCESS is set.
                                    for (i in 0..10) {
                                        updateProgress(DownStatus.PROGRESS, record, i * 10)
                                        delay(100)
                                    }
                                    updateProgress(DownStatus.SUCCESS, record, 100)
                                }
                            }
                        }
                    }
                } else {
                    LLog.logInfo(TAG, "开始下载" + record.softCode)
                    notifyDownload(record.softCode)
                }
            }
        }
    }

    /**
     * 下载主车软件
     *
     * @param record 要下载的主车 Record 数据
     */
    fun downloadMainSoft(record: Records) {
        // If the linked software already has a progress entry in PROGRESS, START or PAUSE, this
        // record is not sent again; it only copies a PAUSE so its row follows the linked one.
        if (!record.linkSoftwareCode.isNullOrBlank()) {
            var logState = false
            for (progress in progressList) {
                if (progress.softCode == record.linkSoftwareCode
                    && (progress.status === DownStatus.PROGRESS || progress.status === DownStatus.START || progress.status === DownStatus.PAUSE)
                ) {
                    //如果主车已通知下载，关联车不通知下载，状态跟随主车进度状态
                    if (progress.status === DownStatus.PAUSE) {
                        updateProgress(DownStatus.PAUSE, record, progress.progress)
                    }
                    logState = true
                }
            }
            if (logState) {
                LLog.logInfo(TAG, "downloadMainSoft--当前" + record.linkSoftwareCode + "正在下载流程, 不需要通知服务下载文件")
                return
            }
        }

        //记录步骤
        record.preStep = record.step
        record.step = 6

        if (!NetworkUtil.isNetworkConnected(BaseApp.instance)) {
            LLog.logInfo(TAG, "downloadMainSoft--网络错误")
            return
        }
        //通知下载软件
        if (TextUtils.isEmpty(record.link)) {
            //通知主车下载
            Log.w(TAG, "downloadMainSoft--主车下载: " + record.softCode)
            enqueueDownload(record)
        } else {
            Log.w(TAG, "downloadMainSoft--链接车--softCode=" + record.softCode)
            //判断链接车本地是否已下载文件，如果没有下载走主车下载
            val hasLocatedFile = NetSoftUtils.hasLocalizedVehicleFile(record, localVehicleMap)
            if (hasLocatedFile) {
                var currentLinkRecord: Records? = null
                for (records1 in relatedRecords) {
                    //相同软件编号
                    if (TextUtils.equals(
                            SoftCodeUtils.normalizeSoftCode(records1.softCode),
                            record.link
                        )
                    ) {
                        currentLinkRecord = records1
                        break
                    }
                }
                if (currentLinkRecord != null) {
                    // For steps -1, 2, 3 and 4 the linked record is sent; for any other step
                    // nothing is sent and this record takes the linked record's step.
                    if (currentLinkRecord.step === -1 || currentLinkRecord.step === 2 || currentLinkRecord.step === 3 || currentLinkRecord.step === 4) {
                        Log.w(
                            TAG,
                            "downloadMainSoft--经过链接车处理下载softCode=" + currentLinkRecord.softCode + "--" + "step=" + currentLinkRecord.step
                        )
                        enqueueDownload(currentLinkRecord)
                    } else {
                        record.step = currentLinkRecord.step
                        Log.w(
                            TAG,
                            "downloadMainSoft--链接车结束" + "--当前正在下载--主车步骤step=" + currentLinkRecord.step
                        )
                    }
                } else {
                    // No matching related record: isDeal and step are reset so the record can be
                    // handled again, and the normalized code is shown with the
                    // model-does-not-exist text.
                    LLog.logInfo(TAG, "downloadMainSoft--该车型不存在3")
                    record.isDeal = 0
                    record.step = -1
                    TToast.shortToast(
                        BaseApp.instance, (SoftCodeUtils.normalizeSoftCode(record.softCode)
                                + BaseApp.instance.getString(R.string.the_model_does_not_exist))
                    )
                }
            } else {
                //通过主车来下载
                Log.w(TAG, "downloadMainSoft--主车下载3softCode=" + record.softCode)
                enqueueDownload(record)
            }
        }
    }

    /**
     * 处理下载服务回调的状态
     */
    fun onDownloadState(state: Int, record: Records, progress: Int) {
        // Maps service state codes to row statuses. 0 maps to PROGRESS, 1 to PAUSE, and 2, 7, 8,
        // 10, 11 and 12 to ERROR. 3 maps to PROGRESS forced to 100, 4 to SUCCESS, 6 to
        // PROGRESS_ZIP, 9 to START, 13 to ANALYZING and 14 to VERIFYING. 5 triggers the
        // linked-software path, and any other code is ignored.
        when (state) {
            0 -> updateProgress(DownStatus.PROGRESS, record, progress)
            1 -> {
                LLog.logInfo(TAG, "服务下载停止: " + record.softCode)
                updateProgress(DownStatus.PAUSE, record, progress)
            }
            2, 7, 8, 10, 12 -> {
                LLog.logInfo(TAG, "服务下载错误: " + record.softCode + ", case: " + state)
                updateProgress(DownStatus.ERROR, record, progress)
            }
            3 -> updateProgress(DownStatus.PROGRESS, record, 100)
            4 -> updateProgress(DownStatus.SUCCESS, record, 100)
            5 -> {
                // State 5 is ignored entirely while DownLoadService reports an active download.
                if (DownLoadService.isDownloadActive) {
                    return
                }
                loadLocalVehicleMap()
                LLog.logError(TAG, "链接车触发: $record")
                if (!startDownloadCheck(record.softCode, true, true)) {
                    LLog.logInfo(TAG, "链接到的主软件有错误,不可下载")
                    updateProgress(DownStatus.ERROR, record, 0)
                    return
                }
                // The state is queried for the link code, not for the record's own code; if the
                // linked software is complete the row is marked SUCCESS without downloading.
                if (SoftDownTool.queryDownState(record.linkSoftwareCode, relatedRecords, sn) == DownSoft.COMPLETE) {
                    LLog.logError(TAG, "主车软件已下载: $record")
                    updateProgress(DownStatus.SUCCESS, record, 100)
                } else {
                    downloadMainSoft(record)
                }
            }
            6 -> updateProgress(DownStatus.PROGRESS_ZIP, record, progress)
            9 -> {
                LLog.logInfo(TAG, "服务任务开始: " + record.softCode)
                updateProgress(DownStatus.START, record, 0)
            }
            11 -> {
                LLog.logInfo(TAG, "服务取消下载: " + record.softCode)
                updateProgress(DownStatus.ERROR, record, progress)
            }
            13 -> {
                LLog.logInfo(TAG, "解析中: " + record.softCode)
                updateProgress(DownStatus.ANALYZING, record, progress)
            }
            14 -> {
                LLog.logInfo(TAG, "校验中: " + record.softCode)
                updateProgress(DownStatus.VERIFYING, record, progress)
            }
            else -> {}
        }
    }

    /**
     * 通知下载整车文件
     *
     * @param record 要下载的主车 Record 数据
     */
    fun requestSoftUrl(record: Records) {
        LLog.logInfo(TAG, "获取下载地址getSoftUrl--通知下载文件softCode=" + record.softCode)
        // Uses !!, so bindView must have run and the activity must still exist.
        val context = activityRef?.get()!!
        // The record is posted as event 1046 at once only when SoftDownloadService is running and
        // a manager is set; otherwise both services are started and the post is retried once.
        if (Utils.isServiceRunning(context, SoftDownloadService::class.java.name) && downLoadManager != null) {
            LLog.logInfo(TAG, "获取下载地址getSoftUrl--服务存在")
            EventBus.getDefault().post(EBConstants(1046, record))
        } else {
            LLog.logInfo(TAG, "获取下载地址getSoftUrl--服务挂了")
            context.startService(Intent(context, DownLoadService::class.java))
            context.startService(Intent(context, SoftDownloadService::class.java))
            viewModelScope.launch {
                delay(1500)
                //延时1.5秒再发下载通知
                LLog.logInfo(TAG, "获取下载地址getSoftUrl--再次通知下载文件: $record")
                // The retry after 1500 ms checks only whether the service is running, not the
                // manager. If the service is still down, the services are started again and the
                // record is not posted.
                if (Utils.isServiceRunning(context, SoftDownloadService::class.java.name)) {
                    LLog.logInfo(TAG, "获取下载地址getSoftUrl--服务存在")
                    EventBus.getDefault().post(EBConstants(1046, record))
                } else {
                    LLog.logInfo(TAG, "获取下载地址getSoftUrl--服务挂了")
                    context.startService(Intent(context, DownLoadService::class.java))
                    context.startService(Intent(context, SoftDownloadService::class.java))
                }
            }
        }
    }

    /**
     * 安全的启动下载队列（带去重保护）
     */
    fun enqueueDownload(record: Records) {
        //已启动过该 softCode，直接跳过
        if (startedCodes.contains(record.softCode)) {
            return
        }

        // A code already in the queue is not added to startedCodes, so a later call can still send
        // it once it leaves the queue.
        if (isInQueue(record.softCode)) {
            return
        }

        //正式下发前登记
        startedCodes.add(record.softCode)

        //通知下载
        requestSoftUrl(record)
    }

    /**
     * 暂停下载
     * @param record
     */
    fun pauseDownload(record: Records) {
        LLog.logInfo("bcf", TAG + "--adapterStepZero--暂停下载--sotCode=" + record.softCode)
        // Stops the task found from the record's stored download info; the manager may be null, in
        // which case nothing is stopped.
        val localDownloadInfo: SQLDownLoadInfo = DBUtils.findDownLoadInfo(record, relatedRecords)
        downLoadManager?.stopTask(localDownloadInfo)
        isInQueue(record.softCode)
    }


    /**
     * startTask calls this before rebuilding allRecords, so a new pass begins with no running
     * tasks whenever a manager is set.
     */
    private fun stopAllTasks() {
        LLog.logInfo(TAG, "停止所有下载任务")
        downLoadManager?.stopAllTask()
    }

    /**
     * 开始下载
     *
     * @param record
     */
    private fun startDownload(record: Records, isAll: Boolean = true) {
        //是否处于下载队列
        val isInQueue = isInQueue(record.softCode)
        // With the default isAll true, a record already in the queue is skipped; the dialog path
        // passes false and sends the record regardless.
        if (isInQueue && isAll) {
            return
        }
        //通知下载
        requestSoftUrl(record)
    }

    /**
     * 通知下载软件文件
     *
     * @param sertCode
     */
    private fun notifyDownload(sertCode: String) {
        try {
            //判断主车是否已经下载
            val currentRecord: Records? = findRecord(sertCode, relatedRecords)
            var currentHasLink = false
            if (currentRecord != null
                && !currentRecord.linkSoftwareCode.isNullOrBlank()
                && SoftDownTool.queryDownState(sertCode, relatedRecords, sn) == DownSoft.MAIN
            ) {
                currentHasLink = true
            }

            val records =
                SoftDownTool.filterByCode(relatedRecords, sertCode)
            var ctrlRecord: Records? = null
            for (record in records) {
                if (currentHasLink) {
                    if (record.softCode != currentRecord!!.linkSoftwareCode) {
                        continue
                    }
                } else {
                    if (record.softCode != sertCode) {
                        continue
                    }
                }
                ctrlRecord = record
                break
            }

            // The dedupe key is the target's code, so two requested records that share one main
            // software send it only once per pass.
            ctrlRecord?.also { record ->
                if (enqueuedCodes.contains(record.softCode)) {
                    LLog.logInfo(TAG, "通知下载: ${record.softCode} - 已经重复下载")
                    /**
                     * also is inline, so this return leaves notifyDownload entirely.
                     */
                    return
                } else {
                    LLog.logInfo(TAG, "通知下载: ${record.softCode}")
                    enqueuedCodes.add(record.softCode)
                }
                startDownload(record)
            }
        } catch (e: Exception) {
            // On any exception the record from allRecords is sent directly, without the
            // enqueuedCodes check.
            for (record in allRecords) {
                if (record.softCode == sertCode) {
                    LLog.logInfo(TAG, "通知下载: $sertCode")
                    startDownload(record)
                    break
                }
            }
        }
    }


    fun startTask(codes: ArrayList<String>) {
        //1、查询需要下载的车
        this.viewModelScope.launch(Dispatchers.IO) {
            LLog.logError(TAG, "第一步 - 查询软件: $codes")
            this@SoftDownViewModel.softCodes = codes
            //启动下载
            downLoadManager = DownLoadService.getDownLoadManager()
            stopAllTasks()
            //2、装载所有连接车和升级车
            allRecords.clear()
            for (softCode in this@SoftDownViewModel.softCodes) {
                val record = findRecord(softCode, relatedRecords)
                record?.also {
                    //有链接车的放在前面
                    if (!it.linkSoftwareCode.isNullOrEmpty()) {
                        // Inserting at 0 reverses the order of linked records: codes A and B with
                        // links and C without give B, A, C.
                        allRecords.add(0, it)
                    } else {
                        allRecords.add(it)
                    }
                }
            }
            //异常处理，避免没有记录
            if (allRecords.size == 0) {
                TToast.shortToast(activityRef?.get(), R.string.lms_setting_http_error)
                this@SoftDownViewModel.getStatusLiveData().postValue(400)
                return@launch
            }
            //处理初始化进度条状态
            val list = ArrayList<SoftProgressBean>()
            for (record in allRecords) {
                // Records that fail the check get a FAILED row with the placeholder version V0.00
                // and size 0.0MB; updateUi stops at the first such row.
                if (!startDownloadCheck(record.softCode, false)) {
                    list.add(
                        SoftProgressBean(
                            record.softCode, DownStatus.FAILED, 0, 0,
                            SoftProgressBean.Item(record.softName, "V0.00", record.linkSoftwareCode, "0.0MB")
                        )
                    )
                    continue
                }
                val item = SoftProgressBean.Item(
                    record.softName,
                    record.maxUpdateVersion,
                    record.linkSoftwareCode,
                    Utils.formatFileSize(DownUtils.getSoftSize(record))
                )
                val progressBean = SoftProgressBean(
                    record.softCode,
                    DownStatus.START,
                    0,
                    0,
                    item
                )
                // A linked row starts with softLevel -100, which becomes 0 when its state is MAIN.
                // Its size shows its own size in the LINK state and, in any other state, its own
                // size plus the linked record's size.
                if (!record.linkSoftwareCode.isNullOrBlank()) {
                    //记录当前主车softcode
                    progressBean.softLevel = -100
                    //连接车数据
                    var currentHasLink: Records? = null
                    // 关联连接软件
                    for (recordIn in SoftDownTool.filterByCode(relatedRecords, record.softCode)) {
                        if (record.linkSoftwareCode == recordIn.softCode) {
                            currentHasLink = recordIn
                            break
                        }
                    }
                    currentHasLink?.also { linkRecord ->
                        val state = SoftDownTool.queryDownState(record.softCode, relatedRecords, this@SoftDownViewModel.sn)
                        if (state == DownSoft.LINK) {
                            item.softSize = Utils.formatFileSize(DownUtils.getSoftSize(record))
                        } else {
                            if (state == DownSoft.MAIN) {
                                progressBean.softLevel = 0
                            }
                            val size = DownUtils.getSoftSize(record) + DownUtils.getSoftSize(linkRecord)
                            LLog.logError(TAG, "连接车大小softCode=${record.softCode}--totalSize=${size}")
                            item.softSize = Utils.formatFileSize(size)
                        }
                    }
                }
                list.add(progressBean)
            }

            this@SoftDownViewModel.postProgressList(list)
            //延迟确保列表数据更新完成后再执行下载逻辑
            delay(300)
            //开始下载
            this@SoftDownViewModel.downloadSofts(codes)
        }
    }

    fun onUserPause(softCode: String) {
        LLog.logInfo(TAG, "用户点击暂停下载: $softCode")
        // Only codes in the current allRecords can be paused from here.
        for (record in allRecords) {
            if (record.softCode == softCode) {
                try {
                    val downState = SoftDownTool.queryDownState(softCode, relatedRecords, sn)
                    // In the MAIN or EMPTY state the linked record is paused instead of this one;
                    // a missing record or link makes !! throw, and the catch then pauses this
                    // record.
                    if (downState === DownSoft.MAIN || downState === DownSoft.EMPTY) {
                        val currentRecord = findRecord(softCode, relatedRecords)
                        val currentLinkRecord = findRecord(currentRecord!!.linkSoftwareCode!!, relatedRecords)
                        pauseDownload(currentLinkRecord!!)
                    } else {
                        pauseDownload(record)
                    }
                } catch (ignored: Exception) {
                    pauseDownload(record)
                }
                break
            }
        }
    }

    private fun updateProgress(status: DownStatus, record: Records, progress: Int) {
        try {
            val builder = StringBuilder()
            builder.append("更新进度 $status, progress: $progress")
            builder.append(", 事件: " + record.softCode)
            builder.append(", softCode: " + record.softCode)
            if (!record.linkSoftwareCode.isNullOrBlank()) {
                builder.append(", link: " + record.linkSoftwareCode)
            }
            LLogNoWrite.logD(TAG, builder.toString())

            var link = ""
            // link is filled only for a linked record reaching PROGRESS_ZIP at 100; updateUi
            // stores it on the row, after which that row also follows events for its link code.
            if (!record.linkSoftwareCode.isNullOrBlank()
                && status == DownStatus.PROGRESS_ZIP && progress == 100
            ) {
                link = record.linkSoftwareCode!!
            }

            // A fresh bean with no item is built only to carry softCode, status, progress and link
            // into updateUi; any exception is logged and dropped.
            val progressBean = SoftProgressBean(
                record.softCode, status, progress, 0, null, link
            )
            updateUi(progressBean)
        } catch (e: Exception) {
            LLog.logInfo(TAG, "更新进度异常: " + e.message)
        }
    }

    fun updateUi(progressBean: SoftProgressBean) {
        LLogNoWrite.logW(TAG, "更新进度 updateUI progress: ${progressBean.progress}, status: ${progressBean.status}, soft: ${progressBean.softCode}, softLevel: ${progressBean.softLevel}, link: ${progressBean.link}")
        // The loop returns at the first FAILED row, so rows after it receive no update, and
        // neither does the incoming code.
        for ((index, bean) in progressList.withIndex()) {
            //错误停止，防止没停止前更新状态
            if (bean.status === DownStatus.FAILED) {
                return
            }
            // A row whose softCode matches takes the status, progress and link from the bean.
            if (progressBean.softCode == bean.softCode) {
                bean.run {
                    status = progressBean.status
                    progress = progressBean.progress
                    link = progressBean.link
                }
            }
            // Example: row A has link code M and has a non-empty link from an earlier PROGRESS_ZIP
            // at 100; an event for M at 40 also sets row A to 40.
            if (progressBean.softCode == bean.item?.linkSoftCode
                && !bean.link.isNullOrEmpty()) {
                //找到连接车的主车，直接更新主车状态
                bean.run {
                    status = progressBean.status
                    progress = progressBean.progress
                }
            }
            // A main-thread notify is posted for every row visited, changed or not.
            viewModelScope.launch(Dispatchers.Main) {
                adapter?.notifyItemChanged(index, bean)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Paired with the register call in init so the bus stops delivering to a cleared view
        // model.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBConstants) {
        when (event.eventType) {
            1006 -> {
                // Only 1006 events are filtered by downType; the other types are handled whatever
                // their downType.
                if (event.downType != downType) {
                    return
                }
                if (event.progress > 0) {
                    requestState = 1
                }
                val record = event.data as Records
                // The progress passed on comes from the record's current field, while
                // event.progress only decides requestState.
                onDownloadState(event.state, record, record.current.toInt())
            }
            1007 -> {
                LLogNoWrite.logW(TAG, "OnMessageEvent---搜索车型")
            }
            1028 -> {
                LLogNoWrite.logW(
                    TAG,
                    "OnMessageEvent---车辆下载成功 event.downType: " + event.downType + ", downType: " + downType
                )
                requestState = 0
                try {
                    // Here and in 1044 the cast is wrapped, so an event whose data is not a
                    // Records is logged and ignored.
                    val record = event.data as Records
                    updateProgress(DownStatus.SUCCESS, record, event.progress)
                } catch (e: Exception) {
                    Log.w(TAG, e.message.toString())
                }
            }
            1047 -> {
                requestState = 0
                LLog.logInfo(TAG, "OnMessageEvent---获取下载地址失败: " + (event.data as Records))
                val record = event.data as Records
                updateProgress(DownStatus.ERROR, record, event.progress)
            }
            1042 -> {
                LLogNoWrite.logW(TAG, "OnMessageEvent---网络请求返回数据2")
                requestState = 0
            }
            1043 -> {
                LLogNoWrite.logW(TAG, "OnMessageEvent---下载服务管理类manager")
                // Refreshes the manager reference when the service announces it, replacing any
                // reference taken in startTask.
                downLoadManager = DownLoadService.getDownLoadManager()
            }
            1044 -> {
                LLogNoWrite.logW(TAG, "OnMessageEvent---软件列表数据请求失败222")
                requestState = 0
                try {
                    val record = event.data as Records
                    updateProgress(DownStatus.ERROR, record, event.progress)
                } catch (e: Exception) {
                    Log.w(TAG, e.message.toString())
                }
            }
            else -> {}
        }
    }

    fun startAdapterStep(softCode: String) {
        // Looks the record up through SoftDownTool rather than the local findRecord; an unknown
        // code does nothing.
        val record: Records = SoftDownTool.findRecord(softCode, relatedRecords) ?: return

        // With no manager the step chain cannot run, so event 1032 is posted instead and the
        // method returns.
        if (downLoadManager == null) {
            LLog.logInfo("bcf", TAG + "--adapterStepSix--下载管理类为null，下载服务挂了")
            EventBus.getDefault().post(EBConstants(1032))
            return
        }
        LLog.logInfo(
            "bcf",
            TAG + "--adapterStepSix--softCode=" + record.softCode
                    + "--link=" + record.linkSoftwareCode
        )
        // An empty link field stops and pauses the record itself; otherwise the stops run on the
        // related record with the link code and the pause runs on this record. If that related
        // record is missing, nothing happens.
        if (TextUtils.isEmpty(record.link)) {
            startStepSix(record, record)
        } else {
            val linkRecord = relatedRecords.firstOrNull { it.softCode == record.linkSoftwareCode }
            linkRecord?.let {
                startStepSix(it, record)
            }
        }
    }
}
