/*
 * Holds the process-wide firmware-upgrade state as a singleton and routes each call to one of two
 * proxies by device type: DIAGNOSIS goes to mPoxy, TC to mTcPoxy, and other types get empty or
 * no-op results. init must run first, since it assigns mPoxy and mDeviceType before configureRtk
 * reads the context from mPoxy. configureRtk sets up the Realsil RTK core and DFU libraries and
 * registers, once per Application, an activity-start hook that starts the version check or
 * firmware unzip while isForeground is false. Device commands are JSON objects with a single
 * Firmware key, passed through sendCommand to mPoxy.sendEvent.
 */
package com.dorritro.upgrademodel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.realsil.sdk.core.RtkConfigure
import com.realsil.sdk.core.RtkCore
import com.realsil.sdk.dfu.RtkDfu
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.ColorUtil
import com.dorritro.lms.sdk.utils.TLog
import com.dorritro.upgrademodel.activity.FirmwareUpgradeActivity
import com.dorritro.upgrademodel.activity.FirmwareUpgradeSuccessActivity
import com.dorritro.upgrademodel.activity.FirmwareUpgradeTcActivity
import com.dorritro.upgrademodel.bean.ConnectDevice
import com.dorritro.upgrademodel.bean.VciInfoBean
import com.dorritro.upgrademodel.service.CheckVersionService
import com.dorritro.upgrademodel.utils.ActivityUtil
import com.dorritro.upgrademodel.utils.DeviceType
import com.dorritro.upgrademodel.utils.FilePathType
import com.dorritro.upgrademodel.utils.ULog
import org.greenrobot.eventbus.EventBus

@SuppressLint("StaticFieldLeak")
object UpgradeManager {
    /**
     * Assigned by init; reading it before init throws UninitializedPropertyAccessException, as do
     * the methods that read it.
     */
    lateinit var mPoxy: UpgradePoxy
    /**
     * Chooses the branch in each type-dependent method and is read by the lifecycle hook, so it
     * must be set before configureRtk runs.
     */
    lateinit var mDeviceType: DeviceType
    /**
     * While false, each activity start retries the background service; markForeground sets it
     * true, and a start attempt that finds the app in the background sets it back to false.
     */
    var isForeground = false
    var isFirmwareUpdating = false
    /**
     * Read only on TC branches, which fail until it has been assigned, since it is lateinit.
     */
    lateinit var mTcPoxy: UpgradeTCPoxy
    @JvmField
    var vciInfo: VciInfoBean = VciInfoBean()
    /**
     * The Application the lifecycle hook was registered on, compared by identity so the hook is
     * added at most once per Application instance.
     */
    private var lifecycleCallbacksApp: Application? = null


    /**
     * Stops the lifecycle hook from starting the version check or unzip on later activity starts.
     */
    fun markForeground() {
        isForeground = true
    }

    fun startUpgrade() {
        mPoxy.startUpgrade()
    }

    fun resetUpgrade() {
        mPoxy.reset()
    }

    fun cancelUpgrade() {
        mPoxy.disconnect()
    }

    fun isFirmwareActivityShowing(): Boolean {
        // True when any of the three upgrade screens is found; launchFirmwareUpgrade uses this to
        // avoid opening a second one.
        return ActivityUtil.getInstance().findActivity(FirmwareUpgradeActivity::class.java) != null
                || ActivityUtil.getInstance().findActivity(FirmwareUpgradeSuccessActivity::class.java) != null
                || ActivityUtil.getInstance().findActivity(FirmwareUpgradeTcActivity::class.java) != null
    }

    fun getFirmwarePath(): String {
        return when (mDeviceType) {
            DeviceType.DIAGNOSIS -> mPoxy.getFilePath(FilePathType.FIRMWARE_PATH)
            DeviceType.TC -> mTcPoxy.firmwarePath
            else -> ""
        }
    }

