/*
 * Tracks diagnosis log sessions as database rows keyed by a logger file tag, then packages each
 * session's log files into a zip and uploads it through LMS. startDiagnosis inserts a row holding
 * the file tags before and after the tag switch, plus serialized upload parameters.
 * updateLogParams and getAppJsonStr later rewrite or read the parameters of the row matching the
 * current tag. diagnosisEnd and uploadDiagnosisLog walk every row on the IO scope, and isUploading
 * keeps only one pass running. In each pass, logs move from logcat into upload/backUp/<tag>, are
 * zipped into upload/zip/<tag>, copied to the feedback backup folder, and uploaded with retries.
 */
package com.dorritro.diagnose.core.utils.log

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.dorritro.bluetooth.module.Constants
import com.dorritro.commons.bean.VehicleInfoBean
import com.dorritro.commons.util.DiagnoseEventBusBean
import com.dorritro.commons.util.FolderUtil
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.PreUtil
import com.dorritro.diagnose.core.utils.CoreUtils
import com.dorritro.diagnose.core.utils.DBUtils
import com.dorritro.diagnose.core.utils.DiagUtils
import com.dorritro.diagnose.core.utils.EBConstants
import com.dorritro.diagnose.core.utils.VehicleUtils
import com.dorritro.diagnose.module.utils.TimeUtil
import com.dorritro.diagnose.tool.DiagnoseTool
import com.dorritro.diagnose.view.BaseApp
import com.dorritro.diagnose.view.R
import com.dorritro.framework.AppUtil
import com.dorritro.framework.LanguageUtil
import com.dorritro.framework.ZipUtils
import com.dorritro.framework.db.DbHelper
import com.dorritro.framework.db.bean.UploadLogBean
import com.dorritro.framework.db.dao.UploadLogBeanDao
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.bean.CommonBean
import com.dorritro.lms.sdk.bean.FeedBackBean
import com.dorritro.lms.sdk.bean.LogFileParamsBean
import com.dorritro.lms.sdk.listener.ICommonCallback
import com.dorritro.log.utils.LogFileUtils
import com.dorritro.logger.LoggerConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * 诊断日志上传管理类：记录日志文件夹标识，上传云平台
 */
object LogUploadManager {

    /**
     * Source of the logs; getAppLogs reads its "app" and "diagnosis" subfolders.
     */
    private val logPath: String by lazy {
        "${FolderUtil.getLogRootPath()}/logcat"
    }

    /**
     * Working area for backup and zip folders; it is deleted as a whole only after a pass leaves
     * no rows in the table.
     */
    private val uploadLogPath: String by lazy {
        "${FolderUtil.getLogRootPath()}/upload"
    }

    private val backUpPath: String by lazy {
        "$uploadLogPath/backUp"
    }

    /**
     * Holds one folder per tag containing that tag's zip; findZippedFile reuses it, so a zip made
     * in an earlier pass is uploaded without being rebuilt.
     */
    private val zipPath: String by lazy {
        "$uploadLogPath/zip"
    }

    /**
     * startDiagnosis and every upload pass run here on the IO dispatcher, so the public entry
     * points return before the work finishes.
     */
    private var scope = CoroutineScope(Dispatchers.IO)

    /**
     * Set inside the synchronized uploadDiagnosisLog and cleared at the end of the launched
     * coroutine on another thread; volatile makes that clear visible to the next call.
     */
    @Volatile
    private var isUploading = false

