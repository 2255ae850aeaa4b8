/*
 * Shows a short toast with the localized network-abnormal message, using the application context
 * from Utils.getApp().
 */
package com.dorritro.diagnose.core.utils

import com.blankj.utilcode.util.Utils
import com.dorritro.diagnose.module.R
import com.dorritro.lms.sdk.weiget.TToast

/**
 * 显示网络异常
 */
internal fun showNetworkAbnormalToast() {
    TToast.shortToast(Utils.getApp(), Utils.getApp().resources.getString(R.string.network_is_abnormal_check_the_network))
}
