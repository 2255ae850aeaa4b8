/*
 * A ViewModel that hands guide-screen actions back to the hosting activity and holds no state
 * beyond its log tag. Each method casts the given Activity to DeviceGuideActivity, so a caller
 * passing any other activity gets a ClassCastException. Only startBluetooth builds anything
 * itself: it starts Bluetooth2Activity with extras copied from the guide activity.
 */
package com.dorritro.diag.carpal.module.guide.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.module.bluetooth.Bluetooth2Activity
import com.dorritro.diag.carpal.module.guide.DeviceGuideActivity

class GuideViewModel : ViewModel() {
    companion object {
        private const val LOG_TAG = "guide_log"
    }

    init {
        LLog.logError(LOG_TAG, "GuideViewModel init")
    }

    fun startBluetooth(act: Activity) {
        val guideAct = act as DeviceGuideActivity
        // The guide activity's three values are copied into the intent, and "vci_judge_sn_diff" is
        // always false on this path.
        val intent = Intent(act, Bluetooth2Activity::class.java).apply {
            putExtra("ts_enter_first", guideAct.tsEnterFirst)
            putExtra("bind_device", guideAct.bindDevice)
            putExtra("is_vci_manager_enter", guideAct.isVciManagerEnter)
            putExtra("vci_judge_sn_diff", false)
        }
        act.startActivity(intent)
    }

    fun openQrScanner(act: Activity) {
        val guideAct = act as DeviceGuideActivity
        // Delegates entirely to the activity, which owns the scanner flow.
        guideAct.openQr()
    }

    fun openDeviceSettings(act: Activity) {
        val guideAct = act as DeviceGuideActivity
        // Delegates entirely to the activity.
        guideAct.openDlcDiagnosticSeat()
    }

    override fun onCleared() {
        super.onCleared()
        LLog.logInfo(LOG_TAG, "GuideViewModel onCleared")
    }

}
