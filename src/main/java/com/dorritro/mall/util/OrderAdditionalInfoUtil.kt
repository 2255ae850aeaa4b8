/*
 * Collects app, device, network and location details into one JSON object and returns it as a
 * string to attach to an order. The steps run in a fixed order inside one try block, so any
 * exception returns only the properties added before it. Location is added last, and only when
 * both location permissions are granted and a cached fix exists.
 */
package com.dorritro.mall.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.dorritro.commons.util.LLog
import com.dorritro.lms.sdk.LMS

object OrderAdditionalInfoUtil {

    /**
     * 获取额外信息
     */
    @JvmStatic
    fun getAdditionalInfo(context: Context): String {
        val jsonObject = JsonObject()
        try {
            //app版本号
            jsonObject.addProperty("appVersion", AppUtils.getAppVersionName())
            //APP当前选中语言
            jsonObject.addProperty("language", LMS.getInstance().language)
            //设备品牌
            jsonObject.addProperty("brand", Build.BRAND)
            //设备型号
            jsonObject.addProperty("model", Build.MODEL)
            //设备ID
            val customId = LMS.getInstance().deviceId
            // deviceId is left out entirely when it is null or empty, rather than sent blank.
            if (customId != null && customId.isNotEmpty()) {
                jsonObject.addProperty("deviceId", customId)
            }
            //操作系统版本号
            jsonObject.addProperty("osVersion", Build.VERSION.RELEASE)
            //内核版本
            val userAgent = WebSettings.getDefaultUserAgent(context)
            jsonObject.addProperty("kernelVersion", userAgent)
            //SN码
            val vciSn = MallDBUtil.getVciSn(Utils.getApp())
            jsonObject.addProperty("selectedSn", vciSn)
            //wi-fi名称
            val wifiInfo =
                context.getSystemService(WifiManager::class.java)!!.connectionInfo //WiFi服务
            val ssid = wifiInfo.ssid
            if (ssid != null) {
                jsonObject.addProperty("wifiName", ssid)
            }
            //经纬度
            val locationManager = context.getSystemService(LocationManager::class.java)!!
            // Falls back from the GPS fix to the network provider's fix; both return the last
            // cached position, and neither waits for a new one.
            var location: Location? = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            }
            // Both fine and coarse permission are required; if either is missing, the JSON is
            // returned without location.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                LLog.logError("bcf","getAdditionalInfoStr: $jsonObject" )
                return jsonObject.toString()
            }
            if (location != null) {
                //经纬度对象
                val locationJson = JsonObject()
                locationJson.addProperty("latitude", location.latitude)
                locationJson.addProperty("longitude", location.longitude)
                locationJson.addProperty("accuracy", location.accuracy)
                locationJson.addProperty("provider", location.provider)
                //添加到主JSON
                jsonObject.addProperty("location",locationJson.toString())
            }
        } catch (e: Exception) {
            // Returns the partial object, e.g. everything up to selectedSn if the Wi-Fi lookup
            // threw.
            LLog.logError("bcf","getAdditionalInfoStr: $jsonObject" )
            return jsonObject.toString()
        }
        LLog.logError("bcf","getAdditionalInfoStr: $jsonObject" )
        return jsonObject.toString()
    }

}