    fun getLatestVersion() = mPoxy.fwVersion

    /** The status bar text is dark when the app's colour scheme says so. */
    fun isStatusBarDarkFont() = ColorUtil.isDarkFont

    fun getContext() = mPoxy.context

    fun getToken() = mPoxy.token

    fun getConnectDevice() = mPoxy.connectedDevice

    fun getStatusCode() = mPoxy.progress

    fun getFilePath(type: FilePathType) = mPoxy.getFilePath(type)

    fun getFwInfo(type: Int): String? {
        // Only DIAGNOSIS has indexed firmware info; every other type gets an empty string rather
        // than null.
        return when (mDeviceType) {
            DeviceType.DIAGNOSIS -> mPoxy.getFwInfo(type)
            else -> ""
        }
    }

    fun getFirstFwInfo(): String? {
        return getFwInfo(0)
    }

    fun getSecondFwInfo(): String? {
        return getFwInfo(1)
    }

    fun getThirdFwInfo(): String? {
        return getFwInfo(2)
    }

    fun getFwTypeStr(): String? {
        var typeStr: String? = ""
        try {
            when (mDeviceType) {
                DeviceType.DIAGNOSIS -> {
                    // getFwType gives a decimal string that is parsed and re-rendered in hex, e.g.
                    // "26" gives "1a"; a null type yields null, and a non-numeric one throws,
                    // which the catch logs while typeStr stays "".
                    typeStr = mPoxy.getFwType()?.let { Integer.toHexString(it.toInt()) }
                }
                DeviceType.TC -> {
                    typeStr = mTcPoxy.fwType
                }
                else -> {}
            }
        } catch (e: Exception) {
            ULog.error("UpgradeManager", "getFwTypeStr异常")
        }
        return typeStr
    }

    fun getFwTypeId(): String? {
        return when (mDeviceType) {
            DeviceType.DIAGNOSIS -> mPoxy.getFwType()
            // The TC fwType is hex text converted to a decimal string, e.g. "1a" gives "26", so
            // both branches return a decimal id.
            DeviceType.TC -> mTcPoxy.fwType.toLong(16).toString()
            else -> ""
        }
    }