    /**
     * Rewrites the upload parameters of the row whose tag equals the current file tag, and stores
     * vin on it. Any exception along the way, including from the lookup or from unique() finding
     * several rows, is logged and the row is left unchanged.
     */
    @JvmStatic
    fun updateLogParams(
        downType: Int,
        vehicleInfoBean: VehicleInfoBean,
        feedBackBean: FeedBackBean,
        vin:String,
        appInfoJson:String,
        pathArr:String,
    ) {
        try {
            // This is the tag startDiagnosis stored in record.tag after switching tags, so it
            // selects the row of the running session.
            var logTag = LoggerConfig.getFileTag()
            val uploadLogBean: UploadLogBean = DbHelper
                .getInstance()
                .daoSession
                .uploadLogBeanDao
                .queryBuilder()
                .where(UploadLogBeanDao.Properties.Tag.eq(logTag))
                .build()
                .unique()
            var jsonStr = uploadLogBean.paramsJson
            LLogNoWrite.logW("LogUploadManager", "--updateLogParams--jsonStr=$jsonStr");
            var logFileParamsBean: LogFileParamsBean
            // Stored parameters are kept and only the feedback fields are merged in; with no
            // stored JSON a fresh set is built as startDiagnosis would.
            if (!TextUtils.isEmpty(jsonStr)) {
                logFileParamsBean = jsonStr.let { GsonUtils.fromJson(jsonStr, LogFileParamsBean::class.java) }
                //原日志上传参数存在
                LogFileUtils.fillUploadParams(logFileParamsBean, feedBackBean)
            } else {
                logFileParamsBean = createFileParams(
                    downType,
                    vehicleInfoBean,
                    feedBackBean
                )
            }
            // An empty appInfoJson, as passed by updateLogParamsForVin, leaves appInfo and
            // otherDescription untouched. The callback's otherDescription is in the saved JSON
            // only if the callback has run before serialization below.
            if (!TextUtils.isEmpty(appInfoJson)) {
                logFileParamsBean.appInfo = appInfoJson
                VehicleUtils.queryVehicleNameAndVersion(
                    BaseApp.getContext(),
                    vehicleInfoBean,
                    downType
                ) { svi, dsi ->
                    logFileParamsBean.otherDescription =
                        CoreUtils.buildDeviceInfo(
                            BaseApp.getContext(),
                            vehicleInfoBean,
                            svi,
                            dsi,
                            downType,
                            Constants.mVin,
                            Constants.mVehInfo,
                            "",-1, pathArr)
                }
            }
            // The whole parameter object is serialized back, so the fields filled above and those
            // kept from the stored JSON are saved together.
            uploadLogBean.paramsJson = GsonUtils.toJson(logFileParamsBean)
            LLogNoWrite.logW("LogUploadManager", "--updateLogParams--2--paramsJson=${uploadLogBean.paramsJson}");
            uploadLogBean.vin = vin
            DbHelper.getInstance().daoSession.uploadLogBeanDao.update(uploadLogBean)
        } catch (e: Exception) {
            LLog.logInfo("LogUploadManager", "updateLogParams error = $e")
        }
    }

    @JvmStatic
    fun updateLogParamsForVin(downType: Int, vehicleInfoBean: VehicleInfoBean, feedBackBean: FeedBackBean, vin: String) {
        // Empty appInfoJson and pathArr skip the appInfo and device-info step, so only feedback
        // fields and vin change.
        updateLogParams( downType, vehicleInfoBean, feedBackBean, vin, "", "")
    }

    /**
     * 诊断功能开始时创建TAG ID作为上传日志的标识
     */
    @JvmStatic
    fun startDiagnosis(downType: Int, vehicleInfoBean: VehicleInfoBean, feedBackBean: FeedBackBean,) {
        // Runs on the IO scope; errors in building or inserting the row are only logged.
        scope.launch {
            try {
                val record = UploadLogBean()
                // Read before notifyDiagnosisEnd switches the file tag, so appTag names logs
                // written before this session. The tag read after the switch names the session's
                // own logs, and getAppLogs collects by both.
                record.appTag = LoggerConfig.getFileTag()
                record.downType = downType
                record.vehicleName = vehicleInfoBean.name
                record.vin = Constants.mVin
                if(!TextUtils.isEmpty(vehicleInfoBean.maintain)) {
                    record.maintain = vehicleInfoBean.maintain
                }
                // Switches the tag and posts the save event for the logs written so far, but
                // starts no upload.
                notifyDiagnosisEnd()
                //在通知之后使用该方法
                record.tag = LoggerConfig.getFileTag()
                val uploadLogParamsJson = createFileParams(downType, vehicleInfoBean, feedBackBean).let {
                    GsonUtils.toJson(it)
                }
                record.paramsJson = uploadLogParamsJson
                LLog.logDebug(
                    "LogUploadManager",
                    "startDiagnosis logTag= \$ ${record.tag}  appTag= ${record.appTag}"
                )
                // Insert failures are swallowed inside addRecord, so the session may have no row
                // and later parameter updates find nothing.
                addRecord(record)
            } catch (e: Exception) {
                LLog.logInfo("LogUploadManager", "startDiagnosis error = $e")
            }
        }
    }

