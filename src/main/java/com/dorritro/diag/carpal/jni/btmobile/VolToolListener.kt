/*
 * Adapts a callback into a function type, forwarding each CrankingAnalyzeBean to it unchanged.
 */
package com.dorritro.diag.carpal.jni.btmobile

import com.dorritro.diag.carpal.jni.btmobile.bean.CrankingAnalyzeBean

internal class VolToolListener(val callback: (CrankingAnalyzeBean) -> Unit) :
    (CrankingAnalyzeBean) -> Unit {
    override fun invoke(it: CrankingAnalyzeBean) {
        callback.invoke(it)
    }
}
