/*
 * Derives BigInteger feature masks for vehicle diagnosis. analysisFunTotal checks a server
 * function total against its MD5 sign and decrypts it with a key built from the local user's id
 * and appKey. It then parses the decrypted text as a decimal number. matchFunctionMask keeps the
 * DiagEntryTypeMask codes that are both enabled in a local ini map and present in a server mask,
 * and bitMask builds single-bit masks. Exceptions are caught, leaving zero or the mask built so
 * far.
 */
package com.dorritro.diagnose.core.utils.tools

import android.text.TextUtils
import com.dorritro.commons.util.LLog
import com.dorritro.commons.util.LLogNoWrite
import com.dorritro.commons.util.aes.AES256Util
import com.dorritro.diagnose.service.jni.diagnostic.bean.DiagEntryTypeMask
import com.dorritro.lms.sdk.LMS
import com.dorritro.lms.sdk.utils.MD5Util
import java.math.BigInteger
import java.util.HashMap

object DiagnoseMaskTool {

    /**
     * 解析生成单选或多选掩码，用于判断车型功能使用
     *
     * */
    @JvmStatic
    fun analysisFunTotal(
        largeFunctionTotal: String,
        largeSystemTotal: String,
        largeSign: String,
        functionTotal: String,
        systemTotal: String,
        sign: String,appKey:String): BigInteger {
        // Zero is the result whenever the sign check, the user id, decryption or parsing fails.
        var result = BigInteger.ZERO
        try {
            // With no local user the id stays empty, which later blocks decryption.
            var dorritroId = ""
            val currentUser = LMS.getInstance().localUserInfo
            if (currentUser != null) {
                dorritroId = currentUser.dorritroId
            }
            // The key is the lowercase MD5 hex of the user id followed by appKey, so it depends on
            // both values.
            val key = MD5Util.md5(dorritroId+appKey).lowercase()
            // The large fields win whenever largeFunctionTotal is non-empty; the plain fields are
            // then not consulted, even if the large sign does not match.
            if (!TextUtils.isEmpty(largeFunctionTotal)) {
                // The sign is the MD5 of the system total concatenated with the function total
                // string that is later decrypted, compared ignoring case.
                val md5 = MD5Util.md5(largeSystemTotal+largeFunctionTotal)
                LLogNoWrite.logW("mask_log","largeFunctionTotal--aes--本地md5=" + md5 + "----aes--服务sign=" + largeSign)
                if (md5.equals(largeSign, ignoreCase = true)) {
                    // Skipped when no user id is known, since the key would then come from appKey
                    // alone.
                    if (!TextUtils.isEmpty(dorritroId)) {
                        val aesResult = AES256Util.decrypt(key, largeFunctionTotal)
                        LLogNoWrite.logW("mask_log","largeFunctionTotal--解密: $aesResult")
                        // An empty or "0" plaintext leaves the result at zero; anything else must
                        // parse as a decimal integer.
                        if (!TextUtils.isEmpty(aesResult) && "0" != aesResult) {
                            try {
                                // Non-numeric plaintext throws NumberFormatException here, which
                                // is caught so the result stays zero.
                                result = BigInteger(aesResult)
                            } catch (e: Exception) {
                                LLog.logInfo("mask_log","largeFunctionTotal--result赋值异常: ${e.message}")
                            }
                        }
                    } else {
                        LLog.logError("mask_log","largeFunctionTotal--dorritroId为空")
                    }
                }
            } else if (!TextUtils.isEmpty(functionTotal)) {
                val md5 = MD5Util.md5(systemTotal+functionTotal)
                LLogNoWrite.logW("mask_log","functionTotal--aes--本地md5=" + md5 + "----aes--服务sign=" + sign)
                if (md5.equals(sign, ignoreCase = true)) {
                    if (!TextUtils.isEmpty(dorritroId)) {
                        val aesResult = AES256Util.decrypt(key, functionTotal)
                        LLogNoWrite.logW("mask_log","functionTotal--解密: $aesResult")
                        if (!TextUtils.isEmpty(aesResult) && "0" != aesResult) {
                            try {
                                result = BigInteger(aesResult)
                            } catch (e: Exception) {
                                LLog.logInfo("mask_log","functionTotal--result赋值异常: ${e.message}")
                            }
                        }
                    } else {
                        LLog.logError("mask_log","functionTotal--dorritroId为空")
                    }
                }
            }
        } catch (ex: Exception) {
            LLog.logError("mask_log","analysisFunTotal异常: ${ex.message}")
        }
        // Reports the final mask together with the value DiagEntryTypeMask.queryIndex gives for
        // it.
        LLog.logError("mask_log","analysisFunTotal: ${result.toString()}, 序号: ${DiagEntryTypeMask.queryIndex(result)}")
        return result
    }

    /**
     * Builds the user mask by adding the code of each DiagEntryTypeMask whose iniTag matches,
     * ignoring case, a map key whose value is "1", provided that code shares a bit with
     * serverMask. Example: with serverMask 5 (binary 101) and enabled tags whose codes are 4 and
     * 2, 4 AND 5 = 4 is kept and 2 AND 5 = 0 is dropped, so the result is 4. A null map returns
     * zero.
     */
    @JvmStatic
    fun matchFunctionMask(serverMask: BigInteger,map: HashMap<String, String>?): BigInteger {

        var userMask = BigInteger.ZERO

        map?.let {
            // 功能检索掩码分析
            try {
                for (entry in map) {
                    // Only the exact value "1" enables a tag; values such as "true" or " 1" are
                    // ignored.
                    if (entry.value == "1") {
                        // ini标签已启用，查询对比功能掩码
                        for (diagEntryTypeMask in DiagEntryTypeMask.values()) {
                            // 本地车型ini文件标签和文档定义功能入口一致（忽略大小写）
                            if (entry.key.equals(diagEntryTypeMask.iniTag, ignoreCase = true)) {
                                val checkMask = serverMask.and(diagEntryTypeMask.getCode())
                                // A positive AND means the server grants at least one bit of this
                                // code.
                                if (checkMask > BigInteger.ZERO) {
                                    LLog.logError(
                                        "mask_log",
                                        "功能掩码检索符合 本地车型ini标签: ${entry.key}, 文档定义标签: ${diagEntryTypeMask.iniTag}, checkMask: $checkMask"
                                    )
                                    userMask = userMask.add(diagEntryTypeMask.getCode())
                                } else {
                                    LLog.logDebug(
                                        "mask_log",
                                        "功能掩码检索不符合 本地车型ini标签: ${entry.key}, 文档定义标签: ${diagEntryTypeMask.iniTag}, checkMask: $checkMask"
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // An exception stops the scan but keeps the codes already added, so the result may
                // be partial.
                LLog.logError("mask_log", "功能掩码对比分析异常: ${ex.message}")
            }
        }
        return userMask
    }

    /**
     * 位运算，offset小于0返回0
     *
     */
    @JvmStatic
    fun bitMask(offset: Int): BigInteger {
        // Example: offset 3 gives 1 shifted left three places, which is 8; a negative offset gives
        // 0 instead of the right shift that shiftLeft would do.
        return if (offset < 0) {
            BigInteger.ZERO
        } else {
            BigInteger.ONE.shiftLeft(offset)
        }
    }

}
