/*
 * Demo screen that shows the current GPS speed. checkPermission first shows a reason dialog if
 * fine location is not granted, then asks for it through PermissionsRequester. Once nothing is
 * refused, the activity registers itself for GPS updates. Each fix rewrites the speed text until
 * onDestroy unregisters it.
 */
package com.dorritro.diag.carpal.module.demo.activity

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.dorritro.bluetooth.commons.helper.PermissionsRequester
import com.dorritro.diag.carpal.R
import com.dorritro.diag.carpal.base.BaseActivity
import com.dorritro.diag.carpal.utils.PermissionTipUtils

class DemoLocationActivity : BaseActivity(),LocationListener {

    private val speedText by lazy { findViewById<TextView>(R.id.speed_text)!! }
    private val permissionsRequester = PermissionsRequester(this)

    // 判断权限是否全部获取
    private fun onPermissionResult(refusedPermissions: List<String>) {
        // If any permission is refused, no updates are registered; a minTime of 0 and a
        // minDistance of 0 request every fix the provider sends.
        if (refusedPermissions.isEmpty()) {
            val locationManager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                0,
                0f,
                this
            )
        }
    }
    private fun getNeedPermissions():List<String> {
        val needPermissions = ArrayList<String>()
        needPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        return needPermissions
    }

    /**
     * 检测权限
     */
    private fun initPermission() {
        permissionsRequester.setCallback {
            onPermissionResult(it)
        }

        val needPermissions = getNeedPermissions()
        permissionsRequester.checkAndRequest(needPermissions)
    }

    fun checkPermission() {
        // Index 0 is ACCESS_FINE_LOCATION, the only permission in the list.
        if (!PermissionUtils.isGranted(getNeedPermissions()[0])) {
            PermissionTipUtils.showTipDialog(mContext,getString(R.string.permission_location_reason,"CarPal")){
                initPermission()
            }
        }else{
            initPermission()
        }
    }

    override fun init() {
        setContentView(R.layout.activity_location)
    }

    override fun initView() {
        super.initView()
        checkPermission()
    }

    override fun onLocationChanged(location: Location) {
        // Location.speed is in metres per second; multiplying by 3600 / 1000 gives km/h, so 10 m/s
        // shows 36.0 km/h.
        speedText.text = "当前速度:" + (location.speed * 3600 / 1000) + " km/h"

    }

    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onDestroy() {
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)
        super.onDestroy()
    }

}
