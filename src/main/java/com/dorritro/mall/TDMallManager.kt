/*
 * Singleton that forwards every call to one proxy set by init; because the proxy is lateinit,
 * calling any other method before init throws UninitializedPropertyAccessException.
 */
package com.dorritro.mall

import com.dorritro.commons.util.LLog
import com.dorritro.diagnose.core.bean.tab.CheckUserDeviceBean
import com.dorritro.mall.bean.MallCheckUserDeviceBean

object TDMallManager {
    /**
     * Replaced on each init call, so the last proxy passed wins.
     */
    private lateinit var mPoxy: TDMallPoxy

    fun init(poxy: TDMallPoxy) {
        LLog.logError("lq_mall", "TDMallManager init succeed")
        mPoxy = poxy
    }

    /**
     * Calls the proxy's logout hook but keeps the proxy, so later calls still reach it.
     */
    fun close() {
        mPoxy.onLogout()
    }

    fun getMallUrl(): String {
        return mPoxy.getRegion()
    }

    fun getMallToken(): String {
        return mPoxy.getAccessToken()
    }

    fun getUserDevice(): MallCheckUserDeviceBean {
        return mPoxy.getCheckUserDeviceBean()
    }

    fun getCheckStatus(): Int {
        return mPoxy.getStatus()
    }

    fun getLoginUrl(): String {
        return mPoxy.getUserId()
    }

    fun submitUserDevice(bean: CheckUserDeviceBean) {
        mPoxy.setCheckUserDeviceBean(bean)
    }

    fun refresh(){
        mPoxy.refresh()
    }

    fun release(){
        mPoxy.clearCache()
    }

    fun setFreeReferrer(freeReferrer: String) {
        mPoxy.setToken(freeReferrer)
    }
}
