/*
 * Gathers device, app, network and permission facts as strings and assembles them into the common
 * key map attached to events. buildPublicKeyMap calls the small readers below and adds one extra
 * set of keys for app events or a different set for other events. It then fills in values parsed
 * from the LMS mobile info JSON and finally copies every entry from DCConfig.cache. Most readers
 * catch their own failures and return a fallback string. getPublicKeyJson serialises the finished
 * map with Gson, and the version name is cached in versionName after its first read.
 */
package com.dorritro.dc.lib.tool

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.NetworkUtils.NetworkType
import com.google.gson.Gson
import com.dorritro.dc.lib.DCApp
import com.dorritro.dc.lib.DCConfig
import com.dorritro.dc.lib.utils.DCSPUtils
import com.dorritro.dc.lib.utils.DCTimeUtils
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.UrlConstant
import com.dorritro.lms.sdk.bean.MobileInfoBean
import java.text.SimpleDateFormat
import java.util.Date

object DCPublic {

    /**语言类型
     * 返回App语言代码：取"-"前的部分，小写
     * */
    fun getLanguageCode(): String {
        val appLanguage = LMS.getInstance().language
        // Only the part before the first hyphen is kept, lowercased, so "en-US" gives "en" and
        // "FR" gives "fr".
        return if (appLanguage.contains("-")) {
            appLanguage.split("-")[0].lowercase()
        } else {
            appLanguage.lowercase()
        }
    }

