/*
 * Analyzes received bytes by handing each call to a new OtherMsgAnalyze and returning its
 * CmdResult.
 */
package com.dorritro.upgrademodel.bluetooth.analyze

import com.dorritro.upgrademodel.bean.CmdResult
import com.dorritro.upgrademodel.bluetooth.analyze.protocol.OtherMsgAnalyze

object MsgAnalyze {
    @JvmStatic
    fun analyze(bytes: ByteArray): CmdResult {
        return OtherMsgAnalyze().analyze(bytes)
    }


}