    /**
     * 通知APP保存日志
     */
    private fun notifyDiagnosisEnd() {
        //更新文件名后缀
        LoggerConfig.useTimestampFileTag()
        // Carries the new file tag, read after the switch, so receivers see the tag the next logs
        // will use.
        val event = DiagnoseEventBusBean()
        event.setType(9)
        event.setTag(LoggerConfig.getFileTag())
        EventBus.getDefault().post(event)
    }

    /**
     * Ends a session by switching the tag and then starting a pass with fromType 1. With fromType
     * 1 an empty table posts nothing.
     */
    @JvmStatic
    fun diagnosisEnd() {
        LLog.logDebug("LogUploadManager", "diagnosisEnd isUpload = $isUploading")
        notifyDiagnosisEnd()
        uploadDiagnosisLog(1)
    }

    /**
     * Synchronized so the isUploading check and set happen as one step. With fromType 0 and no
     * rows it posts EBConstants(1088); any other fromType with no rows does nothing.
     */
    @JvmStatic
    @Synchronized
    fun uploadDiagnosisLog(fromType: Int) {
        LLog.logDebug("LogUploadManager", "uploadDiagnosisLog isUpload = $isUploading")
        // Calls made while a pass is running are dropped, not queued. isUploading is set before
        // the coroutine is launched.
        if (isUploading) {
            return
        }
        isUploading = true
        scope.launch {
            try {
                // Rows are read once at the start; rows added while the pass runs wait for a later
                // pass.
                val records = getRecords()
                if(records.isEmpty()) {
                    if(0 == fromType){
                        LLog.logError(
                            "bcf",
                            "LogUploadManager--上传APP本地日志"
                        )
                        //如果没有诊断产生的日志，上传appLog
                        EventBus.getDefault().post(EBConstants(1088))
                    }
                } else {
                    LLog.logDebug("LogUploadManager", "diagnosisEnd  record size= ${records.size}  ${GsonUtils.toJson(records)}")
                    // Each row is handled in turn, so one slow upload with its retries delays
                    // every later row.
                    records.forEach record@{ record ->
                        val uploadFile = getUploadFile(record)
                        // A null file means zipping failed, and the row stays for a later pass.
                        if (uploadFile != null && uploadFile.exists()) {
                            //备份至历史反馈目录
                            feedbackBackup(uploadFile, record)
                            //判断设置里是否勾选了：上传日志,在没选择的情况下，不进行自动上传
                            if(!PreUtil.getInstance(BaseApp.getContext())
                                    .getBoolean("auto_upload_log", true)){
                                LLog.logError(
                                    "bcf",
                                    "LogUploadManager--已关闭日志自动上传功能！"
                                )
                                // Skips to the next row, leaving this row and its zip in place so
                                // a later pass can pick them up again.
                                return@record
                            }
                            /**
                             * Up to three attempts, with 10 s waits after each failure. For
                             * example, fail, fail, succeed gives two waits, then the row is
                             * deleted. After three failures the row stays, and the loop ends after
                             * a third wait. Setting uploadNum to 3 is what stops the loop after a
                             * success.
                             */
                            var uploadNum = 0
                            while (uploadNum < 3) {
                                if (uploadLog(uploadFile, record)) {
                                    deleteRecord(record)
                                    //删除Zip和备份文件
                                    FileUtils.delete(uploadFile.parentFile)
                                    uploadNum = 3
                                } else {
                                    uploadNum++
                                    delay(10000)
                                }
                            }
                        } else {
                            LLog.logDebug("LogUploadManager", "diagnosisEnd  uploadFile is null")
                        }
                    }
                    //没有诊断记录才删除
                    if (getRecords().isEmpty()) {
                        FileUtils.delete(uploadLogPath)
                    }
                }
            } catch (e: Exception) {
                LLog.logInfo("LogUploadManager", "uploadDiagnosisLog error = $e")
            }
            isUploading = false
        }
    }

