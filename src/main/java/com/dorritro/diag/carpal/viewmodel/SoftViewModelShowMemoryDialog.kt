package com.dorritro.diag.carpal.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.PreUtil
import com.dorritro.diag.carpal.tab.download.DownUtils
import com.dorritro.diag.carpal.utils.SoftDownUtils
import com.dorritro.diag.carpal.utils.Utils
import com.dorritro.diagnose.core.bean.VehicleSoftBean
import com.dorritro.diagnose.view.BaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun SoftViewModel.showMemoryDialog(softListBean: VehicleSoftBean.Records) {
    val languageCode = SoftDownUtils.getLanguageCode(softListBean.downloadLanguage)
    DownUtils.getNeedDownTotalSize(downMap, softListBean,languageCode) { needDownTotalSize,notEnoughSize ->
        val availableStorage = Utils.getAvailableStorage()
        // Integer division converts bytes to MB, e.g. 5,242,880 bytes logs as 5Mb.
        LLog.logDebug("soft_log", "存储可用大小: ${availableStorage / 1024 / 1024}Mb")
        val isSwitch = PreUtil.getInstance(BaseApp.getContext()).getBoolean("BACKDOOR_OUT_OF_MEMORY", false)
        LLog.logError("bcf","soft_log--showMemoryDialog--可用大小=$availableStorage--needDownTotalSize=$needDownTotalSize--设置存储空间不足isSwitch=$isSwitch")
        // Dialog or download UI is started on the main thread, whatever thread the size callback
        // arrives on.
        viewModelScope.launch(Dispatchers.Main) {
            // Strict comparison: free space exactly equal to the needed size is treated as not
            // enough.
            if (availableStorage > needDownTotalSize) {
                openSoftDownload(softListBean)
            } else {
                showNotEnoughMemory(notEnoughSize,needDownTotalSize)
            }
        }
    }
}
