package com.dorritro.diag.carpal.viewmodel

import com.dorritro.commons.util.LLog
import com.dorritro.diag.carpal.http.HttpUtils
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

// 品牌设置请求，阻塞等待回调结果
internal fun httpBrandUpdate(brandIds: List<Int?>, model: SoftViewModel, sn: String): Boolean {
    LLog.logError("soft_log", "品牌设置请求--选中品牌list=${brandIds.size}")
    val result = Ref.BooleanRef()
    val countDownLatch = CountDownLatch(1)
    model.fromNetwork = true
    HttpUtils.selectMotorcycles(sn, brandIds, BrandUpdateCallback(model,result,countDownLatch))
    // Blocks the calling thread with no timeout until the callback counts the latch down; if it
    // never does, this call never returns.
    countDownLatch.await()
    return result.element
}