    /**
     * Suspends until the LMS callback arrives and returns true only for code 2000. The parameters
     * are parsed from the stored JSON on every attempt, and filePath is overwritten with the zip's
     * path. A submitter filled in here is not written back to the row.
     */
    private suspend fun uploadLog(file: File, uploadLogBean: UploadLogBean): Boolean =
        suspendCoroutine { cont ->
            LLog.logDebug("LogUploadManager", "uploadLog--path=${file.path}")
            val logFileParamsBean = GsonUtils.fromJson(uploadLogBean.paramsJson, LogFileParamsBean::class.java)
            logFileParamsBean.filePath = file.path
            LLog.logDebug("LogUploadManager", "uploadLog--submitUserName=${logFileParamsBean.submitUserName}--11");
            // When the stored params carry no submitter, the signed-in user's dorritroId is filled
            // in at upload time. With no local user it stays empty.
            if(TextUtils.isEmpty(logFileParamsBean.submitUserName)) {
                LMS.getInstance().getLocalUserInfo()?.let {
                    logFileParamsBean.submitUserName = it.dorritroId
                }
            }
            LLog.logError("LogUploadManager", "uploadLog--submitUserName=${logFileParamsBean.submitUserName}--22--上传日志参数="+GsonUtils.toJson(logFileParamsBean));
            LMS.getInstance().uploadLogFile(logFileParamsBean, object : ICommonCallback {
                override fun callback(commonBean: CommonBean) {
                    LLog.logDebug(
                        "LogUploadManager",
                        "uploadLogFile 日志上传结果：$commonBean--filePath=${file.path}"
                    )
                    cont.resume(commonBean.code == 2000)
                }
            })
        }

    /**
     * An exception yields an empty list, which callers handle exactly like an empty table.
     */
    private fun getRecords(): List<UploadLogBean> {
        return try {
            DbHelper
                .getInstance()
                .daoSession
                .uploadLogBeanDao
                .loadAll()
        } catch (e: Exception) {
            LLog.logDebug("LogUploadManager", "getRecord $e")
            emptyList()
        }
    }

    /**
     * Resolves a row to its zip in three stages: an existing zip for the tag, then a leftover
     * non-empty backup folder, and only then fresh logs gathered and zipped. tag must be non-null,
     * or the NullPointerException ends the whole pass in uploadDiagnosisLog.
     */
    private fun getUploadFile(record: UploadLogBean): File? {
        LLog.logDebug("LogUploadManager", "getUploadFile  ${record.tag} ${record.appTag}")
        var resultFile = findZippedFile(record.tag!!)
        if (resultFile != null ) {
            return resultFile
        }
        // A leftover backup folder is zipped as it is, without gathering any newer logs into it.
        var resultList = File("${backUpPath}/${record.tag}")
            .listFiles()
            ?.toList()
        if (resultList?.isNotEmpty() == true) {
            //压缩到ZIP文件夹下
            resultFile = zipLogFile(File("${backUpPath}/${record.tag}"), record.downType, record.tag!!)
        }
        if (resultFile != null ) {
            return resultFile
        }
        // The source logs are moved into backUp/<tag>/app, backUp/<tag>/diagnosis and
        // backUp/<tag>/<vehicleName>; vehicleName must be non-null.
        val app = getAppLogs(record, "app")
        backUpLogs(app, record.tag!!, "app")
        val diagnosis = getAppLogs(record, "diagnosis")
        backUpLogs(diagnosis, record.tag!!, "diagnosis")
        val diagnoseLog = getDiagnoseLogs(record)
        //备份诊断日志
        backUpLogs(diagnoseLog, record.tag!!, record.vehicleName!!)
        //压缩备份文件至临时目录
        val backUpFile = File(backUpPath, record.tag!!)
        // Returns null if the zip comes out missing or empty; the backup folder then remains, and
        // the next pass takes the second stage.
        return zipLogFile(backUpFile, record.downType, record.tag!!)
    }

    /**
     * Returns the first entry listFiles gives, or null when the folder is missing or empty; Java
     * does not define that entry order.
     */
    private fun findZippedFile(tag: String): File? {
        val dir = File(zipPath, tag)
        val files = dir.listFiles()
        if (files?.isNotEmpty() == true) {
            return files[0]
        }
        return null
    }