    /**蓝牙权限状态
     * 1 未授权 / 2 已授权未开启 / 3 已授权已开启
     */
    fun getBlePermissionState(context: Context): String {
        // A non-blank DCApp.deviceType is returned as it is and skips all checks. Otherwise
        // BLUETOOTH_SCAN is checked on Android S and later and BLUETOOTH before that, and a failed
        // check counts as not granted. When permission is granted, the adapter's enabled state
        // picks "3" or "2". Any exception from the adapter lookup reaches the outer catch and
        // gives "1".
        return try {
            //该字段优先以DC为准
            if (DCApp.deviceType.isNullOrBlank()) {
                return when {
                    try {
                        val permission = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            android.Manifest.permission.BLUETOOTH_SCAN
                        } else {
                            android.Manifest.permission.BLUETOOTH
                        }
                        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                    } catch (e: Exception) { false } ->
                        if (BluetoothAdapter.getDefaultAdapter().isEnabled) "3" else "2" //授权+开启或关闭
                    else -> "1" //未授权
                }
            }else { DCApp.deviceType }
        } catch (e: Exception) { "1" } //未授权
    }

    /**手机时间
     * 格式 yyyy-MM-dd HH:mm:ss.SSS，异常时返回毫秒时间戳
     */
    fun getCurrentTime(): String {
        return try {
            // The formatter uses the default locale and time zone. The millisecond fallback keeps
            // the field non-empty if formatting fails.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date(System.currentTimeMillis()))
        } catch (e: Exception) {
            System.currentTimeMillis().toString()
        }
    }

    /**定位权限
     * 未授权 / 已授权时GPS开启或关闭 / 异常时未确定
     */
    fun getLocationPermissionState(context: Context): String {
        return try {
            // Only fine location is checked, so a coarse-only grant reads as not granted. When it
            // is granted, the result reflects the GPS provider alone.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 检查GPS是否开启
                val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) "开启" else "关闭"
            } else "未授权"
        } catch (e: Exception) { "未确定" }
    }

    /**登录类型
     *   //手机号码+短信验证码
     *   //手机号码+密码
     *   //邮箱+密码
     *   //邮箱+验证码
     *   //微信
     *   //Facebook
     *   //google
     *   //手机号一键登录
     * 其余（含获取异常 -1）为其他
     */
    fun getLoginTypeName(): String {
        // 0~7 + -1
        val loginType = try {
            // Any throwable from the SDK becomes -1, which falls to the else branch, just as any
            // value outside 0..7 does.
            LMS.getInstance().loginAccountType
        } catch (e: Throwable) {
            DCLog.warn("dc_log", "获取登录类型异常: ${e.message}")
            -1
        }
        return when(loginType) {
            0 -> "手机号码+短信验证码"
            1 -> "手机号码+密码"
            2 -> "邮箱+密码"
            3 -> "邮箱+验证码"
            4 -> "微信"
            5 -> "Facebook"
            6 -> "google"
            7 -> "手机号一键登录"
            else -> "其他"
        }
    }

    /**网络频段
     * 获取当前Wi-Fi频段：2.4G / 5G / 未识别
     */
    fun getWifiFrequencyBand(context: android.content.Context): String{
        return try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val frequency = wifiInfo.frequency
            // Frequency is in MHz, so 2412 falls in the 2.4 GHz range and 5180 in the 5 GHz range.
            // Anything outside both ranges gives the unrecognised label.
            val is2_4GHz = frequency in 2400..2500
            val is5GHz = frequency in 4900..5900
            when {
                is5GHz -> "5G频段"
                is2_4GHz -> "2.4G频段"
                else -> "未识别频段"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "未识别频段"
        }
    }

    /**网络类型
     * WiFi / 2G~5G / 无网络 / 其他为数据流量
     */
    fun getNetworkTypeName(): String {
        return try {
            // Any other NetworkType value maps to the mobile data label, while an exception
            // instead returns the literal NETWORK_UNKNOWN.
            when (NetworkUtils.getNetworkType()) {
                NetworkType.NETWORK_WIFI  -> "WiFi"
                NetworkType.NETWORK_2G    -> "2G"
                NetworkType.NETWORK_3G    -> "3G"
                NetworkType.NETWORK_4G    -> "4G"
                NetworkType.NETWORK_5G    -> "5G"
                NetworkType.NETWORK_NO    -> "无网络"
                else -> "数据流量"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "NETWORK_UNKNOWN"
        }
    }

    /**联网后的wifi信号强度
     * 弱
     * 微弱
     * 一般
     * 良好
     * 极佳
     */
    fun getSignalStrengthLevel(context: Context): String {
        val numberOfLevels = 5
        val level = try {
            val wifiInfo = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
            // calculateSignalLevel maps the RSSI onto 0..4 for five levels, with a higher index
            // for a stronger signal. A null BSSID or an exception gives level 0, which shows as
            // weak.
            if (wifiInfo.bssid != null) WifiManager.calculateSignalLevel(wifiInfo.rssi, numberOfLevels) else 0
        } catch (e: Exception) { e.printStackTrace();0 }
        return when(level) {
          0 -> "弱"
          1 -> "微弱"
          2 -> "一般"
          3 -> "良好"
          4 -> "极佳"
          else -> "弱"
        }
    }



    /**公共Key
     * isAppEvent 区分App事件与其他事件所带的Key
     */
    fun buildPublicKeyMap(context: Context, isAppEvent: Boolean): HashMap<String, Any> {
        // The puts run in order inside one try, so an exception stops the rest of that block but
        // keeps the keys already set. The cache loop has its own try, so its entries are added
        // either way.
        return HashMap<String, Any>().apply {
            try {
                put("Key_Pub_AppSoftVersion", getVersionLabel(context))
                put("Key_Pub_DorritroID", DCConfig.getDorritroId())
                put("Key_Pub_SN", DCConfig.selectedSn)
                put("Key_Pub_LatestSN", DCSPUtils.getString("last_sn","无"))
                put("Key_Pub_LatestSNFirmwareVersion", DCSPUtils.getString("last_mFwVersion","无"))
                put("Key_Pub_NetworkType", getNetworkTypeName())
                put("Key_Pub_SignalStrength", getSignalStrengthLevel(context))
                put("Key_Pub_PhoneTime", getCurrentTime())
                put("Key_Pub_BlePermission", getBlePermissionState(context))
                put("Key_Pub_LocationPermission", getLocationPermissionState(context))

                // App events get device, channel, server and Wi-Fi frequency keys. Other events
                // instead get DCApp fields stored under the key names exactly as written, with
                // empty strings for nulls.
                if (isAppEvent) {
                    put("Key_Pub_AccountLocation", DCApp.channelLocation)
                    put("Key_Pub_CPU", Build.CPU_ABI)

                    put("Key_Pub_DownloadChannel", DCApp.channel) //下载渠道
                    put("Key_Pub_LocalCalendar", "gregorian")
                    put("Key_Pub_MobileBrand", Build.BRAND)
                    put("Key_Pub_PhoneModel", Build.MODEL)
                    put("Key_Pub_PhoneTimeZone", DCTimeUtils.currentGmtOffset())
                    // 去掉 BASE_URL 的最后一个字符
                    put("Key_Pub_Server", UrlConstant.BASE_URL.substring(0, UrlConstant.BASE_URL.length - 1))
                    put("Key_Pub_NetworkFrequency", getWifiFrequencyBand(context))
                }
                else {
                    put("Key_Pub_MainMakeVersion", DCApp.appId ?: "")
                    put("Key_Pub_AssistantMakeVersion", DCApp.appVersion ?: "")
                    put("Key_Pub_MakeLanguage", DCApp.appPackage ?: "")
                    put("Key_Pub_VCIVoltage", DCApp.carModel ?: "")
                    put("Key_Pub_DataLogName", DCApp.productModel ?: "")
                    put("Key_Pub_OBDVoltage", DCApp.carSoftCode ?: "")
                }

                //Lms定制(用LMS一个接口获取完)
                val phoneInfo = LMS.getInstance().mobileInfo
                // mobileInfo is a JSON string parsed into MobileInfoBean. If parsing yields null,
                // the property reads below throw and the catch logs it, leaving the remaining LMS
                // keys unset.
                val mobileInfoBean = GsonUtils.fromJson(phoneInfo, MobileInfoBean::class.java)
                put("Key_Pub_APPLanguage", getLanguageCode())
                put("Key_Pub_LMSVersion", "V" + mobileInfoBean.sdkVersion)
                put("Key_Pub_PhoneLanguage", getSystemLanguageCode(mobileInfoBean))
                put("Key_Pub_RAM", mobileInfoBean.availMemory?: "") //剩余内存
                put("Key_Pub_FreeStorage", mobileInfoBean.availExternalStorage?:"") //剩余存储
                if (isAppEvent) {
                    put("Key_Pub_KernelVersion", mobileInfoBean.display?: "")
                    put("Key_Pub_OSVersion", "V" + mobileInfoBean.phoneVersion)
                    put("Key_Pub_PhoneSize", mobileInfoBean.screenInch.toString())
                    put("Key_Pub_Resolution", mobileInfoBean.resolution ?: "")
                    put("Key_Pub_LogType", getLoginTypeName())
                }
            } catch (e: Exception) {
                DCLog.warn("dc_log", "公共key赋值异常: ${e.message}")
            }

            try {
                // Cache entries are copied last, so a cache key equal to a built-in key replaces
                // its value.
                for (key in DCConfig.cache) { put(key.key, key.value) }
            } catch (e: Exception) {
                DCLog.warn("dc_log", "额外公共key赋值异常: ${e.message}")
            }
        }
    }

    fun getPublicKeyJson(context: Context, isAppEvent: Boolean): String {
        // A new Gson instance is created per call, and map values are serialised by their runtime
        // types.
        return  Gson().toJson(buildPublicKeyMap(context, isAppEvent))
    }

    //获取系统语言代码,规则和上面语言类型一样：小写，只有一个
    fun getSystemLanguageCode(it: MobileInfoBean) : String {
        // Follows the same rule as getLanguageCode, so "zh-CN" gives "zh", while a null
        // systemLanguage gives an empty string.
        return (it.systemLanguage?.let { appLanguage ->
            if (appLanguage.contains("-")) {
                appLanguage.split("-")[0].lowercase()
            } else {
                appLanguage.lowercase()
            }
        } ?: "")
    }

    /**
     * Cache for getVersionLabel, where an empty value means the name has not been read yet. Once
     * set, including to "-" after a failure, it is never read again.
     */
    var versionName: String = ""

    /**版本信息
     */
    fun getVersionLabel(context: Context): String {
        try {
            if(versionName.isNullOrBlank()) {
                val packageName = context.packageName
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                // A null versionName from the package info becomes "-", so the label reads "V-".
                versionName = packageInfo.versionName ?: "-"
                DCLog.warn("dc_log", "dc读取 versionName: $versionName")
            }
        } catch (e: Exception) { versionName = "-" }
        return "V$versionName"
    }


}