    fun configureRtk(hasLog: Boolean) {
        val configure = RtkConfigure.Builder()
            .debugEnabled(hasLog)
            .printLog(true)
            .logTag("OTA")
            .globalLogLevel(3)
            .build()
        // Both libraries are initialised on every call; only the lifecycle registration below is
        // guarded.
        RtkCore.initialize(getContext(), configure)
        RtkDfu.initialize(getContext(), hasLog)

        // The callback is added once per application, so later calls do not start the service
        // more than once per activity start.
        if (lifecycleCallbacksApp === Utils.getApp()) return
        lifecycleCallbacksApp = Utils.getApp()
        Utils.getApp().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            // Fires on every activity start while isForeground is false, so the check repeats
            // until markForeground is called.
            override fun onActivityStarted(activity: Activity) {
                if (!isForeground) {
                    when (mDeviceType) {
                        DeviceType.DIAGNOSIS -> startCheckVersionService()
                        DeviceType.TC -> startUnZipService()
                        else -> {}
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    fun startCheckVersionService() {
        try {
            // Starting from the background is skipped; clearing isForeground lets the next
            // activity start try again.
            if (!AppUtils.isAppForeground()) {
                isForeground = false
                ULog.error("UpgradeManager", "处于后台状态，CheckVersionService未启动")
                return
            }

            val intent = Intent(getContext(), CheckVersionService::class.java)
            intent.action = CheckVersionService::class.java.simpleName
            // Any exception from startService is logged and swallowed, leaving isForeground
            // unchanged.
            getContext().startService(intent)
        } catch (e: Exception) {
            ULog.error("UpgradeManager", "CheckVersionService服务启动异常")
        }
    }

    fun startUnZipService() {
        try {
            if (!AppUtils.isAppForeground()) {
                isForeground = false
                TLog.e("UpgradeManager", "处于后台状态，UnZipFirmwareService未启动")
                return
            }

            // The unzip is delegated to the TC proxy; its exceptions are logged, not rethrown.
            mTcPoxy.unZipFirmware()
        } catch (e: Exception) {
            ULog.error("UpgradeManager", "startUnZipService服务启动异常")
        }
    }

    fun getModelName() = mPoxy.getFirmwareVersion()

    fun getOwnVersion() = mPoxy.ownVersion

    fun getSerialNumber() = mPoxy.getSerialNumber()

    fun setOwnVersion(ownVersion: String) {
        when (mDeviceType) {
            DeviceType.DIAGNOSIS -> mPoxy.setOwnVersion(ownVersion)
            // TC keeps its own version in slot 3 of fwInfo with a TPMS- prefix, e.g. "1.2" becomes
            // "TPMS-1.2".
            DeviceType.TC -> mTcPoxy.fwInfo[3] = "TPMS-${ownVersion}"
            else -> {}
        }
    }

    fun setFwType(fwType: String) = mPoxy.setFwType(fwType)

    fun setDataChunkSize(dataChunkSize: Int) = mPoxy.setUpgradeState(dataChunkSize)

    fun setFwVersion(fwVersion: String) = mPoxy.setFwVersion(fwVersion)

    fun setLastSn(lastSn: String) = mPoxy.setLastSn(lastSn)

    fun setSelectedIndex(index: Int) = mPoxy.setSelectedIndex(index)

    fun isFeatureSupported(feature: Int) = mPoxy.isFeatureEnabled(feature)

    fun isConnected() = mPoxy.isConnected

    fun isDeviceReady() = mPoxy.isDeviceReady

    fun setConnectDevice(connectDevice: ConnectDevice) = mPoxy.setConnectedDevice(connectDevice)

    fun setPollInterval(pollInterval: Int) = mPoxy.setPollInterval(pollInterval)

    fun setUpdateEnabled(enabled: Boolean) = mPoxy.setUpdateEnabled(enabled)

    fun setOtaEnabled(enabled: Boolean) {
        when (mDeviceType) {
            DeviceType.DIAGNOSIS -> mPoxy.setOtaEnabled(enabled)
            // For TC the value is stored as the proxy's isFirmwareUpdating property.
            DeviceType.TC -> mTcPoxy.isFirmwareUpdating = enabled
            else -> {}
        }
    }

    /** OTA state 0 means no OTA runs; any higher value means the transfer is under way. */
    fun setOtaState(state: Int) = setOtaEnabled(state > 0)

    fun getDeviceType(): DeviceType = mDeviceType

    /**
     * Read from vciInfo, not from either proxy.
     */
    fun getFirmwareVersion(): String? = vciInfo.fwVersion

    /** Backdoor setting: when on, a firmware is offered even if it is not newer than the VCI's. */
    fun isIgnoreVersionCompare() = SPUtils.getInstance().getBoolean("backdoor_firmware_not_comparing_versions", false)

    /** The Realsil GATT upgrade needs the RTK libraries set up for the context in use. */
    fun prepareGattUpdate() = configureRtk(ULog.enabled)

    fun setSelectedIndexPoll(pollSelectedIndex: Int) = mPoxy.setPollSelectedIndex(pollSelectedIndex)

    fun launchFirmwareUpgrade(type: String?) {
        // Returns without effect when no LMS user is logged in or an upgrade screen is already
        // open, so repeated calls open at most one screen.
        if (!LMS.getInstance().isLogin() || UpgradeManager.isFirmwareActivityShowing()) {
            return
        }
        // The device is told to enter update mode and polling is set to 0 before the screen opens
        // on the current top activity.
        UpgradeManager.sendBtEnterUpdate()
        UpgradeManager.setPollInterval(0)
        FirmwareUpgradeActivity.start(ActivityUtils.getTopActivity(), 3, type)
    }

    fun postEvent(type: String?, data: String?) {
        // Subscribers receive a Bundle whose eventbus_type is always eventbus_type_dc_map, with
        // the caller's type and data under event_id and event_data, null values included.
        val bundle = Bundle().apply {
            putString("eventbus_type", "eventbus_type_dc_map")
            putString("event_id", type)
            putString("event_data", data)
        }
        EventBus.getDefault().post(bundle)
    }

    fun sendCommand(jsonObject: JSONObject) {
        // Every send helper below ends here: the object is logged as JSON via Gson, then handed to
        // mPoxy.sendEvent.
        ULog.warn("bcf", "UpgradeManager--jsonObject==" + GsonUtils.toJson(jsonObject))
        mPoxy.sendEvent(jsonObject)
    }

    fun sendBtEnterUpdate() {
        ULog.warn("bcf", "UpgradeManager--btEnterUpdate")
        // Each helper builds a one-key object, here {"Firmware":"BtEnterUpdate"}.
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "BtEnterUpdate"
        sendCommand(jsonObject)
    }

    fun sendBtReset() {
        ULog.warn("bcf", "UpgradeManager--btReset")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "BtReset"
        sendCommand(jsonObject)
    }

    fun sendBtExitUpdate() {
        ULog.warn("bcf", "UpgradeManager--BtExitUpdate")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "BtExitUpdate"
        sendCommand(jsonObject)
    }

    fun sendBtVersion() {
        ULog.warn("bcf", "UpgradeManager--btVersion")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "BtVersion"
        sendCommand(jsonObject)
    }

    fun sendBtType() {
        ULog.warn("bcf", "UpgradeManager--btType")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "BtType"
        sendCommand(jsonObject)
    }

    fun sendMt7628AppVersion() {
        ULog.warn("bcf", "UpgradeManager--MT7628AppVersion")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "MT7628AppVersion"
        sendCommand(jsonObject)
    }

    fun sendMt7628OsVersion() {
        ULog.warn("bcf", "UpgradeManager--MT7628OsVersion")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "MT7628OsVersion"
        sendCommand(jsonObject)
    }

    fun sendMt7628IsSupported() {
        ULog.warn("bcf", "UpgradeManager--MT7628IsSupported")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "MT7628IsSupported"
        sendCommand(jsonObject)
    }

    fun sendMt7628IsReady() {
        ULog.warn("bcf", "UpgradeManager--MT7628IsReady")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "MT7628IsReady"
        sendCommand(jsonObject)
    }

    fun sendMt7628Reset() {
        ULog.warn("bcf", "UpgradeManager--MT7628Reset")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "MT7628Reset"
        sendCommand(jsonObject)
    }

    fun sendStartLog() {
        ULog.warn("bcf", "UpgradeManager--cmd=StartLog")
        val jsonObject = JSONObject()
        // The payload value carries a BLE suffix that the log label lacks; the same holds for
        // StopLogBLE.
        jsonObject["Firmware"] = "StartLogBLE"
        sendCommand(jsonObject)
    }

    fun sendStopLog() {
        ULog.warn("bcf", "UpgradeManager--cmd=StopLog")
        val jsonObject = JSONObject()
        jsonObject["Firmware"] = "StopLogBLE"
        sendCommand(jsonObject)
    }


    fun init(deviceType: DeviceType, enable: Boolean, poxy: UpgradePoxy) {
        // enable turns ULog on and is also passed to configureRtk as the RTK debug flag.
        ULog.enabled = enable
        ULog.info("bcf", ("UpgradeManager init succeed"))
        // mPoxy and mDeviceType are assigned before configureRtk, which reads the context from
        // mPoxy and registers a hook that reads mDeviceType.
        mPoxy = poxy
        mDeviceType = deviceType
        configureRtk(enable)
    }
}
