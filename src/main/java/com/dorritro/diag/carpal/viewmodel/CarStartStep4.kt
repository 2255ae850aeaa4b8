/*
 * Logs carSelect at error level as step four, model loading, begins.
 */
package com.dorritro.diag.carpal.viewmodel

import com.dorritro.commons.util.LLog

/**
 * 第四步：加载车型阶段入口。
 */
internal fun SoftViewModel.logCarStartStep4() {
    LLog.logError("soft_log", "第四步 - 加载" + carSelect)
}