    private fun getZipDir(tag:String):String {
        return "$zipPath/$tag"

    }

    /**
     * Failures are only logged, so a row that uploaded but could not be deleted is uploaded again
     * on a later pass.
     */
    private fun deleteRecord(uploadLogBean: UploadLogBean) {
        try {
            DbHelper.getInstance().daoSession.uploadLogBeanDao.delete(uploadLogBean)
        } catch (e: Exception) {
            LLog.logDebug("LogUploadManager", "deleteRecord $e")
        }
    }

    private fun addRecord(uploadLogBean: UploadLogBean) {
        try {
            DbHelper.getInstance().daoSession.uploadLogBeanDao.insert(uploadLogBean)
        } catch (e: Exception) {
            LLog.logDebug("LogUploadManager", "addRecord $e")
        }
    }

    /**
     * Each file is copied into the tag's backup folder and then deleted at its source. Both calls
     * run while the log message is built, so removing that log line would remove the move.
     */
    private fun backUpLogs(logs: List<File>, logTag: String, logType: String) {
        LLog.logDebug("LogUploadManager", "backUp  logTag= $logTag  logType= $logType")
        logs.forEach innerLoop@{ log ->
            val outFile = File("$backUpPath/$logTag/$logType/${log.name}")
            LLog.logDebug("LogUploadManager", "backUp  copy= ${FileUtils.copy(log, outFile)}  delete= ${FileUtils.delete(log)}  ${log.path}   $outFile")
        }
    }

