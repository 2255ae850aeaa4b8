/*
 * Forwards content reads and key-value stores to one DiagPoxy, which setPoxy must supply first or
 * the lateinit access throws.
 */
package com.dorritro.diagnose.manager

import com.dorritro.commons.util.LLog

/**
 * 诊断操作类
 */
object DiagManager {
    private lateinit var poxy: DiagPoxy
    fun getPoxyInfo(): String {
        return poxy.content
    }

    fun setPoxy(poxy: DiagPoxy) {
        LLog.logError("bcf", "DiagManager--init succeed")
        this.poxy = poxy
    }

    fun setParam(key: String, value: String) {
        poxy.store(key, value)
    }



}