    /**
     * Names the zip as <product>-Android-V<version>-<sn>-<log type name>-<compact time>-<tag>.zip
     * under zip/<tag>. The source folder is deleted only when the zip exists with non-zero length;
     * otherwise null is returned and the folder is kept.
     */
    private fun zipLogFile(fileDir: File, downType: Int, tag: String): File? {
        LLog.logDebug("LogUploadManager", "--downType=${downType}------tag=${tag}");
        var outFileName =
            "${CoreUtils.getProductName()}-Android-V${AppUtil.getVersionName(BaseApp.getContext())}-${DBUtils.getSnByType(
                downType
            )}-${LogFileUtils.getLogTypeName(downType)}-${TimeUtil.currentTimeCompact()}-$tag.zip"
        val outPath = getZipDir(tag) + "/" + outFileName
        LLog.logDebug("LogUploadManager", "zipFile $outFileName  intFile= ${fileDir.path}  \n$outPath")
        ZipUtils.zipFolder(fileDir.path, outPath)
        val out = File(outPath)
        if (out.exists() && out.length() > 0) {
            FileUtils.delete(fileDir)
            return out
        }
        return null
    }

    /**
     * Copies the zip into the feedback backup folder as <vehicle>-<diagName>-<vin>-<tag>.zip, or
     * with an empty part between two dashes when vin is empty. It then trims that folder to the 20
     * newest files. Errors are only logged, and the upload still proceeds.
     */
    private fun feedbackBackup(uploadFile: File, uploadLogBean: UploadLogBean) {
        try {
            LLog.logDebug("LogUploadManager", "feedbackBackup---uploadLogBean=" + GsonUtils.toJson(
                        uploadLogBean
                    ))
            val diagName = getDiagName(uploadLogBean.downType, uploadLogBean.maintain?:"");
            val out = if(TextUtils.isEmpty(uploadLogBean.vin)) {
                File("${FolderUtil.getFeedbackBackupPath()}${uploadLogBean.vehicleName}-${diagName}--${uploadLogBean.tag}.zip")
            } else {
                File("${FolderUtil.getFeedbackBackupPath()}${uploadLogBean.vehicleName}-${diagName}-${uploadLogBean.vin}-${uploadLogBean.tag}.zip")
            }
            LLog.logDebug("LogUploadManager", "feedbackBackup  copy= ${FileUtils.copy(uploadFile, out)} vin= ${uploadLogBean.vin} out= $out")
            val dir = File(FolderUtil.getFeedbackBackupPath())
            val outList = dir.listFiles()
            // Sorted newest first by lastModified, so indexes from 20 upward are the oldest. For
            // example, 23 files lose their 3 oldest.
            if (outList != null && outList.size > 20) {
                val outListSort = outList.sortedWith(Comparator { o1, o2 ->
                    o2.lastModified().compareTo(o1.lastModified())
                })
                LLog.logDebug("LogUploadManager", "feedbackBackup  outList= ${GsonUtils.toJson(outListSort)}")
                for (i in outList.indices) {
                    if (i >= 20) {
                        LLog.logDebug("LogUploadManager", "feedbackBackup  i= $i")
                        FileUtils.delete(outListSort[i])
                    }
                }
            }
        } catch (e: Exception) {
            LLog.logInfo("LogUploadManager", "feedbackBackup  $e")
        }
    }

    /**
     * Returns at most five files from logPath/<logType>, oldest first. Files whose names contain
     * tag are taken first, then those containing appTag. Matching files beyond five are deleted,
     * while non-matching files are left alone. For example, 4 tag files and 3 appTag files keep
     * all 4 tag files plus the oldest appTag file, and delete the other two.
     */
    private fun getAppLogs(uploadLogBean: UploadLogBean, logType: String): List<File> {
        val dir = File(logPath, logType)
        val logFiles = dir.listFiles()?.toList()
        LLog.logDebug("LogUploadManager", "getAppLog $logType  ${uploadLogBean.tag} ${dir.path}")
        val resultLogFiles = arrayListOf<File>()
        if (logFiles?.isNotEmpty() == true) {
            val sortedLogFiles = logFiles.sortedWith { o1, o2 ->
                ((o1.lastModified()).compareTo(o2.lastModified()))
            }
            //优先取 指定TAG
            sortedLogFiles.forEach { file ->
                if (file.name.contains(uploadLogBean.tag!!)) {
                    if (resultLogFiles.size < 5) {
                        resultLogFiles.add(file)
                    } else {
                        LLog.logDebug(
                            "LogUploadManager",
                            "getAppLog 删除多余日志 delete ${file.path}"
                        )
                        FileUtils.delete(file)
                    }
                }
            }
            //取APP 指定TAG
            sortedLogFiles.forEach { file ->
                if (file.name.contains(uploadLogBean.appTag!!)) {
                    if (resultLogFiles.size < 5) {
                        resultLogFiles.add(file)
                    } else {
                        LLog.logDebug(
                            "LogUploadManager",
                            "getAppLog 删除多余日志 delete ${file.path}"
                        )
                        FileUtils.delete(file)
                    }
                }
            }
        }
        return resultLogFiles
    }
    
    /**
     * Chooses a display name for the feedback backup file name. A non-empty maintain overrides
     * downType: "adas", "datastream" and "engine" map to fixed resources. Any other maintain uses
     * the matching function bean's name, or maintain itself, prefixed by the car label for
     * downType 0 or the motor label for downType 4, and otherwise gives "temp". For example,
     * downType 4 with an unmatched maintain "x" gives the motor label followed by "x".
     */
    fun getDiagName(downType :Int, maintain:String) : String {
        LLog.logDebug("LogUploadManager", "--getDiagName---downType=${downType}----maintain=${maintain}");
        var diagName = "temp"
        if(!TextUtils.isEmpty(maintain) && TextUtils.equals(maintain, "adas")) {
            diagName = BaseApp.getContext().resources.getString(R.string.software_type_adas)
        } else if(!TextUtils.isEmpty(maintain)) {
            diagName = if(TextUtils.equals(maintain, "datastream")) {
                BaseApp.getContext().resources.getString(R.string.tab_me_data_stream)
            } else if(TextUtils.equals(maintain, "engine")) {
                BaseApp.getContext().resources.getString(R.string.home_engine_inspection)
            } else {
                val functionBeanList = DiagUtils.getFunctionBeans()
                val functionBean = DiagUtils.findFunctionBean(functionBeanList, maintain)
                LLog.logDebug("LogUploadManager", "--getDiagName---functionBean=" + GsonUtils.toJson(
                            functionBean
                        ));
                val maintainName = if (null == functionBean) {
                    "$maintain"
                } else {
                    "${functionBean.name}"
                }
                LLog.logDebug("LogUploadManager", "--getDiagName---maintainName=$maintainName");
                if (downType == 0) {
                    "${BaseApp.getContext().resources.getString(R.string.mall_car)}${maintainName}"
                } else if (downType == 4) {
                    "${BaseApp.getContext().resources.getString(R.string.mall_motor)}${maintainName}"
                } else {
                    "temp"
                }
            }
        } else if (downType == 0) {
            // Language id 7 gets the literal "CarDiagnostics" instead of a localized resource; any
            // of the three DiagnoseTool checks yields the system-scan string in both languages.
            if (LanguageUtil.getCurrentLanguageId() == 7) {
                diagName =
                    if (DiagnoseTool.isCarpalVci()
                        || DiagnoseTool.isFirstOemObd()
                        || DiagnoseTool.isSecondOemObd()
                    ) {
                        BaseApp.getContext().resources.getString(R.string.func_system_scan)
                    } else {
                        "CarDiagnostics"
                    }
            } else {
                diagName =
                    if (DiagnoseTool.isCarpalVci()
                        || DiagnoseTool.isFirstOemObd()
                        || DiagnoseTool.isSecondOemObd()
                    ) {
                        BaseApp.getContext().resources.getString(R.string.func_system_scan)
                    } else {
                        BaseApp.getContext().resources.getString(R.string.software_type_car_diagnosis)
                    }
            }
        } else if (downType == 1) {
            diagName = if (LanguageUtil.getCurrentLanguageId() == 7) {
                "CarIMMO"
            } else {
                BaseApp.getContext().resources.getString(R.string.software_type_car_IMMO)
            }
        } else if (downType == 2) {
            diagName = "Rfid"
        } else if (downType == 4) {
            diagName = if (LanguageUtil.getCurrentLanguageId() == 7) {
                "MotoDiagnostics"
            } else {
                BaseApp.getContext().resources.getString(R.string.software_type_moto_diagnosis)
            }
        } else if (downType == 1000 || downType == 1002) {
            //诊断上传类型不需要这两个类型
            diagName = ""
        } else {
            diagName = "temp"
        }
        LLog.logDebug("LogUploadManager", "--getDiagName---diagName=$diagName----maintain=${maintain}");
        return diagName
    }
    
    /**
     * Takes the folder's logs oldest first while the running total is below 200 MiB before each
     * add, so the file that crosses the limit is still included. Every later file is deleted. For
     * example, files of 150, 100 and 10 MiB keep the first two (250 MiB) and delete the third.
     */
    private fun getDiagnoseLogs(uploadLogBean: UploadLogBean): MutableList<File> {
        //备份诊断日志
        val diagnoseLogFileDir =
            LogFileUtils.resolveLogFile(uploadLogBean.downType, uploadLogBean.vehicleName)
        LLog.logDebug(
            "LogUploadManager",
            "getDiagnoseLogs  ${uploadLogBean.downType} ${uploadLogBean.vehicleName} $diagnoseLogFileDir"
        )
        val diagnoseLogs = diagnoseLogFileDir?.listFiles()?.toList()
        val resultDiagnoseLog = arrayListOf<File>()
        if (diagnoseLogs?.isNotEmpty() == true) {
            val sortDiagnoseLogs = diagnoseLogs.sortedWith { o1, o2 ->
                ((o1.lastModified()).compareTo(o2.lastModified()))
            }
            LLog.logDebug("LogUploadManager", "getDiagnoseLogs  ${sortDiagnoseLogs.size}")
            var totalSize = 0L
            sortDiagnoseLogs.forEach nextLog@{ log ->
                LLog.logDebug("LogUploadManager", "getDiagnoseLog  ${log.length()}  totalSize= $totalSize")
                if (totalSize < 200 * 1024 * 1024) {
                    resultDiagnoseLog.add(log)
                    totalSize += log.length()
                } else {
                    FileUtils.delete(log)
                }
            }
        }
        return resultDiagnoseLog
    }

    /**
     * 返回APP工作流程中的JSON参数
     */
    @JvmStatic
    fun getAppJsonStr(): String {
        try {
            val logTag = LoggerConfig.getFileTag()
            val uploadLogBean: UploadLogBean = DbHelper
                .getInstance()
                .daoSession
                .uploadLogBeanDao
                .queryBuilder()
                .where(UploadLogBeanDao.Properties.Tag.eq(logTag))
                .build()
                .unique()
            val jsonStr = uploadLogBean.paramsJson
            LLogNoWrite.logW("LogUploadManager", "--updateLogParams--jsonStr=$jsonStr");
            //原日志上传参数存在
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonStr.let {
                    val logFileParamsBean = GsonUtils.fromJson(jsonStr, LogFileParamsBean::class.java)
                    if(null != logFileParamsBean) {
                        return logFileParamsBean.appInfo
                    }
                }
            }
        } catch (e: Exception) {
            LLog.logInfo("LogUploadManager", "getAppJsonStr error = $e")
        }
        return ""
    }

    /**
     * Reads the tag as yyyyMMddHHmmss and rewrites it as yyyy-MM-dd HH:mm:ss. If parsing fails,
     * the current time in that format is returned instead.
     */
    private fun formatGenerationTime(tag: String):String {
        val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault(Locale.Category.FORMAT))
        try {
            val calendar = format.parse(tag)
            calendar?.apply {
                return TimeUtils.millis2String(this.time, "yyyy-MM-dd HH:mm:ss")
            }
        } catch (e: Exception) {
            LLog.logDebug("LogUploadManager", "getLogGenerationTime $e")
        }
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * Builds fresh upload parameters: VCI serial, service time, generation time from the tag,
     * signed-in user, car type and problem text. Feedback fields are applied last, after all the
     * defaults. vehicleInfoBean may be null, in which case the name parts of the text read "null".
     */
    private fun createFileParams(
        downType: Int,
        vehicleInfoBean: VehicleInfoBean?,
        feedBackBean: FeedBackBean?,
    ): LogFileParamsBean {
        val fileParamsBean = LogFileParamsBean()
        fileParamsBean.sn = DBUtils.getVciSn()
        fileParamsBean.localTime = LMS.getInstance().getServiceTimes()
        fileParamsBean.logGenerationTime = formatGenerationTime(LoggerConfig.getFileTag())
        LLog.logInfo("LogUploadManager", "日志上传参数logGenerationTime=${fileParamsBean.logGenerationTime}")
        LMS.getInstance().getLocalUserInfo()?.let {
            fileParamsBean.submitUserName = it.dorritroId
        }
        var carType: String? = vehicleInfoBean?.name
        // Default problem for a downType other than 0, 1, 2 or 4; the branches below replace it
        // for those four.
        var problem: String? = "${vehicleInfoBean?.name}日志"
        // A vehicle named "FIRMWARE" gets fixed car type, problem and remark, whatever downType
        // is.
        if ("FIRMWARE" == vehicleInfoBean?.name) {
            //固件更新：默认车型：AndroidFramework
            carType = "AndroidFramework"
            //默认问题：App 固件升级日志
            problem = "App 固件升级日志"
            //默认备注：{APP}自动上传
            fileParamsBean.remark = "${CoreUtils.getAppName()}自动上传。"
        } else {
            if (downType == 0) {
                problem = "${vehicleInfoBean?.name}诊断日志"
            } else if (downType == 1) {
                problem = "${vehicleInfoBean?.name}防盗日志"
            } else if (downType == 2) {
                problem = "${vehicleInfoBean?.name}TDARTS日志"
            } else if (downType == 4) {
                problem = "${vehicleInfoBean?.name}MOTO日志"
            }
        }
        fileParamsBean.carType = carType
        fileParamsBean.problem = problem
        // Device info here always uses the simple builder with the fixed value -2, unlike the
        // fuller buildDeviceInfo call in updateLogParams.
        VehicleUtils.queryVehicleNameAndVersion(BaseApp.getContext(), vehicleInfoBean, downType) { svi, dsi ->
            fileParamsBean.otherDescription =
                CoreUtils.buildDeviceInfoSimple(
                    BaseApp.getContext(),
                    vehicleInfoBean,
                    svi,
                    dsi,
                    -2,
                    Constants.mVin,
                    Constants.mVehInfo)
        }
        feedBackBean?.let {
            LogFileUtils.fillUploadParams(fileParamsBean, feedBackBean)
        }
        LLog.logInfo("LogUploadManager", "日志上传参数fileParamsBean=${GsonUtils.toJson(fileParamsBean)}")
        return fileParamsBean
    }
}
